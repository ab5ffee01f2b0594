/*
 * Exposes the scheduler runtime's operations for requests, request content, handles and runtime
 * status through a generic base class whose type parameter fixes the concrete RuntimeService it
 * fronts. The constructor stores one runtime in a final field, and every public method except
 * purgeRequest fetches it through getRuntimeService and forwards its own arguments in the same
 * order, returning the runtime's result directly and letting its exceptions propagate. The class
 * keeps no state besides that reference and does no validation, locking or translation of its own.
 * Most calls take a RuntimeServiceHandle obtained from open and given back through close, and
 * content calls take a ContentHandle obtained from openLogContent or openOutputContent and
 * released with closeContent.
 */
package oracle.as.scheduler.ejb;

import java.util.Calendar;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import oracle.as.scheduler.ApplicationConfig;
import oracle.as.scheduler.ApplicationEvent;
import oracle.as.scheduler.Diagnosis;
import oracle.as.scheduler.ExternalJobStatus;
import oracle.as.scheduler.FailedExecutionResult;
import oracle.as.scheduler.Filter;
import oracle.as.scheduler.IllegalArgumentException;
import oracle.as.scheduler.IllegalStateException;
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
import oracle.as.scheduler.Schedule;
import oracle.as.scheduler.State;
import oracle.as.scheduler.Trigger;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.request.ContentDetail;
import oracle.as.scheduler.request.ContentHandle;
import oracle.as.scheduler.request.ContentType;
import oracle.as.scheduler.runtime.ServerQuiesceState;
import oracle.as.scheduler.security.RuntimeDataPermission;

/**
 * RUNTIME is bound to RuntimeService so subclasses can expose a more specific runtime type through
 * getRuntimeService while the delegating methods here only use the RuntimeService operations.
 */
public abstract class RuntimeServiceCommonBean<RUNTIME extends RuntimeService>
{
    /***********************************************************************
     * Construction
     ***********************************************************************/
    protected RuntimeServiceCommonBean(RUNTIME runtime)
        throws RuntimeServiceException
    {
        // The reference is stored as given with no null check, so a null runtime is only noticed
        // when a delegating method dereferences it and throws NullPointerException. The
        // constructor declares RuntimeServiceException without throwing it, which still obliges
        // subclass constructors that call it to declare that exception, since a super call cannot
        // be wrapped in a try block.
        m_runtimeService = runtime;
    }

    /**
     * Being final, this cannot be overridden, so every delegating method in this class reaches the
     * same runtime instance that was passed to the constructor.
     */
    protected final RUNTIME getRuntimeService()
    {
        return m_runtimeService;
    }


