// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.api.model;

import java.util.Set;

import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;

/** Downloads an application's metadata in the background. */
public interface MetadataDownloadHandler {
    CloudApplicationModel downloadMetadata() throws CloudApplicationAdapterException;

    /** @return true when the application changed since the time given. */
    boolean requiresRefresh(long lastModified) throws CloudApplicationAdapterException;

    /** @return the connection properties whose change makes a cached model stale. */
    Set<String> signatureKeys();
}
