/*
 * Turns the MDS section of an ADF configuration element into an MDS instance plus sitedef and
 * sessiondef package lists, def-cache policies and session options, and builds defaults when no
 * such section exists. parseADFConfiguration first asks MDS to open the config file itself, then
 * falls back to an embedded or generated mds-config element, and finally reads the other child
 * sections into a result map. The getDefault* methods build equivalent XML from session-scope
 * values and system properties and send it through the same parse helpers. The default instance
 * and its initialization flag are per-object state that scopeInvalidated clears when application
 * scope ends.
 */
package oracle.adf.share.config;

import java.beans.Beans;
import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.logging.Level;

import oracle.adf.share.ADFContext;
import oracle.adf.share.ADFScopeListener;
import oracle.adf.share.ADFShareException;
import oracle.adf.share.ResourceKey;
import oracle.adf.share.common.ClassUtils;
import oracle.adf.share.common.rc.util.LoaderUtil;
import oracle.adf.share.config.resources.Messages;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.mds.ADFSessionOptions;
import oracle.adf.share.mds.ADFShareCustomizationManager;
import oracle.adf.share.mds.MDSUtil;
import oracle.adf.share.platform.mt.MTHelper;
import oracle.adfinternal.share.config.JRFApplicationHelper;
import oracle.mds.config.MDSComponentConfig;
import oracle.mds.config.MDSConfig;
import oracle.mds.config.MDSConfigurationException;
import oracle.mds.core.IsolationLevel;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MetadataNotFoundException;
import oracle.mds.cust.CustClassList;
import oracle.mds.exception.MDSException;
import oracle.mds.naming.InvalidReferenceException;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Serves as the config callback for the MDS section and also as a scope listener, so the MDS
 * instance it created or the context's instance is released when application scope is invalidated.
 */
public class ADFMDSConfig implements ADFConfigCallback, ADFScopeListener {
  public ADFMDSConfig() {
  }
  