    /***********************************************************************
     * Public Methods
     ***********************************************************************/
    public RuntimeServiceHandle open()
        throws RuntimeServiceException
    {
      // Returns whatever handle the runtime creates; the handle is then the first argument of most
      // methods below.
      return getRuntimeService().open();
    }
    /**
     * Same as open() but hands the Locale to the runtime; getLocale later reads the locale back
     * from the handle through the runtime.
     */
    public RuntimeServiceHandle open(Locale locale)
        throws RuntimeServiceException
    {
      return getRuntimeService().open(locale);
    }
    /**
     * Releases a handle obtained from open; this class keeps no record of open handles, so pairing
     * each open with a close is up to the caller.
     */
    public void close(RuntimeServiceHandle handle)
        throws RuntimeServiceException   
    {
      getRuntimeService().close(handle);
    }
    /**
     * The rollbackOnly flag is forwarded unchanged; setHandleRollbackOnly and isHandleRollbackOnly
     * reach the same per-handle state through the runtime.
     */
    public void close(RuntimeServiceHandle handle,
                      boolean rollbackOnly)
        throws RuntimeServiceException 
    {
        getRuntimeService().close(handle, rollbackOnly);
    }
    /**
     * Narrowest submit overload: only a definition id and a start time, with no trigger, schedule
     * or end time. The long returned is the request id used by the query, hold, cancel and content
     * methods below.
     */
    public long submitRequest(
        RuntimeServiceHandle handle,
        String               description,
        MetadataObjectId     definitionId,
        Calendar             start,
        RequestParameters    parameters)
        throws MetadataNotFoundException, ValidationException,
               RuntimeServiceException
    {
      return getRuntimeService().submitRequest(handle, description,
                                               definitionId, start,
                                               parameters);
    }
    /**
     * Adds a trigger id and an end Calendar to the definition-based submission; the runtime may
     * reject the combination with ValidationException or an unknown id with
     * MetadataNotFoundException.
     */
    public long submitRequest(
        RuntimeServiceHandle handle,
        String               description,
        MetadataObjectId     definitionId,
        MetadataObjectId     triggerId,
        Calendar             start,
        Calendar             end,
        RequestParameters    parameters)
        throws MetadataNotFoundException, ValidationException,
               RuntimeServiceException
    {
        return  getRuntimeService().submitRequest(handle, description, definitionId, triggerId, start, end, parameters);
    }
    /**
     * Takes both a schedule id and a trigger id as MetadataObjectId values, so the schedule and
     * trigger are looked up by the runtime rather than supplied inline.
     */
    public long submitRequest(
        RuntimeServiceHandle     handle,
        String                   description,
        MetadataObjectId         definitionId,
        MetadataObjectId         scheduleId,
        MetadataObjectId         triggerId,
        Calendar                 start,
        Calendar                 end,
        RequestParameters        parameters)
        throws MetadataNotFoundException, ValidationException,
               RuntimeServiceException
    {
      return getRuntimeService().submitRequest(
                                     handle, description, definitionId,
                                     scheduleId, triggerId,
                                     start, end, parameters);
    }
    /**
     * Unlike the other submit overloads this one names no definition id and takes an execution
     * type with inline Schedule and Trigger objects; accordingly it does not declare
     * MetadataNotFoundException.
     */
    public long submitRequest(
      RuntimeServiceHandle handle,
      String description,
      JobType.ExecutionType type,
      Schedule schedule,
      Trigger trigger,
      Calendar start,Calendar end,
      RequestParameters parameters)
      throws ValidationException,
      RuntimeServiceException
    {
      return getRuntimeService().submitRequest(
                                    handle, description,
                                    type, schedule, trigger,
                                    start, end, parameters);
    }
    /**
     * Hybrid of the overloads above: the job definition is referenced by id while the schedule and
     * trigger are passed as objects.
     */
    public long submitRequest(
        RuntimeServiceHandle handle,
        String               description,
        MetadataObjectId     definitionId,
        Schedule             schedule,
        Trigger              trigger,
        Calendar             start,
        Calendar             end,
        RequestParameters    parameters)
        throws MetadataNotFoundException, ValidationException,
               RuntimeServiceException
    {
      return getRuntimeService().submitRequest(handle, description, definitionId,
                                               schedule, trigger, start, end,
                                               parameters);
    }
    /**
     * Submits within an existing RequestExecutionContext instead of taking start and end times;
     * the context is handed to the runtime unchanged.
     */
    public long submitRequest(
      RuntimeServiceHandle handle,
      RequestExecutionContext context,
      String description,
      MetadataObjectId definitionId,
      RequestParameters parameters)
      throws MetadataNotFoundException,ValidationException,
      RuntimeServiceException
    {
      return getRuntimeService().submitRequest(handle, context, description,
                                              definitionId, parameters);
    }
    /**
     * Returns the raw Object the runtime holds for the parameter name; callers cast it to the type
     * they expect.
     */
    public Object getRequestParameter(RuntimeServiceHandle handle,
                                      long requestId,
                                      String name)
        throws RequestNotFoundException, ValidationException,
               RuntimeServiceException
    {
      return getRuntimeService().getRequestParameter(handle, requestId, name);
    }
    /**
     * Takes only the handle and request id; what the lock covers and when it is released are
     * decided by the runtime.
     */
    public void lockRequest(RuntimeServiceHandle handle,
                            long requestId)
        throws RequestNotFoundException, RuntimeServiceException
    {
      getRuntimeService().lockRequest(handle, requestId);
    }
    /**
     * Both this and setRequestParameter forward the same four arguments and declare the same
     * exceptions; any difference between them lies in the runtime's implementations.
     */
    public void updateRequestParameter(RuntimeServiceHandle handle,
                                       long requestId,
                                       String name,
                                       Object value)
        throws RequestNotFoundException, ValidationException,
               RuntimeServiceException
    {
        getRuntimeService().updateRequestParameter(handle, requestId, name, value);
    }
    public void setRequestParameter(RuntimeServiceHandle handle,
                                    long requestId,
                                    String name,
                                    Object value)
        throws RequestNotFoundException, ValidationException,
               RuntimeServiceException
    {
      getRuntimeService().setRequestParameter(handle, requestId, name, value);
    }
    /**
     * Returns the current State enum value for the request as reported by the runtime.
     */
    public State getRequestState(RuntimeServiceHandle handle,
                                 long requestId)
        throws RequestNotFoundException, RuntimeServiceException
    {
      return getRuntimeService().getRequestState(handle, requestId);
    }
    /**
     * Returns the FailedExecutionResult recorded for the request, which the runtime keeps for
     * requests whose execution failed.
     */
    public FailedExecutionResult getFailedExecutionResult(
        RuntimeServiceHandle handle, long requestId)
        throws RequestNotFoundException, RuntimeServiceException
    {
        return getRuntimeService().getFailedExecutionResult(handle, requestId);
    }
    /**
     * Looks requests up by the long value passed as triggerId and returns their ids as an
     * Enumeration, which the caller walks once.
     */
    public Enumeration<Long> getRequests(RuntimeServiceHandle handle,
                                         long triggerId)
        throws RequestNotFoundException, RuntimeServiceException
    {
        return getRuntimeService().getRequests(handle, triggerId);
    }
    /**
     * Two-argument form of getRequestDetail; the overload below adds a translate flag and both are
     * forwarded unchanged.
     */
    public RequestDetail getRequestDetail(RuntimeServiceHandle handle,
                                          long requestId)
        throws RequestNotFoundException, MetadataNotFoundException,
               RuntimeServiceException
    {
        return getRuntimeService().getRequestDetail(handle, requestId);
    }

