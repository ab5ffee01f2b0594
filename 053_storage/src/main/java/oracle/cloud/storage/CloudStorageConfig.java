package oracle.cloud.storage;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyPair;

/**
 * The CloudStorageConfig class instance contains the configuration information <br>
 * to connect to the Cloud Storage end point, using for the given factory operations.
 *
 * See CloudStorageFactory.getStorage(CloudStorageConfig) and
 * CloudStorageFactory.getEncryptedStorage(CloudStorageConfig) for creating the
 * instances of CloudStorage and EncryptedCloudStorage respectively.
 */
public final class CloudStorageConfig implements Cloneable {

    private String serviceName;
    private URL    serviceUrl;
    private String user;
    /**
     * The array is kept by reference, not copied, so later changes by the caller show through here
     * and in every clone.
     */
    private char[] creds;
    private KeyPair keyPair;
    private String provider;
    /**
     * 0 until set; no range is checked here, so a negative or zero value is stored as given.
     */
    private int    chunkSize;
    /**
     * -1 marks "not set"; every other field starts at its Java default (null or 0).
     */
    private int    connectTimeout = -1;
    private String  logFilter;
    private String authProvider;
    private String servicePrefix;


    /**
     * The subdomain/PaaS task that's using the Cloud Storage instance
     * @return String - A task name as string
    */
    public String getServiceName() {
        return this.serviceName;
    }
    /**
     * The subdomain/PaaS task that's using the Cloud Storage instance
     * @param  serviceName A task name as string
     * @return CloudStorageConfig - The updated config object
    */
    public CloudStorageConfig setServiceName(final String serviceName) {
        this.serviceName = serviceName;
        return this;
    }

    /**
     * The URL of Cloud Storage
     * @return URL - URL of Cloud Storage
    */
    public URL getServiceUrl() {
        return this.serviceUrl;
    }

    /**
     * The URL of Cloud Storage
     * @param serviceUrl URL of Cloud Storage in String format
     * @return CloudStorageConfig - The updated config object
     * @throws java.net.MalformedURLException
     */
    public CloudStorageConfig setServiceUrl(final String serviceUrl) throws MalformedURLException {

        // Throws MalformedURLException for a malformed string, leaving the previous URL in place;
        // a null string also throws, MalformedURLException included.
        this.serviceUrl = new URL(serviceUrl);

        return this;
    }

    /**
     * @param serviceUrl URL of Cloud Storage in URL format
     * @return CloudStorageConfig - The updated config object
     */
    public CloudStorageConfig setServiceUrl(final URL serviceUrl) {

        // Unlike the String overload, null is accepted and clears the URL.
        this.serviceUrl = serviceUrl;

        return this;
    }


    /**
     *
     * @return String - Get the user name
     */
    public String getUsername() {
        return this.user;
    }

    /**
     *
     * @param user sets user name
     * @return CloudStorageConfig - The updated config object
     */
    public CloudStorageConfig setUsername(final String user) {

        this.user = user;

        return this;
    }


    /**
     * @param pass Sets password
     * @return CloudStorageConfig - The updated config object
     */
    public CloudStorageConfig setPassword(final char[] pass) {

        // Stores the caller's array itself; clearing it afterwards clears the password held here
        // and in any clone.
        this.creds = pass;

        return this;
    }

    /**
     * @return password
     */
    public char[] getPassword() {

        // Returns the stored array, not a copy, so writing to it changes this config.
        return this.creds;
    }

    /**
     * @return preferred chunk size
     */
    public int getChunkSize() {
    	return this.chunkSize;
    }

    /**
     * Preferred chunk size for chunking. Used in conjunction with chunked storage APIs.
     * @param chunkSize preferred chunk size (in bytes)
     * @return CloudStorageConfig - The updated config object
     */
    public CloudStorageConfig setChunkSize(final int chunkSize) {
    	this.chunkSize = chunkSize;
    	
    	return this;
    }
    
    /**
     * Sets the HTTP connect timeout.
     *
     * @param timeout the connect timeout
     * @return CloudStorageConfig - The updated config object
     */
    public CloudStorageConfig setConnectTimeout(final int timeout) {
        // Stored as given with no check; -1 is the initial value.
        this.connectTimeout = timeout;
        return this;
    }

    /**
     * @return timeout for HTTP connection
     */
    public int getConnectTimeout() {
        return this.connectTimeout;
    }

    /**
     * Sets the log filter.
     *
     * @param filter the log filter
     * @return CloudStorageConfig - The updated config object
     */
    public CloudStorageConfig setLogFilter(final String filter) {
        this.logFilter = filter;
        return this;
    }

    /**
     * @return the log filter
     */
    public String getLogFilter() {
        return this.logFilter;
    }

    /**
     * The authentication provider to use
     * @param  name The authentication provider as String
     * @return CloudStorageConfig - The updated config object
     */
    public CloudStorageConfig setAuthProvider(final String name) {
        this.authProvider = name;
        return this;
    }

    /**
     * @return the authentication provider
     */
    public String getAuthProvider() {
        return this.authProvider;
    }
    
    /**
     * Discretionary prefix applied by application to service
     * @param prefix The service prefix
     * @return CloudStorageConfig - The updated config object
     */
    public CloudStorageConfig setServicePrefix(final String prefix) {
        this.servicePrefix = prefix;

        return this;
    }

    /**
     * @return Get the service prefix
     */
    public String getServicePrefix() {
        return this.servicePrefix;
    }

    /**
     * The RSA KeyPair used to encrypt and decrypt the AES keys used for client-side encryption.
     * @return the KeyPair
     */
    public KeyPair getKeyPair() {
        return this.keyPair;
    }

    /**
     * The RSA KeyPair used to encrypt and decrypt the AES keys used for client-side encryption.
     * @param keys the RSA key pair
     * @return CloudStorageConfig - The updated config object
     */
    public CloudStorageConfig setKeyPair(final KeyPair keys) {
        // Shared by reference with clones, so setting a new pair here does not affect a clone, but
        // both hold the same key objects.
        this.keyPair = keys;
        return this;
    }
    
    /**
     * The underlying storage provider implementation.
     * @return provider
     */
    public String getProvider() { 
    	return this.provider;
    }
    
    /**
     * The underlying storage provider implementation.
     * @param name the provider name
     * @return CloudStorageConfig - The updated config object
     */
    public CloudStorageConfig setProvider(String name) {
    	this.provider = name;
    	return this;
    }

    @Override
    public CloudStorageConfig clone() {
        // Builds a fresh instance rather than calling super.clone(), so no
        // CloneNotSupportedException can arise.
        final CloudStorageConfig config = new CloudStorageConfig();

        config.authProvider = this.authProvider;
        config.chunkSize = this.chunkSize;
        config.connectTimeout = this.connectTimeout;
        // Shallow copy: the password array, key pair and URL are shared with the original, while
        // later setter calls on either object stay independent.
        config.creds = this.creds;
        config.keyPair = this.keyPair;
        config.logFilter = this.logFilter;
        config.provider = this.provider;
        config.serviceName = this.serviceName;
        config.serviceUrl = this.serviceUrl;
        config.servicePrefix = this.servicePrefix;
        config.user = this.user;

        return config;
    }


}