  /**
   * Asks MDS for the component configs that are merged into every MDSConfig built here. A
   * configuration error is logged as severe, and any other throwable is logged only at fine level;
   * in both cases the method returns null, and callers pass that null straight on to MDS.
   */
  private static List<MDSComponentConfig> buildComponentConfigList(){
    List<MDSComponentConfig> compCfgList = null;
    
    try {
      compCfgList =MDSComponentConfig.getMDSComponentConfigList();
    } catch (oracle.mds.config.MDSConfigurationException cfgex) {
      mLogger.severe("buildComponentConfigList", cfgex);
    } catch (Throwable e) {
      if(mLogger.isFine()){
        mLogger.fine(e);      
      }
      // Other failures are only logged; the component config list stays null.
    }
    return compCfgList;
  }
  
/**
 * When storedResult is non-null it is returned unchanged, so a section that has already been
 * parsed is not parsed again and no second MDS instance is created. Otherwise the method returns a
 * map of the instance and the four optional lists, with a null entry for each section that is
 * absent.
 */
public Map parseADFConfiguration(Element el, Map storedResult, ADFConfigParsingContext currentCtx)
  {
    if (storedResult != null)
      return storedResult;

    String appName=currentCtx.getApplicationName();

    MDSInstance mdsInstance = null;
    List siteDefPackages = null;
    List sessionDefPackages = null;
    List defCachePolicies = null;
    List adfSessionOptionsList = null;
    // Both the component list and the customization class list are computed before the try block,
    // because the first attempt and the fallback below both use them.
    List<MDSComponentConfig> componentList = buildComponentConfigList();
    //get the customizationclasslist based on the context, for runtime support
    CustClassList custClassList = MDSUtil.getCustClassList();

    try {
      String version = null;
      version = el.getAttribute(ATTR_VERSION);
      File referenceLoc = null;
      // A reference location is computed only when the section's version attribute matches
      // version_11; for any other version, or when the attribute is absent, MDS receives null.
      if (version_11.equals(version)) {
         referenceLoc = getReferenceLocation(currentCtx);
      }
      String fileName = currentCtx.getConfigFilename();
      // MDS is given an absolute resource name, so "META-INF/adf-config.xml" becomes
      // "/META-INF/adf-config.xml", and a name that already starts with a slash is left as it is.
      if (!fileName.startsWith("/")) {
        fileName = "/" + fileName;
      }

      try {
        // In the first attempt MDS reads the named config file itself and keys the instance by
        // application name. Both exceptions caught below leave mdsInstance null, which selects the
        // fallback.
        mdsInstance =
            MDSInstance.getOrCreateInstance(appName, fileName, custClassList, referenceLoc,
                                            componentList);
      } catch (MetadataNotFoundException e) {
          // At design time the fallback happens without logging.
          if (!Beans.isDesignTime()){
              // The message is only logged outside design time
              mLogger.info("Configuration file:"+ fileName + 
                           "cannot be read by MDS. Reading directly from the classpath");
            }
        // falls back to the embedded mds-config below
      } catch (InvalidReferenceException e) {
        // Ignored; the embedded mds-config is used below.
      }


      // The fallback takes the first mds-config descendant of the section, or generates one from
      // session scope when none exists. The inner MDSConfig binds the element to the reference
      // location, and the outer one adds the component configs.
      if (mdsInstance == null) {
        Element mdsConfig = (Element)el.getElementsByTagName("mds-config").item(0);
        if (mdsConfig == null) {
          mdsConfig = createDefaultMdsConfig(appName);
        }
        // make sure new MDSConfig contains the component config
        MDSConfig xmlConfig = new MDSConfig(new MDSConfig(mdsConfig, referenceLoc), componentList);
        mdsInstance = MDSInstance.getOrCreateInstance(appName, xmlConfig);
      }

      // Only the first sitedef-config element is read. When none exists, the map entry stays null
      // and does not become an empty list.
      Element siteDefConfig = (Element)el.getElementsByTagName(SITEDEF_CONFIG).item(0);
      if (siteDefConfig != null) {
        siteDefPackages = parseSiteDefPackages(siteDefConfig);
      }

      Element sessionDefConfig = (Element)el.getElementsByTagName(SESSIONDEF_CONFIG).item(0);
      if (sessionDefConfig != null) {
        sessionDefPackages = parseSessionDefPackages(sessionDefConfig);
      }

      // Only the first def-cache-policy-config is used, but every entry beneath it at any depth is
      // collected. The entries are copied into a List because parseDefCachePolicies also accepts
      // the generated elements from createDefaultDefCachePolicies.
      NodeList defCacheConfigList = el.getElementsByTagName(DEF_CACHE_POLICY_CONFIG);
      int len = defCacheConfigList.getLength();
      if (defCacheConfigList != null && len > 0) {
        Element defCacheConfig = (Element)defCacheConfigList.item(0);
        // ArrayList of XML Elements of policies
        NodeList defCacheEntryList =
          defCacheConfig.getElementsByTagName(DEF_CACHE_POLICY_ENTRY);
        len = defCacheEntryList.getLength();
        if (defCacheEntryList != null && len > 0) {
          ArrayList lst = new ArrayList(len);
          for (int j = 0; j < len; j++) {
            lst.add(defCacheEntryList.item(j));
          }
          defCachePolicies = parseDefCachePolicies(lst);
        }
      }

      // Only the first session-options element is parsed, so the list built here holds at most one
      // entry.
      NodeList adfSessionOptionsNodes = el.getElementsByTagName(SESSION_OPTIONS_CONFIG);
      len = adfSessionOptionsNodes.getLength();
      if (adfSessionOptionsNodes != null && len > 0) {
        Element adfSessionOptionsConfig = (Element)adfSessionOptionsNodes.item(0);
        adfSessionOptionsList = parseADFSessionOptions(adfSessionOptionsConfig);
      }
    } catch (MDSConfigurationException ex) {
      // A configuration error is logged as severe and rethrown with the configuration resource
      // key.
      mLogger.severe(resBundle.getString("MDS_CONFIGURATION_ERROR") + ex.getMessage(), ex);
      throw new ADFShareException(ResourceKey.MDS_CONFIGURATION_ERROR, ex);
    } catch (MDSException ex) {
      // For other MDS failures the application name and the config file name and path are logged
      // first, so the failing file can be identified, and the error is then rethrown with the
      // generic MDS key.
      mLogger.info("Application Name:", appName);
      mLogger.info("Config File Name:", currentCtx.getConfigFilename());
      mLogger.info("Config File Path:", currentCtx.getConfigFilePath());
      mLogger.info(resBundle.getString("MDS_EXCEPTION") + ex.getMessage(), ex);
      throw new ADFShareException(ResourceKey.MDS_EXCEPTION, ex);
    }

    HashMap map = new HashMap(2);
    mLogger.log(ADFLogger.TRACE, "MDSInstance created: " + mdsInstance.getName());
    map.put("MDSInstance", mdsInstance);
    map.put("SiteDefPackages", siteDefPackages);
    map.put("SessionDefPackages", sessionDefPackages);
    map.put("DefCachePolicies", defCachePolicies);
    map.put("ADFSessionOptionsList", adfSessionOptionsList);
    // The listener is registered on each successful parse, so scopeInvalidated can release
    // instances when application scope ends.
    ADFContext.getCurrent().getADFConfigEx().addScopeListener(this);
    return map;
  }

  /**
   * Generates the mdsInstance from the provided element <mds-config>
   * @param mdsConfig
   * @return mdsInstance
   */
   public static MDSInstance createMDSInstanceFromelement(Element mdsConfig) {
    // Delegates with no partition id, so the default customization class list is used.
    return createMDSInstanceFromelement(mdsConfig, null);
  }
  
  public static MDSInstance createMDSInstanceFromelement(Element mdsConfig, String appPartitionId){
    // Passes no version, so no reference location is computed.
    return createMDSInstanceFromelement(mdsConfig, appPartitionId, null);
  }

  /**
   * Gives "_" plus the deployed application name, for example "_app" for "app", which makes the
   * instance name "ADFShareRuntime_app". When there is no name, or the lookup throws anything, the
   * result is an empty string and only the bare prefix is used.
   */
  private static String getDeployedSuffix() {
    try {
      String appName = JRFApplicationHelper.getMDSInstanceAppName();
      if (appName == null) {
        return "";
      }
      return "_" + appName;
    } catch (Throwable t) {
      if (mLogger.isFine()) {
        mLogger.log(Level.FINE, "", t);
      }
      return "";
    }
  }

