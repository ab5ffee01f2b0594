/*
 * Defines a typed XmlBeans view of an XML element that holds two independent repeating child
 * lists: owners, which are resource references, and owner queries. A nested Factory creates or
 * parses instances of that schema type. The static type handle is resolved once from a compiled
 * schema type system, and every Factory method passes it to the context type loader, so all
 * instances made here share that schema type. Each list is edited through index-based members that
 * read, replace, insert, append or remove one child, or replace the whole list from an array.
 */
package com.bea.wli.config.xmltypes;

public interface OwnersType extends org.apache.xmlbeans.XmlObject
{
    /**
     * This field is resolved when the interface is first initialized, and any Factory call
     * triggers that because each one reads this field. The lookup uses this interface's own class
     * loader to find the named type system and then the handle, while the Factory uses the thread
     * context loader.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(OwnersType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.configfwk_xbtypes").resolveHandle("ownerstypea00atype");
    
    /**
     * Returns every owner child in document order. The indexed members below use the same
     * zero-based positions, so with three owners the valid indexes are 0 to 2.
     */
    com.bea.wli.config.xmltypes.ResourceRefType[] getOwnerArray();
    com.bea.wli.config.xmltypes.ResourceRefType getOwnerArray(int i);
    /**
     * Returns the number of owner children, which bounds the indexed getters and setters and
     * removeOwner. An element with no owners reports 0.
     */
    int sizeOfOwnerArray();
    /**
     * Replaces the whole owner list with the contents of the given array, so an empty array leaves
     * no owner children.
     */
    void setOwnerArray(com.bea.wli.config.xmltypes.ResourceRefType[] array);
    void setOwnerArray(int i, com.bea.wli.config.xmltypes.ResourceRefType owner);
    /**
     * Creates an empty owner at position i and returns it to be filled in. Children at i and after
     * move up one, so inserting at 1 among three owners makes the old index 1 become index 2.
     */
    com.bea.wli.config.xmltypes.ResourceRefType insertNewOwner(int i);
    /**
     * Appends an empty owner after the existing ones. The returned reference is already attached
     * to this element, so filling it in changes the XML directly.
     */
    com.bea.wli.config.xmltypes.ResourceRefType addNewOwner();
    /**
     * Deletes the owner at position i and shifts later owners down by one. Any index saved before
     * the call for a later owner then points at the wrong child.
     */
    void removeOwner(int i);
    
    /**
     * Owner queries form a separate list with their own indexes. Position 0 here and position 0 in
     * getOwnerArray name different children, and changing one list never shifts the other.
     */
    com.bea.wli.config.xmltypes.OwnerQueryType[] getOwnerQueryArray();
    com.bea.wli.config.xmltypes.OwnerQueryType getOwnerQueryArray(int i);
    int sizeOfOwnerQueryArray();
    void setOwnerQueryArray(com.bea.wli.config.xmltypes.OwnerQueryType[] array);
    void setOwnerQueryArray(int i, com.bea.wli.config.xmltypes.OwnerQueryType ownerQuery);
    /**
     * Works like insertNewOwner, but on the owner query list: the new empty query takes position i
     * and later queries move up one.
     */
    com.bea.wli.config.xmltypes.OwnerQueryType insertNewOwnerQuery(int i);
    com.bea.wli.config.xmltypes.OwnerQueryType addNewOwnerQuery();
    void removeOwnerQuery(int i);
    
    /**
     * Holds the static entry points for building or parsing this type. Each one hands the type
     * constant to the thread context type loader and casts the result back to this interface.
     */
    public static final class Factory
    {
        /**
         * Creates an empty instance with neither owners nor owner queries. The null argument
         * requests the loader's default options.
         */
        public static com.bea.wli.config.xmltypes.OwnersType newInstance() {
          return (com.bea.wli.config.xmltypes.OwnersType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.wli.config.xmltypes.OwnersType.type, null ); }
        
