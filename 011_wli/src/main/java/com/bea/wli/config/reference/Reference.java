/*
 * Declares the XMLBeans typed view of a reference value whose only content is an optional ref
 * string, together with the SchemaType it is bound to and a Factory for creating and parsing
 * instances. The ref value can be read or written as a plain String or as an XmlString, tested for
 * presence and removed. Every Factory method passes Reference.type to the context type loader, so
 * input is typed as this schema type rather than as generic XML.
 */
package com.bea.wli.config.reference;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface Reference extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once when the interface initialises: the class cached in ReferenceTypeLoader is
     * loaded on first use, its class loader locates the schema type system, and the named handle
     * is looked up there. If the class cannot be found, loadClass raises NoClassDefFoundError and
     * initialisation fails.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader((ReferenceTypeLoader.referenceClass == null ? (ReferenceTypeLoader.referenceClass = ReferenceTypeLoader.loadClass("com.bea.wli.config.reference.Reference")) : ReferenceTypeLoader.referenceClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.configfwk_xbtypes").resolveHandle("referencee822type");
    
    java.lang.String getRef();
    
    /**
     * Returns the value as an XmlString, keeping the schema-typed form rather than a converted
     * Java string.
     */
    org.apache.xmlbeans.XmlString xgetRef();
    
    /**
     * Lets callers tell whether ref is present before reading it; unsetRef removes it again.
     */
    boolean isSetRef();
    
    void setRef(java.lang.String ref);
    
    void xsetRef(org.apache.xmlbeans.XmlString ref);
    
    void unsetRef();
    
    /**
     * Static entry point for new or parsed instances; it holds no state and cannot be
     * instantiated.
     */
    public static final class Factory
    {
        public static Reference newInstance() {
          // A null options argument makes the loader use its defaults; each one-argument overload
          // below does the same.
          return (Reference) XmlBeans.getContextTypeLoader().newInstance(Reference.type, null);
        }
        
        public static Reference newInstance(XmlOptions options) {
          return (Reference) XmlBeans.getContextTypeLoader().newInstance(Reference.type, options);
        }
        
        /**
         * Parses a complete XML string; malformed text or content that does not match the type
         * raises XmlException.
         */
        public static Reference parse(java.lang.String xmlAsString) throws XmlException {
          return (Reference) XmlBeans.getContextTypeLoader().parse(xmlAsString, Reference.type, null);
        }
        
        public static Reference parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (Reference) XmlBeans.getContextTypeLoader().parse(xmlAsString, Reference.type, options);
        }
        
        /**
         * The file, URL, stream and reader overloads can also throw IOException when reading the
         * source fails.
         */
        public static Reference parse(File file) throws XmlException, IOException {
          return (Reference) XmlBeans.getContextTypeLoader().parse(file, Reference.type, null);
        }
        
        public static Reference parse(File file, XmlOptions options) throws XmlException, IOException {
          return (Reference) XmlBeans.getContextTypeLoader().parse(file, Reference.type, options);
        }
        
        public static Reference parse(java.net.URL u) throws XmlException, IOException {
          return (Reference) XmlBeans.getContextTypeLoader().parse(u, Reference.type, null);
        }
        
        public static Reference parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
          return (Reference) XmlBeans.getContextTypeLoader().parse(u, Reference.type, options);
        }
        
        public static Reference parse(InputStream is) throws XmlException, IOException {
          return (Reference) XmlBeans.getContextTypeLoader().parse(is, Reference.type, null);
        }
        
        public static Reference parse(InputStream is, XmlOptions options) throws XmlException, IOException {
          return (Reference) XmlBeans.getContextTypeLoader().parse(is, Reference.type, options);
        }
        
        public static Reference parse(Reader r) throws XmlException, IOException {
          return (Reference) XmlBeans.getContextTypeLoader().parse(r, Reference.type, null);
        }
        
        public static Reference parse(Reader r, XmlOptions options) throws XmlException, IOException {
          return (Reference) XmlBeans.getContextTypeLoader().parse(r, Reference.type, options);
        }
        
        /**
         * Reads from a StAX reader; the DOM Node and XMLInputStream overloads below follow the
         * same pattern with their own source type.
         */
        public static Reference parse(XMLStreamReader sr) throws XmlException {
          return (Reference) XmlBeans.getContextTypeLoader().parse(sr, Reference.type, null);
        }
        
        public static Reference parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (Reference) XmlBeans.getContextTypeLoader().parse(sr, Reference.type, options);
        }
        
        public static Reference parse(Node node) throws XmlException {
          return (Reference) XmlBeans.getContextTypeLoader().parse(node, Reference.type, null);
        }
        
        public static Reference parse(Node node, XmlOptions options) throws XmlException {
          return (Reference) XmlBeans.getContextTypeLoader().parse(node, Reference.type, options);
        }
        
        public static Reference parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          return (Reference) XmlBeans.getContextTypeLoader().parse(xis, Reference.type, null);
        }
        
        public static Reference parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (Reference) XmlBeans.getContextTypeLoader().parse(xis, Reference.type, options);
        }
        
        /**
         * Wraps the stream so that events read through it are validated against Reference.type.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, Reference.type, null);
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, Reference.type, options);
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
