/*
 * Describes a query structure with two repeated fields: resource type names held as NonEmptyString
 * elements, and references to search held as RefType elements, each exposed through index-based
 * list accessors. A Factory creates or parses instances against the SchemaType resolved once in
 * the static type field, through the class loader of this interface cached by the companion
 * helper. A typical caller builds an empty query with newInstance, then fills both lists with the
 * add, insert and set methods, or parses one and walks it with sizeOf plus indexed gets.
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
 * Both lists are ordered and indexed from zero, so the position used by get, set, insert and
 * remove counts elements of that one list only.
 */
public interface OwnerQueryType extends XmlObject {
   /**
    * Computed when the interface is initialized; if the helper's cached Class is still null the
    * interface is loaded by name and stored, and failure stops initialization with
    * NoClassDefFoundError.
    */
   SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader((OwnerQueryTypeClassHelper.ownerQueryTypeClass == null
         ? (OwnerQueryTypeClassHelper.ownerQueryTypeClass = OwnerQueryTypeClassHelper.loadClass("com.bea.wli.config.xmltypes.OwnerQueryType"))
         : OwnerQueryTypeClassHelper.ownerQueryTypeClass).getClassLoader(),
         "schemaorg_apache_xmlbeans.system.configfwk_xbtypes").resolveHandle("ownerquerytyped3b5type");

   /**
    * Returns every resource type entry as plain Java strings, in document order.
    */
   String[] getResourceTypesArray();

   String getResourceTypesArray(int index);

   /**
    * The x-prefixed forms return the NonEmptyString element objects rather than their string
    * values.
    */
   NonEmptyString[] xgetResourceTypesArray();

   NonEmptyString xgetResourceTypesArray(int index);

   /**
    * Gives the current count of resource type entries, the bound for the indexed accessors.
    */
   int sizeOfResourceTypesArray();

   /**
    * Takes the whole list at once; the indexed overload below replaces only the entry at the given
    * position.
    */
   void setResourceTypesArray(String[] resourceTypesArray);

   void setResourceTypesArray(int index, String resourceTypes);

   void xsetResourceTypesArray(NonEmptyString[] resourceTypesArray);

   void xsetResourceTypesArray(int index, NonEmptyString resourceTypes);

   /**
    * Places a new entry at the given position, moving later entries up by one; addResourceTypes
    * appends at the end.
    */
   void insertResourceTypes(int index, String resourceTypes);

   void addResourceTypes(String resourceTypes);

   /**
    * Returns the freshly inserted empty element so its value can be set afterwards, while
    * insertResourceTypes sets the value in one step.
    */
   NonEmptyString insertNewResourceTypes(int index);

   NonEmptyString addNewResourceTypes();

   /**
    * Removing shifts later entries down, so loops that remove while indexing forward skip elements
    * unless they adjust the index.
    */
   void removeResourceTypes(int index);

   /**
    * References have no plain-value form, so there are no x-prefixed variants; each entry is a
    * RefType object.
    */
   RefType[] getRefsToSearchArray();

   RefType getRefsToSearchArray(int index);

   int sizeOfRefsToSearchArray();

   void setRefsToSearchArray(RefType[] refsToSearchArray);

   void setRefsToSearchArray(int index, RefType refsToSearch);

   /**
    * Returns the new empty RefType inserted at the index, ready to be filled in.
    */
   RefType insertNewRefsToSearch(int index);

   RefType addNewRefsToSearch();

   /**
    * Removal shifts later references down by one, the same as for resource types.
    */
   void removeRefsToSearch(int index);

   /**
    * Each method passes OwnerQueryType.type to the context type loader and casts the result; null
    * options means the loader's defaults.
    */
   public static final class Factory {
      public static OwnerQueryType newInstance() {
         return (OwnerQueryType)XmlBeans.getContextTypeLoader().newInstance(OwnerQueryType.type, null);
      }

      public static OwnerQueryType newInstance(XmlOptions options) {
         return (OwnerQueryType)XmlBeans.getContextTypeLoader().newInstance(OwnerQueryType.type, options);
      }

