package oracle.stellent.ridc.common.http.utils;

/**
 * Constants of the HTTP transport.
 */
public final class RIDCHttpConstants {
    private RIDCHttpConstants() {
    }

    /**
     * The HTTP engines; the name is the one its RIDCHttpClientProvider reports.
     */
    public enum HttpLibrary {
        /**
         * name() returns these spellings as written, lower case included.
         */
        httpurlconnection, oracle
    }
}
