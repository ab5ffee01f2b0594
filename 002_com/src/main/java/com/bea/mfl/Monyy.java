/*
 * Ties the XmlString-based type Monyy to its SchemaType and gives static ways to create or parse
 * its values. The constant type is resolved once, when the interface initializes. The class loader
 * of Monyy loads the type system "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes", and a
 * handle is then looked up in it, with MonyyClassHelper supplying the Class. Every Factory method
 * hands that one constant to the schema type or to the context type loader, which is the only
 * state they share.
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

public interface Monyy extends XmlString {
    /**
     * Interface fields are implicitly static and final, so this runs once. Trace: classMonyy
     * starts null, so the first run calls classForName and stores the Class; a later run finds it
     * set and reuses it. A NoClassDefFoundError from the helper aborts initialization of Monyy.
     */
    SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader((MonyyClassHelper.classMonyy == null ? (MonyyClassHelper.classMonyy = MonyyClassHelper.classForName("com.bea.mfl.Monyy")) : MonyyClassHelper.classMonyy).getClassLoader(), "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes").resolveHandle("monyyb349type");

    /**
     * Holds only one-line static delegations; overloads differ in the input source and in whether
     * XmlOptions are passed.
     */
    public static final class Factory {
        /**
         * Builds the value through the schema type itself rather than a type loader; the cast
         * relies on the result implementing Monyy.
         */
        public static Monyy newValue(final Object o) {
            return (Monyy)Monyy.type.newValue(o);
        }

        /**
         * Null options select the loader's defaults. The context type loader follows the current
         * thread's context class loader, which need not be the loader used to resolve type.
         */
        public static Monyy newInstance() {
            return (Monyy)XmlBeans.getContextTypeLoader().newInstance(Monyy.type, (XmlOptions)null);
        }

        public static Monyy newInstance(final XmlOptions xmlOptions) {
            return (Monyy)XmlBeans.getContextTypeLoader().newInstance(Monyy.type, xmlOptions);
        }

        /**
         * Each parse overload passes Monyy.type as the expected type and casts the result; File,
         * URL, InputStream and Reader sources can also fail with IOException while reading.
         */
        public static Monyy parse(final java.lang.String s) throws XmlException {
            return (Monyy)XmlBeans.getContextTypeLoader().parse(s, Monyy.type, (XmlOptions)null);
        }

        public static Monyy parse(final java.lang.String s, final XmlOptions xmlOptions) throws XmlException {
            return (Monyy)XmlBeans.getContextTypeLoader().parse(s, Monyy.type, xmlOptions);
        }

        public static Monyy parse(final File file) throws XmlException, IOException {
            return (Monyy)XmlBeans.getContextTypeLoader().parse(file, Monyy.type, (XmlOptions)null);
        }

        public static Monyy parse(final File file, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (Monyy)XmlBeans.getContextTypeLoader().parse(file, Monyy.type, xmlOptions);
        }

        public static Monyy parse(final URL url) throws XmlException, IOException {
            return (Monyy)XmlBeans.getContextTypeLoader().parse(url, Monyy.type, (XmlOptions)null);
        }

        public static Monyy parse(final URL url, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (Monyy)XmlBeans.getContextTypeLoader().parse(url, Monyy.type, xmlOptions);
        }

        public static Monyy parse(final InputStream inputStream) throws XmlException, IOException {
            return (Monyy)XmlBeans.getContextTypeLoader().parse(inputStream, Monyy.type, (XmlOptions)null);
        }

        public static Monyy parse(final InputStream inputStream, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (Monyy)XmlBeans.getContextTypeLoader().parse(inputStream, Monyy.type, xmlOptions);
        }

        public static Monyy parse(final Reader reader) throws XmlException, IOException {
            return (Monyy)XmlBeans.getContextTypeLoader().parse(reader, Monyy.type, (XmlOptions)null);
        }

        public static Monyy parse(final Reader reader, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (Monyy)XmlBeans.getContextTypeLoader().parse(reader, Monyy.type, xmlOptions);
        }

        public static Monyy parse(final XMLStreamReader xmlStreamReader) throws XmlException {
            return (Monyy)XmlBeans.getContextTypeLoader().parse(xmlStreamReader, Monyy.type, (XmlOptions)null);
        }

        public static Monyy parse(final XMLStreamReader xmlStreamReader, final XmlOptions xmlOptions) throws XmlException {
            return (Monyy)XmlBeans.getContextTypeLoader().parse(xmlStreamReader, Monyy.type, xmlOptions);
        }

        public static Monyy parse(final Node node) throws XmlException {
            return (Monyy)XmlBeans.getContextTypeLoader().parse(node, Monyy.type, (XmlOptions)null);
        }

        public static Monyy parse(final Node node, final XmlOptions xmlOptions) throws XmlException {
            return (Monyy)XmlBeans.getContextTypeLoader().parse(node, Monyy.type, xmlOptions);
        }

        public static Monyy parse(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return (Monyy)XmlBeans.getContextTypeLoader().parse(xmlInputStream, Monyy.type, (XmlOptions)null);
        }

        public static Monyy parse(final XMLInputStream xmlInputStream, final XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return (Monyy)XmlBeans.getContextTypeLoader().parse(xmlInputStream, Monyy.type, xmlOptions);
        }

        /**
         * Wraps the given stream rather than parsing it, so its events are checked against
         * Monyy.type as they are read.
         */
        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, Monyy.type, (XmlOptions)null);
        }

        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream, final XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, Monyy.type, xmlOptions);
        }

        /**
         * Blocks instantiation, so Factory is reached only through its static methods.
         */
        private Factory() {
        }
    }
}
