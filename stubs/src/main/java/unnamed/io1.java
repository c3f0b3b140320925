// Stand-in: Compose UI DialogWrapper (an android.app.Dialog).
package unnamed;

import android.app.Dialog;
import android.content.Context;

public class io1 extends Dialog {
    public io1(Context context) {
        super(context);
    }
}
