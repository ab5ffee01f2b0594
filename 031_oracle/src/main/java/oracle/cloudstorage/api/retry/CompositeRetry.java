/*
 * Combines several retry strategies into one. onResponse asks them in the order given to of() and
 * answers retry as soon as one of them does, else none, so an empty composite never retries.
 */
package oracle.cloudstorage.api.retry;

import java.util.ArrayList;
import java.util.List;

import oracle.cloudstorage.api.IRequestBuilder;

/**
 * Asks its strategies in order; the first that cues a retry wins.
 */
public class CompositeRetry implements IRetryStrategy {
    private final List<IRetryStrategy> strategies = new ArrayList<IRetryStrategy>();

    /**
     * Private, so of() is the only way to build one.
     */
    private CompositeRetry() {
    }

    /**
     * Nulls are left out.
     */
    public static IRetryStrategy of(final IRetryStrategy... strategies) {
        final CompositeRetry composite = new CompositeRetry();
        for (final IRetryStrategy strategy : strategies) {
            if (strategy != null) {
                composite.strategies.add(strategy);
            }
        }
        return composite;
    }

    @Override
    public Cue onResponse(final IRequestBuilder builder, final int statusCode, final Throwable failure, final RetryState state) {
        for (final IRetryStrategy strategy : strategies) {
            // Stops at the first retry, so later strategies are not asked about this attempt.
            if (strategy.onResponse(builder, statusCode, failure, state) == Cue.retry) {
                return Cue.retry;
            }
        }
        return Cue.none;
    }

    @Override
    public RetryState reset() {
        for (final IRetryStrategy strategy : strategies) {
            strategy.reset();
        }
        // Each part is reset but its own state is dropped; all of them are then handed this one
        // shared state.
        return new RetryState();
    }

    @Override
    public String toString() {
        return "composite " + strategies;
    }
}
