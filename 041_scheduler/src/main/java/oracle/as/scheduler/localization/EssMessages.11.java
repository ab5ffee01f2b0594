package oracle.as.scheduler.localization;

import java.util.logging.Level;
import oracle.annotation.logging.MessageInfo;
import oracle.annotation.logging.Publish;
import oracle.annotation.logging.Severity;
import oracle.as.scheduler.logging.MessageLogger;
import oracle.as.scheduler.request.ImportExportResult;

/**
 * Message catalog for request file handling, wiring configuration, spawned jobs and web service
 * jobs. Each method is bound to one message id. The id in its MessageInfo annotation and the
 * literal passed to excMessage, log or logMessage are written out separately, so they must be
 * changed together. Methods prefixed exm return the built message text for the caller to use,
 * typically in an exception. The warning, severe and info methods log at once and return nothing.
 */
public class EssMessages extends MessageLogger {

    @MessageInfo(id="ESS-01312", severity=Severity.WARNING,
                 publish=Publish.YES,
                 cause="Failed to close the output file for the request.",
                 action="Review the log file for runtime cause.")
    public String exmRtcsFileCloseErr(long reqId, String filename, Throwable cause) {
        // The array position of each value is its placeholder index in the message text.
        // Reordering entries, or parameters feeding them, changes what the message shows without
        // any compile error.
        Object[] args = new Object[]{reqIdStr(reqId), filename, emptyToString(cause)};
        // A returned String cannot carry the Throwable itself, so the cause is turned into text
        // with emptyToString and placed among the arguments.
        return excMessage("ESS-01312", args);
    }
    @MessageInfo(id="ESS-01313", severity=Severity.WARNING,
                 publish=Publish.YES,
                 cause="The directory is invalid for the request.",
                 action="Ensure you are using the correct file name.")
    public String exmRtcsInvalidDirectory(long reqId, String directory) {
        Object[] args = new Object[]{reqIdStr(reqId), directory};
        return excMessage("ESS-01313", args);
    }
    @MessageInfo(id="ESS-01314", severity=Severity.WARNING,
                 publish=Publish.YES,
                 cause="The operation is incompatible with the existing content type.",
                 action="It is not allowed to export output content that was not imported." +
                        " Updating existing output content using the API requires using the same" +
                        " content type.")
    public String exmRtcsIncompatibleContentOperation(long reqId, String contentName) {
        Object[] args = new Object[]{reqIdStr(reqId), contentName};
        return excMessage("ESS-01314", args);
    }


    @MessageInfo(id="ESS-01315", severity=Severity.WARNING,
                 publish=Publish.YES,
                 cause="Failed to create the request directory.",
                 action="Ensure that RequestFileDirectory is configured correctly for the" +
                        " application and that the directory is writeable.")
    public String exmRtcsCreateDirectoryErr(long reqId, String dirname) {
        Object[] args = new Object[]{reqIdStr(reqId), dirname};
        return excMessage("ESS-01315", args);
    }

    @MessageInfo(id="ESS-01316", severity=Severity.WARNING,
                 publish=Publish.YES,
                 cause="Failed to export output content to the request output directory.",
                 action="Ensure that RequestFileDirectory is configured correctly for the" +
                        " application and that the directory is writeable. Check the log for errors.")
    public String exmRtcsOutputExportErr(long reqId, ImportExportResult.ImportExportStatus status) {
        // status is dereferenced directly with toString(), so callers must pass a non-null status.
        Object[] args = new Object[]{reqIdStr(reqId), status.toString()};
        return excMessage("ESS-01316", args);
    }

    @MessageInfo(id="ESS-01317", severity=Severity.WARNING,
                 publish=Publish.YES,
                 cause="Failed to import output files from the request output directory.",
                 action="Check the log for errors.")
    public String exmRtcsOutputImportErr(long reqId, ImportExportResult.ImportExportStatus status, String filename, Throwable cause) {
        // status is dereferenced directly here too and must not be null. The arguments are request
        // id, status, file name and cause text, in that order.
        Object[] args = new Object[]{reqIdStr(reqId), status.toString(), filename, emptyToString(cause)};
        return excMessage("ESS-01317", args);
    }

