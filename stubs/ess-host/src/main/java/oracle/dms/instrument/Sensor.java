// Stand-in for the monitoring (DMS) service, so that 041_scheduler runs here.
package oracle.dms.instrument;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A metric of a noun, found by its path ("/noun/path/sensor"). */
public abstract class Sensor {
    private static final Map<String, Sensor> s_sensors = new ConcurrentHashMap<>();

    private final Noun m_noun;
    private final String m_name;
    private final String m_description;

    protected Sensor(Noun noun, String name, String description) {
        m_noun = noun;
        m_name = name;
        m_description = description;
    }

    /** The sensor of that name under the noun, or the given new one if there is none. */
    static synchronized <S extends Sensor> S register(Noun noun, S sensor) {
        String key = Noun.key(noun.getPath() + "/" + sensor.getName(), noun.getSegregation());
        @SuppressWarnings("unchecked")
        S existing = (S) s_sensors.get(key);
        if (existing != null) {
            return existing;
        }
        s_sensors.put(key, sensor);
        synchronized (noun) {
            noun.m_sensors.put(sensor.getName(), sensor);
        }
        return sensor;
    }

    static void unregister(Sensor sensor) {
        s_sensors.remove(Noun.key(sensor.m_noun.getPath() + "/" + sensor.m_name, sensor.m_noun.getSegregation()));
    }

    /** The sensor of that path, or null. */
    public static Sensor get(String path, SegregationType segregation) {
        return s_sensors.get(Noun.key(path, segregation));
    }

    public String getName() {
        return m_name;
    }

    public String getDescription() {
        return m_description;
    }

    public Noun getNoun() {
        return m_noun;
    }
}
