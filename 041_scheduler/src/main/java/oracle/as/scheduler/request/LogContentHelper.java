package oracle.as.scheduler.request;

import java.util.List;

import oracle.as.scheduler.RuntimeServiceException;

/**
 * Interface for on demand helper methods for Request Log operations.
 * 
 * Instances MUST be acquired via {@link
 * oracle.as.scheduler.request.ContentFactory}.
 * 
 */
public interface LogContentHelper {

    /**
     * Deletes Log contents of the Request. This is a name based filtering
     * operation. It is not a Content Category filtering operation. Names
     * must not contain path portions.
     * 
     * If user specifies an incorrect name which does not exist then is ignored.
     * Throws ValidationException when content is locked by another session or
     * beign deleted through another call.
     * 
     * @param contentNames
     *            content names to be deleted.
     * 
     * 
     * @throws RuntimeServiceException
     * @throws ValidationException
     *             when content names contain path portions.
     * 
     */
    public void deleteLogContent(List<String> contentNames) throws
                                                     RuntimeServiceException;

}
