/*
 * Binds a Java interface to one simple type in a compiled XMLBeans type system and gives static
 * entry points that create, parse or validate instances of it. The type field is resolved once,
 * when the interface is initialized. The helper supplies this interface's Class, and that class's
 * loader locates the named type system. The handle string then picks the SchemaType out of that
 * system. Every Factory method passes that same SchemaType to XMLBeans, so all creation and
 * parsing here targets one type. All of them except newValue go through the thread's context type
 * loader.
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
import org.apache.xmlbeans.XmlByte;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * Values derive from xs:byte, so they lie within -128 to 127 unless the compiled schema narrows
 * that range further. That range fits Java's byte exactly. The accessors for reading and setting
 * the number are inherited from XmlByte.
 */
public interface TinyInt extends XmlByte
{
    // Resolved from the compiled type system visible to this interface's class loader
    public static final SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader((TinyIntHelper.tinyIntClass == null ? (TinyIntHelper.tinyIntClass = TinyIntHelper.loadClass("com.bea.mfl.TinyInt")) : TinyIntHelper.tinyIntClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes").resolveHandle("tinyint3826type");
    
    /**
     * Holds static methods only. Each overload without XmlOptions passes null, which leaves
     * XMLBeans on its default options. Every result is cast to this interface, so an object of any
     * other type would fail here with ClassCastException.
     */
    public static final class Factory
    {
        /**
         * Builds the value from type itself, whereas every other method in Factory calls
         * XmlBeans.getContextTypeLoader().
         */
        public static com.bea.mfl.TinyInt newValue(final Object obj) {
            return (com.bea.mfl.TinyInt)TinyInt.type.newValue(obj);
        }
        
        /**
         * Returns a new instance bound to type. No number has been set on it yet.
         */
        public static com.bea.mfl.TinyInt newInstance() {
            return (com.bea.mfl.TinyInt)XmlBeans.getContextTypeLoader().newInstance(TinyInt.type, null);
        }
        
        /**
         * Same as the no-argument form, but forwards the caller's XmlOptions unchanged to the
         * context type loader.
         */
        public static com.bea.mfl.TinyInt newInstance(final XmlOptions xmlOptions) {
            return (com.bea.mfl.TinyInt)XmlBeans.getContextTypeLoader().newInstance(TinyInt.type, xmlOptions);
        }
        
        /**
         * Parses XML text against type. Text that cannot be parsed as XML raises XmlException
         * rather than returning null.
         */
        public static com.bea.mfl.TinyInt parse(final java.lang.String s) throws XmlException {
            return (com.bea.mfl.TinyInt)XmlBeans.getContextTypeLoader().parse(s, TinyInt.type, (XmlOptions)null);
        }
        
        public static com.bea.mfl.TinyInt parse(final java.lang.String s, final XmlOptions xmlOptions) throws XmlException {
            return (com.bea.mfl.TinyInt)XmlBeans.getContextTypeLoader().parse(s, TinyInt.type, xmlOptions);
        }
        
        /**
         * Reading the file can fail with IOException. Problems in the XML content itself come back
         * as XmlException.
         */
        public static com.bea.mfl.TinyInt parse(final File file) throws XmlException, IOException {
            return (com.bea.mfl.TinyInt)XmlBeans.getContextTypeLoader().parse(file, TinyInt.type, (XmlOptions)null);
        }
        
        public static com.bea.mfl.TinyInt parse(final File file, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (com.bea.mfl.TinyInt)XmlBeans.getContextTypeLoader().parse(file, TinyInt.type, xmlOptions);
        }
        
        /**
         * The content is fetched from the URL before parsing, so access failures surface as
         * IOException.
         */
        public static com.bea.mfl.TinyInt parse(final URL url) throws XmlException, IOException {
            return (com.bea.mfl.TinyInt)XmlBeans.getContextTypeLoader().parse(url, TinyInt.type, (XmlOptions)null);
        }
        
        public static com.bea.mfl.TinyInt parse(final URL url, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (com.bea.mfl.TinyInt)XmlBeans.getContextTypeLoader().parse(url, TinyInt.type, xmlOptions);
        }
        
        /**
         * Takes raw bytes, so the character encoding is worked out from the XML content rather
         * than given by the caller.
         */
        public static com.bea.mfl.TinyInt parse(final InputStream inputStream) throws XmlException, IOException {
            return (com.bea.mfl.TinyInt)XmlBeans.getContextTypeLoader().parse(inputStream, TinyInt.type, (XmlOptions)null);
        }
        
        public static com.bea.mfl.TinyInt parse(final InputStream inputStream, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (com.bea.mfl.TinyInt)XmlBeans.getContextTypeLoader().parse(inputStream, TinyInt.type, xmlOptions);
        }
        
        /**
         * Takes characters that are already decoded, unlike the byte-based InputStream overload.
         */
        public static com.bea.mfl.TinyInt parse(final Reader reader) throws XmlException, IOException {
            return (com.bea.mfl.TinyInt)XmlBeans.getContextTypeLoader().parse(reader, TinyInt.type, (XmlOptions)null);
        }
        
        public static com.bea.mfl.TinyInt parse(final Reader reader, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (com.bea.mfl.TinyInt)XmlBeans.getContextTypeLoader().parse(reader, TinyInt.type, xmlOptions);
        }
        
        /**
         * Accepts a StAX reader and, unlike the File, URL and stream overloads, declares only
         * XmlException.
         */
        public static com.bea.mfl.TinyInt parse(final XMLStreamReader xmlStreamReader) throws XmlException {
            return (com.bea.mfl.TinyInt)XmlBeans.getContextTypeLoader().parse(xmlStreamReader, TinyInt.type, (XmlOptions)null);
        }
        
        public static com.bea.mfl.TinyInt parse(final XMLStreamReader xmlStreamReader, final XmlOptions xmlOptions) throws XmlException {
            return (com.bea.mfl.TinyInt)XmlBeans.getContextTypeLoader().parse(xmlStreamReader, TinyInt.type, xmlOptions);
        }
        
        /**
         * Builds the instance from an existing DOM node instead of from serialized text.
         */
        public static com.bea.mfl.TinyInt parse(final Node node) throws XmlException {
            return (com.bea.mfl.TinyInt)XmlBeans.getContextTypeLoader().parse(node, TinyInt.type, (XmlOptions)null);
        }
        
        public static com.bea.mfl.TinyInt parse(final Node node, final XmlOptions xmlOptions) throws XmlException {
            return (com.bea.mfl.TinyInt)XmlBeans.getContextTypeLoader().parse(node, TinyInt.type, xmlOptions);
        }
        
        /**
         * Takes the XMLBeans legacy stream type. Its stream errors surface as XMLStreamException
         * alongside XmlException.
         */
        public static com.bea.mfl.TinyInt parse(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return (com.bea.mfl.TinyInt)XmlBeans.getContextTypeLoader().parse(xmlInputStream, TinyInt.type, (XmlOptions)null);
        }
        
        public static com.bea.mfl.TinyInt parse(final XMLInputStream xmlInputStream, final XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return (com.bea.mfl.TinyInt)XmlBeans.getContextTypeLoader().parse(xmlInputStream, TinyInt.type, xmlOptions);
        }
        
        /**
         * Returns a wrapper over the given stream, not an instance. The wrapper checks events
         * against type as they are pulled through it.
         */
        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, TinyInt.type, (XmlOptions)null);
        }
        
        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream, final XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, TinyInt.type, xmlOptions);
        }
        
        /**
         * Keeps Factory from being instantiated, so it is used only through its static methods.
         */
        private Factory() {
        }
    }
}
