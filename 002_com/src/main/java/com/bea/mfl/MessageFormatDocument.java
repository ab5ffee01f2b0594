/*
 * Gives a typed Java view of the XML document whose root is the messageFormat element, so callers
 * can read, replace or create that root as a com.bea.mfl.MessageFormat. The static type field
 * resolves the schema type once. Every Factory method hands that same type to the thread's context
 * type loader, which builds or parses the document, and the method casts the result to this
 * interface. Instances come only through Factory, which cannot itself be instantiated; once a
 * document exists, callers work on its root through the three accessors.
 */
package com.bea.mfl;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * An XML document type.
 * Localname: messageFormat
 * Java type: com.bea.mfl.MessageFormatDocument
 */
public interface MessageFormatDocument extends XmlObject
{
    /**
     * Being static final, this is computed once, when the interface is first initialized, and
     * every Factory call below shares it. The lookup goes through the class loader that loaded
     * this interface, so the named type system must be reachable from that loader. The handle
     * string selects the document type inside that type system and is used exactly as written.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(MessageFormatDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes").resolveHandle("messageformatfc87doctype");
    
    /**
     * Gets the "messageFormat" element
     */
    com.bea.mfl.MessageFormat getMessageFormat();
    
    /**
     * Sets the "messageFormat" element
     */
    void setMessageFormat(com.bea.mfl.MessageFormat messageFormat);
    
    /**
     * Appends and returns a new empty "messageFormat" element
     */
    com.bea.mfl.MessageFormat addNewMessageFormat();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Builds an empty document of this type with default options (null). It has no
         * messageFormat root until setMessageFormat or addNewMessageFormat supplies one.
         */
        public static com.bea.mfl.MessageFormatDocument newInstance() {
          return (com.bea.mfl.MessageFormatDocument) XmlBeans.getContextTypeLoader().newInstance( com.bea.mfl.MessageFormatDocument.type, null ); }
        
