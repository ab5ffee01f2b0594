package oracle.as.scheduler.localization;

import java.util.List;
import java.util.logging.Level;

import oracle.annotation.logging.Category;
import oracle.annotation.logging.MessageInfo;
import oracle.annotation.logging.Publish;
import oracle.annotation.logging.Severity;
import oracle.as.scheduler.State;
import oracle.as.scheduler.async.AsyncStatus;
import oracle.as.scheduler.logging.MessageLogger;
import oracle.as.scheduler.util.StringUtils;

/**
 * Localized message helper for the scheduler. Each method packs its values into a positional
 * argument array. It then either logs a message id through logMessage at a fixed level or returns
 * the text from excMessage for use in an exception. Request ids in this class always go through
 * reqIdStr before being placed in an array.
 */
public class EssMessages extends MessageLogger {

    // ~ Non-exception log messages -----------------------------------------------

    // For request processor messages

    public void warningRpInitJobContextExtErr(
        long requestId, String extClass, Throwable thr) {

        // ESS-07038 carries the request id and the extension class name. The throwable is attached
        // to the record, not formatted into the text.
        Object[] args = { reqIdStr(requestId), extClass };
        logMessage(Level.WARNING, "ESS-07038", args, thr);
    }

    @MessageInfo(
            id = "ESS-07040", 
            severity = Severity.WARNING, 
            publish = Publish.YES,
            cause = "An error occurred while terminating job context extensions.",
            action = "Review the log file for attached exceptions to determine the nature of the problem.")
    public String exmRpTerminateJobContextExtErr(long requestId, Throwable thr) {

        // This text variant of ESS-07040 formats the throwable's text into a second argument.
        // warningRpTerminateJobContextExtErr below passes only the request id and attaches the
        // throwable to the record instead.
        Object[] args = { reqIdStr(requestId), emptyToString(thr) };
        return excMessage("ESS-07040", args);
    }
    
    public void warningRpTerminateJobContextExtErr(long requestId, Throwable thr) {
        
        // Log variant of ESS-07040: one argument, with the throwable attached rather than
        // formatted into the text.
        Object[] args = { reqIdStr(requestId) };        
        logMessage(Level.WARNING, "ESS-07040", args, thr);
    }

    @MessageInfo(
            id = "ESS-07039", 
            severity = Severity.WARNING, 
            publish = Publish.YES,
            cause = "An error occurred while cleaning job context extensions.",
            action = "Review the log file for attached exceptions to determine the nature of the problem.")
    public void warningRpCleanJobContextExtErr(
        long requestId, String extClass, Throwable thr) {

        // Same arguments as ESS-07038: request id and extension class, with the throwable
        // attached.
        Object[] args = { reqIdStr(requestId), extClass };
        logMessage(Level.WARNING, "ESS-07039", args, thr);
    }

    @MessageInfo(
            id = "ESS-07042", 
            severity = Severity.WARNING, 
            publish = Publish.YES,
            cause = "An error instantiating an extensions class.",
            action = "Review the log file for attached exceptions to determine the nature of the problem.")
    public String exmRpExtClassInstExtErr(String className, String requestMode, Throwable thr) {

        // Class name and request mode come before the throwable text.
        Object[] args = { className, requestMode, emptyToString(thr) };
        return excMessage("ESS-07042", args);
    }    
    
    
    
    @MessageInfo(
            id = "ESS-07043", 
            severity = Severity.WARNING, 
            publish = Publish.YES,
            cause = "An error occurred discovering the platform request file directory.",
            action = "Review the log file for attached exceptions to determine the nature of the problem.")
    public void warningRpPlatformReqFileDirErr(long requestId, Throwable thr) {
        
        Object[] args = { reqIdStr(requestId) };        
        logMessage(Level.WARNING, "ESS-07043", args, thr);
    }
    
    
    
