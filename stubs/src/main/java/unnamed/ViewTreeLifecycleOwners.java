// Stand-in: androidx.lifecycle.ViewTreeLifecycleOwner.get (Android-only in AndroidX).
package unnamed;

import android.view.View;

import today.anypay.app.R;

public final class ViewTreeLifecycleOwners {
    private ViewTreeLifecycleOwners() {
    }

    /** The nearest owner set as a tag on the view or one of its parent views, or null. */
    public static androidx.lifecycle.LifecycleOwner get(View view) {
        Object current = view;
        while (current instanceof View) {
            Object tag = ((View) current).getTag(R.id.view_tree_lifecycle_owner);
            if (tag instanceof androidx.lifecycle.LifecycleOwner) {
                return (androidx.lifecycle.LifecycleOwner) tag;
            }
            current = ((View) current).getParent();
        }
        return null;
    }
}
