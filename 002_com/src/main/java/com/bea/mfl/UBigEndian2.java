/*
 * Binds a Java interface to one simple type in a compiled XMLBeans type system and gives static
 * entry points that create, parse or validate instances of it. The type field is set once, when
 * the interface is initialized. The helper's cached Class gives the class loader, that loader
 * finds the named type system, and the handle string selects the type. Each Factory method hands
 * that SchemaType to XMLBeans and casts the result back to this interface. All of them except
 * newValue use the thread's context type loader.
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
import org.apache.xmlbeans.XmlUnsignedShort;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * Values derive from xs:unsignedShort, so they lie within 0 to 65535 unless the compiled schema
 * narrows the range. A value such as 40000 exceeds Java's short maximum of 32767, so the Java side
 * needs an int to hold the full range.
 */
public interface UBigEndian2 extends XmlUnsignedShort
{
    // Resolved from the compiled type system visible to this interface's class loader
    public static final SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader((UBigEndian2Helper.uBigEndian2Class == null ? (UBigEndian2Helper.uBigEndian2Class = UBigEndian2Helper.loadClass("com.bea.mfl.UBigEndian2")) : UBigEndian2Helper.uBigEndian2Class).getClassLoader(), "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes").resolveHandle("ubigendian21ea9type");
    
    /**
     * Only static methods are used here. Overloads that omit XmlOptions pass null, which means
     * XMLBeans defaults. Each result is cast to UBigEndian2, so a returned object of any other
     * type raises ClassCastException.
     */
    public static final class Factory
    {
        /**
         * Creates the value straight from type, skipping the context type loader that every other
         * Factory method goes through.
         */
        public static com.bea.mfl.UBigEndian2 newValue(final Object obj) {
            return (com.bea.mfl.UBigEndian2)UBigEndian2.type.newValue(obj);
        }
        
        /**
         * Returns an instance bound to type on which no number has been set yet.
         */
        public static com.bea.mfl.UBigEndian2 newInstance() {
            return (com.bea.mfl.UBigEndian2)XmlBeans.getContextTypeLoader().newInstance(UBigEndian2.type, null);
        }
        
        /**
         * Forwards the caller's XmlOptions unchanged to the context type loader.
         */
        public static com.bea.mfl.UBigEndian2 newInstance(final XmlOptions xmlOptions) {
            return (com.bea.mfl.UBigEndian2)XmlBeans.getContextTypeLoader().newInstance(UBigEndian2.type, xmlOptions);
        }
        
        /**
         * Parses XML text against type. Text that is not well-formed XML raises XmlException
         * instead of returning a value.
         */
        public static com.bea.mfl.UBigEndian2 parse(final java.lang.String s) throws XmlException {
            return (com.bea.mfl.UBigEndian2)XmlBeans.getContextTypeLoader().parse(s, UBigEndian2.type, (XmlOptions)null);
        }
        
        public static com.bea.mfl.UBigEndian2 parse(final java.lang.String s, final XmlOptions xmlOptions) throws XmlException {
            return (com.bea.mfl.UBigEndian2)XmlBeans.getContextTypeLoader().parse(s, UBigEndian2.type, xmlOptions);
        }
        
        /**
         * Failures reading the file come back as IOException. Faults in the XML itself come back
         * as XmlException.
         */
        public static com.bea.mfl.UBigEndian2 parse(final File file) throws XmlException, IOException {
            return (com.bea.mfl.UBigEndian2)XmlBeans.getContextTypeLoader().parse(file, UBigEndian2.type, (XmlOptions)null);
        }
        
        public static com.bea.mfl.UBigEndian2 parse(final File file, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (com.bea.mfl.UBigEndian2)XmlBeans.getContextTypeLoader().parse(file, UBigEndian2.type, xmlOptions);
        }
        
        /**
         * The URL's content is fetched before parsing, so failures reaching it surface as
         * IOException.
         */
        public static com.bea.mfl.UBigEndian2 parse(final URL url) throws XmlException, IOException {
            return (com.bea.mfl.UBigEndian2)XmlBeans.getContextTypeLoader().parse(url, UBigEndian2.type, (XmlOptions)null);
        }
        
