package oracle.cloud.storage.internal;

import oracle.cloud.storage.CloudStorage;
import oracle.cloud.storage.CloudStorageConfig;
import oracle.cloud.storage.EncryptedCloudStorage;
import oracle.cloud.storage.spi.CloudStorageServiceProvider;

/**
 * The default provider, "cloud": storages that talk to the service named by the configuration.
 */
public class CloudStorageServiceProviderImpl implements CloudStorageServiceProvider {

    @Override
    public String getName() {
        return "cloud";
    }

    /**
     * The service name and URL, the user name and the password must be set.
     */
    @Override
    public void validateConfig(final CloudStorageConfig config) {
        // The settings are checked in this order, so only the first one missing is reported.
        if (config.getServiceName() == null) {
            throw new IllegalArgumentException("service name is not set");
        }
        if (config.getServiceUrl() == null) {
            throw new IllegalArgumentException("service URL is not set");
        }
        if (config.getUsername() == null) {
            throw new IllegalArgumentException("user name is not set");
        }
        if (config.getPassword() == null) {
            throw new IllegalArgumentException("password is not set");
        }
    }

    @Override
    public CloudStorage createCloudStorage(final CloudStorageConfig config) {
        // Builds a new storage on each call; nothing is shared between calls.
        return new CloudStorageImpl(config);
    }

    @Override
    public EncryptedCloudStorage createEncryptedCloudStorage(final CloudStorageConfig config) {
        return new EncryptedCloudStorageImpl(config);
    }
}
