package oracle.cloudstorage.api.request;

import oracle.cloudstorage.api.IRequestBuilder;
import oracle.cloudstorage.api.ISession;
import oracle.cloudstorage.api.request.processor.IRequestProcessor;

/**
 * Ties a request builder to its session and processor.
 */
public class RequestContext<B extends IRequestBuilder, P extends IRequestProcessor<B, P>> {
    private final B builder;
    private final ISession session;
    private final P processor;

    /**
     * The cast is unchecked under erasure: a builder that is not a B fails only where getBuilder's
     * result is used as one.
     */
    @SuppressWarnings("unchecked")
    public RequestContext(final IRequestBuilder builder, final ISession session, final P processor) {
        // The builders pass themselves; each implements its own B.
        this.builder = (B) builder;
        this.session = session;
        this.processor = processor;
    }

    public B getBuilder() {
        return builder;
    }

    public ISession getSession() {
        return session;
    }

    public P getProcessor() {
        return processor;
    }
}
