/*
 * Adds, reads and removes the entries a content server connection needs in the application's
 * configuration documents: the ADF config, application, web and JAZN nodes supplied by
 * ContentConfigManager. Each static editor builds a ConfigurationContext for the fixed service id
 * and then takes the class-wide ADF_CONFIG_LOCK. It returns quietly if the target file does not
 * exist; otherwise it runs a FixedNameTransactionTask on the file's XmlModel that adds an element
 * only when a lookup finds none, then saves the source node. Writing the primary connection
 * instead goes through ApplicationModel.updateConfiguration. That call holds ApplicationModel's
 * own lock, not ADF_CONFIG_LOCK, and calls back into mergeADFConfiguration to build the element.
 */
package oracle.ucm.ridc.jdev.connection.config.writer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.task.FixedNameTransactionTask;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ucm.ridc.jdev.connection.config.ConfigurationContext;
import oracle.ucm.ridc.jdev.connection.config.ContentConfigManager;
import oracle.ucm.ridc.jdev.connection.config.RepositoryParameter;
import oracle.ucm.ridc.jdev.connection.utils.InterfaceUtils;
import oracle.xml.parser.v2.NodeFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Holds no instance state; apart from mergeADFConfiguration every method is static, and
 * ApplicationModel creates an instance only to call that merge.
 */
public class ContentConfigWriter 
{
    /**
     * Reserved namespace the DOM requires for any attribute named xmlns or xmlns:prefix; used both
     * to declare the default namespace on the config element and to remove the prefix declaration
     * from the root.
     */
    public static final String XMLNS_NAMESPACE_URI = "http://www.w3.org/2000/xmlns/";
    public static final String XMLNS_ATTR = "xmlns";

    // Service ID
    private static final String WCC_SERVICE_ID = "oracle.ucm.ridc.jdev";
    // To lock use of adf-config.xml while the model tracks it after loading
    private static final Object ADF_CONFIG_LOCK = new Object();
    // ADF config
    private static final String WCC_ADF_CONFIG_NAMESPACE = "http://xmlns.oracle.com/adf/wcc/config";
    /**
     * Local name of the one adf-config.xml element this class owns; with the namespace above it is
     * the lookup key for reading, merging and removing.
     */
    private static final String WCC_ADF_CONFIG_KEY = "adf-wcc-config";
    /**
     * Prefix given to a newly created config element, and the local name of the xmlns:wcc
     * declaration removed from the root in removeAdfConfig.
     */
    private static final String WCC_ADF_CONFIG_PREFIX = "wcc";
    /**
     * Serves twice: as the key read from the configuration map and as the attribute name written
     * on and read from the element.
     */
    private static final String PRIMARY_CONN_NAME_ATTR = "primaryConnectionName";

    // web.xml
    private static final String WCC_WEB_LISTENER_CLASS = "oracle.adf.mbean.share.connection.ADFConnectionLifeCycleCallBack";
    /**
     * The listener element is found by this name together with its listener-class child key and
     * the class value, so a listener for another class does not count as present.
     */
    private static final String WCC_WEB_CONFIG_KEY = "listener";
    private static final String WCC_WEB_CONFIG_SUB_KEY = "listener-class";

    /**
     * The servlet, servlet-mapping, filter and filter-mapping lookups below all pass a name plus a
     * child key and value, so each entry is recognised by its servlet-name or filter-name.
     */
    private static final String WCC_WEB_CONFIG_SERVLET_KEY = "servlet";
    private static final String WCC_WEB_CONFIG_SERVLET_NAME_KEY = "servlet-name";
    private static final String WCC_WEB_CONFIG_SERVLET_NAME_VALUE = "ContentProxyServlet";
    private static final String WCC_WEB_CONFIG_DISPLAY_NAME = "display-name";
    private static final String WCC_WEB_CONFIG_SERVLET_CLASS_KEY = "servlet-class";
    private static final String WCC_WEB_CONFIG_SERVLET_CLASS_VALUE = "oracle.wcc.ridc.adfca.http.RidcProxyServlet";
    private static final String WCC_WEB_CONFIG_DESCRIPTION_KEY = "description";

