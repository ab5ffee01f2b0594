/*
 * Declares the scheduler runtime's JMX management interface and adds no method of its own: every
 * member redeclares a method of RuntimeServiceMXBeanProxy with @Override, attaching a description
 * key, an impact kind and role annotations. Calls chain by the values they return. The submit
 * methods return a long request id, which the state, detail, hold, release, cancel, delete,
 * priority and schedule-change methods take back. executeQueryRequests returns a QueryResultHandle
 * that getQueryRequestsCount and fetchQueryResults read and close takes. The open...Content
 * methods return a ContentHandle that the line, text, binary and import readers use and
 * closeContent takes.
 */
package oracle.as.scheduler.management;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanOperationInfo;
import javax.management.OperationsException;
import javax.management.RuntimeOperationsException;
import javax.management.openmbean.TabularData;

import oracle.as.jmx.framework.annotations.AttributeGetterRequiredGlobalSecurityRole;
import oracle.as.jmx.framework.annotations.Description;
import oracle.as.jmx.framework.annotations.DisableForceThreadSafe;
import oracle.as.jmx.framework.annotations.GlobalSecurityRole;
import oracle.as.jmx.framework.annotations.Impact;
import oracle.as.jmx.framework.annotations.Name;
import oracle.as.jmx.framework.annotations.OperationRequiredGlobalSecurityRole;
import oracle.as.jmx.framework.annotations.OperationRequiredGlobalSecurityRoles;
import oracle.as.jmx.framework.annotations.RequiredApplicationRoles;
import oracle.as.scheduler.CalendarWrapper;
import oracle.as.scheduler.Diagnosis;
import oracle.as.scheduler.FailedExecutionResult;
import oracle.as.scheduler.Filter;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.PropertyValue;
import oracle.as.scheduler.RequestDetail;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RequestSummary;
import oracle.as.scheduler.RuntimeService;
import oracle.as.scheduler.SQLJobDetail;
import oracle.as.scheduler.Schedule;
import oracle.as.scheduler.State;
import oracle.as.scheduler.Trigger;
import oracle.as.scheduler.WorkAssignment;
import oracle.as.scheduler.async.AsyncStatus;
import oracle.as.scheduler.request.ContentDetail;
import oracle.as.scheduler.request.ContentHandle;

/**
 * Because the interface name ends in MXBean, standard JMX introspection treats it as an MXBean, so
 * parameter and return types are mapped to open types when exposed remotely. The interface-level
 * key describes the MBean as a whole. Every method below names its own key in the same
 * oracle.as.scheduler.localization.Messages bundle, so a renamed key needs a matching entry added
 * to that bundle.
 */
@Description(
        resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
        resourceKey = "mbean.RuntimeServiceMXBean.description")
