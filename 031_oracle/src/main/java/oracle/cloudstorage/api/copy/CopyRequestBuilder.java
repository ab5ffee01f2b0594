/*
 * Builds a copy request as a fixed chain of stage objects: retry strategy, timeouts, headers and
 * account, then source container and object, then destination container and object. Each stage is
 * returned by the previous call and writes into this builder's shared state. An optional stage
 * extends the stage after it, so a caller may skip it. send hands the filled builder to the
 * processor, whose object() issues a put carrying a copy-from header built from the source ids.
 * root must run first, since it creates the context that the setters and getProcessor rely on.
 */
package oracle.cloudstorage.api.copy;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import oracle.cloudstorage.api.IRequestBuilder;
import oracle.cloudstorage.api.ISession;
import oracle.cloudstorage.api.request.builder.AbstractRequestBuilder;
import oracle.cloudstorage.api.retry.IRetryStrategy;
import oracle.cloudstorage.api.retry.RetryException;

public class CopyRequestBuilder extends AbstractRequestBuilder<ICopyRequestBuilder, ICopyRequestProcessor> implements ICopyRequestBuilder {

	/**
	 * Source location, null until the Account and Container stages set it; the processor joins the
	 * two as /container/object for the copy source.
	 */
	private String sourceContainerId = null;
	private String sourceObjectId = null;

	public CopyRequestBuilder(IRequestBuilder that) {
		super(that);
	}

	/**
	 * Falls back to the source container when no destination container was set or it is blank
	 * after trimming. For example, source "docs" and destination "  " give "docs", so the copy
	 * lands in the same container.
	 */
	@Override
	public String getContainerId() {
		String destinationContainerId = super.getContainerId();
		if (destinationContainerId==null || destinationContainerId.trim().isEmpty())
			destinationContainerId = getSourceContainerId();
		return destinationContainerId;
	}

	@Override
	public String getSourceContainerId() {
		return sourceContainerId;
	}

	protected void setSourceContainerId(String sourceContainerId) {
		this.sourceContainerId = sourceContainerId;
	}

	@Override
	public String getSourceObjectId() {
		return sourceObjectId;
	}

	protected void setSourceObjectId(String sourceObjectId) {
		this.sourceObjectId = sourceObjectId;
	}

	@Override
	public CopyRequestBuilder.RetryStrategy root(ISession session, ICopyRequestProcessor processor) {
		createContext(session, processor);
		return new CopyRequestBuilder.RetryStrategy();
	}

	private class RetryStrategy extends CopyRequestBuilder.ConnectTimeout implements ICopyRequestBuilder.RetryStrategy {
		private RetryStrategy() {
			super();
		}
		@Override
		public CopyRequestBuilder.ConnectTimeout retry(IRetryStrategy retryStrategy) {
			setRetryStrategy(retryStrategy);
			return new CopyRequestBuilder.ConnectTimeout();
		}
	}
	
	private class ConnectTimeout extends CopyRequestBuilder.ReadTimeout implements ICopyRequestBuilder.ConnectTimeout {
		private ConnectTimeout() {
			super();
		}
		@Override
		public ICopyRequestBuilder.ReadTimeout connect(long timeout, TimeUnit units) {
			// Stored in milliseconds, so connect(2, TimeUnit.SECONDS) stores 2000.
			setConnectTimeout(units.toMillis(timeout));
			return new CopyRequestBuilder.ReadTimeout();
		}
	}
	
	private class ReadTimeout extends CopyRequestBuilder.Header implements ICopyRequestBuilder.ReadTimeout {
		private ReadTimeout() {
			super();
		}
		@Override
		public ICopyRequestBuilder.Header read(long timeout, TimeUnit units) {
			setReadTimeout(units.toMillis(timeout));
			return new CopyRequestBuilder.Header();
		}
	}
				
	private class Header extends CopyRequestBuilder.Account implements ICopyRequestBuilder.Header {		
		private Header() {
			super();
		}		
		/**
		 * Returns this same stage, so header() can be repeated before account().
		 */
		@Override
		public CopyRequestBuilder.Header header(Iterable<Map.Entry<String,String>> headerProvider) {
			addHeaders(headerProvider);
			return this;
		}
		@Override
		public CopyRequestBuilder.Account account(String accountId) {
			setAccountId(accountId);
			return new CopyRequestBuilder.Account();
		}
	}
	
	/**
	 * From here on the stages do not extend one another, so account, source container, source
	 * object and to() are all required, in that order.
	 */
	private class Account implements ICopyRequestBuilder.Account {
		@Override
		public CopyRequestBuilder.Container container(String sourceContainerId) {
			setSourceContainerId(sourceContainerId);
			return new CopyRequestBuilder.Container();
		}
	}
	
	private class Container implements ICopyRequestBuilder.Container {
		@Override
		public ICopyRequestBuilder.Object object(String sourceObjectId) {
			setSourceObjectId(sourceObjectId);
			return new CopyRequestBuilder.Object();
		}
	}
	
	private class Object implements ICopyRequestBuilder.Object {
		@Override
		public ICopyRequestBuilder.To to() {
			return new CopyRequestBuilder.To();
		}
	}
	
	/**
	 * Extends ToContainer, so object() may follow to() directly; the destination container then
	 * stays unset and getContainerId falls back to the source container.
	 */
	private class To extends CopyRequestBuilder.ToContainer implements ICopyRequestBuilder.To {
		private To() {
			super();
		}
		@Override
		public ICopyRequestBuilder.ToContainer container(String destinationContainerId) {
			setContainerId(destinationContainerId);
			return new CopyRequestBuilder.ToContainer();
		}
	}
	
	private class ToContainer implements ICopyRequestBuilder.ToContainer {
		@Override
		public ICopyRequestBuilder.ToObject object(String destinationObjectId) {
			setObjectId(destinationObjectId);
			return new CopyRequestBuilder.ToObject();
		}
	}
	
	private class ToObject implements ICopyRequestBuilder.ToObject {
		/**
		 * Runs the processor bound in root(); every id must already be stored in this builder.
		 */
		@Override
		public ICopyObjectReply send() throws InterruptedException, RetryException {
			return getProcessor().object();
		}
	}
}
