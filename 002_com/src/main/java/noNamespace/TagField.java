/*
 * Gives typed XMLBeans access to one tag field element carrying two required string attributes,
 * type and value, each readable as plain text or as XmlString. The static type handle is resolved
 * once through this interface's class loader, using TagFieldClassLookup to load and keep the
 * class. Every Factory method hands that handle to the context type loader. StructFormat holds at
 * most one TagField through its tag field accessors.
 */
package noNamespace;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

/**
 * The static field type and the method getType are unrelated: the field is the schema type handle,
 * while getType reads the element's type attribute.
 */
public abstract interface TagField extends XmlObject {
    // Cached class reference is used to find the class loader holding the compiled schema type system
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader((TagFieldClassLookup.tagFieldClass == null
            ? (TagFieldClassLookup.tagFieldClass = TagFieldClassLookup.classForName("noNamespace.TagField"))
            : TagFieldClassLookup.tagFieldClass).getClassLoader(),
            "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes").resolveHandle("tagfield9709type");

    /**
     * Type and value have no isSet or unset pair, which in XMLBeans marks both as required
     * attributes.
     */
    public abstract String getType();

    /**
     * xgetType returns the XmlString form for schema-level checks; getType returns plain text.
     */
    public abstract org.apache.xmlbeans.XmlString xgetType();

    /**
     * The parameter named type shadows the static field only inside this declaration and has no
     * link to the schema handle.
     */
    public abstract void setType(String type);

    public abstract void xsetType(org.apache.xmlbeans.XmlString type);

    public abstract String getValue();

    public abstract org.apache.xmlbeans.XmlString xgetValue();

    public abstract void setValue(String value);

    public abstract void xsetValue(org.apache.xmlbeans.XmlString value);

    /**
     * Each Factory method passes TagField.type to the context type loader and casts the result; a
     * null options argument applies no options, and the private constructor blocks instantiation.
     */
    public static final class Factory {
        public static TagField newInstance() {
            return (TagField) XmlBeans.getContextTypeLoader().newInstance(TagField.type, null);
        }

        public static TagField newInstance(org.apache.xmlbeans.XmlOptions options) {
            return (TagField) XmlBeans.getContextTypeLoader().newInstance(TagField.type, options);
        }

        /**
         * A malformed string raises XmlException.
         */
        public static TagField parse(String xmlAsString) throws org.apache.xmlbeans.XmlException {
            return (TagField) XmlBeans.getContextTypeLoader().parse(xmlAsString, TagField.type, null);
        }

        public static TagField parse(String xmlAsString, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException {
            return (TagField) XmlBeans.getContextTypeLoader().parse(xmlAsString, TagField.type, options);
        }

        /**
         * File, URL, stream and reader sources can also raise IOException when reading fails.
         */
        public static TagField parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (TagField) XmlBeans.getContextTypeLoader().parse(file, TagField.type, null);
        }

        public static TagField parse(java.io.File file, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (TagField) XmlBeans.getContextTypeLoader().parse(file, TagField.type, options);
        }

        public static TagField parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (TagField) XmlBeans.getContextTypeLoader().parse(u, TagField.type, null);
        }

        public static TagField parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (TagField) XmlBeans.getContextTypeLoader().parse(u, TagField.type, options);
        }

        /**
         * The byte stream lets the parser detect the encoding, while the Reader overload receives
         * characters that are already decoded.
         */
        public static TagField parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (TagField) XmlBeans.getContextTypeLoader().parse(is, TagField.type, null);
        }

        public static TagField parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (TagField) XmlBeans.getContextTypeLoader().parse(is, TagField.type, options);
        }

        public static TagField parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (TagField) XmlBeans.getContextTypeLoader().parse(r, TagField.type, null);
        }

        public static TagField parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (TagField) XmlBeans.getContextTypeLoader().parse(r, TagField.type, options);
        }

        /**
         * Reads from an existing StAX parser or DOM tree, so only XmlException is declared.
         */
        public static TagField parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
            return (TagField) XmlBeans.getContextTypeLoader().parse(sr, TagField.type, null);
        }

        public static TagField parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException {
            return (TagField) XmlBeans.getContextTypeLoader().parse(sr, TagField.type, options);
        }

        public static TagField parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
            return (TagField) XmlBeans.getContextTypeLoader().parse(node, TagField.type, null);
        }

        public static TagField parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException {
            return (TagField) XmlBeans.getContextTypeLoader().parse(node, TagField.type, options);
        }

        /**
         * Takes the XMLBeans XMLInputStream type and can also raise its XMLStreamException.
         */
        public static TagField parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                throws org.apache.xmlbeans.XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (TagField) XmlBeans.getContextTypeLoader().parse(xis, TagField.type, null);
        }

        public static TagField parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (TagField) XmlBeans.getContextTypeLoader().parse(xis, TagField.type, options);
        }

        /**
         * Returns a stream whose events are checked against this type as they are read, rather
         * than building an object.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, TagField.type, null);
        }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, TagField.type, options);
        }

        private Factory() {
        }
    }
}