    @MessageInfo(id="ESS-01321", severity=Severity.WARNING,
                 publish=Publish.YES,
                 cause="Failed to delete files from the request work directory.",
                 action="Manually delete the files from the file system.")
    public void warningFilePreserveError(long reqId, String dirname) {
        Object[] args = new Object[]{reqIdStr(reqId), dirname};
        // This uses log, which takes no Throwable, unlike the logMessage calls elsewhere. The
        // Level passed must agree with the severity declared in the annotation.
        log(Level.WARNING, "ESS-01321", args);
    }

    @MessageInfo(id="ESS-01322", severity=Severity.WARNING,
                 publish=Publish.YES,
                 cause="Failed to preserve log or output files from the request work directory. This may be due"
                       + " to a problem with the directory or a previous version of the output file may already exist.",
                 action="No action. The files have been removed.")
    public void warningFileDeleteError(long reqId, String dirname) {
        Object[] args = new Object[]{reqIdStr(reqId), emptyToString(dirname)};
        log(Level.WARNING, "ESS-01322", args);
    }
    @MessageInfo(id="ESS-01318", severity=Severity.WARNING,
                 publish=Publish.YES,
                 cause="Failed to import the request log.",
                 action="Review the log file for runtime cause.")
    public String  exmRtcsLogImportErr(long reqId, String logfile, Throwable cause) {
        Object[] args = new Object[]{reqIdStr(reqId), logfile, emptyToString(cause)};
        return excMessage("ESS-01318", args);
    }

    @MessageInfo(id="ESS-01323", severity=Severity.WARNING,
                 publish = Publish.YES,
                 cause="The content open options are invalid.",
                 action="Ensure that the content open options contain a single operation, " +
                        "and if applicable, options that are consistent with that operation.")
    public String exmRtcsContentOpenOptionsErr(long reqId, String ioOption, String contentName) {
        Object[] args = new Object[]{reqIdStr(reqId), ioOption, contentName};
        return excMessage("ESS-01323", args);
    }    

    @MessageInfo(id="ESS-07578", severity=Severity.WARNING,
                 publish = Publish.YES,
                 cause="The cross component wiring configuration listener could not be registered.",
                 action="Review the log file for the cause.")
    public void warningRtcsCcwListenerRegErr(Throwable cause) {
	// The message takes no placeholders, so an empty argument array is passed. The Throwable goes
	// to logMessage separately instead of being formatted into the text.
	Object[] args = new Object[0];
	logMessage(Level.WARNING, "ESS-07578", args, cause);
    }

    @MessageInfo(id="ESS-07579", severity=Severity.WARNING,
                 publish = Publish.YES,
                 cause="The cross component wiring configuration listener could not be registered.",
                 action="Review the log file for the cause.")
    public void warningRtcsCcwListenerUnregErr(Throwable cause) {
	Object[] args = new Object[0];
	logMessage(Level.WARNING, "ESS-07579", args, cause);
    }
    
    @MessageInfo(id="ESS-07580", severity=Severity.WARNING,
                 publish = Publish.YES,
                 cause="An error occurred processing the notification from the ESS CCW configuration.",
                 action="Review the log file for the cause.")
    public void warningRtcsCcwNotifProcErr(Throwable cause) {
	Object[] args = new Object[0];
	logMessage(Level.WARNING, "ESS-07580", args, cause);
    }
          
