package oracle.as.scheduler.request;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import javax.naming.NamingException;

import oracle.as.scheduler.NotFoundException;
import oracle.as.scheduler.RequestExecutionContext;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RuntimeService;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.SchedulerException;
import oracle.as.scheduler.ValidationException;

/**
 *     This class encapsulates the content related access helpers 
 *     when running a executable on remote nodes.
 * @see RuntimeService
 */

public class RemoteContentHelper {
    private RequestExecutionContext m_context = null;
    private RequestParameters m_params = null;        
    private RuntimeService m_runtime = null;
    /**
     * Static and shared by all helper instances, so a content handle opened through one helper can
     * be used through another. An entry lives from openOutputContent until closeOutputContent.
     */
    private static Map<ContentHandle, RuntimeServiceHandle> s_handleMap = new ConcurrentHashMap<ContentHandle, RuntimeServiceHandle>();
   
    public RemoteContentHelper(RequestExecutionContext context, RequestParameters params) throws NamingException, SchedulerException {
        m_context = context;
        m_params = params;
        RemoteConnector rc = new RemoteConnector();        
        // The runtime service is looked up remotely with the mapped name or native name rules of
        // RemoteConnector; a null result fails construction.
        m_runtime = rc.getRuntimeServiceEJB(params);
        if (null == m_runtime) {
            throw new SchedulerException("Failed to get remote RuntimeService");
        }
    }
    
    public RemoteContentHelper(RequestExecutionContext context, RequestParameters params, RuntimeService runtime) throws  SchedulerException {
        m_context = context;
        m_params = params;
        m_runtime = runtime;
        // Rejects a null runtime so that later calls can use getRuntimeService without null
        // checks.
        if (null == m_runtime) {
            throw new SchedulerException("Invalid RuntimeService");
        }
    }
    
    /**
     * Allows the current running request
     * to write messages to scheduler logs.
     *
     * @param level Java Level for the message.
     * @param message Message to be logged.
     * @throws RequestNotFoundException
     * @throws RuntimeServiceException
     */
    public void log(Level level, String message) throws  RequestNotFoundException, RuntimeServiceException {
        getRuntimeService().logContent(getRequestExecutionContext(),
                                                 level, message);
    }

    
    /**
     * Open a request output content for writing.
     * <br/>
     * The input options alter the behaviour when
     * an existing content is accessed.
     * <ul>
     * <li><b>APENDTOCONTENT</b>: any new data written will be appended to the content.<br/>
     * <li><b>REPLACECONTENT</b>: content will be replaced with the new data.<br/>
     * <li><b>FAILIFCONTENTEXISTS</b>: if you use this option and a content with the same <br/>
     * name as the content you are attempting to open exists a 
     * ValidationException will be thrown.
     * </ul>
     *
     * @see ContentHandle.ContentOpenOptions
     */
    public ContentHandle openOutputContent( RuntimeServiceHandle handle, 
                                            String contentName, ContentType contentType,
                                            EnumSet<ContentHandle.ContentOpenOptions> options) 
        throws NotFoundException, RequestNotFoundException, RuntimeServiceException, ValidationException {

        ContentHandle ch = null;
        ch = getRuntimeService().openOutputContent(handle, getRequestExecutionContext(), 
                                                                    contentName, contentType, options);
        // The handle that opened the content is recorded so that close and read calls can recover
        // it from the ContentHandle alone. A put on an equal key replaces the earlier handle.
        s_handleMap.put(ch, handle);
        return ch;
    }
    

    /**
     * Close a previously opened output content.
     *
     * @param ch Content handle returned by openOutputContent
     * @see ContentHandle
     */
    public void closeOutputContent(ContentHandle ch) throws 
        oracle.as.scheduler.IllegalArgumentException, 
        RequestNotFoundException,
        RuntimeServiceException {
        
        // Looked up before removal; an unknown or already closed handle throws here and the map is
        // left unchanged.
        RuntimeServiceHandle rsh = getRuntimeServiceHandle(ch);
        // The mapping is removed before closeContent runs, so if the close fails the handle can no
        // longer be found for a retry.
        s_handleMap.remove(ch);
        getRuntimeService().closeContent(rsh, ch);
    }
    

