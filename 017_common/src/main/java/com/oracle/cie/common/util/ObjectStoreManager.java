package com.oracle.cie.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out one IObjectStore per namespace for the whole process.
 */
public class ObjectStoreManager
{
    /** The namespace of getObjectStore() and of a null namespace. */
    public static final String DEFAULT_NAMESPACE = "default";

    /**
     * ConcurrentHashMap takes no null key, hence null is mapped to DEFAULT_NAMESPACE.
     * computeIfAbsent gives one store per namespace even for concurrent first calls.
     */
    private static final Map<String, IObjectStore> s_stores = new ConcurrentHashMap<String, IObjectStore>();

    /**
     * volatile so a loader set on one thread is seen by loads on another.
     */
    private static volatile ClassLoader s_classLoader;

    /**
     * @return the store of the default namespace
     */
    public static IObjectStore getObjectStore()
    {
        return getObjectStore(null);
    }

    /**
     * @param namespace the namespace; null is the default namespace
     * @return the namespace's store, created empty on first use
     */
    public static IObjectStore getObjectStore(String namespace)
    {
        return s_stores.computeIfAbsent(namespace == null ? DEFAULT_NAMESPACE : namespace, ns -> new ObjectStore());
    }

    /**
     * Sets the class loader that loadNamespace reads class-path resources through.
     */
    public static void setClassLoader(ClassLoader loader)
    {
        s_classLoader = loader;
    }

    /**
     * Stores the properties of a properties file, as Strings, in the namespace's store. The file is
     * a path in the file system or, when no such file exists, a resource of the class loader set
     * with setClassLoader (or of this class's loader).
     *
     * @param overwrite whether a value of the file replaces a value already stored under its key
     * @throws FileNotFoundException if neither a file nor a resource of that name exists
     */
    public static void loadNamespace(String namespace, String propertiesPath, boolean overwrite)
        throws FileNotFoundException
    {
        Properties props = new Properties();
        try (InputStream in = open(propertiesPath))
        {
            props.load(in);
        }
        catch (FileNotFoundException e)
        {
            // Caught before IOException, of which it is a subclass, so a missing file is not
            // wrapped again.
            throw e;
        }
        catch (IOException e)
        {
            // Other read errors are reported as FileNotFoundException, with the cause kept, to fit
            // the declared exception.
            FileNotFoundException fnf = new FileNotFoundException(propertiesPath + ": " + e.getMessage());
            fnf.initCause(e);
            throw fnf;
        }
        IObjectStore store = getObjectStore(namespace);
        if (overwrite)
        {
            // Properties is a Map of String keys and values here, so the store gets Strings.
            store.storeAll(props);
        }
        else
        {
            store.storeNew(props);
        }
    }

    private static InputStream open(String path) throws FileNotFoundException
    {
        // new File(null) would throw NullPointerException, so null is reported as a missing file
        // instead.
        if (path == null)
        {
            throw new FileNotFoundException("null");
        }
        File file = new File(path);
        // A file wins over a resource of the same name. A directory falls through to the resource
        // lookup.
        if (file.isFile())
        {
            return new FileInputStream(file);
        }
        ClassLoader loader = s_classLoader != null ? s_classLoader : ObjectStoreManager.class.getClassLoader();
        // Class loader resource names take '/' and no leading slash, e.g. "cfg/app.properties".
        InputStream in = loader.getResourceAsStream(path);
        if (in == null)
        {
            throw new FileNotFoundException(path);
        }
        return in;
    }
}
