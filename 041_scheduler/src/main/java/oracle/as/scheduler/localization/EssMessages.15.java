package oracle.as.scheduler.localization;
import java.util.Locale;

import oracle.annotation.logging.Category;
import oracle.annotation.logging.MessageInfo;
import oracle.annotation.logging.Publish;
import oracle.annotation.logging.Severity;
import oracle.as.scheduler.Incompatibility;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.State;
import oracle.as.scheduler.core.ChangeHelper;
import oracle.as.scheduler.logging.MessageLogger;

public class EssMessages extends MessageLogger {

    /**
     * The limit of 5 in the cause text is not checked here. This method only formats the message,
     * with argType as its single argument.
     */
    @MessageInfo(id = "ESS-03028", severity = Severity.WARNING, publish = Publish.NO, cause = "RecurrenceSet cannot have more than 5 recurrences", action = "Reduce the number of recurrences")
    public String exmRecurLimitInRecurSet(String argType) {
        Object[] args = { argType };
        return excMessage("ESS-03028", args);
    }

    @MessageInfo(id = "ESS-03029", severity = Severity.SEVERE, publish = Publish.YES, cause = "Event filters have more than one operator.", action = "Correct Event filters to have no more than one operator.")
    public String exmNoOperatorInEventFilters() {
        // Messages without placeholders are built with an empty array here, while ESS-07707 uses
        // the id-only excMessage overload instead.
        Object[] args = new Object[] {};
        return excMessage("ESS-03029", args);
    }

    @MessageInfo(id = "ESS-03030", severity = Severity.WARNING, publish = Publish.NO, cause = "EventType and EventName are the only supported fields for event filters.", action = "EventType and EventName are the only supported fields for event filters.")
    public String exmEventFiltersSupportedFields(String eventType, String eventName) {
        Object[] args = { eventType, eventName };
        return excMessage("ESS-03030", args);
    }

    @MessageInfo(id = "ESS-03031", severity = Severity.WARNING, publish = Publish.NO, cause = "Work Assignment has no Workshift.", action = "Work Assignment must specify at least one Workshift.")
    public String exmNoWorkshiftInWA() {
        Object[] args = new Object[] {  };
        return excMessage("ESS-03031", args);
    }

    @MessageInfo(id = "ESS-03033", severity = Severity.SEVERE, publish = Publish.NO, cause = "Illegal value provided for Metadata permission actions in parameter.", action = "Illegal value provided for Metadata permission actions in parameter.")
    public String exmIllegalActionsParam() {
        Object[] args = new Object[]{  };
        return excMessage("ESS-03033", args);
    }

    @MessageInfo(id = "ESS-03034", severity = Severity.SEVERE, publish = Publish.YES, cause = "MetadataPermissionStrings parameter cannot be null or empty.", action = "Specify non-empty metadata permission strings")
    public String exmMetadataPermStringNullorEmpty() {
        Object[] args = new Object[] {};
        return excMessage("ESS-03034", args);
    }

    @MessageInfo(id = "ESS-03035", severity = Severity.WARNING, publish = Publish.NO, cause = "Actions parameter cannot be null or empty.", action = "Actions parameter cannot be null or empty.")
    public String exmActionParamNullOrEmpty() {
        Object[] args = new Object[] {};
        return excMessage("ESS-03035", args);
    }

    @MessageInfo(id = "ESS-03036", severity = Severity.WARNING, publish = Publish.NO, cause = "Deletion of object not possible as it is referenced by some other object ", action = "Check the dependent objects before deletion.")
    public String exmReferentialIntegrityViolation() {
        Object[] args = new Object[] {};
        return excMessage("ESS-03036", args);
    }

    @MessageInfo(id = "ESS-03037", severity = Severity.WARNING, publish = Publish.NO, cause = "Invalid options.", action = "Provide valid options.")
    public String exmInvalidOptionOperationMissing(String argType) {
        Object[] args = { argType };
        return excMessage("ESS-03037", args);
    }

