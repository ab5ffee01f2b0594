/*
 * Declares an XMLBeans string type limited to three base-type names: String, Numeric and EBCDIC.
 * The schema type is resolved from a compiled type system when the interface is initialized. The
 * nested Enum holds one singleton per name in a Table indexed by string and int, and the interface
 * constants are read from that table so each name, object and code correspond. Factory routes
 * every creation, parse and validating-stream call through the context type loader with this
 * schema type and casts each result.
 */
package noNamespace;

import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * An atomic string type restricted to an enumeration of base types.
 */
public interface BaseTypes extends org.apache.xmlbeans.XmlString
{
	/**
	 * Resolved through the type system found by this interface's class loader; every Factory
	 * method and newValue rely on it.
	 */
	public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
		XmlBeans.typeSystemForClassLoader(BaseTypes.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes").resolveHandle("basetypes97dftype");
	
	/**
	 * Returns the current value as one of the singletons, so == against STRING, NUMERIC or EBCDIC
	 * is a valid test.
	 */
	org.apache.xmlbeans.StringEnumAbstractBase enumValue();
	void set(org.apache.xmlbeans.StringEnumAbstractBase e);
	
	/**
	 * Triggers initialization of Enum, whose table is built first; the strings match table entries
	 * exactly, so these constants are not null.
	 */
	static final Enum STRING = Enum.forString("String");
	static final Enum NUMERIC = Enum.forString("Numeric");
	static final Enum EBCDIC = Enum.forString("EBCDIC");
	
	/**
	 * Int codes for switches, e.g. a value of EBCDIC gives intValue() 3 and matches case
	 * INT_EBCDIC.
	 */
	static final int INT_STRING = Enum.INT_STRING;
	static final int INT_NUMERIC = Enum.INT_NUMERIC;
	static final int INT_EBCDIC = Enum.INT_EBCDIC;
	
	/**
	 * Enumeration value class for noNamespace.BaseTypes.
	 * These enum values can be used as follows:
	 * <pre>
	 * enum.toString(); // returns the string value of the enum
	 * enum.intValue(); // returns an int value, useful for switches
	 * // e.g., case Enum.INT_STRING
	 * Enum.forString(s); // returns the enum value for a string
	 * Enum.forInt(i); // returns the enum value for an int
	 * </pre>
	 * Enumeration objects are immutable singleton objects that
	 * can be compared using == object equality. They have no
	 * public constructor. See the constants defined within this
	 * class for all the valid values.
	 */
	static final class Enum extends org.apache.xmlbeans.StringEnumAbstractBase
	{
		/**
		 * Returns the enum value for a string, or null if none.
		 */
		public static Enum forString(String s) {
            // Lookup is by exact string; a name absent from the table gives null.
            return (Enum) table.forString( s );
        }
		
		/**
		 * Returns the enum value corresponding to an int, or null if none.
		 */
		public static Enum forInt(int i) {
            // Only codes 1 to 3 resolve; any other int gives null.
            return (Enum) table.forInt( i );
        }
		
		/**
		 * Private, so the table entries are the only instances.
		 */
		private Enum(String s, int i)
            { super(s, i); }
		
		static final int INT_STRING = 1;
		static final int INT_NUMERIC = 2;
		static final int INT_EBCDIC = 3;
		
		/**
		 * Adding a base type requires a new entry here, a new INT code and matching interface
		 * constants.
		 */
		public static final org.apache.xmlbeans.StringEnumAbstractBase.Table table =
			new org.apache.xmlbeans.StringEnumAbstractBase.Table(new Enum[]
        {
            new Enum("String", INT_STRING),
            new Enum("Numeric", INT_NUMERIC),
            new Enum("EBCDIC", INT_EBCDIC),
        });

		private static final long serialVersionUID = 1L;
		/**
		 * Replaces a deserialized copy with the table singleton of the same code so identity
		 * comparison still holds.
		 */
		private Object readResolve() { return forInt(intValue()); }
    }
	
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
  
    static final class Factory
    {
		public static noNamespace.BaseTypes newValue(Object obj) {
		  // Converts obj into a value of this schema type.
		  return (noNamespace.BaseTypes) type.newValue( obj ); }
		
		public static noNamespace.BaseTypes newInstance() {
		  return (noNamespace.BaseTypes) XmlBeans.getContextTypeLoader().newInstance( type, null ); }
		
		public static noNamespace.BaseTypes newInstance(XmlOptions options) {
		  return (noNamespace.BaseTypes) XmlBeans.getContextTypeLoader().newInstance( type, options ); }
		
		public static noNamespace.BaseTypes parse(String xmlAsString) throws XmlException {
		  // One-argument parse forms pass null options; invalid input surfaces as XmlException.
		  return (noNamespace.BaseTypes) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
		
		public static noNamespace.BaseTypes parse(String xmlAsString, XmlOptions options) throws XmlException {
		  return (noNamespace.BaseTypes) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
		
		public static noNamespace.BaseTypes parse(java.io.File file) throws XmlException, java.io.IOException {
		  return (noNamespace.BaseTypes) XmlBeans.getContextTypeLoader().parse( file, type, null ); }
		
		public static noNamespace.BaseTypes parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
		  return (noNamespace.BaseTypes) XmlBeans.getContextTypeLoader().parse( file, type, options ); }
		
		public static noNamespace.BaseTypes parse(java.net.URL u) throws XmlException, java.io.IOException {
		  return (noNamespace.BaseTypes) XmlBeans.getContextTypeLoader().parse( u, type, null ); }
		
		public static noNamespace.BaseTypes parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
		  return (noNamespace.BaseTypes) XmlBeans.getContextTypeLoader().parse( u, type, options ); }
		
		public static noNamespace.BaseTypes parse(java.io.InputStream is) throws XmlException, java.io.IOException {
		  return (noNamespace.BaseTypes) XmlBeans.getContextTypeLoader().parse( is, type, null ); }
		
		public static noNamespace.BaseTypes parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
		  return (noNamespace.BaseTypes) XmlBeans.getContextTypeLoader().parse( is, type, options ); }
		
		public static noNamespace.BaseTypes parse(java.io.Reader r) throws XmlException, java.io.IOException {
		  return (noNamespace.BaseTypes) XmlBeans.getContextTypeLoader().parse( r, type, null ); }
		
		public static noNamespace.BaseTypes parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
		  return (noNamespace.BaseTypes) XmlBeans.getContextTypeLoader().parse( r, type, options ); }
		
		public static noNamespace.BaseTypes parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
		  return (noNamespace.BaseTypes) XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
		
		public static noNamespace.BaseTypes parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
		  return (noNamespace.BaseTypes) XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
		
		public static noNamespace.BaseTypes parse(org.w3c.dom.Node node) throws XmlException {
		  return (noNamespace.BaseTypes) XmlBeans.getContextTypeLoader().parse( node, type, null ); }
		
		public static noNamespace.BaseTypes parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
		  return (noNamespace.BaseTypes) XmlBeans.getContextTypeLoader().parse( node, type, options ); }
		
		public static noNamespace.BaseTypes parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
		  return (noNamespace.BaseTypes) XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
		
		public static noNamespace.BaseTypes parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
		  return (noNamespace.BaseTypes) XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
		
		public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
		  // The returned stream validates against this type while it is read.
		  return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
		
		public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
		  return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
		
        /**
         * Private constructor; Factory is used only through its static methods.
         */
        private Factory() { } // No instance of this class allowed
    }
}
