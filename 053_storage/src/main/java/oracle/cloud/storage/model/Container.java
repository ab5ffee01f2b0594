package oracle.cloud.storage.model;

import java.util.Collections;
import java.util.Map;

/**
 * Container metadata, as described in {@link oracle.cloud.storage.model.Container.getName Container.getName},
 * {@link oracle.cloud.storage.model.Container.getCount Container.getCount}, and
 * {@link oracle.cloud.storage.model.Container.getSize Container.getSize}.
 */
public final class Container {

    private final String name;
    private final int count;
    private final long size;
    /**
     * The map is stored as passed, not copied. updateMetadata and removeMetadata write through to
     * it, and the caller's own changes show here too.
     */
    private final Map<String, String> customMetadata;

    public static Container create(String name, int count, long size, Map<String, String> mdata) {
        return new Container(name, count, size, mdata);
    }

    private Container(String name, int count, long size, Map<String, String> metadata) {
        this.name = name;
        this.count = count;
        this.size = size;
        this.customMetadata = metadata;
    }

    /**
     * Container name.
     * @return the name of the Container
     */
    public String getName() {
        return name;
    }

    /**
     * Number of Key-Value-object pairs in this Container as reported by the service.
     * @return the number of Key-Value-object pairs in this container.
     */

    public int getCount() {
        return count;
    }

    /**
     * Total size of the Key-Value pair data in all of the Key-value-object pairs in this Container,
     * as reported by the service.
     * @return the size in bytes of data contained in the Key-Value-object pairs in this container.
     */
    public long getSize() {
        return size;
    }

    /**
     * The custom metadata associated with this container.
     * @return the metadata
     */
    public Map<String, String> getCustomMetadata() {
        // A read-only view that reflects later updates. A null map makes this throw
        // NullPointerException, while getMetadataValue returns null instead.
        return Collections.unmodifiableMap(customMetadata);
    }

    /**
     * Removes the metadata from the container locally. The updated metadata must
     * then be uploaded to the Cloud Storage Service for it to be persisted.
     * @param key - the metadata key to remove
     */
    public void removeMetadata(String key) {
        // An empty or null key throws here, before the map is touched.
        String normKey = Character.toUpperCase(key.charAt(0)) + key.substring(1).toLowerCase();
        customMetadata.remove(normKey);
        customMetadata.remove(key);
    }

    /**
     * Updates or adds new metadata to the container object. This change is only local
     * to the container, but must then be uploaded to the Cloud Storage Service for it to be persisted.
     * @param key - key for the metadata value
     * @param val - value of the new metadata
     */
    public void updateMetadata(String key, String val) {
        // An empty or null key throws here, before the map is touched.
        String normKey = Character.toUpperCase(key.charAt(0)) + key.substring(1).toLowerCase();
        customMetadata.put(normKey, val);
    }

    /**
     * Retrieves the value of the metadata corresponding to the specified key. If no metadata for
     * the specified key exists (or has been removed) then null is returned instead.
     * @param metadataKey - key for the metadata value
     * @return the value for the given metadata key or null
     */
    public String getMetadataValue(String metadataKey) {
        // An empty or null map returns null before the key is normalized, so an empty key is only
        // rejected when metadata exists.
        if (customMetadata == null || customMetadata.size() == 0) {
            return null;
        }
        // The normalized form is tried first, then the exact key. For example "content-TYPE" looks
        // up "Content-type", then "content-TYPE".
        String normKey = Character.toUpperCase(metadataKey.charAt(0)) + metadataKey.substring(1).toLowerCase();
        String val = customMetadata.get(normKey);
        if (val == null) {
            val = customMetadata.get(metadataKey);
        }
        return val;
    }
}
