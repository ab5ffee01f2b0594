/*
 * Processor for GET, with one method per level (account, container or object); each returns the
 * matching reply and may throw RetryException.
 */
package oracle.cloudstorage.api.get;

import oracle.cloudstorage.api.request.processor.IRequestProcessor;
import oracle.cloudstorage.api.retry.RetryException;

public interface IGetRequestProcessor extends IRequestProcessor<IGetRequestBuilder, IGetRequestProcessor> {
    IGetAccountReply account() throws RetryException;

    IGetContainerReply container() throws RetryException;

    IGetObjectReply object() throws RetryException;
}
