/*
 * Skips class_329's method_1759 and method_1760 by cancelling them at their start while a check
 * holds. The field_1724 player's class_1304.field_6169 item must be field_22027, with "t-60b" in
 * its name in any letter case.
 */
package com.fenvelix.hud.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public abstract class InGameHudMixin {

    @Inject(method = "method_1759", at = @At("HEAD"), cancellable = true)
    private void hideHotbar(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        if (isWearingT60b()) ci.cancel();
    }

    @Inject(method = "method_1760", at = @At("HEAD"), cancellable = true)
    private void hideStatusBars(class_332 context, CallbackInfo ci) {
        if (isWearingT60b()) ci.cancel();
    }

    private boolean isWearingT60b() {
        class_310 client = class_310.method_1551();
        // With no player, nothing is hidden.
        if (client.field_1724 == null) return false;
        class_1799 helmet = client.field_1724.method_6118(class_1304.field_6169);
        // Lowercasing accepts names like "T-60B", which the checks in ChatHudMixin and
        // ExperienceBarMixin reject, so with such a name only these two methods are skipped.
        return helmet.method_31574(class_1802.field_22027) && helmet.method_7964().getString().toLowerCase().contains("t-60b");
    }
}
