package oracle.as.scheduler.localization;
import java.util.logging.Level;

import oracle.annotation.logging.Category;
import oracle.annotation.logging.MessageInfo;
import oracle.annotation.logging.Publish;
import oracle.annotation.logging.Severity;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.logging.MessageLogger;
import oracle.as.scheduler.util.StringUtils;

public class EssMessages extends MessageLogger
{

    @MessageInfo(id = "ESS-05716", severity = Severity.SEVERE, category = Category.PROGRAMMATIC, publish = Publish.YES,
            cause = "The value of a property defined by the metadata object was empty or null.",
            action = "Change the value of the property.")
    public String exmMetadataValidationErr_emptyOrNullValue(String propName)
    {
        // Arguments are positional: element 0 fills placeholder {0}, element 1 fills {1}, and so
        // on. Reordering an args array changes the rendered text without any compile error.
        Object[] args = {propName};
        return excMessage("ESS-05716", args);
    }

    @MessageInfo(id = "ESS-05710", severity = Severity.SEVERE, category = Category.PROGRAMMATIC, publish = Publish.YES,
            cause = "A JobSet step failed validation.",
            action = "See the base validation exception for the original validation error.")
    public String exmMetadataValidationErr_jobSetStepError(String jobSetStepName)
    {
        Object[] args = {jobSetStepName};
        return excMessage("ESS-05710", args);
    }

    @MessageInfo(id = "ESS-05706", severity = Severity.SEVERE, category = Category.PROGRAMMATIC, publish = Publish.YES,
            cause = "Unable to find the metadata object.",
            action = "Review the log file for attached exceptions to determine the nature of the problem.")
    public String exmMetadataExistErr(String moType, MetadataObjectId moid, String applicationName)
    {
        // moid is dereferenced here, so a null id throws NullPointerException before any message
        // is built. The type string is passed through localizedMOTypeStr rather than inserted raw.
        Object[] args = {this.localizedMOTypeStr(moType), moid.toString(), applicationName};
        return excMessage("ESS-05706", args);
    }

    @MessageInfo(id = "ESS-05708", severity = Severity.SEVERE, category = Category.PROGRAMMATIC, publish = Publish.YES,
            cause = "Unable to delete the metadata object",
            action = "Review the log file for attached exceptions to determine the nature of the problem.")
    public String exmMetadataDeleteErr(String moType, MetadataObjectId moid, String applicationName)
    {
        Object[] args = {this.localizedMOTypeStr(moType), moid.toString(), applicationName};
        return excMessage("ESS-05708", args);
    }

    @MessageInfo(id = "ESS-05712", severity = Severity.SEVERE, category = Category.PROGRAMMATIC, publish = Publish.YES,
            cause = "The metadata object to be deleted resides in a read-only package.",
            action = "This metadata object cannot be deleted by end users.")
    public String exmMetadataDeleteVetoReservedPackage(String moidStr, String pkgName, String... reservedToPkgNames)
    {
        // The varargs package names are collapsed into one placeholder value, joined with ", ".
        // For example, {"a", "b"} becomes "a, b".
        String reservedPackages = StringUtils.join(", ", reservedToPkgNames);
        // The order differs from the parameter order. Java requires the varargs parameter to come
        // last, but the message expects the joined list at {1} and pkgName at {2}.
        Object[] args = {moidStr, reservedPackages, pkgName};
        return excMessage("ESS-05712", args);
    }

    @MessageInfo(id = "ESS-05713", severity = Severity.SEVERE, category = Category.PROGRAMMATIC, publish = Publish.YES,
            cause = "The metadata object to be updated resides in a read-only package.",
            action = "This metadata object cannot be updated by end users.")
    public String exmMetadataUpdateVetoReservedPackage(String moidStr, String pkgName, String... reservedToPkgNames)
    {
        String reservedPackages = StringUtils.join(", ", reservedToPkgNames);
        Object[] args = {moidStr, reservedPackages, pkgName};
        return excMessage("ESS-05713", args);
    }

    @MessageInfo(id = "ESS-05714", severity = Severity.SEVERE, category = Category.PROGRAMMATIC, publish = Publish.YES,
            cause = "The metadata object to be customized does not reside in a package that allows customization.",
            action = "This metadata object cannot be customized by end users.")
    public String exmMetadataCustomizationVetoReservedPackage(String moidStr, String pkgName,
            String... customizableToPkgNames)
    {
        // Same layout as the delete and update vetoes. Here, though, the joined list names the
        // packages that do allow customization, not the reserved ones.
        String customizablePackages = StringUtils.join(", ", customizableToPkgNames);
        Object[] args = {moidStr, customizablePackages, pkgName};
        return excMessage("ESS-05714", args);
    }

