package oracle.cloudstorage.api.header;

/**
 * Read and write access to a set of headers.
 */
public interface IHeaderWriter extends IHeaderReader {
    void setHeader(Provider header);

    /**
     * Removes every header set so far, not just one.
     */
    void clearHeaders();
}
