/*
 * Defines the XMLBeans binding for the lenField complex type, which has a "type" string attribute
 * and optional "length", "delim" and "inclusive" attributes. Only the optional ones have isSet and
 * unset methods, so for them an absent attribute can be told apart from one set to a value. The
 * nested Factory builds instances by passing the static type constant to the context type loader
 * and casting the result back to LenField. Because that constant is resolved when the interface is
 * first initialized, the "mfl_transform_xbtypes" type system must be reachable from this
 * interface's class loader before any Factory call.
 */
package noNamespace;

import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

/**
 * The lenField schema type.
 *
 * This is a complex type.
 */
public interface LenField extends XmlObject {
    /**
     * Gets the "type" attribute
     */
    java.lang.String getType();

    /**
     * Gets (as xml) the "type" attribute
     */
    org.apache.xmlbeans.XmlString xgetType();

    /**
     * Sets the "type" attribute
     */
    void setType(java.lang.String type);

    /**
     * Sets (as xml) the "type" attribute
     */
    void xsetType(org.apache.xmlbeans.XmlString type);

    /**
     * Gets the "length" attribute
     */
    java.lang.String getLength();

    /**
     * Gets (as xml) the "length" attribute
     */
    org.apache.xmlbeans.XmlString xgetLength();

    /**
     * True if has "length" attribute
     */
    boolean isSetLength();

    /**
     * Sets the "length" attribute
     */
    void setLength(java.lang.String length);

    /**
     * Sets (as xml) the "length" attribute
     */
    void xsetLength(org.apache.xmlbeans.XmlString length);

    /**
     * Unsets the "length" attribute
     */
    void unsetLength();

    /**
     * Gets the "delim" attribute
     */
    java.lang.String getDelim();

    /**
     * Gets (as xml) the "delim" attribute
     */
    org.apache.xmlbeans.XmlString xgetDelim();

    /**
     * True if has "delim" attribute
     */
    boolean isSetDelim();

    /**
     * Sets the "delim" attribute
     */
    void setDelim(java.lang.String delim);

    /**
     * Sets (as xml) the "delim" attribute
     */
    void xsetDelim(org.apache.xmlbeans.XmlString delim);

    /**
     * Unsets the "delim" attribute
     */
    void unsetDelim();

    /**
     * Gets the "inclusive" attribute
     */
    boolean getInclusive();

    /**
     * Gets (as xml) the "inclusive" attribute
     */
    org.apache.xmlbeans.XmlBoolean xgetInclusive();

    /**
     * True if has "inclusive" attribute
     */
    boolean isSetInclusive();

    /**
     * Sets the "inclusive" attribute
     */
    void setInclusive(boolean inclusive);

    /**
     * Sets (as xml) the "inclusive" attribute
     */
    void xsetInclusive(org.apache.xmlbeans.XmlBoolean inclusive);