    @MessageInfo(id="ESS-07582", severity=Severity.WARNING,
                 publish = Publish.YES,
                 cause="The WIRING substitution prefix was used for a job without a logical cluster name.",
                 action="Either specify a logical cluster name for the job or explicitly specify the property value.")
    public String exmRtwiCcwNoLcnErr(String propname, long reqId) {
        // Unlike the other request messages, the property name comes first and the request id
        // second, so here {0} is the property name and {1} the request id.
        Object[] args = new Object[]{propname, reqIdStr(reqId)};
        return excMessage("ESS-07582", args);
    }

    // Spawned Process Job Error Messages

    @MessageInfo(id="ESS-07200", severity=Severity.SEVERE,
                 publish = Publish.YES,
                 cause="Invalid workDirectory specified for spawned job request {0}: {1} does not exist.",
                 action="Ensure requestFileDirectory configured and a valid workDirectory specified for request.")
    public String exmSpawnedJobInvalidWorkDirectory(long reqId, String jobWorkDir) {
        // The cause text names {0} and {1}, which this array fills with the request id and then
        // the work directory.
        Object[] args = new Object[]{reqIdStr(reqId), jobWorkDir};
        return excMessage("ESS-07200", args);
    }

    @MessageInfo(id="ESS-07201", severity=Severity.SEVERE,
                 publish = Publish.YES,
                 cause="Error launching spawnAgent for spawned job request {0}.",
                 action="Review log file for nested IOexception and resolve the issue.")
    public String exmSpawnedJobAgentLaunchError(long reqId, Throwable cause) {
        Object[] args = new Object[]{reqIdStr(reqId), emptyToString(cause)};
        return excMessage("ESS-07201", args);
    }

    @MessageInfo(id="ESS-07202", severity=Severity.SEVERE,
                 publish = Publish.YES,
                 cause="Error opening Output stream to spawnAgent for spawned job request {0}.",
                 action="Review log file for nested IOexception and resolve the issue.")
    public String exmSpawnedJobAgentOutputStreamError(long reqId, Throwable cause) {
        Object[] args = new Object[]{reqIdStr(reqId), emptyToString(cause)};
        return excMessage("ESS-07202", args);
    }

    @MessageInfo(id="ESS-07203", severity=Severity.SEVERE,
                 publish = Publish.YES,
                 cause="spawnAgent terminated at launch for spawned job request {0}.",
                 action="Enable Agent log to find cause and resolve.")
    public String exmSpawnedJobAgentInitError(long reqId) {
        Object[] args = new Object[]{reqIdStr(reqId)};
        return excMessage("ESS-07203", args);
    }

    @MessageInfo(id="ESS-07204", severity=Severity.SEVERE,
                 publish = Publish.YES,
                 cause="spawnAgent cannot spawn process for spawned job request {0} with cmdline: {1}. Cause={2}.",
                 action="Check error cause and update spawned job definition.")
    public String exmSpawnedJobAgentStartupError(long reqId, String cmdLineStr, String spawnExecOutput) {
        // spawnExecOutput is passed as plain text, not as a Throwable, and fills {2} after the
        // request id and command line.
        Object[] args = new Object[]{reqIdStr(reqId), cmdLineStr, spawnExecOutput};
        return excMessage("ESS-07204", args);
    }

    @MessageInfo(id="ESS-07205", severity=Severity.SEVERE,
                 publish = Publish.YES,
                 cause="spawnAgent terminated before completion of spawned process for spawned job request {0} with cmdline {1}.",
                 action="Enable Agent log to find cause and resolve.")
    public String exmSpawnedJobAgentTerminated(long reqId, String cmdLineStr) {
        Object[] args = new Object[]{reqIdStr(reqId), cmdLineStr};
        return excMessage("ESS-07205", args);
    }

    @MessageInfo(id="ESS-07206", severity=Severity.SEVERE,
                 publish = Publish.YES,
                 cause="Error waiting for completion of spawned job request {0} with cmdline: {1}.",
                 action="Review log file for nested IOexception and resolve the issue.")
    public String exmSpawnedJobErrorWaitingJobCompletion(long reqId, String cmdLineStr, Throwable cause) {
        Object[] args = new Object[]{reqIdStr(reqId), cmdLineStr, emptyToString(cause)};
        return excMessage("ESS-07206", args);
    }

