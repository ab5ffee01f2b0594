package oracle.as.scheduler.localization;

import java.util.logging.Level;
import oracle.annotation.logging.MessageInfo;
import oracle.annotation.logging.Publish;
import oracle.annotation.logging.Severity;
import oracle.as.scheduler.logging.MessageLogger;

/**
 * Each method is tied to one fixed ESS message id. The exm methods return the formatted text for
 * the caller to put in an exception, while the severe and warning methods write a log record and
 * return nothing. The id, severity, cause and action in each MessageInfo describe a published
 * message, so an id should not be renumbered or reused for a different meaning.
 */
public class EssMessages
        extends MessageLogger {

    /**
     * This annotation also covers exmRtjiNotifyBindingsChangeErr below, which uses the same
     * ESS-01135 id without an annotation of its own. Both methods must keep producing text that
     * fits this one cause.
     */
    @MessageInfo(
        id = "ESS-01135",
        severity = Severity.SEVERE,
        publish = Publish.YES,
        cause = "Unable to notify server of bindings change.",
        action = "Check that database is running and data source is correct.")
    public void severeRtjiNotifyBindingsChangeErr(Throwable thr) {
        // No values go into the text here. The throwable is passed to logMessage as a separate
        // argument, so it stays an object on the log record and is not turned into a string.
        Object[] args = new Object[]{};
        logMessage(Level.SEVERE, "ESS-01135", args, thr);
    }

    /**
     * This method shares ESS-01135 with severeRtjiNotifyBindingsChangeErr, but it fills the first
     * argument with the throwable's string form. The logging method passes no arguments instead.
     */
    public String exmRtjiNotifyBindingsChangeErr(Throwable thr) {
        Object[] args = new Object[]{emptyToString(thr)};
        return excMessage("ESS-01135", args);
    }

    @MessageInfo(
        id = "ESS-01136",
        severity = Severity.SEVERE,
        publish = Publish.YES,
        cause = "Unable to access bindings change notification.",
        action = "Check that database is running and data source is correct.")
    public String exmRtjiAccessBindingsChangeErr(Throwable thr) {
        Object[] args = new Object[]{emptyToString(thr)};
        return excMessage("ESS-01136", args);
    }

    @MessageInfo(
        id = "ESS-01168",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Binding mode conflict.  Work assignment may be bound in either standard or exclusive mode, but not in both modes on two different servers in the same processing group.",
        action = "Use the correct binding mode.")
    public String exmRtsBindingModeConflict(String waId) {
        Object[] args = new Object[]{waId};
        return excMessage("ESS-01168", args);
    }

    @MessageInfo(
        id = "ESS-01169",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "The workshift does not exist.",
        action = "Ensure you are using the correct workshift name, and that the workshift exists.")
    public String exmWorkshiftNotExist(String wsName) {
        Object[] args = new Object[]{wsName};
        return excMessage("ESS-01169", args);
    }

    @MessageInfo(
        id = "ESS-01137",
        severity = Severity.SEVERE,
        publish = Publish.YES,
        cause = "Unable to notify server to refresh selector.",
        action = "Check that database is running and data source is correct.")
    public String exmRtjiNotifyWaRefreshErr(Throwable thr) {
        Object[] args = new Object[]{emptyToString(thr)};
        return excMessage("ESS-01137", args);
    }

    @MessageInfo(
        id = "ESS-01138",
        severity = Severity.SEVERE,
        publish = Publish.YES,
        cause = "Unable to access refresh selector notification.",
        action = "Check that database is running and data source is correct.")
    public String exmRtjiAccessWaRefreshErr(Throwable thr) {
        Object[] args = new Object[]{emptyToString(thr)};
        return excMessage("ESS-01138", args);
    }

    // exmRtsXxx -- Runtime Service.
    @MessageInfo(
        id = "ESS-01147",
        severity = Severity.INFO,
        publish = Publish.YES,
        cause = "Failed to get DiagnosticState for the instance.",
        action = "None")
    public String exmRtsGetDiagnosticStateErr(String instanceId, Throwable thr) {
        Object[] args = new Object[]{instanceId, emptyToString(thr)};
        return excMessage("ESS-01147", args);
    }

    @MessageInfo(
        id = "ESS-01148",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Failed to clear registrations for execution group.",
        action = "None. Registrations will be automatically retried")
    public String exmRtsGroupInstanceCheckinClearErr(Throwable thr,
                                                     String processGroup,
                                                     String isolationGroup) {
        // The argument order does not follow the parameter order. The throwable comes first in the
        // signature but last in args, after processGroup and isolationGroup. Callers must not
        // assume the two orders match.
        Object[] args = new Object[]{processGroup, isolationGroup, emptyToString(thr)};
        return excMessage("ESS-01148", args);
    }

    @MessageInfo(
        id = "ESS-01167",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "An error occurred while saving metadata in the ESS runtime store.",
        action = "Review the log file to determine the nature of the problem.")
    public String exmRtjiCacheMetadataErr(long requestId, String metaId) {
        // The request id is a primitive long and always goes through reqIdStr, so every message
        // that carries a request id shows it in the same way.
        Object[] args = new Object[]{reqIdStr(requestId), metaId};
        return excMessage("ESS-01167", args);
    }
    
    @MessageInfo(
        id = "ESS-00800",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Failed to create notification that SQL job executable completed.",
        action = "Review the log file to determine the nature of the problem.")
    public String exmRtsSqlJobNotificationErr(long requestId) {
        Object[] args = new Object[]{reqIdStr(requestId)};
        return excMessage("ESS-00800", args);
    }

    // exmRtwuXxx -- Work unit.
    @MessageInfo(
        id = "ESS-01200",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "An error occurred inserting a work unit into the persistent store.",
        action = "Review the log file to determine the nature of the problem.")
    public String exmRtwuInsertWorkUnitErr(String workType, long requestId) {
        Object[] args = new Object[]{workType, reqIdStr(requestId)};
        return excMessage("ESS-01200", args);
    }

    /**
     * This uses the same cause as ESS-01200 but has no request id. It serves callers that only
     * know the work type.
     */
    @MessageInfo(
        id = "ESS-01201",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "An error occurred inserting a work unit into the persistent store.",
        action = "Review the log file to determine the nature of the problem.")
    public String exmRtwuInsertWorkUnitErr1(String workType) {
        Object[] args = new Object[]{workType};
        return excMessage("ESS-01201", args);
    }

    @MessageInfo(
        id = "ESS-01202",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "An error occurred updating the work stage of a work unit.",
        action = "Review the log file to determine the nature of the problem.")
    public String exmRtwuWorkStageUpdateErr(String workId) {
        Object[] args = new Object[]{workId};
        return excMessage("ESS-01202", args);
    }

    @MessageInfo(
        id = "ESS-01203",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "An error occurred deleting work units.",
        action = "Review the log file to determine the nature of the problem.")
    public String exmRtwuWorkDeleteErr(long requestId) {
        Object[] args = new Object[]{reqIdStr(requestId)};
        return excMessage("ESS-01203", args);
    }

    /**
     * ESS-01203, ESS-01204 and ESS-01205 share one cause and differ only in what they identify.
     * 01203 takes a request id, 01204 takes a work id plus a request id, and 01205 takes a work id
     * only.
     */
    @MessageInfo(
        id = "ESS-01204",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "An error occurred deleting work units.",
        action = "Review the log file to determine the nature of the problem.")
    public String exmRtwuWorkDeleteErr1(String workId, long requestId) {
        Object[] args = new Object[]{workId, reqIdStr(requestId)};
        return excMessage("ESS-01204", args);
    }

    @MessageInfo(
        id = "ESS-01205",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "An error occurred deleting work units.",
        action = "Review the log file to determine the nature of the problem.")
    public String exmRtwuWorkDeleteErr2(String workId) {
        Object[] args = new Object[]{workId};
        return excMessage("ESS-01205", args);
    }

    @MessageInfo(
        id = "ESS-01206",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "An error occurred checking in work units.",
        action = "Review the log file to determine the nature of the problem.")
    public String exmRtwuWorkCheckinErr(Throwable thr, String workId,
                                        long requestId) {
        // Unlike most methods here, the throwable is left out of args. Its string form goes to
        // excMessage as a separate third argument. So args holds only workId and the request id,
        // in that order.
        Object[] args = new Object[]{workId, reqIdStr(requestId)};
        return excMessage("ESS-01206", args, emptyToString(thr));
    }

    @MessageInfo(
        id = "ESS-01207",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "An error occurred checking in work units.",
        action = "Review the log file to determine the nature of the problem.")
    public String exmRtwuWorkCheckinErr2(Throwable thr, String workId) {
        // This is the same pattern as exmRtwuWorkCheckinErr, without a request id. The throwable's
        // string is passed apart from args.
        Object[] args = new Object[]{workId};
        return excMessage("ESS-01207", args, emptyToString(thr));
    }

    @MessageInfo(
        id = "ESS-01208",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "An error occurred undeferring a DeleteProcessGroupEvent.",
        action = "Review the log file to determine the nature of the problem.")
    public String exmRtwuUndefDelProcGrpErr(String processGroup) {
        Object[] args = new Object[]{processGroup};
        return excMessage("ESS-01208", args);
    }

    @MessageInfo(
        id = "ESS-01209",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "An error occurred updating a work unit.",
        action = "Review the log file to determine the nature of the problem.")
    public String exmRtwuUpdateErr(String workId, long requestId) {
        Object[] args = new Object[]{workId, reqIdStr(requestId)};
        return excMessage("ESS-01209", args);
    }

    @MessageInfo(
        id = "ESS-01210",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "An error occurred undeferring a work unit.",
        action = "Review the log file to determine the nature of the problem.")
    public String exmRtwuUndeferErr(long requestId) {
        Object[] args = new Object[]{reqIdStr(requestId)};
        return excMessage("ESS-01210", args);
    }

    @MessageInfo(
        id = "ESS-01211",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "An error occurred checking in all the work units for an ESS instance.",
        action = "Review the log file to determine the nature of the problem.")
    public String exmRtwuWorkCheckinInstErr(String instanceId) {
        Object[] args = new Object[]{instanceId};
        return excMessage("ESS-01211", args);
    }

    // exmRtwuXxx -- RuntimeWorkUnit selecting and management.
    @MessageInfo(
        id = "ESS-01212",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Error occurred while retrieving work units to process.",
        action = "Review the log file for runtime cause.")
    public String exmRtwuGetAvailableWork() {
        // This message takes no arguments, so the overload without args is used.
        return excMessage("ESS-01212");
    }

    @MessageInfo(
        id = "ESS-01213",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Error occurred while retrieving a work unit to process.",
        action = "Review the log file for runtime cause.")
    public String exmRtwuRetrieveWorkErr(String workId) {
        Object[] args = new Object[]{workId};
        return excMessage("ESS-01213", args);
    }

    @MessageInfo(
        id = "ESS-01214",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Failed to determine if the work is checked out to this instance.",
        action = "Review the log file for runtime cause.")
    public String exmRtwuIsCheckedOutErr(String workId, String instanceId) {
        Object[] args = new Object[]{workId, instanceId};
        return excMessage("ESS-01214", args);
    }

    @MessageInfo(
        id = "ESS-01215",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Failed to determine the work units checked out to the instance.",
        action = "Review the log file for runtime cause.")
    public String exmRtwuCheckOutQueryErr(String instanceId) {
        Object[] args = new Object[]{instanceId};
        return excMessage("ESS-01215", args);
    }

    @MessageInfo(
        id = "ESS-01216",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Error occurred attempting to access work unit.",
        action = "Review the log file for runtime cause.")
    public String exmRtwuAccessWork(String workId) {
        Object[] args = new Object[]{workId};
        return excMessage("ESS-01216", args);
    }

    @MessageInfo(
        id = "ESS-01217",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Error occurred while waiting for new work.",
        action = "Review the log file for runtime cause.")
    public String exmRtwuWaitForWork() {
        return excMessage("ESS-01217");
    }

    @MessageInfo(
        id = "ESS-01218",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Operation used to work for new work returned the specified result.",
        action = "Review the log file for runtime cause.")
    public String exmRtwuWaitForWorkResult(String opResult) {
        // opResult is shown as given. Nothing here checks or maps its value.
        Object[] args = new Object[]{opResult};
        return excMessage("ESS-01218", args);
    }

    @MessageInfo(
        id = "ESS-01219",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "The work unit is not checked out to the specified instance.",
        action = "None")
    public String exmRtwuNotCheckedOutErr(String workId, String instanceId) {
        Object[] args = new Object[]{workId, instanceId};
        return excMessage("ESS-01219", args);
    }

    @MessageInfo(
        id = "ESS-01220",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Failed to lock the work unit by the specified instance.",
        action = "None")
    public String exmRtwuLockWorkErr(String workId, String instanceId) {
        Object[] args = new Object[]{workId, instanceId};
        return excMessage("ESS-01220", args);
    }

    // exmEvtXxx -- Event work.
    @MessageInfo(
        id = "ESS-01250",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Error occurred while retrieving event work to process.",
        action = "Review the log file for runtime cause.")
    public String exmEvtGetAvailableWork() {
        return excMessage("ESS-01250");
    }

    @MessageInfo(
        id = "ESS-01251",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Error occurred attempting to access event work.",
        action = "Review the log file for runtime cause.")
    public String exmEvtAccessWork(String workId) {
        Object[] args = new Object[]{workId};
        return excMessage("ESS-01251", args);
    }

    @MessageInfo(
        id = "ESS-01252",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Error occurred attempting to update event work.",
        action = "Review the log file for runtime cause.")
    public String exmEvtUpdateWork(String workId) {
        Object[] args = new Object[]{workId};
        return excMessage("ESS-01252", args);
    }

    @MessageInfo(
        id = "ESS-01253",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Error occurred attempting to delete event work.",
        action = "Review the log file for runtime cause.")
    public String exmEvtDeleteWork(String workId) {
        Object[] args = new Object[]{workId};
        return excMessage("ESS-01253", args);
    }

    @MessageInfo(
        id = "ESS-01254",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Error occurred attempting to delete event work for a request.",
        action = "Review the log file for runtime cause.")
    public String exmEvtDeleteWorkForRequest(long requestId) {
        Object[] args = new Object[]{reqIdStr(requestId)};
        return excMessage("ESS-01254", args);
    }

    @MessageInfo(
        id = "ESS-01255",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Error occurred attempting to check in event work.",
        action = "Review the log file for runtime cause.")
    public String exmEvtCheckInWork(String workId) {
        Object[] args = new Object[]{workId};
        return excMessage("ESS-01255", args);
    }

    @MessageInfo(
        id = "ESS-01256",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Error occurred attempting to check in event work for an instance.",
        action = "Review the log file for runtime cause.")
    public String exmEvtCheckInWorkForInstance(String instanceId) {
        Object[] args = new Object[]{instanceId};
        return excMessage("ESS-01256", args);
    }

    @MessageInfo(
        id = "ESS-01257",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Error occurred attempting to insert event work.",
        action = "Review the log file for runtime cause.")
    public String exmEvtInsertWork(String eventName, Long requestId) {
        // requestId is a boxed Long here, unlike the primitive long used elsewhere in the class.
        // Nothing in this method checks it for null before it reaches reqIdStr.
        Object[] args = new Object[]{eventName, reqIdStr(requestId)};
        return excMessage("ESS-01257", args);
    }

    @MessageInfo(
        id = "ESS-01258",
        severity = Severity.INFO,
        publish = Publish.YES,
        cause = "The specified event work was not found.",
        action = "None")
    public String exmEvtWorkNotFound(String workId) {
        Object[] args = new Object[]{workId};
        return excMessage("ESS-01258", args);
    }

    @MessageInfo(
        id = "ESS-01259",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Error occurred while waiting for new event work.",
        action = "Review the log file for runtime cause.")
    public String exmEvtWaitForWork() {
        return excMessage("ESS-01259");
    }

    @MessageInfo(
        id = "ESS-01260",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Operation used to work for new event work returned the specified result.",
        action = "Review the log file for runtime cause.")
    public String exmEvtWaitForWorkResult(String opResult) {
        Object[] args = new Object[]{opResult};
        return excMessage("ESS-01260", args);
    }

    @MessageInfo(
        id = "ESS-01262",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "The event work is not checked out to a specific instance.",
        action = "None")
    public String exmEvtNotCheckedOutErr(String workId, String instanceId) {
        Object[] args = new Object[]{workId, instanceId};
        return excMessage("ESS-01262", args);
    }

    @MessageInfo(
        id = "ESS-01263",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "The class name configured for the request listener is not a valid event listener class.",
        action = "None")
    public String exmEvtInvalidListenerClass(String className) {
        Object[] args = new Object[]{className};
        return excMessage("ESS-01263", args);
    }

    @MessageInfo(
        id = "ESS-01264",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Unable to instantiate an instance of an event listener class name.",
        action = "Review the log file for attached exceptions to determine the nature of the problem.")
    public String exmEvtInstantiateListener(String className) {
        Object[] args = new Object[]{className};
        return excMessage("ESS-01264", args);
    }

    @MessageInfo(
        id = "ESS-01265",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Failed to retrieve information needed to dispatch an event.",
        action = "Review the log file for attached exceptions to determine the nature of the problem.")
    public String exmEvtLsnrRetrieveReqInfo(Long requestId) {
        // This is also a boxed Long. The same null point applies as in exmEvtInsertWork.
        Object[] args = new Object[]{reqIdStr(requestId)};
        return excMessage("ESS-01265", args);
    }

    @MessageInfo(
        id = "ESS-01266",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Failed to lock the event work by the specified instance.",
        action = "None")
    public String exmEvtLockWorkErr(String workId, String instanceId) {
        Object[] args = new Object[]{workId, instanceId};
        return excMessage("ESS-01266", args);
    }

    // exmRtcsXxx -- Runtime Content Store.
    @MessageInfo(
        id = "ESS-01300",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Failed to access the content store.",
        action = "Review the log file for runtime cause.")
    public String exmRtcsAccessErr(long reqId, String cntName, Throwable thr) {
        // Each content-store message puts the request id first, the content name second and the
        // throwable's string form third. The exm methods that follow keep this layout, so their
        // texts line up.
        Object[] args = new Object[]{reqIdStr(reqId), cntName,
                                     emptyToString(thr)};
        return excMessage("ESS-01300", args);
    }

    @MessageInfo(
        id = "ESS-01301",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Failed to create content for the request.",
        action = "Review the log file for runtime cause.")
    public String exmRtcsCreateErr(long reqId, String cntName, Throwable thr) {
        Object[] args = new Object[]{reqIdStr(reqId), cntName,
                                     emptyToString(thr)};
        return excMessage("ESS-01301", args);
    }

    @MessageInfo(
        id = "ESS-01302",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Failed to update content for the request.",
        action = "Review the log file for runtime cause.")
    public String exmRtcsUpdateErr(long reqId, String cntName, Throwable thr) {
        Object[] args = new Object[]{reqIdStr(reqId), cntName,
                                     emptyToString(thr)};
        return excMessage("ESS-01302", args);
    }

    @MessageInfo(
        id = "ESS-01303",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Failed to import file to the content store for the request.",
        action = "Review the log file for runtime cause.")
    public String exmRtcsImportErr(long reqId, String cntName, Throwable thr) {
        Object[] args = new Object[]{reqIdStr(reqId), cntName,
                                     emptyToString(thr)};
        return excMessage("ESS-01303", args);
    }
    // Logs ESS-01303 as a warning instead of building an exception message.
    public void warningFileImportErr(long reqId, String cntName,
                                     Throwable thr) {
        // This must keep the same argument order as exmRtcsImportErr. Both fill the ESS-01303
        // text, so any change to one must be made to the other.
        Object[] args = new Object[]{reqIdStr(reqId), cntName,
                                     emptyToString(thr)};
        // The throwable goes in only as text inside args. No throwable object is handed to log,
        // unlike the logMessage calls.
        log(Level.WARNING, "ESS-01303", args);
    }

    @MessageInfo(
        id = "ESS-01304",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Failed to export content for the request.",
        action = "Review the log file for runtime cause.")
    public String exmRtcsExportErr(long reqId, String cntName, Throwable thr) {
        Object[] args = new Object[]{reqIdStr(reqId), cntName,
                                     emptyToString(thr)};
        return excMessage("ESS-01304", args);
    }

    @MessageInfo(
        id = "ESS-01305",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Failed to delete content for the request.",
        action = "Review the log file for runtime cause.")
    public String exmRtcsDeleteErr(long reqId, String cntName, Throwable thr) {
        Object[] args = new Object[]{reqIdStr(reqId), cntName,
                                     emptyToString(thr)};
        return excMessage("ESS-01305", args);
    }

    @MessageInfo(
        id = "ESS-01306",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Failed to delete all content for the request.",
        action = "Review the log file for runtime cause.")
    public String exmRtcsDeleteAllErr(long reqId, Throwable thr) {
        // Here the throwable's string is the second argument, because there is no content name.
        Object[] args = new Object[]{reqIdStr(reqId), emptyToString(thr)};
        return excMessage("ESS-01306", args);
    }

    @MessageInfo(
        id = "ESS-01307",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Invalid write to content due to incorrect content type.",
        action = "Ensure the type of data you are writing is compatible with the content type.")
    public String exmRtcsInvalidContentWrite(long reqId, String cntName) {
        Object[] args = new Object[]{reqIdStr(reqId), cntName};
        return excMessage("ESS-01307", args);
    }

    @MessageInfo(
        id = "ESS-01308",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "The content does not exist for the request.",
        action = "Ensure you are using the correct content name.")
    public String exmRtcsContentNotExist(long reqId, String cntName) {
        Object[] args = new Object[]{reqIdStr(reqId), cntName};
        return excMessage("ESS-01308", args);
    }

    @MessageInfo(
        id = "ESS-01309",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "The content handle is invalid.",
        action = "Re-open the content and use the valid handle.")
    public String exmRtcsInvalidContentHandle() {
        // This message takes no values. It passes nullObjectArray() instead of using the overload
        // without args that other argument-free methods use.
        return excMessage("ESS-01309", nullObjectArray());
    }
    
    @MessageInfo(
        id = "ESS-01319",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "The content handle is opened in the wrong mode for the operation being performed. " +
            "The content must be opened in read for fetching and write for importing.",
        action = "Re-open the content in the correct mode for the operation being performed.")
    public String exmRtcsInvalidContentHandleMode(long reqId, String cntName) {
        // The argument layout matches the other content-store messages: the request id, then the
        // content name.
        Object[] args = new Object[]{reqIdStr(reqId), cntName};
        return excMessage("ESS-01319", args);
    }

    @MessageInfo(id =          "ESS-01320",
                 severity =    Severity.SEVERE,
                 publish =     Publish.YES,
                 cause =       "The application has an invalid RequestFileDirectory configured.",
                 action =      "Configure a valid RequestFileDirectory for the application.")
    public void severeInvalidRequestFileDirectory(String rfd, String logicalAppName) {
      // rfd is the configured directory value and comes first, with logicalAppName second.
      Object[] args = new Object[]{ rfd, logicalAppName };
      // The throwable argument is null, so this record carries no exception. It reports a
      // configuration problem, not a caught failure.
      logMessage(Level.SEVERE, "ESS-01320", args, null);
    }

    @MessageInfo(
        id = "ESS-01310",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "The file does not exist for the request.",
        action = "Ensure you are using the correct file name.")
    public String exmRtcsFileNotExist(long reqId, String fileName) {
        // fileName takes the slot that cntName holds in the other content-store messages. The text
        // for ESS-01310 therefore expects a file name second.
        Object[] args = new Object[]{reqIdStr(reqId), fileName};
        return excMessage("ESS-01310", args);
    }

    /**
     * This writes a warning under ESS-01311 with the request id and the log level string as given.
     * No message-building counterpart exists in this class.
     */
    public void warningInvalidRequestLogLevel(long reqId, String logLevel) {
        // logLevel is passed through unchanged, so the warning shows the exact value that was
        // rejected.
        Object[] args = new Object[]{reqIdStr(reqId), logLevel};
        log(Level.WARNING, "ESS-01311", args);
    }

}
