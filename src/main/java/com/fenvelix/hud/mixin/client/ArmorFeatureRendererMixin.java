/*
 * Intercepts each method_58694 component read made inside class_970's method_4169. For a matching
 * stack it returns a rebuilt class_10192 whose asset key is powerarmorhud:t60b. The original value
 * is read first. It is returned unchanged at every other exit, including when the rebuild throws,
 * so the renderer keeps its default result whenever a check fails.
 */
package com.fenvelix.hud.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10191;
import net.minecraft.class_10192;
import net.minecraft.class_10394;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_9331;
import net.minecraft.class_9334;
import net.minecraft.class_970;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Environment(EnvType.CLIENT)
@Mixin(class_970.class)
public abstract class ArmorFeatureRendererMixin {

    private static final Logger LOGGER = LoggerFactory.getLogger("powerarmorhud-armor-render");

    /**
     * Resource key in the class_10191.field_55214 registry with id powerarmorhud:t60b, built once
     * and set on every rebuilt component.
     */
    private static final class_5321<class_10394> T60B_ASSET =
            class_5321.method_29179(class_10191.field_55214,
                    class_2960.method_60655("powerarmorhud", "t60b"));

    /**
     * Redirects the equippable component lookup to replace the asset id of netherite armor
     * named T-60b while keeping the other copied properties.
     */
    @Redirect(
            method = "method_4169",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_1799;method_58694(Lnet/minecraft/class_9331;)Ljava/lang/Object;"
            )
    )
    private Object powerarmorhud$swapT60bAsset(class_1799 stack, class_9331<?> type) {
        Object value = stack.method_58694(type);
        try {
            // Only reads of the field_54196 type that yield a class_10192 are changed; other
            // types, and a null value, pass straight through.
            if (type != class_9334.field_54196 || !(value instanceof class_10192 base)) {
                return value;
            }
            // The stack must be one of these four items before its name is checked.
            boolean isNetheriteArmor =
                    stack.method_31574(class_1802.field_22027)
                    || stack.method_31574(class_1802.field_22028)
                    || stack.method_31574(class_1802.field_22029)
                    || stack.method_31574(class_1802.field_22030);
            if (!isNetheriteArmor) return value;

            // Lowercasing makes the match case-insensitive, and contains allows surrounding text,
            // so a name such as "Mk T-60B" qualifies.
            String name = stack.method_7964().getString().toLowerCase();
            if (!name.contains("t-60b")) return value;

            // Builds a new component from the stored one's fields instead of editing it, then sets
            // T60B_ASSET as the asset key.
            class_10192.class_10217 builder = class_10192.method_64202(base.comp_3174())
                    .method_64205(base.comp_3175())
                    .method_64207(base.comp_3178())
                    .method_64209(base.comp_3213())
                    .method_64210(base.comp_3214())
                    .method_66701(base.comp_3523())
                    .method_71772(base.comp_4362())
                    .method_71771(base.comp_4363())
                    .method_64204(T60B_ASSET);
            // These two fields are optional and are copied only when present.
            base.comp_3306().ifPresent(builder::method_65009);
            base.comp_3177().ifPresent(builder::method_64206);
            return builder.method_64203();
        } catch (Throwable t) {
            LOGGER.error("powerarmorhud: failed to swap T-60b equipment asset, falling back to vanilla", t);
            return value;
        }
    }
}
