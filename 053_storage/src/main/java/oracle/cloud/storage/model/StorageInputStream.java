package oracle.cloud.storage.model;

import java.io.FilterInputStream;
import java.io.InputStream;
import java.util.Map;

/**
 * The content of a retrieved object with its custom metadata. The caller closes it.
 */
public class StorageInputStream extends FilterInputStream {

    private final Map<String, String> customMetadata;

    public StorageInputStream(final InputStream in, final Map<String, String> customMetadata) {
        super(in);
        // The map is kept as given, not copied, and getCustomMetadata returns that same instance.
        this.customMetadata = customMetadata;
    }

    public Map<String, String> getCustomMetadata() {
        return customMetadata;
    }
}
