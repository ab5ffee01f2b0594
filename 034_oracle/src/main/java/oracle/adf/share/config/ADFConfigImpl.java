/*
 * Holds the configuration parsed from one adf-config document and, lazily, the merged settings
 * from every settings resource on the class path. readConfig walks the document's sections and
 * looks each section's namespace up in a static registry of callback class names. It makes the
 * callback by reflection and stores the map it returns under that namespace, which getConfigObject
 * later reads back. Settings take the same route through readSettings, but only on the first
 * getADFSettings call after init or clearCaches. Each settings file's sections are handed the
 * result that earlier files built for the same namespace.
 */
package oracle.adf.share.config;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adf.share.ADFConfig;
import oracle.adf.share.ADFSettings;
import oracle.adf.share.logging.ADFLogger;
import oracle.adfinternal.share.props.ADFPropsSettingsCallback;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The application's configuration read from adf-config.xml: each section (a child element of the
 * root, or one level below) is parsed by the callback registered for its namespace, and the
 * META-INF/adf-settings.xml files on the class path are parsed the same way into the settings.
 */
public class ADFConfigImpl extends ADFConfig {
  private static final ADFLogger _logger = ADFLogger.createADFLogger(ADFConfigImpl.class);
  public static final String SETTINGS_RESOURCE = "META-INF/adf-settings.xml";

  /**
   * Maps a namespace URI to a callback class name. The registries are static, so a registration
   * affects every instance that reads after it, and registering a namespace again replaces the
   * earlier class.
   */
  private static final Map<String, String> CONFIG_CALLBACKS = new HashMap<String, String>();
  private static final Map<String, String> SETTINGS_CALLBACKS = new HashMap<String, String>();
  static {
    CONFIG_CALLBACKS.put(ADFConfig.MDS_CONFIG_NAMESPACE, ADFMDSConfig.class.getName());
    SETTINGS_CALLBACKS.put(ADFPropsSettingsCallback.XMLNS, ADFPropsSettingsCallback.class.getName());
  }

  protected URL _url;
  protected String _applicationName;
  /**
   * Parsed result per namespace. It is passed back to the callback when the same namespace turns
   * up again, so a second section of namespace A receives the first section's map as storedResult
   * and can merge into it.
   */
  protected Map<String, Map> _storeParsedElements = new HashMap<String, Map>();
  /**
   * Names of the resources given to readConfig, in call order.
   */
  protected List<String> _resourceReadList = new ArrayList<String>();
  private ADFSettings _settings;

  public ADFConfigImpl() {
  }

  /** Registers the callback class for the sections of a namespace in adf-config.xml. */
  public static void registerConfigCallback(String namespace, String className) {
    CONFIG_CALLBACKS.put(namespace, className);
  }

  /** Registers the callback class for the sections of a namespace in adf-settings.xml. */
  public static void registerSettingsCallback(String namespace, String className) {
    SETTINGS_CALLBACKS.put(namespace, className);
  }

  /** Starts reading afresh. */
  protected void init() {
    // With the settings dropped, the next getADFSettings rereads every settings resource.
    _settings = null;
  }

  /** Parses the sections of the configuration document. */
  protected void readConfig(String name, Document doc, URL url) {
    _url = url;
    _resourceReadList.add(name);
    // The system property is read only on the first readConfig call (default "default"); later
    // calls keep that name.
    if (_applicationName == null) {
      _applicationName = System.getProperty("oracle.adf.application.name", "default");
    }
    // When no URL is known, the resource name also serves as the file path in the context.
    ADFConfigParsingContext ctx = new ADFConfigParsingContext(name, url == null ? name : url.toString(), _applicationName);
    for (Element section : sections(doc.getDocumentElement())) {
      String ns = section.getNamespaceURI();
      String cls = CONFIG_CALLBACKS.get(ns);
      // Sections whose namespace has no registered class are skipped without a message.
      if (cls == null) {
        continue;
      }
      try {
        // A fresh callback instance is made for each section. A class that cannot be loaded or
        // constructed is logged and costs only that section. Other exceptions leave readConfig,
        // such as a class that is not an ADFConfigCallback or a failure inside the callback.
        ADFConfigCallback cb = (ADFConfigCallback) Class.forName(cls).getDeclaredConstructor().newInstance();
        Map result = cb.parseADFConfiguration(section, _storeParsedElements.get(ns), ctx);
        // A null result keeps whatever was stored earlier for the namespace.
        if (result != null) {
          _storeParsedElements.put(ns, result);
          setConfigObject(ns, result);
        }
      } catch (ReflectiveOperationException e) {
        _logger.warning("Cannot make the configuration callback " + cls, e);
      }
    }
  }

