package oracle.as.scheduler.localization;

import oracle.annotation.logging.Category;
import oracle.annotation.logging.MessageInfo;
import oracle.annotation.logging.Publish;
import oracle.annotation.logging.Severity;
import oracle.as.scheduler.ProcessPhase;
import oracle.as.scheduler.RequestType;
import oracle.as.scheduler.State;
import oracle.as.scheduler.logging.MessageLogger;

public class EssMessages extends MessageLogger {
    //========================================================================
    // Request-related exceptions.
    //========================================================================

    @MessageInfo(id="ESS-01022",
                 severity=Severity.SEVERE,
                 publish=Publish.YES,
                 cause="An error occurred attempting to retrieve request or " +
                       "application summary information.",
                 action="Review the log file for attached exceptions to determine " +
                       "the nature of the problem.")
    public String exmRtsRetrieveSummaryData(Throwable thr) {
        // The throwable goes through emptyToString rather than thr.toString(), so this method
        // never dereferences thr itself.
        Object[] args = {emptyToString(thr)};
        return excMessage("ESS-01022", args);
    }

    @MessageInfo(id="ESS-01023",
                 severity=Severity.SEVERE,
                 category=Category.PROGRAMMATIC,
                 publish=Publish.YES,
                 cause="Attempted to modify the value for a request parameter " +
                       "that is read-only.",
                 action="None")
    public String exmRtsReadOnlyParameter(long requestId, String paramName) { 
        // The parameter name comes first and the request id second, the reverse of most messages
        // below. Keep the array positions matched to the ESS-01023 message text.
        Object[] args = {paramName, reqIdStr(requestId)};
        return excMessage("ESS-01023", args); 
    }

    @MessageInfo(id="ESS-01024",
                 severity=Severity.SEVERE,
                 category=Category.PROGRAMMATIC,
                 publish=Publish.YES,
                 cause="The invoked operation is not legal for this request.",
                 action="None")
    public String exmRtsIllegalOperation(long requestId) {
        Object[] args = {reqIdStr(requestId)};
        return excMessage("ESS-01024", args);
    }

    @MessageInfo(id="ESS-01025",
                 severity=Severity.SEVERE,
                 category=Category.PROGRAMMATIC,
                 publish=Publish.YES,
                 cause="This operation can only be applied to a request with a schedule.",
                 action="None")
    public String exmRtsRequestNoSchedule(long requestId) {
        Object[] args = {reqIdStr(requestId)};
        return excMessage("ESS-01025", args);
    }

    @MessageInfo(id="ESS-01026",
                 severity=Severity.SEVERE,
                 category=Category.PROGRAMMATIC,
                 publish=Publish.YES,
                 cause="The schedule for this request cannot be replaced in " +
                       "the current state.",
                 action="None")
    public String exmRtsScheduleUnchangeable(long requestId, String state) {
        // state arrives here as a String, so it is rendered through localizedStateStr. The
        // State-typed methods further down use localizedStr instead.
        Object[] args = {reqIdStr(requestId), localizedStateStr(state)};
        return excMessage("ESS-01026", args); 
    }
    
    @MessageInfo(id="ESS-01071",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="The schedule for this request cannot be replaced during a retry.",
            action="None")
    public String exmRtsScheduleUnchangeableRetry(long requestId) {
    Object[] args = {reqIdStr(requestId)};
    return excMessage("ESS-01071", args); 
    }

    @MessageInfo(id="ESS-01070",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="The start and end times cannot be updated for a request this type.",
            action="None")
    public String exmRtsStartEndRequestType(RequestType type) {
    // type must not be null, because toString() is called on it directly and would throw
    // NullPointerException before any message is built. The value is its plain toString() text and
    // does not pass through a localizing helper.
    Object[] args = {type.toString()};
    return excMessage("ESS-01070", args); 
    }
    
    @MessageInfo(id="ESS-01027",
                 severity=Severity.SEVERE,
                 category=Category.PROGRAMMATIC,
                 publish=Publish.YES,
                 cause="The schedule cannot be converted to a string.",
                 action="None")
    public String exmRtsScheduleConversionFailure() { return excMessage("ESS-01027"); }

