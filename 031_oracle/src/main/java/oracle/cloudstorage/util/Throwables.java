package oracle.cloudstorage.util;

public final class Throwables {
    private Throwables() {
    }

    /**
     * Attaches a secondary failure to the primary one; a null or the primary itself is skipped.
     */
    public static void addSuppressed(final Throwable primary, final Throwable suppressed) {
        // Throwable.addSuppressed throws on null and on self-suppression; both cases are filtered
        // here.
        if (primary == null || suppressed == null || primary == suppressed) {
            return;
        }
        primary.addSuppressed(suppressed);
    }
}
