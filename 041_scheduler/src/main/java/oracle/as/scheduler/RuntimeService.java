/*
 * Declares the scheduler's runtime API as one interface, plus a nested QueryField enum that names
 * the request fields a query can filter and sort on. Most methods take the RuntimeServiceHandle
 * that open returns, and close takes it back at the end. A few methods are keyed only by a long
 * id, a Filter, a job definition id or a RequestExecutionContext. Log and output content go
 * through a ContentHandle: openLogContent or openOutputContent returns it, and the read, write and
 * closeContent methods take it. All methods except isHandleRollbackOnly, setHandleRollbackOnly,
 * getLocale and isRequestPriorityChangeable declare RuntimeServiceException.
 */
package oracle.as.scheduler;

import java.util.logging.Level;

import java.util.Calendar;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import oracle.as.scheduler.request.ContentDetail;
import oracle.as.scheduler.request.ContentHandle;
import oracle.as.scheduler.request.ContentHandle.ContentOpenOptions;
import oracle.as.scheduler.request.ContentType;
import oracle.as.scheduler.runtime.ServerQuiesceState;
import oracle.as.scheduler.security.RuntimeDataPermission.Action;

/**
 * The scheduler's runtime service: submits requests and manages them, their parameters and
 * their log and output content. Each call runs under a handle from {@link #open()}.
 */
public interface RuntimeService
{
    /**
     * The request fields a query filter or an order-by can name. fieldName() is the name a
     * {@link Filter} uses; fieldType() the qualified Java type of its values.
     */
    enum QueryField
    {
        /**
         * Each fieldName is a distinct lowercase string. Each fieldType is a class name held as
         * text, not a Class object, so a caller that needs the class must load it:
         * Class.forName(REQUESTID.fieldType()) gives Long.
         */
        REQUESTID("requestid", "java.lang.Long"),
        ABSPARENTID("absparentid", "java.lang.Long"),
        INSTANCEPARENTID("instanceparentid", "java.lang.Long"),
        PARENTREQUESTID("parentrequestid", "java.lang.Long"),
        NAME("name", "java.lang.String"),
        APPLICATION("application", "java.lang.String"),
        PRODUCT("product", "java.lang.String"),
        REQUEST_CATEGORY("requestcategory", "java.lang.String"),
        USERNAME("username", "java.lang.String"),
        /**
         * TYPE, a String, and REQUESTTYPE, an Integer, are separate fields.
         */
        TYPE("type", "java.lang.String"),
        DEFINITION("definition", "java.lang.String"),
        JOB_TYPE("jobtype", "java.lang.String"),
        /**
         * STATE is filtered as an Integer, while getRequestState returns a State object.
         */
        STATE("state", "java.lang.Integer"),
        SCHEDULE("schedule", "java.lang.String"),
        REQUESTTRIGGER("requesttrigger", "java.lang.String"),
        PRIORITY("priority", "java.lang.Integer"),
        /**
         * The seven time-point fields, from here through COMPLETED_TIME, use Calendar, the same
         * type submitRequest takes for its start and end.
         */
        PROCESSSTART("processstart", "java.util.Calendar"),
        PROCESSEND("processend", "java.util.Calendar"),
        REQUESTEDSTART("requestedstart", "java.util.Calendar"),
        REQUESTEDEND("requestedend", "java.util.Calendar"),
        SUBMISSION("submission", "java.util.Calendar"),
        SCHEDULED("scheduled", "java.util.Calendar"),
        COMPLETED_TIME("completedtime", "java.util.Calendar"),
        WORKASSIGNMENT("workassignment", "java.lang.String"),
        /**
         * ELAPSEDTIME, WAITTIME and READYWAIT_TIME are typed Long, not Calendar.
         */
        ELAPSEDTIME("elapsedtime", "java.lang.Long"),
        WAITTIME("waittime", "java.lang.Long"),
        READYWAIT_TIME("readywaittime", "java.lang.Long"),
        PROCESSOR("processor", "java.lang.String"),
        CLASSNAME("classname", "java.lang.String"),
        SUBMITTER("submitter", "java.lang.String"),
        SUBMITTERGUID("submitterguid", "java.lang.String"),
        /**
         * The name requesttype matches the column that RequestType's codes are kept in, and
         * RequestType.getType maps such an Integer back to a constant, throwing
         * IllegalArgumentException for an unknown code.
         */
        REQUESTTYPE("requesttype", "java.lang.Integer"),
        RESULTINDEX("resultindex", "java.lang.Integer"),
        ERROR_TYPE("errortype", "java.lang.Integer"),
        PROCESS_PHASE("processphase", "java.lang.Integer"),
        RETRIED_COUNT("retriedcount", "java.lang.Integer"),
        EXTERNAL_ID("externalid", "java.lang.String"),
        /**
         * TIMED_OUT and ASYNCHRONOUS are the only Boolean fields.
         */
        TIMED_OUT("timedout", "java.lang.Boolean"),
        ASYNCHRONOUS("asynchronous", "java.lang.Boolean"),
        ENTERPRISE_ID("enterpriseid", "java.lang.Long"),
        LOGICAL_CLUSTER_NAME("logicalclustername", "java.lang.String"),
        EXTERNAL_JOB_TYPE("externaljobtype", "java.lang.String"),
        SUBMITTER_DMS_ECID("submitterdmsecid", "java.lang.String"),
        SUBMITTER_FLOWID("submitterflowid", "java.lang.String"),
        REQUEST_DMS_ECID("requestdmsecid", "java.lang.String"),
        REQUEST_FLOWID("requestflowid", "java.lang.String");

