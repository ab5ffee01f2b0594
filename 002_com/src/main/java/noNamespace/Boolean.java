/*
 * Models an XML simple type whose text is restricted to six fixed strings (y, n, true, false, yes
 * and no), each paired with an int code in the nested Enum. Loading the interface resolves the
 * schema type once into type, using BooleanClassRefs to find this interface's class loader.
 * Enum.table is the single registry that the outer constants, forString, forInt and readResolve
 * all consult, so each string has one shared instance. Factory builds or parses values by handing
 * type and optional XmlOptions to the context type loader.
 */
package noNamespace;

import org.apache.xmlbeans.XmlString;

/**
 * An XML Boolean(@).
 *
 * This is an atomic type that is a restriction of XmlString.
 */
public interface Boolean extends XmlString
{
	/**
	 * Uses the Class cached in BooleanClassRefs, looking it up and storing it on first use. It
	 * then asks the type system of that class's loader for the named handle. If the lookup fails,
	 * classForName throws NoClassDefFoundError and the interface fails to initialize.
	 */
	public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
			org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader((BooleanClassRefs.booleanClass == null ? (BooleanClassRefs.booleanClass = BooleanClassRefs.classForName("noNamespace.Boolean")) : BooleanClassRefs.booleanClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.mfl_transform_xbtypes").resolveHandle("boolean899ftype");

	/**
	 * Returns the base enum type, so callers cast to Boolean.Enum to compare with the constants
	 * below or to switch on intValue().
	 */
	org.apache.xmlbeans.StringEnumAbstractBase enumValue();

	void set(org.apache.xmlbeans.StringEnumAbstractBase e);

	/**
	 * Each constant is fetched from Enum.table rather than constructed, so it is the same object
	 * that forString and forInt return and == works. Calling forString first initializes Enum,
	 * which builds table before the lookup runs.
	 */
	static final Enum Y = Enum.forString("y");
	static final Enum N = Enum.forString("n");
	static final Enum TRUE = Enum.forString("true");
	static final Enum FALSE = Enum.forString("false");
	static final Enum YES = Enum.forString("yes");
	static final Enum NO = Enum.forString("no");

	/**
	 * These aliases are compile-time constants copied from Enum, so they can serve as switch case
	 * labels; for example, case Boolean.INT_TRUE matches an intValue() of 3.
	 */
	static final int INT_Y = Enum.INT_Y;
	static final int INT_N = Enum.INT_N;
	static final int INT_TRUE = Enum.INT_TRUE;
	static final int INT_FALSE = Enum.INT_FALSE;
	static final int INT_YES = Enum.INT_YES;
	static final int INT_NO = Enum.INT_NO;

	/**
	 * Enumeration value class for noNamespace.Boolean@.
	 * This enum value can be used like this:
	 * <pre>
	 * enum.intValue();   (int)
	 * enum.toString();   (string)
	 *
	 * enum1 == enum2;
	 * enum1.equals(enum2);
	 *
	 * switch(enum.intValue())
	 * {
	 *   case Boolean.INT_Y:
	 *   . . .
	 * }
	 * </pre>
	 */
	public static final class Enum extends org.apache.xmlbeans.StringEnumAbstractBase
	{
		/**
		 * Fixed serialization id; readResolve below keeps deserialized values canonical.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * Returns the enum value for a string, or null if none.
		 */
		public static Enum forString(String s)
		{
			// Looks s up among the six registered strings and narrows the result to Enum; for
			// example, forString("yes") gives the instance with code 5.
			return (Enum)table.forString(s);
		}

		/**
		 * Returns the enum value corresponding to an int, or null if none.
		 */
		public static Enum forInt(int i)
		{
			// Looks up by int code; for example, forInt(3) gives the same instance as TRUE, and
			// table holds no codes outside 1 to 6.
			return (Enum)table.forInt(i);
		}

		/**
		 * Private, so the only instances are the six built in table, apart from deserialized
		 * copies that readResolve swaps out.
		 */
		private Enum(String s, int i)
		{
			super(s, i);
		}

		/**
		 * Codes run 1 to 6 in table order and must stay unique, since forInt and readResolve find
		 * an instance by its code alone.
		 */
		static final int INT_Y = 1;
		static final int INT_N = 2;
		static final int INT_TRUE = 3;
		static final int INT_FALSE = 4;
		static final int INT_YES = 5;
		static final int INT_NO = 6;

		/**
		 * Pairs each string with its code. Adding a value needs a new entry here, a new INT_ code,
		 * and matching constants on the outer interface.
		 */
		public static final org.apache.xmlbeans.StringEnumAbstractBase.Table table =
				new org.apache.xmlbeans.StringEnumAbstractBase.Table(new Enum[]
																			{
																					new Enum("y", INT_Y),
																					new Enum("n", INT_N),
																					new Enum("true", INT_TRUE),
																					new Enum("false", INT_FALSE),
																					new Enum("yes", INT_YES),
																					new Enum("no", INT_NO),
																			});

		/**
		 * Swaps a deserialized Enum for the registered instance with the same int code, so
		 * identity comparisons keep working after serialization.
		 */
		private Object readResolve()
		{
			return forInt(intValue());
		}
	}

	/**
	 * A factory class with static methods for creating instances
	 * of this type.
	 */

	public static final class Factory
	{
		/**
		 * Converts obj into a value of this schema type through type.newValue and casts the result
		 * to Boolean.
		 */
		public static Boolean newValue(Object obj)
		{
			return (Boolean)type.newValue(obj);
		}

		public static Boolean newInstance()
		{
			// Creates an empty value of this type from the context type loader, with no options.
			return (Boolean)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(type, null);
		}

		public static Boolean newInstance(org.apache.xmlbeans.XmlOptions options)
		{
			return (Boolean)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(type, options);
		}

		/**
		 * @param xmlAsString the string value to parse
		 */
		public static Boolean parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException
		{
			// Parses the text as XML of this type with no options; parse failures are reported as
			// XmlException.
			return (Boolean)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xmlAsString, type, null);
		}

		public static Boolean parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException
		{
			return (Boolean)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xmlAsString, type, options);
		}

		/**
		 * @param file the file from which to load an xml document
		 */
		public static Boolean parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException
		{
			// Reads and parses the file; I/O problems come out as IOException and parse problems
			// as XmlException.
			return (Boolean)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(file, type, null);
		}

		public static Boolean parse(java.io.File file,
		                            org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException
		{
			return (Boolean)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(file, type, options);
		}

		/**
		 * @param u the URL to retrieve resources from
		 */
		public static Boolean parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException
		{
			// Fetches the document at the URL and parses it against type.
			return (Boolean)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(u, type, null);
		}

		public static Boolean parse(java.net.URL u,
		                            org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException
		{
			return (Boolean)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(u, type, options);
		}

		/**
		 * @param is the InputStream to retrieve resources from
		 */
		public static Boolean parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException
		{
			// Parses the XML read from the byte stream against type.
			return (Boolean)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(is, type, null);
		}

		public static Boolean parse(java.io.InputStream is,
		                            org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException
		{
			return (Boolean)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(is, type, options);
		}

		/**
		 * @param r the Reader to retrieve resources from
		 */
		public static Boolean parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException
		{
			return (Boolean)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(r, type, null);
		}

		public static Boolean parse(java.io.Reader r,
		                            org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException
		{
			return (Boolean)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(r, type, options);
		}

		/**
		 * @param sr the XMLStreamReader to pull XMLEvents from
		 */
		public static Boolean parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException
		{
			return (Boolean)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sr, type, null);
		}

		public static Boolean parse(javax.xml.stream.XMLStreamReader sr,
		                            org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException
		{
			return (Boolean)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sr, type, options);
		}

		/**
		 * @param node the DOM node to parse
		 */
		public static Boolean parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException
		{
			// Builds the value from an existing DOM node instead of from text.
			return (Boolean)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(node, type, null);
		}

		public static Boolean parse(org.w3c.dom.Node node,
		                            org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException
		{
			return (Boolean)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(node, type, options);
		}

		public static Boolean parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
		{
			// Parses from the XMLBeans XMLInputStream, which is why this overload also declares
			// XMLStreamException.
			return (Boolean)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xis, type, null);
		}

		public static Boolean parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis,
		                            org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
		{
			return (Boolean)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xis, type, options);
		}

		public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
		{
			// Wraps xis in a stream that checks it against type while it is read.
			return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, type, null);
		}

		public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis,
		                                                                                        org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
		{
			return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, type, options);
		}

		private Factory() { } // No instance of this class allowed
	}
}