    @MessageInfo(
            id = "ESS-07044", 
            severity = Severity.SEVERE, 
            publish = Publish.YES,
            cause = "Failed to instantiate RemoteExecutable object for a EJB request.",
            action = "Make sure the bean implements RemoteExecutable and the parameters JNDI_MAPPED_NAME, JNDI_PROVIDER_URL are specified in job definition.")    
    public String severeEjbJobInstantiationErr(long requestId, Throwable thr) {

        // The throwable is reduced with emptyGetMessage here, not emptyToString as in most other
        // methods. Nothing is attached, since only a string is returned.
        Object[] args = { reqIdStr(requestId), emptyGetMessage(thr) };
        return excMessage("ESS-07044", args);
    }
    
    

    @MessageInfo(
            id = "ESS-07045", 
            severity = Severity.SEVERE, 
            publish = Publish.YES,
            cause = "Failed to execute RemoteExecutable object for a EJB request.",
            action = "Review the log file for attached exceptions to determine the nature of the problem.")    
    public String severeEjbJobExecutionErr(long requestId, Throwable thr) {

        // Same argument shape as ESS-07044: request id, then the throwable reduced with
        // emptyGetMessage.
        Object[] args = { reqIdStr(requestId), emptyGetMessage(thr) };
        return excMessage("ESS-07045", args);
    }

    
    
    @MessageInfo(
            id = "ESS-07046", 
            severity = Severity.WARNING, 
            publish = Publish.YES,
            cause = "Failed to cancel RemoteCancellableExecutable object for a EJB request.",
            action = "Review the log file for attached exceptions to determine the nature of the problem. Make sure the EJB implement RemoteCancellableExecutable interface.")    
    public void warningEjbJobCancellationErr(long requestId, Throwable thr) {
        
        Object[] args = { reqIdStr(requestId) };        
        logMessage(Level.WARNING, "ESS-07046", args, thr);
    }
    
    
    
    @MessageInfo(
            id = "ESS-07047", 
            severity = Severity.SEVERE, 
            publish = Publish.YES,
            cause = "Validation failed for EJB request. One or more mandatory parameters of EJB job not set.",
            action = "Make sure the mandatory parameters are specified in job definition.")    
    public String severeEjbJobValidationErr(long requestId, String paramName) {

        // The parameter name comes before the request id here, the reverse of the method's
        // parameter order.
        Object[] args = { paramName, reqIdStr(requestId) };
        return excMessage("ESS-07047", args);
    }
    
    
    @MessageInfo(
            id = "ESS-07048", 
            severity = Severity.WARNING, 
            publish = Publish.YES,
            cause = "Error while retrieving CSF credentials. The configuration is either null or invalid.",
            action = "Make sure the CSF configuration is proper.")
    public void warningCsfLookupErr(long requestId, String paramName, Throwable thr) {
        
        // Same ordering as ESS-07047: parameter name first, then request id. The throwable is
        // attached rather than formatted.
        Object[] args = { paramName, reqIdStr(requestId) };        
        logMessage(Level.WARNING, "ESS-07048", args, thr);
    }
    
    
    @MessageInfo(
            id = "ESS-07049", 
            severity = Severity.WARNING, 
            publish = Publish.YES,
            cause = "Error while retrieving values of EssConfiguration . The configuration is either null or invalid.",
            action = "Make sure the configuration is proper.")
    public void warningEssConfigLookupErr(long requestId, String paramName, Throwable thr) {
        
        // Parameter name first, then request id, matching ESS-07048.
        Object[] args = { paramName, reqIdStr(requestId) };        
        logMessage(Level.WARNING, "ESS-07049", args, thr);
    }
    
    
    
    @MessageInfo(
            id = "ESS-07050", 
            severity = Severity.INFO, 
            publish = Publish.YES,
            cause = "Refreshing runtime incompatibilities for the request.",
            action = "No action is required.")
    public void infoRefreshIncompats(long requestId) {
        
        Object[] args = { reqIdStr(requestId) };       
        // nullThrowable() marks that no exception is attached to this informational record.
        logMessage(Level.INFO, "ESS-07050", args, nullThrowable());
    }  
    
  
    // General error and state messages

