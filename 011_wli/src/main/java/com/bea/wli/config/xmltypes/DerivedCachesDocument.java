/*
 * Defines the XMLBeans binding for a document whose single root element holds a
 * DerivedCachesDiagnosticsType value, along with a nested Factory that creates or parses such
 * documents. The static type field resolves this document's SchemaType once, through the
 * interface's own class loader. Every Factory method passes that type to the thread's context type
 * loader, so type must resolve before any factory call can work. Callers get a document from
 * Factory, then read, replace or build the root content through the three accessors.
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
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * Extending XmlObject directly means a document from Factory also supports the generic XMLBeans
 * operations, such as saving, validating and opening a cursor.
 */
public interface DerivedCachesDocument extends XmlObject {

    /**
     * Evaluated once, when the interface is initialized. If
     * DerivedCachesDocumentLoader.derivedCachesDocumentClass is already set, the ternary reuses
     * it; otherwise it loads the class by name, stores it and uses it in the same expression. That
     * class's loader then locates the compiled type system by its package name, and resolveHandle
     * selects this document type from it.
     */
    public static final SchemaType type =
        (SchemaType) (XmlBeans.typeSystemForClassLoader(
            (DerivedCachesDocumentLoader.derivedCachesDocumentClass ==
             null ?
             DerivedCachesDocumentLoader.derivedCachesDocumentClass =
                 DerivedCachesDocumentLoader.classForName("com.bea.wli.config.xmltypes.DerivedCachesDocument") :
             DerivedCachesDocumentLoader.derivedCachesDocumentClass).getClassLoader(),
             "schemaorg_apache_xmlbeans.system.configfwk_xbtypes"))
         .resolveHandle("derivedcaches80b8doctype");

    /**
     * Read accessor for the root element's content, of the same type that setDerivedCaches takes
     * and addNewDerivedCaches returns.
     */
    DerivedCachesDiagnosticsType getDerivedCaches();

    /**
     * Replaces the root element's content with the given value.
     */
    void setDerivedCaches(DerivedCachesDiagnosticsType derivedCaches);

    /**
     * Creates the root element and returns it empty, so a caller can fill it in place instead of
     * building a value separately for setDerivedCaches.
     */
    DerivedCachesDiagnosticsType addNewDerivedCaches();

    /**
     * Each method here calls XmlBeans.getContextTypeLoader(), which resolves types through the
     * current thread's context class loader. It passes DerivedCachesDocument.type so the loader
     * builds this document type, then casts the result back to the interface.
     */
    public static final class Factory {

        public static com.bea.wli.config.xmltypes.DerivedCachesDocument
            newInstance() {
            // The null argument means the loader's default options.
            return (com.bea.wli.config.xmltypes.DerivedCachesDocument)
                XmlBeans.getContextTypeLoader().newInstance(com.bea.wli.config.xmltypes.DerivedCachesDocument.type,
                                                            null);
        }

        public static com.bea.wli.config.xmltypes.DerivedCachesDocument
            newInstance(XmlOptions options) {
            // Same as the no-argument form, but the caller's options reach the loader unchanged.
            return (com.bea.wli.config.xmltypes.DerivedCachesDocument)
                XmlBeans.getContextTypeLoader().newInstance(com.bea.wli.config.xmltypes.DerivedCachesDocument.type,
                                                            options);
        }

        /** @param xmlAsString
         *  the string value to parse */
        public static com.bea.wli.config.xmltypes.DerivedCachesDocument
            parse(String xmlAsString) throws XmlException {
            // Parses XML text held in memory; text that is not well-formed XML surfaces as
            // XmlException.
            return (com.bea.wli.config.xmltypes.DerivedCachesDocument)
                XmlBeans.getContextTypeLoader().parse(xmlAsString, com.bea.wli.config.xmltypes.DerivedCachesDocument.type,
                                                      null);
        }

