/*
 * Binds the customizations element, a container of repeated customization entries, to a Java
 * interface through XmlBeans. Callers read the entries as a whole array or by index, count them,
 * replace them all or one at a time, and insert, append or remove single entries; each entry is a
 * CustomizationType carrying a description. CustomizationsDocument holds one object of this type
 * as its customizations element, giving the path document, container, entries. The static type
 * field resolves this container's schema type from the same type system the other two interfaces
 * use. The nested Factory creates, parses and validates against that type through the thread's
 * context type loader, casting each result to this interface.
 */
package com.bea.wli.config.customizations;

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
 * An XML document type.
 * Java type: com.bea.wli.config.customizations.CustomizationsType
 */
public interface CustomizationsType extends XmlObject
{
    /**
     * Evaluated when the interface is initialized, which the first Factory call triggers by
     * reading this field. The helper's field supplies the cached Class, or loadClass supplies it
     * and the assignment stores it. That class's loader opens the shared type system, and the
     * fixed handle picks the container type from it. A load failure raises NoClassDefFoundError
     * during initialization, so the interface cannot be used afterwards. The context type loader
     * used by Factory is a different lookup from the class loader used here.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader((CustomizationsTypeClassHelper.customizationsTypeClass != null ? CustomizationsTypeClassHelper.customizationsTypeClass : (CustomizationsTypeClassHelper.customizationsTypeClass = CustomizationsTypeClassHelper.loadClass("com.bea.wli.config.customizations.CustomizationsType"))).getClassLoader(), "schemaorg_apache_xmlbeans.system.configfwk_xbtypes").resolveHandle("customizationstypec468type");
    
    /**
     * Gets array of all "customization" elements
     */
    CustomizationType[] getCustomizationArray();
    
    /**
     * Gets ith "customization" element
     */
    CustomizationType getCustomizationArray(int i);
    
    /**
     * Returns number of "customization" element
     */
    int sizeOfCustomizationArray();
    
    /**
     * Sets array of all "customization" element
     */
    void setCustomizationArray(CustomizationType[] customizationArray);
    
    /**
     * Sets ith "customization" element
     */
    void setCustomizationArray(int i, CustomizationType customization);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "customization" element
     */
    CustomizationType insertNewCustomization(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "customization" element
     */
    CustomizationType addNewCustomization();
    
    /**
     * Removes the ith "customization" element
     */
    void removeCustomization(int i);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Returns a new container with no entries; addNewCustomization or insertNewCustomization
         * then adds entries to it.
         */
        public static com.bea.wli.config.customizations.CustomizationsType newInstance() {
          return (com.bea.wli.config.customizations.CustomizationsType) XmlBeans.getContextTypeLoader().newInstance( com.bea.wli.config.customizations.CustomizationsType.type, null );
        }
        
        /**
         * Same as the overload above, with the caller's options handed to the loader as given;
         * null means the same as that overload.
         */
        public static com.bea.wli.config.customizations.CustomizationsType newInstance( XmlOptions options )
        {
          return (com.bea.wli.config.customizations.CustomizationsType) XmlBeans.getContextTypeLoader().newInstance( com.bea.wli.config.customizations.CustomizationsType.type, options );
        }
        
        /**
         * Parses XML text for the container against this type. Parse errors are reported as
         * XmlException, and the loader's result is cast to this interface.
         */
        public static com.bea.wli.config.customizations.CustomizationsType parse(String xmlAsString) throws XmlException {
          return (com.bea.wli.config.customizations.CustomizationsType) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.wli.config.customizations.CustomizationsType.type, null );
        }
        
