// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.api.service;

import java.util.Properties;
import java.util.Set;

import oracle.tip.tools.ide.adapters.cloud.api.model.CachedModel;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudApplicationModel;

/** Caches the metadata model of a connection, keyed by the connection. */
public interface MetadataCacheService extends AdapterPluginService {
    CloudApplicationModel getCachedModel(String key, boolean wait);

    CloudApplicationModel getCachedModel(String key, boolean wait, int waitTimeout);

    void updateCachedModel(String key, Set<String> signatureKeys, Properties properties, CloudApplicationModel model);

    CachedModel getCachedDataModel(String key, boolean wait);

    CachedModel getCachedDataModel(String key, boolean wait, int waitTimeout);
}
