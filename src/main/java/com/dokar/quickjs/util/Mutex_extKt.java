package com.dokar.quickjs.util;

import unnamed.Computation;
import unnamed.Lock;
import unnamed.Mutex;

public final class Mutex_extKt {
    /**
     * Spins on tryLock, yielding between attempts, instead of suspending, so the caller's thread
     * blocks until the lock is free; the finally unlocks after the computation returns or throws.
     */
    public static final <T> T withLockSync(Lock lock, Computation computation) {
        lock.getClass();
        computation.getClass();
        try {
            while (!((Mutex) lock).tryLock()) {
                Mutex_ext_jniKt.yieldThread();
            }
            return (T) computation.compute();
        } finally {
            Lock.unlock(lock);
        }
    }
}