  /**
   * Returns null for a null element without touching MDS. Otherwise it first lets MDS load
   * "/META-INF/adf-config.xml" under the runtime instance name. Only when that file is not found
   * does it build the instance from the given element, and in that case the reference location is
   * null even for version 11.
   */
  public static MDSInstance createMDSInstanceFromelement(Element mdsConfig, String appPartitionId, String version){
    if(mdsConfig == null)
      return null;
  
    String appName="ADFShareRuntime" + getDeployedSuffix(); 
    MDSInstance mdsInstance = null;
    List<MDSComponentConfig> componentList = buildComponentConfigList();
    CustClassList custClassList = null;
    
    // A null partition id selects the default customization class list; any other id has a new
    // customization manager compute the list for that partition.
    if (appPartitionId==null){
      custClassList = ADFShareCustomizationManager.getDefaultCustomizationClassList();
    }
    else {
      custClassList = new ADFShareCustomizationManager().getCustomizationClassList(appPartitionId);
    }

    try {
        String fileName = "/META-INF/adf-config.xml";
        File referenceLoc = null;
        if (version_11.equals(version)) {
            // A synthetic parsing context with a null path makes getReferenceLocation take its
            // class-loader lookup branch for the fixed file name.
            ADFConfigParsingContext ctx = new ADFConfigParsingContext("", null, "META-INF/adf-config.xml");
            referenceLoc = getReferenceLocation(ctx);
        }
        try {
            mdsInstance = MDSInstance.getOrCreateInstance(appName,
                                                          fileName,
                                                          custClassList,
                                                          referenceLoc,
                                                          componentList);
        }  catch (MetadataNotFoundException e) {
    
            //construct the config
            MDSConfig xmlConfig = new MDSConfig(new MDSConfig(mdsConfig, null), componentList);
            mdsInstance = MDSInstance.getOrCreateInstance(appName, xmlConfig);
        }
      
    } catch (MDSConfigurationException ex) {
      mLogger.severe(resBundle.getString("MDS_CONFIGURATION_ERROR") + ex.getMessage(), ex);
      throw new ADFShareException(ResourceKey.MDS_CONFIGURATION_ERROR, ex);
    } catch (MDSException ex) {
      mLogger.info("Application Name:", appName);
      mLogger.info(resBundle.getString("MDS_EXCEPTION") + ex.getMessage(), ex);
      throw new ADFShareException(ResourceKey.MDS_EXCEPTION, ex);
    }
    
    return mdsInstance;
    
  }


    /**
     * Only "applicationScope" triggers any action, and scopeName must be non-null. When this
     * object created a default instance, that instance is released by name; otherwise the current
     * context's instance is released, if a context exists. Both fields are then reset, so the next
     * getDefaultMDSInstance call builds a new instance.
     */
    public void scopeInvalidated(String scopeName) {
            if (scopeName.equals("applicationScope"))
            {
                ADFContext context = ADFContext.getCurrent();
                if (defaultInstance != null){
                    if (mLogger.isFinest()) {
                      // The Throwable is attached only to record the caller's stack trace at
                      // finest level.
                      mLogger.log(Level.FINEST, "Releasing MDSInstance" + ", name=" + defaultInstance.getName(),
                                  new Throwable("DIAGNOSTIC, NOT AN ERROR"));
                    } else if (mLogger.isFine()){
                      mLogger.fine("Releasing MDSInstance" + ", name=" + defaultInstance.getName());
                    }
                    MDSInstance.releaseInstance(defaultInstance.getName());
                } else if (context != null){
                    context.releaseMDSInstance();
                }
                defaultInstance = null;
                isMdsInitialized = false;
            }
        
        }
  
  /**
   * Decides which directory MDS treats as the config's base location. In shared (MT) mode the
   * result is always null. When the path is null or equals META-INF/adf-config.xml, ignoring case,
   * the file is looked up on the class loader and its parent directory is used; any other path
   * uses its own parent directory.
   */
  private static File getReferenceLocation(ADFConfigParsingContext currentCtx) {
    File referenceLoc = null;
    if (MTHelper.getSharedMode()) {
        // No reference location if MT is used.
        return null;
    }
    String cfgFilePath = currentCtx.getConfigFilePath();
    if (cfgFilePath == null ||
        "META-INF/adf-config.xml".equalsIgnoreCase(cfgFilePath)) {
          String cfgFileName = currentCtx.getConfigFilename();
          if ("META-INF/adf-config.xml".equalsIgnoreCase(cfgFileName)) {
            URL url =
              ClassUtils.getClassLoader(ADFMDSConfig.class).getResource(cfgFileName);
            // When the resource is missing, or the path was null and the file name is something
            // else, referenceLoc stays null and the relative "META-INF" fallback below applies.
            if (url != null && url.getPath() != null) {
              File cfgFile = new File(url.getPath());
              referenceLoc = cfgFile.getParentFile();
            }
          }
    } else {
      // For example "/app/conf/adf-config.xml" gives "/app/conf". A bare name such as
      // "adf-config.xml" has no parent, so it also falls back to "META-INF".
      File cfgFile = new File(cfgFilePath);
      referenceLoc = cfgFile.getParentFile();
    }
    if (referenceLoc == null) {
      referenceLoc = new File("META-INF");
    }
    return referenceLoc;
  }

  /**
   * Sitedef and sessiondef sections share one format, so they are parsed identically.
   */
  List parseSiteDefPackages(Element el) {
    return parseSessionDefPackages(el);
  }