@DisableForceThreadSafe(true)
public interface RuntimeServiceMXBean
extends RuntimeServiceMXBeanProxy {

    /**
     * A public no-argument get method, which MXBean introspection exposes as a read-only attribute
     * named ProtocolVersion rather than as an operation. It asks only for the ESSMonitor
     * application role and carries no global security role annotation, unlike the Admin-guarded
     * attribute getters such as getBindings.
     */
    @Override
    @Impact(MBeanOperationInfo.INFO)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.getprotocolversion.description")
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    public ProtocolVersion getProtocolVersion();


    /**
     * The shortest submit form: a stored job definition id, a start calendar and parameters, with
     * no schedule, trigger or end calendar. The returned long is the request id accepted by the
     * request-level calls further down. Because submitRequest is overloaded, a remote caller picks
     * this form through the signature array passed to MBeanServer.invoke.
     */
    @Override
    @Impact(MBeanOperationInfo.ACTION)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.submitRequest.description")
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    public long submitRequest(
            String requestName,
            MetadataObjectId jobID,
            CalendarWrapper startCalendar,
            RequestParameters parameters)
    throws  InstanceNotFoundException,
            InvalidAttributeValueException,
            RuntimeOperationsException;


    /**
     * Overload of submitRequest that adds stored schedule and trigger ids and an end calendar, for
     * seven parameters against four. All three ids are MetadataObjectId references to stored
     * metadata, which is why InstanceNotFoundException is declared alongside the value and runtime
     * exceptions.
     */
    @Override
    @Impact(MBeanOperationInfo.ACTION)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.submitRequest2.description")
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    public long submitRequest(
            String requestName,
            MetadataObjectId jobId,
            MetadataObjectId scheduleId,
            MetadataObjectId triggerId,
            CalendarWrapper startCalendar,
            CalendarWrapper endCalendar,
            RequestParameters parameters)
    throws  InstanceNotFoundException,
            InvalidAttributeValueException,
            RuntimeOperationsException;


    /**
     * Unlike the submitRequest overloads, this form takes no job MetadataObjectId. It takes an
     * execution type plus Schedule and Trigger objects passed inline, and it is the only submit
     * method here that does not declare InstanceNotFoundException.
     */
    @Override
    @Impact(MBeanOperationInfo.ACTION)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.submitRequest3.description")
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    public long submitAdHocRequest(
            String requestName,
            JobType.ExecutionType executionType,
            Schedule schedule,
            Trigger trigger,
            CalendarWrapper startCalendar,
            CalendarWrapper endCalendar,
            RequestParameters parameters)
    throws  InvalidAttributeValueException,
            RuntimeOperationsException;


    /**
     * A mixed form: the job comes from a stored MetadataObjectId, while the schedule and trigger
     * are passed inline as objects. Because a stored id is involved again,
     * InstanceNotFoundException is declared, as in submitRequest.
     */
    @Override
    @Impact(MBeanOperationInfo.ACTION)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.submitRequest4.description")
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    public long submitPartAdHocRequest(
            String requestName,
            MetadataObjectId jobId,
            Schedule schedule,
            Trigger trigger,
            CalendarWrapper startCalendar,
            CalendarWrapper endCalendar,
            RequestParameters parameters)
    throws  InstanceNotFoundException,
            InvalidAttributeValueException,
            RuntimeOperationsException;


    /**
     * Takes a request id, a property name and a PropertyValue. The parameter list and throws list
     * match setRequestParameter exactly, so only the method name and description key separate the
     * two, and a swapped call compiles and runs without complaint.
     */
    @Override
    @Impact(MBeanOperationInfo.ACTION)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.updateRequestProperty.description")
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    public void updateRequestProperty(
            long requestId,
            String propertyName,
            PropertyValue value)
    throws  InstanceNotFoundException,
            InvalidAttributeValueException,
            RuntimeOperationsException;


    /**
     * Shares its exact signature and exceptions with updateRequestProperty. When changing either
     * one, check the other's description key and implementation rather than assuming they behave
     * the same.
     */
    @Override
    @Impact(MBeanOperationInfo.ACTION)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.setRequestParameter.description")
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    public void setRequestParameter(
            long requestId,
            String propertyName,
            PropertyValue value)
    throws InstanceNotFoundException,
    InvalidAttributeValueException,
    RuntimeOperationsException;


    /**
     * Returns the state as a String, not the State type that queryUserRequests and
     * queryApplicationRequests take as a filter. Callers that compare against State values must
     * therefore work with its textual form.
     */
    @Override
    @Impact(MBeanOperationInfo.INFO)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.getRequestState.description")
    @OperationRequiredGlobalSecurityRoles({GlobalSecurityRole.NONE})
    public String getRequestState(
            long requestId)
    throws  InstanceNotFoundException,
            RuntimeOperationsException;


    /**
     * Takes one request id and returns an array of long ids of the same kind submitRequest
     * produces, so each element can be passed on to getRequestDetail or getRequestState.
     */
    @Override
    @Impact(MBeanOperationInfo.INFO)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.getRequests.description")
    @OperationRequiredGlobalSecurityRoles({GlobalSecurityRole.NONE})
    public long[] getRequests(
            long requestId)
    throws InstanceNotFoundException,
    RuntimeOperationsException;


    /**
     * Single-argument form of getRequestDetail. It shares its description key with the
     * two-argument overload below, so JMX clients show the same description text for both.
     */
    @Override
    @Impact(MBeanOperationInfo.INFO)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.getRequestDetail.description")
    @OperationRequiredGlobalSecurityRoles({GlobalSecurityRole.NONE})
    public RequestDetail getRequestDetail(
            long requestId)
    throws InstanceNotFoundException,
    RuntimeOperationsException;


    /**
     * Adds includeTranslation to getRequestDetail. The two overloads differ only by this trailing
     * boolean, so a remote invocation must name both parameter types, long and boolean, in its
     * signature to reach this one.
     */
    @Override
    @Impact(MBeanOperationInfo.INFO)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.getRequestDetail.description")
    @OperationRequiredGlobalSecurityRoles({GlobalSecurityRole.NONE})
    public RequestDetail getRequestDetail(
            long requestId,
            boolean includeTranslation)
    throws InstanceNotFoundException,
    RuntimeOperationsException;


    /**
     * Starts a query and returns a QueryResultHandle instead of rows. Rows are pulled afterwards
     * with fetchQueryResults, getQueryRequestsCount gives the size, and close ends use of the
     * handle. sortField and ascendingSort fix the order in which the later fetches see results.
     */
    @Override
    @Impact(MBeanOperationInfo.INFO)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.executeQueryRequests.description")
    @OperationRequiredGlobalSecurityRoles({GlobalSecurityRole.NONE})
    public QueryResultHandle executeQueryRequests(
            Filter filter,
            RuntimeService.QueryField sortField,
            boolean ascendingSort)
    throws InvalidAttributeValueException,
            RuntimeOperationsException;


    /**
     * Same as the three-argument form plus includeProcessGroup, and it shares that form's
     * description key. This method carries a NONE global role, while getQueryRequestsCount and
     * fetchQueryResults, which read its handle, require ESSMonitor and Admin.
     */
    @Override
    @Impact(MBeanOperationInfo.INFO)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.executeQueryRequests.description")
    @OperationRequiredGlobalSecurityRoles({GlobalSecurityRole.NONE})
    public QueryResultHandle executeQueryRequests(
            Filter filter,
            RuntimeService.QueryField sortField,
            boolean ascendingSort,
            boolean includeProcessGroup)
    throws InvalidAttributeValueException,
            RuntimeOperationsException;


    /**
     * Reads the size of a result set from a handle made by executeQueryRequests. Unlike every
     * fetchQueryResults overload, it declares only RuntimeOperationsException and not
     * InstanceNotFoundException.
     */
    @Override
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.getQueryRequestsCount.description")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    public long getQueryRequestsCount(
            QueryResultHandle resultHandle)
    throws RuntimeOperationsException;


    /**
     * First of six fetchQueryResults overloads. All of them share one description key and differ
     * only in which of count, isDetailed, includeTranslation and requestDetailType they accept.
     * This form passes the handle alone.
     */
    @Override
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.fetchQueryResults.description")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    public RequestDetail[] fetchQueryResults(
            QueryResultHandle queryResultHandle)
    throws InstanceNotFoundException, RuntimeOperationsException;


    /**
     * Adds an int count. Its arity matches the (handle, boolean) overload below, so JMX clients
     * must pass int versus boolean in the signature array to choose between them.
     */
    @Override
    @Impact(MBeanOperationInfo.INFO)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.fetchQueryResults.description")
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    public RequestDetail[] fetchQueryResults(
            QueryResultHandle queryResultHandle,
            int count)
    throws InstanceNotFoundException,
            RuntimeOperationsException;


    /**
     * Same arity as the (handle, int) overload above and distinguished from it only by the boolean
     * parameter type. A positional call that passes an int here would select the count form
     * instead.
     */
    @Override
    @Impact(MBeanOperationInfo.INFO)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.fetchQueryResults.description")
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    public RequestDetail[] fetchQueryResults(
            QueryResultHandle queryResultHandle,
            boolean isDetailed)
    throws InstanceNotFoundException, RuntimeOperationsException;


    /**
     * Combines a count with isDetailed. Its two trailing types (int, boolean) give it a signature
     * distinct from all the other fetchQueryResults overloads.
     */
    @Override
    @Impact(MBeanOperationInfo.INFO)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.fetchQueryResults.description")
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    public RequestDetail[] fetchQueryResults(
            QueryResultHandle queryResultHandle,
            int count,
            boolean isDetailed)
    throws InstanceNotFoundException, RuntimeOperationsException;


    /**
     * Four-argument overload ending in (int, boolean, boolean). The next overload has the same
     * arity but ends in a String array, so the last signature entry alone decides which one a
     * remote invocation reaches.
     */
    @Override
    @Impact(MBeanOperationInfo.INFO)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.fetchQueryResults.description")
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    public RequestDetail[] fetchQueryResults(
            QueryResultHandle queryResultHandle,
            int count,
            boolean isDetailed,
            boolean includeTranslation)
    throws InstanceNotFoundException,
            RuntimeOperationsException;


    /**
     * requestDetailType selects detail types by name as plain strings, so a misspelled name cannot
     * be caught at compile time.
     */
    @Override
    @Impact(MBeanOperationInfo.INFO)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.fetchQueryResults.description")
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    public RequestDetail[] fetchQueryResults(
            QueryResultHandle queryResultHandle,
            int count,
            boolean includeTranslation,
            String[] requestDetailType)
    throws InstanceNotFoundException,
    RuntimeOperationsException;


    /**
     * Takes the handle produced by executeQueryRequests. It carries a NONE global role and is
     * marked INFO, unlike the Admin-guarded fetch calls, and it declares no
     * InstanceNotFoundException.
     */
    @Override
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.close.description")
    @Impact(MBeanOperationInfo.INFO)
    @OperationRequiredGlobalSecurityRoles({GlobalSecurityRole.NONE})
    public void close(
            QueryResultHandle queryResultHandle)
    throws RuntimeOperationsException;


    /**
     * Its throws list names InstanceNotFoundException together with its superclass
     * OperationsException. It also names IllegalStateException, which is unchecked and need not be
     * declared, so listing it only documents it to callers. releaseRequest has the identical list.
     */
    @Override
    @Impact(MBeanOperationInfo.ACTION)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.holdRequest.description")
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    public void holdRequest(
            long requestId)
    throws InstanceNotFoundException,
    IllegalStateException,
    OperationsException,
    RuntimeOperationsException;


    /**
     * Counterpart of holdRequest, with the same single long parameter and the same four declared
     * exceptions. Because InstanceNotFoundException extends OperationsException, a caller catching
     * OperationsException also catches the not-found case.
     */
    @Override
    @Impact(MBeanOperationInfo.ACTION)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.releaseRequest.description")
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    public void releaseRequest(
            long requestId)
    throws InstanceNotFoundException,
    IllegalStateException,
    OperationsException,
    RuntimeOperationsException;


    /**
     * Declares IllegalStateException and InstanceNotFoundException but, unlike holdRequest and
     * deleteRequest, not OperationsException. cancelRequestGraceful at the end of the interface
     * has the same parameter and exception types.
     */
    @Override
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.cancelRequest.description")
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    public void cancelRequest(
            long requestId)
    throws IllegalStateException,
    InstanceNotFoundException,
    RuntimeOperationsException;


    /**
     * The only method in this interface that declares java.io.IOException. Its throws list is
     * otherwise the same as holdRequest's, so callers need one extra catch beyond what they use
     * for the other request-level actions.
     */
    @Override
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.deleteRequest.description")
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    public void deleteRequest(
            long requestId)
    throws IOException,
    InstanceNotFoundException,
    IllegalStateException,
    OperationsException,
    RuntimeOperationsException;


    /**
     * count is the maximum number of requests returned.
     */
    @Override
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.queryLongRunningRequests.description")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    public RequestDetail[] queryLongRunningRequests(
            String processor,
            int count)
    throws RuntimeOperationsException;


    /**
     * Takes a State array rather than a single State, so one call can filter on several states
     * together. The application and processor strings narrow the result further. This query and
     * the other summary queries below all require ESSMonitor plus the Admin global role.
     */
    @Override
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.queryUserRequests.description")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    public RequestSummary[] queryUserRequests(
            String application,
            State[] state,
            String processor)
    throws RuntimeOperationsException;


    /**
     * The time window comes as two CalendarWrapper values, minTotalElapsed is a long threshold,
     * and count is an int cap. queryJobCompletedRequests below has the same parameter types in the
     * same order.
     */
    @Override
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.queryUserCompletedRequests.description")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    public RequestSummary[] queryUserCompletedRequests(
            String application,
            String processor,
            CalendarWrapper start,
            CalendarWrapper end,
            long minTotalElapsed,
            int count)
    throws RuntimeOperationsException;


    /**
     * Returns open-type TabularData so generic JMX clients can read it without scheduler classes.
     * The returnParamNames list selects which columns are returned.
     */
    @Override
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.queryCompletedRequestsDetail.description")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    public TabularData queryCompletedRequestsDetail(
            String application,
            String processor,
            int deltaStart,
            int deltaEnd,
            long elapsed,
            int maxCount,
            Map<String, String> filterParamNameValues,
            List<String> returnParamNames)
    throws RuntimeOperationsException;


    /**
     * Like queryCompletedRequestsDetail but without the deltaStart/deltaEnd window and elapsed
     * threshold. It keeps the filter map and the list of returned column names, and returns
     * TabularData.
     */
    @Override
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.queryLongRunningRequestsDetail.description")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    public TabularData queryLongRunningRequestsDetail(
            String application,
            String processor,
            int maxCount,
            Map<String, String> filterParamNameValues,
            List<String> returnParamNames)
    throws RuntimeOperationsException;


    /**
     * The narrowest of the TabularData queries: no processor and no maxCount, only the
     * application, filter map and list of returned names.
     */
    @Override
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.queryReadyRequestsDetail.description")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    public TabularData queryReadyRequestsDetail(
            String application,
            Map<String, String> filterParamNameValues,
            List<String> returnParamNames)
    throws RuntimeOperationsException;


    /**
     * Takes only an application string. The processor grouping the name suggests is not an input
     * here, so it has to come from the RequestSummary entries returned.
     */
    @Override
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.queryRunningRequestsByProcessor.description")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    public RequestSummary[] queryRunningRequestsByProcessor(
            String application)
   throws RuntimeOperationsException;

    /**
     * The same pair of State array and processor as queryUserRequests, minus the leading
     * application string.
     */
    @Override
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.queryApplicationRequests.description")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    public RequestSummary[] queryApplicationRequests(
            State[] state,
            String processor)
    throws RuntimeOperationsException;


    /**
     * Same parameter types and order as queryUserCompletedRequests, with the long named elapsed
     * rather than minTotalElapsed. The two differ only by name and description key.
     */
    @Override
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.queryJobCompletedRequests.description")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    public RequestSummary[] queryJobCompletedRequests(
            String application,
            String processor,
            CalendarWrapper start,
            CalendarWrapper end,
            long elapsed,
            int count)
    throws RuntimeOperationsException;


    /**
     * Takes only a start calendar with no end, followed by an int count cap.
     */
    @Override
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.queryWorkAssignmentRequests.description")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    public RequestSummary[] queryWorkAssignmentRequests(
            String application,
            String processor,
            CalendarWrapper start,
            int count)
     throws  RuntimeOperationsException;


    /**
     * Parameters are month and then year, both plain int. Positional callers, including JMX
     * clients building a params array, must follow this order. The weekly and daily variants keep
     * the same two leading parameters.
     */
    @Override
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.querySnapshotMonthlyRequests.description")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    public RequestSummary[] querySnapshotMonthlyRequests(
            int month,
            int year)
    throws RuntimeOperationsException;


    /**
     * Keeps the (month, year) order of the monthly form and appends week as a third int. The
     * signature gives no range for any of the three values.
     */
    @Override
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.querySnapshotWeeklyRequests.description")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    public RequestSummary[] querySnapshotWeeklyRequests(
            int month,
            int year,
            int week)
    throws RuntimeOperationsException;


    /**
     * Same shape as the weekly variant, with day as the third int. Both take (int, int, int), so
     * remote invocation tells them apart by operation name only.
     */
    @Override
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.querySnapshotDailyRequests.description")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    public RequestSummary[] querySnapshotDailyRequests(
            int month,
            int year,
            int day)
    throws  RuntimeOperationsException;


    /**
     * Returns a single RequestSummary for one id. Unlike getRequestDetail, it declares only
     * RuntimeOperationsException, not InstanceNotFoundException.
     */
    @Override
    @Impact(MBeanOperationInfo.INFO)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.queryRequestSummary.description")
    @OperationRequiredGlobalSecurityRoles({GlobalSecurityRole.NONE})
    public RequestSummary queryRequestSummary(
            long requestId)
    throws RuntimeOperationsException;


    @Override
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.getSQLJobDetail.description")
    @Impact(MBeanOperationInfo.INFO)
    @OperationRequiredGlobalSecurityRoles({GlobalSecurityRole.NONE})
    public SQLJobDetail getSQLJobDetail(

            @Description(
                    resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
                    resourceKey = "mbean.RuntimeServiceMXBean.requestId.description")
            @Name("requestId") long requestId)
    throws  InstanceNotFoundException,
            RuntimeOperationsException;


    @Override
    @Impact(MBeanOperationInfo.INFO)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.getSpawnedJobDetail.description")
    @OperationRequiredGlobalSecurityRoles(
             {GlobalSecurityRole.NONE})
    public SpawnedJobDetail getSpawnedJobDetail(

            @Description(
                    resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
                    resourceKey = "mbean.RuntimeServiceMXBean.requestId.description")
            @Name("requestId") long requestId)
    throws InstanceNotFoundException,
    RuntimeOperationsException;


    /**
     * Has the same signature and exceptions as getBlockingRequests. Only the name and description
     * key distinguish the two, so swapping them produces no compile or runtime error.
     */
    @Override
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.getBlockedRequests.description")
    @Impact(MBeanOperationInfo.INFO)
    @OperationRequiredGlobalSecurityRoles({GlobalSecurityRole.NONE})
    public long[] getBlockedRequests(
            long requestId)
    throws  InstanceNotFoundException,
            RuntimeOperationsException;

    /**
     * Mirror of getBlockedRequests. The result is an array of long request ids that can be fed
     * back into the other request-level calls.
     */
    @Override
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.getBlockingRequests.description")
    @Impact(MBeanOperationInfo.INFO)
    @OperationRequiredGlobalSecurityRoles({GlobalSecurityRole.NONE})
    public long[] getBlockingRequests(
            long requestId)
    throws  InstanceNotFoundException,
            RuntimeOperationsException;

    /**
     * The priority is a bare int with no range in the signature. InvalidAttributeValueException is
     * the declared checked exception for a value that is not accepted.
     */
    @Override
    @Impact(MBeanOperationInfo.ACTION)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.changeRequestPriority.description")
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    public void changeRequestPriority(
            long requestId,
            int priority)
    throws  InvalidAttributeValueException,
            InstanceNotFoundException,
            RuntimeOperationsException;

    /**
     * Replaces a request's schedule with a Schedule object passed inline. The stored-id variant is
     * replaceSchedule just below.
     */
    @Override
    @Impact(MBeanOperationInfo.ACTION)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.replaceScheduleAdhoc.description")
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    public void replaceScheduleAdhoc(
            long requestId,
            Schedule schedule)
    throws  InstanceNotFoundException,
            InvalidAttributeValueException,
            RuntimeOperationsException;


    /**
     * Takes a stored schedule MetadataObjectId instead of an inline Schedule, the same split as
     * submitRequest versus submitPartAdHocRequest.
     */
    @Override
    @Impact(MBeanOperationInfo.ACTION)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.replaceSchedule.description")
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    public void replaceSchedule(
            long requestId,
            MetadataObjectId scheduleId)
    throws InstanceNotFoundException,
    InvalidAttributeValueException,
    RuntimeOperationsException;


    /**
     * Accepts both a schedule id and an inline Schedule, plus new start and end calendars, in one
     * call. The signature alone does not say which wins if both are given.
     */
    @Override
    @Impact(MBeanOperationInfo.ACTION)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.replaceScheduleStartEnd.description")
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    public void replaceScheduleStartEnd(
            long requestId,
            MetadataObjectId scheduleId,
            Schedule schedule,
            CalendarWrapper startCalendar,
            CalendarWrapper endCalendar)
    throws InstanceNotFoundException,
    InvalidAttributeValueException,
    RuntimeOperationsException;


    /**
     * Changes only the start and end calendars of a request and leaves its schedule reference out
     * of the call.
     */
    @Override
    @Impact(MBeanOperationInfo.ACTION)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.updateRequestStartEnd.description")
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    public void updateRequestStartEnd(
            long requestId,
            CalendarWrapper startCalendar,
            CalendarWrapper endCalendar)
    throws InstanceNotFoundException,
    InvalidAttributeValueException,
    RuntimeOperationsException;


    /**
     * Binding management (add, remove and change mode) requires the ESSAdmin application role
     * together with the Admin global role. Reading bindings asks only for ESSMonitor. Only the two
     * add methods declare InstanceAlreadyExistsException.
     */
    @Override
    @Impact(MBeanOperationInfo.ACTION)
    @RequiredApplicationRoles(roles={"ESSAdmin"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.addBinding.description")
    public void addBinding(
            Binding binding)
    throws InstanceNotFoundException,
    InstanceAlreadyExistsException,
    InvalidAttributeValueException,
    RuntimeOperationsException;


    /**
     * List form of addBinding with the same throws list. The signature does not show whether a
     * failure partway through the list leaves the earlier bindings added.
     */
    @Override
    @Impact(MBeanOperationInfo.ACTION)
    @RequiredApplicationRoles(roles={"ESSAdmin"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.addBindings.description")
    public void addBindings(
            List<Binding> bindings)
    throws InstanceNotFoundException,
    InstanceAlreadyExistsException,
    InvalidAttributeValueException,
    RuntimeOperationsException;


    /**
     * Removes a binding by its MetadataObjectId rather than by a Binding object, so a caller
     * holding a Binding from getBindings needs its id.
     */
    @Override
    @Impact(MBeanOperationInfo.ACTION)
    @RequiredApplicationRoles(roles={"ESSAdmin"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.removeBinding.description")
    public void removeBinding(
            MetadataObjectId bindingId)
    throws InstanceNotFoundException,
    RuntimeOperationsException;


    /**
     * List form of removeBinding, keyed by MetadataObjectId, with the same two declared
     * exceptions.
     */
    @Override
    @Impact(MBeanOperationInfo.ACTION)
    @RequiredApplicationRoles(roles={"ESSAdmin"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.removeBindings.description")
    public void removeBindings(
            List<MetadataObjectId> bindingIds)
    throws InstanceNotFoundException,
    RuntimeOperationsException;


    /**
     * The isExclusive boolean is the only mode input. InvalidAttributeValueException is declared
     * alongside not-found, as in the add methods.
     */
    @Override
    @Impact(MBeanOperationInfo.ACTION)
    @RequiredApplicationRoles(roles={"ESSAdmin"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.changeBindingMode.description")
    public void changeBindingMode(
            MetadataObjectId bindingId,
            boolean isExclusive)
    throws InstanceNotFoundException,
    InvalidAttributeValueException,
    RuntimeOperationsException;


    /**
     * A no-argument getter, so it is exposed as a read-only Bindings attribute. That is why it
     * uses the attribute-getter form of the global role annotation (Admin) rather than the
     * operation form used by addBinding.
     */
    @Override
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.getBindings.description")
    public List<Binding> getBindings()
    throws RuntimeOperationsException;


    /**
     * Also an attribute getter (ExecutingRequests) with the attribute-getter Admin role. It
     * returns request ids as a long array.
     */
    @Override
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.getExecutingRequests.description")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    public long[] getExecutingRequests()
    throws  RuntimeOperationsException;


    /**
     * The parameter is exposed under the name requestID with a capital D, while getSQLJobDetail
     * and getSpawnedJobDetail use requestId. Both reuse the same description key, so clients that
     * match parameters by name see two spellings.
     */
    @Override
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.recoverRequest.description")
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    public void recoverRequest(

            @Description(
                    resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
                    resourceKey = "mbean.RuntimeServiceMXBean.requestId.description")
            @Name("requestID") long requestID)
    throws InstanceNotFoundException,
    OperationsException,
    RuntimeOperationsException;


    @Override
    @Impact(MBeanOperationInfo.ACTION)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.completeAsyncRequest.description")
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    public void completeAsyncRequest(

            @Description(
                    resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
                    resourceKey = "mbean.RuntimeServiceMXBean.requestId.description")
            @Name("requestID") long requestID,
            AsyncStatus status,
            String message)
    throws  InstanceNotFoundException,
            OperationsException,
            RuntimeOperationsException;

    /**
     * Per-request diagnosis lookup. It uses the plural OperationRequiredGlobalSecurityRoles form
     * with NONE, the same form as getRequestState.
     */
    @Override
    @Impact(MBeanOperationInfo.INFO)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.getRequestDiagnosis.description")
    @OperationRequiredGlobalSecurityRoles(
             {GlobalSecurityRole.NONE})
    public Diagnosis getRequestDiagnosis(
            long requestId)
    throws InstanceNotFoundException,
    RuntimeOperationsException;


    /**
     * Returns one FailedExecutionResult. getFailedExecutionHistory below returns a List of the
     * same type for the same request id.
     */
    @Override
    @Impact(MBeanOperationInfo.INFO)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.getLastFailedExecution.description")
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    public FailedExecutionResult getLastFailedExecution(
            long requestId)
    throws InstanceNotFoundException,
    RuntimeOperationsException;

    /**
     * List form of getLastFailedExecution, with the same long parameter, exceptions and NONE
     * global role.
     */
    @Override
    @Impact(MBeanOperationInfo.INFO)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.getFailedExecutionHistory.description")
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    public List<FailedExecutionResult> getFailedExecutionHistory(
            long requestId)
    throws InstanceNotFoundException,
    RuntimeOperationsException;

    /***
     *
     * @param workAssignmentId the work assignment
     * @return java.util.List - List of all requests assigned to a work assignment which are in the state: READY
     * @throws InvalidAttributeValueException when the work assignmentId is not valid
     */
    @Override
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.queryWorkAssignmentReadyRequests.description")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    public List<RequestDetail> queryWorkAssignmentReadyRequests(
             MetadataObjectId workAssignmentId)
    throws  InvalidAttributeValueException, RuntimeOperationsException;


    /**
     * Both submitBatchDeleteRequest overloads have distinct keys; the longer one adds a schedule
     * id, an ad hoc schedule and an end calendar.
     */
    @Override
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.submitBatchDeleteRequest.description")
    public long submitBatchDeleteRequest(
            String requestName,
            CalendarWrapper startCalendar,
            RequestParameters parameters)
    throws  InstanceNotFoundException,
            InvalidAttributeValueException,
            RuntimeOperationsException;

    /**
     * The two submitBatchDeleteRequest overloads differ in arity, three parameters against six, so
     * a remote caller selects this one by passing a six-entry signature array.
     */
    @Override
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.submitBatchDeleteRequestWithSchedule.description")
    public long submitBatchDeleteRequest(
            String requestName,
            MetadataObjectId scheduleId,
            Schedule schedule,
            CalendarWrapper startCalendar,
            CalendarWrapper endCalendar,
            RequestParameters parameters)
    throws  InstanceNotFoundException,
            InvalidAttributeValueException,
            RuntimeOperationsException;


    @Override
    @Impact(MBeanOperationInfo.ACTION)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.updateAsyncThrottle.description")
    @RequiredApplicationRoles(roles={"ESSAdmin"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    @Deprecated
    public void updateAsyncThrottle(
            AsyncThrottle throttle)
    throws  RuntimeOperationsException;


    /**
     * List overload of updateAsyncThrottle. It shares the single form's description key and
     * deprecation, and it erases to a List parameter, which is distinct from AsyncThrottle, so the
     * two overloads can coexist.
     */
    @Override
    @Impact(MBeanOperationInfo.ACTION)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.updateAsyncThrottle.description")
    @RequiredApplicationRoles(roles={"ESSAdmin"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    @Deprecated
    public void updateAsyncThrottle(
            List<AsyncThrottle> throttles)
    throws  RuntimeOperationsException;


    /**
     * Looks up one throttle by work assignment id and workshift id together. A one-argument
     * getAsyncThrottle(MetadataObjectId) already exists and returns a List.
     */
    @Override
    @Impact(MBeanOperationInfo.INFO)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.getAsyncThrottle.description")
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    @Deprecated
    public AsyncThrottle getAsyncThrottle(
            MetadataObjectId workAssignmentId,
            MetadataObjectId workshiftId)
    throws  RuntimeOperationsException;


    /**
     * Cannot be another getAsyncThrottle overload: Java forbids two methods with the same name and
     * the same single MetadataObjectId parameter even when their return types differ. A
     * workshift-only lookup therefore needs its own name.
     */
    @Override
    @Impact(MBeanOperationInfo.INFO)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.getAsyncThrottle.description")
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    @Deprecated
    public AsyncThrottle getAsyncThrottleForWorkshift(
            MetadataObjectId workshiftId)
    throws RuntimeOperationsException;

    /***
     * Get the runtime throttle settings for a specific work assignment
     * @param workAssignmentId the work assignment
     * @return java.util.List - List of all throttles assigned for a work assignment
     */
    @Override
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.getAsyncThrottle.description")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    @Deprecated
    public List<AsyncThrottle> getAsyncThrottle(
            MetadataObjectId workAssignmentId)
    throws RuntimeOperationsException;


    /**
     * Takes a whole WorkAssignment object rather than the MetadataObjectId used by
     * getAsyncThrottle, and it is deprecated like the rest of the throttle API.
     */
    @Override
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.getAsyncLimits.description")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    @Deprecated
    public List<AsyncThrottle> getAsyncLimits(
            WorkAssignment workAssignment)
    throws RuntimeOperationsException;


    /**
     * Takes a domain name and an execution group name as strings and declares OperationsException,
     * the checked base class of the JMX not-found, already-exists and invalid-value exceptions. It
     * requires ESSAdmin and the Admin global role.
     */
    @Override
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.cleanExecutionGroup.description")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSAdmin"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    public void cleanExecutionGroup(
            String domainName,
            String executionGroupName)
    throws OperationsException, RuntimeOperationsException;

    /** @return the inactive bindings
     */
    @Override
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.getInactiveBindings.description")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @AttributeGetterRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    public List<InactiveBinding> getInactiveBindings()
    throws RuntimeOperationsException;


    /**
     * An attribute getter (ApplicationsInfo) with no role annotations at all, unlike most getters
     * here. Its description key is shared with the boolean overload below.
     */
    @Override
    @Impact(MBeanOperationInfo.INFO)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.getApplicationsInfo.description")
    public List<AppRegistrationInfo> getApplicationsInfo()
    throws RuntimeOperationsException;

    /**
     * An operation that shares its name with the ApplicationsInfo attribute above, adding
     * includeEssApp. Because it has a parameter, MXBean introspection treats it as an operation
     * rather than a getter.
     */
    @Override
    @Impact(MBeanOperationInfo.INFO)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.getApplicationsInfo.description")
    public List<AppRegistrationInfo> getApplicationsInfo(boolean includeEssApp)
    throws RuntimeOperationsException;


    /**
     * Another attribute getter (ServersInfo) with no security role annotations.
     */
    @Override
    @Impact(MBeanOperationInfo.INFO)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.getServersInfo.description")
    public List<ServerInfo> getServersInfo()
    throws RuntimeOperationsException;


    /**
     * Attribute getter for SchemaVersion, returned as a plain String. It carries no role
     * annotations.
     */
    @Override
    @Impact(MBeanOperationInfo.INFO)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.getSchemaVersion.description")
    public String getSchemaVersion()
    throws RuntimeOperationsException;


    /**
     * Has a parameter, so it is exposed as an operation even though it is named like a getter. It
     * carries no role annotations either.
     */
    @Override
    @Impact(MBeanOperationInfo.INFO)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.getWorkUnitsDiagnostic.description")
    public List<DiagnosticWorkUnitInfo> getWorkUnitsDiagnostic(boolean unassignedOnly)
    throws RuntimeOperationsException;

    /**
     * Returns a ContentDetail for a request's log without opening it. Reading the log itself goes
     * through openLogContent and a ContentHandle.
     */
    @Override
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.getLogContentDetail.description")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    public ContentDetail getLogContentDetail(
            long requestId)
    throws InstanceNotFoundException, RuntimeOperationsException;


    /**
     * Returns the ContentHandle that getLogLines and getTextContent read from and that
     * closeContent takes.
     */
    @Override
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.openLogContent.description")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    public ContentHandle openLogContent(
            long requestId)
    throws InstanceNotFoundException, RuntimeOperationsException;


    /**
     * Works on a ContentHandle, not a request id, so openLogContent must have been called first.
     * linesCount is an int, and InvalidAttributeValueException is the declared checked exception.
     */
    @Override
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.getLogLines.description")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    public String[] getLogLines(
                    ContentHandle contentHandle,
                    int linesCount)
    throws InvalidAttributeValueException, RuntimeOperationsException;


    /**
     * The character counterpart of getBinaryContent, taking the same ContentHandle and an int
     * length. It returns a char array instead of lines.
     */
    @Override
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.getTextContent.description")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    public char[] getTextContent(
                    ContentHandle contentHandle,
                    int length)
    throws InvalidAttributeValueException, RuntimeOperationsException;

    /**
     * Takes the ContentHandle from either openLogContent or openOutputContent. It declares
     * InvalidAttributeValueException, the same type the read calls declare for a handle problem.
     */
    @Override
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.closeContent.description")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    public void closeContent(
                    ContentHandle contentHandle)
    throws InvalidAttributeValueException, RuntimeOperationsException;

    /**
     * Returns details of every output of a request as a List, and declares no
     * InstanceNotFoundException. The overload below, which takes an output name, does declare it.
     */
    @Override
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.getOutputContentDetail.description")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    public List<ContentDetail> getOutputContentDetail(
            long requestId)
    throws RuntimeOperationsException;


    /**
     * Boolean attribute exposed through the is-prefix getter pattern (StandaloneEnv). It asks for
     * ESSMonitor and has no global role annotation.
     */
    @Override
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.isStandaloneEnv.description")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    public boolean isStandaloneEnv()
    throws RuntimeOperationsException;


    /**
     * Narrows getOutputContentDetail to one output by name and returns a single ContentDetail. It
     * reuses the list form's description key but, unlike that form, carries no Admin global role
     * annotation.
     */
    @Override
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.getOutputContentDetail.description")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    public ContentDetail getOutputContentDetail(
            long requestId,
            String outputName)
    throws InstanceNotFoundException, RuntimeOperationsException;

    /**
     * Opens one named output and returns a ContentHandle for getBinaryContent or getTextContent.
     * It has no global role annotation, unlike openLogContent.
     */
    @Override
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.openOutputContent.description")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    public ContentHandle openOutputContent(
            long requestId,
            String outputName)
    throws InstanceNotFoundException, RuntimeOperationsException;

    /**
     * Binary counterpart of getTextContent: it reads from a ContentHandle with an int length and
     * returns a byte array. It carries no global role annotation.
     */
    @Override
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.getBinaryContent.description")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    public byte[] getBinaryContent(
                    ContentHandle contentHandle,
                    int length)
    throws InvalidAttributeValueException, RuntimeOperationsException;

    /**
     * Returns a Map keyed by boxed request id. A map cannot hold duplicate keys, so if requestIds
     * repeats an id the result holds at most one entry for it; for example, ids {5, 5, 7} yield no
     * more than two keys.
     */
    @Override
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.checkRequestPrivilege.description")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    public Map<Long, Boolean> checkRequestPrivilege(
                    long[] requestIds,
            String[] privileges)
    throws InvalidAttributeValueException, RuntimeOperationsException;

    /**
     * The nested map gives one Boolean per permission name under each request id. Duplicate ids or
     * duplicate permission names collapse the same way, so {1, 1} with {"a", "a"} yields at most
     * one outer key holding one inner key.
     */
    @Override
    @Impact(MBeanOperationInfo.INFO)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.checkDetailedPermissions.description")
    @OperationRequiredGlobalSecurityRoles( {GlobalSecurityRole.NONE})
    public Map<Long,Map<String, Boolean>> checkDetailedPermissions(
            long[] requestIds,
            String[] permissions)
    throws InvalidAttributeValueException, RuntimeOperationsException;


    /**
     * Counts are returned keyed by string; deltaStart and deltaEnd are in minutes before now.
     */
    @Override
    @Impact(MBeanOperationInfo.INFO)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.queryRequestCountsForEMAlert.description")
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    public Map<String, Integer> queryRequestCountsForEMAlert(String processor, int deltaStart, int deltaEnd )
    throws InvalidAttributeValueException, RuntimeOperationsException;


    /**
     * Takes a List of job definition names and returns counts as Long values keyed by String, in a
     * Map.
     */
    @Override
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.queryLongRunningRequestsByJobDefn.description")
    public Map<String, Long> queryLongRunningRequestsByJobDefn(String processor, List<String> jobDefinitions)
    throws RuntimeOperationsException;


    /**
     * Unlike openLogContent, it also declares InvalidAttributeValueException. The handle it
     * returns is the one importLogData writes into.
     */
    @Override
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.openLogContentForImport.description")
    public ContentHandle openLogContentForImport(
            long requestId)
    throws InstanceNotFoundException, RuntimeOperationsException, InvalidAttributeValueException;

    /**
     * Writes log text through a handle from openLogContentForImport. It is declared with INFO
     * impact and requires ESSMonitor plus the Admin global role.
     */
    @Override
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.importLogData.description")
    public void importLogData(
            ContentHandle contentHandle,
            String logData)
    throws InstanceNotFoundException, InvalidAttributeValueException, RuntimeOperationsException;

    /**
     * Opens a named output for import. Unlike importOutputData, which consumes its handle, it
     * carries no Admin global role annotation.
     */
    @Override
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.openOutputContentForImport.description")
    public ContentHandle openOutputContentForImport(
            long requestId,
            String outputName)
    throws InstanceNotFoundException, RuntimeOperationsException, InvalidAttributeValueException;

    /**
     * Binary counterpart of importLogData: the data arrives as a byte array and is written through
     * a handle from openOutputContentForImport.
     */
    @Override
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.importOutputData.description")
    public void importOutputData(
            ContentHandle contentHandle,
            byte[] data)
    throws InstanceNotFoundException, InvalidAttributeValueException, RuntimeOperationsException;

    /**
     * Returns TabularData with the request parameters named in returnParamNames. filterParamNameValues
     * selects requests by their parameter values, and calcElapsedUsingLastUpdate measures elapsed
     * time from the last update.
     */
    @Override
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.queryJobMonitoringRequestsForEMAlert.description")
    public TabularData queryJobMonitoringRequestsForEMAlert(String application, String processor, int maxCount,
            String state, boolean calcElapsedUsingLastUpdate, Map<String, String> filterParamNameValues, String[] returnParamNames)
    throws RuntimeOperationsException;


    /**
     * The states arrive as a Set, so a state cannot be requested twice. includeJobSet is a
     * separate boolean flag alongside the job definition list and processor.
     */
    @Override
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.getStateTimingByJobDefinition.description")
    public List<StateTiming> getStateTimingByJobDefinition(Set<State> states, List<String> jobDefinitions,
            String processor, boolean includeJobSet)
    throws RuntimeOperationsException;

    /**
     * Same parameter and exception types as cancelRequest; only the name and description key
     * differ, so both compile and run with the same arguments.
     */
    @Override
    @Impact(MBeanOperationInfo.ACTION)
    @Description(
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages",
            resourceKey = "mbean.RuntimeServiceMXBean.cancelRequestGraceful.description")
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    public void cancelRequestGraceful(
            long requestId)
    throws IllegalStateException, InstanceNotFoundException, RuntimeOperationsException;
}
