/*
 * TagField is an XmlBeans complex type bound to the schema type with the handle "tagfield73e3type"
 * in the type system "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes". It exposes two
 * string-valued properties, tagtype and value, each readable and writable either as
 * java.lang.String or as XmlString. The type constant is resolved once at interface initialization
 * through the Class cached in TagFieldClasses. Every static Factory method routes creation,
 * parsing and validation through XmlBeans with that constant.
 */
package com.bea.mfl;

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
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * This type extends XmlObject rather than XmlString. Its data is held in the named properties
 * instead of in a single text value.
 */
public interface TagField extends XmlObject {
    /**
     * TagFieldClasses.tagFieldClass is loaded on the first read and reused after that. Its class
     * loader, not the thread context loader, locates the type system from which the handle is
     * resolved.
     */
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
            (TagFieldClasses.tagFieldClass == null ? (TagFieldClasses.tagFieldClass = TagFieldClasses.classForName("com.bea.mfl.TagField")) : TagFieldClasses.tagFieldClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes").resolveHandle(
            "tagfield73e3type");

    /**
     * Gets the "tagtype" value
     */
    java.lang.String getTagtype();

    /**
     * Gets (as xml) the "tagtype" value
     */
    XmlString xgetTagtype();

    /**
     * Sets the "tagtype" value
     */
    void setTagtype(java.lang.String tagtype);

    /**
     * Sets (as xml) the "tagtype" value
     */
    void xsetTagtype(XmlString tagtype);

    /**
     * Gets the "value" value
     */
    java.lang.String getValue();

    /**
     * Gets (as xml) the "value" value
     */
    XmlString xgetValue();

    /**
     * Sets the "value" value
     */
    void setValue(java.lang.String value);

    /**
     * Sets (as xml) the "value" value
     */
    void xsetValue(XmlString value);

    /**
     * This Factory has no newValue method. New objects come only from newInstance or from parsing,
     * and each result is cast to TagField.
     */
    final class Factory {
        /**
         * The result starts empty. The tagtype and value properties are then filled through the
         * setters declared above.
         */
        public static TagField newInstance() {
            return (TagField) XmlBeans.getContextTypeLoader().newInstance(TagField.type, null);
        }

        public static TagField newInstance(XmlOptions options) {
            return (TagField) XmlBeans.getContextTypeLoader().newInstance(TagField.type, options);
        }

        /**
         * The string must hold XML text. A document that cannot be parsed leads to XmlException.
         */
        public static TagField parse(java.lang.String xmlAsString) throws XmlException {
            return (TagField) XmlBeans.getContextTypeLoader().parse(xmlAsString, TagField.type, null);
        }

        public static TagField parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
            return (TagField) XmlBeans.getContextTypeLoader().parse(xmlAsString, TagField.type, options);
        }

        /**
         * Both file access and content errors are possible here, which is why IOException is
         * declared next to XmlException.
         */
        public static TagField parse(File file) throws XmlException, IOException {
            return (TagField) XmlBeans.getContextTypeLoader().parse(file, TagField.type, null);
        }

        public static TagField parse(File file, XmlOptions options) throws XmlException, IOException {
            return (TagField) XmlBeans.getContextTypeLoader().parse(file, TagField.type, options);
        }

        /**
         * XmlBeans reads the resource behind the URL itself, so a failed fetch surfaces as
         * IOException.
         */
        public static TagField parse(URL u) throws XmlException, IOException {
            return (TagField) XmlBeans.getContextTypeLoader().parse(u, TagField.type, null);
        }

        public static TagField parse(URL u, XmlOptions options) throws XmlException, IOException {
            return (TagField) XmlBeans.getContextTypeLoader().parse(u, TagField.type, options);
        }

        /**
         * The byte stream is parsed as XML. Reading failures come back as IOException.
         */
        public static TagField parse(InputStream is) throws XmlException, IOException {
            return (TagField) XmlBeans.getContextTypeLoader().parse(is, TagField.type, null);
        }

        public static TagField parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (TagField) XmlBeans.getContextTypeLoader().parse(is, TagField.type, options);
        }

        /**
         * A character Reader is accepted in place of a byte stream, with the same exceptions.
         */
        public static TagField parse(Reader r) throws XmlException, IOException {
            return (TagField) XmlBeans.getContextTypeLoader().parse(r, TagField.type, null);
        }

        public static TagField parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (TagField) XmlBeans.getContextTypeLoader().parse(r, TagField.type, options);
        }

        /**
         * A javax.xml.stream reader is consumed, and only XmlException is declared.
         */
        public static TagField parse(XMLStreamReader sr) throws XmlException {
            return (TagField) XmlBeans.getContextTypeLoader().parse(sr, TagField.type, null);
        }

        public static TagField parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (TagField) XmlBeans.getContextTypeLoader().parse(sr, TagField.type, options);
        }

        /**
         * A DOM node that already exists is parsed, rather than serialized text.
         */
        public static TagField parse(Node node) throws XmlException {
            return (TagField) XmlBeans.getContextTypeLoader().parse(node, TagField.type, null);
        }

        public static TagField parse(Node node, XmlOptions options) throws XmlException {
            return (TagField) XmlBeans.getContextTypeLoader().parse(node, TagField.type, options);
        }

        /**
         * XmlBeans' own XMLInputStream adds XMLStreamException to the possible failures.
         */
        public static TagField parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (TagField) XmlBeans.getContextTypeLoader().parse(xis, TagField.type, null);
        }

        public static TagField parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (TagField) XmlBeans.getContextTypeLoader().parse(xis, TagField.type, options);
        }

        /**
         * This returns a stream that checks each event it reads against TagField.type. No TagField
         * object is built.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, TagField.type, null);
        }

        /**
         * The caller's options are passed through in place of the null used by the overload above.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, TagField.type, options);
        }

        private Factory() {
        } // No instance of this class allowed
    }
}
