/*
 * Lowers the chat drawn by class_338's method_75804 while a check holds: the field_1724 player's
 * class_1304.field_6169 item must be field_22027 with a name containing "T-60b". A translated
 * matrix is pushed at the start of that method and popped at its return.
 */
package com.fenvelix.hud.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_338.class)
public class ChatHudMixin {

    @Inject(method = "method_75804", at = @At("HEAD"))
    private void moveChatForPowerArmor(class_332 context, class_327 textRenderer, int currentTick, int mouseX, int mouseY, boolean focused, boolean scissored, CallbackInfo ci) {
        // The pop at RETURN repeats this check, so push and pop stay paired only if the check
        // gives the same answer at both ends of one call.
        if (isWearingT60b()) {
            // Shift the chat down by 40 pixels in the vertical axis.
            context.method_51448().pushMatrix();
            context.method_51448().translate(0.0f, 40.0f);
        }
    }

    @Inject(method = "method_75804", at = @At("RETURN"))
    private void restoreChatMatrix(class_332 context, class_327 textRenderer, int currentTick, int mouseX, int mouseY, boolean focused, boolean scissored, CallbackInfo ci) {
        if (isWearingT60b()) {
            context.method_51448().popMatrix();
        }
    }

    private boolean isWearingT60b() {
        class_310 client = class_310.method_1551();
        // With no player the check is false and the chat stays in place; the name match here is
        // case-sensitive.
        if (client.field_1724 == null) return false;
        class_1799 helmet = client.field_1724.method_6118(class_1304.field_6169);
        return helmet.method_31574(class_1802.field_22027) && helmet.method_7964().getString().contains("T-60b");
    }
}