  /**
   * Reads the value attribute of the first package element only and splits it on ';', trimming
   * each piece; for example "a.b; c.d" gives ["a.b", "c.d"]. The tokenizer skips empty pieces, so
   * "a;;b" gives two entries, but a whitespace-only piece becomes an empty string. A section with
   * no package element gives an empty list.
   */
  List parseSessionDefPackages(Element el) {
    ArrayList ret;
    NodeList nl = el.getElementsByTagName("package");
    if (nl != null && nl.getLength() > 0) {
      Element elem = (Element)nl.item(0);
      String sPackages = elem.getAttribute("value");
      StringTokenizer tok = new StringTokenizer(sPackages, ";");
      ret = new ArrayList(tok.countTokens());
      while (tok.hasMoreTokens()) {
        String nextTok = tok.nextToken();
        if (nextTok != null) {
          nextTok = nextTok.trim();
          ret.add(nextTok);
        }
      }
    } else {
      ret = new ArrayList(2);
    }
    return ret;
  }

  /**
   * Converts each element with ADFDefCachePolicy.loadFromXML, keeping input order. An empty list
   * gives an empty result.
   */
  List parseDefCachePolicies(List configElems) {
    List lst = new ArrayList(2);
    for (int j = 0; j < configElems.size(); j++) {
      Element el = (Element)configElems.get(j);
      lst.add(ADFDefCachePolicy.loadFromXML(el));
    }
    return lst;
  }

  /**
   * Always returns a list of exactly one element, whatever loadFromXML returns.
   */
  List parseADFSessionOptions(Element configElem) {
    List lst = new ArrayList(1);
    lst.add(ADFSessionOptions.loadFromXML(configElem));
    return lst;
  }

  /**
   * Reads "mds.cc.values.for.edit" from session scope and returns null when it is not set.
   * "_none_" or an empty string gives an empty list. Otherwise the first element is a user name,
   * or null when there is none, followed by the trimmed ';'-separated values; for example
   * "user/a;b" gives ["user", "a", "b"] and "a;b" gives [null, "a", "b"].
   */
  static List getMDSCCValuesForEdit() {
    ArrayList ret = null;
    String sValues = (String)ADFContext.getCurrent().getSessionScope().get("mds.cc.values.for.edit");
    if (sValues != null) {
      if (sValues.equals("_none_") || sValues.length() == 0) {
        return new ArrayList(1);
      }
      String userName = null;
      int indx;
      // The backslash is searched for only when no '/' exists, and the user name is whatever comes
      // before that separator.
      if ((indx = sValues.indexOf('/')) >= 0 || (indx = sValues.indexOf('\\')) >= 0) {
        userName = sValues.substring(0, indx);
        sValues = sValues.substring(indx + 1);
      }
      StringTokenizer tok = new StringTokenizer(sValues, ";");
      ret = new ArrayList(tok.countTokens() + 1);
      ret.add(userName);
      while (tok.hasMoreTokens()) {
        String nextTok = tok.nextToken();
        if (nextTok != null) {
          nextTok = nextTok.trim();
          ret.add(nextTok);
        }
      }
    }
    return ret;
  }

  /**
   * The default getters build XML from session scope and feed it to the same parsers as the
   * configured path, so the tokenizing rules are identical.
   */
  public List getDefaultSiteDefPackages(String applicationName) {
    return parseSiteDefPackages(createDefaultSiteDefConfig(applicationName));
  }

  public List getDefaultSessionDefPackages(String applicationName) {
    return parseSessionDefPackages(createDefaultSessionDefConfig(applicationName));
  }

  public List getDefaultDefCachePolicies(String applicationName) {
     return parseDefCachePolicies(createDefaultDefCachePolicies(applicationName));
  }

  public List getDefaultADFSessionOptionsList(String applicationName) {
    Element options = createDefaultADFSessionOptions(applicationName);
    return parseADFSessionOptions(options);
  }

  /**
   * Returns a copy of the first configured options object, so callers can change it without
   * affecting the stored list. With no options it returns fresh options with skip-check set to
   * false, using the same second argument 1 as the other setters here.
   */
  public Object getCurrentADFSessionOptions(String applicationName, List lst) {
    if (lst != null && lst.size()>0)
      return new ADFSessionOptions((ADFSessionOptions)lst.get(0));
    else {
      ADFSessionOptions so = new ADFSessionOptions();
      so.setSkipCheck(false, 1);
      return so;
    }
  }

  /**
   * Builds the default instance at most once, from a generated mds-config with no reference
   * location, keyed by applicationName. The finally block sets the flag even when creation throws,
   * so after a failure later calls return null without retrying until application scope is
   * invalidated.
   */
  public MDSInstance getDefaultMDSInstance(String applicationName) {
    if (defaultInstance == null && !isMdsInitialized) {
      try {
        // make sure new MDSConfig contains the component config
        MDSConfig xmlConfig = new MDSConfig(new MDSConfig(createDefaultMdsConfig(applicationName)), buildComponentConfigList());
        defaultInstance = MDSInstance.getOrCreateInstance(applicationName, xmlConfig);
        if (mLogger.isFinest()) {
          mLogger.log(Level.FINEST, "Default MDS Instance created" + ", name=" + applicationName,
                      new Throwable("DIAGNOSTIC, NOT AN ERROR"));
        } else if (mLogger.isFine()) {
          mLogger.fine("Default MDS instance created" + ", name=" + applicationName);
        }
      } catch (MDSConfigurationException ex) {
        mLogger.severe(resBundle.getString("MDS_CONFIGURATION_ERROR") + ex.getMessage(), ex);
        throw new ADFShareException(ResourceKey.MDS_CONFIGURATION_ERROR, ex);
      } catch (MDSException ex) {
        mLogger.severe(resBundle.getString("MDS_EXCEPTION") + ex.getMessage(), ex);
        throw new ADFShareException(ResourceKey.MDS_EXCEPTION, ex);
      } catch (Exception ex) {
        mLogger.severe(ex.getMessage(), ex);
        throw new ADFShareException(ResourceKey.MDS_EXCEPTION, ex);
      } finally {
        isMdsInitialized = true;
      }
    } else {
      if (mLogger.isFine()) {
        mLogger.fine("Default MDS instance re-used");
      }
    }
    // Registers the listener on every call, whether the instance was created or reused.
    ADFContext.getCurrent().getADFConfigEx().addScopeListener(this);
    return defaultInstance;
  }

