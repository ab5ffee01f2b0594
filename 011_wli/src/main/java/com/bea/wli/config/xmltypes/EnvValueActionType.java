/*
 * Defines the XMLBeans binding for a schema type that extends EnvValueKeyType with one value
 * element of arbitrary XML content, plus a Factory that creates or parses standalone instances.
 * The static type field resolves the SchemaType once through the interface's own class loader,
 * caching the loaded class in EnvValueActionTypeLoader. Every Factory method hands that type to
 * the thread's context type loader. EnvValueActionsType uses this type for its add, replace and
 * update entries, while its delete entries use plain EnvValueKeyType, which lacks the value
 * element.
 */
package com.bea.wli.config.xmltypes;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * Because it inherits from EnvValueKeyType, an instance works wherever the key type is expected;
 * value is the only content declared here on top of the key.
 */
public interface EnvValueActionType extends EnvValueKeyType {

    /**
     * Runs once at interface initialization. The ternary loads the interface class only when
     * EnvValueActionTypeLoader.envValueActionTypeClass is still null, storing it in that field. A
     * failed lookup surfaces as NoClassDefFoundError from the loader helper. The class's loader
     * finds the type system by package name, and resolveHandle picks this type out of it.
     */
    public static final SchemaType type =
        (SchemaType) (XmlBeans.typeSystemForClassLoader(
            (EnvValueActionTypeLoader.envValueActionTypeClass ==
             null ?
             EnvValueActionTypeLoader.envValueActionTypeClass =
                 EnvValueActionTypeLoader.classForName("com.bea.wli.config.xmltypes.EnvValueActionType") :
             EnvValueActionTypeLoader.envValueActionTypeClass).getClassLoader(),
             "schemaorg_apache_xmlbeans.system.configfwk_xbtypes"))
         .resolveHandle("envvalueactiontype1110type");

    /** Gets the "value" element */
    org.apache.xmlbeans.XmlObject getValue();

    /** True if the "value" element is nil */
    boolean isNilValue();

    /** Sets the "value" element */
    void setValue(org.apache.xmlbeans.XmlObject value);

    /** Appends and returns a new empty "value" element */
    org.apache.xmlbeans.XmlObject addNewValue();

    /** Nils the "value" element */
    void setNilValue();

    /**
     * getValue returns an untyped XmlObject, but these methods return the typed interface by
     * casting the context type loader's result. Each input kind has a form with default options
     * (null) and a form taking XmlOptions.
     */
    public static final class Factory {

        /**
         * Builds an empty instance with the loader's defaults.
         */
        public static EnvValueActionType newInstance() {
            return (EnvValueActionType)
                XmlBeans.getContextTypeLoader().newInstance(EnvValueActionType.type,
                                                            null);
        }

        /**
         * Options supplied here change only how the loader creates the instance.
         */
        public static EnvValueActionType newInstance(XmlOptions options) {
            return (EnvValueActionType)
                XmlBeans.getContextTypeLoader().newInstance(EnvValueActionType.type,
                                                            options);
        }

        /** @param xmlAsString
         *  the string value to parse */
        public static EnvValueActionType
            parse(String xmlAsString) throws XmlException {
            // Text that is not well-formed XML is reported as XmlException.
            return (EnvValueActionType)
                XmlBeans.getContextTypeLoader().parse(xmlAsString,
                                                      EnvValueActionType.type,
                                                      null);
        }

        /** @param xmlAsString
         *  the string value to parse */
        public static EnvValueActionType
            parse(String xmlAsString,
                  XmlOptions options) throws XmlException {
            // Same string parse, forwarding options to the loader.
            return (EnvValueActionType)
                XmlBeans.getContextTypeLoader().parse(xmlAsString,
                                                      EnvValueActionType.type,
                                                      options);
        }

        /** @param file
         *  the file to load use */
        public static EnvValueActionType parse(File file) throws XmlException,
                                                                 IOException {
            // IOException covers failure to read the file; XmlException covers content that cannot
            // be parsed.
            return (EnvValueActionType)
                XmlBeans.getContextTypeLoader().parse(file,
                                                      EnvValueActionType.type,
                                                      null);
        }

        /** @param file
         *  the file to load use */
        public static EnvValueActionType
            parse(File file,
                  XmlOptions options) throws XmlException, IOException {
            // File parse with caller options.
            return (EnvValueActionType)
                XmlBeans.getContextTypeLoader().parse(file,
                                                      EnvValueActionType.type,
                                                      options);
        }

        /** @param u
         *  the URL to use */
        public static EnvValueActionType parse(URL u) throws XmlException,
                                                             IOException {
            // The content is fetched from the URL first, so access failures arrive as IOException
            // before any parsing.
            return (EnvValueActionType)
                XmlBeans.getContextTypeLoader().parse(u, EnvValueActionType.type,
                                                      null);
        }