    @MessageInfo(id = "ESS-03038", severity = Severity.WARNING, publish = Publish.NO, cause = "Invalid options for Read operation.", action = "Specify correct options for read operation.")
    public String exmInvalidReadOperation(String argType) {
        Object[] args = { argType };
        return excMessage("ESS-03038", args);
    }

    @MessageInfo(id = "ESS-03039", severity = Severity.WARNING, publish = Publish.NO, cause = "Invalid options for Write operation.", action = "Specify correct options for write operation.")
    public String exmInvalidWriteOperation(String argType) {
        Object[] args = { argType };
        return excMessage("ESS-03039", args);
    }

    @MessageInfo(id = "ESS-03040", severity = Severity.WARNING, publish = Publish.NO, cause = "Invalid options for Import operation.", action = "Specify correct options for import operation")
    public String exmInvalidImportOperation(String argType) {
        Object[] args = { argType };
        return excMessage("ESS-03040", args);
    }

    @MessageInfo(id = "ESS-03041", severity = Severity.WARNING, publish = Publish.NO, cause = "Invalid options for Log content.", action = "Specify correct options for log content.")
    public String exmInvalidLogOptions(String param) {
        Object[] args = { param };
        return excMessage("ESS-03041", args);
    }

    @MessageInfo(id = "ESS-03042", severity = Severity.SEVERE, publish = Publish.NO, cause = "Job or jobset definition Id is missing", action = "Job or jobset definition Id is required")
    public String exmDefinitionRequired() {
        Object[] args = new Object[] {};
        return excMessage("ESS-03042", args);
    }

    @MessageInfo(id = "ESS-03043", severity = Severity.SEVERE, publish = Publish.NO, cause = "Incompatibility type mismatch between metadata store and runtime store for the request", action = "There should be no mismatch. Internal error ")
    public String exmIncompatibilityTypeMismatch(String incompatId, Incompatibility incompatType, Incompatibility expectedImcompatType) {
        // Both Incompatibility arguments must be non-null, because getType() is called on each of
        // them. Their types are rendered with getCurrentLocale() before formatting, so the message
        // carries localized type names rather than the raw values.
        String actualType = incompatType.getType().toString(getCurrentLocale());
        String expectedType = expectedImcompatType.getType().toString(getCurrentLocale());
        
        // Order is id, actual type, expected type. Swapping the last two would invert the reported
        // mismatch.
        Object[] args = { incompatId, actualType, expectedType };
        return excMessage("ESS-03043", args);
    }

    @MessageInfo(id = "ESS-03044", severity = Severity.SEVERE, publish = Publish.NO, cause = "Incompatibility definition from runtime store does not contain an entity for Job/Jobset", action = "Entity must be present in Incompatibility definition. Internal error.")    
    public String exmNoEntityInIncompatibilityDef(String arg1, String arg2) {
        Object[] args = { arg1, arg2 };
        return excMessage("ESS-03044", args);
        
    }

    @MessageInfo(id = "ESS-03045", severity = Severity.SEVERE, publish = Publish.NO, cause = "Config properties map is null", action = "Config properties map cannot be null")    
    public String exmNullMapParameter() {
        Object[] args = new Object[] {};
        return excMessage("ESS-03045", args);
        
    }

    @MessageInfo(id = "ESS-03046", severity = Severity.SEVERE, publish = Publish.NO, cause = "Application parameter provided to fetch config properties is null", action = "Provide non null application name.")    
    public String exmNullAppParameter() {
        Object[] args = new Object[] {};
        return excMessage("ESS-03046", args);
        
    }

    @MessageInfo(id = "ESS-03047", severity = Severity.SEVERE, publish = Publish.NO, cause = "PropertyType enum is null.", action = "PropertyType enum cannot be null.")
    public String exmPropertyTypeEnumNull() {
        Object[] args = new Object[] {};
        return excMessage("ESS-03047", args);

    }

    @MessageInfo(id = "ESS-03048", severity = Severity.SEVERE, publish = Publish.NO, cause = "PropertyName parameter is null.", action = "PropertyName parameter cannot be null.")
    public String exmPropTypeParamNull() {
        Object[] args = new Object[] {};
        return excMessage("ESS-03048", args);

    }

