/*
 * Calls each mixin handler directly by reflection, as the injected code would, and reads the
 * outcome from a CallbackInfo, the context's matrix or the returned value. handle finds a method
 * by name on the mixin's class or an ancestor. cancels appends a cancellable CallbackInfo and
 * reports whether the handler cancelled it. The hotbar and status bar handlers accept a netherite
 * helmet whose name holds T-60b in any case. The experience bar and chat react to T-60b but not to
 * My t-60B, and the death screen to T-60b but not My T-60b.
 */
package com.fenvelix.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvelix.hud.mixin.client.ArmorFeatureRendererMixin;
import com.fenvelix.hud.mixin.client.ChatHudMixin;
import com.fenvelix.hud.mixin.client.DeathScreenMixin;
import com.fenvelix.hud.mixin.client.ExperienceBarMixin;
import com.fenvelix.hud.mixin.client.InGameHudMixin;

import java.lang.reflect.Method;
import java.util.Arrays;

import net.minecraft.class_10192;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_9334;
import net.minecraft.class_9779;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Each handler runs as the injected code would run it: on an instance of the mixin, with the target's arguments. */
class MixinTest {
    /**
     * One class_9779 instance passed wherever a handler takes one.
     */
    private static final class_9779 TICK = new class_9779();

    @BeforeEach
    void reset() {
        Host.reset();
    }

