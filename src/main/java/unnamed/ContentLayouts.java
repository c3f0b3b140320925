/*
 * Compose building blocks for dialogs. dialog turns its slots and colors into change bits, wraps
 * them in a remembered DialogBody and hands that to dialogWindow, which takes a DialogHost from
 * the defaultComposer local and asks it to show the window. dialogCard draws a surface with the
 * given shape and container color around a remembered DialogCardBody. contentBox emits one layout
 * node with a remembered measure policy around its content. Each function opens a restart group,
 * folds its inputs into dirty bits, skips its body when nothing changed, and stores a restart
 * block that holds its arguments.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocalMap;
import kotlin.jvm.functions.Function2;

public abstract class ContentLayouts {
    public static final PaddingSet Padding24;
    public static final PaddingSet Padding16;
    public static final PaddingSet Spacing16;
    public static final PaddingSet Spacing24;
    /**
     * Composition-local key that dialogWindow consumes to get the DialogHost that shows the
     * window.
     */
    public static final LocalKey defaultComposer;

    static {
        float edge = 24;
        // Padding24 is built directly from four equal 24 edges, while the other three sets come
        // from uniformPadding.
        Padding24 = new PaddingSet(edge, edge, edge, edge);
        Padding16 = LayoutModifiers.uniformPadding(16);
        Spacing16 = LayoutModifiers.uniformPadding(16);
        Spacing24 = LayoutModifiers.uniformPadding(24);
        DefaultFactory factory = new DefaultFactory((byte) 2);
        defaultComposer = new LocalKey(factory, (byte) 0);
    }

    /**
     * Each parameter owns a two-bit field in dirty starting at bit 3, for example bits 8 and 9 for
     * icon, so 256 means changed and 128 means unchanged. The bits in changed are ORed
     * in as given and not rechecked.
     */
    public static final void dialogCard(final Function2 buttons, final UiModifier modifier, final Function2 icon, final Function2 title, final Function2 text, final ShapeSpec shape, final long containerColor, final long buttonColor, final long iconColor, final long titleColor, final long textColor, ComposeContext composer, final int changed) {
        composer.startRestartGroup(1378716401);
        // buttons is never compared, and the modifier slot is set to 0x30 without being compared.
        // Every other input is compared unconditionally, so any bits the caller passed for those
        // slots are ORed with the fresh result rather than trusted.
        int dirty = changed | 0x30 | (composer.changedInstance(icon) ? 256 : 128) | (composer.changedInstance(title) ? 2048 : 1024)
                | (composer.changedInstance(text) ? 16384 : 8192) | (composer.changed(shape) ? 131072 : 65536)
                | (composer.changedLong(containerColor) ? 1048576 : 524288) | (composer.changedFloat(0.0F) ? 8388608 : 4194304)
                | (composer.changedLong(buttonColor) ? 67108864 : 33554432) | (composer.changedLong(iconColor) ? 536870912 : 268435456);
        int dirtyLow = composer.changedLong(titleColor) ? 4 : 2;
        int dirty1 = (composer.changedLong(textColor) ? 32 : 16) | dirtyLow;
        UiModifier usedModifier;
        // 0x12492493 picks bit 0 plus the low bit of every slot. Equality with 306783378
        // (0x12492492) means every slot reads unchanged and no run is forced. (dirty1 & 0x13) ==
        // 18 is the same test for titleColor (2) and textColor (16).
        if (composer.shouldExecute(dirty & 1, (0x12492493 & dirty) != 306783378 || (dirty1 & 0x13) != 18)) {
            // The card body is remembered under a fixed key and captures the slots, colors and
            // buttons, so the surface gets one lambda for its content.
            Function2 body = DelayUtils.rememberLambda(-652798794, new DialogCardBody(icon, title, text, iconColor, titleColor, textColor, buttonColor, buttons), composer);
            // Shifting by 12 moves shape, whose bits start at 17, down to the 0x70
            // slot that surface expects for its second argument.
            int shifted = dirty >> 12;
            ModifierRoot root = ModifierRoot.INSTANCE;
            // After the same 12-bit shift, containerColor's slot at bits 19–21 lands in 0x380.
            // dirty >> 9 moves the 0.0F slot at bits 22–24 into 0xe000, the slot of surface's
            // first 0.0F argument.
            Surfaces.surface(root, shape, containerColor, 0L, 0.0F, 0.0F, body, composer, shifted & 0x380 | (shifted & 0x70 | 0xc00006) | dirty >> 9 & 0xe000, 104);
            // When the body ran, the restart block is given ModifierRoot.INSTANCE, since that is
            // what was drawn. When the body was skipped, it keeps the caller's modifier.
            usedModifier = root;
        } else {
            composer.skipToGroupEnd();
            usedModifier = modifier;
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart block stores the caller's changed bits, not the computed dirty bits.
            scope.updateBlock = new DialogCardRestart(buttons, usedModifier, icon, title, text, shape, containerColor, buttonColor, iconColor, titleColor, textColor, changed);
        }
    }

    public static final void contentBox(final Function2 content, ComposeContext composer, final int changed) {
        composer.startRestartGroup(-917637668);
        // 0x93 takes bit 0 and the low bits of the first three slots. 146 (0x92) means those slots
        // read unchanged and no run is forced.
        if (composer.shouldExecute(changed & 1, (changed & 0x93) != 146)) {
            // The measure policy is built only on the first pass, when the slot still holds EMPTY,
            // and is reused after that.
            Object remembered = composer.rememberedValue();
            if (remembered == Sentinels.EMPTY) {
                remembered = new SimplePolicy((byte) 7);
                composer.updateRememberedValue(remembered);
            }
            MeasureRule measureRule = (MeasureRule) remembered;
            int keyHash = CompositionKeys.currentKeyHash(composer);
            CompositionLocalMap localMap = composer.currentLocalMap();
            UiModifier materialized = Flows.materialize(composer, ModifierRoot.INSTANCE);
            composer.startReusableNode();
            // A fresh node is created on insertion; otherwise the existing node at this position
            // is reused.
            if (composer.inserting) {
                composer.createNode(NodeFactories.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(UiSlots.setMeasurePolicy, composer, measureRule);
            NodeUpdater.set(UiSlots.setLocalMap, composer, localMap);
            NodeSetter setKeyHash = UiSlots.setKeyHash;
            // The key hash is written only on insertion or when the remembered slot differs from
            // the current hash, so an unchanged hash costs no node update.
            if (composer.inserting || !Equality.areEqual(composer.rememberedValue(), keyHash)) {
                KeyHashes.apply(keyHash, composer, keyHash, setKeyHash);
            }
            NodeUpdater.set(UiSlots.setModifier, composer, materialized);
            content.invoke(composer, 6);
            // end(true) closes the node opened by startReusableNode, after content has emitted its
            // children into it.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ContentBoxRestart(content, changed, (byte) 0);
        }
    }

    public static final void dialog(final Producer onDismiss, final Function2 buttons, final UiModifier modifier, final Function2 secondarySlot, final Function2 iconSlot, final Function2 titleSlot, final Function2 textSlot, final ShapeSpec shape, final long containerColor, final long iconColor, final long titleColor, final long textColor, final DialogSettings settings, ComposeContext composer, final int changed, final int changed1) {
        composer.startRestartGroup(-867616355);
        int dirty;
        // Each input is compared only when the caller left its slot at zero; otherwise the
        // caller's bits are kept. Slots sit three bits apart starting at bit 1: onDismiss 0x6,
        // buttons 0x30, modifier 0x180 and so on up to iconColor 0x30000000. changed1 repeats the
        // layout for titleColor, textColor, the 0.0F constant and settings.
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(onDismiss) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(buttons) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(modifier) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changedInstance(secondarySlot) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changedInstance(iconSlot) ? 16384 : 8192;
        }
        if ((changed & 0x30000) == 0) {
            dirty |= composer.changedInstance(titleSlot) ? 131072 : 65536;
        }
        if ((changed & 0x180000) == 0) {
            dirty |= composer.changedInstance(textSlot) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            dirty |= composer.changed(shape) ? 8388608 : 4194304;
        }
        if ((changed & 0x6000000) == 0) {
            dirty |= composer.changedLong(containerColor) ? 67108864 : 33554432;
        }
        if ((changed & 0x30000000) == 0) {
            dirty |= composer.changedLong(iconColor) ? 536870912 : 268435456;
        }
        int dirty1;
        if ((changed1 & 6) == 0) {
            dirty1 = changed1 | (composer.changedLong(titleColor) ? 4 : 2);
        } else {
            dirty1 = changed1;
        }
        if ((changed1 & 0x30) == 0) {
            dirty1 |= composer.changedLong(textColor) ? 32 : 16;
        }
        if ((changed1 & 0x180) == 0) {
            dirty1 |= composer.changedFloat(0.0F) ? 256 : 128;
        }
        int dirty2 = (changed1 & 0xc00) == 0 ? dirty1 | (composer.changed(settings) ? 2048 : 1024) : dirty1;
        // This uses the same all-unchanged test as dialogCard. 1170 (0x492) checks the four slots
        // in dirty2 the same way.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirty2 & 0x493) != 1170)) {
            // The bits are remapped onto dialogWindow's slots. onDismiss stays in 0xe, and
            // modifier moves from 0x380 to 0x70 by >> 3. settings moves from 0xc00 in dirty2 to
            // 0x380, and a fixed 0xc00 fills the slot for the freshly built content lambda.
            dialogWindow(onDismiss, modifier, settings, DelayUtils.rememberLambda(527420759, new DialogBody(iconSlot, titleSlot, textSlot, shape, containerColor, iconColor, titleColor, textColor, secondarySlot, buttons), composer), composer,
                    dirty & 0xe | 0xc00 | dirty >> 3 & 0x70 | dirty2 >> 3 & 0x380);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new DialogRestart(onDismiss, buttons, modifier, secondarySlot, iconSlot, titleSlot, textSlot, shape, containerColor, iconColor, titleColor, textColor, settings, changed, changed1);
        }
    }

    public static final void dialogWindow(final Producer onDismiss, final UiModifier modifier, final DialogSettings settings, final Function2 content, ComposeContext composer, final int changed) {
        composer.startRestartGroup(24925658);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(onDismiss) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(modifier) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(settings) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changedInstance(content) ? 2048 : 1024;
        }
        // 0x493 covers bit 0 and the four slots, and 1170 means all four are unchanged. The window
        // itself is shown by whatever DialogHost the defaultComposer local currently provides.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            ((DialogHost) composer.consume(defaultComposer)).show(new DialogWindowContent(onDismiss, modifier, settings, content, (byte) 1), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new DialogWindowRestart(onDismiss, modifier, settings, content, changed, (byte) 0);
        }
    }
}