    @MessageInfo(id="ESS-07207", severity=Severity.SEVERE,
                 publish = Publish.YES,
                 cause="Invalid Exit Code returned by spawned process for spawned job request {0} with cmdline: {1}.",
                 action="Enable Agent log to find cause and resolve.")
    public String exmSpawnedJobInvalidJobExitCode(long reqId, String cmdLineStr, Throwable cause) {
        Object[] args = new Object[]{reqIdStr(reqId), cmdLineStr, emptyToString(cause)};
        return excMessage("ESS-07207", args);
    }

    @MessageInfo(id="ESS-07208", severity=Severity.SEVERE,
                 publish = Publish.YES,
                 cause="Error during post-completion cleanup for spawned job request {0} with cmdline: {1}.",
                 action="Review log file for nested exception and resolve.")
    public void severeSpawnedJobCleanupError(long reqId, String cmdLineStr, Throwable cause) {
        // The cause is not among the arguments. It is handed to logMessage as its own parameter,
        // so the log record keeps the Throwable and not only its text.
        Object[] args = new Object[]{reqIdStr(reqId), cmdLineStr};
        logMessage(Level.SEVERE, "ESS-07208", args, cause);
    }

    @MessageInfo(id="ESS-07209", severity=Severity.SEVERE,
                 publish = Publish.YES,
                 cause="Error retrieving DomainConfigDirectory using JRF ServerPlatformSupportFactory API.",
                 action="Review log file for nested exception and resolve.")
    public String exmSpawnedJobDomainConfigDirRetrievalError(Throwable cause) {
        Object[] args = new Object[]{emptyToString(cause)};
        return excMessage("ESS-07209", args);
    }

    @MessageInfo(id="ESS-07210", severity=Severity.SEVERE,
                 publish = Publish.YES,
                 cause="Error registering shutdown hook for spawned job request {0}.",
                 action="Review log file for nested exception and resolve.")
    public String exmSpawnedJobShutdownHookRegError(long reqId, Throwable cause) {
        Object[] args = new Object[]{reqIdStr(reqId), emptyToString(cause)};
        return excMessage("ESS-07210", args);
    }

    @MessageInfo(id="ESS-07211", severity=Severity.WARNING,
                 publish = Publish.YES,
                 cause="Error deregistering shutdown hook for spawned job request {0}.",
                 action="Review log file for nested exception and resolve.")
    public String exmSpawnedJobShutdownHookDeregError(long reqId, Throwable cause) {
        Object[] args = new Object[]{reqIdStr(reqId), emptyToString(cause)};
        return excMessage("ESS-07211", args);
    }

    @MessageInfo(id="ESS-07212", severity=Severity.WARNING,
                 publish = Publish.YES,
                 cause="Error updating processId for spawned job request {0}.",
                 action="Review log file for nested exception and resolve.")
    public String exmSpawnedJobUpdateProcessIdError(long reqId, Throwable cause) {
        Object[] args = new Object[]{reqIdStr(reqId), emptyToString(cause)};
        return excMessage("ESS-07212", args);
    }

    @MessageInfo(id="ESS-07213", severity=Severity.INFO,
            publish = Publish.YES,
            cause="Using Perl SpawnAgent {1} with perl interpreter at {2} for spawned job request {0}.",
            action="None")
    public void infoUsingPerlSpawnAgent(long reqId, String agentLocation, String perlLocation) {
        // The order gives {0} request id, {1} agent location and {2} interpreter location,
        // matching the placeholders in the cause text. Null is passed to logMessage because there
        // is no Throwable to attach.
        Object[] args = new Object[] { reqIdStr(reqId), agentLocation, perlLocation };
        logMessage(Level.INFO, "ESS-07213", args, null);
    }

