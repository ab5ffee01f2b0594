/*
 * Exposes a second simple text type from the same type system as the messageFormat document,
 * letting callers create its values empty, wrap Java values in it, or parse it from XML. The type
 * field resolves the schema type a single time. Every Factory method returns an object built
 * against that type and cast to this interface: newValue asks the type itself, and every other
 * method asks the thread's context type loader. Since the interface only extends XmlString, values
 * are read and written through the inherited string accessors, and any constraints on the text
 * come from the resolved schema type.
 */
package com.bea.mfl;

/**
 * An XML simpleType.
 *
 * This is an atomic type that is a restriction of org.apache.xmlbeans.XmlString.
 */
public interface Mmddyyhhmi extends org.apache.xmlbeans.XmlString
{
    /**
     * Resolved once, when the interface is first initialized, through the loader of this
     * interface, and shared by all Factory methods. The handle string picks out this particular
     * simple type in the type system and is kept exactly as written.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Mmddyyhhmi.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes").resolveHandle("mmddyyhhmi8067type");
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Converts a Java object into an instance by asking the schema type directly. No parsing
         * and no context type loader are involved, unlike every other method in this class.
         */
        public static com.bea.mfl.Mmddyyhhmi newValue(java.lang.Object obj) {
          return (com.bea.mfl.Mmddyyhhmi) type.newValue( obj ); }
        
        /**
         * Returns a fresh instance without a value; callers fill it through the inherited setters.
         */
        public static com.bea.mfl.Mmddyyhhmi newInstance() {
          return (com.bea.mfl.Mmddyyhhmi) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.mfl.Mmddyyhhmi.type, null ); }
        
        /**
         * Forwards the caller's options to the loader; passing null matches the no-argument form.
         */
        public static com.bea.mfl.Mmddyyhhmi newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.bea.mfl.Mmddyyhhmi) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.mfl.Mmddyyhhmi.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.mfl.Mmddyyhhmi parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Expects XML markup containing the value, not the bare value; a bare value should go
          // through newValue instead. Input that is not well-formed XML raises XmlException.
          return (com.bea.mfl.Mmddyyhhmi) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.mfl.Mmddyyhhmi.type, null ); }
        
        /**
         * The overloads below are paired per input kind. The single-argument form passes null
         * options and the two-argument form passes the caller's, so edits to one should be
         * mirrored in the other.
         */
        public static com.bea.mfl.Mmddyyhhmi parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.mfl.Mmddyyhhmi) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.mfl.Mmddyyhhmi.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.mfl.Mmddyyhhmi parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads from the file; read failures appear as IOException, parse failures as
          // XmlException.
          return (com.bea.mfl.Mmddyyhhmi) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.mfl.Mmddyyhhmi.type, null ); }
        
        public static com.bea.mfl.Mmddyyhhmi parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.mfl.Mmddyyhhmi) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.mfl.Mmddyyhhmi.type, options ); }
        
        public static com.bea.mfl.Mmddyyhhmi parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Fetches the content from the URL and otherwise behaves like the File overload.
          return (com.bea.mfl.Mmddyyhhmi) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.mfl.Mmddyyhhmi.type, null ); }
        
        public static com.bea.mfl.Mmddyyhhmi parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.mfl.Mmddyyhhmi) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.mfl.Mmddyyhhmi.type, options ); }
        
        public static com.bea.mfl.Mmddyyhhmi parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Raw bytes are handed over, so the parser is left to choose the character decoding.
          return (com.bea.mfl.Mmddyyhhmi) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.mfl.Mmddyyhhmi.type, null ); }
        
        public static com.bea.mfl.Mmddyyhhmi parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.mfl.Mmddyyhhmi) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.mfl.Mmddyyhhmi.type, options ); }
        
        public static com.bea.mfl.Mmddyyhhmi parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Hands over characters that are already decoded, so no byte decoding takes place.
          return (com.bea.mfl.Mmddyyhhmi) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.mfl.Mmddyyhhmi.type, null ); }
        
        public static com.bea.mfl.Mmddyyhhmi parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.mfl.Mmddyyhhmi) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.mfl.Mmddyyhhmi.type, options ); }
        
        public static com.bea.mfl.Mmddyyhhmi parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Consumes a StAX reader that the caller supplies and declares only XmlException.
          return (com.bea.mfl.Mmddyyhhmi) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.mfl.Mmddyyhhmi.type, null ); }
        
        public static com.bea.mfl.Mmddyyhhmi parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.mfl.Mmddyyhhmi) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.mfl.Mmddyyhhmi.type, options ); }
        
        public static com.bea.mfl.Mmddyyhhmi parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Wraps an existing DOM node's content as this type instead of parsing text.
          return (com.bea.mfl.Mmddyyhhmi) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.mfl.Mmddyyhhmi.type, null ); }
        
        public static com.bea.mfl.Mmddyyhhmi parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.mfl.Mmddyyhhmi) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.mfl.Mmddyyhhmi.type, options ); }
        
        public static com.bea.mfl.Mmddyyhhmi parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Takes the XMLBeans XMLInputStream and therefore also declares its XMLStreamException.
          return (com.bea.mfl.Mmddyyhhmi) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.mfl.Mmddyyhhmi.type, null ); }
        
        public static com.bea.mfl.Mmddyyhhmi parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.mfl.Mmddyyhhmi) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.mfl.Mmddyyhhmi.type, options ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Does not build an object. It returns a stream around xis that checks what is read
          // against this simple type, with default options.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.mfl.Mmddyyhhmi.type, null ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Same as above with the caller's options.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.mfl.Mmddyyhhmi.type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
