// Stand-in for the management console SDK, so that 073_intg runs here.
package oracle.sysman.emSDK.app;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;

/** The console application's registries (one per console). */
public class ApplicationManager {
    private static final ApplicationManager INSTANCE = new ApplicationManager();

    private final TargetHomepageViewActivityManager m_homepages = new TargetHomepageViewActivityManager();
    private final Map<String, List<String>> m_objectNames = new ConcurrentHashMap<>();

    public static ApplicationManager getInstance() {
        return INSTANCE;
    }

    public TargetHomepageViewActivityManager getTargetHomepageViewActivityManager() {
        return m_homepages;
    }

    /** Names the model objects that a view uses. */
    public void registerEMObjectNamesForView(String viewId, String[] objectNames) {
        m_objectNames.put(viewId, List.copyOf(Arrays.asList(objectNames)));
    }

    /** The model object names registered for a view, or null. */
    public List<String> getEMObjectNamesForView(String viewId) {
        return m_objectNames.get(viewId);
    }
}