        /**
         * The constructor sets both fields once, and the enum has no setters.
         */
        private final String m_fieldName;
        private final String m_fieldType;

        QueryField(String fieldName, String fieldType)
        {
            m_fieldName = fieldName;
            m_fieldType = fieldType;
        }

        public String fieldName()
        {
            return m_fieldName;
        }

        public String fieldType()
        {
            return m_fieldType;
        }
    }

    /**
     * open() takes no locale and open(Locale) takes one; getLocale reads a Locale back from a
     * handle.
     */
    RuntimeServiceHandle open() throws RuntimeServiceException;
    RuntimeServiceHandle open(Locale locale) throws RuntimeServiceException;
    /**
     * Both forms of close take the handle that open returned; the second adds a boolean named
     * abort.
     */
    void close(RuntimeServiceHandle handle) throws RuntimeServiceException;
    void close(RuntimeServiceHandle handle, boolean abort) throws RuntimeServiceException;
    /**
     * This overload takes the definition by id, a start Calendar and the parameters, with no
     * schedule, trigger or end. Every overload returns a long, the type the later calls take as
     * the request id.
     */
    long submitRequest(RuntimeServiceHandle handle, String description, MetadataObjectId definition, Calendar start, RequestParameters parameters) throws MetadataNotFoundException, ValidationException, RuntimeServiceException;
    /**
     * Adds a trigger id and an end Calendar to the definition id.
     */
    long submitRequest(RuntimeServiceHandle handle, String description, MetadataObjectId definition, MetadataObjectId trigger, Calendar start, Calendar end, RequestParameters parameters) throws MetadataNotFoundException, ValidationException, RuntimeServiceException;
    /**
     * Takes both a schedule id and a trigger id.
     */
    long submitRequest(RuntimeServiceHandle handle, String description, MetadataObjectId definition, MetadataObjectId schedule, MetadataObjectId trigger, Calendar start, Calendar end, RequestParameters parameters) throws MetadataNotFoundException, ValidationException, RuntimeServiceException;
    /**
     * Takes a JobType.ExecutionType and inline Schedule and Trigger objects instead of any
     * MetadataObjectId, and it is the only overload that declares no MetadataNotFoundException.
     */
    long submitRequest(RuntimeServiceHandle handle, String description, JobType.ExecutionType type, Schedule schedule, Trigger trigger, Calendar start, Calendar end, RequestParameters parameters) throws ValidationException, RuntimeServiceException;
    /**
     * Takes the definition by id, with the schedule and trigger given inline.
     */
    long submitRequest(RuntimeServiceHandle handle, String description, MetadataObjectId definition, Schedule schedule, Trigger trigger, Calendar start, Calendar end, RequestParameters parameters) throws MetadataNotFoundException, ValidationException, RuntimeServiceException;
    /**
     * Takes a RequestExecutionContext and no Calendar arguments.
     */
    long submitRequest (RuntimeServiceHandle handle, RequestExecutionContext context, String description, MetadataObjectId definition, RequestParameters parameters) throws MetadataNotFoundException, ValidationException, RuntimeServiceException;
    Object getRequestParameter(RuntimeServiceHandle handle, long requestID, String name) throws RequestNotFoundException, ValidationException, RuntimeServiceException;
    /**
     * lockRequest declares no ValidationException, unlike the parameter setters beside it.
     */
    void lockRequest(RuntimeServiceHandle handle, long requestID) throws RequestNotFoundException, RuntimeServiceException;
    /**
     * Both setters take a parameter name and an Object value, so no compile-time type check
     * applies to the value, and ValidationException is declared.
     */
    void updateRequestParameter(RuntimeServiceHandle handle, long requestID, String name, Object value) throws RequestNotFoundException, ValidationException, RuntimeServiceException;
    void setRequestParameter(RuntimeServiceHandle handle, long requestId, String name, Object value) throws RequestNotFoundException, ValidationException, RuntimeServiceException;
    State getRequestState(RuntimeServiceHandle handle, long requestID) throws RequestNotFoundException, RuntimeServiceException;
    FailedExecutionResult getFailedExecutionResult(RuntimeServiceHandle handle, long requestId) throws RequestNotFoundException, RuntimeServiceException;
    /**
     * Returns an Enumeration of Long ids, keyed by a single request id.
     */
    Enumeration<Long> getRequests(RuntimeServiceHandle handle, long requestID) throws RequestNotFoundException, RuntimeServiceException;
    RequestDetail getRequestDetail(RuntimeServiceHandle handle, long requestID) throws RequestNotFoundException, MetadataNotFoundException, RuntimeServiceException;
    RequestDetail getRequestDetail(RuntimeServiceHandle handle, long requestID, boolean includeTranslation) throws RequestNotFoundException, MetadataNotFoundException, RuntimeServiceException;
    /**
     * queryRequests takes a Filter, a QueryField to order by and a direction; cancelRequests and
     * getRequestDetailstoExport take the same three arguments.
     */
    Enumeration<Long> queryRequests(RuntimeServiceHandle handle, Filter filter, RuntimeService.QueryField orderBy, boolean ascending) throws RuntimeServiceException, ValidationException;
    /**
     * The IllegalStateException in these throws clauses is the scheduler's own oracle.as.scheduler
     * type, written in full; it is not the unchecked java.lang.IllegalStateException.
     */
    void holdRequest(RuntimeServiceHandle handle, long requestID) throws RequestNotFoundException, oracle.as.scheduler.IllegalStateException, NotAllowedException, RuntimeServiceException;
    void releaseRequest(RuntimeServiceHandle handle, long requestID) throws RequestNotFoundException, oracle.as.scheduler.IllegalStateException, NotAllowedException, RuntimeServiceException;
    void cancelRequest(RuntimeServiceHandle handle, long requestID) throws oracle.as.scheduler.IllegalStateException, RequestNotFoundException, RuntimeServiceException;
    /**
     * Declares the same exceptions as cancelRequest.
     */
    void cancelRequestGraceful(RuntimeServiceHandle handle, long requestID) throws oracle.as.scheduler.IllegalStateException, RequestNotFoundException, RuntimeServiceException;
    /**
     * cancelRequests takes no handle and returns nothing.
     */
    void cancelRequests(Filter filter, RuntimeService.QueryField orderBy, boolean ascending) throws RuntimeServiceException, ValidationException;
    void deleteRequest(RuntimeServiceHandle handle, long requestID) throws RequestNotFoundException, oracle.as.scheduler.IllegalStateException, NotAllowedException, RuntimeServiceException;
    void purgeRequest(RuntimeServiceHandle handle, long requestID) throws RequestNotFoundException, oracle.as.scheduler.IllegalStateException, NotAllowedException, RuntimeServiceException;
    void publishEvent(RuntimeServiceHandle handle, String targetApplication, ApplicationEvent applicationEvent) throws ValidationException, RuntimeServiceException;
    /**
     * Unlike getRequestDetail, this method declares no MetadataNotFoundException.
     */
    RequestDetail getRequestDetailBasic(RuntimeServiceHandle handle, long requestID) throws RequestNotFoundException, RuntimeServiceException;
    /**
     * The array forms take many ids in one call; the second adds a boolean named localParamsOnly.
     */
    RequestDetail[] getRequestDetails(RuntimeServiceHandle handle, long[] requestIds) throws RequestNotFoundException, RuntimeServiceException;
    RequestDetail[] getRequestDetails(RuntimeServiceHandle handle, long[] requestIds, boolean localParamsOnly) throws RequestNotFoundException, RuntimeServiceException;
    /**
     * These two take a service handle and declare no exceptions, like the handle's own
     * isRollbackOnly and setRollbackOnly.
     */
    boolean isHandleRollbackOnly(RuntimeServiceHandle handle);
    void setHandleRollbackOnly(RuntimeServiceHandle handle);
    Locale getLocale(RuntimeServiceHandle handle);
    /**
     * There are three replaceSchedule forms: an inline Schedule, a schedule id, or a schedule id
     * plus an inline Schedule with start and end times. Only the two forms that take an id declare
     * MetadataNotFoundException.
     */
    void replaceSchedule(RuntimeServiceHandle handle, long requestID, Schedule schedule ) throws RequestNotFoundException, ValidationException, RuntimeServiceException;
    void replaceSchedule(RuntimeServiceHandle handle, long requestID, MetadataObjectId scheduleId ) throws RequestNotFoundException, MetadataNotFoundException, ValidationException, RuntimeServiceException;
    void replaceSchedule(RuntimeServiceHandle handle, long requestID, MetadataObjectId scheduleId, Schedule inlineSchedule, Calendar startTime, Calendar endTime ) throws RequestNotFoundException, MetadataNotFoundException, ValidationException, RuntimeServiceException;
    void updateRequestStartEnd(RuntimeServiceHandle handle, long requestID, Calendar startTime, Calendar endTime) throws RequestNotFoundException, ValidationException, RuntimeServiceException;
    Set<String> getLogicalApplicationNames(RuntimeServiceHandle handle) throws RuntimeServiceException;
    /**
     * Declares RequestNotFoundException, while the open calls below declare NotFoundException
     * instead.
     */
    ContentDetail getLogContentDetail(RuntimeServiceHandle handle, long requestID) throws RequestNotFoundException, RuntimeServiceException;
    /**
     * openLogContent and openOutputContent return the ContentHandle that the getLogLines,
     * getTextContent, getBinaryContent, write and closeContent methods take.
     */
    ContentHandle openLogContent(RuntimeServiceHandle handle, long requestID) throws NotFoundException, RuntimeServiceException;
    ContentHandle openOutputContent(RuntimeServiceHandle handle, long requestID, String contentName) throws NotFoundException, RuntimeServiceException;
    /**
     * This form names the request through a RequestExecutionContext and adds a ContentType and an
     * EnumSet of ContentOpenOptions; EnumSet.noneOf(ContentOpenOptions.class) passes no options.
     */
    ContentHandle openOutputContent( RuntimeServiceHandle handle, RequestExecutionContext context, String contentName, ContentType contentType, EnumSet<ContentOpenOptions> options) throws NotFoundException, RequestNotFoundException, RuntimeServiceException, ValidationException;
    /**
     * The three readers take the service handle, a ContentHandle and an int named maxLines,
     * maxChars or maxBytes.
     */
    String[] getLogLines(RuntimeServiceHandle handle, ContentHandle ch, int maxLines) throws IllegalArgumentException, RuntimeServiceException, RequestNotFoundException;
    char[] getTextContent(RuntimeServiceHandle handle, ContentHandle ch, int maxChars) throws IllegalArgumentException, RuntimeServiceException, RequestNotFoundException;
    byte[] getBinaryContent(RuntimeServiceHandle handle, ContentHandle ch, int maxBytes) throws IllegalArgumentException, RuntimeServiceException, RequestNotFoundException;
    /**
     * logContent takes a java.util.logging Level and the request's execution context, not a
     * handle.
     */
    void logContent(RequestExecutionContext context, Level level, String message) throws RequestNotFoundException, RuntimeServiceException;
    /**
     * The write methods take only a ContentHandle and no service handle; writelnContent and the
     * first writeContent take a String, and the other two take char or byte arrays.
     */
    void writelnContent(ContentHandle ch, String message) throws IllegalArgumentException, RuntimeServiceException, NotFoundException, ValidationException;
    void writeContent(ContentHandle ch, String message) throws IllegalArgumentException, RuntimeServiceException, NotFoundException, ValidationException;
    void writeContent(ContentHandle ch, char[] chars) throws IllegalArgumentException, RuntimeServiceException, NotFoundException, ValidationException;
    void writeContent(ContentHandle ch, byte[] bytes) throws IllegalArgumentException, RuntimeServiceException, NotFoundException, ValidationException;
    /**
     * closeContent takes both the service handle and the ContentHandle.
     */
    void closeContent(RuntimeServiceHandle handle, ContentHandle ch) throws IllegalArgumentException, RuntimeServiceException, RequestNotFoundException;
    /**
     * Like logContent, deleteOutputContent and outputContentExists are keyed by a
     * RequestExecutionContext.
     */
    void deleteOutputContent(RequestExecutionContext context,List<String> contentNames) throws RuntimeServiceException, RequestNotFoundException;
    boolean outputContentExists(RequestExecutionContext context, String contentName) throws RuntimeServiceException, RequestNotFoundException;
    /**
     * The form that takes a contentName returns one ContentDetail; the form without a name returns
     * a List.
     */
    ContentDetail getOutputContentDetail(RuntimeServiceHandle handle, long requestID, String contentName) throws RuntimeServiceException, RequestNotFoundException;
    List<ContentDetail> getOutputContentDetail(RuntimeServiceHandle handle, long requestID) throws RuntimeServiceException, RequestNotFoundException;
    boolean isStandaloneEnv(RuntimeServiceHandle handle) throws RuntimeServiceException;
    /**
     * privileges is a varargs Action array, so a call may pass none. checkRequestPrivilege returns
     * a raw Map, while checkDetailedPermissions returns one typed from a Long key to a map of
     * String to Boolean.
     */
    Map checkRequestPrivilege(RuntimeServiceHandle handle, long[] requestIds, Action... privileges) throws ValidationException, RuntimeServiceException;
    Map<Long, Map<String, Boolean>> checkDetailedPermissions(RuntimeServiceHandle handle, long[] requestIds, Action... privileges) throws ValidationException, RuntimeServiceException;
    ApplicationConfig getApplicationConfig(RuntimeServiceHandle handle) throws RuntimeServiceException;
    ExternalJobStatus getExternalJobStatus(RuntimeServiceHandle handle, long requestID) throws RequestNotFoundException, RuntimeServiceException;
    /**
     * forceCancelAsyncRequest and isForceCancelAllowed take only a long id and no handle.
     */
    void forceCancelAsyncRequest(long requestId) throws RequestNotFoundException, RuntimeServiceException, NotAllowedException;
    boolean isForceCancelAllowed(long requestId) throws RequestNotFoundException, RuntimeServiceException;
    /**
     * Keyed by a job definition id rather than a request, and the only method here that declares
     * MetadataServiceException.
     */
    ServerQuiesceState getQuiesceState(MetadataObjectId jobDefinition) throws MetadataServiceException, MetadataNotFoundException, RuntimeServiceException, ValidationException;
    /**
     * Adds an int maxCount and an includeParameters flag to the Filter, order-by and direction
     * arguments.
     */
    RequestDetail [] getRequestDetailstoExport(RuntimeServiceHandle handle, Filter filter, RuntimeService.QueryField orderBy, boolean ascending, int maxCount, boolean includeParameters) throws ValidationException, RuntimeServiceException;
    /**
     * getReadyRequestsCount and getRequestRank return a boxed Integer. getRequestRank,
     * changeRequestPriority and isRequestPriorityChangeable take a boxed Long id, so null compiles
     * where other calls need a primitive long.
     */
    Integer getReadyRequestsCount() throws RuntimeServiceException;
    Integer getRequestRank(Long requestId) throws RequestNotFoundException,ValidationException,RuntimeServiceException;
    /**
     * Keyed by a job set id; the result maps String keys to RequestParameters.
     */
    Map<String, RequestParameters> getJobStepRequestParameters(RuntimeServiceHandle handle, long jobsetId) throws RequestNotFoundException, RuntimeServiceException;
    void changeRequestPriority(Long requestId, Integer newPriority) throws RequestNotFoundException, ValidationException, RuntimeServiceException;
    /**
     * The only method here that takes no handle and also declares no exceptions.
     */
    boolean isRequestPriorityChangeable(Long requestId);
    Diagnosis getRequestDiagnosis(RuntimeServiceHandle handle, long requestID) throws RequestNotFoundException, RuntimeServiceException;
}
