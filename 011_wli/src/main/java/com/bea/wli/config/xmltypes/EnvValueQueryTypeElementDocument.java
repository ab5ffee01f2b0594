/*
 * Declares the document-level binding whose root element "envValueQueryTypeElement" holds an
 * EnvValueQueryType, so a whole XML document with that root can be created, read and written.
 * getEnvValueQueryTypeElement returns the root's content and setEnvValueQueryTypeElement replaces
 * it. addNewEnvValueQueryTypeElement creates an empty root to fill in. The nested Factory is how
 * documents are made. Each of its methods passes this document's schema type to the thread context
 * type loader, which builds an empty document or parses input into one. Callers then reach the
 * query through the getter.
 */
package com.bea.wli.config.xmltypes;

/**
 * A document containing one envValueQueryTypeElement element.
 *
 * This is a complex type.
 */

public interface EnvValueQueryTypeElementDocument
    extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once, when the interface is initialized. It loads the named schema type system
     * through this interface's class loader and looks up the handle for the document type. This is
     * a different schema type from EnvValueQueryType.type: parsing with it expects a full document
     * with the root element, not a bare query fragment.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(EnvValueQueryTypeElementDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.configfwk_xbtypes").resolveHandle("envvaluequerytypeelement3d96doctype");
    
    /**
     * Gets the "envValueQueryTypeElement" element
     */
    com.bea.wli.config.xmltypes.EnvValueQueryType getEnvValueQueryTypeElement();
    
    /**
     * Sets the "envValueQueryTypeElement" element
     */
    void setEnvValueQueryTypeElement(com.bea.wli.config.xmltypes.EnvValueQueryType envValueQueryTypeElement);
    
    /**
     * Appends and returns a new empty "envValueQueryTypeElement" element
     */
    com.bea.wli.config.xmltypes.EnvValueQueryType addNewEnvValueQueryTypeElement();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty document with no root element yet. Call addNewEnvValueQueryTypeElement
         * or the setter before reading the query.
         */
        public static com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument newInstance() {
          // Null options makes the loader use its defaults. The cast assumes the loader returns an
          // object of the document schema type passed in.
          return (com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument.type, null ); }
        
        /**
         * Same as the no-argument form, except the caller's options are handed to the loader
         * unchanged.
         */
        public static com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument newInstance(org.apache.xmlbeans.XmlOptions options) {
          // The context type loader is taken from the current thread's context class loader, so
          // results can vary with the loader the calling thread has set.
          return (com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument parse(java.lang.String xmlAsString)
            throws org.apache.xmlbeans.XmlException
        {
          // Parses the string as a complete XML document. Malformed text raises XmlException
          // instead of yielding null.
          return (com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument.type, null ); }
        
        /**
         * String variant that forwards the caller's options to the loader.
         */
        public static com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException
        {
          // Identical to the single-argument call apart from passing options in place of null.
          return (com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument parse(java.io.File file)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          // Reads and parses the file's contents. IOException reports read failures and
          // XmlException reports malformed XML.
          return (com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument.type, null ); }
        
        /**
         * File variant that forwards the caller's options to the loader.
         */
        public static com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          // Same loader call as the single-argument form, with options in place of null.
          return (com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument.type, options ); }
        
        /** @param u the URL from which to load an xml document */
        public static com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument parse(java.net.URL u)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          // Opens the URL and parses its content, so network or access failures surface as
          // IOException.
          return (com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument.type, null ); }
        
        /**
         * URL variant that forwards the caller's options to the loader.
         */
        public static com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          // Same loader call as the single-argument form, with options in place of null.
          return (com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument.type, options ); }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument parse(java.io.InputStream is)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          // Parses the bytes read from the stream. IOException covers read errors and XmlException
          // covers malformed content.
          return (com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument.type, null ); }
        
        /**
         * InputStream variant that forwards the caller's options to the loader.
         */
        public static com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          // Same loader call as the single-argument form, with options in place of null.
          return (com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument.type, options ); }
        
        /** @param r the Reader from which to load an xml document */
        public static com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument parse(java.io.Reader r)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          // Reads characters rather than bytes, so decoding is already done by the Reader.
          return (com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument.type, null ); }
        
        /**
         * Reader variant that forwards the caller's options to the loader.
         */
        public static com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          // Same loader call as the single-argument form, with options in place of null.
          return (com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument.type, options ); }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument parse(javax.xml.stream.XMLStreamReader sr)
            throws org.apache.xmlbeans.XmlException
        {
          // Builds the document from StAX events pulled from the reader. Only XmlException is
          // declared for this source.
          return (com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument.type, null ); }
        
        /**
         * StAX variant that forwards the caller's options to the loader.
         */
        public static com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException
        {
          // Same loader call as the single-argument form, with options in place of null.
          return (com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument.type, options ); }
        
        /** @param node the Node from which to load an xml document */
        public static com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument parse(org.w3c.dom.Node node)
            throws org.apache.xmlbeans.XmlException
        {
          // Builds the document from an existing DOM node rather than from serialized text.
          return (com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument.type, null ); }
        
        /**
         * DOM variant that forwards the caller's options to the loader.
         */
        public static com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException
        {
          // Same loader call as the single-argument form, with options in place of null.
          return (com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument.type, options ); }
        
        /** @param xis the XMLInputStream from which to load an xml document */
        public static com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          // Uses the XMLBeans XMLInputStream API, so stream problems arrive as XMLStreamException
          // as well as XmlException.
          return (com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument.type, null ); }
        
        /**
         * XMLInputStream variant that forwards the caller's options to the loader.
         */
        public static com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          // Same loader call as the single-argument form, with options in place of null.
          return (com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument.type, options ); }
        
        /** @param xis the XMLInputStream to wrap with validation */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          // Wraps xis so that events read through the returned stream are validated against the
          // document schema type as they are consumed. No document object is built here.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument.type, null ); }
        
        /**
         * Validating wrapper that also forwards the caller's options to the loader.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          // Same wrapping as the single-argument form, with options in place of null.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.wli.config.xmltypes.EnvValueQueryTypeElementDocument.type, options ); }
        
        /**
         * With a private constructor on a final class, Factory is reachable only through its
         * static methods, never as an object.
         */
        private Factory() { } // No instance of this class allowed
    }
}
