/*
 * Lists the operations a PUT processor performs once its builder is filled: create a container,
 * upload an object from a Reader or InputStream, or extract an archive stream.
 */
package oracle.cloudstorage.api.put;

import java.io.InputStream;
import java.io.Reader;

import oracle.cloudstorage.api.request.processor.IRequestProcessor;
import oracle.cloudstorage.api.retry.RetryException;

public interface IPutRequestProcessor extends IRequestProcessor<IPutRequestBuilder, IPutRequestProcessor> {

	IPutContainerReply container() throws RetryException;
	IPutObjectReply object(Reader data) throws RetryException;
    IPutObjectReply object(InputStream data) throws RetryException, InterruptedException;
    IExtractArchiveReply archive(InputStream data) throws RetryException;
}