    @MessageInfo(id = "ESS-03049", severity = Severity.WARNING, publish = Publish.NO, cause = "PropertyValue parameter is null.", action = "PropertyValue parameter cannot be null.")
    public String exmPropValParamNull() {
        Object[] args = new Object[] {};
        return excMessage("ESS-03049", args);

    }

    @MessageInfo(id = "ESS-03050", severity = Severity.SEVERE, publish = Publish.NO, cause = "Trigger definition is null.", action = "Trigger definition cannot be null.")
    public String exmTriggerDefinitionNull() {
        Object[] args = new Object[] {};
        return excMessage("ESS-03050", args);

    }

    @MessageInfo(id = "ESS-03051", severity = Severity.WARNING, publish = Publish.NO, cause = "No specialization in configured bindings.", action = "Specify specialization in configured bindings.")
    public String exmNoSpecializationInConfBindings(String argType) {
        Object[] args = { argType };
        return excMessage("ESS-03051", args);
    }

    @MessageInfo(id = "ESS-03052", severity = Severity.WARNING, publish = Publish.NO, cause = "Work Assignment not bound on this instance.", action = "Work Assignment not bound on this instance.")
    public String exmWANotBoundOnInstance(String argType) {
        Object[] args = { argType };
        return excMessage("ESS-03052", args);
    }

    @MessageInfo(id = "ESS-03053", severity = Severity.SEVERE, publish = Publish.NO, cause = "Request parameters are null.", action = "Request parameters cannot be null.")
    public String exmRequestParamsNull() {
        Object[] args = new Object[] {};
        return excMessage("ESS-03053", args);

    }

    @MessageInfo(id = "ESS-03054", severity = Severity.SEVERE, publish = Publish.NO, cause = "Illegal value provided for Actions in parameter.", action = "Provide proper values for Actions in parameter.")
    public String exmIllegalParameterActions() {
        Object[] args = new Object[]{  };
        return excMessage("ESS-03054", args);
    }

    /**
     * isExclusive arrives as a String and is substituted as given, without being parsed.
     */
    @MessageInfo(id = "ESS-03055", severity = Severity.SEVERE, publish = Publish.NO, cause = "Invalid binding mode.", action = "Invalid binding mode.")
    public String exmWAInvalidBindingMode(String waId, String isExclusive) {
        Object[] args = { waId, isExclusive };
        return excMessage("ESS-03055", args);
    }

    @MessageInfo(id = "ESS-03056", severity = Severity.WARNING, publish = Publish.NO, cause = "Filter parameters with DATETIME datatype are not supported.", action = "DATETIME datatype cannot be used with Filter parameters")
    public String exmDateTimeNotSupportedForFilters() {
        Object[] args = new Object[] {};
        return excMessage("ESS-03056", args);
    }

    @MessageInfo(id = "ESS-03058", severity = Severity.SEVERE, publish = Publish.NO, cause = "Value of deltaStart or deltaEnd is negative.", action = "Value of deltaStart or deltaEnd cannot be negative")
    public String exmNegativeDeltaStartDeltaEnd() {
        Object[] args = new Object[] {};
        return excMessage("ESS-03058", args);
    }

    @MessageInfo(id = "ESS-03059", severity = Severity.SEVERE, publish = Publish.NO, cause = "Unsupported datatype for parameter.", action = "Unsupported datatype for parameter.")
    public String exmDatatypeNotSupportedParamVal(String argType) {
        Object[] args = { argType };
        return excMessage("ESS-03059", args);
    }

    @MessageInfo(id = "ESS-03060", severity = Severity.SEVERE, publish = Publish.NO, cause = "Failed to convert parameter value to data type.", action = "Failed to convert parameter value to data type.")
    public String exmParamValDatatypeConversionFailure(String argType) {
        Object[] args = { argType };
        return excMessage("ESS-03060", args);
    }

    @MessageInfo(id = "ESS-03061", severity = Severity.SEVERE, publish = Publish.NO, cause = "Parameter value datatype mismatch.", action = "Parameter value datatype mismatch.")
    public String exmParamaterDatatypeMismatch(String name, String dataType, String expectedDataType) {
        // Order is parameter name, supplied datatype, expected datatype.
        Object[] args = { name, dataType, expectedDataType };
        return excMessage("ESS-03061", args);
    }

