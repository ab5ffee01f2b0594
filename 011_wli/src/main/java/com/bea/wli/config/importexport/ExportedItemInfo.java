/*
 * Typed XmlBeans view of one exported item: a fingerprint number, a Properties child, and strings
 * for type id, instance id and version. Each value has a plain getter and setter, plus an
 * x-variant that works on the XmlBeans wrapper type instead of the Java value. The fingerprint and
 * the three strings also have isSet and unset, so their presence can be tested and removed. The
 * nested Factory creates or parses instances. Every Factory method hands the static type below to
 * the context type loader and casts the result, so that type must resolve before any Factory call
 * can work.
 */
package com.bea.wli.config.importexport;

/**
 * An XML Bean interface that describes a single exported item.
 */
public interface ExportedItemInfo extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once, when the interface is first initialized, by loading the compiled schema type
     * system through this interface's own class loader and looking up the handle. Every Factory
     * method passes it, so the loader creates or reads values as this type.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(ExportedItemInfo.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.configfwk_xbtypes").resolveHandle("exportediteminfod407type");

    /**
     * A primitive long cannot report absence, so call isSetFingerprint first when a stored value
     * must be told apart from an absent one.
     */
    public long getFingerprint();

    /**
     * Returns the value as an XmlLong, which carries its schema typing instead of being only the
     * number.
     */
    public org.apache.xmlbeans.XmlLong xgetFingerprint();

    /**
     * True only when a fingerprint is present; unsetFingerprint is its counterpart and removes it.
     */
    public boolean isSetFingerprint();

    public void setFingerprint(long fingerprint);

    /**
     * Takes an XmlLong rather than a long, for callers that already hold a typed XML value.
     */
    public void xsetFingerprint(org.apache.xmlbeans.XmlLong fingerprint);

    public void unsetFingerprint();

    /**
     * Unlike the fingerprint and the strings, Properties has no isSet or unset pair here, so this
     * interface gives no way to test for it or remove it.
     */
    public com.bea.wli.config.importexport.Properties getProperties();

    public void setProperties(com.bea.wli.config.importexport.Properties properties);

    /**
     * Creates a new empty Properties child in this item and returns it for the caller to fill,
     * instead of building one separately and passing it to setProperties.
     */
    public com.bea.wli.config.importexport.Properties addNewProperties();

    /**
     * The string values follow the fingerprint's pattern: get and set for the Java String, xget
     * and xset for an XmlString, and isSet and unset for presence.
     */
    public java.lang.String getTypeId();

    public org.apache.xmlbeans.XmlString xgetTypeId();

    /**
     * Check this before relying on getTypeId whenever an absent type id must be handled
     * differently.
     */
    public boolean isSetTypeId();

    public void setTypeId(java.lang.String typeId);

    public void xsetTypeId(org.apache.xmlbeans.XmlString typeId);

    public void unsetTypeId();

    public java.lang.String getInstanceId();

    public org.apache.xmlbeans.XmlString xgetInstanceId();

    /**
     * Check this before relying on getInstanceId whenever an absent instance id must be handled
     * differently.
     */
    public boolean isSetInstanceId();

    public void setInstanceId(java.lang.String instanceId);

    public void xsetInstanceId(org.apache.xmlbeans.XmlString instanceId);

    public void unsetInstanceId();

    public java.lang.String getVersion();

    public org.apache.xmlbeans.XmlString xgetVersion();

    /**
     * Check this before relying on getVersion whenever an absent version must be handled
     * differently.
     */
    public boolean isSetVersion();

    public void setVersion(java.lang.String version);

    public void xsetVersion(org.apache.xmlbeans.XmlString version);

    public void unsetVersion();

    /**
     * Static entry point for making and reading ExportedItemInfo values. Each method forwards to
     * the context type loader with the type above and casts the returned XmlObject to this
     * interface.
     */
    public static final class Factory
    {
        /**
         * Builds an empty instance; the no-argument form passes null, meaning default options.
         */
        public static com.bea.wli.config.importexport.ExportedItemInfo newInstance()
        {
            return (com.bea.wli.config.importexport.ExportedItemInfo)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(com.bea.wli.config.importexport.ExportedItemInfo.type, null);
        }

        /**
         * Same as the no-argument form, but the given options reach the loader; null behaves like
         * the other overload.
         */
        public static com.bea.wli.config.importexport.ExportedItemInfo newInstance(org.apache.xmlbeans.XmlOptions options)
        {
            return (com.bea.wli.config.importexport.ExportedItemInfo)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(com.bea.wli.config.importexport.ExportedItemInfo.type, options);
        }

        /** @param xmlAsString the string value to parse */
        public static com.bea.wli.config.importexport.ExportedItemInfo parse(java.lang.String xmlAsString)
            throws org.apache.xmlbeans.XmlException
        {
            // Parses an in-memory XML string, and throws XmlException when it cannot be read as
            // this type.
            return (com.bea.wli.config.importexport.ExportedItemInfo)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xmlAsString, com.bea.wli.config.importexport.ExportedItemInfo.type, null);
        }

        /** @param xmlAsString the string value to parse */
        public static com.bea.wli.config.importexport.ExportedItemInfo parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException
        {
            return (com.bea.wli.config.importexport.ExportedItemInfo)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xmlAsString, com.bea.wli.config.importexport.ExportedItemInfo.type, options);
        }

        /** @param file the file from which to load an xml document */
        public static com.bea.wli.config.importexport.ExportedItemInfo parse(java.io.File file)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // Reads the file's content; I/O failures surface as IOException, and parse failures as
            // XmlException.
            return (com.bea.wli.config.importexport.ExportedItemInfo)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(file, com.bea.wli.config.importexport.ExportedItemInfo.type, null);
        }

        /** @param file the file from which to load an xml document */
        public static com.bea.wli.config.importexport.ExportedItemInfo parse(java.io.File file, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (com.bea.wli.config.importexport.ExportedItemInfo)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(file, com.bea.wli.config.importexport.ExportedItemInfo.type, options);
        }

        /**
         * Reads the content behind the URL before parsing, so both network or file I/O errors and
         * parse errors can be thrown.
         */
        public static com.bea.wli.config.importexport.ExportedItemInfo parse(java.net.URL u)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (com.bea.wli.config.importexport.ExportedItemInfo)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(u, com.bea.wli.config.importexport.ExportedItemInfo.type, null);
        }

        public static com.bea.wli.config.importexport.ExportedItemInfo parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (com.bea.wli.config.importexport.ExportedItemInfo)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(u, com.bea.wli.config.importexport.ExportedItemInfo.type, options);
        }

        /**
         * Bytes are decoded by the XML parser, so the encoding in the XML declaration applies; use
         * the Reader form when the text is already decoded.
         */
        public static com.bea.wli.config.importexport.ExportedItemInfo parse(java.io.InputStream is)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (com.bea.wli.config.importexport.ExportedItemInfo)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(is, com.bea.wli.config.importexport.ExportedItemInfo.type, null);
        }

        public static com.bea.wli.config.importexport.ExportedItemInfo parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (com.bea.wli.config.importexport.ExportedItemInfo)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(is, com.bea.wli.config.importexport.ExportedItemInfo.type, options);
        }

        /**
         * A Reader already supplies characters, so the encoding named in the XML declaration plays
         * no part in decoding.
         */
        public static com.bea.wli.config.importexport.ExportedItemInfo parse(java.io.Reader r)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (com.bea.wli.config.importexport.ExportedItemInfo)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(r, com.bea.wli.config.importexport.ExportedItemInfo.type, null);
        }

        public static com.bea.wli.config.importexport.ExportedItemInfo parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (com.bea.wli.config.importexport.ExportedItemInfo)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(r, com.bea.wli.config.importexport.ExportedItemInfo.type, options);
        }

        /**
         * Reads from a standard StAX pull reader instead of raw text; only XmlException is
         * declared.
         */
        public static com.bea.wli.config.importexport.ExportedItemInfo parse(javax.xml.stream.XMLStreamReader sr)
            throws org.apache.xmlbeans.XmlException
        {
            return (com.bea.wli.config.importexport.ExportedItemInfo)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sr, com.bea.wli.config.importexport.ExportedItemInfo.type, null);
        }

        public static com.bea.wli.config.importexport.ExportedItemInfo parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException
        {
            return (com.bea.wli.config.importexport.ExportedItemInfo)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sr, com.bea.wli.config.importexport.ExportedItemInfo.type, options);
        }

        /**
         * Builds the value from an existing DOM node instead of from serialized text.
         */
        public static com.bea.wli.config.importexport.ExportedItemInfo parse(org.w3c.dom.Node node)
            throws org.apache.xmlbeans.XmlException
        {
            return (com.bea.wli.config.importexport.ExportedItemInfo)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(node, com.bea.wli.config.importexport.ExportedItemInfo.type, null);
        }

        public static com.bea.wli.config.importexport.ExportedItemInfo parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException
        {
            return (com.bea.wli.config.importexport.ExportedItemInfo)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(node, com.bea.wli.config.importexport.ExportedItemInfo.type, options);
        }

        /**
         * Uses the XmlBeans XMLInputStream type, which can also raise XMLStreamException while
         * events are read.
         */
        public static com.bea.wli.config.importexport.ExportedItemInfo parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            return (com.bea.wli.config.importexport.ExportedItemInfo)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xis, com.bea.wli.config.importexport.ExportedItemInfo.type, null);
        }

        public static com.bea.wli.config.importexport.ExportedItemInfo parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            return (com.bea.wli.config.importexport.ExportedItemInfo)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xis, com.bea.wli.config.importexport.ExportedItemInfo.type, options);
        }

        /**
         * Returns a stream that checks the events against this type as they are read, instead of
         * building a value.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.bea.wli.config.importexport.ExportedItemInfo.type, null);
        }

        /**
         * Same validating wrapper, with options passed through to the loader.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.bea.wli.config.importexport.ExportedItemInfo.type, options);
        }

        /**
         * The private constructor keeps Factory from being instantiated, since all of its members
         * are static.
         */
        private Factory() { } // No instance
    }

}
