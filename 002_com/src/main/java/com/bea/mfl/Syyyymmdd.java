/*
 * Syyyymmdd is an XmlBeans simple type derived from XmlString and bound to the schema type with
 * the handle "syyyymmdd6c62type" in the type system
 * "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes". Its type constant is resolved a single
 * time during interface initialization, using a Class object that SyyyymmddClasses loads and
 * caches. The nested Factory then passes that constant into each XmlBeans call that creates,
 * parses or validates data. Because of this, all results carry the same schema type.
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

public interface Syyyymmdd extends XmlString {
    /**
     * The null test stores the loaded Class in SyyyymmddClasses.syyyymmddClass so that later reads
     * reuse it. The loader of this interface, not the caller's context loader, decides where the
     * named type system is found. resolveHandle then picks the single schema type out of that
     * system.
     */
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
            (SyyyymmddClasses.syyyymmddClass == null ? (SyyyymmddClasses.syyyymmddClass = SyyyymmddClasses.classForName("com.bea.mfl.Syyyymmdd")) : SyyyymmddClasses.syyyymmddClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes").resolveHandle(
            "syyyymmdd6c62type");

    /**
     * Static helpers only. Each one wraps a call to XmlBeans and casts the result to Syyyymmdd.
     */
    final class Factory {
        /**
         * The conversion is done by Syyyymmdd.type itself, so no type loader is involved in
         * turning obj into a value of this type.
         */
        public static Syyyymmdd newValue(Object obj) {
            return (Syyyymmdd) Syyyymmdd.type.newValue(obj);
        }

        /**
         * An empty instance is created by the context type loader of the current thread, which can
         * differ from the loader used to resolve the type above.
         */
        public static Syyyymmdd newInstance() {
            return (Syyyymmdd) XmlBeans.getContextTypeLoader().newInstance(Syyyymmdd.type, null);
        }

        /**
         * Passing options here replaces the null used by the overload above, which means XmlBeans
         * defaults.
         */
        public static Syyyymmdd newInstance(XmlOptions options) {
            return (Syyyymmdd) XmlBeans.getContextTypeLoader().newInstance(Syyyymmdd.type, options);
        }

        /**
         * The argument is a complete XML document in string form. Errors in it come back as
         * XmlException.
         */
        public static Syyyymmdd parse(java.lang.String xmlAsString) throws XmlException {
            return (Syyyymmdd) XmlBeans.getContextTypeLoader().parse(xmlAsString, Syyyymmdd.type, null);
        }

        public static Syyyymmdd parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
            return (Syyyymmdd) XmlBeans.getContextTypeLoader().parse(xmlAsString, Syyyymmdd.type, options);
        }

        /**
         * Reading from a file can fail on I/O as well as on content, so IOException is declared
         * next to XmlException.
         */
        public static Syyyymmdd parse(File file) throws XmlException, IOException {
            return (Syyyymmdd) XmlBeans.getContextTypeLoader().parse(file, Syyyymmdd.type, null);
        }

        public static Syyyymmdd parse(File file, XmlOptions options) throws XmlException, IOException {
            return (Syyyymmdd) XmlBeans.getContextTypeLoader().parse(file, Syyyymmdd.type, options);
        }

        /**
         * The URL's content is read by XmlBeans during the parse, so network or access failures
         * appear as IOException.
         */
        public static Syyyymmdd parse(URL u) throws XmlException, IOException {
            return (Syyyymmdd) XmlBeans.getContextTypeLoader().parse(u, Syyyymmdd.type, null);
        }

        public static Syyyymmdd parse(URL u, XmlOptions options) throws XmlException, IOException {
            return (Syyyymmdd) XmlBeans.getContextTypeLoader().parse(u, Syyyymmdd.type, options);
        }

        public static Syyyymmdd parse(InputStream is) throws XmlException, IOException {
            return (Syyyymmdd) XmlBeans.getContextTypeLoader().parse(is, Syyyymmdd.type, null);
        }

        public static Syyyymmdd parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (Syyyymmdd) XmlBeans.getContextTypeLoader().parse(is, Syyyymmdd.type, options);
        }

        public static Syyyymmdd parse(Reader r) throws XmlException, IOException {
            return (Syyyymmdd) XmlBeans.getContextTypeLoader().parse(r, Syyyymmdd.type, null);
        }

        public static Syyyymmdd parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (Syyyymmdd) XmlBeans.getContextTypeLoader().parse(r, Syyyymmdd.type, options);
        }

        /**
         * Parsing from a javax.xml.stream reader declares only XmlException.
         */
        public static Syyyymmdd parse(XMLStreamReader sr) throws XmlException {
            return (Syyyymmdd) XmlBeans.getContextTypeLoader().parse(sr, Syyyymmdd.type, null);
        }

        public static Syyyymmdd parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (Syyyymmdd) XmlBeans.getContextTypeLoader().parse(sr, Syyyymmdd.type, options);
        }

        /**
         * An existing DOM node is taken as the source instead of serialized text.
         */
        public static Syyyymmdd parse(Node node) throws XmlException {
            return (Syyyymmdd) XmlBeans.getContextTypeLoader().parse(node, Syyyymmdd.type, null);
        }

        public static Syyyymmdd parse(Node node, XmlOptions options) throws XmlException {
            return (Syyyymmdd) XmlBeans.getContextTypeLoader().parse(node, Syyyymmdd.type, options);
        }

        /**
         * XmlBeans' own XMLInputStream can also fail with XMLStreamException while it is read.
         */
        public static Syyyymmdd parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (Syyyymmdd) XmlBeans.getContextTypeLoader().parse(xis, Syyyymmdd.type, null);
        }

        public static Syyyymmdd parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (Syyyymmdd) XmlBeans.getContextTypeLoader().parse(xis, Syyyymmdd.type, options);
        }

        /**
         * Instead of building a value, this wraps xis so that the events read from it are
         * validated against Syyyymmdd.type.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, Syyyymmdd.type, null);
        }

        /**
         * Same as the overload above, but with caller-supplied options in place of null.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, Syyyymmdd.type, options);
        }

        private Factory() {
        } // No instance of this class allowed
    }
}
