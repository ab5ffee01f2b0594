/*
 * Builds a separate MDS instance that reads from the application's database metadata store for
 * caller-given namespaces, and keeps a static list of instance names so open instances can be
 * released later. The adf-config XML comes either from a file named by the system property
 * customizationset.cmd.adfconfig or from the export operation of the application's ADFConfig
 * MBean. In that XML, the first metadata-store-usage with deploy-target="true" supplies the store
 * properties. Those properties become a DBMetadataStore, which is wrapped in one NamespaceConfig
 * per namespace and put into a clone of the running application's PConfig. The application's type,
 * customization, file type, cache, event and dependency configs are reused unchanged.
 */
package oracle.adfinternal.share.customizationset;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.adf.share.ADFContext;
import oracle.adf.share.codesharing.audit.annotation.CodeSharingSafe;
import oracle.adf.share.customizationset.util.CSMigratorUtil;
import oracle.adfinternal.share.util.SecureParserFactory;
import oracle.as.jmx.framework.PortableMBeanFactory;
import oracle.javatools.annotations.Concealed;
import oracle.jrf.ServerPlatformSupport;
import oracle.jrf.ServerPlatformSupportFactory;
import oracle.mds.config.CacheConfig;
import oracle.mds.config.CustConfig;
import oracle.mds.config.DependencyConfig;
import oracle.mds.config.DocumentCacheConfig;
import oracle.mds.config.EventNotificationConfig;
import oracle.mds.config.FileTypeConfig;
import oracle.mds.config.MDSComponentConfig;
import oracle.mds.config.MDSConfig;
import oracle.mds.config.MDSConfigurationException;
import oracle.mds.config.MetadataStoreConfig;
import oracle.mds.config.NamespaceConfig;
import oracle.mds.config.PConfig;
import oracle.mds.config.TypeConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.exception.InvalidNamespaceException;
import oracle.mds.exception.MDSException;
import oracle.mds.naming.Namespace;
import oracle.mds.persistence.MetadataStore;
import oracle.mds.persistence.stores.db.DBMetadataStore;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * All members are static, so the name list below is the only state, and every caller shares it.
 */
public class CSMigratorInternalMDSUtil {
    /**
     * Names of instances recorded for later cleanup. The list is null until the first add creates
     * it, and it may hold the same name more than once because adding does no check.
     */
    @CodeSharingSafe("MutableStaticField")
    private static List<String> allocatedCustomMDsInstanceNameCache;

    /**
     * Appends without checking for duplicates; the cleanup pass removes each copy separately.
     */
    public static void addCustMDsInstanceNametoCache(String mdsInstanceName) {
        if (allocatedCustomMDsInstanceNameCache == null) {
            allocatedCustomMDsInstanceNameCache = new ArrayList<String>();
        }
        allocatedCustomMDsInstanceNameCache.add(mdsInstanceName);
    }

