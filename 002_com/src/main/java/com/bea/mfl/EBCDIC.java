/*
 * Binds a schema string type, resolved from a named type system, to a Java interface and provides
 * static factories for it. The type field is resolved once, when the interface initializes. The
 * holder supplies the interface's Class, whose class loader finds the type system, and
 * resolveHandle picks this type from it. Each factory method then passes that type to the thread's
 * context type loader, which builds, parses or validates XML against it, and casts the result to
 * EBCDIC. The type therefore has to resolve before any factory call can succeed.
 */
package com.bea.mfl;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlOptions;

/**
 * Extends XmlString, so instances hold a string value and keep the usual string accessors; this
 * interface adds only the type constant and the Factory.
 */
public interface EBCDIC extends org.apache.xmlbeans.XmlString {
    // The class is looked up lazily and cached in the holder so its class loader can locate the type system
    public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader((EBCDICClassHolder.classEBCDIC == null
                                                      ? (EBCDICClassHolder.classEBCDIC = EBCDICClassHolder.classForName("com.bea.mfl.EBCDIC"))
                                                      : EBCDICClassHolder.classEBCDIC).getClassLoader(),
                                              "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes").resolveHandle("ebcdicccebtype");

    public static final class Factory
    {
        /**
         * Builds an instance of this simple type directly from a Java value through the schema
         * type itself, not through the context type loader; the cast assumes the result implements
         * EBCDIC.
         */
        public static EBCDIC newValue(java.lang.Object obj) {
          return (EBCDIC) type.newValue( obj ); }
        
        /**
         * Creates an empty instance through the thread's context type loader; passing null as
         * options means default options, which is what this overload supplies.
         */
        public static EBCDIC newInstance() {
          return (EBCDIC) XmlBeans.getContextTypeLoader().newInstance( EBCDIC.type, null ); }
        
        public static EBCDIC newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (EBCDIC) XmlBeans.getContextTypeLoader().newInstance( EBCDIC.type, options ); }
        
        /**
         * The parse overloads read the given source as XML of this type and differ only in input
         * kind and in whether options are passed; the forms without options pass null. Malformed
         * input raises XmlException.
         */
        public static EBCDIC parse(java.lang.String xmlAsString)
            throws org.apache.xmlbeans.XmlException {
          return (EBCDIC) XmlBeans.getContextTypeLoader().parse(xmlAsString, EBCDIC.type, null); }
        
        public static EBCDIC parse(java.lang.String xmlAsString, XmlOptions options)
            throws org.apache.xmlbeans.XmlException {
          return (EBCDIC) XmlBeans.getContextTypeLoader().parse(xmlAsString, EBCDIC.type, options); }
        
        /**
         * The file, URL, InputStream and Reader overloads can also fail with IOException while
         * reading the source.
         */
        public static EBCDIC parse(java.io.File file)
            throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (EBCDIC) XmlBeans.getContextTypeLoader().parse(file, EBCDIC.type, null); }
        
        public static EBCDIC parse(java.io.File file, XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (EBCDIC) XmlBeans.getContextTypeLoader().parse(file, EBCDIC.type, options); }
        
        public static EBCDIC parse(java.net.URL u)
            throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (EBCDIC) XmlBeans.getContextTypeLoader().parse(u, EBCDIC.type, null); }
        
        public static EBCDIC parse(java.net.URL u, XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (EBCDIC) XmlBeans.getContextTypeLoader().parse(u, EBCDIC.type, options); }
        
        public static EBCDIC parse(java.io.InputStream is)
            throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (EBCDIC) XmlBeans.getContextTypeLoader().parse(is, EBCDIC.type, null); }
        
        public static EBCDIC parse(java.io.InputStream is, XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (EBCDIC) XmlBeans.getContextTypeLoader().parse(is, EBCDIC.type, options); }
        
        public static EBCDIC parse(java.io.Reader r)
            throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (EBCDIC) XmlBeans.getContextTypeLoader().parse(r, EBCDIC.type, null); }
        
        public static EBCDIC parse(java.io.Reader r, XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (EBCDIC) XmlBeans.getContextTypeLoader().parse(r, EBCDIC.type, options); }
        
        public static EBCDIC parse(javax.xml.stream.XMLStreamReader sr)
            throws org.apache.xmlbeans.XmlException {
          return (EBCDIC) XmlBeans.getContextTypeLoader().parse(sr, EBCDIC.type, null); }
        
        public static EBCDIC parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options)
            throws org.apache.xmlbeans.XmlException {
          return (EBCDIC) XmlBeans.getContextTypeLoader().parse(sr, EBCDIC.type, options); }
        
        public static EBCDIC parse(org.w3c.dom.Node node)
            throws org.apache.xmlbeans.XmlException {
          return (EBCDIC) XmlBeans.getContextTypeLoader().parse(node, EBCDIC.type, null); }
        
        public static EBCDIC parse(org.w3c.dom.Node node, XmlOptions options)
            throws org.apache.xmlbeans.XmlException {
          return (EBCDIC) XmlBeans.getContextTypeLoader().parse(node, EBCDIC.type, options); }
        
        /**
         * Reads from the XMLBeans XMLInputStream form, which can also raise that stream's own
         * XMLStreamException.
         */
        public static EBCDIC parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (EBCDIC) XmlBeans.getContextTypeLoader().parse(xis, EBCDIC.type, null); }
        
        public static EBCDIC parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (EBCDIC) XmlBeans.getContextTypeLoader().parse(xis, EBCDIC.type, options); }
        
        /**
         * Wraps an XMLInputStream so that the events read from it are checked against this type as
         * they pass, without building an instance.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, EBCDIC.type, null); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, EBCDIC.type, options); }
        
        private Factory() { } // No instance of this class allowed
    }
}
