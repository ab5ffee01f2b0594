package oracle.cloud.storage.model;

/**
 * The access lists of a container, each kept in its own header.
 */
public enum AclType {
    READ("X-Container-Read"),
    WRITE("X-Container-Write");

    /**
     * The header name under which this list is set and read.
     */
    private final String header;

    AclType(final String header) {
        this.header = header;
    }

    public String getHeader() {
        return header;
    }
}