    @MessageInfo(id = "ESS-05707", severity = Severity.SEVERE, category = Category.PROGRAMMATIC, publish = Publish.YES,
            cause = "The metadata object already exists.",
            action = "Review the log file for attached exceptions to determine the nature of the problem.")
    public String exmMetadataAlreadyExists(String moType, MetadataObjectId moid, String applicationName)
    {
        Object[] args = {this.localizedMOTypeStr(moType), moid.toString(), applicationName};
        return excMessage("ESS-05707", args);
    }

    @MessageInfo(id = "ESS-05109", severity = Severity.SEVERE, publish = Publish.YES,
            cause = "A problem occurred while processing a result of the metadata query.",
            action = "Check the piece of metadata causing the problem for any issues and check the health of the metadata respository.")
    public void severeMetadataQuery_MalformedMetadataSkippedDuringQuery(Throwable thr,
            String nameOfProblematicMetadata, String causedByMessage)
    {
        Object[] args = {nameOfProblematicMetadata, causedByMessage};
        // Logs at SEVERE and attaches thr. Only the name and cause text fill the placeholders; the
        // throwable itself is not one of the args.
        logMessage(Level.SEVERE, "ESS-05109", args, thr);
    }

    @MessageInfo(id = "ESS-05110", severity = Severity.SEVERE, publish = Publish.YES,
            cause = "A problem occurred while retrieving a piece of metadata.",
            action = "See the base exception for the cause then check the piece of metadata causing the problem for any issues and check the health of the metadata respository.")
    public String severeMetadataGet_FailedDexmlize(String nameOfProblematicMetadata, String typeOfProblematicMetadata)
    {
        Object[] args = {nameOfProblematicMetadata, typeOfProblematicMetadata};
        return excMessage("ESS-05110", args);
    }

    // Command Processor
    @MessageInfo(id = "ESS-07500", severity = Severity.SEVERE, publish = Publish.YES,
            cause = "An error is present in a command attribute format.",
            action = "Contact Oracle Support Services.")
    public void severeCpAttrParseErr(Throwable thr, String attrStr)
    {
        Object[] args = {attrStr};
        logMessage(Level.SEVERE, "ESS-07500", args, thr);
    }

    @MessageInfo(id = "ESS-07501", severity = Severity.WARNING, publish = Publish.YES,
            cause = "An error occurred starting a command worker.", action = "None")
    public void warningCpStartWorkErr(Throwable thr)
    {
        // ESS-07501 takes no placeholder values, so only the throwable carries detail.
        logMessage(Level.WARNING, "ESS-07501", nullObjectArray(), thr);
    }

    @MessageInfo(id = "ESS-07502", severity = Severity.SEVERE, publish = Publish.YES,
            cause = "An error occurred while setting the state of the request to VALIDATION_FAILED.",
            action = "None")
    public void severeCpSetStateInvalidErr(Throwable thr, long rid)
    {
        Object[] args = {reqIdStr(rid)};
        logMessage(Level.SEVERE, "ESS-07502", args, thr);
    }
    
    public void warningCpSetStateInvalidErr(Throwable thr, long rid)
    {
        Object[] args = {reqIdStr(rid)};
        logMessage(Level.WARNING, "ESS-07502", args, thr);
    }

    @MessageInfo(id = "ESS-07503", severity = Severity.SEVERE, publish = Publish.YES,
            cause = "Failed converting DOC Document for command work.", action = "None")
    public void severeCpCmdConversionErr(Throwable thr, String workId, String cmdType, long rid)
    {
        Object[] args = {workId, cmdType, reqIdStr(rid)};
        logMessage(Level.SEVERE, "ESS-07503", args, thr);
    }

    @MessageInfo(id = "ESS-07505", severity = Severity.SEVERE, publish = Publish.YES,
            cause = "Validation of the request has failed.",
            action = "Check logs and error information for details.")
    public void severeCpValidationFailed(long rid, Throwable thr)
    {
        Object[] args = {reqIdStr(rid)};
        logMessage(Level.SEVERE, "ESS-07505", args, thr);
    }

