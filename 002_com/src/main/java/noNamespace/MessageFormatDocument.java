package noNamespace;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

/**
 * An XML Document.
 */
public interface MessageFormatDocument extends XmlObject {
    /**
     * Gets the "messageFormat" element
     */
    MessageFormat getMessageFormat();

    /**
     * Sets the "messageFormat" element
     */
    void setMessageFormat(MessageFormat messageFormat);

    /**
     * Appends and returns a new empty "messageFormat" element
     */
    MessageFormat addNewMessageFormat();

    /**
     * XML Type.
     * it is a complex type.
     */
    interface MessageFormat extends XmlObject {
        /**
         * Gets array of all "structFormat" elements
         */
        StructFormat[] getStructFormatArray();

        /**
         * Gets ith "structFormat" element
         */
        StructFormat getStructFormatArray(int i);

        /**
         * Returns number of "structFormat" element
         */
        int sizeOfStructFormatArray();

        /**
         * Sets array of all "structFormat" element
         */
        void setStructFormatArray(StructFormat[] structFormatArray);

        /**
         * Sets ith "structFormat" element
         */
        void setStructFormatArray(int i, StructFormat structFormat);

        /**
         * Inserts and returns a new empty value (as xml) as the ith "structFormat" element
         */
        StructFormat insertNewStructFormat(int i);

        /**
         * Appends and returns a new empty value (as xml) as the last "structFormat" element
         */
        StructFormat addNewStructFormat();

        /**
         * Removes the ith "structFormat" element
         */
        void removeStructFormat(int i);

        /**
         * Gets array of all "structFormatRef" elements
         */
        StructFormatRef[] getStructFormatRefArray();

        /**
         * Gets ith "structFormatRef" element
         */
        StructFormatRef getStructFormatRefArray(int i);

        /**
         * Returns number of "structFormatRef" element
         */
        int sizeOfStructFormatRefArray();

        /**
         * Sets array of all "structFormatRef" element
         */
        void setStructFormatRefArray(StructFormatRef[] structFormatRefArray);

        /**
         * Sets ith "structFormatRef" element
         */
        void setStructFormatRefArray(int i, StructFormatRef structFormatRef);

        /**
         * Inserts and returns a new empty value (as xml) as the ith "structFormatRef" element
         */
        StructFormatRef insertNewStructFormatRef(int i);

        /**
         * Appends and returns a new empty value (as xml) as the last "structFormatRef" element
         */
        StructFormatRef addNewStructFormatRef();

        /**
         * Removes the ith "structFormatRef" element
         */
        void removeStructFormatRef(int i);

        /**
         * Gets array of all "fieldFormat" elements
         */
        FieldFormat[] getFieldFormatArray();

        /**
         * Gets ith "fieldFormat" element
         */
        FieldFormat getFieldFormatArray(int i);

        /**
         * Returns number of "fieldFormat" element
         */
        int sizeOfFieldFormatArray();

        /**
         * Sets array of all "fieldFormat" element
         */
        void setFieldFormatArray(FieldFormat[] fieldFormatArray);

        /**
         * Sets ith "fieldFormat" element
         */
        void setFieldFormatArray(int i, FieldFormat fieldFormat);

        /**
         * Inserts and returns a new empty value (as xml) as the ith "fieldFormat" element
         */
        FieldFormat insertNewFieldFormat(int i);

        /**
         * Appends and returns a new empty value (as xml) as the last "fieldFormat" element
         */
        FieldFormat addNewFieldFormat();

        /**
         * Removes the ith "fieldFormat" element
         */
        void removeFieldFormat(int i);

        /**
         * Gets array of all "fieldFormatRef" elements
         */
        FieldFormatRef[] getFieldFormatRefArray();

        /**
         * Gets ith "fieldFormatRef" element
         */
        FieldFormatRef getFieldFormatRefArray(int i);

        /**
         * Returns number of "fieldFormatRef" element
         */
        int sizeOfFieldFormatRefArray();

        /**
         * Sets array of all "fieldFormatRef" element
         */
        void setFieldFormatRefArray(FieldFormatRef[] fieldFormatRefArray);

