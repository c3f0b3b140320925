/*
 * Implements a Kotlin two-argument function whose single invoke method switches on a variant byte
 * fixed at construction, so each instance acts as one of many unrelated callbacks. Variants 0 to 6
 * store a layout direction, update or release block, modifier, density, lifecycle owner or
 * saved-state owner on the view holder of a HostNode. Variant 7 logs a message at a named level,
 * and 8 and 9 build comma-separated text. Variants from 10 onward take a composer: 10 renders a
 * column, and the others gate on changed flags, then emit text, emit a cached vector icon, or only
 * skip.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import today.anypay.app.AnyPayApp;

// Two-argument callback whose behaviour is selected by the variant byte.
public final class UiDispatcher implements Function2 {
   /**
    * Fixed at construction. Any value without its own case, including negative bytes, falls to the
    * default branch, which behaves like variants 11, 12 and 28.
    */
   public final byte variant;

   /**
    * Fixes the variant at 10, the branch that calls ColumnKt.render. The int argument does not
    * influence which branch runs.
    */
   public UiDispatcher(int marker) {
      this.variant = 10;
   }

   /**
    * Each branch casts the arguments to the types it needs, so a mismatched argument throws
    * ClassCastException, and a null Integer second argument throws NullPointerException on
    * unboxing. Side-effect branches return the Kotlin Unit singleton, variant 8 returns a new
    * String, variant 9 returns the builder it was given, and variant 0 returns null only if
    * Preconditions.unreachable returns normally.
    */
   @Override
   public final Object invoke(Object first, Object second) {
      byte variant = this.variant;
      int direction = 0;
      // Held in a local so that each side-effect branch returns the Kotlin Unit singleton.
      Unit unit = Unit.INSTANCE;
      switch (variant) {
      case 0: {
         HostNode node = (HostNode) first;
         LayoutDirection layoutDir = (LayoutDirection) second;
         View view = ContentCopyIcons.viewHolderOf(node);
         // Ordinal 0 maps to direction 0 and ordinal 1 to direction 1, the Android values for
         // left-to-right and right-to-left. Reordering the LayoutDirection constants would swap
         // them, and any third constant reaches the unreachable branch.
         int ordinal = layoutDir.ordinal();
         if (ordinal != 0) {
            if (ordinal != 1) {
               // Reached for any ordinal other than 0 or 1. On this path setLayoutDirection is
               // never called, so the view keeps its previous direction.
               Preconditions.unreachable();
               return null;
            }
            direction = 1;
         }
         view.setLayoutDirection(direction);
         return unit;
      }
      // Variants 1 to 6 share one shape: look up the node's view holder, store the second argument
      // through one setter, and return Unit. They differ only in the setter and in the cast
      // applied to the second argument, so the caller must pair each variant with the matching
      // value type.
      case 1: {
         HostNode node = (HostNode) first;
         Invokable block = (Invokable) second;
         ContentCopyIcons.viewHolderOf(node).setUpdateBlock(block);
         return unit;
      }
      case 2: {
         HostNode node = (HostNode) first;
         Invokable block = (Invokable) second;
         ContentCopyIcons.viewHolderOf(node).setReleaseBlock(block);
         return unit;
      }
      case 3: {
         HostNode node = (HostNode) first;
         UiModifier modifier = (UiModifier) second;
         ContentCopyIcons.viewHolderOf(node).setModifier(modifier);
         return unit;
      }
      case 4: {
         HostNode node = (HostNode) first;
         Density density = (Density) second;
         ContentCopyIcons.viewHolderOf(node).setDensity(density);
         return unit;
      }
      case 5: {
         HostNode node = (HostNode) first;
         LifecycleOwner lifecycleOwner = (LifecycleOwner) second;
         ContentCopyIcons.viewHolderOf(node).setLifecycleOwner(lifecycleOwner);
         return unit;
      }
      case 6: {
         HostNode node = (HostNode) first;
         SavedStateHost registryOwner = (SavedStateHost) second;
         ContentCopyIcons.viewHolderOf(node).setSavedStateRegistryOwner(registryOwner);
         return unit;
      }
      case 7: {
         // Variant 7 takes the level name first and the message second. A null level throws
         // NullPointerException from hashCode before anything is logged.
         String level = (String) first;
         String message = (String) second;
         int flags = AnyPayApp.startupFlags;
         // Chooses by hash code first and confirms with equals, so a different string that shares
         // a hash still logs at debug. Matching is case-sensitive: only info, warn and error
         // select Log.i, Log.w and Log.e. Anything else, such as INFO or debug, goes to Log.d
         // under the same tag.
         switch (level.hashCode()) {
         case 3237038:
            if (!level.equals("info")) {
               Log.d("AnyPayCore", message);
               break;
            }

            Log.i("AnyPayCore", message);
            break;
         case 3641990:
            if (!level.equals("warn")) {
               Log.d("AnyPayCore", message);
               break;
            }

            Log.w("AnyPayCore", message);
            break;
         case 96784904:
            if (!level.equals("error")) {
               Log.d("AnyPayCore", message);
               break;
            }

            Log.e("AnyPayCore", message);
            break;
         default:
            Log.d("AnyPayCore", message);
         }
         return unit;
      }
      case 8: {
         // Variant 8 folds one more part into an immutable String. Example: ("a", 5) gives "a, 5".
         // When joined has length zero, the result is just the part's toString with no separator
         // in front.
         String joined = (String) first;
         Object part = second;
         if (joined.length() == 0) {
            return part.toString();
         }
         StringBuilder builder = new StringBuilder(joined);
         builder.append(", ");
         builder.append(part);
         return builder.toString();
      }
      case 9: {
         // Variant 9 appends in place and returns the same builder, so repeated calls chain as a
         // fold. The separator is written only when the builder already holds more than one
         // character. Example: from "[", adding x gives "[x", then y gives "[x, y". From an empty
         // builder, x then y gives "xy", and only a third part z gets a separator, giving "xy, z".
         StringBuilder builder = (StringBuilder) first;
         Object part = second;
         if (builder.length() > 1) {
            builder.append(", ");
         }

         return builder.append(part);
      }
      case 10: {
         // Variant 10 ignores the second argument, so whatever changed flags the caller passes are
         // replaced by updateChangedFlags(1).
         ComposeContext composer = (ComposeContext) first;
         ColumnKt.render(RecomposeScopeImplKt.updateChangedFlags(1), composer);
         return unit;
      }
      // Variants 11, 12, 28 and the default branch emit nothing on either path. They only let the
      // composer skip the group when it reports that execution is not needed.
      case 11: {
         ComposeContext composer = (ComposeContext) first;
         int changed = (Integer) second;
         // This gate is shared by every composer variant from 11 onward. The first argument is bit
         // 0 of changed, and the second is false only when the low two bits equal 2. Example:
         // changed 3 gives (1, true), changed 2 gives (0, false), and changed 6 gives (0, false)
         // because 6 & 3 is 2.
         if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            composer.skipToGroupEnd();
         }
         return unit;
      }
      case 12: {
         ComposeContext composer = (ComposeContext) first;
         int changed = (Integer) second;
         if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            composer.skipToGroupEnd();
         }
         return unit;
      }
      case 13: {
         ComposeContext composer = (ComposeContext) first;
         int changed = (Integer) second;
         // On the execute path TextViews.text gets the literal with every optional argument left
         // at zero, null or false. The last argument is 262142 in every text variant, and the one
         // before it is 6 in all but variant 23.
         if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            TextViews.text("Forget this payment key?", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
         } else {
            composer.skipToGroupEnd();
         }
         return unit;
      }
      // Variants 14 and 15 repeat variant 13 with a different literal; nothing else changes.
      case 14: {
         ComposeContext composer = (ComposeContext) first;
         int changed = (Integer) second;
         if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            TextViews.text("Any USDC left on it is lost unless you saved its recovery key.", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
         } else {
            composer.skipToGroupEnd();
         }
         return unit;
      }
      case 15: {
         ComposeContext composer = (ComposeContext) first;
         int changed = (Integer) second;
         if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            TextViews.text("Recovery key", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
         } else {
            composer.skipToGroupEnd();
         }
         return unit;
      }
      case 16: {
         ComposeContext composer = (ComposeContext) first;
         int changed = (Integer) second;
         if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            // The ArrowBack icon lives in a static field on ContentCopyIcons, so it is shared by
            // every dispatcher instance and every composition that reaches this branch.
            ImageVector arrowBack = ContentCopyIcons.arrowBackIcon;
            // the icon is built once and cached
            if (arrowBack == null) {
               // Size and viewport are both 24 by 24. This is the only icon builder here that
               // passes true for its boolean argument; search, history and settings pass false.
               ImageVectorBuilder iconBuilder = new ImageVectorBuilder("AutoMirrored.Filled.ArrowBack", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, true, 96);
               int fillType = DefaultFlags.value;
               SolidColorBrush fill = new SolidColorBrush(Colors.defaultFill);
               // The builder records commands in path.nodes in call order. This branch also adds
               // HorizontalLineNode objects straight to that list, so each direct add lands
               // exactly between the surrounding builder calls; moving one would reorder the
               // outline.
               PathBuilder path = new PathBuilder((byte) 1);
               // Trace: from (20, 11) the horizontal node reaches x 7.83, and the relative step
               // reaches (13.42, 5.41). The path then goes to (12, 4), (4, 12), (12, 20), (13.41,
               // 18.59) and back to (7.83, 13). It runs across to x 20, then up by 2 to the start
               // at (20, 11).
               path.moveTo(20.0F, 11.0F);
               HorizontalLineNode lineNode = new HorizontalLineNode(7.83F);
               ArrayList nodes = path.nodes;
               nodes.add(lineNode);
               path.lineToRelative(5.59F, -5.59F);
               path.lineTo(12.0F, 4.0F);
               path.lineToRelative(-8.0F, 8.0F);
               path.lineToRelative(8.0F, 8.0F);
               path.lineToRelative(1.41F, -1.41F);
               path.lineTo(7.83F, 13.0F);
               nodes.add(new HorizontalLineNode(20.0F));
               path.verticalLineToRelative(-2.0F);
               path.close();
               // Hands over the same list the direct adds went into, so all nodes form one path
               // painted with the default fill.
               ImageVectorBuilder.addPath(iconBuilder, nodes, fill);
               arrowBack = iconBuilder.build();
               ContentCopyIcons.arrowBackIcon = arrowBack;
            }

            // Uses Back as the content description, whereas the search icon below passes null.
            IconKt.icon(arrowBack, "Back", null, 0L, composer, 48, 12);
         } else {
            composer.skipToGroupEnd();
         }
         return unit;
      }
      case 17: {
         ComposeContext composer = (ComposeContext) first;
         int changed = (Integer) second;
         if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            TextViews.text("Search currencies", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
         } else {
            composer.skipToGroupEnd();
         }
         return unit;
      }
      case 18: {
         ComposeContext composer = (ComposeContext) first;
         int changed = (Integer) second;
         if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            // Cached in a static field on AmountMath, with the same build-once check as the arrow
            // icon.
            ImageVector search = AmountMath.searchIcon;
            if (search == null) {
               ImageVectorBuilder iconBuilder = new ImageVectorBuilder("Filled.Search", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
               int fillType = DefaultFlags.value;
               SolidColorBrush fill = new SolidColorBrush(Colors.defaultFill);
               PathBuilder path = new PathBuilder((byte) 1);
               // First subpath: its curves pass through (16, 9.5), (9.5, 3), (3, 9.5) and (9.5,
               // 16), each 6.5 from (9.5, 9.5). Diagonal steps then reach (19, 20.49) and (20.49,
               // 19) before returning to (15.5, 14).
               path.moveTo(15.5F, 14.0F);
               path.horizontalLineToRelative(-0.79F);
               path.lineToRelative(-0.28F, -0.27F);
               path.curveTo(15.41F, 12.59F, 16.0F, 11.11F, 16.0F, 9.5F);
               path.curveTo(16.0F, 5.91F, 13.09F, 3.0F, 9.5F, 3.0F);
               // reflectiveCurveTo mirrors the previous curve's second control point about the
               // current point, so only the new control point and the end point are given.
               path.reflectiveCurveTo(3.0F, 5.91F, 3.0F, 9.5F);
               path.reflectiveCurveTo(5.91F, 16.0F, 9.5F, 16.0F);
               path.curveToRelative(1.61F, 0.0F, 3.09F, -0.59F, 4.23F, -1.57F);
               path.lineToRelative(0.27F, 0.28F);
               path.verticalLineToRelative(0.79F);
               path.lineToRelative(5.0F, 4.99F);
               path.lineTo(20.49F, 19.0F);
               path.lineToRelative(-4.99F, -5.0F);
               path.close();
               // Second subpath: a closed curve through (9.5, 14), (5, 9.5), (9.5, 5) and (14,
               // 9.5), each 4.5 from the same centre, so it lies inside the first.
               path.moveTo(9.5F, 14.0F);
               path.curveTo(7.01F, 14.0F, 5.0F, 11.99F, 5.0F, 9.5F);
               path.reflectiveCurveTo(7.01F, 5.0F, 9.5F, 5.0F);
               path.reflectiveCurveTo(14.0F, 7.01F, 14.0F, 9.5F);
               path.reflectiveCurveTo(11.99F, 14.0F, 9.5F, 14.0F);
               path.close();
               ImageVectorBuilder.addPath(iconBuilder, path.nodes, fill);
               search = iconBuilder.build();
               AmountMath.searchIcon = search;
            }

            IconKt.icon(search, null, null, 0L, composer, 48, 12);
         } else {
            composer.skipToGroupEnd();
         }
         return unit;
      }
      case 19: {
         ComposeContext composer = (ComposeContext) first;
         int changed = (Integer) second;
         if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            TextViews.text("Show approximate fiat values", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
         } else {
            composer.skipToGroupEnd();
         }
         return unit;
      }
      case 20: {
         ComposeContext composer = (ComposeContext) first;
         int changed = (Integer) second;
         if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            TextViews.text("Shows amounts in your currency and lets you type them in it. Needs exchange rates from the internet.", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
         } else {
            composer.skipToGroupEnd();
         }
         return unit;
      }
      case 21: {
         ComposeContext composer = (ComposeContext) first;
         int changed = (Integer) second;
         if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            TextViews.text("Default currency", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
         } else {
            composer.skipToGroupEnd();
         }
         return unit;
      }
      case 22: {
         ComposeContext composer = (ComposeContext) first;
         int changed = (Integer) second;
         if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            TextViews.text("AnyPay for Android", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
         } else {
            composer.skipToGroupEnd();
         }
         return unit;
      }
      case 23: {
         ComposeContext composer = (ComposeContext) first;
         int changed = (Integer) second;
         if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            // Differs from the other text variants only in passing 0 rather than 6 as the
            // second-to-last argument.
            TextViews.text("Version 1.0.11 (12)", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 262142);
         } else {
            composer.skipToGroupEnd();
         }
         return unit;
      }
      case 24: {
         ComposeContext composer = (ComposeContext) first;
         int changed = (Integer) second;
         if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            ImageVector history = SuspendUtil.historyIcon;
            if (history == null) {
               ImageVectorBuilder iconBuilder = new ImageVectorBuilder("Filled.History", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
               int fillType = DefaultFlags.value;
               SolidColorBrush fill = new SolidColorBrush(Colors.defaultFill);
               PathBuilder path = new PathBuilder((byte) 1);
               path.moveTo(13.0F, 3.0F);
               // Relative commands offset from the current point: from (13, 3) this curve ends at
               // (4, 12), and lineTo then moves to (1, 12).
               path.curveToRelative(-4.97F, 0.0F, -9.0F, 4.03F, -9.0F, 9.0F);
               path.lineTo(1.0F, 12.0F);
               path.lineToRelative(3.89F, 3.89F);
               path.lineToRelative(0.07F, 0.14F);
               path.lineTo(9.0F, 12.0F);
               path.lineTo(6.0F, 12.0F);
               path.curveToRelative(0.0F, -3.87F, 3.13F, -7.0F, 7.0F, -7.0F);
               path.reflectiveCurveToRelative(7.0F, 3.13F, 7.0F, 7.0F);
               path.reflectiveCurveToRelative(-3.13F, 7.0F, -7.0F, 7.0F);
               path.curveToRelative(-1.93F, 0.0F, -3.68F, -0.79F, -4.94F, -2.06F);
               path.lineToRelative(-1.42F, 1.42F);
               path.curveTo(8.27F, 19.99F, 10.51F, 21.0F, 13.0F, 21.0F);
               path.curveToRelative(4.97F, 0.0F, 9.0F, -4.03F, 9.0F, -9.0F);
               path.reflectiveCurveToRelative(-4.03F, -9.0F, -9.0F, -9.0F);
               path.close();
               // Second subpath runs from (12, 8) down to (12, 13), out to (16.28, 15.54) and (17,
               // 14.33), back to (13.5, 12.25), and up to (13.5, 8) before closing at its start.
               path.moveTo(12.0F, 8.0F);
               path.verticalLineToRelative(5.0F);
               path.lineToRelative(4.28F, 2.54F);
               path.lineToRelative(0.72F, -1.21F);
               path.lineToRelative(-3.5F, -2.08F);
               path.lineTo(13.5F, 8.0F);
               path.lineTo(12.0F, 8.0F);
               path.close();
               ImageVectorBuilder.addPath(iconBuilder, path.nodes, fill);
               history = iconBuilder.build();
               SuspendUtil.historyIcon = history;
            }

            IconKt.icon(history, "History", null, 0L, composer, 48, 12);
         } else {
            composer.skipToGroupEnd();
         }
         return unit;
      }
      case 25: {
         ComposeContext composer = (ComposeContext) first;
         int changed = (Integer) second;
         if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            // Uses its own field on SuspendUtil, separate from the history icon, so each icon is
            // built the first time its own branch executes.
            ImageVector settings = SuspendUtil.settingsIcon;
            if (settings == null) {
               ImageVectorBuilder iconBuilder = new ImageVectorBuilder("Filled.Settings", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
               int fillType = DefaultFlags.value;
               SolidColorBrush fill = new SolidColorBrush(Colors.defaultFill);
               PathBuilder path = new PathBuilder((byte) 1);
               // The first subpath ends with an explicit lineTo back to the start point (19.14,
               // 12.94) before close.
               path.moveTo(19.14F, 12.94F);
               path.curveToRelative(0.04F, -0.3F, 0.06F, -0.61F, 0.06F, -0.94F);
               path.curveToRelative(0.0F, -0.32F, -0.02F, -0.64F, -0.07F, -0.94F);
               path.lineToRelative(2.03F, -1.58F);
               path.curveToRelative(0.18F, -0.14F, 0.23F, -0.41F, 0.12F, -0.61F);
               path.lineToRelative(-1.92F, -3.32F);
               path.curveToRelative(-0.12F, -0.22F, -0.37F, -0.29F, -0.59F, -0.22F);
               path.lineToRelative(-2.39F, 0.96F);
               path.curveToRelative(-0.5F, -0.38F, -1.03F, -0.7F, -1.62F, -0.94F);
               path.lineTo(14.4F, 2.81F);
               path.curveToRelative(-0.04F, -0.24F, -0.24F, -0.41F, -0.48F, -0.41F);
               path.horizontalLineToRelative(-3.84F);
               path.curveToRelative(-0.24F, 0.0F, -0.43F, 0.17F, -0.47F, 0.41F);
               path.lineTo(9.25F, 5.35F);
               path.curveTo(8.66F, 5.59F, 8.12F, 5.92F, 7.63F, 6.29F);
               path.lineTo(5.24F, 5.33F);
               path.curveToRelative(-0.22F, -0.08F, -0.47F, 0.0F, -0.59F, 0.22F);
               path.lineTo(2.74F, 8.87F);
               path.curveTo(2.62F, 9.08F, 2.66F, 9.34F, 2.86F, 9.48F);
               path.lineToRelative(2.03F, 1.58F);
               path.curveTo(4.84F, 11.36F, 4.8F, 11.69F, 4.8F, 12.0F);
               path.reflectiveCurveToRelative(0.02F, 0.64F, 0.07F, 0.94F);
               path.lineToRelative(-2.03F, 1.58F);
               path.curveToRelative(-0.18F, 0.14F, -0.23F, 0.41F, -0.12F, 0.61F);
               path.lineToRelative(1.92F, 3.32F);
               path.curveToRelative(0.12F, 0.22F, 0.37F, 0.29F, 0.59F, 0.22F);
               path.lineToRelative(2.39F, -0.96F);
               path.curveToRelative(0.5F, 0.38F, 1.03F, 0.7F, 1.62F, 0.94F);
               path.lineToRelative(0.36F, 2.54F);
               path.curveToRelative(0.05F, 0.24F, 0.24F, 0.41F, 0.48F, 0.41F);
               path.horizontalLineToRelative(3.84F);
               path.curveToRelative(0.24F, 0.0F, 0.44F, -0.17F, 0.47F, -0.41F);
               path.lineToRelative(0.36F, -2.54F);
               path.curveToRelative(0.59F, -0.24F, 1.13F, -0.56F, 1.62F, -0.94F);
               path.lineToRelative(2.39F, 0.96F);
               path.curveToRelative(0.22F, 0.08F, 0.47F, 0.0F, 0.59F, -0.22F);
               path.lineToRelative(1.92F, -3.32F);
               path.curveToRelative(0.12F, -0.22F, 0.07F, -0.47F, -0.12F, -0.61F);
               path.lineTo(19.14F, 12.94F);
               path.close();
               // Second subpath is a closed curve through (12, 15.6), (8.4, 12), (12, 8.4) and
               // (15.6, 12), each 3.6 from (12, 12).
               path.moveTo(12.0F, 15.6F);
               path.curveToRelative(-1.98F, 0.0F, -3.6F, -1.62F, -3.6F, -3.6F);
               path.reflectiveCurveToRelative(1.62F, -3.6F, 3.6F, -3.6F);
               path.reflectiveCurveToRelative(3.6F, 1.62F, 3.6F, 3.6F);
               path.reflectiveCurveTo(13.98F, 15.6F, 12.0F, 15.6F);
               path.close();
               ImageVectorBuilder.addPath(iconBuilder, path.nodes, fill);
               settings = iconBuilder.build();
               SuspendUtil.settingsIcon = settings;
            }

            IconKt.icon(settings, "Settings", null, 0L, composer, 48, 12);
         } else {
            composer.skipToGroupEnd();
         }
         return unit;
      }
      case 26: {
         ComposeContext composer = (ComposeContext) first;
         int changed = (Integer) second;
         if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            TextViews.text("QR image", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
         } else {
            composer.skipToGroupEnd();
         }
         return unit;
      }
      case 27: {
         ComposeContext composer = (ComposeContext) first;
         int changed = (Integer) second;
         if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            TextViews.text("Paste code", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
         } else {
            composer.skipToGroupEnd();
         }
         return unit;
      }
      case 28: {
         ComposeContext composer = (ComposeContext) first;
         int changed = (Integer) second;
         if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            composer.skipToGroupEnd();
         }
         return unit;
      }
      // Catches every byte without a case, negative values included, and acts like variant 11.
      default: {
         ComposeContext composer = (ComposeContext) first;
         int changed = (Integer) second;
         if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            composer.skipToGroupEnd();
         }
         return unit;
      }
      }
   }

   /**
    * Main constructor. The byte is stored unchecked, so any of the 256 byte values is accepted.
    */
   public UiDispatcher(byte variant) {
      this.variant = variant;
   }
}
