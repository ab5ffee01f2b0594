/*
 * Keeps application instance (connection) records through an ApplicationInstanceDAO and moves
 * their credentials into and out of a credential store. On create or update, CREDENTIALS-group
 * connection properties are written to a store under a key hashed from the instance code, stripped
 * from the instance and replaced by "csfkey" and "csfMap" pairs before the DAO persists it.
 * Lookups by code or id read them back and append them to the connection properties. Around these
 * steps it downloads or removes cloud metadata, writes attachment files, filters listings through
 * a static filter list shared by every service object, and passes lock and audit calls to the DAO.
 */
package oracle.cloud.connectivity.services;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.cloud.adapter.api.util.AgentUtil;
import oracle.cloud.adapter.common.CloudAdapterRegistry;
import oracle.cloud.connectivity.ApplicationInstance;
import oracle.cloud.connectivity.ApplicationType;
import oracle.cloud.connectivity.Attachment;
import oracle.cloud.connectivity.AuditInfo;
import oracle.cloud.connectivity.ConnectivityServiceContext;
import oracle.cloud.connectivity.ConnectivityServiceContextHolder;
import oracle.cloud.connectivity.Filter;
import oracle.cloud.connectivity.LockInfo;
import oracle.cloud.connectivity.NVPair;
import oracle.cloud.connectivity.SecurityPolicy;
import oracle.cloud.connectivity.SecurityPolicyPropertyDefinitionsFactory;
import oracle.cloud.connectivity.persistence.ApplicationInstanceDAO;
import oracle.cloud.connectivity.persistence.CloudConnectivityDAOFactory;
import oracle.cloud.connectivity.persistence.PersistenceException;
import oracle.cloud.connectivity.services.util.NLSUtil;
import oracle.cloud.security.oauth.client.util.OAuthUtil;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterException;
import oracle.tip.tools.ide.adapters.cloud.api.connection.PropertyDefinition;
import oracle.tip.tools.ide.adapters.cloud.api.connection.PropertyGroup;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginConfig;

public class ApplicationInstancesServiceImpl implements ApplicationInstancesService {

  /**
   * Store name getStoreToUse returns when the adapter plugin config is missing or does not use
   * managed security.
   */
  private static final String DEFAULT_STORE = "oracle.cloud.adapter";
  /**
   * Store name getStoreToUse returns when the adapter plugin config reports managed security.
   */
  private static final String OWSM_STORE = "oracle.wsm.security";

  /**
   * Set by every constructor before anything else uses it; all reads, writes, locks and audit
   * queries go through it.
   */
  private ApplicationInstanceDAO dao;
  // cached attachments
  private static Map<String, Attachment> attachmentCache = 
    new WeakHashMap<String, Attachment>();
  /**
   * Starts true and stays true in the factory constructor; the other two constructors recompute
   * it. When false, create, update, the code and id lookups and delete-by-code all skip the
   * credential store, so connection properties reach the DAO exactly as given.
   */
  private boolean useCSF = true;
  /**
   * Null when the String or no-arg constructor turns the store off; the internal callers reach it
   * only when useCSF is true.
   */
  private CredentialStoreService credentialStoreService;
  
  /**
   * Static, so it is filled once and shared by every service object. An instance must pass each
   * filter to be kept by findAllApplicationInstances and findApplicationInstancesByStatus.
   */
  private static List<Filter<ApplicationInstance>> defaultFilters = new ArrayList<Filter<ApplicationInstance>>();


  /**
   * Takes the DAO from the given factory and always creates a CredentialStoreServiceImpl; useCSF
   * keeps its default of true whatever the thread's context holds.
   */
  public ApplicationInstancesServiceImpl(CloudConnectivityDAOFactory factory) throws ConnectivityServiceException {
    dao = factory.getApplicationInstanceDAO();
    credentialStoreService = new CredentialStoreServiceImpl();
    initFilters();
  }

  /**
   * Loads the DAO factory by class name, then decides useCSF from the thread's service context
   * before creating the credential store service.
   */
  public ApplicationInstancesServiceImpl(String persistenceFactoryClass) throws ConnectivityServiceException {
    
    initDAO(persistenceFactoryClass);
    
    ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
    if (serviceContext != null) {
    // The context object "disableCSF" wins; only when it is absent is the system property of the
    // same name consulted.
    Boolean csfDisabled = (Boolean) serviceContext.getContextObject("disableCSF");
      if (csfDisabled == null) {
        String csfDisabledStr = System.getProperty("disableCSF");
        if (csfDisabledStr != null)
          csfDisabled = Boolean.parseBoolean(csfDisabledStr);
      }
      
      // Example: no context object and system property "true" gives csfDisabled TRUE, so useCSF is
      // false; neither source set leaves csfDisabled null, so useCSF is true.
      useCSF = (csfDisabled != null) ? !csfDisabled.booleanValue() : true;
    } else {
      // Without a service context the store is never used, whatever the system property says.
      useCSF = false;
    }
    
    if (useCSF) {
      credentialStoreService = new CredentialStoreServiceImpl();
    }
    
    initFilters();
  }

