/*
 * Implements the POST fluent chain as inner stage objects that all write into the one enclosing
 * builder. root creates the request context for the session and processor. After that, each call
 * stores its value through the inherited setters and returns a new object for the next stage.
 * Because the stages are non-static inner classes, they share the builder's fields. send hands
 * control to the processor, which reads those fields back.
 */
package oracle.cloudstorage.api.post;

import java.security.PrivateKey;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import oracle.cloudstorage.api.IRequestBuilder;
import oracle.cloudstorage.api.ISession;
import oracle.cloudstorage.api.request.builder.AbstractRequestBuilder;
import oracle.cloudstorage.api.retry.IRetryStrategy;
import oracle.cloudstorage.api.retry.RetryException;

public class PostRequestBuilder extends AbstractRequestBuilder<IPostRequestBuilder, IPostRequestProcessor>
    implements IPostRequestBuilder {

	/**
	 * Stays null unless rotate is called; the processor treats null as no rotation.
	 */
	private PrivateKey decryptionKey = null;

	public PostRequestBuilder(IRequestBuilder that) {
		super(that);
	}

	public PrivateKey getDecryptionKey() {
		return decryptionKey;
	}

	public RetryStrategy root(ISession session, IPostRequestProcessor requestProcessor) {
		createContext(session, requestProcessor);
		return new RetryStrategy();
	}

	private class RetryStrategy extends ConnectTimeout implements IPostRequestBuilder.RetryStrategy {

		private RetryStrategy() {
		}

		@Override
		public ConnectTimeout retry(IRetryStrategy retryStrategy) {
			setRetryStrategy(retryStrategy);
			return new ConnectTimeout();
		}
	};

	private class ConnectTimeout extends ReadTimeout implements IPostRequestBuilder.ConnectTimeout {

		private ConnectTimeout() {
		}

		@Override
		public ReadTimeout connect(long timeout, TimeUnit unit) {
			// Stored in milliseconds, so connect(5, TimeUnit.SECONDS) records 5000.
			setConnectTimeout(unit.toMillis(timeout));
			return new ReadTimeout();
		}
	};

	private class ReadTimeout extends Header implements IPostRequestBuilder.ReadTimeout {

		private ReadTimeout() {
		}

		@Override
		public Header read(long timeout, TimeUnit unit) {
			setReadTimeout(unit.toMillis(timeout));
			return new Header();
		}
	};

	private class Header extends Account implements IPostRequestBuilder.Header {

		private Header() {
		}

		@Override
		public Header header(Iterable<Map.Entry<String, String>> headerProvider) {
			addHeaders(headerProvider);
			// Returns the same stage, so header can be called repeatedly before account.
			return this;
		}

		@Override
		public Account account(String accountId) {
			setAccountId(accountId);
			return new Account();
		}
	};

	private class Account implements IPostRequestBuilder.Account {
		@Override
		public Container container(String containerId) {
			setContainerId(containerId);
			return new Container();
		}
	};

	private class Container implements IPostRequestBuilder.Container {
		@Override
		public CipherKeyPair object(String objectId) {
			setObjectId(objectId);
			// The returned stage allows either rotate or an immediate send.
			return new CipherKey();
		}

		@Override
		public IPostContainerReply send() throws RetryException {
			return getProcessor().container();
		}
	};

    private class CipherKey extends Object implements IPostRequestBuilder.CipherKeyPair {

        private CipherKey() {
        }

        @Override
        public Object rotate(PrivateKey decryptionKey) {
            // Qualified with the outer instance because the parameter shadows the field.
            PostRequestBuilder.this.decryptionKey = decryptionKey;
            return new Object();
        }
    };

    private class Object implements IPostRequestBuilder.Object {
		@Override
		public IPostObjectReply send() throws RetryException, InterruptedException {
			// The processor reads the ids, timeouts, headers and key recorded by the earlier
			// stages.
			return getProcessor().object();
		}
	};
}