    @MessageInfo(id="ESS-07214", severity=Severity.SEVERE,
            publish = Publish.YES,
            cause="Error locating Perl SpawnAgent script for spawned job request {0}.",
            action="Contact Administrator.")
    public String exmSpawnedJobLocatingPerlScriptError(long reqId) {
            Object[] args = new Object[]{reqIdStr(reqId)};
            return excMessage("ESS-07214", args);
    }

    @MessageInfo(id="ESS-07215", severity=Severity.SEVERE,
            publish = Publish.YES,
            cause="Error locating Perl interpreter for spawned job request {0}.",
            action="Contact Administrator.")
    public String exmSpawnedJobLocatingPerlInterpreterError(long reqId) {
            Object[] args = new Object[]{reqIdStr(reqId)};
            return excMessage("ESS-07215", args);
    }

    @MessageInfo(id="ESS-07216", severity=Severity.INFO,
            publish = Publish.YES,
            cause="Using Java SpawnAgent from {1} for spawned job request {0}.",
            action="None")
    public void infoUsingJavaSpawnAgent(long reqId, String agentLocation) {
        Object[] args = new Object[]{reqIdStr(reqId), agentLocation};
        // Null is passed because there is no Throwable to attach. The Level must stay in step with
        // the INFO severity declared above.
        logMessage(Level.INFO, "ESS-07216", args, null);
    }

    @MessageInfo(id="ESS-07217", severity=Severity.SEVERE,
            publish = Publish.YES,
            cause="Error retrieving SpawnAgent configuration.",
            action="Review log file for nested exception. Contact Administrator.")
    public String exmSpawnedJobSpawnConfigRetrievalError(Throwable cause) {
        Object[] args = new Object[]{emptyToString(cause)};
        return excMessage("ESS-07217", args);
    }

    @MessageInfo(id="ESS-07218", severity=Severity.WARNING,
            publish = Publish.YES,
            cause="Unable to locate Perl interpreter from FusionApps WebTier location.",
            action="None")
    public void warningCannotLocateWebTierPerl() {
        Object[] args = new Object[0];
        // There are no placeholders and no Throwable, so an empty array and null are passed.
        logMessage(Level.WARNING, "ESS-07218", args, null);
    }

    // WebServiceJob Error Messages

    @MessageInfo(id="ESS-07300", severity=Severity.SEVERE,
            publish = Publish.YES,
            cause="Invalid WebServiceJob Definition: identified property value is invalid.",
            action="Specify a valid value for the identified property in WebServiceJobDefinition.")
    public String exmWSJobInvalidJobDefPropertyError(long reqId, String propName, Throwable cause) {
        Object[] args = new Object[]{reqIdStr(reqId), propName, emptyToString(cause)};
        return excMessage("ESS-07300", args);
    }

    @MessageInfo(id="ESS-07301", severity=Severity.INFO,
            publish = Publish.YES,
            cause="PostSubstitution WebService Invoke Message.",
            action="None")
    public void infoWSJobSubstitutedInvokeMessage(long reqId, String substitutedMessage) {
        Object[] args = new Object[]{reqIdStr(reqId), substitutedMessage};
        logMessage(Level.INFO, "ESS-07301", args, null);
    }

    @MessageInfo(id="ESS-07302", severity=Severity.SEVERE,
            publish = Publish.YES,
            cause="Substitution error while processing WebService INVOKE_MESSAGE.",
            action="Specify a valid xml for INVOKE_MESSAGE property in WebServiceJobDefinition.")
    public String exmWSJobInvokeMessageSubstitutionError(long reqId, Throwable cause) {
        Object[] args = new Object[]{reqIdStr(reqId), emptyToString(cause)};
        return excMessage("ESS-07302", args);
    }

