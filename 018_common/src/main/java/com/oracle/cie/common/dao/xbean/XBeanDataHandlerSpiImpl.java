/*
 * Builds IDataHandler objects backed by XMLBeans. Each create overload resolves a schema type from
 * a namespace and id through the type loader of the given class loader. It then either
 * instantiates an empty object of that type or parses a file, stream, string or URL against it,
 * and wraps the result in an XBeanDataHandler with the id. When the resolved type is a document
 * type, the parsed document is unwrapped through its generated getter, so the handler holds the
 * element object rather than the document wrapper. Parse and reflection failures surface as
 * DataHandlerException.
 */
package com.oracle.cie.common.dao.xbean;

import com.oracle.cie.common.dao.DataHandlerException;
import com.oracle.cie.common.dao.DataHandlerSpi;
import com.oracle.cie.common.dao.IDataHandler;
import com.oracle.cie.common.util.StringUtil;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.transform.sax.SAXSource;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SchemaTypeLoader;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

public class XBeanDataHandlerSpiImpl extends DataHandlerSpi {

   /**
    * Creates an empty instance without any input. It looks up only the type named id + "Type",
    * never a document type; for example id "domain" needs a type "domainType" in the namespace,
    * and its absence raises IllegalArgumentException.
    */
   public IDataHandler create(String namespace, String id, ClassLoader classloader) {
      // A null class loader falls back to the loader of this class.
      SchemaTypeLoader typeLoader = XmlBeans.typeLoaderForClassLoader(classloader != null ? classloader : XBeanDataHandlerSpiImpl.class.getClassLoader());
      SchemaType schemaType = typeLoader.findType(new QName(namespace, id + "Type"));
      if (schemaType == null) {
         throw new IllegalArgumentException("Unable to locate xbean schema type for id=" + id + " namespace=" + namespace);
      }

      // The second argument to newInstance is null, so no XmlOptions are applied, unlike the
      // parsing overloads, which pass XBeanDataHandler.getXmlOptions().
      return new XBeanDataHandler(schemaType.getTypeSystem().newInstance(schemaType, null), id);
   }

   public IDataHandler create(String namespace, String id, File file, ClassLoader classloader) throws DataHandlerException {
      SchemaType schemaType = getSchemaType(namespace, id, classloader);

      XmlObject obj;
      try {
         obj = schemaType.getTypeSystem().parse(file, schemaType, XBeanDataHandler.getXmlOptions());
         // Parsing against a document type yields the document wrapper; the getter named after id
         // returns the inner element that the handler is built on.
         if (schemaType.isDocumentType()) {
            obj = getNonDocumentObject(obj, id);
         }
      } catch (Exception e) {
         // Any failure from parsing or from the reflective getter call is wrapped, so callers see
         // only DataHandlerException.
         throw new DataHandlerException(e);
      }

      return new XBeanDataHandler(obj, id);
   }

   public IDataHandler create(String namespace, String id, InputStream is, ClassLoader classloader) throws DataHandlerException {
      SchemaType schemaType = getSchemaType(namespace, id, classloader);

      XmlObject obj;
      try {
         obj = schemaType.getTypeSystem().parse(is, schemaType, XBeanDataHandler.getXmlOptions());
         if (schemaType.isDocumentType()) {
            obj = getNonDocumentObject(obj, id);
         }
      } catch (Exception e) {
         throw new DataHandlerException(e);
      }
      return new XBeanDataHandler(obj, id);
   }

   public IDataHandler create(String namespace, String id, String s, ClassLoader classloader) throws DataHandlerException {
      SchemaType schemaType = getSchemaType(namespace, id, classloader);
      // Among the parsing overloads, only this one checks for a missing type; the others would fail with a
      // NullPointerException before reaching their try block.
      if (schemaType == null) {
         throw new DataHandlerException("Unable to locate xbean schema type system for id=" + id + " namespace=" + namespace);
      }

      XmlObject obj;
      try {
         obj = schemaType.getTypeSystem().parse(s, schemaType, XBeanDataHandler.getXmlOptions());
         if (schemaType.isDocumentType()) {
            obj = getNonDocumentObject(obj, id);
         }
      } catch (Exception e) {
         throw new DataHandlerException(e);
      }

      return new XBeanDataHandler(obj, id);
   }

   public IDataHandler create(String namespace, String id, URL url, ClassLoader classloader) throws DataHandlerException {
      SchemaType schemaType = getSchemaType(namespace, id, classloader);

      XmlObject obj;
      try {
         obj = schemaType.getTypeSystem().parse(url, schemaType, XBeanDataHandler.getXmlOptions());
         if (schemaType.isDocumentType()) {
            obj = getNonDocumentObject(obj, id);
         }
      } catch (Exception e) {
         throw new DataHandlerException(e);
      }

      return new XBeanDataHandler(obj, id);
   }

   public IDataHandler create(String namespace, String id, SAXSource source, ClassLoader classloader) throws DataHandlerException {
      // This overload reads no input and throws whatever the arguments are.
      throw new DataHandlerException("The ability to create a data handler from a SAXSource is currently not supported.");
   }

   /**
    * Lookup order: a global element (document type) named id comes first, and only if none exists
    * is the type named id + "Type" tried. Returns null when neither exists.
    */
   private SchemaType getSchemaType(String namespace, String id, ClassLoader classloader) {
      SchemaTypeLoader typeLoader = XmlBeans.typeLoaderForClassLoader(classloader != null ? classloader : XBeanDataHandlerSpiImpl.class.getClassLoader());

      SchemaType schemaType = typeLoader.findDocumentType(new QName(namespace, id));

      if (schemaType == null) {
         schemaType = typeLoader.findType(new QName(namespace, id + "Type"));
      }
      return schemaType;
   }

   /**
    * Calls the public no-argument getter derived from id on the document object; a missing getter
    * raises NoSuchMethodException, which the create overloads wrap.
    */
   private XmlObject getNonDocumentObject(XmlObject obj, String id) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
      Method method = obj.getClass().getMethod(getGetterMethod(id));
      return (XmlObject)method.invoke(obj);
   }

   /**
    * Turns a hyphenated id into a getter name. Each pass removes the first remaining hyphen and
    * joins the text after it through StringUtil.capitalize, then "get" is put before the
    * capitalized result. For "my-config", the loop gives "my" + capitalize("config"), and the
    * method returns "get" + capitalize of that.
    */
   private String getGetterMethod(String id) {
      int indx;
      while ((indx = id.indexOf("-")) != -1) {
         id = id.substring(0, indx) + StringUtil.capitalize(id.substring(indx + 1));
      }
      return "get" + StringUtil.capitalize(id);
   }
}