    @MessageInfo(id = "ESS-07506", severity = Severity.WARNING, publish = Publish.YES,
            cause = "The work for the given command could not be checked in or deleted.",
            action = "The command work operation should be automatically retried, so no action is necessary.")
    public void warningCpWorkCheckinFailed(Throwable thr, String workId, String cmdType, Long rid)
    {
        Object[] args = {workId, cmdType, reqIdStr(rid)};
        logMessage(Level.WARNING, "ESS-07506", args, thr);
    }

    @MessageInfo(id = "ESS-07507", severity = Severity.SEVERE, publish = Publish.YES,
            cause = "The command work has an unknown commad type.", action = "None")
    public void severeCpUnknownCmdType(String workId, String cmdType)
    {
        // The command type is placeholder {0} and the work id is {1}. This is the reverse of the
        // parameter order.
        Object[] args = {cmdType, workId};
        // No throwable is attached. This message is raised from a type check, not from a caught
        // exception.
        logMessage(Level.SEVERE, "ESS-07507", args, null);
    }

    @MessageInfo(id = "ESS-07508", severity = Severity.SEVERE, publish = Publish.YES,
            cause = "The command work has an unknown commad type.", action = "None")
    public void severeCpCallEndpointErr(Throwable thr, String appName, String cmdType, Long rid)
    {
        Object[] args = {appName, cmdType, reqIdStr(rid)};
        logMessage(Level.SEVERE, "ESS-07508", args, thr);
    }

    /**
     * Placeholder order here is command type, request id, work id. This differs from ESS-07503 and
     * ESS-07506, which put the work id first.
     */
    @MessageInfo(id = "ESS-07509", severity = Severity.WARNING, publish = Publish.YES,
            cause = "An error occurred executing the command.", action = "Review the log file for the cause.")
    public void warningCpExecCmdErr(Throwable thr, String cmdType, Long rid, String workId)
    {
        Object[] args = {cmdType, reqIdStr(rid), workId};
        logMessage(Level.WARNING, "ESS-07509", args, thr);
    }

    @MessageInfo(id = "ESS-07510", severity = Severity.WARNING, publish = Publish.YES,
            cause = "An error occurred updating the command.", action = "Review the log file for the cause.")
    public void warningCpUpdateCmdErr(Throwable thr, String cmdType, Long rid, String workId)
    {
        Object[] args = {cmdType, reqIdStr(rid), workId};
        logMessage(Level.WARNING, "ESS-07510", args, thr);
    }

    // Execution Group Removal
    @MessageInfo(id = "ESS-07540", severity = Severity.WARNING, publish = Publish.YES,
            cause = "Clean up of request failed during execution group removal.",
            action = "None. The action will be automatically retried.")
    public void warningProcGrpRmReqCleanFail(long rid, String procGrp, String isoGrp, Throwable thr)
    {
        Object[] args = {reqIdStr(rid), procGrp, isoGrp};
        logMessage(Level.WARNING, "ESS-07540", args, thr);
    }

    @MessageInfo(id = "ESS-07541", severity = Severity.WARNING, publish = Publish.YES,
            cause = "Retrieving requests during execution group removal failed.",
            action = "None. The action will be automatically retried.")
    public void warningProcGrpRmGetReqFail(String procGrp, String isoGrp, Throwable thr)
    {
        Object[] args = {procGrp, isoGrp};
        logMessage(Level.WARNING, "ESS-07541", args, thr);
    }

    @MessageInfo(id = "ESS-07542", severity = Severity.WARNING, publish = Publish.YES,
            cause = "Removing instance or application registrations failed during execution group removal.",
            action = "None. The action will be automatically retried.")
    public void warningProcGrpRmFail(String procGrp, String isoGrp, Throwable thr)
    {
        Object[] args = {procGrp, isoGrp};
        logMessage(Level.WARNING, "ESS-07542", args, thr);
    }

    /**
     * ESS-07543 through ESS-07546 cover the recovery delete table. The lock failure message has no
     * placeholders. The insert, delete and query messages all take group, isolation group and
     * action, in that order.
     */
    @MessageInfo(id = "ESS-07543", severity = Severity.WARNING, publish = Publish.YES,
            cause = "Failed to lock the recovery delete table.",
            action = "None. The action will be automatically retried.")
    public String exmProcGrpRmLockFail()
    {
        // An empty array, because ESS-07543 has no placeholders.
        Object[] args = new Object[0];
        return excMessage("ESS-07543", args);
    }