    @MessageInfo(id="ESS-01028",
                 severity=Severity.SEVERE,
                 category=Category.PROGRAMMATIC,
                 publish=Publish.YES,
                 cause="An error occurred during request submission or validation.",
                 action="None")
    public String exmRtsSubmitValidateRequestErr(Throwable thr) { 
        // As in ESS-01022, the throwable is handed to emptyToString and is not dereferenced here.
        Object[] args = {emptyToString(thr)};
        return excMessage("ESS-01028", args); 
    }
    
    @MessageInfo(id="ESS-01029",
                 severity=Severity.SEVERE,
                 category=Category.PROGRAMMATIC,
                 publish=Publish.YES,
                 cause="An error occurred while attempting to create a child " +
                       "request for a parent that was submitted with a Schedule or Trigger.",
                 action="None")
    public String exmRtsCreateChildRequestErr(long requestId) {
        Object[] args = {reqIdStr(requestId)};
        return excMessage("ESS-01029", args);
    }

    @MessageInfo(id="ESS-01030",
                 severity=Severity.SEVERE,
                 category=Category.PROGRAMMATIC,
                 publish=Publish.YES,
                 cause="An error occurred while attempting to create a request " +
                       "for a JobSet step.",
                 action="None")
    public String exmRtsCreateJobsetStepRequestErr(long requestId, String stepID) {
        Object[] args = {reqIdStr(requestId), stepID};
        return excMessage("ESS-01030", args);
    }

    @MessageInfo(id="ESS-01031",
                 severity=Severity.SEVERE,
                 category=Category.PROGRAMMATIC,
                 publish=Publish.YES,
                 cause="Attempted to submit a request for an application " +
                       "associated with a logical name but no such application was found.",
                 action="Deploy the application")
    public String exmRtsApplicationNotFound(String appName) {
        Object[] args = {appName};
        return excMessage("ESS-01031", args);
    }
    
    @MessageInfo(id="ESS-01032",
                 severity=Severity.SEVERE,
                 category=Category.PROGRAMMATIC,
                 publish=Publish.YES,
                 cause="Attempted to submit a request for an application " +
                       "that is deployed to multiple process groups. Unable to determine correct group to use.",
                 action="Application should be deployed to only one group.")
    public String exmRtsApplicationInMultipleGroups(String appName) {
        Object[] args = {appName};
        return excMessage("ESS-01032", args);
    }
    
    @MessageInfo(id="ESS-01033",
                 severity=Severity.SEVERE,
                 category=Category.PROGRAMMATIC,
                 publish=Publish.YES,
                 cause="Attempted to submit a request for an application " +
                       "that is deployed to multiple process groups. Unable to determine correct group to use.",
                 action="Application should be deployed to only one group.")
    public String exmRtsApplicationNotInGroup(String appName, String groupName) {
        // This message takes two arguments where ESS-01032 takes one: the application name, then
        // the group name.
        Object[] args = {appName, groupName};
        return excMessage("ESS-01033", args);
    }
    
    @MessageInfo(id="ESS-01034",
                 severity=Severity.SEVERE,
                 category=Category.PROGRAMMATIC,
                 publish=Publish.YES,
                 cause="Unable to determine the name of the deployed application " +
                       "for the specified logical name.",
                 action="Check for deployment errors.")
    public String exmRtsCannotDetermineDeployedName(String appName) {
        Object[] args = {appName};
        return excMessage("ESS-01034", args);
    }
    
    @MessageInfo(id="ESS-01035",
                 severity=Severity.SEVERE,
                 category=Category.PROGRAMMATIC,
                 publish=Publish.YES,
                 cause="Unable to determine the logical application " +
                       "that should be used for a submitted request.",
                 action="Specify a value for the SystemProperty.EFFECTIVE_APPLICATION parameter " +
                        "in the metatadata for the JobDefinition or JobSet.")
    public String exmRtsCannotDetermineLogicalApp() {
        // This message has no arguments, so it uses the excMessage overload that takes only the
        // id.
        return excMessage("ESS-01035");
    }