  private Element createDefaultSiteDefConfig(String applicationName) {
    return
        createDefaultDefPackageConfig(applicationName,SITEDEF_CONFIG,
                                      "adf.sitedef.packages", "sitedef");
  }

  private Element createDefaultSessionDefConfig(String applicationName) {
      return
          createDefaultDefPackageConfig(applicationName,SESSIONDEF_CONFIG,
                                        "adf.sessiondef.packages","sessiondef");
  }

  /**
   * Builds a detached element named configName, stamped with version_11, holding one package child
   * whose value comes from the given session key or from defaultPackage. For example, with no
   * "adf.sitedef.packages" set, the value is "sitedef" and the parsed list is ["sitedef"].
   */
  private Element createDefaultDefPackageConfig(String applicationName,
                                                String configName,
                                                String sessScopeName,
                                                String defaultPackage) {
    XMLDocument defDoc = new XMLDocument();
    Element defConfig = defDoc.createElementNS(namespaceURI, configName);
    defConfig.setAttributeNS(null, ATTR_VERSION, version_11);
    defDoc.appendChild(defConfig);

    String sPackages = (String)ADFContext.getCurrent().getSessionScope().get(sessScopeName);
    if (sPackages == null){
      sPackages = defaultPackage;
    }
    Element packageConfig = defDoc.createElementNS(namespaceURI, "package");
    defConfig.appendChild(packageConfig);

    packageConfig.setAttributeNS(null, "value", sPackages);

    return defConfig;
  }

  /**
   * Parses "adf.def.cache.policies" from session scope: ';' separates policies, ',' separates
   * parameters and '=' separates a name from its optional value. For example "a=1,b;c=2" gives two
   * policies, the first with a=1 and b=null. An unset or empty string gives an empty list.
   */
  private List createDefaultDefCachePolicies(String applicationName) {
    List lst = new ArrayList(2);
    String sDefCachePolicies = (String)ADFContext.getCurrent().getSessionScope().get("adf.def.cache.policies");
    if (sDefCachePolicies == null || sDefCachePolicies.length() == 0) {
      return lst;
    }

    XMLDocument defCachePolicyDoc = new XMLDocument();

    StringTokenizer tok = new StringTokenizer(sDefCachePolicies, ";");
    Element defCachePolicyConfig = null;
    while (tok.hasMoreTokens()) {
      String sDefCachePolicy = tok.nextToken();
      if (sDefCachePolicy != null) {
        // A single container element is created lazily and shared by all policies, so it exists
        // only when at least one policy string is present.
        if (defCachePolicyConfig == null) {
          defCachePolicyConfig = defCachePolicyDoc.createElementNS(namespaceURI, DEF_CACHE_POLICY_CONFIG);
        }

        StringTokenizer tokPolicy = new StringTokenizer(sDefCachePolicy, ",");
        ADFDefCachePolicy defCachePolicy = new ADFDefCachePolicy();

        while (tokPolicy.hasMoreTokens()) {
          String sParam = tokPolicy.nextToken();
          if (sParam != null) {
            StringTokenizer tokParam = new StringTokenizer(sParam, "=");
            String sParamName = null;
            String sParamValue = null;
            if (tokParam.hasMoreTokens()) {
              sParamName = tokParam.nextToken();
              // Only the first two '='-separated pieces are used, so "a=1=2" sets a to "1".
              if (tokParam.hasMoreTokens()) {
                // the value is optional
                sParamValue = tokParam.nextToken();
              }
            } else {
              // parameter without a value
              sParamName = sParam;
            }

            defCachePolicy.setParam(sParamName, sParamValue);
          }
        }

        Element defCachePolicyElem = defCachePolicy.writeXMLConfig(defCachePolicyDoc, defCachePolicyConfig);
        // Policies whose write call returns null are left out of the result.
        if (defCachePolicyElem != null) {
          lst.add(defCachePolicyElem);
        }
      }
    }

    return lst;
  }

