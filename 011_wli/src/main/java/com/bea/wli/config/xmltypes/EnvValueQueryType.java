package com.bea.wli.config.xmltypes;

/**
 * An XML EnvValueQueryType.
 *
 * This is a complex type.
 */

public interface EnvValueQueryType
    extends org.apache.xmlbeans.XmlObject
{
    /**
     * Uses the same named type system as EnvValueKeyType and the element document type, resolved
     * once through this interface's class loader; only the handle differs. All three must load
     * from one type system so that the element document's getter hands back this type.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
    org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(EnvValueQueryType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.configfwk_xbtypes").resolveHandle("envvaluequerytypea9f8type");

    /**
     * Gets array of all "resourceTypes" elements
     */
    java.lang.String[] getResourceTypesArray();
    
    /**
     * Gets ith "resourceTypes" element
     */
    java.lang.String getResourceTypesArray(int i);
    
    /**
     * Gets (as xml) array of all "resourceTypes" elements
     */
    com.bea.wli.config.xmltypes.NonEmptyString[] xgetResourceTypesArray();
    
    /**
     * Gets (as xml) ith "resourceTypes" element
     */
    com.bea.wli.config.xmltypes.NonEmptyString xgetResourceTypesArray(int i);
    
    /**
     * Returns number of "resourceTypes" element
     */
    int sizeOfResourceTypesArray();
    
    /**
     * Sets array of all "resourceTypes" element
     */
    void setResourceTypesArray(java.lang.String[] resourceTypesArray);
    
    /**
     * Sets ith "resourceTypes" element
     */
    void setResourceTypesArray(int i, java.lang.String resourceTypes);
    
    /**
     * Sets (as xml) array of all "resourceTypes" element
     */
    void xsetResourceTypesArray(com.bea.wli.config.xmltypes.NonEmptyString[]resourceTypesArray);
    
    /**
     * Sets (as xml) ith "resourceTypes" element
     */
    void xsetResourceTypesArray(int i, com.bea.wli.config.xmltypes.NonEmptyString resourceTypes);
    
    /**
     * Inserts the value as the ith "resourceTypes" element
     */
    void insertResourceTypes(int i, java.lang.String resourceTypes);
    
    /**
     * Appends the value as the last "resourceTypes" element
     */
    void addResourceTypes(java.lang.String resourceTypes);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "resourceTypes" element
     */
    com.bea.wli.config.xmltypes.NonEmptyString insertNewResourceTypes(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "resourceTypes" element
     */
    com.bea.wli.config.xmltypes.NonEmptyString addNewResourceTypes();
    
    /**
     * Removes the ith "resourceTypes" element
     */
    void removeResourceTypes(int i);
    
    /**
     * Gets array of all "envValueTypes" elements
     */
    java.lang.String[] getEnvValueTypesArray();
    
    /**
     * Gets ith "envValueTypes" element
     */
    java.lang.String getEnvValueTypesArray(int i);
    
    /**
     * Gets (as xml) array of all "envValueTypes" elements
     */
    com.bea.wli.config.xmltypes.NonEmptyString[] xgetEnvValueTypesArray();
    
    /**
     * Gets (as xml) ith "envValueTypes" element
     */
    com.bea.wli.config.xmltypes.NonEmptyString xgetEnvValueTypesArray(int i);
    
    /**
     * Returns number of "envValueTypes" element
     */
    int sizeOfEnvValueTypesArray();
    
    /**
     * Sets array of all "envValueTypes" element
     */
    void setEnvValueTypesArray(java.lang.String[] envValueTypesArray);
    
    /**
     * Sets ith "envValueTypes" element
     */
    void setEnvValueTypesArray(int i, java.lang.String envValueTypes);
    
    /**
     * Sets (as xml) array of all "envValueTypes" element
     */
    void xsetEnvValueTypesArray(com.bea.wli.config.xmltypes.NonEmptyString[]envValueTypesArray);
    
    /**
     * Sets (as xml) ith "envValueTypes" element
     */
    void xsetEnvValueTypesArray(int i, com.bea.wli.config.xmltypes.NonEmptyString envValueTypes);
    
    /**
     * Inserts the value as the ith "envValueTypes" element
     */
    void insertEnvValueTypes(int i, java.lang.String envValueTypes);
    
    /**
     * Appends the value as the last "envValueTypes" element
     */
    void addEnvValueTypes(java.lang.String envValueTypes);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "envValueTypes" element
     */
    com.bea.wli.config.xmltypes.NonEmptyString insertNewEnvValueTypes(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "envValueTypes" element
     */
    com.bea.wli.config.xmltypes.NonEmptyString addNewEnvValueTypes();
    
    /**
     * Removes the ith "envValueTypes" element
     */
    void removeEnvValueTypes(int i);
    
    /**
     * Gets array of all "refsToSearch" elements
     */
    RefType[] getRefsToSearchArray();
    
    /**
     * Gets ith "refsToSearch" element
     */
    RefType getRefsToSearchArray(int i);
    
    /**
     * Returns number of "refsToSearch" element
     */
    int sizeOfRefsToSearchArray();
    
    /**
     * Sets array of all "refsToSearch" element
     */
    void setRefsToSearchArray(RefType[] refsToSearchArray);
    
    /**
     * Sets ith "refsToSearch" element
     */
    void setRefsToSearchArray(int i, RefType refsToSearch);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "refsToSearch" element
     */
    RefType insertNewRefsToSearch(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "refsToSearch" element
     */
    RefType addNewRefsToSearch();
    
    /**
     * Removes the ith "refsToSearch" element
     */
    void removeRefsToSearch(int i);
    
    /**
     * Gets the "includeOnlyModifiedResources" element
     */
    boolean getIncludeOnlyModifiedResources();
    
    /**
     * Gets (as xml) the "includeOnlyModifiedResources" element
     */
    org.apache.xmlbeans.XmlBoolean xgetIncludeOnlyModifiedResources();
    
    /**
     * Sets the "includeOnlyModifiedResources" element
     */
    void setIncludeOnlyModifiedResources(boolean includeOnlyModifiedResources);
    
    /**
     * Sets (as xml) the "includeOnlyModifiedResources" element
     */
    void xsetIncludeOnlyModifiedResources(org.apache.xmlbeans.XmlBoolean includeOnlyModifiedResources);
    
    /**
     * Gets the "searchString" element
     */
    java.lang.String getSearchString();
    
    /**
     * Gets (as xml) the "searchString" element
     */
    org.apache.xmlbeans.XmlString xgetSearchString();
    
    /**
     * Sets the "searchString" element
     */
    void setSearchString(java.lang.String searchString);
    
    /**
     * Sets (as xml) the "searchString" element
     */
    void xsetSearchString(org.apache.xmlbeans.XmlString searchString);
    
    /**
     * Gets the "isCompleteMatch" element
     */
    boolean getIsCompleteMatch();
    
    /**
     * Gets (as xml) the "isCompleteMatch" element
     */
    org.apache.xmlbeans.XmlBoolean xgetIsCompleteMatch();
    
    /**
     * Sets the "isCompleteMatch" element
     */
    void setIsCompleteMatch(boolean isCompleteMatch);
    
    /**
     * Sets (as xml) the "isCompleteMatch" element
     */
    void xsetIsCompleteMatch(org.apache.xmlbeans.XmlBoolean isCompleteMatch);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * A new instance has no elements: the three arrays report size zero. "searchString",
         * "includeOnlyModifiedResources" and "isCompleteMatch" have no isSet or unset accessors
         * and stay absent until set, so the object is not valid until all three are given values.
         */
        public static com.bea.wli.config.xmltypes.EnvValueQueryType newInstance() {
            return (com.bea.wli.config.xmltypes.EnvValueQueryType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.wli.config.xmltypes.EnvValueQueryType.type, null ); }

        /**
         * Options go to the type loader unchanged; null gives the same result as newInstance().
         */
        public static com.bea.wli.config.xmltypes.EnvValueQueryType newInstance(org.apache.xmlbeans.XmlOptions options) {
            return (com.bea.wli.config.xmltypes.EnvValueQueryType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.wli.config.xmltypes.EnvValueQueryType.type, options ); }

        /** @param xmlAsString the string value to parse */
        public static com.bea.wli.config.xmltypes.EnvValueQueryType parse(java.lang.String xmlAsString)
            throws org.apache.xmlbeans.XmlException
        {
            // Expects a whole XML document; malformed text raises XmlException. Repeated
            // "resourceTypes", "envValueTypes" and "refsToSearch" elements keep document order,
            // which is the index order seen by the array accessors. Parsing does not check content
            // against the schema; call validate() when that matters.
            return (com.bea.wli.config.xmltypes.EnvValueQueryType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.wli.config.xmltypes.EnvValueQueryType.type, null ); }

        public static com.bea.wli.config.xmltypes.EnvValueQueryType parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException
        {
            // With null options this matches parse(String).
            return (com.bea.wli.config.xmltypes.EnvValueQueryType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.wli.config.xmltypes.EnvValueQueryType.type, options ); }

        /** @param file the file from which to load an xml document */
        public static com.bea.wli.config.xmltypes.EnvValueQueryType parse(java.io.File file)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // Read failures surface as IOException, malformed content as XmlException.
            return (com.bea.wli.config.xmltypes.EnvValueQueryType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.wli.config.xmltypes.EnvValueQueryType.type, null ); }

        public static com.bea.wli.config.xmltypes.EnvValueQueryType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // As parse(File), with options handed to the loader.
            return (com.bea.wli.config.xmltypes.EnvValueQueryType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.wli.config.xmltypes.EnvValueQueryType.type, options ); }

        /** @param u the URL from which to load an xml document */
        public static com.bea.wli.config.xmltypes.EnvValueQueryType parse(java.net.URL u)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // The document is fetched through the URL; fetch failures surface as IOException.
            return (com.bea.wli.config.xmltypes.EnvValueQueryType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.wli.config.xmltypes.EnvValueQueryType.type, null ); }

        public static com.bea.wli.config.xmltypes.EnvValueQueryType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // As parse(URL), with options.
            return (com.bea.wli.config.xmltypes.EnvValueQueryType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.wli.config.xmltypes.EnvValueQueryType.type, options ); }

        /** @param is the InputStream from which to load an xml document */
        public static com.bea.wli.config.xmltypes.EnvValueQueryType parse(java.io.InputStream is)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // Raw bytes: the XML parser takes the character encoding from the document, not from
            // the platform default. The search string therefore keeps its characters whatever the
            // host locale.
            return (com.bea.wli.config.xmltypes.EnvValueQueryType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.wli.config.xmltypes.EnvValueQueryType.type, null ); }

        public static com.bea.wli.config.xmltypes.EnvValueQueryType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // As parse(InputStream), with options.
            return (com.bea.wli.config.xmltypes.EnvValueQueryType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.wli.config.xmltypes.EnvValueQueryType.type, options ); }

        /** @param r the Reader from which to load an xml document */
        public static com.bea.wli.config.xmltypes.EnvValueQueryType parse(java.io.Reader r)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // Characters arrive already decoded by the Reader, and any encoding in the XML
            // declaration has no effect on that. A wrongly decoded Reader alters "searchString"
            // and the type names before parsing starts.
            return (com.bea.wli.config.xmltypes.EnvValueQueryType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.wli.config.xmltypes.EnvValueQueryType.type, null ); }

        public static com.bea.wli.config.xmltypes.EnvValueQueryType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // As parse(Reader), with options.
            return (com.bea.wli.config.xmltypes.EnvValueQueryType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.wli.config.xmltypes.EnvValueQueryType.type, options ); }

        /** @param sr the XMLStreamReader from which to load an xml document */
        public static com.bea.wli.config.xmltypes.EnvValueQueryType parse(javax.xml.stream.XMLStreamReader sr)
            throws org.apache.xmlbeans.XmlException
        {
            // Only XmlException is declared; this signature raises no IOException.
            return (com.bea.wli.config.xmltypes.EnvValueQueryType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.wli.config.xmltypes.EnvValueQueryType.type, null ); }

        public static com.bea.wli.config.xmltypes.EnvValueQueryType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException
        {
            // As parse(XMLStreamReader), with options.
            return (com.bea.wli.config.xmltypes.EnvValueQueryType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.wli.config.xmltypes.EnvValueQueryType.type, options ); }

        /** @param node the Node from which to load an xml document */
        public static com.bea.wli.config.xmltypes.EnvValueQueryType parse(org.w3c.dom.Node node)
            throws org.apache.xmlbeans.XmlException
        {
            // Loads from a DOM node; no I/O is involved, so only XmlException is declared.
            return (com.bea.wli.config.xmltypes.EnvValueQueryType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.wli.config.xmltypes.EnvValueQueryType.type, null ); }

        public static com.bea.wli.config.xmltypes.EnvValueQueryType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException
        {
            // As parse(Node), with options.
            return (com.bea.wli.config.xmltypes.EnvValueQueryType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.wli.config.xmltypes.EnvValueQueryType.type, options ); }

        /** @param xis the XMLInputStream from which to load an xml document */
        public static com.bea.wli.config.xmltypes.EnvValueQueryType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            // Uses the XMLBeans streaming API, which can raise its own XMLStreamException besides
            // XmlException.
            return (com.bea.wli.config.xmltypes.EnvValueQueryType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.wli.config.xmltypes.EnvValueQueryType.type, null ); }

        public static com.bea.wli.config.xmltypes.EnvValueQueryType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            // As above, with options.
            return (com.bea.wli.config.xmltypes.EnvValueQueryType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.wli.config.xmltypes.EnvValueQueryType.type, options ); }

        /** @param xis the XMLInputStream to wrap with validation */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            // Gives back a wrapping stream, not a parsed query. Content is checked against this
            // type as the caller reads events through it.
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.wli.config.xmltypes.EnvValueQueryType.type, null ); }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            // As above, with options.
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.wli.config.xmltypes.EnvValueQueryType.type, options ); }

        /**
         * Private so Factory holds static methods only and is never instantiated.
         */
        private Factory() { } // No instance of this class allowed
    }
}