    @MessageInfo(id = "ESS-07544", severity = Severity.WARNING, publish = Publish.YES,
            cause = "Failed to insert the entry into recovery delete table.",
            action = "None. The action will be automatically retried.")
    public String exmProcGrpRmInsertFail(String procGrp, String isoGrp, String action)
    {
        // action is text for placeholder {2}. It is unrelated to the @MessageInfo action
        // attribute.
        Object[] args = {procGrp, isoGrp, action};
        return excMessage("ESS-07544", args);
    }

    @MessageInfo(id = "ESS-07545", severity = Severity.WARNING, publish = Publish.YES,
            cause = "Failed to delete the entry from recovery delete table.",
            action = "None. The action will be automatically retried.")
    public String exmProcGrpRmDeleteFail(String procGrp, String isoGrp, String action)
    {
        Object[] args = {procGrp, isoGrp, action};
        return excMessage("ESS-07545", args);
    }

    @MessageInfo(id = "ESS-07546", severity = Severity.WARNING, publish = Publish.YES,
            cause = "Failed to query for the entry from recovery delete table.",
            action = "None. The action will be automatically retried.")
    public String exmProcGrpRmQueryFail(String procGrp, String isoGrp, String action)
    {
        Object[] args = {procGrp, isoGrp, action};
        return excMessage("ESS-07546", args);
    }

    // ESS configuration for each application
    @MessageInfo(id = "ESS-07555", severity = Severity.WARNING, publish = Publish.YES,
            cause = "Failed to query the entry from essconfig table.", action = "None.")
    public String exmAppEssConfigQueryErr(String appName, String procGrp)
    {
        Object[] args = {appName, procGrp};
        return excMessage("ESS-07555", args);
    }

    @MessageInfo(id = "ESS-07556", severity = Severity.WARNING, publish = Publish.YES,
            cause = "The configuration for the given application could not be found",
            action = "Check if the ESS logical application name is correct and that it is deployed to the current cluster.")
    public String exmAppEssConfigNotExist(String appName, String procGrp)
    {
        Object[] args = {appName, procGrp};
        return excMessage("ESS-07556", args);
    }

    @MessageInfo(id = "ESS-07552", severity = Severity.WARNING, publish = Publish.YES,
            cause = "Failed to insert the entry from essconfig table.", action = "None.")
    public String exmAppEssConfigInsertErr(String appName, String procGrp)
    {
        Object[] args = {appName, procGrp};
        return excMessage("ESS-07552", args);
    }

    @MessageInfo(id = "ESS-07553", severity = Severity.WARNING, publish = Publish.YES,
            cause = "Failed to delete the entry from essconfig table.", action = "None.")
    public String exmAppEssConfigDeleteErr(String appName, String procGrp)
    {
        Object[] args = {appName, procGrp};
        return excMessage("ESS-07553", args);
    }

    @MessageInfo(id = "ESS-07554", severity = Severity.WARNING, publish = Publish.YES,
            cause = "Failed to update the configuration for the given application.", action = "None.")
    public String exmAppEssConfigUpdateErr(String appName, String procGrp)
    {
        Object[] args = {appName, procGrp};
        return excMessage("ESS-07554", args);
    }

    @MessageInfo(id = "ESS-07557", severity = Severity.WARNING, publish = Publish.YES,
            cause = "Configuration is already present for the given application.", action = "None.")
    public String exmAppEssConfigExists(String appName, String procGrp)
    {
        Object[] args = {appName, procGrp};
        return excMessage("ESS-07557", args);
    }

    @MessageInfo(id = "ESS-07558", severity = Severity.WARNING, publish = Publish.YES,
            cause = "Conversion for an EssConfig or Customization object failed", action = "None.")
    public String exmAppEssConfigConversionFailed(String appName, String procGrp, String info)
    {
        Object[] args = {appName, procGrp, info};
        return excMessage("ESS-07558", args);
    }

    /**
     * ESS-07559 and ESS-07560 share the same cause text but are distinct ids. Callers pick between
     * them, and the method name marks the one for the base application.
     */
    @MessageInfo(id = "ESS-07559", severity = Severity.WARNING, publish = Publish.YES,
            cause = "The given application configuration property is immutable and cannot be customized.",
            action = "None.")
    public String exmAppEssConfigImmutablePropInBaseApp(String propName)
    {
        Object[] args = {propName};
        return excMessage("ESS-07559", args);
    }

