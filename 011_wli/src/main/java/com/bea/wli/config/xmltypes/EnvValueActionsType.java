package com.bea.wli.config.xmltypes;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * Set of environment value actions held in four repeating lists: add, delete, replace and update.
 * Only delete entries are plain keys with no value; the others carry a value.
 */
public interface EnvValueActionsType extends XmlObject {

    /**
     * Resolved once when the interface initializes, through the cached Class from the loader; a
     * missing class fails initialization with NoClassDefFoundError.
     */
    public static final SchemaType type =
        (SchemaType) (XmlBeans.typeSystemForClassLoader(
            (EnvValueActionsTypeLoader.envValueActionsTypeClass ==
             null ?
             EnvValueActionsTypeLoader.envValueActionsTypeClass =
                 EnvValueActionsTypeLoader.classForName("com.bea.wli.config.xmltypes.EnvValueActionsType") :
             EnvValueActionsTypeLoader.envValueActionsTypeClass).getClassLoader(),
             "schemaorg_apache_xmlbeans.system.configfwk_xbtypes"))
         .resolveHandle("envvalueactionstypef363type");

    /** Gets array of all "add" elements */
    com.bea.wli.config.xmltypes.EnvValueActionType[] getAddArray();

    /** Gets ith "add" element */
    com.bea.wli.config.xmltypes.EnvValueActionType getAddArray(int i);

    /** Returns number of "add" element */
    int sizeOfAddArray();

    /** Sets array of all "add" element */
    void setAddArray(com.bea.wli.config.xmltypes.EnvValueActionType[] addArray);

    /** Sets ith "add" element */
    void setAddArray(int i,
                     com.bea.wli.config.xmltypes.EnvValueActionType add);

    /** Inserts and returns a new empty value (as xml) as the ith "add"
     *  element */
    com.bea.wli.config.xmltypes.EnvValueActionType insertNewAdd(int i);

    /** Appends and returns a new empty value (as xml) as the last "add"
     *  element */
    com.bea.wli.config.xmltypes.EnvValueActionType addNewAdd();

    /** Removes the ith "add" element */
    void removeAdd(int i);

    /** Gets array of all "delete" elements */
    com.bea.wli.config.xmltypes.EnvValueKeyType[] getDeleteArray();

    /** Gets ith "delete" element */
    com.bea.wli.config.xmltypes.EnvValueKeyType getDeleteArray(int i);

    /** Returns number of "delete" element */
    int sizeOfDeleteArray();

    /** Sets array of all "delete" element */
    void setDeleteArray(com.bea.wli.config.xmltypes.EnvValueKeyType[] deleteArray);

    /** Sets ith "delete" element */
    void setDeleteArray(int i,
                        com.bea.wli.config.xmltypes.EnvValueKeyType delete);

    /** Inserts and returns a new empty value (as xml) as the ith
     *  "delete" element */
    com.bea.wli.config.xmltypes.EnvValueKeyType insertNewDelete(int i);

    /** Appends and returns a new empty value (as xml) as the last
     *  "delete" element */
    com.bea.wli.config.xmltypes.EnvValueKeyType addNewDelete();

    /** Removes the ith "delete" element */
    void removeDelete(int i);

    /** Gets array of all "replace" elements */
    com.bea.wli.config.xmltypes.EnvValueActionType[] getReplaceArray();

    /** Gets ith "replace" element */
    com.bea.wli.config.xmltypes.EnvValueActionType getReplaceArray(int i);

    /** Returns number of "replace" element */
    int sizeOfReplaceArray();

    /** Sets array of all "replace" element */
    void setReplaceArray(com.bea.wli.config.xmltypes.EnvValueActionType[] replaceArray);

    /** Sets ith "replace" element */
    void setReplaceArray(int i,
                         com.bea.wli.config.xmltypes.EnvValueActionType replace);

    /** Inserts and returns a new empty value (as xml) as the ith
     *  "replace" element */
    com.bea.wli.config.xmltypes.EnvValueActionType insertNewReplace(int i);

    /** Appends and returns a new empty value (as xml) as the last
     *  "replace" element */
    com.bea.wli.config.xmltypes.EnvValueActionType addNewReplace();

