/*
 * Measures one span with System.nanoTime: start records the start time, stop stores the
 * difference, and both write a TRACE line through the logger obtained for ServiceLog. The id comes
 * from the nanosecond clock at construction via ServiceLog.toId, and tname is not stored.
 */
package oracle.stellent.ridc.common.log.simple;

import oracle.stellent.ridc.common.log.ILog;
import oracle.stellent.ridc.common.log.LogFactory;
import oracle.stellent.ridc.common.log.Timer;
import oracle.stellent.ridc.common.util.ServiceLog;

public final class TimerImpl implements Timer {

    private static ILog s_log = LogFactory.getLog(ServiceLog.class);

    private final String id;
    private final String name;
    private final String desc;
    private long startTime  = 0L;
    private long elapsedTime = 0L;

    TimerImpl(final String tname, final String name, final String desc) {
        this.id = String.format("%s", ServiceLog.toId(System.nanoTime()));
        this.name = name;
        this.desc = desc;
    }

    public long getElaspedTimeNS() {
        return this.elapsedTime;
    }

    /**
     * Converts nanoseconds to milliseconds, so 2500000 ns gives 2.5 ms; a zero or negative span
     * yields 0.
     */
    public float getElapsedTimeMS() {
        float time = 0f;
        if (this.elapsedTime > 0L) {
            time = this.elapsedTime / 1000000f;
        }
        return time;
    }

    public String getElapsedTimeString() {
        return String.format("Elapsed time for %s: [%s] %s time: %f ms", id, name, desc, getElapsedTimeMS());
    }

    public void cleanup() {
        this.startTime = 0L;
        this.elapsedTime = 0L;
    }

    public void start() {
        this.startTime = System.nanoTime();
        s_log.log(String.format("Start timer for %s: [%s]", id, name, desc), ILog.Level.TRACE);
    }

    public void stop() {
        // If start was never called, startTime is still 0 and the stored value is the raw nanoTime
        // reading.
        this.elapsedTime = System.nanoTime() - this.startTime;
        s_log.log(String.format("Stop timer for %s: [%s]", id, name, desc), ILog.Level.TRACE);
    }

}
