/*
 * Builds a delete request as a chain of stage objects, each writing into this builder's shared
 * state and returning the next stage. After the optional retry, timeout and header stages and the
 * account, the chain branches into five paths: a bulk list of items, a whole container, a
 * container with its contained objects, the container's orphans, or one object with an optional
 * striping flag. Each branch's send calls its own processor method, which reads the ids and flags
 * back through this builder's getters. root must run first to bind the session and processor.
 */
package oracle.cloudstorage.api.delete;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import oracle.cloudstorage.api.IRequestBuilder;
import oracle.cloudstorage.api.ISession;
import oracle.cloudstorage.api.request.builder.AbstractRequestBuilder;
import oracle.cloudstorage.api.request.builder.IRequestExecutor;
import oracle.cloudstorage.api.retry.IRetryStrategy;
import oracle.cloudstorage.api.retry.RetryException;

/**
 * An implementation of IDeleteRequestBuilder with all necessary AbstractRequestBuilder overwrites.
 *
 */
public class DeleteRequestBuilder extends AbstractRequestBuilder<IDeleteRequestBuilder, IDeleteRequestProcessor>
		implements IDeleteRequestBuilder {

	/**
	 * Flags and items set by the stages below and read back through the getters. ignoreStriping
	 * and deleteContainedObjects stay false and bulkItems stays null unless their stage is used.
	 */
	private boolean ignoreStriping;
	private boolean deleteContainedObjects = false;
	private Iterable<String> bulkItems;

	public DeleteRequestBuilder(IRequestBuilder that) {
		super(that);
	}

	@Override
	public boolean ignoreStriping() {
		return ignoreStriping;
	}

	@Override
	public boolean deleteContainedObjects() {
		return deleteContainedObjects;
	}

	@Override
	public IDeleteRequestBuilder.RetryStrategy root(ISession session, IDeleteRequestProcessor requestProcessor) {
		createContext(session, requestProcessor);
		return new DeleteRequestBuilder.RetryStrategy();
	}

	private class RetryStrategy extends DeleteRequestBuilder.ConnectTimeout implements IDeleteRequestBuilder.RetryStrategy {
		private RetryStrategy() {
			super();
		}

		@Override
		public DeleteRequestBuilder.ConnectTimeout retry(IRetryStrategy retryStrategy) {
			setRetryStrategy(retryStrategy);
			return new DeleteRequestBuilder.ConnectTimeout();
		}
	}

	private class ConnectTimeout extends DeleteRequestBuilder.ReadTimeout implements IDeleteRequestBuilder.ConnectTimeout {
		private ConnectTimeout() {
			super();
		}

		@Override
		public IDeleteRequestBuilder.ReadTimeout connect(long timeout, TimeUnit units) {
			// Timeouts are stored in milliseconds; for example read(30, TimeUnit.SECONDS) stores
			// 30000.
			setConnectTimeout(units.toMillis(timeout));
			return new DeleteRequestBuilder.ReadTimeout();
		}
	}

	private class ReadTimeout extends DeleteRequestBuilder.Header implements IDeleteRequestBuilder.ReadTimeout {
		private ReadTimeout() {
			super();
		}

		@Override
		public IDeleteRequestBuilder.Header read(long timeout, TimeUnit units) {
			setReadTimeout(units.toMillis(timeout));
			return new DeleteRequestBuilder.Header();
		}
	}

	private class Header extends DeleteRequestBuilder.Account implements IDeleteRequestBuilder.Header {
		private Header() {
			super();
		}

		@Override
		public DeleteRequestBuilder.Header header(Iterable<Map.Entry<String, String>> headerProvider) {
			// Returns this stage, so header() can be repeated before account().
			addHeaders(headerProvider);
			return this;
		}

		@Override
		public DeleteRequestBuilder.Account account(String accountId) {
			setAccountId(accountId);
			return new DeleteRequestBuilder.Account();
		}
	}

	private class Account implements IDeleteRequestBuilder.Account {

		@Override
		public Bulk bulk(String ... items) {
			// Arrays.asList wraps the caller's array without copying, so the stored items are a
			// view of that array.
			return bulk(Arrays.asList(items));
		}
		
		@Override
		public Bulk bulk(Iterable<String> items) {
			bulkItems = items;
			return new Bulk();
		}

		@Override
		public Container container(String containerId) {
			setContainerId(containerId);
			return new Container();
		}
	
	}

	/**
	 * Ends the bulk branch; no container or object id is set, only the items.
	 */
	private class Bulk implements IDeleteRequestBuilder.Bulk, IRequestExecutor{
		@Override
		public IBulkDeleteReply send() throws RetryException, InterruptedException {
			return getProcessor().bulk();
		}
	}	
	
	private class Container implements IDeleteRequestBuilder.Container {
		@Override
		public IDeleteRequestBuilder.Object object(String objectId) {
			setObjectId(objectId);
			return new DeleteRequestBuilder.Object();
		}

		@Override
		public DeleteRequestBuilder.Orphans orphans() {
			return new DeleteRequestBuilder.Orphans();
		}
		
		@Override
		public IDeleteContainerReply send() throws RetryException, InterruptedException {
			// Makes the same processor call as Objects.send. The two differ only in the
			// deleteContainedObjects value the processor sees, which is false here unless it was
			// set earlier.
			return getProcessor().container();
		}

		@Override
		public IDeleteRequestBuilder.Objects andContainedObjects(boolean deleteContainedObjects) {
			// Qualified with the outer class because the parameter of the same name shadows the
			// field.
			DeleteRequestBuilder.this.deleteContainedObjects = deleteContainedObjects;
			return new DeleteRequestBuilder.Objects();
		}
		
		@Override
		public IDeleteRequestBuilder.Objects andContainedObjects() {
			return andContainedObjects(true);
		}

	}

	private class Orphans implements IDeleteRequestBuilder.Orphans {
		@Override
		public IDeleteOrphansReply send() throws RetryException, InterruptedException {
			return getProcessor().orphans();
		}
	}

	private class Objects implements IDeleteRequestBuilder.Objects {
		@Override
		public IDeleteContainerReply send() throws RetryException, InterruptedException {
			return getProcessor().container();
		}		

	}

	/**
	 * Extends Stripe, so send() may follow object() directly, leaving ignoreStriping at false.
	 */
	private class Object extends DeleteRequestBuilder.Stripe implements IDeleteRequestBuilder.Object {
		private Object() {
			super();
		}
		/**
		 * The no-argument forms here and in andContainedObjects mean true.
		 */
		@Override
		public Stripe ignoreStriping() {
			return ignoreStriping(true);
		}
		@Override
		public Stripe ignoreStriping(boolean ignoreStriping) {
			DeleteRequestBuilder.this.ignoreStriping = ignoreStriping;
			return new DeleteRequestBuilder.Stripe();
		}
	}

	private class Stripe implements IDeleteRequestBuilder.Stripe {
		@Override
		public IDeleteObjectReply send() throws RetryException, InterruptedException {
			return getProcessor().object();
		}
	}

	@Override
	public Iterable<String> getBulkItems() {
		return bulkItems;
	}
}
