/*
 * Retry strategy that never retries: onResponse always answers none, so each request ends with its
 * first attempt, and reset just hands out a fresh state.
 */
package oracle.cloudstorage.api.retry;

import oracle.cloudstorage.api.IRequestBuilder;

/**
 * Every outcome is final.
 */
public class NoRetries implements IRetryStrategy {
    @Override
    public Cue onResponse(final IRequestBuilder builder, final int statusCode, final Throwable failure, final RetryState state) {
        return Cue.none;
    }

    @Override
    public RetryState reset() {
        return new RetryState();
    }

    @Override
    public String toString() {
        return "no retries";
    }
}
