package oracle.as.scheduler.request;

import java.util.logging.Level;

import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.RuntimeStoreAccessRecoverableException;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.request.internal.ContentFactoryInternal;
import oracle.as.scheduler.runtime.Factory;
import oracle.as.scheduler.runtime.RuntimeServiceSecurityForwarder;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContextFactory;
import oracle.as.scheduler.security.RuntimeDataPermission;
import oracle.as.scheduler.security.internal.SecurityHelper;

/**
 * The ContentFactory class is used for constructing {@link RequestLogger} 
 * and {@link RequestOutput} instances.
 */
public class ContentFactory
{
    /** Return the default log logging level. */
    public static final Level DEFAULT_LOG_LEVEL = Level.INFO;   
    
    /**
     * Returns a RequestLogger that provides write access to the log content
     * of the specified Request.
     * 
     * called:
     *    RequestLogger logger = ContentFactory.getRequestLogger(requestId);
     *       .
     *       .
     *    logger.close();
     * 
     * @param requestId The id of a Request.
     * 
     * @return	A RequestLogger that provides write access to the log
     * content associated with the Request; null if there is no log
     * content associated with the Request.
     * @exception RequestNotFoundException if the Request does not exist or 
     * the invoker does not have the privileges necessary to retrieve the 
     * the logger.
	 * @exception RuntimeServiceException for any unexpected problem.
	 * @exception RuntimeStoreAccessRecoverableException for recoverable
     * failures encountered during handling this request.  The Service Consumer
     * should resubmit the request.
     */
    public static RequestLogger getRequestLogger(long requestId)
        throws RequestNotFoundException, RuntimeServiceException
    {  
        // Verify the caller's data permissions on the request.
        checkDataSecurityPermission("ContentFactory.getRequestLogger", requestId, LOG_PERMISSION);

        // Create an internal runtime service context.
        RuntimeServiceContext scx =
            RuntimeServiceContextFactory.getInstance().getEJBContext();
        
        // The permission check must run first. It opens and closes its own handle, so scx is a
        // separate context used only for the actual lookup.
        return ContentFactoryInternal.getRequestLogger(scx, requestId);
     }
    
    /**
     * Returns a RequestOutput object that provides read/write access to
     * a given piece of Output content associated with a Request.
     * 
     * @param	rsh Runtime Service handle. This method requires a runtime service handle 
     * with write privileges.
     * @param	requestId The id of a Request.
     * @param	contentType The type of output content that should be available for
     *     reading/writing via the RequestOutput that will be returned.
     * @param   contentName The name of the output content.
     * 
     * @return	An output object to which a the caller can write. null if
     * the output does not exist.
     * 
     * @exception	RequestNotFoundException if the Request does not
     * exist or the invoker does not have the privileges to write to the Request.
     * @exception RuntimeServiceException for any unexpected problem.
     * 
     * @exception ValidationException when the output cannot be provided.
	 * @exception RuntimeStoreAccessRecoverableException for recoverable
     * failures encountered during handling this request.  The Service Consumer
     * should resubmit the request.
     */
    public static RequestOutput getRequestOutput(
        RuntimeServiceHandle rsh,  
        long requestId, 
        ContentType contentType,
        String contentName) 
        throws RequestNotFoundException, RuntimeServiceException, ValidationException
    {    
        // Verify the caller's data permissions on the request.
        checkDataSecurityPermission("ContentFactory.getRequestOutput", requestId,
                OUTPUT_CREATE_PERMISSION, OUTPUT_READ_PERMISSION, OUTPUT_UPDATE_PERMISSION );
        
        // Unlike the other methods, this passes the caller's handle straight through without
        // creating a context.
        return ContentFactoryInternal.getRequestOutput(rsh, requestId, contentType, contentName);
    }
  
    
    /**
     * Return an OutputContentHelper instance for read and delete operations. This method
     * uses an internal runtime service context.
     * 
     * @param requestId The id of a Request.
     * @return	An OutputContentHelper that will manage the output for the request.
     * 
     * @exception	RequestNotFoundException if the Request does not
     * exist or the invoker does not have the privileges to write to the Request.
     * @exception RuntimeServiceException for any unexpected problem.
     * @exception ValidationException when the helper cannot be created.
	 * @exception RuntimeStoreAccessRecoverableException for recoverable
     * failures encountered during handling this request.  The Service Consumer
     * should resubmit the request.
     */
    public static OutputContentHelper getOutputContentHelper(long requestId) 
        throws RequestNotFoundException, RuntimeServiceException, ValidationException
    {
        // Verify the caller's data permissions on the request.
        checkDataSecurityPermission("ContentFactory.getOutputContentHelper", requestId,
                OUTPUT_CREATE_PERMISSION, OUTPUT_READ_PERMISSION, 
                OUTPUT_UPDATE_PERMISSION, OUTPUT_DELETE_PERMISSION);

        // Create an internal runtime service context.
        RuntimeServiceContext scx =
            RuntimeServiceContextFactory.getInstance().getEJBContext();
        
        return ContentFactoryInternal.getOutputContentHelper(scx, requestId);
    }
 
