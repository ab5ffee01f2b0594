/*
 * Parses a logging XML stream into a DOM and maps it to one of two configuration models chosen by
 * the root element. getXMLDetail builds the DOM and closes the stream. The caller checks
 * XMLDescriptor.isNewXmlFormat, then calls parseNewXMLFormat or parseOldXMLFormat. Both parse
 * methods walk only the direct children of each element, matched by local name through the shared
 * children and value helpers, so elements nested deeper than these paths are not read.
 */
package com.oracle.cie.common.logging.xml;

import com.oracle.cie.common.util.logging.LoggingConfig;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the logging XML files found on the class path. Two formats are understood:
 * <ul>
 * <li>the new one, root element <code>logging-configuration</code>, holding
 * <code>default-configuration</code> (attribute level, <code>destination-ref name</code> children),
 * <code>logger</code> (name, level, destination-ref children), <code>destination</code> (name, level,
 * one <code>console-based output-type</code> or <code>file-based path</code> child) and
 * <code>property</code> (name, value);</li>
 * <li>the old one, any other root element, holding <code>log_file_location</code>,
 * <code>default_level</code>, <code>root_logger</code> (name, <code>level_destination</code> with level
 * and destination) and <code>log_file_name</code> (invoked_by_class, invoked_by_method, file_name).</li>
 * </ul>
 * A value is read from the attribute of that name, or else from the text of the child element of that name.
 */
public class CommonLoggingParser
{
    public static final String LOGGING_XML = "logging.xml";
    /**
     * Compared by local name only, so this root element counts as new format in any namespace or
     * in none.
     */
    public static final String NEW_FORMAT_ROOT = "logging-configuration";

    /**
     * The parsed document and its format.
     */
    public static class XMLDescriptor
    {
        private final Document _document;

        /**
         * Package-private, so only code in this package creates descriptors.
         */
        XMLDescriptor(Document document)
        {
            _document = document;
        }

        public boolean isNewXmlFormat()
        {
            // Any root element other than this name, including a misspelled one, is treated as old
            // format.
            return NEW_FORMAT_ROOT.equals(name(_document.getDocumentElement()));
        }

        public Document getDocument()
        {
            return _document;
        }
    }

    /**
     * @return the resource name looked up on the class path.
     */
    public String getLoggingXmlFilePath()
    {
        return LOGGING_XML;
    }

