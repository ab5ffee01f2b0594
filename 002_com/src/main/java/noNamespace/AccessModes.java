/*
 * Declares an XMLBeans string type whose values are limited to six access-mode names, with its
 * schema type resolved from a compiled type system when the interface is initialized. The nested
 * Enum keeps one singleton per name in a lookup Table, and the interface constants for both the
 * Enum objects and their int codes are read from it, so the string, object and int forms stay in
 * step. Factory sends every creation, parse and validating-stream request through the context type
 * loader together with this schema type, and casts the result to AccessModes.
 */
package noNamespace;

import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * An atomic string type restricted to an enumeration of access modes.
 */
public interface AccessModes extends org.apache.xmlbeans.XmlString
{
	/**
	 * Looks up the schema type by handle in the type system found through this interface's own
	 * class loader; newValue, every Factory method and the validating streams all depend on this
	 * field.
	 */
	public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
		XmlBeans.typeSystemForClassLoader(AccessModes.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes").resolveHandle("accessmodes9e23type");
	
	/**
	 * The returned object can be compared with == against the constants below, because Enum
	 * instances are singletons.
	 */
	org.apache.xmlbeans.StringEnumAbstractBase enumValue();
	void set(org.apache.xmlbeans.StringEnumAbstractBase e);
	
	/**
	 * Reading Enum.forString initializes Enum first, so the table exists before these lookups;
	 * each string matches a table entry exactly, which keeps none of these constants null.
	 */
	static final Enum NORMAL = Enum.forString("Normal");
	static final Enum CURRENT = Enum.forString("Current");
	static final Enum NEXT = Enum.forString("Next");
	static final Enum CONTROLLING = Enum.forString("Controlling");
	static final Enum RELATIVE = Enum.forString("Relative");
	static final Enum INCREMENT = Enum.forString("Increment");
	
	/**
	 * Int mirrors of the Enum codes for switch statements, e.g. a value whose
	 * enumValue().intValue() is 3 matches case INT_NEXT.
	 */
	static final int INT_NORMAL = Enum.INT_NORMAL;
	static final int INT_CURRENT = Enum.INT_CURRENT;
	static final int INT_NEXT = Enum.INT_NEXT;
	static final int INT_CONTROLLING = Enum.INT_CONTROLLING;
	static final int INT_RELATIVE = Enum.INT_RELATIVE;
	static final int INT_INCREMENT = Enum.INT_INCREMENT;
	
	/**
	 * Enumeration value class for noNamespace.AccessModes.
	 * These enum values can be used as follows:
	 * <pre>
	 * enum.toString(); // returns the string value of the enum
	 * enum.intValue(); // returns an int value, useful for switches
	 * // e.g., case Enum.INT_NORMAL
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
		public static Enum forString(String s)
            { return (Enum) table.forString(s); }
		/**
		 * Returns the enum value corresponding to an int, or null if none.
		 */
		public static Enum forInt(int i)
            { return (Enum) table.forInt(i); }
		
		/**
		 * Private, so the six table entries are the only instances and identity comparison stays
		 * reliable.
		 */
		private Enum(String s, int i)
            { super(s, i); }
		
		/**
		 * Codes run from 1 to 6 in table order, e.g. forInt(4) returns the Controlling entry while
		 * forInt(0) or forInt(7) returns null.
		 */
		static final int INT_NORMAL = 1;
		static final int INT_CURRENT = 2;
		static final int INT_NEXT = 3;
		static final int INT_CONTROLLING = 4;
		static final int INT_RELATIVE = 5;
		static final int INT_INCREMENT = 6;
		
		/**
		 * Indexes the entries by both string and int; a new access mode needs an entry here, a new
		 * INT code and matching interface constants.
		 */
		public static final org.apache.xmlbeans.StringEnumAbstractBase.Table table =
			new org.apache.xmlbeans.StringEnumAbstractBase.Table(new Enum[]
        {
            new Enum("Normal", INT_NORMAL),
            new Enum("Current", INT_CURRENT),
            new Enum("Next", INT_NEXT),
            new Enum("Controlling", INT_CONTROLLING),
            new Enum("Relative", INT_RELATIVE),
            new Enum("Increment", INT_INCREMENT),
        });
		private static final long serialVersionUID = 1L;
		/**
		 * Deserialization would otherwise yield a second object for the same value; this swaps in
		 * the table singleton with the same int code so == keeps working.
		 */
		private Object readResolve() { return forInt(intValue()); } 
    }
	
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
  
