/*
 * Declares the staged fluent interfaces for a POST request: retry, connect timeout, read timeout,
 * headers, account, container and object, with each stage returning the next. Each earlier stage
 * extends the later ones, so any of those steps can be skipped. A container request can be sent
 * directly, or an object can be chosen and optionally given a key for cipher key rotation before
 * sending.
 */
package oracle.cloudstorage.api.post;

import java.security.PrivateKey;

import oracle.cloudstorage.api.request.builder.IMethodRequestBuilder;
import oracle.cloudstorage.api.request.builder.IRequestExecutor;
import oracle.cloudstorage.api.retry.RetryException;

public interface IPostRequestBuilder extends IMethodRequestBuilder<IPostRequestBuilder, IPostRequestBuilder.RetryStrategy, IPostRequestProcessor> {

	interface Account extends IMethodRequestBuilder.Account<Container> {
	};

	interface Container extends IMethodRequestBuilder.Container<Object>, IRequestExecutor {
		CipherKeyPair object(String objectId);
		IPostContainerReply send() throws RetryException;
	};

	interface Object extends IMethodRequestBuilder.Object, IRequestExecutor {
		IPostObjectReply send() throws RetryException, InterruptedException ;
	};

	interface CipherKeyPair extends Object {
		/**
		 * Returns a plain Object stage, which offers only send, so rotate can be applied at most
		 * once in a chain.
		 */
		Object rotate(PrivateKey key);
	}

	interface Header extends Account, IMethodRequestBuilder.Header<Header, Account, Container> {
	};

	interface ReadTimeout extends Header, IMethodRequestBuilder.ReadTimeout<Header, Account, Container> {
	};

	interface ConnectTimeout extends ReadTimeout, IMethodRequestBuilder.ConnectTimeout<ReadTimeout, Header, Account, Container> {
	};

	interface RetryStrategy extends ConnectTimeout, IMethodRequestBuilder.RetryStrategy<ConnectTimeout, ReadTimeout, Header, Account, Container> {
	};

    PrivateKey getDecryptionKey();

}
