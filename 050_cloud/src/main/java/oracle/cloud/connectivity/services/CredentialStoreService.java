package oracle.cloud.connectivity.services;

import java.util.Properties;

import oracle.cloud.connectivity.SecurityPolicy;

/**
 * Stores credentials per store name and alias. Typed properties are tied to a security policy,
 * and generic credentials are raw bytes.
 */
public interface CredentialStoreService {

    public void createNewCredentialStore(String storeName) throws ConnectivityServiceException ;

    public Properties getCredentials(String storeName, String alias, SecurityPolicy securityPolicy) throws ConnectivityServiceException;

    public void setCredentials(String storeName, String alias, Properties props, SecurityPolicy securityPolicy) throws ConnectivityServiceException;

    public void deleteCredentials(String storeName, String alias) throws ConnectivityServiceException;

    public void storeGenericCredential(String storeName, String alias, byte[] propertyBytes) throws ConnectivityServiceException;

    public byte[] getGenericCredential(String storeName, String alias) throws ConnectivityServiceException;



}
