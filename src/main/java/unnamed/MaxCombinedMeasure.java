/*
 * Combines two IntrinsicMeasure values into one whose minimum and maximum intrinsic widths and
 * heights are each the larger of the two inputs' values. Both inputs are queried on every call,
 * and no result is cached. Equality and hash are structural over the ordered pair, and toString
 * prints the pair joined by the union sign.
 */
package unnamed;

import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;
import kotlin.jvm.internal.Intrinsics;

public final class MaxCombinedMeasure implements IntrinsicMeasure {
    public final IntrinsicMeasure first;
    public final IntrinsicMeasure second;

    public MaxCombinedMeasure(final IntrinsicMeasure first, final IntrinsicMeasure second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final int getMinIntrinsicWidth(final Density density) {
        // Example: first reports 40 and second reports 60, so the result is 60. The same max rule
        // holds for all four queries.
        return Math.max(this.first.getMinIntrinsicWidth(density), this.second.getMinIntrinsicWidth(density));
    }

    @Override
    public final int getMaxIntrinsicWidth(final Density density) {
        return Math.max(this.first.getMaxIntrinsicWidth(density), this.second.getMaxIntrinsicWidth(density));
    }

    @Override
    public final int getMinIntrinsicHeight(final Density density, final LayoutDirection direction) {
        return Math.max(this.first.getMinIntrinsicHeight(density, direction), this.second.getMinIntrinsicHeight(density, direction));
    }

    @Override
    public final int getMaxIntrinsicHeight(final Density density, final LayoutDirection direction) {
        return Math.max(this.first.getMaxIntrinsicHeight(density, direction), this.second.getMaxIntrinsicHeight(density, direction));
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MaxCombinedMeasure)) {
            return false;
        }
        final MaxCombinedMeasure maxCombinedMeasure = (MaxCombinedMeasure)other;
        // Order matters: (a, b) equals (a, b) but not (b, a), even though the max results agree.
        return Intrinsics.areEqual(maxCombinedMeasure.first, this.first) && Intrinsics.areEqual(maxCombinedMeasure.second, this.second);
    }

    @Override
    public final int hashCode() {
        final int firstHash = this.first.hashCode();
        // first's hash is the addend and second's is multiplied by 31, so swapping the pair
        // usually changes the hash too.
        return this.second.hashCode() * 31 + firstHash;
    }

    @Override
    public final String toString() {
        return "(" + this.first + " \u222a " + this.second + ')';
    }
}