    public RequestDetail getRequestDetail(RuntimeServiceHandle handle,
                                          long requestId, boolean translate)
        throws RequestNotFoundException, MetadataNotFoundException,
               RuntimeServiceException
    {
        return getRuntimeService().getRequestDetail(handle, requestId, translate);
    }
    /**
     * Returns matching request ids ordered by the given QueryField; ascending picks the direction
     * and the Filter is validated by the runtime, which may throw ValidationException.
     */
    public Enumeration<Long> queryRequests(RuntimeServiceHandle handle,
                                           Filter filter,
                                           RuntimeService.QueryField orderBy,
                                           boolean ascending)
        throws RuntimeServiceException, ValidationException
    {
        return getRuntimeService().queryRequests(
          handle, filter, orderBy, ascending);
    }
    /**
     * holdRequest and releaseRequest form a pair; both can fail with IllegalStateException when
     * the request's state does not permit the transition.
     */
    public void holdRequest(RuntimeServiceHandle handle,
                            long requestId)
        throws RequestNotFoundException, IllegalStateException,
               NotAllowedException, RuntimeServiceException
    {
      getRuntimeService().holdRequest(handle, requestId);
    }
    public void releaseRequest(RuntimeServiceHandle handle,
                               long requestId)
        throws RequestNotFoundException, IllegalStateException,
               NotAllowedException, RuntimeServiceException
    {
      getRuntimeService().releaseRequest(handle, requestId);
    }
    /**
     * cancelRequest and cancelRequestGraceful declare the same exceptions and arguments; the
     * difference in how cancellation proceeds is left entirely to the runtime.
     */
    public void cancelRequest(RuntimeServiceHandle handle,
                              long requestId)
        throws IllegalStateException,
               RequestNotFoundException, RuntimeServiceException
    {
      getRuntimeService().cancelRequest(handle, requestId);
    }
    public void cancelRequestGraceful(RuntimeServiceHandle handle,
                                      long requestId)
      throws IllegalStateException,
             RequestNotFoundException, RuntimeServiceException
    {
        getRuntimeService().cancelRequestGraceful(handle, requestId);
    }
    /**
     * Bulk cancellation works from a Filter and ordering like queryRequests but takes no
     * RuntimeServiceHandle and returns nothing, so callers learn no count or ids from it.
     */
    public void cancelRequests(Filter filter,
                               RuntimeService.QueryField orderBy,
                               boolean ascending)
        throws RuntimeServiceException, ValidationException
    {
        getRuntimeService().cancelRequests(filter, orderBy, ascending);
    }
    /**
     * Forwards deletion of one request; unlike purgeRequest below, this call does reach the
     * runtime.
     */
    public void deleteRequest(RuntimeServiceHandle handle, long requestId)
        throws RequestNotFoundException, IllegalStateException,
        NotAllowedException, RuntimeServiceException
    {
        getRuntimeService().deleteRequest(handle, requestId);
    }