  /** The root's children, and their children when a child only wraps sections. */
  private static List<Element> sections(Element root) {
    List<Element> out = new ArrayList<Element>();
    // Only two levels are visited. For a root child in namespace A holding an element in namespace
    // B, both elements are returned, A first. An element sharing its parent's namespace, or having
    // none, is not returned from the second level.
    for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element) {
        out.add((Element) n);
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
          if (c instanceof Element && c.getNamespaceURI() != null && !c.getNamespaceURI().equals(n.getNamespaceURI())) {
            out.add((Element) c);
          }
        }
      }
    }
    return out;
  }

  @Override
  public Map getConfigObject(String namespace) {
    return _storeParsedElements.get(namespace);
  }

  @Override
  public synchronized ADFSettings getADFSettings() {
    // Synchronized so that concurrent first calls parse the settings resources once and share one
    // result.
    if (_settings == null) {
      _settings = readSettings();
    }
    return _settings;
  }

  private ADFSettings readSettings() {
    ADFSettings settings = new ADFSettings();
    Map<String, Map> results = new HashMap<String, Map>();
    try {
      ClassLoader cl = Thread.currentThread().getContextClassLoader();
      if (cl == null) {
        cl = ADFConfigImpl.class.getClassLoader();
      }
      // Every settings resource the loader can see, in the loader's order; results for a namespace
      // accumulate across files.
      Enumeration<URL> urls = cl.getResources(SETTINGS_RESOURCE);
      while (urls.hasMoreElements()) {
        URL u = urls.nextElement();
        Document doc;
        try (InputStream in = u.openStream()) {
          DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
          f.setNamespaceAware(true);
          doc = f.newDocumentBuilder().parse(in);
        } catch (Exception e) {
          _logger.warning("Cannot read " + u, e);
          continue;
        }
        // Carries the application name set by readConfig, which is still null if readConfig has
        // not run.
        ADFConfigParsingContext ctx = new ADFConfigParsingContext(SETTINGS_RESOURCE, u.toString(), _applicationName);
        for (Element section : sections(doc.getDocumentElement())) {
          String ns = section.getNamespaceURI();
          String cls = SETTINGS_CALLBACKS.get(ns);
          if (cls == null) {
            continue;
          }
          try {
            ADFSettingsCallback cb = (ADFSettingsCallback) Class.forName(cls).getDeclaredConstructor().newInstance();
            Map r = cb.parseADFSettings(section, results.get(ns), ctx);
            if (r != null) {
              results.put(ns, r);
            }
          } catch (ReflectiveOperationException e) {
            _logger.warning("Cannot make the settings callback " + cls, e);
          }
        }
      }
    } catch (IOException e) {
      _logger.warning("Cannot list " + SETTINGS_RESOURCE, e);
    }
    // Copied after the scan, so the settings receive only the final merged map of each namespace.
    for (Map.Entry<String, Map> e : results.entrySet()) {
      settings.setConfigObject(e.getKey(), e.getValue());
    }
    return settings;
  }

  @Override
  public void releaseResources() {
    // Only the parsed sections are cleared; cached settings stay until clearCaches.
    _storeParsedElements.clear();
    super.releaseResources();
  }

  @Override
  public void clearCaches() {
    // Leaves the parsed configuration in place and drops only the settings.
    _settings = null;
  }

  public URL getURL() {
    return _url;
  }
}