  /**
   * Returns null when the enforce-check property is not true and "adf.session.options" is unset or
   * empty. When the property parses as true, ignoring case, the options start with SNAPSHOT
   * isolation and skip-check false. Each ','-separated name=value pair from session scope is then
   * applied on top, so it can override those forced values.
   */
  private Element createDefaultADFSessionOptions(String applicationName) {
    String sADFSessionOptions =
      (String)ADFContext.getCurrent().getSessionScope().get("adf.session.options");
    ADFSessionOptions adfSessionOptions = null;
    String enforceCheck = getSystemProperty("adf.session.options.enforce.check");
    // Force default isolationLevel to SNAPSHOT when the property "adf.session.options.enforce.check" is set to true
    if (enforceCheck != null && Boolean.valueOf(enforceCheck)) {
      adfSessionOptions = new ADFSessionOptions();
      adfSessionOptions.setIsolationLevel(IsolationLevel.SNAPSHOT, 1);
      adfSessionOptions.setSkipCheck(false, 1);
    }
    if (adfSessionOptions == null &&
      (sADFSessionOptions == null || sADFSessionOptions.length() == 0)) {
      return null;
    }
    XMLDocument adfSessionOptionsDoc = new XMLDocument();

    if (sADFSessionOptions != null) {
      StringTokenizer tok = new StringTokenizer(sADFSessionOptions, ",");
  
      while (tok.hasMoreTokens()) {
        String sParam = tok.nextToken();
        if (sParam != null) {
          StringTokenizer tokParam = new StringTokenizer(sParam, "=");
          String sParamName = null;
          String sParamValue = null;
          if (tokParam.hasMoreTokens()) {
            sParamName = tokParam.nextToken();
            if (tokParam.hasMoreTokens()) {
              sParamValue = tokParam.nextToken();
            }
          } else {
            // parameter without a value
            sParamName = sParam;
          }
          if (adfSessionOptions == null) {
            adfSessionOptions = new ADFSessionOptions();
          }
          adfSessionOptions.setParam(sParamName, sParamValue, 1);
        }
      }
    }
    // The document itself is passed as the parent, so the written element is attached to a fresh
    // document.
    return adfSessionOptions.writeXMLConfig(adfSessionOptionsDoc, adfSessionOptionsDoc);
  }

  /**
   * Builds an mds-config element from session scope and system properties. When
   * "mds.store.filesystem.path" is unset, only the bare versioned root is returned. The
   * customization classes are still instantiated first, so a bad class name throws even then.
   */
  private Element createDefaultMdsConfig(String applicationName) {
    Map sessScope = ADFContext.getCurrent().getSessionScope();
    Boolean bVal = (Boolean)sessScope.get("useRoleBasedCustClass");
    String sCCList = (String)sessScope.get("mds.cust.classes");
    boolean overriddenResBundles = "true".equals((String) sessScope.get("overriddenResBundles"));
    ArrayList ccs = new ArrayList(4);

    Map mdsReposSetup = (Map)sessScope.get("mds.repository");
    String sMDSMaxCacheSize = (String)sessScope.get("mds.max.cache.size");

    // When role-based customization is requested and no explicit list is given, two class names
    // are supplied; an explicit "mds.cust.classes" always takes precedence.
    if (bVal != null && bVal.booleanValue() && sCCList == null) {
      sCCList = "oracle.adf.share.config.ADFRolesCC;oracle.adf.share.config.ADFUserCC";
    }

    if (sCCList != null) {
      StringTokenizer tok = new StringTokenizer(sCCList, ";");
      while (tok.hasMoreTokens()) {
        String clsName = tok.nextToken();
        try {
          // Needs a public no-argument constructor. Each instance is used only for its class name
          // in cust-config, so instantiating it checks that the class can be loaded and built.
          ccs.add(Class.forName(clsName).newInstance());
        } catch (Exception ex) {
          throw new ADFShareException("Problem finding cust class in mds.cust.classes, class " +
                                      clsName, ex);
        }
      }
    }

    XMLDocument mdsdoc = new XMLDocument();
    Element mdsConfig = mdsdoc.createElementNS("http://xmlns.oracle.com/mds/config", "mds-config");
    mdsConfig.setAttributeNS(null, "version", version_11);

    mdsdoc.appendChild(mdsConfig);
    String sStore = getSystemProperty("mds.store.filesystem.path");
    if (sStore == null) {
      return mdsConfig;
    }

    Element persistenceconfig =
      mdsdoc.createElementNS("http://xmlns.oracle.com/mds/config", "persistence-config");
    Element metadatanamespaces =
      mdsdoc.createElementNS("http://xmlns.oracle.com/mds/config", "metadata-namespaces");
    persistenceconfig.setAttributeNS(null, "multitenant-capable", "true");
    mdsConfig.appendChild(persistenceconfig);
    persistenceconfig.appendChild(metadatanamespaces);

    List siteDefPackages = getDefaultSiteDefPackages(applicationName);
    for (int j = 0; j < siteDefPackages.size(); j++) {
      String siteDefPackage = (String)siteDefPackages.get(j);
      Element siteNamespace =
        mdsdoc.createElementNS("http://xmlns.oracle.com/mds/config", "namespace");
      // Each package maps to a namespace path with dots turned into slashes, for example "a.b"
      // gives "/a/b". Every namespace points to the same store usage id that is declared below.
      siteDefPackage = siteDefPackage.replace('.', '/');
      siteNamespace.setAttributeNS(null, "path", "/" + siteDefPackage);
      siteNamespace.setAttributeNS(null, "metadata-store-usage", "kavamdsstore");
      metadatanamespaces.appendChild(siteNamespace);
    }

    List sessDefPackages = getDefaultSessionDefPackages(applicationName);
    for (int j = 0; j < sessDefPackages.size(); j++) {
      String sessDefPackage = (String)sessDefPackages.get(j);
      Element sessionNamespace =
        mdsdoc.createElementNS("http://xmlns.oracle.com/mds/config", "namespace");
      sessDefPackage = sessDefPackage.replace('.', '/');
      sessionNamespace.setAttributeNS(null, "path", "/" + sessDefPackage);
      sessionNamespace.setAttributeNS(null, "metadata-store-usage", "kavamdsstore");
      metadatanamespaces.appendChild(sessionNamespace);
    }

    // the persistent def namespace goes by default
    Element persDefNamespace =
      mdsdoc.createElementNS("http://xmlns.oracle.com/mds/config", "namespace");
    persDefNamespace.setAttributeNS(null, "path", "/persdef");
    persDefNamespace.setAttributeNS(null, "metadata-store-usage", "kavamdsstore");
    metadatanamespaces.appendChild(persDefNamespace);

    // The xliffBundles namespace is added only when session scope holds the exact string "true".
    if (overriddenResBundles) {
      Element overrideResBundleNamespace =
        mdsdoc.createElementNS("http://xmlns.oracle.com/mds/config", "namespace");
      overrideResBundleNamespace.setAttributeNS(null, "path", "/xliffBundles");
      overrideResBundleNamespace.setAttributeNS(null, "metadata-store-usage", "kavamdsstore");
      metadatanamespaces.appendChild(overrideResBundleNamespace);
    }

    Element metadatastoreusages =
      mdsdoc.createElementNS("http://xmlns.oracle.com/mds/config", "metadata-store-usages");
    Element metadatastoreusage =
      mdsdoc.createElementNS("http://xmlns.oracle.com/mds/config", "metadata-store-usage");
    Element metadatastore =
      mdsdoc.createElementNS("http://xmlns.oracle.com/mds/config", "metadata-store");

    persistenceconfig.appendChild(metadatastoreusages);
    metadatastoreusage.setAttributeNS(null, "id", "kavamdsstore");
    // The single store usage is declared the default customization store, which every namespace
    // above refers to by its id.
    metadatastoreusage.setAttributeNS(null, "default-cust-store", "true");
    metadatastoreusages.appendChild(metadatastoreusage);

    String mdsReposSetupJDBCURL =
      mdsReposSetup == null ? null : (String)mdsReposSetup.get("mds.jdbcurl");
    String jndiName =
      mdsReposSetup == null ? null : (String)mdsReposSetup.get("mds.jndiname");

    // With no JDBC URL a file store at the system-property path is used; with a URL a database
    // store is used, configured through a JNDI name when one is given and through user, password
    // and URL otherwise.
    if (mdsReposSetupJDBCURL == null) {
      configureFileMetadataStore(mdsdoc, sStore, metadatastore);
    } else {
      if (jndiName != null) {
        configureDBMetadataStoreJNDI(mdsdoc, metadatastore, jndiName);
      } else {
        configureDBMetadataStoreJDBC(mdsReposSetup, mdsdoc, metadatastore,
                                     mdsReposSetupJDBCURL);
      }
    }
    metadatastoreusage.appendChild(metadatastore);

    // The cust-config is written only when at least one class was loaded, and a single match on
    // "/" lists the classes in their configured order.
    if (ccs.size() > 0) {
      Element custconfig =
        mdsdoc.createElementNS("http://xmlns.oracle.com/mds/config", "cust-config");
      Element match = mdsdoc.createElementNS("http://xmlns.oracle.com/mds/config", "match");
      match.setAttributeNS(null, "path", "/");
      for (int j = 0; j < ccs.size(); j++) {
        Element customizationclass =
          mdsdoc.createElementNS("http://xmlns.oracle.com/mds/config", "customization-class");
        customizationclass.setAttributeNS(null, "name", ccs.get(j).getClass().getName());
        match.appendChild(customizationclass);
      }
      custconfig.appendChild(match);
      mdsConfig.appendChild(custconfig);
    }

    if (sMDSMaxCacheSize != null && sMDSMaxCacheSize.length() > 0) {
      Element cacheConfig =
        mdsdoc.createElementNS("http://xmlns.oracle.com/mds/config", "cache-config");
      Element maxSizeKb =
        mdsdoc.createElementNS("http://xmlns.oracle.com/mds/config", "max-size-kb");
      // The session value is inserted as text without checking that it is a number.
      maxSizeKb.setTextContent(sMDSMaxCacheSize);
      cacheConfig.appendChild(maxSizeKb);
      mdsConfig.appendChild(cacheConfig);
    }

    logElement(mdsConfig);
    
    return mdsConfig;
  }

