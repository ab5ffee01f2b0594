/*
 * Processor for HEAD, with one method per level (account, container or object); each returns the
 * matching reply and may throw RetryException.
 */
package oracle.cloudstorage.api.head;

import oracle.cloudstorage.api.request.processor.IRequestProcessor;
import oracle.cloudstorage.api.retry.RetryException;

public interface IHeadRequestProcessor extends IRequestProcessor<IHeadRequestBuilder, IHeadRequestProcessor> {
    IHeadAccountReply account() throws RetryException;

    IHeadContainerReply container() throws RetryException;

    IHeadObjectReply object() throws RetryException;
}
