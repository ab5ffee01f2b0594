/*
 * Ties each local mode to the JMS noLocal flag, where NO_LOCAL is true, and converts back.
 */
package oracle.cloud.messaging.client;

/**
 * Local Modes
 */
public enum LocalMode {

    /**
     * Get local messages
     */
    GET_LOCAL(false),

    /**
     * No local messages
     */
    NO_LOCAL(true);

    private boolean noLocal;

    private LocalMode(boolean noLocal) {
        this.noLocal = noLocal;
    }

    public boolean getNoLocal() {
        return noLocal;
    }

    /**
     * Both boolean values have a mode, so the throw is never reached; for example, false returns
     * GET_LOCAL.
     */
    public static LocalMode fromNoLocal(boolean noLocal) {
        for (LocalMode mode : values()) {
            if (mode.noLocal == noLocal) {
                return mode;
            }
        }
        throw new IllegalArgumentException("No LocalMode corresponding to noLocal '" + noLocal + "'");
    }
}
