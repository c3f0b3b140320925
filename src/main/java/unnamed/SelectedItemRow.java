/*
 * Composes one selectable list row. The index picks a key and label pair from items, shown as two
 * texts in a horizontal row, with a check icon when the key equals selectedKey. Clicking the row
 * runs a SelectAction built from the key and provider, remembered across recompositions. invoke
 * follows the composer protocol: it computes change flags for its arguments, lets the composer
 * skip the body, and otherwise opens and closes groups and a layout node in strict pairs.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocalMap;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class SelectedItemRow implements Function4 {
    public final List items;
    public final Invokable provider;
    public final String selectedKey;

    public SelectedItemRow(List items, Invokable provider, String selectedKey) {
        this.items = items;
        this.provider = provider;
        this.selectedKey = selectedKey;
    }

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        Scope visibilityScope = (Scope) scopeArg;
        int index = ((Number) indexArg).intValue();
        ComposeContext composer = (ComposeContext) composerArg;
        int dirty = ((Number) changedArg).intValue();
        // Bits 2 and 4 (mask 6) hold the scope's change state, where 4 means changed and 2
        // unchanged. They are computed only when the caller passed neither.
        if ((dirty & 6) == 0) {
            dirty |= composer.changed(visibilityScope) ? 4 : 2;
        }
        // Bits 16 and 32 (mask 48) do the same for the index, where 32 means changed and 16
        // unchanged.
        if ((dirty & 48) == 0) {
            dirty |= composer.changedInt(index) ? 32 : 16;
        }
        int flags = dirty;
        // Mask 147 keeps bits 1, 2, 16 and 128, and only 146 (2, 16 and 128 set, 1 clear) passes
        // false here. For example, flags 18 gives 18 & 147 = 18, not 146, so true is passed.
        if (composer.shouldExecute(1 & flags, (flags & 147) != 146)) {
            // Each element must be a Pair of key and label strings, or the casts fail. An index
            // outside items throws from get.
            Pair listItem = (Pair) this.items.get(index);
            // Opens the row's replace group, which the last end(false) below closes.
            composer.startReplaceGroup(1117203744);
            String key = (String) listItem.getFirst();
            String label = (String) listItem.getSecond();
            UiModifier companion = ModifierRoot.INSTANCE;
            boolean changed = composer.changed(this.provider) | composer.changed(key);
            // Reuse the remembered click handler unless the key or the callback changed
            Object onClick = composer.rememberedValue();
            if (changed || onClick == Sentinels.EMPTY) {
                onClick = new SelectAction(key, this.provider);
                composer.updateRememberedValue(onClick);
            }
            // The remembered handler is passed in, so an unchanged key and provider keep the same
            // click object across recompositions.
            UiModifier padded = Layouts.clickable(companion, false, null, (Producer) onClick, 15);
            UiModifier modifier = Paddings.padding(padded, 4.0f, 14.0f);
            VerticalAlignment alignment = UiSlots.centerVertically;
            RowMeasurePolicy measurePolicy = RowPolicies.rowMeasurePolicy(Layouts.startArrangement, alignment, composer, 48);
            int hash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap localMap = composer.currentLocalMap();
            UiModifier materialized = Flows.materialize(composer, modifier);
            UiNode.companion.getClass();
            // A new node is created only while inserting. Later passes reuse the existing node and
            // only update its properties.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(NodeFactories.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            // These setters write the measure policy, locals, key hash and modifier into the
            // current node, with applyChanges run between the key hash and the modifier.
            NodeUpdater.set(UiSlots.setMeasurePolicy, composer, measurePolicy);
            NodeUpdater.set(UiSlots.setLocalMap, composer, localMap);
            NodeUpdater.set(UiSlots.setKeyHash, composer, Integer.valueOf(hash));
            NodeUpdater.applyChanges(composer);
            NodeUpdater.set(UiSlots.setModifier, composer, materialized);
            TextWeight weight = TextWeight.emphasized;
            // The key is shown at a fixed width of 56 and emphasized. The label takes the
            // remaining space with weight 1, in the theme's secondary text colour.
            TextViews.text(key, DimensionsKt.width(56.0f), 0, 0, weight, null, 0, null, 0, 0, false, 0, 0, null, composer, 1572912, 262076);
            TextViews.text(label, new WeightModifier(1.0f, true), ((ColorScheme) composer.consume(Themes.localColors)).secondaryText, 0, null, null, 0, null, 0, 0, false, 0, 0, null, composer, 0, 262136);
            if (Equality.areEqual(key, this.selectedKey)) {
                // Both branches open a replace group with distinct keys, so the icon's slots stay
                // apart from the empty branch. The first end(false) closes whichever group opened.
                composer.startReplaceGroup(1605719091);
                // The check mark icon is built once and cached
                ImageVector checkIcon = SharedStatics.checkIcon;
                if (checkIcon == null) {
                    // Path coordinates lie on the 24 by 24 viewport. The tick runs from 9,16.17 to
                    // 4.83,12 and, after a short relative step, from 9,19 up to 21,7.
                    ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Check", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                    int fillType = DefaultFlags.value;
                    SolidColorBrush fill = new SolidColorBrush(Colors.defaultFill);
                    ArrayList arrayList = new ArrayList(32);
                    arrayList.add(new MoveTo(9.0f, 16.17f));
                    arrayList.add(new LineTo(4.83f, 12.0f));
                    arrayList.add(new RelativeLineTo(-1.42f, 1.41f));
                    arrayList.add(new LineTo(9.0f, 19.0f));
                    arrayList.add(new LineTo(21.0f, 7.0f));
                    arrayList.add(new RelativeLineTo(-1.41f, -1.41f));
                    arrayList.add(ClosePath.close);
                    ImageVectorBuilder.addPath(builder, arrayList, fill);
                    ImageVector icon = builder.build();
                    SharedStatics.checkIcon = icon;
                    checkIcon = icon;
                }
                IconKt.icon(checkIcon, "Selected", null, ((ColorScheme) composer.consume(Themes.localColors)).primary, composer, 48, 4);
            } else {
                composer.startReplaceGroup(-1762240771);
            }
            // These ends close, in order, the branch group, the reusable node and the outer row
            // group. Dropping one unbalances the composer's group stack.
            composer.end(false);
            composer.end(true);
            composer.end(false);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
