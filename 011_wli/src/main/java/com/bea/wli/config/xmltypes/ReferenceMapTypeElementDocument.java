/*
 * Models an XML document whose one root element holds a ReferenceMapType value, as an XmlBeans
 * XmlObject with accessors for that element and a nested Factory that creates or parses such
 * documents. Each Factory method hands the shared schema type in the type field to the type loader
 * of the current thread's context class loader, then casts the result to this interface. Creating
 * and parsing therefore both yield objects bound to this document type. The accessors read,
 * replace or newly create the single child element; addNew returns the fresh empty child so it can
 * be filled in place.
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
 * A document containing one referenceMapTypeElement element.
 */
public interface ReferenceMapTypeElementDocument extends XmlObject
{
    /**
     * Resolved once, when the interface is initialized. The type system named by the string is
     * located through the class loader that loaded this interface, and the handle then selects
     * this document type from it. Every Factory method passes this value, so changing it retargets
     * all create and parse calls.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(ReferenceMapTypeElementDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.configfwk_xbtypes").resolveHandle("referencemaptypeelement6a55doctype");
    
    /**
     * Gets the "referenceMapTypeElement" element
     */
    ReferenceMapType getReferenceMapTypeElement();
    
    /**
     * Sets the "referenceMapTypeElement" element
     */
    void setReferenceMapTypeElement(ReferenceMapType referenceMapTypeElement);
    
    /**
     * Appends and returns a new empty "referenceMapTypeElement" element
     */
    ReferenceMapType addNewReferenceMapTypeElement();
    
    /**
     * Factory methods for creating and parsing instances of this document type.
     */
    public static final class Factory
    {
        /**
         * Builds an empty document of this type; passing null for options means the loader's
         * defaults apply.
         */
        public static ReferenceMapTypeElementDocument newInstance() {
          // The cast relies on the loader returning an object of the type it was asked for.
          return (ReferenceMapTypeElementDocument) XmlBeans.getContextTypeLoader().newInstance( ReferenceMapTypeElementDocument.type, null );
        }
        
