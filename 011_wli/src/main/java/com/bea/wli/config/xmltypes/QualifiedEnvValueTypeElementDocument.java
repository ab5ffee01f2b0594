/*
 * Represents a whole XML document whose root is one element shaped as QualifiedEnvValueType. A
 * nested Factory creates such documents or parses them from text, files, URLs, byte streams,
 * readers, StAX, DOM nodes or XmlBeans event streams. The type handle names a document type in the
 * compiled schema type system, is resolved once on first use of the interface, and is reused by
 * every Factory call. Callers either parse a document here and then reach the element content
 * through the root accessor, or build one by calling newInstance and then
 * addNewQualifiedEnvValueTypeElement.
 */
package com.bea.wli.config.xmltypes;

public interface QualifiedEnvValueTypeElementDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * This handle is for the document type, not for the element's content type. Passing it to the
     * loader therefore yields a document object, and the element type is reached only through the
     * accessor below.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(QualifiedEnvValueTypeElementDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.configfwk_xbtypes").resolveHandle("qualifiedenvvaluetypeelement49b2doctype");
    
    /**
     * Returns the root element's typed content, which carries the owner, value type, location and
     * value. A document created by newInstance has no root until
     * addNewQualifiedEnvValueTypeElement or the setter has been called.
     */
    com.bea.wli.config.xmltypes.QualifiedEnvValueType getQualifiedEnvValueTypeElement();
    /**
     * Replaces the root element's content with the given value, so whatever the root held before
     * is overwritten.
     */
    void setQualifiedEnvValueTypeElement(com.bea.wli.config.xmltypes.QualifiedEnvValueType qualifiedEnvValueTypeElement);
    /**
     * Creates the root element empty and returns it. This is the usual step after newInstance,
     * before filling in the owner, value type, location and value on the returned object.
     */
    com.bea.wli.config.xmltypes.QualifiedEnvValueType addNewQualifiedEnvValueTypeElement();
    
    /**
     * Holds the static entry points for whole documents. Each passes the document type handle to
     * the thread context type loader and casts the result to this interface.
     */
    public static final class Factory
    {
        /**
         * Creates a document that has no root element yet. The null argument selects default
         * options.
         */
        public static com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument newInstance() {
          return (com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument.type, null ); }
        
        /**
         * Behaves like the no-argument form, but hands the caller's XmlOptions to the loader.
         */
        public static com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          return (com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument.type, null ); }
        
        /**
         * Adds XmlOptions to control loading. Text that cannot be read as XML still raises
         * XmlException.
         */
        public static com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument.type, null ); }
        
        public static com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument.type, options ); }
        
        /**
         * Fetches the document from the URL first, so network or access failures come back as
         * IOException before any parsing happens.
         */
        public static com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument.type, null ); }
        
        public static com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument.type, options ); }
        
        /**
         * Parses raw bytes as a document, leaving the character encoding to be worked out from the
         * XML content.
         */
        public static com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument.type, null ); }
        
        public static com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument.type, options ); }
        
        /**
         * Parses characters the Reader has already decoded, so no byte encoding detection applies,
         * unlike the InputStream overloads.
         */
        public static com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument.type, null ); }
        
        public static com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument.type, options ); }
        
        /**
         * Builds the document from events pulled from a StAX reader. Only XmlException is declared
         * on this path.
         */
        public static com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument.type, null ); }
        
        public static com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument.type, options ); }
        
        /**
         * Builds the document from an existing DOM node instead of from text.
         */
        public static com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument.type, null ); }
        
        public static com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument.type, options ); }
        
        /**
         * Builds the document from an XmlBeans event stream, which adds XMLStreamException to the
         * declared failures.
         */
        public static com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument.type, null ); }
        
        public static com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument.type, options ); }
        
        /**
         * Returns a wrapper around the given event stream that checks passing events against this
         * document type. It yields no parsed document object.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument.type, null ); }
        
        /**
         * Behaves like the single-argument form, but hands the caller's XmlOptions to the loader
         * for the validating stream.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.wli.config.xmltypes.QualifiedEnvValueTypeElementDocument.type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
