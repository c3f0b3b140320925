// Stand-in: the platform dialog entry point read through ContentLayouts.defaultComposer.
package unnamed;

import kotlin.jvm.functions.Function2;

public interface DialogHost {
    /** Runs content (which emits the DIALOG node) in its own group. */
    DialogHost PLATFORM = (content, c, changed) -> new ComposableLambda(0x0d1a, false, content).invoke(c, changed);

    void show(Function2 content, ComposeContext c, int changed);
}
