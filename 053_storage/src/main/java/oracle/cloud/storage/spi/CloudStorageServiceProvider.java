package oracle.cloud.storage.spi;

import oracle.cloud.storage.CloudStorage;
import oracle.cloud.storage.CloudStorageConfig;
import oracle.cloud.storage.EncryptedCloudStorage;

/**
 * A storage implementation, found by {@link oracle.cloud.storage.CloudStorageFactory} through
 * {@link java.util.ServiceLoader} and chosen by its name.
 */
public interface CloudStorageServiceProvider {

    String getName();

    /**
     * @throws IllegalArgumentException when the configuration lacks what the provider needs
     */
    void validateConfig(CloudStorageConfig config);

    CloudStorage createCloudStorage(CloudStorageConfig config);

    EncryptedCloudStorage createEncryptedCloudStorage(CloudStorageConfig config);
}
