/*
 * Models one environment value as a typed XmlBeans element: a single owner resource reference, a
 * value-type name, a location that can be nil, and a value of arbitrary XML that can be nil. A
 * nested Factory creates or parses instances. The type handle is resolved from the compiled schema
 * type system when the interface is first used, and every Factory method creates or parses through
 * the context type loader under that handle. The string fields come in plain and x-prefixed pairs,
 * where the x forms work on the schema-typed NonEmptyString wrapper rather than on a Java String.
 */
package com.bea.wli.config.xmltypes;

public interface QualifiedEnvValueType extends org.apache.xmlbeans.XmlObject
{
    /**
     * This handle is looked up through this interface's own class loader when the interface is
     * first initialized. Every Factory call reads it, so the first Factory call triggers the
     * lookup.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(QualifiedEnvValueType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.configfwk_xbtypes").resolveHandle("qualifiedenvvaluetype4d5ctype");
    
    /**
     * Holds a single owner child, not a list as in OwnersType, so there is no index and no count.
     * addNewOwner creates it empty for the caller to fill in.
     */
    com.bea.wli.config.xmltypes.ResourceRefType getOwner();
    void setOwner(com.bea.wli.config.xmltypes.ResourceRefType owner);
    com.bea.wli.config.xmltypes.ResourceRefType addNewOwner();
    
    /**
     * The plain getter turns the element text into a Java String. xgetEnvValueType returns the
     * NonEmptyString wrapper instead, which carries the schema type so its constraints can be
     * checked with XmlBeans validation.
     */
    java.lang.String getEnvValueType();
    com.bea.wli.config.xmltypes.NonEmptyString xgetEnvValueType();
    /**
     * setEnvValueType writes text directly, while xsetEnvValueType takes a value that is already
     * typed. Both replace the current content.
     */
    void setEnvValueType(java.lang.String envValueType);
    void xsetEnvValueType(com.bea.wli.config.xmltypes.NonEmptyString envValueType);
    
    /**
     * The location has a nil state separate from its text. isNilLocation reports the xsi:nil flag,
     * so a nil location and one holding a string are two distinct cases that callers may need to
     * check apart.
     */
    java.lang.String getLocation();
    com.bea.wli.config.xmltypes.NonEmptyString xgetLocation();
    boolean isNilLocation();
    /**
     * Writes location text through a plain String, with xsetLocation as the typed counterpart, in
     * the same way as the value-type pair above.
     */
    void setLocation(java.lang.String location);
    void xsetLocation(com.bea.wli.config.xmltypes.NonEmptyString location);
    /**
     * Marks the location element nil instead of giving it text.
     */
    void setNilLocation();
    
    /**
     * Returns the value as a generic XmlObject rather than a generated class, so callers inspect
     * or cast its content themselves. Like the location, it can be nil, which isNilValue reports.
     */
    org.apache.xmlbeans.XmlObject getValue();
    boolean isNilValue();
    /**
     * Replaces the value content with the given XmlObject.
     */
    void setValue(org.apache.xmlbeans.XmlObject value);
    /**
     * addNewValue creates an empty value child and returns it to be filled in, while setNilValue
     * marks the value nil instead.
     */
    org.apache.xmlbeans.XmlObject addNewValue();
    void setNilValue();
    
    /**
     * Holds the static creation and parsing entry points. Each casts the context type loader's
     * result to QualifiedEnvValueType after passing the type handle above.
     */
    public static final class Factory
    {
        /**
         * Creates an empty instance whose owner, value type, location and value are all unset. The
         * null argument selects default options.
         */
        public static com.bea.wli.config.xmltypes.QualifiedEnvValueType newInstance() {
          return (com.bea.wli.config.xmltypes.QualifiedEnvValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.wli.config.xmltypes.QualifiedEnvValueType.type, null ); }
        
        public static com.bea.wli.config.xmltypes.QualifiedEnvValueType newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.bea.wli.config.xmltypes.QualifiedEnvValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.wli.config.xmltypes.QualifiedEnvValueType.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.wli.config.xmltypes.QualifiedEnvValueType parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          return (com.bea.wli.config.xmltypes.QualifiedEnvValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.wli.config.xmltypes.QualifiedEnvValueType.type, null ); }
        
