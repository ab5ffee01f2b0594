/*
 * Gives a Java handle on a simple text type from the same type system as the messageFormat
 * document, so its values can be created empty, converted from Java objects or parsed from XML.
 * The type field resolves the schema type once. The Factory then uses it in two ways: newValue
 * goes through the type itself, and all other methods go through the thread's context type loader.
 * Each method casts the result back to this interface. Reading and writing the text uses the
 * accessors inherited from XmlString; any facets of the type live in the resolved schema type,
 * since none appear here.
 */
package com.bea.mfl;

/**
 * An XML simpleType.
 *
 * This is an atomic type that is a restriction of org.apache.xmlbeans.XmlString.
 */
public interface Mmddyy extends org.apache.xmlbeans.XmlString
{
    /**
     * Static final, so it is resolved once, at first initialization of the interface, through this
     * interface's own class loader, and every Factory method below shares it. The handle string
     * names this simple type within the type system and is used as written.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Mmddyy.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes").resolveHandle("mmddyyde03type");
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * This is the only factory method that skips the context type loader. It asks the resolved
         * schema type to wrap a plain Java value, so no XML text or parsing is involved.
         */
        public static com.bea.mfl.Mmddyy newValue(java.lang.Object obj) {
          return (com.bea.mfl.Mmddyy) type.newValue( obj ); }
        
        /**
         * Creates an instance that holds no value yet; the caller sets one through the inherited
         * string setters.
         */
        public static com.bea.mfl.Mmddyy newInstance() {
          return (com.bea.mfl.Mmddyy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.mfl.Mmddyy.type, null ); }
        
        /**
         * Identical to the no-argument form except that the caller's options reach the loader;
         * null options give the default behaviour.
         */
        public static com.bea.mfl.Mmddyy newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.bea.mfl.Mmddyy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.mfl.Mmddyy.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.mfl.Mmddyy parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // The string must be XML markup whose content is the value, not the bare value itself;
          // bare values belong in newValue. Text that is not well-formed XML fails with
          // XmlException.
          return (com.bea.mfl.Mmddyy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.mfl.Mmddyy.type, null ); }
        
        /**
         * From here on each input kind has a pair of overloads. The first sends null options and
         * the second forwards the caller's, so both members of a pair must change together.
         */
        public static com.bea.mfl.Mmddyy parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.mfl.Mmddyy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.mfl.Mmddyy.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.mfl.Mmddyy parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads the file; I/O problems are thrown as IOException and unparseable content as
          // XmlException.
          return (com.bea.mfl.Mmddyy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.mfl.Mmddyy.type, null ); }
        
        public static com.bea.mfl.Mmddyy parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.mfl.Mmddyy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.mfl.Mmddyy.type, options ); }
        
        public static com.bea.mfl.Mmddyy parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Same as the File overload, but the content is fetched from the URL.
          return (com.bea.mfl.Mmddyy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.mfl.Mmddyy.type, null ); }
        
        public static com.bea.mfl.Mmddyy parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.mfl.Mmddyy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.mfl.Mmddyy.type, options ); }
        
        public static com.bea.mfl.Mmddyy parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Takes raw bytes and leaves character decoding to the parser.
          return (com.bea.mfl.Mmddyy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.mfl.Mmddyy.type, null ); }
        
        public static com.bea.mfl.Mmddyy parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.mfl.Mmddyy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.mfl.Mmddyy.type, options ); }
        
        public static com.bea.mfl.Mmddyy parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Takes characters that are already decoded, so only the parser's handling of the markup
          // applies.
          return (com.bea.mfl.Mmddyy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.mfl.Mmddyy.type, null ); }
        
        public static com.bea.mfl.Mmddyy parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.mfl.Mmddyy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.mfl.Mmddyy.type, options ); }
        
        public static com.bea.mfl.Mmddyy parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Reads from a caller-supplied StAX reader and declares only XmlException, since no file
          // or stream is opened here.
          return (com.bea.mfl.Mmddyy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.mfl.Mmddyy.type, null ); }
        
        public static com.bea.mfl.Mmddyy parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.mfl.Mmddyy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.mfl.Mmddyy.type, options ); }
        
        public static com.bea.mfl.Mmddyy parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Builds the typed value from an existing DOM node rather than serialized text.
          return (com.bea.mfl.Mmddyy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.mfl.Mmddyy.type, null ); }
        
        public static com.bea.mfl.Mmddyy parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.mfl.Mmddyy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.mfl.Mmddyy.type, options ); }
        
        public static com.bea.mfl.Mmddyy parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Accepts the XMLBeans XMLInputStream, whose own XMLStreamException is added to the
          // declared failures.
          return (com.bea.mfl.Mmddyy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.mfl.Mmddyy.type, null ); }
        
        public static com.bea.mfl.Mmddyy parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.mfl.Mmddyy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.mfl.Mmddyy.type, options ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a wrapper around xis that checks what is read against this simple type,
          // instead of parsing into an object.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.mfl.Mmddyy.type, null ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Same wrapper, with the caller's options forwarded.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.mfl.Mmddyy.type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
