/*
 * Sends HEAD requests for an account, container or object through the JAX-RS client and wraps the
 * response in the matching reply type, which holds its headers, status and message. The inner
 * Processor fixes the method to HEAD and sends each execution through the head helper, which
 * applies the builder's timeouts, header logging and the request's split headers before the
 * factory's send. Each public method supplies only the scope, url and reply class, and execute
 * runs the processor with this processor's current builder.
 */
package oracle.cloudstorage.api.jaxrs;

import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.Response;

import oracle.cloudstorage.api.IReply;
import oracle.cloudstorage.api.IRequestBuilder;
import oracle.cloudstorage.api.head.HeadAccountReply;
import oracle.cloudstorage.api.head.HeadContainerReply;
import oracle.cloudstorage.api.head.HeadObjectReply;
import oracle.cloudstorage.api.head.IHeadAccountReply;
import oracle.cloudstorage.api.head.IHeadContainerReply;
import oracle.cloudstorage.api.head.IHeadObjectReply;
import oracle.cloudstorage.api.head.IHeadRequestBuilder;
import oracle.cloudstorage.api.head.IHeadRequestProcessor;
import oracle.cloudstorage.api.request.IRequest;
import oracle.cloudstorage.api.request.Method;
import oracle.cloudstorage.api.request.Scope;
import oracle.cloudstorage.api.request.processor.AbstractRequestProcessor;
import oracle.cloudstorage.api.retry.RetryException;
import oracle.cloudstorage.text.Marker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * HEAD of an account, container or object: the reply carries the metadata headers.
 */
public class JaxrsHead extends AbstractRequestProcessor<IHeadRequestBuilder, IHeadRequestProcessor> implements IHeadRequestProcessor {
    private static final Logger logger = LoggerFactory.getLogger(JaxrsHead.class);

    private final IClientProvider clientProvider;

    public JaxrsHead(final IClientProvidingProcessorFactory clientProvidingProcessorFactory) {
        super(clientProvidingProcessorFactory);
        this.clientProvider = clientProvidingProcessorFactory;
    }

    /**
     * No chunk size and no body: a HEAD reply carries headers only.
     */
    private Response head(final IRequest request) {
        final Invocation.Builder builder = JaxrsRequestProcessor.jaxrsBuilder(clientProvider, getBuilder(), request);
        JaxrsRequestProcessor.applyTimeouts(builder, getBuilder());
        JaxrsRequestProcessor.registerHeaderLogging(builder, logger, Marker.jaxrs.marker);
        builder.headers(request.splitHeaders(this));
        return getFactory().send(builder, Method.head, null);
    }

    /**
     * An inner class, not static, so executeRequest can reach head and the enclosing builder.
     */
    private abstract class Processor<P extends IReply> extends JaxrsRequestProcessor<IRequestBuilder, P> {
        Processor(final Scope scope, final String url) {
            super(Method.head, scope, url);
        }

        @Override
        protected Response executeRequest(final IRequestBuilder requestBuilder) {
            // Passing this lets head take the url and scope from this processor.
            return head(this);
        }
    }

    /**
     * The same flow serves each scope; only the url and reply class differ.
     */
    @Override
    public IHeadAccountReply account() throws RetryException {
        return new Processor<IHeadAccountReply>(Scope.account, getAccountUrl()) {
            @Override
            protected IHeadAccountReply buildReply(final Response response, final IReply.Context context) {
                return new HeadAccountReply(response.getHeaders(), response.getStatus(), readMessage(response), context);
            }
        }.execute(getBuilder());
    }

    @Override
    public IHeadContainerReply container() throws RetryException {
        return new Processor<IHeadContainerReply>(Scope.container, getContainerUrl()) {
            @Override
            protected IHeadContainerReply buildReply(final Response response, final IReply.Context context) {
                return new HeadContainerReply(response.getHeaders(), response.getStatus(), readMessage(response), context);
            }
        }.execute(getBuilder());
    }

    @Override
    public IHeadObjectReply object() throws RetryException {
        // Unlike JaxrsGet.object, no content is read and no stripe or decrypt step runs.
        return new Processor<IHeadObjectReply>(Scope.object, getObjectUrl()) {
            @Override
            protected IHeadObjectReply buildReply(final Response response, final IReply.Context context) {
                return new HeadObjectReply(response.getHeaders(), response.getStatus(), readMessage(response), context);
            }
        }.execute(getBuilder());
    }
}
