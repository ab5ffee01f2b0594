/*
 * Defines the XmlBeans binding for one customization entry, an XML value whose only declared
 * property is a string description that callers can read, set, test or unset, either as a plain
 * String or as an XmlString. The static type field ties the interface to its schema type. The
 * nested Factory sends every creation and parse request to the thread's context type loader
 * together with that type, then casts the result back to this interface. CustomizationsType holds
 * these entries as its repeated customization element, and CustomizationsDocument wraps that
 * holder, so a parsed document reaches these objects through it.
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
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * An XML document type.
 * Java type: com.bea.wli.config.customizations.CustomizationType
 */
public interface CustomizationType extends XmlObject
{
    /**
     * Resolved once, when the interface is initialized; the first Factory call triggers this by
     * reading the field. The Class object comes from the helper's cached field or, while that is
     * still null, from loadClass, and the assignment inside the expression stores it for later.
     * That class's own loader then locates the named type system, and the fixed handle selects
     * this type from it. Factory methods hand this type to the calling thread's context type
     * loader, not to that class loader. If loadClass throws NoClassDefFoundError, initializing the
     * interface fails, and later uses of the interface fail as well.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader((CustomizationTypeClassHelper.customizationTypeClass != null ? CustomizationTypeClassHelper.customizationTypeClass : (CustomizationTypeClassHelper.customizationTypeClass = CustomizationTypeClassHelper.loadClass("com.bea.wli.config.customizations.CustomizationType"))).getClassLoader(), "schemaorg_apache_xmlbeans.system.configfwk_xbtypes").resolveHandle("customizationtypeec67type");
    
    /**
     * Gets the value of the description property.
     * 
     */
    String getDescription();
    
    /**
     * Gets (as xml) the description property.
     * 
     */
    XmlString xgetDescription();
    
    /**
     * Tells whether the description property is set.
     * 
     */
    boolean isSetDescription();
    
    /**
     * Sets the value of the description property.
     * 
     */
    void setDescription(String description);
    
    /**
     * Sets (as xml) the description property.
     * 
     */
    void xsetDescription(XmlString description);
    
    /**
     * Unsets the value of the description property.
     * 
     */
    void unsetDescription();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates a new, empty instance of this type with default options, because it passes null
         * where the next overload passes the caller's options.
         */
        public static com.bea.wli.config.customizations.CustomizationType newInstance() {
          return (com.bea.wli.config.customizations.CustomizationType) XmlBeans.getContextTypeLoader().newInstance( com.bea.wli.config.customizations.CustomizationType.type, null );
        }
        
        /**
         * The options go to the loader unchanged, so passing null here behaves like the
         * no-argument overload.
         */
        public static com.bea.wli.config.customizations.CustomizationType newInstance( XmlOptions options )
        {
          return (com.bea.wli.config.customizations.CustomizationType) XmlBeans.getContextTypeLoader().newInstance( com.bea.wli.config.customizations.CustomizationType.type, options );
        }
        