    /**
     * @deprecated Not supported; always throws NotAllowedException.
     */
    @Deprecated
    public void purgeRequest(RuntimeServiceHandle handle, long requestId)
        throws RequestNotFoundException, IllegalStateException,
        NotAllowedException, RuntimeServiceException
    {
        // Throws before touching the runtime or the handle, so no request is read or changed and
        // the handle and requestId arguments are ignored.
        throw new NotAllowedException(
          "Operation not supported. ESS purge must be done by DBA.");
    }
    /**
     * Hands an ApplicationEvent to the runtime for the named application; any validation of the
     * application name or event happens there.
     */
    public void publishEvent(RuntimeServiceHandle handle, String application,
        ApplicationEvent event) throws ValidationException,
        RuntimeServiceException
    {
        getRuntimeService().publishEvent(handle, application, event);
    }
    /**
     * Returns a RequestDetail from the runtime's basic lookup; this method declares no
     * MetadataNotFoundException, unlike getRequestDetail.
     */
    public RequestDetail getRequestDetailBasic(
      RuntimeServiceHandle handle,
      long requestId)
      throws RequestNotFoundException,
      RuntimeServiceException
    {
    return
      getRuntimeService().getRequestDetailBasic(handle, requestId);
    }
    /**
     * Batch form taking an array of request ids and returning an array of details; ordering and
     * handling of unknown ids follow the runtime.
     */
    public RequestDetail[] getRequestDetails(
      RuntimeServiceHandle handle,
      long[] requestIds)
      throws RequestNotFoundException,
      RuntimeServiceException
    {
      return
        getRuntimeService().getRequestDetails(handle, requestIds);
    }
    /**
     * Adds the localParamsOnly flag to the batch lookup and forwards it unchanged.
     */
    public RequestDetail[] getRequestDetails(
      RuntimeServiceHandle handle,
      long[] requestIds, boolean localParamsOnly)
      throws RequestNotFoundException,
      RuntimeServiceException
        {
          return
            getRuntimeService().getRequestDetails(handle, requestIds, localParamsOnly);
        }

    /**
     * Takes no checked exceptions, so it can be used where an exception path is not wanted, such
     * as deciding the rollbackOnly flag for close.
     */
    public boolean isHandleRollbackOnly(RuntimeServiceHandle handle)
    {
      return getRuntimeService().isHandleRollbackOnly(handle);
    }
    /**
     * Marks the handle through the runtime; a later close(handle) reads that mark there, not from
     * this class.
     */
    public void setHandleRollbackOnly(RuntimeServiceHandle handle)
    {
      getRuntimeService().setHandleRollbackOnly(handle);
    }
    public Locale getLocale(RuntimeServiceHandle handle)
    {
        return getRuntimeService().getLocale(handle);
    }
    /**
     * Three replaceSchedule overloads follow: an inline Schedule, a schedule id, and a form that
     * takes both plus new start and end times; only those taking an id declare
     * MetadataNotFoundException.
     */
    public void replaceSchedule(RuntimeServiceHandle handle,
                                long requestId,
                                Schedule schedule)
      throws RequestNotFoundException, ValidationException,
      RuntimeServiceException
    {
    getRuntimeService().replaceSchedule(handle, requestId, schedule);
  }
    public void replaceSchedule(RuntimeServiceHandle handle,
                                  long requestId,
                                  MetadataObjectId scheduleMOID)
         throws RequestNotFoundException, MetadataNotFoundException,
         ValidationException, RuntimeServiceException
    {
      getRuntimeService().replaceSchedule(handle, requestId, scheduleMOID);
    }
    public void replaceSchedule(RuntimeServiceHandle handle,
                                  long requestId,
                                  MetadataObjectId scheduleMOID,
                                  Schedule schedule,
                                  Calendar start,
                                  Calendar end)
         throws RequestNotFoundException, MetadataNotFoundException,
         ValidationException, RuntimeServiceException
    {
      getRuntimeService().replaceSchedule(handle, requestId, scheduleMOID,
                                          schedule, start, end);
    }
    /**
     * Changes only the request's start and end times, leaving its schedule as it is unless the
     * runtime decides otherwise.
     */
    public void updateRequestStartEnd(RuntimeServiceHandle handle,
                                  long requestId,
                                  Calendar start,
                                  Calendar end)
         throws RequestNotFoundException, RuntimeServiceException,
         ValidationException
    {
      getRuntimeService().updateRequestStartEnd(handle, requestId, start, end);
    }