  /**
   * Same useCSF rule as the String constructor, but the persistence factory name comes from the
   * context and the credential store service is obtained from a ConnectivityServiceFactory built
   * on that context.
   */
  public ApplicationInstancesServiceImpl() throws ConnectivityServiceException {
    ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
    String persistenceFactory = (serviceContext != null) ? serviceContext.getPersistenceFactory()
                                                         : null;
    
    if (serviceContext != null) {
      Boolean csfDisabled = (Boolean) serviceContext.getContextObject("disableCSF");
      if (csfDisabled == null) {
        String csfDisabledStr = System.getProperty("disableCSF");
        if (csfDisabledStr != null)
          csfDisabled = Boolean.parseBoolean(csfDisabledStr);
      }
      
      useCSF = (csfDisabled != null) ? !csfDisabled.booleanValue() : true;
    } else {
      useCSF = false;
    }
    
    if (useCSF) {
      ConnectivityServiceFactory serviceFactory = new ConnectivityServiceFactory(serviceContext);
      credentialStoreService = serviceFactory.getCredentialStoreService();
    }

    // No context, or a context that names no factory, falls back to the default DAO factory class.
    if (persistenceFactory == null) {
      persistenceFactory = CloudConnectivityDAOFactory.DEFAULT_FACTORY;
    }
    initDAO(persistenceFactory);
    initFilters();
  }
  
  /**
   * The size check makes the filters get added only by the first constructor to run in this class
   * loader; later calls return at once.
   */
  private void initFilters() {
    if (defaultFilters.size() > 0) {
      return;
    }
    
    // Accepts an instance only when its type reference, lowercased, is registered in
    // CloudAdapterRegistry; a null reference is rejected.
    Filter<ApplicationInstance> filter = new Filter<ApplicationInstance>() {
      public boolean accept(ApplicationInstance instance) {
        String typeRef = instance.getApplicationTypeRef();
        if (typeRef != null && CloudAdapterRegistry.isRegistered(typeRef.toLowerCase())) {
          return true;
        }

        return false;
      }
    };
    
    // add filter that checks if a cloud adapter is registered with a particular connector name.
    
    defaultFilters.add(filter);
    
    // add filter to exclude system applications.
    
    filter = new Filter<ApplicationInstance>() {
      // Accepts everything when the current thread has no service context. Otherwise it rejects
      // instances with a null type reference, an unknown type, a type marked as a system
      // application, or a lookup that throws (the error is logged as a warning).
      public boolean accept(ApplicationInstance instance)  {
        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
        if (serviceContext == null) {
          return true;
        }
        Logger logger = serviceContext.getLogger();
        
        String typeRef = instance.getApplicationTypeRef();
        if (typeRef == null) {
          return false;
        }
        try {
          ApplicationType type = findApplicationTypeByName(typeRef);
          return type != null ? !type.isSystemApplication() : false;
        } catch (PersistenceException e) {
          logger.log(Level.WARNING, e.getMessage(), e);
        } catch (ConnectivityServiceException e) {
          logger.log(Level.WARNING, e.getMessage(), e);
        }
        
        return false;
      }
    };
    
    defaultFilters.add(filter);
  }

  /**
   * The named class must have a public no-arg constructor and extend CloudConnectivityDAOFactory;
   * any failure, from class loading to the cast, is rethrown as ConnectivityServiceException with
   * the original message.
   */
  private void initDAO(String persistenceFactory) throws ConnectivityServiceException {
    try {
      Class daoFactoryClass = Class.forName(persistenceFactory);
      CloudConnectivityDAOFactory factory = (CloudConnectivityDAOFactory) daoFactoryClass.newInstance();
      dao = factory.getApplicationInstanceDAO();
    } catch (Exception e) {
      throw new ConnectivityServiceException(e.getMessage(), e);
    }
  }

  /*
   * Saves the credentials in the CSF and removes the credential properties from the ApplicationInstance.
   */

