package oracle.cloud.messaging.common;

import oracle.cloud.messaging.MessagingException;

/**
 * Exception thrown when a media type cannot be accepted.
 */
public class UnacceptableMediaException extends MessagingException {
	/** Generated serial version UID */
	private static final long serialVersionUID = 1000000L;
	// instance variables
    private String mediaType = null;

    /**
     * Constructor.
     * @param mediaType See {@link String}. Must not be null.
     */
    public UnacceptableMediaException(String mediaType) {
        // Every constructor rejects a null media type, so getMediaType never returns null.
        if (mediaType == null) {
            throw new IllegalArgumentException("mediaType == null");
        }
        this.mediaType = mediaType;
    }

    /**
     * Constructor.
     * @param mediaType See {@link String}. Must not be null.
     * @param msg See {@link String}. Must not be null.
     */
    public UnacceptableMediaException(String mediaType, String msg) {
        // Java requires super to run first, so the message is stored before the media type is
        // checked.
        super(msg);
        if (mediaType == null) {
            throw new IllegalArgumentException("mediaType == null");
        }
        this.mediaType = mediaType;
    }

    /**
     * Constructor.
     * @param mediaType See {@link String}. Must not be null.
     * @param cause See {@link Throwable}. Must not be null.
     */
    public UnacceptableMediaException(String mediaType, Throwable cause) {
        // The superclass is built before the media type check, as Java requires.
        super(cause);
        if (mediaType == null) {
            throw new IllegalArgumentException("mediaType == null");
        }
        this.mediaType = mediaType;
    }

    /**
     * Constructor.
     * @param mediaType See {@link String}. Must not be null.
     * @param msg See {@link String}. Must not be null.
     * @param cause See {@link Throwable}. Must not be null.
     */
    public UnacceptableMediaException(String mediaType, String msg, Throwable cause) {
        // The superclass is built before the media type check, as Java requires.
        super(msg, cause);
        if (mediaType == null) {
            throw new IllegalArgumentException("mediaType == null");
        }
        this.mediaType = mediaType;
    }

    /**
     * Get the media type.
     * @return See {@link String}. Never null.
     */
    public String getMediaType() {
        // This is never null, because every constructor rejects a null media type.
        return mediaType;
    }
}