    private static final String WCC_WEB_CONFIG_SERVLET_MAPPING = "servlet-mapping";
    private static final String WCC_WEB_CONFIG_URL_PATTERN_KEY = "url-pattern";
    private static final String WCC_WEB_CONFIG_URL_PATTERN_VALUE = "/content/*";

    private static final String WCC_WEB_CONFIG_FILTER_KEY = "filter";
    private static final String WCC_WEB_CONFIG_FILTER_NAME_KEY = "filter-name";
    private static final String WCC_WEB_CONFIG_FILTER_NAME_VALUE = "ServletADFContextFilter";
    private static final String WCC_WEB_CONFIG_FILTER_CLASS_KEY = "filter-class";
    private static final String WCC_WEB_CONFIG_FILTER_CLASS_VALUE = "oracle.adf.share.http.ServletADFFilter";
    private static final String WCC_WEB_CONFIG_FILTER_MAPPING_KEY = "filter-mapping";
    private static final String WCC_WEB_CONFIG_DISPATCHER_KEY = "dispatcher";
    private static final String WCC_WEB_CONFIG_DISPATCHER_FORWARD = "FORWARD";
    private static final String WCC_WEB_CONFIG_DISPATCHER_REQUEST = "REQUEST";

    // weblogic-application.xml
    private static final String WCC_APP_CONFIG_KEY = "library-ref";
    /**
     * A library-ref counts as present only when looked up with this child key and the library
     * name; the specification version plays no part in the lookup.
     */
    private static final String WCC_APP_CONFIG_SUB_KEY_1 = "library-name";
    private static final String WCC_APP_LIBRARY_NAME = "oracle.ucm.ridc.app-lib";
    private static final String WCC_APP_CONFIG_SUB_KEY_2 = "specification-version";
    private static final String WCC_APP_SPEC_VERSION = "12.2.1";
    
    // system-jazn-initial.xml
    private static final String WCC_JAZN_SYSTEM_CONFIG_KEY = "system-policy";
    /**
     * Only the outer system-policy name is used for the lookup; the nested names below are just
     * used to build the new subtree.
     */
    private static final String WCC_JAZN_POLICY_CONFIG_KEY = "jazn-policy";
    private static final String WCC_JAZN_GRANT_CONFIG_KEY = "grant";
    private static final String WCC_JAZN_GRANTEE_CONFIG_KEY = "grantee";
    private static final String WCC_JAZN_CODESOURCE_CONFIG_KEY = "codesource";
    private static final String WCC_JAZN_URL_CONFIG_KEY = "url";
    private static final String WCC_JAZN_URL_CONFIG_VALUE = "file:${common.components.home}/modules/oracle.wsm.common/wsm-agent-core.jar";
    private static final String WCC_JAZN_PERMISSIONS_CONFIG_KEY = "permissions";
    private static final String WCC_JAZN_PERMISSION_CONFIG_KEY = "permission";
    private static final String WCC_JAZN_CLASS_CONFIG_KEY = "class";
    private static final String WCC_JAZN_CLASS_CONFIG_VALUE = "oracle.wsm.security.WSIdentityPermission";
    private static final String WCC_JAZN_NAME_CONFIG_KEY = "name";
    private static final String WCC_JAZN_ACTIONS_CONFIG_KEY = "actions";
    private static final String WCC_JAZN_ACTIONS_CONFIG_VALUE = "assert";
    

