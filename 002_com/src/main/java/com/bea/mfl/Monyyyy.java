/*
 * Binds Monyyyy, a type based on XmlString, to the SchemaType it stands for and exposes static
 * creation and parsing for it. Its one shared value, type, is found while the interface
 * initializes, using the Class that MonyyyyClassHelper looks up and keeps. All Factory overloads
 * pass that type on, either to the type itself or to the type loader of the thread's context class
 * loader. Their only difference is where the input comes from and whether XmlOptions are supplied.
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

public interface Monyyyy extends XmlString {
    /**
     * Runs once when Monyyyy initializes, because interface fields are implicitly static and
     * final. On the first run classMonyyyy is null, so classForName fills it; a second run would
     * see it set and skip the lookup. The loader of Monyyyy then opens the type system
     * "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes" and resolveHandle picks the type
     * from it.
     */
    SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader((MonyyyyClassHelper.classMonyyyy == null ? (MonyyyyClassHelper.classMonyyyy = MonyyyyClassHelper.classForName("com.bea.mfl.Monyyyy")) : MonyyyyClassHelper.classMonyyyy).getClassLoader(), "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes").resolveHandle("monyyyy04e9type");

    /**
     * Carries no state; each method is a single delegation using Monyyyy.type.
     */
    public static final class Factory {
        /**
         * Delegates to the schema type's own newValue rather than a type loader, and casts the
         * result to Monyyyy.
         */
        public static Monyyyy newValue(final Object o) {
            return (Monyyyy)Monyyyy.type.newValue(o);
        }

        /**
         * Passing null options means the loader applies its default settings; the overload below
         * forwards caller options unchanged.
         */
        public static Monyyyy newInstance() {
            return (Monyyyy)XmlBeans.getContextTypeLoader().newInstance(Monyyyy.type, (XmlOptions)null);
        }

        public static Monyyyy newInstance(final XmlOptions xmlOptions) {
            return (Monyyyy)XmlBeans.getContextTypeLoader().newInstance(Monyyyy.type, xmlOptions);
        }

        /**
         * Parse overloads name Monyyyy.type as the expected type, so the cast assumes the loader
         * returns an instance of it; unparseable input surfaces as XmlException.
         */
        public static Monyyyy parse(final java.lang.String s) throws XmlException {
            return (Monyyyy)XmlBeans.getContextTypeLoader().parse(s, Monyyyy.type, (XmlOptions)null);
        }

        public static Monyyyy parse(final java.lang.String s, final XmlOptions xmlOptions) throws XmlException {
            return (Monyyyy)XmlBeans.getContextTypeLoader().parse(s, Monyyyy.type, xmlOptions);
        }

        public static Monyyyy parse(final File file) throws XmlException, IOException {
            return (Monyyyy)XmlBeans.getContextTypeLoader().parse(file, Monyyyy.type, (XmlOptions)null);
        }

        public static Monyyyy parse(final File file, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (Monyyyy)XmlBeans.getContextTypeLoader().parse(file, Monyyyy.type, xmlOptions);
        }

        public static Monyyyy parse(final URL url) throws XmlException, IOException {
            return (Monyyyy)XmlBeans.getContextTypeLoader().parse(url, Monyyyy.type, (XmlOptions)null);
        }

        public static Monyyyy parse(final URL url, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (Monyyyy)XmlBeans.getContextTypeLoader().parse(url, Monyyyy.type, xmlOptions);
        }

        public static Monyyyy parse(final InputStream inputStream) throws XmlException, IOException {
            return (Monyyyy)XmlBeans.getContextTypeLoader().parse(inputStream, Monyyyy.type, (XmlOptions)null);
        }

        public static Monyyyy parse(final InputStream inputStream, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (Monyyyy)XmlBeans.getContextTypeLoader().parse(inputStream, Monyyyy.type, xmlOptions);
        }

        public static Monyyyy parse(final Reader reader) throws XmlException, IOException {
            return (Monyyyy)XmlBeans.getContextTypeLoader().parse(reader, Monyyyy.type, (XmlOptions)null);
        }

        public static Monyyyy parse(final Reader reader, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (Monyyyy)XmlBeans.getContextTypeLoader().parse(reader, Monyyyy.type, xmlOptions);
        }

        public static Monyyyy parse(final XMLStreamReader xmlStreamReader) throws XmlException {
            return (Monyyyy)XmlBeans.getContextTypeLoader().parse(xmlStreamReader, Monyyyy.type, (XmlOptions)null);
        }

        public static Monyyyy parse(final XMLStreamReader xmlStreamReader, final XmlOptions xmlOptions) throws XmlException {
            return (Monyyyy)XmlBeans.getContextTypeLoader().parse(xmlStreamReader, Monyyyy.type, xmlOptions);
        }

        public static Monyyyy parse(final Node node) throws XmlException {
            return (Monyyyy)XmlBeans.getContextTypeLoader().parse(node, Monyyyy.type, (XmlOptions)null);
        }

        public static Monyyyy parse(final Node node, final XmlOptions xmlOptions) throws XmlException {
            return (Monyyyy)XmlBeans.getContextTypeLoader().parse(node, Monyyyy.type, xmlOptions);
        }

        /**
         * The XmlBeans XMLInputStream forms can also throw XMLStreamException from the stream
         * itself, besides XmlException.
         */
        public static Monyyyy parse(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return (Monyyyy)XmlBeans.getContextTypeLoader().parse(xmlInputStream, Monyyyy.type, (XmlOptions)null);
        }

        public static Monyyyy parse(final XMLInputStream xmlInputStream, final XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return (Monyyyy)XmlBeans.getContextTypeLoader().parse(xmlInputStream, Monyyyy.type, xmlOptions);
        }

        /**
         * Returns a stream wrapping the argument instead of a parsed value; events passing through
         * are validated against Monyyyy.type.
         */
        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, Monyyyy.type, (XmlOptions)null);
        }

        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream, final XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, Monyyyy.type, xmlOptions);
        }

        /**
         * Private, so Factory cannot be instantiated and serves only as a namespace for its static
         * methods.
         */
        private Factory() {
        }
    }
}