  public void saveCredentialsInCredentialStore(ApplicationInstance instance) throws PersistenceException,
                                                                                   ConnectivityServiceException {
    ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
    // Falls back to a class logger so this public method also works when no service context is
    // set.
    Logger logger = serviceContext != null ? serviceContext.getLogger() : Logger.getLogger(getClass().getName());
    
    SecurityPolicy policy = instance.getSecurityPolicy();
    
    // A null policy leaves the instance untouched.
    if (policy == null) {
      return;
    }
    
    // Runs before the credential properties are read, so whatever it inserts into the instance is
    // seen by the extraction below.
    if (OAuthUtil.isAdvancedSecurityPolicy(policy, instance.getApplicationTypeRef())) {
      OAuthUtil.insertDefaultsForAdvancedSecurityPolicy(instance);
    }
    
    logger.info("Saving credentials for instance " + instance.getInstanceCode() + " in the Credential Store");
    // The instance's own list; the steps below remove credentials from it and append the csf pairs
    // in place, so the caller's instance is changed.
    List<NVPair> properties = instance.getConnectionProperty();
    List<PropertyDefinition> propertyDefinitions = new ArrayList<PropertyDefinition>();
    // For non-CUSTOM policies these are the policy's definitions; for CUSTOM they are the
    // CREDENTIALS-group definitions of the application type.
    propertyDefinitions = getSecurityPolicyProperties(instance.getApplicationTypeRef(), policy);

    // Holds only credential-group names that have a non-null value or attachment content, so an
    // empty result sends the code to the else branch.
    Properties credentials = getCredentialProperties(propertyDefinitions, properties, instance);

    if (credentials.size() > 0) {

      // store in CSF and replace the instance values with the CSF details.

      String currentCSFKey = getCSFKey(properties);
      logger.info("Current CSF key is " + currentCSFKey);
      // Reusing a key already recorded on the instance makes a re-save overwrite the same entry.
      // Fetch and delete always rehash the instance code instead of reading this pair.
      if (currentCSFKey == null) { // generated key is based on the hash of
                                   // the instance code
        currentCSFKey = generateCSFKey(instance.getInstanceCode());
        logger.info("No current CSF key. Newly generated CSF key is " + currentCSFKey);
      }
      String storeToUse = getStoreToUse(instance);
      // For OAuth-style policies, stored values fill in names missing from the new set. Example:
      // stored {a=1, b=2} and new {b=3} give {a=1, b=3}.
      if(doMergeProperties(policy, instance)) {
    	  Properties existingProperties = null;
    	  try {
    		  existingProperties = credentialStoreService.getCredentials(storeToUse, 
        			    currentCSFKey, 
        			    policy);
    	  } catch (ConnectivityServiceException e) {
    		  // A failed read is treated as having no stored values, so the new credentials are
    		  // written alone.
    		  logger.info("No existing properties available for csf key:" + currentCSFKey);
    	  }
    	  
    	  if (existingProperties != null && existingProperties.size() > 0) {
     
    		  credentials = mergeProperties(existingProperties, credentials);
    		  logger.info("Merged existing properties with new properties of csf key:" + currentCSFKey);
    	  }
      }
      
      // The store is written before the agent step below, so an agent failure leaves the store
      // updated while the instance keeps its credential values.
      credentialStoreService.setCredentials(storeToUse, currentCSFKey, credentials, policy);
      logger.info("Successfully stored credentials in store. CSF map => " + storeToUse +
                  "\n CSF key => " + currentCSFKey + "\n security policy => " + policy);
      // Now store the credentials in the Connectivity Agent store

      int res = 0;
      // BigDecimal.compareTo ignores scale, so 100 and 100.00 both give 0. A null percentage
      // leaves res at 0, so such instances also reach the agent step.
      BigDecimal hundredPercent = new BigDecimal("100");
      if(instance.getPercentageComplete() != null)
    	   res = instance.getPercentageComplete().compareTo(hundredPercent);
      if (instance.getAgentDefinition() != null && res == 0) {
        try {
          // The agent is created reflectively and persistConnection(Properties) is looked up with
          // getDeclaredMethod, so it must be declared on the agent's own runtime class, not
          // inherited.
          Object cpiSaasAgentObj = AgentUtil.createSaasAgent(instance.getAgentDefinition());
          // Built before the credentials are removed below, so it carries every non-null
          // connection value including the credentials themselves.
          Properties connectionProperties = getAllConnectionProperties(properties);
          connectionProperties.put("map", storeToUse);
          connectionProperties.put("csfkey", currentCSFKey);
          // POLICY and CREDENTIALS are put as objects, not strings, so the agent receives the
          // SecurityPolicy and the Properties themselves.
          connectionProperties.put("POLICY", policy);
          connectionProperties.put("CREDENTIALS", credentials);
          Method method = cpiSaasAgentObj.getClass().getDeclaredMethod("persistConnection", new Class[] {Properties.class});
          Object response = method.invoke(cpiSaasAgentObj,
                                            new Object[] { connectionProperties});
          logger.info("Response --- " + response);
        } catch (Exception e) {
          // Any failure, including reflection errors or an exception from persistConnection, is
          // logged as SEVERE and rethrown, which stops the save before the instance is stripped.
          logger.log(Level.SEVERE, "Error {0} encountered while transferring credentials to Connectivity Agent store",
                     new Object[] { e.getLocalizedMessage() });
          throw new ConnectivityServiceException(e.getLocalizedMessage(), e);
        }
      }

      // remove the credential properties from the instance connection
      // properties before persisting the instance.

      removeCredentialsFromInstance(credentials, properties);

      // record the csf key in the instance

      NVPair csfKeyPair = new NVPair("csfkey", currentCSFKey);
      properties.add(csfKeyPair);

      // record the csf map in the instance

      NVPair csfMapPair = new NVPair("csfMap", storeToUse);
      properties.add(csfMapPair);

    } else {
      // Reached when no credential values were found. For policy NONE, only the two csf pairs are
      // dropped from the instance; no credential store call is made here.
      if (policy == SecurityPolicy.NONE) {
        String currentCSFKey = getCSFKey(properties);
        if (currentCSFKey != null) {
          logger.info("Deleting credentials for CSF key " + currentCSFKey +
                      " since the security policy is being updated to NONE.");
          properties.remove(new NVPair("csfkey"));
          properties.remove(new NVPair("csfMap"));
        }
      }
    }
  }
  
  /**
   * Mutates and returns newProperties; a name present in both keeps its new value.
   */
  private Properties mergeProperties(Properties existingProperties, Properties newProperties) {
	  for (Iterator existingPropertyIterator = existingProperties.keySet().iterator();
		        existingPropertyIterator.hasNext(); ) {
			   String propertyName = (String)existingPropertyIterator.next();
			   String propertyValue = existingProperties.getProperty(propertyName);
			   if(!newProperties.containsKey(propertyName))
			    newProperties.setProperty(propertyName, propertyValue);
			  
			  }
	  
	  
	  return newProperties;
  }
 