        public static com.bea.mfl.UBigEndian2 parse(final URL url, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (com.bea.mfl.UBigEndian2)XmlBeans.getContextTypeLoader().parse(url, UBigEndian2.type, xmlOptions);
        }
        
        /**
         * Takes raw bytes, leaving the encoding to be determined from the XML content.
         */
        public static com.bea.mfl.UBigEndian2 parse(final InputStream inputStream) throws XmlException, IOException {
            return (com.bea.mfl.UBigEndian2)XmlBeans.getContextTypeLoader().parse(inputStream, UBigEndian2.type, (XmlOptions)null);
        }
        
        public static com.bea.mfl.UBigEndian2 parse(final InputStream inputStream, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (com.bea.mfl.UBigEndian2)XmlBeans.getContextTypeLoader().parse(inputStream, UBigEndian2.type, xmlOptions);
        }
        
        /**
         * Takes characters that are already decoded, unlike the byte-based InputStream overload.
         */
        public static com.bea.mfl.UBigEndian2 parse(final Reader reader) throws XmlException, IOException {
            return (com.bea.mfl.UBigEndian2)XmlBeans.getContextTypeLoader().parse(reader, UBigEndian2.type, (XmlOptions)null);
        }
        
        public static com.bea.mfl.UBigEndian2 parse(final Reader reader, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (com.bea.mfl.UBigEndian2)XmlBeans.getContextTypeLoader().parse(reader, UBigEndian2.type, xmlOptions);
        }
        
        /**
         * Parses from a StAX reader and declares only XmlException, with no IOException.
         */
        public static com.bea.mfl.UBigEndian2 parse(final XMLStreamReader xmlStreamReader) throws XmlException {
            return (com.bea.mfl.UBigEndian2)XmlBeans.getContextTypeLoader().parse(xmlStreamReader, UBigEndian2.type, (XmlOptions)null);
        }
        
        public static com.bea.mfl.UBigEndian2 parse(final XMLStreamReader xmlStreamReader, final XmlOptions xmlOptions) throws XmlException {
            return (com.bea.mfl.UBigEndian2)XmlBeans.getContextTypeLoader().parse(xmlStreamReader, UBigEndian2.type, xmlOptions);
        }
        
        /**
         * Builds the instance from an existing DOM node rather than from serialized text.
         */
        public static com.bea.mfl.UBigEndian2 parse(final Node node) throws XmlException {
            return (com.bea.mfl.UBigEndian2)XmlBeans.getContextTypeLoader().parse(node, UBigEndian2.type, (XmlOptions)null);
        }
        
        public static com.bea.mfl.UBigEndian2 parse(final Node node, final XmlOptions xmlOptions) throws XmlException {
            return (com.bea.mfl.UBigEndian2)XmlBeans.getContextTypeLoader().parse(node, UBigEndian2.type, xmlOptions);
        }
        
        /**
         * Uses the XMLBeans legacy stream type, whose errors surface as XMLStreamException.
         */
        public static com.bea.mfl.UBigEndian2 parse(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return (com.bea.mfl.UBigEndian2)XmlBeans.getContextTypeLoader().parse(xmlInputStream, UBigEndian2.type, (XmlOptions)null);
        }
        
        public static com.bea.mfl.UBigEndian2 parse(final XMLInputStream xmlInputStream, final XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return (com.bea.mfl.UBigEndian2)XmlBeans.getContextTypeLoader().parse(xmlInputStream, UBigEndian2.type, xmlOptions);
        }
        
        /**
         * Returns a stream rather than an instance. The returned stream wraps the given one and
         * checks events against type as they are read.
         */
        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, UBigEndian2.type, (XmlOptions)null);
        }
        
        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream, final XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, UBigEndian2.type, xmlOptions);
        }
        
        /**
         * Keeps Factory from ever being instantiated.
         */
        private Factory() {
        }
    }
}
