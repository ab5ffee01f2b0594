/*
 * Keeps one in-memory store of downloaded application metadata, keyed by an instance's code, and
 * starts background downloads to fill it. downloadMetadata and refreshMetadata first check that
 * the instance's adapter handles caching and that its connection properties are complete. They
 * then build a worker and start it through a download manager. The worker receives the shared
 * cache, state map and status map, and getMetadataDownloadState, getCachedDataModel and the status
 * getters read those maps back. A signature, which is a hash of selected connection property
 * values, decides whether an existing entry still counts as valid. All of this state is held in
 * static fields, so every instance of the class shares it.
 */
package oracle.cloud.connectivity.services;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.cloud.connectivity.ApplicationInstance;
import oracle.cloud.connectivity.ApplicationType;
import oracle.cloud.connectivity.ConnectivityServiceContext;
import oracle.cloud.connectivity.ConnectivityServiceContextHolder;
import oracle.cloud.connectivity.NVPair;
import oracle.cloud.connectivity.SecurityPolicyPropertyDefinitionsFactory;
import oracle.cloud.connectivity.persistence.PersistenceException;
import oracle.cloud.connectivity.services.util.NLSUtil;
import oracle.tip.tools.ide.adapters.cloud.api.connection.CloudConnection;
import oracle.tip.tools.ide.adapters.cloud.api.connection.PropertyDefinition;
import oracle.tip.tools.ide.adapters.cloud.api.connection.PropertyGroup;
import oracle.tip.tools.ide.adapters.cloud.api.model.CachedModel;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudApplicationModel;
import oracle.tip.tools.ide.adapters.cloud.api.model.MetadataDownloadHandler;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContextFactory;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;
import oracle.tip.tools.ide.adapters.cloud.api.service.AbstractAdapterPluginService;

public class CloudMetadataCacheServiceImpl extends AbstractAdapterPluginService implements CloudMetadataCacheService {

    /**
     * The in memory cache for keeping CloudApplicationModels. This cache is
     * global to all CC applications running in the JVM
     */
    private static volatile CloudMetadataCache metadataCache = new CloudMetadataCache();

    /**
     * Maintains the state of a download for a given cache key
     */
    private static Map<String, CloudMetadataCacheService.DOWNLOAD_STATE> downloadStateMap =
        new ConcurrentHashMap<String, CloudMetadataCacheService.DOWNLOAD_STATE>();

    /** Wait up to 5 minutes for threads to complete download
     */
    private static final int DEFAULT_WAIT_TIMEOUT = 300000;

    /**
     * Every worker created in downloadMetadata is added to this set, and the same set is also
     * passed into that worker's constructor.
     */
    private static Set<MetadataDownloadWorker> workerQueue =
        new HashSet<MetadataDownloadWorker>();

    /**
     * Maps an instance code to the manager of its latest download, and a new request for the same
     * key replaces the entry. getCachedDataModel casts the manager to Thread to join it, so that
     * cast requires each stored manager to be a Thread.
     */
    private static ConcurrentHashMap<String, MetadataDownloadManager> connectionToDownloadThreadMapping =
        new ConcurrentHashMap<String, MetadataDownloadManager>();

    /**
     * Given to each worker through setStatusMap and read back by getMetadataDownloadStatus and
     * getMetadataDownloadStatusLocaleString under the instance code.
     */
    private static Map<String, MetadataDownloadStatus> downloadStatusMap =
        new ConcurrentHashMap<String, MetadataDownloadStatus>();

    /**
     * Names of proxy, on-premise and security policy settings that
     * filterAdapterConnectionProperties drops. Because of this, they neither count toward
     * readiness nor block it with a null value.
     */
    private static final Set<String> sdkConnectionProperties = new HashSet<String>();

