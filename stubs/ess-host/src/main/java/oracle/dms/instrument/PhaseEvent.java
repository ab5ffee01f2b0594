// Stand-in for the monitoring (DMS) service, so that 041_scheduler runs here.
package oracle.dms.instrument;

/** Times a phase of work: how often it ran, how long in all, and how many are running. */
public class PhaseEvent extends Sensor {
    private long m_completed;
    private long m_active;
    private long m_totalTime;
    private int m_metrics;

    private PhaseEvent(Noun noun, String name, String description) {
        super(noun, name, description);
    }

    public static PhaseEvent create(Noun noun, String name, String description) {
        return register(noun, new PhaseEvent(noun, name, description));
    }

    /** Chooses which derived metrics (a bit mask) are kept. */
    public synchronized void deriveMetric(int metrics) {
        m_metrics = metrics;
    }

    /** Starts a phase now; gives the start time for stop(long). */
    public synchronized long start() {
        m_active++;
        return System.currentTimeMillis();
    }

    public synchronized void start(long startTime) {
        m_active++;
    }

    public synchronized void stop(long startTime) {
        if (m_active > 0) {
            m_active--;
        }
        m_completed++;
        m_totalTime += System.currentTimeMillis() - startTime;
    }

    public synchronized long getCompleted() {
        return m_completed;
    }

    public synchronized long getActive() {
        return m_active;
    }

    public synchronized long getTotalTime() {
        return m_totalTime;
    }

    public synchronized void reset() {
        m_completed = 0;
        m_active = 0;
        m_totalTime = 0;
    }
}