  /**
   * Prints the generated config through JoboXMLUtil's printNode, which is located by reflection.
   * The JDBC password is masked in a deep clone, so the returned element keeps the real value. Any
   * throwable, such as the class being absent, is logged at finest and ignored, so config creation
   * never fails because of this output.
   */
  private void logElement(Element mdsConfig) {
    // Prints the created mdsConfig as a diagnostic aid.
    try {
      // JboXMLUtil is reached through reflection, so there is no
      // compile-time dependency on it.
      Class cls = ClassUtils.forName("oracle.jbo.common.JboXMLUtil", ADFMDSConfig.class);
      Method method = cls.getMethod("printNode", new Class[] { StringBuffer.class, Node.class, int.class });
      // print a copy with the JDBC password masked
      Element printable = (Element)mdsConfig.cloneNode(true);
      NodeList props = printable.getElementsByTagNameNS("http://xmlns.oracle.com/mds/config", "property");
      for (int j = 0; j < props.getLength(); j++) {
        Element prop = (Element)props.item(j);
        if ("jdbc-password".equals(prop.getAttribute("name"))) {
          prop.setAttributeNS(null, "value", "****");
        }
      }
      StringBuffer strBuf = new StringBuffer(1000);
      // printNode is static, so it is invoked with a null target and a starting indent of 0.
      method.invoke(null, new Object[] { strBuf, printable, new Integer(0) });
      System.out.println(strBuf);
      if (mLogger.isFinest()){
        mLogger.log(Level.FINEST, strBuf.toString());
      }      
      if (mLogger.isFine()){
        StringBuilder buf = new StringBuilder();
        LoaderUtil.dumpClassLoaderHierarchy(ClassUtils.getClassLoader(ADFMDSConfig.class), buf, "  ", "  ");
        mLogger.log(Level.FINEST,
                  "Default MDS Config created..." + "\n" + strBuf.toString()+"\n"+buf.toString(),
                  new Throwable("DIAGNOSTIC AID, NOT AN ERROR"));
      }
    } catch (Throwable t) {
      mLogger.finest(t);
    }
  }