    static {
        sdkConnectionProperties.add("useProxy");
        sdkConnectionProperties.add("httpsProxyHost");
        sdkConnectionProperties.add("httpsProxyPort");
        sdkConnectionProperties.add("proxyHost");
        sdkConnectionProperties.add("proxyPort");
        sdkConnectionProperties.add("onPremise");
        sdkConnectionProperties.add("securityPolicy");

    }

    /**
     * The public no-arg constructor is needed because ConnectivityServiceFactory creates this
     * class reflectively through Class.newInstance.
     */
    public CloudMetadataCacheServiceImpl() {
       super();
    }


    /**
     * Requests base metadata download for the given application instance.
     * Download will not succeed if validation of required application properties fails
     * @param instance
     * @throws ConnectivityServiceException
     */
    public void downloadMetadata(ApplicationInstance instance) throws ConnectivityServiceException {
        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
        if (serviceContext!= null) {
            // The flag is read as a String, and only a value that Boolean.parseBoolean accepts as
            // true (case-insensitive "true") skips the download. When no context is bound, the
            // flag is not checked at all.
            String disableCache = (String) serviceContext.getContextObject("disableMetadataCache");
            if (disableCache!=null && Boolean.parseBoolean(disableCache)) {
                return;
            }
        }
        List<NVPair> props = instance.getConnectionProperty();
        /* ignore call if property list is null or empty */
        if (props==null || (props!=null && props.size() <= 0)) {
            // An instance without connection properties is ignored silently rather than rejected
            // with an exception.
            return;
        } else {
            try {
                // forceDownload false lets a matching cache signature mark existing data as still
                // valid. PersistenceException is wrapped so that callers only ever see
                // ConnectivityServiceException.
                downloadMetadata(instance, serviceContext, null, false);
            } catch (PersistenceException e) {
                throw new ConnectivityServiceException(e.getMessage(), e);
            }
        }
    }

    /**
     * Uses the bound context's logger when there is one, otherwise the named java.util.logging
     * logger.
     */
    private Logger getLogger() {
        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
        Logger logger = null;
        if (serviceContext!=null) {
            logger = serviceContext.getLogger();
        } else {
            logger =  Logger.getLogger("oracle.soa.adapter.cloud");
        }
        return logger;
    }

    /**
     * Returns null when no context is bound, and isReadyForDownload then reports the instance as
     * not ready.
     */
    private ApplicationType getApplicationType(String typeRef) throws ConnectivityServiceException, PersistenceException {

        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
        if (serviceContext==null) {
            return null;
        }
        ConnectivityServiceFactory factory = new ConnectivityServiceFactory(serviceContext);
        ApplicationTypesService applicationTypesService  = factory.getApplicationTypesService();
        return  applicationTypesService.findApplicationTypeByName(typeRef);
    }
   
