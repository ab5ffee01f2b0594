/*
 * Exposes one schema simple type as a Java interface whose values behave as XmlUnsignedInt
 * objects. The handle in the type field is resolved once against a compiled type system that this
 * interface's class loader must be able to find. Besides newValue, Factory offers creation and
 * parsing from strings, files, URLs, streams, readers, StAX readers, DOM nodes and XMLInputStream,
 * plus validating stream wrappers. Each of these passes that type and either the caller's options
 * or null to the context type loader.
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
 * Its values run from 0 to 4294967295, beyond Java int, so XmlUnsignedInt reads them with
 * getLongValue; 4000000000, for example, fits here but not in an int.
 */
public interface ULittleSwapEndian4 extends XmlUnsignedInt
{
    /**
     * Interface fields are implicitly static and final, and because this one is not a compile-time
     * constant it is computed when the interface is first initialized, typically on the first
     * Factory call.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(ULittleSwapEndian4.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes").resolveHandle("ulittleswapendian4ec28type");
    
    public static final class Factory
    {
        public static com.bea.mfl.ULittleSwapEndian4 newValue(Object obj) {
          // Converts a Java object into a value of this type via SchemaType.newValue, bypassing
          // the context loader and taking no options; a Long of 4000000000 becomes a value reading
          // back the same long.
          return (com.bea.mfl.ULittleSwapEndian4) type.newValue( obj ); }
        
        public static com.bea.mfl.ULittleSwapEndian4 newInstance() {
          return (com.bea.mfl.ULittleSwapEndian4) XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        public static com.bea.mfl.ULittleSwapEndian4 newInstance(XmlOptions options) {
          return (com.bea.mfl.ULittleSwapEndian4) XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.mfl.ULittleSwapEndian4 parse(java.lang.String xmlAsString) throws XmlException {
          // The argument is XML markup, not a bare number, so a string such as 42 alone is not
          // well-formed and fails with XmlException.
          return (com.bea.mfl.ULittleSwapEndian4) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        
        public static com.bea.mfl.ULittleSwapEndian4 parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (com.bea.mfl.ULittleSwapEndian4) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.mfl.ULittleSwapEndian4 parse(File file) throws XmlException, IOException {
          // File content is read in full and parsed against this type; read errors surface as
          // IOException.
          return (com.bea.mfl.ULittleSwapEndian4) XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        
        public static com.bea.mfl.ULittleSwapEndian4 parse(File file, XmlOptions options) throws XmlException, IOException {
          return (com.bea.mfl.ULittleSwapEndian4) XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        public static com.bea.mfl.ULittleSwapEndian4 parse(URL u) throws XmlException, IOException {
          return (com.bea.mfl.ULittleSwapEndian4) XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        
        public static com.bea.mfl.ULittleSwapEndian4 parse(URL u, XmlOptions options) throws XmlException, IOException {
          return (com.bea.mfl.ULittleSwapEndian4) XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        public static com.bea.mfl.ULittleSwapEndian4 parse(InputStream is) throws XmlException, IOException {
          return (com.bea.mfl.ULittleSwapEndian4) XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        
        public static com.bea.mfl.ULittleSwapEndian4 parse(InputStream is, XmlOptions options) throws XmlException, IOException {
          return (com.bea.mfl.ULittleSwapEndian4) XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        public static com.bea.mfl.ULittleSwapEndian4 parse(Reader r) throws XmlException, IOException {
          // Character input from a Reader skips byte decoding, so the document's declared encoding
          // is not what decodes it.
          return (com.bea.mfl.ULittleSwapEndian4) XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        
        public static com.bea.mfl.ULittleSwapEndian4 parse(Reader r, XmlOptions options) throws XmlException, IOException {
          return (com.bea.mfl.ULittleSwapEndian4) XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        public static com.bea.mfl.ULittleSwapEndian4 parse(XMLStreamReader sr) throws XmlException {
          return (com.bea.mfl.ULittleSwapEndian4) XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        
        public static com.bea.mfl.ULittleSwapEndian4 parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.bea.mfl.ULittleSwapEndian4) XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        public static com.bea.mfl.ULittleSwapEndian4 parse(Node node) throws XmlException {
          // Copies the DOM node's content into a new XmlBeans store; later changes to the node do
          // not reach the returned object.
          return (com.bea.mfl.ULittleSwapEndian4) XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        
        public static com.bea.mfl.ULittleSwapEndian4 parse(Node node, XmlOptions options) throws XmlException {
          return (com.bea.mfl.ULittleSwapEndian4) XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        public static com.bea.mfl.ULittleSwapEndian4 parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          return (com.bea.mfl.ULittleSwapEndian4) XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        
        public static com.bea.mfl.ULittleSwapEndian4 parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (com.bea.mfl.ULittleSwapEndian4) XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Wraps the stream so events are validated against this type as they are read, for
          // callers that stream rather than build objects.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
