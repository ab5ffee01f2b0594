package oracle.as.scheduler.localization;

import java.util.logging.Level;

import oracle.annotation.logging.Category;
import oracle.annotation.logging.MessageInfo;
import oracle.annotation.logging.Publish;
import oracle.annotation.logging.Severity;
import oracle.as.scheduler.logging.MessageLogger;

public class EssMessages extends MessageLogger {

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06100
     *    Log Level:      SEVERE
     *    Publish Level:  YES
     *    Cause:          A request was not found in ESS runtime 
     *                    storage corresponding to the indicated request 
     *                    identifier.
     *    Action:         Specify a request identifier for an existing request.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06100",
                 severity = Severity.SEVERE,
                 category = Category.PROGRAMMATIC,
                 publish  = Publish.YES,
                 cause    = "A request was not found in ESS runtime " + 
                            "storage corresponding to the indicated " +
                            "request identifier.", 
                 action   = "Specify a request identifier for an existing " +
                            "request.")
    public void severeRtmNoReqFound(long reqID, Throwable thr) {
        // The long request id is converted by reqIdStr before it becomes the message's single
        // parameter.
        Object[] args = new Object[] {reqIdStr(reqID)};
        logMessage(Level.SEVERE, "ESS-06100", args, thr);
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06102
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          An error occurred invoking the RuntimeService MBean.
     *    Action:         Review the log file for attached exceptions to 
     *                            determine the nature of the problem.
     *---------------------------------------------------------------------*/
    @MessageInfo(id      = "ESS-06102",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "An error occurred invoking the RuntimeService MBean.", 
                 action   = "Review the log file for attached exceptions to "
                          + "determine the nature of the problem.")
    public void warningRtmMbeanErr(Throwable thr) {
        // The throwable fills the message's only parameter and is also attached as the exception,
        // so its text appears in the message body as well as in the stack trace.
        Object[] args = new Object[] {thr};
        logMessage(Level.WARNING, "ESS-06102", args, thr);
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06521
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          An error occurred while trying to start the 
     *                    request dispatcher.
     *    Action:         Review the log file for attached exceptions to 
     *                    determine the nature of the problem.
     *---------------------------------------------------------------------*/
    @MessageInfo(id      = "ESS-06521",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "An error occurred while trying to start the " +
                            "request dispatcher.", 
                 action   = "Review the log file for attached exceptions to "
                          + "determine the nature of the problem.")
    public void warningRaDispatcherStart(Throwable thr) {
        // ESS-06521 has no message parameters. nullObjectArray() supplies the argument array and
        // thr is attached as the exception.
        logMessage(Level.WARNING, "ESS-06521", nullObjectArray(), thr);
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06522
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          An error occurred while trying to start the 
     *                    request processor.
     *    Action:         Review the log file for attached exceptions to 
     *                    determine the nature of the problem.
     *---------------------------------------------------------------------*/
    @MessageInfo(id      = "ESS-06522",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "An error occurred while trying to start the " +
                            "request processor.", 
                 action   = "Review the log file for attached exceptions to "
                          + "determine the nature of the problem.")
    public void warningRaProcessorStart(Throwable thr) {
        logMessage(Level.WARNING, "ESS-06522", nullObjectArray(), thr);
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06523
     *    Log Level:      SEVERE/WARNING
     *    Publish Level:  YES
     *    Cause:          An error occurred while trying to start the 
     *                    system event service.
     *    Action:         Review the log file for attached exceptions to 
     *                    determine the nature of the problem.
     *---------------------------------------------------------------------*/
    @MessageInfo(id      = "ESS-06523",
                 severity = Severity.SEVERE,
                 publish  = Publish.YES,
                 cause    = "An error occurred while trying to start the " +
                            "system event service.", 
                 action   = "Review the log file for attached exceptions to "
                          + "determine the nature of the problem.")
    public void severeRaSystemEventServiceStart(Throwable thr) {
        logMessage(Level.SEVERE, "ESS-06523", nullObjectArray(), thr);
    }
    // Duplicated msg but with different severity
    public void warningRaSystemEventServiceStart(Throwable thr) {
        logMessage(Level.WARNING, "ESS-06523", nullObjectArray(), thr);
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06529
     *    Log Level:      SEVERE/WARNING
     *    Publish Level:  YES
     *    Cause:          An error occurred while trying to start the 
     *                    change event service.
     *    Action:         Review the log file for attached exceptions to 
     *                    determine the nature of the problem.
     *---------------------------------------------------------------------*/
    @MessageInfo(id      = "ESS-06529",
                 severity = Severity.SEVERE,
                 publish  = Publish.YES,
                 cause    = "An error occurred while trying to start the " +
                            "change event service.", 
                 action   = "Review the log file for attached exceptions to "
                          + "determine the nature of the problem.")
    public void severeRaChangeEventServiceStart(Throwable thr) {
        logMessage(Level.SEVERE, "ESS-06529", nullObjectArray(), thr);
    }
    // Duplicated msg but with different severity
    public void warningRaChangeEventServiceStart(Throwable thr) {
        logMessage(Level.WARNING, "ESS-06529", nullObjectArray(), thr);
    }
    
    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06524
     *    Log Level:      SEVERE
     *    Publish Level:  YES
     *    Cause:          An error occurred while trying to start the 
     *                    application event service.
     *    Action:         Review the log file for attached exceptions to 
     *                    determine the nature of the problem.
     *---------------------------------------------------------------------*/
    @MessageInfo(id      = "ESS-06524",
                 severity = Severity.SEVERE,
                 publish  = Publish.YES,
                 cause    = "An error occurred while trying to start the " +
                            "application event service.", 
                 action   = "Review the log file for attached exceptions to "
                          + "determine the nature of the problem.")
    public void severeRaAppEventServiceStart(Throwable thr) {
        logMessage(Level.SEVERE, "ESS-06524", nullObjectArray(), thr);
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06525
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          An error occurred while trying to start the 
     *                    heartbeat monitor.
     *    Action:         Review the log file for attached exceptions to 
     *                    determine the nature of the problem.
     *---------------------------------------------------------------------*/
    @MessageInfo(id      = "ESS-06525",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "An error occurred while trying to start the " +
                            "heartbeat monitor.", 
                 action   = "Review the log file for attached exceptions to "
                          + "determine the nature of the problem.")
    public void warningRaHeartbeatMonitorStart(Throwable thr) {
        logMessage(Level.WARNING, "ESS-06525", nullObjectArray(), thr);
    }
    
    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06528
     *    Log Level:      SEVERE/WARNING
     *    Publish Level:  YES
     *    Cause:          An error occurred while trying to start the 
     *                    work unit worker.
     *    Action:         Review the log file for attached exceptions to 
     *                    determine the nature of the problem.
     *---------------------------------------------------------------------*/
    @MessageInfo(id      = "ESS-06528",
                 severity = Severity.SEVERE,
                 publish  = Publish.YES,
                 cause    = "An error occurred while trying to start the " +
                            "work unit worker.", 
                 action   = "Review the log file for attached exceptions to "
                          + "determine the nature of the problem.")
    public void severeRaWorkUnitWorkerStart(Throwable thr) {
        logMessage(Level.SEVERE, "ESS-06528", nullObjectArray(), thr);
    }
    // duplicated message with different severity
    public void warningRaWorkUnitWorkerStart(Throwable thr) {
        logMessage(Level.WARNING, "ESS-06528", nullObjectArray(), thr);
    }
        
    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06526
     *    Log Level:      SEVERE
     *    Publish Level:  YES
     *    Cause:          An error occurred while trying to update 
     *                    configuration information.
     *    Action:         Review the log file for attached exceptions to 
     *                    determine the nature of the problem.
     *---------------------------------------------------------------------*/
    @MessageInfo(id      = "ESS-06526",
                 severity = Severity.SEVERE,
                 publish  = Publish.YES,
                 cause    = "An error occurred while trying to update " +
                            "configuration information.", 
                 action   = "Review the log file for attached exceptions to "
                          + "determine the nature of the problem.")
    public void severeRaConfigUpdate(Throwable thr) {
        logMessage(Level.SEVERE, "ESS-06526", nullObjectArray(), thr);
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06527
     *    Log Level:      SEVERE
     *    Publish Level:  YES
     *    Cause:          An error occurred while trying to start the 
     *                    deferred monitor.
     *    Action:         Review the log file for attached exceptions to 
     *                    determine the nature of the problem.
     *---------------------------------------------------------------------*/
    @MessageInfo(id      = "ESS-06527",
                 severity = Severity.SEVERE,
                 publish  = Publish.YES,
                 cause    = "An error occurred while trying to start the " +
                            "deferred monitor.", 
                 action   = "Review the log file for attached exceptions to "
                          + "determine the nature of the problem.")
    public void severeRaDeferredMonitorStart(Throwable thr) {
        logMessage(Level.SEVERE, "ESS-06527", nullObjectArray(), thr);
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06530
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          Dispatcher cannot be started when it is
     *                    in the specified state.
     *    Action:         Start the dispatcher when it is in STOPPED state.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06530",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "Dispatcher cannot be started when it is " +
                            "in the specified state.", 
                 action   = "Start the dispatcher when it is in STOPPED state.")
    public void warningRaBadDispatcherStartState(String state) {
        Object[] args = new Object[] {state};
        // This is a state-check message with no underlying exception, so nullThrowable() fills the
        // throwable slot. state is the only parameter.
        logMessage(Level.WARNING, "ESS-06530", args, nullThrowable());    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06531
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          Dispatcher cannot be stopped when it is in the 
     *                    specified state.
     *    Action:         Stop the dispatcher when it is in STARTING or
     *                    RUNNING state.
     *---------------------------------------------------------------------*/
    @MessageInfo(id      = "ESS-06531",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "Dispatcher cannot be stopped when it is " +
                            "in the specified state.", 
                 action   = "Stop the dispatcher when it is in STARTING or " +
                            "RUNNING state.")
    public void warningRaBadDispatcherStopState(String state) {
        Object[] args = new Object[] {state};
        // This is the stop-side counterpart of ESS-06530. The rejected state is the only parameter
        // and no exception is attached.
        logMessage(Level.WARNING, "ESS-06531", args, nullThrowable());    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06532
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          Processor cannot be started when it is in the 
     *                    specified state.
     *    Action:         Start the processor when it is in STOPPED state.
     *---------------------------------------------------------------------*/
    @MessageInfo(id      = "ESS-06532",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "Processor cannot be started when it is " +
                            "in the specified state.", 
                 action   = "Start the processor when it is in STOPPED state.")
    public void warningRaBadProcessorStartState(String state) {
        Object[] args = new Object[] {state};
        // This is a state-check message for the processor. It has the same layout as the
        // dispatcher variants: a state string and no exception.
        logMessage(Level.WARNING, "ESS-06532", args, nullThrowable());    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06533
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          Processor cannot be stopped when it is 
     *                    in the specified state.
     *    Action:         Stop the processor when it is in 
     *                    STARTING or RUNNING state.
     *---------------------------------------------------------------------*/
    @MessageInfo(id      = "ESS-06533",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "Processor cannot be stopped when it is " +
                            "in the specified state.", 
                 action   = "Stop the processor when it is in STARTING or " +
                            "RUNNING state.")
    public void warningRaBadProcessorStopState(String state) {
        Object[] args = new Object[] {state};
        // This is the stop-side counterpart of ESS-06532. The state string is the only parameter
        // and no exception is attached.
        logMessage(Level.WARNING, "ESS-06533", args, nullThrowable());    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06534
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          The ESS hosting application does is not versioned.
     *    Action:         Make the application versioned or expect certain 
     *                    features not to work.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06534",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "The ESS hosting application does is not versioned.", 
                 action   = "Make the application versioned or expect certain " +
                             "features not to work.")
    public void warningRaUnversionedApp(String appName) {
        Object[] args = new Object[] {appName};
        logMessage(Level.WARNING, "ESS-06534", args, nullThrowable());    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06538
     *    Log Level:      SEVERE/WARNING
     *    Publish Level:  YES
     *    Cause:          An application using the specified endpoint application
     *                    name is not deployed.
     *    Action:         Review the log file for underlying causes.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06538",
                 severity = Severity.SEVERE,
                 publish  = Publish.YES,
                 cause    = "An application using the specified endpoint application "+
                            "name is not deployed.", 
                 action   = "Review the log file for underlying causes.")
    public void severeRaEndpointNotExist(String appName) {
        Object[] args = new Object[] {appName};
        logMessage(Level.SEVERE, "ESS-06538", args, nullThrowable());    
    }
    // duplicated msg with different severity
    public void warningRaEndpointNotExist(String appName) {
        Object[] args = new Object[] {appName};
        logMessage(Level.WARNING, "ESS-06538", args, nullThrowable());    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06539
     *    Log Level:      SEVERE/WARNING
     *    Publish Level:  YES
     *    Cause:          An error occurred creating an application endpoint.
     *    Action:         Review the log file for attached exceptions to 
     *                    determine the nature of the problem.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06539",
                 severity = Severity.SEVERE,
                 publish  = Publish.YES,
                 cause    = "An error occurred creating an application endpoint.", 
                 action   = "Review the log file for attached exceptions to "
                          + "determine the nature of the problem.")
    public void severeRaEndpointCreate(String appName, Throwable thr) {
        Object[] args = new Object[] {appName};
        logMessage(Level.SEVERE, "ESS-06539", args, thr);    
    }
    // Duplicated msg with different severity level
    public void warningRaEndpointCreate(String appName, Throwable thr) {
        Object[] args = new Object[] {appName};
        logMessage(Level.WARNING, "ESS-06539", args, thr);    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06541
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          Error during dispatch for application.
     *    Action:         Review the log for underlying causes.
     *---------------------------------------------------------------------*/    
     @MessageInfo(id      = "ESS-06541",
                  severity = Severity.WARNING,
                  publish  = Publish.YES,
                  cause    = "Error during dispatch for application.", 
                  action   = "Review the log for underlying causes.")
    public void warningDispatchMonCallEndpoint(String appName, Throwable thr) {
        Object[] args = new Object[] {appName};
        logMessage(Level.WARNING, "ESS-06541", args, thr);    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06542
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          Error getting applications for dispatch.
     *    Action:         Review the log for underlying causes.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06542",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "Error getting applications for dispatch.", 
                 action   = "Review the log for underlying causes.")
    public void warningDispatchMonDBQuery(Throwable e) {
        // The argument array is a literal null here, where other parameterless messages use
        // nullObjectArray(). Only the exception carries detail for ESS-06542.
        Object[] args = null;
        logMessage(Level.WARNING, "ESS-06542", args, e);    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06543
     *    Log Level:      SEVERE
     *    Publish Level:  YES
     *    Cause:          An error occurred while removing an application endpoint.
     *    Action:         Review the log file for attached exceptions to 
     *                    determine the nature of the problem.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06543",
                 severity = Severity.SEVERE,
                 publish  = Publish.YES,
                 cause    = "An error occurred while removing an application endpoint.", 
                 action   = "Review the log file for attached exceptions to "
                            + "determine the nature of the problem.")
    public void severeRaEndpointRemove(String appName, Throwable thr) {
        Object[] args = new Object[] {appName};
        logMessage(Level.SEVERE, "ESS-06543", args, thr);    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06557
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          ESS heart beat monitor failed to start due to a system failure.
     *    Action:         Check the causeBy clause of this exception to find more details.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06557",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "ESS heart beat monitor failed to start due to a system failure.", 
                 action   = "Check the causeBy clause of this exception to find more details.")
    public void warningHeartbeatWorkerStartError(Throwable thr) {
        // The argument array is a literal null. All detail for ESS-06557 comes from the attached
        // throwable.
        Object[] args = null;
        logMessage(Level.WARNING, "ESS-06557", args, thr);    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06560
     *    Log Level:      SEVERE/WARNING
     *    Publish Level:  YES
     *    Cause:          Error encountered by event worker. 
     *    Action:         Review the log for underlying causes.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06560",
                 severity = Severity.SEVERE,
                 publish  = Publish.YES,
                 cause    = "Error encountered by event worker. ", 
                 action   = "Review the log for underlying causes.")
    public void severeEvtwError(Throwable thr) {
        // The argument array is a literal null, as in warningEvtwError, which logs the same id.
        Object[] args = null;
        logMessage(Level.SEVERE, "ESS-06560", args, thr);    
    }
    // duplicated semantic with different severity level
    public void warningEvtwError(Throwable thr) {
        Object[] args = null;
        logMessage(Level.WARNING, "ESS-06560", args, thr);    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06570
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          Unable to retrieve work assignment metadata when analyzing 
     *                    work assignment bindings.  The work assignment is ignored.
     *    Action:         Review the log file for attached exceptions to 
     *                    determine the nature of the problem.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06570",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "Unable to retrieve work assignment metadata when " +
                            "analyzing work assignment bindings.  " +
                            "The work assignment is ignored.",
                 action   = "Review the log file for attached exceptions to "
                          + "determine the nature of the problem.")
    public void warningWaWorkAssignmentMetadata(String waName, Throwable thr) {
        Object[] args = new Object[] {waName};
        logMessage(Level.WARNING, "ESS-06570", args, thr);    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06571
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          Unable to retrieve workshift metadata when analyzing a work 
     *                    assignment binding. The work assignment processing will 
     *                    ignore the workshift.
     *    Action:         Review the log file for attached exceptions to 
     *                    determine the nature of the problem.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06571",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "Unable to retrieve workshift metadata when " +
                            "analyzing a work assignment binding. The work " +
                            "assignment processing will ignore the workshift.",
                 action   = "Review the log file for attached exceptions to "
                          + "determine the nature of the problem.")
    public void warningWaWorkshiftMetadata(String wsName, String waName, 
                                           Throwable thr) {
        // Positional order is workshift name, then work assignment name. The ESS-06571 text
        // depends on this order.
        Object[] args = new Object[] {wsName, waName};
        logMessage(Level.WARNING, "ESS-06571", args, thr);    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06572
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          Unable to retrieve schedule metadata when analyzing a 
     *                    work assignment binding. The work assignment processing 
     *                    will ignore the workshift associated with the schedule.
     *    Action:         Review the log file for attached exceptions to 
     *                    determine the nature of the problem.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06572",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "Unable to retrieve schedule metadata when " +
                            "analyzing a work assignment binding. The work " +
                            "assignment processing will ignore the workshift " +
                            "associated with the schedule.",
                 action   = "Review the log file for attached exceptions to "
                          + "determine the nature of the problem.")
    public void warningWaScheduleMetadata(String schName, String waName, 
                                           Throwable thr) {
        // Positional order is schedule name, then work assignment name. This matches the layout of
        // ESS-06571, with the schedule in the first slot.
        Object[] args = new Object[] {schName, waName};
        logMessage(Level.WARNING, "ESS-06572", args, thr);    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06573
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          Unable to start the first worker for the work assignment. 
     *                    The start will be retried in a short time.
     *    Action:         Review the log file for attached exceptions to 
     *                    determine the nature of the problem.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06573",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "Unable to start the first worker for the work " +
                            "assignment. The start will be retried in a short time.",
                 action   = "Review the log file for attached exceptions to "
                          + "determine the nature of the problem.")
    public void warningWaStartFailed(String waName, Throwable thr) {
        Object[] args = new Object[] {waName};
        // log out the exception only if logLevel == INFO and higher
        thr = isLoggable(Level.INFO) ? thr : null;
        // Only the throwable is gated. The WARNING message with the work assignment name is logged
        // either way. When isLoggable(Level.INFO) is false, the stack trace is left out of the
        // record, but the message is not.
        logMessage(Level.WARNING, "ESS-06573", args, thr);    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06574
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          Unable to start the starvation worker for the work 
     *                    assignment. The work assignment will be activated 
     *                    without the starvation worker.
     *    Action:         Review the log file for attached exceptions to 
     *                    determine the nature of the problem.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06574",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "Unable to start the starvation worker for the " +
                            "work assignment. The work assignment will be " +
                            "activated without the starvation worker.",
                 action   = "Review the log file for attached exceptions to "
                          + "determine the nature of the problem.")
    public void warningWaStarvationStartFailed(String waName, Throwable thr) {
        Object[] args = new Object[] {waName};
        // Unlike warningWaStartFailed, the throwable is always attached for this message.
        logMessage(Level.WARNING, "ESS-06574", args, thr);    
    }


    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06588
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          Unable to bind the ESS internal work assignment. The 
     *                    server will be started without the binding, and the 
     *                    default work assignment will be used.
     *    Action:         Review the log file for attached exceptions to 
     *                    determine the nature of the problem.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06588",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "Unable to bind the ESS internal work assignment. " +
                            "The server will be started without the binding, " +
                            "and the default work assignment will be used.",
                 action   = "Review the log file for attached exceptions to "
                          + "determine the nature of the problem.")
    public void warningWaInternalBindFailed(Throwable thr) {
        // The throwable is passed twice: once in string form, via emptyToString, as the message
        // parameter, and once as the attached exception.
        Object[] args = new Object[] {emptyToString(thr)};
        logMessage(Level.WARNING, "ESS-06588", args, thr);    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06575
     *    Log Level:      INFO
     *    Publish Level:  YES
     *    Cause:          The work assignment is defined as inactive and is being skipped.
     *    Action:         If the work assignment should be active, change it
     *                    to active and reload work assignment metadata.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06575",
                 severity = Severity.INFO,
                 publish  = Publish.YES,
                 cause    = "The work assignment is defined as inactive " +  
                            "and is being skipped.",
                 action   = "If the work assignment should be active, " + 
                            "change it to active and reload work " +
                            "assignment metadata.")
    public void infoWaInactiveWA(String waName) {
        Object[] args = new Object[] {waName};
        logMessage(Level.INFO, "ESS-06575", args, nullThrowable());    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06576
     *    Log Level:      INFO
     *    Publish Level:  YES
     *    Cause:          The default work assignment is being bound because no 
     *                    user-defined work assignments were bound.
     *    Action:         No action is necessary.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06576",
                 severity = Severity.INFO,
                 publish  = Publish.YES,
                 cause    = "The default work assignment is being bound because " + 
                            "no user-defined work assignments were bound.",
                 action   = "No action is necessary.")
    public void infoWaBindingDefault() {
        // This message has neither parameters nor an exception. Both slots are filled by the
        // helper placeholders, nullObjectArray() and nullThrowable().
        logMessage(Level.INFO, "ESS-06576", nullObjectArray(), nullThrowable());    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06589
     *    Log Level:      INFO
     *    Publish Level:  YES
     *    Cause:          The ESS internal work assignment is being bound for a 
     *                    new server.
     *    Action:         No action is necessary.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06589",
                 severity = Severity.INFO,
                 publish  = Publish.YES,
                 cause    = "The ESS internal work assignment is being bound " +
                            "for a new server.",
                 action   = "No action is necessary.")
    public void infoWaBindingInternalWA() {
        // This message has no parameters and no exception. Both slots come from the shared
        // helpers.
        logMessage(Level.INFO, "ESS-06589", nullObjectArray(), nullThrowable());    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06577
     *    Log Level:      INFO
     *    Publish Level:  YES
     *    Cause:          The workshift is being skipped because it is inactive. 
     *                    It may have an allocation of 0 or a duration of 0.
     *    Action:         No action is necessary.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06577",
                 severity = Severity.INFO,
                 publish  = Publish.YES,
                 cause    = "The workshift is being skipped because it is inactive. " + 
                            "It may have an allocation of 0 or a duration of 0.",
                 action   = "No action is necessary.")
    public void infoWaInactiveWS(String wsName, String waName) {
        // Positional order is workshift name, then work assignment name, as in ESS-06571.
        Object[] args = new Object[] {wsName, waName};
        logMessage(Level.INFO, "ESS-06577", args, nullThrowable());    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06578
     *    Log Level:      INFO
     *    Publish Level:  YES
     *    Cause:          Started the work assignment.
     *    Action:         No action is necessary.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06578",
                 severity = Severity.INFO,
                 publish  = Publish.YES,
                 cause    = "Started the work assignment.",
                 action   = "No action is necessary.")
    public void infoWaStartedWA(String waName) {
        Object[] args = new Object[] {waName};
        logMessage(Level.INFO, "ESS-06578", args, nullThrowable());    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06579
     *    Log Level:      INFO
     *    Publish Level:  YES
     *    Cause:          Stopped the work assignment.
     *    Action:         No action is necessary.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06579",
                 severity = Severity.INFO,
                 publish  = Publish.YES,
                 cause    = "Stopped the work assignment.",
                 action   = "No action is necessary.")
    public void infoWaStoppedWA(String waName) {
        Object[] args = new Object[] {waName};
        logMessage(Level.INFO, "ESS-06579", args, nullThrowable());    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06584
     *    Log Level:      INFO
     *    Publish Level:  YES
     *    Cause:          Reloaded the work assignment metadata.
     *    Action:         No action is necessary.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06584",
                 severity = Severity.INFO,
                 publish  = Publish.YES,
                 cause    = "Reloaded the work assignment metadata.",
                 action   = "No action is necessary.")
    public void infoWaReloadedWA(String waName) {
        Object[] args = new Object[] {waName};
        logMessage(Level.INFO, "ESS-06584", args, nullThrowable());    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06580
     *    Log Level:      SEVERE
     *    Publish Level:  YES
     *    Cause:          The work assignment is being ignored because it is invalid.
     *    Action:         Check the work assignment and correct the problem.
     *                    Ensure the work assignment has at least one workshift defined.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06580",
                 severity = Severity.SEVERE,
                 publish  = Publish.YES,
                 cause    = "The work assignment is being ignored because it " +
                            "is invalid.",
                 action   = "Check the work assignment and correct the " +
                            "problem.  Ensure the work assignment has at " +
                            "least one workshift defined.")
    public void severeWaInvalidWA(String waName) {
        Object[] args = new Object[] {waName};
        logMessage(Level.SEVERE, "ESS-06580", args, nullThrowable());    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06581
     *    Log Level:      SEVERE
     *    Publish Level:  YES
     *    Cause:          The work assignment is being ignored because the 
     *                    binding is invalid.
     *    Action:         Check the work assignment binding mode and correct the problem.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06581",
                 severity = Severity.SEVERE,
                 publish  = Publish.YES,
                 cause    = "The work assignment is being ignored because " +
                            "the binding is invalid.",
                 action   = "Check the work assignment binding mode " +
                            "and correct the problem.")
    public void severeWaInvalidBinding(String waName, String instanceId, 
                                       String groupId, String bindingMode) {
        // There are four positional parameters, in the order waName, instanceId, groupId,
        // bindingMode. Reordering them changes which value fills which slot in the ESS-06581 text.
        Object[] args = new Object[] {waName, instanceId, groupId, bindingMode};
        logMessage(Level.SEVERE, "ESS-06581", args, nullThrowable());    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06582
     *    Log Level:      INFO
     *    Publish Level:  YES
     *    Cause:          The work assignment has completed and will never again 
     *                    become active. It is being skipped.
     *    Action:         If the work assignment should not be completed, 
     *                    check the workshift schedules to ensure they are
     *                    correct and reload work assignment metadata.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06582",
                 severity = Severity.INFO,
                 publish  = Publish.YES,
                 cause    = "The work assignment has completed and will " +
                            "never again become active. It is " +
                            "being skipped.",
                 action   = "If the work assignment should not be completed, " +
                            "check the workshift schedules to ensure " +
                            "they are correct and reload work assignment metadata.")
    public void infoWaCompletedWA(String waName) {
        Object[] args = new Object[] {waName};
        logMessage(Level.INFO, "ESS-06582", args, nullThrowable());    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06583
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          A work assignment that is bound may not be deleted.
     *    Action:         Unbind the work assignment and then delete it. 
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06583",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "A work assignment that is bound may not be deleted.",
                 action   = "Unbind the work assignment and then delete it.")
    public String exmWaBoundDeleteErr(String waName) {
        // Returns the resolved message text instead of logging it through logMessage. The caller
        // decides whether to throw or log it. The WARNING severity in the annotation is catalog
        // information and is not applied here.
        Object[] args = new Object[] {waName};
        return excMessage("ESS-06583", args);
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06587
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          A work assignment that is bound must have at least 
     *                    one workshift.
     *    Action:         Add at least one workshift to the work assignment 
     *                    and retry the update.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06587",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "A work assignment that is bound must have at " +
                            "least one workshift.",
                 action   = "Add at least one workshift to the work " +
                            "assignment and retry the update.")
    public String exmWaBoundUpdateErr(String waName) {
        // Builds text for ESS-06587 to be used by the caller. No log level is passed on this path.
        Object[] args = new Object[] {waName};
        return excMessage("ESS-06587", args);
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06585
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          In order to bind a work assignment, each of its 
     *                    workshifts must have an allocation of at least one.
     *                    If the workshift has a schedule, the schedule must
     *                    be unexpired, and the workshift duration must be > 0.
     *    Action:         Fix the workshift and try again to bind the work assignment.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06585",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "In order to bind a work assignment, each of its " +
                            "workshifts must have an allocation of at " +
                            "least one. If the workshift has a schedule, " +
                            "the schedule must be unexpired, and the " +
                            "workshift duration must be > 0.",
                 action   = "Fix the workshift and try again to bind the " +
                            "work assignment.")
    public String exmWaInvalidWorkshift(String waName, String wshiftName) {
        // Builds text only. The work assignment name comes first and the offending workshift name
        // second.
        Object[] args = new Object[] {waName, wshiftName};
        return excMessage("ESS-06585", args);
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06586
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          To be bound, a work assignment must have at least one workshift and be active.
     *    Action:         Fix the work assignment and try again to bind it.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06586",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "To be bound, a work assignment must have at " +
                            "least one workshift and be active.",
                 action   = "Fix the work assignment and try again to bind it.")
    public String exmWaInvalidWorkAssignment(String waName) {
        // Builds text only, with the work assignment name as the only argument.
        Object[] args = new Object[] {waName};
        return excMessage("ESS-06586", args);
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06645
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          The work assignment specialization is incorrectly
     *                    formed and invalid.
     *    Action:         Fix the work assignment specialization and try again.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06645",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "The work assignment specialization is incorrectly " +
                            "formed and invalid.",
                 action   = "Fix the work assignment specialization " +
                            "and try again.")
    public String exmWaInvalidSpecialization(String waName, String elt) {
        // Builds text only. elt, the specialization element being reported, follows the work
        // assignment name.
        Object[] args = new Object[] {waName, elt};
        return excMessage("ESS-06645", args);
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06646
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          Exclusive binding requires the work assignment 
     *                    specialization is non-empty.
     *    Action:         Define a specialization for the work assignment and try binding it again.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06646",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "Exclusive binding requires the work assignment " +
                            "specialization is non-empty.",
                 action   = "Define a specialization for the work assignment " +
                            "and try binding it again.")
    public String exmWaInvalidExclusiveBinding(String waName) {
        // Builds text only, with the work assignment name as the only argument.
        Object[] args = new Object[] {waName};
        return excMessage("ESS-06646", args);
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06647
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          Invalid binding mode for binding with the given scope.
     *    Action:         Either bind the work assignment in standard mode or 
     *                    use a different scope (standard or group).
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06647",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "Invalid binding mode for binding with the given scope.",
                 action   = "Either bind the work assignment in standard mode " +
                            "or use a different scope (standard or group).")
    public String exmWaInvalidBindingMode(String waName, String scope) {
        // Builds text only. scope follows the work assignment name.
        Object[] args = new Object[] {waName, scope};
        return excMessage("ESS-06647", args);
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06640
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          Error encountered by worker.
     *    Action:         Review the log file for underlying causes.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06640",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "Error encountered by worker.", 
                 action   = "Review the log file for underlying causes.")
    public void warningWuwError(Throwable thr) {
        // ESS-06640 takes no parameters. The throwable is always attached, with no loggability
        // check, unlike the work-exception messages below.
        logMessage(Level.WARNING, "ESS-06640", nullObjectArray(), thr);    
    }


    // Level that must be loggable for work exceptions to be logged with their throwable
    private static final Level THRLEVEL_WORKEXCEPTION = Level.SEVERE;
    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06641
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          Failed to schedule additional work. 
     *    Action:         Review the log file for underlying causes.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06641",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "Failed to schedule additional work. ", 
                 action   = "Review the log file for underlying causes.")
    public void warningWuwWorkException(Throwable thr) {
        Object[] args = new Object[] {emptyToString(thr)};
        // Suppresses the stack trace unless SEVERE is loggable on this logger, while the message
        // itself is still written at WARNING. The args line above was built from the original
        // throwable before this reassignment, so the message text keeps the exception's string
        // form even when the throwable is dropped. Moving this line above the args line would pass
        // emptyToString a null.
        thr = isLoggable(THRLEVEL_WORKEXCEPTION) ? thr : null;
        logMessage(Level.WARNING, "ESS-06641", args, thr);    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06590
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          Error encountered by worker for work assignment.
     *    Action:         Review the log file for underlying causes.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06590",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "Error encountered by worker for work assignment.", 
                 action   = "Review the log file for underlying causes.")
    public void warningWawError(String waName, Throwable thr) {
        Object[] args = new Object[] {waName};
        // The throwable is attached unconditionally here. Only warningWawWorkException gates it on
        // THRLEVEL_WORKEXCEPTION.
        logMessage(Level.WARNING, "ESS-06590", args, thr);    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06594
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          Failed to schedule additional work for work assignment.
     *    Action:         Review the log file for underlying causes.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06594",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "Failed to schedule additional work for work assignment.", 
                 action   = "Review the log file for underlying causes.")
    public void warningWawWorkException(String waName, Throwable thr) {
        Object[] args = new Object[] {waName, emptyToString(thr)};
        // Same gating as ESS-06641: the throwable is attached only when THRLEVEL_WORKEXCEPTION
        // (SEVERE) is loggable. The exception summary was already captured into args, so it
        // survives the reassignment. Keep this line after the args line.
        thr = isLoggable(THRLEVEL_WORKEXCEPTION) ? thr : null;
        logMessage(Level.WARNING, "ESS-06594", args, thr);    
    }
    
    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-07020
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          Failed get an endpoint for application.
     *    Action:         No action is necessary.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-07020",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "Failed get an endpoint for application.", 
                 action   = "No action is necessary.")
    public void warningRpNoEndpoint(String appName) {
        Object[] args = new Object[] {appName};
        logMessage(Level.WARNING, "ESS-07020", args, nullThrowable());    
    }
    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-07021
     *    Log Level:      SEVERE
     *    Publish Level:  YES
     *    Cause:          Invalid work unit action for request.
     *    Action:         Report the failure to Oracle support as it could be a bug in ESS.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-07021",
                 severity = Severity.SEVERE,
                 publish  = Publish.YES,
                 cause    = "Invalid work unit action for request.", 
                 action   = "Report the failure to Oracle support as it could be a bug in ESS.")
    public void severeRpInvalidWorkUnitAction(long requestId, 
                                              String workType,
                                              String processAction) {
        // The request id goes through reqIdStr instead of being boxed as a long. ESS-06100 does
        // the same, so both messages render request ids in one form. The order is request id,
        // workType, processAction.
        Object[] args = new Object[] {reqIdStr(requestId),workType,processAction};
        logMessage(Level.SEVERE, "ESS-07021", args, nullThrowable());    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-07060
     *    Log Level:      SEVERE
     *    Publish Level:  YES
     *    Cause:          Invalid work unit action.
     *    Action:         Report the failure to Oracle support as it could be a bug in ESS.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-07060",
                 severity = Severity.SEVERE,
                 publish  = Publish.YES,
                 cause    = "Invalid work unit action.", 
                 action   = "Report the failure to Oracle support as it could be a bug in ESS.")
    public void severeRpInvalidWorkUnitAction2(String processAction, String workType) {
        // The order here is processAction, then workType, which is the reverse of ESS-07021's
        // workType, processAction. Each method follows the placeholder order of its own message
        // id, so they must not be aligned to each other.
        Object[] args = new Object[] {processAction, workType};
        Throwable thr = nullThrowable();
        // thr is always the value from nullThrowable(), so no exception is attached to ESS-07060.
        logMessage(Level.SEVERE, "ESS-07060", args, thr);
    }

}
