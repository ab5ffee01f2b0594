/*
 * Exposes one schema string type through XMLBeans and keeps its values as XmlString instances. The
 * type field resolves the SchemaType once from the schema type system reached through the class
 * loader of CString, with CStringClassHelper loading and caching that Class. The Factory methods
 * create, convert, parse or validate input by handing CString.type, the caller's source and the
 * options to XmlBeans, then cast the result to CString.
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
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * Declares no members of its own; text access comes from the inherited XmlString methods.
 */
public interface CString extends XmlString {
    /**
     * Runs during interface initialization. The Class for CString is loaded once and stored in the
     * helper, so a second read finds it non-null. Its loader opens the type system by name, and
     * resolveHandle returns this type. A missing class makes the helper throw
     * NoClassDefFoundError.
     */
    SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader((CStringClassHelper.class$com$bea$mfl$CString == null ?
                    (CStringClassHelper.class$com$bea$mfl$CString = CStringClassHelper.class$("com.bea.mfl.CString")) :
                    CStringClassHelper.class$com$bea$mfl$CString).getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes").resolveHandle("cstring0901type");

    /**
     * Holds static constructors and parsers bound to CString.type.
     */
    public static final class Factory {
        /**
         * Uses the SchemaType's own newValue, so the context type loader plays no part here.
         */
        public static CString newValue(Object obj) {
            return (CString) CString.type.newValue(obj);
        }

        /**
         * Returns a new, empty CString; null options leave every setting at its XmlBeans default.
         */
        public static CString newInstance() {
            return (CString) XmlBeans.getContextTypeLoader().newInstance(CString.type, null);
        }

        public static CString newInstance(XmlOptions options) {
            return (CString) XmlBeans.getContextTypeLoader().newInstance(CString.type, options);
        }

        /**
         * Treats the string as XML markup, not as the text value itself; ill-formed markup throws
         * XmlException.
         */
        public static CString parse(java.lang.String xmlAsString) throws XmlException {
            return (CString) XmlBeans.getContextTypeLoader().parse(xmlAsString, CString.type, null);
        }

        public static CString parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
            return (CString) XmlBeans.getContextTypeLoader().parse(xmlAsString, CString.type, options);
        }

        public static CString parse(File file) throws XmlException, IOException {
            return (CString) XmlBeans.getContextTypeLoader().parse(file, CString.type, null);
        }

        public static CString parse(File file, XmlOptions options) throws XmlException, IOException {
            return (CString) XmlBeans.getContextTypeLoader().parse(file, CString.type, options);
        }

        public static CString parse(URL url) throws XmlException, IOException {
            return (CString) XmlBeans.getContextTypeLoader().parse(url, CString.type, null);
        }

        public static CString parse(URL url, XmlOptions options) throws XmlException, IOException {
            return (CString) XmlBeans.getContextTypeLoader().parse(url, CString.type, options);
        }

        /**
         * Byte streams leave character decoding to the parser, while the Reader forms receive
         * characters that are already decoded.
         */
        public static CString parse(InputStream is) throws XmlException, IOException {
            return (CString) XmlBeans.getContextTypeLoader().parse(is, CString.type, null);
        }

        public static CString parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (CString) XmlBeans.getContextTypeLoader().parse(is, CString.type, options);
        }

        public static CString parse(Reader r) throws XmlException, IOException {
            return (CString) XmlBeans.getContextTypeLoader().parse(r, CString.type, null);
        }

        public static CString parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (CString) XmlBeans.getContextTypeLoader().parse(r, CString.type, options);
        }

        public static CString parse(XMLStreamReader sr) throws XmlException {
            return (CString) XmlBeans.getContextTypeLoader().parse(sr, CString.type, null);
        }

        public static CString parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (CString) XmlBeans.getContextTypeLoader().parse(sr, CString.type, options);
        }

        public static CString parse(Node node) throws XmlException {
            return (CString) XmlBeans.getContextTypeLoader().parse(node, CString.type, null);
        }

        public static CString parse(Node node, XmlOptions options) throws XmlException {
            return (CString) XmlBeans.getContextTypeLoader().parse(node, CString.type, options);
        }

        /**
         * These forms take the XMLBeans XMLInputStream and may fail with its XMLStreamException as
         * well as with XmlException.
         */
        public static CString parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (CString) XmlBeans.getContextTypeLoader().parse(xis, CString.type, null);
        }

        public static CString parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (CString) XmlBeans.getContextTypeLoader().parse(xis, CString.type, options);
        }

        /**
         * Returns a stream that validates events against CString.type as they are read.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis)
                throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, CString.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, CString.type, options);
        }

        /**
         * Private, so no Factory object is ever created.
         */
        private Factory() {
        } // No instance of this class allowed
    }
}