    /**
     * The {0} in the cause text refers to the first array element, logicalAppName.
     */
    @MessageInfo(id="ESS-01095",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="Unable to find ess hosting app with logical application name {0}.",
            action="Specify a correct parameter of application or deploy the ess " +
                   "hosting app with expected logical application name.")
    public String exmRtsInvalidLogicalAppName(String logicalAppName) {
        // This array has exactly one element, matching the single placeholder in the cause.
        Object[] args = {logicalAppName};
        return excMessage("ESS-01095", args);
    }

    @MessageInfo(id="ESS-01036",
                 severity=Severity.SEVERE,
                 category=Category.PROGRAMMATIC,
                 publish=Publish.YES,
                 cause="Unable to determine the process group that " +
                       "should be used for a submitted request.",
                 action="None")
    public String exmRtsCannotDetermineProcessGroup() {
        return excMessage("ESS-01036");
    }
    
    @MessageInfo(id="ESS-01037",
                 severity=Severity.SEVERE,
                 category=Category.PROGRAMMATIC,
                 publish=Publish.YES,
                 cause="A submit operation was attempted for a non-adhoc job " +
                       "but no metadata id for a JobDefinition or JobSet was given.",
                 action="Retry the submit operation and specify a job defintion.")
    public String exmRtsJobDefinitionRequired() {
        return excMessage("ESS-01037");
    }
    
    @MessageInfo(id="ESS-01038",
                severity=Severity.SEVERE,
                category=Category.PROGRAMMATIC,
                publish=Publish.YES,
                cause="The given parameter is marked as read-only " +
                      "and was specified as a request parameter. ",
                action="Retry the operation without the parameter.")
    public String exmRtsRequestParamReadOnly(String paramName) {
        Object[] args = {paramName};
        return excMessage("ESS-01038", args);
    }
    
    
    @MessageInfo(id="ESS-01039",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="The given parameter is not allowed to be included as a " +
                  "request parameter for a submit operation. Usually such paramters " +
                  "can be set only via a metadata parameter.",
            action="Retry the operation without the given parameter.")
    public String exmRtsRequestParamNotAllowed(String paramName) {
        Object[] args = {paramName};
        return excMessage("ESS-01039", args);
    }
    
    @MessageInfo(id="ESS-01040",
                 severity=Severity.SEVERE,
                 category=Category.PROGRAMMATIC,
                 publish=Publish.YES,
                 cause="A scoped parameter was included in the request parameters " +
                       "specified for the request submisssion of a JobDefinition. " +
                       "Scoped parameters are supported only for a JobSet.",
                 action="Retry the submit operation without the scoped parameter.")
    public String exmRtsScopedParamNotSupported(String paramName) {
        Object[] args = {paramName};
        return excMessage("ESS-01040", args);
    }
    
    @MessageInfo(id="ESS-01041",
                severity=Severity.SEVERE,
                category=Category.PROGRAMMATIC,
                publish=Publish.YES,
                cause="The request parameters for a JobSet submission include " +
                      "a scoped parameter that is not allowed to be specified as " +
                      "a scoped parameter for a JobSet step.",
                action="Retry the submit operation without the scoped parameter.")
    public String exmRtsScopedStepParamNotAllowed(String paramName, String stepID) {
        Object[] args = {paramName, stepID};
        return excMessage("ESS-01041", args);
    }
    
    @MessageInfo(id="ESS-01086",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="A scoped parameter was specified for an operation " +
                  "that is not supported for scoped parameter.",
           action="None")
    public String exmRtsNotSupportedScopedParam(String paramName) {
        Object[] args = {paramName};
        return excMessage("ESS-01086", args);
    }


    @MessageInfo(id="ESS-01042",
                 severity=Severity.SEVERE,
                 category=Category.PROGRAMMATIC,
                 publish=Publish.YES,
                 cause="Attempted to submit a sub-request for an unsupported definition type. " +
                       "Subrequest supported only for a JobDefinition.",
                 action="Retry the operation using a valid defintion type.")
    public String exmRtsUnsupportedSubrequestJob(String metaObjType) {
        Object[] args = {metaObjType};
        return excMessage("ESS-01042", args);
    }
    