        public static com.bea.wli.config.xmltypes.OwnersType newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.bea.wli.config.xmltypes.OwnersType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.wli.config.xmltypes.OwnersType.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.wli.config.xmltypes.OwnersType parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          return (com.bea.wli.config.xmltypes.OwnersType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.wli.config.xmltypes.OwnersType.type, null ); }
        
        public static com.bea.wli.config.xmltypes.OwnersType parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.wli.config.xmltypes.OwnersType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.wli.config.xmltypes.OwnersType.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.wli.config.xmltypes.OwnersType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.wli.config.xmltypes.OwnersType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.wli.config.xmltypes.OwnersType.type, null ); }
        
        public static com.bea.wli.config.xmltypes.OwnersType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.wli.config.xmltypes.OwnersType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.wli.config.xmltypes.OwnersType.type, options ); }
        
        /**
         * Fetches the document from the URL before parsing, so network or access errors arrive as
         * IOException.
         */
        public static com.bea.wli.config.xmltypes.OwnersType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.wli.config.xmltypes.OwnersType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.wli.config.xmltypes.OwnersType.type, null ); }
        
        public static com.bea.wli.config.xmltypes.OwnersType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.wli.config.xmltypes.OwnersType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.wli.config.xmltypes.OwnersType.type, options ); }
        
        /**
         * Parses bytes from the stream, leaving the character encoding to be worked out from the
         * XML itself.
         */
        public static com.bea.wli.config.xmltypes.OwnersType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.wli.config.xmltypes.OwnersType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.wli.config.xmltypes.OwnersType.type, null ); }
        
        public static com.bea.wli.config.xmltypes.OwnersType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.wli.config.xmltypes.OwnersType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.wli.config.xmltypes.OwnersType.type, options ); }
        
        /**
         * Parses already decoded characters from the Reader, so no byte encoding detection is
         * involved.
         */
        public static com.bea.wli.config.xmltypes.OwnersType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.wli.config.xmltypes.OwnersType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.wli.config.xmltypes.OwnersType.type, null ); }
        
        public static com.bea.wli.config.xmltypes.OwnersType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.wli.config.xmltypes.OwnersType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.wli.config.xmltypes.OwnersType.type, options ); }
        
        /**
         * Builds the instance from events pulled from a StAX reader. Only XmlException is declared
         * here, unlike the byte and character overloads.
         */
        public static com.bea.wli.config.xmltypes.OwnersType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (com.bea.wli.config.xmltypes.OwnersType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.wli.config.xmltypes.OwnersType.type, null ); }
        
        public static com.bea.wli.config.xmltypes.OwnersType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.wli.config.xmltypes.OwnersType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.wli.config.xmltypes.OwnersType.type, options ); }
        
        /**
         * Builds the instance from an existing DOM node, so no text parsing is needed.
         */
        public static com.bea.wli.config.xmltypes.OwnersType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (com.bea.wli.config.xmltypes.OwnersType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.wli.config.xmltypes.OwnersType.type, null ); }
        
        public static com.bea.wli.config.xmltypes.OwnersType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.wli.config.xmltypes.OwnersType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.wli.config.xmltypes.OwnersType.type, options ); }
        
        /**
         * Builds the instance from an XmlBeans event stream. Stream errors are declared as
         * XMLStreamException next to XmlException.
         */
        public static com.bea.wli.config.xmltypes.OwnersType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.wli.config.xmltypes.OwnersType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.wli.config.xmltypes.OwnersType.type, null ); }
        
        public static com.bea.wli.config.xmltypes.OwnersType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.wli.config.xmltypes.OwnersType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.wli.config.xmltypes.OwnersType.type, options ); }
        
        /**
         * Returns a wrapper around the given stream whose events are checked against this type as
         * they pass through. Unlike the parse methods, it builds no object.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.wli.config.xmltypes.OwnersType.type, null ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.wli.config.xmltypes.OwnersType.type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