    /**
     * Create an XML Element from the given configuration map and either merge with or return the current XML element (may be null).
     * If newConfig is null or empty, or has no primary connection name, returns null.
     * 
     * @param currentConfig (Element) Current XML element from model
     * @param newConfig (Map) Configuration map of elements
     * @param doc (Document) Document in which XML is being edited
     * @return (Element) Current Element merged with XML element created from newConfig
     */
    public Element mergeADFConfiguration(Element currentConfig, Map newConfig, Document doc)
    {
        // A null or empty map yields null, which doUpdate treats as no change, so nothing is
        // written.
        if ((newConfig == null) || (newConfig.isEmpty()))
            return null;
        
        // The value must be a String; any other type under this key throws ClassCastException,
        // which doUpdate rolls back and passes on.
        String connName = (String)newConfig.get(PRIMARY_CONN_NAME_ATTR);
        // A map whose connection name is missing or null also yields null. For example,
        // setPrimaryConnection(ctx, null) writes nothing, although updateConfiguration may already
        // have created an empty adf-config.xml.
        if (connName == null)
            return null;
        
        // When called from doUpdate, currentConfig is already a deep clone of the live element, so
        // the attribute changes below touch only that copy until addOrUpdateElement applies them.
        Object targetConfig = currentConfig;
        // With no existing element, a fresh one is built from the key, prefix and namespace
        // constants, and doUpdate then sees a non-null result against a null current element and
        // always writes.
        if (targetConfig == null)
        {
            NodeFactory factory = new NodeFactory();
            targetConfig = factory.createElementNS(WCC_ADF_CONFIG_KEY, WCC_ADF_CONFIG_PREFIX, 
                                                   WCC_ADF_CONFIG_NAMESPACE);
        }
        // Make sure key attribute is present just in case
        ((Element)targetConfig).setAttributeNS(XMLNS_NAMESPACE_URI, XMLNS_ATTR, WCC_ADF_CONFIG_NAMESPACE);
        ((Element)targetConfig).setAttributeNS(null, PRIMARY_CONN_NAME_ATTR, connName);
        // Returns the same object it was given whenever currentConfig was non-null. doUpdate
        // compares it with a fresh normalized clone of the live element: an existing
        // primaryConnectionName "A" merged with "A" is equal and nothing is saved, while merging
        // "B" differs and the element is replaced.
        return (Element)targetConfig;
    }

    
    /**
     * Write primary connection name to adf-config.xml as
     * <wcc:adf-wcc-config xmlns="http://xmlns.oracle.com/adf/wcc/config"
     *   primaryConnectionName="<connection-name>"/>
     * @param ideCtx (Context)
     * @param connName (String) Connection name to write
     */
    public static void setPrimaryConnection(Context ideCtx, String connName)
    {
        // The service id is the same fixed constant every method here uses, so all of them resolve
        // the same set of configuration files for the IDE context.
        ConfigurationContext configCtx = new ConfigurationContext(ideCtx, WCC_SERVICE_ID);
        
        // A single-entry map is enough because mergeADFConfiguration reads no other key.
        Map<String, String> configMap = new HashMap<String, String>(1);
        configMap.put(PRIMARY_CONN_NAME_ATTR, connName);
        
        // updateConfiguration creates adf-config.xml if it is missing. It returns without writing
        // when the existing file is read-only and cannot be checked out automatically.
        ApplicationModel appModel = new ApplicationModel();
           try {
               // Every exception is ignored here, including one re-thrown by doUpdate after its
               // rollback, so the caller cannot tell whether the name was stored.
               appModel.updateConfiguration(configCtx, WCC_ADF_CONFIG_NAMESPACE, WCC_ADF_CONFIG_PREFIX, WCC_ADF_CONFIG_KEY, configMap);
           }
           catch (Exception e)
           {
               // Ignoring
           }
    }
    
    
    /**
     * Read primary connection name from adf-config.xml
     * @param ideCtx (Context)
     * @return (String) Connection name or null
     */
    public static String getPrimaryConnection(Context ideCtx)
    {
        // Reading needs no configuration map; the manager alone locates adf-config.xml.
        ConfigurationContext configCtx = 
                  new ConfigurationContext(ideCtx, WCC_SERVICE_ID);
        ContentConfigManager configMgr = new ContentConfigManager(configCtx);
        // The same class-wide monitor as the editors below, so a read never overlaps one of their
        // transactions in this class.
        synchronized (ADF_CONFIG_LOCK) {
            XMLSourceNode adfConfigSourceNode = null;
            XmlModel xmlModel = null;
            try {
                // The check is for adf-config.xml, which is what gets read next.
                if (!configMgr.adfConfigExists())
                {
                    // Unlike the write path, a missing file is not created; the caller just gets
                    // null.
                    return null;
                }
                adfConfigSourceNode = configMgr.getAdfConfigNode();
                // xmlModel stays null if the method returns or fails before this assignment, so
                // the finally block releases nothing.
                xmlModel = configMgr.getConfigModel(adfConfigSourceNode);
                // Hold a read lock on the model while reading
                xmlModel.acquireReadLock();
                Document document = xmlModel.getDocument();
                Element element =
                    configMgr.getElement(document, WCC_ADF_CONFIG_NAMESPACE, WCC_ADF_CONFIG_KEY, null, null);
                if (element == null) {
                    return null;
                }
                // Under standard DOM rules an element without the attribute gives an empty string
                // rather than null, so callers may see either.
                return element.getAttribute(PRIMARY_CONN_NAME_ATTR);
            }
            catch (Exception e)
            {
                // Any failure while loading or reading the model is reported the same way as a
                // missing file or element.
                return null;
            }
            finally {
                if (xmlModel != null) {
                    xmlModel.releaseReadLock();
                }
            }
        }
    }
    
