/*
 * Declares the XmlBeans binding for a location reference: an XML value holding a location kind,
 * taken from LocationType, and a path held as NonEmptyString, on top of whatever RefType
 * contributes. The static type handle ties the interface to its compiled schema type. Every
 * Factory method hands that handle to the context type loader, so new, parsed and
 * validating-stream results are all bound to the same schema type. Callers read and write the kind
 * and the path either as plain Java values (get/set) or as typed XML values (xget/xset).
 */
package com.bea.wli.config.xmltypes;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

public interface LocationRefType extends RefType
{
    /**
     * Resolved once, when the interface is initialised: the named schema type system is looked up
     * through this interface's own class loader, and the handle selects this type within it. Every
     * Factory method below passes this value, so changing it changes what all of them produce.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(LocationRefType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.configfwk_xbtypes").resolveHandle("locationreftype6dfetype");
    
    /**
     * getType returns the kind as a LocationType.Enum constant, which can be compared with
     * LocationType.PROJECT or FOLDER; xgetType returns the XML-typed LocationType view of the same
     * value instead.
     */
    LocationType.Enum getType();
    LocationType xgetType();
    void setType(LocationType.Enum type);
    void xsetType(LocationType type);
    /**
     * getPath and setPath work with a plain String, while xgetPath and xsetPath work with
     * NonEmptyString, the schema-typed form of the same path.
     */
    String getPath();
    NonEmptyString xgetPath();
    void setPath(String path);
    void xsetPath(NonEmptyString path);
    
    /**
     * Holds only static entry points; each forwards to XmlBeans.getContextTypeLoader() with
     * LocationRefType.type and casts the result back to this interface.
     */
    public static final class Factory
    {
        /**
         * Creates an empty instance; passing null options means the loader's defaults apply.
         */
        public static LocationRefType newInstance() {
          return (LocationRefType) XmlBeans.getContextTypeLoader().newInstance( LocationRefType.type, null );
        }
        
        public static LocationRefType newInstance(XmlOptions options) {
          return (LocationRefType) XmlBeans.getContextTypeLoader().newInstance( LocationRefType.type, options );
        }
        
        /**
         * The parse overloads differ only in their input source, and the forms without options
         * pass null. Syntax or schema errors from the loader surface as XmlException, and the
         * File, URL, stream and reader forms can also throw IOException.
         */
        public static LocationRefType parse(java.lang.String xmlAsString) throws XmlException
        {
          return (LocationRefType) XmlBeans.getContextTypeLoader().parse( xmlAsString, LocationRefType.type, null );
        }
        
        public static LocationRefType parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (LocationRefType) XmlBeans.getContextTypeLoader().parse( xmlAsString, LocationRefType.type, options );
        }
        
        public static LocationRefType parse(File file) throws XmlException, IOException {
          return (LocationRefType) XmlBeans.getContextTypeLoader().parse( file, LocationRefType.type, null );
        }
        
        public static LocationRefType parse(File file, XmlOptions options) throws XmlException, IOException {
          return (LocationRefType) XmlBeans.getContextTypeLoader().parse( file, LocationRefType.type, options );
        }
        
        public static LocationRefType parse(URL u) throws XmlException, IOException {
          return (LocationRefType) XmlBeans.getContextTypeLoader().parse( u, LocationRefType.type, null );
        }
        
        public static LocationRefType parse(URL u, XmlOptions options ) throws XmlException, IOException {
          return (LocationRefType) XmlBeans.getContextTypeLoader().parse( u, LocationRefType.type, options );
        }
        
        public static LocationRefType parse(java.io.InputStream is) throws XmlException, IOException {
          return (LocationRefType) XmlBeans.getContextTypeLoader().parse( is, LocationRefType.type, null );
        }
        
        public static LocationRefType parse(java.io.InputStream is, XmlOptions options) throws XmlException, IOException {
          return (LocationRefType) XmlBeans.getContextTypeLoader().parse( is, LocationRefType.type, options );
        }
        
        public static LocationRefType parse(java.io.Reader r) throws XmlException, IOException {
          return (LocationRefType) XmlBeans.getContextTypeLoader().parse( r, LocationRefType.type, null );
        }
        
        public static LocationRefType parse(java.io.Reader r, XmlOptions options) throws XmlException, IOException {
          return (LocationRefType) XmlBeans.getContextTypeLoader().parse( r, LocationRefType.type, options );
        }
        
        public static LocationRefType parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          return (LocationRefType) XmlBeans.getContextTypeLoader().parse( sr, LocationRefType.type, null );
        }
        
        public static LocationRefType parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (LocationRefType) XmlBeans.getContextTypeLoader().parse( sr, LocationRefType.type, options );
        }
        
        public static LocationRefType parse(org.w3c.dom.Node node) throws XmlException {
          return (LocationRefType) XmlBeans.getContextTypeLoader().parse( node, LocationRefType.type, null );
        }
        
        public static LocationRefType parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (LocationRefType) XmlBeans.getContextTypeLoader().parse( node, LocationRefType.type, options );
        }
        
        public static LocationRefType parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          return (LocationRefType) XmlBeans.getContextTypeLoader().parse( xis, LocationRefType.type, null );
        }
        
        public static LocationRefType parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (LocationRefType) XmlBeans.getContextTypeLoader().parse( xis, LocationRefType.type, options );
        }
        
        /**
         * Wraps an XMLInputStream so that its events are checked against LocationRefType.type as
         * they are read, instead of building an object.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, LocationRefType.type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, LocationRefType.type, options );
        }
        
        /**
         * Private, so Factory cannot be instantiated.
         */
        private Factory() { }
    }
}