    /**
     * Generate a generic log message for an error situation.
     * 
     * @param thr The exception to log.
     * @param addStackTraceToMessage If this parameter is {@code TRUE} then the
     *                               exception's stack trace (if any) will be added
     *                               to the log message. The stack trace will always
     *                               be added if {@code FINE} logging is enabled.
     */
    @MessageInfo(id="ESS-05000", severity=Severity.SEVERE, publish=Publish.YES,
                 cause = "Enterprise Scheduler Service encountered an error.",
                 action = "Review the log file for indications of the problem.")
    public void severeError(Throwable thr, boolean addStackTraceToMessage) {

        Object[] args = { emptyToString(thr) };
        // The argument array is built before thr may be cleared, so the exception text always
        // reaches the message. Only the attached throwable, and with it the stack trace, is
        // dropped. It is kept when the caller asks for it or when FINE is loggable.
        if (!addStackTraceToMessage  &&  !isLoggable(Level.FINE)) 
            thr = null;
          
        logMessage(Level.SEVERE, "ESS-05000", args, thr);
    }

    
    /**
     * Generate a generic log message for a problem capable of being handled.
     * 
     * @param thr The exception to log.
     * @param addStackTraceToMessage If this parameter is {@code TRUE} then the
     *                               exception's stack trace (if any) will be added
     *                               to the log message. The stack trace will always
     *                               be added if {@code FINE} logging is enabled.
     */    
    public void infoError(Throwable thr, boolean addStackTraceToMessage) {
        
        Object[] args = { emptyToString(thr) };
        // Same rule as severeError: args already hold the exception text, and thr is detached
        // unless the caller wants the trace or FINE logging is on.
        if (!addStackTraceToMessage  &&  !isLoggable(Level.FINE)) 
            thr = null;

        // Shares id ESS-05000 with severeError but logs it at INFO, for errors the caller can
        // handle.
        logMessage(Level.INFO, "ESS-05000", args, thr);
    }    



    @MessageInfo(id="ESS-05011", severity=Severity.INFO, publish=Publish.YES)
    public void infoRequestStateSet(long reqID, State toState) {

        Object[] args = { reqIdStr(reqID), localizedStr(toState) };
        // Two-argument form: the request id and the localized new state.
        logMessage(Level.INFO, "ESS-05011", args, nullThrowable());
    }


    @MessageInfo(id="ESS-05012", severity=Severity.INFO, publish=Publish.YES)
    public void infoRequestStateSet(long reqID, State toState, State fromState) {

        // A missing previous state falls back to ESS-05011, which reports only the new state, so
        // callers may pass null for fromState.
        if (null == fromState)
            infoRequestStateSet(reqID, toState);
        else {
            // The from-state comes before the to-state in the argument array, the reverse of the
            // parameter order.
            Object[] args = { reqIdStr(reqID), localizedStr(fromState),
                                                   localizedStr(toState) };
            logMessage(Level.INFO, "ESS-05012", args, nullThrowable());
        }
    }


    @MessageInfo(
        id = "ESS-05015", 
        severity = Severity.INFO,
        publish = Publish.YES,
        cause = "Information about release version and build label of Oracle Enterprise Scheduler.",
        action = "No action is necessary.")
    public void infoReleaseBuildVersion(String buildVersion, String buildLabel) {
        
        Object[] args = { buildVersion, buildLabel };
        logMessage(Level.INFO, "ESS-05015", args, nullThrowable()); 
    }
    
    
    @MessageInfo(
            id = "ESS-05016", 
            severity = Severity.INFO,
            publish = Publish.YES, 
            cause = "Information about the runtime store used by Oracle Enterprise Scheduler.",
            action = "No action is necessary.")
    public void infoRuntimeStoreInfo(String schemaVersion, String schemaStatus, String schemaUser) {
        
        // The schema user goes first in the argument array even though it is the last parameter.
        // The array order, not the parameter order, is what the message receives.
        Object[] args = { schemaUser, schemaVersion, schemaStatus };
        logMessage(Level.INFO, "ESS-05016", args, nullThrowable()); 
    }

    
    // For request data messages
    @MessageInfo(id="ESS-06802", severity=Severity.INFO, publish=Publish.YES)
    public void infoRdRequestStateSkipping(long reqID, State state) {

        Object[] args = { reqIdStr(reqID), localizedStr(state) };
        logMessage(Level.INFO, "ESS-06802", args, nullThrowable());
    }


