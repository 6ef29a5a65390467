/*
 * Supplies a new lock on each call for Striped: a WeakSafeReadWriteLock when m is 0, a PaddedLock
 * for any other value.
 */
package com.google.common.util.concurrent;

import unnamed.LockSupplier;

public final class f implements LockSupplier {
    public final int m;

    public f(int i) {
        this.m = i;
    }

    @Override
    public final Object get() {
        switch (this.m) {
            case 0:
                return new Striped.WeakSafeReadWriteLock();
            default:
                return new Striped.PaddedLock();
        }
    }
}
