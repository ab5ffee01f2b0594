/*
 * Defines the restricted string type used for the kind of a location reference, which admits
 * exactly two values, Project and Folder. Each value exists as a shared Enum constant paired with
 * an int code (Project is 1, Folder is 2). The nested Table maps both the string and the code back
 * to that constant. The interface-level PROJECT and FOLDER fields are obtained by looking their
 * strings up in that table, so they are the very objects the table holds. Factory builds or parses
 * instances bound to the resolved schema type, and enumValue and set convert between an instance
 * and its constant.
 */
package com.bea.wli.config.xmltypes;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface LocationType extends XmlString
{
    /**
     * Looked up once from the named schema type system through this interface's class loader;
     * newValue and every Factory method use it.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(LocationType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.configfwk_xbtypes").resolveHandle("locationtype0f95type");
    /**
     * Obtained through Enum.forString, so these are the table's own instances and can be compared
     * with ==.
     */
    Enum PROJECT = Enum.forString("Project");
    Enum FOLDER = Enum.forString("Folder");
    /**
     * These codes match the second constructor argument in the table, so a switch on intValue()
     * can use them; for example, FOLDER.intValue() is 2, which equals INT_FOLDER.
     */
    int INT_PROJECT = 1;
    int INT_FOLDER = 2;
    
    /**
     * enumValue returns the current content as an Enum constant, and set writes a constant's
     * string into this value.
     */
    StringEnumAbstractBase enumValue();
    void set(StringEnumAbstractBase value);
    
    /**
     * The constructor is private and is called only in the table initialiser, so the table holds
     * exactly two constants.
     */
    public static final class Enum extends StringEnumAbstractBase
    {
        /**
         * Copies of the interface-level codes with the same values, 1 and 2.
         */
        static final int INT_PROJECT = 1;
        static final int INT_FOLDER = 2;
        
        /**
         * Looks a constant up by exact string; a string not in the table, such as lowercase
         * "project", gives null rather than an exception.
         */
        public static Enum forString(final String s) {
            return (Enum)Enum.table.forString(s);
        }
        
        /**
         * Looks a constant up by code: forInt(1) gives the Project constant and forInt(2) gives
         * Folder.
         */
        public static Enum forInt(final int i) {
            return (Enum)Enum.table.forInt(i);
        }
        
        private Enum(final String s, final int i) {
            super(s, i);
        }
        
        /**
         * Called by Java serialization after an Enum is read back. It swaps the fresh copy for the
         * table's constant with the same code, so == comparisons against PROJECT and FOLDER still
         * hold after a round trip.
         */
        private Object readResolve() {
            return forInt(this.intValue());
        }
        
        /**
         * Built from an array of the two constants; the int passed to each constructor is the key
         * that forInt uses.
         */
        public static final Table table = new Table(new Enum[] { new Enum("Project", 1), new Enum("Folder", 2) });
        private static final long serialVersionUID = 1L;
    }
    
    /**
     * All static; apart from newValue, each method forwards to the context type loader with
     * LocationType.type.
     */
    public static final class Factory
    {
        /**
         * Converts an arbitrary object, such as a string like "Folder", into a LocationType
         * through the schema type itself rather than through the context type loader.
         */
        public static LocationType newValue(final Object obj) {
            return (LocationType)LocationType.type.newValue(obj);
        }
        
        public static LocationType newInstance() {
            return (LocationType)XmlBeans.getContextTypeLoader().newInstance(LocationType.type, null);
        }
        
        public static LocationType newInstance(final XmlOptions options) {
            return (LocationType)XmlBeans.getContextTypeLoader().newInstance(LocationType.type, options);
        }
        
        /**
         * parse(String) reads XML text, not a bare value like "Project"; the overloads that follow
         * for File, URL, InputStream and Reader can also throw IOException.
         */
        public static LocationType parse(final String s) throws XmlException {
            return (LocationType)XmlBeans.getContextTypeLoader().parse(s, LocationType.type, null);
        }
        
        public static LocationType parse(final String s, final XmlOptions xmlOptions) throws XmlException {
            return (LocationType)XmlBeans.getContextTypeLoader().parse(s, LocationType.type, xmlOptions);
        }
        
        public static LocationType parse(final File file) throws XmlException, IOException {
            return (LocationType)XmlBeans.getContextTypeLoader().parse(file, LocationType.type, null);
        }
        
        public static LocationType parse(final File file, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (LocationType)XmlBeans.getContextTypeLoader().parse(file, LocationType.type, xmlOptions);
        }
        
        public static LocationType parse(final URL url) throws XmlException, IOException {
            return (LocationType)XmlBeans.getContextTypeLoader().parse(url, LocationType.type, null);
        }
        
        public static LocationType parse(final URL url, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (LocationType)XmlBeans.getContextTypeLoader().parse(url, LocationType.type, xmlOptions);
        }
        
        public static LocationType parse(final InputStream inputStream) throws XmlException, IOException {
            return (LocationType)XmlBeans.getContextTypeLoader().parse(inputStream, LocationType.type, null);
        }
        
        public static LocationType parse(final InputStream inputStream, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (LocationType)XmlBeans.getContextTypeLoader().parse(inputStream, LocationType.type, xmlOptions);
        }
        
        public static LocationType parse(final Reader reader) throws XmlException, IOException {
            return (LocationType)XmlBeans.getContextTypeLoader().parse(reader, LocationType.type, null);
        }
        
        public static LocationType parse(final Reader reader, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (LocationType)XmlBeans.getContextTypeLoader().parse(reader, LocationType.type, xmlOptions);
        }
        
        public static LocationType parse(final XMLStreamReader xmlStreamReader) throws XmlException {
            return (LocationType)XmlBeans.getContextTypeLoader().parse(xmlStreamReader, LocationType.type, null);
        }
        
        public static LocationType parse(final XMLStreamReader xmlStreamReader, final XmlOptions xmlOptions) throws XmlException {
            return (LocationType)XmlBeans.getContextTypeLoader().parse(xmlStreamReader, LocationType.type, xmlOptions);
        }
        
        public static LocationType parse(final Node node) throws XmlException {
            return (LocationType)XmlBeans.getContextTypeLoader().parse(node, LocationType.type, null);
        }
        
        public static LocationType parse(final Node node, final XmlOptions xmlOptions) throws XmlException {
            return (LocationType)XmlBeans.getContextTypeLoader().parse(node, LocationType.type, xmlOptions);
        }
        
        public static LocationType parse(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return (LocationType)XmlBeans.getContextTypeLoader().parse(xmlInputStream, LocationType.type, null);
        }
        
        public static LocationType parse(final XMLInputStream xmlInputStream, final XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return (LocationType)XmlBeans.getContextTypeLoader().parse(xmlInputStream, LocationType.type, xmlOptions);
        }
        
        /**
         * Wraps a stream so that its events are validated against LocationType.type while they are
         * read.
         */
        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, LocationType.type, null);
        }
        
        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream, final XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, LocationType.type, xmlOptions);
        }
        
        /**
         * Private, so Factory remains a holder of static methods.
         */
        private Factory() {
        }
    }
}
