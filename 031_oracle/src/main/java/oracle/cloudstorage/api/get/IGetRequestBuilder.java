/*
 * Stage types of the fluent GET builder. Each stage extends the stages after it, so optional
 * settings can be skipped: retry, connect timeout, read timeout, chunk size, headers, then
 * account, container and object. Each send() returns the reply type for its level.
 */
package oracle.cloudstorage.api.get;

import java.util.concurrent.TimeUnit;

import oracle.cloudstorage.api.request.builder.IMethodRequestBuilder;
import oracle.cloudstorage.api.request.builder.IRequestExecutor;
import oracle.cloudstorage.api.retry.RetryException;

/**
 * Fluent builder for GET: the account and container give listings, an object gives its content.
 */
public interface IGetRequestBuilder
        extends IMethodRequestBuilder<IGetRequestBuilder, IGetRequestBuilder.RetryStrategy, IGetRequestProcessor> {

    interface Account extends IMethodRequestBuilder.Account<Container>, IRequestExecutor {
        IGetAccountReply send() throws RetryException;
    }

    interface Container extends IMethodRequestBuilder.Container<Object>, IRequestExecutor {
        IGetContainerReply send() throws RetryException;
    }

    interface Object extends IMethodRequestBuilder.Object, IRequestExecutor {
        IGetObjectReply send() throws RetryException;
    }

    interface Header extends Account, IMethodRequestBuilder.Header<Header, Account, Container> {
    }

    /**
     * Chunk sits between ReadTimeout and Header, so skipping it still leaves header() and
     * account() available.
     */
    interface Chunk extends Header {
        Header chunk(int chunkSize);
    }

    interface ReadTimeout extends Chunk, IMethodRequestBuilder.ReadTimeout<Header, Account, Container> {
        /**
         * Narrows the return type so that read() leads to chunk().
         */
        @Override
        Chunk read(long timeout, TimeUnit unit);
    }

    interface ConnectTimeout extends ReadTimeout, IMethodRequestBuilder.ConnectTimeout<ReadTimeout, Header, Account, Container> {
    }

    interface RetryStrategy extends ConnectTimeout,
            IMethodRequestBuilder.RetryStrategy<ConnectTimeout, ReadTimeout, Header, Account, Container> {
    }

    /**
     * The value recorded by chunk(); the implementation keeps -1 when chunk() was never called.
     */
    int getChunkSize();
}
