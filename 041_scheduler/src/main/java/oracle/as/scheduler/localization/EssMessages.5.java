package oracle.as.scheduler.localization;

import java.util.logging.Level;

import oracle.annotation.logging.Category;
import oracle.annotation.logging.MessageInfo;
import oracle.annotation.logging.Publish;
import oracle.annotation.logging.Severity;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.ProcessPhase;
import oracle.as.scheduler.State;
import oracle.as.scheduler.core.ChangeHelper;
import oracle.as.scheduler.logging.MessageLogger;

public class EssMessages extends MessageLogger
{
  /**
   * Minimum limit is greater than maximum limit.
   */
  @MessageInfo(id = "ESS-00121",
      severity = Severity.SEVERE,
      publish = Publish.YES,
      cause =
        {"Attempted to configure a value for the dispatcher minimum poll " +
         "interval that is greater than the maximum value.",
         "Attempted to configure a value for the dispatcher maximum poll " +
         "interval that is less than the minimum value."
        },
      action =
        {"Retry the operation with a value that is less than or equal to the " +
         "maximum value.",
         "Retry the operation with a value that is equal to or greater than " +
         "the minimum value."
        })
    public String exmCfgDispatchPollMinMax()
    {
      // No arguments are passed. The annotation lists two causes and two actions in the same
      // order, first for a minimum set too high and then for a maximum set too low.
      return excMessage("ESS-00121");
    }


  /**
   * Invalid value for number of processor threads.
   */
  @MessageInfo(id = "ESS-00122",
    severity = Severity.SEVERE,
    publish = Publish.YES,
    cause = "Attempted to configure an invalid value for the processor " +
     "maximum threads.",
    action = "Retry the operation with a non-negative numeric value.")
  public String exmCfgProcessorThreadsInvalid()
  {
    return excMessage("ESS-00122");
  }

  /**
   * Invalid value for the starvation threshold.
   */
  @MessageInfo(id = "ESS-00123",
    severity = Severity.SEVERE,
    publish = Publish.YES,
    cause = "Attempted to configure an invalid value for the processor " +
       "starvation threshold.",
    action = "Retry the operation with a non-negative numeric value.")
  public String exmCfgProcessorStarvationThresholdInvalid()
  {
    return excMessage("ESS-00123");
  }

  /**
   * Invalid work assignment for add/remove binding method.
   */
  @MessageInfo(id = "ESS-00124",
      severity = Severity.SEVERE,
      publish = Publish.YES,
      cause = "Attempted to add or remove bindings for an work assignment.",
      action = "Retry the operation with a valid work assignment name.")
  public String exmCfgValidateWorkAssignment(String workAssignment)
  {
    Object[] args = {workAssignment};
    // The work assignment name is the only argument.
    return excMessage("ESS-00124", args);
  }

  /**
   * The dispatcher is in an invalid state for starting.
   */
  @MessageInfo(id = "ESS-01500",
    severity = Severity.SEVERE,
    publish = Publish.YES,
    cause = "Attempted to start the dispatcher when it is in a state " +
       "for which the operation is not allowed.",
    action = "Retry the operation when the dispatcher state is STOPPED.")
  public String exmRaDispatcherStartState(String state)
  {
    Object args[] = {state};
    // The current dispatcher state is passed as text. The matching action tells the operator that
    // start is allowed only from STOPPED.
    return excMessage("ESS-01500", args);
  }

  /**
   * The dispatcher is in an invalid state for stopping.
   */
  @MessageInfo(id = "ESS-01501",
    severity = Severity.SEVERE,
    publish = Publish.YES,
    cause = "Attempted to stop the dispatcher when it is in a state " +
       "for which the operation is not allowed.",
    action = "Retry the operation when the dispatcher state is STARTING " +
       "or RUNNING."
    )
  public String exmRaDispatcherStopState(String state)
  {
    Object args[] = {state};
    // The current state is passed as text. The matching action names STARTING or RUNNING as the
    // states from which stop is allowed.
    return excMessage("ESS-01501", args);
  }