    /**
     * Write ensure weblogic-application.xml contains:
     * 
     *   <library-ref> 
     *     <library-name>oracle.ucm.ridc.app-lib</library-name> 
     *     <specification-version>12.2.1</specification-version> 
     *   </library-ref> 
     *   
     * 
     * @param ideCtx (Context)
     */
    public static void editAppXml(Context ideCtx)
    {
        ConfigurationContext configCtx = 
                  new ConfigurationContext(ideCtx, WCC_SERVICE_ID);
        ContentConfigManager configMgr = new ContentConfigManager(configCtx);
        synchronized (ADF_CONFIG_LOCK) {
            // A missing weblogic-application.xml is never created; the library reference is simply
            // not added.
            if (!configMgr.appConfigExists())
            {
                return;
            }
            XMLSourceNode appConfigSourceNode = configMgr.getAppConfigNode();
            XmlModel xmlModel = configMgr.getConfigModel(appConfigSourceNode);
            // The anonymous task carries a fixed description for the edit and receives the model
            // it is run on as its argument.
            new FixedNameTransactionTask("Checking for and adding library to weblogic-application.xml") {
               protected void performTask(AbstractModel model) throws XmlCommitException { 
                   try {
                       Document document = model.getDocument();
                       // Passes no namespace, since this file's elements are created without one
                       // below.
                       Element config = configMgr.getElement(document, null, WCC_APP_CONFIG_KEY, WCC_APP_CONFIG_SUB_KEY_1, WCC_APP_LIBRARY_NAME);
                       // Only an absent entry is added, so repeated calls leave the file unchanged
                       // once a matching library-ref exists.
                       if (config == null)
                       {
                           // createElement rather than createElementNS gives elements with no
                           // namespace, matching the null namespace and prefix passed to
                           // addOrUpdateElement.
                           Element newElement = document.createElement(WCC_APP_CONFIG_KEY);
                           Element subElement1 = document.createElement(WCC_APP_CONFIG_SUB_KEY_1);
                           subElement1.setTextContent(WCC_APP_LIBRARY_NAME);
                          newElement.appendChild(subElement1);
                           Element subElement2 = document.createElement(WCC_APP_CONFIG_SUB_KEY_2);
                           subElement2.setTextContent(WCC_APP_SPEC_VERSION);
                           newElement.appendChild(subElement2);
                           configMgr.addOrUpdateElement(document, null, null, null, newElement);
                           // The save happens inside the task and only on the path that changed
                           // the document.
                           appConfigSourceNode.save();
                       }
                   }
                   catch (Exception e)
                   {}
               }
            }.run(xmlModel);
       }
    }
    
