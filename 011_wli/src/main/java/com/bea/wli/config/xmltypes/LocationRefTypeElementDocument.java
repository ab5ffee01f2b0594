/*
 * Binds the XML document whose single root element carries a LocationRefType, so a location
 * reference can be read or written as a whole document rather than as a fragment. The type field
 * resolves this document type from the same named schema type system that LocationRefType uses,
 * and every Factory method passes it to the context type loader. A typical write path creates an
 * empty document with Factory.newInstance, calls addNewLocationRefTypeElement, then fills in the
 * type and path on the returned LocationRefType. A read path parses a source and calls
 * getLocationRefTypeElement.
 */
package com.bea.wli.config.xmltypes;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

public interface LocationRefTypeElementDocument extends XmlObject
{
    /**
     * Resolved once, when the interface is initialised, through this interface's class loader.
     * Because it names the document type rather than LocationRefType itself, parsing through this
     * Factory expects a complete document around the element.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(LocationRefTypeElementDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.configfwk_xbtypes").resolveHandle("locationreftypeelement42d0doctype");
    
    /**
     * Accessors for the root element: get reads it, set replaces it with the given value, and
     * addNew creates an empty element in the document and returns it so its fields can be filled
     * in place.
     */
    LocationRefType getLocationRefTypeElement();
    void setLocationRefTypeElement(LocationRefType locationRefTypeElement);
    LocationRefType addNewLocationRefTypeElement();
    
    /**
     * Holds only static methods; each forwards to XmlBeans.getContextTypeLoader() with
     * LocationRefTypeElementDocument.type and casts the result.
     */
    public static final class Factory
    {
        /**
         * Returns an empty document with no root element yet, so the element has to be added or
         * set before getLocationRefTypeElement has anything to read.
         */
        public static LocationRefTypeElementDocument newInstance() {
          return (LocationRefTypeElementDocument)
              XmlBeans.getContextTypeLoader().newInstance( LocationRefTypeElementDocument.type, null );
        }
        
        /**
         * Same as newInstance() but with caller-supplied XmlOptions; the no-argument form passes
         * null, which means default options.
         */
        public static LocationRefTypeElementDocument newInstance(XmlOptions options) {
          return (LocationRefTypeElementDocument)
              XmlBeans.getContextTypeLoader().newInstance( LocationRefTypeElementDocument.type, options );
        }
        
        /**
         * The String form takes XML text, not a file name; malformed or non-conforming input
         * raises XmlException.
         */
        public static LocationRefTypeElementDocument parse(java.lang.String xmlAsString) throws XmlException
        {
          return (LocationRefTypeElementDocument)
              XmlBeans.getContextTypeLoader().parse( xmlAsString, LocationRefTypeElementDocument.type, null );
        }
        
        public static LocationRefTypeElementDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (LocationRefTypeElementDocument)
              XmlBeans.getContextTypeLoader().parse( xmlAsString, LocationRefTypeElementDocument.type, options );
        }
        
        /**
         * The File, URL, InputStream and Reader overloads read from an external source, so they
         * can also fail with IOException.
         */
        public static LocationRefTypeElementDocument parse(File file) throws XmlException, IOException {
          return (LocationRefTypeElementDocument)
              XmlBeans.getContextTypeLoader().parse( file, LocationRefTypeElementDocument.type, null );
        }
        
        public static LocationRefTypeElementDocument parse(File file, XmlOptions options) throws XmlException, IOException {
          return (LocationRefTypeElementDocument)
              XmlBeans.getContextTypeLoader().parse( file, LocationRefTypeElementDocument.type, options );
        }
        
        public static LocationRefTypeElementDocument parse(URL u) throws XmlException, IOException {
          return (LocationRefTypeElementDocument)
              XmlBeans.getContextTypeLoader().parse( u, LocationRefTypeElementDocument.type, null );
        }
        
        public static LocationRefTypeElementDocument parse(URL u, XmlOptions options) throws XmlException, IOException {
          return (LocationRefTypeElementDocument)
              XmlBeans.getContextTypeLoader().parse( u, LocationRefTypeElementDocument.type, options );
        }
        
        public static LocationRefTypeElementDocument parse(java.io.InputStream is) throws XmlException, IOException {
          return (LocationRefTypeElementDocument)
              XmlBeans.getContextTypeLoader().parse( is, LocationRefTypeElementDocument.type, null );
        }
        
        public static LocationRefTypeElementDocument parse(java.io.InputStream is, XmlOptions options) throws XmlException, IOException {
          return (LocationRefTypeElementDocument)
              XmlBeans.getContextTypeLoader().parse( is, LocationRefTypeElementDocument.type, options );
        }
        
        public static LocationRefTypeElementDocument parse(java.io.Reader r) throws XmlException, IOException {
          return (LocationRefTypeElementDocument)
              XmlBeans.getContextTypeLoader().parse( r, LocationRefTypeElementDocument.type, null );
        }
        
        public static LocationRefTypeElementDocument parse(java.io.Reader r, XmlOptions options) throws XmlException, IOException {
          return (LocationRefTypeElementDocument)
              XmlBeans.getContextTypeLoader().parse( r, LocationRefTypeElementDocument.type, options );
        }
        
        /**
         * The XMLStreamReader and DOM Node inputs come from an already open StAX cursor or an
         * existing DOM tree, so only XmlException is declared.
         */
        public static LocationRefTypeElementDocument parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          return (LocationRefTypeElementDocument)
              XmlBeans.getContextTypeLoader().parse( sr, LocationRefTypeElementDocument.type, null );
        }
        
        public static LocationRefTypeElementDocument parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (LocationRefTypeElementDocument)
              XmlBeans.getContextTypeLoader().parse( sr, LocationRefTypeElementDocument.type, options );
        }
        
        public static LocationRefTypeElementDocument parse(org.w3c.dom.Node node) throws XmlException {
          return (LocationRefTypeElementDocument)
              XmlBeans.getContextTypeLoader().parse( node, LocationRefTypeElementDocument.type, null );
        }
        
        public static LocationRefTypeElementDocument parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (LocationRefTypeElementDocument)
              XmlBeans.getContextTypeLoader().parse( node, LocationRefTypeElementDocument.type, options );
        }
        
        /**
         * XMLInputStream is XmlBeans' own streaming interface, and its read errors surface as
         * XMLStreamException.
         */
        public static LocationRefTypeElementDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          return (LocationRefTypeElementDocument)
              XmlBeans.getContextTypeLoader().parse( xis, LocationRefTypeElementDocument.type, null );
        }
        
        public static LocationRefTypeElementDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (LocationRefTypeElementDocument)
              XmlBeans.getContextTypeLoader().parse( xis, LocationRefTypeElementDocument.type, options );
        }
        
        /**
         * Returns a wrapping stream that checks events against the document type as they pass, for
         * callers that consume the stream themselves.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, LocationRefTypeElementDocument.type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, LocationRefTypeElementDocument.type, options );
        }
        
        /**
         * A private constructor blocks instantiation, leaving Factory as a holder of static
         * methods.
         */
        private Factory() { }
    }
}