        /**
         * Sets ith "fieldFormatRef" element
         */
        void setFieldFormatRefArray(int i, FieldFormatRef fieldFormatRef);

        /**
         * Inserts and returns a new empty value (as xml) as the ith "fieldFormatRef" element
         */
        FieldFormatRef insertNewFieldFormatRef(int i);

        /**
         * Appends and returns a new empty value (as xml) as the last "fieldFormatRef" element
         */
        FieldFormatRef addNewFieldFormatRef();

        /**
         * Removes the ith "fieldFormatRef" element
         */
        void removeFieldFormatRef(int i);

        /**
         * Gets the "name" attribute
         */
        java.lang.String getName();

        /**
         * Gets (as xml) the "name" attribute
         */
        org.apache.xmlbeans.XmlString xgetName();

        /**
         * Sets the "name" attribute
         */
        void setName(java.lang.String name);

        /**
         * Sets (as xml) the "name" attribute
         */
        void xsetName(org.apache.xmlbeans.XmlString name);

        /**
         * Gets the "version" attribute
         */
        Versions.Enum getVersion();

        /**
         * Gets (as xml) the "version" attribute
         */
        Versions xgetVersion();

        /**
         * True if has "version" attribute
         */
        boolean isSetVersion();

        /**
         * Sets the "version" attribute
         */
        void setVersion(Versions.Enum version);

        /**
         * Sets (as xml) the "version" attribute
         */
        void xsetVersion(Versions version);

        /**
         * Unsets the "version" attribute
         */
        void unsetVersion();

        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        final class Factory {
            /**
             * Only creation is offered for this nested type, with no parse methods. Content is
             * read through MessageFormatDocument.Factory and then getMessageFormat.
             */
            public static MessageFormat newInstance() {
                return (MessageFormat) XmlBeans.getContextTypeLoader().newInstance(MessageFormat.type, null);
            }

            /**
             * Empty nested instance with caller options. Null options mean library defaults.
             */
            public static MessageFormat newInstance(XmlOptions options) {
                return (MessageFormat) XmlBeans.getContextTypeLoader().newInstance(MessageFormat.type, options);
            }

            /**
             * Private constructor; the factory is static only.
             */
            private Factory() {
            } // No instance of this class allowed
        }