    /**
     * Write ensure web.xml contains:
     * 
     *   <listener> 
     *     <listener-class>oracle.adf.mbean.share.connection.ADFConnectionLifeCycleCallBack</listener-class> 
     *   </listener> 
     *   <servlet> 
     *     <servlet-name>ContentProxyServlet</servlet-name> 
     *     <servlet-class>oracle.wcc.ridc.adfca.http.RidcProxyServlet</servlet-class> 
     *   </servlet> 
     *   <servlet-mapping> 
     *     <servlet-name>ContentProxyServlet</servlet-name> 
     *     <url-pattern>urlPattern</url-pattern> 
     *   </servlet-mapping> 
     *   <filter> 
     *     <filter-name>ServletADFContextFilter</filter-name> 
     *     <filter-class>oracle.adf.share.http.ServletADFFilter</filter-class> 
     *   </filter> 
     *   <filter-mapping> 
     *     <filter-name>ServletADFContextFilter</filter-name> 
     *     <servlet-name>ContentProxyServlet</servlet-name> 
     *     <dispatcher>FORWARD</dispatcher> 
     *     <dispatcher>REQUEST</dispatcher> 
     *   </filter-mapping>  
     * @param ideCtx (Context)
     * @param urlPatternString
     */
    public static void editWebXml(Context ideCtx, String urlPatternString)
    {
        ConfigurationContext configCtx = 
                  new ConfigurationContext(ideCtx, WCC_SERVICE_ID);
        ContentConfigManager configMgr = new ContentConfigManager(configCtx);
        synchronized (ADF_CONFIG_LOCK) {
            // Without web.xml neither the listener nor the servlet entries are written.
            if (!configMgr.webConfigExists())
            {
                return;
            }
            XMLSourceNode webConfigSourceNode = configMgr.getWebConfigNode();
            XmlModel xmlModel = configMgr.getConfigModel(webConfigSourceNode);
            // The listener is handled in its own task, so it is added even when no URL pattern is
            // supplied.
            new FixedNameTransactionTask("Checking for and adding listener to web.xml") {
               protected void performTask(AbstractModel model) throws XmlCommitException { 
                   try {
                       Document document = model.getDocument();
                       Element config = configMgr.getElement(document, null, WCC_WEB_CONFIG_KEY, WCC_WEB_CONFIG_SUB_KEY, WCC_WEB_LISTENER_CLASS);
                       if (config == null)
                       {
                           Element newElement = document.createElement(WCC_WEB_CONFIG_KEY);
                           Element subElement = document.createElement(WCC_WEB_CONFIG_SUB_KEY);
                           subElement.setTextContent(WCC_WEB_LISTENER_CLASS);
                          newElement.appendChild(subElement);
                           configMgr.addOrUpdateElement(document, null, null, null, newElement);
                           webConfigSourceNode.save();
                       }
                   }
                   catch (Exception e)
                   {}
               }
            }.run(xmlModel);
            // A null, empty or all-blank pattern skips the servlet, mapping and filter entries
            // entirely; "  " trims to length 0 and is skipped.
            if ((urlPatternString != null) && (urlPatternString.trim().length() > 0))
            {
                new FixedNameTransactionTask("Checking for and adding content proxy servlet to web.xml") {
                    protected void performTask(AbstractModel model) throws XmlCommitException { 
                       try {
                            // Set by any of the four independent checks below, so the file is
                            // saved once if at least one piece was missing.
                            boolean doSave = false;
                            Document document = model.getDocument();
                            Element config = configMgr.getElement(document, null, WCC_WEB_CONFIG_SERVLET_KEY, 
                                                                  WCC_WEB_CONFIG_SERVLET_NAME_KEY, WCC_WEB_CONFIG_SERVLET_NAME_VALUE);
                            // Each of the four pieces is checked separately. A file that already
                            // has the servlet but lacks the mapping gets only the mapping.
                            if (config == null)
                            {
                                doSave = true;
                                Element servlet = document.createElement(WCC_WEB_CONFIG_SERVLET_KEY);
                                Element description = 
                                    document.createElement(WCC_WEB_CONFIG_DESCRIPTION_KEY);
                                // Description and display name come from UI resource strings, so
                                // their text follows the IDE's localisation.
                                description.setTextContent(InterfaceUtils.getUIString("XML_FILES_SERVLET_DESCRIPTION"));
                                servlet.appendChild(description);
                                Element displayName = 
                                    document.createElement(WCC_WEB_CONFIG_DISPLAY_NAME);
                                displayName.setTextContent(InterfaceUtils.getUIString("XML_FILES_SERVLET_DISPLAY_NAME"));
                                servlet.appendChild(displayName);
                                Element servletName = 
                                    document.createElement(WCC_WEB_CONFIG_SERVLET_NAME_KEY);
                                servletName.setTextContent(WCC_WEB_CONFIG_SERVLET_NAME_VALUE);
                                servlet.appendChild(servletName);
                                Element servletClass = document.createElement(WCC_WEB_CONFIG_SERVLET_CLASS_KEY);
                                servletClass.setTextContent(WCC_WEB_CONFIG_SERVLET_CLASS_VALUE);
                                servlet.appendChild(servletClass);
                               configMgr.addOrUpdateElement(document, null, null, null, servlet);
                            }
                            // The mapping is matched by servlet-name alone. An existing mapping
                            // with a different url-pattern is left as it is and the new pattern is
                            // ignored.
                            config = configMgr.getElement(document, null, WCC_WEB_CONFIG_SERVLET_MAPPING, 
                                                          WCC_WEB_CONFIG_SERVLET_NAME_KEY, WCC_WEB_CONFIG_SERVLET_NAME_VALUE);
                            if (config == null)
                            {
                                doSave = true;
                                Element servletMapping = document.createElement(WCC_WEB_CONFIG_SERVLET_MAPPING);
                                Element servletName = 
                                    document.createElement(WCC_WEB_CONFIG_SERVLET_NAME_KEY);
                                servletName.setTextContent(WCC_WEB_CONFIG_SERVLET_NAME_VALUE);
                                servletMapping.appendChild(servletName);
                                Element urlPattern = document.createElement(WCC_WEB_CONFIG_URL_PATTERN_KEY);
                                // The pattern is written as given, untrimmed, even though the
                                // check above used the trimmed form.
                                urlPattern.setTextContent(urlPatternString);
                                servletMapping.appendChild(urlPattern);
                                configMgr.addOrUpdateElement(document, null, null, null, servletMapping);
                            }
                            // The filter is recognised by its filter-name, whatever filter-class
                            // an existing entry declares.
                            config = configMgr.getElement(document, null, WCC_WEB_CONFIG_FILTER_KEY, 
                                                          WCC_WEB_CONFIG_FILTER_NAME_KEY, WCC_WEB_CONFIG_FILTER_NAME_VALUE);
                            if (config == null)
                            {
                                doSave = true;
                                Element filter = document.createElement(WCC_WEB_CONFIG_FILTER_KEY);
                                Element filterName = document.createElement(WCC_WEB_CONFIG_FILTER_NAME_KEY);
                                filterName.setTextContent(WCC_WEB_CONFIG_FILTER_NAME_VALUE);
                                filter.appendChild(filterName);
                                Element filterClass = document.createElement(WCC_WEB_CONFIG_FILTER_CLASS_KEY);
                                filterClass.setTextContent(WCC_WEB_CONFIG_FILTER_CLASS_VALUE);
                                filter.appendChild(filterClass);
                                configMgr.addOrUpdateElement(document, null, null, null, filter);
                            }
                            // The filter-mapping is matched by filter-name only, so an existing
                            // mapping for this filter to another servlet also counts as present.
                            config = configMgr.getElement(document, null, WCC_WEB_CONFIG_FILTER_MAPPING_KEY, 
                                                          WCC_WEB_CONFIG_FILTER_NAME_KEY, WCC_WEB_CONFIG_FILTER_NAME_VALUE);
                            if (config == null)
                            {
                                doSave = true;
                                Element filterMapping = document.createElement(WCC_WEB_CONFIG_FILTER_MAPPING_KEY);
                                Element filterName = 
                                    document.createElement(WCC_WEB_CONFIG_FILTER_NAME_KEY);
                                filterName.setTextContent(WCC_WEB_CONFIG_FILTER_NAME_VALUE);
                                filterMapping.appendChild(filterName);
                                Element servletName = 
                                    document.createElement(WCC_WEB_CONFIG_SERVLET_NAME_KEY);
                                servletName.setTextContent(WCC_WEB_CONFIG_SERVLET_NAME_VALUE);
                                filterMapping.appendChild(servletName);
                                // Two dispatcher children are appended, FORWARD first and then
                                // REQUEST, so the filter runs for both kinds of dispatch to the
                                // proxy servlet.
                                Element dispatcher1 = 
                                    document.createElement(WCC_WEB_CONFIG_DISPATCHER_KEY);
                                dispatcher1.setTextContent(WCC_WEB_CONFIG_DISPATCHER_FORWARD);
                                filterMapping.appendChild(dispatcher1);
                                Element dispatcher2 = 
                                    document.createElement(WCC_WEB_CONFIG_DISPATCHER_KEY);
                                dispatcher2.setTextContent(WCC_WEB_CONFIG_DISPATCHER_REQUEST);
                                filterMapping.appendChild(dispatcher2);
                                configMgr.addOrUpdateElement(document, null, null, null, filterMapping);
                            }
                            // Skipping the save when all four entries already exist avoids
                            // rewriting an unchanged web.xml.
                            if (doSave)
                            {
                                webConfigSourceNode.save();
                            }
                        }
                        catch (Exception e)
                        {}
                   }
                }.run(xmlModel);
            }
       }
    }

