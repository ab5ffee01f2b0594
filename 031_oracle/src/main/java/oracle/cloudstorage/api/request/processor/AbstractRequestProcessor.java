/*
 * Base for request processors that turn a session and a request builder into storage URLs and
 * start follow-up requests. A processor gets its RequestContext through setContext, and the URL,
 * scope and token helpers read the session and builder from it, so setContext must come first.
 * URLs are built in layers: an account URL from the session's storage URL and an optional account
 * id, then container and object segments joined with slashes. A lazily built request-builder root
 * starts delete, get, head, post, put or copy requests that copy the current builder and use
 * processors from the shared factory.
 */
package oracle.cloudstorage.api.request.processor;

import oracle.cloudstorage.api.IRequestBuilder;
import oracle.cloudstorage.api.ISession;
import oracle.cloudstorage.api.auth.IAuthRequestBuilder;
import oracle.cloudstorage.api.copy.CopyRequestBuilder;
import oracle.cloudstorage.api.copy.ICopyRequestBuilder;
import oracle.cloudstorage.api.copy.ICopyRequestProcessor;
import oracle.cloudstorage.api.delete.DeleteRequestBuilder;
import oracle.cloudstorage.api.delete.IDeleteRequestBuilder;
import oracle.cloudstorage.api.delete.IDeleteRequestProcessor;
import oracle.cloudstorage.api.get.GetRequestBuilder;
import oracle.cloudstorage.api.get.IGetRequestBuilder;
import oracle.cloudstorage.api.get.IGetRequestProcessor;
import oracle.cloudstorage.api.head.HeadRequestBuilder;
import oracle.cloudstorage.api.head.IHeadRequestBuilder;
import oracle.cloudstorage.api.head.IHeadRequestProcessor;
import oracle.cloudstorage.api.post.IPostRequestBuilder;
import oracle.cloudstorage.api.post.IPostRequestProcessor;
import oracle.cloudstorage.api.post.PostRequestBuilder;
import oracle.cloudstorage.api.put.IPutRequestBuilder;
import oracle.cloudstorage.api.put.IPutRequestProcessor;
import oracle.cloudstorage.api.put.PutRequestBuilder;
import oracle.cloudstorage.api.request.RequestContext;
import oracle.cloudstorage.api.request.Scope;

public class AbstractRequestProcessor<B extends IRequestBuilder, P extends IRequestProcessor<B, P>> implements IRequestProcessor<B, P> {
    /**
     * Path segment looked for in the storage URL; the account id is placed right after its end.
     */
    private static final String PRE_ACCOUNT_NODE = "v1/";
    
    /**
     * Null until setContext is called; getSession allows for that, but getBuilder and the helpers
     * built on it do not.
     */
    private RequestContext<B, ? extends P> context;
    private final IProcessorFactory factory;

    protected AbstractRequestProcessor(IProcessorFactory factory) {
        this.factory = factory;
    }

    public IProcessorFactory getFactory() {
        return factory;
    }

    @Override
    public void setContext(RequestContext<B, ? extends P> context) {
        this.context = context;
    }

    @Override
    public RequestContext<B, ? extends P> getContext() {
        return context;
    }

    public ISession getSession() {
        return context == null ? null : context.getSession();
    }

    @Override
    public B getBuilder() {
        return getContext().getBuilder();
    }

    protected String getStorageToken() {
        return getSession().getStorageToken();
    }

    protected String getAccountUrl() {
        String url = getSession().getStorageUrl();
        final String accountId = getBuilder().getAccountId();
        // With no account id, or no storage URL, the session's URL is returned unchanged, so the
        // account it already names is kept.
        if (accountId == null || accountId.isEmpty() || url == null) {
            return url;
        }
        // Cuts the URL just after the first "v1/" and appends the account id, which replaces any
        // account segment that followed. Example: URL "x/v1/old" gives indexOf 2 and end 2 + 3 =
        // 5, so the prefix is "x/v1/" and account id "new" gives "x/v1/new"; Math.min keeps end
        // within the URL length.
        final int end = Math.min(url.length(), url.indexOf(PRE_ACCOUNT_NODE) + PRE_ACCOUNT_NODE.length());
        url = url.substring(0, end) + accountId;
        return url;
    }

