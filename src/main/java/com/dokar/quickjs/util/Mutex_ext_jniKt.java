/*
 * Gives up the current thread's time slice through Thread.yield; withLockSync calls it between
 * failed lock attempts.
 */
package com.dokar.quickjs.util;

public final class Mutex_ext_jniKt {
    public static final void yieldThread() {
        Thread.yield();
    }
}
