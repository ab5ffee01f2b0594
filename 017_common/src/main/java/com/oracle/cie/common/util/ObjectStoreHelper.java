package com.oracle.cie.common.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Helpers that fill object stores.
 */
public class ObjectStoreHelper
{
    /**
     * Stores every property of a properties file, as a String, in the namespace's store.
     */
    public static void storeProperties(String namespace, String propertiesPath) throws IOException
    {
        Properties props = new Properties();
        try (InputStream in = new FileInputStream(propertiesPath))
        {
            props.load(in);
        }
        IObjectStore store = ObjectStoreManager.getObjectStore(namespace);
        // Values always replace stored ones here, unlike loadNamespace with overwrite false.
        for (String key : props.stringPropertyNames())
        {
            store.storeObject(key, props.getProperty(key));
        }
    }

    /**
     * Removes a key group from the namespace's store: the key itself and every key that starts
     * with the group name and a dot (e.g. "db" removes "db", "db.host" and "db.port").
     */
    public static void clearKeyGroup(String namespace, String keyGroup)
    {
        IObjectStore store = ObjectStoreManager.getObjectStore(namespace);
        store.removeObject(keyGroup);
        // Sub-keys can only be found in an ObjectStore. Other stores lose just the key itself.
        if (store instanceof ObjectStore)
        {
            // The prefix includes the dot, so "dbx" is kept. keysStartingWith returns its own
            // list, so removing while looping is fine.
            for (String key : ((ObjectStore) store).keysStartingWith(keyGroup + "."))
            {
                store.removeObject(key);
            }
        }
    }
}
