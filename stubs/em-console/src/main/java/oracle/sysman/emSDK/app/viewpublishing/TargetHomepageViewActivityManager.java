// Stand-in for the management console SDK, so that 073_intg runs here.
package oracle.sysman.emSDK.app.viewpublishing;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Which view outcome opens the home page of each target type. */
public class TargetHomepageViewActivityManager {
    private final Map<String, String> m_outcomes = new ConcurrentHashMap<>();

    public void registerViewActivityOutcome(String targetType, String outcome) {
        m_outcomes.put(targetType, outcome);
    }

    /** The outcome registered for a target type, or null. */
    public String getViewActivityOutcome(String targetType) {
        return m_outcomes.get(targetType);
    }
}