    /**
     * Write data and a new line to an open output content.
     * Note: the open content must be ContentType.TEXT or ContentType.CHAR
     * otherwise a ValidationException
     *
     * @param ch Content handle returned by openOutputContent
     * @param data String to write.
     * @see ContentType
     * @throws ValidationException if someone closes the content in another thread.
     */
    public void writeln(ContentHandle ch, String data) throws oracle.as.scheduler.IllegalArgumentException, 
        NotFoundException, RuntimeServiceException, ValidationException {
        
        // Write calls do not need the runtime handle, so they work even for handles not in the
        // map.
        getRuntimeService().writelnContent(ch, data);
    }

    /**
     * Write data to an open output content.
     *
     * @param ch Content handle returned by openOutputContent
     * @param data String to write.
     * @throws ValidationException if someone closes the content in another thread.
     */
    public void write( ContentHandle ch, String data ) throws oracle.as.scheduler.IllegalArgumentException, 
        NotFoundException, RuntimeServiceException, ValidationException  {

        getRuntimeService().writeContent(ch, data);
    }
    
    /**
     * Write data to an open output content.
     * Note: the open content must be ContentType.CHAR or ContentType.TEXT
     * otherwise a ValidationException
     *
     * @param ch Content handle returned by openOutputContent
     * @param data char[] to write.
     * @see ContentType
     */
    public void write( ContentHandle ch, char []data) throws oracle.as.scheduler.IllegalArgumentException, 
        NotFoundException, RuntimeServiceException, ValidationException  {
        getRuntimeService().writeContent(ch, data);
    }
    
    /**
     * Write data to an open output content.
     * Note: the open content must be ContentType.BINARY
     * otherwise a ValidationException
     *
     * @param ch Content handle returned by openOutputContent
     * @param data byte[] to write.
     * @throws ValidationException if someone closes the content in another thread.
     */
    public void write( ContentHandle ch, byte []data) throws oracle.as.scheduler.IllegalArgumentException, 
        NotFoundException, RuntimeServiceException, ValidationException  {
        
        getRuntimeService().writeContent(ch, data);
    }


    /**
     *  Get a block of binary content from an output content.
     *  The number of bytes actually received is governed by the input parameter
     *  numberOfBytesToRead and after the call the handle mark will be adjusted.
     *  (or if the end of file has been reached it may be less)
     *
     *  Note: the open content must have ContentType of BINARY otherwise
     *  a ValidationException is thrown.
     *
     *  @param ch Content handle obtained from openOutputContent
     *  @param numberOfBytesToRead Size of the blocks to read.
     *  @return byte array with up to numberOfBytesToRead if available.
     *          if the end of file has been reached then a null is 
     *          returned.
     */
    public byte[] getBinaryContent( ContentHandle ch,
                                     int numberOfBytesToRead ) throws oracle.as.scheduler.IllegalArgumentException, 
        RequestNotFoundException, RuntimeServiceException, ValidationException {
        // Reading needs the handle recorded at open time; content not opened through
        // openOutputContent is rejected here.
        RuntimeServiceHandle rsh = getRuntimeServiceHandle(ch);
        return getRuntimeService().getBinaryContent(rsh, ch, numberOfBytesToRead);
    }

    /**
     *  Get a block of textual (or character) content from an output content.
     *  The number of characters actually received is governed by the input parameter
     *  numberOfCharsToRead and after the call the handle mark will be adjusted.
     *  (or if the end of file has been reached it may be less)
     *
     *  This method should make it easy to stream output content.
     *  Note: the open content must have ContentType of TEXT or CHAR otherwise
     *  a ValidationException is thrown.
     *
     *  @param ch Content handle obtained from openOutputContent
     *  @param numberOfCharsToRead Size of the blocks to read.
     *  @return characater array with up to numberOfCharsToRead if available.
     *          if the end of file has been reached then a null is 
     *          returned.
     */
    public char[] getTextContent( ContentHandle ch,
                                  int numberOfCharsToRead )throws oracle.as.scheduler.IllegalArgumentException,
        RuntimeServiceException, RequestNotFoundException {
        RuntimeServiceHandle rsh = getRuntimeServiceHandle(ch);
        return getRuntimeService().getTextContent(rsh, ch, numberOfCharsToRead);
    }
    
