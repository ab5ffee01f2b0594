/*
 * Models the content of a resources element: one root location reference of type LocationRefType
 * and an optional children element holding an ordered list of ResourceRefType entries.
 * ResourcesType and its nested Children interface each resolve their own schema type, through a
 * class cached in ResourcesTypeClasses and that class's loader. ResourcesType.Factory creates or
 * parses standalone instances from the same sources as the document factory. Children.Factory only
 * creates empty instances, so children normally come from addNewChildren on a parent. Unlike root,
 * children has isSet and unset methods, so its presence can be tested and removed.
 */
package com.bea.wli.config.resources;

import com.bea.wli.config.xmltypes.LocationRefType;
import com.bea.wli.config.xmltypes.ResourceRefType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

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
 * This is a complex type.
 */
public interface ResourcesType extends XmlObject
{
    /**
     * Computed when the interface initializes. The cached ResourcesTypeClasses.resourcesTypeClass
     * is filled on first use by loading the class by name, its class loader locates the named type
     * system, and resolveHandle picks this type out of it. The factories pass this field to the
     * loader and cast the result to ResourcesType, so the two must name the same type.
     */
    SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader((ResourcesTypeClasses.resourcesTypeClass == null
            ? (ResourcesTypeClasses.resourcesTypeClass = ResourcesTypeClasses.loadClass("com.bea.wli.config.resources.ResourcesType"))
            : ResourcesTypeClasses.resourcesTypeClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.configfwk_xbtypes").
        resolveHandle("resourcestype6730type");
    
    /**
     * Gets the "root" element
     */
    LocationRefType getRoot();
    
    /**
     * Sets the "root" element
     */
    void setRoot(LocationRefType root);
    
    /**
     * Appends and returns a new empty "root" element
     */
    LocationRefType addNewRoot();
    
    /**
     * Gets the "children" element
     */
    ResourcesType.Children getChildren();
    
    /**
     * True if has "children" element
     */
    boolean isSetChildren();
    
    /**
     * Sets the "children" element
     */
    void setChildren(Children children);
    
    /**
     * Appends and returns a new empty "children" element
     */
    ResourcesType.Children addNewChildren();
    
    /**
     * Unsets the "children" element
     */
    void unsetChildren();
    
    /**
     * An XML children element.
     *
     * This is a complex type.
     */
    public interface Children extends XmlObject
    {
        /**
         * Uses its own cache slot, resourcesTypeChildrenClass, separate from the one for
         * ResourcesType. It loads the nested interface under its binary name
         * ResourcesType$Children, which is the form Class.forName expects for a member type. A
         * dotted name would not be found and would end in NoClassDefFoundError.
         */
        SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader((ResourcesTypeClasses.resourcesTypeChildrenClass == null
                ? (ResourcesTypeClasses.resourcesTypeChildrenClass = ResourcesTypeClasses.loadClass("com.bea.wli.config.resources.ResourcesType$Children"))
                : ResourcesTypeClasses.resourcesTypeChildrenClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.configfwk_xbtypes").
            resolveHandle("children28cbelemtype");
        
        /**
         * Gets array of all "resource" elements
         */
        ResourceRefType[] getResourceArray();
        
        /**
         * Gets ith "resource" element
         */
        ResourceRefType getResourceArray(int i);
        
        /**
         * Returns number of "resource" element
         */
        int sizeOfResourceArray();
        
        /**
         * Sets array of all "resource" element
         */
        void setResourceArray(ResourceRefType[] resourceArray);
        
        /**
         * Sets ith "resource" element
         */
        void setResourceArray(int i, ResourceRefType resource);
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "resource" element
         */
        ResourceRefType insertNewResource(int i);
        
        /**
         * Appends and returns a new empty value (as xml) as the last "resource" element
         */
        ResourceRefType addNewResource();
        
        /**
         * Removes the ith "resource" element
         */
        void removeResource(int i);
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Creates a standalone, empty children element with default options. Entries are added
             * through addNewResource or insertNewResource and read by index from 0 to
             * sizeOfResourceArray minus one.
             */
            public static ResourcesType.Children newInstance() {
              return (ResourcesType.Children) XmlBeans.getContextTypeLoader().newInstance( ResourcesType.Children.type, null );
            }
            
            /**
             * Lets the caller pass XmlOptions; with no parse method here, existing XML for this
             * element is read through a parent ResourcesType or ResourcesDocument.
             */
            public static ResourcesType.Children newInstance(XmlOptions options) {
              return (ResourcesType.Children) XmlBeans.getContextTypeLoader().newInstance( ResourcesType.Children.type, options );
            }
            
            private Factory() { } // No instance
        }
    }
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    final class Factory
    {
        /**
         * Creates an empty ResourcesType with default options; neither root nor children is
         * present until setRoot, addNewRoot, setChildren or addNewChildren is called.
         */
        public static ResourcesType newInstance() {
          return (ResourcesType) XmlBeans.getContextTypeLoader().newInstance( ResourcesType.type, null );
        }
        
        public static ResourcesType newInstance(XmlOptions options) {
          return (ResourcesType) XmlBeans.getContextTypeLoader().newInstance( ResourcesType.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static ResourcesType parse(String xmlAsString) throws XmlException {
          // Parses the string as XML and casts the loader's result to ResourcesType; malformed XML
          // raises XmlException. One-argument forms pass null for default options, and the paired
          // forms forward the caller's XmlOptions.
          return (ResourcesType) XmlBeans.getContextTypeLoader().parse( xmlAsString, ResourcesType.type, null );
        }
        
        public static ResourcesType parse(String xmlAsString, XmlOptions options) throws XmlException {
          return (ResourcesType) XmlBeans.getContextTypeLoader().parse( xmlAsString, ResourcesType.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static ResourcesType parse(File file) throws XmlException, IOException {
          // File, URL, InputStream and Reader sources can fail while being read, hence the extra
          // IOException.
          return (ResourcesType) XmlBeans.getContextTypeLoader().parse( file, ResourcesType.type, null );
        }
        
        public static ResourcesType parse(File file, XmlOptions options) throws XmlException, IOException {
          return (ResourcesType) XmlBeans.getContextTypeLoader().parse( file, ResourcesType.type, options );
        }
        
        public static ResourcesType parse(java.net.URL u) throws XmlException, IOException {
          return (ResourcesType) XmlBeans.getContextTypeLoader().parse( u, ResourcesType.type, null );
        }
        
        public static ResourcesType parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
          return (ResourcesType) XmlBeans.getContextTypeLoader().parse( u, ResourcesType.type, options );
        }
        
        public static ResourcesType parse(InputStream is) throws XmlException, IOException {
          return (ResourcesType) XmlBeans.getContextTypeLoader().parse( is, ResourcesType.type, null );
        }
        
        public static ResourcesType parse(InputStream is, XmlOptions options) throws XmlException, IOException {
          return (ResourcesType) XmlBeans.getContextTypeLoader().parse( is, ResourcesType.type, options );
        }
        
        public static ResourcesType parse(Reader r) throws XmlException, IOException {
          return (ResourcesType) XmlBeans.getContextTypeLoader().parse( r, ResourcesType.type, null );
        }
        
        public static ResourcesType parse(Reader r, XmlOptions options) throws XmlException, IOException {
          return (ResourcesType) XmlBeans.getContextTypeLoader().parse( r, ResourcesType.type, options );
        }
        
        /**
         * The streaming reader and DOM forms declare only XmlException.
         */
        public static ResourcesType parse(XMLStreamReader sr) throws XmlException {
          return (ResourcesType) XmlBeans.getContextTypeLoader().parse( sr, ResourcesType.type, null );
        }
        
        public static ResourcesType parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (ResourcesType) XmlBeans.getContextTypeLoader().parse( sr, ResourcesType.type, options );
        }
        
        public static ResourcesType parse(Node node) throws XmlException {
          return (ResourcesType) XmlBeans.getContextTypeLoader().parse( node, ResourcesType.type, null );
        }
        
        public static ResourcesType parse(Node node, XmlOptions options) throws XmlException {
          return (ResourcesType) XmlBeans.getContextTypeLoader().parse( node, ResourcesType.type, options );
        }
        
        /**
         * XMLInputStream input adds XMLStreamException to the declared failures.
         */
        public static ResourcesType parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          return (ResourcesType) XmlBeans.getContextTypeLoader().parse( xis, ResourcesType.type, null );
        }
        
        public static ResourcesType parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (ResourcesType) XmlBeans.getContextTypeLoader().parse( xis, ResourcesType.type, options );
        }
        
        /**
         * Wraps xis so its events are validated against ResourcesType as they are read, without
         * building an object; the options variant below forwards XmlOptions to that check.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ResourcesType.type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ResourcesType.type, options );
        }
        
        /**
         * The private constructor means the factory is never instantiated; only its static methods
         * are used.
         */
        private Factory() { } // No instance
    }
}
