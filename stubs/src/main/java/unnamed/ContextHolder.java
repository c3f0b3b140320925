// Stand-in: a holder of an android.content.Context.
package unnamed;

import android.content.Context;

public interface ContextHolder {
    Context getContext();
}
