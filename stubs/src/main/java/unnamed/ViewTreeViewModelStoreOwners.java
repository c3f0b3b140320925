// Stand-in: androidx.lifecycle.ViewTreeViewModelStoreOwner.get (Android-only in AndroidX).
package unnamed;

import android.view.View;

import today.anypay.app.R;

public final class ViewTreeViewModelStoreOwners {
    private ViewTreeViewModelStoreOwners() {
    }

    /** The nearest owner set as a tag on the view or one of its parent views, or null. */
    public static androidx.lifecycle.ViewModelStoreOwner get(View view) {
        Object current = view;
        while (current instanceof View) {
            Object tag = ((View) current).getTag(R.id.view_tree_view_model_store_owner);
            if (tag instanceof androidx.lifecycle.ViewModelStoreOwner) {
                return (androidx.lifecycle.ViewModelStoreOwner) tag;
            }
            current = ((View) current).getParent();
        }
        return null;
    }
}
