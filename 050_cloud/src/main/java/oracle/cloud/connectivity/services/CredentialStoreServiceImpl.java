/*
 * Maps a connectivity-service credential API onto a Credential Store Framework wrapper. The
 * constructor reuses a wrapper found under the "csfWrapper" key of the current service context, or
 * creates a new one. Each public method then forwards to exactly one wrapper call. The
 * username/password methods turn the SecurityPolicy into a boolean: BASIC_AUTH and
 * USERNAME_PASSWORD_TOKEN give true, and every other policy gives false. Exceptions from the
 * wrapper come back to callers as ConnectivityServiceException.
 */
package oracle.cloud.connectivity.services;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.cloud.connectivity.ConnectivityServiceContext;
import oracle.cloud.connectivity.ConnectivityServiceContextHolder;
import oracle.cloud.connectivity.SecurityPolicy;
import oracle.tip.adapter.api.CredentialStoreFrameworkWrapper;
import oracle.tip.adapter.fw.security.CredentialStoreFrameworkWrapperImpl;

public class CredentialStoreServiceImpl implements CredentialStoreService {
    /**
     * Holds the wrapper class for Credential Store Framework API
     */
    private CredentialStoreFrameworkWrapper csfWrapper;

    /**
     * Creates an instance of CredentialStoreService
     * @throws ConnectivityServiceException - if wrapper class for CSF cannot be created
     */
    public CredentialStoreServiceImpl() throws ConnectivityServiceException {
        // The CSF wrapper object may be stored as part of the service context.
        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
        // When a context exists, its stored wrapper is reused. If the context is null or the
        // lookup yields null, csfWrapper stays null and the block below builds a fresh wrapper.
        if (serviceContext != null) {
            csfWrapper = (CredentialStoreFrameworkWrapper) serviceContext.getContextObject("csfWrapper");
        }

        // If the CSF wrapper object does not exist during the current context create it.
        if (csfWrapper == null) {
            try {
                // Any creation failure, checked or unchecked, is wrapped, so the constructor
                // throws only ConnectivityServiceException. The new wrapper is not put back into
                // the context.
                csfWrapper = new CredentialStoreFrameworkWrapperImpl();
            }
            catch (Exception e) {
                throw new ConnectivityServiceException ("Error creating access to Credential Store Framework", e);
            }
        }
    }

    /**
     * Creates a Credential Store Framework map for the specified endpoint within the gateway
     */
    public void createNewCredentialStore(String storeName) throws ConnectivityServiceException {
        try {
            csfWrapper.createCSFMap(storeName);
        }
        catch (Exception e){
            throw new ConnectivityServiceException("Error creating map " + storeName + " in the credential store framework", e);
        }
    }
    
    /**
     * Gets the credentials stored in the Credential Store Framework for the specified endpoint with the Gateway
     */
    public Properties getCredentials(String storeName, String key, SecurityPolicy policy) throws ConnectivityServiceException {
        try {
            boolean usernamePassword = false;
            // This switch is inside the try, so a null policy's NullPointerException is caught
            // below and wrapped. For example, BASIC_AUTH falls through to the
            // USERNAME_PASSWORD_TOKEN case and sets the flag to true.
            switch (policy) {
                case BASIC_AUTH         : 
                case USERNAME_PASSWORD_TOKEN   : usernamePassword = true;
                                                 break;
                case OAUTH_CLIENT_CREDENTIALS: 
                case OAUTH_RESOURCE_OWNER_PASSWORD_CREDENTIALS: 
                              usernamePassword = false;
                              break;
                default : usernamePassword = false;
                        break;
            }
            // The third argument is always false here. The returned map is copied into a new
            // Properties; if the wrapper returned null, putAll throws, and that error is wrapped
            // too.
            Map<String,String> credentials = csfWrapper.getCSFCredentials(storeName, key, false, usernamePassword);
            Properties props = new Properties();
            props.putAll(credentials);
            return props;            
        }
        catch (Exception e){
            throw new ConnectivityServiceException("Error accessing map " + storeName + " with key " + key + " in the credntial store framework", e);
        }    
    }

    public void setCredentials(String storeName, String key, Properties credentials, SecurityPolicy policy) throws ConnectivityServiceException {
        boolean usernamePassword = true;
        // This switch sits outside the try, so a null policy's NullPointerException reaches the
        // caller unwrapped, unlike in getCredentials.
        switch (policy) {
            case BASIC_AUTH         : 
            case USERNAME_PASSWORD_TOKEN   : usernamePassword = true;
                                             break;
            case OAUTH_CLIENT_CREDENTIALS: 
            case OAUTH_RESOURCE_OWNER_PASSWORD_CREDENTIALS: 
                          usernamePassword = false;
                          break;
            default : usernamePassword = false;
                    break;
        }

        try {
            // Properties is a Hashtable of objects, so the raw HashMap copy gives the wrapper a
            // separate map rather than the caller's Properties object.
            csfWrapper.storeCSFCredentials(storeName, key, new HashMap(credentials), usernamePassword);
        } catch (Exception ex) {
            ex.printStackTrace();
            // The cause's message is added to the text and the cause is also chained.
            throw new ConnectivityServiceException("Error while setting credentials to map " + storeName + " and key " + key + " in Credential Store Framework.\n "+ex.getMessage(), ex);
        }
    }

    public void deleteCredentials(String storeName, String key) throws ConnectivityServiceException {
        try {
            csfWrapper.removeKey(storeName, key);
            return;
        }
        catch (Exception e){
            // Only the map and key appear in this exception; the underlying exception is not
            // attached as its cause.
            throw new ConnectivityServiceException ("Error deleting CSF key " + key + " in map " + storeName);
        }
    }
    
    public void storeGenericCredential(String storeName, String key, byte[] credentialBytes) throws ConnectivityServiceException {
        try {
            // Generic credentials are opaque bytes stored without any policy flag.
            csfWrapper.storeGenericCredential(storeName, key, credentialBytes);
            return;
        }
        catch (Exception e){
            throw new ConnectivityServiceException ("Error deleting CSF key " + key + " in map " + storeName);
        }
    }

    public byte[] getGenericCredential(String storeName, String key) throws ConnectivityServiceException {
        byte[] credentials = null;
        try {
            // The wrapper's array is returned directly, with no copy made here.
            credentials = csfWrapper.getGenericCredential(storeName, key);
            return credentials;
        }
        catch (Exception e){
            throw new ConnectivityServiceException ("Error deleting CSF key " + key + " in map " + storeName);
        }
    }
}