    static final class Factory
    {
		public static noNamespace.AccessModes newValue(Object obj) {
		  // Converts obj to a value of this schema type and casts the result.
		  return (noNamespace.AccessModes) type.newValue( obj ); }
		
		public static noNamespace.AccessModes newInstance() {
		  // Creates an empty instance through the context type loader, with no options.
		  return (noNamespace.AccessModes) XmlBeans.getContextTypeLoader().newInstance( type, null ); }
		
		public static noNamespace.AccessModes newInstance(XmlOptions options) {
		  return (noNamespace.AccessModes) XmlBeans.getContextTypeLoader().newInstance( type, options ); }
		
		public static noNamespace.AccessModes parse(String xmlAsString) throws XmlException {
		  // The one-argument parse forms pass null options; the two-argument forms pass the
		  // caller's options, and parse failures surface as XmlException.
		  return (noNamespace.AccessModes) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
		
		public static noNamespace.AccessModes parse(String xmlAsString, XmlOptions options) throws XmlException {
		  return (noNamespace.AccessModes) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
		
		public static noNamespace.AccessModes parse(java.io.File file) throws XmlException, java.io.IOException {
		  return (noNamespace.AccessModes) XmlBeans.getContextTypeLoader().parse( file, type, null ); }
		
		public static noNamespace.AccessModes parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
		  return (noNamespace.AccessModes) XmlBeans.getContextTypeLoader().parse( file, type, options ); }
		
		public static noNamespace.AccessModes parse(java.net.URL u) throws XmlException, java.io.IOException {
		  return (noNamespace.AccessModes) XmlBeans.getContextTypeLoader().parse( u, type, null ); }
		
		public static noNamespace.AccessModes parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
		  return (noNamespace.AccessModes) XmlBeans.getContextTypeLoader().parse( u, type, options ); }
		
		public static noNamespace.AccessModes parse(java.io.InputStream is) throws XmlException, java.io.IOException {
		  return (noNamespace.AccessModes) XmlBeans.getContextTypeLoader().parse( is, type, null ); }
		
		public static noNamespace.AccessModes parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
		  return (noNamespace.AccessModes) XmlBeans.getContextTypeLoader().parse( is, type, options ); }
		
		public static noNamespace.AccessModes parse(java.io.Reader r) throws XmlException, java.io.IOException {
		  return (noNamespace.AccessModes) XmlBeans.getContextTypeLoader().parse( r, type, null ); }
		
		public static noNamespace.AccessModes parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
		  return (noNamespace.AccessModes) XmlBeans.getContextTypeLoader().parse( r, type, options ); }
		
		public static noNamespace.AccessModes parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
		  return (noNamespace.AccessModes) XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
		
		public static noNamespace.AccessModes parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
		  return (noNamespace.AccessModes) XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
		
		public static noNamespace.AccessModes parse(org.w3c.dom.Node node) throws XmlException {
		  return (noNamespace.AccessModes) XmlBeans.getContextTypeLoader().parse( node, type, null ); }
		
		public static noNamespace.AccessModes parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
		  return (noNamespace.AccessModes) XmlBeans.getContextTypeLoader().parse( node, type, options ); }
		
		public static noNamespace.AccessModes parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
		  return (noNamespace.AccessModes) XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
		
		public static noNamespace.AccessModes parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
		  return (noNamespace.AccessModes) XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
		
		public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
		  // Wraps xis so that reading from the result validates against this type.
		  return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
		
		public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
		  return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
		
        private Factory() { } // No instance of this class allowed
    }
}
