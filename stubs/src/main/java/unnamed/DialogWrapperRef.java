// Stand-in: Compose UI DialogWrapper (an android.app.Dialog).
package unnamed;

import android.app.Dialog;
import android.content.Context;

public class DialogWrapperRef extends Dialog {
    public DialogWrapperRef(Context context) {
        super(context);
    }
}