    @MessageInfo(id="ESS-06803", severity=Severity.INFO, publish=Publish.YES)
    public void infoRdRequestStateDeleteWaitQ(long reqID, State state) {

        Object[] args = { reqIdStr(reqID), localizedStr(state) };
        logMessage(Level.INFO, "ESS-06803", args, nullThrowable());
    }


    @MessageInfo(id="ESS-06804", severity=Severity.INFO, publish=Publish.YES)
    public void infoRdRequestExpiredDeleteWaitQ(long reqID) {

        Object[] args = { reqIdStr(reqID) };
        logMessage(Level.INFO, "ESS-06804", args, nullThrowable());
    }


    ////// For the Dispatch Resource Adapter

    @MessageInfo(id="ESS-06500", severity=Severity.INFO, publish=Publish.YES)
    public void infoRaStart() {

        // Message with no arguments and no attached exception.
        logMessage(Level.INFO, "ESS-06500", nullObjectArray(), nullThrowable());
    }


    @MessageInfo(id="ESS-06501", severity=Severity.INFO, publish=Publish.YES)
    public void infoRaStop() {

        // Counterpart of infoRaStart, likewise with no arguments and no exception.
        logMessage(Level.INFO, "ESS-06501", nullObjectArray(), nullThrowable());
    }


    @MessageInfo(id="ESS-06540", severity=Severity.INFO, publish=Publish.YES,
                 cause = "Dispatch monitor was unable to obtain an application endpoint. " +
                         "This may happen when the system is busy and does not necessary " +
                         "indicate a problem.",
                 action = "Review the log file for indications of a problem if this persists.")
    public void infoDispatchMonNoEndpoint(String appName) {

        Object[] args = { appName };
        logMessage(Level.INFO, "ESS-06540", args, nullThrowable());
    }

    @MessageInfo(id="ESS-06558", severity=Severity.INFO, publish=Publish.YES,
                 cause = "Heartbeat monitor was unable to obtain an application endpoint. " +
                         "This may happen when the system is busy and does not necessary " +
                         "indicate a problem.",
                 action = "Review the log file for indications of a problem if this persists.")
    public void infoHeartbeatNoEndpoint(String appName) {

        Object[] args = { appName };
        logMessage(Level.INFO, "ESS-06558", args, nullThrowable());
    }

    
////////////////////////////// For the Request Processor messages

    @MessageInfo(id="ESS-07014", severity=Severity.INFO, publish=Publish.YES,
                 cause = "The pre-process callback return value indicated that " + 
                         "request processing should be delayed.",
                 action = "No action required. The request will be retried after the delay.")
    public void infoDelayingQueuedRequest(long reqID, int delaySeconds) {
        
        // The delay is passed as its decimal string, after the request id.
        Object[] args = { reqIdStr(reqID), Integer.toString(delaySeconds) };
        logMessage(Level.INFO, "ESS-07014", args, nullThrowable());
    }


    @MessageInfo(id="ESS-07016", severity=Severity.WARNING, publish=Publish.YES,
                 cause = "An error occurred processing an update event.",
                 action = "Contact Oracle Support Services")
    public void warningProcessUpdateEvent(long reqID, Throwable thr) {
        
        Object[] args = { reqIdStr(reqID) };
        logMessage(Level.WARNING, "ESS-07016", args, thr);
    }

    
    @MessageInfo(id="ESS-07017", severity=Severity.WARNING, publish=Publish.YES,
                 cause = "The request is in an illegal state for an update event.",
                 action = "None")
    public void warningRpUpdateEventState(long reqID, State state) {
        
        Object[] args = { reqIdStr(reqID), localizedStr(state) };
        logMessage(Level.WARNING, "ESS-07017", args, nullThrowable());
    }
  
    
    @MessageInfo(id="ESS-07024", severity=Severity.WARNING, publish=Publish.YES,
                 cause = "The request is in an illegal state for an update event.",
                 action = "None")
    public void warningRpRejectUpdateEvent(
        long reqID, String errMsg, AsyncStatus resultValue, String resultMessage, String errStack) {

        // resultValue is dereferenced, so it must not be null or the call throws
        // NullPointerException before anything is logged. The other strings go in as given.
        Object[] args = { reqIdStr(reqID), errMsg, 
                          resultValue.toString(), resultMessage, errStack };
        logMessage(Level.WARNING, "ESS-07024", args, nullThrowable());
    }


