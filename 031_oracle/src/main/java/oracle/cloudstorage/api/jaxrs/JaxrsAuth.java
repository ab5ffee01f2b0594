/*
 * Obtains and keeps the session's authentication reply: authenticate sends a GET to the builder's
 * url root plus AUTH_PATH with the builder's headers, stores a successful reply and starts the
 * session's keep-alive. A flag guarded by the object's monitor lets one authentication run at a
 * time, and waitForAuth blocks until it ends. A caller whose expired reply is older than a reply
 * obtained meanwhile gets that newer reply without a second request. The context and the last
 * reply sit in volatile fields, so other threads read them without taking the lock.
 */
package oracle.cloudstorage.api.jaxrs;

import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.Response;

import oracle.cloudstorage.api.IReply;
import oracle.cloudstorage.api.auth.AuthReply;
import oracle.cloudstorage.api.auth.IAuthReply;
import oracle.cloudstorage.api.auth.IAuthRequestBuilder;
import oracle.cloudstorage.api.auth.IAuthStrategy;
import oracle.cloudstorage.api.request.Method;
import oracle.cloudstorage.api.request.RequestContext;
import oracle.cloudstorage.api.request.Scope;
import oracle.cloudstorage.api.request.processor.IRequestor;
import oracle.cloudstorage.api.retry.RetryException;
import oracle.cloudstorage.text.Marker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Authenticates against the service's v1.0 token url ({@code <url root>/auth/v1.0}) with the
 * user and password headers; the reply's storage url and token serve the session's requests.
 * One authentication runs at a time, and requests wait for it.
 */
public class JaxrsAuth implements IAuthStrategy {
    private static final Logger logger = LoggerFactory.getLogger(JaxrsAuth.class);

    static final String AUTH_PATH = "/auth/v1.0";

    private final IClientProvider clientProvider;
    private final IRequestor requestor = new JaxrsRequestor();
    /**
     * Volatile, as is reply below: both are written and read from different threads without the
     * monitor.
     */
    private volatile RequestContext<IAuthRequestBuilder, ? extends IAuthStrategy> context;
    private volatile IAuthReply reply;
    /** Guarded by this. */
    private boolean authenticating = false;

    public JaxrsAuth(final IClientProvider clientProvider) {
        this.clientProvider = clientProvider;
    }

    @Override
    public void setContext(final RequestContext<IAuthRequestBuilder, ? extends IAuthStrategy> context) {
        this.context = context;
    }

    @Override
    public RequestContext<IAuthRequestBuilder, ? extends IAuthStrategy> getContext() {
        return context;
    }

    @Override
    public IAuthRequestBuilder getBuilder() {
        // Null while no context has been set.
        return context == null ? null : context.getBuilder();
    }

    @Override
    public IAuthReply getReply() {
        return reply;
    }

    @Override
    public synchronized void waitForAuth() throws InterruptedException {
        // Loops because wait can return spuriously, or after notifyAll while another thread has
        // already started a new authentication; the flag decides, not the wake-up.
        while (authenticating) {
            wait();
        }
    }

    /**
     * A region stands for the host of its service.
     */
    @Override
    public String buildHost(final String region) {
        return "https://" + region;
    }

    @Override
    public IAuthReply authenticate(final IAuthRequestBuilder builder, final IAuthReply expired)
            throws RetryException, InterruptedException {
        synchronized (this) {
            waitForAuth();
            // The check and the setting of the flag happen under one lock, so two callers holding
            // the same expired reply cause one request: the second, after waiting, sees a reply
            // newer than its expired one and returns it.
            if (expired != null && reply != null && expired.isOlderThan(reply)) {
                logger.debug(Marker.auth.marker, "Authenticated meanwhile: {}", reply);
                return reply;
            }
            authenticating = true;
        }
        try {
            String root = builder.getUrl() == null ? "" : builder.getUrl();
            while (root.endsWith("/")) {
                root = root.substring(0, root.length() - 1);
            }
            final JaxrsRequestProcessor<IAuthRequestBuilder, IAuthReply> processor =
                    new JaxrsRequestProcessor<IAuthRequestBuilder, IAuthReply>(Method.get, Scope.account, root + AUTH_PATH) {
                        @Override
                        protected Response executeRequest(final IAuthRequestBuilder request) {
                            final Invocation.Builder invocation = clientProvider.getClient().target(getUrl()).request();
                            JaxrsRequestProcessor.applyTimeouts(invocation, request);
                            JaxrsRequestProcessor.registerHeaderLogging(invocation, logger, Marker.auth.and(Marker.jaxrs));
                            invocation.headers(request.getHeaders().split());
                            return requestor.send(invocation, Method.get, null);
                        }

                        @Override
                        protected IAuthReply buildReply(final Response response, final IReply.Context context) {
                            return new AuthReply(response.getHeaders(), response.getStatus(), readMessage(response), context);
                        }
                    };
            final IAuthReply authReply = processor.execute(builder);
            // A null or failed reply leaves the stored reply as it was and is returned for the
            // caller to judge.
            if (authReply != null && authReply.isSuccessful()) {
                reply = authReply;
                builder.getSession().initKeepAlive(builder);
            }
            return authReply;
        } finally {
            // Runs on success, failure and exception alike, so threads waiting in waitForAuth wake
            // even when the request throws.
            synchronized (this) {
                authenticating = false;
                notifyAll();
            }
        }
    }
}
