/*
 * Replaces the body of class_418's method_25394 when inventory slot 39 holds item field_22027
 * named exactly "T-60b". It fills the screen black, draws three centred text lines, runs the
 * parent class_437 render, then cancels the original. With no client or player, rendering proceeds
 * unchanged.
 */
package com.fenvelix.hud.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_418;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_418.class)
public abstract class DeathScreenMixin extends class_437 {

    protected DeathScreenMixin(class_2561 title) {
        super(title);
    }

    @Inject(method = "method_25394", at = @At("HEAD"), cancellable = true)
    private void renderCrtDeath(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        if (this.field_22787 == null || this.field_22787.field_1724 == null) return;

        class_1799 helmet = this.field_22787.field_1724.method_31548().method_5438(39);
        if (helmet.method_31574(class_1802.field_22027) && helmet.method_7964().getString().equals("T-60b")) {
            context.method_25294(0, 0, this.field_22789, this.field_22790, 0xFF000000);
            
            long time = System.currentTimeMillis();
            // Time is split into 50 ms steps and the text is hidden on every third step. At 1000
            // ms the step is 20, and 20 % 3 = 2, so the text shows; at 1050 ms the step is 21, the
            // remainder is 0, and the text is hidden.
            if ((time / 50) % 3 != 0) {
                int amber = 0xFFFFB642;
                context.method_25300(this.field_22793, ">>> FATAL ERROR: CORE INTEGRITY 0% <<<", this.field_22789 / 2, this.field_22790 / 2 - 20, amber);
                context.method_25300(this.field_22793, "USER BIOMETRICS: OFFLINE", this.field_22789 / 2, this.field_22790 / 2, amber);
                context.method_25300(this.field_22793, "EMERGENCY EJECT FAILED TO RUN IN TIME", this.field_22789 / 2, this.field_22790 / 2 + 20, 0xFFFF0000);
            }
            
            // Calling super runs class_437's render instead of class_418's, and cancel then stops
            // the original body from drawing.
            super.method_25394(context, mouseX, mouseY, delta);
            ci.cancel();
        }
    }
}
