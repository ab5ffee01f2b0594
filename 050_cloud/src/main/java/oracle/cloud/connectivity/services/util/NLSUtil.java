package oracle.cloud.connectivity.services.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.cloud.adapter.CloudAdapterResourceBundleBase;
import oracle.cloud.adapter.common.CloudAdapterRegistry;
import oracle.cloud.connectivity.ApplicationType;
import oracle.cloud.connectivity.ConnectivityServiceContext;
import oracle.cloud.connectivity.ConnectivityServiceContextHolder;
import oracle.cloud.connectivity.VendorInfo;
import oracle.cloud.connectivity.services.AdapterRegistrationService;
import oracle.cloud.connectivity.services.ConnectivityServiceException;
import oracle.cloud.connectivity.services.ConnectivityServiceFactory;
import oracle.cloud.connectivity.services.MetadataDownloadStatus;
import oracle.tip.tools.ide.adapters.cloud.api.connection.Key;
import oracle.tip.tools.ide.adapters.cloud.api.connection.PropertyDefinition;
import oracle.tip.tools.ide.adapters.cloud.api.connection.PropertyType;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginConfig;

import org.apache.commons.lang3.StringUtils;

/**
 * Static helpers that resolve "${nls...}" tokens in adapter metadata against the shared cloud
 * adapter bundle and a per-adapter bundle chosen by the current request's locale.
 */
public class NLSUtil {
    /**
     * Cache of adapter resource bundles keyed by lowercase application type name plus locale
     * string. It is a plain HashMap with no synchronization, and entries are never removed.
     */
    private static Map<String,ResourceBundle> resourceBundleMap = new HashMap<String,ResourceBundle>();
    
    /**
     * Reads the CONVERT_NLS_TOKEN flag from the current context. With no context it returns false,
     * and with a context but no flag it returns true.
     */
    public static boolean isConversionRequired() {
        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
        if(serviceContext == null){
            return false;
        }
        
        Logger logger = getLogger(serviceContext);
        
        Boolean conversionRequired = (Boolean)serviceContext.getContextObject("CONVERT_NLS_TOKEN");

        if (logger.isLoggable(Level.FINE)) {
            logger.info("Conversion Required Flag     :   "+conversionRequired);
        }
        
        if(conversionRequired != null){
          return conversionRequired;
        }else{
          return true;  
        }
        
    }

    /**Returns a translated string value from resource bundle for supported nls tokens.
     
      Returns the same back for translation if locale is not found or if not a valid supported nls token.
     
     
     param stringValue   The string value to be resolved to locale, if it is nls token
     param bundle        cloud adapter resource bundle
     return              resolved value from resource bundle
     */
    public static String getNLSToken(String stringValue,
                                     ListResourceBundle bundle) {
      return getNLSToken(stringValue, bundle, null);
    }
    
    /**
     * Returns a translated string value from resource bundle for supported nls tokens.
     * Returns the same back for translation if locale is not found or if not a valid supported nls token.
     * @param stringValue input string to converted
     * @param bundle Localized resource bundle for getting translated string
     * @param defaultResourceBundle Default resource bundle if key is not present in localized resource bundle
     * @return resolved value, or the input string if it could not be resolved
     */
    public static String getNLSToken(String stringValue,
                                     ListResourceBundle bundle, ResourceBundle defaultResourceBundle) {

        Logger logger = getLogger(ConnectivityServiceContextHolder.getContext());
        
        if (logger.isLoggable(Level.FINE)) {
            logger.log(Level.FINE,"getNLSToken called with value = [" + stringValue +"]");
        }

        // Passes the value through unchanged unless it starts with "${nls" and has a closing brace
        // after that prefix. For example, "${nls}" is returned as is because its brace index
        // equals the prefix end.
        if(stringValue == null || (!stringValue.startsWith("${nls")) || stringValue.indexOf("${nls") + 5 >= stringValue.lastIndexOf("}")){
            return stringValue;
        }
       
        // Skips the six characters "${nls" plus the one separator character after them, and stops
        // at the last brace. "${nls.NAME}" yields "NAME".
        String property = stringValue.substring(stringValue.indexOf("${nls")+6, stringValue.lastIndexOf("}"));
        String propertyValue = null;
                           
        try {
            // The localized bundle is tried first. A missing key only logs, so the default bundle
            // still gets a chance.
            propertyValue = bundle.getString(property);
        }catch(MissingResourceException e){
            if (logger.isLoggable(Level.WARNING)) {
                logger.warning("Not able to find the property in the bundle  :"+property);
            }
        }
          
        try {
           // The default bundle is consulted only when the localized lookup found nothing and a
           // default bundle was given.
           if (propertyValue == null && defaultResourceBundle != null) {
             propertyValue = defaultResourceBundle.getString(property);
           }
        }catch(MissingResourceException e){
            if (logger.isLoggable(Level.WARNING)) {
                logger.warning("Not able to find the property in the default sdk bundle  :"+property);
            }
        }
           
        // An unresolved token is returned verbatim, so callers always get a non-null string back
        // for a non-null input.
        propertyValue = (propertyValue != null ? propertyValue : stringValue);
         
        if (logger.isLoggable(Level.FINE)) {
            logger.log(Level.FINE,"Value for the Token : "+stringValue+"     is : "+propertyValue);
        }

        return propertyValue;

    }

