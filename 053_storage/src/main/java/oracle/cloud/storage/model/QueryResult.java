package oracle.cloud.storage.model;

import java.util.Collections;
import java.util.List;

/**
 * The result of a (virtual) pseudo-directory query, with all keys that match the prefix and delimiter
 * and the set of immediate pseudo-sub-directories.
 */
public class QueryResult {
    /**
     * Both lists are kept as passed. The getters return read-only views that still show changes
     * made through the original lists, and a null list makes its getter throw
     * NullPointerException.
     */
    private final List<Key> keys;
    private final List<String> paths;

    public static QueryResult create(List<Key> keys, List<String> paths) {
        return new QueryResult(keys, paths);
    }

    private QueryResult(List<Key> keys, List<String> paths) {
        this.keys = keys;
        this.paths = paths;
    }

    /**
     * The keys in the query result. Each Key describes the Key-Value-object pair, including the object metadata.
     * @return the list of keys; note that the list is unmodifiable.
     */
    public List<Key> getKeys() {
        return Collections.unmodifiableList(keys);
    }

    /**
     * The paths in the query result. Each path describe a pseudo-directory of keys.
     * There is no implied/guaranteed order for these values.
     * @return the list of paths; note that the list is unmodifiable.
     */
    public List<String> getPaths() {
        return Collections.unmodifiableList(paths);
    }
}
