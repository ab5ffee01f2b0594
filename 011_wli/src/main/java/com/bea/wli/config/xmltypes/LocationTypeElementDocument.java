/*
 * Defines a typed XmlBeans view of a document whose root element carries one LocationType value,
 * along with a Factory to create or parse such documents. Every Factory method is bound to the
 * single SchemaType held in the static type field. That type is looked up once, through the class
 * loader of this interface, which the companion helper class loads and caches. Callers either
 * build an empty document with newInstance and fill it with the setters, or parse existing XML and
 * read it back with the getters.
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
 * Implementations come from the XmlBeans type loader and are cast to this interface, so callers
 * never construct one directly.
 */
public interface LocationTypeElementDocument extends XmlObject {
   /**
    * Runs when the interface is initialized: if the helper has no cached Class, it loads this
    * interface by name and stores it, and that class's loader locates the named type system in
    * which the handle is resolved; a failed class lookup is rethrown as an unchecked
    * NoClassDefFoundError, so initialization of the interface fails.
    */
   SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader((LocationTypeElementDocumentClassHelper.locationTypeElementDocumentClass == null
         ? (LocationTypeElementDocumentClassHelper.locationTypeElementDocumentClass = LocationTypeElementDocumentClassHelper.loadClass("com.bea.wli.config.xmltypes.LocationTypeElementDocument"))
         : LocationTypeElementDocumentClassHelper.locationTypeElementDocumentClass).getClassLoader(),
         "schemaorg_apache_xmlbeans.system.configfwk_xbtypes").resolveHandle("locationtypeelement8779doctype");

   /**
    * Returns the element's content as a plain Java enum constant.
    */
   LocationType.Enum getLocationTypeElement();

   /**
    * Same content as the getter above, but as the schema-typed LocationType object rather than its
    * enum constant.
    */
   LocationType xgetLocationTypeElement();

   /**
    * Takes an enum constant, so only values the LocationType enum defines can be written through
    * this method.
    */
   void setLocationTypeElement(LocationType.Enum locationTypeElement);

   /**
    * Writes the value from a schema-typed LocationType object instead of an enum constant.
    */
   void xsetLocationTypeElement(LocationType locationTypeElement);

   /**
    * Each method hands LocationTypeElementDocument.type to the context type loader, so the result
    * is created or checked against this document type and then cast.
    */
   public static final class Factory {
      public static LocationTypeElementDocument newInstance() {
         // A null options argument makes the loader use its defaults; each two-argument overload
         // passes the caller's XmlOptions through instead.
         return (LocationTypeElementDocument)XmlBeans.getContextTypeLoader().newInstance(LocationTypeElementDocument.type, null);
      }

      public static LocationTypeElementDocument newInstance(XmlOptions options) {
         return (LocationTypeElementDocument)XmlBeans.getContextTypeLoader().newInstance(LocationTypeElementDocument.type, options);
      }

      /**
       * The string must be XML text rather than a bare value; malformed input, or a root that does
       * not match this type, is reported as XmlException.
       */
      public static LocationTypeElementDocument parse(String xmlAsString) throws XmlException {
         return (LocationTypeElementDocument)XmlBeans.getContextTypeLoader().parse(xmlAsString, LocationTypeElementDocument.type, null);
      }

      public static LocationTypeElementDocument parse(String xmlAsString, XmlOptions options) throws XmlException {
         return (LocationTypeElementDocument)XmlBeans.getContextTypeLoader().parse(xmlAsString, LocationTypeElementDocument.type, options);
      }

      /**
       * Sources that must be read (File, URL, InputStream and Reader) can also fail with
       * IOException.
       */
      public static LocationTypeElementDocument parse(File file) throws XmlException, IOException {
         return (LocationTypeElementDocument)XmlBeans.getContextTypeLoader().parse(file, LocationTypeElementDocument.type, null);
      }

      public static LocationTypeElementDocument parse(File file, XmlOptions options) throws XmlException, IOException {
         return (LocationTypeElementDocument)XmlBeans.getContextTypeLoader().parse(file, LocationTypeElementDocument.type, options);
      }

      public static LocationTypeElementDocument parse(URL u) throws XmlException, IOException {
         return (LocationTypeElementDocument)XmlBeans.getContextTypeLoader().parse(u, LocationTypeElementDocument.type, null);
      }

      public static LocationTypeElementDocument parse(URL u, XmlOptions options) throws XmlException, IOException {
         return (LocationTypeElementDocument)XmlBeans.getContextTypeLoader().parse(u, LocationTypeElementDocument.type, options);
      }

      public static LocationTypeElementDocument parse(InputStream is) throws XmlException, IOException {
         return (LocationTypeElementDocument)XmlBeans.getContextTypeLoader().parse(is, LocationTypeElementDocument.type, null);
      }

      public static LocationTypeElementDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException {
         return (LocationTypeElementDocument)XmlBeans.getContextTypeLoader().parse(is, LocationTypeElementDocument.type, options);
      }

      public static LocationTypeElementDocument parse(Reader r) throws XmlException, IOException {
         return (LocationTypeElementDocument)XmlBeans.getContextTypeLoader().parse(r, LocationTypeElementDocument.type, null);
      }

      public static LocationTypeElementDocument parse(Reader r, XmlOptions options) throws XmlException, IOException {
         return (LocationTypeElementDocument)XmlBeans.getContextTypeLoader().parse(r, LocationTypeElementDocument.type, options);
      }

      /**
       * A StAX reader or a DOM Node supplies input that is already tokenized, so only XmlException
       * is declared here.
       */
      public static LocationTypeElementDocument parse(XMLStreamReader sr) throws XmlException {
         return (LocationTypeElementDocument)XmlBeans.getContextTypeLoader().parse(sr, LocationTypeElementDocument.type, null);
      }

      public static LocationTypeElementDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
         return (LocationTypeElementDocument)XmlBeans.getContextTypeLoader().parse(sr, LocationTypeElementDocument.type, options);
      }

      public static LocationTypeElementDocument parse(Node node) throws XmlException {
         return (LocationTypeElementDocument)XmlBeans.getContextTypeLoader().parse(node, LocationTypeElementDocument.type, null);
      }

      public static LocationTypeElementDocument parse(Node node, XmlOptions options) throws XmlException {
         return (LocationTypeElementDocument)XmlBeans.getContextTypeLoader().parse(node, LocationTypeElementDocument.type, options);
      }

      /**
       * Accepts the XmlBeans XMLInputStream form, whose read errors surface as XMLStreamException.
       */
      public static LocationTypeElementDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
         return (LocationTypeElementDocument)XmlBeans.getContextTypeLoader().parse(xis, LocationTypeElementDocument.type, null);
      }

      public static LocationTypeElementDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
         return (LocationTypeElementDocument)XmlBeans.getContextTypeLoader().parse(xis, LocationTypeElementDocument.type, options);
      }

      /**
       * Builds no document: it wraps the stream so events are validated against this type as they
       * are read.
       */
      public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
         return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, LocationTypeElementDocument.type, null);
      }

      public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
         return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, LocationTypeElementDocument.type, options);
      }

      /**
       * The private constructor means Factory is only a holder for static methods.
       */
      private Factory() {
      }
   }
}
