/*
 * Builds a session whose HTTP traffic runs over a JAX-RS client. The client is either given
 * directly through client or created on first use from a provider given to clientProvider. The
 * nested Session is also the client provider for its own default auth strategy and processor
 * factory, so both reach the same client. Two hooks are registered on that client. A request
 * filter trace-logs headers when a request carries the logging marker and logger properties, and a
 * writer interceptor hands entity writing to a per-request interceptor property when one is set.
 */
package oracle.cloudstorage.api.jaxrs;

import java.io.IOException;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.ClientRequestContext;
import javax.ws.rs.client.ClientRequestFilter;
import javax.ws.rs.ext.WriterInterceptor;
import javax.ws.rs.ext.WriterInterceptorContext;

import oracle.cloudstorage.api.ISession;
import oracle.cloudstorage.api.ISessionBuilder;
import oracle.cloudstorage.api.auth.IAuthStrategy;
import oracle.cloudstorage.api.header.Map;
import oracle.cloudstorage.api.request.processor.IProcessorFactory;
import oracle.cloudstorage.api.session.AbstractSessionBuilder;

import org.slf4j.Logger;
import org.slf4j.Marker;

public class JaxrsSessionBuilder extends AbstractSessionBuilder {

    /**
     * Holds the same object that is passed to the superclass, typed as the nested Session so the
     * builder methods can reach its client fields.
     */
    private final Session session;

    public JaxrsSessionBuilder() {
        this(new Session());
    }

    private JaxrsSessionBuilder(Session session) {
        super(session);
        this.session = session;
    }

    public ISessionBuilder.RetryStrategy client(Client client) {
        // The hooks are registered here because getClient returns an already-set client without
        // registering them; a null client skips registration, and getClient later builds one.
        session.client = client;
        session.addRequestInterceptors(client);
        return createRetryStrategy();
    }

    public ISessionBuilder.RetryStrategy
        clientProvider(IClientProvider clientProvider) {
        // The provider is asked only by the first getClient and only if no client was set before;
        // once a client exists, setting a provider has no effect.
        session.clientProvider = clientProvider;
        return createRetryStrategy();
    }

    static private class Session extends
        oracle.cloudstorage.api.session.Session
        implements
            IClientProvider {

        private IClientProvider clientProvider = null;
        /**
         * Volatile so that the unlocked read in getClient sees a client only after it was fully
         * set up inside the lock.
         */
        private volatile Client client = null;
        private final Object clientLock = new Object();

        @Override
        public Client getClient() {
            Client ready = client;
            if (ready != null) {
                return ready;
            }
            synchronized (clientLock) {
                // Checked again under the lock because another thread may have created the client
                // after the unlocked read.
                if (client != null) {
                    return client;
                }
                // Without a provider a default JAX-RS client is built; either way the filters are
                // registered once, on first creation, before the client is published.
                ready =
                    clientProvider == null ? ClientBuilder.newClient()
                        : clientProvider.getClient();
                addRequestInterceptors(ready);
                client = ready;
                return ready;
            }
        }

        private void addRequestInterceptors(Client client) {
            if (client == null) {
                return;
            }

            ClientRequestFilter filter = new ClientRequestFilter() {
                @Override
                public void
                    filter(ClientRequestContext requestContext)
                        throws IOException {
                    Marker marker =
                        (Marker) requestContext
                            .getProperty(ISession.LOG_HEADERS_MARKER);
                    // Requests without the marker property pass on unlogged; registerHeaderLogging
                    // sets the marker and the logger together, and only when trace is enabled.
                    if (marker == null) {
                        return;
                    }
                    Logger logger =
                        (Logger) requestContext
                            .getProperty(ISession.LOG_HEADERS_LOGGER);
                    requestContext.removeProperty(ISession.LOG_HEADERS_MARKER);
                    requestContext.removeProperty(ISession.LOG_HEADERS_LOGGER);
                    StringBuilder msg = new StringBuilder();
                    msg.append(requestContext.getMethod()).append(' ')
                        .append(requestContext.getUri());
                    msg.append(" with")
                        .append(requestContext.hasEntity() ? "" : "no")
                        .append(" entity and headers:");
                    for (String key : requestContext.getHeaders().keySet()) {
                        // Each header value goes through Map.mask together with its name before it
                        // is written to the log.
                        String value =
                            Map.mask(key, requestContext.getHeaderString(key));
                        msg.append("\n    ").append(key).append(':')
                            .append(value);
                    }
                    logger.trace(marker, "{}", msg);
                }
            };
            client.register(filter);

            WriterInterceptor writerInterceptor = new WriterInterceptor() {
                @Override
                public void
                    aroundWriteTo(final WriterInterceptorContext context)
                        throws IOException,
                            WebApplicationException {
                    WriterInterceptor writerInterceptor =
                        (WriterInterceptor) context
                            .getProperty(ISession.WRITER_INTERCEPTOR);
                    // With no per-request interceptor the entity is written as usual. Otherwise
                    // the property is removed and the delegate takes over the write, so it must
                    // call proceed on the context for the body to be written.
                    if (writerInterceptor == null) {
                        context.proceed();
                        return;
                    }
                    context.removeProperty(ISession.WRITER_INTERCEPTOR);
                    writerInterceptor.aroundWriteTo(context);
                }
            };

            client.register(writerInterceptor);
        }

        @Override
        protected IAuthStrategy
            getDefaultAuthStrategy() {
            return new JaxrsAuth(this);
        }

        @Override
        protected IProcessorFactory
            getDefaultProcessorFactory() {
            return new JaxrsProcessorFactory(this);
        }

        @Override
        protected void
            applyChunkSize(int chunkSizeMB) {
            // Applying a chunk size may create the client through getClient, since the chunk
            // properties are set on the client itself.
            Client httpClient = getClient();
            JaxrsRequestProcessor.applyChunkSize(httpClient, chunkSizeMB);
        }
    }

}
