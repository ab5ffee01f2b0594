/*
 * Lets callers schedule a TimerTask after a delay and cancel scheduled work.
 */
package oracle.as.scheduler.platform.common.timer;

import java.util.TimerTask;

/**
 * Platform specific timer interface.
 */

public interface EssTimer {
    void schedule(TimerTask timerTask, long delay);

    void cancel();
}
