/*
 * Models an XML document whose one root element carries a ResourceRefType value, as an XmlBeans
 * XmlObject with accessors for that element and a nested Factory for creating and parsing such
 * documents. All Factory methods pass the shared schema type held in the type field to the context
 * class loader's type loader and cast what comes back to this interface. New and parsed documents
 * are thus bound to the same document type. The get, set and addNew accessors act on the single
 * child element, and addNew hands back the new empty child for filling in place.
 */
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
 * A document containing one resourceRefTypeElement element.
 */
public interface ResourceRefTypeElementDocument extends XmlObject
{
    /**
     * Looked up once at interface initialization. The named compiled type system is found through
     * this interface's own class loader, and the handle picks out this document type. Each Factory
     * method below depends on this value, so editing it changes what every method creates and
     * parses.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(ResourceRefTypeElementDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.configfwk_xbtypes").resolveHandle("resourcereftypeelementa417doctype");
    
    /**
     * Gets the "resourceRefTypeElement" element
     */
    ResourceRefType getResourceRefTypeElement();
    
    /**
     * Sets the "resourceRefTypeElement" element
     */
    void setResourceRefTypeElement(ResourceRefType resourceRefTypeElement);
    
    /**
     * Appends and returns a new empty "resourceRefTypeElement" element
     */
    ResourceRefType addNewResourceRefTypeElement();
    
    /**
     * Factory methods for creating and parsing instances of this document type.
     */
    public static final class Factory
    {
        /**
         * Returns an empty document of this type; a null options argument leaves the loader's
         * defaults in effect.
         */
        public static ResourceRefTypeElementDocument newInstance() {
          // The cast is sound only because the loader returns an instance of the requested type.
          return (ResourceRefTypeElementDocument) XmlBeans.getContextTypeLoader().newInstance( ResourceRefTypeElementDocument.type, null );
        }
        
        /**
         * Passing null options gives exactly the no-argument behaviour, since that overload sends
         * null.
         */
        public static ResourceRefTypeElementDocument newInstance( XmlOptions options ) {
          return (ResourceRefTypeElementDocument) XmlBeans.getContextTypeLoader().newInstance( ResourceRefTypeElementDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static ResourceRefTypeElementDocument parse( String xmlAsString ) throws XmlException {
          // Parses the complete string as XML into this document type; badly formed XML raises
          // XmlException.
          return (ResourceRefTypeElementDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, ResourceRefTypeElementDocument.type, null );
        }
        
        /**
         * Every options overload from here on mirrors the preceding method but forwards the
         * caller's options instead of null.
         */
        public static ResourceRefTypeElementDocument parse( String xmlAsString, XmlOptions options) throws XmlException {
          return (ResourceRefTypeElementDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, ResourceRefTypeElementDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static ResourceRefTypeElementDocument parse( File file ) throws XmlException, IOException {
          // Loads and parses the file; reading errors give IOException, parsing errors
          // XmlException.
          return (ResourceRefTypeElementDocument) XmlBeans.getContextTypeLoader().parse( file, ResourceRefTypeElementDocument.type, null );
        }
        
        public static ResourceRefTypeElementDocument parse( File file, XmlOptions options ) throws XmlException, IOException {
          return (ResourceRefTypeElementDocument) XmlBeans.getContextTypeLoader().parse( file, ResourceRefTypeElementDocument.type, options );
        }
        
        /**
         * Retrieves the URL's content and parses it, failing the same two ways as the file form.
         */
        public static ResourceRefTypeElementDocument parse( URL u ) throws XmlException, IOException {
          return (ResourceRefTypeElementDocument) XmlBeans.getContextTypeLoader().parse( u, ResourceRefTypeElementDocument.type, null );
        }
        
        public static ResourceRefTypeElementDocument parse( URL u, XmlOptions options ) throws XmlException, IOException {
          return (ResourceRefTypeElementDocument) XmlBeans.getContextTypeLoader().parse( u, ResourceRefTypeElementDocument.type, options );
        }
        
        /**
         * Parses from raw bytes supplied by the stream.
         */
        public static ResourceRefTypeElementDocument parse( InputStream is ) throws XmlException, IOException {
          return (ResourceRefTypeElementDocument) XmlBeans.getContextTypeLoader().parse( is, ResourceRefTypeElementDocument.type, null );
        }
        
        public static ResourceRefTypeElementDocument parse( InputStream is, XmlOptions options ) throws XmlException, IOException {
          return (ResourceRefTypeElementDocument) XmlBeans.getContextTypeLoader().parse( is, ResourceRefTypeElementDocument.type, options );
        }
        
        /**
         * Parses from characters, so the reader has already turned bytes into text.
         */
        public static ResourceRefTypeElementDocument parse( Reader r ) throws XmlException, IOException {
          return (ResourceRefTypeElementDocument) XmlBeans.getContextTypeLoader().parse( r, ResourceRefTypeElementDocument.type, null );
        }
        
        public static ResourceRefTypeElementDocument parse( Reader r, XmlOptions options ) throws XmlException, IOException {
          return (ResourceRefTypeElementDocument) XmlBeans.getContextTypeLoader().parse( r, ResourceRefTypeElementDocument.type, options );
        }
        
        /**
         * Takes its input as events from a StAX reader; XmlException is the only checked failure
         * declared.
         */
        public static ResourceRefTypeElementDocument parse( XMLStreamReader sr ) throws XmlException {
          return (ResourceRefTypeElementDocument) XmlBeans.getContextTypeLoader().parse( sr, ResourceRefTypeElementDocument.type, null );
        }
        
        public static ResourceRefTypeElementDocument parse( XMLStreamReader sr, XmlOptions options ) throws XmlException {
          return (ResourceRefTypeElementDocument) XmlBeans.getContextTypeLoader().parse( sr, ResourceRefTypeElementDocument.type, options );
        }
        
        /**
         * Converts an already built DOM node into this document type rather than parsing text.
         */
        public static ResourceRefTypeElementDocument parse( Node node ) throws XmlException {
          return (ResourceRefTypeElementDocument) XmlBeans.getContextTypeLoader().parse( node, ResourceRefTypeElementDocument.type, null );
        }
        
        public static ResourceRefTypeElementDocument parse( Node node, XmlOptions options ) throws XmlException {
          return (ResourceRefTypeElementDocument) XmlBeans.getContextTypeLoader().parse( node, ResourceRefTypeElementDocument.type, options );
        }
        
        /**
         * Parses from an XmlBeans event stream; errors raised by that stream arrive as
         * XMLStreamException.
         */
        public static ResourceRefTypeElementDocument parse( XMLInputStream xis ) throws XmlException, XMLStreamException {
          return (ResourceRefTypeElementDocument) XmlBeans.getContextTypeLoader().parse( xis, ResourceRefTypeElementDocument.type, null );
        }
        
        public static ResourceRefTypeElementDocument parse( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
          return (ResourceRefTypeElementDocument) XmlBeans.getContextTypeLoader().parse( xis, ResourceRefTypeElementDocument.type, options );
        }
        
        /**
         * Returns a wrapper over the given stream whose events are validated against this document
         * type as they are read; no document is built.
         */
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis ) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ResourceRefTypeElementDocument.type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ResourceRefTypeElementDocument.type, options );
        }
        
        /**
         * Private so Factory can never be instantiated and serves only as a set of static methods.
         */
        private Factory() { } // No instance of this class allowed
    }
}
