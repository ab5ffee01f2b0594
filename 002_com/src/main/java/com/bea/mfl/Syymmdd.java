/*
 * Syymmdd is an XmlBeans simple type built on XmlString and tied to the schema type found under
 * the handle "syymmdd1d02type" in the type system
 * "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes". The type constant is resolved once,
 * when the interface is initialized, and SyymmddClasses supplies the cached Class object whose
 * loader that lookup needs. Each static Factory method then hands the same constant to XmlBeans,
 * so every value built, parsed or validated here is bound to one schema type.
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
 * No members are added beyond XmlString, so a value's text is read and written through the
 * inherited string accessors.
 */
public interface Syymmdd extends XmlString {
    /**
     * The conditional fills SyymmddClasses.syymmddClass on first use and reuses it afterwards. The
     * type system is looked up through the class loader that loaded this interface, not through
     * the thread context loader. If the class cannot be found, the NoClassDefFoundError from
     * classForName surfaces while the interface is being initialized.
     */
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
            (SyymmddClasses.syymmddClass == null ? (SyymmddClasses.syymmddClass = SyymmddClasses.classForName("com.bea.mfl.Syymmdd")) : SyymmddClasses.syymmddClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes").resolveHandle(
            "syymmdd1d02type");

    /**
     * Each method casts the XmlObject that XmlBeans returns back to Syymmdd.
     */
    final class Factory {
        /**
         * Unlike the other factories, this one asks the schema type itself to convert a plain Java
         * object into a value, and does not go through the context type loader.
         */
        public static Syymmdd newValue(Object obj) {
            return (Syymmdd) Syymmdd.type.newValue(obj);
        }

        /**
         * The overloads without options pass null, which gives the XmlBeans defaults. The paired
         * overloads forward the caller's XmlOptions unchanged.
         */
        public static Syymmdd newInstance() {
            return (Syymmdd) XmlBeans.getContextTypeLoader().newInstance(Syymmdd.type, null);
        }

        public static Syymmdd newInstance(XmlOptions options) {
            return (Syymmdd) XmlBeans.getContextTypeLoader().newInstance(Syymmdd.type, options);
        }

        /**
         * The string is parsed as XML text. Malformed input is reported as XmlException.
         */
        public static Syymmdd parse(java.lang.String xmlAsString) throws XmlException {
            return (Syymmdd) XmlBeans.getContextTypeLoader().parse(xmlAsString, Syymmdd.type, null);
        }

        public static Syymmdd parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
            return (Syymmdd) XmlBeans.getContextTypeLoader().parse(xmlAsString, Syymmdd.type, options);
        }

        /**
         * File, URL, InputStream and Reader sources can also fail while reading, hence the extra
         * IOException.
         */
        public static Syymmdd parse(File file) throws XmlException, IOException {
            return (Syymmdd) XmlBeans.getContextTypeLoader().parse(file, Syymmdd.type, null);
        }

        public static Syymmdd parse(File file, XmlOptions options) throws XmlException, IOException {
            return (Syymmdd) XmlBeans.getContextTypeLoader().parse(file, Syymmdd.type, options);
        }

        public static Syymmdd parse(URL u) throws XmlException, IOException {
            return (Syymmdd) XmlBeans.getContextTypeLoader().parse(u, Syymmdd.type, null);
        }

        public static Syymmdd parse(URL u, XmlOptions options) throws XmlException, IOException {
            return (Syymmdd) XmlBeans.getContextTypeLoader().parse(u, Syymmdd.type, options);
        }

        public static Syymmdd parse(InputStream is) throws XmlException, IOException {
            return (Syymmdd) XmlBeans.getContextTypeLoader().parse(is, Syymmdd.type, null);
        }

        public static Syymmdd parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (Syymmdd) XmlBeans.getContextTypeLoader().parse(is, Syymmdd.type, options);
        }

        public static Syymmdd parse(Reader r) throws XmlException, IOException {
            return (Syymmdd) XmlBeans.getContextTypeLoader().parse(r, Syymmdd.type, null);
        }

        public static Syymmdd parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (Syymmdd) XmlBeans.getContextTypeLoader().parse(r, Syymmdd.type, options);
        }

        /**
         * A javax.xml.stream reader is consumed here, and only XmlException is declared.
         */
        public static Syymmdd parse(XMLStreamReader sr) throws XmlException {
            return (Syymmdd) XmlBeans.getContextTypeLoader().parse(sr, Syymmdd.type, null);
        }

        public static Syymmdd parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (Syymmdd) XmlBeans.getContextTypeLoader().parse(sr, Syymmdd.type, options);
        }

        public static Syymmdd parse(Node node) throws XmlException {
            return (Syymmdd) XmlBeans.getContextTypeLoader().parse(node, Syymmdd.type, null);
        }

        public static Syymmdd parse(Node node, XmlOptions options) throws XmlException {
            return (Syymmdd) XmlBeans.getContextTypeLoader().parse(node, Syymmdd.type, options);
        }

        /**
         * XmlBeans' own XMLInputStream reports stream failures as XMLStreamException.
         */
        public static Syymmdd parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (Syymmdd) XmlBeans.getContextTypeLoader().parse(xis, Syymmdd.type, null);
        }

        public static Syymmdd parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (Syymmdd) XmlBeans.getContextTypeLoader().parse(xis, Syymmdd.type, options);
        }

        /**
         * This returns a wrapping stream whose events are checked against Syymmdd.type, rather
         * than returning a parsed value.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, Syymmdd.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, Syymmdd.type, options);
        }

        private Factory() {
        } // No instance of this class allowed
    }
}