    /**
     * Unsets the "inclusive" attribute
     */
    void unsetInclusive();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    final class Factory {
        /**
         * Creates a new empty LenField of this schema type; passing null for the options makes the
         * loader use its defaults.
         */
        public static noNamespace.LenField newInstance() {
            return (noNamespace.LenField)
                XmlBeans.getContextTypeLoader().newInstance(type, null);
        }

        /**
         * Same as the no-argument form, except that the caller's options are handed to the loader
         * unchanged.
         */
        public static noNamespace.LenField newInstance(XmlOptions options) {
            return (noNamespace.LenField)
                XmlBeans.getContextTypeLoader().newInstance(type, options);
        }

        /**
         * Parses a complete XML text held in memory and casts the loaded object to LenField;
         * malformed input is reported as an XmlException.
         */
        public static noNamespace.LenField parse(java.lang.String xmlAsString) throws XmlException {
            return (noNamespace.LenField)
                XmlBeans.getContextTypeLoader().parse(xmlAsString, type, null);
        }

        /**
         * Works like the single-argument string parse, but the options reach the loader as given,
         * so parse settings can be tuned per call.
         */
        public static noNamespace.LenField parse(java.lang.String xmlAsString, XmlOptions options)
                throws XmlException {
            return (noNamespace.LenField)
                XmlBeans.getContextTypeLoader().parse(xmlAsString, type, options);
        }

        /**
         * Reads and parses the file's contents; a failure to read the file surfaces as
         * IOException, while bad XML surfaces as XmlException.
         */
        public static noNamespace.LenField parse(java.io.File file) throws XmlException, java.io.IOException {
            return (noNamespace.LenField)
                XmlBeans.getContextTypeLoader().parse(file, type, null);
        }

        /**
         * File parse with caller-supplied options, which are passed through unchanged.
         */
        public static noNamespace.LenField parse(java.io.File file, XmlOptions options)
                throws XmlException, java.io.IOException {
            return (noNamespace.LenField)
                XmlBeans.getContextTypeLoader().parse(file, type, options);
        }

        /**
         * The loader fetches the URL content itself, so network or access errors appear as
         * IOException.
         */
        public static noNamespace.LenField parse(java.net.URL u) throws XmlException, java.io.IOException {
            return (noNamespace.LenField)
                XmlBeans.getContextTypeLoader().parse(u, type, null);
        }

        /**
         * URL parse with caller-supplied options, which are passed through unchanged.
         */
        public static noNamespace.LenField parse(java.net.URL u, XmlOptions options)
                throws XmlException, java.io.IOException {
            return (noNamespace.LenField)
                XmlBeans.getContextTypeLoader().parse(u, type, options);
        }

        /**
         * Parses from a byte stream; the stream is handed to the loader, which reads the bytes
         * from it.
         */
        public static noNamespace.LenField parse(java.io.InputStream is) throws XmlException, java.io.IOException {
            return (noNamespace.LenField)
                XmlBeans.getContextTypeLoader().parse(is, type, null);
        }

        /**
         * Byte-stream parse with caller-supplied options, which are passed through unchanged.
         */
        public static noNamespace.LenField parse(java.io.InputStream is, XmlOptions options)
                throws XmlException, java.io.IOException {
            return (noNamespace.LenField)
                XmlBeans.getContextTypeLoader().parse(is, type, options);
        }

        /**
         * Parses from a character Reader, so the characters arrive already decoded and no
         * byte-level decoding is involved.
         */
        public static noNamespace.LenField parse(java.io.Reader r) throws XmlException, java.io.IOException {
            return (noNamespace.LenField)
                XmlBeans.getContextTypeLoader().parse(r, type, null);
        }

        /**
         * Reader parse with caller-supplied options, which are passed through unchanged.
         */
        public static noNamespace.LenField parse(java.io.Reader r, XmlOptions options)
                throws XmlException, java.io.IOException {
            return (noNamespace.LenField)
                XmlBeans.getContextTypeLoader().parse(r, type, options);
        }

        /**
         * Builds the object from a standard javax.xml.stream reader; only XmlException is declared
         * here, unlike the stream and file forms.
         */
        public static noNamespace.LenField parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
            return (noNamespace.LenField)
                XmlBeans.getContextTypeLoader().parse(sr, type, null);
        }

        /**
         * StAX parse with caller-supplied options, which are passed through unchanged.
         */
        public static noNamespace.LenField parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options)
                throws XmlException {
            return (noNamespace.LenField)
                XmlBeans.getContextTypeLoader().parse(sr, type, options);
        }

        /**
         * Builds the object from an existing DOM node instead of raw text.
         */
        public static noNamespace.LenField parse(org.w3c.dom.Node node) throws XmlException {
            return (noNamespace.LenField)
                XmlBeans.getContextTypeLoader().parse(node, type, null);
        }

        /**
         * DOM parse with caller-supplied options, which are passed through unchanged.
         */
        public static noNamespace.LenField parse(org.w3c.dom.Node node, XmlOptions options)
                throws XmlException {
            return (noNamespace.LenField)
                XmlBeans.getContextTypeLoader().parse(node, type, options);
        }

        /**
         * Parses from XMLBeans' own XMLInputStream type, which is why XMLStreamException is
         * declared alongside XmlException.
         */
        public static noNamespace.LenField parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (noNamespace.LenField)
                XmlBeans.getContextTypeLoader().parse(xis, type, null);
        }

        /**
         * XMLInputStream parse with caller-supplied options, which are passed through unchanged.
         */
        public static noNamespace.LenField parse(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException {
            return (noNamespace.LenField)
                XmlBeans.getContextTypeLoader().parse(xis, type, options);
        }

        /**
         * Wraps the given stream so that its events are validated against this type as they are
         * read; the result is a stream, so there is no cast to LenField.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, type, null);
        }

        /**
         * Validating wrapper with caller-supplied options, which are passed through unchanged.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, type, options);
        }

        /**
         * The private constructor keeps Factory a holder of static methods only.
         */
        private Factory() {
        } // No instance of this class allowed
    }

    /**
     * Every Factory method uses this schema type. It is looked up by handle inside the named
     * compiled type system, which is loaded through LenField's own class loader.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        XmlBeans.typeSystemForClassLoader(LenField.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes").resolveHandle("lenfield096etype");
}
