package oracle.cloudstorage.api.request.processor;

import oracle.cloudstorage.api.copy.ICopyRequestProcessor;
import oracle.cloudstorage.api.delete.IDeleteRequestProcessor;
import oracle.cloudstorage.api.get.IGetRequestProcessor;
import oracle.cloudstorage.api.head.IHeadRequestProcessor;
import oracle.cloudstorage.api.post.IPostRequestProcessor;
import oracle.cloudstorage.api.put.IPutRequestProcessor;

/**
 * Creates one processor per verb. Because it also acts as an IRequestor, it can send requests
 * itself or pass them to the requestor set here.
 */
public interface IProcessorFactory extends IRequestor {
    /**
     * Create a new delete request processor.
     * @return The IDeleteRequestProcessor
     */
    IDeleteRequestProcessor createDelete();

    /**
     * Create a new get request processor.
     * @return The IGetRequestProcessor
     */
    IGetRequestProcessor createGet();

    /**
     * Create a new head request processor.
     * @return The IHeadRequestProcessor
     */
    IHeadRequestProcessor createHead();

    /**
     * Create a new post request processor.
     * @return The IPostRequestProcessor
     */
    IPostRequestProcessor createPost();

    /**
     * Create a new put request processor.
     * @return The IPutRequestProcessor
     */
    IPutRequestProcessor createPut();

    /**
     * Create a new copy request processor.
     * @return The ICopyRequestProcessor
     */
    ICopyRequestProcessor createCopy();
    
    /**
     * Sets the component that performs the actual sends for the processors this factory creates.
     */
    void setRequestor(IRequestor requestor);
}