        /**
         * String parsing with caller options applied during the load.
         */
        public static com.bea.wli.config.customizations.CustomizationsType parse(String xmlAsString, XmlOptions options) throws XmlException {
          return (com.bea.wli.config.customizations.CustomizationsType) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.wli.config.customizations.CustomizationsType.type, options );
        }
        
        /**
         * Reads the file and parses it. I/O failures are reported as IOException, and content
         * errors as XmlException.
         */
        public static com.bea.wli.config.customizations.CustomizationsType parse(File file) throws XmlException, IOException {
          return (com.bea.wli.config.customizations.CustomizationsType) XmlBeans.getContextTypeLoader().parse( file, com.bea.wli.config.customizations.CustomizationsType.type, null );
        }
        
        /**
         * File parsing with caller options.
         */
        public static com.bea.wli.config.customizations.CustomizationsType parse(File file, XmlOptions options) throws XmlException, IOException {
          return (com.bea.wli.config.customizations.CustomizationsType) XmlBeans.getContextTypeLoader().parse( file, com.bea.wli.config.customizations.CustomizationsType.type, options );
        }
        
        /**
         * Opens and reads the URL before parsing, so network or read errors are reported as
         * IOException.
         */
        public static com.bea.wli.config.customizations.CustomizationsType parse(URL u) throws XmlException, IOException {
          return (com.bea.wli.config.customizations.CustomizationsType) XmlBeans.getContextTypeLoader().parse( u, com.bea.wli.config.customizations.CustomizationsType.type, null );
        }
        
        /**
         * URL parsing with caller options.
         */
        public static com.bea.wli.config.customizations.CustomizationsType parse(URL u, XmlOptions options) throws XmlException, IOException {
          return (com.bea.wli.config.customizations.CustomizationsType) XmlBeans.getContextTypeLoader().parse( u, com.bea.wli.config.customizations.CustomizationsType.type, options );
        }
        
        /**
         * Parses raw bytes, with the parser determining their encoding from the content.
         */
        public static com.bea.wli.config.customizations.CustomizationsType parse(InputStream is) throws XmlException, IOException {
          return (com.bea.wli.config.customizations.CustomizationsType) XmlBeans.getContextTypeLoader().parse( is, com.bea.wli.config.customizations.CustomizationsType.type, null );
        }
        
        /**
         * Byte-stream parsing with caller options.
         */
        public static com.bea.wli.config.customizations.CustomizationsType parse(InputStream is, XmlOptions options) throws XmlException, IOException {
          return (com.bea.wli.config.customizations.CustomizationsType) XmlBeans.getContextTypeLoader().parse( is, com.bea.wli.config.customizations.CustomizationsType.type, options );
        }
        
        /**
         * Parses characters already decoded by the Reader, whose decoding decides the text that is
         * read.
         */
        public static com.bea.wli.config.customizations.CustomizationsType parse(Reader r) throws XmlException, IOException {
          return (com.bea.wli.config.customizations.CustomizationsType) XmlBeans.getContextTypeLoader().parse( r, com.bea.wli.config.customizations.CustomizationsType.type, null );
        }
        
        /**
         * Reader parsing with caller options.
         */
        public static com.bea.wli.config.customizations.CustomizationsType parse(Reader r, XmlOptions options) throws XmlException, IOException {
          return (com.bea.wli.config.customizations.CustomizationsType) XmlBeans.getContextTypeLoader().parse( r, com.bea.wli.config.customizations.CustomizationsType.type, options );
        }
        
        /**
         * Binds the container from the events of a StAX reader. It needs no IOException because
         * the caller supplies the source already open.
         */
        public static com.bea.wli.config.customizations.CustomizationsType parse(XMLStreamReader sr) throws XmlException {
          return (com.bea.wli.config.customizations.CustomizationsType) XmlBeans.getContextTypeLoader().parse( sr, com.bea.wli.config.customizations.CustomizationsType.type, null );
        }
        
        /**
         * StAX parsing with caller options.
         */
        public static com.bea.wli.config.customizations.CustomizationsType parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.bea.wli.config.customizations.CustomizationsType) XmlBeans.getContextTypeLoader().parse( sr, com.bea.wli.config.customizations.CustomizationsType.type, options );
        }
        
        /**
         * Binds the container from a DOM node instead of from serialized text.
         */
        public static com.bea.wli.config.customizations.CustomizationsType parse(Node node) throws XmlException {
          return (com.bea.wli.config.customizations.CustomizationsType) XmlBeans.getContextTypeLoader().parse( node, com.bea.wli.config.customizations.CustomizationsType.type, null );
        }
        
        /**
         * DOM parsing with caller options.
         */
        public static com.bea.wli.config.customizations.CustomizationsType parse(Node node, XmlOptions options) throws XmlException {
          return (com.bea.wli.config.customizations.CustomizationsType) XmlBeans.getContextTypeLoader().parse( node, com.bea.wli.config.customizations.CustomizationsType.type, options );
        }
        
        /**
         * Parses from the XmlBeans event stream. Failures in that stream are reported as
         * XMLStreamException, separate from XmlException.
         */
        public static com.bea.wli.config.customizations.CustomizationsType parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          return (com.bea.wli.config.customizations.CustomizationsType) XmlBeans.getContextTypeLoader().parse( xis, com.bea.wli.config.customizations.CustomizationsType.type, null );
        }
        
        /**
         * Event-stream parsing with caller options.
         */
        public static com.bea.wli.config.customizations.CustomizationsType parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (com.bea.wli.config.customizations.CustomizationsType) XmlBeans.getContextTypeLoader().parse( xis, com.bea.wli.config.customizations.CustomizationsType.type, options );
        }
        
        /**
         * Returns a wrapping stream whose events are checked against the container type as they
         * are read through it; no container object is built.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.wli.config.customizations.CustomizationsType.type, null );
        }
        
        /**
         * Validating wrapper with caller options.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.wli.config.customizations.CustomizationsType.type, options );
        }
        
        /**
         * Factory holds no state, so its methods depend only on the type field and the context
         * type loader.
         */
        private Factory() { } // No instance of this class allowed
    }
}