    @MessageInfo(id="ESS-07303", severity=Severity.SEVERE,
            publish = Publish.YES,
            cause="Substitution error while processing WebService Wsdl URL.",
            action="Review WS_WSDL_URL property value in WebServiceJobDefinition.")
    public String exmWSJobWsdlUrlSubstitutionError(long reqId, Throwable cause) {
        Object[] args = new Object[]{reqIdStr(reqId), emptyToString(cause)};
        return excMessage("ESS-07303", args);
    }

    @MessageInfo(id="ESS-07304", severity=Severity.SEVERE,
            publish = Publish.YES,
            cause="Error retrieving WebService Wsdl from substituted URL.",
            action="Review WS_WSDL_URL property value in WebServiceJobDefinition.")
    public String exmWSJobWsdlRetrievalError(long reqId, String substitutedUrl, Throwable cause) {
        Object[] args = new Object[]{reqIdStr(reqId), substitutedUrl, emptyToString(cause)};
        return excMessage("ESS-07304", args);
    }

    @MessageInfo(id="ESS-07305", severity=Severity.SEVERE,
            publish = Publish.YES,
            cause="Invalid WebService Endpoint URL in retrieved wsdl.",
            action="Review WS_WSDL_URL property value in JobDefinition and Endpoint URL value in specified wsdl.")
    public String exmWSJobInvalidRetrievedEndpointUrl(long reqId, String endpointUrl, Throwable cause) {
        Object[] args = new Object[]{reqIdStr(reqId), endpointUrl, emptyToString(cause)};
        return excMessage("ESS-07305", args);
    }

    @MessageInfo(id="ESS-07306", severity=Severity.WARNING,
            publish = Publish.YES,
            cause="WS_SECURITY_OPTION property not specified OR Invalid WS_SECURITY_OPTION property value in WebServiceJobDefinition.",
            action="Review WS_SECURITY_OPTION property value in JobDefinition, if specified.")
    public void warningWSJobInvalidWsSecurityOption(long reqId) {
        Object[] args = new Object[]{reqIdStr(reqId)};
        logMessage(Level.WARNING, "ESS-07306", args, null);
    }

    @MessageInfo(id="ESS-07307", severity=Severity.SEVERE,
            publish = Publish.YES,
            cause="WS_HTTP_BASIC_AUTH_CSF_KEY not configured in WebServiceJob Definition.",
            action="Specify a valid CSF key for WS_HTTP_BASIC_AUTH_CSF_KEY property in WebServiceJobDefinition.")
    public String exmWSJobHttpBasicCsfKeyNotConfigured(long reqId) {
        Object[] args = new Object[]{reqIdStr(reqId)};
        return excMessage("ESS-07307", args);
    }

    @MessageInfo(id="ESS-07308", severity=Severity.SEVERE,
            publish = Publish.YES,
            cause="Error using JRF PortConfig API to determine ESS WebService URL Prefix.",
            action="JRF Portability issue. Contact Administrator.")
    public String exmWSJobAsyncCallbackUrlComputeError(Throwable cause) {
        Object[] args = new Object[]{emptyToString(cause)};
        return excMessage("ESS-07308", args);
    }

    @MessageInfo(id="ESS-07309", severity=Severity.INFO,
            publish = Publish.YES,
            cause="Computed WebService Callback URL.",
            action="None")
    public void infoWSJobComputedAsyncCallbackUrl(String callbackUrl) {
        Object[] args = new Object[]{callbackUrl};
        logMessage(Level.INFO, "ESS-07309", args, null);
    }

    @MessageInfo(id="ESS-07310", severity=Severity.SEVERE,
            publish = Publish.YES,
            cause="Error invoking webservice operation.",
            action="Review log file for attached exception and update JobDefinition.")
    public String exmWSJobWebServiceInvocationError(long reqId, String operation, Throwable cause) {
        // Both operation and cause pass through emptyToString here, unlike faultCode and
        // faultString in ESS-07311.
        Object[] args = new Object[]{reqIdStr(reqId), emptyToString(operation), emptyToString(cause)};
        return excMessage("ESS-07310", args);
    }

