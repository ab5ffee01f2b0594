// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.api.service;

/** A service a plug-in context offers. */
public interface AdapterPluginService {
    String getId();
}