    /**
     * Return an OutputContentHelper instance for read and delete operations.
     * @param	requestId The id of a Request.
     * @param rsh Runtime Service handle.
     * @return	An OutputContentHelper object that will manage the output for the request.
     *     
     * @exception RequestNotFoundException if the Request does not
     *     exist or the invoker does not have the privileges to write to the Request.
     * @exception RuntimeServiceException for any unexpected problem.
     * @exception ValidationException when not able to create this helper.
	 * @exception RuntimeStoreAccessRecoverableException for recoverable
     * failures encountered during handling this request.  The Service Consumer
     * should resubmit the request.
     */
    public static OutputContentHelper getOutputContentHelper(long requestId, RuntimeServiceHandle rsh) 
        throws RequestNotFoundException, RuntimeServiceException, ValidationException
    {
       // Verify the caller's data permissions on the request.
       checkDataSecurityPermission("ContentFactory.getOutputContentHelper", requestId,
               OUTPUT_CREATE_PERMISSION, OUTPUT_READ_PERMISSION, 
               OUTPUT_UPDATE_PERMISSION, OUTPUT_DELETE_PERMISSION);

       // This overload uses the caller's handle rather than a new context. It requires the same
       // four output permissions as the overload above.
       return ContentFactoryInternal.getOutputContentHelper(requestId, rsh);
    }