    @MessageInfo(id = "ESS-07560", severity = Severity.WARNING, publish = Publish.YES,
            cause = "The given application configuration property is immutable and cannot be customized.",
            action = "None.")
    public String exmAppEssConfigImmutableProp(String propName)
    {
        Object[] args = {propName};
        return excMessage("ESS-07560", args);
    }

    @MessageInfo(id = "ESS-07561", severity = Severity.WARNING, publish = Publish.YES,
            cause = "The given application configuration property name is a reserved name.", action = "None.")
    public String exmAppEssConfigReservedEssProp(String propName)
    {
        Object[] args = {propName};
        return excMessage("ESS-07561", args);
    }

    @MessageInfo(id = "ESS-07562", severity = Severity.WARNING, publish = Publish.YES,
            cause = "The given application configuration property has been defined.",
            action = "Use update operation to customize the property.")
    public String exmAppEssConfigPropDefinedUseUpdate(String propName)
    {
        Object[] args = {propName};
        return excMessage("ESS-07562", args);
    }

    // ESS Server configuration for each server instance
    @MessageInfo(id = "ESS-07566", severity = Severity.WARNING, publish = Publish.YES,
            cause = "Failed to query the entry from ess server config table.", action = "None.")
    public String exmEssServerConfigQueryErr(String serverName, String procGrp)
    {
        Object[] args = {serverName, procGrp};
        return excMessage("ESS-07566", args);
    }

    @MessageInfo(id = "ESS-07567", severity = Severity.WARNING, publish = Publish.YES,
            cause = "The configuration for the given server could not be found.", action = "None.")
    public String exmEssServerConfigNotExist(String serverName, String procGrp)
    {
        Object[] args = {serverName, procGrp};
        return excMessage("ESS-07567", args);
    }

    @MessageInfo(id = "ESS-07569", severity = Severity.WARNING, publish = Publish.YES,
            cause = "An error occurred updating the ESS server configuration.", action = "None.")
    public String exmEssServerConfigGenUpdateErr(String serverName, String procGrp)
    {
        Object[] args = {serverName, procGrp};
        return excMessage("ESS-07569", args);
    }

    @MessageInfo(id = "ESS-07563", severity = Severity.WARNING, publish = Publish.YES,
            cause = "Failed to insert the entry into the server configuration table.", action = "None.")
    public String exmEssServerConfigInsertErr(String serverName, String procGrp)
    {
        Object[] args = {serverName, procGrp};
        return excMessage("ESS-07563", args);
    }

    @MessageInfo(id = "ESS-07564", severity = Severity.WARNING, publish = Publish.YES,
            cause = "Failed to delete the entry from server configuration table.", action = "None.")
    public String exmEssServerConfigDeleteErr(String procGrp)
    {
        Object[] args = {procGrp};
        return excMessage("ESS-07564", args);
    }

    @MessageInfo(id = "ESS-07565", severity = Severity.WARNING, publish = Publish.YES,
            cause = "Failed to update the configuration for the given server.", action = "None.")
    public String exmEssServerConfigUpdateErr(String serverName, String procGrp)
    {
        Object[] args = {serverName, procGrp};
        return excMessage("ESS-07565", args);
    }

    @MessageInfo(id = "ESS-07568", severity = Severity.WARNING, publish = Publish.YES,
            cause = "Configuration is already present for the given server name.", action = "None.")
    public String exmEssServerConfigExists(String serverName, String procGrp)
    {
        Object[] args = {serverName, procGrp};
        return excMessage("ESS-07568", args);
    }

    // Cross component wiring table
    @MessageInfo(id = "ESS-07575", severity = Severity.WARNING, publish = Publish.YES,
            cause = "Failed to store cross component wiring information.", action = "None.")
    public String exmRtwiInsertErr(String wkey, String wvalue, String procgrp)
    {
        Object[] args = {wkey, wvalue, procgrp};
        return excMessage("ESS-07575", args);
    }

    @MessageInfo(id = "ESS-07576", severity = Severity.WARNING, publish = Publish.YES,
            cause = "An error occurred retrieving cross component wiring information from the runtime store.",
            action = "None.")
    public String exmRtwiGetWiringErr(String wkey, String procgrp)
    {
        Object[] args = {wkey, procgrp};
        return excMessage("ESS-07576", args);
    }

    @MessageInfo(id = "ESS-07577", severity = Severity.WARNING, publish = Publish.YES,
            cause = "An error occurred deleting cross component wiring information from the runtime store.",
            action = "None.")
    public String exmRtwiDeleteAllErr()
    {
        // ESS-07577 takes no placeholder values.
        Object[] args = null;
        return excMessage("ESS-07577", args);
    }

