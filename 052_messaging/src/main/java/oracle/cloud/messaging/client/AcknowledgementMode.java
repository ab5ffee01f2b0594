package oracle.cloud.messaging.client;

/**
 * Acknowledgement Mode for consumed messages.
 * 
 */
public enum AcknowledgementMode {
    /**
     * The consumer message listener automatically acknowledges each message in response to a successful call to MessageListener.onMessage()
     */
    AUTO_ACKNOWLEDGE(javax.jms.Session.AUTO_ACKNOWLEDGE),

    /**
     * The application must acknowledge each message itself.
     */
    CLIENT_ACKNOWLEDGE(javax.jms.Session.CLIENT_ACKNOWLEDGE),

    /**
     * Applications using this value should be prepared to have messages delivered multiple times in the event of a failure.
     */
    DUPS_OK_ACKNOWLEDGE(javax.jms.Session.DUPS_OK_ACKNOWLEDGE);

    private int ackCode;

    private AcknowledgementMode(int ackCode) {
        this.ackCode = ackCode;
    }

    /**
     * Returns the javax.jms.Session acknowledgement constant for this mode.
     */
    public int getCode() {
        return ackCode;
    }

    /**
     * Maps a javax.jms.Session code back to a mode; any other nonzero code throws.
     */
    public static AcknowledgementMode fromCode(int ackCode) {
        if (ackCode == javax.jms.Session.AUTO_ACKNOWLEDGE) {
            return AUTO_ACKNOWLEDGE;
        } else if (ackCode == javax.jms.Session.CLIENT_ACKNOWLEDGE) {
            return CLIENT_ACKNOWLEDGE;
        } else if (ackCode == javax.jms.Session.DUPS_OK_ACKNOWLEDGE) {
            return DUPS_OK_ACKNOWLEDGE;
        } else if (ackCode == 0) {
            return null;
        } else {
            throw new IllegalArgumentException("Unrecognized ackCode");
        }
    }

}
