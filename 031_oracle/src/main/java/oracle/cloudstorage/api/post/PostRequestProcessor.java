/*
 * Runs a POST on an object, first rotating its cipher key when the builder carries a decryption
 * key. object calls rotateCipherKeys, which returns null to mean continue, either because no key
 * was given or because rotation succeeded. Only then is the subclass's objectImpl run. Any other
 * return is a failure reply handed straight back, so the POST itself is never sent after a failed
 * HEAD or rotation.
 */
package oracle.cloudstorage.api.post;

import java.security.PrivateKey;
import java.util.concurrent.TimeUnit;

import javax.ws.rs.core.Response;

import oracle.cloudstorage.api.head.IHeadObjectReply;
import oracle.cloudstorage.api.header.Header;
import oracle.cloudstorage.api.header.Map;
import oracle.cloudstorage.api.request.processor.AbstractRequestProcessor;
import oracle.cloudstorage.api.request.processor.IProcessorFactory;
import oracle.cloudstorage.api.retry.RetryException;

public abstract class PostRequestProcessor extends AbstractRequestProcessor<IPostRequestBuilder, IPostRequestProcessor>
	implements IPostRequestProcessor {

	protected PostRequestProcessor(IProcessorFactory factory) {
		super(factory);
	}

    /**
     * Subclasses perform the actual POST using the builder's state, including any headers added by
     * rotation.
     */
    protected abstract IPostObjectReply objectImpl() throws RetryException;

    protected IPostObjectReply rotateCipherKeys() throws RetryException, InterruptedException {

        // Check for absence of key
        final IPostRequestBuilder requestBuilder = getBuilder();
        final PrivateKey decryptionKey = requestBuilder.getDecryptionKey();
        if(decryptionKey == null) {
            return null;
        }

        // Collect account, container and object ids
        final String accountId = requestBuilder.getAccountId();
        final String containerId = requestBuilder.getContainerId();
        // The HEAD that follows reuses the builder's retry strategy and both timeouts, already in
        // milliseconds, but not the headers added to the POST.
        final String objectId = requestBuilder.getObjectId();

        // Get object headers [which should include a cipher key]
        IHeadObjectReply headObjectReply = getSession()
                .head()
                .retry(requestBuilder.getRetryStrategy())
                .connect(requestBuilder.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .read(requestBuilder.getReadTimeout(), TimeUnit.MILLISECONDS)
                .account(accountId)
                .container(containerId)
                .object(objectId)
                .send();

        // Validate HEAD success status
        if(!headObjectReply.isSuccessful()) {

            // Return the [HEAD] failure reply
            return new PostObjectReply(headObjectReply);
        }

        // Try a cipher key rotation
        final Map headers = headObjectReply.getHeaders();
        // rotate returns null on success or a failure message; on failure, the HEAD headers are
        // returned in a 400 Bad Request reply carrying that message.
        final String failure = getSession().rotate(headers, decryptionKey);
        if(failure != null) {

            // Build a standard reply
            IPostObjectReply postObjectReply = new PostObjectReply(
                    headers,
                    Response.Status.BAD_REQUEST.getStatusCode(),
                    failure,
                    null);

            // Return the [failure] reply
            return postObjectReply;        }

        // Add the new headers to the request builder
        for(String key : headers.keySet()) {
            final String value = headers.get(key);
            // Every header from the HEAD reply is copied into the builder, so objectImpl sends
            // them with the POST.
            requestBuilder.setHeader(Header.provide(key, value));
        }

        // Success
        return null;
    };

    @Override
    public final IPostObjectReply object() throws RetryException, InterruptedException {
        IPostObjectReply postObjectReply = rotateCipherKeys();
        if(postObjectReply == null) {
            postObjectReply = objectImpl();
        }
        return postObjectReply;
    };
}