    /** Removes the ith "replace" element */
    void removeReplace(int i);

    /** Gets array of all "update" elements */
    com.bea.wli.config.xmltypes.EnvValueActionType[] getUpdateArray();

    /** Gets ith "update" element */
    com.bea.wli.config.xmltypes.EnvValueActionType getUpdateArray(int i);

    /** Returns number of "update" element */
    int sizeOfUpdateArray();

    /** Sets array of all "update" element */
    void setUpdateArray(com.bea.wli.config.xmltypes.EnvValueActionType[] updateArray);

    /** Sets ith "update" element */
    void setUpdateArray(int i,
                        com.bea.wli.config.xmltypes.EnvValueActionType update);

    /** Inserts and returns a new empty value (as xml) as the ith
     *  "update" element */
    com.bea.wli.config.xmltypes.EnvValueActionType insertNewUpdate(int i);

    /** Appends and returns a new empty value (as xml) as the last
     *  "update" element */
    com.bea.wli.config.xmltypes.EnvValueActionType addNewUpdate();

    /** Removes the ith "update" element */
    void removeUpdate(int i);

    /**
     * Static creators and parsers that bind results to EnvValueActionsType.type.
     */
    public static final class Factory {

        public static EnvValueActionsType newInstance() {
            // A new instance has all four lists empty; sizeOf methods return 0.
            return (EnvValueActionsType)
                XmlBeans.getContextTypeLoader().newInstance(EnvValueActionsType.type,
                                                            null);
        }

        public static EnvValueActionsType newInstance(XmlOptions options) {
            // Options are handed to the type loader as given; null behaves like the no-option
            // overload.
            return (EnvValueActionsType)
                XmlBeans.getContextTypeLoader().newInstance(EnvValueActionsType.type,
                                                            options);
        }

        /** @param xmlAsString
         *  the string value to parse */
        public static EnvValueActionsType
            parse(String xmlAsString) throws XmlException {
            // XmlException when the text is malformed XML; the result is cast to the requested
            // type.
            return (EnvValueActionsType)
                XmlBeans.getContextTypeLoader().parse(xmlAsString,
                                                      EnvValueActionsType.type,
                                                      null);
        }

        /** @param xmlAsString
         *  the string value to parse */
        public static EnvValueActionsType
            parse(String xmlAsString,
                  XmlOptions options) throws XmlException {
            // Options such as validation reach the parser unchanged.
            return (EnvValueActionsType)
                XmlBeans.getContextTypeLoader().parse(xmlAsString,
                                                      EnvValueActionsType.type,
                                                      options);
        }

        /** @param file
         *  the file to load use */
        public static EnvValueActionsType parse(File file) throws XmlException,
                                                                  IOException {
            // IOException comes from reading the file; XmlException comes from the XML content.
            return (EnvValueActionsType)
                XmlBeans.getContextTypeLoader().parse(file,
                                                      EnvValueActionsType.type,
                                                      null);
        }

        /** @param file
         *  the file to load use */
        public static EnvValueActionsType
            parse(File file,
                  XmlOptions options) throws XmlException, IOException {
            // File parse with options; failures are the same as the overload without options.
            return (EnvValueActionsType)
                XmlBeans.getContextTypeLoader().parse(file,
                                                      EnvValueActionsType.type,
                                                      options);
        }

        /** @param u
         *  the URL to use */
        public static EnvValueActionsType parse(URL u) throws XmlException,
                                                               IOException {
            // The URL is opened and read here, so network failures show up as IOException.
            return (EnvValueActionsType)
                XmlBeans.getContextTypeLoader().parse(u, EnvValueActionsType.type,
                                                      null);
        }

        /** @param u
         *  the URL to use */
        public static EnvValueActionsType
            parse(URL u, XmlOptions options) throws XmlException, IOException {
            // URL parse with options; failures are the same as the overload without options.
            return (EnvValueActionsType)
                XmlBeans.getContextTypeLoader().parse(u, EnvValueActionsType.type,
                                                      options);
        }

        /** @param is
         *  the InputStream to use */
        public static EnvValueActionsType
            parse(InputStream is) throws XmlException, IOException {
            // The caller still owns the stream and must close it.
            return (EnvValueActionsType)
                XmlBeans.getContextTypeLoader().parse(is, EnvValueActionsType.type,
                                                      null);
        }

