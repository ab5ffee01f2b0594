/*
 * Connects Numeric, an XmlNonNegativeInteger-based type, to its SchemaType and offers static means
 * to build or parse values of it. The type constant is resolved once, during interface
 * initialization, from the type system "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes".
 * That system is loaded through the class loader of Numeric, whose Class comes from
 * NumericClassHelper. Each Factory method forwards this single constant, together with its own
 * input and optional XmlOptions, to the schema type or the context type loader. No other state
 * exists, and no call order is required beyond that initialization.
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
import org.apache.xmlbeans.XmlNonNegativeInteger;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * Inherits the non-negative integer accessors of XmlNonNegativeInteger and adds only the type
 * constant and the Factory.
 */
public interface Numeric extends XmlNonNegativeInteger {
    /**
     * Evaluated once, since interface fields are implicitly static and final. Trace: if
     * classNumeric is still null, classForName loads Numeric and the assignment stores it; if it
     * is already set, that Class is used directly. A NoClassDefFoundError here leaves Numeric
     * uninitialized.
     */
    SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader((NumericClassHelper.classNumeric == null ? (NumericClassHelper.classNumeric = NumericClassHelper.classForName("com.bea.mfl.Numeric")) : NumericClassHelper.classNumeric).getClassLoader(), "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes").resolveHandle("numerice428type");

    /**
     * Static delegation only; every overload differs just by input source and optional XmlOptions.
     */
    public static final class Factory {
        /**
         * Uses the schema type itself to create the value, bypassing the context type loader, then
         * casts to Numeric.
         */
        public static Numeric newValue(final Object o) {
            return (Numeric)Numeric.type.newValue(o);
        }

        /**
         * The instance comes from the type loader of the current thread's context class loader,
         * with null options meaning defaults.
         */
        public static Numeric newInstance() {
            return (Numeric)XmlBeans.getContextTypeLoader().newInstance(Numeric.type, (XmlOptions)null);
        }

        public static Numeric newInstance(final XmlOptions xmlOptions) {
            return (Numeric)XmlBeans.getContextTypeLoader().newInstance(Numeric.type, xmlOptions);
        }

        /**
         * Every parse overload names Numeric.type as the expected type and casts the result to
         * Numeric; XmlException reports input that could not be parsed.
         */
        public static Numeric parse(final java.lang.String s) throws XmlException {
            return (Numeric)XmlBeans.getContextTypeLoader().parse(s, Numeric.type, (XmlOptions)null);
        }

        public static Numeric parse(final java.lang.String s, final XmlOptions xmlOptions) throws XmlException {
            return (Numeric)XmlBeans.getContextTypeLoader().parse(s, Numeric.type, xmlOptions);
        }

        /**
         * File, URL, InputStream and Reader variants may additionally throw IOException while the
         * source is read.
         */
        public static Numeric parse(final File file) throws XmlException, IOException {
            return (Numeric)XmlBeans.getContextTypeLoader().parse(file, Numeric.type, (XmlOptions)null);
        }

        public static Numeric parse(final File file, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (Numeric)XmlBeans.getContextTypeLoader().parse(file, Numeric.type, xmlOptions);
        }

        public static Numeric parse(final URL url) throws XmlException, IOException {
            return (Numeric)XmlBeans.getContextTypeLoader().parse(url, Numeric.type, (XmlOptions)null);
        }

        public static Numeric parse(final URL url, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (Numeric)XmlBeans.getContextTypeLoader().parse(url, Numeric.type, xmlOptions);
        }

        public static Numeric parse(final InputStream inputStream) throws XmlException, IOException {
            return (Numeric)XmlBeans.getContextTypeLoader().parse(inputStream, Numeric.type, (XmlOptions)null);
        }

        public static Numeric parse(final InputStream inputStream, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (Numeric)XmlBeans.getContextTypeLoader().parse(inputStream, Numeric.type, xmlOptions);
        }

        public static Numeric parse(final Reader reader) throws XmlException, IOException {
            return (Numeric)XmlBeans.getContextTypeLoader().parse(reader, Numeric.type, (XmlOptions)null);
        }

        public static Numeric parse(final Reader reader, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (Numeric)XmlBeans.getContextTypeLoader().parse(reader, Numeric.type, xmlOptions);
        }

        public static Numeric parse(final XMLStreamReader xmlStreamReader) throws XmlException {
            return (Numeric)XmlBeans.getContextTypeLoader().parse(xmlStreamReader, Numeric.type, (XmlOptions)null);
        }

        public static Numeric parse(final XMLStreamReader xmlStreamReader, final XmlOptions xmlOptions) throws XmlException {
            return (Numeric)XmlBeans.getContextTypeLoader().parse(xmlStreamReader, Numeric.type, xmlOptions);
        }

        public static Numeric parse(final Node node) throws XmlException {
            return (Numeric)XmlBeans.getContextTypeLoader().parse(node, Numeric.type, (XmlOptions)null);
        }

        public static Numeric parse(final Node node, final XmlOptions xmlOptions) throws XmlException {
            return (Numeric)XmlBeans.getContextTypeLoader().parse(node, Numeric.type, xmlOptions);
        }

        public static Numeric parse(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return (Numeric)XmlBeans.getContextTypeLoader().parse(xmlInputStream, Numeric.type, (XmlOptions)null);
        }

        public static Numeric parse(final XMLInputStream xmlInputStream, final XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return (Numeric)XmlBeans.getContextTypeLoader().parse(xmlInputStream, Numeric.type, xmlOptions);
        }

        /**
         * Gives back a stream wrapping the argument, whose events are validated against
         * Numeric.type, rather than a parsed value.
         */
        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, Numeric.type, (XmlOptions)null);
        }

        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream, final XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, Numeric.type, xmlOptions);
        }

        /**
         * Private so that Factory is never instantiated.
         */
        private Factory() {
        }
    }
}
