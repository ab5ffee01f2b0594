/*
 * Finds the Versions.xml diagnostics file in the server domain's configuration directory and reads
 * an attribute from one of its elements. The file's URI is computed once and cached in the current
 * ADFContext's application scope, so a current ADFContext must exist before any lookup. A lookup
 * builds a DOM parser, parses the file into a Document, takes its root element and scans the
 * root's direct children for the requested element name. The File overload runs the same scan on a
 * file the caller supplies. Every failure is logged at finest level and ends in a null step, so
 * callers get an empty string rather than an exception.
 */
package oracle.adfinternal.share.diagnostics;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;

import oracle.adf.share.ADFContext;
import oracle.adf.share.logging.ADFLogger;
import oracle.adfinternal.share.diagnostics.resources.Messages;
import oracle.adfinternal.share.util.SecureParserFactory;
import oracle.ide.net.URLFactory;
import oracle.jrf.ServerPlatformSupportFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Util class to read configured attribute values for each domain
 * from Versions.xml
 *
 */

public class DiagnosticsConfigUtil {
    
    private static final ADFLogger LOGGER = ADFLogger.createADFLogger(DiagnosticsConfigUtil.class);
    private static final String DIAGNOSTICS_CONFIG_FILE = "Versions.xml";
    /**
     * Supplies the localized prefix for the logged configuration file path.
     */
    private static final ResourceBundle RESBUNDLE = ResourceBundle.getBundle(Messages.class.getName());
    /**
     * Application-scope key under which the resolved Versions.xml URI is cached, so every request
     * in the application shares it.
     */
    private static final String DIAGNOSTICS_CONFIG_FILE_PATH = 
        "oracle.adfinternal.share.diagnostics.versions.path";
  
    /**
     * Returns a DOM parser object.
     * @return DocumentBuilder a DOM parser object
     */
    protected static DocumentBuilder getDOMParser() {
        // Stays null when the factory throws ParserConfigurationException; each reader checks for
        // a null builder and then returns a null Document.
        DocumentBuilder domParser = null;
        try {
            domParser = SecureParserFactory.getDocumentBuilder();
        } catch (ParserConfigurationException e) {
            LOGGER.finest(e.getMessage(), e);
        }
        return domParser;
    }
    
    /**
     * Returns the URI of the domain configuration file.
     * 
     * @return URI of the configuration file.
     */
    public static URI getDomainDiagnosticsConfigFile() {
        
        // Stays null if building the path or the URI throws; that null then reaches
        // getXmlDocument, where the failure is caught and logged.
        URI domainConfigURI = null;
        //cache value in adf context to avoid recalculation
        if (ADFContext.getCurrent().getApplicationScope()
            .containsKey(DIAGNOSTICS_CONFIG_FILE_PATH)) {
            domainConfigURI = 
                    (URI)ADFContext.getCurrent().getApplicationScope().get(DIAGNOSTICS_CONFIG_FILE_PATH);
        } else {
            URL fileUrl = null;
            try {
                // Example: a domain configuration directory of /d/config on a platform with "/" as
                // separator yields /d/config/Versions.xml.
                String filePath =
                    ServerPlatformSupportFactory.getInstance().getDomainConfigDirectory() +
                    System.getProperty("file.separator") + DIAGNOSTICS_CONFIG_FILE;
                LOGGER.finest(RESBUNDLE.getString("VERSION_XML_FILE_PATH") + filePath);
                if (filePath != null || filePath != "") {
                    // Construct a valid versions.xml file URL
                    fileUrl = URLFactory.newFileURL(filePath);
                    // If toURI throws URISyntaxException, the catch below skips caching, so the
                    // next call tries again.
                    domainConfigURI = fileUrl.toURI();
                    // cache value
                    cacheConfigFilePath(domainConfigURI);
                }
            } catch (Exception ex) {
                LOGGER.finest(ex.getMessage(), ex);
            }
        }
        return domainConfigURI;
    }
    
    private static void cacheConfigFilePath(URI path) {
      ADFContext.getCurrent().getApplicationScope().put(DIAGNOSTICS_CONFIG_FILE_PATH,
                                                 path);
  }
    
    /**
     * Parses the file on every call; only its URI is cached, so changes to the file are seen by
     * later lookups.
     */
    private static Document getXmlDocument(DocumentBuilder bldr) {
        Document document = null;
        if (bldr != null) {
            try {
                document = bldr.parse(new File(getDomainDiagnosticsConfigFile()));
            } catch (Exception e) {
                LOGGER.finest(e.getMessage(), e);
            }
        }
        return document;
    }

    private static Element getXMLRootElement(Document doc) {
        Element elem = null;
        if (doc != null) {
            elem = doc.getDocumentElement();
        }
        return elem;
    }
    
    /**
     * Retrieves the attribute value for the specified element and attribute tags
     * from versions.xml
     *
     * @param element Element
     * @param attr attribute in the element
     * @return value
     */

    public static String getXMLAttributeValue(String element, String attr) {
        // Returned unchanged when either argument is null, when any step fails, or when no child
        // element matches.
        String value = "";

        try {
            if (element != null && attr != null) {
                // Each helper passes null on failure and the next one tests for it, so a missing
                // parser, file or root all end as an empty string.
                Element elem = getXMLRootElement(getXmlDocument(getDOMParser()));
                if (elem != null) {
                    NodeList nodes = elem.getChildNodes();
                    // Only direct children of the root are examined, and the loop never breaks, so
                    // with duplicate names the last match wins.
                    for (int i = 0; i < nodes.getLength(); i++) {
                        Node node = nodes.item(i);
                        if (node instanceof Element) {
                            Element child = (Element)node;
                            if (child instanceof Element) {
                                if (child.getNodeName().equals(element)) {
                                    // Under the DOM standard, getAttribute returns an empty string
                                    // when the element lacks the attribute.
                                    value = child.getAttribute(attr);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            LOGGER.finest(ex.getMessage(), ex);
        }
        return value;
    }
    
    /**
     * Retrieves the attribute value for the specified element and attribute tags
     * from passed in file.
     *
     * @param file the XML file to read
     * @param element Element
     * @param attr attribute in the element
     * @return value
     */
    public static String getXMLAttributeValue(File file,String element, String attr) {
        String value = "";
        
        try {
            if (element != null && attr != null) {
                // Same scan as the Versions.xml overload, but the document comes from the caller's
                // file.
                Element elem = getXMLRootElement(getXmlDocument(file, getDOMParser()));
                if (elem != null) {
                    NodeList nodes = elem.getChildNodes();
                    for (int i = 0; i < nodes.getLength(); i++) {
                        Node node = nodes.item(i);
                        if (node instanceof Element) {
                            Element child = (Element)node;
                            if (child instanceof Element) {
                                if (child.getNodeName().equals(element)) {
                                    value = child.getAttribute(attr);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            LOGGER.finest(ex.getMessage(), ex);
        }
        return value;
    }
    
    /**
     * Returns the XML Document object.
     */
    public static Document getXmlDocument(File file,DocumentBuilder bldr) {
        Document document = null;
        if (bldr != null) {
            try {
                // The file goes through its URI into a new File before parsing; parse errors are
                // caught and logged, leaving the document null.
                document = bldr.parse(new File(file.toURI()));
            } catch (Exception e) {
                LOGGER.finest(e.getMessage(), e);
            }
        }
        return document;
    }
}
