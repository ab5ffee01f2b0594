/*
 * Loads every META-INF/adf-sandbox-config.xml that the class loader can see and parses each one
 * into a DOM. It walks adf-sandbox-config, then mds-config, then cust-config, then each category
 * element. For every customization-class it instantiates the named class and groups the objects by
 * category id. getInstance builds one instance and caches it in the ADF application scope. It
 * returns null when there is no current ADFContext or no config file exists. A category whose
 * classes all fail to load is dropped, so callers only see categories that have at least one
 * class.
 */
package oracle.adf.share.sandbox.config;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.adf.share.ADFContext;
import oracle.adf.share.common.ClassUtils;
import oracle.adf.share.logging.ADFLogger;
import oracle.adfinternal.share.util.SecureParserFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * ADF Sandbox configuration
 */
public final class AdfSandboxConfig {
  // ADF Logger
  private static final ADFLogger _logger = ADFLogger.createADFLogger(AdfSandboxConfig.class);

  // application scope key for sandbox config
  private static final String ADF_SANDBOX_CONFIG__KEY = "__ADF_SANDBOX_CONFIG";
  // name for ADF sandbox configuration file
  private static final String ADF_CONFIG_FILE_NAME = "META-INF/adf-sandbox-config.xml";
  /**
   * findNode matches this name on the document element itself or on any element below it, and uses
   * the first match in depth-first order.
   */
  private static final String ROOT_NODE = "adf-sandbox-config";
  // node for MDS as an element
  private static final String MDS_CONFIG_NODE = "mds-config";
  // node for customization
  private static final String CUST_CONFIG_NODE = "cust-config";
  // node for category
  private static final String CATEGORY_NODE = "category";
  // node for customization class
  private static final String CUST_CLASS_NODE = "customization-class";

  // attribute names
  private static final String ID_ATTR = "id";
  private static final String NAME_ATTR = "name";
  private static final String LABEL_ATTR = "label";

  /**
   * Keyed by category id. It stays null until a category with a non-blank id is parsed, and it is
   * set back to null when the last category is removed.
   */
  private ConcurrentHashMap<String, MdsCustomizationCategory> categories = null;

  /**
   * Private constructor
   * @param configFiles list of configuration files
   */
  private AdfSandboxConfig(Enumeration<URL> configFiles) {
    // Files are parsed one after another into the same map. A category id that repeats in a later
    // file adds its classes to the existing category.
    while (configFiles.hasMoreElements()) {
      URL resourceUrl = configFiles.nextElement();
      if (resourceUrl != null) {
        parseAndPopulateConfig(resourceUrl);
      }
    }
  }

  /**
   * Returns an unmodifiableMap of customization categories defined in the configuration file
   * @return {@link Map} of {@link MdsCustomizationCategory}.
   */
  public Map<String, MdsCustomizationCategory> getCategories() {
    // A null map means no category survived parsing. In that case the caller gets a new,
    // modifiable empty map; otherwise it gets a read-only view of the live map.
    if (categories != null)
      return Collections.unmodifiableMap(categories);

    return new HashMap<String, MdsCustomizationCategory>();
  }

  /**
   * Parses a configuration file and populates the MdsCustomizationCategory
   * objects
   *
   * @param resourceUrl
   */
  private void parseAndPopulateConfig(final URL resourceUrl) {
    // A document that cannot be read or parsed comes back as null, so that file adds nothing and
    // the other files are still processed.
    Document configDoc = getDocument(resourceUrl);

    if (configDoc != null) {
      // With a null attribute name, findNode matches by element name alone. The name comparison is
      // case-sensitive.
      Node rootNode = findNode(configDoc.getDocumentElement(), ROOT_NODE, null, null);
      if (rootNode != null) {
        Node mdsConfig = findNode(rootNode, MDS_CONFIG_NODE, null, null);
        parseMdsConfig(mdsConfig);
      }
    }
  }

