/*
 * Mod entry point that defines the mod id, which PipBoyScreen uses for its texture path, and a
 * logger, and logs one line when initialized.
 */
package com.fenvelix.hud;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PowerArmorHUD implements ModInitializer {
	public static final String MOD_ID = "powerarmorhud";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("Hello Fabric world!");
	}
}
