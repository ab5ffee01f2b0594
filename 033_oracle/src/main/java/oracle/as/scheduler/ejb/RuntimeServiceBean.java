/*
 * Exposes the scheduler runtime service as a stateless session bean with both remote and local
 * business views, so clients can reach it through EJB lookup or injection. Every business method
 * passes its arguments, as given, to the same-named method of RuntimeServiceCommonBean, which was
 * built around the service object that Factory supplies, and returns or throws whatever that call
 * does. A caller normally gets a RuntimeServiceHandle from open, passes it to the operations that
 * take a handle, and hands it back to close. Container-managed transactions with SUPPORTS and two
 * class-level interceptors wrap every call except the close overloads, which opt out of
 * interception.
 */
package oracle.as.scheduler.ejb;

import java.util.Calendar;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.logging.Level;

import javax.annotation.Resource;
import javax.annotation.Resources;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.interceptor.ExcludeClassInterceptors;
import javax.interceptor.ExcludeDefaultInterceptors;
import javax.interceptor.Interceptors;

import oracle.as.scheduler.ApplicationEvent;
import oracle.as.scheduler.Diagnosis;
import oracle.as.scheduler.ExternalJobStatus;
import oracle.as.scheduler.FailedExecutionResult;
import oracle.as.scheduler.Filter;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataNotFoundException;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.NotAllowedException;
import oracle.as.scheduler.NotFoundException;
import oracle.as.scheduler.RequestDetail;
import oracle.as.scheduler.RequestExecutionContext;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RuntimeService;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.RuntimeServiceLocal;
import oracle.as.scheduler.RuntimeServiceRemote;
import oracle.as.scheduler.Schedule;
import oracle.as.scheduler.State;
import oracle.as.scheduler.Trigger;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.request.ContentDetail;
import oracle.as.scheduler.request.ContentHandle;
import oracle.as.scheduler.request.ContentType;
import oracle.as.scheduler.runtime.Factory;
import oracle.as.scheduler.runtime.ServerQuiesceState;
import oracle.security.jps.ee.ejb.JpsInterceptor;

/**
 * The container pools instances of this bean and may serve each call from a different one, so no
 * per-client state can live in instance fields; the handle argument carries it between calls
 * instead. SUPPORTS makes each method join the caller's transaction when one is active and run
 * without a transaction otherwise. The two interceptors run around every business method in the
 * listed order, JpsInterceptor first.
 */
@Stateless(name="RuntimeServiceBean")
@Interceptors({JpsInterceptor.class, EssInterceptor.class})
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
@TransactionManagement(TransactionManagementType.CONTAINER) 
@Resources( {
    // Declares two container-authenticated, shareable DataSource references, named jdbc/DS and
    // jdbc/schedulerDS in this component's environment and bound through mappedName to server
    // resources; the description marks the second as the XA connection.
    @Resource(name="jdbc/DS", type=javax.sql.DataSource.class, description="ess jdbc connection", 
        authenticationType= Resource.AuthenticationType.CONTAINER , shareable=true, mappedName="ess/jdbc/DS"),
    @Resource(name="jdbc/schedulerDS", type=javax.sql.DataSource.class, description="ess XA jdbc connection", 
        authenticationType=Resource.AuthenticationType.CONTAINER, shareable=true, mappedName="ess/jdbc/schedulerDS")
        })

public class RuntimeServiceBean extends RuntimeServiceCommonBean<RuntimeService> implements RuntimeServiceRemote, RuntimeServiceLocal {
  /**
   * Constructor (internal)
   * @throws RuntimeServiceException
   */
  public RuntimeServiceBean ()
    throws RuntimeServiceException {
    // Runs once for each pooled instance, and the service returned by Factory becomes the delegate
    // the superclass holds; a RuntimeServiceException raised here propagates, and the container
    // then cannot create the instance.
    super(Factory.getRuntimeService());
  }

  /**
   * Open a RuntimeServiceHandle (with no locale)
   * @return the RuntimeServiceHandle
   */
  public RuntimeServiceHandle open ()
    throws RuntimeServiceException
    { return super.open(); }

  /**
   * Open a RuntimeServiceHandle with a locale
   * @param locale optional locale specifying language of strings to return
   * @return the RuntimeServiceHandle
   */
  public RuntimeServiceHandle open (Locale locale)
    throws RuntimeServiceException
    { return super.open(locale); }

