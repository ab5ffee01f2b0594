/*
 * Associates Packed, an XmlDecimal-based type, with its SchemaType and provides static creation
 * and parsing of its values. The constant type is looked up a single time while the interface
 * initializes. Packed's class loader, with the Class obtained through PackedClassHelper, loads the
 * type system "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes" and a handle is resolved in
 * it. All Factory methods pass that constant to the schema type or to the context type loader and
 * keep nothing else.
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
import org.apache.xmlbeans.XmlDecimal;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * Decimal access comes from XmlDecimal; this interface contributes just the type constant and its
 * Factory.
 */
public interface Packed extends XmlDecimal {
    /**
     * Runs once, as interface fields are implicitly static and final. Trace: classPacked is null
     * at first, so classForName loads Packed and the result is stored; any later evaluation reuses
     * the stored Class. If the lookup throws NoClassDefFoundError, Packed fails to initialize.
     */
    SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader((PackedClassHelper.classPacked == null ? (PackedClassHelper.classPacked = PackedClassHelper.classForName("com.bea.mfl.Packed")) : PackedClassHelper.classPacked).getClassLoader(), "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes").resolveHandle("packed1babtype");

    /**
     * Every method here is a stateless one-line delegation keyed on Packed.type.
     */
    public static final class Factory {
        /**
         * Creates the value via the schema type rather than a type loader and casts it to Packed.
         */
        public static Packed newValue(final Object o) {
            return (Packed)Packed.type.newValue(o);
        }

        /**
         * The context type loader belongs to the current thread's context class loader; null
         * options fall back to its defaults.
         */
        public static Packed newInstance() {
            return (Packed)XmlBeans.getContextTypeLoader().newInstance(Packed.type, (XmlOptions)null);
        }

        public static Packed newInstance(final XmlOptions xmlOptions) {
            return (Packed)XmlBeans.getContextTypeLoader().newInstance(Packed.type, xmlOptions);
        }

        /**
         * Parse overloads pass Packed.type as the expected type and cast the result; readers of
         * files, URLs, streams and Readers can also throw IOException.
         */
        public static Packed parse(final java.lang.String s) throws XmlException {
            return (Packed)XmlBeans.getContextTypeLoader().parse(s, Packed.type, (XmlOptions)null);
        }

        public static Packed parse(final java.lang.String s, final XmlOptions xmlOptions) throws XmlException {
            return (Packed)XmlBeans.getContextTypeLoader().parse(s, Packed.type, xmlOptions);
        }

        public static Packed parse(final File file) throws XmlException, IOException {
            return (Packed)XmlBeans.getContextTypeLoader().parse(file, Packed.type, (XmlOptions)null);
        }

        public static Packed parse(final File file, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (Packed)XmlBeans.getContextTypeLoader().parse(file, Packed.type, xmlOptions);
        }

        public static Packed parse(final URL url) throws XmlException, IOException {
            return (Packed)XmlBeans.getContextTypeLoader().parse(url, Packed.type, (XmlOptions)null);
        }

        public static Packed parse(final URL url, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (Packed)XmlBeans.getContextTypeLoader().parse(url, Packed.type, xmlOptions);
        }

        public static Packed parse(final InputStream inputStream) throws XmlException, IOException {
            return (Packed)XmlBeans.getContextTypeLoader().parse(inputStream, Packed.type, (XmlOptions)null);
        }

        public static Packed parse(final InputStream inputStream, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (Packed)XmlBeans.getContextTypeLoader().parse(inputStream, Packed.type, xmlOptions);
        }

        public static Packed parse(final Reader reader) throws XmlException, IOException {
            return (Packed)XmlBeans.getContextTypeLoader().parse(reader, Packed.type, (XmlOptions)null);
        }

        public static Packed parse(final Reader reader, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (Packed)XmlBeans.getContextTypeLoader().parse(reader, Packed.type, xmlOptions);
        }

        public static Packed parse(final XMLStreamReader xmlStreamReader) throws XmlException {
            return (Packed)XmlBeans.getContextTypeLoader().parse(xmlStreamReader, Packed.type, (XmlOptions)null);
        }

        public static Packed parse(final XMLStreamReader xmlStreamReader, final XmlOptions xmlOptions) throws XmlException {
            return (Packed)XmlBeans.getContextTypeLoader().parse(xmlStreamReader, Packed.type, xmlOptions);
        }

        public static Packed parse(final Node node) throws XmlException {
            return (Packed)XmlBeans.getContextTypeLoader().parse(node, Packed.type, (XmlOptions)null);
        }

        public static Packed parse(final Node node, final XmlOptions xmlOptions) throws XmlException {
            return (Packed)XmlBeans.getContextTypeLoader().parse(node, Packed.type, xmlOptions);
        }

        /**
         * These forms take the XmlBeans XMLInputStream, so XMLStreamException may arise alongside
         * XmlException.
         */
        public static Packed parse(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return (Packed)XmlBeans.getContextTypeLoader().parse(xmlInputStream, Packed.type, (XmlOptions)null);
        }

        public static Packed parse(final XMLInputStream xmlInputStream, final XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return (Packed)XmlBeans.getContextTypeLoader().parse(xmlInputStream, Packed.type, xmlOptions);
        }

        /**
         * Wraps the stream so events are validated against Packed.type as they are read; nothing
         * is parsed into a value.
         */
        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, Packed.type, (XmlOptions)null);
        }

        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream, final XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, Packed.type, xmlOptions);
        }

        /**
         * Private to stop instantiation of Factory.
         */
        private Factory() {
        }
    }
}