  /**
   * Parses mds-config node to create MdsCustomizationCategories
   * @param mdsConfig
   */
  private void parseMdsConfig(final Node mdsConfig){
    if (mdsConfig != null) {
      Node custConfig = findNode(mdsConfig, CUST_CONFIG_NODE, null, null);
      if (custConfig != null) {
        // Only direct children of cust-config are checked, and their names are compared
        // case-insensitively, unlike the lookups done through findNode.
        NodeList categoryList = custConfig.getChildNodes();
        for (int cntr = 0; cntr < categoryList.getLength(); cntr++) {
          Node categoryNode = categoryList.item(cntr);
          if (categoryNode != null && CATEGORY_NODE.equalsIgnoreCase(categoryNode.getNodeName())) {
            populateCategory(categoryNode);
          }
        }
      }
    }
  }

  /**
   * Populates a category from the category xml node defined in the configuration file
   * @param categoryNode
   */
  @SuppressWarnings("rawtypes")
  private void populateCategory(Node categoryNode) {
    // getAttribute returns null for a missing attribute. A missing or blank id skips the whole
    // category, including its classes.
    String id = getAttribute(categoryNode, ID_ATTR);
    String label = getAttribute(categoryNode, LABEL_ATTR);

    if (id != null && !id.trim().isEmpty()) {
      if (categories == null)
        categories = new ConcurrentHashMap<String, MdsCustomizationCategory>();
      // An existing category is reused, so its label stays the one from the first file that
      // defined that id.
      MdsCustomizationCategory categoryObj = categories.get(id);

      // if category does not exist
      if (categoryObj == null) {
        categoryObj = new MdsCustomizationCategory(id, label);
        categories.put(id, categoryObj);
      }

      NodeList custClassList = categoryNode.getChildNodes();

      for (int cntr = 0; cntr < custClassList.getLength(); cntr++) {
        Node custClassNode = custClassList.item(cntr);
        if (custClassNode != null && CUST_CLASS_NODE.equalsIgnoreCase(custClassNode.getNodeName())) {
          String custClassName = getAttribute(custClassNode, NAME_ATTR);
          if (custClassName != null && !custClassName.trim().isEmpty()) {
            MdsCustomizationClass custClass = null;
            try {
              // The class needs a no-argument constructor and must extend MdsCustomizationClass.
              // Otherwise the exception, including a ClassCastException, is logged and the class
              // is skipped.
              Class clazz = ClassUtils.forName(custClassName);
              custClass = (MdsCustomizationClass) clazz.newInstance();
            } catch (Exception e) {
              if (_logger.isSevere()) {
                _logger.severe(AdfSandboxConfig.class.getName(), "getDocument", "Exception " + e.getMessage() +
                               " when creating customization class object");
                _logger.severe(e);
              }
              custClass = null;
            }
            if (custClass != null) {
              // addCustClass ignores an object that is already present according to equals.
              categoryObj.addCustClass(custClass);
            }
          }
        }
      }
      // A category left without classes is removed, and the map is reset to null when it becomes
      // empty. For example, one file whose category "a" names only an unloadable class ends with
      // categories null, so getCategories returns an empty map.
      if (categoryObj != null && categoryObj.getCustClassList().isEmpty()) {
        categories.remove(id);
        if(categories.isEmpty())
          categories = null;
      }
    }
  }

  /**
   * Gets org.w3c.dom.Document object from resource URL
   * @param resourceUrl
   * @return {@link Document} object
   */
  private static Document getDocument(URL resourceUrl) {
    Document docObj = null;
    BufferedInputStream bins = null;
    try {
      DocumentBuilderFactory fac = SecureParserFactory.getBuilderFactory();
      DocumentBuilder builder = fac.newDocumentBuilder();
      bins = new BufferedInputStream(resourceUrl.openStream());
      docObj = builder.parse(bins);
    } catch (ParserConfigurationException e) {
      if (_logger.isSevere()) {
        _logger.severe(AdfSandboxConfig.class.getName(), "getDocument", "Exception " + e.getMessage() +
                       " when creating document Object");
        _logger.severe(e);
      }
    } catch (SAXException e) {
      if (_logger.isSevere()) {
        _logger.severe(AdfSandboxConfig.class.getName(), "getDocument", "Exception " + e.getMessage() +
                       "when creating document Object");
        _logger.severe(e);
      }
    } catch (IOException e) {
      if (_logger.isSevere()) {
        _logger.severe(AdfSandboxConfig.class.getName(), "getDocument", "Exception " + e.getMessage() +
                       "when creating document Object");
        _logger.severe(e);
      }
    } finally {
      // The stream is closed in finally even when parsing fails. A failure on close is only
      // logged, and a document that was already parsed is still returned.
      if (bins != null) {
        try {
          bins.close();
        } catch (IOException e) {
          _logger.severe(AdfSandboxConfig.class.getName(), "getDocument", "Exception " + e.getMessage() +
                         "when closing BufferedInputStream object reference");
        }
      }
    }
    return docObj;
  }

