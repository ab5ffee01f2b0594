package oracle.stellent.ridc.common.http.utils.collection;

import java.util.List;
import java.util.Map;

/**
 * This interface can be used to make the Map interface more user friendly
 * such that the client does not have to constantly check whether the List
 * for a key is null. Instead, the client can just use add(), remove(), contains()
 * or size() on the key and the implementation will deal with key->List.
 *
 * As a result of the underlying map being key->collection, some methods
 * in the Map<K, List<V>> will not work as expected.
 *
 * The List that is returned from the Map<K, List<V>> should be treated as
 * unmodifiable, if the user needs to modify the List directly, they should
 * construct a copy and update that copy and then update that copy as if it
 * were the original.
 * <pre>
 *      List<String> lst = new ArrayList<String>(m.get("strKey"));
 *      lst.add("blah");
 *      m.put("strKey", lst);
 * </pre>
 *
 * returns a list of values (type V)
 */
public interface MultivaluedMap<K,V> extends Map<K, List<V>> {


    /**
     * If the multivalued map already contains a mapping for the prescribed key,
     * then the specified value replaces all existing values, otherwise it is added.
     *
     * @param key   key
     * @param value single value to be put
     */
    public void putSingle(K key, V value);


    /**
     * If the multivalued map already contains a mapping for the prescribed key,
     * then the specified value is appended to the list obtained by calling
     * get(key), otherwise it is added.
     *
     * @param key   key
     * @param value single value to be added
     */
    public void add(K key, V value);


    /**
     * Get a first value associated with a key.
     *
     * @param key key
     * @return first value associated with the key.
     */
    public V getFirst(K key);


    /**
     * Adds more values to key from the value array.
     *
     * @param key    key
     * @param values values to be added
     */
    public void addAll(K key, V... values);


    /**
     * Adds more values to key from the value list.
     *
     * @param key    key
     * @param values values to be added
     */
    public void addAll(K key, List<V> values);


    /**
     * Adds the specified value as the first value of the prescribed key.
     *
     * @param key   key
     * @param value value to be added before all other values of the mapped key.
     */
    public void addFirst(K key, V value);


    /**
     * Returns the result as to whether the two instances of the map hold the same data.
     *
     * @param o other object.
     * @return true if the two instances contain exactly same data, ignoring the order
     *         of the values, false otherwise.
     */
    public boolean equalsIgnoreValueOrder(MultivaluedMap<K, V> o);
}
