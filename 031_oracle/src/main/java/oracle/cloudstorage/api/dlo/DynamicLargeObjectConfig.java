package oracle.cloudstorage.api.dlo;

/**
 * How a PUT stores one stream as a dynamic large object: segments of segmentSize bytes, in the
 * segment container (default: the object's) under the prefix (default: the object id and "/").
 */
public class DynamicLargeObjectConfig {
    private final int segmentSize;
    /**
     * Null container or prefix means the defaults described above.
     */
    private String segmentContainer;
    private String segmentPrefix;

    public DynamicLargeObjectConfig(final int segmentSize) {
        // A zero size would make InputStreamSegmenter yield empty segments without end.
        if (segmentSize <= 0) {
            throw new IllegalArgumentException("Segment size must be positive: " + segmentSize);
        }
        this.segmentSize = segmentSize;
    }

    public int getSegmentSize() {
        return segmentSize;
    }

    public String getSegmentContainer() {
        return segmentContainer;
    }

    public void setSegmentContainer(final String segmentContainer) {
        this.segmentContainer = segmentContainer;
    }

    public String getSegmentPrefix() {
        return segmentPrefix;
    }

    public void setSegmentPrefix(final String segmentPrefix) {
        this.segmentPrefix = segmentPrefix;
    }
}
