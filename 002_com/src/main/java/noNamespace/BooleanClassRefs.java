/*
 * Caches the Class that Boolean.type needs and loads classes by name, failing with
 * NoClassDefFoundError.
 */
package noNamespace;

class BooleanClassRefs
{
	static Class booleanClass;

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