        /**
         * Identical to the no-argument form when options is null, since that form passes null
         * itself.
         */
        public static ReferenceMapTypeElementDocument newInstance( XmlOptions options ) {
          return (ReferenceMapTypeElementDocument) XmlBeans.getContextTypeLoader().newInstance( ReferenceMapTypeElementDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static ReferenceMapTypeElementDocument parse( String xmlAsString ) throws XmlException {
          // Parses the whole string as XML and binds the result to this document type; malformed
          // input surfaces as XmlException.
          return (ReferenceMapTypeElementDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, ReferenceMapTypeElementDocument.type, null );
        }
        
        /**
         * Each two-argument overload below matches the one before it, with the caller's options in
         * place of null.
         */
        public static ReferenceMapTypeElementDocument parse( String xmlAsString, XmlOptions options) throws XmlException {
          return (ReferenceMapTypeElementDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, ReferenceMapTypeElementDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static ReferenceMapTypeElementDocument parse( File file ) throws XmlException, IOException {
          // Reads and parses the file; a read failure raises IOException and a parse failure
          // raises XmlException.
          return (ReferenceMapTypeElementDocument) XmlBeans.getContextTypeLoader().parse( file, ReferenceMapTypeElementDocument.type, null );
        }
        
        public static ReferenceMapTypeElementDocument parse( File file, XmlOptions options ) throws XmlException, IOException {
          return (ReferenceMapTypeElementDocument) XmlBeans.getContextTypeLoader().parse( file, ReferenceMapTypeElementDocument.type, options );
        }
        
        /**
         * Fetches the content at the URL and parses it, with the same two failure types as the
         * file form.
         */
        public static ReferenceMapTypeElementDocument parse( URL u ) throws XmlException, IOException {
          return (ReferenceMapTypeElementDocument) XmlBeans.getContextTypeLoader().parse( u, ReferenceMapTypeElementDocument.type, null );
        }
        
        public static ReferenceMapTypeElementDocument parse( URL u, XmlOptions options ) throws XmlException, IOException {
          return (ReferenceMapTypeElementDocument) XmlBeans.getContextTypeLoader().parse( u, ReferenceMapTypeElementDocument.type, options );
        }
        
        /**
         * Parses bytes read from the stream.
         */
        public static ReferenceMapTypeElementDocument parse( InputStream is ) throws XmlException, IOException {
          return (ReferenceMapTypeElementDocument) XmlBeans.getContextTypeLoader().parse( is, ReferenceMapTypeElementDocument.type, null );
        }
        
        public static ReferenceMapTypeElementDocument parse( InputStream is, XmlOptions options ) throws XmlException, IOException {
          return (ReferenceMapTypeElementDocument) XmlBeans.getContextTypeLoader().parse( is, ReferenceMapTypeElementDocument.type, options );
        }
        
        /**
         * Parses characters from the reader, so byte decoding has already been done by the reader.
         */
        public static ReferenceMapTypeElementDocument parse( Reader r ) throws XmlException, IOException {
          return (ReferenceMapTypeElementDocument) XmlBeans.getContextTypeLoader().parse( r, ReferenceMapTypeElementDocument.type, null );
        }
        
        public static ReferenceMapTypeElementDocument parse( Reader r, XmlOptions options ) throws XmlException, IOException {
          return (ReferenceMapTypeElementDocument) XmlBeans.getContextTypeLoader().parse( r, ReferenceMapTypeElementDocument.type, options );
        }
        
        /**
         * Builds the document from events pulled off the StAX reader; only XmlException is
         * declared for this source.
         */
        public static ReferenceMapTypeElementDocument parse( XMLStreamReader sr ) throws XmlException {
          return (ReferenceMapTypeElementDocument) XmlBeans.getContextTypeLoader().parse( sr, ReferenceMapTypeElementDocument.type, null );
        }
        
        public static ReferenceMapTypeElementDocument parse( XMLStreamReader sr, XmlOptions options ) throws XmlException {
          return (ReferenceMapTypeElementDocument) XmlBeans.getContextTypeLoader().parse( sr, ReferenceMapTypeElementDocument.type, options );
        }
        
        /**
         * Builds the document from an existing DOM node instead of from text.
         */
        public static ReferenceMapTypeElementDocument parse( Node node ) throws XmlException {
          return (ReferenceMapTypeElementDocument) XmlBeans.getContextTypeLoader().parse( node, ReferenceMapTypeElementDocument.type, null );
        }
        
        public static ReferenceMapTypeElementDocument parse( Node node, XmlOptions options ) throws XmlException {
          return (ReferenceMapTypeElementDocument) XmlBeans.getContextTypeLoader().parse( node, ReferenceMapTypeElementDocument.type, options );
        }
        
        /**
         * Parses from XmlBeans' own event stream, whose read errors come out as
         * XMLStreamException.
         */
        public static ReferenceMapTypeElementDocument parse( XMLInputStream xis ) throws XmlException, XMLStreamException {
          return (ReferenceMapTypeElementDocument) XmlBeans.getContextTypeLoader().parse( xis, ReferenceMapTypeElementDocument.type, null );
        }
        
        public static ReferenceMapTypeElementDocument parse( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
          return (ReferenceMapTypeElementDocument) XmlBeans.getContextTypeLoader().parse( xis, ReferenceMapTypeElementDocument.type, options );
        }
        
        /**
         * Does not parse; it wraps the stream so that events read through the returned stream are
         * checked against this document type.
         */
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis ) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ReferenceMapTypeElementDocument.type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ReferenceMapTypeElementDocument.type, options );
        }
        
        /**
         * The private constructor keeps Factory a holder of static methods only.
         */
        private Factory() { } // No instance of this class allowed
    }
}