    @MessageInfo(id="ESS-01043",
                 severity=Severity.SEVERE,
                 category=Category.PROGRAMMATIC,
                 publish=Publish.YES,
                 cause="Error occurred creating XML representation of an adhoc Schedule.",
                 action="Fix the adhoc Schedule and retry the operation.")
    public String exmRtsAdhocScheduleXMLErr() { 
        return excMessage("ESS-01043"); 
    }

    @MessageInfo(id="ESS-01046",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="Attempted to submit a request where the start time is after the end time.",
            action="Retry the operation with valid start and end times.")
    public String exmRtsStartTimeBeforeEndTime() { 
        return excMessage("ESS-01046");
    }

    @MessageInfo(id="ESS-01179",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="Attempted to submit a reuqest with Adhoc schedule that contains time that are before the current time.",
            action="Retry the operation after modifying the times in Adhoc Schedule.")
    public String exmRtsAdhocScheduleHasTimesInPast() { 
        return excMessage("ESS-01179");
    }
    
    @MessageInfo(id="ESS-01047",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="Attempted to submit a request where the end time is before the current time.",
            action="Retry the operation with value end time.")
    public String exmRtsEndTimeAfterCurrentTime() { 
        return excMessage("ESS-01047");
    }

    @MessageInfo(id="ESS-01048",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="Attempted to submit a request with a Schedule that has expired.",
            action="Retry the operation with a different Schedule.")
    public String exmRtsScheduleExpired() { 
        return excMessage("ESS-01048");
    }

    @MessageInfo(id="ESS-01049",
                severity=Severity.SEVERE,
                category=Category.PROGRAMMATIC,
                publish=Publish.YES,
                cause="Attempted to submit a request with a Schedule for " +
                      "which there no executions prior to the end date.",
                action="Retry the operation with a different Schedule.")
    public String exmRtsNoExecutionsBeforeEndDate() { 
        return excMessage("ESS-01049");
    }
    
    @MessageInfo(id="ESS-01050",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="The SystemProperty.ALLOW_MULT_PENDING property is disabled " +
                  "for the request being submitted. Execution is already pending " +
                  "for one or more requests with the same job definition.",
            action="None")
    public String exmRtsAllowMultPendingErr(String definition) { 
        Object[] args = {definition};
        return excMessage("ESS-01050", args);
    }
    
    @MessageInfo(id="ESS-01051",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="Attempted to submit a sub-request that is incompatible " +
                  "with its parent request due to an Incompatibility definition",
            action="None")
 public String exmRtsIncompatibleWithParent(long requestId, String incompatDefn) { 
     // The second element is the Incompatibility definition name, passed through unchanged.
     Object[] args = {reqIdStr(requestId), incompatDefn};
     return excMessage("ESS-01051", args);
 }

 @MessageInfo(id="ESS-01052",
         severity=Severity.SEVERE,
         category=Category.PROGRAMMATIC,
         publish=Publish.YES,
         cause="The SystemProperty.ALLOW_MULT_PENDING property is disabled " +
               "for the request being submitted. Execution is already pending " +
               "for one or more requests with the same job definition.",
         action="None")
 public String exmRtsBadRequestHandleForParentExecContext(long requestId) { 
    // Only the request id is passed, even though the cause text speaks of pending requests for a
    // job definition.
    Object[] args = {reqIdStr(requestId)};
    return excMessage("ESS-01052", args);
 }
    
 @MessageInfo(id="ESS-01053",
         severity=Severity.SEVERE,
         category=Category.PROGRAMMATIC,
         publish=Publish.YES,
         cause="Attempted to cancel a request whose current state does not allow the operation to be performed.",
         action="None")
 public String exmRtsCancelRequestIncorrectState(long requestId, State state) { 
     // The request id comes first and the localized state second. Hold, release and
     // change-priority use the same order; recover does not.
     Object[] args = {reqIdStr(requestId), localizedStr(state)};
     return excMessage("ESS-01053", args); 
    }
 