   /**
    * Close the RuntimeServiceHandle
    * @param handle handle to close
    * @throws RuntimeServiceException handle is closed or internal errors
    */
   @ExcludeDefaultInterceptors()
   @ExcludeClassInterceptors()
   public void close(RuntimeServiceHandle handle)
      throws RuntimeServiceException {
      // Both close overloads exclude default and class interceptors, so neither JpsInterceptor nor
      // EssInterceptor runs here and closing goes straight to the superclass.
      super.close(handle);
   }

   // Variant of close that also forwards the caller's setRollbackOnly flag as given; like the
   // one-argument form, it skips both interceptor layers.
   @ExcludeDefaultInterceptors()
   @ExcludeClassInterceptors()
   public void close(RuntimeServiceHandle handle, boolean setRollbackOnly)
      throws RuntimeServiceException {
      super.close(handle, setRollbackOnly);
   }

  /**
   * {@inheritDoc}
   */
  public long submitRequest (
    RuntimeServiceHandle handle, String jobName, 
    MetadataObjectId runJob,
    Calendar startTime, RequestParameters parameters)
  throws MetadataNotFoundException, ValidationException, RuntimeServiceException {
    // Simplest submission: a job name, the metadata id to run and a start time, with no schedule,
    // trigger or end time; the long result is returned exactly as the superclass produced it.
    return super.submitRequest(
      handle, jobName, 
      runJob, 
      startTime, parameters);
  }

  // Overload adding a trigger metadata id and an end time; the second argument is named
  // description here, in the same position where the previous overload takes jobName.
  public long submitRequest(
    RuntimeServiceHandle handle, String description, 
    MetadataObjectId runJob, MetadataObjectId trigger,
    Calendar startTime, Calendar endTime, RequestParameters parameters)
  throws MetadataNotFoundException, ValidationException, RuntimeServiceException {
    return super.submitRequest(
      handle, description, 
      runJob, trigger,
      startTime, endTime, parameters);
  }

  /**
   * {@inheritDoc} Submits request using a schedule.
   */
  public long submitRequest(
    RuntimeServiceHandle handle, String description, 
    MetadataObjectId runJob,
    MetadataObjectId schedule, MetadataObjectId trigger,
    Calendar startTime, Calendar endTime, RequestParameters parameters)
  throws MetadataNotFoundException, ValidationException, RuntimeServiceException {
    // Schedule and trigger are both stored metadata ids here, so a missing definition surfaces
    // from the superclass as MetadataNotFoundException.
    return super.submitRequest(
      handle, description, 
      runJob, 
      schedule, trigger,
      startTime, endTime, parameters);
  }
  
  // Takes an execution type plus inline Schedule and Trigger objects instead of stored ids, and
  // unlike the id-based overloads it declares no MetadataNotFoundException.
  public long submitRequest(
    RuntimeServiceHandle handle, String description, 
    JobType.ExecutionType executionType,
    Schedule schedule, Trigger trigger,
    Calendar startTime, Calendar endTime, RequestParameters parameters)
   throws ValidationException, RuntimeServiceException {
   return super.submitRequest(
      handle, description, 
      executionType, 
      schedule, trigger,
      startTime, endTime, parameters);
  }
    // Mixes the two styles: the definition is a stored metadata id, while schedule and trigger are
    // passed inline.
    public long submitRequest(
    RuntimeServiceHandle handle, String description, 
    MetadataObjectId definition,
    Schedule schedule, Trigger trigger,
    Calendar startTime, Calendar endTime, RequestParameters parameters)
  throws MetadataNotFoundException, ValidationException, RuntimeServiceException  {
    return super.submitRequest(
      handle, description, 
      definition, 
      schedule, trigger,
      startTime, endTime, parameters);
  }

  
  // Submission driven by a RequestExecutionContext, the same context type that the logging and
  // output-content methods below take; it has no start time, schedule or trigger parameter.
  public long submitRequest(
      RuntimeServiceHandle handle, RequestExecutionContext context, String jobName, 
      MetadataObjectId runJob, RequestParameters parameters)
  throws MetadataNotFoundException, ValidationException, RuntimeServiceException  {
    return super.submitRequest(handle, context, jobName, runJob, parameters);
  }

