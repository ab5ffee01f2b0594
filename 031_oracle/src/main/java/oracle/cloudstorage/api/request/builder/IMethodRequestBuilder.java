/*
 * Nested builder interfaces that narrow the return types inherited from IRequestBuilder, so a
 * fluent chain keeps its concrete types. Each step extends the next: RetryStrategy extends
 * ConnectTimeout, which extends ReadTimeout, then Header, then Account. A chain may therefore skip
 * any step but only moves forward: retry, connect, read, header, account, container, then object.
 * root starts such a chain from a session and processor.
 */
package oracle.cloudstorage.api.request.builder;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import oracle.cloudstorage.api.IRequestBuilder;
import oracle.cloudstorage.api.ISession;
import oracle.cloudstorage.api.request.processor.IRequestProcessor;
import oracle.cloudstorage.api.retry.IRetryStrategy;

@SuppressWarnings("unused")
public interface IMethodRequestBuilder<B extends IMethodRequestBuilder<B, R, P>, R, P extends IRequestProcessor<B, P>> extends IRequestBuilder {

    /**
     * Entry point of a chain; R is the first step type the concrete builder offers.
     */
    public R root(ISession session, P processor);

    public interface Object extends IRequestBuilder.Object {
    }

    public interface Container<O extends Object> extends IRequestBuilder.Container {

        O object(final String objectName);
    }

    public interface Account<C extends IRequestBuilder.Container> extends IRequestBuilder.Account {
        /**
         * Returns C so the chain continues at the container step, where object yields O.
         */
        @Override
        C container(final String containerName);
    }

    public interface Header<H extends IRequestBuilder.Header, A extends IRequestBuilder.Account, C extends IRequestBuilder.Container>
            extends Account<C>, IRequestBuilder.Header {
        @Override
        H header(final Iterable<Map.Entry<String, String>> headerProvider);

        @Override
        A account(final String accountId);
    }


    public interface ReadTimeout<H extends IRequestBuilder.Header, A extends IRequestBuilder.Account, C extends IRequestBuilder.Container>
            extends Header<H, A, C>, IRequestBuilder.ReadTimeout {

        /**
         * Returns H, the header step, so after the read timeout only headers, account or container
         * remain.
         */
        public H read(final long timeout, final TimeUnit unit);
    }


    public interface ConnectTimeout<RT extends IRequestBuilder.ReadTimeout, H extends IRequestBuilder.Header, A extends IRequestBuilder.Account, C extends IRequestBuilder.Container>
            extends ReadTimeout<H, A, C>, IRequestBuilder.ConnectTimeout {

        /**
         * Returns RT, the read-timeout step, which still permits read, header and account calls.
         */
        @Override
        RT connect(final long timeout, final TimeUnit unit);
    }

    public interface RetryStrategy<CT extends IRequestBuilder.ConnectTimeout, RT extends IRequestBuilder.ReadTimeout,
            H extends IRequestBuilder.Header, A extends IRequestBuilder.Account, C extends IRequestBuilder.Container>
            extends ConnectTimeout<RT, H, A, C>, IRequestBuilder.RetryStrategy {

        /**
         * Returns CT, the connect-timeout step, the first step after retry.
         */
        @Override
        CT retry(IRetryStrategy strategy);
    }
}
