/*
 * A Jersey client filter that logs the outbound request line and headers, hands the request down
 * the chain, then logs the response status and headers and returns the response unchanged. Bodies
 * are never read, so streamed entities stay untouched.
 */
package oracle.cloud.storage.filters;

import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientRequest;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.filter.ClientFilter;

import oracle.cloud.storage.nls.ClientMessage;

/**
 * Logs the request line, status and headers of each exchange of the client, without bodies, to
 * the "oracle.cloud.storage" logger (log filter "headers").
 */
public class HeaderOnlyLogger extends ClientFilter {

    private static final Logger logger = Logger.getLogger("oracle.cloud.storage");

    @Override
    public ClientResponse handle(final ClientRequest request) throws ClientHandlerException {
        StringBuilder out = new StringBuilder(ClientMessage.outboundRequest());
        out.append('\n').append(request.getMethod()).append(' ').append(request.getURI());
        for (Map.Entry<String, List<Object>> header : request.getHeaders().entrySet()) {
            // A header value prints as its list, for example [text/plain], because a header may
            // carry several values.
            out.append('\n').append(header.getKey()).append(": ").append(header.getValue());
        }
        logger.info(out.toString());

        // Logging sits on both sides of this call, so a failure further down the chain propagates
        // before any response line is logged.
        ClientResponse response = getNext().handle(request);

        StringBuilder in = new StringBuilder(ClientMessage.inboundResponse());
        in.append('\n').append(response.getStatus());
        for (Map.Entry<String, List<String>> header : response.getHeaders().entrySet()) {
            in.append('\n').append(header.getKey()).append(": ").append(header.getValue());
        }
        logger.info(in.toString());
        return response;
    }
}