  /**
   * True for an advanced OAuth policy, for the authorization-code policy, or when the application
   * type's 3-legged OAuth setting equals this policy's ID; the type lookup can throw.
   */
  private boolean doMergeProperties(SecurityPolicy policy, ApplicationInstance instance) throws PersistenceException, ConnectivityServiceException {
	  if(OAuthUtil.isAdvancedSecurityPolicy(policy, instance.getApplicationTypeRef()))
		  return true;
	  if(policy == SecurityPolicy.OAUTH_AUTHORIZATION_CODE_CREDENTIALS)
		  return true;
	  
	  ApplicationType at = findApplicationTypeByName( instance.getApplicationTypeRef());
      if (at != null && at.getOAuth3LeggedSupport() != null &&
    		  at.getOAuth3LeggedSupport().equals(policy.getID()))
    	  return true;
	  
	  return false;
  }

  /**
   * Removes by a name-only NVPair, so matching depends on NVPair equality; List.remove takes out
   * one occurrence per credential name.
   */
  private void removeCredentialsFromInstance(Properties credentials, List<NVPair> properties) {

    for (Object cred : credentials.keySet()) {
      NVPair pair = new NVPair((String) cred);
      properties.remove(pair);
    }
  }

  /*
   * Obtains the credentials from the CSF using the CSF key for the ApplicationInstance and populates the connection
   * properties in the ApplicationInstance object with the credentials.
   */

  private void fetchCredentialsFromCredentialStore(ApplicationInstance instance) throws PersistenceException,
                                                                                       ConnectivityServiceException {
    // The list is created and attached first, so even a NONE or null policy returns an instance
    // with a non-null property list.
    List<NVPair> connectionProperties = instance.getConnectionProperty();

    if (connectionProperties == null) {
      connectionProperties = new ArrayList<NVPair>();
      instance.setConnectionProperty(connectionProperties);
    }

    SecurityPolicy policy = instance.getSecurityPolicy();

    if ((policy == null) || (policy.equals(SecurityPolicy.NONE))) {
      return;
    }

    // Always derived from the instance code, so credentials saved under any other recorded csfkey
    // are not found here.
    String key = generateCSFKey(instance.getInstanceCode());

    Properties properties = credentialStoreService.getCredentials(getStoreToUse(instance), key, policy);

    if (properties != null) {

      // Add the properties to the instance's connection properties list so
      // that the instance has complete
      // set of connection properties.

      List<PropertyDefinition> pds = new ArrayList<PropertyDefinition>();

      // Supplies the display order; for CUSTOM this is every connection definition of the type
      // (filtered to CREDENTIALS below) and fails if the type is unknown.
      if (policy != SecurityPolicy.CUSTOM) {
        pds = SecurityPolicyPropertyDefinitionsFactory.getPropertyDefinitions(policy);
      } else {
        pds = getApplicationTypeProperties(instance);
      }

      List<String> credentialOrder = new ArrayList<String>();

      for (PropertyDefinition def : pds) {
        if (def.getPropertyGroup() == PropertyGroup.CREDENTIALS) {
          credentialOrder.add(def.getPropertyName());
        }
      }

      for (String k : credentialOrder) {
        Object v = null;
        // get the attachment associated with the property,
        // if there is one
        Attachment attachment = instance.findAttachmentForProperty(k);
        // With an attachment the property gets the attachment name, not the content that
        // getCredentialProperties stored.
        if (attachment == null) {
          // try to find the property in the CSF properties
          v = properties.getProperty(k);
        } else {
          // there is an attachment.
          v = attachment.getAttachmentName();
        }

        /*
         * Keep the credential ordering: if the property already exists, remove the existing one and add the new
         * one at the end.
         */

        if (v != null) {
          // create a pair for the property. If the pair already
          // exists, remove it.
          NVPair pair = new NVPair(k, (String) v);
          // Remove-then-add moves each credential to the end in definition order. Example: [user,
          // url] with definitions [user, password] and both stored gives [url, user, password].
          if (connectionProperties.contains(pair))
            connectionProperties.remove(pair);
          connectionProperties.add(pair);
        }

      }
    }
  }

  /**
   * Any exception, including a lookup that returns no instance, is logged at info when a context
   * exists and otherwise dropped, so deletion by code carries on.
   */
  private void deleteCredentialsFromCredentialStore(String instanceCode) throws ConnectivityServiceException {

    String key = generateCSFKey(instanceCode);
    
    try {
      ApplicationInstance instance = dao.getApplicationInstanceByCode(instanceCode);
      
      // Instances with policy NONE leave the store untouched.
      if(!instance.getSecurityPolicy().equals(SecurityPolicy.NONE))
        credentialStoreService.deleteCredentials(getStoreToUse(instance), key);
    } catch (Exception e) {
      ConnectivityServiceContext sc = ConnectivityServiceContextHolder.getContext();
  
      if (sc != null) {
        sc.getLogger().info("Failed to delete credentials from CSF store for code " + instanceCode);
        sc.getLogger().info(e.getMessage());
      }
    }
  }

  /**
   * Deterministic: the same instance code always yields the same key, which is what lets fetch and
   * delete find saved credentials.
   */
  private String generateCSFKey(String instanceCode) throws ConnectivityServiceException {

    return ServiceUtils.hashKey(instanceCode);
  }

  /**
   * Returns the first pair named "csfkey", or null when the list has none.
   */
  private String getCSFKey(List<NVPair> properties) {
    for (NVPair pair : properties) {
      String name = pair.getName();
      if (name.equals("csfkey")) {
        return pair.getStringValue();
      }
    }

    return null;
  }

