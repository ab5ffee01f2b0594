// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.cloud.adapter.api.activation;

import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;

/** An adapter with work to do when a flow that uses it is activated. */
public interface HandlesActivation {
    void handleActivation(AdapterPluginContext context) throws CloudApplicationAdapterException;
}
