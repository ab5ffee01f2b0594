package oracle.stellent.ridc.common.http.utils.collection;

import java.io.Serializable;

/**
 * Implementations must keep equals and hash consistent: keys that compare equal have to return the
 * same hash, or lookups will miss them.
 */
public interface KeyComparator<K> extends Serializable {

    /**
     * Compare two keys for equality
     *
     * @param key1 the first key to be compared.
     * @param key2 the second key to be compared.
     * @return {@code true} if the keys are equal, {@code false} otherwise.
     */
    boolean equals(K key1, K key2);

    /**
     * Generate hash code for the specified key.
     *
     * @param key key for which a hash code is computed.
     * @return hash code for the supplied key.
     */
    int hash(K key);

}