    /**
     * Translates only display name and description. Null entries in the list are skipped with a
     * warning.
     */
    public static void convertNLSTokens(List<PropertyDefinition> definitions) {
      Logger logger = getLogger(ConnectivityServiceContextHolder.getContext());
      Locale locale = getLocale(ConnectivityServiceContextHolder.getContext());
      if (definitions == null) {
        logger.log(Level.WARNING,"The PropertyDefinition collection is null!");
        return;
      }
      
      // The localized bundle follows the context locale. The second lookup uses the JVM default
      // locale and serves as the fallback for missing keys.
      CloudAdapterResourceBundleBase bundle=(CloudAdapterResourceBundleBase)ResourceBundle.getBundle("oracle.cloud.adapter.CloudAdapterResourceBundle", locale);
      CloudAdapterResourceBundleBase defaultResourceBundle = (CloudAdapterResourceBundleBase)ResourceBundle.getBundle("oracle.cloud.adapter.CloudAdapterResourceBundle");
      
      for (PropertyDefinition propertyDefinition : definitions) {
        if (propertyDefinition == null) {
          logger.log(Level.WARNING,"Found a null property defintion!");
          continue;
        }
        
        propertyDefinition.setDisplayName(getNLSToken(propertyDefinition.getDisplayName(), bundle, defaultResourceBundle));
        propertyDefinition.setPropertyDescription(getNLSToken(propertyDefinition.getPropertyDescription(), bundle, defaultResourceBundle));

      }
    }
    
