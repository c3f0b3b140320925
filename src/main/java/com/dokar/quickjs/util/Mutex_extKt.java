/*
 * Runs a computation while holding a coroutine Mutex from blocking code. It spins on tryLock,
 * yielding the thread between failed attempts, then releases the lock in finally, so a throwing
 * computation still unlocks.
 */
package com.dokar.quickjs.util;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.sync.Mutex;

public final class Mutex_extKt {
    public static final <T> T withLockSync(Mutex lock, Function0<? extends T> computation) {
        lock.getClass();
        computation.getClass();
        try {
            while (!lock.tryLock(null)) {
                Mutex_ext_jniKt.yieldThread();
            }
            return (T) computation.invoke();
        } finally {
            lock.unlock(null);
        }
    }
}
