// Stand-in: androidx.savedstate.ViewTreeSavedStateRegistryOwner.get (Android-only in AndroidX).
package unnamed;

import android.view.View;

import today.anypay.app.R;

public final class ViewTreeSavedStateRegistryOwners {
    private ViewTreeSavedStateRegistryOwners() {
    }

    /** The nearest owner set as a tag on the view or one of its parent views, or null. */
    public static SavedStateHost get(View view) {
        Object current = view;
        while (current instanceof View) {
            Object tag = ((View) current).getTag(R.id.view_tree_saved_state_registry_owner);
            if (tag instanceof SavedStateHost) {
                return (SavedStateHost) tag;
            }
            current = ((View) current).getParent();
        }
        return null;
    }
}