  // Reads one named parameter of an existing request as a plain Object, so the caller must cast it
  // to the type it expects.
  public Object getRequestParameter(
    RuntimeServiceHandle handle, long requestID, String name)
  throws RequestNotFoundException, ValidationException, RuntimeServiceException {
    return super.getRequestParameter(handle, requestID, name);
  }

    // How the lock is taken and how long it lasts is decided entirely by the superclass; this
    // method adds nothing to it.
    public void lockRequest(RuntimeServiceHandle handle, long requestID)
      throws RequestNotFoundException, RuntimeServiceException {
       super.lockRequest(handle, requestID);
  }
  
 // updateRequestParameter and setRequestParameter have identical signatures and both forward
 // (handle, requestID, name, value); they differ only in which superclass method they reach, so
 // keep each mapped to its own counterpart.
 public void updateRequestParameter(
    RuntimeServiceHandle handle, long requestID, String name, Object value)
  throws RequestNotFoundException, ValidationException, RuntimeServiceException {
    super.updateRequestParameter(handle, requestID, name, value);
  }
  
  public void setRequestParameter(
    RuntimeServiceHandle handle, long requestID, String name, Object value)
  throws RequestNotFoundException, ValidationException, RuntimeServiceException {
    super.setRequestParameter(handle, requestID, name, value);
  }
  
  // This and the following lookups take a request id and let the superclass raise
  // RequestNotFoundException for an id it does not know.
  public State getRequestState(RuntimeServiceHandle handle, long requestID)
  throws RequestNotFoundException, RuntimeServiceException {
    return super.getRequestState(handle, requestID);
  }
  
  public FailedExecutionResult getFailedExecutionResult(
    RuntimeServiceHandle handle, long requestID)
  throws RequestNotFoundException, RuntimeServiceException {
    return super.getFailedExecutionResult(handle, requestID);
  }
  
  // Takes a schedule id rather than a request id and returns the superclass's enumeration of Long
  // ids as it comes.
  public Enumeration<Long> getRequests(RuntimeServiceHandle handle, long scheduleID)
  throws RequestNotFoundException, RuntimeServiceException {
    return super.getRequests(handle,scheduleID);
  }

    // Unlike getRequestDetailBasic further down, this form also declares
    // MetadataNotFoundException.
    public RequestDetail getRequestDetail(
    RuntimeServiceHandle handle, long requestID)
  throws RequestNotFoundException,MetadataNotFoundException, RuntimeServiceException {
    return super.getRequestDetail(handle, requestID);
  }

  // Filter, sort field and direction go to the superclass as given, and an unacceptable filter is
  // reported as ValidationException.
  public Enumeration<Long> queryRequests(
    RuntimeServiceHandle handle, Filter filter, RuntimeService.QueryField orderBy, boolean ascending)
  throws RuntimeServiceException, ValidationException {
    return super.queryRequests(handle, filter, orderBy, ascending);
  }
  
  // Hold, release, delete and purge share one throws list: IllegalStateException here is the
  // scheduler's own type, not java.lang's, and each may also raise NotAllowedException.
  public void holdRequest(RuntimeServiceHandle handle, long requestID)
  throws RequestNotFoundException, oracle.as.scheduler.IllegalStateException, NotAllowedException, RuntimeServiceException {
    super.holdRequest(handle, requestID);
  }
  
  public void releaseRequest(RuntimeServiceHandle handle, long requestID)
  throws RequestNotFoundException, oracle.as.scheduler.IllegalStateException, NotAllowedException, RuntimeServiceException {
    super.releaseRequest(handle, requestID);
  }
  
  // cancelRequest and cancelRequestGraceful take the same arguments but route to different
  // superclass methods; neither declares NotAllowedException.
  public void cancelRequest(RuntimeServiceHandle handle, long requestID)
  throws oracle.as.scheduler.IllegalStateException,RequestNotFoundException, RuntimeServiceException {
    super.cancelRequest(handle, requestID);
  }

  public void cancelRequestGraceful(RuntimeServiceHandle handle, long requestID)
        throws oracle.as.scheduler.IllegalStateException,RequestNotFoundException, RuntimeServiceException {
          super.cancelRequestGraceful(handle, requestID);
  }

