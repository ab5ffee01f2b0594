/*
 * Gives XMLBeans typed access to one schema simple type whose values are binary data written in
 * base64. The type field finds that type once: BinaryClassHelper loads and caches the Class
 * object, and the class loader of Binary then opens the schema type system named in the
 * initializer. Every Factory method hands Binary.type to XmlBeans, so creating, parsing and stream
 * validation all work against that one type, and each result is cast back to Binary.
 */
package com.bea.mfl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBase64Binary;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * The decoded bytes come from the inherited XmlBase64Binary accessors, while the lexical form is
 * base64; for instance the two bytes 0x01 0x02 are written as AQI=.
 */
public interface Binary extends XmlBase64Binary {
    /**
     * Set when the interface is initialized. The helper field is filled only while it is null, so
     * later reads reuse the stored Class instead of calling Class.forName again. resolveHandle
     * then picks this one SchemaType out of the type system. If the class cannot be found, the
     * helper throws NoClassDefFoundError and initialization fails.
     */
    SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader((BinaryClassHelper.class$com$bea$mfl$Binary == null ?
                    (BinaryClassHelper.class$com$bea$mfl$Binary = BinaryClassHelper.class$("com.bea.mfl.Binary")) :
                    BinaryClassHelper.class$com$bea$mfl$Binary).getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes").resolveHandle("binaryf202type");

    /**
     * Holds static entry points only; each one pairs its argument with Binary.type and leaves the
     * work to XmlBeans.
     */
    public static final class Factory {
        /**
         * Goes through the SchemaType itself rather than the context type loader, turning a Java
         * value into a Binary of this type.
         */
        public static Binary newValue(java.lang.Object obj) {
            return (Binary) Binary.type.newValue(obj);
        }

        /**
         * Builds an empty Binary with the context type loader; the null options mean XmlBeans
         * defaults, as in every one-argument form below.
         */
        public static Binary newInstance() {
            return (Binary) XmlBeans.getContextTypeLoader().newInstance(Binary.type, null);
        }

        public static Binary newInstance(XmlOptions options) {
            return (Binary) XmlBeans.getContextTypeLoader().newInstance(Binary.type, options);
        }

        /**
         * Reads the string as XML markup typed as Binary, not as a bare base64 value; ill-formed
         * markup ends in XmlException.
         */
        public static Binary parse(java.lang.String xmlAsString) throws XmlException {
            return (Binary) XmlBeans.getContextTypeLoader().parse(xmlAsString, Binary.type, null);
        }

        public static Binary parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
            return (Binary) XmlBeans.getContextTypeLoader().parse(xmlAsString, Binary.type, options);
        }

        public static Binary parse(File file) throws XmlException, IOException {
            return (Binary) XmlBeans.getContextTypeLoader().parse(file, Binary.type, null);
        }

        public static Binary parse(File file, XmlOptions options) throws XmlException, IOException {
            return (Binary) XmlBeans.getContextTypeLoader().parse(file, Binary.type, options);
        }

        public static Binary parse(URL url) throws XmlException, IOException {
            return (Binary) XmlBeans.getContextTypeLoader().parse(url, Binary.type, null);
        }

        public static Binary parse(URL url, XmlOptions options) throws XmlException, IOException {
            return (Binary) XmlBeans.getContextTypeLoader().parse(url, Binary.type, options);
        }

        public static Binary parse(InputStream is) throws XmlException, IOException {
            return (Binary) XmlBeans.getContextTypeLoader().parse(is, Binary.type, null);
        }

        public static Binary parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (Binary) XmlBeans.getContextTypeLoader().parse(is, Binary.type, options);
        }

        public static Binary parse(Reader r) throws XmlException, IOException {
            return (Binary) XmlBeans.getContextTypeLoader().parse(r, Binary.type, null);
        }

        public static Binary parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (Binary) XmlBeans.getContextTypeLoader().parse(r, Binary.type, options);
        }

        public static Binary parse(XMLStreamReader sr) throws XmlException {
            return (Binary) XmlBeans.getContextTypeLoader().parse(sr, Binary.type, null);
        }

        public static Binary parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (Binary) XmlBeans.getContextTypeLoader().parse(sr, Binary.type, options);
        }

        public static Binary parse(Node node) throws XmlException {
            return (Binary) XmlBeans.getContextTypeLoader().parse(node, Binary.type, null);
        }

        public static Binary parse(Node node, XmlOptions options) throws XmlException {
            return (Binary) XmlBeans.getContextTypeLoader().parse(node, Binary.type, options);
        }

        /**
         * Takes the XMLBeans XMLInputStream, so read errors arrive as that package's
         * XMLStreamException, not the javax.xml.stream one used with XMLStreamReader.
         */
        public static Binary parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (Binary) XmlBeans.getContextTypeLoader().parse(xis, Binary.type, null);
        }

        public static Binary parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (Binary) XmlBeans.getContextTypeLoader().parse(xis, Binary.type, options);
        }

        /**
         * Returns a wrapping stream that checks events against Binary.type as the caller pulls
         * them, without building a Binary in memory.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis)
                throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, Binary.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, Binary.type, options);
        }

        /**
         * Private, so Factory is never instantiated and serves only to group static methods.
         */
        private Factory() {
        } // No instance of this class allowed
    }
}