    /**
     * Shared core of downloadMetadata and refreshMetadata. It returns without starting anything
     * when a download for the same instance code is IN_PROGRESS, when the adapter does not handle
     * caching, when the connection is not ready, or when the plugin supplies no download handler.
     * Otherwise it works out whether the cached data is still valid, builds a worker and starts
     * it.
     */
    private void downloadMetadata(ApplicationInstance instance, ConnectivityServiceContext serviceContext, MetadataDownloadStateObserver observer, boolean forceDownload) throws ConnectivityServiceException, PersistenceException {
        Logger logger = getLogger();
        DOWNLOAD_STATE downloadState = getMetadataDownloadState(instance);
        // Only IN_PROGRESS blocks a request. COMPLETE, DOWNLOAD_ERROR or a missing state all let a
        // new worker be created, even when force is off.
        if (downloadState!=null && downloadState==DOWNLOAD_STATE.IN_PROGRESS) {
            return;
        }
        /* determine if caching is supported */
        DiscoveryService discoveryService = getDiscoveryService(instance, serviceContext);
        if (discoveryService.handlesMetadataCaching()) {         
              // The instance code is the one key shared by the cache, both state maps and the
              // thread mapping.
              String cacheKey = instance.getInstanceCode();
              CachedModel cachedModel = metadataCache.getCachedModel(cacheKey);
              CloudConnection connection = discoveryService.getConnection();
              if (isReadyForDownload(connection, instance)) {
                  AdapterPluginContext pluginContext;
                  try {
                      pluginContext = AdapterPluginContextFactory.newInstance()
                          .createAdapterPluginContext(instance.getApplicationTypeRef(), instance.getInstanceCode(), null);
                  } catch (CloudApplicationAdapterException e) {
                      throw new ConnectivityServiceException(e.getMessage(), e);
                  }
                  pluginContext.setContextObject("adapterConnection", connection);
                  String pluginType = instance.getApplicationTypeRef();
                  MetadataDownloadHandler cacheHandler = discoveryService.getCacheDownloadHandler().getMetadataDownloadHandler(pluginContext);
                  if (cacheHandler==null) {
                      logger.severe("Missing download handler for plugin " + pluginType);
                      return;
                  }
                  // The defaults describe a forced download: data treated as invalid,
                  // last-modified -1 and no signature. Without force, an existing entry supplies
                  // its last-modified time and cachedModelIsInvalid decides its validity. A
                  // signature is computed only when the handler names signature keys.
                  boolean cacheDataInvalid = true;
                  long lastModified = -1;
                  String cacheSignature = null;
                  if (!forceDownload) {
                      if (cachedModel!=null) {
                          lastModified = cachedModel.getLastModified();
                          // This call can also write the new signature into the cached entry as a
                          // side effect.
                          cacheDataInvalid = cachedModelIsInvalid(cachedModel, cacheHandler.signatureKeys(), connection.getConnectionProperties());
                      }
                      if (cacheHandler.signatureKeys()!=null) {
                          cacheSignature = generateCacheSignature(cacheHandler.signatureKeys(), connection.getConnectionProperties());
                      }
                  }
                  // The worker receives the shared cache and state map along with the computed
                  // signature, timestamp and validity flag.
                  MetadataDownloadWorker downloadWorker = new MetadataDownloadWorker(instance.getInstanceCode(), cacheHandler, workerQueue, metadataCache, downloadStateMap, cacheSignature, lastModified, cacheDataInvalid);
                  downloadWorker.setObserver(observer);
                  downloadWorker.setStatusMap(downloadStatusMap);
                  // The worker is registered, and its manager is recorded under the cache key,
                  // before download() starts. This lets a waiting getCachedDataModel call find the
                  // manager and join it.
                  workerQueue.add(downloadWorker);
                  MetadataDownloadManager downloadManager = MetadataDownloadManagerFactory.createMetadataDownloadManager(instance.getInstanceCode(),  downloadWorker);
                  connectionToDownloadThreadMapping.put(cacheKey, downloadManager);  
                  downloadManager.download();
              } 
        }
    }

    /**
     * Decides whether a cached entry must be downloaded again by comparing its stored signature
     * with one hashed from the current properties. A null key set or a null entry counts as
     * invalid. A stored null signature is replaced and reported invalid, and so is a different
     * signature; only an equal one returns false. Example: stored hash of "hostA" against new hash
     * of "hostB" returns true, and the entry now holds the "hostB" hash.
     */
    private boolean cachedModelIsInvalid(CachedModel cachedModel, Set<String> signatureKeys, Properties properties) throws ConnectivityServiceException {
        if (signatureKeys==null || cachedModel==null) {
            return true;
        }
        boolean isInvalid = true;
        String originalSig = cachedModel.getSignature();
        String newSig = generateCacheSignature(signatureKeys, properties);
        if (originalSig==null) {
            cachedModel.setSignature(newSig);
        } else if (originalSig.equals(newSig)) {
            isInvalid = false;
        } else {
            cachedModel.setSignature(newSig);
        }
        return isInvalid;
    }