  /**
   * Returns an instance of AdfSandboxConfig object.
   *
   * @return {@link AdfSandboxConfig} object
   */
  private static AdfSandboxConfig createInstance() {
    AdfSandboxConfig config = null;
    Enumeration<URL> configFiles = null;
    try {
      // getResources returns every matching resource on the class path, so several jars can each
      // add categories.
      configFiles = ClassUtils.getClassLoader(AdfSandboxConfig.class).getResources(ADF_CONFIG_FILE_NAME);
      // When no file exists, no instance is created. getInstance then caches nothing and tries
      // again on its next call.
      if (configFiles != null && configFiles.hasMoreElements()) {
        config = new AdfSandboxConfig(configFiles);
      }
    } catch (IOException e) {
      if (_logger.isSevere()) {
        _logger.severe(AdfSandboxConfig.class.getName(), "createInstance", "Exception " + e.getMessage() +
                       " while creating an instance of AdfSandboxConfig.");
        _logger.severe(e);
      }
      config = null;
    }
    return config;
  }

  /**
   * Returns {@link AdfSandboxConfig} object.
   * @return AdfSandboxConfig object
   */
  public static synchronized AdfSandboxConfig getInstance() {
    AdfSandboxConfig instance = null;

    // Without a current ADFContext the method returns null. Because the method is synchronized,
    // concurrent callers of it do not both build and store an instance.
    if (ADFContext.hasCurrent()) {
      Map<String, Object> appScope = ADFContext.getCurrent().getApplicationScope();

      Object objConfig = appScope.get(ADF_SANDBOX_CONFIG__KEY);

      // The instanceof test also rejects null. A value of another type under this key is replaced
      // by a new instance.
      if (objConfig != null && objConfig instanceof AdfSandboxConfig) {
        instance = (AdfSandboxConfig) objConfig;
      } else {
        instance = createInstance();
        if (instance != null) {
          appScope.put(ADF_SANDBOX_CONFIG__KEY, instance);
        }
      }
    }
    return instance;
  }

  /**
   * Utility method to get attribute value from a node
   * @param node
   * @param attributeName
   */
  public static String getAttribute(Node node, String attributeName) {
    String attributeValue = null;

    // A null node, or a node with no attribute map, gives a null result.
    NamedNodeMap attrs = (node != null) ? node.getAttributes() : null;

    if (attrs != null) {
      Node attribute = attrs.getNamedItem(attributeName);

      if (attribute != null) {
        attributeValue = attribute.getNodeValue();
      }
    }
    return attributeValue;
  }

  /**
   * Searches for the node by name and attributeName equal to the attributeValue.
   *
   * @param node
   * @param name
   * @param attributeName
   * @param attributeValue
   */
  public static Node findNode(Node node, String name, String attributeName, String attributeValue) {
    Node result = null;

    if (node != null) {
      // if no name is given or node name = passed name
      if (name == null || (name != null && name.equals(node.getNodeName()))) {
        if (attributeName == null) {
          result = node;
        } else {
          String value = getAttribute(node, attributeName);
          // When attributeValue is null, only nodes that lack the attribute match.
          if ((attributeValue == null && value == null) ||
            (attributeValue != null && attributeValue.equals(value))) {
            result = node;
          }
        }
      }

      NodeList childNodes = node.getChildNodes();

      // The search is pre-order: the node itself is tested first, then its children in document
      // order, and the loop stops at the first match.
      for (int index = 0; index < childNodes.getLength() && result == null; index++) {
        result = findNode(childNodes.item(index), name, attributeName, attributeValue);
      }
    }
    return result;
  }
}
