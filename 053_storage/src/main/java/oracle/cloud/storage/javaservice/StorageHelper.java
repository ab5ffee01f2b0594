package oracle.cloud.storage.javaservice;

import java.io.IOException;
import java.security.KeyPair;
import java.util.Properties;

/**
 * What the hosting environment knows of the storage services associated with a service. Its
 * implementation, StorageHelperImpl in this package, is loaded by name and only present there.
 */
public interface StorageHelper {

    boolean isServiceAssociated(String serviceName);

    /**
     * @return the user name (a String) at index 0 and the password (a char[]) at index 1
     */
    Object[] getCredentials(String serviceName);

    KeyPair getKeyPair(String serviceName);

    /**
     * @return the cloud.storage.* settings of the service, or null when it has none
     */
    Properties getStorageProperties(String serviceName) throws IOException;
}
