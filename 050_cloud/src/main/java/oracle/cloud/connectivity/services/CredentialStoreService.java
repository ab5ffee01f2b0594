package oracle.cloud.connectivity.services;

import java.util.Properties;

import oracle.cloud.connectivity.SecurityPolicy;

/**
 * Stores credentials per instance id and alias. Typed properties are tied to a security policy,
 * and generic credentials are raw bytes.
 */
public interface CredentialStoreService {

    public void createNewCredentialStore(String instanceID) throws ConnectivityServiceException ;

    public Properties getCredentials(String instanceID, String alias, SecurityPolicy securityPolicy) throws ConnectivityServiceException;

    public void setCredentials(String instanceID, String alias, Properties props, SecurityPolicy securityPolicy) throws ConnectivityServiceException;

    public void deleteCredentials(String instanceID, String alias) throws ConnectivityServiceException;

    public void storeGenericCredential(String instanceID, String alias, byte[] propertyBytes) throws ConnectivityServiceException;

    public byte[] getGenericCredential(String instanceID, String alias) throws ConnectivityServiceException;



}
