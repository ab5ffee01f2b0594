package oracle.cloudstorage.api.jaxrs;

import java.util.HashMap;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

import oracle.cloudstorage.api.IReply;
import oracle.cloudstorage.api.IRequestBuilder;
import oracle.cloudstorage.api.ISession;
import oracle.cloudstorage.api.header.Header;
import oracle.cloudstorage.api.header.Map;
import oracle.cloudstorage.api.request.IRequest;
import oracle.cloudstorage.api.request.Method;
import oracle.cloudstorage.api.request.Scope;
import oracle.cloudstorage.api.request.processor.AbstractRequestProcessor;
import oracle.cloudstorage.api.request.processor.IRequestProcessor;
import oracle.cloudstorage.api.request.processor.IResponseAdapter;
import oracle.cloudstorage.api.request.processor.RequestProcessor;
import oracle.cloudstorage.api.session.Session;
import oracle.cloudstorage.text.Marker;

import org.glassfish.jersey.client.ClientProperties;
import org.glassfish.jersey.client.RequestEntityProcessing;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class for the request processors using JAXRS plumbing. Provides
 * plumbing to submit JAXRS requests.
 * 
 * @param <Q>
 *            request for JAXRS processor.
 * @param <P>
 *            response base for JAXRS processor.
 */
abstract public class JaxrsRequestProcessor<Q extends IRequestBuilder, P extends IReply>
    extends
    RequestProcessor<Q, P, JaxrsRequestProcessor<Q, P>.ResponseAdapter> {

    private static final Logger logger = LoggerFactory
            .getLogger(JaxrsRequestProcessor.class);

    final private Method method;
    final private Scope scope;
    final private String url;
    final private Map headers;

    /**
     * Create new instance of processor.
     * 
     * @param method
     *            HTTP method for the call.
     * @param scope
     *            session scope.
     * @param url
     *            request URL.
     */
    protected JaxrsRequestProcessor(final Method method, final Scope scope,
        final String url) {
        this.headers = new Map();
        this.method = method;
        this.url = url;
        this.scope = scope;
    }

    @Override
    protected ResponseAdapter
        doExecute(Q request) {
        Response httpResponse = executeRequest(request);
        return new ResponseAdapter(httpResponse);
    }

    /**
     * Asks to execute the request submitted by the
     * {@linkplain #doExecute(IRequestBuilder)}.
     * 
     * @param request
     *            request previously submitted to the processor.
     * @return response from the server.
     */
    abstract protected Response executeRequest(Q request);

    class ResponseAdapter implements IResponseAdapter<P> {
        private final Response response;
        private boolean closed = false;

        public ResponseAdapter(Response response) {
            this.response = response;
        }

        @Override
        public P
            getReply(IReply.Context context) {
            return buildReply(response, context);
        }

        @Override
        public int getStatusCode() {
            return response.getStatus();
        }

        /**
         * Closing is idempotent: once a close succeeds, later calls return at once, and
         * onResponseClosed runs only on the call that actually closed the response.
         */
        @Override
        public void close(boolean usedByReply) {
            if (response == null || closed) {
                return;
            }

            if (usedByReply) {
                // A response used by a reply may be left open by subclasses that override
                // closeResponseUsedByReply and return false; the adapter then stays open and can
                // be closed again later.
                closed = closeResponseUsedByReply(response);
            } else {
                /*
                 * response not used by a reply is closed right away
                 */
                response.close();
                logger.debug(Marker.jaxrs.marker,
                    "Closed {} which was not used by a reply.", response);
                closed = true;
            }
            if (closed) {
                onResponseClosed(response);
            }
        }
    }

    @Override
    final public Method getMethod() {
        return method;
    }

    @Override
    final public Scope getScope() {
        return scope;
    }

    @Override
    final public String getUrl() {
        return url;
    }

    @Override
    final protected Map getHeaders() {
        return headers;
    }

    @Override
    final public <B extends IRequestBuilder, PX extends IRequestProcessor<B, PX>>
        MultivaluedMap<String, Object> splitHeaders(
            AbstractRequestProcessor<B, PX> proc) {
        // Headers are rebuilt on every call, so nothing from an earlier request carries over; the
        // session's storage token is added to the builder's headers before they are merged.
        headers.clearHeaders();
        Map theirHeaders = proc.getBuilder().getHeaders();
        String token = proc.getSession().getStorageToken();
        theirHeaders.put(Header.storageToken.provide(token));
        headers.putAll(theirHeaders);

        return headers.split();
    }

    public static void applyChunkSize(
        final Invocation.Builder builder,
        final int chunkSizeMB) {
        java.util.Map<String, Object> props = getChunkProperties(chunkSizeMB);
        for (java.util.Map.Entry<String, Object> entry : props.entrySet()) {
            builder.property(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Clamps a long timeout into int range because the Jersey timeout properties are set as int
     * values; for example 5000000000 becomes 2147483647.
     */
    private static int timeoutToInt(long value) {
        int result =
            (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE,
                value));
        return result;
    }

    public static void applyTimeouts(
        final Invocation.Builder invocationBuilder,
        IRequestBuilder builder) {
        long connectTimeout = builder.getConnectTimeout();
        if (Session.isTimeoutSet(connectTimeout)) {
            invocationBuilder.property(ClientProperties.CONNECT_TIMEOUT,
                timeoutToInt(connectTimeout));
        }
        long readTimeout = builder.getReadTimeout();
        if (Session.isTimeoutSet(readTimeout)) {
            invocationBuilder.property(ClientProperties.READ_TIMEOUT,
                timeoutToInt(readTimeout));
        }
    }

    public static void applyChunkSize(final Client client,
        final int chunkSizeMB) {
        java.util.Map<String, Object> props = getChunkProperties(chunkSizeMB);
        for (java.util.Map.Entry<String, Object> entry : props.entrySet()) {
            client.property(entry.getKey(), entry.getValue());
        }
    }

    private static java.util.Map<String, Object> getChunkProperties(
        final int chunkSizeMB) {
        java.util.Map<String, Object> result = new HashMap<String, Object>();
        // A value of -1 leaves Jersey's default entity processing untouched, so the map comes back
        // empty and no property is applied.
        if (chunkSizeMB == -1) {
            /* don't set any properties and use default properties. */
            return result;
        }
        RequestEntityProcessing processing;
        // Any value of -2 or below selects buffered processing, which computes the content length
        // up front and needs no chunk size.
        if (chunkSizeMB <= -2) {
            processing = RequestEntityProcessing.BUFFERED;
        } else {
            processing = RequestEntityProcessing.CHUNKED;
        }
        result.put(ClientProperties.REQUEST_ENTITY_PROCESSING, processing);

        if (processing == RequestEntityProcessing.BUFFERED) {
            return result;
        }
        // Zero selects chunked mode with a null chunk size, leaving the chunk size to Jersey; a
        // positive value is passed through as given.
        Integer size = (chunkSizeMB == 0) ? null : chunkSizeMB;
        // Sets the client content-length buffer to 1 so that entities are chunked rather than
        // buffered to compute a length.
        result.put("jersey.config.contentLength.buffer.client", 1);
        result.put(ClientProperties.CHUNKED_ENCODING_SIZE, size);
        return result;
    }

    static void registerHeaderLogging(
        Invocation.Builder builder,
        final Logger logger,
        final org.slf4j.Marker marker) {
        // The logging properties are set only when trace is enabled; the session's request filter
        // logs headers only when it finds the marker property.
        if (!logger.isTraceEnabled(marker)) {
            return;
        }
        builder
            .property(ISession.LOG_HEADERS_LOGGER,
                logger);
        builder
            .property(ISession.LOG_HEADERS_MARKER,
                marker);
    }

    /* factory methods */

    /**
     * Creates JAX-RS request builder For use by processor implementations.
     * 
     * @param client
     *            client provider.
     * @param builder
     *            request builder supplying the query parameters.
     * @param request
     *            cloud storage request to create JAX-RS builder for.
     * @return JAX-RS request builder for the given request.
     */
    public static Invocation.Builder jaxrsBuilder(
        IClientProvider client,
        IRequestBuilder builder,
        IRequest request) {
        WebTarget target = client.getClient().target(request.getUrl());
        // Each query parameter is added one by one because WebTarget is immutable and queryParam
        // returns a new target.
        for (String key : builder.getQueryParams().keySet()) {
            String value = builder.getQueryParams().get(key);
            target = target.queryParam(key, value);
        }
        return target.request();
    }

    /**
     * Builds a reply by using the supplied HTTP response and context.
     * 
     * @param response
     *            HTTP response.
     * @param context
     *            overall context.
     * @return new instance of reply for this call.
     */
    abstract protected P buildReply(
        final Response response,
        final IReply.Context context);

    /**
     * Closes response used in a reply. Returns true if the response was
     * closed, false if there was no response.
     */
    protected boolean closeResponseUsedByReply(Response response) {
        if (response == null) {
            return false;
        }
        response.close();
        logger.debug(Marker.jaxrs.marker,
            "Closed response {} use by reply.",
            response);
        return true;
    }

    /**
     * Notifies that response is closed.
     */
    protected void onResponseClosed(Response response) {
    }

    /**
     * Reads message from the response, reading response entity if needed.
     * 
     * @param response
     *            JAXRS response.
     * @return message.
     */
    protected static String readMessage(Response response) {
        // The reason phrase is the default message; for 4xx and 5xx responses with a body, the
        // body text replaces it.
        String message = response.getStatusInfo().getReasonPhrase();
        Response.StatusType statusInfo = response.getStatusInfo();
        Response.Status.Family family = statusInfo.getFamily();
        if ((family == Response.Status.Family.CLIENT_ERROR
            || family == Response.Status.Family.SERVER_ERROR)
            && response.hasEntity()) {
            // The entity is buffered before reading so that callers can still read the body again
            // later.
            response.bufferEntity(); // make sure entity can be read twice
            message = response.readEntity(String.class);
        }
        return message;
    }

}
