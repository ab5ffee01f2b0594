/*
 * Keeps the state a request builder gathers (headers, query parameters, retry strategy, timeouts,
 * and account, container and object ids) and links the builder to a session and processor through
 * a RequestContext. A builder made from another one copies that builder's state and is marked as
 * not top level. The session, the composite retry strategy and any unset timeout are read through
 * the context. createContext must therefore run before those getters, because context starts null
 * and they would throw a NullPointerException.
 */
package oracle.cloudstorage.api.request.builder;

import oracle.cloudstorage.api.IRequestBuilder;
import oracle.cloudstorage.api.ISession;
import oracle.cloudstorage.api.header.Map;
import oracle.cloudstorage.api.header.Provider;
import oracle.cloudstorage.api.request.RequestContext;
import oracle.cloudstorage.api.request.processor.IRequestProcessor;
import oracle.cloudstorage.api.retry.CompositeRetry;
import oracle.cloudstorage.api.retry.IRetryStrategy;
import oracle.cloudstorage.api.retry.NoRetries;
import oracle.cloudstorage.api.session.Session;

public class AbstractRequestBuilder<B extends IRequestBuilder, P extends IRequestProcessor<B, P>> implements IRequestBuilder {
    private final Map headers = new Map();

    private final oracle.cloudstorage.api.queryparam.Map queryParams = new oracle.cloudstorage.api.queryparam.Map();

    private boolean topLevel = true;

    private IRetryStrategy retryStrategy;

    /**
     * Long.MIN_VALUE is the starting value; getConnectTimeout and getReadTimeout use the session's
     * timeout whenever Session.isTimeoutSet rejects the stored one.
     */
    private long connectTimeout = Long.MIN_VALUE;

    private long readTimeout = Long.MIN_VALUE;

    private String accountId;

    private String containerId;

    private String objectId;

    private RequestContext<B, P> context;

    /**
     * A null source leaves a top-level builder with defaults; otherwise headers, retry strategy,
     * timeouts and ids are copied, but query parameters and context are not.
     */
    protected AbstractRequestBuilder(IRequestBuilder that) {
        if (that == null)
            return;
        this.topLevel = false;
        this.headers.clear();
        this.headers.putAll(that.getHeaders());
        this.retryStrategy = that.getRetryStrategy();
        this.connectTimeout = that.getConnectTimeout();
        this.readTimeout = that.getReadTimeout();
        this.accountId = that.getAccountId();
        this.containerId = that.getContainerId();
        this.objectId = that.getObjectId();
    }

    /**
     * The context is built first and then handed back to the processor, so builder, context and
     * processor all reach one another.
     */
    protected final void createContext(final ISession session, final P processor) {
        context = new RequestContext<B, P>(this, session, processor);
        context.getProcessor().setContext(context);
    }

    public RequestContext<B, P> getContext() {
        return context;
    }

    @Override
    public ISession getSession() {
        return getContext().getSession();
    }

    public P getProcessor() {
        final RequestContext<B, P> requestContext = getContext();
        // Null until createContext has run.
        if (requestContext == null)
            return null;
        return requestContext.getProcessor();
    }

    protected void addHeaders(final Iterable<java.util.Map.Entry<String, String>> headerProvider) {
        if (headerProvider == null)
            return;
        headers.putNormalized(headerProvider);
    }

    @Override
    public void setHeader(Provider headerProvider) {
        if (headerProvider == null)
            return;
        // Goes through the header map's put(String, String), so the key is stored lowercased.
        headers.put(headerProvider.getKey(), headerProvider.getValue());
    }

    @Override
    public Map getHeaders() {
        return headers;
    }

    @Override
    public String getHeader(String key) {
        return headers.get(key);
    }

    @Override
    public String getHeader(oracle.cloudstorage.api.header.Header key) {
        return headers.get(key.key);
    }

    @Override
    public void clearHeaders() {
        headers.clearHeaders();
    }

    @Override
    public oracle.cloudstorage.api.queryparam.Map getQueryParams() {
        return queryParams;
    }

    @Override
    public IRetryStrategy getRetryStrategy() {
        // The composite is built in this order: keep-alive strategy, request strategy, then
        // session strategy. A request without its own strategy contributes NoRetries.
        final IRetryStrategy keepAlive = this.getContext().getSession().getKeepAliveRetryStrategy();
        final IRetryStrategy request = this.retryStrategy == null ? new NoRetries() : this.retryStrategy;
        final IRetryStrategy session = this.getContext().getSession().getRetryStrategy();
        return CompositeRetry.of(keepAlive, request, session);
    }

    @Override
    public boolean isTopLevel() {
        return topLevel;
    }


    protected void setRetryStrategy(IRetryStrategy retryStrategy) {
        this.retryStrategy = retryStrategy;
    }


    protected void setConnectTimeout(long connectTimeoutMillis) {
        this.connectTimeout = connectTimeoutMillis;
    }

    @Override
    public long getConnectTimeout() {
        // A timeout set on this builder wins over the session's; otherwise the session is asked.
        return Session.isTimeoutSet(connectTimeout) ? connectTimeout : this.getContext().getSession().getConnectTimeout();
    }

    @Override
    public long getReadTimeout() {
        return Session.isTimeoutSet(readTimeout) ? readTimeout : this.getContext().getSession().getReadTimeout();
    }

    protected void setReadTimeout(long readTimeoutMillis) {
        this.readTimeout = readTimeoutMillis;
    }

    @Override
    public String getAccountId() {
        return accountId;
    }

    protected void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public String getContainerId() {
        return containerId;
    }

    protected void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    @Override
    public String getObjectId() {
        return objectId;
    }

    protected void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