    /**
     * Returns at once when nothing has been recorded. Otherwise every recorded name ends up
     * removed. A name whose instance cannot be found or is already released is simply dropped. Any
     * other instance is logged as severe, released and then dropped.
     */
    public static void checkAndReleaseCustomMDSInstances() {
        if (allocatedCustomMDsInstanceNameCache == null || allocatedCustomMDsInstanceNameCache.isEmpty()) {
            CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "checkIfCustomInstancesReleased",
                                   "Custom  MDS Instance Cache empty. No Operation. ");
            return;
        }
        // Loops over a copy because the loop body removes from the shared list; removing while
        // iterating the list itself would make its iterator throw ConcurrentModificationException.
        List<String> allocatedCustomMDsInstanceNameCacheCopy = new ArrayList<String>();
        for (String custMDSInstanceName : allocatedCustomMDsInstanceNameCache) {
            allocatedCustomMDsInstanceNameCacheCopy.add(custMDSInstanceName);
        }
        for (String custMDSInstanceName : allocatedCustomMDsInstanceNameCacheCopy) {
            MDSInstance custMDSInstance = MDSInstance.getInstance(custMDSInstanceName);
            if (custMDSInstance == null || custMDSInstance.isReleased()) {
                // List.remove drops only the first matching entry, so a name recorded twice is
                // visited twice in the copy and removed once per visit, leaving none.
                allocatedCustomMDsInstanceNameCache.remove(custMDSInstanceName);
            } else {
                CSMigratorUtil.getADFLogger().severe(CSMigratorInternalMDSUtil.class.getName(),
                                                     "checkIfCustomInstancesReleased",
                                                     custMDSInstanceName + " MDSInstance has not been released.");
                // Releases by name, the same call that releaseCustomMDSInstance makes.
                MDSInstance.releaseInstance(custMDSInstanceName);
                allocatedCustomMDsInstanceNameCache.remove(custMDSInstanceName);
            }
        }
    }

    /**
     * Does nothing for null. The name stays in the static list; a later
     * checkAndReleaseCustomMDSInstances pass drops it if the instance then reports released or
     * cannot be found.
     */
    public static void releaseCustomMDSInstance(MDSInstance rootInstance) {
        if (rootInstance != null) {
            String instanceName = rootInstance.getName();
            MDSInstance.releaseInstance(instanceName);
        }
    }

    @Concealed
    public static MDSInstance getRootMDSInstance(String instanceName, String depAppName) throws Exception {

        // The root namespace alone, so the list ["/"] yields a one-element NamespaceConfig array
        // that maps "/" to the database store.
        String rootNamespace = "/";
        List<String> namespaceList = new ArrayList<String>();
        namespaceList.add(rootNamespace);

        return getCustomMDSInstance(instanceName, depAppName, namespaceList);
    }

    @Concealed
    public static MDSInstance getCustomMDSInstance(String instanceName, String depAppName,
                                                   List<String> namespaceList) throws Exception {
        PConfig rootPConfig = null;
        TypeConfig typeConfig = null;
        CustConfig custConfig = null;
        FileTypeConfig fileTypeConfig = null;
        CacheConfig cacheConfig = null;
        EventNotificationConfig eventNotificationConfig = null;
        DependencyConfig dependencyConfig = null;
        PConfig appsPConfig = null;


        CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getCustomMDSInstance",
                               "get the ADFContext XML from ADFConfig Mbeans");
        // Fetched before the application config is checked, so a missing ADFConfig MBean or an
        // unreadable command-line file fails first.
        String adfConfigXmlStr = getCurrentADFConfigXML(depAppName);
        MDSConfig appMdsConfig = getAppMDSConfig();
        // getAppMDSConfig turns every failure into null. This check is where a missing ADFContext,
        // a missing MDS instance or a thrown error becomes an exception.
        if (appMdsConfig == null) {
            CSMigratorUtil.getADFLogger().severe(CSMigratorInternalMDSUtil.class.getName(), "getCustomMDSInstance",
                                                 "appMdsConfig is null");
            throw new Exception("The current Application Metadata Configuration could not be obtained. Unable to continue with the Metadata transfer process.");
        }

        CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getCustomMDSInstance",
                               "Get the type config element");

        CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getCustomMDSInstance",
                               "Initialize the TypeConfig");
        typeConfig = appMdsConfig.getTypeConfig();

        CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getCustomMDSInstance",
                               "Initialize the Apps PConfig from Apps Config");
        appsPConfig = appMdsConfig.getPConfig();

        // Without an application PConfig there is nothing to clone, so rootPConfig stays null, the
        // adf-config XML is never parsed, and the builder receives null for persistence.
        if (appsPConfig != null) {
            rootPConfig = getPConfigFromADFConfigXML(adfConfigXmlStr, appsPConfig, namespaceList);
        }

        CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getCustomMDSInstance",
                               "Get the cust config element");
        custConfig = appMdsConfig.getCustConfig();

        CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getCustomMDSInstance",
                               "Get the FileTypeConfig from appMdsConfig");
        fileTypeConfig = appMdsConfig.getFileTypeConfig();
        CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getCustomMDSInstance",
                               "Get the CacheConfig from appMdsConfig");
        cacheConfig = appMdsConfig.getCacheConfig();
        CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getCustomMDSInstance",
                               "Get the EventNotificationConfig from appMdsConfig");
        eventNotificationConfig = appMdsConfig.getEventNotificationConfig();
        CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getCustomMDSInstance",
                               "Get the DependencyConfig from appMdsConfig");
        dependencyConfig = appMdsConfig.getDependencyConfig();
        CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getCustomMDSInstance",
                               "Initialize the component config list");
        List<MDSComponentConfig> componentConfigList = MDSComponentConfig.getMDSComponentConfigList();
        if (componentConfigList != null && !componentConfigList.isEmpty()) {
            CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getCustomMDSInstance",
                                   "The component config list size: " + componentConfigList.size());

        } else {
            CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getCustomMDSInstance",
                                   "The component config list is null or empty");
        }
        CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getCustomMDSInstance",
                               "Initialize the MDS config");
        // Every section except persistence is copied from the running application's config. The
        // new instance therefore differs only in which store, and which namespaces, documents are
        // read from.
        MDSConfig.Builder mdsConfigBuilder = new MDSConfig.Builder();
        MDSConfig mdsConfig =
            mdsConfigBuilder.withTypeConfig(typeConfig).withPConfig(rootPConfig).withCustConfig(custConfig).withFileTypeConfig(fileTypeConfig).withCacheConfig(cacheConfig).withEventNotificationConfig(eventNotificationConfig).withDependencyConfig(dependencyConfig).build();
        CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getCustomMDSInstance",
                               "Add the component config list to the newly created instance");
        CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getCustomMDSInstance",
                               "Instantiate the MDS Instance");
        // instanceName is the key that MDSInstance.getInstance and MDSInstance.releaseInstance use
        // elsewhere in this class to find and release the result.
        return MDSInstance.getOrCreateInstance(instanceName, mdsConfig);
    }

    @Concealed
    public static String getCurrentADFConfigXML(String defaultAppName) throws Exception {
        ObjectName ADFConfigMBeanObjectName = null;
        // When this property is non-empty, the file wins: defaultAppName and the MBean server are
        // not consulted at all.
        String adfConfFilePath = System.getProperty("customizationset.cmd.adfconfig");

        if (adfConfFilePath != null && !adfConfFilePath.isEmpty()) {
            return getCmdADFConfigXML();
        }

        //get the ADFConfig MBeans here and get the exported XML
        ServerPlatformSupport platform = ServerPlatformSupportFactory.getInstance();
        String currentAppName = platform.getApplication().getDeploymentName();

        // Falls back to the caller's name when the platform gives none, an empty one, or the
        // placeholder "defaultApplicationName". If the fallback is also null or empty, the else
        // branch below throws.
        if (currentAppName == null || "".equals(currentAppName) || "defaultApplicationName".equals(currentAppName)) {
            CSMigratorUtil.getADFLogger().warning(CSMigratorInternalMDSUtil.class.getName(), "getCurrentADFConfigXML",
                                                  "Cannnot find current application name from ADFContext");
            currentAppName = defaultAppName;
        }

        if (currentAppName != null && !"".equals(currentAppName)) {
            CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getCurrentADFConfigXML",
                                   "Current Application Name is:  " + currentAppName);

            // The trailing ",*" makes this a JMX property-list pattern, so names carrying extra
            // keys still match. For application "hr" the query is
            // oracle.adf.share.config:name=ADFConfig,type=ADFConfig,Application=hr,*.
            String mBeanQuery =
                "oracle.adf.share.config:name=ADFConfig,type=ADFConfig,Application=" + currentAppName + ",*";
            CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getCurrentADFConfigXML",
                                   "ADFConfig export Mbean query is:  " + mBeanQuery);

            CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getCurrentADFConfigXML",
                                   "Get the portable mbean factory");
            PortableMBeanFactory portableMBeanFactory = new PortableMBeanFactory();
            CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getCurrentADFConfigXML",
                                   "Get the privileged mbean server");
            // Both the pattern query and the export call go through this privileged connection.
            MBeanServerConnection mConnection = portableMBeanFactory.getPrivilegedMBeanServer();
            CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getCurrentADFConfigXML",
                                   "Get the object name");
            ADFConfigMBeanObjectName = findPatternMBean(mBeanQuery, mConnection);
            CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getCurrentADFConfigXML",
                                   "Get the adf-config str");
            // Invokes the no-argument export operation (null params and null signature) and casts
            // its return value to the adf-config XML text.
            return (String)mConnection.invoke(ADFConfigMBeanObjectName, "export", null, null);
        } else {
            CSMigratorUtil.getADFLogger().severe(CSMigratorInternalMDSUtil.class.getName(), "getCurrentADFConfigXML",
                                                 "Cannnot application name from ADFContext or Criteria Map of TaskFlow");
            throw new Exception("Cannnot get application name from ADFContext or Criteria Map of TaskFlow");
        }
    }

    /**
     * Reads the file one byte at a time, turning each byte value 0 to 255 into the char with the
     * same code. If opening or reading fails, the error is logged and whatever was read so far is
     * returned, possibly an empty string. Returns null only when the property is unset or empty.
     */
    private static String getCmdADFConfigXML() {
        String adfXML = null;
        String adfConfFilePath = System.getProperty("customizationset.cmd.adfconfig");

        if (adfConfFilePath != null && !"".equals(adfConfFilePath)) {
            File adfFile = new File(adfConfFilePath);
            StringBuffer strContent = new StringBuffer("");
            FileInputStream fin = null;
            try {
                fin = new FileInputStream(adfFile);
                int ch;
                while ((ch = fin.read()) != -1)
                    strContent.append((char)ch);
                fin.close();
            } catch (Exception e) {
                CSMigratorUtil.getADFLogger().severe(CSMigratorInternalMDSUtil.class.getName(), "findPatternMBean",
                                                     e.getLocalizedMessage());
            }
            adfXML = strContent.toString();
            return adfXML;
        } else {
            CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getCurrentADFConfigXML",
                                   "System Property customizationset.cmd.adfconfig not set.");
            return null;
        }
    }

    /**
     * Resolves a pattern to one concrete ObjectName. When several MBeans match, it uses the first
     * element the set's iterator yields. When none match or the server returns null, it throws, so
     * export is never invoked on an unresolved pattern.
     */
    @SuppressWarnings("unchecked")
    private static ObjectName findPatternMBean(String pattern,
                                               MBeanServerConnection connection) throws Exception {

        CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "findPatternMBean",
                               "Get the pattern object");
        ObjectName patternObjName = new ObjectName(pattern);

        CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "findPatternMBean", "get the mBean set");
        Set mBeanSet = connection.queryMBeans(patternObjName, null);


        CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "findPatternMBean",
                               "Check if the meban set is empty");
        if (mBeanSet != null && !mBeanSet.isEmpty()) {
            CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "findPatternMBean",
                                   "Got the mbean set. get the instance.");
            ObjectInstance mbeaninstance = (ObjectInstance)mBeanSet.iterator().next();
            CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "findPatternMBean",
                                   "Return the object name");
            return mbeaninstance.getObjectName();
        }
        CSMigratorUtil.getADFLogger().severe(CSMigratorInternalMDSUtil.class.getName(), "findPatternMBean",
                                             "The mbean set returned is empty");
        throw new Exception("Please configure ADF Config Mbeans");
    }

    /**
     * Reads the config of the MDS instance already attached to the current ADFContext. Returns
     * null when there is no context or no instance, or when anything is thrown, Errors included,
     * since Throwable is caught.
     */
    private static MDSConfig getAppMDSConfig() {

        try {
            ADFContext adfContext = ADFContext.getCurrent();
            if (adfContext == null) {
                return null;
            }
            MDSInstance mdsInstance = (MDSInstance)adfContext.getMDSInstanceAsObject();
            if (mdsInstance == null) {
                return null;
            }
            return mdsInstance.getMDSConfig();
        } catch (Throwable e) {
            CSMigratorUtil.getADFLogger().severe(CSMigratorInternalMDSUtil.class.getName(), "getAppMDSInstance",
                                                 e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * Produces the replacement PConfig only for database stores. The chosen metadata-store must
     * name DBMetadataStore as its class and carry a non-empty property map; otherwise null is
     * returned. Null also results when getMetadataStoreElement returns null because
     * persistence-config is missing.
     */
    private static PConfig getPConfigFromADFConfigXML(String adfConfigXML, PConfig pConfig,
                                                      List<String> namespaceList) throws ParserConfigurationException,
                                                                                         SAXException, IOException,
                                                                                         Exception {
        Map<String, String> dbStoreMap = null;
        Element metadataStore = getMetadataStoreElement(adfConfigXML);
        if (metadataStore == null)
            return null;

        MetadataStoreConfig msConfig = new MetadataStoreConfig(metadataStore);

        // The class name must equal the fully qualified DBMetadataStore name exactly; any other
        // store class leaves dbStoreMap null.
        if (msConfig.getClassName().equals(DBMetadataStore.class.getName()))
            dbStoreMap = msConfig.getProperties();

        if (dbStoreMap != null && !dbStoreMap.isEmpty()) {
            pConfig = getPConfigFromMap(dbStoreMap, pConfig, namespaceList);
            return pConfig;
        }
        return null;
    }

    /**
     * Walks down mds-config, persistence-config, metadata-store-usages and metadata-store-usage,
     * taking the first match at each level. A missing level throws, except persistence-config,
     * which yields null.
     */
    @Concealed
    public static Element getMetadataStoreElement(String adfConfigXML) throws ParserConfigurationException,
                                                                              SAXException, IOException, Exception {
        Element metadataStore = null;

        CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getMetadataStoreElement",
                               "Get the doc builder factory");
        DocumentBuilderFactory factory = SecureParserFactory.getBuilderFactory();

        CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getMetadataStoreElement",
                               "Create the input source");
        InputSource source = new InputSource(new StringReader(adfConfigXML));

        CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getMetadataStoreElement",
                               "Form the adf-config document class");
        Document csXML = factory.newDocumentBuilder().parse(source);

        CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getMetadataStoreElement",
                               "Get the root element.");
        Element root = csXML.getDocumentElement();

        CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getMetadataStoreElement",
                               "Get the mds-config tag");
        // Only mds-config is matched by namespace URI; the deeper tags are matched by tag name.
        // Both calls search all descendants, not only direct children, so a nested element with
        // the same name also counts.
        NodeList mdsConfigList = root.getElementsByTagNameNS("http://xmlns.oracle.com/mds/config", "mds-config");
        if (mdsConfigList != null && mdsConfigList.getLength() > 0) {
            Element mdsConfig = (Element)mdsConfigList.item(0);
            CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getMetadataStoreElement",
                                   "Get the persistence-config tag");
            NodeList persistenceConfigList = mdsConfig.getElementsByTagName("persistence-config");
            if (persistenceConfigList != null && persistenceConfigList.getLength() > 0) {
                Element persistenceConfig = (Element)persistenceConfigList.item(0);
                CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getMetadataStoreElement",
                                       "Get the metadata-namespaces tag");

                CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getMetadataStoreElement",
                                       "Get the metadata-store-usages tag");
                NodeList metadataStoreUsagesList = persistenceConfig.getElementsByTagName("metadata-store-usages");
                if (metadataStoreUsagesList != null && metadataStoreUsagesList.getLength() > 0) {
                    Element metadataStoreUsages = (Element)metadataStoreUsagesList.item(0);
                    CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getMetadataStoreElement",
                                           "Get the metadata-store-usage tag list");
                    NodeList metadataStoreUsageList = metadataStoreUsages.getElementsByTagName("metadata-store-usage");
                    if (metadataStoreUsageList != null && metadataStoreUsageList.getLength() > 0) {
                        // Becomes true once the chosen usage's metadata-store is found; stays
                        // false if no usage has deploy-target="true".
                        boolean setFlag = false;

                        CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getMetadataStoreElement",
                                               "Iterate over the metadata-store-usage tags");
                        for (int i = 0; i < metadataStoreUsageList.getLength(); i++) {


                            CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getMetadataStoreElement",
                                                   "Get the ADFContext");
                            Element metadataStoreUsage = (Element)metadataStoreUsageList.item(i);

                            CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getMetadataStoreElement",
                                                   "Inspecting element: " +
                                                   metadataStoreUsage.getAttribute("name"));
                            // Only logged; the choice below depends on deploy-target alone.
                            String defaultCustStore = metadataStoreUsage.getAttribute("default-cust-store");
                            CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getMetadataStoreElement",
                                                   "The default-cust-store : " +
                                                   defaultCustStore);
                            String deployTarget = metadataStoreUsage.getAttribute("deploy-target");
                            CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getMetadataStoreElement",
                                                   "The deploy-target" +
                                                   deployTarget);
                            // The first usage whose deploy-target is exactly "true" wins. For
                            // example, with usage A (deploy-target="false") followed by B
                            // (deploy-target="true"), B's first metadata-store is returned. A
                            // chosen usage with no metadata-store throws instead of moving on to
                            // later usages.
                            if ("true".equals(deployTarget) && !setFlag) {
                                CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(),
                                                       "getMetadataStoreElement",
                                                       "Deploy cust store and target are true.");
                                CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(),
                                                       "getMetadataStoreElement", "Get the metadata-store tag");
                                // Also finds a metadata-store nested deeper inside the usage; the
                                // first one in document order is taken.
                                NodeList metadataStoreList = metadataStoreUsage.getElementsByTagName("metadata-store");
                                if (metadataStoreList != null && metadataStoreList.getLength() > 0) {
                                    metadataStore = (Element)metadataStoreList.item(0);
                                    setFlag = true;
                                    break;
                                } else {
                                    String errorMessage =
                                        "metadata-store tag not present under persistence config in the adf-config file retrieved from current ADFContext";
                                    CSMigratorUtil.getADFLogger().severe(CSMigratorInternalMDSUtil.class.getName(),
                                                                         "getMetadataStoreElement", errorMessage);
                                    throw new Exception(errorMessage);
                                }

                            }
                        }
                        // False here means no usage had deploy-target "true", because a match
                        // either breaks out with the flag set or throws.
                        if (!setFlag) {
                            String errorMessage =
                                "No Deploy Target: Default Cust Metadata store found in MDS Configuration to act as source store for export operation.";
                            CSMigratorUtil.getADFLogger().severe(CSMigratorInternalMDSUtil.class.getName(),
                                                                 "getMetadataStoreElement", errorMessage);
                            throw new Exception(errorMessage);
                        }

                    } else {
                        String errorMessage =
                            "metadata-store-usage tag not present under metadata-store-usages in the adf-config file retrieved from current ADFContext";
                        CSMigratorUtil.getADFLogger().warning(CSMigratorInternalMDSUtil.class.getName(),
                                                              "getMetadataStoreElement", errorMessage);
                        throw new Exception(errorMessage);
                    }


                } else {
                    String errorMessage =
                        "metadata-store-usages tag not present under persistence config in the adf-config file retrieved from current ADFContext";
                    CSMigratorUtil.getADFLogger().warning(CSMigratorInternalMDSUtil.class.getName(),
                                                          "getMetadataStoreElement", errorMessage);
                    throw new Exception(errorMessage);
                }
            } else {
                String errorMessage =
                    "persistence-config tag not present under mds-config in the adf-config file retrieved from current ADFContext";
                CSMigratorUtil.getADFLogger().warning(CSMigratorInternalMDSUtil.class.getName(),
                                                      "getMetadataStoreElement", errorMessage);
                // Unlike the other missing levels, this returns null, which
                // getPConfigFromADFConfigXML passes on as a null PConfig.
                return null;
            }
        } else {
            String errorMessage =
                "mds-config tag not present in the adf-config file retrieved from current ADFContext";
            CSMigratorUtil.getADFLogger().severe(CSMigratorInternalMDSUtil.class.getName(), "getMetadataStoreElement",
                                                 errorMessage);
            throw new Exception(errorMessage);
        }

        return metadataStore;
    }

    /**
     * A jndi-datasource value takes precedence. When both it and jdbc-url are set, only the data
     * source is used and jdbc-userid and jdbc-password are never read. A missing partition-name
     * passes null to the store. When neither connection key is set, no store is built and the
     * incoming pConfig is returned unchanged, so the caller gets the application's own PConfig
     * back.
     */
    private static PConfig getPConfigFromMap(Map<String, String> dbStoreMap, PConfig pConfig,
                                             List<String> namespaceList) throws MDSException {
        String partition = null;
        String jdbcUrl = null;
        String userName = null;
        String password = null;
        DBMetadataStore store = null;
        String jndiDataSource = null;


        if (dbStoreMap == null || dbStoreMap.isEmpty()) {
            CSMigratorUtil.getADFLogger().severe(CSMigratorInternalMDSUtil.class.getName(), "getPConfigFromMap",
                                                 "Exception Map not intilized: This may not be a DB Based MDS Store.");
            return null;
        }
        jndiDataSource = dbStoreMap.get("jndi-datasource");
        jdbcUrl = dbStoreMap.get("jdbc-url");
        partition = dbStoreMap.get("partition-name");
        if (jndiDataSource != null && !jndiDataSource.isEmpty()) {
            CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getPConfigFromMap",
                                   "initializing DB metdata store for jndi: " + jndiDataSource + " and partition: " +
                                   partition);
            store = new DBMetadataStore(jndiDataSource, partition);
        } else if (jdbcUrl != null && !jdbcUrl.isEmpty()) {
            // Read only on the jdbc-url path; either value may be null if its key is absent from
            // the map.
            userName = dbStoreMap.get("jdbc-userid");
            password = dbStoreMap.get("jdbc-password");
            CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getPConfigFromMap",
                                   "initializing DB metdata store for jdbc: " + jdbcUrl + " and partition: " +
                                   partition);
            store = new DBMetadataStore(userName, password, jdbcUrl, partition);
        } else {
            CSMigratorUtil.getADFLogger().severe(CSMigratorInternalMDSUtil.class.getName(), "getPConfigFromMap",
                                                 "No DBStore found...");
        }

        if (store != null) {
            pConfig = getPConfigFromMetadataStore(store, pConfig, namespaceList);
        } else {
            CSMigratorUtil.getADFLogger().severe(CSMigratorInternalMDSUtil.class.getName(), "getPConfigFromMap",
                                                 "No DBMetadataStore not found...");
        }
        return pConfig;

    }

    /**
     * Builds one NamespaceConfig per namespace string, in list order, all pointing at the same
     * store. It then returns pConfig.clone called with that array. An InvalidNamespaceException
     * from Namespace.create propagates up through getCustomMDSInstance.
     */
    private static PConfig getPConfigFromMetadataStore(MetadataStore metadataStore, PConfig pConfig,
                                                       List<String> namespaceList) throws InvalidNamespaceException,
                                                                                          MDSConfigurationException {

        CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getPConfigFromMetadataStore",
                               "Create the doc cache config");
        // This one cache config object is shared by every namespace config built below.
        DocumentCacheConfig docCacheConfig = new DocumentCacheConfig(false, 0);

        CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getPConfigFromMetadataStore",
                               "Iterate over the list of namespaces passed.");
        // Sized from the list so index runs exactly from 0 to size-1; an empty list gives an empty
        // array.
        NamespaceConfig[] namespaceConfig = new NamespaceConfig[namespaceList.size()];
        int index = 0;
        for (String namespaceStr : namespaceList) {


            CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getPConfigFromMetadataStore",
                                   "Create the namespace configs");
            namespaceConfig[index] =
                    new NamespaceConfig(Namespace.create(namespaceStr), metadataStore, docCacheConfig);
            index++;
        }
        CSMigratorUtil.logInfo(CSMigratorInternalMDSUtil.class.getName(), "getPConfigFromMetadataStore",
                               "Return the cloned PConfig with modified namespace config");
        // pConfig here is the application's PConfig. The clone built with these namespace configs
        // is what getCustomMDSInstance places in the new MDSConfig.
        return pConfig.clone(namespaceConfig);
    }
}