    @MessageInfo(id="ESS-07061", severity=Severity.WARNING, publish=Publish.YES,
                 cause = "The asynchronous java job callback to update the status " +
                         "could not be processed.",
                         action = "Examine error message")
    public void warningRpUpdateWorkSetupErr(
            long reqID, AsyncStatus resultValue, String resultMessage, String errStack) {

        // resultValue must not be null, since toString() is called on it directly.
        Object[] args = { reqIdStr(reqID), resultValue.toString(), 
                resultMessage, errStack };
        logMessage(Level.WARNING, "ESS-07061", args, nullThrowable());
    }
    
    /**
     * Logs the same id and arguments as warningRpUpdateWorkSetupErr, but at SEVERE.
     */
    public void severeRpUpdateWorkSetupErr(
            long reqID, AsyncStatus resultValue, String resultMessage, String errStack) {
        
        Object[] args = { reqIdStr(reqID), resultValue.toString(), 
                resultMessage, errStack };
        logMessage(Level.SEVERE, "ESS-07061", args, nullThrowable());
    }

  
    @MessageInfo(id="ESS-07023", severity=Severity.SEVERE, publish=Publish.YES,
                 cause="An error occurred attempting to process a timed out request.",
                 action="None")
    public void severeRpTimeoutProcessingError(Throwable thr) {
        
        // ESS-07023 takes no message arguments; only the throwable is attached.
        Object[] args = null;
        logMessage(Level.SEVERE, "ESS-07023", args, thr);
    }
    
    
    /**
     * FINE-level variant of ESS-07023, for when the timeout error should not appear at normal
     * logging levels.
     */
    public void fineRpTimeoutProcessingError(Throwable thr) {
        
        Object[] args = null;
        logMessage(Level.FINE, "ESS-07023", args, thr);
    }
    
    
    @MessageInfo(id="ESS-07025", severity=Severity.SEVERE, publish=Publish.YES,
            cause = "Failed to allocate an asynchronous worker.",
            action = "None")
    public void severeRpAsyncAllocationFailure(long requestId,
            String workAssignmentId, String workshiftId, String execType, String errMsg) {
        
        // Allocation failures carry the error as a fifth text argument and attach no throwable,
        // unlike the release failure below.
        Object[] args = { reqIdStr(requestId), 
                workAssignmentId, workshiftId, execType, errMsg } ;
        logMessage(Level.SEVERE, "ESS-07025", args, nullThrowable());
    }
    
    
    @MessageInfo(id="ESS-07026", severity=Severity.SEVERE, publish=Publish.YES,
            cause = "Failed to release an asynchronous worker.",
            action = "None")
    public void severeRpAsyncReleaseFailure(long requestId,
            String workAssignmentId, String workshiftId, String execType, Throwable thr) {
        
        // Release failures pass four arguments and attach the throwable instead of an error
        // message.
        Object[] args = { reqIdStr(requestId), 
                workAssignmentId, workshiftId, execType } ;
        logMessage(Level.SEVERE, "ESS-07026", args, thr);
    }
    
    
    @MessageInfo(id="ESS-07029", severity=Severity.SEVERE, publish=Publish.YES,
            cause = "The async throttle configuration does not exist for the workshift.",
            action = "Contact Oracle Support Services")
    public void severeRpAsyncExistsFailure(String workshiftId) {
        
        Object[] args = { workshiftId };
        logMessage(Level.SEVERE, "ESS-07029", args, nullThrowable());
    }

    
    @MessageInfo(id="ESS-07030", severity=Severity.WARNING, publish=Publish.YES,
            cause = "An update event is being recovered from a stage where redelivery is possible.",
            action = "None")
    public void warningRpUpdateRedelivery(String updateEventDesc, long requestId) {
    		 	  		
        // The event description comes before the request id.
        Object[] args = { updateEventDesc, reqIdStr(requestId) };
        logMessage(Level.WARNING, "ESS-07030", args, nullThrowable());
    }

    // For RA administrative messages

