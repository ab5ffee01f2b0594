/*
 * Binds a Java interface to one simple type in a compiled XMLBeans type system and gives static
 * entry points that create, parse or validate instances of it. The type field is resolved once,
 * when the interface is initialized. The helper's cached Class gives the class loader, that loader
 * finds the named type system, and the handle string selects the type. Each Factory method hands
 * that SchemaType to XMLBeans and casts the result to UBigEndian4. All of them except newValue use
 * the thread's context type loader.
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
import org.apache.xmlbeans.XmlUnsignedInt;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * Values derive from xs:unsignedInt, so they lie within 0 to 4294967295 unless the compiled schema
 * narrows the range. A value such as 3000000000 exceeds Java's int maximum of 2147483647, so the
 * Java side needs a long to hold the full range.
 */
public interface UBigEndian4 extends XmlUnsignedInt
{
    // Resolved from the compiled type system visible to this interface's class loader
    public static final SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader((UBigEndian4Helper.uBigEndian4Class == null ? (UBigEndian4Helper.uBigEndian4Class = UBigEndian4Helper.loadClass("com.bea.mfl.UBigEndian4")) : UBigEndian4Helper.uBigEndian4Class).getClassLoader(), "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes").resolveHandle("ubigendian43c67type");
    
    /**
     * Offers static methods only. Overloads without XmlOptions pass null, giving XMLBeans
     * defaults. Each result is cast to UBigEndian4, so a returned object of any other type raises
     * ClassCastException.
     */
    public static final class Factory
    {
        /**
         * Creates the value from type directly, whereas every other Factory method goes through
         * the context type loader.
         */
        public static com.bea.mfl.UBigEndian4 newValue(final Object obj) {
            return (com.bea.mfl.UBigEndian4)UBigEndian4.type.newValue(obj);
        }
        
        /**
         * Returns an instance bound to type on which no number has been set yet.
         */
        public static com.bea.mfl.UBigEndian4 newInstance() {
            return (com.bea.mfl.UBigEndian4)XmlBeans.getContextTypeLoader().newInstance(UBigEndian4.type, null);
        }
        
        /**
         * Forwards the caller's XmlOptions unchanged to the context type loader.
         */
        public static com.bea.mfl.UBigEndian4 newInstance(final XmlOptions xmlOptions) {
            return (com.bea.mfl.UBigEndian4)XmlBeans.getContextTypeLoader().newInstance(UBigEndian4.type, xmlOptions);
        }
        
        /**
         * Parses XML text against type. Text that is not well-formed XML raises XmlException
         * rather than returning a value.
         */
        public static com.bea.mfl.UBigEndian4 parse(final java.lang.String s) throws XmlException {
            return (com.bea.mfl.UBigEndian4)XmlBeans.getContextTypeLoader().parse(s, UBigEndian4.type, (XmlOptions)null);
        }
        
        public static com.bea.mfl.UBigEndian4 parse(final java.lang.String s, final XmlOptions xmlOptions) throws XmlException {
            return (com.bea.mfl.UBigEndian4)XmlBeans.getContextTypeLoader().parse(s, UBigEndian4.type, xmlOptions);
        }
        
        /**
         * Errors reading the file arrive as IOException. Errors in the XML content arrive as
         * XmlException.
         */
        public static com.bea.mfl.UBigEndian4 parse(final File file) throws XmlException, IOException {
            return (com.bea.mfl.UBigEndian4)XmlBeans.getContextTypeLoader().parse(file, UBigEndian4.type, (XmlOptions)null);
        }
        
        public static com.bea.mfl.UBigEndian4 parse(final File file, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (com.bea.mfl.UBigEndian4)XmlBeans.getContextTypeLoader().parse(file, UBigEndian4.type, xmlOptions);
        }
        
        /**
         * The URL's content is fetched before parsing, so failures reaching it surface as
         * IOException.
         */
        public static com.bea.mfl.UBigEndian4 parse(final URL url) throws XmlException, IOException {
            return (com.bea.mfl.UBigEndian4)XmlBeans.getContextTypeLoader().parse(url, UBigEndian4.type, (XmlOptions)null);
        }
        