    /**
     * Privileges are a varargs array, so a caller may pass none; the returned map is keyed by
     * request id with one Boolean per id as produced by the runtime.
     */
    public Map<Long,Boolean> checkRequestPrivilege(
          RuntimeServiceHandle handle,
          long[] requestIds,
          RuntimeDataPermission.Action... privileges)
             throws ValidationException, RuntimeServiceException
  {
      return getRuntimeService().checkRequestPrivilege(handle, requestIds, privileges);
  }
    /**
     * Like checkRequestPrivilege but each request id maps to a nested map of String keys to
     * Boolean results, built by the runtime.
     */
    public Map<Long,Map<String,Boolean>> checkDetailedPermissions (
      RuntimeServiceHandle handle,
      long[] requestIds,
      RuntimeDataPermission.Action... privileges)
      throws ValidationException,
      RuntimeServiceException
      {
        return getRuntimeService().checkDetailedPermissions (handle, requestIds, privileges);
      }

    /**
     * Returns the set of logical application names the runtime reports for this handle.
     */
    public Set<String> getLogicalApplicationNames(RuntimeServiceHandle handle)
        throws RuntimeServiceException
    {
        return getRuntimeService().getLogicalApplicationNames(handle);
    }
    /**
     * Describes the log content of a request without opening it; openLogContent returns the handle
     * used to read it.
     */
    public ContentDetail getLogContentDetail(
      RuntimeServiceHandle handle, long requestId)
      throws RequestNotFoundException,
      RuntimeServiceException
    {
      return getRuntimeService().getLogContentDetail(handle,requestId);
    }
    /**
     * Single output content by contentId; the overload below returns details for every output
     * content of the request as a List.
     */
    public ContentDetail getOutputContentDetail(
      RuntimeServiceHandle handle,
      long requestId, String contentId)
      throws RequestNotFoundException,
      RuntimeServiceException
    {
      return getRuntimeService().getOutputContentDetail(handle,requestId,contentId);
    }
    public List<ContentDetail> getOutputContentDetail(
      RuntimeServiceHandle handle, long requestId)
      throws RequestNotFoundException,
      RuntimeServiceException
    {
      return getRuntimeService().getOutputContentDetail(handle,requestId);
    }
    /**
     * Opens log content and returns a ContentHandle for getLogLines or getTextContent;
     * closeContent later releases it through the runtime.
     */
    public ContentHandle openLogContent(
      RuntimeServiceHandle handle, long requestId)
      throws NotFoundException,
      RuntimeServiceException
    {
      return getRuntimeService().openLogContent(handle, requestId);
    }
      /**
       * Opening by execution context, content id, type and option set is the form a running
       * request would use to produce output; the EnumSet is forwarded as given.
       */
      public ContentHandle openOutputContent(
      RuntimeServiceHandle handle,
      RequestExecutionContext context,
      String contentId,
      ContentType contentType,
      EnumSet<ContentHandle.ContentOpenOptions> options)
      throws NotFoundException,
      RequestNotFoundException,
      RuntimeServiceException,
      ValidationException
    {
      return getRuntimeService().openOutputContent(handle, context, contentId,
                                                   contentType, options);
    }
    /**
     * Read-side open by request id and content id, with no type or options.
     */
    public ContentHandle openOutputContent(
      RuntimeServiceHandle handle,
      long requestId,
      String contentId)
      throws NotFoundException,
      RuntimeServiceException
    {
      return getRuntimeService().openOutputContent(handle,requestId,contentId);
    }
    /**
     * maxLogLines is forwarded without checks; the runtime declares IllegalArgumentException for
     * values or handles it rejects.
     */
    public String[] getLogLines(RuntimeServiceHandle handle,
                   ContentHandle ch, int maxLogLines)
                   throws IllegalArgumentException,
                          RuntimeServiceException,
                          RequestNotFoundException
    {
      return getRuntimeService().getLogLines(handle,ch, maxLogLines);
    }
    /**
     * Reads at most maxChars characters through the content handle; bounds are enforced by the
     * runtime.
     */
    public char[] getTextContent(RuntimeServiceHandle handle,
                   ContentHandle ch, int maxChars)
                   throws IllegalArgumentException,
                          RuntimeServiceException,
                          RequestNotFoundException
    {
      return getRuntimeService().getTextContent(handle,ch, maxChars);
    }
    /**
     * Binary counterpart of getTextContent, limited by maxBytes as applied by the runtime.
     */
    public byte[] getBinaryContent(RuntimeServiceHandle handle, ContentHandle ch,
                     int maxBytes)
                     throws IllegalArgumentException,
                            RuntimeServiceException,
                            RequestNotFoundException
    {
      return getRuntimeService().getBinaryContent(handle, ch, maxBytes);
    }
    /**
     * Writes a log message at the given java.util.logging Level for the request identified by the
     * context, with no handle parameter.
     */
    public void logContent(
      RequestExecutionContext context,
      Level level,
      String message)
      throws RuntimeServiceException,
      RequestNotFoundException
    {
      getRuntimeService().logContent(context, level, message);
    }
    /**
     * The write methods take only a ContentHandle; the handle must come from an open call and the
     * runtime reports a missing one with NotFoundException.
     */
    public void writelnContent(ContentHandle ch, String chars)
                  throws IllegalArgumentException,
                         RuntimeServiceException, NotFoundException,
                         ValidationException
    {
      getRuntimeService().writelnContent(ch, chars);
    }