    @MessageInfo(id = "ESS-03062", severity = Severity.SEVERE, publish = Publish.NO, cause = "Invalid step type.", action = "Step must be JobDefinition or JobSet.")
    public String exmStepMustbeJobDefOrJobSet() {
        Object[] args = new Object[] {};
        return excMessage("ESS-03062", args);
    }

    @MessageInfo(id = "ESS-03063", severity = Severity.SEVERE, publish = Publish.NO, cause = "Unknown datatype for parameter.", action = "Unknown datatype for parameter.")
    public String exmUnknownParamXmlDatatype(String argType) {
        Object[] args = { argType };
        return excMessage("ESS-03063", args);
    }

    @MessageInfo(id = "ESS-03064", severity = Severity.SEVERE, publish = Publish.NO, cause = "Operation not supported for scoped parameter.", action = "Operation not supported for scoped parameter.")
    public String exmUnSupportedOpForScopedParam(String argType) {
        Object[] args = { argType };
        return excMessage("ESS-03064", args);
    }

    @MessageInfo(id = "ESS-03065", severity = Severity.SEVERE, publish = Publish.NO, cause = "RecurrenceSet is empty.", action = "RecurrenceSet must contain atleast one recurrence.")
    public String exmRecurSetEmpty() {
        Object[] args = new Object[] {};
        return excMessage("ESS-03065", args);
    }

    @MessageInfo(id = "ESS-03066", severity = Severity.SEVERE, publish = Publish.YES, cause = "Wokshift deletion failed as it is referenced by a work assignment", action = "Ensure that workshift is not referenced in a work assignment before deletion")
    public String exmDeleteWorkShiftReferencedInWA(String objectId) {
        Object[] args = {objectId};
        return excMessage("ESS-03066", args);
    }

    @MessageInfo(id = "ESS-03067", severity = Severity.SEVERE, publish = Publish.YES, cause = "Schedule deletion failed as it is referenced by a work shift", action = "Ensure that schedule is not referenced by a work shift before deletion")
    public String exmDeleteScheduleReferencedInWorkShift(String objectId) {
        Object[] args = {objectId};
        return excMessage("ESS-03067", args);
    }

    @MessageInfo(id = "ESS-01290", severity = Severity.SEVERE, publish = Publish.NO, cause = "An invalid logical cluster name was specified.", action = "Specify a valid logical cluster name.")
    public String exmCfgInvalidLcn(String lcn) {
        Object[] args = { lcn };
        return excMessage("ESS-01290", args);
    }

    @MessageInfo(id = "ESS-01291", severity = Severity.SEVERE, publish = Publish.NO, cause = "An invalid logical cluster name was specified.", action = "Specify a valid logical cluster name.")
    public String exmCfgSepLcn() {
        Object[] args = new Object[] {};
        return excMessage("ESS-01291", args);
    }

    @MessageInfo(id = "ESS-07701", severity = Severity.SEVERE, publish = Publish.YES, cause = "Processed count or failed count property is negetive or null.", action = "Provide valid values for Processed count or failed count property.")
    public String exmInvalidJobMonitoringProperty(String propname, long requestId) {
        // The request id goes through reqIdStr rather than being boxed as a long. Every
        // job-monitoring message here does the same, so they all render the id through that one
        // helper.
        Object[] args = { propname, reqIdStr(requestId) };
        return excMessage("ESS-07701", args);
    }

    @MessageInfo(id = "ESS-07702", severity = Severity.SEVERE, publish = Publish.YES, cause = "Job Monitoring property is empty or null.", action = "Provide valid values for Job monitoring property.")
    public String exmInvalidJobMonitoringNameProperty(String propname, long requestId) {
        Object[] args = { propname, reqIdStr(requestId) };
        return excMessage("ESS-07702", args);
    }