        /**
         * Passes the caller's options to the loader; a null options argument behaves the same as
         * the no-argument form.
         */
        public static com.bea.mfl.MessageFormatDocument newInstance( XmlOptions options ) {
          return (com.bea.mfl.MessageFormatDocument) XmlBeans.getContextTypeLoader().newInstance( com.bea.mfl.MessageFormatDocument.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.mfl.MessageFormatDocument parse( java.lang.String xmlAsString ) throws XmlException {
          // Parses the text as a whole XML document against this type, and malformed input is
          // reported as XmlException. The cast relies on the loader returning an object of the
          // requested type.
          return (com.bea.mfl.MessageFormatDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.mfl.MessageFormatDocument.type, null ); }
        
        /**
         * Every overload from here on comes in a pair. The one-argument form sends null options
         * and the two-argument form forwards the caller's options, so a change to how one kind of
         * input is read belongs in both members of the pair.
         */
        public static com.bea.mfl.MessageFormatDocument parse( java.lang.String xmlAsString, XmlOptions options ) throws XmlException {
          return (com.bea.mfl.MessageFormatDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.mfl.MessageFormatDocument.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.mfl.MessageFormatDocument parse( java.io.File file ) throws XmlException, java.io.IOException {
          // Reads from the file. Failures to read it surface as IOException, separately from
          // XmlException for content that is not parseable XML.
          return (com.bea.mfl.MessageFormatDocument) XmlBeans.getContextTypeLoader().parse( file, com.bea.mfl.MessageFormatDocument.type, null ); }
        
        public static com.bea.mfl.MessageFormatDocument parse( java.io.File file, XmlOptions options ) throws XmlException, java.io.IOException {
          return (com.bea.mfl.MessageFormatDocument) XmlBeans.getContextTypeLoader().parse( file, com.bea.mfl.MessageFormatDocument.type, options ); }
        
        /**
         * Loads from the resource the URL points at, with the same split between IOException and
         * XmlException as the File overloads.
         */
        public static com.bea.mfl.MessageFormatDocument parse( java.net.URL u ) throws XmlException, java.io.IOException {
          return (com.bea.mfl.MessageFormatDocument) XmlBeans.getContextTypeLoader().parse( u, com.bea.mfl.MessageFormatDocument.type, null ); }
        
        public static com.bea.mfl.MessageFormatDocument parse( java.net.URL u, XmlOptions options ) throws XmlException, java.io.IOException {
          return (com.bea.mfl.MessageFormatDocument) XmlBeans.getContextTypeLoader().parse( u, com.bea.mfl.MessageFormatDocument.type, options ); }
        
        /**
         * Byte input, so decoding into characters is left to the XML parser; the Reader overloads
         * below receive text that is already decoded.
         */
        public static com.bea.mfl.MessageFormatDocument parse( java.io.InputStream is ) throws XmlException, java.io.IOException {
          return (com.bea.mfl.MessageFormatDocument) XmlBeans.getContextTypeLoader().parse( is, com.bea.mfl.MessageFormatDocument.type, null ); }
        
        public static com.bea.mfl.MessageFormatDocument parse( java.io.InputStream is, XmlOptions options ) throws XmlException, java.io.IOException {
          return (com.bea.mfl.MessageFormatDocument) XmlBeans.getContextTypeLoader().parse( is, com.bea.mfl.MessageFormatDocument.type, options ); }
        
        public static com.bea.mfl.MessageFormatDocument parse( java.io.Reader r ) throws XmlException, java.io.IOException {
          return (com.bea.mfl.MessageFormatDocument) XmlBeans.getContextTypeLoader().parse( r, com.bea.mfl.MessageFormatDocument.type, null ); }
        
        public static com.bea.mfl.MessageFormatDocument parse( java.io.Reader r, XmlOptions options ) throws XmlException, java.io.IOException {
          return (com.bea.mfl.MessageFormatDocument) XmlBeans.getContextTypeLoader().parse( r, com.bea.mfl.MessageFormatDocument.type, options ); }
        
        /**
         * Reads from a StAX reader supplied by the caller. Unlike the stream, file and URL
         * overloads, this one declares only XmlException.
         */
        public static com.bea.mfl.MessageFormatDocument parse( javax.xml.stream.XMLStreamReader sr ) throws XmlException {
          return (com.bea.mfl.MessageFormatDocument) XmlBeans.getContextTypeLoader().parse( sr, com.bea.mfl.MessageFormatDocument.type, null ); }
        
        public static com.bea.mfl.MessageFormatDocument parse( javax.xml.stream.XMLStreamReader sr, XmlOptions options ) throws XmlException {
          return (com.bea.mfl.MessageFormatDocument) XmlBeans.getContextTypeLoader().parse( sr, com.bea.mfl.MessageFormatDocument.type, options ); }
        
        /**
         * Builds the typed view from an existing DOM node instead of from serialized text.
         */
        public static com.bea.mfl.MessageFormatDocument parse( org.w3c.dom.Node node ) throws XmlException {
          return (com.bea.mfl.MessageFormatDocument) XmlBeans.getContextTypeLoader().parse( node, com.bea.mfl.MessageFormatDocument.type, null ); }
        
        public static com.bea.mfl.MessageFormatDocument parse( org.w3c.dom.Node node, XmlOptions options ) throws XmlException {
          return (com.bea.mfl.MessageFormatDocument) XmlBeans.getContextTypeLoader().parse( node, com.bea.mfl.MessageFormatDocument.type, options ); }
        
        /**
         * Accepts the XMLBeans XMLInputStream, which adds XMLStreamException to the declared
         * failures.
         */
        public static com.bea.mfl.MessageFormatDocument parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.mfl.MessageFormatDocument) XmlBeans.getContextTypeLoader().parse( xis, com.bea.mfl.MessageFormatDocument.type, null ); }
        
        public static com.bea.mfl.MessageFormatDocument parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options ) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.mfl.MessageFormatDocument) XmlBeans.getContextTypeLoader().parse( xis, com.bea.mfl.MessageFormatDocument.type, options ); }
        
        /**
         * Parses nothing itself. It returns a stream wrapping xis that is checked against this
         * document type as the caller reads it, using default options.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.mfl.MessageFormatDocument.type, null ); }
        
        /**
         * Same wrapper, with the caller's options forwarded.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options ) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.mfl.MessageFormatDocument.type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
