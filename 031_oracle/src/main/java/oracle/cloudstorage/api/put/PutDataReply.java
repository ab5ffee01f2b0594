/*
 * Base reply for PUT data requests, adding a retry attempt count taken from the reply context and
 * an MD5 value delivered through a Future.
 */
package oracle.cloudstorage.api.put;

import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import oracle.cloudstorage.api.IReply;
import oracle.cloudstorage.api.reply.Reply;

abstract class PutDataReply extends Reply implements IPutDataReply {

	private final Future<String> futureMd5;

	public PutDataReply (
	        Map<String, ?> headers,
            int statusCode,
            String message,
            Future<String> futureMd5,
            IReply.Context context) {

		super(headers, statusCode, message, context);
		this.futureMd5 = futureMd5;
	}

	@Override
	public int getRetryAttempts() {
		// Either the context or its retry state may be absent; then zero attempts are reported.
		if (getContext() != null && getContext().getRetryState() != null) {
			return getContext().getRetryState().getAttempt();
		}
		return 0;
	}

	@Override
	public String toString() {
		return super.toString()
				+ ", retryAttemps: " + getRetryAttempts();
	}

	@Override
	public String getMd5(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
		// Without a future the MD5 is null; otherwise this waits up to the given timeout and
		// throws TimeoutException if the value is not ready.
		return futureMd5 == null ? null : futureMd5.get(timeout, unit);
	}
}
