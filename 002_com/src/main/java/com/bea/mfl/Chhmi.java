/*
 * Binds the schema type named Chhmi to XMLBeans and treats its values as XmlString. The type field
 * resolves that SchemaType once, using ChhmiClassHelper to load and cache the Class and the class
 * loader of Chhmi to reach the named schema type system. Every Factory method carries Chhmi.type
 * into an XmlBeans call and casts the result to Chhmi.
 */
package com.bea.mfl;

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
 * Declares nothing beyond its type constant and Factory; value access is the inherited XmlString
 * API.
 */
public interface Chhmi extends XmlString {
  /**
   * Computed at interface initialization. The helper field is filled only while it is null, so a
   * later read reuses the stored Class; the type system name and the handle then select this
   * single SchemaType. A failed class load stops initialization with NoClassDefFoundError.
   */
  SchemaType type = (SchemaType)
          XmlBeans.typeSystemForClassLoader(
                  (ChhmiClassHelper.class$com$bea$mfl$Chhmi == null ?
                          (ChhmiClassHelper.class$com$bea$mfl$Chhmi = ChhmiClassHelper.class$("com.bea.mfl.Chhmi")) :
                          ChhmiClassHelper.class$com$bea$mfl$Chhmi
                  ).getClassLoader(), "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes").resolveHandle("chhmi8bb6type");

  /**
   * Static factory holder; it has no fields, so nothing is kept between calls.
   */
  public static final class Factory {
    /**
     * Converts an arbitrary Java value through the SchemaType, bypassing the context type loader.
     */
    public static Chhmi newValue(Object obj) {
      return (Chhmi)Chhmi.type.newValue(obj);
    }
    
    /**
     * Creates an empty Chhmi with default options, since null is passed.
     */
    public static Chhmi newInstance() {
      return (Chhmi)XmlBeans.getContextTypeLoader().newInstance(Chhmi.type, null);
    }
    
    public static Chhmi newInstance(XmlOptions options) {
      return (Chhmi)XmlBeans.getContextTypeLoader().newInstance(Chhmi.type, options);
    }
    
    /**
     * Expects XML text, not a bare string value; parse failures surface as XmlException.
     */
    public static Chhmi parse(java.lang.String xmlAsString) throws XmlException {
      return (Chhmi)XmlBeans.getContextTypeLoader().parse(xmlAsString, Chhmi.type, null);
    }
    
    public static Chhmi parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
      return (Chhmi)XmlBeans.getContextTypeLoader().parse(xmlAsString, Chhmi.type, options);
    }
    
    public static Chhmi parse(File file) throws XmlException, IOException {
      return (Chhmi)XmlBeans.getContextTypeLoader().parse(file, Chhmi.type, null);
    }
    
    public static Chhmi parse(File file, XmlOptions options) throws XmlException, IOException {
      return (Chhmi)XmlBeans.getContextTypeLoader().parse(file, Chhmi.type, options);
    }
    
    public static Chhmi parse(URL url) throws XmlException, IOException {
      return (Chhmi)XmlBeans.getContextTypeLoader().parse(url, Chhmi.type, null);
    }
    
    public static Chhmi parse(URL url, XmlOptions options) throws XmlException, IOException {
      return (Chhmi)XmlBeans.getContextTypeLoader().parse(url, Chhmi.type, options);
    }
    
    /**
     * Stream and file sources add IOException to the declared failures.
     */
    public static Chhmi parse(InputStream is) throws XmlException, IOException {
      return (Chhmi)XmlBeans.getContextTypeLoader().parse(is, Chhmi.type, null);
    }
    
    public static Chhmi parse(InputStream is, XmlOptions options) throws XmlException, IOException {
      return (Chhmi)XmlBeans.getContextTypeLoader().parse(is, Chhmi.type, options);
    }
    
    public static Chhmi parse(Reader r) throws XmlException, IOException {
      return (Chhmi)XmlBeans.getContextTypeLoader().parse(r, Chhmi.type, null);
    }
    
    public static Chhmi parse(Reader r, XmlOptions options) throws XmlException, IOException {
      return (Chhmi)XmlBeans.getContextTypeLoader().parse(r, Chhmi.type, options);
    }
    
    public static Chhmi parse(XMLStreamReader sr) throws XmlException {
      return (Chhmi)XmlBeans.getContextTypeLoader().parse(sr, Chhmi.type, null);
    }
    
    public static Chhmi parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
      return (Chhmi)XmlBeans.getContextTypeLoader().parse(sr, Chhmi.type, options);
    }
    
    public static Chhmi parse(Node node) throws XmlException {
      return (Chhmi)XmlBeans.getContextTypeLoader().parse(node, Chhmi.type, null);
    }
    
    public static Chhmi parse(Node node, XmlOptions options) throws XmlException {
      return (Chhmi)XmlBeans.getContextTypeLoader().parse(node, Chhmi.type, options);
    }
    
    /**
     * Its XMLStreamException is the XMLBeans class that goes with XMLInputStream, not the
     * javax.xml.stream one.
     */
    public static Chhmi parse(XMLInputStream xis) throws XmlException, XMLStreamException {
      return (Chhmi)XmlBeans.getContextTypeLoader().parse(xis, Chhmi.type, null);
    }
    
    public static Chhmi parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
      return (Chhmi)XmlBeans.getContextTypeLoader().parse(xis, Chhmi.type, options);
    }
    
    /**
     * Validates stream events against Chhmi.type as they pass through, instead of building a
     * Chhmi.
     */
    public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, Chhmi.type, null);
    }
    
    public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, Chhmi.type, options);
    }
    
    /**
     * The private constructor keeps Factory from being instantiated.
     */
    private Factory() {} // No instance of this class allowed
  }
}