    @MessageInfo(id = "ESS-07581", severity = Severity.WARNING, publish = Publish.YES,
            cause = "An error occurred deleting cross component wiring information from the runtime store.",
            action = "None.")
    public String exmRtwiDeleteErr(String urnsStr, String procGrp)
    {
        Object[] args = {urnsStr, procGrp};
        return excMessage("ESS-07581", args);
    }
    
    //=======================================================================
    // ESS security exceptions
    //=======================================================================
    @MessageInfo(id = "ESS-02001", severity = Severity.SEVERE, publish = Publish.YES,
            cause = "User {0} does not have execute permission on metadata object {1}.  Request {2} execution is aborted.",
            action = "Check the policy assignment..")
    public String exmSecAuthorizationFailed(String username, String fjobid, long  reqid)
    {
        // The request id is converted with Long.toString here instead of reqIdStr. The placeholder
        // therefore receives plain decimal digits, for example 12345 becomes "12345".
        Object[] args = {username, fjobid, Long.toString(reqid)};
        return excMessage("ESS-02001", args);
    }
    
    @MessageInfo(id = "ESS-02005", severity = Severity.SEVERE, publish = Publish.YES,
            cause = "User {0} does not have {1} privilege on metadata object {2}.  Request {3} validation failed.",
            action = "Check the policy assignment..")
    public String exmSecValidationFailed(String username, String privilege, String fjobid, long  reqid)
    {
        Object[] args = {username, privilege, fjobid, Long.toString(reqid)};
        return excMessage("ESS-02005", args);
    }
    
    /**
     * Three overloads share this name, and Java picks one by argument count. Two strings give
     * ESS-02002, three give ESS-02003 (request), and four give ESS-02006 (jobset). Adding or
     * removing a String parameter on any overload silently moves callers to a different message
     * id.
     */
    @MessageInfo(id = "ESS-02002", severity = Severity.SEVERE, publish = Publish.YES,
            cause = "User {0} does not have sufficient privilege to perform operation {1}.",
            action = "Grant the policy to the user {0}..")
    public String exmSecOperationDeniedFailed(String username, String operation)
    {
        Object[] args = {username, operation};
        return excMessage("ESS-02002", args);
    }
    
    /**
     * failedJobSteps is a single preformatted string that fills {3}. Any list formatting is done
     * by the caller.
     */
    @MessageInfo(id = "ESS-02006", severity = Severity.SEVERE, publish = Publish.YES,
            cause = "User {0} does not have sufficient privilege to perform operation {1} on jobset {2}, failed steps are {3}.",
            action = "Grant the policy to the user {0}..")
    public String exmSecOperationDeniedFailed(String username, String operation, String jobSetId, String failedJobSteps)
    {
        Object[] args = {username, operation, jobSetId, failedJobSteps};
        return excMessage("ESS-02006", args);
    }
    
    /**
     * The request id arrives already as a string, unlike exmSecAuthorizationFailed and
     * exmSecValidationFailed, which take a long.
     */
    @MessageInfo(id = "ESS-02003", severity = Severity.SEVERE, publish = Publish.YES,
            cause = "User {0} does not have sufficient privilege to perform operation {1} on request {2}.",
            action = "Grant the policy to the user {0}..")
    public String exmSecOperationDeniedFailed(String username, String operation, String requestIdStr)
    {
        Object[] args = {username, operation, requestIdStr};
        return excMessage("ESS-02003", args);
    }
    
    /**
     * Only the username fills a placeholder.
     */
    @MessageInfo(id = "ESS-02004", severity = Severity.SEVERE, publish = Publish.YES,
            cause = "{0} can not be authenticated.",
            action = "Check the user settting.")
    public String exmInvalidUser(String username, Throwable e)
    {
        Object[] args = {username};
        return excMessage("ESS-02004", args);
    }
    
    /**
     * appid fills {0}, the only placeholder in the cause text, and objId follows at {1}.
     */
    @MessageInfo(id = "ESS-02007", severity = Severity.SEVERE, publish = Publish.YES,
            cause = "The user or appid {0} is not a valid identity or can not be authenticated.",
            action = "Check your metadata definition.")
    public String exmInvalidAppId(String appid, String objId)
    {
        Object[] args = {appid, objId};
        return excMessage("ESS-02007", args);
    }
}
