/*
 * Declares the step types of the fluent HEAD request chain. Each step interface extends the next,
 * so the retry, timeout and header steps can be skipped. The last three levels each narrow send to
 * the reply type for an account, a container or an object.
 */
package oracle.cloudstorage.api.head;

import oracle.cloudstorage.api.ISession;
import oracle.cloudstorage.api.ISyntaxCheck;
import oracle.cloudstorage.api.request.builder.IMethodRequestBuilder;
import oracle.cloudstorage.api.request.builder.IRequestExecutor;
import oracle.cloudstorage.api.retry.RetryException;

public interface IHeadRequestBuilder
        extends
        IMethodRequestBuilder<IHeadRequestBuilder, IHeadRequestBuilder.RetryStrategy, IHeadRequestProcessor> {
    /**
     * Calls the chain from a session's head step down to the container level and the object level,
     * each ending with send, using fixed identifiers.
     */
    static ISyntaxCheck syntaxCheck = new ISyntaxCheck() {
        @Override
        public void check(ISession session) throws Exception {
            session.head().container("containerId").send();
            session.head().container("containerId").object("objectId").send();
        }

    };

    interface RetryStrategy
            extends
            ConnectTimeout,
            IMethodRequestBuilder.RetryStrategy<ConnectTimeout, ReadTimeout, Header, Account, Container> {
    }

    interface ConnectTimeout
            extends
            ReadTimeout,
            IMethodRequestBuilder.ConnectTimeout<ReadTimeout, Header, Account, Container> {
    }

    interface ReadTimeout
            extends
            Header,
            IMethodRequestBuilder.ReadTimeout<Header, Account, Container> {
    }

    interface Header
            extends
            Account,
            IMethodRequestBuilder.Header<Header, Account, Container> {
    }

    interface Account extends
            IMethodRequestBuilder.Account<Container>,
            IRequestExecutor {
        /**
         * These declarations narrow the inherited send to the HEAD reply type for each level.
         */
        IHeadAccountReply send() throws RetryException;
    }

    interface Container extends
            IMethodRequestBuilder.Container<Object>,
            IRequestExecutor {
        IHeadContainerReply send() throws RetryException;
    }

    interface Object extends
            IMethodRequestBuilder.Object,
            IRequestExecutor {
        IHeadObjectReply send() throws RetryException;
    }

}
