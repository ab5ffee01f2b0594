// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.api.plugin;

/** Makes an adapter; named by the adapter's descriptor. */
public interface CloudApplicationAdapterFactory {
    CloudApplicationAdapter createAdapter(AdapterPluginContext context) throws CloudApplicationAdapterException;
}
