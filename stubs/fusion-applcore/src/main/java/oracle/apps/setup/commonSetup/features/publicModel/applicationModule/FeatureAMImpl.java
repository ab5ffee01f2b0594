// Stand-in for the suite's feature-settings service, so that 038_protectedModel and 037_uap run here.
package oracle.apps.setup.commonSetup.features.publicModel.applicationModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jbo.server.ApplicationModuleImpl;

/** The chosen options of each feature, by feature short name. */
public class FeatureAMImpl extends ApplicationModuleImpl {
    private final Map<String, List<String>> choices = new HashMap<String, List<String>>();

    public void setFeatureChoices(String featureShortName, List<String> options) {
        choices.put(featureShortName, new ArrayList<String>(options));
    }

    /** null when the feature has no choice set. */
    public List<String> getFeatureChoices(String productCode, String featureShortName) {
        List<String> c = choices.get(featureShortName);
        return c == null ? null : new ArrayList<String>(c);
    }
}