    /**
     * Check the data permissions for an operation on a request.
     * <p>
     * A new runtime service handle is retrieved with data permission checks 
     * enabled. It is closed prior to returning.
     * 
     * @param caller name of the calling operation.
     * @param requestId the target for the operation.
     * @param privileges the specific privileges associated with operation.
     * 
     * @exception RuntimeServiceException for any unexpected problem.
     * @exception RequestNotFoundException if raised by the permission check.
     */
    private static void checkDataSecurityPermission(
            String caller, long requestId,
            RuntimeDataPermission.Action... privileges)
            throws RuntimeServiceException, RequestNotFoundException
    {
        // The handle opened here exists only for the check. It is always closed in the finally
        // block, so the caller's transaction is not affected.
        RuntimeServiceSecurityForwarder runtime = null;
        RuntimeServiceHandle rsh = null;
        RuntimeServiceContext rtsContext =
            RuntimeServiceContextFactory.getInstance().getEJBContext();

        // Do we need to retry because of a recoverable transaction exception?
        boolean retryTxn;
        // This counter is shared by both retry paths: a recoverable failure during the check, and
        // one during close. The loop stops once it exceeds 1.
        int txnRetries = 0;
        
        do
        {
            boolean rollback = false;
            retryTxn = false;
            
            try
            {
                runtime = (RuntimeServiceSecurityForwarder)
                      Factory.getRuntimeService();
                
                rsh = runtime.open(rtsContext);
  
                SecurityHelper.getInstance().checkDataSecurityPermission(caller, rsh, requestId, privileges);
                
            }
            catch (RuntimeStoreAccessRecoverableException rarEx)
            {   
                // Allow one retry in the event of a recoverable database failure.
                EssMessages.getInstance().warningRpRecoverableTxnErr(requestId, rarEx);
                txnRetries++;
                
                // On the first recoverable failure, the handle is closed with rollback and the
                // check runs once more. A second failure is rethrown to the caller.
                if (txnRetries <= 1)
                {
                    rollback = true;
                    retryTxn = true;
                    // The continue still runs the finally block, which closes the handle with
                    // rollback set to true before the loop condition is tested.
                    continue;
                }
                else
                {
                    // Limit retries to a single attempt.
                    throw rarEx;
                }
            }
            finally
            {
                try
                {
                    if (rsh != null)
                    {
                        // rollback is true only after a recoverable failure, so a successful check
                        // closes and commits normally.
                        runtime.close(rsh, rollback);
                    }
                }
                catch(RuntimeStoreAccessRecoverableException rarEx) 
                {             
                    // Allow one retry in the event of a recoverable database failure.
                   if(!retryTxn)
                   {
                       retryTxn = true;
                       txnRetries++;                      
                   }
                }
                catch(Throwable t)
                {
                    // Other close failures are only logged and never propagate, so they cannot
                    // mask the check's outcome.
                    EssMessages.getInstance().warningRtsClose(t);
                }
                // Cleared so the next pass does not close an already-closed handle if open()
                // fails.
                rsh = null;
            }
         }while (txnRetries <= 1 && retryTxn);
    }
    
    private static final RuntimeDataPermission.Action LOG_PERMISSION =
        RuntimeDataPermission.Action.ESS_REQUEST_READ;

    private static final RuntimeDataPermission.Action OUTPUT_READ_PERMISSION =
        RuntimeDataPermission.Action.ESS_REQUEST_OUTPUT_READ;
    private static final RuntimeDataPermission.Action OUTPUT_CREATE_PERMISSION =
        RuntimeDataPermission.Action.ESS_REQUEST_OUTPUT_CREATE;
    private static final RuntimeDataPermission.Action OUTPUT_UPDATE_PERMISSION =
        RuntimeDataPermission.Action.ESS_REQUEST_OUTPUT_UPDATE;
    private static final RuntimeDataPermission.Action OUTPUT_DELETE_PERMISSION =
        RuntimeDataPermission.Action.ESS_REQUEST_OUTPUT_DELETE;

    /**
     * Deleting a log requires the output delete action, not a separate log action.
     */
    private static final RuntimeDataPermission.Action LOG_DELETE_PERMISSION =
        RuntimeDataPermission.Action.ESS_REQUEST_OUTPUT_DELETE;

    /**
     * Return an LogContentHelper instance to delete existing log content.
     * @param	requestId The id of a Request.
     * @param rsh Runtime Service handle.
     * @return	An LogContentHelper object that will manage the log for the request.
     *     
     * @exception RequestNotFoundException if the Request does not
     *     exist or the invoker does not have the privileges to write to the Request.
     * @exception RuntimeServiceException for any unexpected problem.
     * @exception ValidationException when not able to create this helper.
	 * @exception RuntimeStoreAccessRecoverableException for recoverable
     * failures encountered during handling this request.  The Service Consumer
     * should resubmit the request.
     */
    public static LogContentHelper getLogContentHelper(long requestId, RuntimeServiceHandle rsh) 
        throws RequestNotFoundException, RuntimeServiceException, ValidationException
    {
       // Verify the caller's data permissions on the request.
       checkDataSecurityPermission("ContentFactory.getLogContentHelper", requestId,
                                   LOG_DELETE_PERMISSION);

       return ContentFactoryInternal.getLogContentHelper(requestId, rsh);
    }
}
