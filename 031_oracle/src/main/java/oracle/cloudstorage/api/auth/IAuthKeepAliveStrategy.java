package oracle.cloudstorage.api.auth;

import oracle.cloudstorage.api.ISession;
import oracle.cloudstorage.api.retry.IRetryStrategy;

/**
 * Keeps a session's authentication alive, as a retry strategy that authenticates again when a
 * request is refused.
 */
public interface IAuthKeepAliveStrategy {
    /**
     * The retry strategy for the session's requests, or null when it was built before.
     */
    IRetryStrategy buildRetry(IAuthStrategy authStrategy, IAuthRequestBuilder authRequestBuilder);

    /**
     * Unlike buildRetry, this receives the session itself rather than the auth strategy and
     * builder.
     */
    void validate(ISession session);
}
