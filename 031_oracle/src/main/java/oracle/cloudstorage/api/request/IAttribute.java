package oracle.cloudstorage.api.request;

/**
 * A named request attribute (a header or a query parameter).
 */
public interface IAttribute {
    /**
     * The name under which the header or query parameter is sent.
     */
    String getKey();
}
