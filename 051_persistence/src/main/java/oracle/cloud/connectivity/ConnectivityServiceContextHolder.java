package oracle.cloud.connectivity;

/** Binds a service context to the calling thread. */
public final class ConnectivityServiceContextHolder {
    /**
     * Each thread sees only the context it bound; a new thread starts with none.
     */
    private static final ThreadLocal<ConnectivityServiceContext> CONTEXT = new ThreadLocal<ConnectivityServiceContext>();

    private ConnectivityServiceContextHolder() {
    }

    public static ConnectivityServiceContext getContext() {
        // Null when this thread has bound nothing.
        return CONTEXT.get();
    }

    /** Binds the context to this thread; null unbinds. */
    public static void setContext(ConnectivityServiceContext context) {
        if (context == null) {
            // After removal getContext returns null, as on a thread that was never bound.
            CONTEXT.remove();
        } else {
            CONTEXT.set(context);
        }
    }
}