  /**
   * For each CREDENTIALS definition it scans every pair with that name and takes the attachment
   * content if one exists, else the string value. A null value breaks the inner scan, skipping
   * later pairs for that definition; among duplicate names the last non-null value wins.
   */
  private Properties getCredentialProperties(List<PropertyDefinition> propertyDefinitions, List<NVPair> properties,
                                             ApplicationInstance instance) {
    Properties credentials = new Properties();

    for (PropertyDefinition def : propertyDefinitions) {
      if (def.getPropertyGroup() == PropertyGroup.CREDENTIALS) {
        for (NVPair pair : properties) {

          if (pair.getName().equals(def.getPropertyName())) {

            String value = null;

            // determine if there is an attachment associated with the
            // property
            Attachment attachment = instance.findAttachmentForProperty(pair.getName());
            if (attachment == null) {
              value = pair.getStringValue();
            } else {
              // there is an attachment, so get the content
              value = attachment.getContent();
            }

            // service only accepts string values

            if (value == null)
              break;

            credentials.setProperty(pair.getName(), value);
          }
        }
      }
    }

    return credentials;
  }

  
  /**
   * Uses getValue and skips nulls because Properties, a Hashtable, rejects null values.
   */
  private Properties getAllConnectionProperties(List<NVPair> properties) {
    Properties connectionProperties = new Properties();

        for (NVPair pair : properties) {
        	String value = pair.getValue();
        	if(value!= null)
        	  connectionProperties.setProperty(pair.getName(), value);
          }

    return connectionProperties;
  }
  
  /**
   * Returns every connection definition of the type, not only credentials; callers filter by
   * group. An unknown type raises an error naming the reference.
   */
  private List<PropertyDefinition> getApplicationTypeProperties(ApplicationInstance instance) throws PersistenceException,
                                                                                                     ConnectivityServiceException {
    ApplicationType at = findApplicationTypeByName(instance.getApplicationTypeRef());
    if (at == null) {
      String name = instance.getApplicationTypeRef();
      throw new ConnectivityServiceException("Failed to find application type for: " + name);
    }

    return at.getConnectionInfo();
  }

  /**
   * Builds a fresh service factory from the current thread's context on each call; the
   * system-application filter calls it once per listed instance.
   */
  private ApplicationType findApplicationTypeByName(String name) throws PersistenceException,
                                                                        ConnectivityServiceException {

    ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
    ConnectivityServiceFactory serviceFactory = new ConnectivityServiceFactory(serviceContext);
    ApplicationTypesService typeService = serviceFactory.getApplicationTypesService();
    return typeService.findApplicationTypeByName(name);
  }

  /**
   * Credentials are filled in only when useCSF is on; otherwise the instance is returned as the
   * DAO stored it.
   */
  @Override
  public ApplicationInstance findApplicationInstanceByInstanceCode(String instanceCode) throws PersistenceException,
                                                                                               ConnectivityServiceException {
    ApplicationInstance instance = dao.getApplicationInstanceByCode(instanceCode);

    if (useCSF && (instance != null)) {
      fetchCredentialsFromCredentialStore(instance);
    }

    return instance;
  }

  @Override
  public ApplicationInstance findApplicationInstanceById(String id) throws PersistenceException,
                                                                            ConnectivityServiceException {
    ApplicationInstance instance = dao.getApplicationInstanceById(id);

    if (useCSF && (instance != null)) {
      fetchCredentialsFromCredentialStore(instance);
    }

    return instance;
  }

  @Override
  public List<ApplicationInstance> findAllApplicationInstances() throws PersistenceException,
                                                                        ConnectivityServiceException {
    // Filters the DAO's list in place, so it must be modifiable; an instance is dropped at the
    // first filter it fails. No credentials are fetched for listed instances.
    List<ApplicationInstance> instances = dao.getAllApplicationInstances();
    
    Iterator<ApplicationInstance> iterator = instances.iterator();
    
    while (iterator.hasNext()) {
      ApplicationInstance instance = iterator.next();
    
      for (Filter<ApplicationInstance> filter : defaultFilters) {
        if (!filter.accept(instance)) {
          iterator.remove();
          break;
        }
      }
    }

    return instances;
  }

  @Override
  public List<ApplicationInstance> findAllApplicationInstancesByAppId(String id) throws PersistenceException,
                                                                                 ConnectivityServiceException {
    // Returned without filtering and without credentials.
    return dao.getInstancesByApplicationType(id);
  }

  @Override
  public String createApplicationInstance(ApplicationInstance instance) throws PersistenceException,
                                                                               ConnectivityServiceException {

    // Captured before the download because the download may replace the thread's context, which is
    // restored further down.
    ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
    
    try {
      // download the cloud metadata for the connection
      // before storing it.
      downloadMetadata(instance);
    } catch (Exception e) {
      // FIXME determine if the metadata download failures should be ignored or hinder
      // connection creation.
      
      // for now, just log and continue.
      Logger serviceLogger = serviceContext.getLogger();
      // The download is best effort: a failure is logged and creation continues.
      serviceLogger.warning("Failed to download metadata for connection " + instance.getInstanceCode());
      serviceLogger.log(Level.WARNING, e.getMessage(), e);
    }
    
    // save the credentials in the credential store unless the security policy is NONE.
    if (useCSF && !SecurityPolicy.NONE.equals(instance.getSecurityPolicy())) {
      saveCredentialsInCredentialStore(instance);
    }
    
    // restore the service context since it was possibly changed during the 
    // metadata download.
    
    ConnectivityServiceContextHolder.setContext(serviceContext);

 
    
    // Runs after the credentials were stripped, so attachment names only fill properties that are
    // still present with empty values.
    updateAttachments(instance);
    String refName = instance.getApplicationTypeRef();
    // Lowercased before storing, matching the lowercase registry lookup in the first default
    // filter.
    if( refName != null)
      instance.setApplicationTypeRef(refName.toLowerCase());

    return dao.createApplicationInstance(instance);
  }