    /**
     * Object id wins over container id, so a builder with both is object scoped, and one with
     * neither is account scoped.
     */
    protected Scope getScope() {
        if (getBuilder().getObjectId() != null) {
            return Scope.object;
        }
        if (getBuilder().getContainerId() != null) {
            return Scope.container;
        }
        return Scope.account;
    }

    /**
     * Picks the URL for getScope, so an object-scoped builder yields the account URL + "/" +
     * container id + "/" + object id.
     */
    protected String getScopedUrl() {
        switch (getScope()) {
        case account:
            return getAccountUrl();
        case container:
            return getContainerUrl();
        case object:
            return getObjectUrl();
        default:
            return null;
        }
    }

    protected String getContainerUrl() {
        return getAccountUrl() + "/" + getBuilder().getContainerId();
    }

    protected String getObjectUrl() {
        final String objectId = getBuilder().getObjectId();
        return getObjectUrl(objectId);
    }

    /**
     * Lets callers address an object other than the builder's own, in the builder's container.
     */
    protected String getObjectUrl(final String objectId) {
        return getContainerUrl() + "/" + objectId;
    }

    IProcessorFactory getProcessorFactory() {
        return factory;
    }

    /**
     * Created at most once per processor; volatile so a thread that sees it non-null also sees the
     * fully built object.
     */
    private volatile IRequestBuilderRoot internalRequestBuilderRoot = null;

    protected IRequestBuilderRoot getInternalRequestBuilderRoot() {
        // The fast path reads the volatile field once, and only a null result takes the lock and
        // checks again, so concurrent callers share one root.
        final IRequestBuilderRoot requestBuilderRoot = internalRequestBuilderRoot;
        if (requestBuilderRoot != null) {
            return requestBuilderRoot;
        }
        synchronized (this) {
            if (internalRequestBuilderRoot != null) {
                return internalRequestBuilderRoot;
            }
            // Each verb calls getBuilder and getSession when it is invoked, so a new request
            // copies the builder and session of the context current at that moment, not at
            // creation.
            internalRequestBuilderRoot = new IRequestBuilderRoot() {
                @Override
                public IAuthRequestBuilder.RetryStrategy auth() {
                    // Authentication cannot be started from a processor's root.
                    throw new UnsupportedOperationException();
                }

                @Override
                public IDeleteRequestBuilder.RetryStrategy delete() throws InterruptedException {
                    // Each verb wraps the current builder in a new builder of its kind and pairs
                    // it with a new processor from the factory before rooting it on the session.
                    final IDeleteRequestBuilder requestBuilder = new DeleteRequestBuilder(getBuilder());
                    final IDeleteRequestProcessor processor = getProcessorFactory().createDelete();
                    return requestBuilder.root(getSession(), processor);
                }

                @Override
                public IGetRequestBuilder.RetryStrategy get() throws InterruptedException {
                    final IGetRequestBuilder requestBuilder = new GetRequestBuilder(getBuilder());
                    final IGetRequestProcessor processor = getProcessorFactory().createGet();
                    return requestBuilder.root(getSession(), processor);
                }

                @Override
                public IHeadRequestBuilder.RetryStrategy head() throws InterruptedException {
                    final IHeadRequestBuilder requestBuilder = new HeadRequestBuilder(getBuilder());
                    final IHeadRequestProcessor processor = getProcessorFactory().createHead();
                    return requestBuilder.root(getSession(), processor);
                }

                @Override
                public IPostRequestBuilder.RetryStrategy post() throws InterruptedException {
                    final IPostRequestBuilder requestBuilder = new PostRequestBuilder(getBuilder());
                    final IPostRequestProcessor processor = getProcessorFactory().createPost();
                    return requestBuilder.root(getSession(), processor);
                }

                @Override
                public IPutRequestBuilder.RetryStrategy put() throws InterruptedException {
                    final IPutRequestBuilder requestBuilder = new PutRequestBuilder(getBuilder());
                    final IPutRequestProcessor processor = getProcessorFactory().createPut();
                    return requestBuilder.root(getSession(), processor);
                }

                @Override
                public ICopyRequestBuilder.RetryStrategy copy() throws InterruptedException {
                    final ICopyRequestBuilder requestBuilder = new CopyRequestBuilder(getBuilder());
                    final ICopyRequestProcessor processor = getProcessorFactory().createCopy();
                    return requestBuilder.root(getSession(), processor);
                }
            };
        }
        return internalRequestBuilderRoot;
    }
}
