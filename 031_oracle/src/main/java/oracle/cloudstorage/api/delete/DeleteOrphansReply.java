/*
 * Presents a set of per-segment delete futures as one reply that is also a cursor over those
 * segments. hasNext, next and current walk the segment ids held by the parent class, waiting on
 * each future with a timeout that defaults to five seconds. isSuccessful drains that cursor and
 * fails on the first missing, unsuccessful, failed or timed-out reply. The reply getters forward
 * to the segment under the cursor, and substitute placeholder replies when there is none or it
 * cannot be fetched. from() wraps a failed container listing as a reply with no segments, whose
 * cursor yields the reply itself once.
 */
package oracle.cloudstorage.api.delete;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.ws.rs.core.Response;

import oracle.cloudstorage.api.IReply;
import oracle.cloudstorage.api.get.IGetContainerReply;
import oracle.cloudstorage.api.header.Header;
import oracle.cloudstorage.api.header.Map;

public class DeleteOrphansReply extends DeleteObjectReply implements IDeleteOrphansReply {

	/**
	 * Cursor state shared by hasNext, next, current and the getters. Both stay null until the
	 * first reset, which hasNext, next and delegate trigger lazily.
	 */
	private String current = null;
	private Iterator<String> iterator = null;

	public DeleteOrphansReply() {
		this(null, null, null, null);
	}

	protected DeleteOrphansReply(Map headers, Response.Status status, String msg, IReply.Context context) {
		// A null status is stored as -1.
		super(headers, status == null ? -1 : status.getStatusCode(), msg, context);
	}

	@Override
	public Response.Status getStatus() {
		return delegate().getStatus();
	}

	@Override
	public String getMessage() {
		return delegate().getMessage();
	}

	@Override
	public Map getHeaders() {
		return delegate().getHeaders();
	}

	@Override
	public String getHeader(String key) {
		return delegate().getHeader(key);
	}

	@Override
	public String getHeader(Header header) {
		return delegate().getHeader(header);
	}

	@Override
	public String getContainerHeader(String containerSuffix) {
		return delegate().getContainerHeader(containerSuffix);
	}

	@Override
	public String getObjectHeader(String objectSuffix) {
		return delegate().getObjectHeader(objectSuffix);
	}

	@Override
	public Iterator<java.util.Map.Entry<String, String>> iterator() {
		return delegate().iterator();
	}

	@Override
	public boolean isSuccessful() throws InterruptedException {
		return isSuccessful(5, TimeUnit.SECONDS);
	}

	@Override
	public void applyTo(IDeleteObjectReply deleteObjectReply) {
		for (String segmentId : getSegmentIds()) {
			Future<IDeleteObjectReply> futureDeleteSegmentReply = getSegmentReply(segmentId);
			deleteObjectReply.put(segmentId, futureDeleteSegmentReply);
		}
	}

	@Override
	public void reset() {
		// Points current at the first segment but starts a fresh iterator, so the following next()
		// call returns that same first segment again rather than the second.
		current = getSegmentIds().isEmpty() ? null : getSegmentIds().iterator().next();
		iterator = getSegmentIds().iterator();
	}

	@Override
	public boolean hasNext() {
		if (iterator == null)
			reset();
		return iterator.hasNext();
	}

	@Override
	public boolean isSuccessful(long timeout, TimeUnit unit) throws InterruptedException {
		// Advances the same cursor that next() uses, so afterwards the cursor sits past the last
		// checked segment; with no segments it returns true.
		while (hasNext())
			try {
				IDeleteObjectReply reply = next(timeout, unit);
				if (reply == null || !reply.isSuccessful())
					return false;
			} catch (ExecutionException e) {
				return false;
			} catch (TimeoutException e) {
				return false;
			}
		return true;
	}

	@Override
	public IDeleteObjectReply current() throws InterruptedException, ExecutionException, TimeoutException {
		return current(5, TimeUnit.SECONDS);
	}

