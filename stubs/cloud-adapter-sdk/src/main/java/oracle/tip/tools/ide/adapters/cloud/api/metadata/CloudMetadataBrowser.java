// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.api.metadata;

import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;

/** Reads an application's metadata (its business objects and operations) into the plug-in's model. */
public interface CloudMetadataBrowser {
    /** @param refresh true to read again rather than from a cache */
    void loadMetadata(boolean refresh) throws CloudApplicationAdapterException;
}