        /** @param is
         *  the InputStream to use */
        public static EnvValueActionsType
            parse(InputStream is,
                  XmlOptions options) throws XmlException, IOException {
            // The stream stays open afterwards; closing it is the caller's job.
            return (EnvValueActionsType)
                XmlBeans.getContextTypeLoader().parse(is, EnvValueActionsType.type,
                                                      options);
        }

        /** @param r
         *  the Reader to use */
        public static EnvValueActionsType
            parse(Reader r) throws XmlException, IOException {
            // Character input, so any encoding declared in the XML is not used to decode.
            return (EnvValueActionsType)
                XmlBeans.getContextTypeLoader().parse(r, EnvValueActionsType.type,
                                                      null);
        }

        /** @param r
         *  the Reader to use */
        public static EnvValueActionsType
            parse(Reader r,
                  XmlOptions options) throws XmlException, IOException {
            // The Reader stays open afterwards; closing it is the caller's job.
            return (EnvValueActionsType)
                XmlBeans.getContextTypeLoader().parse(r, EnvValueActionsType.type,
                                                      options);
        }

        /** @param sr
         *  the XMLStreamReader to use */
        public static EnvValueActionsType
            parse(XMLStreamReader sr) throws XmlException {
            // Reads from the StAX reader's current position.
            return (EnvValueActionsType)
                XmlBeans.getContextTypeLoader().parse(sr, EnvValueActionsType.type,
                                                      null);
        }

        /** @param sr
         *  the XMLStreamReader to use */
        public static EnvValueActionsType
            parse(XMLStreamReader sr,
                  XmlOptions options) throws XmlException {
            // StAX variant with options passed through to the type loader.
            return (EnvValueActionsType)
                XmlBeans.getContextTypeLoader().parse(sr, EnvValueActionsType.type,
                                                      options);
        }

        /** @param node
         *  the Node to use */
        public static EnvValueActionsType
            parse(Node node) throws XmlException {
            // Builds the bean from an existing DOM node.
            return (EnvValueActionsType)
                XmlBeans.getContextTypeLoader().parse(node, EnvValueActionsType.type,
                                                      null);
        }

        /** @param node
         *  the Node to use */
        public static EnvValueActionsType
            parse(Node node,
                  XmlOptions options) throws XmlException {
            // DOM variant with options passed through to the type loader.
            return (EnvValueActionsType)
                XmlBeans.getContextTypeLoader().parse(node, EnvValueActionsType.type,
                                                      options);
        }

        /** @param xis
         *  the XMLInputStream to use */
        public static EnvValueActionsType
            parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            // XMLBeans stream input; its read errors surface as XMLStreamException.
            return (EnvValueActionsType)
                XmlBeans.getContextTypeLoader().parse(xis, EnvValueActionsType.type,
                                                      null);
        }

        /** @param xis
         *  the XMLInputStream to use */
        public static EnvValueActionsType
            parse(XMLInputStream xis,
                  XmlOptions options) throws XmlException, XMLStreamException {
            // Same as the previous overload, with parser options.
            return (EnvValueActionsType)
                XmlBeans.getContextTypeLoader().parse(xis, EnvValueActionsType.type,
                                                      options);
        }

        /** @param xis
         *  the XMLInputStream to use */
        public static XMLInputStream
            newValidatingXMLInputStream(XMLInputStream xis) throws XmlException,
                                                                   XMLStreamException {
            // Validating stream wrapper for this type; it returns a stream, not a bean.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
                                                                               EnvValueActionsType.type,
                                                                               null);
        }

        /** @param xis
         *  the XMLInputStream to use */
        public static XMLInputStream
            newValidatingXMLInputStream(XMLInputStream xis,
                                        XmlOptions options) throws XmlException,
                                                                   XMLStreamException {
            // Validating wrapper with options passed to the type loader.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
                                                                               EnvValueActionsType.type,
                                                                               options);
        }

        /**
         * Private so that Factory cannot be instantiated.
         */
        private Factory() { } // No instance of this class allowed
    }
}