    @MessageInfo(id="ESS-06502", severity=Severity.CONFIG, publish=Publish.YES)
    public void configRaEndpointActivation(String appName) {

        Object[] args = { appName };
        logMessage(Level.CONFIG, "ESS-06502", args, nullThrowable());
    }

    @MessageInfo(id="ESS-06503", severity=Severity.CONFIG, publish=Publish.YES)
    public void configRaEndpointDeactivation(String appName) {

        Object[] args = { appName };
        logMessage(Level.CONFIG, "ESS-06503", args, nullThrowable());
    }

    @MessageInfo(id="ESS-06510", severity=Severity.CONFIG, publish=Publish.YES)
    public void configRaAppConfigRegistering(String appName, String classLoader) {

        // The class loader is passed as a string, after the application name.
        Object[] args = { appName, classLoader };
        logMessage(Level.CONFIG, "ESS-06510", args, nullThrowable());
    }

    @MessageInfo(id="ESS-06511", severity=Severity.CONFIG, publish=Publish.YES)
    public void configRaAppConfigRegistered(String appName, String adfConfigUrl, String connUrl) {

        // Application name, then the configuration URL, then the connection URL, in that order.
        Object[] args = { appName, adfConfigUrl, connUrl };
        logMessage(Level.CONFIG, "ESS-06511", args, nullThrowable());
    }

    @MessageInfo(id="ESS-06512", severity=Severity.CONFIG, publish=Publish.YES)
    public void configRaAppConfigUnregister(String appName) {

        Object[] args = { appName };
        logMessage(Level.CONFIG, "ESS-06512", args, nullThrowable());
    }

    @MessageInfo(id="ESS-06514", severity=Severity.CONFIG, publish=Publish.YES)
    public void configRaAppConfigAlreadyRegistered(String appName) {

        Object[] args = { appName };
        logMessage(Level.CONFIG, "ESS-06514", args, nullThrowable());
    }

    @MessageInfo(id="ESS-06515", severity=Severity.CONFIG, publish=Publish.YES,
            cause="The logical name of this application is already in use by other " + 
                   "applications using a different deployed name as this application.",
            action="If this is the same application as one of the above applications " + 
                    "then its deployed name should be changed to match. " + 
                    "Otherwise, select a unique logical name for this application.")
    public String exmRaAppLogicalNameSharedByDeployedApps(String logicalName, List<String> deployedNames) {
        
        // The names collapse into one argument separated by ", ", so the message has two arguments
        // whatever the list size.
        String appNames = StringUtils.join(", ", deployedNames);          
        Object[] args = { logicalName, appNames };  
        return excMessage("ESS-06515", args);
    }

    @MessageInfo(id="ESS-06516", severity=Severity.CONFIG, publish=Publish.YES,
            cause="The deployed name of the application is already in use by other " + 
                   "applications using a different logical name as this application.",
            action="If this is the same application as one of the above applications " + 
                   "then its logical name should be changed to match. " + 
                   "Otherwise, select a unique deployed name for this application.")
    public String exmRaAppDeployedNameSharedByLogicalApps(String deployedName, List<String> logicalNames) {

        // Same collapsing as ESS-06515: the deployed name, then all logical names as one joined
        // argument.
        String appNames = StringUtils.join(", ", logicalNames);          
        Object[] args = { deployedName, appNames };        
        return excMessage("ESS-06516", args);
    }

    @MessageInfo(id="ESS-06517", severity=Severity.CONFIG, publish=Publish.YES,
            cause="The specified logical application name is a reserved keyword.",
            action="Change the name of the logical application.")
    public String exmRaAppConfigReservedAppName(String appName) {
        
        Object[] args = { appName }; 
        return excMessage("ESS-06517", args);
    }
    

    // ~ Exception messages --------------------------------------------------------

    @MessageInfo(id = "ESS-00001", severity = Severity.SEVERE, publish = Publish.YES,
                cause = "Internal error occurred.",
                action = "Review the log file for attached exceptions to determine the nature of the problem.")
    public String exmInternalError(String msg) {

        // The internal message text goes through emptyToString like the throwables elsewhere.
        Object[] args = { emptyToString(msg) };
        return excMessage("ESS-00001", args);
    }


