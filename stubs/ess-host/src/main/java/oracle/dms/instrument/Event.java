// Stand-in for the monitoring (DMS) service, so that 041_scheduler runs here.
package oracle.dms.instrument;

import java.util.concurrent.atomic.AtomicLong;

/** Counts how often something happened. */
public class Event extends Sensor {
    private final AtomicLong m_count = new AtomicLong();

    private Event(Noun noun, String name, String description) {
        super(noun, name, description);
    }

    public static Event create(Noun noun, String name, String description) {
        return register(noun, new Event(noun, name, description));
    }

    public void occurred() {
        m_count.incrementAndGet();
    }

    public long getCount() {
        return m_count.get();
    }

    public void reset() {
        m_count.set(0);
    }
}