  // Bulk cancellation selects requests by filter and order and needs no handle.
  public void cancelRequests(Filter filter, RuntimeService.QueryField orderBy, boolean ascending)
  throws RuntimeServiceException, ValidationException {
    super.cancelRequests(filter, orderBy, ascending);
  }
  
  public void deleteRequest(RuntimeServiceHandle handle, long requestID)
  throws RequestNotFoundException, oracle.as.scheduler.IllegalStateException, NotAllowedException, RuntimeServiceException {
    super.deleteRequest(handle, requestID);
  }
  
  // Still marked deprecated yet fully forwarding, so existing callers keep reaching the superclass
  // logic.
  @Deprecated
  public void purgeRequest(RuntimeServiceHandle handle, long requestID)
  throws RequestNotFoundException, oracle.as.scheduler.IllegalStateException, NotAllowedException, RuntimeServiceException {
    super.purgeRequest(handle, requestID);
  }
  
  // Publishes an application event under the given name; the superclass checks both and reports
  // problems with ValidationException.
  public void publishEvent(
    RuntimeServiceHandle handle, String eventName, ApplicationEvent event)
  throws ValidationException, RuntimeServiceException {
    super.publishEvent(handle, eventName, event);
  }
  
  // Basic detail variant; it declares no MetadataNotFoundException.
  public RequestDetail getRequestDetailBasic (
    RuntimeServiceHandle handle, long requestID)
      throws RequestNotFoundException, RuntimeServiceException {
    return super.getRequestDetailBasic(handle, requestID);
  }
  
  // Array form that takes many request ids in one call; the result array comes from the superclass
  // as it is.
  public RequestDetail[] getRequestDetails (
      RuntimeServiceHandle handle, long[] requestIDs)
        throws RequestNotFoundException, RuntimeServiceException {
       return super.getRequestDetails(handle, requestIDs);
  }
  
  // localParamsOnly is passed through: when true, only the requests' own parameters are returned.
  public RequestDetail[] getRequestDetails (
      RuntimeServiceHandle handle, long[] requestIDs, boolean localParamsOnly)
        throws RequestNotFoundException, RuntimeServiceException {
       return super.getRequestDetails(handle, requestIDs, localParamsOnly);
  }
  
  // These three accessors declare no checked exceptions and only read or set the handle's rollback
  // flag and locale through the superclass.
  public boolean isHandleRollbackOnly(RuntimeServiceHandle handle) {
    return super.isHandleRollbackOnly(handle);
  }
  public void setHandleRollbackOnly(RuntimeServiceHandle handle) {
    super.setHandleRollbackOnly(handle);
  }
  public java.util.Locale getLocale(RuntimeServiceHandle handle) {
    return super.getLocale(handle);
  }
    // First of three replaceSchedule overloads: an inline Schedule here, a stored schedule id next
    // (hence MetadataNotFoundException), and last a form that also takes a job id with new start
    // and end times.
    public void replaceSchedule(RuntimeServiceHandle handle,
                              long requestID, Schedule s)
                              throws RequestNotFoundException, ValidationException,
                              RuntimeServiceException
  {
    super.replaceSchedule(handle, requestID, s);

  }
  public void replaceSchedule(RuntimeServiceHandle handle,
                              long requestID, MetadataObjectId s)
                              throws RequestNotFoundException, MetadataNotFoundException,
                              ValidationException, RuntimeServiceException {
    super.replaceSchedule(handle, requestID, s);
  }

  public void replaceSchedule(RuntimeServiceHandle handle,
                              long requestID, MetadataObjectId runJob,
                              Schedule schedule, Calendar startTime, Calendar endTime)
      throws RequestNotFoundException, MetadataNotFoundException, ValidationException,
             RuntimeServiceException
  {
    super.replaceSchedule(handle, requestID, runJob, schedule, startTime, endTime );
  }
  // Both times are forwarded together; checking that they form a usable window is left to the
  // superclass, which signals problems with ValidationException.
  public void updateRequestStartEnd(
    RuntimeServiceHandle handle, long requestID, Calendar newStartTime, Calendar newEndTime)
  throws RequestNotFoundException, RuntimeServiceException, ValidationException {
    super.updateRequestStartEnd(handle, requestID, newStartTime, newEndTime);
  }
  
  
  // Returns the superclass's set of logical application names for the handle.
  public Set<String> getLogicalApplicationNames(RuntimeServiceHandle handle)
  throws RuntimeServiceException {
    return super.getLogicalApplicationNames(handle);
  }