        public static com.bea.mfl.UBigEndian4 parse(final URL url, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (com.bea.mfl.UBigEndian4)XmlBeans.getContextTypeLoader().parse(url, UBigEndian4.type, xmlOptions);
        }
        
        /**
         * Takes raw bytes, so the encoding is determined from the XML content.
         */
        public static com.bea.mfl.UBigEndian4 parse(final InputStream inputStream) throws XmlException, IOException {
            return (com.bea.mfl.UBigEndian4)XmlBeans.getContextTypeLoader().parse(inputStream, UBigEndian4.type, (XmlOptions)null);
        }
        
        public static com.bea.mfl.UBigEndian4 parse(final InputStream inputStream, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (com.bea.mfl.UBigEndian4)XmlBeans.getContextTypeLoader().parse(inputStream, UBigEndian4.type, xmlOptions);
        }
        
        /**
         * Takes characters that are already decoded, in contrast to the byte-based InputStream
         * overload.
         */
        public static com.bea.mfl.UBigEndian4 parse(final Reader reader) throws XmlException, IOException {
            return (com.bea.mfl.UBigEndian4)XmlBeans.getContextTypeLoader().parse(reader, UBigEndian4.type, (XmlOptions)null);
        }
        
        public static com.bea.mfl.UBigEndian4 parse(final Reader reader, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (com.bea.mfl.UBigEndian4)XmlBeans.getContextTypeLoader().parse(reader, UBigEndian4.type, xmlOptions);
        }
        
        /**
         * Parses from a StAX reader and declares only XmlException, with no IOException.
         */
        public static com.bea.mfl.UBigEndian4 parse(final XMLStreamReader xmlStreamReader) throws XmlException {
            return (com.bea.mfl.UBigEndian4)XmlBeans.getContextTypeLoader().parse(xmlStreamReader, UBigEndian4.type, (XmlOptions)null);
        }
        
        public static com.bea.mfl.UBigEndian4 parse(final XMLStreamReader xmlStreamReader, final XmlOptions xmlOptions) throws XmlException {
            return (com.bea.mfl.UBigEndian4)XmlBeans.getContextTypeLoader().parse(xmlStreamReader, UBigEndian4.type, xmlOptions);
        }
        
        /**
         * Builds the instance from an existing DOM node instead of from serialized text.
         */
        public static com.bea.mfl.UBigEndian4 parse(final Node node) throws XmlException {
            return (com.bea.mfl.UBigEndian4)XmlBeans.getContextTypeLoader().parse(node, UBigEndian4.type, (XmlOptions)null);
        }
        
        public static com.bea.mfl.UBigEndian4 parse(final Node node, final XmlOptions xmlOptions) throws XmlException {
            return (com.bea.mfl.UBigEndian4)XmlBeans.getContextTypeLoader().parse(node, UBigEndian4.type, xmlOptions);
        }
        
        /**
         * Uses the XMLBeans legacy stream type, whose errors surface as XMLStreamException.
         */
        public static com.bea.mfl.UBigEndian4 parse(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return (com.bea.mfl.UBigEndian4)XmlBeans.getContextTypeLoader().parse(xmlInputStream, UBigEndian4.type, (XmlOptions)null);
        }
        
        public static com.bea.mfl.UBigEndian4 parse(final XMLInputStream xmlInputStream, final XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return (com.bea.mfl.UBigEndian4)XmlBeans.getContextTypeLoader().parse(xmlInputStream, UBigEndian4.type, xmlOptions);
        }
        
        /**
         * Returns a stream rather than an instance. The returned stream wraps the given one and
         * checks events against type as they are pulled through it.
         */
        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, UBigEndian4.type, (XmlOptions)null);
        }
        
        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream, final XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, UBigEndian4.type, xmlOptions);
        }
        
        /**
         * Keeps Factory from ever being instantiated.
         */
        private Factory() {
        }
    }
}
