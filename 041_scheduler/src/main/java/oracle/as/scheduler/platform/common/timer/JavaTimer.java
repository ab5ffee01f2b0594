package oracle.as.scheduler.platform.common.timer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.resource.spi.BootstrapContext;
import javax.resource.spi.UnavailableException;

/**
 *  EssTimer implementation
 *
 * <p>
 * Contains common implementation of a {@link java.util.Timer}
 * </p>
 */
public class JavaTimer implements EssTimer {
    public JavaTimer(BootstrapContext context) throws UnavailableException {
        m_timer = context.createTimer();

    }

    /**
     * Takes an existing Timer directly instead of one created from a BootstrapContext.
     */
    protected JavaTimer(Timer timer) throws UnavailableException {
        m_timer = timer;
    }

    /**
     * Store reference and delegates.
     *
     */
    public void schedule(final TimerTask timerTask, final long delay) {
        // The task is kept so cancel can stop it later, because this class never cancels the
        // underlying Timer itself.
        m_timerTasks.add(timerTask);
        m_timer.schedule(timerTask, delay);
    }

    /**
     * Cancels every task scheduled through this object and purges them from the timer queue, but
     * leaves the timer usable for new tasks.
     */
    public void cancel() {
        for (TimerTask tt : m_timerTasks) {
            tt.cancel();
        }
        m_timerTasks.clear();
        m_timer.purge();
    }

    private final Timer m_timer;

    /** used to Kill timer tasks when timer is canceled */
    private final List<TimerTask> m_timerTasks = new ArrayList<>(10);
}
