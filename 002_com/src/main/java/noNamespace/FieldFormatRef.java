package noNamespace;

import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

/**
 * The fieldFormatRef schema type.
 *
 * This is a complex type.
 */
public interface FieldFormatRef extends XmlObject {
    /**
     * Gets the "name" attribute
     */
    java.lang.String getName();

    /**
     * Gets (as xml) the "name" attribute
     */
    org.apache.xmlbeans.XmlString xgetName();

    /**
     * Sets the "name" attribute
     */
    void setName(java.lang.String name);

    /**
     * Sets (as xml) the "name" attribute
     */
    void xsetName(org.apache.xmlbeans.XmlString name);

    /**
     * Gets the "repeat" attribute
     */
    java.lang.String getRepeat();

    /**
     * Gets (as xml) the "repeat" attribute
     */
    org.apache.xmlbeans.XmlString xgetRepeat();

    /**
     * True if has "repeat" attribute
     */
    boolean isSetRepeat();

    /**
     * Sets the "repeat" attribute
     */
    void setRepeat(java.lang.String repeat);

    /**
     * Sets (as xml) the "repeat" attribute
     */
    void xsetRepeat(org.apache.xmlbeans.XmlString repeat);

    /**
     * Unsets the "repeat" attribute
     */
    void unsetRepeat();

    /**
     * Gets the "repeatField" attribute
     */
    java.lang.String getRepeatField();

    /**
     * Gets (as xml) the "repeatField" attribute
     */
    org.apache.xmlbeans.XmlString xgetRepeatField();

    /**
     * True if has "repeatField" attribute
     */
    boolean isSetRepeatField();

    /**
     * Sets the "repeatField" attribute
     */
    void setRepeatField(java.lang.String repeatField);

    /**
     * Sets (as xml) the "repeatField" attribute
     */
    void xsetRepeatField(org.apache.xmlbeans.XmlString repeatField);

    /**
     * Unsets the "repeatField" attribute
     */
    void unsetRepeatField();

    /**
     * Gets the "repeatDelim" attribute
     */
    java.lang.String getRepeatDelim();

    /**
     * Gets (as xml) the "repeatDelim" attribute
     */
    org.apache.xmlbeans.XmlString xgetRepeatDelim();

    /**
     * True if has "repeatDelim" attribute
     */
    boolean isSetRepeatDelim();

    /**
     * Sets the "repeatDelim" attribute
     */
    void setRepeatDelim(java.lang.String repeatDelim);

    /**
     * Sets (as xml) the "repeatDelim" attribute
     */
    void xsetRepeatDelim(org.apache.xmlbeans.XmlString repeatDelim);

    /**
     * Unsets the "repeatDelim" attribute
     */
    void unsetRepeatDelim();

    /**
     * Gets the "optional" attribute
     */
    Boolean.Enum getOptional();

    /**
     * Gets (as xml) the "optional" attribute
     */
    Boolean xgetOptional();

    /**
     * True if has "optional" attribute
     */
    boolean isSetOptional();

    /**
     * Sets the "optional" attribute
     */
    void setOptional(Boolean.Enum optional);

    /**
     * Sets (as xml) the "optional" attribute
     */
    void xsetOptional(Boolean optional);

