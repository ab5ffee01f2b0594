package oracle.cloud.storage.model;

/**
 * A span of an object's bytes to retrieve, first and last byte included.
 */
public final class ContentRange {

    private final long first;
    private final long last;

    /**
     * @param first the first byte
     * @param last the last byte, or a negative value for the end of the object
     */
    public ContentRange(final long first, final long last) {
        this.first = first;
        this.last = last;
    }

    /** The span as the Range header writes it, as "first-last" or "first-". */
    @Override
    public String toString() {
        // (0, 4) gives "0-4", the first five bytes, and (14, -1) gives "14-", byte 14 to the end.
        return first + "-" + (last < 0 ? "" : String.valueOf(last));
    }
}
