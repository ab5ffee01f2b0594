package oracle.adf.share.config;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adf.share.ADFConfig;
import oracle.adf.share.logging.ADFLogger;

import org.w3c.dom.Document;

/**
 * Reads the application's configuration file, META-INF/adf-config.xml on the class path. The
 * factory class is named by the system property oracle.adf.share.config.factory.impl (default
 * MDSConfigFactory, which reads the file through the repository when the file configures one).
 */
public class ADFConfigFactory {
  public static final String ADF_CONFIG_RESOURCE = "META-INF/adf-config.xml";
  private static final ADFLogger _logger = ADFLogger.createADFLogger(ADFConfigFactory.class);

  public ADFConfigFactory() {
  }

  /** The configuration of the application on the context class loader. */
  public static ADFConfig findOrCreateADFConfig() throws Exception {
    // The named class must extend ADFConfigFactory and have an accessible no-argument constructor.
    // Failures to load or make it reach the caller.
    String cls = System.getProperty("oracle.adf.share.config.factory.impl", MDSConfigFactory.class.getName());
    ADFConfigFactory f = (ADFConfigFactory) Class.forName(cls).getDeclaredConstructor().newInstance();
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    // The class's own loader is used when the thread has no context loader.
    return f.createApplication(cl != null ? cl : ADFConfigFactory.class.getClassLoader(), ADF_CONFIG_RESOURCE);
  }

  /** Reads the resource straight from the class path; an empty configuration when it is missing. */
  protected ADFConfigImpl createApplication(ClassLoader targetCL, String resourceName) {
    ADFConfigImpl cfg = new ADFConfigImpl();
    cfg.init();
    URL url = targetCL.getResource(resourceName);
    if (url == null) {
      // A missing file is not an error: the configuration is simply empty.
      return cfg;
    }
    try (InputStream in = url.openStream()) {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      Document doc = f.newDocumentBuilder().parse(in);
      cfg.readConfig(resourceName, doc, url);
    } catch (Exception e) {
      // Read and parse errors are only logged. Sections that readConfig handled before a failure
      // stay in the result.
      _logger.warning("Cannot read " + url, e);
    }
    return cfg;
  }
}
