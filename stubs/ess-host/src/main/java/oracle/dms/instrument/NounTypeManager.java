// Stand-in for the monitoring (DMS) service, so that 041_scheduler runs here.
package oracle.dms.instrument;

import java.util.HashMap;
import java.util.Map;

/** Knows which segregation each noun type uses. */
public class NounTypeManager {
    private final Map<String, SegregationType> m_types = new HashMap<>();

    public synchronized void registerNounTypeSegregation(SegregationType segregation, String[] nounTypes) {
        for (String type : nounTypes) {
            m_types.put(type, segregation);
        }
    }

    public synchronized SegregationType getSegregation(String nounType) {
        return m_types.get(nounType);
    }
}
