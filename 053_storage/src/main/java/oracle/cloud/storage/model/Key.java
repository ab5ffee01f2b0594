package oracle.cloud.storage.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

/**
 * Metadata for a Key, as described in
 * {@link oracle.cloud.storage.model.Key.getKey Key.getKey},
 * {@link oracle.cloud.storage.model.Key.getContentType Key.getContentType},
 * {@link oracle.cloud.storage.model.Key.getLastModified Key.getLastModified},
 * {@link oracle.cloud.storage.model.Key.getSize Key.getSize},
 * and {@link oracle.cloud.storage.model.Key.getETag Key.getETag}.
 */
public final class Key implements Serializable {
    /**
     * A fixed value keeps existing serialized Keys readable. Change it whenever the fields change
     * incompatibly.
     */
    private static final long serialVersionUID = 4562565558745188027L;

    private final String key;
    private final String contentType;
    /**
     * The Date is stored as passed, so changes to the caller's Date object show through
     * getLastModified.
     */
    private final Date lastModified;
    private final long size;
    private final String etag;
    /**
     * The map is stored as passed, not copied. updateMetadata and removeMetadata write through to
     * it.
     */
    private final Map<String, String> customMetadata;

    public static Key create(String name, String ctype, Date modified, long size, String etag, Map<String, String> metadata) {
        return new Key(name, ctype, modified, size, etag, metadata);
    }

    private Key(String name, String ctype, Date modified, long size, String etag, Map<String, String> metadata) {
        this.key = name;
        this.contentType = ctype;
        this.lastModified = modified;
        this.size = size;
        this.etag = etag;
        this.customMetadata = metadata;
    }

    /**
     * The name of the key-value pair.
     * @return the name of the key
     */
    public String getKey() {
        return key;
    }

    /**
     * Returns the content type for that key, which describes the type of data contained in the
     * associated object.
     * @return the content type of the key
     */
    public String getContentType() {
        return contentType;
    }

    /**
     * Returns the time the key, or its object, was last modified.
     * @return the time that parts of the contents of the key were modified
     */
    public Date getLastModified() {
        return lastModified;
    }

    /**
     * Total size of the key.
     * @return the size in bytes of data that is in the key.
     */
    public long getSize() {
        return size;
    }

    /**
     * The ETag of the contained object as reported by the service.
     * @return the ETag value of the content
     */
    public String getETag() {
        return etag;
    }

    /**
     * The custom metadata associated with this key.
     * @return the metadata
     */
    public Map<String, String> getCustomMetadata() {
        // A read-only view that reflects later updates. A null map makes this throw
        // NullPointerException, while getMetadataValue returns null instead.
        return Collections.unmodifiableMap(customMetadata);
    }

    /**
     * Removes the metadata from the key locally. The updated metadata must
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
     * Updates or adds the metadata to the key object. This change is only local
     * to the key, but must then be uploaded to the Cloud Storage Service for it to be persisted.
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
        // An empty or null map returns null before normalizing, so an empty key is only rejected
        // when metadata exists.
        if (customMetadata == null || customMetadata.size() == 0) {
            return null;
        }
        // The normalized form is tried first, then the exact key. For example "ETAG" looks up
        // "Etag", then "ETAG".
        String normKey = Character.toUpperCase(metadataKey.charAt(0)) + metadataKey.substring(1).toLowerCase();
        String val = customMetadata.get(normKey);
        if (val == null) {
            val = customMetadata.get(metadataKey);
        }
        return val;
    }
}