    /**
     * Check whether output content by the specified name associated
     * with the current request exists.
     *
     * @param contentName Name of the required output content.
     * @return true if requested content exists, false, if it does not exist.
     * @throws RequestNotFoundException if the request could not be found.
     * @throws RuntimeServiceException
     */
    public boolean outputContentExists(String contentName) throws RequestNotFoundException, RuntimeServiceException {
       return getRuntimeService().outputContentExists(getRequestExecutionContext(), contentName);
    }

    /**
     * Gets output content detail by the content name.
     * The current request execution context is used to determine the requestId
     * and the RuntimeService of this helper is used to perform
     * the operation.
     *<p>
     * @param contentName Name of the required output content.
     * @return ContentDetail for the content.
     * @throws RequestNotFoundException if the request could not be found.
     * @throws RuntimeServiceException
     * @see ContentDetail
     */
    public ContentDetail getOutputContentDetail(String contentName) throws RuntimeServiceException, RequestNotFoundException {
        // A short-lived handle is opened for this one query and always closed in finally, even if
        // the lookup throws.
        RuntimeServiceHandle rsh = getRuntimeService().open();
        ContentDetail detail = null;
        try {
            detail = getRuntimeService().getOutputContentDetail(rsh, getRequestId(), contentName);
        } finally {
            getRuntimeService().close(rsh);
        }
        return detail;
    }

    /**
     * Gets the output content details of the current request.
     * The current request execution context is used to determine the request
     * and the RuntimeService of this helper is used.
     *
     * @return list of output content details.  
     * @throws RequestNotFoundException if the request could not be found.
     * @throws RuntimeServiceException
     * @see ContentDetail
     */
    public List<ContentDetail> getOutputContentDetail() throws RequestNotFoundException, RuntimeServiceException{
        List<ContentDetail> details = null;
        // A short-lived handle is opened for this one query and always closed in finally, even if
        // the lookup throws.
        RuntimeServiceHandle rsh = getRuntimeService().open();
        try {
            details = getRuntimeService().getOutputContentDetail(rsh, getRequestId());
        } finally {
            getRuntimeService().close(rsh);
        }
        return details;
    }
    
    
    /**
     * Purge output content based on name.
     * The current request execution context is used to determine the requestId
     * and the RuntimeService of this helper is used to perform
     * the operation.
     *
     * @param contentNames Name of the required outputs contents to be deleted.
     * @throws RequestNotFoundException if the request could not be found.
     * @throws RuntimeServiceException
     */
    public void deleteOutputContent(List<String> contentNames) throws RequestNotFoundException, RuntimeServiceException{
        getRuntimeService().deleteOutputContent(getRequestExecutionContext(), contentNames);
    }
    
    /**
     * Purge output content based on name.
     * The current request execution context is used to determine the requestId
     * and the RuntimeService of this helper is used to perform
     * the operation.
     *
     * @param contentName Name of the required output content to be deleted.
     * @throws RequestNotFoundException if the request could not be found.
     * @throws RuntimeServiceException
     */
    public void deleteOutputContent(String contentName) throws RequestNotFoundException, RuntimeServiceException {
        List<String> contentNames = new ArrayList<String>();
        // Wrapped in a one-element list so that both overloads go through the same service call.
        contentNames.add(contentName);
        getRuntimeService().deleteOutputContent(getRequestExecutionContext(), contentNames);
    }
       
    public RuntimeService getRuntimeService() {
        return m_runtime;
    }
    
    public RequestExecutionContext getRequestExecutionContext() {
        return m_context;
    }

    private RuntimeServiceHandle getRuntimeServiceHandle(ContentHandle ch)
                                                        throws oracle.as.scheduler.IllegalArgumentException {

        RuntimeServiceHandle rsh = s_handleMap.get(ch);
        if (null == rsh) {
            // Means the handle was never opened through openOutputContent or has already been
            // closed.
            throw new oracle.as.scheduler.IllegalArgumentException("Internal error: runtime handle does not exist");
        }
        return rsh;
    }
    
    private long getRequestId() {
        return this.m_context.getRequestId();
    }
    
    private RequestParameters getRequestParameters() {
        return this.m_params;
    }
}