  /**
   * Without a service context no metadata is fetched.
   */
  private void downloadMetadata(ApplicationInstance instance) throws ConnectivityServiceException {
    ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
    if (serviceContext == null) {
      return;
    }
    
    ConnectivityServiceFactory serviceFactory = new ConnectivityServiceFactory(serviceContext);
 
    CloudMetadataCacheService cacheService = serviceFactory.getCloudMetadataCacheService();
    cacheService.downloadMetadata(instance);
  }

  /**
   * Without a service context nothing is removed.
   */
  private void deleteDownloadedMetadata(String instanceCode) throws ConnectivityServiceException, PersistenceException {
    ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
    
    if (serviceContext == null) {
      return;
    }
    
    ConnectivityServiceFactory serviceFactory = new ConnectivityServiceFactory(serviceContext);
    CloudMetadataCacheService cacheService = serviceFactory.getCloudMetadataCacheService();
    cacheService.removeMetadata(instanceCode);

  }

  
  @Deprecated
  @Override
  public void deleteApplicationInstance(String id) throws PersistenceException {
    // Only the DAO row is deleted; credentials, attachment files and metadata are left alone,
    // unlike deleteApplicationInstanceByCode.
    dao.deleteApplicationInstance(id);
  }

  @Override
  public void updateApplicationInstance(ApplicationInstance instance) throws PersistenceException,
                                                                            ConnectivityServiceException {
    ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
    
    try {
      // download the metadata (if any) before saving the connection instance.
      downloadMetadata(instance);
    } catch (Exception e) {
      // FIXME determine if the metadata download failures should be ignored or hinder
      // connection creation.
      
      // for now, just log and continue.
      Logger serviceLogger = serviceContext.getLogger();
      serviceLogger.warning("Failed to download metadata for connection " + instance.getInstanceCode());
      serviceLogger.log(Level.WARNING, e.getMessage(), e);
    }
    
    // save the credentials in the credential store.
    if (useCSF) {
      // Unlike create, this runs even for policy NONE, which is how an update to NONE drops the
      // csfkey and csfMap pairs.
      saveCredentialsInCredentialStore(instance);
    }
    updateAttachments(instance);
    
    // restore the service context since it was possibly changed during the 
    // metadata download.
    
    ConnectivityServiceContextHolder.setContext(serviceContext);
    
    // Unlike create, the type reference is kept in its existing case.
    String typeRef = instance.getApplicationTypeRef();
    if( typeRef != null)
      instance.setApplicationTypeRef(typeRef);

    dao.updateApplicationInstance(instance);
  }

  /**
   * For each attachment: fills its property's empty value with the attachment name, records the
   * signature of a "targetWSDLURL" attachment, and writes the attachment to its local path if one
   * is set. If several such attachments carry a signature, the last one wins.
   */
  private void updateAttachments(ApplicationInstance instance) throws ConnectivityServiceException {
    if (!instance.hasAttachments()) {
      return;
    }

    NVPair wsdlSignatureProperty = null;
    List<NVPair> props = instance.getConnectionProperty();
    Set<Attachment> attachments = instance.getAttachments();
    for (Attachment attachment : attachments) {
      if (props != null) {
        NVPair pair = findProperty(attachment.getAttachmentPropertyName(), props);
        if (pair != null) {
          if (pair.getStringValue() == null) {
            pair.setStringValue(attachment.getAttachmentName());
          }

          /*
           * Store the WSDL signature explicitly, taken from attachment.getSignature() rather than from the
           * property value.
           */
          if ((attachment.getAttachmentPropertyName() != null) &&
              (attachment.getAttachmentPropertyName().equals("targetWSDLURL"))) {
            String signature = attachment.getSignature();
            if (signature != null) {
              wsdlSignatureProperty = new NVPair("sourceWSDLSignature", signature);

            }
          }
        }

      }

      // Writing the file is the only step that can raise IOException here; it is rethrown wrapped.
      if (attachment.getLocalFilePath() != null) {
        try {
          updateAttachmentPath(attachment);
        } catch (IOException e) {
          throw new ConnectivityServiceException(e);
        }
      }
    }

    /*
     * updates instance connection properties to include the WSDL signature, replacing any existing one.
     */
    if (wsdlSignatureProperty != null) {
      // props is non-null here because a signature pair is only made when props was non-null; the
      // old pair is removed so only one stays, at the end.
      if (props.contains(wsdlSignatureProperty))
        props.remove(wsdlSignatureProperty);

      props.add(wsdlSignatureProperty);
    }

  }