  /**
   * The processor is in an invalid state for starting.
   */
  @MessageInfo(id = "ESS-01502",
    severity = Severity.SEVERE,
    publish = Publish.YES,
    cause = "Attempted to start the processor when it is in a state " +
       "for which the operation is not allowed.",
    action = "Retry the operation when the processor state is STOPPED."
    )
  public String exmRaProcessorStartState(String state)
  {
    Object args[] = {state};
    // Same pattern as the dispatcher start message, applied to the processor.
    return excMessage("ESS-01502", args);
  }

  /**
   * The processor is in an invalid state for stopping.
   */
  @MessageInfo(id = "ESS-01503",
    severity = Severity.SEVERE,
    publish = Publish.YES,
    cause = "Attempted to stop the processor when it is in a state " +
       "for which the operation is not allowed.",
    action = "Retry the operation when the processor state is STARTING " +
       "or RUNNING.")
  public String exmRaProcessorStopState(String state)
  {
    Object args[] = {state};
    // Same pattern as the dispatcher stop message, applied to the processor.
    return excMessage("ESS-01503", args);
  }

  /**
   * A endpoint conflicts with an already registered endpoint.
   */
  @MessageInfo(id = "ESS-01504",
    severity = Severity.SEVERE,
    category = Category.DEPLOYMENT,
    publish = Publish.YES,
    cause = "The endpoint to add conflicts with an already " +
       "existing endpoint.",
    action = "Modify the endpoint name.")
  public String exmRaEndpointExists(String logicalAppNameToAdd,
      String deployedAppNameToAdd, String existingLogicalAppName,
      String existingDeployedAppName)
  {
    // The pair being added comes first, logical name then deployed name, followed by the existing
    // pair in the same order.
    Object args[] = {logicalAppNameToAdd, deployedAppNameToAdd,
        existingLogicalAppName, existingDeployedAppName};

        return excMessage("ESS-01504", args);
  }

  /**
   * Failed to retrieve runtime data for a request.
   */
  @MessageInfo(id = "ESS-01505",
    severity = Severity.SEVERE,
    publish = Publish.YES,
    cause = "Failed to retrieve runtime information for a request.",
    action = "Review the log file for attached exceptions " +
       "to determine the nature of the problem.")
  public String exmRaGetRequestInfo(long requestId)
  {
    // The long id is passed through reqIdStr rather than boxed, so every request id in this class
    // is rendered the same way.
    Object args[] = {reqIdStr(requestId)};
    return excMessage("ESS-01505", args);
  }


  /**
   * Failed to create diagnostic incident.
   */
  @MessageInfo(id = "ESS-01506",
    severity = Severity.WARNING,
    publish = Publish.YES,
    cause = "Failed to create diagnostic incident.",
    action = "Review the log file for attached exceptions " +
       "to determine the nature of the problem.")
    public String exmDiagCreateIncidentErr(Throwable thr)
    {
      // The Throwable is turned into text with emptyToString and embedded in the returned message.
      // The caller decides whether to attach the exception itself.
      Object[] args = {emptyToString(thr)};
      return excMessage("ESS-01506", args);
    }

  /**
   * Failed to register diagnostic dump.
   */
  @MessageInfo(id = "ESS-01507",
    severity = Severity.WARNING,
    publish = Publish.YES,
    cause = "Failed to register diagnostic dumps or rules.",
    action = "Review the log file for attached exceptions " +
       "to determine the nature of the problem.")
  public String exmDiagRegisterDumps(Throwable thr)
  {
    Object[] args = {emptyToString(thr)};
    return excMessage("ESS-01507", args);
  }

  /**
   * Failed to unregister diagnostic dump.
   */
  @MessageInfo(id = "ESS-01508",
    severity = Severity.WARNING,
    publish = Publish.YES,
    cause = "Failed to unregister diagnostic dumps or rules.",
    action = "Review the log file for attached exceptions " +
       "to determine the nature of the problem.")
  public String exmDiagUnregisterDumps(Throwable thr)
  {
    Object[] args = {emptyToString(thr)};
    return excMessage("ESS-01508", args);
  }