    /**
     * String form of writeContent; unlike writelnContent it is forwarded to the runtime's
     * writeContent.
     */
    public void writeContent(ContentHandle ch, String chars)
                  throws IllegalArgumentException,
                         RuntimeServiceException, NotFoundException,
                         ValidationException
    {
      getRuntimeService().writeContent(ch, chars);
    }

    /**
     * char array form, forwarded as the same array reference.
     */
    public void writeContent(ContentHandle ch, char[] chars)
                   throws IllegalArgumentException,
                          RuntimeServiceException, NotFoundException,
                          ValidationException
    {
      getRuntimeService().writeContent(ch, chars);
    }
    /**
     * byte array form for binary content, forwarded unchanged.
     */
    public void writeContent(ContentHandle ch, byte[] bytes)
                        throws IllegalArgumentException,
                               RuntimeServiceException, NotFoundException,
                               ValidationException
    {
      getRuntimeService().writeContent(ch, bytes);
    }
    /**
     * Releases a ContentHandle from openLogContent or openOutputContent; the RuntimeServiceHandle
     * it was opened with is passed alongside it.
     */
    public void closeContent(
      RuntimeServiceHandle handle,
      ContentHandle ch)
      throws IllegalArgumentException,
             RuntimeServiceException,
             RequestNotFoundException
   {
        getRuntimeService().closeContent(handle, ch);
   }

    /**
     * Checks by identifier within the request's execution context; deleteOutputContent below uses
     * the same context and identifiers.
     */
    public boolean outputContentExists(RequestExecutionContext context,
                                       String identifier)
        throws RuntimeServiceException, RequestNotFoundException
    {
        return getRuntimeService().outputContentExists(context, identifier);
    }
    /**
     * Deletes the listed identifiers in one call; handling of an empty list or unknown identifiers
     * is up to the runtime.
     */
    public void deleteOutputContent(RequestExecutionContext context,
                                    List<String> identifiers)
        throws RuntimeServiceException, RequestNotFoundException
    {
        getRuntimeService().deleteOutputContent(context, identifiers);
    }
    /**
     * Reports, through the handle, whether the runtime considers itself in a standalone
     * environment.
     */
    public boolean isStandaloneEnv(RuntimeServiceHandle handle)
        throws RuntimeServiceException
    {
        return getRuntimeService().isStandaloneEnv(handle);
    }
    /**
     * Returns the ApplicationConfig the runtime associates with the handle.
     */
    public ApplicationConfig getApplicationConfig(RuntimeServiceHandle handle)
        throws RuntimeServiceException
    {
        return getRuntimeService().getApplicationConfig(handle);
    }

