/*
 * Caches FieldFormat's Class for its schema type lookup. classForName rethrows a missing class as
 * an unchecked NoClassDefFoundError that keeps the original cause.
 */
package com.bea.mfl;

class FieldFormatClassHolder
{
    static Class classFieldFormat; 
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