 @MessageInfo(id="ESS-01221",
         severity=Severity.SEVERE,
         category=Category.PROGRAMMATIC,
         publish=Publish.YES,
         cause="Requests can not be cancelled as there may be errors " +
               "in cancelling the requests.",
         action="Please check server logs for more details")
 public String exmRtsCancelRequests(String reqIds) { 
     // reqIds is a single String that the caller has already formatted. This method neither splits
     // nor joins ids.
     Object[] args = {reqIds};
     return excMessage("ESS-01221", args); 
    }
 
 /**
  * The limit of 100 appears only in the cause and action text, and this method passes no
  * arguments. If the enforced maximum changes, both strings must be edited to match.
  */
 @MessageInfo(id="ESS-01222",
         severity=Severity.SEVERE,
         category=Category.PROGRAMMATIC,
         publish=Publish.YES,
         cause="Number of requests that needs to be cancelled in one go, " +
               "should not exceed max limit of 100 records",
         action="Please provide requests less than 100 records.")
 public String exmRtsCancelRequestMaxCount() { 
     return excMessage("ESS-01222"); 
    }
 
 @MessageInfo(id="ESS-01223",
         severity=Severity.SEVERE,
         category=Category.PROGRAMMATIC,
         publish=Publish.YES,
         cause="Filter with null value is not supported.",
         action="Please provide valid filters which includes requests " +
                "with non-terminal states.")
 public String exmRtsCancelRequestFilterNull() { 
     return excMessage("ESS-01223"); 
    }
    
    @MessageInfo(id="ESS-01054",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="Attempted to hold a request whose current state does not allow the operation to be performed.",
            action="None")
    public String exmRtsHoldRequestIncorrectState(long requestId, State state) { 
        Object[] args = {reqIdStr(requestId), localizedStr(state)};
        return excMessage("ESS-01054", args); 
       }
    
    @MessageInfo(id="ESS-01055",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="Attempted to release a request whose current state does not allow the operation to be performed.",
            action="None")
    public String exmRtsReleaseRequestIncorrectState(long requestId, State state) { 
        Object[] args = {reqIdStr(requestId), localizedStr(state)};
        return excMessage("ESS-01055", args); 
       }
    
    @MessageInfo(id="ESS-01056",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="Attempted to delete a request whose current state or " +
                  "process phase does not allow the operation to be performed.",
            action="Retry the operation at a later time.")
    public String exmRtsDeleteRequestIncorrectState(long requestId, State state, ProcessPhase phase) { 
        // phase is dereferenced through toString(), so a null phase throws NullPointerException
        // here. Unlike state, phase is not localized. The order is request id, state, phase.
        Object[] args = {reqIdStr(requestId), localizedStr(state), phase.toString()};
        return excMessage("ESS-01056", args);
       }
    
    @MessageInfo(id="ESS-01057",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="Attempted to purge a request whose current state or " +
                  "process phase does not allow the operation to be performed.",
            action="Retry the operation at a later time.")
    public String exmRtsPurgeRequestIncorrectState(long requestId, State state, ProcessPhase phase) { 
        // This follows the same rules as the delete message: phase must be non-null, and the order
        // is request id, state, phase.
        Object[] args = {reqIdStr(requestId), localizedStr(state), phase.toString()};
        return excMessage("ESS-01057", args);
       }
    
    @MessageInfo(id="ESS-01058",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="Attempted to change the priority for a request whose current state does not allow the operation to be performed.",
            action="None")
    public String exmRtsChangePriorityIncorrectState(long requestId, State state) { 
        Object[] args = {reqIdStr(requestId), localizedStr(state)};
        return excMessage("ESS-01058", args); 
       }

    
    @MessageInfo(id="ESS-01059",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="Attempted to perform a delete operation on a child request. " +
                  "Only an absolute parent or instance parent can be the target " +
                  "of a delete operation.",
            action="None")
    public String exmRtsDeleteRequestNotSupported(long requestId) {
        // Delete and purge each have two messages, one for a blocking state or phase and one for a
        // child-request target. Pick the one that matches the check that failed.
        Object[] args = {reqIdStr(requestId)};
        return excMessage("ESS-01059", args);
    }
    
