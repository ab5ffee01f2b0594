/*
 * Processor for DELETE requests, with one entry point per target: a container, one object,
 * orphans, or a bulk delete. Each may throw RetryException or InterruptedException.
 */
package oracle.cloudstorage.api.delete;

import oracle.cloudstorage.api.request.processor.IRequestProcessor;
import oracle.cloudstorage.api.retry.RetryException;

public interface IDeleteRequestProcessor extends IRequestProcessor<IDeleteRequestBuilder, IDeleteRequestProcessor> {
    IDeleteContainerReply container() throws RetryException, InterruptedException;

    IDeleteObjectReply object() throws RetryException, InterruptedException;

    IDeleteOrphansReply orphans() throws RetryException, InterruptedException;

    IBulkDeleteReply bulk() throws RetryException, InterruptedException;
}
