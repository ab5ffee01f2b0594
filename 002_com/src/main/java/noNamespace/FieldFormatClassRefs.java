/*
 * Caches the Class that FieldFormat.type needs and loads classes by name, failing with
 * NoClassDefFoundError.
 */
package noNamespace;

class FieldFormatClassRefs
{
	static Class fieldFormatClass;

	static Class classForName(String cn)
	{
		try
		{
			return Class.forName(cn);
		}
		catch (java.lang.ClassNotFoundException e)
		{
			throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(e);
		}
	}

}
