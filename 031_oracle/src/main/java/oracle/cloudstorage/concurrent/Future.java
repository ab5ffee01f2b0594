package oracle.cloudstorage.concurrent;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future whose value is set by whoever computes it; get blocks until then.
 */
public class Future<T> implements java.util.concurrent.Future<T> {
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile T value;

    public Future() {
    }

    /**
     * A future that is already done with the given value.
     */
    public Future(final T value) {
        set(value);
    }

    /**
     * Sets the value once; later calls are ignored.
     */
    public synchronized void set(final T value) {
        // The latch count is the done flag; checking it under the lock lets the first set win.
        if (done.getCount() == 0) {
            return;
        }
        this.value = value;
        done.countDown();
    }

    @Override
    public boolean cancel(final boolean mayInterruptIfRunning) {
        // Cancellation is not supported, so a waiting get() ends only on set or on interrupt.
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return done.getCount() == 0;
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        // Never throws ExecutionException: only a value can be set, and it may be null.
        done.await();
        return value;
    }

    @Override
    public T get(final long timeout, final TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!done.await(timeout, unit)) {
            throw new TimeoutException("No value after " + timeout + " " + unit + ".");
        }
        return value;
    }
}
