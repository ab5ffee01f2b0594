package oracle.cloud.storage.filters;

import java.util.logging.Logger;

import com.sun.jersey.api.client.filter.LoggingFilter;

/**
 * Logs each request and response of the client in full, headers and bodies, to the
 * "oracle.cloud.storage" logger (log filter "full").
 */
public class StreamLogger extends LoggingFilter {

    public StreamLogger() {
        // This is the same logger HeaderOnlyLogger uses, so one logging setup covers both filters.
        super(Logger.getLogger("oracle.cloud.storage"));
    }
}