  /**
   * A JNDI database store uses the common database settings plus only the data-source name.
   */
  private void configureDBMetadataStoreJNDI(XMLDocument mdsdoc,
                                             Element metadatastore,
                                             String jndiName) {
    configureDBMetadataStore(mdsdoc, metadatastore);
    addStoreProperty(mdsdoc, metadatastore, "jndi-datasource",
                    jndiName);
  }

  /**
   * A JDBC store adds the user id, password and URL. A missing map entry is passed on as a null
   * value.
   */
  private void configureDBMetadataStoreJDBC(Map mdsReposSetup,
                                             XMLDocument mdsdoc,
                                             Element metadatastore,
                                             String mdsReposSetupJDBCURL) {
    configureDBMetadataStore(mdsdoc, metadatastore);
    addStoreProperty(mdsdoc, metadatastore, "jdbc-userid",
                             (String)mdsReposSetup.get("mds.username"));
    addStoreProperty(mdsdoc, metadatastore, "jdbc-password",
                             (String)mdsReposSetup.get("mds.password"));
    addStoreProperty(mdsdoc, metadatastore, "jdbc-url",
                             mdsReposSetupJDBCURL);
  }

  /**
   * Sets the database store's name, class and fixed repository and partition names. Callers then
   * add the connection properties.
   */
  private void configureDBMetadataStore(XMLDocument mdsdoc, Element metadatastore) {
    metadatastore.setAttributeNS(null,
                                 "name", "db2");
    metadatastore.setAttributeNS(null, "class-name",
                                 "oracle.mds.persistence.stores.db.DBMetadataStore");
    addStoreProperty(mdsdoc, metadatastore, "repository-name",
                     "JediTestRepos");
    addStoreProperty(mdsdoc, metadatastore, "partition-name",
                     "JEDI - JUnit Tests");
  }

  /**
   * A file store needs only its class and the metadata path taken from the system property.
   */
  private void configureFileMetadataStore(XMLDocument mdsdoc,
                                           String sStore,
                                           Element metadatastore) {
    metadatastore.setAttributeNS(null,
                                 "name", "fs1");
    metadatastore.setAttributeNS(null, "class-name",
                                 "oracle.mds.persistence.stores.file.FileMetadataStore");
    addStoreProperty(mdsdoc, metadatastore, "metadata-path", sStore);
  }

    /**
     * Appends one property child in the MDS config namespace; properties appear in the order they
     * are added.
     */
    private void addStoreProperty(XMLDocument mdsdoc,
                                  Element metadatastore,
                                  String name,
                                  String value) {
        Element property =
          mdsdoc.createElementNS("http://xmlns.oracle.com/mds/config", "property");
        property.setAttributeNS(null,
                                "name", name);
        property.setAttributeNS(null, "value", value);
        metadatastore.appendChild(property);
    }

    
  /**
   * Per-object state written by getDefaultMDSInstance and cleared by scopeInvalidated; it stays
   * null after a failed creation.
   */
  private MDSInstance defaultInstance = null;
  /**
   * Distinguishes "creation already attempted" from "never attempted", so a failed creation is not
   * repeated until application scope is invalidated.
   */
  private boolean isMdsInitialized = false;

  private static final ResourceBundle resBundle = ResourceBundle.getBundle(Messages.class.getName());
  private static final ADFLogger mLogger = ADFLogger.createADFLogger(ADFMDSConfig.class);


  /**
   * The namespace for the generated def-package and cache-policy elements. Generated mds-config
   * elements use a separate MDS namespace.
   */
  public static final String namespaceURI = "http://xmlns.oracle.com/adf/mds/config";
  public static final String SITEDEF_CONFIG="sitedef-config";
  public static final String SESSIONDEF_CONFIG="sessiondef-config";
  public static final String DEF_CACHE_POLICY_CONFIG="def-cache-policy-config";
  public static final String DEF_CACHE_POLICY_ENTRY="def-cache-policy-entry";
  public static final String SESSION_OPTIONS_CONFIG="adf-session-options-config";
  final public static String ATTR_VERSION="version";
  /**
   * Compared with a section's version attribute to decide whether a reference location is
   * computed, and also stamped on every generated element.
   */
  final public static String version_11 = "11.1.1.000";
  /**
   *   This method retrives the system property, if the 
   *   security is enable, this property can only be retrieved
   *   in a privilege block
   *   
   * @param propertyName
   * @return property value
   */
  private static final String getSystemProperty(final String propertyName) 
  {
      // Runs the lookup in a privileged block, so under a security manager it uses this code's
      // permissions rather than the caller's. It returns null when the property is unset.
      return AccessController.doPrivileged(new PrivilegedAction<String>(){
          public String run()
          {
              return System.getProperty(propertyName);
          }
      });
  }
}