        /**
         * Nested element type, resolved from this interface's own loader with the same type-system
         * name as the document type. It is declared without modifiers, but as an interface field
         * it is implicitly public static final.
         */
        SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(MessageFormat.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes").resolveHandle("messageformat481felemtype");
    }

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    final class Factory {
        /**
         * Creates an empty document that has no messageFormat child yet. Call addNewMessageFormat
         * before setting attributes or adding format entries.
         */
        public static MessageFormatDocument newInstance() {
            return (MessageFormatDocument) XmlBeans.getContextTypeLoader().newInstance(MessageFormatDocument.type, null);
        }

        /**
         * Empty document with caller options.
         */
        public static MessageFormatDocument newInstance(XmlOptions options) {
            return (MessageFormatDocument) XmlBeans.getContextTypeLoader().newInstance(MessageFormatDocument.type, options);
        }

        /**
         * Parses a full document string whose root element must be messageFormat. Any other root,
         * or malformed XML, raises XmlException.
         */
        public static MessageFormatDocument parse(java.lang.String xmlAsString) throws XmlException {
            return (MessageFormatDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, MessageFormatDocument.type, null);
        }

        /**
         * String parse with caller options.
         */
        public static MessageFormatDocument parse(java.lang.String xmlAsString, XmlOptions options)
                throws XmlException {
            return (MessageFormatDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, MessageFormatDocument.type, options);
        }

        /**
         * Parses a file as a messageFormat document. Read errors raise IOException.
         */
        public static MessageFormatDocument parse(java.io.File file) throws XmlException, java.io.IOException {
            return (MessageFormatDocument) XmlBeans.getContextTypeLoader().parse(file, MessageFormatDocument.type, null);
        }

        /**
         * File parse with caller options.
         */
        public static MessageFormatDocument parse(java.io.File file, XmlOptions options)
                throws XmlException, java.io.IOException {
            return (MessageFormatDocument) XmlBeans.getContextTypeLoader().parse(file, MessageFormatDocument.type, options);
        }

        /**
         * Fetches the URL and parses it as a document.
         */
        public static MessageFormatDocument parse(java.net.URL u) throws XmlException, java.io.IOException {
            return (MessageFormatDocument) XmlBeans.getContextTypeLoader().parse(u, MessageFormatDocument.type, null);
        }

        /**
         * URL parse with caller options.
         */
        public static MessageFormatDocument parse(java.net.URL u, XmlOptions options)
                throws XmlException, java.io.IOException {
            return (MessageFormatDocument) XmlBeans.getContextTypeLoader().parse(u, MessageFormatDocument.type, options);
        }

        /**
         * Byte-stream document parse. The caller owns and closes the stream.
         */
        public static MessageFormatDocument parse(java.io.InputStream is) throws XmlException, java.io.IOException {
            return (MessageFormatDocument) XmlBeans.getContextTypeLoader().parse(is, MessageFormatDocument.type, null);
        }

        /**
         * Byte-stream parse with caller options.
         */
        public static MessageFormatDocument parse(java.io.InputStream is, XmlOptions options)
                throws XmlException, java.io.IOException {
            return (MessageFormatDocument) XmlBeans.getContextTypeLoader().parse(is, MessageFormatDocument.type, options);
        }

        /**
         * Character-stream document parse; the reader's decoding applies.
         */
        public static MessageFormatDocument parse(java.io.Reader r) throws XmlException, java.io.IOException {
            return (MessageFormatDocument) XmlBeans.getContextTypeLoader().parse(r, MessageFormatDocument.type, null);
        }

        /**
         * Reader parse with caller options.
         */
        public static MessageFormatDocument parse(java.io.Reader r, XmlOptions options)
                throws XmlException, java.io.IOException {
            return (MessageFormatDocument) XmlBeans.getContextTypeLoader().parse(r, MessageFormatDocument.type, options);
        }

        /**
         * Parses a document from the StAX reader's current position.
         */
        public static MessageFormatDocument parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
            return (MessageFormatDocument) XmlBeans.getContextTypeLoader().parse(sr, MessageFormatDocument.type, null);
        }

        /**
         * StAX parse with caller options.
         */
        public static MessageFormatDocument parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options)
                throws XmlException {
            return (MessageFormatDocument) XmlBeans.getContextTypeLoader().parse(sr, MessageFormatDocument.type, options);
        }

        /**
         * Copies a DOM node into a new document, separate from the node.
         */
        public static MessageFormatDocument parse(org.w3c.dom.Node node) throws XmlException {
            return (MessageFormatDocument) XmlBeans.getContextTypeLoader().parse(node, MessageFormatDocument.type, null);
        }

        /**
         * DOM parse with caller options.
         */
        public static MessageFormatDocument parse(org.w3c.dom.Node node, XmlOptions options)
                throws XmlException {
            return (MessageFormatDocument) XmlBeans.getContextTypeLoader().parse(node, MessageFormatDocument.type, options);
        }

        /**
         * Parses from the library's XMLInputStream.
         */
        public static MessageFormatDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (MessageFormatDocument) XmlBeans.getContextTypeLoader().parse(xis, MessageFormatDocument.type, null);
        }

        /**
         * XMLInputStream parse with caller options.
         */
        public static MessageFormatDocument parse(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException {
            return (MessageFormatDocument) XmlBeans.getContextTypeLoader().parse(xis, MessageFormatDocument.type, options);
        }

        /**
         * Wraps the stream so that each event is checked against the messageFormat document type.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis)
                throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, MessageFormatDocument.type, null);
        }

        /**
         * Validating wrapper with caller options.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, MessageFormatDocument.type, options);
        }

        /**
         * Private constructor; the factory is static only.
         */
        private Factory() {
        } // No instance of this class allowed
    }

    /**
     * Document type for the messageFormat root element, resolved once from this class's own
     * loader. All parse methods below expect a whole document with messageFormat as its root, not
     * a bare fragment.
     */
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(MessageFormatDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes").resolveHandle("messageformatf6e5doctype");
}
