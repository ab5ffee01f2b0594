/*
 * Binds the top level of a customizations XML document to a Java interface through XmlBeans. The
 * document object holds one customizations element, which callers get, replace or create empty
 * through the interface methods; that element is a CustomizationsType, whose entries are
 * CustomizationType objects. The static type field names the document's schema type, resolved from
 * the same type system as the other two interfaces. Factory turns strings, files, URLs, streams,
 * readers, DOM nodes and event streams into a typed document by passing them, with that type, to
 * the thread's context type loader. It also offers a validating wrapper for event streams.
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
 * An XML document.
 * Java type: com.bea.wli.config.customizations.CustomizationsDocument
 */
public interface CustomizationsDocument extends XmlObject
{
    /**
     * Runs when the interface is first initialized, for example by the first Factory call. The
     * helper's field caches the Class, and loadClass fills it on first use. That class's loader
     * finds the shared type system, and the fixed handle selects the document type within it. If
     * the class cannot be loaded, NoClassDefFoundError stops initialization, and the interface
     * stays unusable afterwards.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader((CustomizationsDocumentClassHelper.customizationsDocumentClass != null ? CustomizationsDocumentClassHelper.customizationsDocumentClass : (CustomizationsDocumentClassHelper.customizationsDocumentClass = CustomizationsDocumentClassHelper.loadClass("com.bea.wli.config.customizations.CustomizationsDocument"))).getClassLoader(), "schemaorg_apache_xmlbeans.system.configfwk_xbtypes").resolveHandle("customizations58f2doctype");
    
    /**
     * Gets the "customizations" element
     */
    CustomizationsType getCustomizations();
    
    /**
     * Sets the "customizations" element
     */
    void setCustomizations(CustomizationsType customizations);
    
    /**
     * Appends and returns a new empty "customizations" element
     */
    CustomizationsType addNewCustomizations();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Produces an empty document with default options. A caller typically follows this with
         * addNewCustomizations to give the document its root element before adding entries.
         */
        public static com.bea.wli.config.customizations.CustomizationsDocument newInstance() {
          return (com.bea.wli.config.customizations.CustomizationsDocument) XmlBeans.getContextTypeLoader().newInstance( com.bea.wli.config.customizations.CustomizationsDocument.type, null );
        }
        
        /**
         * Passes the caller's options straight to the loader; a null argument gives the same
         * result as the overload above.
         */
        public static com.bea.wli.config.customizations.CustomizationsDocument newInstance( XmlOptions options )
        {
          return (com.bea.wli.config.customizations.CustomizationsDocument) XmlBeans.getContextTypeLoader().newInstance( com.bea.wli.config.customizations.CustomizationsDocument.type, options );
        }
        
        /**
         * Parses a complete XML document held in a string. The customizations content is then
         * reached through getCustomizations on the returned object.
         */
        public static com.bea.wli.config.customizations.CustomizationsDocument parse(String xmlAsString) throws XmlException {
          return (com.bea.wli.config.customizations.CustomizationsDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.wli.config.customizations.CustomizationsDocument.type, null );
        }
        
        /**
         * Same as the string overload above, with caller options applied while loading.
         */
        public static com.bea.wli.config.customizations.CustomizationsDocument parse(String xmlAsString, XmlOptions options) throws XmlException {
          return (com.bea.wli.config.customizations.CustomizationsDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.wli.config.customizations.CustomizationsDocument.type, options );
        }
        
        /**
         * Loads and parses the file. An unreadable file yields IOException, while content that
         * does not parse yields XmlException.
         */
        public static com.bea.wli.config.customizations.CustomizationsDocument parse(File file) throws XmlException, IOException {
          return (com.bea.wli.config.customizations.CustomizationsDocument) XmlBeans.getContextTypeLoader().parse( file, com.bea.wli.config.customizations.CustomizationsDocument.type, null );
        }
        
        /**
         * File parsing with caller options; the exception split is the same as the overload above.
         */
        public static com.bea.wli.config.customizations.CustomizationsDocument parse(File file, XmlOptions options) throws XmlException, IOException {
          return (com.bea.wli.config.customizations.CustomizationsDocument) XmlBeans.getContextTypeLoader().parse( file, com.bea.wli.config.customizations.CustomizationsDocument.type, options );
        }
        
        /**
         * Retrieves the document from the URL first, so retrieval problems are reported as
         * IOException.
         */
        public static com.bea.wli.config.customizations.CustomizationsDocument parse(URL u) throws XmlException, IOException {
          return (com.bea.wli.config.customizations.CustomizationsDocument) XmlBeans.getContextTypeLoader().parse( u, com.bea.wli.config.customizations.CustomizationsDocument.type, null );
        }
        
