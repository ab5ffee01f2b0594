// Stand-in for the monitoring (DMS) service, so that 041_scheduler runs here.
package oracle.dms.instrument;

/** A value that is set or counted; refreshed through its Refresh before it is read. */
public class State extends Sensor {
    private final byte m_valueType;
    private final String m_unit;
    private Object m_value;
    private Refresh m_refresh;

    private State(Noun noun, String name, byte valueType, String unit, String description) {
        super(noun, name, description);
        m_valueType = valueType;
        m_unit = unit;
    }

    public static State create(Noun noun, String name, byte valueType, String unit, String description) {
        return register(noun, new State(noun, name, valueType, unit, description));
    }

    public synchronized void setRefresh(Refresh refresh) {
        m_refresh = refresh;
    }

    public synchronized void update(Object value) {
        m_value = value;
    }

    public void update(int value) {
        update((Object) Integer.valueOf(value));
    }

    public void update(long value) {
        update((Object) Long.valueOf(value));
    }

    public void update(Integer value) {
        update((Object) value);
    }

    public void update(Long value) {
        update((Object) value);
    }

    public synchronized void increment(long delta) {
        long current = m_value instanceof Number ? ((Number) m_value).longValue() : 0L;
        m_value = Long.valueOf(current + delta);
    }

    public void increment(int delta) {
        increment((long) delta);
    }

    /** The value, after its refresh has run. */
    public Object getValue() {
        Refresh refresh;
        synchronized (this) {
            refresh = m_refresh;
        }
        if (refresh instanceof IndividualRefresh) {
            ((IndividualRefresh) refresh).refresh(this);
        } else if (refresh instanceof GroupRefresh) {
            ((GroupRefresh) refresh).refresh();
        }
        synchronized (this) {
            return m_value;
        }
    }

    public byte getValueType() {
        return m_valueType;
    }

    public String getUnit() {
        return m_unit;
    }
}
