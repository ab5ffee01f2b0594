/*
 * Builds XML factories by loading candidate class names through the current thread's context class
 * loader and constructing the first one that has a public no-argument constructor. Each factory
 * method walks its name list in order and returns null if no candidate can be built, so callers
 * get null rather than an exception. canHandle judges a Document by its concrete class: first an
 * exact name match against a fixed list, then a check for whether any listed class that loads is a
 * superclass of it. Nothing is cached, so each call loads and constructs again.
 */
package oracle.as.scheduler.xml.providers;

import java.lang.reflect.Constructor;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;

import org.w3c.dom.Document;

/////////////////////////////////////////////////////////////////////////////
//    Utility class used by SunXmlProvider to locate Sun specific Xml parser
//    classes.
////

final class SunXmlProviderUtil
{

    ////////////////////////////////////////////////////////////////////////////
    //    Locates and returns the javax.xml.parsers.DocumentBuilderFactory
    //    implementation class for the Sun Xml parser.
    ////

    DocumentBuilderFactory getDocumentBuilderFactory()
    {
        DocumentBuilderFactory dbf = null;

        // Order sets priority: the first name that loads and constructs wins, so the outside
        // library names are tried before the internal ones.
        String[] clazzes = new String[] {
            "org.apache.xerces.jaxp.DocumentBuilderFactoryImpl",
            "com.sun.org.apache.xerces.jaxp.DocumentBuilderFactoryImpl",
            "com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl"};

        // Which names can be found depends on this loader, not on the loader of this class.
        ClassLoader cl = Thread.currentThread().getContextClassLoader();

        for (String clazz:clazzes)
        {
            // A missing class, a missing public no-argument constructor, a failed construction or
            // a failed cast all move on to the next name.
            try
            {
                Class<?> loadedClass = cl.loadClass(clazz);
                Constructor c = loadedClass.getConstructor();
                dbf = (DocumentBuilderFactory)c.newInstance();
                // Stop at the first factory built so a later name cannot replace it.
                break;
            }
            catch (Throwable t) {}
        }

        // Null when none of the three names could be built.
        return dbf;
    }


    ////////////////////////////////////////////////////////////////////////////
    //    Locates and returns the javax.xml.transform.TransformerFactory
    //    implementation class for the Sun Xml parser.
    ////

    TransformerFactory getTransformerFactory()
    {
        TransformerFactory tf = null;

        // Same first-match order as the builder factory list.
        String[] clazzes = new String[] {
            "org.apache.xalan.processor.TransformerFactoryImpl",
            "com.sun.org.apache.xalan.processor.TransformerFactoryImpl",
            "com.sun.org.apache.xalan.internal.xsltc.trax.TransformerFactoryImpl"};

        ClassLoader cl = Thread.currentThread().getContextClassLoader();

        for (String clazz:clazzes)
        {
            try
            {
                Class<?> loadedClass = cl.loadClass(clazz);
                Constructor c = loadedClass.getConstructor();
                tf = (TransformerFactory)c.newInstance();
                break;
            }
            catch (Throwable t) {}
        }

        return tf;
    }


    ////////////////////////////////////////////////////////////////////////////
    //    Returns true if the given Document may be handled by the Sun Xml
    //    parser classes.
    ////

    boolean canHandle(Document doc)
    {
        boolean retval = false;

        if (null == doc)
        {
            // A null document is never handled.
            return retval;
        }

        String[] klasses = new String[]
        {
           "com.sun.org.apache.xerces.internal.dom.CoreDocumentImpl",
           "com.sun.org.apache.xerces.internal.dom.DeferredDocumentImpl",
           "com.sun.org.apache.xerces.internal.dom.DocumentImpl",
           "org.apache.xerces.dom.CoreDocumentImpl",
           "org.apache.xerces.dom.DeferredDocumentImpl",
           "org.apache.xerces.dom.DocumentImpl"
        };

        Class c = doc.getClass();
        String className = c.getName();
        // An exact name match needs no class loading.
        for (String klass:klasses)
        {
            if (className.equals(klass))
            {
                retval = true;
                break;
            }
        }

        if (!retval)
        {
            // Accepts subclasses: a class extending DocumentImpl fails the name test but passes
            // isAssignableFrom here. Names the loader cannot find are skipped.
            ClassLoader cl = Thread.currentThread().getContextClassLoader();

            for (String klass:klasses)
            {
                try
                {
                    Class<?> superClass = cl.loadClass(klass);
                    if (superClass.isAssignableFrom(c))
                    {
                        retval = true;
                        break;
                    }
                }
                catch (Throwable t) {}
            }
        }

        return retval;
    }


}
