package oracle.cloudstorage.api.request.processor;

import oracle.cloudstorage.api.IReply;

/**
 * One attempt's response, as the retry loop sees it.
 */
public interface IResponseAdapter<P extends IReply> {
    P getReply(IReply.Context context);

    /**
     * The attempt's HTTP status, the value a retry strategy gets as statusCode.
     */
    int getStatusCode();

    /**
     * @param usedByReply whether a reply was built from the response
     */
    void close(boolean usedByReply);
}