    @MessageInfo(id = "ESS-07713", severity = Severity.SEVERE, publish = Publish.YES, cause = "A resource bundle is already registered for the request and cannot be updated or reset.", action = "Resource bundle MUST be the same which is registered with this request.")
    public String exmInvalidResourceBundle(long requestId) {
        Object[] args = { reqIdStr(requestId) };
        return excMessage("ESS-07713", args);
    }

    @MessageInfo(id = "ESS-07703", severity = Severity.SEVERE, publish = Publish.YES, cause = "Number of counters are limited to 5 per job.", action = "Provide valid Counter number between 1 to 5.")
    public String exmJobMonitoringCounterLimitExceed(long requestId) {
        Object[] args = { reqIdStr(requestId) };
        return excMessage("ESS-07703", args);
    }

    @MessageInfo(id = "ESS-07704", severity = Severity.SEVERE, publish = Publish.YES, cause = "Job Monitoring counter property are not initialized.", action = "Job Monitoring counter property should be initialized before updating them.")
    public String exmJobMonitoringCounterNotInitialized(int counterNumber, long requestId) {
        // counterNumber is autoboxed to an Integer in the array, while the request id goes in as
        // the string from reqIdStr.
        Object[] args = { counterNumber, reqIdStr(requestId) };
        return excMessage("ESS-07704", args);
    }

    @MessageInfo(id = "ESS-07705", severity = Severity.SEVERE, publish = Publish.YES, cause = "Counter Name property is already initialized with a different value.", action = "Provide a valid counter name property.")
    public String exmJobMonitoringCounterAlreadyInitialized(int counterNumber, long requestId) {
        Object[] args = { counterNumber, reqIdStr(requestId) };
        return excMessage("ESS-07705", args);
    }

    @MessageInfo(id = "ESS-07706", severity = Severity.SEVERE, publish = Publish.YES, cause = "Total count property is not valid.", action = "Provide a valid value for Total count.")
    public String exmInvalidJobMonitoringTotalCount(int counterNumber, long requestId) {
        Object[] args = { counterNumber, reqIdStr(requestId) };
        return excMessage("ESS-07706", args);
    }

    @MessageInfo(id = "ESS-07710", severity = Severity.SEVERE, publish = Publish.YES, cause = "Total count property is already initialized.", action = "Total count property can't be updated once initialized.")
    public String exmJobMonitoringTotalCountAlreadyUpdated(int counterNumber, long requestId) {
        Object[] args = { counterNumber, reqIdStr(requestId) };
        return excMessage("ESS-07710", args);
    }

    @MessageInfo(id = "ESS-07707", severity = Severity.SEVERE, publish = Publish.YES, cause = "The ESS runtime service is null.", action = "Provide a valid ESS runtime service.")
    public String exmRuntimeServiceNullError() {
        // Uses the id-only excMessage overload, so no argument array is built for this message.
        return excMessage("ESS-07707");
    }

    @MessageInfo(id = "ESS-07708", severity = Severity.SEVERE, publish = Publish.YES, cause = "An unknown or unsupported state is specified.", action = "Provide a valid supported state.")
    public String exmUnSupportedStateForJobMonitoringRequest(String state) {
        Object[] args = { state };
        return excMessage("ESS-07708", args);
    }

    private Locale getCurrentLocale() {
        // The locale comes from the inherited excMsgHelper() rather than the JVM default, so every
        // localized fragment below follows that helper's locale.
        return super.excMsgHelper().getLocale();
    }

    /**
     * Localizes a State. A null state is never dereferenced and goes to emptyToString instead of
     * toString(Locale).
     */
    private String localizedStr(State state) {

        if(state != null) {
            return state.toString(getCurrentLocale());
        }
        
        return emptyToString(state);
    }
    
    private String localizedStateStr(String stateStr) {

        if(stateStr != null) {
            // Only null is screened here. Any other stateStr must be a name that State.valueOf
            // accepts, and no further check is made before the lookup.
            return State.valueOf(stateStr).toString(getCurrentLocale());
        }
        
        return emptyToString(stateStr);
    }

    /**
     * There is no null branch here. stateVal must map to a State through State.getState, because
     * the result is dereferenced at once.
     */
    private String localizedStateStr(int stateVal) {
        return State.getState(stateVal).toString(getCurrentLocale());
    }
    
