/*
 * Caches EBCDIC's Class for its schema type lookup. classForName rethrows a missing class as
 * NoClassDefFoundError, an unchecked error that a field initializer may throw.
 */
package com.bea.mfl;

class EBCDICClassHolder
{
    static Class classEBCDIC; 
    static Class classForName( java.lang.String className )
    {
        try
        {
            return Class.forName( className );
        }
        catch ( ClassNotFoundException e )
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( e );
        }
    }
}
