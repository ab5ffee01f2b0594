/*
 * Gives typed access to an XML document whose single top-level element is "resources", holding a
 * ResourcesType. The static type field finds its schema type once, through the class loader of
 * ResourcesDocument. Every Factory method passes that type to the context type loader and casts
 * the result to ResourcesDocument. Factory either creates an empty document or parses one from a
 * string, file, URL, byte stream, character reader, StAX reader, DOM node or XMLInputStream, each
 * with or without XmlOptions. Callers then reach the content through getResources, setResources or
 * addNewResources.
 */
package com.bea.wli.config.resources;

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
 * A document containing one resources element.
 *
 * This is a complex type.
 */
public interface ResourcesDocument extends XmlObject
{
    /**
     * Computed once, when the interface is initialized. If ResourcesDocumentClasses has no cached
     * Class yet, loadClass fetches it by name and stores it. That class's loader then finds the
     * named type system, and resolveHandle picks this type out of it. A missing class surfaces as
     * NoClassDefFoundError rather than ClassNotFoundException.
     */
    SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader((ResourcesDocumentClasses.resourcesDocumentClass == null
            ? (ResourcesDocumentClasses.resourcesDocumentClass = ResourcesDocumentClasses.loadClass("com.bea.wli.config.resources.ResourcesDocument"))
            : ResourcesDocumentClasses.resourcesDocumentClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.configfwk_xbtypes").
        resolveHandle("resourcese7e6doctype");
    
    /**
     * Gets the "resources" element
     */
    ResourcesType getResources();
    
    /**
     * Sets the "resources" element
     */
    void setResources(ResourcesType resources);
    
    /**
     * Appends and returns a new empty "resources" element
     */
    ResourcesType addNewResources();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    final class Factory
    {
        /**
         * Builds an empty document of this type with default options, since null is passed for
         * XmlOptions; the resources element still has to be added, for example with
         * addNewResources.
         */
        public static ResourcesDocument newInstance() {
          return (ResourcesDocument) XmlBeans.getContextTypeLoader().newInstance( ResourcesDocument.type, null );
        }
        
        public static ResourcesDocument newInstance(XmlOptions options) {
          return (ResourcesDocument) XmlBeans.getContextTypeLoader().newInstance( ResourcesDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static ResourcesDocument parse(String xmlAsString) throws XmlException {
          // Parses the whole string as XML and casts the loader's result to ResourcesDocument;
          // malformed input raises XmlException. Each one-argument parse passes null options, and
          // its twin with XmlOptions forwards them unchanged.
          return (ResourcesDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, ResourcesDocument.type, null );
        }
        
        public static ResourcesDocument parse(String xmlAsString, XmlOptions options) throws XmlException {
          return (ResourcesDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, ResourcesDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static ResourcesDocument parse(File file) throws XmlException, IOException {
          // The File, URL, InputStream and Reader forms can also throw IOException, from reading
          // the source before parsing.
          return (ResourcesDocument) XmlBeans.getContextTypeLoader().parse( file, ResourcesDocument.type, null );
        }
        
        public static ResourcesDocument parse(File file, XmlOptions options) throws XmlException, IOException {
          return (ResourcesDocument) XmlBeans.getContextTypeLoader().parse( file, ResourcesDocument.type, options );
        }
        
        public static ResourcesDocument parse(java.net.URL u) throws XmlException, IOException {
          return (ResourcesDocument) XmlBeans.getContextTypeLoader().parse( u, ResourcesDocument.type, null );
        }
        
        public static ResourcesDocument parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
          return (ResourcesDocument) XmlBeans.getContextTypeLoader().parse( u, ResourcesDocument.type, options );
        }
        
        public static ResourcesDocument parse(InputStream is) throws XmlException, IOException {
          return (ResourcesDocument) XmlBeans.getContextTypeLoader().parse( is, ResourcesDocument.type, null );
        }
        
        public static ResourcesDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException {
          return (ResourcesDocument) XmlBeans.getContextTypeLoader().parse( is, ResourcesDocument.type, options );
        }
        
        public static ResourcesDocument parse(Reader r) throws XmlException, IOException {
          return (ResourcesDocument) XmlBeans.getContextTypeLoader().parse( r, ResourcesDocument.type, null );
        }
        
        public static ResourcesDocument parse(Reader r, XmlOptions options) throws XmlException, IOException {
          return (ResourcesDocument) XmlBeans.getContextTypeLoader().parse( r, ResourcesDocument.type, options );
        }
        
        /**
         * The XMLStreamReader and DOM Node forms declare only XmlException, not IOException.
         */
        public static ResourcesDocument parse(XMLStreamReader sr) throws XmlException {
          return (ResourcesDocument) XmlBeans.getContextTypeLoader().parse( sr, ResourcesDocument.type, null );
        }
        
        public static ResourcesDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (ResourcesDocument) XmlBeans.getContextTypeLoader().parse( sr, ResourcesDocument.type, options );
        }
        
        public static ResourcesDocument parse(Node node) throws XmlException {
          return (ResourcesDocument) XmlBeans.getContextTypeLoader().parse( node, ResourcesDocument.type, null );
        }
        
        public static ResourcesDocument parse(Node node, XmlOptions options) throws XmlException {
          return (ResourcesDocument) XmlBeans.getContextTypeLoader().parse( node, ResourcesDocument.type, options );
        }
        
        /**
         * XMLInputStream is the XMLBeans stream interface, so these forms also declare its
         * XMLStreamException.
         */
        public static ResourcesDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          return (ResourcesDocument) XmlBeans.getContextTypeLoader().parse( xis, ResourcesDocument.type, null );
        }
        
        public static ResourcesDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (ResourcesDocument) XmlBeans.getContextTypeLoader().parse( xis, ResourcesDocument.type, options );
        }
        
        /**
         * Returns a wrapper around xis that validates the events it passes along against this
         * document type, instead of building a ResourcesDocument.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ResourcesDocument.type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ResourcesDocument.type, options );
        }
        
        /**
         * The private constructor keeps Factory a holder of static methods only.
         */
        private Factory() { } // No instance
    }
}