    /**
     * The String and MetadataObjectType overloads both go through MetadataObjectType.toString with
     * the current locale, and both send only null to emptyToString.
     */
    private String localizedMOTypeStr(String moTypeName) {
        if(moTypeName != null) {
            return MetadataObjectId.MetadataObjectType.toString(getCurrentLocale(), moTypeName);
        }
        return emptyToString( moTypeName);
    }

    private String localizedMOTypeStr(MetadataObjectId.MetadataObjectType moType) {
        if(moType != null) {
            return MetadataObjectId.MetadataObjectType.toString(getCurrentLocale(), moType);
        }
        return emptyToString( moType);
    }

    /**
     * Follows the same null rule as the other helpers: a null change type goes to emptyToString
     * rather than to toString(Locale).
     */
    private String localizedMetaChangeTypeStr(ChangeHelper.MetaChangeType changeType) {
        if(changeType != null) {
            return changeType.toString(getCurrentLocale());
        }
        return emptyToString( changeType);
    }
    
    /**
     * Null typed as Object[], for passing an explicit null where an
     * Object[] or a Throwable parameter would both fit.
     * 
     * @return null cast to Object[] 
     */
    private Object[] nullObjectArray() {
        return (Object[])null;
    }
    
    /**
     * Counterpart of nullObjectArray: a null typed as Throwable, used to pick the Throwable-taking
     * overload where a bare null would fit more than one.
     */
    private Throwable nullThrowable() {
        return (Throwable)null;
    }

    @MessageInfo(id = "ESS-01194", severity = Severity.SEVERE, publish = Publish.YES, cause = "An unknown or unsupported request detail type was specified.", action = "Provide a valid request detail type.")
    public String exmRtmInvalidRequestDetailType(String invalidString) {
        Object[] args = { invalidString };
        return excMessage("ESS-01194", args);
    }

    @MessageInfo(id = "ESS-07709", severity = Severity.SEVERE, publish = Publish.YES, cause = "Job Monitoring counter property cannot be initialized or updated as request has been cancelled.", action = "Job Monitoring status updates not permitted when job has been cancelled.")
    public String exmJobMonitoringJobCancelled(long requestId, State state) {
        // state is put in as the State object itself, not passed through localizedStr, so it is
        // not rendered with getCurrentLocale() at this point.
        Object[] args = { reqIdStr(requestId), state };
        return excMessage("ESS-07709", args);
    }

    @MessageInfo(id = "ESS-07711", severity = Severity.SEVERE, publish = Publish.YES, cause = "Job monitor message string is either with invalid format or counter information. Format: apiName=xxxx,counterNumber=xxxx,counterName=xxxx,totalCount=xxxx,processedCount=xxxx,failedCount=xxxx, where xxxx represents counter information.", action = "Correct the invalid job monitor message string.")
    public String exmJobMonitoringInvalidMessage(long requestId) {
        Object[] args = { reqIdStr(requestId) };
        return excMessage("ESS-07711", args);
    }

    @MessageInfo(id = "ESS-07712", severity = Severity.SEVERE, publish = Publish.YES, cause = "Job Monitoring Counter property is not supported for this operation.", action = "Provide valid Job Monitoring counter property..")
    public String exmJobMonitoringCounterPropertyNotSupported(String counterProperty) {
        Object[] args = { counterProperty };
        return excMessage("ESS-07712", args);
    }

    @MessageInfo(id = "ESS-07614", severity = Severity.SEVERE, category = Category.PROGRAMMATIC, publish = Publish.YES, cause = "Ranks are applicable only for requests of state WAIT and READY.", action = "Specify a request in WAIT or READY state.")
    public String exmRtsUnsupportedStateForRankErr(long requestId, State state) {
        // state.name() gives the constant name without localization, and a null state throws
        // NullPointerException before excMessage runs. Here the state comes before the request id,
        // the reverse of the ESS-07709 order.
        Object[] args = { state.name(), reqIdStr(requestId) };
        return excMessage("ESS-07614", args);
    }
}
