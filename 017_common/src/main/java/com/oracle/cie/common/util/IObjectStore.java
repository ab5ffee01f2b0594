package com.oracle.cie.common.util;

/**
 * A store of named objects, one per namespace (see ObjectStoreManager).
 */
public interface IObjectStore
{
    /**
     * Stores an object under a key, replacing any earlier one.
     */
    public void storeObject(String key, Object value);

    /**
     * @return the object stored under the key, or null
     */
    public Object retrieveObject(String key);

    /**
     * Replaces every reference ${key} in the text by the stored object's string value. References
     * to keys with no object are left as they are.
     *
     * @return the substituted text, or null for null
     */
    public String substitute(String text);
}
