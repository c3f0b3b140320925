package unnamed;

// Composable button contents, selected by variant.
public final class ActionButtonContent implements TripleArgFunction {
    /**
     * Variants 0 to 28 have their own case. Any other value, including a negative byte, falls to
     * the default case, which renders "Cancel".
     */
    public final byte variant;

    public ActionButtonContent(byte variant) {
        this.variant = variant;
    }

    /**
     * obj2 must be a Composer and obj3 a boxed Integer of flags. obj is read only by variant 0, as
     * a DrawScope. Any other argument type throws ClassCastException.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int changed;
        switch (this.variant) {
            case 0:
                DrawScope scope = (DrawScope) obj;
                Composer composer0 = (Composer) obj2;
                changed = ((Integer) obj3).intValue();
                // When neither bit of 6 is set, the flags carry nothing for scope yet. Bit 4 or
                // bit 2 is filled in from composer0.f(scope) before the check below reads the
                // flags.
                if ((changed & 6) == 0) {
                    changed |= composer0.f(scope) ? 4 : 2;
                }
                // The mask 19 is 16|2|1. The second argument is false only when bits 16 and 2 are
                // set and bit 1 is clear. So 18 gives false, while 19 and 20 give true.
                if (composer0.N(changed & 1, (changed & 19) != 18)) {
                    // Builds a full-width strip, DividerMetrics.thickness high, padded vertically
                    // by DividerMetrics.verticalPadding. It is filled with scope.c in a rectangle
                    // shape.
                    BoxContent.draw(Backgrounds.background(DimensionsKt.height(Paddings.padding(BaseModifier.EMPTY, 0.0F, DividerMetrics.verticalPadding, 1).then(DimensionsKt.fillWidth), DividerMetrics.thickness), scope.c, Shapes.RECTANGLE), composer0, 0);
                } else {
                    composer0.Q();
                }
                break;
            case 1:
                Composer composer1 = (Composer) obj2;
                changed = ((Integer) obj3).intValue();
                // The mask 17 is 16|1. The second argument is false only when bit 16 is set and
                // bit 1 is clear. So 16 gives false, while 0 and 17 give true. Every text-only
                // variant below uses the same test.
                if (composer1.N(changed & 1, (changed & 17) != 16)) {
                    // 6 and 262142 are the trailing integer arguments shared by every plain-text
                    // call. Variants 2, 3 and 28 render the same "Continue" label as this one.
                    ButtonKt.b("Continue", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer1, 6, 262142);
                } else {
                    composer1.Q();
                }
                break;
            case 2:
                Composer composer = (Composer) obj2;
                changed = ((Integer) obj3).intValue();
                if (composer.N(changed & 1, (changed & 17) != 16)) {
                    ButtonKt.b("Continue", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.Q();
                }
                break;
            case 3:
                Composer composer2 = (Composer) obj2;
                changed = ((Integer) obj3).intValue();
                if (composer2.N(changed & 1, (changed & 17) != 16)) {
                    ButtonKt.b("Continue", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 6, 262142);
                } else {
                    composer2.Q();
                }
                break;
            case 4:
                Composer composer24 = (Composer) obj2;
                changed = ((Integer) obj3).intValue();
                if (composer24.N(changed & 1, (changed & 17) != 16)) {
                    // Variants 4 and 11 and the default case render the same "Cancel" label.
                    ButtonKt.b("Cancel", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer24, 6, 262142);
                } else {
                    composer24.Q();
                }
                break;
            case 5:
                Composer composer25 = (Composer) obj2;
                changed = ((Integer) obj3).intValue();
                if (composer25.N(changed & 1, (changed & 17) != 16)) {
                    ButtonKt.b("Back to the merchant", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer25, 6, 262142);
                } else {
                    composer25.Q();
                }
                break;
            case 6:
                Composer composer3 = (Composer) obj2;
                changed = ((Integer) obj3).intValue();
                if (composer3.N(changed & 1, (changed & 17) != 16)) {
                    ButtonKt.b("Show recovery key", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 6, 262142);
                } else {
                    composer3.Q();
                }
                break;
            case 7:
                Composer composer4 = (Composer) obj2;
                changed = ((Integer) obj3).intValue();
                if (composer4.N(changed & 1, (changed & 17) != 16)) {
                    ButtonKt.b("Copy", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 6, 262142);
                } else {
                    composer4.Q();
                }
                break;
            case 8:
                Composer composer26 = (Composer) obj2;
                changed = ((Integer) obj3).intValue();
                if (composer26.N(changed & 1, (changed & 17) != 16)) {
                    ButtonKt.b("Close", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer26, 6, 262142);
                } else {
                    composer26.Q();
                }
                break;
            case 9:
                Composer composer27 = (Composer) obj2;
                changed = ((Integer) obj3).intValue();
                if (composer27.N(changed & 1, (changed & 17) != 16)) {
                    // Variants 9 and 10 are identical, and so are variants 8 and 18.
                    ButtonKt.b("Forget", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer27, 6, 262142);
                } else {
                    composer27.Q();
                }
                break;
            case 10:
                Composer composer5 = (Composer) obj2;
                changed = ((Integer) obj3).intValue();
                if (composer5.N(changed & 1, (changed & 17) != 16)) {
                    ButtonKt.b("Forget", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer5, 6, 262142);
                } else {
                    composer5.Q();
                }
                break;
            case 11:
                Composer composer6 = (Composer) obj2;
                changed = ((Integer) obj3).intValue();
                if (composer6.N(changed & 1, (changed & 17) != 16)) {
                    ButtonKt.b("Cancel", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 6, 262142);
                } else {
                    composer6.Q();
                }
                break;
            case 12:
                Composer composer7 = (Composer) obj2;
                changed = ((Integer) obj3).intValue();
                if (composer7.N(changed & 1, (changed & 17) != 16)) {
                    ButtonKt.b("Scan another code", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer7, 6, 262142);
                } else {
                    composer7.Q();
                }
                break;
            case 13:
                Composer composer8 = (Composer) obj2;
                changed = ((Integer) obj3).intValue();
                if (composer8.N(changed & 1, (changed & 17) != 16)) {
                    ButtonKt.b("Update on Zapstore", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer8, 6, 262142);
                } else {
                    composer8.Q();
                }
                break;
            case 14:
                Composer composer9 = (Composer) obj2;
                changed = ((Integer) obj3).intValue();
                if (composer9.N(changed & 1, (changed & 17) != 16)) {
                    ButtonKt.b("Download from payments.example", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer9, 6, 262142);
                } else {
                    composer9.Q();
                }
                break;
            case 15:
                Composer composer10 = (Composer) obj2;
                changed = ((Integer) obj3).intValue();
                if (composer10.N(changed & 1, (changed & 17) != 16)) {
                    ButtonKt.b("Payment history", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer10, 6, 262142);
                } else {
                    composer10.Q();
                }
                break;
            case 16:
                Composer composer11 = (Composer) obj2;
                changed = ((Integer) obj3).intValue();
                if (composer11.N(changed & 1, (changed & 17) != 16)) {
                    ButtonKt.b("Open in Lightning wallet", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer11, 6, 262142);
                } else {
                    composer11.Q();
                }
                break;
            case 17:
                Composer composer12 = (Composer) obj2;
                changed = ((Integer) obj3).intValue();
                if (composer12.N(changed & 1, (changed & 17) != 16)) {
                    ButtonKt.b("Copy invoice", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer12, 6, 262142);
                } else {
                    composer12.Q();
                }
                break;
            case 18:
                Composer composer13 = (Composer) obj2;
                changed = ((Integer) obj3).intValue();
                if (composer13.N(changed & 1, (changed & 17) != 16)) {
                    ButtonKt.b("Close", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer13, 6, 262142);
                } else {
                    composer13.Q();
                }
                break;
            case 19:
                Composer composer14 = (Composer) obj2;
                changed = ((Integer) obj3).intValue();
                if (composer14.N(changed & 1, (changed & 17) != 16)) {
                    ButtonKt.b("Check on Trocador", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer14, 6, 262142);
                } else {
                    composer14.Q();
                }
                break;
            case 20:
                Composer composer15 = (Composer) obj2;
                changed = ((Integer) obj3).intValue();
                if (composer15.N(changed & 1, (changed & 17) != 16)) {
                    // Unlike variant 16, this passes a text style read from
                    // composer15.j(TextKt.a). The last integer becomes 131070, which is 262142 -
                    // 131072.
                    ButtonKt.b("Open in Lightning wallet", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, ((TypographyKeyTokens) composer15.j(TextKt.a)).h, composer15, 6, 131070);
                } else {
                    composer15.Q();
                }
                break;
            case 21:
                Composer composer16 = (Composer) obj2;
                changed = ((Integer) obj3).intValue();
                if (composer16.N(changed & 1, (changed & 17) != 16)) {
                    // The path coordinates below are in the 24x24 viewport passed to the builder.
                    VectorIcon icon = ContentCopyIcons.filled;
                    // Build the icon once and cache it
                    if (icon == null) {
                        // The builder is named "Filled.ContentCopy" with a 24x24 size and
                        // viewport.
                        VectorIconBuilder builder = new VectorIconBuilder("Filled.ContentCopy", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = VectorDefaults.FILL_TYPE;
                        SolidFill fill = new SolidFill(Colors.BLACK);
                        PathCommands path = new PathCommands((byte) 1);
                        path.moveTo(16.0F, 1.0F);
                        path.lineTo(4.0F, 1.0F);
                        path.curveToRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                        path.verticalLineToRelative(14.0F);
                        path.horizontalLineToRelative(2.0F);
                        path.lineTo(4.0F, 3.0F);
                        path.horizontalLineToRelative(12.0F);
                        path.lineTo(16.0F, 1.0F);
                        path.close();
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
                        path.moveTo(19.0F, 21.0F);
                        path.lineTo(8.0F, 21.0F);
                        path.lineTo(8.0F, 7.0F);
                        path.horizontalLineToRelative(11.0F);
                        path.verticalLineToRelative(14.0F);
                        path.close();
                        // The three closed subpaths share one black solid fill.
                        VectorIconBuilder.addPath(builder, path.nodes, fill);
                        icon = builder.build();
                        // Later calls reuse this stored icon, so changing the path data only takes
                        // effect when the field is null.
                        ContentCopyIcons.filled = icon;
                    }
                    // Icon, an 8-wide spacer and the label are emitted in that order.
                    IconKt.a(icon, null, null, 0L, composer16, 48, 12);
                    SpacerKt.c(composer16, DimensionsKt.width(8.0F));
                    ButtonKt.b("Copy invoice", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer16, 6, 262142);
                } else {
                    composer16.Q();
                }
                break;
            case 22:
                Composer composer17 = (Composer) obj2;
                changed = ((Integer) obj3).intValue();
                if (composer17.N(changed & 1, (changed & 17) != 16)) {
                    ButtonKt.b("Open trade on Trocador", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer17, 6, 262142);
                } else {
                    composer17.Q();
                }
                break;
            case 23:
                Composer composer18 = (Composer) obj2;
                changed = ((Integer) obj3).intValue();
                if (composer18.N(changed & 1, (changed & 17) != 16)) {
                    ButtonKt.b("Done", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer18, 6, 262142);
                } else {
                    composer18.Q();
                }
                break;
            case 24:
                Composer composer19 = (Composer) obj2;
                changed = ((Integer) obj3).intValue();
                if (composer19.N(changed & 1, (changed & 17) != 16)) {
                    ButtonKt.b("Retry", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer19, 6, 262142);
                } else {
                    composer19.Q();
                }
                break;
            case 25:
                Composer composer20 = (Composer) obj2;
                changed = ((Integer) obj3).intValue();
                if (composer20.N(changed & 1, (changed & 17) != 16)) {
                    ButtonKt.b("Allow camera", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer20, 6, 262142);
                } else {
                    composer20.Q();
                }
                break;
            case 26:
                Composer composer21 = (Composer) obj2;
                changed = ((Integer) obj3).intValue();
                if (composer21.N(changed & 1, (changed & 17) != 16)) {
                    // Same build-once pattern as variant 21, cached in DelayUtils.contentPaste
                    // instead.
                    VectorIcon icon = DelayUtils.contentPaste;
                    // Build the icon once and cache it
                    if (icon == null) {
                        // The builder is named "Filled.ContentPaste". Its coordinates use the same
                        // 24x24 viewport.
                        VectorIconBuilder builder = new VectorIconBuilder("Filled.ContentPaste", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = VectorDefaults.FILL_TYPE;
                        SolidFill fill = new SolidFill(Colors.BLACK);
                        PathCommands path = new PathCommands((byte) 1);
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
                        path.moveTo(12.0F, 2.0F);
                        path.curveToRelative(0.55F, 0.0F, 1.0F, 0.45F, 1.0F, 1.0F);
                        // Each reflective curve mirrors the previous control point. Together these
                        // three arcs close the 2-unit circle begun at (12, 2).
                        path.reflectiveCurveToRelative(-0.45F, 1.0F, -1.0F, 1.0F);
                        path.reflectiveCurveToRelative(-1.0F, -0.45F, -1.0F, -1.0F);
                        path.reflectiveCurveToRelative(0.45F, -1.0F, 1.0F, -1.0F);
                        path.close();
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
                        VectorIconBuilder.addPath(builder, path.nodes, fill);
                        icon = builder.build();
                        DelayUtils.contentPaste = icon;
                    }
                    IconKt.a(icon, null, null, 0L, composer21, 48, 12);
                    SpacerKt.c(composer21, DimensionsKt.width(8.0F));
                    // Like variant 20, this passes a style from composer21.j(TextKt.a), so the
                    // last integer is 131070.
                    ButtonKt.b("Paste code", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, ((TypographyKeyTokens) composer21.j(TextKt.a)).h, composer21, 6, 131070);
                } else {
                    composer21.Q();
                }
                break;
            case 27:
                Composer composer22 = (Composer) obj2;
                changed = ((Integer) obj3).intValue();
                if (composer22.N(changed & 1, (changed & 17) != 16)) {
                    ButtonKt.b("OK", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer22, 6, 262142);
                } else {
                    composer22.Q();
                }
                break;
            case 28:
                Composer composer28 = (Composer) obj2;
                changed = ((Integer) obj3).intValue();
                if (composer28.N(changed & 1, (changed & 17) != 16)) {
                    ButtonKt.b("Continue", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer28, 6, 262142);
                } else {
                    composer28.Q();
                }
                break;
            default:
                Composer composer23 = (Composer) obj2;
                changed = ((Integer) obj3).intValue();
                if (composer23.N(changed & 1, (changed & 17) != 16)) {
                    ButtonKt.b("Cancel", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer23, 6, 262142);
                } else {
                    composer23.Q();
                }
                break;
        }
        // Every variant, whether it rendered or not, yields the same unit result.
        return UnitValue.INSTANCE;
    }
}