    /**
     * Parses the stream, which is closed afterwards.
     */
    public XMLDescriptor getXMLDetail(InputStream is) throws Exception
    {
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Namespace awareness gives elements a local name, which name() and the format check
            // rely on. Without it, getLocalName is null and the node name, prefix included, would
            // be compared.
            factory.setNamespaceAware(true);
            factory.setExpandEntityReferences(false);
            // With this feature, any document that carries a DOCTYPE fails to parse, so DTDs and
            // their entities are never loaded. setFeature throws ParserConfigurationException if
            // the factory in use does not support this feature.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            return new XMLDescriptor(builder.parse(is));
        }
        finally
        {
            // The stream is closed even when parsing fails, so callers must not read it again.
            is.close();
        }
    }

    /**
     * Values are stored as found, so any value is null when neither the attribute nor the child
     * element exists. Each root_logger and each log_file_name adds one logger or property, in
     * document order, and each level_destination adds one destination to its logger.
     */
    public LoggingConfig parseOldXMLFormat(Document doc)
    {
        LoggingConfig config = new LoggingConfig();
        Element root = doc.getDocumentElement();
        config.setLogFileLocation(value(root, "log_file_location"));
        config.setDefaultLevel(value(root, "default_level"));
        for (Element el : children(root, "root_logger"))
        {
            LoggingConfig.Logger logger = config.getNewLogger();
            logger.setName(value(el, "name"));
            for (Element destEl : children(el, "level_destination"))
            {
                LoggingConfig.Destination dest = logger.getNewDestination();
                dest.setLevel(value(destEl, "level"));
                dest.setDestination(value(destEl, "destination"));
            }
        }
        for (Element el : children(root, "log_file_name"))
        {
            LoggingConfig.Property prop = config.getNewProperty();
            prop.setInvokedByClass(value(el, "invoked_by_class"));
            prop.setInvokedByMethod(value(el, "invoked_by_method"));
            prop.setFileName(value(el, "file_name"));
        }
        return config;
    }

    /**
     * @throws IllegalArgumentException for an unknown level or output type.
     */
    public LoggingConfigurationType parseNewXMLFormat(Document doc)
    {
        LoggingConfigurationType config = new LoggingConfigurationType();
        Element root = doc.getDocumentElement();
        for (Element el : children(root, "default-configuration"))
        {
            DefaultConfigurationType def = new DefaultConfigurationType();
            // A missing level stays null. An unknown level makes parsing stop with
            // IllegalArgumentException.
            def.setLevel(level(value(el, "level")));
            for (Element ref : children(el, "destination-ref"))
            {
                def.addDestinationRef(new DestinationRefType(value(ref, "name")));
            }
            // Called once for each default-configuration element, in document order.
            config.setDefaultConfiguration(def);
        }
        for (Element el : children(root, "logger"))
        {
            LoggerType logger = new LoggerType(value(el, "name"));
            logger.setLevel(level(value(el, "level")));
            for (Element ref : children(el, "destination-ref"))
            {
                logger.addDestinationRef(new DestinationRefType(value(ref, "name")));
            }
            config.addLogger(logger);
        }
        for (Element el : children(root, "destination"))
        {
            DestinationType dest = new DestinationType(value(el, "name"));
            dest.setLevel(level(value(el, "level")));
            for (Element c : children(el, "console-based"))
            {
                String out = value(c, "output-type");
                // output-type is lower-cased before lookup, so its case in the file does not
                // matter. A missing output-type yields a console destination with a null type.
                dest.setConsoleBased(new ConsoleDestinationType(out == null ? null : OutputType.fromValue(out.toLowerCase())));
            }
            for (Element f : children(el, "file-based"))
            {
                // A destination may carry both console-based and file-based children, and both
                // setters then run.
                dest.setFileBased(new FileDestinationType(value(f, "path")));
            }
            config.addDestination(dest);
        }
        for (Element el : children(root, "property"))
        {
            // Properties are added even when name or value is missing, in which case they hold
            // null.
            config.addProperty(value(el, "name"), value(el, "value"));
        }
        return config;
    }

    private static LevelType level(String value)
    {
        // Upper-cased with the default locale before lookup, so "debug" and "DEBUG" give the same
        // level.
        return value == null ? null : LevelType.fromValue(value.toUpperCase());
    }

    private static String name(Node node)
    {
        // Falls back to the full node name for nodes that have no local name, such as those from a
        // parser that is not namespace-aware.
        return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
    }

    /**
     * Scans direct children only, unlike getElementsByTagName, which searches all descendants.
     * Text and comment nodes are skipped, and the result is an empty list when nothing matches.
     */
    private static java.util.List<Element> children(Element parent, String name)
    {
        java.util.List<Element> result = new java.util.ArrayList<Element>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++)
        {
            if (nodes.item(i) instanceof Element && name.equals(name(nodes.item(i))))
            {
                result.add((Element) nodes.item(i));
            }
        }
        return result;
    }

    /**
     * The attribute wins over a child element, so <logger name='a'><name>b</name></logger> yields
     * "a". Only the first matching child counts, and its whole text content, including that of
     * nested elements, is trimmed.
     */
    private static String value(Element el, String name)
    {
        if (el.hasAttribute(name))
        {
            // An empty attribute gives "" rather than null, so it is not treated as missing.
            return el.getAttribute(name).trim();
        }
        java.util.List<Element> found = children(el, name);
        return found.isEmpty() ? null : found.get(0).getTextContent().trim();
    }
}
