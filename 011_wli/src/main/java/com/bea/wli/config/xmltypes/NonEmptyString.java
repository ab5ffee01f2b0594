/*
 * Declares a string type tied to the configfwk schema, with a Factory to build or parse values of
 * it. It extends XmlString, so it keeps the usual string access and adds no members of its own.
 * The static type field resolves its SchemaType once, through the class loader of this interface,
 * which the companion helper loads and caches. Factory methods bind that type to values built from
 * Java objects, to empty instances, or to XML parsed from several kinds of source.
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
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * Any constraint that sets this type apart from a plain string lives in the resolved SchemaType,
 * not in Java members here.
 */
public interface NonEmptyString extends XmlString {
   /**
    * Resolved when the interface is initialized; the helper caches the loaded Class so later reads
    * of the field reuse it, and a class that cannot be found stops initialization with
    * NoClassDefFoundError.
    */
   SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader((NonEmptyStringClassHelper.nonEmptyStringClass == null
         ? (NonEmptyStringClassHelper.nonEmptyStringClass = NonEmptyStringClassHelper.loadClass("com.bea.wli.config.xmltypes.NonEmptyString"))
         : NonEmptyStringClassHelper.nonEmptyStringClass).getClassLoader(),
         "schemaorg_apache_xmlbeans.system.configfwk_xbtypes").resolveHandle("nonemptystring62f3type");

   /**
    * All methods delegate to XmlBeans with NonEmptyString.type and cast the result, so they never
    * yield a value of any other schema type.
    */
   public static final class Factory {
      /**
       * Unlike parse, this builds a value directly from a Java object through the SchemaType
       * itself, with no XML text involved.
       */
      public static NonEmptyString newValue(Object obj) {
         return (NonEmptyString)NonEmptyString.type.newValue(obj);
      }

      public static NonEmptyString newInstance() {
         // Returns an empty instance; null options selects the loader's defaults.
         return (NonEmptyString)XmlBeans.getContextTypeLoader().newInstance(NonEmptyString.type, null);
      }

      public static NonEmptyString newInstance(XmlOptions options) {
         return (NonEmptyString)XmlBeans.getContextTypeLoader().newInstance(NonEmptyString.type, options);
      }

      /**
       * Expects XML markup whose content is this type, not a bare string; input that fails to
       * parse or match is reported as XmlException.
       */
      public static NonEmptyString parse(String xmlAsString) throws XmlException {
         return (NonEmptyString)XmlBeans.getContextTypeLoader().parse(xmlAsString, NonEmptyString.type, null);
      }

      public static NonEmptyString parse(String xmlAsString, XmlOptions options) throws XmlException {
         return (NonEmptyString)XmlBeans.getContextTypeLoader().parse(xmlAsString, NonEmptyString.type, options);
      }

      /**
       * File, URL, InputStream and Reader sources also declare IOException for failures while
       * reading.
       */
      public static NonEmptyString parse(File file) throws XmlException, IOException {
         return (NonEmptyString)XmlBeans.getContextTypeLoader().parse(file, NonEmptyString.type, null);
      }

      public static NonEmptyString parse(File file, XmlOptions options) throws XmlException, IOException {
         return (NonEmptyString)XmlBeans.getContextTypeLoader().parse(file, NonEmptyString.type, options);
      }

      public static NonEmptyString parse(URL u) throws XmlException, IOException {
         return (NonEmptyString)XmlBeans.getContextTypeLoader().parse(u, NonEmptyString.type, null);
      }

      public static NonEmptyString parse(URL u, XmlOptions options) throws XmlException, IOException {
         return (NonEmptyString)XmlBeans.getContextTypeLoader().parse(u, NonEmptyString.type, options);
      }

      public static NonEmptyString parse(InputStream is) throws XmlException, IOException {
         return (NonEmptyString)XmlBeans.getContextTypeLoader().parse(is, NonEmptyString.type, null);
      }

      public static NonEmptyString parse(InputStream is, XmlOptions options) throws XmlException, IOException {
         return (NonEmptyString)XmlBeans.getContextTypeLoader().parse(is, NonEmptyString.type, options);
      }

      public static NonEmptyString parse(Reader r) throws XmlException, IOException {
         return (NonEmptyString)XmlBeans.getContextTypeLoader().parse(r, NonEmptyString.type, null);
      }

      public static NonEmptyString parse(Reader r, XmlOptions options) throws XmlException, IOException {
         return (NonEmptyString)XmlBeans.getContextTypeLoader().parse(r, NonEmptyString.type, options);
      }

      /**
       * A StAX reader or DOM Node is already parsed input, so only XmlException is declared.
       */
      public static NonEmptyString parse(XMLStreamReader sr) throws XmlException {
         return (NonEmptyString)XmlBeans.getContextTypeLoader().parse(sr, NonEmptyString.type, null);
      }

      public static NonEmptyString parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
         return (NonEmptyString)XmlBeans.getContextTypeLoader().parse(sr, NonEmptyString.type, options);
      }

      public static NonEmptyString parse(Node node) throws XmlException {
         return (NonEmptyString)XmlBeans.getContextTypeLoader().parse(node, NonEmptyString.type, null);
      }

      public static NonEmptyString parse(Node node, XmlOptions options) throws XmlException {
         return (NonEmptyString)XmlBeans.getContextTypeLoader().parse(node, NonEmptyString.type, options);
      }

      /**
       * Reads the XmlBeans XMLInputStream form; stream errors come back as XMLStreamException.
       */
      public static NonEmptyString parse(XMLInputStream xis) throws XmlException, XMLStreamException {
         return (NonEmptyString)XmlBeans.getContextTypeLoader().parse(xis, NonEmptyString.type, null);
      }

      public static NonEmptyString parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
         return (NonEmptyString)XmlBeans.getContextTypeLoader().parse(xis, NonEmptyString.type, options);
      }

      /**
       * Wraps the stream so that its events are validated against this type while being read,
       * instead of producing a value.
       */
      public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
         return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, NonEmptyString.type, null);
      }

      public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
         return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, NonEmptyString.type, options);
      }

      /**
       * Private, so Factory cannot be instantiated.
       */
      private Factory() {
      }
   }
}