    /**
     * Unsets the "optional" attribute
     */
    void unsetOptional();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    final class Factory {
        /**
         * Creates an empty, unattached FieldFormatRef whose "name" attribute is not yet set. The
         * loader is the current thread's context type loader, while "type" comes from this class's
         * own loader, so both loaders must see the same compiled schema. A null options argument
         * means library defaults.
         */
        public static noNamespace.FieldFormatRef newInstance() {
            return (noNamespace.FieldFormatRef)
                XmlBeans.getContextTypeLoader().newInstance(type, null);
        }

        /**
         * Same as the no-argument form, with caller options applied to the new instance. Passing
         * null behaves like the no-argument overload.
         */
        public static noNamespace.FieldFormatRef newInstance(XmlOptions options) {
            return (noNamespace.FieldFormatRef)
                XmlBeans.getContextTypeLoader().newInstance(type, options);
        }

        /**
         * Parses a whole XML string as this type. Malformed XML, or content the loader cannot
         * treat as this type, surfaces as XmlException. The cast to FieldFormatRef only succeeds
         * because "type" is passed in as the expected type.
         */
        public static noNamespace.FieldFormatRef parse(java.lang.String xmlAsString) throws XmlException {
            return (noNamespace.FieldFormatRef)
                XmlBeans.getContextTypeLoader().parse(xmlAsString, type, null);
        }

        /**
         * String parse with caller options; null options means library defaults.
         */
        public static noNamespace.FieldFormatRef parse(java.lang.String xmlAsString, XmlOptions options)
                throws XmlException {
            return (noNamespace.FieldFormatRef)
                XmlBeans.getContextTypeLoader().parse(xmlAsString, type, options);
        }

        /**
         * Reads and parses the file as this type. Read failures raise IOException and XML problems
         * raise XmlException.
         */
        public static noNamespace.FieldFormatRef parse(java.io.File file)
                throws XmlException, java.io.IOException {
            return (noNamespace.FieldFormatRef)
                XmlBeans.getContextTypeLoader().parse(file, type, null);
        }

        /**
         * File parse with caller options.
         */
        public static noNamespace.FieldFormatRef parse(java.io.File file, XmlOptions options)
                throws XmlException, java.io.IOException {
            return (noNamespace.FieldFormatRef)
                XmlBeans.getContextTypeLoader().parse(file, type, options);
        }

        /**
         * Opens and reads the URL, then parses the content as this type. Connection failures raise
         * IOException.
         */
        public static noNamespace.FieldFormatRef parse(java.net.URL u)
                throws XmlException, java.io.IOException {
            return (noNamespace.FieldFormatRef)
                XmlBeans.getContextTypeLoader().parse(u, type, null);
        }

        /**
         * URL parse with caller options.
         */
        public static noNamespace.FieldFormatRef parse(java.net.URL u, XmlOptions options)
                throws XmlException, java.io.IOException {
            return (noNamespace.FieldFormatRef)
                XmlBeans.getContextTypeLoader().parse(u, type, options);
        }

        /**
         * Parses bytes from the stream, so the XML declaration or the options decide the encoding.
         * The caller still owns the stream and must close it.
         */
        public static noNamespace.FieldFormatRef parse(java.io.InputStream is)
                throws XmlException, java.io.IOException {
            return (noNamespace.FieldFormatRef)
                XmlBeans.getContextTypeLoader().parse(is, type, null);
        }

        /**
         * Byte-stream parse with caller options.
         */
        public static noNamespace.FieldFormatRef parse(java.io.InputStream is, XmlOptions options)
                throws XmlException, java.io.IOException {
            return (noNamespace.FieldFormatRef)
                XmlBeans.getContextTypeLoader().parse(is, type, options);
        }

        /**
         * Parses characters that are already decoded, so any encoding in the XML declaration does
         * not change how they are read. The caller owns the reader.
         */
        public static noNamespace.FieldFormatRef parse(java.io.Reader r)
                throws XmlException, java.io.IOException {
            return (noNamespace.FieldFormatRef)
                XmlBeans.getContextTypeLoader().parse(r, type, null);
        }

        /**
         * Reader parse with caller options.
         */
        public static noNamespace.FieldFormatRef parse(java.io.Reader r, XmlOptions options)
                throws XmlException, java.io.IOException {
            return (noNamespace.FieldFormatRef)
                XmlBeans.getContextTypeLoader().parse(r, type, options);
        }

        /**
         * Builds the object from a StAX reader's current position. This overload declares no
         * IOException; stream problems surface as XmlException.
         */
        public static noNamespace.FieldFormatRef parse(javax.xml.stream.XMLStreamReader sr)
                throws XmlException {
            return (noNamespace.FieldFormatRef)
                XmlBeans.getContextTypeLoader().parse(sr, type, null);
        }

        /**
         * StAX parse with caller options.
         */
        public static noNamespace.FieldFormatRef parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options)
                throws XmlException {
            return (noNamespace.FieldFormatRef)
                XmlBeans.getContextTypeLoader().parse(sr, type, options);
        }

        /**
         * Copies the content of an existing DOM node into a new FieldFormatRef. Later edits to
         * either one do not change the other.
         */
        public static noNamespace.FieldFormatRef parse(org.w3c.dom.Node node)
                throws XmlException {
            return (noNamespace.FieldFormatRef)
                XmlBeans.getContextTypeLoader().parse(node, type, null);
        }

        /**
         * DOM parse with caller options.
         */
        public static noNamespace.FieldFormatRef parse(org.w3c.dom.Node node, XmlOptions options)
                throws XmlException {
            return (noNamespace.FieldFormatRef)
                XmlBeans.getContextTypeLoader().parse(node, type, options);
        }

        /**
         * Parses from the library's own XMLInputStream type. Stream errors surface as
         * XMLStreamException, separate from XmlException.
         */
        public static noNamespace.FieldFormatRef parse(XMLInputStream xis)
                throws XmlException, XMLStreamException {
            return (noNamespace.FieldFormatRef)
                XmlBeans.getContextTypeLoader().parse(xis, type, null);
        }

        /**
         * XMLInputStream parse with caller options.
         */
        public static noNamespace.FieldFormatRef parse(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException {
            return (noNamespace.FieldFormatRef)
                XmlBeans.getContextTypeLoader().parse(xis, type, options);
        }

        /**
         * Wraps the stream so that it checks events against this type as they are read. The
         * wrapper checks events; it does not build an object.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis)
                throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, type, null);
        }

        /**
         * Validating wrapper with caller options.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, type, options);
        }

        /**
         * Private so that Factory serves only as a holder for static methods.
         */
        private Factory() {
        } // No instance of this class allowed
    }

    /**
     * The schema type behind every factory method in this interface. It is resolved once, when the
     * interface is first initialised, from the compiled type system named here. The lookup uses
     * the class loader that loaded FieldFormatRef itself, not the thread context loader. The
     * handle string must match the compiled type-system resources exactly, or the lookup cannot
     * find the type.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        XmlBeans.typeSystemForClassLoader(FieldFormatRef.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes").resolveHandle("fieldformatref140btype");
}
