/*
 * Document-level XmlBeans wrapper whose root element holds one ExportedItemInfo. A whole
 * exported-item XML document is parsed or created through this type, and the item is then reached
 * through the root accessors. Its Factory passes this document type rather than the item type, so
 * results come back as the wrapper and not as the bare item. Every Factory method forwards to the
 * context type loader and casts the returned XmlObject.
 */
package com.bea.wli.config.importexport;

/**
 * An XML document holding the object ExportedItemInfo.
 *
 * This is a document type bean.
 */
public interface ExportedItemInfoDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * Looked up in the same compiled type system as ExportedItemInfo, but under its own document
     * handle. Every Factory call below relies on this value.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(ExportedItemInfoDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.configfwk_xbtypes").resolveHandle("exportediteminfo6417doctype");

    /**
     * Returns the root element, typed as ExportedItemInfo.
     */
    public com.bea.wli.config.importexport.ExportedItemInfo getExportedItemInfo();

    /**
     * Replaces the root element's content with the given item.
     */
    public void setExportedItemInfo(com.bea.wli.config.importexport.ExportedItemInfo exportedItemInfo);

    /**
     * Creates a fresh empty root item and returns it, which is the usual first step when building
     * a document to save.
     */
    public com.bea.wli.config.importexport.ExportedItemInfo addNewExportedItemInfo();

    /**
     * Static entry point for making and reading whole documents of this type. Each method forwards
     * to the context type loader with the document type above and casts the result back to this
     * interface.
     */
    public static final class Factory
    {
        /**
         * Builds an empty document with default options; call addNewExportedItemInfo on it to
         * create the root item.
         */
        public static com.bea.wli.config.importexport.ExportedItemInfoDocument newInstance()
        {
            return (com.bea.wli.config.importexport.ExportedItemInfoDocument)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(com.bea.wli.config.importexport.ExportedItemInfoDocument.type, null);
        }

        /**
         * Same as the no-argument form, but the given options reach the loader; null behaves like
         * the other overload.
         */
        public static com.bea.wli.config.importexport.ExportedItemInfoDocument newInstance(org.apache.xmlbeans.XmlOptions options)
        {
            return (com.bea.wli.config.importexport.ExportedItemInfoDocument)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(com.bea.wli.config.importexport.ExportedItemInfoDocument.type, options);
        }

        /** @param xmlAsString the string value to parse */
        public static com.bea.wli.config.importexport.ExportedItemInfoDocument parse(java.lang.String xmlAsString)
            throws org.apache.xmlbeans.XmlException
        {
            // Parses an in-memory XML string as a whole document, and throws XmlException when it
            // cannot be read as this document type.
            return (com.bea.wli.config.importexport.ExportedItemInfoDocument)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xmlAsString, com.bea.wli.config.importexport.ExportedItemInfoDocument.type, null);
        }

        /** @param xmlAsString the string value to parse */
        public static com.bea.wli.config.importexport.ExportedItemInfoDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException
        {
            return (com.bea.wli.config.importexport.ExportedItemInfoDocument)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xmlAsString, com.bea.wli.config.importexport.ExportedItemInfoDocument.type, options);
        }

        /** @param file the file from which to load an xml document */
        public static com.bea.wli.config.importexport.ExportedItemInfoDocument parse(java.io.File file)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // Reads the file's content; I/O failures surface as IOException, and parse failures as
            // XmlException.
            return (com.bea.wli.config.importexport.ExportedItemInfoDocument)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(file, com.bea.wli.config.importexport.ExportedItemInfoDocument.type, null);
        }

        /** @param file the file from which to load an xml document */
        public static com.bea.wli.config.importexport.ExportedItemInfoDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (com.bea.wli.config.importexport.ExportedItemInfoDocument)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(file, com.bea.wli.config.importexport.ExportedItemInfoDocument.type, options);
        }

        public static com.bea.wli.config.importexport.ExportedItemInfoDocument parse(java.net.URL u)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // Fetches the content behind the URL before parsing, so it can fail with either an I/O
            // error or a parse error.
            return (com.bea.wli.config.importexport.ExportedItemInfoDocument)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(u, com.bea.wli.config.importexport.ExportedItemInfoDocument.type, null);
        }

        public static com.bea.wli.config.importexport.ExportedItemInfoDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (com.bea.wli.config.importexport.ExportedItemInfoDocument)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(u, com.bea.wli.config.importexport.ExportedItemInfoDocument.type, options);
        }

        /**
         * Bytes are decoded by the XML parser, so the encoding in the XML declaration applies; use
         * the Reader form when the text is already characters.
         */
        public static com.bea.wli.config.importexport.ExportedItemInfoDocument parse(java.io.InputStream is)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (com.bea.wli.config.importexport.ExportedItemInfoDocument)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(is, com.bea.wli.config.importexport.ExportedItemInfoDocument.type, null);
        }

        public static com.bea.wli.config.importexport.ExportedItemInfoDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (com.bea.wli.config.importexport.ExportedItemInfoDocument)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(is, com.bea.wli.config.importexport.ExportedItemInfoDocument.type, options);
        }

        /**
         * A Reader already supplies characters, so the encoding named in the XML declaration plays
         * no part in decoding.
         */
        public static com.bea.wli.config.importexport.ExportedItemInfoDocument parse(java.io.Reader r)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (com.bea.wli.config.importexport.ExportedItemInfoDocument)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(r, com.bea.wli.config.importexport.ExportedItemInfoDocument.type, null);
        }

        public static com.bea.wli.config.importexport.ExportedItemInfoDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (com.bea.wli.config.importexport.ExportedItemInfoDocument)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(r, com.bea.wli.config.importexport.ExportedItemInfoDocument.type, options);
        }

        /**
         * Reads from a standard StAX pull reader; only XmlException is declared for this source.
         */
        public static com.bea.wli.config.importexport.ExportedItemInfoDocument parse(javax.xml.stream.XMLStreamReader sr)
            throws org.apache.xmlbeans.XmlException
        {
            return (com.bea.wli.config.importexport.ExportedItemInfoDocument)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sr, com.bea.wli.config.importexport.ExportedItemInfoDocument.type, null);
        }

        public static com.bea.wli.config.importexport.ExportedItemInfoDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException
        {
            return (com.bea.wli.config.importexport.ExportedItemInfoDocument)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sr, com.bea.wli.config.importexport.ExportedItemInfoDocument.type, options);
        }

        /**
         * Builds the document from an existing DOM node instead of from serialized text.
         */
        public static com.bea.wli.config.importexport.ExportedItemInfoDocument parse(org.w3c.dom.Node node)
            throws org.apache.xmlbeans.XmlException
        {
            return (com.bea.wli.config.importexport.ExportedItemInfoDocument)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(node, com.bea.wli.config.importexport.ExportedItemInfoDocument.type, null);
        }

        public static com.bea.wli.config.importexport.ExportedItemInfoDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException
        {
            return (com.bea.wli.config.importexport.ExportedItemInfoDocument)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(node, com.bea.wli.config.importexport.ExportedItemInfoDocument.type, options);
        }

        /**
         * Uses the XmlBeans XMLInputStream type, which can raise XMLStreamException while events
         * are read as well as XmlException.
         */
        public static com.bea.wli.config.importexport.ExportedItemInfoDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            return (com.bea.wli.config.importexport.ExportedItemInfoDocument)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xis, com.bea.wli.config.importexport.ExportedItemInfoDocument.type, null);
        }

        public static com.bea.wli.config.importexport.ExportedItemInfoDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            return (com.bea.wli.config.importexport.ExportedItemInfoDocument)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xis, com.bea.wli.config.importexport.ExportedItemInfoDocument.type, options);
        }

        /**
         * Returns a stream that checks events against the document type as they are read, instead
         * of building a document.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.bea.wli.config.importexport.ExportedItemInfoDocument.type, null);
        }

        /**
         * Same validating wrapper, with options passed through to the loader.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.bea.wli.config.importexport.ExportedItemInfoDocument.type, options);
        }

        /**
         * The private constructor keeps Factory from being instantiated, since all of its members
         * are static.
         */
        private Factory() { } // No instance
    }

}
