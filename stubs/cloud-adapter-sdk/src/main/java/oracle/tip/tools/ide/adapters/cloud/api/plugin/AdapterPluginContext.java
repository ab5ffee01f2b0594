// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.api.plugin;

import java.util.HashMap;
import java.util.Map;

import oracle.tip.tools.ide.adapters.cloud.api.model.CloudApplicationModel;
import oracle.tip.tools.ide.adapters.cloud.api.service.ServiceRegistry;

/** What an adapter plug-in runs with: its id, the reference it serves, named objects and services. */
public class AdapterPluginContext {
    private final String pluginID;
    private String referenceBindingName;
    private final Map<String, Object> contextObjects = new HashMap<String, Object>();
    private final ServiceRegistry serviceRegistry = new ServiceRegistry();

    public AdapterPluginContext(String pluginID, String referenceBindingName) {
        this.pluginID = pluginID;
        this.referenceBindingName = referenceBindingName;
    }

    public String getPluginID() {
        return pluginID;
    }

    public String getReferenceBindingName() {
        return referenceBindingName;
    }

    public void setReferenceBindingName(String referenceBindingName) {
        this.referenceBindingName = referenceBindingName;
    }

    public Object getContextObject(String name) {
        return contextObjects.get(name);
    }

    public void setContextObject(String name, Object value) {
        if (value == null) {
            contextObjects.remove(name);
        } else {
            contextObjects.put(name, value);
        }
    }

    public ServiceRegistry getServiceRegistry() {
        return serviceRegistry;
    }

    /** @return the model under "cloudApplicationModel", or null. */
    public CloudApplicationModel getCloudApplicationModel() {
        return (CloudApplicationModel) contextObjects.get("cloudApplicationModel");
    }
}
