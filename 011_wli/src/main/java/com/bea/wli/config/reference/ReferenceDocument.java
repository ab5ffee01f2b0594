/*
 * Declares the XMLBeans typed view of a document whose root holds one Reference element, bound to
 * its own SchemaType and paired with a Factory for creating and parsing such documents. The root
 * element can be read, set or added empty, and the Reference obtained from it exposes the ref
 * value. Factory methods route every source through the context type loader with
 * ReferenceDocument.type, so input is parsed as this document type rather than as a bare
 * Reference.
 */
package com.bea.wli.config.reference;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface ReferenceDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once at interface initialisation from the type system found through the class
     * loader of ReferenceDocument, which ReferenceDocumentTypeLoader loads and caches on first
     * use; a missing class surfaces as NoClassDefFoundError.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        XmlBeans.typeSystemForClassLoader((ReferenceDocumentTypeLoader.referenceDocumentClass == null ? (ReferenceDocumentTypeLoader.referenceDocumentClass = ReferenceDocumentTypeLoader.loadClass("com.bea.wli.config.reference.ReferenceDocument")) : ReferenceDocumentTypeLoader.referenceDocumentClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.configfwk_xbtypes").resolveHandle("reference0c12doctype");
    
    Reference getReference();
    
    /**
     * Either setReference with a built Reference, or addNewReference followed by setRef on the
     * returned object, can fill the root element.
     */
    void setReference(Reference reference);
    
    Reference addNewReference();
    
    /**
     * Static entry point for new or parsed documents; it holds no state and its private
     * constructor blocks instantiation.
     */
    public static final class Factory
    {
        public static ReferenceDocument newInstance() {
          // Creates an empty document of this type; null options select the loader's defaults.
          return (ReferenceDocument) XmlBeans.getContextTypeLoader().newInstance(ReferenceDocument.type, null);
        }
        
        public static ReferenceDocument newInstance(XmlOptions options) {
          return (ReferenceDocument) XmlBeans.getContextTypeLoader().newInstance(ReferenceDocument.type, options);
        }
        
        /**
         * Parses XML text; malformed input or a root that does not match this document type raises
         * XmlException.
         */
        public static ReferenceDocument parse(java.lang.String xmlAsString) throws XmlException {
          return (ReferenceDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, ReferenceDocument.type, null);
        }
        
        public static ReferenceDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (ReferenceDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, ReferenceDocument.type, options);
        }
        
        /**
         * Reading from a file, URL, stream or reader can also fail with IOException.
         */
        public static ReferenceDocument parse(File file) throws XmlException, IOException {
          return (ReferenceDocument) XmlBeans.getContextTypeLoader().parse(file, ReferenceDocument.type, null);
        }
        
        public static ReferenceDocument parse(File file, XmlOptions options) throws XmlException, IOException {
          return (ReferenceDocument) XmlBeans.getContextTypeLoader().parse(file, ReferenceDocument.type, options);
        }
        
        public static ReferenceDocument parse(java.net.URL u) throws XmlException, IOException {
          return (ReferenceDocument) XmlBeans.getContextTypeLoader().parse(u, ReferenceDocument.type, null);
        }
        
        public static ReferenceDocument parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
          return (ReferenceDocument) XmlBeans.getContextTypeLoader().parse(u, ReferenceDocument.type, options);
        }
        
        public static ReferenceDocument parse(InputStream is) throws XmlException, IOException {
          return (ReferenceDocument) XmlBeans.getContextTypeLoader().parse(is, ReferenceDocument.type, null);
        }
        
        public static ReferenceDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException {
          return (ReferenceDocument) XmlBeans.getContextTypeLoader().parse(is, ReferenceDocument.type, options);
        }
        
        public static ReferenceDocument parse(Reader r) throws XmlException, IOException {
          return (ReferenceDocument) XmlBeans.getContextTypeLoader().parse(r, ReferenceDocument.type, null);
        }
        
        public static ReferenceDocument parse(Reader r, XmlOptions options) throws XmlException, IOException {
          return (ReferenceDocument) XmlBeans.getContextTypeLoader().parse(r, ReferenceDocument.type, options);
        }
        
        /**
         * StAX, DOM and XMLInputStream sources are parsed the same way, each with an optional
         * XmlOptions overload.
         */
        public static ReferenceDocument parse(XMLStreamReader sr) throws XmlException {
          return (ReferenceDocument) XmlBeans.getContextTypeLoader().parse(sr, ReferenceDocument.type, null);
        }
        
        public static ReferenceDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (ReferenceDocument) XmlBeans.getContextTypeLoader().parse(sr, ReferenceDocument.type, options);
        }
        
        public static ReferenceDocument parse(Node node) throws XmlException {
          return (ReferenceDocument) XmlBeans.getContextTypeLoader().parse(node, ReferenceDocument.type, null);
        }
        
        public static ReferenceDocument parse(Node node, XmlOptions options) throws XmlException {
          return (ReferenceDocument) XmlBeans.getContextTypeLoader().parse(node, ReferenceDocument.type, options);
        }
        
        public static ReferenceDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          return (ReferenceDocument) XmlBeans.getContextTypeLoader().parse(xis, ReferenceDocument.type, null);
        }
        
        /**
         * Options passed here, as in every two-argument overload, are forwarded unchanged to the
         * loader.
         */
        public static ReferenceDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (ReferenceDocument) XmlBeans.getContextTypeLoader().parse(xis, ReferenceDocument.type, options);
        }
        
        /**
         * Wraps a stream so events pulled through it are validated against ReferenceDocument.type.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, ReferenceDocument.type, null);
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, ReferenceDocument.type, options);
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
