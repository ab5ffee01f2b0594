/*
 * POST processor: container() and object() each send one POST and return its typed reply; only
 * object() may also throw InterruptedException.
 */
package oracle.cloudstorage.api.post;

import oracle.cloudstorage.api.request.processor.IRequestProcessor;
import oracle.cloudstorage.api.retry.RetryException;

public interface IPostRequestProcessor extends IRequestProcessor<IPostRequestBuilder, IPostRequestProcessor> {
    IPostContainerReply container() throws RetryException;

    IPostObjectReply object() throws RetryException, InterruptedException;
}