      /**
       * Malformed XML, or XML whose root does not match this type, is reported as XmlException.
       */
      public static OwnerQueryType parse(String xmlAsString) throws XmlException {
         return (OwnerQueryType)XmlBeans.getContextTypeLoader().parse(xmlAsString, OwnerQueryType.type, null);
      }

      public static OwnerQueryType parse(String xmlAsString, XmlOptions options) throws XmlException {
         return (OwnerQueryType)XmlBeans.getContextTypeLoader().parse(xmlAsString, OwnerQueryType.type, options);
      }

      /**
       * Sources that must be read (File, URL, InputStream, Reader) also declare IOException.
       */
      public static OwnerQueryType parse(File file) throws XmlException, IOException {
         return (OwnerQueryType)XmlBeans.getContextTypeLoader().parse(file, OwnerQueryType.type, null);
      }

      public static OwnerQueryType parse(File file, XmlOptions options) throws XmlException, IOException {
         return (OwnerQueryType)XmlBeans.getContextTypeLoader().parse(file, OwnerQueryType.type, options);
      }

      public static OwnerQueryType parse(URL u) throws XmlException, IOException {
         return (OwnerQueryType)XmlBeans.getContextTypeLoader().parse(u, OwnerQueryType.type, null);
      }

      public static OwnerQueryType parse(URL u, XmlOptions options) throws XmlException, IOException {
         return (OwnerQueryType)XmlBeans.getContextTypeLoader().parse(u, OwnerQueryType.type, options);
      }

      public static OwnerQueryType parse(InputStream is) throws XmlException, IOException {
         return (OwnerQueryType)XmlBeans.getContextTypeLoader().parse(is, OwnerQueryType.type, null);
      }

      public static OwnerQueryType parse(InputStream is, XmlOptions options) throws XmlException, IOException {
         return (OwnerQueryType)XmlBeans.getContextTypeLoader().parse(is, OwnerQueryType.type, options);
      }

      public static OwnerQueryType parse(Reader r) throws XmlException, IOException {
         return (OwnerQueryType)XmlBeans.getContextTypeLoader().parse(r, OwnerQueryType.type, null);
      }

      public static OwnerQueryType parse(Reader r, XmlOptions options) throws XmlException, IOException {
         return (OwnerQueryType)XmlBeans.getContextTypeLoader().parse(r, OwnerQueryType.type, options);
      }

      public static OwnerQueryType parse(XMLStreamReader sr) throws XmlException {
         return (OwnerQueryType)XmlBeans.getContextTypeLoader().parse(sr, OwnerQueryType.type, null);
      }

      public static OwnerQueryType parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
         return (OwnerQueryType)XmlBeans.getContextTypeLoader().parse(sr, OwnerQueryType.type, options);
      }

      public static OwnerQueryType parse(Node node) throws XmlException {
         return (OwnerQueryType)XmlBeans.getContextTypeLoader().parse(node, OwnerQueryType.type, null);
      }

      public static OwnerQueryType parse(Node node, XmlOptions options) throws XmlException {
         return (OwnerQueryType)XmlBeans.getContextTypeLoader().parse(node, OwnerQueryType.type, options);
      }

      public static OwnerQueryType parse(XMLInputStream xis) throws XmlException, XMLStreamException {
         return (OwnerQueryType)XmlBeans.getContextTypeLoader().parse(xis, OwnerQueryType.type, null);
      }

      public static OwnerQueryType parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
         return (OwnerQueryType)XmlBeans.getContextTypeLoader().parse(xis, OwnerQueryType.type, options);
      }

      /**
       * Returns a wrapping stream that checks events against this type while they are read, rather
       * than building an object.
       */
      public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
         return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, OwnerQueryType.type, null);
      }

      public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
         return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, OwnerQueryType.type, options);
      }

      /**
       * The private constructor keeps Factory as a holder of static methods only.
       */
      private Factory() {
      }
   }
}
