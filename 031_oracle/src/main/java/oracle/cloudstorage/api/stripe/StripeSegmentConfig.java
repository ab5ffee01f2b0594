package oracle.cloudstorage.api.stripe;

import java.util.UUID;

/**
 * How a striped PUT spreads one stream over parallel segments: the stream is cut into pieces of
 * width bytes, dealt round-robin to count segments, each piped through a buffer of bufferSize.
 */
public class StripeSegmentConfig {
    private int width = 1024 * 1024;
    private int count = 4;
    private int bufferSize = -1;

    public static String calculateStripedObjectUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Appended to the object id to name a segment; it holds the upload's UUID, by which orphaned
     * segments are found.
     */
    public static String calculateSegmentSuffix(final String uuid, final int segment) {
        // The segment number is padded to four digits: segment 3 of uuid u gives ".stripe.u.0003";
        // above 9999 the field grows.
        return String.format(".stripe.%s.%04d", uuid, segment);
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(final int width) {
        this.width = width;
    }

    public int getCount() {
        return count;
    }

    public void setCount(final int count) {
        this.count = count;
    }

    /**
     * The width, unless set.
     */
    public int getBufferSize() {
        // Zero or negative, as the default -1, falls back to the width, 1 MiB unless changed.
        return bufferSize > 0 ? bufferSize : width;
    }

    public void setBufferSize(final int bufferSize) {
        this.bufferSize = bufferSize;
    }
}
