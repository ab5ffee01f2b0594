package oracle.cloudstorage.api.copy;

import oracle.cloudstorage.api.request.builder.IMethodRequestBuilder;
import oracle.cloudstorage.api.request.builder.IRequestExecutor;
import oracle.cloudstorage.api.retry.RetryException;

/**
 * Copy operations provide the ability to copy an object from a source container to a target container.
 */
public interface ICopyRequestBuilder extends
		IMethodRequestBuilder<ICopyRequestBuilder, ICopyRequestBuilder.RetryStrategy, ICopyRequestProcessor> {
	/**
	 * Last stage; only this stage can send the copy.
	 */
	public interface ToObject extends IMethodRequestBuilder.Object, IRequestExecutor {
		ICopyObjectReply send() throws InterruptedException, RetryException;
	}

	public interface ToContainer extends IMethodRequestBuilder.Container<ToObject> {
		ToObject object(String destinationObjectId);
	}

	/**
	 * To also extends ToContainer, so object() may be called right after to() and the destination
	 * container is then taken from the source.
	 */
	public interface To extends IMethodRequestBuilder.Account<ToContainer>, ToContainer {
		ToContainer container(String destinationContainerId);
	}

	public interface Object extends IMethodRequestBuilder.Object {
		To to();
	}

	public interface Container extends IMethodRequestBuilder.Container<Object> {
		Object object(String sourceObjectId);
	}

	public interface Account extends IMethodRequestBuilder.Account<Container> {
		Container container(String sourceContainerId);
	}

	/**
	 * Headers may be added repeatedly; account() moves on to the source container.
	 */
	public interface Header extends Account, IMethodRequestBuilder.Header<Header, Account, Container> {
		Account account(String accountId);
	}

	public interface ReadTimeout extends Header, IMethodRequestBuilder.ReadTimeout<Header, Account, Container> {
	}

	public interface ConnectTimeout extends ReadTimeout,
			IMethodRequestBuilder.ConnectTimeout<ReadTimeout, Header, Account, Container> {
	}

	/**
	 * Entry stage returned by root(); it extends every later optional stage so each optional step
	 * can be skipped.
	 */
	public interface RetryStrategy extends ConnectTimeout,
			IMethodRequestBuilder.RetryStrategy<ConnectTimeout, ReadTimeout, Header, Account, Container> {
	}

	/**
	 * Returns the source container id to be copied.
	 * 
	 * @return the source container id.
	 */
	public String getSourceContainerId();

	/**
	 * Returns the source object id to be copied.
	 * 
	 * @return the source object id.
	 */
	public String getSourceObjectId();

}
