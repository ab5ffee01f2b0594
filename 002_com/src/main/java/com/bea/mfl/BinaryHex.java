/*
 * Provides XMLBeans typed access to a schema simple type whose binary content is written in
 * hexadecimal. The type field finds that type once: BinaryHexClassHelper loads and caches the
 * Class object, and the class loader of BinaryHex opens the named schema type system and resolves
 * a single handle. Each Factory method pairs its argument with BinaryHex.type, lets the context
 * type loader or the type itself do the work, and casts the result to BinaryHex.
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
import org.apache.xmlbeans.XmlHexBinary;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * Inherits the byte accessors of XmlHexBinary; in lexical form each byte is two hex digits, so the
 * bytes 0x0A 0xFF appear as 0AFF.
 */
public interface BinaryHex extends XmlHexBinary {
    /**
     * Set once when the interface initializes. The ternary fills the helper's static field only
     * while it is still null; the class loader of that Class then supplies the named type system,
     * and resolveHandle returns the single SchemaType for this interface. A class that cannot be
     * found makes the helper throw NoClassDefFoundError, and interface initialization fails.
     */
    SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader((BinaryHexClassHelper.class$com$bea$mfl$BinaryHex == null ?
                    (BinaryHexClassHelper.class$com$bea$mfl$BinaryHex = BinaryHexClassHelper.class$("com.bea.mfl.BinaryHex")) :
                    BinaryHexClassHelper.class$com$bea$mfl$BinaryHex).getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes").resolveHandle("binaryhexe6fbtype");

    /**
     * Static-only holder; every method passes BinaryHex.type so that results are typed as
     * BinaryHex.
     */
    public static final class Factory {
        /**
         * Converts a Java value through the SchemaType directly, not through the context type
         * loader that the other methods use.
         */
        public static BinaryHex newValue(Object obj) {
            return (BinaryHex) BinaryHex.type.newValue(obj);
        }

        public static BinaryHex newInstance() {
            return (BinaryHex) XmlBeans.getContextTypeLoader().newInstance(BinaryHex.type, null);
        }

        /**
         * The options form lets callers adjust creation; the no-argument form passes null and gets
         * XmlBeans defaults.
         */
        public static BinaryHex newInstance(XmlOptions options) {
            return (BinaryHex) XmlBeans.getContextTypeLoader().newInstance(BinaryHex.type, options);
        }

        /**
         * Parses the string as a full XML document of this type; badly formed input ends in
         * XmlException.
         */
        public static BinaryHex parse(java.lang.String xmlAsString) throws XmlException {
            return (BinaryHex) XmlBeans.getContextTypeLoader().parse(xmlAsString, BinaryHex.type, null);
        }

        public static BinaryHex parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
            return (BinaryHex) XmlBeans.getContextTypeLoader().parse(xmlAsString, BinaryHex.type, options);
        }

        /**
         * The File, URL, InputStream and Reader forms may also throw IOException while the source
         * is read.
         */
        public static BinaryHex parse(File file) throws XmlException, IOException {
            return (BinaryHex) XmlBeans.getContextTypeLoader().parse(file, BinaryHex.type, null);
        }

        public static BinaryHex parse(File file, XmlOptions options) throws XmlException, IOException {
            return (BinaryHex) XmlBeans.getContextTypeLoader().parse(file, BinaryHex.type, options);
        }

        public static BinaryHex parse(URL url) throws XmlException, IOException {
            return (BinaryHex) XmlBeans.getContextTypeLoader().parse(url, BinaryHex.type, null);
        }

        public static BinaryHex parse(URL url, XmlOptions options) throws XmlException, IOException {
            return (BinaryHex) XmlBeans.getContextTypeLoader().parse(url, BinaryHex.type, options);
        }

        public static BinaryHex parse(InputStream is) throws XmlException, IOException {
            return (BinaryHex) XmlBeans.getContextTypeLoader().parse(is, BinaryHex.type, null);
        }

        public static BinaryHex parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (BinaryHex) XmlBeans.getContextTypeLoader().parse(is, BinaryHex.type, options);
        }

        public static BinaryHex parse(Reader r) throws XmlException, IOException {
            return (BinaryHex) XmlBeans.getContextTypeLoader().parse(r, BinaryHex.type, null);
        }

        public static BinaryHex parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (BinaryHex) XmlBeans.getContextTypeLoader().parse(r, BinaryHex.type, options);
        }

        /**
         * XMLStreamReader and Node inputs come from a parser already, so only XmlException is
         * declared.
         */
        public static BinaryHex parse(XMLStreamReader sr) throws XmlException {
            return (BinaryHex) XmlBeans.getContextTypeLoader().parse(sr, BinaryHex.type, null);
        }

        public static BinaryHex parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (BinaryHex) XmlBeans.getContextTypeLoader().parse(sr, BinaryHex.type, options);
        }

        public static BinaryHex parse(Node node) throws XmlException {
            return (BinaryHex) XmlBeans.getContextTypeLoader().parse(node, BinaryHex.type, null);
        }

        public static BinaryHex parse(Node node, XmlOptions options) throws XmlException {
            return (BinaryHex) XmlBeans.getContextTypeLoader().parse(node, BinaryHex.type, options);
        }

        public static BinaryHex parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (BinaryHex) XmlBeans.getContextTypeLoader().parse(xis, BinaryHex.type, null);
        }

        public static BinaryHex parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (BinaryHex) XmlBeans.getContextTypeLoader().parse(xis, BinaryHex.type, options);
        }

        /**
         * Wraps the stream so that events are validated against BinaryHex.type while the caller
         * reads them, without building a BinaryHex.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis)
                throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, BinaryHex.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, BinaryHex.type, options);
        }

        /**
         * Blocks instantiation; Factory exists only for its static methods.
         */
        private Factory() {
        } // No instance of this class allowed
    }
}
