package com.bea.wli.config.spi;

import com.bea.wli.config.Ref;
import com.bea.wli.config.component.impl.TypeUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This is the base class for type definitions that are shared
 * by all resource types.
 *
 * @param <T> value type for the resources
 */
public abstract class BaseTypeDef<T> {
    /**
     * The prefix for non-indexable index names.
     */
    public static final String NON_INDEXABLE_KEY_PREFIX = "_nonindexable_";

    private String typeId;
    private List<String> keyNames;
    private Map<String,Integer> keyNameToKeyIndexMap;

    /**
     * <p>
     * Creates a BaseTypeDef.
     * </p>
     * @param typeId The id of the particular resource type being defined
     *        (required)
     * @throws IllegalArgumentException if typeId is blank or otherwise invalid
     */
    protected BaseTypeDef(String typeId, String[] keyNames) {
        // Rejects a bad typeId before anything is stored, so a failed construction never leaves a
        // half-built definition.
        TypeUtils.validateTypeId(typeId);
        // Interned so every definition of the same type shares one String instance.
        this.typeId = typeId.intern();
        initKeys(keyNames);
    }

    /**
     * With keyNames {"a","b"} the map becomes {a=0, b=1}; a duplicate name keeps the index of its
     * last position. Null and empty input both give an empty key list and an empty map.
     */
    private void initKeys(String[] keyNames) {
        // Arrays.asList is a fixed-size view backed by the caller's array, so later writes to that
        // array show through getKeyNames.
        this.keyNames = keyNames == null ? Collections.<String>emptyList() : Arrays.asList(keyNames);
        if(keyNames == null || keyNames.length == 0) {
            keyNameToKeyIndexMap = Collections.emptyMap();
        } else {
            keyNameToKeyIndexMap = new HashMap<String, Integer>();
            for(int i=0; i<keyNames.length; i++) {
                keyNameToKeyIndexMap.put(keyNames[i], i);
            }
        }
    }

    /**
     * Returns the id of the particular resource type being defined by
     * this definition.
     * @return The resource type's id.  Never <code>null</code>.
     */
    public final String getTypeId() {
        return typeId;
    }

    public final List<String> getKeyNames() {
        return keyNames;
    }

    public final boolean hasIndex() {
        // True only when at least one key name was given; computeIndexValues depends on this to
        // skip getKeyValues.
        return keyNames.size() > 0;
    }

    /**
     * Gets the index number given the index name.
     *
     * @param keyName The name of the index
     * @return The int index of the name.
     * @see #getKeyNames()
     * @throws IllegalArgumentException when the key does not exist
     */
    public final int getKeyIndex(String keyName) {
        // An unknown name, and null, are both rejected here rather than returning a sentinel
        // index.
        Integer i = keyNameToKeyIndexMap.get(keyName);
        if(i == null) {
            throw new IllegalArgumentException("Key '"+keyName+"' does not exist for type '"+getTypeId()+"'");
        }
        return i.intValue();
    }

    /**
     * Returns true if a key with this name exists.
     * @return false if this key does not exist
     */
    public final boolean keyExists(String keyName) throws IllegalArgumentException {
        return keyNameToKeyIndexMap.containsKey(keyName);
    }

    /**
     * Extract a collection of index keys for a given instance of a particular type.
     * The implementation of this method, if provided, must
     * return a map with a key-value pair for each index that is
     * defined for the corresponding type.  The keys in the map must be
     * the same as the ones returned by {@link #getKeyNames()}.
     * If a key-value pair is missing from the map
     * for a particular index, the corresponding index value
     * will be stored as a null value (meaning the key will get
     * stored but its value will be set to null).
     * </p>
     *
     * <p>
     * The following table describes the expected data type to return
     * for the different types of index keys.
     * <table cellpadding="4">
     * <tr>
     * <th align="left" valign="top">Index type</th>
     * <th align="left" valign="top">Key type</th>
     * <th align="left" valign="top">Map return type</th></tr>
     *
     * <tr valign="top">
     * <td>Indexable keys</td>
     * <td>Any name that does not start with "_nonindexable_"</td>
     * <td>One of:<br>
     * java.lang.String<br>
     * java.lang.Integer, java.lang.Long<br>
     * java.lang.Double, java.lang.Float<br>
     * java.lang.Character<br>
     * java.util.Date<br>
     * java.lang.Short, java.lang.Byte, java.lang.Boolean<br>
     * com.bea.wli.config.Ref</td></tr>
     *
     * <tr valign="top">
     * <td>Non-indexable keys</td>
     * <td>Any name that begins with "_nonindexable_"</td>
     * <td>A serializable object</td></tr>
     * </table>
     * </p>
     *
     * @param instanceId The id of the instance
     * @param data The  value of the instance
     * @return A map whose keys are the String names of the various
     * index keys and values are the corresponding values for the keys
     * @throws IllegalArgumentException when an invalid value is returned
     * from getKeyValue
     */
    public final Map<String,Object> computeIndexValues(Ref instanceId, T data) throws IllegalArgumentException {
        // Types without keys never call getKeyValues, so such subclasses need not override
        // getKeyValue.
        if(!hasIndex()) {
            return Collections.emptyMap();
        }
        // The returned map is written back into, so getKeyValues must return a mutable map.
        // Entries under names that are not declared keys are left in the result unchecked.
        Map<String,Object> result = getKeyValues(instanceId, data);
        for(Iterator<String> itr = keyNames.iterator(); itr.hasNext(); ) {
            String keyName = itr.next();
            Object value = result.get(keyName);
            // Names with the "_nonindexable_" prefix only have to be Serializable or null; every
            // other name must be null or one of the listed indexable types.
            if(keyName.startsWith(NON_INDEXABLE_KEY_PREFIX)) {
                if(value != null && ! (value instanceof java.io.Serializable)) {
                    throw new IllegalArgumentException(
                            "Non-serializable index value type returned for instance '" + instanceId + "', indexName '" + keyName + "': " + value.getClass().getName());
                }
                // Putting back a key the map lacks stores an explicit null, so every declared key
                // is present in the result.
                result.put(keyName, value);
            } else {
                if(value == null || value instanceof String ||
                        value instanceof Integer || value instanceof Long ||
                        value instanceof Boolean || value instanceof Ref ||
                        value instanceof java.util.Date ||
                        value instanceof java.lang.Double ||
                        value instanceof java.lang.Character ||
                        value instanceof java.lang.Float ||
                        value instanceof java.lang.Short ||
                        value instanceof java.lang.Byte) {

                    result.put(keyName, value);
                } else {
                    throw new IllegalArgumentException(
                        "Illegal index value type returned for instance '" + instanceId + "', indexName '" + keyName + "': " + value.getClass().getName());
                }
            }
        }

        return result;
    }

    /**
     * The default builds the map one declared key at a time through getKeyValue, so a subclass
     * with keys overrides at least one of the two.
     */
    public Map<String, Object> getKeyValues(Ref ref, T data) {
        Map<String, Object> values = new HashMap<String, Object>();
        for(String keyName: keyNames) {
            values.put(keyName, getKeyValue(ref, data, keyName));
        }
        return values;
    }

    public Object getKeyValue(Ref ref, T data, String keyName) {
        throw new UnsupportedOperationException("Subclass of BaseTypeDef that implements type '"+typeId+"' should define getKeyValue method");
    }
}
