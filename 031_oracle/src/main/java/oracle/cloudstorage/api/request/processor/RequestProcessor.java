/*
 * Runs one storage request through a retry loop and returns its reply. execute logs the start and
 * hands itself and the builder to a RetryLoop. The loop calls the subclass's doExecute until the
 * builder's retry strategy stops cueing a retry. execute then checks each query parameter against
 * the scope and method and logs the result. The loop closes the response adapter before each new
 * attempt and at the end, calls releaseRequest in a finally block, and folds failures into one
 * RetryException whose suppressed list holds later and retried errors.
 */
package oracle.cloudstorage.api.request.processor;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import oracle.cloudstorage.api.IReply;
import oracle.cloudstorage.api.IRequestBuilder;
import oracle.cloudstorage.api.auth.IAuthReply;
import oracle.cloudstorage.api.auth.IAuthStrategy;
import oracle.cloudstorage.api.header.Map;
import oracle.cloudstorage.api.reply.Reply;
import oracle.cloudstorage.api.request.IRequest;
import oracle.cloudstorage.api.request.Method;
import oracle.cloudstorage.api.request.Scope;
import oracle.cloudstorage.api.request.ScopedMethod;
import oracle.cloudstorage.api.retry.IRetryStrategy;
import oracle.cloudstorage.api.retry.RetryException;
import oracle.cloudstorage.api.retry.RetryState;
import oracle.cloudstorage.text.Marker;
import oracle.cloudstorage.util.Throwables;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class RequestProcessor<B extends IRequestBuilder, P extends IReply, A extends IResponseAdapter<P>>
        implements IRequest {
    private static final Logger logger = LoggerFactory.getLogger(RequestProcessor.class);

    public final P execute(final B builder) throws RetryException {

        if (builder.isTopLevel()) {
            if (logger.isTraceEnabled()) {
                // With trace enabled the headers are added, though the message still goes out at
                // debug level.
                logger.debug(Marker.top.marker, " Starting: {} {}\n  {}", getMethod(), getUrl(), getHeaders());
            } else {
                logger.debug(Marker.top.marker, " Starting: {} {}", getMethod(), getUrl());
            }
        }

        final RetryLoop<B, P, A> retryLoop = new RetryLoop<>(this, builder);
        retryLoop.execute();
        final P reply = retryLoop.reply;

        // Query parameters are checked only after the request has run; the first key that
        // ScopedMethod rejects for this scope and method raises a RetryException carrying the
        // reply's context.
        for (final String queryParamKey : builder.getQueryParams().keySet()) {
            final Scope scope = getScope();
            final Method method = getMethod();
            final boolean valid = ScopedMethod.isValid(scope, method, queryParamKey);
            if (!valid)
                throw new RetryException(reply.getContext(),
                        "The query parameter " + queryParamKey + " is not applicable for " + method + " " + scope + ".",
                        null);     //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$
        }
        if (builder.isTopLevel()) {
            logger.debug(Marker.top.marker, "Completed: {} ({}) {} {}",
                    new Object[] {
                            reply == null || reply.getStatus() == null ? -1 : reply.getStatus().getStatusCode(),
                            reply == null ? null : reply.getStatus(),
                            getMethod(), getUrl() });
        }
        return reply;
    }

    public void releaseRequest() throws IOException {
    }

    /**
     * Returning false gives a single attempt, because the strategy is then never asked and the cue
     * stays none.
     */
    protected boolean canRetry() {
        return true;
    }

    /**
     * Performs one attempt and returns the adapter for its response; it is called once per loop
     * pass, and anything it throws is recorded rather than passed on.
     */
    protected abstract A doExecute(final B builder);

    protected abstract Map getHeaders();

    private static class RetryLoop<B extends IRequestBuilder, P extends IReply, A extends IResponseAdapter<P>> {
        private static final Logger retryLogger = LoggerFactory.getLogger(RetryLoop.class);

        private final RequestProcessor<B, P, A> processor;
        private final B builder;
        private final IRetryStrategy retryStrategy;
        private final RetryState retryState;

        /**
         * suppressed collects close and other late failures; ignorable collects failures from
         * attempts the strategy chose to retry. Both become suppressed causes of the thrown
         * RetryException.
         */
        private final List<Throwable> suppressed = new LinkedList<Throwable>();
        private final List<Throwable> ignorable = new LinkedList<Throwable>();

        private final IReply.Context context;

        private Throwable primaryException = null;
        private A responseAdapter = null;
        private P reply;

        RetryLoop(final RequestProcessor<B, P, A> processor, final B builder) {
            this.processor = processor;
            this.builder = builder;

            this.retryStrategy = builder.getRetryStrategy();
            // Each execution takes its own RetryState from reset, and the same state is shared
            // with the reply context and every strategy call.
            this.retryState = retryStrategy.reset();
            this.context = new Reply.Context(builder, processor, retryState);
        }

        @Override
        public String toString() {
            return processor.toString();
        }

        /**
         * Even if retry throws, the adapter is closed and releaseRequest runs. A thrown error
         * becomes the primary cause unless an attempt already recorded one. Example: if the only
         * failure is an adapter close error, it is taken out of suppressed and becomes the cause.
         */
        private void execute() throws RetryException {
            try {
                try {
                    retry();
                } finally {
                    close();
                    processor.releaseRequest();
                }
            } catch (final Throwable t) {
                if (primaryException == null) {
                    primaryException = t;
                } else {
                    suppressed.add(t);
                }
            }

            // No error recorded: the reply, which may be null, is left for execute to return.
            if (primaryException == null && suppressed.isEmpty()) {
                return;
            }

            if (primaryException == null) {
                primaryException = suppressed.remove(suppressed.size() - 1);
            }

            final RetryException toThrow = new RetryException(context, "", primaryException); //$NON-NLS-1$

            for (final Throwable t : suppressed) {
                Throwables.addSuppressed(toThrow, t);
            }

            for (final Throwable t : ignorable) {
                Throwables.addSuppressed(toThrow, t);
            }

            throw toThrow;
        }

        private void retry() throws RetryException, InterruptedException {
            IRetryStrategy.Cue cue = IRetryStrategy.Cue.retry;
            while (cue == IRetryStrategy.Cue.retry) {
                cue = executeRequest();
            }

            // A failed last attempt leaves primaryException set for execute to throw, and no reply
            // is built.
            if (cue == IRetryStrategy.Cue.none && primaryException != null) {
                close();
                return;
            }

            // With no adapter left there is nothing to read, so reply stays null.
            if (responseAdapter == null) {
                close();
                return;
            }

            // The reply is built before close, so close is told that a reply exists.
            reply = responseAdapter.getReply(context);
            close();
        }

        private IRetryStrategy.Cue executeRequest() throws RetryException, InterruptedException {
            // Stays -1 when the attempt throws before a status is read, so the strategy and the
            // log see a non-2xx result.
            int statusCode = -1;
            try {
                // Closes the previous attempt's adapter before sending again.
                close();
                final IAuthStrategy authStrategy = builder.getSession().getAuthStrategy();
                final IAuthReply authReply = authStrategy == null ? null : authStrategy.getReply();
                retryState.setAuthReply(authReply);
                responseAdapter = processor.doExecute(builder);
                context.getRequestHeaders().putAll(builder.getHeaders());
                retryState.setResponseAdapter(responseAdapter);
                statusCode = responseAdapter.getStatusCode();
            } catch (final Throwable t) {
                primaryException = t;
            }

            // Counted on every attempt, failed ones included, before the strategy decides.
            retryState.incrementEvaluation();

            IRetryStrategy.Cue cue = IRetryStrategy.Cue.none;
            if (processor.canRetry()) {
                cue = retryStrategy.onResponse(builder, statusCode, primaryException, retryState);
            }

            if (retryLogger.isDebugEnabled(Marker.retry.marker)
                    || statusCode < 200 || statusCode >= 300
                    || primaryException != null) {
                retryLogger.debug(Marker.retry.marker,
                        "Request: {}\n    Strategy: {}\n    State: {}\n    Resulted in cue: {}, statusCode: {}", //$NON-NLS-1$
                        this, retryStrategy, retryState, cue,
                        statusCode, primaryException);
            }

            // A retried failure is kept only as a suppressed cause of a later error
            if (cue != IRetryStrategy.Cue.none && primaryException != null) {
                ignorable.add(primaryException);
                primaryException = null;
            }

            return cue;
        }

        /**
         * A failing close leaves responseAdapter set and adds the error to suppressed, so a later
         * close tries again.
         */
        private void close() {
            if (responseAdapter == null) {
                return;
            }
            try {
                responseAdapter.close(reply != null);
                responseAdapter = null;
            } catch (final Throwable t) {
                suppressed.add(t);
            }
        }
    }

    @Override
    public String toString() {
        // The retry log prints this for each attempt, because RetryLoop.toString delegates here.
        return getMethod() + "\n    " + getUrl() + "\n    " + getHeaders(); //$NON-NLS-1$ //$NON-NLS-2$
    }
}
