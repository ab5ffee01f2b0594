// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.api.generation;

import java.util.HashMap;
import java.util.Map;

import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;

/** What a generator runs with: its own objects, then those of the plug-in context. */
public class DefaultRuntimeGenerationContext {
    private final AdapterPluginContext pluginContext;
    private final Map<String, Object> objects = new HashMap<String, Object>();

    public DefaultRuntimeGenerationContext(AdapterPluginContext pluginContext) {
        this.pluginContext = pluginContext;
    }

    public AdapterPluginContext getPluginContext() {
        return pluginContext;
    }

    public void setContextObject(String name, Object value) {
        objects.put(name, value);
    }

    public Object getContextObject(String name) {
        Object value = objects.get(name);
        return value != null ? value : pluginContext.getContextObject(name);
    }
}
