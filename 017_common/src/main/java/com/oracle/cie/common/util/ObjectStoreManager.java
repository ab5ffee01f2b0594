package com.oracle.cie.common.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out one IObjectStore per namespace for the whole process.
 */
public class ObjectStoreManager
{
    private static final Map<String, IObjectStore> s_stores = new ConcurrentHashMap<String, IObjectStore>();

    /**
     * @param namespace the namespace; null is a namespace of its own
     * @return the namespace's store, created empty on first use
     */
    public static IObjectStore getObjectStore(String namespace)
    {
        return s_stores.computeIfAbsent(String.valueOf(namespace), ns -> new ObjectStore());
    }
}
