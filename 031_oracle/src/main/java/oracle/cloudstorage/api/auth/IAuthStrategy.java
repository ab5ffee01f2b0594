package oracle.cloudstorage.api.auth;

import oracle.cloudstorage.api.request.processor.IRequestProcessor;
import oracle.cloudstorage.api.retry.RetryException;

/**
 * Authenticates a session and holds the result for its requests.
 */
public interface IAuthStrategy extends IRequestProcessor<IAuthRequestBuilder, IAuthStrategy> {
    /**
     * The latest successful authentication, or null.
     */
    IAuthReply getReply();

    /**
     * Blocks while an authentication is in progress.
     */
    void waitForAuth() throws InterruptedException;

    /**
     * Authenticates with the builder's user.
     *
     * @param expired the reply found to be no longer valid, or null; when a newer reply than it
     *        exists, that one is returned without authenticating again
     */
    IAuthReply authenticate(IAuthRequestBuilder builder, IAuthReply expired) throws RetryException, InterruptedException;

    /**
     * The root url of the storage service of a region.
     */
    String buildHost(String region);
}
