/*
 * Builds cloud storage clients whose settings come from a service association held by a helper
 * loaded at construction. For an associated service name, a cached or newly built config from the
 * helper's properties, credentials and key pair is cloned, and the caller's explicitly set options
 * are laid over it. Otherwise the caller's config gets the parent's full validation and is used as
 * is. Plain and encrypted storage objects are cached separately, keyed by the caller's config, so
 * repeat requests return the same instance.
 */
package oracle.cloud.storage.javaservice;

import java.io.IOException;
import java.security.KeyPair;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.cloud.storage.CloudStorage;
import oracle.cloud.storage.CloudStorageConfig;
import oracle.cloud.storage.EncryptedCloudStorage;
import oracle.cloud.storage.internal.CloudStorageServiceProviderImpl;

/**
 * Simple provider that works in the JavaServices environment.
 */
public class JavaServiceCloudStorageProvider extends CloudStorageServiceProviderImpl {

	private final StorageHelper helper;

	/**
	 * The helper class is loaded by name through reflection; any failure to find or instantiate it
	 * is printed and rethrown as an IOException, so no provider exists without a helper.
	 */
	public JavaServiceCloudStorageProvider() throws IOException {
		super();
		try {
			Class<?> clz = Class.forName("oracle.cloud.storage.javaservice.StorageHelperImpl");
			helper = (StorageHelper) clz.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			throw new IOException(e);
		}
	}

	@Override
	public String getName() {
		return "javaservice";
	}

	private CloudStorageConfig getConfig(String serviceName) {
		CloudStorageConfig csc = configCache.get(serviceName);
		// The association is checked before the cache is trusted, so a service that lost its
		// association has its cached config dropped and yields null.
		if (!helper.isServiceAssociated(serviceName)) {
			if (csc != null)
				configCache.remove(serviceName);
			return null;
		}

		if (csc != null)
			return csc;

		csc = createConfig(serviceName);
		if (csc == null)
			return null;

		configCache.put(serviceName, csc);
		return csc;
	}

	private synchronized CloudStorageConfig createConfig(String serviceName) {
		try {
			Properties props = helper.getStorageProperties(serviceName);
			if (props == null) {
				return null;
			}

			// Index 0 is read as the username String and index 1 as the password char array.
			Object creds[] = helper.getCredentials(serviceName);
			KeyPair kp = null;
			// A SecurityException from the key pair lookup is only printed, and the config is then
			// built without a key pair.
			try {
				kp = helper.getKeyPair(serviceName);
			} catch (SecurityException se) {
				se.printStackTrace();
			}
			CloudStorageConfig config = new CloudStorageConfig();
			config.setUsername((String) creds[0]).setPassword(
					(char[]) creds[1]);
			if (kp != null)
				config.setKeyPair(kp);

			// Property keys other than these six are ignored; a non-numeric chunk size throws
			// NumberFormatException, which the IOException handler below does not catch.
			for (String k : props.stringPropertyNames()) {
				String val = props.getProperty(k);
				if (k.equals("cloud.storage.name")) {
					config.setServiceName(val);
				} else if (k.equals("cloud.storage.url")) {
					config.setServiceUrl(val);
				} else if (k.equals("cloud.storage.chunk-size")) {
					config.setChunkSize(Integer.parseInt(val));
				} else if (k.equals("cloud.storage.auth-provider")) {
					config.setAuthProvider(val);
				} else if (k.equals("cloud.storage.service-prefix")) {
					config.setServicePrefix(val);
				} else if (k.equals("cloud.storage.log-filter")) {
					config.setLogFilter(val);
				}
			}
			return config;
		} catch (IOException ioe) {
			return null;
		}
	}

	/**
	 * Only the service name is required here because an associated service supplies the rest;
	 * unassociated configs get the full parent validation in processConfig.
	 */
	@Override
	public void validateConfig(CloudStorageConfig config) {
		if (config.getServiceName() == null) {
			throw new IllegalArgumentException("service name is not set");
		}
	}

	private CloudStorageConfig processConfig(CloudStorageConfig other) {
		CloudStorageConfig csc = getConfig(other.getServiceName());
		if (csc == null) {
			// not associated, validate it
			super.validateConfig(other);
			return other;
		}

		CloudStorageConfig jsConfig = csc.clone();
		if (other.getAuthProvider() != null)
			jsConfig.setAuthProvider(other.getAuthProvider());
		// A chunk size of -1 means unset, so the associated value is kept.
		if (other.getChunkSize() != -1)
			jsConfig.setChunkSize(other.getChunkSize());
		if (other.getServicePrefix() != null)
			jsConfig.setServicePrefix(other.getServicePrefix());
		if (other.getKeyPair() != null)
			jsConfig.setKeyPair(other.getKeyPair());
		if (other.getLogFilter() != null)
			jsConfig.setLogFilter(other.getLogFilter());

		return jsConfig;
	}

	private final Map<String, CloudStorageConfig> configCache = new HashMap<String, CloudStorageConfig>();
	private final Map<CloudStorageConfig, CloudStorage> storageCache = new HashMap<CloudStorageConfig, CloudStorage>();
	private final Map<CloudStorageConfig, EncryptedCloudStorage> encryptedStorageCache = new HashMap<CloudStorageConfig, EncryptedCloudStorage>();
    
    @Override
    public CloudStorage createCloudStorage(CloudStorageConfig config) {
    	// The cache key is the caller's config, not the merged one; null results are not cached,
    	// so a failed creation is retried on the next call.
    	CloudStorage storage = storageCache.get(config);
        if (storage != null)
        	return storage;
        
        CloudStorageConfig csc = processConfig(config);
        storage = super.createCloudStorage(csc);
        if (storage != null)
        	storageCache.put(config, storage);

        return storage;
    }

    @Override
    public EncryptedCloudStorage createEncryptedCloudStorage(
            CloudStorageConfig config) {
    	EncryptedCloudStorage storage = encryptedStorageCache.get(config);
    	if (storage != null)
    		return storage;
    	
        CloudStorageConfig csc = processConfig(config);
        storage = super.createEncryptedCloudStorage(csc);
        if (storage != null)
        	encryptedStorageCache.put(config, storage);
        
        return storage;
    }

	private static void associationError(String msg)
			throws IOException {
		IOException ioe = new IOException(
				"Storage service association not possible. " + msg);
		ioe.printStackTrace();
		throw ioe;
	}

}
