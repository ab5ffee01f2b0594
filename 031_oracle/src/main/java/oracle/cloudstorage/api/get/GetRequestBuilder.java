/*
 * Fluent GET builder. root() creates the request context and returns the first stage; each stage
 * records one setting on the outer builder and returns the next stage. Because every stage
 * subclasses the later ones, the caller can skip optional settings. The order is retry, connect
 * timeout, read timeout, chunk size, headers, account, container, object; send() at the account,
 * container or object stage calls the matching processor method. All stages write to the same
 * outer builder, so the processor reads whatever was set along the chain.
 */
package oracle.cloudstorage.api.get;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import oracle.cloudstorage.api.IRequestBuilder;
import oracle.cloudstorage.api.ISession;
import oracle.cloudstorage.api.request.builder.AbstractRequestBuilder;
import oracle.cloudstorage.api.retry.IRetryStrategy;
import oracle.cloudstorage.api.retry.RetryException;

/**
 * Builds a GET request as a fluent chain; each stage class extends the one that follows it.
 */
public class GetRequestBuilder extends AbstractRequestBuilder<IGetRequestBuilder, IGetRequestProcessor> implements IGetRequestBuilder {

    /**
     * -1 leaves the client's entity processing as it is (see JaxrsRequestProcessor.applyChunkSize).
     */
    private int chunkSize = -1;

    public GetRequestBuilder(final IRequestBuilder that) {
        super(that);
    }

    @Override
    public int getChunkSize() {
        return chunkSize;
    }

    @Override
    public IGetRequestBuilder.RetryStrategy root(final ISession session, final IGetRequestProcessor processor) {
        // The context is created before any stage exists, so every stage call runs after it.
        createContext(session, processor);
        return new RetryStrategy();
    }

    /**
     * Extends ConnectTimeout, so a caller who sets no retry strategy can call connect(), read() or
     * later steps directly on this stage.
     */
    private class RetryStrategy extends ConnectTimeout implements IGetRequestBuilder.RetryStrategy {
        @Override
        public ConnectTimeout retry(final IRetryStrategy retryStrategy) {
            setRetryStrategy(retryStrategy);
            return new ConnectTimeout();
        }
    }

    private class ConnectTimeout extends ReadTimeout implements IGetRequestBuilder.ConnectTimeout {
        @Override
        public IGetRequestBuilder.ReadTimeout connect(final long timeout, final TimeUnit unit) {
            // Timeouts are stored in milliseconds: connect(2, SECONDS) stores 2000.
            setConnectTimeout(unit.toMillis(timeout));
            return new ReadTimeout();
        }
    }

    private class ReadTimeout extends Chunk implements IGetRequestBuilder.ReadTimeout {
        @Override
        public IGetRequestBuilder.Chunk read(final long timeout, final TimeUnit unit) {
            setReadTimeout(unit.toMillis(timeout));
            return new Chunk();
        }
    }

    private class Chunk extends Header implements IGetRequestBuilder.Chunk {
        @Override
        public Header chunk(final int bytesPerChunk) {
            // Stored on the outer builder, where getChunkSize reads it; skipping this stage keeps
            // -1.
            GetRequestBuilder.this.chunkSize = bytesPerChunk;
            return new Header();
        }
    }

    private class Header extends Account implements IGetRequestBuilder.Header {
        @Override
        public Header header(final Iterable<Map.Entry<String, String>> headerProvider) {
            addHeaders(headerProvider);
            // Returns this, so header() can be called any number of times before account().
            return this;
        }

        @Override
        public Account account(final String accountId) {
            setAccountId(accountId);
            return new Account();
        }
    }

    /**
     * Account ends the inheritance chain; from here only container() or send() remain, and send()
     * lists the account because no container was set.
     */
    private class Account implements IGetRequestBuilder.Account {
        @Override
        public Container container(final String containerId) {
            setContainerId(containerId);
            return new Container();
        }

        @Override
        public IGetAccountReply send() throws RetryException {
            return getProcessor().account();
        }
    }

    private class Container implements IGetRequestBuilder.Container {
        @Override
        public IGetRequestBuilder.Object object(final String objectId) {
            setObjectId(objectId);
            return new Object();
        }

        @Override
        public IGetContainerReply send() throws RetryException {
            return getProcessor().container();
        }
    }

    /**
     * The last stage, which can only send the object GET.
     */
    private class Object implements IGetRequestBuilder.Object {
        @Override
        public IGetObjectReply send() throws RetryException {
            return getProcessor().object();
        }
    }
}
