// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.api.model;

import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;

/** An adapter that downloads its metadata in the background. */
public interface HandlesBackgroundMetadataDownload {
    MetadataDownloadHandler getMetadataDownloadHandler(AdapterPluginContext context);
}
