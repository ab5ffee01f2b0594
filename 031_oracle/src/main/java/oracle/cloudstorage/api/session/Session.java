/*
 * Abstract base for a storage session that runs in two phases. While building, the setters and
 * retry configure the executor, timeouts, retry, auth strategy, cipher and processor factory, each
 * guarded by assertBuilding. After the package-private built() clears the flag, the getters and
 * request entry points are guarded by assertBuilt. Missing collaborators are created on first use:
 * a cached thread pool, the subclass's default auth strategy and processor factory, and an
 * RSAEnvelopeCipher. Each request entry point waits for authentication, then hands a fresh builder
 * this session and a processor from the factory through root.
 */
package oracle.cloudstorage.api.session;

import java.io.InputStream;
import java.security.PrivateKey;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import oracle.cloudstorage.api.ISession;
import oracle.cloudstorage.api.auth.AuthRequestBuilder;
import oracle.cloudstorage.api.auth.IAuthKeepAliveStrategy;
import oracle.cloudstorage.api.auth.IAuthReply;
import oracle.cloudstorage.api.auth.IAuthRequestBuilder;
import oracle.cloudstorage.api.auth.IAuthStrategy;
import oracle.cloudstorage.api.cipher.ICipher;
import oracle.cloudstorage.api.cipher.RSAEnvelopeCipher;
import oracle.cloudstorage.api.copy.CopyRequestBuilder;
import oracle.cloudstorage.api.copy.ICopyRequestBuilder;
import oracle.cloudstorage.api.copy.ICopyRequestProcessor;
import oracle.cloudstorage.api.delete.DeleteRequestBuilder;
import oracle.cloudstorage.api.delete.IDeleteRequestBuilder;
import oracle.cloudstorage.api.delete.IDeleteRequestProcessor;
import oracle.cloudstorage.api.get.GetRequestBuilder;
import oracle.cloudstorage.api.get.IGetObjectReply;
import oracle.cloudstorage.api.get.IGetRequestBuilder;
import oracle.cloudstorage.api.get.IGetRequestProcessor;
import oracle.cloudstorage.api.head.HeadRequestBuilder;
import oracle.cloudstorage.api.head.IHeadRequestBuilder;
import oracle.cloudstorage.api.head.IHeadRequestProcessor;
import oracle.cloudstorage.api.header.Map;
import oracle.cloudstorage.api.post.IPostRequestBuilder;
import oracle.cloudstorage.api.post.IPostRequestProcessor;
import oracle.cloudstorage.api.post.PostRequestBuilder;
import oracle.cloudstorage.api.put.IPutRequestBuilder;
import oracle.cloudstorage.api.put.IPutRequestProcessor;
import oracle.cloudstorage.api.put.PutRequestBuilder;
import oracle.cloudstorage.api.request.processor.IProcessorFactory;
import oracle.cloudstorage.api.retry.IRetryStrategy;
import oracle.cloudstorage.text.Marker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class Session implements ISession
{
    private static final Logger logger = LoggerFactory.getLogger(Session.class);

    /**
     * Sentinel for an unset timeout; both timeouts start at it, and isTimeoutSet treats only this
     * exact value as unset.
     */
    public static final long MAX_NULL_TIMEOUT = Long.MIN_VALUE;

    /**
     * Stays true from default construction until built() runs; volatile so a flip made on one
     * thread is seen by threads calling the guarded methods.
     */
    private volatile boolean building = true;
    private ExecutorService executor = null;
    private IRetryStrategy retryStrategy = null;
    private IRetryStrategy keepAliveRetryStrategy = null;
    private long readTimeout = MAX_NULL_TIMEOUT;
    private long connectTimeout = MAX_NULL_TIMEOUT;
    private IAuthStrategy authStrategy = null;
    private ICipher cipher = null;
    private IProcessorFactory processorFactory = null;

    protected Session()
    {
        this(true);
    }

    /**
     * Passing false creates a session already in the built phase, so guarded setters throw at once
     * and getters work immediately.
     */
    protected Session(boolean building)
    {
        this.building = building;
    }

    public void setExecutor(final ExecutorService executor)
    {
        assertBuilding();
        this.executor = executor;
    }

    /**
     * Not guarded by either phase check, so it can be called while building; without a set
     * executor the first call creates a cached thread pool that this session keeps and later shuts
     * down in close.
     */
    @Override
    public ExecutorService getExecutor()
    {
        if (null == executor)
        {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

    @Override
    public void retry(final IRetryStrategy retryStrategy)
    {
        assertBuilding();
        this.retryStrategy = retryStrategy;
    }

    /**
     * Has no phase check of its own, but when a keep-alive strategy exists getAuthStrategy makes
     * it fail while building. validate runs before the store, so if it throws the stored
     * keep-alive retry keeps its old value.
     */
    @Override
    public void initKeepAlive(final IAuthRequestBuilder authRequestBuilder)
    {
        final IAuthKeepAliveStrategy keepAlive = authRequestBuilder.getAuthKeepAlive();
        if (null == keepAlive)
        {
            logger.debug(Marker.auth.marker, "No {}.", IAuthKeepAliveStrategy.class);
            return;
        }
        final IRetryStrategy keepAliveRetry = keepAlive.buildRetry(this.getAuthStrategy(),
                                                                   authRequestBuilder);
        // A null retry is logged as the keep-alive strategy being initialized already, so the
        // stored retry is left as it is.
        if (null == keepAliveRetry)
        {
            logger.trace(Marker.auth.marker,
                         "{} already initialized to {}.",
                         IAuthKeepAliveStrategy.class,
                         keepAlive);
            return;
        }
        keepAlive.validate(this);
        this.keepAliveRetryStrategy = keepAliveRetry;
    }

    protected void setConnectTimeout(final long connectTimeoutMillis)
    {
        assertBuilding();
        connectTimeout = connectTimeoutMillis;
    }

    protected void setReadTimeout(final long readTimeoutMillis)
    {
        assertBuilding();
        readTimeout = readTimeoutMillis;
    }

    /**
     * Goes through getAuthStrategy, so it throws IllegalStateException while building and may
     * create the default auth strategy.
     */
    protected IAuthReply getAuthReply()
    {
        return getAuthStrategy().getReply();
    }

    /**
     * Returns null while no auth reply exists yet, instead of failing.
     */
    @Override
    public String getStorageUrl()
    {
        assertBuilt();
        final IAuthReply authReply = getAuthReply();
        return null == authReply ? null : authReply.getStorageUrl();
    }

    @Override
    public String getStorageToken()
    {
        assertBuilt();
        final IAuthReply authReply = getAuthReply();
        return null == authReply ? null : authReply.getStorageToken();
    }

    @Override
    public long getReadTimeout()
    {
        assertBuilt();
        return readTimeout;
    }

    @Override
    public long getConnectTimeout()
    {
        assertBuilt();
        return connectTimeout;
    }

    protected final void setAuthStrategy(final IAuthStrategy authStrategy)
    {
        assertBuilding();
        this.authStrategy = authStrategy;
    }

    /**
     * Final, so subclasses cannot skip the built-phase check; the default strategy fetched on the
     * first call is cached in the field for later calls.
     */
    @Override
    public final IAuthStrategy getAuthStrategy()
    {
        assertBuilt();
        if (null == authStrategy)
        {
            // Falls back to the subclass's default when none was set while building
            authStrategy = getDefaultAuthStrategy();
        }
        return authStrategy;
    }

    protected abstract IAuthStrategy getDefaultAuthStrategy();

    protected final void setCipher(final ICipher cipher)
    {
        assertBuilding();
        this.cipher = cipher;
    }

    /**
     * Has no phase check; when no cipher was set it creates an RSAEnvelopeCipher and keeps it, so
     * encrypt, decrypt, rotate and validateCipher share one instance.
     */
    protected final ICipher getCipher()
    {
        if (null == cipher)
        {
            cipher = new RSAEnvelopeCipher();
        }
        return cipher;
    }

    @Override
    public IProcessorFactory getProcessorFactory()
    {
        assertBuilt();
        if (null == processorFactory)
        {
            processorFactory = getDefaultProcessorFactory();
        }
        return processorFactory;
    }

    protected final void setRetryStrategy(final IRetryStrategy retryStrategy)
    {
        assertBuilding();
        this.retryStrategy = retryStrategy;
    }

    /**
     * Returns null unless retry or setRetryStrategy stored a strategy while building; both write
     * the same field.
     */
    @Override
    public final IRetryStrategy getRetryStrategy()
    {
        assertBuilt();
        return retryStrategy;
    }

    @Override
    public final IRetryStrategy getKeepAliveRetryStrategy()
    {
        assertBuilt();
        return keepAliveRetryStrategy;
    }

    protected abstract IProcessorFactory getDefaultProcessorFactory();

    /**
     * Returns this so the call can be chained with other building steps.
     */
    public Session processorFactory(final IProcessorFactory processorFactory)
    {
        assertBuilding();
        this.processorFactory = processorFactory;
        return this;
    }

    /**
     * Unlike the entry points below, it neither waits for authentication nor uses the processor
     * factory; the builder is rooted on the auth strategy.
     */
    @Override
    public IAuthRequestBuilder.RetryStrategy auth()
    {
        assertBuilt();
        final IAuthRequestBuilder requestBuilder = new AuthRequestBuilder(null);
        final IAuthStrategy authStrategy = getAuthStrategy();
        return requestBuilder.root(this, authStrategy);
    }

    /**
     * Blocks in the auth strategy's waitForAuth, which can throw InterruptedException, before any
     * builder is created; get, head, post, put and copy follow the same sequence with their own
     * processor.
     */
    @Override
    public IDeleteRequestBuilder.RetryStrategy delete() throws InterruptedException
    {
        assertBuilt();
        getAuthStrategy().waitForAuth();
        final IDeleteRequestBuilder requestBuilder = new DeleteRequestBuilder(null);
        final IDeleteRequestProcessor processor = getProcessorFactory().createDelete();
        return requestBuilder.root(this, processor);
    }

    @Override
    public IGetRequestBuilder.RetryStrategy get() throws InterruptedException
    {
        assertBuilt();
        getAuthStrategy().waitForAuth();
        final IGetRequestBuilder requestBuilder = new GetRequestBuilder(null);
        final IGetRequestProcessor processor = getProcessorFactory().createGet();
        return requestBuilder.root(this, processor);
    }

    @Override
    public IHeadRequestBuilder.RetryStrategy head() throws InterruptedException
    {
        assertBuilt();
        getAuthStrategy().waitForAuth();
        final IHeadRequestBuilder requestBuilder = new HeadRequestBuilder(null);
        final IHeadRequestProcessor processor = getProcessorFactory().createHead();
        return requestBuilder.root(this, processor);
    }

    @Override
    public IPostRequestBuilder.RetryStrategy post() throws InterruptedException
    {
        assertBuilt();
        getAuthStrategy().waitForAuth();
        final IPostRequestBuilder requestBuilder = new PostRequestBuilder(null);
        final IPostRequestProcessor processor = getProcessorFactory().createPost();
        return requestBuilder.root(this, processor);
    }

    @Override
    public IPutRequestBuilder.RetryStrategy put() throws InterruptedException
    {
        assertBuilt();
        getAuthStrategy().waitForAuth();
        final IPutRequestBuilder requestBuilder = new PutRequestBuilder(null);
        final IPutRequestProcessor processor = getProcessorFactory().createPut();
        return requestBuilder.root(this, processor);
    }

    @Override
    public ICopyRequestBuilder.RetryStrategy copy() throws InterruptedException
    {
        assertBuilt();
        getAuthStrategy().waitForAuth();
        final ICopyRequestBuilder requestBuilder = new CopyRequestBuilder(null);
        final ICopyRequestProcessor processor = getProcessorFactory().createCopy();
        return requestBuilder.root(this, processor);
    }

    /**
     * Can succeed only once: a second call fails assertBuilding. After it, setters throw and
     * getters and request methods work.
     */
    final void built()
    {
        assertBuilding();
        building = false;
    }

    /**
     * Throws IllegalStateException while still building; it guards the getters and request entry
     * points.
     */
    protected final void assertBuilt()
    {
        if (building)
        {
            throw new IllegalStateException("Expected session building to be complete.");
        }
    }

    protected final void assertBuilding()
    {
        if (!building)
        {
            throw new IllegalStateException("Expected session building to be in progress.");
        }
    }

    /**
     * True for every value above Long.MIN_VALUE, so zero and negatives count as set:
     * isTimeoutSet(0) is true, while isTimeoutSet(MAX_NULL_TIMEOUT) is false.
     */
    public static boolean isTimeoutSet(final long timeout)
    {
        return timeout > MAX_NULL_TIMEOUT;
    }

    protected abstract void applyChunkSize(int chunkSize);

    @Override
    public void validateCipher()
    {
        getCipher().validate();
    }

    /**
     * When the builder asks to skip cryptography the caller's stream is returned unchanged;
     * otherwise the shared cipher wraps it using the builder.
     */
    @Override
    public InputStream encrypt(final IPutRequestBuilder builder, final InputStream unencrypted)
    {
        if (builder.skipCryptography())
        {
            return unencrypted;
        }
        else
        {
            final ICipher cipher = getCipher();
            return cipher.encrypt(builder, unencrypted);
        }
    }

    /**
     * Has no skip check, unlike encrypt; every stream goes through the shared cipher with the
     * reply.
     */
    @Override
    public InputStream decrypt(final IGetObjectReply reply, final InputStream encrypted)
    {
        final ICipher cipher = getCipher();
        return cipher.decrypt(reply, encrypted);
    }

    @Override
    public String rotate(final Map headers, final PrivateKey decryptionKey)
    {
        return getCipher().rotate(headers, decryptionKey);
    }

    /**
     * Shuts down only an executor that was set or lazily created, including one passed to
     * setExecutor; shutdown lets submitted tasks finish and does not wait for them.
     */
    @Override
    public void close()
    {
        if (null == executor)
        {
            return;
        }
        executor.shutdown();
    }

    /**
     * Calls getAuthReply, so it throws IllegalStateException while building; after building it
     * shows the storage URL, or unauthenticated when no reply exists.
     */
    @Override
    public String toString()
    {
        final IAuthReply authReply = getAuthReply();
        return "Session: " + (null == authReply ? "unauthenticated" : authReply.getStorageUrl());
    }
}