    // Log detail needs only the request id; output detail below either names one item or, without
    // a name, comes back as a list.
    public ContentDetail getLogContentDetail(RuntimeServiceHandle handle, long requestID)
      throws RuntimeServiceException, RequestNotFoundException {
    return super.getLogContentDetail(handle, requestID);
  }

  public ContentDetail getOutputContentDetail(
    RuntimeServiceHandle handle, long requestID, String name)
  throws RuntimeServiceException, RequestNotFoundException  {
    return super.getOutputContentDetail(handle, requestID, name);
 }
  
  public List<ContentDetail> getOutputContentDetail(
    RuntimeServiceHandle handle, long requestID)
  throws RuntimeServiceException, RequestNotFoundException  {
    return super.getOutputContentDetail(handle, requestID);
  }
  
  // Content handles from this method and from the openOutputContent overloads are what
  // getLogLines, getTextContent, getBinaryContent and closeContent take.
  public ContentHandle openLogContent(RuntimeServiceHandle handle, long requestID)
  throws NotFoundException, RuntimeServiceException {
    return super.openLogContent(handle, requestID);
  }
    public ContentHandle openOutputContent(
    RuntimeServiceHandle handle, long requestID, String contentName)
  throws NotFoundException, RuntimeServiceException {
    return super.openOutputContent(handle, requestID, contentName);
  }
  
  // Opens output from a running request's context with a content type and a set of open options,
  // all forwarded as given.
  public ContentHandle openOutputContent(
      RuntimeServiceHandle handle, RequestExecutionContext context, 
      String name, ContentType type, EnumSet<ContentHandle.ContentOpenOptions> options)
  throws NotFoundException, RequestNotFoundException, RuntimeServiceException, ValidationException {
    return super.openOutputContent(handle, context, name, type, options);
  }
  
  // maxLines, maxCharacters and maxBytes bound how much each read returns; an unacceptable limit
  // comes back as the scheduler's IllegalArgumentException.
  public String[] getLogLines(RuntimeServiceHandle handle, ContentHandle content, int maxLines)
  throws oracle.as.scheduler.IllegalArgumentException, RuntimeServiceException, RequestNotFoundException {
    return super.getLogLines(handle, content, maxLines);
  }
  public char[] getTextContent(RuntimeServiceHandle handle, ContentHandle content, int maxCharacters)
  throws oracle.as.scheduler.IllegalArgumentException, RuntimeServiceException, RequestNotFoundException {
    return super.getTextContent(handle, content, maxCharacters);
  }
  
  public byte[] getBinaryContent(RuntimeServiceHandle handle, ContentHandle content, int maxBytes)
  throws oracle.as.scheduler.IllegalArgumentException, RuntimeServiceException, RequestNotFoundException{
    return super.getBinaryContent(handle, content, maxBytes);
  }
  // Writes a log entry at a java.util.logging level using only the execution context, without a
  // handle.
  public void logContent(RequestExecutionContext context, Level level, String content)
      throws RuntimeServiceException, RequestNotFoundException {
    super.logContent(context, level, content);
  }
  // The write methods take just a content handle; writelnContent writes one line, and the
  // writeContent overloads accept a String, a char array or raw bytes.
  public void writelnContent(ContentHandle content, String line)
      throws oracle.as.scheduler.IllegalArgumentException, 
             RuntimeServiceException,
             NotFoundException, 
             ValidationException {
    super.writelnContent(content, line);
  }

  public void writeContent(ContentHandle content, String text)
      throws oracle.as.scheduler.IllegalArgumentException, 
             RuntimeServiceException,
             NotFoundException,
             ValidationException {
    super.writeContent(content, text);
  }

  public void writeContent(ContentHandle content, char[] text)
            throws oracle.as.scheduler.IllegalArgumentException, 
                   RuntimeServiceException,
                   NotFoundException,
                   ValidationException {
    super.writeContent(content, text);
  }