    /**
     * Adds a JAZN permission for the application by adding:
     * 
     *   <system-policy> 
     *     <jazn-policy> 
     *       <grant> 
     *         <grantee> 
     *           <codesource> 
     *             <url>file:${common.components.home}/modules/oracle.wsm.common/wsm-agent-core.jar</url> 
     *           </codesource> 
     *         </grantee> 
     *         <permissions> 
     *           <permission> 
     *             <class>oracle.wsm.security.WSIdentityPermission</class> 
     *             <name>resource=<application-name></name> 
     *             <actions>assert</actions> 
     *           </permission> 
     *         </permissions> 
     *       </grant> 
     *     </jazn-policy> 
     *     </system-policy>
     *     
     *   for the application named by Ide.getActiveWorkspace().getShortLabel() (without extension),
     *   provided the configuration parameters contain
     *      oracle.wcc.ridc.protocol.jaxws.registeridentityswitchfilter=TRUE
     *         
     * @param ideCtx (Context)
     * @param configParams ArrayList of connection-specific configuration parameters
     */
    public static void editJaznXml(Context ideCtx, ArrayList<RepositoryParameter> configParams)
    {
        // Only this parameter decides whether the grant is written; all other connection
        // parameters are ignored.
        String identitySwitchParamName = "oracle.wcc.ridc.protocol.jaxws.registeridentityswitchfilter";
        boolean doEdit = false;
        // A null list throws NullPointerException here, before any lock is taken.
        for (RepositoryParameter param : configParams)
        {
            // Names are compared exactly and case-sensitively; entries with a null name are
            // skipped.
            if ((param.getName() == null) || (!param.getName().equals(identitySwitchParamName)))
                continue;
            // The value is compared ignoring case. For example, a list containing this parameter
            // with "true" enables the edit, while "yes" or null leaves it off.
            if ((param.getValue() != null) && (param.getValue().equalsIgnoreCase("TRUE")))
                doEdit = true;
            // The loop stops at the first parameter with the matching name, so a later duplicate
            // set to TRUE cannot override an earlier FALSE.
            break;
        }

        if (!doEdit)
        {
            return;
        }
        
        ConfigurationContext configCtx = 
                  new ConfigurationContext(ideCtx, WCC_SERVICE_ID);
        ContentConfigManager configMgr = new ContentConfigManager(configCtx);
        synchronized (ADF_CONFIG_LOCK) {
            // A missing JAZN file is never created.
            if (!configMgr.jaznConfigExists())
            {
                return;
            }
            XMLSourceNode jaznConfigSourceNode = configMgr.getJaznConfigNode();
            XmlModel xmlModel = configMgr.getConfigModel(jaznConfigSourceNode);
            new FixedNameTransactionTask("Checking for and adding listener to web.xml") {
               protected void performTask(AbstractModel model) throws XmlCommitException { 
                   try {
                       Document document = model.getDocument();
                       // The lookup uses the element name only, so any existing system-policy
                       // element, even one without this grant, stops the whole subtree from being
                       // added.
                       Element config = configMgr.getElement(document, null, WCC_JAZN_SYSTEM_CONFIG_KEY, null, null);
                       if (config == null)
                       {
                           Element newElement = document.createElement(WCC_JAZN_SYSTEM_CONFIG_KEY);
                           Element policy = document.createElement(WCC_JAZN_POLICY_CONFIG_KEY);
                           Element grant = document.createElement(WCC_JAZN_GRANT_CONFIG_KEY);
                           Element grantee = document.createElement(WCC_JAZN_GRANTEE_CONFIG_KEY);
                           Element codesource = document.createElement(WCC_JAZN_CODESOURCE_CONFIG_KEY);
                           Element url = document.createElement(WCC_JAZN_URL_CONFIG_KEY);
                           url.setTextContent(WCC_JAZN_URL_CONFIG_VALUE);
                           codesource.appendChild(url);
                           grantee.appendChild(codesource);
                           grant.appendChild(grantee);
                           Element permissions = document.createElement(WCC_JAZN_PERMISSIONS_CONFIG_KEY);
                           Element permission = document.createElement(WCC_JAZN_PERMISSION_CONFIG_KEY);
                           Element classEl = document.createElement(WCC_JAZN_CLASS_CONFIG_KEY);
                           classEl.setTextContent(WCC_JAZN_CLASS_CONFIG_VALUE);
                           permission.appendChild(classEl);
                           Element name = document.createElement(WCC_JAZN_NAME_CONFIG_KEY);
                           // The application name is the active workspace's short label cut at its
                           // first dot. "MyApp.jws" gives "MyApp" and "a.b.jws" gives "a", so the
                           // permission name becomes "resource=MyApp" or "resource=a".
                           String application = Ide.getActiveWorkspace().getShortLabel();
                           if (application.indexOf(".") >= 0)
                           {
                               application = application.substring(0, application.indexOf("."));
                                   
                           }
                           name.setTextContent("resource="+application);
                           permission.appendChild(name);
                           Element actions = document.createElement(WCC_JAZN_ACTIONS_CONFIG_KEY);
                           actions.setTextContent(WCC_JAZN_ACTIONS_CONFIG_VALUE);
                           permission.appendChild(actions);
                           permissions.appendChild(permission);
                           grant.appendChild(permissions);
                           policy.appendChild(grant);
                           newElement.appendChild(policy);
                           // The finished subtree, with grantee and permissions under one grant,
                           // is inserted in a single call and then saved.
                           configMgr.addOrUpdateElement(document, null, null, null, newElement);
                           jaznConfigSourceNode.save();
                       }
                   }
                   catch (Exception e)
                   {}
               }
            }.run(xmlModel);
       }
    }
    
