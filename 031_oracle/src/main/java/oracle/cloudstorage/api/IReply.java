package oracle.cloudstorage.api;

import java.util.Map;

import javax.ws.rs.core.Response;

import oracle.cloudstorage.api.header.IHeaderReader;
import oracle.cloudstorage.api.retry.RetryState;

/**
 * Reader of SDK generated replies sent by the storage controller.
 */
public interface IReply extends IHeaderReader, Iterable<Map.Entry<String, String>> {

    /**
     * Get the http response status code.
     *
     * @return the reply status code
     */
    Response.Status getStatus();

    /**
     * Get the error text.
     *
     * @return the error text
     */
    String getMessage();

    /**
     * Get a container header value.
     *
     * @param name identifies the header
     *
     * @return the header value
     */
    String getContainerHeader(String name);

    /**
     * Get an object header value.
     *
     * @param name identifies the header
     *
     * @return the header value
     */
    String getObjectHeader(String name);

    /**
     * Determine whether the operation triggered by the original request
     * was successful or not.
     *
     * @return true if the operation was successful
     *
     * @throws InterruptedException if the wait was interrupted
     */
    boolean isSuccessful() throws InterruptedException;

    /**
     * Get the request and response related elements that went into building
     * the reply.
     *
     * @return the request/response context
     */
    Context getContext();

    /**
     * The request and response related elements that went into building the
     * reply.
     */
    interface Context {

        /**
         * The request method.
         *
         * @return get, head, post, put
         */
        String getRequestMethod();

        /**
         * The request url.
         *
         * @return the url
         */
        String getRequestUrl();

        /**
         * The request headers.
         *
         * @return the headers
         */
        oracle.cloudstorage.api.header.Map getRequestHeaders();

        /**
         * The authenticated token
         *
         * @return The authentication token used for the request
         */
        String getStorageToken();

        /**
         * The authenticated storage url
         *
         * @return The storage url used for the request
         */
        String getStorageUrl();

        /**
         * The account identifier.
         *
         * @return the identifier or null
         */
        String getAccountId();

        /**
         * The container identifier.
         *
         * @return the identifier or null
         */
        String getContainerId();

        /**
         * The object identifier.
         *
         * @return the identifier or null
         */
        String getObjectId();

        /**
         * The retry state.
         *
         * @return the retry state
         */
        RetryState getRetryState();

        /**
         * Answer a detailed response message.
         *
         * @return the response message which includes context details
         */
        String buildDetailedMessage();
        
        
        /**
         * The storage url.
         * @return the storage url
         */
        String getUrl();
    }
}
