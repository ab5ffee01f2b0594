/*
 * XmlBeans view of an ordered list of ExportedItemInfo entries, together with a Properties child
 * and name and version strings. The list can be handled whole as an array or by zero-based index.
 * Inserting and removing entries shifts the positions of the entries after them. The nested
 * Factory creates or parses instances by handing the static type to the context type loader and
 * casting the result.
 */
package com.bea.wli.config.importexport;

/**
 * An XML Bean interface that describes a set of exported items.
 */
public interface ExportedItems extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once, when the interface is first initialized, from the compiled schema type system
     * reached through this interface's class loader. Every Factory method passes it, so results
     * are created or read as this type.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(ExportedItems.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.configfwk_xbtypes").resolveHandle("exporteditems94c0type");

    /**
     * Here Properties can be tested with isSetProperties and removed with unsetProperties, unlike
     * the Properties of a single ExportedItemInfo.
     */
    public com.bea.wli.config.importexport.Properties getProperties();

    /**
     * True only when a Properties child is present; check this before reading it if absence
     * matters.
     */
    public boolean isSetProperties();

    public void setProperties(com.bea.wli.config.importexport.Properties properties);

    /**
     * Creates an empty Properties child and returns it for the caller to fill.
     */
    public com.bea.wli.config.importexport.Properties addNewProperties();

    public void unsetProperties();

    /**
     * Returns every entry in list order.
     */
    public com.bea.wli.config.importexport.ExportedItemInfo[] getExportedItemInfoArray();

    /**
     * i counts from zero and must be below sizeOfExportedItemInfoArray(); with three entries, the
     * valid indexes are 0, 1 and 2.
     */
    public com.bea.wli.config.importexport.ExportedItemInfo getExportedItemInfoArray(int i);

    /**
     * The current number of entries; use it as the bound when looping with the indexed getter.
     */
    public int sizeOfExportedItemInfoArray();

    /**
     * Replaces the whole list with the given entries, so afterwards the size equals the array's
     * length.
     */
    public void setExportedItemInfoArray(com.bea.wli.config.importexport.ExportedItemInfo[] exportedItemInfos);

    /**
     * Overwrites the entry at position i without changing the size of the list.
     */
    public void setExportedItemInfoArray(int i, com.bea.wli.config.importexport.ExportedItemInfo exportedItemInfo);

    /**
     * Inserts a new empty entry at i and returns it. Entries at i and beyond move up one, so
     * inserting at 1 into [A, B] gives [A, new, B].
     */
    public com.bea.wli.config.importexport.ExportedItemInfo insertNewExportedItemInfo(int i);

    /**
     * Appends a new empty entry after the last one and returns it; the size grows by one.
     */
    public com.bea.wli.config.importexport.ExportedItemInfo addNewExportedItemInfo();

    /**
     * Removes the entry at i, and later entries move down one: removing 0 from [A, B, C] leaves
     * [B, C], with B now at index 0.
     */
    public void removeExportedItemInfo(int i);

    /**
     * Name and version have no isSet or unset methods, so this interface gives no way to test for
     * or remove them.
     */
    public java.lang.String getName();

    /**
     * Returns the name as an XmlString, which carries its schema typing instead of being a plain
     * String.
     */
    public org.apache.xmlbeans.XmlString xgetName();

    public void setName(java.lang.String name);

    public void xsetName(org.apache.xmlbeans.XmlString name);

    public java.lang.String getVersion();

    /**
     * Returns the version as an XmlString rather than a plain String.
     */
    public org.apache.xmlbeans.XmlString xgetVersion();

    public void setVersion(java.lang.String version);

    public void xsetVersion(org.apache.xmlbeans.XmlString version);

    /**
     * Static entry point for making and reading ExportedItems values. Each method forwards to the
     * context type loader with the type above and casts the returned XmlObject to this interface.
     */
    public static final class Factory
    {
        /**
         * Builds an empty instance with no entries, using default options.
         */
        public static com.bea.wli.config.importexport.ExportedItems newInstance()
        {
            return (com.bea.wli.config.importexport.ExportedItems)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(com.bea.wli.config.importexport.ExportedItems.type, null);
        }

        /**
         * Same as the no-argument form, but the given options reach the loader; null behaves like
         * the other overload.
         */
        public static com.bea.wli.config.importexport.ExportedItems newInstance(org.apache.xmlbeans.XmlOptions options)
        {
            return (com.bea.wli.config.importexport.ExportedItems)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(com.bea.wli.config.importexport.ExportedItems.type, options);
        }

        /** @param xmlAsString the string value to parse */
        public static com.bea.wli.config.importexport.ExportedItems parse(java.lang.String xmlAsString)
            throws org.apache.xmlbeans.XmlException
        {
            // Parses an in-memory XML string, and throws XmlException when it cannot be read as
            // this type.
            return (com.bea.wli.config.importexport.ExportedItems)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xmlAsString, com.bea.wli.config.importexport.ExportedItems.type, null);
        }

        /** @param xmlAsString the string value to parse */
        public static com.bea.wli.config.importexport.ExportedItems parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException
        {
            return (com.bea.wli.config.importexport.ExportedItems)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xmlAsString, com.bea.wli.config.importexport.ExportedItems.type, options);
        }

        /** @param file the file from which to load an xml document */
        public static com.bea.wli.config.importexport.ExportedItems parse(java.io.File file)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // Reads the file's content; I/O failures surface as IOException, and parse failures as
            // XmlException.
            return (com.bea.wli.config.importexport.ExportedItems)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(file, com.bea.wli.config.importexport.ExportedItems.type, null);
        }

        /** @param file the file from which to load an xml document */
        public static com.bea.wli.config.importexport.ExportedItems parse(java.io.File file, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (com.bea.wli.config.importexport.ExportedItems)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(file, com.bea.wli.config.importexport.ExportedItems.type, options);
        }

        public static com.bea.wli.config.importexport.ExportedItems parse(java.net.URL u)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // Fetches the content behind the URL before parsing, so it can fail with either an I/O
            // error or a parse error.
            return (com.bea.wli.config.importexport.ExportedItems)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(u, com.bea.wli.config.importexport.ExportedItems.type, null);
        }

        public static com.bea.wli.config.importexport.ExportedItems parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (com.bea.wli.config.importexport.ExportedItems)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(u, com.bea.wli.config.importexport.ExportedItems.type, options);
        }

        /**
         * Bytes are decoded by the XML parser, so the encoding in the XML declaration applies.
         */
        public static com.bea.wli.config.importexport.ExportedItems parse(java.io.InputStream is)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (com.bea.wli.config.importexport.ExportedItems)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(is, com.bea.wli.config.importexport.ExportedItems.type, null);
        }

        public static com.bea.wli.config.importexport.ExportedItems parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (com.bea.wli.config.importexport.ExportedItems)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(is, com.bea.wli.config.importexport.ExportedItems.type, options);
        }

        /**
         * A Reader already supplies characters, so the encoding named in the XML declaration plays
         * no part in decoding.
         */
        public static com.bea.wli.config.importexport.ExportedItems parse(java.io.Reader r)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (com.bea.wli.config.importexport.ExportedItems)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(r, com.bea.wli.config.importexport.ExportedItems.type, null);
        }

        public static com.bea.wli.config.importexport.ExportedItems parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (com.bea.wli.config.importexport.ExportedItems)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(r, com.bea.wli.config.importexport.ExportedItems.type, options);
        }

        /**
         * Reads from a standard StAX pull reader; only XmlException is declared.
         */
        public static com.bea.wli.config.importexport.ExportedItems parse(javax.xml.stream.XMLStreamReader sr)
            throws org.apache.xmlbeans.XmlException
        {
            return (com.bea.wli.config.importexport.ExportedItems)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sr, com.bea.wli.config.importexport.ExportedItems.type, null);
        }

        public static com.bea.wli.config.importexport.ExportedItems parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException
        {
            return (com.bea.wli.config.importexport.ExportedItems)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sr, com.bea.wli.config.importexport.ExportedItems.type, options);
        }

        /**
         * Builds the value from an existing DOM node instead of from serialized text.
         */
        public static com.bea.wli.config.importexport.ExportedItems parse(org.w3c.dom.Node node)
            throws org.apache.xmlbeans.XmlException
        {
            return (com.bea.wli.config.importexport.ExportedItems)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(node, com.bea.wli.config.importexport.ExportedItems.type, null);
        }

        public static com.bea.wli.config.importexport.ExportedItems parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException
        {
            return (com.bea.wli.config.importexport.ExportedItems)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(node, com.bea.wli.config.importexport.ExportedItems.type, options);
        }

        /**
         * Uses the XmlBeans XMLInputStream type, which can also raise XMLStreamException while
         * events are read.
         */
        public static com.bea.wli.config.importexport.ExportedItems parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            return (com.bea.wli.config.importexport.ExportedItems)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xis, com.bea.wli.config.importexport.ExportedItems.type, null);
        }

        public static com.bea.wli.config.importexport.ExportedItems parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            return (com.bea.wli.config.importexport.ExportedItems)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xis, com.bea.wli.config.importexport.ExportedItems.type, options);
        }

        /**
         * Returns a stream that checks events against this type as they are read, instead of
         * building a value.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.bea.wli.config.importexport.ExportedItems.type, null);
        }

        /**
         * Same validating wrapper, with options passed through to the loader.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.bea.wli.config.importexport.ExportedItems.type, options);
        }

        /**
         * The private constructor keeps Factory from being instantiated, since all of its members
         * are static.
         */
        private Factory() { } // No instance
    }

}