        /** @param xmlAsString
         *  the string value to parse */
        public static com.bea.wli.config.xmltypes.DerivedCachesDocument
            parse(String xmlAsString, XmlOptions options) throws XmlException {
            // Same string parse, with caller-supplied options in place of the defaults.
            return (com.bea.wli.config.xmltypes.DerivedCachesDocument)
                XmlBeans.getContextTypeLoader().parse(xmlAsString, com.bea.wli.config.xmltypes.DerivedCachesDocument.type,
                                                      options);
        }

        /** @param file
         *  the file to load use */
        public static com.bea.wli.config.xmltypes.DerivedCachesDocument
            parse(File file) throws XmlException, IOException {
            // Two failure kinds are kept apart: IOException for problems reading the file,
            // XmlException for content that cannot be parsed.
            return (com.bea.wli.config.xmltypes.DerivedCachesDocument)
                XmlBeans.getContextTypeLoader().parse(file, com.bea.wli.config.xmltypes.DerivedCachesDocument.type,
                                                      null);
        }

        /** @param file
         *  the file to load use */
        public static com.bea.wli.config.xmltypes.DerivedCachesDocument
            parse(File file,
                  XmlOptions options) throws XmlException, IOException {
            return (com.bea.wli.config.xmltypes.DerivedCachesDocument)
                XmlBeans.getContextTypeLoader().parse(file, com.bea.wli.config.xmltypes.DerivedCachesDocument.type,
                                                      options);
        }

        /** @param u
         *  the URL to use */
        public static com.bea.wli.config.xmltypes.DerivedCachesDocument
            parse(URL u) throws XmlException, IOException {
            // The content is fetched from the URL before parsing, so access or network failures
            // arrive as IOException.
            return (com.bea.wli.config.xmltypes.DerivedCachesDocument)
                XmlBeans.getContextTypeLoader().parse(u, com.bea.wli.config.xmltypes.DerivedCachesDocument.type, null);
        }

        /** @param u
         *  the URL to use */
        public static com.bea.wli.config.xmltypes.DerivedCachesDocument
            parse(URL u,
                  XmlOptions options) throws XmlException, IOException {
            return (com.bea.wli.config.xmltypes.DerivedCachesDocument)
                XmlBeans.getContextTypeLoader().parse(u, com.bea.wli.config.xmltypes.DerivedCachesDocument.type, options);
        }

        /** @param is
         *  the InputStream to use */
        public static com.bea.wli.config.xmltypes.DerivedCachesDocument
            parse(InputStream is) throws XmlException, IOException {
            // Parses raw bytes, so the XML parser works out the character encoding from the
            // content itself.
            return (com.bea.wli.config.xmltypes.DerivedCachesDocument)
                XmlBeans.getContextTypeLoader().parse(is, com.bea.wli.config.xmltypes.DerivedCachesDocument.type,
                                                      null);
        }

        /** @param is
         *  the InputStream to use */
        public static com.bea.wli.config.xmltypes.DerivedCachesDocument
            parse(InputStream is,
                  XmlOptions options) throws XmlException, IOException {
            return (com.bea.wli.config.xmltypes.DerivedCachesDocument)
                XmlBeans.getContextTypeLoader().parse(is, com.bea.wli.config.xmltypes.DerivedCachesDocument.type, options);
        }

        /** @param r
         *  the Reader to use */
        public static com.bea.wli.config.xmltypes.DerivedCachesDocument
            parse(Reader r) throws XmlException, IOException {
            // The Reader supplies characters that are already decoded, so the encoding named in
            // the XML declaration does not decide how they are read.
            return (com.bea.wli.config.xmltypes.DerivedCachesDocument)
                XmlBeans.getContextTypeLoader().parse(r, com.bea.wli.config.xmltypes.DerivedCachesDocument.type, null);
        }