    /**
     * Appends the value of each signature key in the set's iteration order, skipping keys with no
     * value, then hashes the text with ServiceUtils.hashKey. Example: keys host and port with host
     * "h1" and no port hash the string "h1".
     */
    private String generateCacheSignature(Set<String> signatureKeys, Properties properties) throws ConnectivityServiceException {
        StringBuilder sb = new StringBuilder();
        for (String sigToken : signatureKeys) {
            String prop = properties.getProperty(sigToken);
            if (prop!=null) {
                sb.append(prop);
            }
        }
        return ServiceUtils.hashKey(sb.toString());
    }

    /**
     * The connection is ready when the application type is found, a security policy is set, no
     * remaining property has a null value, and every required name appears among the remaining
     * properties. Required names are the type's required non-credential properties plus those of
     * the policy's properties that are either required or in the credentials group.
     */
    private boolean isReadyForDownload(CloudConnection connection, ApplicationInstance instance) throws ConnectivityServiceException, PersistenceException {
        Properties props = connection.getConnectionProperties();
        ApplicationType applicationType = getApplicationType(instance.getApplicationTypeRef());
        if (applicationType==null) {
            return false;
        }
        if (instance.getSecurityPolicy()==null) {
            return false;
        }      
        /* get connection info property */
        List<PropertyDefinition> connectionInfo = applicationType.getConnectionInfo();
        /* get required properties associated with apptype */
        Set<String> requiredProperties = new HashSet<String>();
        for (PropertyDefinition prop : connectionInfo) {
            if (prop.isRequired() && prop.getPropertyGroup()!=PropertyGroup.CREDENTIALS) {
                /* only looking for non credential properties */
                requiredProperties.add(prop.getPropertyName());                
            }
        }
        /* now get security policy defined propeties */
        connectionInfo = SecurityPolicyPropertyDefinitionsFactory.getPropertyDefinitions(instance.getSecurityPolicy());
        if (connectionInfo!=null) { 
            for (PropertyDefinition prop : connectionInfo) {
                if (prop.isRequired() || prop.getPropertyGroup()==PropertyGroup.CREDENTIALS) {
                    /* credential properties of the policy count as required even when not marked so */
                    requiredProperties.add(prop.getPropertyName());                
                }
            }
        }
        
        int requiredPropertiesFound= 0;
        // SDK settings are removed first, so they can neither supply a required name nor fail the
        // null check.
        props = filterAdapterConnectionProperties(props);
        boolean isReady = true;
        if (props!=null && props.size() > 0) {
            for (Object key : props.keySet()) {
                Object val = props.getProperty((String)key);
                // Properties.getProperty returns null when a stored value is not a String, so such
                // an entry also makes the connection not ready.
                if (val==null) {
                    isReady = false;
                    break;
                } else if (requiredProperties.contains((String)key)) {
                    requiredPropertiesFound++;
                }
            }
        } else {
            // An empty property set after filtering means not ready, even when nothing is
            // required.
            isReady = false;
        }
        // Example: required names {url, region} with filtered properties {url, region, timeout}
        // count 2 of 2 and return true. Without region, the count is 1 and the result is false.
        return (isReady && (requiredPropertiesFound==requiredProperties.size()));
    }

    /**
     * Returns null for null or empty input. Otherwise it returns a new Properties without the SDK
     * names, leaving the input untouched.
     */
    private Properties filterAdapterConnectionProperties(Properties props) {
        if ((props == null) || (props.size() == 0)) {
            return null;
        }
        Properties newProperties = new Properties();
        for (Object key : props.keySet()) {
            String propName = (String)key;
            if (!sdkConnectionProperties.contains(propName)) {
                newProperties.setProperty(propName, props.getProperty(propName));
            }
        }
        return newProperties;
    }
    private Properties getConnectionProperties(ApplicationInstance instance) {
        Properties props = new Properties();
        List<NVPair> pairs = instance.getConnectionProperty();
        for (NVPair pair : pairs) {
            props.setProperty(pair.getName(), pair.getValue());
        }
        return props;
    }