        /** @param u
         *  the URL to use */
        public static EnvValueActionType
            parse(URL u, XmlOptions options) throws XmlException, IOException {
            // URL parse with caller options.
            return (EnvValueActionType)
                XmlBeans.getContextTypeLoader().parse(u, EnvValueActionType.type,
                                                      options);
        }

        /** @param is
         *  the InputStream to use */
        public static EnvValueActionType
            parse(InputStream is) throws XmlException, IOException {
            // Raw bytes let the XML parser detect the character encoding from the content.
            return (EnvValueActionType)
                XmlBeans.getContextTypeLoader().parse(is, EnvValueActionType.type,
                                                      null);
        }

        /** @param is
         *  the InputStream to use */
        public static EnvValueActionType
            parse(InputStream is,
                  XmlOptions options) throws XmlException, IOException {
            // Stream parse with caller options.
            return (EnvValueActionType)
                XmlBeans.getContextTypeLoader().parse(is, EnvValueActionType.type,
                                                      options);
        }

        /** @param r
         *  the Reader to use */
        public static EnvValueActionType
            parse(Reader r) throws XmlException, IOException {
            // Characters come already decoded from the Reader, so the XML declaration's encoding
            // is not used to read them.
            return (EnvValueActionType)
                XmlBeans.getContextTypeLoader().parse(r, EnvValueActionType.type,
                                                      null);
        }

        /** @param r
         *  the Reader to use */
        public static EnvValueActionType
            parse(Reader r,
                  XmlOptions options) throws XmlException, IOException {
            // Reader parse with caller options.
            return (EnvValueActionType)
                XmlBeans.getContextTypeLoader().parse(r, EnvValueActionType.type,
                                                      options);
        }

        /** @param sr
         *  the XMLStreamReader to use */
        public static EnvValueActionType
            parse(XMLStreamReader sr) throws XmlException {
            // Consumes StAX events instead of text, so only XmlException is declared.
            return (EnvValueActionType)
                XmlBeans.getContextTypeLoader().parse(sr, EnvValueActionType.type,
                                                      null);
        }

        /** @param sr
         *  the XMLStreamReader to use */
        public static EnvValueActionType
            parse(XMLStreamReader sr,
                  XmlOptions options) throws XmlException {
            // StAX parse with caller options.
            return (EnvValueActionType)
                XmlBeans.getContextTypeLoader().parse(sr, EnvValueActionType.type,
                                                      options);
        }

        /** @param node
         *  the Node to use */
        public static EnvValueActionType
            parse(Node node) throws XmlException {
            // Builds the instance from an existing DOM node.
            return (EnvValueActionType)
                XmlBeans.getContextTypeLoader().parse(node, EnvValueActionType.type,
                                                      null);
        }

        /** @param node
         *  the Node to use */
        public static EnvValueActionType
            parse(Node node,
                  XmlOptions options) throws XmlException {
            // DOM parse with caller options.
            return (EnvValueActionType)
                XmlBeans.getContextTypeLoader().parse(node, EnvValueActionType.type,
                                                      options);
        }

        /** @param xis
         *  the XMLInputStream to use */
        public static EnvValueActionType
            parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            // Uses the XMLBeans-specific stream type, whose read errors come as its own
            // XMLStreamException.
            return (EnvValueActionType)
                XmlBeans.getContextTypeLoader().parse(xis, EnvValueActionType.type,
                                                      null);
        }

        /** @param xis
         *  the XMLInputStream to use */
        public static EnvValueActionType
            parse(XMLInputStream xis,
                  XmlOptions options) throws XmlException, XMLStreamException {
            // XMLInputStream parse with caller options.
            return (EnvValueActionType)
                XmlBeans.getContextTypeLoader().parse(xis, EnvValueActionType.type,
                                                      options);
        }

        /** @param xis
         *  the XMLInputStream to use */
        public static XMLInputStream
            newValidatingXMLInputStream(XMLInputStream xis) throws XmlException,
                                                                   XMLStreamException {
            // Yields a wrapped stream, not an instance; the events are checked against
            // EnvValueActionType as the caller reads them.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
                                                                               EnvValueActionType.type,
                                                                               null);
        }

        /** @param xis
         *  the XMLInputStream to use */
        public static XMLInputStream
            newValidatingXMLInputStream(XMLInputStream xis,
                                        XmlOptions options) throws XmlException,
                                                                   XMLStreamException {
            // Validating wrapper with caller options.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
                                                                               EnvValueActionType.type,
                                                                               options);
        }

        /**
         * Factory only holds static methods, so the private constructor blocks instances.
         */
        private Factory() { } // No instance of this class allowed
    }
}