  /**
   * Method to convert a MetadataDownloadStatus to a user friendly String for
   * display purposes, including translation.
   */
  public static String getMetadataDownloadStatusLocaleString(MetadataDownloadStatus metadataDownloadStatus) {
    String locString = null;
    Logger logger = getLogger(ConnectivityServiceContextHolder.getContext());
    Locale locale = getLocale(ConnectivityServiceContextHolder.getContext());
    CloudAdapterResourceBundleBase resourceBundle = (CloudAdapterResourceBundleBase)ResourceBundle.getBundle("oracle.cloud.adapter.CloudAdapterResourceBundle", locale);

    if (metadataDownloadStatus == null) {
      logger.warning("Received a null MetadataDownloadStatus");
      return locString;
    }

    // The download state's enum constant name is used directly as the bundle key.
    String downloadStatusKey = metadataDownloadStatus.getDownloadState().name();
    try {
      locString = resourceBundle.getString(downloadStatusKey);
    } catch (MissingResourceException mre) {
      if (logger.isLoggable(Level.WARNING)) {
        logger.warning("Not able to find the locale string for the download status " + downloadStatusKey
            + " in the bundle " + "oracle.cloud.adapter.CloudAdapterResourceBundle" + "_" + locale.getLanguage());
      }
    }

    // A missing or blank translation falls back to the raw state name.
    locString = StringUtils.isBlank(locString) ? downloadStatusKey : locString;

    if (logger.isLoggable(Level.FINE)) {
      logger.log(Level.FINE, "Locale String for the download state : " + downloadStatusKey + "     is : "
          + locString);
    }

    return locString;
  }
 
    
    /**
     * Returns a copy of the shared cloud adapter bundle for the current locale with the adapter's own
     * bundle set as its parent. Keys absent from the shared bundle are then looked up in the adapter
     * bundle.
     */
    private  static ListResourceBundle getCloudResourceBundle(String bundleName,String appTypeName){
        Logger logger = getLogger(ConnectivityServiceContextHolder.getContext());
        Locale locale = getLocale(ConnectivityServiceContextHolder.getContext());
        CloudAdapterResourceBundleBase resourceBundle=(CloudAdapterResourceBundleBase)ResourceBundle.getBundle("oracle.cloud.adapter.CloudAdapterResourceBundle", locale);
        
        if(resourceBundle !=  null){  
            // A cache miss, or an earlier failed load, triggers a fresh lookup of the adapter's
            // configured bundle name on every call.
            ResourceBundle adapterResourceBundle = resourceBundleMap.get(bundleName);
            
            // First time get and AdapterResource bundle for the Connector.
            if(adapterResourceBundle == null){
            
                String strAdapterResourceBundle = null;
            
                try {
                    ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
                    ConnectivityServiceFactory factory = new ConnectivityServiceFactory(serviceContext); 
                    AdapterRegistrationService service =  factory.getAdapterRegistrationService();
                    logger.info("Reading resource bundle name from application config for the connector "+appTypeName);    
                    if(service != null) {
                        // Plugin configs are looked up by the lowercase application type name.
                        AdapterPluginConfig appConfig = service.findAdapterPluginConfig(appTypeName.toLowerCase());
                        if (appConfig != null){
                            strAdapterResourceBundle = appConfig.getResourceBundle();
                        }
                    }
                } catch(ConnectivityServiceException ex) {
                    if (logger.isLoggable(Level.WARNING)) {
                        logger.warning("Not able to get the Adapter resource bundle for the connector :  "+appTypeName+"   Error Message  :"+ex.getMessage());
                    }
                
                }
                
                if (logger.isLoggable(Level.FINE)) {
                    logger.info(appTypeName + "  Adapter Resource Bundle " +  strAdapterResourceBundle ); 
                }
                
                if(strAdapterResourceBundle != null) {
                
                    // The adapter's own class loader is preferred so the plugin's bundle classes
                    // can be found. The thread context loader is the fallback.
                    ClassLoader cl = CloudAdapterRegistry.getAdapterClassLoader(appTypeName);
                    
                    if(cl == null){
                        cl = Thread.currentThread().getContextClassLoader();
                    }
                
                    //Get the plugin resource bundle
                    try {
                        // A bundle is cached only after a successful load, so failures are retried
                        // on later calls.
                        adapterResourceBundle = cl != null ?
                                          ResourceBundle.getBundle(strAdapterResourceBundle, locale, cl) :
                                          ResourceBundle.getBundle(strAdapterResourceBundle, locale);
                        // Store it in the map for the future reference    
                        resourceBundleMap.put(bundleName, adapterResourceBundle);
                        
                    } catch (MissingResourceException mre) {
                        logger.log(Level.WARNING, "Unable to load resource bundle " + strAdapterResourceBundle, mre);
                    } catch (Exception e) {
                        logger.log(Level.WARNING, "Error encountered while loading resource bundle " + strAdapterResourceBundle, e);
                    }
                }
            }
            //Finally, return a copy with the adapter resource bundle as its parent.
            return withParent(resourceBundle, adapterResourceBundle);
 
         }
        return resourceBundle; 
        
    }
    
    /**
     * Copies the entries of the given bundle into a new bundle whose parent is the given parent.
     */
    private static ListResourceBundle withParent(final ResourceBundle shared, final ResourceBundle parent) {
        return new ListResourceBundle() {
            {
                setParent(parent);
            }
            @Override
            protected Object[][] getContents() {
                List<String> keys = Collections.list(shared.getKeys());
                Object[][] contents = new Object[keys.size()][];
                for (int i = 0; i < keys.size(); i++) {
                    contents[i] = new Object[] { keys.get(i), shared.getObject(keys.get(i)) };
                }
                return contents;
            }
        };
    }