    @MessageInfo(id="ESS-01060",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="Attempted to perform a purge operation on a child request. " +
                  "Only an absolute parent or instance parent can be the target " +
                  "of a purge operation.",
            action="None")
    public String exmRtsPurgeRequestNotSupported(long requestId) {
        Object[] args = {reqIdStr(requestId)};
        return excMessage("ESS-01060", args);
    }
    
    @MessageInfo(id="ESS-01061",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="An error occurred attempting to purge a request.",
            action="Review the log file for attached exceptions to determine the nature of the problem.")
    public String exmRtsRequestPurgeFailed(long requestId) { 
        Object[] args = {reqIdStr(requestId)};
        return excMessage("ESS-01061", args); 
       }
    
    @MessageInfo(id="ESS-01062",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="An invalid value for request priority is specified.",
            action="Specify a value in the indicated range.")
    public String exmRtsInvalidPriorityValue(int minValue, int maxValue) {
        // The ints are autoboxed into Integer elements with the minimum first. For bounds 1 and 10
        // the array is {Integer 1, Integer 10}.
        Object[] args = {minValue, maxValue};
        return excMessage("ESS-01062", args);
    }
    
    @MessageInfo(id="ESS-01063",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="Failed to retrieve the Schedule associated with the given request.",
            action="None")
    public String exmRtsRetrieveRequestSchedule(long requestId) {
        Object[] args = {reqIdStr(requestId)};
        return excMessage("ESS-01063", args);
    }
    
    @MessageInfo(id="ESS-01065",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="An attempt was made to manually recover a request with at least " +
                  "one child not in ProcessPhase.Complete.",
            action="Wait for the incomplete child to complete or recover.")
    public String exmRtsRecoverIncompleteChild(long requestId) { 
        Object[] args = {reqIdStr(requestId)};
        return excMessage("ESS-01065", args); 
       }
    
    @MessageInfo(id="ESS-01066",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="An attempt was made to manually recover a request that was in an illegal state.",
            action="Cancel the request.")
    public String exmRtsRecoverIncorrectState(State state, long requestId) { 
        // Here the state comes before the request id, the opposite of the cancel, hold and release
        // messages. Keep this order matched to the ESS-01066 text.
        Object[] args = {localizedStr(state), reqIdStr(requestId)};
        return excMessage("ESS-01066", args); 
       }
    
    @MessageInfo(id="ESS-09420",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="A system property that should have been set has not been set.",
            action="Contact Oracle Support Services.")
    public String exmRtsPropNotSet(String prop, long requestId) {
        // prop is the name of the property that was expected to be set, and it precedes the
        // request id.
        Object[] args = {prop, reqIdStr(requestId)};
        return excMessage("ESS-09420", args); 
    }
    
    @MessageInfo(id="ESS-09421",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="The request is not yet eligible to be recovered.",
            action="Wait until the prescribed time to attempt this operation.")
    public String exmRtsRecoverTimingErr(long requestId, String time) {
        // time is passed as a String that is already formatted. This class does no date or time
        // formatting of its own.
        Object[] args = {reqIdStr(requestId), time};
        return excMessage("ESS-09421", args); 
    }

    /**
     * This message is declared WARNING rather than SEVERE, the only such message in this file.
     */
    @MessageInfo(id="ESS-09422",
            category=Category.PROGRAMMATIC,
            severity=Severity.WARNING,
            publish=Publish.YES,
            cause="A hard cancel of this request must be attempted before trying a force cancel.",
            action="Cancel the request using the old-style hard cancel.")
    public String exmRtsHardCancelRequired(long requestId) { 
        Object[] args = {reqIdStr(requestId)};
        return excMessage("ESS-09422", args); 
    }
    
    @MessageInfo(
            id="ESS-01072",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
               cause="A metadata schedule and an adhoc schedule were specified for an operation. Only one schedule should be specified.",
               action="Retry the operation with only one schedule")
    public String exmRtsMetadataAndAdhocSchedule() { 
        // No arguments are passed; the message only reports that both kinds of schedule were
        // supplied together.
        return excMessage("ESS-01072"); 
    }
    
}
