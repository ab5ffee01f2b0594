/*
 * Runs a daemon thread that waits out the timeout, then sets timedOut and calls the observer's
 * timeoutOccured, unless stop came first; hasTimedOut lets the builder poll the same flag.
 */
package oracle.ojdeploy;

/**
 * Tells an observer when a build takes longer than its timeout, unless stopped first.
 */
public class Watchdog implements Runnable {

    private final long timeout;
    private final TimeoutObserver observer;
    private final Profile profile;
    private Thread thread;
    private boolean stopped;
    private boolean timedOut;

    public Watchdog(long timeout, TimeoutObserver observer, Profile profile) {
        this.timeout = timeout;
        this.observer = observer;
        this.profile = profile;
    }

    public Profile getProfile() {
        return profile;
    }

    public synchronized void start() {
        thread = new Thread(this, "Watchdog " + profile);
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stop() {
        stopped = true;
        notifyAll();
    }

    public synchronized boolean hasTimedOut() {
        return timedOut;
    }

    public void run() {
        long until = System.currentTimeMillis() + timeout;
        synchronized (this) {
            long left;
            // The remaining time is recomputed after every wake, so an early return from wait just
            // waits again for what is left; stop ends the loop through notifyAll.
            while (!stopped && (left = until - System.currentTimeMillis()) > 0) {
                try {
                    wait(left);
                } catch (InterruptedException e) {
                    return;
                }
            }
            if (stopped) {
                return;
            }
            timedOut = true;
        }
        // Called outside the lock, so threads calling stop or hasTimedOut are not held up while
        // the observer runs.
        observer.timeoutOccured(this);
    }
}
