package oracle.cloudstorage.api.retry;

import oracle.cloudstorage.api.IRequestBuilder;

/**
 * Decides after each attempt of a request whether to send it again.
 */
public interface IRetryStrategy {
    /**
     * Any bound on attempts lives in the strategy; the test strategy stops once
     * state.getEvaluation() reaches 2.
     */
    enum Cue {
        /** The attempt's outcome is final. */
        none,
        /** Send the request again. */
        retry
    }

    /**
     * @param builder the request
     * @param statusCode the HTTP status of the attempt, -1 when it failed without one
     * @param failure what the attempt threw, or null
     * @param state the state of this request's attempts
     */
    Cue onResponse(IRequestBuilder builder, int statusCode, Throwable failure, RetryState state);

    /**
     * Starts the attempts of a new request.
     */
    RetryState reset();
}
