/*
 * Builds a HEAD request through a chain of fluent step objects that all write into the state
 * inherited from the enclosing builder. root records the session and processor, and then optional
 * steps set the retry strategy, the connect timeout, the read timeout and extra headers. Each step
 * class extends the one that follows it, so a caller may skip any optional step. The account,
 * container and object steps set identifiers, and send on whichever level was reached asks the
 * processor for the reply at that level.
 */
package oracle.cloudstorage.api.head;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import oracle.cloudstorage.api.IRequestBuilder;
import oracle.cloudstorage.api.ISession;
import oracle.cloudstorage.api.request.builder.AbstractRequestBuilder;
import oracle.cloudstorage.api.retry.IRetryStrategy;
import oracle.cloudstorage.api.retry.RetryException;

public class HeadRequestBuilder
        extends
        AbstractRequestBuilder<IHeadRequestBuilder, IHeadRequestProcessor>
        implements IHeadRequestBuilder {

    public HeadRequestBuilder(IRequestBuilder that) {
        super(that);
    }

    @Override
    public RetryStrategy root(ISession root,
            IHeadRequestProcessor processor) {
        // The context must exist before the returned step is used, because every later setter and
        // getProcessor call works on it.
        createContext(root, processor);
        return new RetryStrategy();
    }

    /**
     * Extending ConnectTimeout lets a caller skip retry and go straight to the connect, read,
     * header or account steps.
     */
    private class RetryStrategy extends ConnectTimeout implements
            IHeadRequestBuilder.RetryStrategy {

        @Override
        public ConnectTimeout retry(IRetryStrategy retry) {
            setRetryStrategy(retry);
            return new ConnectTimeout();
        }

    }

    private class ConnectTimeout extends ReadTimeout implements
            IHeadRequestBuilder.ConnectTimeout {

        @Override
        public IHeadRequestBuilder.ReadTimeout connect(long connectTimeout, TimeUnit unit) {
            // Timeouts are kept in milliseconds; for example, connect(5, SECONDS) stores 5000.
            setConnectTimeout(unit.toMillis(connectTimeout));
            return new ReadTimeout();
        }

    }

    private class ReadTimeout extends Header implements
            IHeadRequestBuilder.ReadTimeout {

        @Override
        public IHeadRequestBuilder.Header read(long readTimeout, TimeUnit unit) {
            setReadTimeout(unit.toMillis(readTimeout));
            return new Header();
        }

    }

    private class Header extends Account implements IHeadRequestBuilder.Header {
        @Override
        public Header header(Iterable<Map.Entry<String, String>> headers) {
            addHeaders(headers);
            return this;
        }

        @Override
        public Account account(String account) {
            setAccountId(account);
            return new Account();
        }

    }

    /**
     * Account does not extend Container, so calling send at this level yields the account-level
     * reply with no container set.
     */
    private class Account implements IHeadRequestBuilder.Account {

        @Override
        public Container container(String container) {
            setContainerId(container);
            return new Container();
        }

        @Override
        public IHeadAccountReply send() throws RetryException {
            return getProcessor().account();
        }

    }

    /**
     * Each level's send asks the processor for a reply of matching depth: account, container or
     * object.
     */
    private class Container implements IHeadRequestBuilder.Container {

        @Override
        public IHeadRequestBuilder.Object object(String object) {
            setObjectId(object);
            return new Object();
        }

        @Override
        public IHeadContainerReply send() throws RetryException {
            return getProcessor().container();
        }

    }

    private class Object implements IHeadRequestBuilder.Object {

        @Override
        public IHeadObjectReply send() throws RetryException {
            return getProcessor().object();
        }

    }

}
