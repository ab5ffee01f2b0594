package oracle.cloud.messaging.client;

/**
 * Delivery Modes of Messages.
 */
public enum DeliveryMode {
    /**
     * Messages are stored persistently.
     */
    PERSISTENT(javax.jms.DeliveryMode.PERSISTENT),

    /**
     * Messages are not stored persistently and can be lost on a server crash.
     */

    NON_PERSISTENT(javax.jms.DeliveryMode.NON_PERSISTENT);

    private static final long serialVersionUID = 1000003L;

    private int code;

    DeliveryMode(int code) {
        this.code = code;
    }

    /**
     * Returns the matching javax.jms.DeliveryMode constant.
     */
    public int toCode() {
        return code;
    }

    /**
     * Linear scan over both constants; any code other than the two JMS values throws.
     */
    public static DeliveryMode fromCode(int code) {
        for (DeliveryMode mode : values()) {
            if (mode.code == code) {
                return mode;
            }
        }
        throw new IllegalArgumentException("Unrecognized code: " + code);
    }
}