        /**
         * URL parsing with caller options.
         */
        public static com.bea.wli.config.customizations.CustomizationsDocument parse(URL u, XmlOptions options) throws XmlException, IOException {
          return (com.bea.wli.config.customizations.CustomizationsDocument) XmlBeans.getContextTypeLoader().parse( u, com.bea.wli.config.customizations.CustomizationsDocument.type, options );
        }
        
        /**
         * Reads bytes, leaving the parser to determine their character encoding.
         */
        public static com.bea.wli.config.customizations.CustomizationsDocument parse(InputStream is) throws XmlException, IOException {
          return (com.bea.wli.config.customizations.CustomizationsDocument) XmlBeans.getContextTypeLoader().parse( is, com.bea.wli.config.customizations.CustomizationsDocument.type, null );
        }
        
        /**
         * Byte-stream parsing with caller options.
         */
        public static com.bea.wli.config.customizations.CustomizationsDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException {
          return (com.bea.wli.config.customizations.CustomizationsDocument) XmlBeans.getContextTypeLoader().parse( is, com.bea.wli.config.customizations.CustomizationsDocument.type, options );
        }
        
        /**
         * Reads characters already decoded by the Reader, so its decoding, not the document's
         * declaration, decides the text.
         */
        public static com.bea.wli.config.customizations.CustomizationsDocument parse(Reader r) throws XmlException, IOException {
          return (com.bea.wli.config.customizations.CustomizationsDocument) XmlBeans.getContextTypeLoader().parse( r, com.bea.wli.config.customizations.CustomizationsDocument.type, null );
        }
        
        /**
         * Reader parsing with caller options.
         */
        public static com.bea.wli.config.customizations.CustomizationsDocument parse(Reader r, XmlOptions options) throws XmlException, IOException {
          return (com.bea.wli.config.customizations.CustomizationsDocument) XmlBeans.getContextTypeLoader().parse( r, com.bea.wli.config.customizations.CustomizationsDocument.type, options );
        }
        
        /**
         * Builds the document from StAX events. It declares no IOException because the caller
         * supplies the reader already open.
         */
        public static com.bea.wli.config.customizations.CustomizationsDocument parse(XMLStreamReader sr) throws XmlException {
          return (com.bea.wli.config.customizations.CustomizationsDocument) XmlBeans.getContextTypeLoader().parse( sr, com.bea.wli.config.customizations.CustomizationsDocument.type, null );
        }
        
        /**
         * StAX parsing with caller options.
         */
        public static com.bea.wli.config.customizations.CustomizationsDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.bea.wli.config.customizations.CustomizationsDocument) XmlBeans.getContextTypeLoader().parse( sr, com.bea.wli.config.customizations.CustomizationsDocument.type, options );
        }
        
        /**
         * Builds the document from a DOM node, so content already loaded as DOM can be bound
         * without serializing it first.
         */
        public static com.bea.wli.config.customizations.CustomizationsDocument parse(Node node) throws XmlException {
          return (com.bea.wli.config.customizations.CustomizationsDocument) XmlBeans.getContextTypeLoader().parse( node, com.bea.wli.config.customizations.CustomizationsDocument.type, null );
        }
        
        /**
         * DOM parsing with caller options.
         */
        public static com.bea.wli.config.customizations.CustomizationsDocument parse(Node node, XmlOptions options) throws XmlException {
          return (com.bea.wli.config.customizations.CustomizationsDocument) XmlBeans.getContextTypeLoader().parse( node, com.bea.wli.config.customizations.CustomizationsDocument.type, options );
        }
        
        /**
         * Parses from the XmlBeans event stream; stream-level failures come back as
         * XMLStreamException.
         */
        public static com.bea.wli.config.customizations.CustomizationsDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          return (com.bea.wli.config.customizations.CustomizationsDocument) XmlBeans.getContextTypeLoader().parse( xis, com.bea.wli.config.customizations.CustomizationsDocument.type, null );
        }
        
        /**
         * Event-stream parsing with caller options.
         */
        public static com.bea.wli.config.customizations.CustomizationsDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (com.bea.wli.config.customizations.CustomizationsDocument) XmlBeans.getContextTypeLoader().parse( xis, com.bea.wli.config.customizations.CustomizationsDocument.type, options );
        }
        
        /**
         * Returns a wrapper that checks the events read through it against the document type,
         * rather than building a document.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.wli.config.customizations.CustomizationsDocument.type, null );
        }
        
        /**
         * Validating wrapper with caller options.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.wli.config.customizations.CustomizationsDocument.type, options );
        }
        
        /**
         * Factory keeps no fields. Every method depends only on the type field and the context
         * type loader.
         */
        private Factory() { } // No instance of this class allowed
    }
}
