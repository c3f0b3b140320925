/*
 * Renders one piece of button content chosen by a byte fixed at construction, as a three-argument
 * function that returns Unit once it has drawn or skipped. invoke switches on variant. Variant 0
 * draws a thin full-width strip coloured from a DrawScope. Variants 21 and 26 draw a vector icon,
 * an 8-unit spacer and a label, and every other case draws one fixed text label. Each case unboxes
 * the change flags, asks the composer through shouldExecute whether to draw, and otherwise calls
 * skipToGroupEnd. The two icons are built on first use into static fields and reused by every
 * instance after that.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

// Composable button contents, selected by variant.
public final class ActionButtonContent implements Function3 {
    /**
     * Picks the case in invoke. It is final and set only in the constructor, so one instance
     * always renders the same content. Values 0 to 28 have their own case, and any other value
     * falls to the default case.
     */
    public final byte variant;

    /**
     * No check is made on variant, so any byte is accepted. An unlisted value only changes which
     * case invoke reaches, and does not fail.
     */
    public ActionButtonContent(byte variant) {
        this.variant = variant;
    }

    /**
     * composerArg must be a Composer and changedArg a boxed Integer of flags. scopeArg is read only
     * by variant 0, as a DrawScope. Any other argument type throws ClassCastException.
     */
    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        // Every case assigns this from changedArg before reading it, so it needs no starting
        // value.
        int changed;
        // Apart from 0, 20, 21 and 26, each case has the same shape: cast the composer, unbox the
        // flags, test them, then draw one label or skip. Only the label string differs between
        // these cases.
        switch (this.variant) {
            case 0:
                // Only this case reads scopeArg, and the strip below takes its colour from
                // scope.color.
                DrawScope scope = (DrawScope) scopeArg;
                ComposeContext composer0 = (ComposeContext) composerArg;
                changed = ((Integer) changedArg).intValue();
                // When neither bit of 6 is set, the flags carry nothing for scope yet. Bit 4 or
                // bit 2 is filled in from composer0.changed(scope) before the check below reads
                // the flags.
                if ((changed & 6) == 0) {
                    changed |= composer0.changed(scope) ? 4 : 2;
                }
                // Trace: if the step above left changed as 4, then changed & 1 is 0 and 4 & 19 is
                // 0, which is not 18, so the second argument is true. If it left 2, then 2 & 19 is
                // 2, which is also true. The second argument is false only when changed & 19
                // equals 18, for example when changed is 18 on entry. The mask 19 includes bit 2,
                // one of the two scope bits filled above, and the text cases' mask 17 leaves it
                // out.
                if (composer0.shouldExecute(changed & 1, (changed & 19) != 18)) {
                    // Builds a full-width strip, DividerMetrics.thickness high, padded vertically
                    // by DividerMetrics.verticalPadding. It is filled with scope.color in a
                    // rectangle shape.
                    BoxContent.draw(Backgrounds.background(DimensionsKt.height(Paddings.padding(ModifierRoot.INSTANCE, 0.0F, DividerMetrics.verticalPadding, 1).then(DimensionsKt.fullWidth), DividerMetrics.thickness), scope.color, Shapes.RECTANGLE), composer0, 0);
                } else {
                    // Reached when shouldExecute returns false, so this call draws no strip.
                    composer0.skipToGroupEnd();
                }
                break;
            case 1:
                ComposeContext composer1 = (ComposeContext) composerArg;
                changed = ((Integer) changedArg).intValue();
                // Trace for the text cases: if changed is 16, then changed & 1 is 0 and 16 & 17 is
                // 16, so the second argument is false. If changed is 0, then 0 & 17 is 0, and if
                // changed is 17, then 17 & 17 is 17, so both give true. Whether the label is drawn
                // depends on the value shouldExecute returns for these two arguments.
                if (composer1.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    // Every plain-label case passes null, zero or false for all optional arguments
                    // and ends with the same pair, 6 and 262142. Variants 20 and 26 are the only
                    // text calls that pass a style and change the last integer.
                    TextViews.text("Continue", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer1, 6, 262142);
                } else {
                    // The false branch draws no label. Every text case below repeats this branch.
                    composer1.skipToGroupEnd();
                }
                break;
            case 2:
                ComposeContext composer = (ComposeContext) composerArg;
                changed = ((Integer) changedArg).intValue();
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextViews.text("Continue", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            case 3:
                ComposeContext composer2 = (ComposeContext) composerArg;
                changed = ((Integer) changedArg).intValue();
                // Variants 1, 2, 3 and 28 make this same call, so they render the same Continue
                // label.
                if (composer2.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextViews.text("Continue", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 6, 262142);
                } else {
                    composer2.skipToGroupEnd();
                }
                break;
            case 4:
                ComposeContext composer24 = (ComposeContext) composerArg;
                changed = ((Integer) changedArg).intValue();
                if (composer24.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextViews.text("Cancel", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer24, 6, 262142);
                } else {
                    composer24.skipToGroupEnd();
                }
                break;
            case 5:
                ComposeContext composer25 = (ComposeContext) composerArg;
                changed = ((Integer) changedArg).intValue();
                if (composer25.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextViews.text("Back to the merchant", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer25, 6, 262142);
                } else {
                    composer25.skipToGroupEnd();
                }
                break;
            case 6:
                ComposeContext composer3 = (ComposeContext) composerArg;
                changed = ((Integer) changedArg).intValue();
                if (composer3.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextViews.text("Show recovery key", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 6, 262142);
                } else {
                    composer3.skipToGroupEnd();
                }
                break;
            case 7:
                ComposeContext composer4 = (ComposeContext) composerArg;
                changed = ((Integer) changedArg).intValue();
                if (composer4.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextViews.text("Copy", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 6, 262142);
                } else {
                    composer4.skipToGroupEnd();
                }
                break;
            case 8:
                ComposeContext composer26 = (ComposeContext) composerArg;
                changed = ((Integer) changedArg).intValue();
                // Variant 18 repeats this exact call.
                if (composer26.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextViews.text("Close", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer26, 6, 262142);
                } else {
                    composer26.skipToGroupEnd();
                }
                break;
            case 9:
                ComposeContext composer27 = (ComposeContext) composerArg;
                changed = ((Integer) changedArg).intValue();
                // Variant 10 repeats this exact call.
                if (composer27.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextViews.text("Forget", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer27, 6, 262142);
                } else {
                    composer27.skipToGroupEnd();
                }
                break;
            case 10:
                ComposeContext composer5 = (ComposeContext) composerArg;
                changed = ((Integer) changedArg).intValue();
                if (composer5.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextViews.text("Forget", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer5, 6, 262142);
                } else {
                    composer5.skipToGroupEnd();
                }
                break;
            case 11:
                ComposeContext composer6 = (ComposeContext) composerArg;
                changed = ((Integer) changedArg).intValue();
                if (composer6.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    // Same call as variant 4 and the default case.
                    TextViews.text("Cancel", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 6, 262142);
                } else {
                    composer6.skipToGroupEnd();
                }
                break;
            case 12:
                ComposeContext composer7 = (ComposeContext) composerArg;
                changed = ((Integer) changedArg).intValue();
                if (composer7.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextViews.text("Scan another code", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer7, 6, 262142);
                } else {
                    composer7.skipToGroupEnd();
                }
                break;
            case 13:
                ComposeContext composer8 = (ComposeContext) composerArg;
                changed = ((Integer) changedArg).intValue();
                if (composer8.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextViews.text("Update on Zapstore", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer8, 6, 262142);
                } else {
                    composer8.skipToGroupEnd();
                }
                break;
            case 14:
                ComposeContext composer9 = (ComposeContext) composerArg;
                changed = ((Integer) changedArg).intValue();
                if (composer9.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextViews.text("Download from payments.example", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer9, 6, 262142);
                } else {
                    composer9.skipToGroupEnd();
                }
                break;
            case 15:
                ComposeContext composer10 = (ComposeContext) composerArg;
                changed = ((Integer) changedArg).intValue();
                if (composer10.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextViews.text("Payment history", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer10, 6, 262142);
                } else {
                    composer10.skipToGroupEnd();
                }
                break;
            case 16:
                ComposeContext composer11 = (ComposeContext) composerArg;
                changed = ((Integer) changedArg).intValue();
                if (composer11.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    // Variant 20 shows the same words but passes a style where this call passes
                    // null.
                    TextViews.text("Open in Lightning wallet", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer11, 6, 262142);
                } else {
                    composer11.skipToGroupEnd();
                }
                break;
            case 17:
                ComposeContext composer12 = (ComposeContext) composerArg;
                changed = ((Integer) changedArg).intValue();
                if (composer12.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    // Variant 21 shows this same label, with the copy icon and a spacer placed
                    // before it.
                    TextViews.text("Copy invoice", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer12, 6, 262142);
                } else {
                    composer12.skipToGroupEnd();
                }
                break;
            case 18:
                ComposeContext composer13 = (ComposeContext) composerArg;
                changed = ((Integer) changedArg).intValue();
                if (composer13.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextViews.text("Close", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer13, 6, 262142);
                } else {
                    composer13.skipToGroupEnd();
                }
                break;
            case 19:
                ComposeContext composer14 = (ComposeContext) composerArg;
                changed = ((Integer) changedArg).intValue();
                if (composer14.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextViews.text("Check on Trocador", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer14, 6, 262142);
                } else {
                    composer14.skipToGroupEnd();
                }
                break;
            case 20:
                ComposeContext composer15 = (ComposeContext) composerArg;
                changed = ((Integer) changedArg).intValue();
                if (composer15.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    // Unlike variant 16, this passes a text style read from
                    // composer15.consume(LocalTextStyle.key). The last integer becomes 131070,
                    // which is 262142 - 131072.
                    TextViews.text("Open in Lightning wallet", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, ((TypeScale) composer15.consume(LocalTextStyle.key)).buttonLabelStyle, composer15, 6, 131070);
                } else {
                    composer15.skipToGroupEnd();
                }
                break;
            case 21:
                ComposeContext composer16 = (ComposeContext) composerArg;
                changed = ((Integer) changedArg).intValue();
                if (composer16.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    // Reads a static field shared by all instances. It stays null until the first
                    // run of this case stores the built vector, and later runs on any instance
                    // reuse that vector.
                    ImageVector icon = ContentCopyIcons.filled;
                    // Build the icon once and cache it
                    if (icon == null) {
                        // The path coordinates below all lie between 1 and 23, inside the four
                        // 24-unit dimensions passed here.
                        ImageVectorBuilder builder = new ImageVectorBuilder("Filled.ContentCopy", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = DefaultFlags.value;
                        // One brush built from Colors.defaultFill fills every subpath added below.
                        SolidColorBrush fill = new SolidColorBrush(Colors.defaultFill);
                        PathBuilder path = new PathBuilder((byte) 1);
                        // First subpath: it runs from (16,1) left to (4,1), rounds to (2,3), goes
                        // down to (2,17), right to (4,17), up to (4,3) and right to (16,3), then
                        // closes at (16,1). The result is an L-shaped band 2 units wide along the
                        // top and left.
                        path.moveTo(16.0F, 1.0F);
                        path.lineTo(4.0F, 1.0F);
                        path.curveToRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                        path.verticalLineToRelative(14.0F);
                        path.horizontalLineToRelative(2.0F);
                        path.lineTo(4.0F, 3.0F);
                        path.horizontalLineToRelative(12.0F);
                        path.lineTo(16.0F, 1.0F);
                        path.close();
                        // Second subpath: a rectangle from (6,5) to (21,23) with corners rounded
                        // by 2. It starts at (19,5), runs left along the top, down the left side,
                        // right along the bottom and up the right side.
                        path.moveTo(19.0F, 5.0F);
                        path.lineTo(8.0F, 5.0F);
                        path.curveToRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                        path.verticalLineToRelative(14.0F);
                        path.curveToRelative(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                        path.horizontalLineToRelative(11.0F);
                        path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                        path.lineTo(21.0F, 7.0F);
                        path.curveToRelative(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                        path.close();
                        // Third subpath: the plain rectangle from (8,7) to (19,21), traced in the
                        // opposite direction to the second. Under either the even-odd or the
                        // non-zero fill rule it cuts a hole and leaves a frame 2 units wide.
                        path.moveTo(19.0F, 21.0F);
                        path.lineTo(8.0F, 21.0F);
                        path.lineTo(8.0F, 7.0F);
                        path.horizontalLineToRelative(11.0F);
                        path.verticalLineToRelative(14.0F);
                        path.close();
                        // All three subpaths go in as one path with one fill. The third cuts
                        // through the second only because they share that path.
                        ImageVectorBuilder.addPath(builder, path.nodes, fill);
                        icon = builder.build();
                        // Once this is stored, every later run of this case, on any instance,
                        // skips the build above.
                        ContentCopyIcons.filled = icon;
                    }
                    // Drawn first, so the row reads icon, then the 8-unit gap, then the label.
                    IconKt.icon(icon, null, null, 0L, composer16, 48, 12);
                    Spacers.spacer(composer16, DimensionsKt.width(8.0F));
                    // The label and arguments are the same as in variant 17.
                    TextViews.text("Copy invoice", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer16, 6, 262142);
                } else {
                    composer16.skipToGroupEnd();
                }
                break;
            case 22:
                ComposeContext composer17 = (ComposeContext) composerArg;
                changed = ((Integer) changedArg).intValue();
                if (composer17.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextViews.text("Open trade on Trocador", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer17, 6, 262142);
                } else {
                    composer17.skipToGroupEnd();
                }
                break;
            case 23:
                ComposeContext composer18 = (ComposeContext) composerArg;
                changed = ((Integer) changedArg).intValue();
                if (composer18.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextViews.text("Done", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer18, 6, 262142);
                } else {
                    composer18.skipToGroupEnd();
                }
                break;
            case 24:
                ComposeContext composer19 = (ComposeContext) composerArg;
                changed = ((Integer) changedArg).intValue();
                if (composer19.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextViews.text("Retry", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer19, 6, 262142);
                } else {
                    composer19.skipToGroupEnd();
                }
                break;
            case 25:
                ComposeContext composer20 = (ComposeContext) composerArg;
                changed = ((Integer) changedArg).intValue();
                if (composer20.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextViews.text("Allow camera", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer20, 6, 262142);
                } else {
                    composer20.skipToGroupEnd();
                }
                break;
            case 26:
                ComposeContext composer21 = (ComposeContext) composerArg;
                changed = ((Integer) changedArg).intValue();
                if (composer21.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    // Same build-once pattern as variant 21, but the vector is cached in the
                    // static DelayUtils.contentPaste field.
                    ImageVector icon = DelayUtils.contentPaste;
                    // Build the icon once and cache it
                    if (icon == null) {
                        ImageVectorBuilder builder = new ImageVectorBuilder("Filled.ContentPaste", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = DefaultFlags.value;
                        SolidColorBrush fill = new SolidColorBrush(Colors.defaultFill);
                        PathBuilder path = new PathBuilder((byte) 1);
                        // First subpath: a board from (3,2) to (21,22) with corners rounded by 2.
                        // Between x 9.18 and 14.82 its top edge rises in curves to a peak at
                        // (12,0).
                        path.moveTo(19.0F, 2.0F);
                        path.horizontalLineToRelative(-4.18F);
                        path.curveTo(14.4F, 0.84F, 13.3F, 0.0F, 12.0F, 0.0F);
                        path.curveToRelative(-1.3F, 0.0F, -2.4F, 0.84F, -2.82F, 2.0F);
                        path.lineTo(5.0F, 2.0F);
                        path.curveToRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                        path.verticalLineToRelative(16.0F);
                        path.curveToRelative(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                        path.horizontalLineToRelative(14.0F);
                        path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                        path.lineTo(21.0F, 4.0F);
                        path.curveToRelative(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                        path.close();
                        // Second subpath: four arcs from (12,2) through (13,3), (12,4) and (11,3)
                        // form a roughly round loop of radius 1 around (12,3), inside the raised
                        // part of the board.
                        path.moveTo(12.0F, 2.0F);
                        path.curveToRelative(0.55F, 0.0F, 1.0F, 0.45F, 1.0F, 1.0F);
                        path.reflectiveCurveToRelative(-0.45F, 1.0F, -1.0F, 1.0F);
                        path.reflectiveCurveToRelative(-1.0F, -0.45F, -1.0F, -1.0F);
                        path.reflectiveCurveToRelative(0.45F, -1.0F, 1.0F, -1.0F);
                        path.close();
                        // Third subpath: the inner area from (5,4) to (19,20), with a tab between
                        // x 7 and 17 that reaches down to y 7. This loop and the small one above
                        // both run opposite to the outline, so they show as holes.
                        path.moveTo(19.0F, 20.0F);
                        path.lineTo(5.0F, 20.0F);
                        path.lineTo(5.0F, 4.0F);
                        path.horizontalLineToRelative(2.0F);
                        path.verticalLineToRelative(3.0F);
                        path.horizontalLineToRelative(10.0F);
                        path.lineTo(17.0F, 4.0F);
                        path.horizontalLineToRelative(2.0F);
                        path.verticalLineToRelative(16.0F);
                        path.close();
                        ImageVectorBuilder.addPath(builder, path.nodes, fill);
                        icon = builder.build();
                        DelayUtils.contentPaste = icon;
                    }
                    // The icon arguments match variant 21, and only the vector differs.
                    IconKt.icon(icon, null, null, 0L, composer21, 48, 12);
                    Spacers.spacer(composer21, DimensionsKt.width(8.0F));
                    // Like variant 20, this passes a style from
                    // composer21.consume(LocalTextStyle.key), so the last integer is 131070.
                    TextViews.text("Paste code", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, ((TypeScale) composer21.consume(LocalTextStyle.key)).buttonLabelStyle, composer21, 6, 131070);
                } else {
                    composer21.skipToGroupEnd();
                }
                break;
            case 27:
                ComposeContext composer22 = (ComposeContext) composerArg;
                changed = ((Integer) changedArg).intValue();
                if (composer22.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextViews.text("OK", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer22, 6, 262142);
                } else {
                    composer22.skipToGroupEnd();
                }
                break;
            case 28:
                ComposeContext composer28 = (ComposeContext) composerArg;
                changed = ((Integer) changedArg).intValue();
                if (composer28.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextViews.text("Continue", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer28, 6, 262142);
                } else {
                    composer28.skipToGroupEnd();
                }
                break;
            // Catches every value not listed, including 29 to 127 and all negative bytes, and
            // shows Cancel like variants 4 and 11.
            default:
                ComposeContext composer23 = (ComposeContext) composerArg;
                changed = ((Integer) changedArg).intValue();
                if (composer23.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextViews.text("Cancel", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer23, 6, 262142);
                } else {
                    composer23.skipToGroupEnd();
                }
                break;
        }
        // Every case ends in break and reaches this return, so the result carries no data beyond
        // Unit.
        return Unit.INSTANCE;
    }
}
