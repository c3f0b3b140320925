// Stand-in: emoji2 EmojiCompat (emoji2 is not served); its metadata counts as loaded, so callers take the fast path.
package unnamed;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class EmojiSupport {
    private static final EmojiSupport INSTANCE = new EmojiSupport();

    /** 1 = loaded. */
    public int loadState = 1;
    public int state = 1;
    public final ReadWriteLock initLock = new ReentrantReadWriteLock();
    public final Collection<Object> initCallbacks = new ArrayList<>();
    public Handler mainHandler;

    /**
     * Never throws, unlike EmojiCompat.get before initialization.
     */
    public static EmojiSupport get() {
        return INSTANCE;
    }
}