        /** @param r
         *  the Reader to use */
        public static com.bea.wli.config.xmltypes.DerivedCachesDocument
            parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (com.bea.wli.config.xmltypes.DerivedCachesDocument)
                XmlBeans.getContextTypeLoader().parse(r, com.bea.wli.config.xmltypes.DerivedCachesDocument.type, options);
        }

        /** @param sr
         *  the XMLStreamReader to use */
        public static com.bea.wli.config.xmltypes.DerivedCachesDocument
            parse(XMLStreamReader sr) throws XmlException {
            // Builds the document from StAX events rather than raw text, so no IOException is
            // declared.
            return (com.bea.wli.config.xmltypes.DerivedCachesDocument)
                XmlBeans.getContextTypeLoader().parse(sr, com.bea.wli.config.xmltypes.DerivedCachesDocument.type, null);
        }

        /** @param sr
         *  the XMLStreamReader to use */
        public static com.bea.wli.config.xmltypes.DerivedCachesDocument
            parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (com.bea.wli.config.xmltypes.DerivedCachesDocument)
                XmlBeans.getContextTypeLoader().parse(sr, com.bea.wli.config.xmltypes.DerivedCachesDocument.type,
                                                      options);
        }

        /** @param node
         *  the Node to use */
        public static com.bea.wli.config.xmltypes.DerivedCachesDocument
            parse(Node node) throws XmlException {
            // Builds the document from an existing DOM node instead of serialized text.
            return (com.bea.wli.config.xmltypes.DerivedCachesDocument)
                XmlBeans.getContextTypeLoader().parse(node, com.bea.wli.config.xmltypes.DerivedCachesDocument.type, null);
        }

        /** @param node
         *  the Node to use */
        public static com.bea.wli.config.xmltypes.DerivedCachesDocument
            parse(Node node, XmlOptions options) throws XmlException {
            return (com.bea.wli.config.xmltypes.DerivedCachesDocument)
                XmlBeans.getContextTypeLoader().parse(node, com.bea.wli.config.xmltypes.DerivedCachesDocument.type,
                                                      options);
        }

        /** @param xis
         *  the XMLInputStream to use */
        public static com.bea.wli.config.xmltypes.DerivedCachesDocument
            parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            // Reads from the XMLBeans-specific XMLInputStream, whose read errors are reported as
            // its own XMLStreamException.
            return (com.bea.wli.config.xmltypes.DerivedCachesDocument)
                XmlBeans.getContextTypeLoader().parse(xis, com.bea.wli.config.xmltypes.DerivedCachesDocument.type,
                                                      null);
        }

        /** @param xis
         *  the XMLInputStream to use */
        public static com.bea.wli.config.xmltypes.DerivedCachesDocument
            parse(XMLInputStream xis,
                  XmlOptions options) throws XmlException, XMLStreamException {
            // Same as the previous overload, with options forwarded to the loader.
            return (com.bea.wli.config.xmltypes.DerivedCachesDocument)
                XmlBeans.getContextTypeLoader().parse(xis, com.bea.wli.config.xmltypes.DerivedCachesDocument.type, options);
        }

        /** @param xis
         *  the XMLInputStream to use */
        public static XMLInputStream
            newValidatingXMLInputStream(XMLInputStream xis) throws XmlException,
                                                                   XMLStreamException {
            // Returns a wrapped stream rather than a document: the loader checks the events
            // against this document type as the caller reads them.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
                                                                               com.bea.wli.config.xmltypes.DerivedCachesDocument.type,
                                                                               null);
        }

        /** @param xis
         *  the XMLInputStream to use */
        public static XMLInputStream
            newValidatingXMLInputStream(XMLInputStream xis,
                                        XmlOptions options) throws XmlException,
                                                                   XMLStreamException {
            // Same validating wrapper, with caller options forwarded to the loader.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
                                                                               com.bea.wli.config.xmltypes.DerivedCachesDocument.type,
                                                                               options);
        }

        /**
         * Factory only groups static methods, so the private constructor blocks instantiation.
         */
        private Factory() { } // No instance of this class allowed
    }
}