    /**
     * A new factory is built on each call. Its getDiscoveryService binds serviceContext to
     * ConnectivityServiceContextHolder, even when serviceContext is null.
     */
    private DiscoveryService getDiscoveryService(ApplicationInstance instance, ConnectivityServiceContext serviceContext) throws ConnectivityServiceException {
        ConnectivityServiceFactory serviceFactory = new ConnectivityServiceFactory(serviceContext);
        return serviceFactory.getDiscoveryService(instance);
    }

    /**
     * Returns the download state for the given ApplicationInstance.
     * Returns NULL when no download has been requested
     * @param instance
     * @return DOWNLOAD_STATE
     */
    public DOWNLOAD_STATE getMetadataDownloadState(ApplicationInstance instance) throws ConnectivityServiceException {
        // The result is also null after removeMetadata or clearCache has dropped the key.
        return downloadStateMap.get(instance.getInstanceCode());
    }


    @Deprecated
    public CloudApplicationModel getCachedModel(String key, boolean wait) {
        // Waits up to DEFAULT_WAIT_TIMEOUT, which is 300000 ms (five minutes).
        return getCachedModel(key, wait, DEFAULT_WAIT_TIMEOUT);
    }

    /**
     * Provides access to cached data for cloud metadata. Returns null
     * if not present. Returned data reflects current cache state and presence of metadata
     * @param key
     * @param wait - whether to wait for a completed download request before returning data
     * @param waitTimeout
     * @return CloudApplicationModel
     */
    @Deprecated
    public CloudApplicationModel getCachedModel(String key, boolean wait, int waitTimeout) {
        // Unwraps the stored model, or returns null when nothing is cached.
        CachedModel model = getCachedDataModel(key, wait, waitTimeout);
        return (model!=null) ? model.getModel() : null;
    }
    
    /**
     * Stores a new entry whose signature is hashed from props with the given keys, then marks the
     * key COMPLETE. If hashing throws, the cache is left as it was and the key is marked
     * DOWNLOAD_ERROR.
     */
    public void updateCachedModel(String key, Set<String> signatureKeys, Properties props, CloudApplicationModel model) {
        Logger logger = getLogger();
        try {
            if (logger.isLoggable(Level.INFO)) {
                logger.info("Updating cached model for key " +key);
            }
            String cacheSig = generateCacheSignature(signatureKeys, props);
            CachedModel cachedModel = new CachedModel(model, cacheSig);
            metadataCache.putCachedModel(key, cachedModel);
            if (logger.isLoggable(Level.INFO)) {
                logger.info("DONE updating cached model for key " +key);
            }
            downloadStateMap.put(key, DOWNLOAD_STATE.COMPLETE);
        } catch (ConnectivityServiceException e) {
            if (logger.isLoggable(Level.WARNING)) {
                logger.log(Level.WARNING, "Error thrown while updating model for key " +key, e);
            }
            downloadStateMap.put(key, DOWNLOAD_STATE.DOWNLOAD_ERROR);
        }
    }

    public CachedModel getCachedDataModel(String key, boolean wait) {
        return getCachedDataModel(key, wait, DEFAULT_WAIT_TIMEOUT);
    }
    