  /**
   * Writes the decoded content only when the file does not yet exist; an existing file is never
   * overwritten. Missing parent directories are created first.
   */
  private void updateAttachmentPath(Attachment attachment) throws java.io.IOException {
    File attFile = new File(attachment.getLocalFilePath());


    if (!attFile.exists()) {
      File attFileDir = attFile.getParentFile();
      attFileDir.mkdirs();

      try (FileOutputStream fos = new FileOutputStream(attFile)) {
        fos.write(attachment.getDecodedContentBytes());
      }

    }
  }

  /**
   * Exact, case-sensitive match on the first pair with that name; null when none match.
   */
  private NVPair findProperty(String propertyName, List<NVPair> properties) {
    for (NVPair pair : properties) {
      if (pair.getName().equals(propertyName)) {
        return pair;
      }
    }

    return null;
  }

  @Override
  public List<ApplicationInstance> findApplicationInstancesByStatus(String status) throws PersistenceException,
                                                                                          ConnectivityServiceException {
    // Unlike findAllApplicationInstances, a null DAO result is returned as is; otherwise the same
    // default filters prune the list in place.
    List<ApplicationInstance> instances = dao.getInstancesByStatus(status);
    
    // apply defaut filters to instance results.
    
    if(instances == null)
      return instances;
    
    Iterator<ApplicationInstance> it =   instances.iterator();
    
    while(it.hasNext()) {
       ApplicationInstance instance = it.next();
       for(Filter f : defaultFilters) {
         if(!f.accept(instance)) {
          it.remove(); 
          break;
       }
      }
    }
    
    return instances;
  }

  /**
   * Each deprecated id-based method resolves the id to an instance code through
   * findApplicationInstanceById, which also fetches credentials when useCSF is on, then calls the
   * code-based variant. A missing id gives null, false or no action, and PersistenceException is
   * rethrown wrapped.
   */
  @Deprecated
  @Override
  public AuditInfo getAuditInfo(String instanceID) throws ConnectivityServiceException {
    AuditInfo info = null;
    
    try {
      ApplicationInstance instance = findApplicationInstanceById(instanceID);
      if (instance != null) {
        info = getInstanceAuditInfo(instance.getInstanceCode());
      }
    } catch (PersistenceException e) {
      throw new ConnectivityServiceException(e.getMessage(), e);
    }
    
    return info;
    
  }

  @Deprecated
  @Override
  public void lock(String id) throws ConnectivityServiceException {
    try {
      ApplicationInstance instance = findApplicationInstanceById(id);

      if (instance != null) {
        lockInstance(instance.getInstanceCode());
      }

    } catch (PersistenceException e) {
      throw new ConnectivityServiceException(e.getMessage(), e);
    }
  }

  @Deprecated
  @Override
  public boolean isLocked(String id) throws ConnectivityServiceException {
    try {

      ApplicationInstance instance = findApplicationInstanceById(id);
      return instance != null && isInstanceLocked(instance.getInstanceCode());

    } catch (PersistenceException e) {
      throw new ConnectivityServiceException(e.getMessage(), e);
    }
  }

  @Deprecated
  @Override
  public String lockedBy(String id) throws ConnectivityServiceException {
    String lockedBy = null;

    try {
      ApplicationInstance instance = findApplicationInstanceById(id);

      if (instance != null) {
        lockedBy = getInstanceLockedBy(instance.getInstanceCode());
      }

    } catch (PersistenceException e) {
      throw new ConnectivityServiceException(e.getMessage(), e);
    }

    return lockedBy;
  }

  @Deprecated
  @Override
  public void unlock(String id) throws ConnectivityServiceException {
    try {

      ApplicationInstance instance = findApplicationInstanceById(id);

      if (instance != null) {
        unlockInstance(instance.getInstanceCode());
      }

    } catch (PersistenceException e) {
      throw new ConnectivityServiceException(e.getMessage(), e);
    }
  }

  @Deprecated
  @Override
  public Date getLockedDate(String id) throws ConnectivityServiceException {
    Date lockedDate = null;

    try {
      ApplicationInstance instance = findApplicationInstanceById(id);

      if (instance != null) {
        lockedDate = getInstanceLockedDate(instance.getInstanceCode());
      }

    } catch (PersistenceException e) {
      throw new ConnectivityServiceException(e.getMessage(), e);
    }

    return lockedDate;
  }

  /**
   * The lock and audit methods from here on pass straight to the DAO, keyed by instance code, with
   * no credential or filter handling.
   */
  @Override
  public void unlockAllSessions() throws PersistenceException, ConnectivityServiceException {
    dao.unlockAllSessions();
  }

  @Override
  public Date getInstanceLockedDate(String instanceCode) throws PersistenceException, ConnectivityServiceException {
    return dao.getLockedDate(instanceCode);
  }


  @Override
  public boolean isInstanceLocked(String instanceCode) throws PersistenceException, ConnectivityServiceException {
    return dao.isLocked(instanceCode);
  }

  @Override
  public void lockInstance(String instanceCode) throws PersistenceException, ConnectivityServiceException {
    dao.lock(instanceCode);
  }

  @Override
  public String getInstanceLockedBy(String instanceCode) throws PersistenceException, ConnectivityServiceException {
    return dao.lockedBy(instanceCode);
  }

  @Override
  public void unlockInstance(String instanceCode) throws PersistenceException, ConnectivityServiceException {
    dao.unlock(instanceCode);
  }

  @Override
  public AuditInfo getInstanceAuditInfo(String instanceCode) throws ConnectivityServiceException {
    try {
      // The only one of these that wraps PersistenceException into ConnectivityServiceException.
      return dao.getAuditInfo(instanceCode);
    } catch (PersistenceException e) {
      throw new ConnectivityServiceException(e.getMessage(), e);
    }
  }

