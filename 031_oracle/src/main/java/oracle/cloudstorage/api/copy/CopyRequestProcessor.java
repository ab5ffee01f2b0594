package oracle.cloudstorage.api.copy;

import oracle.cloudstorage.api.header.Header;
import oracle.cloudstorage.api.put.IPutObjectReply;
import oracle.cloudstorage.api.put.PutRequestProcessor;
import oracle.cloudstorage.api.request.processor.AbstractRequestProcessor;
import oracle.cloudstorage.api.request.processor.IProcessorFactory;
import oracle.cloudstorage.api.retry.RetryException;

/**
 * Carries out a copy as a put of an empty body that names its source in the copy-from header.
 */
public class CopyRequestProcessor extends AbstractRequestProcessor<ICopyRequestBuilder, ICopyRequestProcessor> implements ICopyRequestProcessor {

	public CopyRequestProcessor(IProcessorFactory factory) {
		super(factory);
	}

	@Override
	public final ICopyObjectReply object() throws RetryException, InterruptedException {
		// This may be the source container when no destination container was given; see
		// CopyRequestBuilder.getContainerId.
		String containerId = getBuilder().getContainerId();
		String objectId = getBuilder().getObjectId();
		String sourceContainerId = getBuilder().getSourceContainerId();
		String sourceObjectId = getBuilder().getSourceObjectId();
		// A null id is joined in as the text "null"; for example, container "a" and object "b/c"
		// give "/a/b/c".
		String copyFromValue = "/"+sourceContainerId+"/"+sourceObjectId;
		// use put object to copy
		IPutObjectReply putObjectReply = getSession().put()
				.header(Header.copyFrom.provide(copyFromValue))// set the copy source path
				.container(containerId)// set the target container id
				.object(objectId)// set the target object id
				.encrypt(false)// the copy keeps the source's bytes and envelope keys
				.data(PutRequestProcessor.NO_DATA)// just an empty payload
				.send();
		// Wraps the put reply, so status and headers are those of the put.
		return new CopyObjectReply(putObjectReply);
	}
}