	@Override
	public IDeleteObjectReply current(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException,
			TimeoutException {
		// A segment id with no stored future gives null rather than an exception.
		Future<IDeleteObjectReply> future = current == null ? null : getSegmentReply(current);
		return future == null ? null : future.get(timeout, unit);
	}

	@Override
	public IDeleteObjectReply next() throws InterruptedException, ExecutionException, TimeoutException {
		return next(5, TimeUnit.SECONDS);
	}

	@Override
	public IDeleteObjectReply next(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException,
			TimeoutException {
		if (iterator == null)
			reset();
		Future<IDeleteObjectReply> future = current == null ? null : getSegmentReply(current);
		// Moves to the next id, or to null at the end, then waits on that segment's future; at the
		// end the result is null.
		current = iterator.hasNext() ? iterator.next() : null;
		return current(timeout, unit);
	}

	/**
	 * Picks the reply the getters report on. That is the segment under the cursor, or a
	 * placeholder with status -1 when there is none. When waiting times out or the future failed,
	 * it is a 504 Gateway Timeout placeholder carrying the error text.
	 */
	private IDeleteObjectReply delegate() {
		IDeleteObjectReply delegate = null;
		try {
			if (current == null)
				reset();
			delegate = current();
			if (delegate == null)
				delegate = new DeleteObjectReply(new oracle.cloudstorage.api.header.Map(), -1, "No ophan.", null);
			if (delegate == this) {
				// A reply that is its own cursor reports the metadata it was built with.
				Response.Status status = super.getStatus();
				delegate = new DeleteObjectReply(super.getHeaders(), status == null ? -1 : status.getStatusCode(),
						super.getMessage(), getContext());
			}
		} catch (InterruptedException e) {
			// Getters cannot throw checked exceptions, so the interrupt flag is restored and the
			// exception is rethrown unchecked.
			Thread.currentThread().interrupt();
			throw new RuntimeException(e);
		} catch (TimeoutException e) {
			String msg = "Exception thrown waiting for delete reply from " + current + ":\n" + e;
			delegate = new DeleteObjectReply(new oracle.cloudstorage.api.header.Map(), Response.Status.GATEWAY_TIMEOUT
					.getStatusCode(), msg, getContext());
		} catch (ExecutionException e) {
			String msg = "Exception thrown waiting for delete reply from " + current + ":\n" + e;
			delegate = new DeleteObjectReply(new oracle.cloudstorage.api.header.Map(), Response.Status.GATEWAY_TIMEOUT
					.getStatusCode(), msg, getContext());
		}
		return delegate;
	}

	/**
	 * This subclass never sets current, so each delegate() call resets first to true and current()
	 * returns this. Every getter therefore reports the failed listing's headers, status and
	 * message.
	 */
	public static IDeleteOrphansReply from(final IGetContainerReply unsuccessfulReply) {
		return new DeleteOrphansReply(unsuccessfulReply.getHeaders(), unsuccessfulReply.getStatus(),
				unsuccessfulReply.getMessage(), unsuccessfulReply.getContext()) {
			@Override
			public boolean isSuccessful() throws InterruptedException {
				return unsuccessfulReply.isSuccessful();
			}

			// The timed check always reports failure, while the untimed one asks the wrapped
			// listing reply.
			@Override
			public boolean isSuccessful(long timeout, TimeUnit unit) {
				return false;
			}

			private boolean first = true;

			@Override
			public void reset() {
				first = true;
			}

			@Override
			public IDeleteObjectReply next(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException,
					TimeoutException {
				return next();
			}

			@Override
			public IDeleteObjectReply next() throws InterruptedException, ExecutionException, TimeoutException {
				// Yields this reply once, then null until reset.
				IDeleteObjectReply next = first ? this : null;
				first = false;
				return next;
			}

			@Override
			public boolean hasNext() {
				return first;
			}

			@Override
			public IDeleteObjectReply current(long timeout, TimeUnit unit) throws InterruptedException,
					ExecutionException, TimeoutException {
				return current();
			}

			@Override
			public IDeleteObjectReply current() throws InterruptedException, ExecutionException, TimeoutException {
				return first ? this : null;
			}
			
			@Override
			public void applyTo(IDeleteObjectReply deleteObjectReply) {}

			@Override
			public Future<IDeleteObjectReply> put(String segmentId, Future<IDeleteObjectReply> futureDeleteObjectReply) {
				return null;
			}

			@Override
			public Set<String> getSegmentIds() {
				return Collections.emptySet();
			}

			@Override
			public Future<IDeleteObjectReply> getSegmentReply(String segmentId) {
				return null;
			}
		};
	}
}
