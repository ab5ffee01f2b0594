package oracle.cloud.storage.model;

/**
 * Filters of a listing, sent as query parameters under their names.
 */
public enum QueryOption {
    /** Only names that start with the value. */
    PREFIX("prefix"),
    /** Names are cut after the value that follows the prefix, and returned as paths. */
    DELIMITER("delimiter"),
    /** At most this many entries. */
    LIMIT("limit"),
    /** Only names after the value. */
    MARKER("marker");

    /**
     * The parameter's name as sent, which differs in case from the constant's own name.
     */
    private final String name;

    QueryOption(final String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
