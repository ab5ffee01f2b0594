// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.api.service;

/** Base of the services a plug-in context offers. */
public abstract class AbstractAdapterPluginService implements AdapterPluginService {

    @Override
    public String toString() {
        return getId();
    }
}