    /**
     * Retrieves the ExternalJobStatus object for the specified request.
     *
     * @param handle the runtime service handle for the connection
     * @param requestId the ID of the request
     * @return an ExternalJobStatus object for the request.
     * @throws RequestNotFoundException the requested request does not exist
     * @throws RuntimeServiceException an exception occurred during the request
     */
    public ExternalJobStatus getExternalJobStatus(RuntimeServiceHandle handle,
                                                  long requestId)
      throws RequestNotFoundException, RuntimeServiceException
    {
      return getRuntimeService().getExternalJobStatus(handle, requestId);
    }
    /**
     * Takes no handle; the runtime may refuse with NotAllowedException, and isForceCancelAllowed
     * can be checked first.
     */
    public void forceCancelAsyncRequest(long requestId)
        throws RequestNotFoundException, RuntimeServiceException,
               NotAllowedException
    {
      getRuntimeService().forceCancelAsyncRequest(requestId);
    }
    /**
     * Lets callers test force cancellation before calling forceCancelAsyncRequest; both take only
     * the request id.
     */
    public boolean isForceCancelAllowed(long requestId)
        throws RequestNotFoundException, RuntimeServiceException
    {
      return getRuntimeService().isForceCancelAllowed(requestId);
    }
    /**
     * Looked up by job definition id rather than request id, so it may fail with metadata
     * exceptions as well as validation ones.
     */
    public ServerQuiesceState getQuiesceState(MetadataObjectId jdid)
        throws MetadataServiceException, MetadataNotFoundException,
               RuntimeServiceException, ValidationException
    {
      return getRuntimeService().getQuiesceState(jdid);
    }

  /**
   * Returns the runtime's Diagnosis for one request.
   */
  public Diagnosis getRequestDiagnosis(RuntimeServiceHandle handle, long requestId)
        throws RequestNotFoundException, RuntimeServiceException
    {
      return getRuntimeService().getRequestDiagnosis(handle, requestId);
    }
    /**
     * maxRows and includeParameters are forwarded without checks; any row limit is applied by the
     * runtime.
     */
    public RequestDetail[] getRequestDetailstoExport(RuntimeServiceHandle handle,
                                   Filter filter, RuntimeService.QueryField orderBy,
                                   boolean ascending, int maxRows,boolean includeParameters)
    throws ValidationException, RuntimeServiceException
    {
      return getRuntimeService().getRequestDetailstoExport(handle, filter, orderBy, ascending, maxRows, includeParameters);
    }

    /**
     * Takes no arguments and no handle; the Integer comes straight from the runtime.
     */
    public Integer getReadyRequestsCount() throws RuntimeServiceException
    {
      return getRuntimeService().getReadyRequestsCount();
    }

    /**
     * Takes a boxed Long and returns a boxed Integer rank, both passed through as the runtime
     * defines them.
     */
    public Integer getRequestRank(Long requestId)
      throws RequestNotFoundException, ValidationException,
      RuntimeServiceException
    {
      return getRuntimeService().getRequestRank(requestId);
    }


    /**
     * Returns parameters grouped by String key, one RequestParameters per key, as built by the
     * runtime for the request.
     */
    public Map<String,RequestParameters> getJobStepRequestParameters(
      RuntimeServiceHandle handle,
      long requestId)
      throws RequestNotFoundException,
      RuntimeServiceException
    {
      return getRuntimeService().getJobStepRequestParameters(handle, requestId);
    }

    /**
     * Like getRequestRank, takes boxed arguments and no handle; isRequestPriorityChangeable below
     * can be checked before calling.
     */
    public void changeRequestPriority(Long requestId, Integer priority)
      throws RequestNotFoundException, ValidationException,
      RuntimeServiceException
    {
      getRuntimeService().changeRequestPriority(requestId, priority);

    }

    /**
     * Declares no checked exceptions, so an unknown request id does not surface as
     * RequestNotFoundException here; the answer is the runtime's.
     */
    public boolean isRequestPriorityChangeable(Long requestId)
    {
        return getRuntimeService().isRequestPriorityChangeable(requestId);
    }


    /***********************************************************************
     * Private Member Variables
     ***********************************************************************/
    private final RUNTIME                   m_runtimeService;
}