        /**
         * Parses XML text held in the string against this type and casts the loader's result to
         * this interface. Malformed text is reported as XmlException.
         */
        public static com.bea.wli.config.customizations.CustomizationType parse(String xmlAsString) throws XmlException {
          return (com.bea.wli.config.customizations.CustomizationType) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.wli.config.customizations.CustomizationType.type, null );
        }
        
        /**
         * Same as the string overload above, but the caller's XmlOptions control the load, for
         * example validation or namespace handling.
         */
        public static com.bea.wli.config.customizations.CustomizationType parse(String xmlAsString, XmlOptions options) throws XmlException {
          return (com.bea.wli.config.customizations.CustomizationType) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.wli.config.customizations.CustomizationType.type, options );
        }
        
        /**
         * Reads and parses the whole file. Failures opening or reading it are reported as
         * IOException, separate from XmlException for bad content.
         */
        public static com.bea.wli.config.customizations.CustomizationType parse(File file) throws XmlException, IOException {
          return (com.bea.wli.config.customizations.CustomizationType) XmlBeans.getContextTypeLoader().parse( file, com.bea.wli.config.customizations.CustomizationType.type, null );
        }
        
        public static com.bea.wli.config.customizations.CustomizationType parse(File file, XmlOptions options) throws XmlException, IOException {
          return (com.bea.wli.config.customizations.CustomizationType) XmlBeans.getContextTypeLoader().parse( file, com.bea.wli.config.customizations.CustomizationType.type, options );
        }
        
        /**
         * Fetches the content from the URL before parsing, so connection and read errors also
         * appear as IOException.
         */
        public static com.bea.wli.config.customizations.CustomizationType parse(URL u) throws XmlException, IOException {
          return (com.bea.wli.config.customizations.CustomizationType) XmlBeans.getContextTypeLoader().parse( u, com.bea.wli.config.customizations.CustomizationType.type, null );
        }
        
        public static com.bea.wli.config.customizations.CustomizationType parse(URL u, XmlOptions options) throws XmlException, IOException {
          return (com.bea.wli.config.customizations.CustomizationType) XmlBeans.getContextTypeLoader().parse( u, com.bea.wli.config.customizations.CustomizationType.type, options );
        }
        
        /**
         * Takes raw bytes, so the parser has to work out the character encoding from the content.
         * Use the Reader overload when the characters are already decoded.
         */
        public static com.bea.wli.config.customizations.CustomizationType parse(InputStream is) throws XmlException, IOException {
          return (com.bea.wli.config.customizations.CustomizationType) XmlBeans.getContextTypeLoader().parse( is, com.bea.wli.config.customizations.CustomizationType.type, null );
        }
        
        public static com.bea.wli.config.customizations.CustomizationType parse(InputStream is, XmlOptions options) throws XmlException, IOException {
          return (com.bea.wli.config.customizations.CustomizationType) XmlBeans.getContextTypeLoader().parse( is, com.bea.wli.config.customizations.CustomizationType.type, options );
        }
        
        /**
         * Reads characters that are already decoded, so the Reader's decoding determines the text,
         * not an encoding named inside the XML.
         */
        public static com.bea.wli.config.customizations.CustomizationType parse(Reader r) throws XmlException, IOException {
          return (com.bea.wli.config.customizations.CustomizationType) XmlBeans.getContextTypeLoader().parse( r, com.bea.wli.config.customizations.CustomizationType.type, null );
        }
        
        public static com.bea.wli.config.customizations.CustomizationType parse(Reader r, XmlOptions options) throws XmlException, IOException {
          return (com.bea.wli.config.customizations.CustomizationType) XmlBeans.getContextTypeLoader().parse( r, com.bea.wli.config.customizations.CustomizationType.type, options );
        }
        
        /**
         * Builds the object from the events a StAX reader supplies. It declares only XmlException,
         * since no file or stream is opened here.
         */
        public static com.bea.wli.config.customizations.CustomizationType parse(XMLStreamReader sr) throws XmlException {
          return (com.bea.wli.config.customizations.CustomizationType) XmlBeans.getContextTypeLoader().parse( sr, com.bea.wli.config.customizations.CustomizationType.type, null );
        }
        
        public static com.bea.wli.config.customizations.CustomizationType parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.bea.wli.config.customizations.CustomizationType) XmlBeans.getContextTypeLoader().parse( sr, com.bea.wli.config.customizations.CustomizationType.type, options );
        }
        
        /**
         * Builds the object from an existing DOM node instead of from text.
         */
        public static com.bea.wli.config.customizations.CustomizationType parse(Node node) throws XmlException {
          return (com.bea.wli.config.customizations.CustomizationType) XmlBeans.getContextTypeLoader().parse( node, com.bea.wli.config.customizations.CustomizationType.type, null );
        }
        
        public static com.bea.wli.config.customizations.CustomizationType parse(Node node, XmlOptions options) throws XmlException {
          return (com.bea.wli.config.customizations.CustomizationType) XmlBeans.getContextTypeLoader().parse( node, com.bea.wli.config.customizations.CustomizationType.type, options );
        }
        
        /**
         * Accepts the XmlBeans event stream. Stream failures are reported as XMLStreamException,
         * separate from XmlException for invalid content.
         */
        public static com.bea.wli.config.customizations.CustomizationType parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          return (com.bea.wli.config.customizations.CustomizationType) XmlBeans.getContextTypeLoader().parse( xis, com.bea.wli.config.customizations.CustomizationType.type, null );
        }
        
        public static com.bea.wli.config.customizations.CustomizationType parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (com.bea.wli.config.customizations.CustomizationType) XmlBeans.getContextTypeLoader().parse( xis, com.bea.wli.config.customizations.CustomizationType.type, options );
        }
        
        /**
         * Builds no object. It wraps the given event stream so that events read through the
         * returned stream are checked against this type.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.wli.config.customizations.CustomizationType.type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.wli.config.customizations.CustomizationType.type, options );
        }
        
        /**
         * Factory holds no state; each method reads only the type field and the context type
         * loader.
         */
        private Factory() { } // No instance of this class allowed
    }
}
