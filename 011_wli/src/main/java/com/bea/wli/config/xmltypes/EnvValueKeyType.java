/*
 * Declares the typed XML binding for a complex type with an "envValueType" child element and a
 * "location" attribute. Each can be read or written as a plain String or as a NonEmptyString XML
 * value, through the get/xget and set/xset pairs. Location is the only member with isSet and unset
 * methods, so callers check isSetLocation before relying on getLocation. The nested Factory is how
 * instances are obtained. Every method in it hands this interface's schema type to the thread
 * context type loader, which either builds an empty instance or parses input into one.
 */
package com.bea.wli.config.xmltypes;

/**
 * An XML EnvValueKeyType.
 *
 * This is a complex type.
 */

public interface EnvValueKeyType
    extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once, when the interface is initialized. It loads the named schema type system
     * through this interface's own class loader and looks up the given handle. Every Factory
     * method below passes this value, so new and parsed objects are bound to this schema type
     * rather than to a generic XmlObject type.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(EnvValueKeyType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.configfwk_xbtypes").resolveHandle("envvaluekeytype5341type");
    
    /**
     * Gets the "envValueType" element
     */
    java.lang.String getEnvValueType();
    
    /**
     * Gets (as xml) the "envValueType" element
     */
    com.bea.wli.config.xmltypes.NonEmptyString xgetEnvValueType();
    
    /**
     * Sets the "envValueType" element
     */
    void setEnvValueType(java.lang.String envValueType);
    
    /**
     * Sets (as xml) the "envValueType" element
     */
    void xsetEnvValueType(com.bea.wli.config.xmltypes.NonEmptyString envValueType);
    
    /**
     * Gets the "location" attribute
     */
    java.lang.String getLocation();
    
    /**
     * Gets (as xml) the "location" attribute
     */
    com.bea.wli.config.xmltypes.NonEmptyString xgetLocation();
    
    /**
     * True if has "location" attribute
     */
    boolean isSetLocation();
    
    /**
     * Sets the "location" attribute
     */
    void setLocation(java.lang.String location);
    
    /**
     * Sets (as xml) the "location" attribute
     */
    void xsetLocation(com.bea.wli.config.xmltypes.NonEmptyString location);
    
    /**
     * Unsets the "location" attribute
     */
    void unsetLocation();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty instance with neither envValueType nor location present; fill it in
         * through the setters afterwards.
         */
        public static com.bea.wli.config.xmltypes.EnvValueKeyType newInstance() {
          // Null options means the type loader's defaults apply. The cast assumes the loader
          // builds an object of the requested schema type.
          return (com.bea.wli.config.xmltypes.EnvValueKeyType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.wli.config.xmltypes.EnvValueKeyType.type, null ); }
        
        /**
         * Same as the no-argument form, except the caller's options are handed to the loader
         * unchanged.
         */
        public static com.bea.wli.config.xmltypes.EnvValueKeyType newInstance(org.apache.xmlbeans.XmlOptions options) {
          // The context type loader comes from the current thread's context class loader, so the
          // result can depend on which loader the calling thread has set.
          return (com.bea.wli.config.xmltypes.EnvValueKeyType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.wli.config.xmltypes.EnvValueKeyType.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.wli.config.xmltypes.EnvValueKeyType parse(java.lang.String xmlAsString)
            throws org.apache.xmlbeans.XmlException
        {
          // Parses the whole string as XML. Malformed text raises XmlException rather than
          // returning null.
          return (com.bea.wli.config.xmltypes.EnvValueKeyType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.wli.config.xmltypes.EnvValueKeyType.type, null ); }
        
        /**
         * Differs from the single-argument form only in forwarding the caller's options to the
         * loader.
         */
        public static com.bea.wli.config.xmltypes.EnvValueKeyType parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException
        {
          // Passing options here instead of null lets the caller adjust parsing behavior for this
          // one call.
          return (com.bea.wli.config.xmltypes.EnvValueKeyType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.wli.config.xmltypes.EnvValueKeyType.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.wli.config.xmltypes.EnvValueKeyType parse(java.io.File file)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          // Reads and parses the file's contents. IOException covers read failures and
          // XmlException covers malformed XML.
          return (com.bea.wli.config.xmltypes.EnvValueKeyType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.wli.config.xmltypes.EnvValueKeyType.type, null ); }
        
        /**
         * File variant that forwards the caller's options to the loader.
         */
        public static com.bea.wli.config.xmltypes.EnvValueKeyType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          // Same loader call as the single-argument form, with options in place of null.
          return (com.bea.wli.config.xmltypes.EnvValueKeyType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.wli.config.xmltypes.EnvValueKeyType.type, options ); }
        
        /** @param u the URL from which to load an xml document */
        public static com.bea.wli.config.xmltypes.EnvValueKeyType parse(java.net.URL u)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          // Opens the URL and parses what it returns, so network or access failures surface as
          // IOException.
          return (com.bea.wli.config.xmltypes.EnvValueKeyType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.wli.config.xmltypes.EnvValueKeyType.type, null ); }
        
        /**
         * URL variant that forwards the caller's options to the loader.
         */
        public static com.bea.wli.config.xmltypes.EnvValueKeyType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.bea.wli.config.xmltypes.EnvValueKeyType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.wli.config.xmltypes.EnvValueKeyType.type, options ); }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.bea.wli.config.xmltypes.EnvValueKeyType parse(java.io.InputStream is)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          // Reads the content as bytes. IOException covers read errors and XmlException covers
          // malformed content.
          return (com.bea.wli.config.xmltypes.EnvValueKeyType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.wli.config.xmltypes.EnvValueKeyType.type, null ); }
        
        /**
         * InputStream variant that forwards the caller's options to the loader.
         */
        public static com.bea.wli.config.xmltypes.EnvValueKeyType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.bea.wli.config.xmltypes.EnvValueKeyType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.wli.config.xmltypes.EnvValueKeyType.type, options ); }
        
        /** @param r the Reader from which to load an xml document */
        public static com.bea.wli.config.xmltypes.EnvValueKeyType parse(java.io.Reader r)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          // Reads characters rather than bytes, so character decoding is already the Reader's job.
          return (com.bea.wli.config.xmltypes.EnvValueKeyType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.wli.config.xmltypes.EnvValueKeyType.type, null ); }
        
        /**
         * Reader variant that forwards the caller's options to the loader.
         */
        public static com.bea.wli.config.xmltypes.EnvValueKeyType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (com.bea.wli.config.xmltypes.EnvValueKeyType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.wli.config.xmltypes.EnvValueKeyType.type, options ); }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static com.bea.wli.config.xmltypes.EnvValueKeyType parse(javax.xml.stream.XMLStreamReader sr)
            throws org.apache.xmlbeans.XmlException
        {
          // Builds the object from StAX events pulled from the reader. Only XmlException is
          // declared for this source.
          return (com.bea.wli.config.xmltypes.EnvValueKeyType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.wli.config.xmltypes.EnvValueKeyType.type, null ); }
        
        /**
         * StAX variant that forwards the caller's options to the loader.
         */
        public static com.bea.wli.config.xmltypes.EnvValueKeyType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException
        {
          return (com.bea.wli.config.xmltypes.EnvValueKeyType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.wli.config.xmltypes.EnvValueKeyType.type, options ); }
        
        /** @param node the Node from which to load an xml document */
        public static com.bea.wli.config.xmltypes.EnvValueKeyType parse(org.w3c.dom.Node node)
            throws org.apache.xmlbeans.XmlException
        {
          // Builds the object from an existing DOM node instead of from serialized text.
          return (com.bea.wli.config.xmltypes.EnvValueKeyType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.wli.config.xmltypes.EnvValueKeyType.type, null ); }
        
        /**
         * DOM variant that forwards the caller's options to the loader.
         */
        public static com.bea.wli.config.xmltypes.EnvValueKeyType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException
        {
          return (com.bea.wli.config.xmltypes.EnvValueKeyType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.wli.config.xmltypes.EnvValueKeyType.type, options ); }
        
        /** @param xis the XMLInputStream from which to load an xml document */
        public static com.bea.wli.config.xmltypes.EnvValueKeyType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          // Uses the XMLBeans XMLInputStream API, so stream errors arrive as XMLStreamException
          // alongside XmlException.
          return (com.bea.wli.config.xmltypes.EnvValueKeyType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.wli.config.xmltypes.EnvValueKeyType.type, null ); }
        
        /**
         * XMLInputStream variant that forwards the caller's options to the loader.
         */
        public static com.bea.wli.config.xmltypes.EnvValueKeyType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return (com.bea.wli.config.xmltypes.EnvValueKeyType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.wli.config.xmltypes.EnvValueKeyType.type, options ); }
        
        /** @param xis the XMLInputStream to wrap with validation */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          // Wraps xis so that events read through the returned stream are checked against this
          // schema type as the caller consumes them. Nothing is parsed into an object here.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.wli.config.xmltypes.EnvValueKeyType.type, null ); }
        
        /**
         * Validating wrapper that also forwards the caller's options to the loader.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.wli.config.xmltypes.EnvValueKeyType.type, options ); }
        
        /**
         * With a private constructor on a final class, Factory is reachable only through its
         * static methods.
         */
        private Factory() { } // No instance of this class allowed
    }
}
