// Stand-in: the AndroidView holder (a FrameLayout) with the blocks and owners Compose sets on it.
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import androidx.compose.ui.unit.Density;
import androidx.lifecycle.LifecycleOwner;

public class HostView extends FrameLayout {
    public View hosted;
    public Invokable updateBlock;
    public Invokable releaseBlock;
    public UiModifier modifier;
    public Object density;
    public Object lifecycleOwner;
    public Object savedStateRegistryOwner;

    public HostView(Context context) {
        super(context);
    }

    public void setUpdateBlock(Invokable block) {
        updateBlock = block;
        if (hosted != null && block != null) {
            block.invoke(hosted);
        }
    }

    public void setReleaseBlock(Invokable block) {
        releaseBlock = block;
    }

    public void setModifier(UiModifier modifier) {
        this.modifier = modifier;
    }

    public void setDensity(Density density) {
        this.density = density;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        lifecycleOwner = owner;
    }

    public void setSavedStateRegistryOwner(SavedStateHost owner) {
        savedStateRegistryOwner = owner;
    }
}