    @MessageInfo(id = "ESS-00002", severity = Severity.SEVERE, publish = Publish.YES,
                cause = { 
                    "An attempt was made to create an object that already exists.",
                    "An attempt was made to change the value of an object that" + 
                        "is read-only."},
                action = { 
                    "Specifiy an identifier for the object that is not currently in use.",
                    "Retry the operation without changing the value of the object."})
    public String exmConstraintErr(String objectType, String objectName, Throwable thr) {

        // The throwable's text becomes the third argument, after the object type and name.
        String emsg = emptyToString(thr);
        Object[] args = { objectType, objectName, emsg };
        return excMessage("ESS-00002", args);
    }


    @MessageInfo(id = "ESS-00003", severity = Severity.SEVERE, publish = Publish.YES,
                cause = "A JNDI lookup of the given resource failed.",
                action = "Ensure the resource is deployed properly and is available via jndi lookup.")
    public String exmLookupFailed(String resource, Throwable thr) {

        Object[] args = { resource, emptyToString(thr) };
        return excMessage("ESS-00003", args);
    }


    @MessageInfo(id = "ESS-00004", severity = Severity.SEVERE, publish = Publish.YES,
                category = Category.PROGRAMMATIC,
                cause = "An invalid value was specified for a timestamp.",
                action = "Specify a correct value for the parameter.")
    public String exmBadTimestampFormatErr(String value, Throwable thr) {

        Object[] args = { value, emptyToString(thr) };
        return excMessage("ESS-00004", args);
    }


    @MessageInfo(id = "ESS-00005", severity = Severity.SEVERE, publish = Publish.YES,
                category = Category.PROGRAMMATIC,
                cause = "A value being used for an SQL bind parameter has a data type that " +
                        "is not suitable for the SQL Statement.",
                action = "Specify a parameter value having an appropriate data type.")
    public String exmSqlBindTypeErr(String dataType) {

        Object[] args = { dataType };
        return excMessage("ESS-00005", args);
    }


    @MessageInfo(id = "ESS-00006", severity = Severity.SEVERE, publish = Publish.YES,
                category = Category.PROGRAMMATIC,
                cause = "An operation attempted to access Enterprise Scheduler configuration information " +
                        "before the configuration was initialized.",
                action = "Re-try the operation at a later time.")
    public String exmEssConfigNotInitialized() {
        // ESS-00006 takes no arguments.
        return excMessage("ESS-00006");
    }


    @MessageInfo(id = "ESS-00007", severity = Severity.SEVERE, publish = Publish.YES,
                category = Category.OTHER,
                cause = "An Enterprise Scheduler instance received an event, message, " +
                        "or other data that was intended for an instance of a different group.",
                action = "Contact Oracle Support Services.")
    public String exmWrongGroupErr(String targetGroup, String configGroup) {

        // Target group first, configured group second.
        Object[] eArgs = { targetGroup, configGroup };
        return excMessage("ESS-00007", eArgs);
    }

    ////// For getting database transactions

    public String exmTxnGetFailed(Throwable thr) {

        // ESS-05020 to ESS-05023 cover getting, beginning, committing and rolling back a
        // transaction. Each takes only the throwable's text as its argument.
        Object[] args = { emptyToString(thr) };
        return excMessage("ESS-05020", args);
    }


    public String exmTxnBeginFailed(Throwable thr) {

        Object[] args = { emptyToString(thr) };
        return excMessage("ESS-05021", args);
    }


    public String exmTxnCommitFailed(Throwable thr) {

        Object[] args = { emptyToString(thr) };
        return excMessage("ESS-05022", args);
    }


    public String exmTxnRollbackFailed(Throwable thr) {

        Object[] args = { emptyToString(thr) };
        return excMessage("ESS-05023", args);
    }


    // ////// For the Dispatcher
    @MessageInfo(id = "ESS-00120", severity = Severity.SEVERE, publish = Publish.YES,
                cause = "Attempted to configure an invalid value for the dispatcher" + 
                        " minimum or maximum poll interval.",
                action = "Retry the operation with a non-negative numeric value.")
    public String exmCfgDispatchPollInvalid() {

        // ESS-00120 takes no arguments, so the text names neither the rejected value nor which
        // interval was bad.
        return excMessage("ESS-00120");
    }

}
