/*
 * Time is an XmlBeans simple type extending XmlString, bound to the schema type "time5f76type" in
 * the type system "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes". Interface
 * initialization resolves that type once, through the loader of a Class that TimeClasses loads and
 * keeps. Each static method of Factory passes the resulting constant to XmlBeans. New values,
 * parsed documents and validating streams therefore all share one schema type.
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
 * Nothing is declared beyond XmlString, so the text of a Time value is handled by the inherited
 * string accessors.
 */
public interface Time extends XmlString {
    /**
     * On the first read, TimeClasses.timeClass is filled and then reused. The loader that defined
     * this interface determines where the type system is looked up. A class that cannot be loaded
     * turns into NoClassDefFoundError during initialization.
     */
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
            (TimeClasses.timeClass == null ? (TimeClasses.timeClass = TimeClasses.classForName("com.bea.mfl.Time")) : TimeClasses.timeClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes").resolveHandle(
            "time5f76type");

    /**
     * Every static method here casts what XmlBeans returns into Time.
     */
    final class Factory {
        /**
         * The schema type performs the conversion of obj directly, without involving the context
         * type loader.
         */
        public static Time newValue(Object obj) {
            return (Time) Time.type.newValue(obj);
        }

        /**
         * The context type loader of the calling thread creates the empty instance, and null
         * options select the XmlBeans defaults.
         */
        public static Time newInstance() {
            return (Time) XmlBeans.getContextTypeLoader().newInstance(Time.type, null);
        }

        public static Time newInstance(XmlOptions options) {
            return (Time) XmlBeans.getContextTypeLoader().newInstance(Time.type, options);
        }

        /**
         * The input is treated as XML document text, and parse errors surface as XmlException.
         */
        public static Time parse(java.lang.String xmlAsString) throws XmlException {
            return (Time) XmlBeans.getContextTypeLoader().parse(xmlAsString, Time.type, null);
        }

        public static Time parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
            return (Time) XmlBeans.getContextTypeLoader().parse(xmlAsString, Time.type, options);
        }

        /**
         * Reading a file adds IOException to the content errors reported as XmlException.
         */
        public static Time parse(File file) throws XmlException, IOException {
            return (Time) XmlBeans.getContextTypeLoader().parse(file, Time.type, null);
        }

        public static Time parse(File file, XmlOptions options) throws XmlException, IOException {
            return (Time) XmlBeans.getContextTypeLoader().parse(file, Time.type, options);
        }

        public static Time parse(URL u) throws XmlException, IOException {
            return (Time) XmlBeans.getContextTypeLoader().parse(u, Time.type, null);
        }

        public static Time parse(URL u, XmlOptions options) throws XmlException, IOException {
            return (Time) XmlBeans.getContextTypeLoader().parse(u, Time.type, options);
        }

        /**
         * The bytes are read and parsed as XML. I/O failures come back as IOException.
         */
        public static Time parse(InputStream is) throws XmlException, IOException {
            return (Time) XmlBeans.getContextTypeLoader().parse(is, Time.type, null);
        }

        public static Time parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (Time) XmlBeans.getContextTypeLoader().parse(is, Time.type, options);
        }

        public static Time parse(Reader r) throws XmlException, IOException {
            return (Time) XmlBeans.getContextTypeLoader().parse(r, Time.type, null);
        }

        public static Time parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (Time) XmlBeans.getContextTypeLoader().parse(r, Time.type, options);
        }

        /**
         * A javax.xml.stream reader is the source here, so only XmlException is declared.
         */
        public static Time parse(XMLStreamReader sr) throws XmlException {
            return (Time) XmlBeans.getContextTypeLoader().parse(sr, Time.type, null);
        }

        public static Time parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (Time) XmlBeans.getContextTypeLoader().parse(sr, Time.type, options);
        }

        /**
         * Parses from an existing DOM node instead of from serialized text.
         */
        public static Time parse(Node node) throws XmlException {
            return (Time) XmlBeans.getContextTypeLoader().parse(node, Time.type, null);
        }

        public static Time parse(Node node, XmlOptions options) throws XmlException {
            return (Time) XmlBeans.getContextTypeLoader().parse(node, Time.type, options);
        }

        /**
         * XmlBeans' XMLInputStream can fail with XMLStreamException in addition to XmlException.
         */
        public static Time parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (Time) XmlBeans.getContextTypeLoader().parse(xis, Time.type, null);
        }

        public static Time parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (Time) XmlBeans.getContextTypeLoader().parse(xis, Time.type, options);
        }

        /**
         * Returns a wrapping stream whose events are validated against Time.type, rather than a
         * parsed value.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, Time.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, Time.type, options);
        }

        private Factory() {
        } // No instance of this class allowed
    }
}