  /**
   * Failed to create diagnostic dump.
   */
  @MessageInfo(id = "ESS-01509",
    severity = Severity.WARNING,
    publish = Publish.YES,
    cause = "Failed to create the diagnostic dump.",
    action = "Review the log file for attached exceptions " +
       "to determine the nature of the problem.")
  public String exmDiagCreateDumpErr(String dumpName, Throwable thr)
  {
    // dumpName is the first argument and the throwable text the second.
    Object[] args = {dumpName, emptyToString(thr)};
    return excMessage("ESS-01509", args);
  }


  /**
   * Job running in 2nd stage of quiesce.
   */
  @MessageInfo(id = "ESS-06750",
    severity = Severity.WARNING,
    publish = Publish.YES,
    cause = "A job is still running in 2nd stage of ESS Quiesce and holding up ESS server from quiescing.",
    action = "Update job logic to ensure it checks server quiesce and exits in time.")
  public void warningSvrJobStillRunningInQuiesceStage2(long requestId, String jobDefinition, String hostingApp)
  {
    // The argument order is request id, job definition, then hosting app. No Throwable accompanies
    // this warning.
    Object[] args = {reqIdStr(requestId), jobDefinition, hostingApp};
    logMessage(Level.WARNING, "ESS-06750", args, (Throwable)null);
  }
  /**
   * Quiesce state update in Hosting App cache failed.
   */
  @MessageInfo(id = "ESS-06751",
    severity = Severity.WARNING,
    publish = Publish.YES,
    cause = "Quiesce state update in Hosting App cache failed for specified hosting app.",
    action = "Review the log file for attached exceptions to determine the nature of the problem.")
  public void warningSvrQuiesceStateUpdateInHostingAppCacheFailed(String hostingApp, Throwable thr)
  {
    Object[] args = {hostingApp};
    // thr is passed to logMessage rather than placed in args, so the message arguments hold only
    // the hosting app name.
    logMessage(Level.WARNING, "ESS-06751", args, thr);
  }
  /**
   * Quiesce state initialized to persisted state.
   */
  @MessageInfo(id = "ESS-06752",
    severity = Severity.INFO,
    publish = Publish.YES,
    cause = "ESS instance Quiesce state initialized to retrieved persisted quiesce state.",
    action = "No action is necessary.")
  public void infoSvrQuiesceStateInitializedToPersistedState(String qs)
  {
    Object[] args = {qs};
    logMessage(Level.INFO, "ESS-06752", args, (Throwable)null);
  }
  /**
   * No quiesce state found in this instance.
   */
  @MessageInfo(id = "ESS-06753",
    severity = Severity.INFO,
    publish = Publish.YES,
    cause = "No persisted quiesce state found for this instance.",
    action = "No action is necessary.")
  public void infoSvrNoPersistedQuiesceStateFound()
  {
    // This message takes no arguments and no exception. Both are passed as typed nulls.
    logMessage(Level.INFO, "ESS-06753", (Object[])null, (Throwable)null);
  }
  /**
   * Setting Quiesce state to specified state.
   */
  @MessageInfo(id = "ESS-06754",
    severity = Severity.INFO,
    publish = Publish.YES,
    cause = "Setting Quiesce state to specified quiesce state.",
    action = "No action is necessary.")
  public void infoSvrSettingQuiesceState(String qs)
  {
    Object[] args = {qs};
    logMessage(Level.INFO, "ESS-06754", args, (Throwable)null);
  }
  /**
   * Incompatible state for setting Quiesce State.
   */
  @MessageInfo(id = "ESS-06755",
    severity = Severity.WARNING,
    publish = Publish.YES,
    cause = "ESS instance is in an incompatible state and cannot transition to specified quiesce state.",
    action = "Review the log file for attached exceptions to determine the nature of the problem.")
  public void warningSvrIncompatibleStateForQuiesceStateTransition(String qs)
  {
    Object[] args = {qs};
    logMessage(Level.WARNING, "ESS-06755", args, (Throwable)null);
  }
  /**
   * QuiesceESS operation invoked with args.
   */
  @MessageInfo(id = "ESS-06756",
    severity = Severity.INFO,
    publish = Publish.YES,
    cause = "QuiesceESS operation invoked with specified args.",
    action = "No action is necessary.")
  public String exmSvrQuiesceOperationInvoked()
  {
    // The message is built with no arguments, though the id's cause text refers to arguments.
    return excMessage("ESS-06756", (Object[])null);
  }
  /**
   * QuiesceESS operation invoked with invalid args.
   */
  @MessageInfo(id = "ESS-06757",
    severity = Severity.WARNING,
    publish = Publish.YES,
    cause = "QuiesceESS operation invoked with invalid argumentss.",
    action = "Check quiesceESS operations arguments and correct them.")
  public void warningSvrQuiesceOperationInvalidArgs()
  {
    logMessage(Level.WARNING, "ESS-06757", (Object[])null, (Throwable)null);
  }
  /**
   * Forced UnQuiesce done for Non-idempotent operation on active quiesce state.
   */
  @MessageInfo(id = "ESS-06758",
    severity = Severity.WARNING,
    publish = Publish.YES,
    cause = "Forced UnQuiesce done, as Non-idempotent quiesce operation invoked, with an active quiesce state.",
    action = "No action is necessary.")
  public void warningSvrForcedUnQuiesceForNonIdempotentOperation(String qs)
  {
    Object[] args = {qs};
    logMessage(Level.WARNING, "ESS-06758", args, (Throwable)null);
  }
  /**
   * Quiesce schedule override for Non-idempotent operation when invoked by scheduler.
   */
  @MessageInfo(id = "ESS-06759",
    severity = Severity.WARNING,
    publish = Publish.YES,
    cause = "Non-idempotent scheduled operation invoked resulting in Quiesce schedule override.",
    action = "No action is necessary.")
  public void warningSvrNonIdempotentScheduledOperationOverride()
  {
    logMessage(Level.WARNING, "ESS-06759", (Object[])null, (Throwable)null);
  }
  /**
   * UnQuiesce operation invoked from specified quiesce state.
   */
  @MessageInfo(id = "ESS-06760",
    severity = Severity.INFO,
    publish = Publish.YES,
    cause = "UnQuiesce operation transitioning instance from specified Quiesce state to POST_QUIESCE state.",
    action = "No action is necessary.")
  public void infoSvrUnQuiesceOperationInvoked(String fromQS)
  {
    Object[] args = {fromQS};
    logMessage(Level.INFO, "ESS-06760", args, (Throwable)null);
  }
  /**
   * Runtime service exception getting request details.
   */
  @MessageInfo(id = "ESS-06761",
    severity = Severity.WARNING,
    publish = Publish.YES,
    cause = "Runtime service exception encountered retrieving request details in Quiesce state.",
    action = "Review the log file for attached exceptions to determine the nature of the problem.")
  public void warningSvrRuntimeServiceExceptionGettingRequestDetails(String jobtype, Throwable thr)
  {
    Object[] args = {jobtype};
    // The exception goes to the logger directly; jobtype is the only message argument.
    logMessage(Level.WARNING, "ESS-06761", args, thr);
  }
  /**
   * Runtime service exception querying for running jobs.
   */
  @MessageInfo(id = "ESS-06762",
    severity = Severity.WARNING,
    publish = Publish.YES,
    cause = "Runtime service exception querying for running jobs in Quiesce state.",
    action = "Review the log file for attached exceptions to determine the nature of the problem.")
  public void warningSvrRuntimeServiceExceptionQueryingRunningJobs(String jobtype, Throwable thr)
  {
    Object[] args = {jobtype};
    // As with ESS-06761, thr is handed to the logger and only jobtype fills the message.
    logMessage(Level.WARNING, "ESS-06762", args, thr);
  }
  /**
   * Error retrieving persisted quiesce state and schedule.
   */
  @MessageInfo(id = "ESS-06763",
    severity = Severity.WARNING,
    publish = Publish.YES,
    cause = "Error retrieving persisted quiesce state or schedule for this instance.",
    action = "Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmSvrErrorRetrievingPersistedQuiesceSchedule(Throwable thr)
  {
    Object[] args = {emptyToString(thr)};
    return excMessage("ESS-06763", args);
  }
  /**
   * Error persisting quiesce state and schedule.
   */
  @MessageInfo(id = "ESS-06764",
    severity = Severity.SEVERE,
    publish = Publish.YES,
    cause = "Error persisting quiesce state or schedule for this instance.",
    action = "Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmSvrErrorPersistingQuiesceSchedule(Throwable thr)
  {
    Object[] args = {emptyToString(thr)};
    return excMessage("ESS-06764", args);
  }
  /**
   * Unable to kill runnable job in 2nd stage of quiesce.
   */
  @MessageInfo(id = "ESS-06765",
    severity = Severity.WARNING,
    publish = Publish.YES,
    cause = "Error terminating running job in second stage of quiesce state.",
    action = "Review the log file for attached exceptions to determine the nature of the problem.")
  public void warningSvrErrorTerminatingRunningJobInQuiesceState(long requestId, Throwable thr)
  {
    Object args[] = {reqIdStr(requestId)};
    // The request id is formatted by reqIdStr, and the failure goes to the logger as thr, not into
    // the message text.
    logMessage(Level.WARNING, "ESS-06765", args, thr);
  }

  /**
   * JobSet request has unexpected state.
   */
  @MessageInfo(id = "ESS-01601",
    severity = Severity.SEVERE,
    publish = Publish.YES,
    cause = "A JobSet request has been marked as completed, but has an " +
       "unexpected final state.",
    action = "Review the log file for errors pertaining to the request.")
  public String exmRdpJobsetInvalidFinalState(long requestId, State state)
  {
    // The state is passed through localizedStr rather than toString, so its text follows the
    // message locale.
    Object args[] = {reqIdStr(requestId), localizedStr(state)};
    return excMessage("ESS-01601", args);
  }

  /**
   * Cannot process JobSet request due to missing first step.
   */
  @MessageInfo(id = "ESS-01602",
    severity = Severity.SEVERE,
    publish = Publish.YES,
    cause = "Cannot process a JobSet request due to invalid JobSet " +
       "definition. The first step of a serial JobSet is not defined.",
    action = "None")
  public String exmRdpJobsetNoFirstStep(String jobsetMetaId)
  {
    Object args[] = {jobsetMetaId};
    return excMessage("ESS-01602", args);
  }


  /**
   *  Error occurred dispatching sub-requests
   */
  @MessageInfo(id = "ESS-01603",
    severity = Severity.SEVERE,
    publish = Publish.YES,
    cause = "An error occurred while attempting to dispatch subrequests " +
       "for a parent request in PAUSED state.",
    action = "Review the log file to determine the nature of the problem.")
  public String exmRdpDispatchSubrequests(long parentId)
  {
    Object args[] = {reqIdStr(parentId)};
    return excMessage("ESS-01603", args);
  }

  /**
   * Couldn't create work unit of a certain type for a request.
   */
  @MessageInfo(id = "ESS-01604",
    severity = Severity.SEVERE,
    publish = Publish.YES,
    cause = "Unable to create the specified work unit for a request.",
    action = "Review the log file to determine the nature of the problem.")
  public String exmRdpCreateWorkUnitType(String workType, long requestId)
  {
    Object args[] = {workType, reqIdStr(requestId)};
    // The work unit type comes before the request id.
    return excMessage("ESS-01604", args);
  }

  /**
   * Couldn't create the specified event.
   */
  @MessageInfo(id = "ESS-01605",
    severity = Severity.SEVERE,
    publish = Publish.YES,
    cause = "An error occurred while attempting to create an event " +
       "for a request.",
    action = "Review the log file to determine the nature of the problem.")
  public String exmRdpCreateEvent(String eventName, long requestId)
  {
    Object args[] = {eventName, reqIdStr(requestId)};
    // The event name comes before the request id.
    return excMessage("ESS-01605", args);
  }

  /**
   * Couldn't mark the specified request as complete.
   */
  public String exmRdpMarkRequestCompleteFailed(long requestId)
  {
    Object args[] = {reqIdStr(requestId)};
    return excMessage("ESS-01606", args);
  }

  /**
   * Couldn't mark the specified request as complete.
   */
  public String exmRdpCannotMarkRequestComplete(long requestId, State state,
                                                  ProcessPhase phase)
  {
    // State goes through localizedStr but phase uses plain toString, so the phase text is not
    // localized. phase must be non-null, or this line throws NullPointerException.
    Object args[] = {reqIdStr(requestId), localizedStr(state), phase.toString()};
    return excMessage("ESS-01607", args);
  }

  /**
   * Couldn't perform dispatch processing for a request.
   */
  @MessageInfo(id = "ESS-01608",
    severity = Severity.SEVERE,
    publish = Publish.YES,
    cause = "Failed to perform dispatch proccessing for the specified request.",
    action = "Review the log file to determine the nature of the problem.")
  public String exmRdpDispatchProcessingError(long requestId)
  {
    Object args[] = {reqIdStr(requestId)};
    return excMessage("ESS-01608", args);
  }

  /**
   * An event handler for metadata change notifications failed to publish an
   * event.
   */
  @MessageInfo(id = "ESS-06832",
    severity = Severity.WARNING,
    publish = Publish.YES,
    cause = "Failed to publish the change event for the metadata " +
       "change notification.",
    action = "Review the log file for attached exceptions " +
       "to determine the nature of the problem.")
    public void warningMchPublishChangeEvent(String changedId, String appName,
                                          Throwable thr)
    {

      // thr reaches the message only as text through emptyToString. The log call receives no
      // Throwable argument, so thr itself is never handed to the logger.
      Object[] args = {changedId, appName, emptyToString(thr)};
      log(Level.WARNING, "ESS-06832", args);
    }

  /**
   * An event handler for metadata change notifications received an
   * unrecognized change type.
   */
  @MessageInfo(id = "ESS-06833",
    severity = Severity.WARNING,
    publish = Publish.YES,
    cause = "Unrecognized metadata change type in metadata change " +
       "event.",
    action = "Review the log file for attached exceptions " +
       "to determine the nature of the problem.")
    public void warningMchUnknownChangeType(String changeType, String appName,
                                          String changedId, String origServer)
    {
      Object[] args = {changeType, appName, changedId, origServer};
      log(Level.WARNING, "ESS-06833", args);
    }

    /**
     * A metadata change notification was received by an event handler,
     * but the metadata object does not exist.  It may have been deleted
     * since the change happened.
     */
    @MessageInfo(id = "ESS-06834",
      severity = Severity.INFO,
      publish = Publish.YES,
      cause = "Received metadata change event and metadata does not " +
         "exist; it may have been deleted since the change happened.",
      action = "Review the log file for attached exceptions " +
         "to determine the nature of the problem, if any.")
      public void infoMchMetadataNotExist(String changedId, String appName,
                                            Throwable thr)
      {

        // As in warningMchPublishChangeEvent, the throwable appears only as a text argument, and
        // log is given no separate Throwable.
        Object[] args = {changedId, appName, emptyToString(thr)};
        log(Level.INFO, "ESS-06834", args);
      }

    /**
     * An METADATA_UPDATE notification was received, and it has been
     * marked for auto-refresh.  Generally speaking, this means that
     * only customizable metadata was changed.
     */
    @MessageInfo(id = "ESS-06835",
      severity = Severity.INFO,
      publish = Publish.YES,
      cause = "Metadata used by the request has changed and is " +
         "being automatically refreshed.",
      action = "No action is required.")
    public void infoMchAutoRefresh(long requestId, MetadataObjectId moid)
    {
      // moid must be non-null, since toString is called on it here. The request id is formatted by
      // reqIdStr like every other request id in this class.
      Object[] args = {reqIdStr(requestId), moid.toString()};
      log(Level.INFO, "ESS-06835", args);
    }


  /**
   * An METADATA_UPDATE notification was received, but it has not been
   * marked for auto-refresh.  Generally speaking, this means that
   * more than just customizable metadata was changed.
   */
  @MessageInfo(id = "ESS-06836",
      severity = Severity.INFO,
      publish = Publish.YES,
      cause = "Metadata used by the request has changed but cannot be " +
         "refreshed because the changes are not allowed for " +
         "automatic refresh.",
      action = "No action is required. For automatic refresh, only " +
         "customizable parameters may have been changed.")
  public void infoMchCannotAutoRefresh(long requestId, MetadataObjectId moid)
  {
    // moid must be non-null for the toString call.
    Object[] args = {reqIdStr(requestId), moid.toString()};
    log(Level.INFO, "ESS-06836", args);
  }

  /**
   * An METADATA_UPDATE notification was received and marked for
   * auto-refresh, but the request cannot be refreshed at this time.
   */
  @MessageInfo(id = "ESS-06837",
      severity = Severity.INFO,
      publish = Publish.YES,
      cause = "Temporarily unable to refresh changed metadata for " +
          "the request.",
      action = "No action is required. The request may be refreshed " +
          "in the future.")
  public void infoMchCannotAutoRefreshNow(long requestId)
  {
    Object[] args = {reqIdStr(requestId)};
    log(Level.INFO, "ESS-06837", args);
  }


  /**
   * Error reading from the cache during a metadata refresh.
   */
  @MessageInfo(id = "ESS-06838",
      severity = Severity.WARNING,
      publish = Publish.YES,
      cause = "Unable to access cached metadata for the request.",
      action = "Review the log file for attached exceptions " +
         "to determine the nature of the problem.")
  public String exmMchCachedMetaAccessErr(long requestId, String metaId)
  {
    // The array keeps three entries so the message for ESS-06838 always gets its full argument
    // count. No Throwable reaches this method, so the blank is the only value that slot ever
    // holds.
    Object[] args = {reqIdStr(requestId), metaId, ""}; // blank is exception string
    return excMessage("ESS-06838", args);
  }


  /**
   * Error inserting results into cache during a metadata refresh.
   */
  @MessageInfo(id = "ESS-06839",
      severity = Severity.WARNING,
      publish = Publish.YES,
      cause = "The metadata already exists in the cache in the " +
          "runtime store for the request.",
      action = "Review the log file for attached exceptions " +
          "to determine the nature of the problem.")
  public String exmMchCachedMetaExistsErr(long requestId, MetadataObjectId moid)
  {
    // moid must be non-null for the toString call.
    Object[] args = {reqIdStr(requestId), moid.toString()};
    return excMessage("ESS-06839", args);
  }


  /**
   * Failed to insert a metadata change notification into the runtime store.
   */
  @MessageInfo(id = "ESS-06840",
      severity = Severity.WARNING,
      publish = Publish.YES,
      cause = "Failed to add the metadata change notification " +
         "to the runtime store.",
      action = "Review the log file for attached exceptions " +
         "to determine the nature of the problem.")
  public String exmRtjiMchInsertChangeNotifErr(String app,
                      ChangeHelper.MetaChangeType changeType,
                      MetadataObjectId changedId)
  {

    // The fourth, blank entry keeps the argument count for ESS-06840, because this method takes no
    // Throwable. changedId must be non-null, or toString throws NullPointerException before any
    // message is built.
    Object[] args = {app, localizedMetaChangeTypeStr(changeType),
        changedId.toString(), ""}; // blank is exception string
    // The returned text carries a blank where exception text would go.
    return excMessage("ESS-06840", args);
  }


  /**
   * Failed to insert a metadata change notification into the runtime store.
   */
  @MessageInfo(id = "ESS-06841",
      severity = Severity.WARNING,
      publish = Publish.YES,
      cause = "Failed to add the metadata change notification " +
         "to the runtime store.",
      action = "Review the log file for attached exceptions " +
         "to determine the nature of the problem.")
  public void warningMchInsertChangeNotifErr(String app,
                      ChangeHelper.MetaChangeType changeType,
                      MetadataObjectId changedId,
                      Throwable thr)
  {

    // Unlike exmRtjiMchInsertChangeNotifErr, this passes three arguments and hands thr to the
    // logger separately instead of carrying a blank exception slot. changedId must be non-null.
    Object[] args = {app, localizedMetaChangeTypeStr(changeType), changedId.toString()};
    logMessage(Level.WARNING, "ESS-06841", args, thr);
  }


  /**
   * Unable to access metadata change notifications.
   */
  @MessageInfo(id = "ESS-06842",
      severity = Severity.WARNING,
      publish = Publish.YES,
      cause = "Unable to access metadata change notifications.",
      action = "Review the log file for attached exceptions " +
         "to determine the nature of the problem.")
  public String exmMchAccessMetaChangeNotifsErr()
  {
    // With no parameters, the single blank entry is the only argument ESS-06842 ever receives.
    Object[] args = {""};
    return excMessage("ESS-06842", args);
  }


  /**
   * A logical app could not be determined for a particular deployed
   * app name.
   */
  @MessageInfo(id = "ESS-06843",
      severity = Severity.WARNING,
      publish = Publish.YES,
      cause = "Unable to determine the logical application that " +
         "should be used for a metadata change notification.",
      action = "Review the log file for information to determine the " +
         "nature of the problem, and ensure the logical application " +
         "name is defined.")
  public String exmMchCannotDetermineLogicalApp(String deployedApp)
  {
    Object[] args = {deployedApp};
    return excMessage("ESS-06843", args);
  }


  /**
   * The metadata change handler was unable to remove a request parameter
   * during automatic refresh.
   */
  @MessageInfo(id = "ESS-06844",
      severity = Severity.WARNING,
      publish = Publish.YES,
      cause = "Unable to remove the parameter for the request during " +
         "a metadata refresh.",
      action = "Review the log file for information to determine the " +
         "nature of the problem.")
  public String exmMchRemoveParamErr(long requestId, String propName)
  {
    // The parameter name comes first and the request id second, the reverse of the method's
    // parameter order. The message text depends on this array order, not on the signature.
    Object[] args = {propName, reqIdStr(requestId)};
    return excMessage("ESS-06844", args);
  }


  /**
   * The metadata change handler was unable to remove a read-only
   * constraint on a request parameter during automatic refresh.
   */
  @MessageInfo(id = "ESS-06845",
      severity = Severity.WARNING,
      publish = Publish.YES,
      cause = "Unable to remove the read-only constraint for the " +
         "request parameter during a metadata refresh.",
      action = "Review the log file for information to determine the " +
         "nature of the problem.")
  public String exmMchRemoveRdOnlyErr(long requestId, String propName)
  {
    // As in exmMchRemoveParamErr, propName comes before the request id here, opposite to the
    // parameter order.
    Object[] args = {propName, reqIdStr(requestId)};
    return excMessage("ESS-06845", args);
  }


  /**
   * The metadata change handler noted that a request parameter has
   * been updated and is now read-only, which means that the
   * parameter value was previously updated but that value has
   * been discarded.
   */
  @MessageInfo(id = "ESS-06846",
      severity = Severity.INFO,
      publish = Publish.YES,
      cause = "Due to a metadata refresh, the parameter is now read-only.  " +
         "The parameter had been updated previously, and that update " +
         "has been discarded.",
      action = "No action is required.")
  public void infoMchParamNowRdOnly(long requestId, String paramName)
  {
    // paramName precedes the request id, matching the other parameter messages rather than this
    // method's signature.
    Object[] args = {paramName, reqIdStr(requestId)};
    log(Level.INFO, "ESS-06846", args);
  }


  /**
   * The metadata change handler was unable to remove cached
   * runtime metadata for a request during a metadata refresh.
   */
  @MessageInfo(id = "ESS-06847",
      severity = Severity.WARNING,
      publish = Publish.YES,
      cause = "Unable to remove cached runtime metadata for the request.",
      action = "Review the log file for attached exceptions " +
         "to determine the nature of the problem.")
  public String exmMchRemoveCachedMetaErr(long requestId)
  {
    Object[] args = {reqIdStr(requestId)};
    return excMessage("ESS-06847", args);
  }
}