    /**
     * Remove any <wcc:adf-wcc-config> element from adf-config.xml.
     * @param ideCtx (Context)
     */
    public static void removeAdfConfig(Context ideCtx)
    {
        ConfigurationContext configCtx = 
                  new ConfigurationContext(ideCtx, WCC_SERVICE_ID);
        ContentConfigManager configMgr = new ContentConfigManager(configCtx);
        synchronized (ADF_CONFIG_LOCK) {
            // With no adf-config.xml there is nothing to remove, and the file is not created.
            if (!configMgr.adfConfigExists())
            {
                return;
            }
            XMLSourceNode adfConfigSourceNode = configMgr.getAdfConfigNode();
            XmlModel xmlModel = configMgr.getConfigModel(adfConfigSourceNode);
            new FixedNameTransactionTask("Remove adf-ridc-config element from adf-config.xml") {
               protected void performTask(AbstractModel model) throws XmlCommitException { 
                   try {
                       Document document = model.getDocument();
                       // The lookup uses the same namespace and key that mergeADFConfiguration
                       // writes with, so it finds the element setPrimaryConnection adds.
                       Element wccConfig = 
                           configMgr.getElement(document, WCC_ADF_CONFIG_NAMESPACE, WCC_ADF_CONFIG_KEY, null, null);
                       if (wccConfig != null) {
                           Element root = document.getDocumentElement();
                           // removeChild works only when the element is a direct child of the
                           // root. Otherwise the DOM throws, the exception is swallowed, and
                           // nothing is saved.
                           root.removeChild(wccConfig);
                           // Also drops the xmlns:wcc declaration from the root. It is a
                           // namespace-qualified attribute, so it is removed by the reserved
                           // namespace and the prefix as its local name.
                           root.removeAttributeNS(XMLNS_NAMESPACE_URI, WCC_ADF_CONFIG_PREFIX);
                           // The file is saved only when an element was actually removed.
                           adfConfigSourceNode.save();
                       }
                   }
                   catch (Exception e)
                   {}
               }
            }.run(xmlModel);
        }
    }

    
}
