/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.service;

import com.branovik.base.exception.BaseException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Named locks inside this process (no Redis server runs here; one process holds all the data).
 * A lock belongs to the thread that takes it and may be taken again by it. A lock taken inside a
 * transaction is held until the transaction has completed, so that the next holder reads what it
 * committed; taken outside a transaction it is let go at once (tryLock) or when the action is done
 * (executeWithLock).
 */
public class RedisLock {

    /** Key to the thread holding it and how many times. */
    private final Map<String, Hold> holds = new HashMap<>();

    private static final class Hold {
        private final Thread owner = Thread.currentThread();
        private int count;
    }

    /** Waits up to waitMs for the lock and answers whether it was taken. */
    public boolean tryLock(String key, long waitMs) {
        if (!acquire(key, waitMs)) {
            return false;
        }
        releaseAfterTransaction(key);
        return true;
    }

    public boolean tryLock(String key, long time, TimeUnit unit) {
        return tryLock(key, unit.toMillis(time));
    }

    /** Like tryLock, but a lock that stays busy for waitMs fails with failMessage. */
    public void tryLockAndAutoUnLock(String key, String failMessage, long waitMs) {
        if (!tryLock(key, waitMs)) {
            throw new BaseException(failMessage);
        }
    }

    /** Runs the action holding the lock; fails when the lock stays busy for waitMs. */
    public <R> R executeWithLock(String key, Supplier<R> action, long waitMs) {
        if (!acquire(key, waitMs)) {
            throw new BaseException("Lock busy: " + key);
        }
        if (TransactionSynchronizationManager.isSynchronizationActive()) {
            releaseAfterTransaction(key);
            return action.get();
        }
        try {
            return action.get();
        } finally {
            release(key);
        }
    }

    private void releaseAfterTransaction(String key) {
        if (!TransactionSynchronizationManager.isSynchronizationActive()) {
            release(key);
            return;
        }
        TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
            @Override
            public void afterCompletion(int status) {
                release(key);
            }
        });
    }

    private synchronized boolean acquire(String key, long waitMs) {
        long deadline = System.currentTimeMillis() + waitMs;
        Hold hold = holds.get(key);
        while (hold != null && hold.owner != Thread.currentThread()) {
            long left = deadline - System.currentTimeMillis();
            if (left <= 0) {
                return false;
            }
            try {
                wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
            hold = holds.get(key);
        }
        if (hold == null) {
            hold = new Hold();
            holds.put(key, hold);
        }
        hold.count++;
        return true;
    }

    private synchronized void release(String key) {
        Hold hold = holds.get(key);
        if (hold != null && hold.owner == Thread.currentThread() && --hold.count == 0) {
            holds.remove(key);
            notifyAll();
        }
    }
}
