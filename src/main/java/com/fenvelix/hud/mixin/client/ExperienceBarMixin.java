/*
 * Cancels class_11224's method_70865 and method_70868 at their start while a check holds, so
 * neither draws. The check needs the field_1724 player's class_1304.field_6169 item to be
 * field_22027 with "T-60b" in its name. With no player, both methods run as usual.
 */
package com.fenvelix.hud.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11224;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_11224.class)
public abstract class ExperienceBarMixin {

    @Inject(method = "method_70865", at = @At("HEAD"), cancellable = true)
    private void hideTheBar(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        if (isWearingT60b()) ci.cancel();
    }

    /**
     * Uses the same check as the method_70865 hooks, so both methods are skipped or drawn
     * together.
     */
    @Inject(method = "method_70868", at = @At("HEAD"), cancellable = true)
    private void hideTheNumbers(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        if (isWearingT60b()) ci.cancel();
    }

    @Inject(method = "method_70865", at = @At("HEAD"), cancellable = true)
    private void hideXp(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        if (isWearingT60b()) {
            ci.cancel();
        }
    }

    private boolean isWearingT60b() {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return false;
        class_1799 helmet = client.field_1724.method_6118(class_1304.field_6169);
        // The name test is case-sensitive, unlike the one in InGameHudMixin, so a name spelled
        // "t-60b" leaves both methods drawing.
        return helmet.method_31574(class_1802.field_22027) && helmet.method_7964().getString().contains("T-60b");
    }
}
