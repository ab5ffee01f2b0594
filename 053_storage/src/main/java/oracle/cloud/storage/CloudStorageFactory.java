package oracle.cloud.storage;

import java.util.Iterator;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.cloud.storage.spi.CloudStorageServiceProvider;

 /**
  * This factory makes it easy to create {@link oracle.cloud.storage.CloudStorage} and {@link oracle.cloud.storage.EncryptedCloudStorage} instances.
  * By default, these methods will return an implementation provided by the runtime delivery mechanism.
  * Optionally, a specific provider by name can be referenced using {@link oracle.cloud.storage.CloudStorageConfig},
  * if more then one {@link oracle.cloud.storage.spi.CloudStorageServiceProvider}s are present in the CLASSPATH.
 */
public class CloudStorageFactory {

   private static final String DEFAULT_PROVIDER = "cloud";
   private static final String JAVASERVICE_PROVIDER = "javaservice";

   private static final Logger logger = Logger.getLogger("oracle.cloud.storage");

   /**
    * @return an implementation specific unencrypted {@link CloudStorage} instance.
    */
   public static CloudStorage getStorage(final CloudStorageConfig config) {

      // May be null when no matching provider loads, in which case the next line throws
      // NullPointerException.
      final CloudStorageServiceProvider provider = getProvider(config);
      
      provider.validateConfig(config);
      
      return provider.createCloudStorage(config);

   }

   /**
    * @return an implementation specific encrypted {@link EncryptedCloudStorage} instance.
    */
   public static EncryptedCloudStorage getEncryptedStorage(final CloudStorageConfig creds) {

      CloudStorageServiceProvider provider = getProvider(creds);
      
      provider.validateConfig(creds); 
      
      return provider.createEncryptedCloudStorage(creds);

   }

   /**
    * A new ServiceLoader each call, so providers are looked up again on every factory call and
    * none are cached.
    */
   private static Iterator<CloudStorageServiceProvider> loadProviders() {

      final ServiceLoader<CloudStorageServiceProvider> loader = ServiceLoader.load(CloudStorageServiceProvider.class);

      return loader.iterator();
   }

   private static CloudStorageServiceProvider getDefaultProvider() {
      return getProvider(null);
   }

   /**
    * With a provider name, the first provider reporting exactly that name wins; without one,
    * "javaservice" beats "cloud"; otherwise null is returned.
    */
   private static CloudStorageServiceProvider getProvider(CloudStorageConfig config) {
   
      String name = null;
     
      if (config != null) {
    	name = config.getProvider();
      }
      
      Iterator<CloudStorageServiceProvider> iterator = loadProviders();
      
      CloudStorageServiceProvider standard = null;
      
      while (iterator.hasNext()) {

          CloudStorageServiceProvider impl = null;

          try {
             // A provider that fails to load is logged and skipped so that the remaining ones can
             // still be tried.
             impl = iterator.next();
          } catch (final ServiceConfigurationError error) {
             logger.log(Level.WARNING, "Encountered bad CloudStorageProvider", error);
             continue;
          }
         
          // When a name is set, neither default is used as a fallback, so an unknown name gives
          // null.
          if (name != null && impl.getName().equals(name)) {
        	 return impl;
          }
          
          if (name == null) {
             
        	 if (impl.getName().equals(DEFAULT_PROVIDER)) {
                // If several "cloud" providers exist, the last one seen is kept.
                standard = impl;  // keep looking, a "javaservice" provider takes precedence
        	 }
        	 else if (impl.getName().equals(JAVASERVICE_PROVIDER)) {
        		return impl;  
        	 }
          }
      }
     
      return standard;
     
   }

}