    /**
     * Unregistered application types are left untouched. The cache key combines the lowercase name
     * with the locale, for example "myapp" plus "fr_FR" gives "myappfr_FR".
     */
    public static void convertNLSTokens(ApplicationType appType) {
 
        if(!(CloudAdapterRegistry.isRegistered(appType.getName().toLowerCase())))
            return;
        
      Logger logger = getLogger(ConnectivityServiceContextHolder.getContext());
      Locale locale = getLocale(ConnectivityServiceContextHolder.getContext());
      
      String bundleName = appType.getName().toLowerCase()+locale.toString();
      
      if (logger.isLoggable(Level.FINE)) {
          logger.info("Looking for the resource bundle   : "+bundleName+" defined in plugin " +appType.getName());
      }
      
      CloudAdapterResourceBundleBase  defaultResourceBundle = (CloudAdapterResourceBundleBase)ResourceBundle.getBundle("oracle.cloud.adapter.CloudAdapterResourceBundle");
      ListResourceBundle resourceBundle = getCloudResourceBundle(bundleName,appType.getName());
      
      //Convert basic metadata elements to convert NLS tokens.
      appType.setDisplayName(getNLSToken(appType.getDisplayName(), resourceBundle,defaultResourceBundle));
      appType.setDescription(getNLSToken(appType.getDescription(), resourceBundle,defaultResourceBundle));

      appType.setCustomSecurityPolicyDescription(getNLSToken(appType.getCustomSecurityPolicyDescription(), resourceBundle,defaultResourceBundle));

      List<PropertyDefinition> definitions = appType.getConnectionInfo();
      // Connection info may be null
      if (definitions != null) {
        for (PropertyDefinition propertyDefinition : definitions) {
          propertyDefinition.setDisplayName(getNLSToken(propertyDefinition.getDisplayName(), resourceBundle,defaultResourceBundle));
          propertyDefinition.setPropertyDescription(getNLSToken(propertyDefinition.getPropertyDescription(),resourceBundle , defaultResourceBundle));
          propertyDefinition.setShortDescription(getNLSToken(propertyDefinition.getShortDescription(),resourceBundle , defaultResourceBundle));

          // Translate key's display name if property type is CHOICE
          if (PropertyType.CHOICE.equals(propertyDefinition.getPropertyType())) {
            // Only CHOICE properties have their key display names translated. The key list is
            // iterated without a null check.
            List<Key> keys = propertyDefinition.getKeys();
            for (Key key : keys) {
              key.setDisplayName(getNLSToken(key.getDisplayName(), resourceBundle , defaultResourceBundle)); //Look for key in resource bundle
            }
          }
        }
      }
        // Convert Vendor information elements to convert NLS tokens.
      final VendorInfo vInfo = appType.getVendorInfo();
      translateVendorInfo(vInfo, resourceBundle,defaultResourceBundle);
    }

    /**
     * Resolve the vendorinfo structure for nls keys against the given resourceBundle.
     * @param vInfo
     * @param bundle
     */
    public static void translateVendorInfo(VendorInfo vInfo,
                                           ListResourceBundle bundle) {
      translateVendorInfo(vInfo, bundle, null);
    }

    /**
       * Resolve the vendorinfo structure for nls keys again the corresponding resourceBundle
       * and load the translated keys so that the client get translated strings.
       * @param vInfo
       * @param bundle
       * @param defaultResourceBundle
       */
    public static void translateVendorInfo(VendorInfo vInfo,
                                             ListResourceBundle bundle,
                                             ResourceBundle defaultResourceBundle) {
      if (vInfo != null) {
        vInfo.setName(getNLSToken(vInfo.getName(), bundle, defaultResourceBundle));
        vInfo.setDescription(getNLSToken(vInfo.getDescription(), bundle,   defaultResourceBundle));
        vInfo.setReleaseNotes(getNLSToken(vInfo.getReleaseNotes(), bundle,   defaultResourceBundle));
      }
    }
    
    /**
     * Get Locale applicable for the current user
     * @return Local browser locale if available else system default locale.
     */
    private static Locale getLocale(ConnectivityServiceContext serviceContext) {
        // The context's current locale is used when available, otherwise the JVM default.
        Locale browserLocale = (serviceContext != null && serviceContext.getCurrentLocale() != null) ? serviceContext.getCurrentLocale() : Locale.getDefault();
        Logger logger = getLogger(serviceContext);
        logger.info("Locale Object   :"+browserLocale.getCountry()+"_"+browserLocale.getDisplayName());
        return browserLocale;
    }
    
    /**
     * Get Logger applicable for the current user based on the service context
     * @return Logger 
     */
    private static Logger getLogger(ConnectivityServiceContext serviceContext) {
        Logger logger = null;
        // The context logger is used when present, otherwise a logger named after this class.
        if(serviceContext != null)
        logger = serviceContext.getLogger();
        if(logger == null) {
            logger = Logger.getLogger(NLSUtil.class.getName());
        }
        return logger;
    
    }
}