        public static com.bea.wli.config.xmltypes.QualifiedEnvValueType parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.wli.config.xmltypes.QualifiedEnvValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.wli.config.xmltypes.QualifiedEnvValueType.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.wli.config.xmltypes.QualifiedEnvValueType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.wli.config.xmltypes.QualifiedEnvValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.wli.config.xmltypes.QualifiedEnvValueType.type, null ); }
        
        public static com.bea.wli.config.xmltypes.QualifiedEnvValueType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.wli.config.xmltypes.QualifiedEnvValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.wli.config.xmltypes.QualifiedEnvValueType.type, options ); }
        
        /**
         * Fetches from the URL before parsing, so connection or access problems surface as
         * IOException.
         */
        public static com.bea.wli.config.xmltypes.QualifiedEnvValueType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.wli.config.xmltypes.QualifiedEnvValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.wli.config.xmltypes.QualifiedEnvValueType.type, null ); }
        
        public static com.bea.wli.config.xmltypes.QualifiedEnvValueType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.wli.config.xmltypes.QualifiedEnvValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.wli.config.xmltypes.QualifiedEnvValueType.type, options ); }
        
        /**
         * Parses raw bytes, with the character encoding left to be worked out from the XML
         * content.
         */
        public static com.bea.wli.config.xmltypes.QualifiedEnvValueType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.wli.config.xmltypes.QualifiedEnvValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.wli.config.xmltypes.QualifiedEnvValueType.type, null ); }
        
        public static com.bea.wli.config.xmltypes.QualifiedEnvValueType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.wli.config.xmltypes.QualifiedEnvValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.wli.config.xmltypes.QualifiedEnvValueType.type, options ); }
        
        /**
         * Parses characters the Reader has already decoded, so no byte encoding detection takes
         * place.
         */
        public static com.bea.wli.config.xmltypes.QualifiedEnvValueType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.wli.config.xmltypes.QualifiedEnvValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.wli.config.xmltypes.QualifiedEnvValueType.type, null ); }
        
        public static com.bea.wli.config.xmltypes.QualifiedEnvValueType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.wli.config.xmltypes.QualifiedEnvValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.wli.config.xmltypes.QualifiedEnvValueType.type, options ); }
        
        /**
         * Builds from a StAX reader's events. Only XmlException is declared here.
         */
        public static com.bea.wli.config.xmltypes.QualifiedEnvValueType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (com.bea.wli.config.xmltypes.QualifiedEnvValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.wli.config.xmltypes.QualifiedEnvValueType.type, null ); }
        
        public static com.bea.wli.config.xmltypes.QualifiedEnvValueType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.wli.config.xmltypes.QualifiedEnvValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.wli.config.xmltypes.QualifiedEnvValueType.type, options ); }
        
        /**
         * Builds from an existing DOM node rather than from text.
         */
        public static com.bea.wli.config.xmltypes.QualifiedEnvValueType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (com.bea.wli.config.xmltypes.QualifiedEnvValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.wli.config.xmltypes.QualifiedEnvValueType.type, null ); }
        
        public static com.bea.wli.config.xmltypes.QualifiedEnvValueType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.wli.config.xmltypes.QualifiedEnvValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.wli.config.xmltypes.QualifiedEnvValueType.type, options ); }
        
        /**
         * Builds from an XmlBeans event stream, which can also raise XMLStreamException.
         */
        public static com.bea.wli.config.xmltypes.QualifiedEnvValueType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.wli.config.xmltypes.QualifiedEnvValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.wli.config.xmltypes.QualifiedEnvValueType.type, null ); }
        
        public static com.bea.wli.config.xmltypes.QualifiedEnvValueType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.wli.config.xmltypes.QualifiedEnvValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.wli.config.xmltypes.QualifiedEnvValueType.type, options ); }
        
        /**
         * Wraps the stream so its events are validated against this type on the way through. It
         * returns the wrapper, not a parsed instance.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.wli.config.xmltypes.QualifiedEnvValueType.type, null ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.wli.config.xmltypes.QualifiedEnvValueType.type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
