package oracle.cloudstorage.api.header;

/**
 * Read access to a set of headers.
 */
public interface IHeaderReader {
    Map getHeaders();

    String getHeader(String key);

    /**
     * Looks the header up by its Header constant rather than by its name.
     */
    String getHeader(Header header);
}
