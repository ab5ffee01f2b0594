/*
 * Gives typed XMLBeans access to one struct format reference: a required name plus optional
 * repeat, repeat field, repeat delimiter and optional settings, with no child element accessors.
 * The static type handle is resolved once, during interface initialization, through this
 * interface's class loader, with StructFormatRefClassLookup keeping the loaded class. Factory
 * methods pass that handle to the context type loader to create, parse or validate instances of
 * this type.
 */
package noNamespace;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

/**
 * Shares the name, repeat, repeatField, repeatDelim and optional attributes with StructFormat, but
 * has no delim, delimRef, sharedDelim, alternative or delimOptional settings, and no child lists.
 */
public abstract interface StructFormatRef extends XmlObject {
    // Cached class reference is used to find the class loader holding the compiled schema type system
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader((StructFormatRefClassLookup.structFormatRefClass
            == null
            ? (StructFormatRefClassLookup.structFormatRefClass = StructFormatRefClassLookup.classForName("noNamespace.StructFormatRef"))
            : StructFormatRefClassLookup.structFormatRefClass).getClassLoader(),
            "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes").resolveHandle("structformatrefb31etype");

    /**
     * Name has no isSet or unset pair, which in XMLBeans marks a required attribute, so a new
     * instance should have it set before it is validated or saved.
     */
    public abstract String getName();

    public abstract org.apache.xmlbeans.XmlString xgetName();

    public abstract void setName(String name);

    public abstract void xsetName(org.apache.xmlbeans.XmlString name);

    /**
     * Each repeat attribute is an optional string. unsetRepeat removes the attribute entirely,
     * whereas setRepeat with an empty string leaves it present with no text.
     */
    public abstract String getRepeat();

    /**
     * xgetRepeat gives the XmlString form, for checking the value against the schema; getRepeat
     * gives plain text.
     */
    public abstract org.apache.xmlbeans.XmlString xgetRepeat();

    public abstract boolean isSetRepeat();

    public abstract void setRepeat(String repeat);

    public abstract void xsetRepeat(org.apache.xmlbeans.XmlString repeat);

    public abstract void unsetRepeat();

    public abstract String getRepeatField();

    public abstract org.apache.xmlbeans.XmlString xgetRepeatField();

    public abstract boolean isSetRepeatField();

    public abstract void setRepeatField(String repeatField);

    public abstract void xsetRepeatField(org.apache.xmlbeans.XmlString repeatField);

    public abstract void unsetRepeatField();

    public abstract String getRepeatDelim();

    public abstract org.apache.xmlbeans.XmlString xgetRepeatDelim();

    public abstract boolean isSetRepeatDelim();

    public abstract void setRepeatDelim(String repeatDelim);

    public abstract void xsetRepeatDelim(org.apache.xmlbeans.XmlString repeatDelim);

    public abstract void unsetRepeatDelim();

    /**
     * Boolean resolves to a same-package type, because java.lang.Boolean has no Enum member;
     * getOptional returns its enumerated constant.
     */
    public abstract Boolean.Enum getOptional();

    public abstract Boolean xgetOptional();

    public abstract boolean isSetOptional();

    public abstract void setOptional(Boolean.Enum optional);

    public abstract void xsetOptional(Boolean optional);

    public abstract void unsetOptional();

    /**
     * Each Factory method passes StructFormatRef.type to the context type loader and casts the
     * result; a null options argument applies no options, and the private constructor blocks
     * instantiation.
     */
    public static final class Factory {
        public static StructFormatRef newInstance() {
            return (StructFormatRef) XmlBeans.getContextTypeLoader().newInstance(StructFormatRef.type, null);
        }

        public static StructFormatRef newInstance(org.apache.xmlbeans.XmlOptions options) {
            return (StructFormatRef) XmlBeans.getContextTypeLoader().newInstance(StructFormatRef.type, options);
        }

        /**
         * A malformed string raises XmlException.
         */
        public static StructFormatRef parse(String xmlAsString) throws org.apache.xmlbeans.XmlException {
            return (StructFormatRef) XmlBeans.getContextTypeLoader().parse(xmlAsString, StructFormatRef.type, null);
        }

        public static StructFormatRef parse(String xmlAsString, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException {
            return (StructFormatRef) XmlBeans.getContextTypeLoader().parse(xmlAsString, StructFormatRef.type, options);
        }

        /**
         * File, URL, stream and reader sources can also raise IOException when reading fails.
         */
        public static StructFormatRef parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (StructFormatRef) XmlBeans.getContextTypeLoader().parse(file, StructFormatRef.type, null);
        }

        public static StructFormatRef parse(java.io.File file, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (StructFormatRef) XmlBeans.getContextTypeLoader().parse(file, StructFormatRef.type, options);
        }

        public static StructFormatRef parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (StructFormatRef) XmlBeans.getContextTypeLoader().parse(u, StructFormatRef.type, null);
        }

        public static StructFormatRef parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (StructFormatRef) XmlBeans.getContextTypeLoader().parse(u, StructFormatRef.type, options);
        }

        /**
         * The byte stream lets the parser detect the encoding, while the Reader overload below
         * receives characters that are already decoded.
         */
        public static StructFormatRef parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (StructFormatRef) XmlBeans.getContextTypeLoader().parse(is, StructFormatRef.type, null);
        }

        public static StructFormatRef parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (StructFormatRef) XmlBeans.getContextTypeLoader().parse(is, StructFormatRef.type, options);
        }

        public static StructFormatRef parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (StructFormatRef) XmlBeans.getContextTypeLoader().parse(r, StructFormatRef.type, null);
        }

        public static StructFormatRef parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (StructFormatRef) XmlBeans.getContextTypeLoader().parse(r, StructFormatRef.type, options);
        }

        /**
         * Reads from an existing StAX parser rather than raw text, so only XmlException is
         * declared.
         */
        public static StructFormatRef parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
            return (StructFormatRef) XmlBeans.getContextTypeLoader().parse(sr, StructFormatRef.type, null);
        }

        public static StructFormatRef parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException {
            return (StructFormatRef) XmlBeans.getContextTypeLoader().parse(sr, StructFormatRef.type, options);
        }

        /**
         * Parses from a DOM node already in memory.
         */
        public static StructFormatRef parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
            return (StructFormatRef) XmlBeans.getContextTypeLoader().parse(node, StructFormatRef.type, null);
        }

        public static StructFormatRef parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException {
            return (StructFormatRef) XmlBeans.getContextTypeLoader().parse(node, StructFormatRef.type, options);
        }

        public static StructFormatRef parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                throws org.apache.xmlbeans.XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (StructFormatRef) XmlBeans.getContextTypeLoader().parse(xis, StructFormatRef.type, null);
        }

        public static StructFormatRef parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (StructFormatRef) XmlBeans.getContextTypeLoader().parse(xis, StructFormatRef.type, options);
        }

        /**
         * Returns a stream whose events are checked against this type as they are read, rather
         * than building an object.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, StructFormatRef.type, null);
        }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, StructFormatRef.type, options);
        }

        private Factory() {
        }
    }
}
