// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.api.plugin;

import java.util.Map;

/** Makes plug-in contexts. */
public class AdapterPluginContextFactory {

    public static AdapterPluginContextFactory newInstance() {
        return new AdapterPluginContextFactory();
    }

    /**
     * @param contextObjects objects the context starts with, or null
     * @throws CloudApplicationAdapterException when no plug-in is named
     */
    public AdapterPluginContext createAdapterPluginContext(String pluginID, String referenceBindingName, Map<String, Object> contextObjects)
            throws CloudApplicationAdapterException {
        if (pluginID == null) {
            throw new CloudApplicationAdapterException("No plug-in id for the context of " + referenceBindingName);
        }
        AdapterPluginContext context = new AdapterPluginContext(pluginID, referenceBindingName);
        if (contextObjects != null) {
            for (Map.Entry<String, Object> e : contextObjects.entrySet()) {
                context.setContextObject(e.getKey(), e.getValue());
            }
        }
        return context;
    }
}