    /**
     * Walks from the object's class up through its superclasses, because the anonymous subclasses
     * used here do not declare the handlers themselves. The first method with that name is
     * invoked, whatever its parameters.
     */
    private static Object handle(Object mixin, String handler, Object... arguments) throws Exception {
        for (Class<?> type = mixin.getClass(); ; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.getName().equals(handler)) {
                    method.setAccessible(true);
                    return method.invoke(mixin, arguments);
                }
            }
        }
    }

    private static boolean cancels(Object mixin, String handler, Object... arguments) throws Exception {
        // The CallbackInfo is added as the last argument, matching the handler's trailing
        // parameter. isCancelled then tells whether the handler stopped the target.
        CallbackInfo callback = new CallbackInfo(handler, true);
        Object[] withCallback = Arrays.copyOf(arguments, arguments.length + 1);
        withCallback[arguments.length] = callback;
        handle(mixin, handler, withCallback);
        return callback.isCancelled();
    }

    @Test
    void inGameHudHidesHotbarAndStatusBarsWithTheHelmetInAnyCase() throws Exception {
        InGameHudMixin mixin = new InGameHudMixin() {};
        Host.wear(null);
        assertFalse(cancels(mixin, "hideHotbar", new class_332(), TICK));
        // Sets a chestplate named T-60b in the head slot directly, since Host.wear only places
        // helmets.
        Host.player().method_31548().setStack(39, Host.stack(class_1802.field_22028, "T-60b"));
        assertFalse(cancels(mixin, "hideHotbar", new class_332(), TICK), "only a netherite helmet counts");
        // A lower and mixed-case name inside a longer name still counts for the hotbar and status
        // bars.
        Host.wear("My t-60B");
        assertTrue(cancels(mixin, "hideHotbar", new class_332(), TICK));
        assertTrue(cancels(mixin, "hideStatusBars", new class_332()));
    }

    @Test
    void experienceBarAndNumbersHiddenWithTheHelmetNamedInItsCase() throws Exception {
        ExperienceBarMixin mixin = new ExperienceBarMixin() {};
        Host.wear("My t-60B");
        assertFalse(cancels(mixin, "hideTheBar", new class_332(), TICK));
        Host.wear("T-60b");
        // Once the name is T-60b, all three experience handlers cancel.
        for (String handler : new String[] {"hideTheBar", "hideTheNumbers", "hideXp"}) assertTrue(cancels(mixin, handler, new class_332(), TICK));
    }

    @Test
    void chatMovesDown40WithTheHelmetNamedInItsCaseAndLeavesTheStackBalanced() throws Exception {
        class_332 context = new class_332();
        // One argument array is reused for all three calls. Only the context's matrix stack is
        // inspected; the other values just fill the handler's parameters.
        Object[] arguments = {context, Host.CLIENT.field_1772, 0, 0, 0, false, false, new CallbackInfo("chat", false)};
        Host.wear("My t-60B");
        handle(new ChatHudMixin(), "moveChatForPowerArmor", arguments);
        // m21 is the vertical translation of the 2D matrix, so 0 means the chat was not moved.
        assertEquals(0.0f, context.method_51448().m21());
        Host.wear("T-60b");
        handle(new ChatHudMixin(), "moveChatForPowerArmor", arguments);
        assertEquals(40.0f, context.method_51448().m21());
        // move ran twice and restore once, yet nothing is left to pop afterwards. So the call with
        // the non-matching name pushed nothing, and restore undid the single push.
        handle(new ChatHudMixin(), "restoreChatMatrix", arguments);
        assertEquals(0.0f, context.method_51448().m21());
        assertThrows(IllegalStateException.class, () -> context.method_51448().popMatrix(), "nothing left pushed");
    }

    /**
     * Makes a DeathScreenMixin subclass the current screen, runs renderCrtDeath with zero for the
     * remaining arguments, and reports whether the normal render was cancelled.
     */
    private static boolean deathScreenReplaced(class_332 context) throws Exception {
        DeathScreenMixin screen = new DeathScreenMixin(class_2561.method_30163("You Died!")) {};
        Host.CLIENT.method_1507(screen);
        return cancels(screen, "renderCrtDeath", context, 0, 0, 0.0f);
    }

    @Test
    void deathScreenBecomesACrtErrorWithTheHelmetNamedExactlyT60b() throws Exception {
        // My T-60b keeps the exact case yet does not qualify, so the name must be T-60b itself.
        Host.wear("My T-60b");
        assertFalse(deathScreenReplaced(new class_332()));
        Host.wear("T-60b");
        class_332 context = new class_332();
        assertTrue(deathScreenReplaced(context));
        // The replacement's first recorded call is a full-screen black fill.
        assertEquals("fill 0 0 854 480 #FF000000", context.calls.get(0));
        String texts = Host.texts(context);
        // A single frame may hold no text, so either no text or the offline line passes.
        assertTrue(texts.isEmpty() || texts.contains("USER BIOMETRICS: OFFLINE"), "flickering text");
    }

    @Test
    void t60bNetheriteArmourTakesTheModsAssetKeepingEverythingElse() throws Exception {
        ArmorFeatureRendererMixin mixin = new ArmorFeatureRendererMixin() {};
        class_1799 plain = Host.stack(class_1802.field_22028, null);
        // base is the item's own class_9334.field_54196 component. For an unnamed item the handler
        // returns that same instance.
        class_10192 base = plain.method_58694(class_9334.field_54196);
        assertSame(base, handle(mixin, "powerarmorhud$swapT60bAsset", plain, class_9334.field_54196));

        class_1799 named = Host.stack(class_1802.field_22028, "My T-60B Chest");
        // The named chestplate gets an asset id with the powerarmorhud namespace and the path
        // t60b.
        class_10192 swapped = (class_10192) handle(mixin, "powerarmorhud$swapT60bAsset", named, class_9334.field_54196);
        assertEquals(class_2960.method_60655("powerarmorhud", "t60b"), swapped.comp_3176().orElseThrow().method_29177());
        // The new record is built from the base's components with only the asset id changed, so
        // every other field stays the same.
        assertEquals(new class_10192(base.comp_3174(), base.comp_3175(), swapped.comp_3176(), base.comp_3177(), base.comp_3306(), base.comp_3178(),
                base.comp_3213(), base.comp_3214(), base.comp_3523(), base.comp_4362(), base.comp_4363()), swapped);
    }
}