    /**
     * Provides access to cached data for cloud metadata. Returns null
     * if not present. Returned data reflects current cache state and presence of metadata
     * @param key
     * @param wait - whether to wait for a completed download request before returning data
     * @param waitTimeout
     * @return CachedModel
     */
    public CachedModel getCachedDataModel(String key, boolean wait, int waitTimeout) {
        // Without wait, returns whatever the cache holds at that moment. With wait, it returns
        // null at once if no state is recorded for the key. If the download is IN_PROGRESS and its
        // thread is alive, it joins that thread for up to waitTimeout ms and then reads the cache.
        // A timeout or interrupt is only logged, so the result may be null.
        Logger logger = getLogger();
        if (!wait) {
            logger.info("Getting cached model for key " +key +". NO WAIT.");
            CachedModel model = metadataCache.getCachedModel(key);
            if (model!=null) {
                logger.info("Model found for key " +key);
                return model;
            } else {
                logger.info("No model found in cache");
                return null;
            }            
        }
        // A missing state means no download was requested, or removeMetadata or clearCache removed
        // it.
        if (downloadStateMap.get(key)==null) {
            return null;
        }   
        DOWNLOAD_STATE state = downloadStateMap.get(key); 
        logger.info("Waiting on download state COMPLETE for metadata cache " + key + ". Current DOWNLOAD_STATE = "+ "" + state);
        if (state.equals(DOWNLOAD_STATE.IN_PROGRESS)) {
            // The cast to Thread relies on the manager stored under this key being a Thread.
            Thread downloader = (Thread) connectionToDownloadThreadMapping.get(key);
            if (downloader!=null && downloader.isAlive()) {
                try {
                    downloader.join(waitTimeout);
                } catch (InterruptedException e) {
                    logger.warning("Download of metadata interrupted. \n" + e);
                }
                // The mapping is removed after the join whether or not the thread finished. A
                // later wait on the same key therefore skips joining and reads the cache directly.
                connectionToDownloadThreadMapping.remove(key);   
            }
        }

        CachedModel model = metadataCache.getCachedModel(key);
        if (model==null) {
            logger.info("No cached data was found. Cached data will not be used");
        }
        return (model!=null) ? model : null;
    }



    public String getId() {
        return "MetadataCacheService";
    }

    /**
     * Returns what the cache reports for the removal and drops the download state in every case.
     * The thread mapping and the status map keep their entries.
     */
    public boolean removeMetadata(String instance) throws ConnectivityServiceException {
        boolean removed = metadataCache.removeCachedModel(instance);
        downloadStateMap.remove(instance);
        return removed;
    }

    /**
     * Unlike downloadMetadata, this does not check disableMetadataCache. It forces a download, so
     * an existing signature never marks the data as valid, and it passes the observer on to the
     * worker.
     */
    public void refreshMetadata(ApplicationInstance instance, MetadataDownloadStateObserver observer) throws ConnectivityServiceException {
        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
        List<NVPair> props = instance.getConnectionProperty();
        if (props==null || (props!=null && props.size() <= 0)) {
            return;
        } else {
            try {
                downloadMetadata(instance, serviceContext, observer, true);
            } catch (PersistenceException e) {
                throw new ConnectivityServiceException(e.getMessage(), e);
            }
         }
     
    }

    /**
     * Returns false when no context is bound, without consulting the discovery service.
     */
    public boolean hasMetadataCachingSupport(ApplicationInstance instance) throws ConnectivityServiceException {
        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
        boolean hasCachingSupport = false;
        if (serviceContext!=null) {
            DiscoveryService discoveryService = getDiscoveryService(instance, serviceContext);
            hasCachingSupport = discoveryService.handlesMetadataCaching();
        }
        return hasCachingSupport;
    }

    @Deprecated
    public MetadataDownloadStatus getMetadataDownloadStatus(ApplicationInstance instance) throws ConnectivityServiceException {
        return downloadStatusMap.get(instance.getInstanceCode());
    }
    
    public String getMetadataDownloadStatusLocaleString(ApplicationInstance instance) throws ConnectivityServiceException {
        // NLSUtil receives null when no status has been recorded for the instance code.
        return NLSUtil.getMetadataDownloadStatusLocaleString(downloadStatusMap.get(instance.getInstanceCode()));
    }

    /**
     * Clears only the cache and the download states; the workers, thread mapping and status map
     * are left unchanged.
     */
    public void clearCache() throws ConnectivityServiceException {
       metadataCache.clearCache();
       downloadStateMap.clear();
    }
 }