  /**
   * Order: load the instance, remove attachment folders, delete stored credentials, delete the DAO
   * row, then remove metadata. A ConnectivityServiceException in the first steps is logged and the
   * row is still deleted; a PersistenceException from the lookup propagates before the DAO is
   * touched.
   */
  @Override
  public void deleteApplicationInstanceByCode(String instanceCode) throws PersistenceException {
    try {
      ApplicationInstance inst = findApplicationInstanceByInstanceCode(instanceCode);
      if (inst != null) {
        Set<Attachment> attachments = inst.getAttachments();
        if (attachments != null && attachments.size() > 0) {
          for (Attachment att : attachments) {
            if (att.getLocalFilePath() != null) {
              File f = new File(att.getLocalFilePath());
              if (f.exists()) {
                // Removes the attachment file's whole parent folder, not just the file.
                ServiceUtils.removeFolder(f.getParentFile());
              }
            }
          }
        }
      }
      
      if (useCSF) {
        deleteCredentialsFromCredentialStore(instanceCode);
      }
    } catch (ConnectivityServiceException e) {
      // deletion happens even if the credentials do not exist
      // in the Credential Store
      ConnectivityServiceContext sc = ConnectivityServiceContextHolder.getContext();
      Logger logger = sc.getLogger();
      logger.log(Level.SEVERE, e.getMessage(), e);
    }

    dao.deleteApplicationByInstanceCode(instanceCode);

    try {
      // Runs after the row is gone; a failure here is only logged, so the instance stays deleted.
      deleteDownloadedMetadata(instanceCode);
    } catch (Exception e) {
      // possible that deletion of data fails due to say underlying file
      // system issues
      ConnectivityServiceContext sc = ConnectivityServiceContextHolder.getContext();

      Logger logger = sc.getLogger();
      logger.log(Level.SEVERE, e.getMessage(), e);
    }
  }

  @Override
  public void unlockAllInstances() throws PersistenceException, ConnectivityServiceException {
    dao.unlockAllInstances();

  }

  @Override
  public boolean hasApplicationInstances() throws PersistenceException, ConnectivityServiceException {
    return dao.hasApplicationInstances();
  }
  
  @Override
  public LockInfo getInstanceLockInfo(String instanceCode) throws PersistenceException, ConnectivityServiceException {
    return dao.getLockInfo(instanceCode);
  }

  @Override
  public Attachment getCachedAttachment(String attachmentKey) throws ConnectivityServiceException {
    // Weak keys mean an entry can disappear once nothing else holds its key string, so a null
    // result must be expected even after setCachedAttachment.
    return attachmentCache.get(attachmentKey);
  }

  @Override
  public void setCachedAttachment(String key, Attachment attachment) {
    attachmentCache.put(key, attachment);
  }

  
  /**
   * Non-CUSTOM policies return the policy's definitions with NLS tokens converted; CUSTOM returns
   * only the CREDENTIALS-group connection definitions of the named type, without that conversion.
   */
  @Override
  public List<PropertyDefinition> getSecurityPolicyProperties(String applicationTypeName, SecurityPolicy securityPolicy) throws ConnectivityServiceException {
    
    if (securityPolicy != SecurityPolicy.CUSTOM) {
      List<PropertyDefinition> propDefs = SecurityPolicyPropertyDefinitionsFactory.getPropertyDefinitions(securityPolicy);
      NLSUtil.convertNLSTokens(propDefs);
      return propDefs;
    }
    
    // for CUSTOM, take the credential properties from the connection properties
    // of the application type.
    
    try {
      ApplicationType at = findApplicationTypeByName(applicationTypeName);
      List<PropertyDefinition> defs = at.getConnectionInfo();
      List<PropertyDefinition> credentialDefs = new ArrayList<PropertyDefinition>();

      for(PropertyDefinition def : defs) {
        if (def.getPropertyGroup() == PropertyGroup.CREDENTIALS) 
          credentialDefs.add(def);
      }
      
      return credentialDefs;
    } catch (PersistenceException e) {
      throw new ConnectivityServiceException("Error getting properties for security policy " + securityPolicy + " and connector name " + applicationTypeName, e);
    }
  }

  /**
   * Chooses the credential map from the adapter plugin config of the instance's type reference; a
   * lookup failure is rethrown as the unchecked CloudAdapterException, so callers see no checked
   * exception.
   */
  private String getStoreToUse(ApplicationInstance instance) {
    ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
    ConnectivityServiceFactory serviceFactory = new ConnectivityServiceFactory(serviceContext);
    
    // if the adapter plugin uses managed security, then store credentials in 
    // oracle.wsm.security store. Otherwise, store in oracle.cloud.adapter store.
    
    
    try {
      AdapterRegistrationService adapterRegistrationService =
      serviceFactory.getAdapterRegistrationService();
      AdapterPluginConfig adapterConfig =
      adapterRegistrationService.findAdapterPluginConfig(instance.getApplicationTypeRef());
      
      if (adapterConfig == null || !adapterConfig.isManagedSecurity()) {
        return DEFAULT_STORE;
      } else {
        return OWSM_STORE;
      }
      
    } catch (ConnectivityServiceException e) {
      throw new CloudAdapterException(e.getMessage(), e);
    }
    
  }

}