    @MessageInfo(id="ESS-07311", severity=Severity.SEVERE,
            publish = Publish.YES,
            cause="Invoking webservice operation results in a SOAPFault.",
            action="Review SOAPFault and update WebService JobDefinition properties.")
    public String exmWSJobWebServiceInvocationSoapFault(long reqId, String operation, String faultCode, String faultString) {
        // Only operation goes through emptyToString. faultCode and faultString are placed in the
        // arguments exactly as given.
        Object[] args = new Object[]{reqIdStr(reqId), emptyToString(operation), faultCode, faultString};
        return excMessage("ESS-07311", args);
    }

    @MessageInfo(id="ESS-07312", severity=Severity.SEVERE,
            publish = Publish.YES,
            cause="Error saving WebService operation messageId.",
            action="Review log file for attached exception.")
    public String exmWSJobMessageIdUpdateError(long reqId, Throwable cause) {
        Object[] args = new Object[]{reqIdStr(reqId), emptyToString(cause)};
        return excMessage("ESS-07312", args);
    }

    @MessageInfo(id="ESS-07313", severity=Severity.SEVERE,
            publish = Publish.YES,
            cause="Error retrieving WebService operation messageId.",
            action="Review log file for attached exception.")
    public String exmWSJobMessageIdRetrieveError(long reqId, Throwable cause) {
        Object[] args = new Object[]{reqIdStr(reqId), emptyToString(cause)};
        return excMessage("ESS-07313", args);
    }

    @MessageInfo(id="ESS-07314", severity=Severity.SEVERE,
            publish = Publish.YES,
            cause="WebService operation for request cannot be cancelled as Cancel operation properties not specified in WebServiceJobDefinition.",
            action="Review Cancel operation properties in WebServiceJobDefinition.")
    public void severeWSJobCancelOperationNotSpecified(long reqId) {
        Object[] args = new Object[]{reqIdStr(reqId)};
        // The Level passed must match the SEVERE severity in the annotation. Only the request id
        // fills a placeholder.
        logMessage(Level.SEVERE, "ESS-07314", args, null);
    }

    @MessageInfo(id="ESS-07315", severity=Severity.SEVERE,
            publish = Publish.YES,
            cause="WebService operation for request cannot be cancelled as Cancel message specified in WebServiceJobDefinition is invalid.",
            action="Review Cancel operation properties in WebServiceJobDefinition.")
    public void severeWSJobInvalidCancelMessage(long reqId) {
        Object[] args = new Object[]{reqIdStr(reqId)};
        logMessage(Level.SEVERE, "ESS-07315", args, null);
    }

    @MessageInfo(id="ESS-07316", severity=Severity.SEVERE,
            publish = Publish.YES,
            cause="Substitution error while processing WebService Cancel message.",
            action="Review WS_CANCEL_MESSAGE property in WebServiceJobDefinition.")
    public void severeWSJobCancelMessageSubstitutionError(long reqId, Throwable cause) {
        Object[] args = new Object[]{reqIdStr(reqId)};
        // As in ESS-07208, the Throwable goes to logMessage and is not part of the formatted
        // arguments.
        logMessage(Level.SEVERE, "ESS-07316", args, cause);
    }

    @MessageInfo(id="ESS-07317", severity=Severity.SEVERE,
            publish = Publish.YES,
            cause="Error Cancelling webservice operation.",
            action="Review log file for attached exception and update Cancel operation properties in JobDefinition.")
    public void severeWSJobWebServiceCancelError(long reqId, String operation, Throwable cause) {
        Object[] args = new Object[]{reqIdStr(reqId), operation};
        // The cause is attached to the log record through logMessage, while only the request id
        // and operation fill the placeholders.
        logMessage(Level.SEVERE, "ESS-07317", args, cause);
    }

}
