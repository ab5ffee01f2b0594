package com.oracle.cie.common.util;

import java.util.Map;

/**
 * A store of named objects, one per namespace (see ObjectStoreManager).
 */
public interface IObjectStore
{
    /**
     * Stores an object under a key, replacing any earlier one; a null value removes the key.
     *
     * @return the object stored under the key before, or null
     */
    public Object storeObject(Object key, Object value);

    /**
     * Stores every entry of the map, replacing earlier values.
     */
    public void storeAll(Map<?, ?> values);

    /**
     * Stores the entries of the map whose keys are not stored yet.
     */
    public void storeNew(Map<?, ?> values);

    /**
     * @return the object stored under the key, or null
     */
    public Object retrieveObject(Object key);

    /**
     * @return the string value of the object stored under the key, or null
     */
    public String getString(String key);

    /**
     * Removes the object stored under the key.
     *
     * @return the object that was removed, or null
     */
    public Object removeObject(Object key);

    /**
     * Replaces every reference ${key} in the text by the stored object's string value. References
     * to keys with no object are left as they are.
     *
     * @return the substituted text, or null for null
     */
    public String substitute(String text);
}