  public void writeContent(ContentHandle content, byte[] data)
            throws oracle.as.scheduler.IllegalArgumentException, 
                   RuntimeServiceException,
                   NotFoundException,
                   ValidationException {
    super.writeContent(content, data);
  }
  // Releases a content handle obtained from one of the open methods.
  public void closeContent(RuntimeServiceHandle handle, ContentHandle content)
  throws oracle.as.scheduler.IllegalArgumentException, RuntimeServiceException, RequestNotFoundException {
    super.closeContent(handle, content);
  }
      // Existence check and bulk deletion of named output items, both keyed by the running
      // request's context rather than a handle.
      public boolean outputContentExists(
      RequestExecutionContext context, String name)
        throws RequestNotFoundException, RuntimeServiceException {
      return super.outputContentExists(context, name);
  }
  public void deleteOutputContent(
      RequestExecutionContext context, List<String> contentNames)
        throws RequestNotFoundException, RuntimeServiceException {
      super.deleteOutputContent(context, contentNames);
  }

  // Reports whether the scheduler runs in a standalone environment, as decided by the superclass.
  public boolean isStandaloneEnv(RuntimeServiceHandle handle)
    throws RuntimeServiceException {
   return super.isStandaloneEnv(handle); 
  }

  // Returns the superclass's status object for the external job tied to this request.
  public ExternalJobStatus getExternalJobStatus(RuntimeServiceHandle handle, 
                                                long requestId)
                      throws RequestNotFoundException,RuntimeServiceException {
     return super.getExternalJobStatus(handle, requestId);                  
  }

  // Takes the request id alone, without a handle; isForceCancelAllowed below can be asked first
  // instead of catching NotAllowedException.
  public void forceCancelAsyncRequest(long requestID)
                                      throws RequestNotFoundException,RuntimeServiceException, 
                                      NotAllowedException                                                    {
    super.forceCancelAsyncRequest(requestID);                               
  }

  public boolean isForceCancelAllowed(long requestID) throws RequestNotFoundException,RuntimeServiceException {
    return    super.isForceCancelAllowed(requestID);                       
  }

    /**
       * {@inheritDoc} 
       */
      public ServerQuiesceState getQuiesceState (
        MetadataObjectId jobDefinition)
      throws MetadataServiceException, MetadataNotFoundException, RuntimeServiceException, ValidationException {
        return super.getQuiesceState(jobDefinition);
      }

     /**
       * {@inheritDoc}
       */

    public Diagnosis getRequestDiagnosis(RuntimeServiceHandle handle,long requestID)
       throws RequestNotFoundException, RuntimeServiceException {
        return super.getRequestDiagnosis(handle, requestID);
    }
    
  // Export query: filter and ordering work as in queryRequests, limitSize and includeParameters
  // are forwarded as given, and the result is a detail array rather than an id enumeration.
  public RequestDetail[] getRequestDetailstoExport(RuntimeServiceHandle handle,  
                                                  Filter filter,
                                                  RuntimeService.QueryField orderBy, boolean ascending,
                                                  int limitSize, boolean includeParameters)
     throws ValidationException, RuntimeServiceException {
 
       return super.getRequestDetailstoExport(handle, filter, orderBy , ascending, limitSize, includeParameters);
  }

     /**
   * {@inheritDoc} 
   * 
   */
  public Integer getReadyRequestsCount() throws RuntimeServiceException {
    // Count and rank calls need no handle and return boxed Integer values straight from the
    // superclass.
    return super.getReadyRequestsCount();
  }

  /**
   * {@inheritDoc} 
   * 
   */
  public Integer getRequestRank (Long requestId) throws RequestNotFoundException,ValidationException, RuntimeServiceException {
    return super.getRequestRank(requestId);
  }
  

  // Returns the step parameters of a job set request as a map keyed by String, taken directly from
  // the superclass.
  public java.util.Map<String, RequestParameters> getJobStepRequestParameters(
      RuntimeServiceHandle handle, long jobSetRequestId)
  throws RequestNotFoundException, RuntimeServiceException
  {
    return super.getJobStepRequestParameters(handle, jobSetRequestId);
  }

    /**
   * {@inheritDoc} 
   * 
   */
  public void changeRequestPriority (Long requestId, Integer priority) 
    throws RequestNotFoundException, ValidationException, RuntimeServiceException
    { super.changeRequestPriority(requestId,priority); }
     /**
       * {@inheritDoc}
       * @param requestId the request ID of interest
       * @return True if the request priority can be changed. 
       */
  public boolean isRequestPriorityChangeable(Long requestId)
  { return super.isRequestPriorityChangeable(requestId); }

}
