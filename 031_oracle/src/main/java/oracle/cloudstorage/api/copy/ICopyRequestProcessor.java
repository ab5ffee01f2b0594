/*
 * Processor for copy requests: object() sends the copy and returns its reply, or throws
 * RetryException or InterruptedException.
 */
package oracle.cloudstorage.api.copy;

import oracle.cloudstorage.api.request.processor.IRequestProcessor;
import oracle.cloudstorage.api.retry.RetryException;

public interface ICopyRequestProcessor extends IRequestProcessor<ICopyRequestBuilder, ICopyRequestProcessor> {
    ICopyObjectReply object() throws RetryException, InterruptedException;
}
