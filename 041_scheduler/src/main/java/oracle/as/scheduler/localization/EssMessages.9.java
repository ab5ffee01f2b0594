package oracle.as.scheduler.localization;

import static java.util.logging.Level.INFO;
import static oracle.annotation.logging.Category.PROGRAMMATIC;
import static oracle.annotation.logging.Publish.YES;
import static oracle.annotation.logging.Severity.SEVERE;
import static oracle.annotation.logging.Severity.WARNING;

import oracle.annotation.logging.MessageInfo;
import oracle.as.scheduler.logging.MessageLogger;

public class EssMessages
  extends MessageLogger
{
  
  // message implementations are collected below, separated into sections 
    
  @MessageInfo(id="ESS-01180", severity=SEVERE,  publish=YES,
    cause="Unable to determine the database type being used for the runtime store.",
    action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtsCannotDetermineDatabaseType()
  {
    return excMessage("ESS-01180");
  }

  /**
   * Request ids arrive as long and pass through reqIdStr so that every message formats a request
   * id the same way. New messages that take a request id should do the same rather than inserting
   * the raw long.
   */
  @MessageInfo(id="ESS-01181", severity=SEVERE,  publish=YES,
    cause="An error occurred attempting to remove request information from the runtime store.",
    action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtsDeleteRequestFailed(long requestId)
  {
    Object[] args = {reqIdStr(requestId)};
    return excMessage("ESS-01181",  args);
  }

  @MessageInfo(id="ESS-01182", severity=SEVERE,  publish=YES,
    cause="An error occurred attempting to update the wait queue element for a request.",
    action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtsWaitqUpdateElem(long requestId)
  {
    Object[] args = {reqIdStr(requestId)};
    return excMessage("ESS-01182",  args);
  }

  @MessageInfo(id="ESS-01183", severity=SEVERE,  publish=YES,
    cause="An error occurred attempting a wait queue operation.",
    action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtsWaitqOperationFailed()
  {
    return excMessage("ESS-01183");
  }

  @MessageInfo(id="ESS-01116", severity=SEVERE, category=PROGRAMMATIC, publish=YES,
    cause="A query filter was specified with an unknown query field.",
    action="Remove that query field from the filter, or specify a known name for the query field.")
  public String exmRtjiQFilterInvalidFieldName(String field)
  {
    Object[] args = {field};
    return excMessage("ESS-01116", args);
  }

  @MessageInfo(id="ESS-01117", severity=SEVERE, category=PROGRAMMATIC, publish=YES,
    cause="A query filter was specified in which the value for a query field has an unsupported data type.",
    action="Specify a query value whose data type is a supported type.")
  public String exmRtjiQFilterInvalidFieldType(String field, String type)
  {
    Object[] args = {field, type};
    return excMessage("ESS-01117", args);
  }

  @MessageInfo(id="ESS-01139", severity=SEVERE, category=PROGRAMMATIC, publish=YES,
    cause="A query filter was specified in which the value for a query field was invalid.",
    action="Specify a valid query value.")
  public String exmRtjiQFilterInvalidValue(String field, String value)
  {
    Object[] args = {field, value};
    return excMessage("ESS-01139", args);
  }

  /**
   * The error text is the last value here and in the other throttle and async messages below. Keep
   * it last in new messages of this group so the placeholders line up the same way.
   */
  @MessageInfo(id="ESS-01140", severity=SEVERE,  publish=YES,
    cause="An error occurred while accessing runtime async throttle information.",
    action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiThrottleConfigError(String workAssignmentId, String workshiftId,
                                           String errMsg)
  {
    Object[] args = {workAssignmentId, workshiftId, errMsg};
    return excMessage("ESS-01140", args);
  }

  @MessageInfo(id="ESS-01151", severity=SEVERE,  publish=YES,
    cause="An error occurred while accessing runtime async limit information.",
    action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiAsyncLimitError(String workshiftId, String errMsg)
  {
    Object[] args = {workshiftId, errMsg};
    return excMessage("ESS-01151", args);
  }

  @MessageInfo(id="ESS-01152", severity=SEVERE,  publish=YES,
    cause="An error occurred accessing runtime async allocation information.",
    action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiAsyncAllocError(String workAssignmentId, String errMsg)
  {
    Object[] args = {workAssignmentId, errMsg};
    return excMessage("ESS-01152", args);
  }

  @MessageInfo(id="ESS-01141", severity=SEVERE,  publish=YES,
    cause="The throttle is already configured for the Workshift.",
    action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiThrottleAlreadyExists(String workshiftId, String errMsg )
  {
    Object[] args = {workshiftId, errMsg};
    return excMessage("ESS-01141", args);
  }

  @MessageInfo(id="ESS-01142", severity=SEVERE,  publish=YES,
    cause="The throttle was not found for the Workshift.",
    action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiThrottleNotFound(String workshiftId)
  {
    Object[] args = {workshiftId};
    return excMessage("ESS-01142", args);
  }

  @MessageInfo(id="ESS-01146", severity=SEVERE, publish=YES,
    cause="An error occurred while accessing the throttle configuration.", 
    action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiAccessThrottleError(String errMsg)
  {
    Object[] args = {errMsg};
    return excMessage("ESS-01146",args);
  }

  @MessageInfo(id="ESS-01149",severity=SEVERE, publish=YES,
    cause="An error occurred while accessing the unthrottled work assignments.",
    action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiUnthrottledWorkAssignmentsError(String workAssignmentId, String errMsg)
  {
    Object[] args = {workAssignmentId, errMsg};
    return excMessage("ESS-01149",args);
  }

  /**
   * The workshift is identified by name here, whereas the throttle messages above take a workshift
   * id.
   */
  @MessageInfo(id="ESS-01150",severity=WARNING, publish=YES,
    cause="A workshift that has outstanding async workers not be deleted.",
    action="Wait until all async workers have completed and then delete the workshift.")
  public String exmWorkshiftDeleteErr(String wshiftName)
  {
    Object[] args = {wshiftName};
    return excMessage("ESS-01150",args);
  }


  /**
   * The cause text states the rule reported here: a null query value is accepted only with the
   * EQUALS or NOT_EQUALS comparator. The field name comes first and the comparator second.
   */
  @MessageInfo(id="ESS-01118", severity=SEVERE, category=PROGRAMMATIC, publish=YES,
    cause="A query filter was specified with a field that has a null value and a comparator that does not support a null value. A null query value requires an EQUALS or NOT_EQUALS comparator.",
    action="Specify a non-null value for that query field, or specify an EQUALS or NOT_EQUALS comparator.")
  public String exmRtjiQFilterNullValueComparator(String field, String comparator)
  {
    Object[] args = {field, comparator};
    return excMessage("ESS-01118", args);
  }

  /**
   * Three values in the order field, data type, comparator. Callers pass the type and comparator
   * as strings, so their form in the message depends on how the caller converts them.
   */
  @MessageInfo(id="ESS-01119", severity=SEVERE, category=PROGRAMMATIC, publish=YES,
    cause="A query filter was specified with a field that has a value whose data type is not supported for the specified comparator.",
    action="Specify a query value whose data type is supported by the comparator being used.")
  public String exmRtjiQFilterComparatorDatatype(String field, String type,
                                                 String comparator)
  {
    Object[] args = {field, type, comparator};
    return excMessage("ESS-01119", args);
  }

  @MessageInfo(id="ESS-01120", severity=SEVERE, category=PROGRAMMATIC, publish=YES,
    cause="A query filter was specified with a field that does not support the specified comparator.",
    action="Specify a comparator that is supported by that query field.")
  public String exmRtjiQFilterFieldComparator(String field, String comparator)
  {
    Object[] args = {field, comparator};
    return excMessage("ESS-01120", args);
  }

  @MessageInfo(id="ESS-01143", severity=SEVERE, category=PROGRAMMATIC, publish=YES,
    cause="Filter evaluation failed.",
    action="Correct the invalid Filter.")
  public String exmRtjiQFilterEvaluationFailure(String filter)
  {
    // Uses Java's C-style array declarator; the array works the same as the Object[] args used
    // elsewhere.
    Object objs[] = { filter};
    return excMessage("ESS-01143",objs);
  }
    
  @MessageInfo(id="ESS-01121", severity=SEVERE, category=PROGRAMMATIC, publish=YES,
    cause="A failure occurred while retrieving the specified field.",
    action="Check that database is running and data source is correct.")
  public String exmRtjiSelectFailure(String field)
  {
    Object[] args = {field};
    return excMessage("ESS-01121", args);
  }


  /**
   * The args array puts the incompatibility id first and the request id second, which is the
   * reverse of the parameter list. The message sees the array order, so reordering this array
   * moves each value into the other's slot even though callers are unaffected.
   */
  @MessageInfo(id="ESS-01122", severity=SEVERE, category=PROGRAMMATIC, publish=YES,
    cause="An error occurred attempting to access request incompatibility information.",
    action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiAccessRequestIncompatInfo(long requestId, String incompatId)
  {
    Object[] args = {incompatId, reqIdStr(requestId)};
    return excMessage("ESS-01122", args);
  }

  /**
   * Same argument order as ESS-01122: incompatibility id first, then the formatted request id.
   */
  @MessageInfo(id="ESS-01123", severity=SEVERE, category=PROGRAMMATIC, publish=YES,
    cause="An error occurred attempting to update request incompatibility information.",
    action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiUpdateRequestIncompatInfo(long requestId, String incompatId)
  {
    Object[] args = {incompatId, reqIdStr(requestId)};
    return excMessage("ESS-01123", args);
  }

  /**
   * Same argument order as ESS-01122: incompatibility id first, then the formatted request id.
   */
  @MessageInfo(id="ESS-01124", severity=SEVERE, category=PROGRAMMATIC, publish=YES,
    cause="An error occurred attempting to add request incompatibility information.",
    action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiAddRequestIncompatInfo(long requestId, String incompatId)
  {
    Object[] args = {incompatId, reqIdStr(requestId)};
    return excMessage("ESS-01124",  args);
  }

  @MessageInfo(id="ESS-01125", severity=SEVERE, category=PROGRAMMATIC, publish=YES,
    cause="The value for a request parameter that would be used for an Incompatibility is too large.",
    action="Use a smaller value for the parameter value.")
  public String exmRtjiIncompatPropValueTooLarge(String propertyName,
                                                 String incompatId)
  {
    Object[] args = {propertyName,incompatId};
    return excMessage("ESS-01125",args);
  }

  /**
   * The incompatibility lock messages from ESS-01153 through ESS-01165 and ESS-01177 are WARNING
   * severity and point to the causeBy chain. The caller is therefore expected to attach the
   * underlying exception to whatever it builds from this text.
   */
  @MessageInfo(id="ESS-01153", severity=WARNING, category=PROGRAMMATIC, publish=YES,
    cause="An error occurred attempting to add incompatibility lock information.",
    action="Review the causeBy exception chain to determine the specific failure.")
  public String exmRtjiAddIncompatLock(String incompatId)
  {
    Object[] args = {incompatId};
    return excMessage("ESS-01153",args);
  }

  @MessageInfo(id="ESS-01154", severity=WARNING, category=PROGRAMMATIC, publish=YES,
    cause="An error occurred attempting to delete incompatibility lock information.",
    action="Review the causeBy exception chain to determine the specific failure.")
  public String exmRtjiDeleteIncompatLock(String incompatId)
  {
    Object[] args = {incompatId};
    return excMessage("ESS-01154",args);
  }

  @MessageInfo(id="ESS-01155", severity=WARNING, category=PROGRAMMATIC, publish=YES,
    cause="An error occurred attempting to delete incompatibility lock information.",
    action="Review the causeBy exception chain to determine the specific failure.")
  public String exmRtjiLockIncompatLock(String incompatId)
  {
    Object[] args = {incompatId};
    return excMessage("ESS-01155",args);
  }

  @MessageInfo(id="ESS-01156", severity=WARNING, category=PROGRAMMATIC, publish=YES,
    cause="An error occurred attempting to delete incompatibility lock information.",
    action="Review the causeBy exception chain to determine the specific failure.")
  public String exmRtjiUpdateIncompatLockCount(String incompatId)
  {
    Object[] args = {incompatId};
    return excMessage("ESS-01156", args);
  }

  @MessageInfo(id="ESS-01157", severity=WARNING, category=PROGRAMMATIC, publish=YES,
    cause="An error occurred attempting to retrieve incompatibility locks held by a request.",
    action="Review the causeBy exception chain to determine the specific failure.")
  public String exmRtjiGetIncompatLockForReq(long requestId)
  {
    Object[] args = {reqIdStr(requestId)};
    return excMessage("ESS-01157", args);
  }

  @MessageInfo(id="ESS-01158", severity=WARNING, category=PROGRAMMATIC, publish=YES,
    cause="An error occurred attempting to lock any incompatibility locks held by a request.",
    action="Review the causeBy exception chain to determine the specific failure.")
  public String exmRtjiLockIncompatLockForReq(long requestId)
  {
    Object[] args = {reqIdStr(requestId)};
    return excMessage("ESS-01158", args);
  }
  
  @MessageInfo(id="ESS-01159", severity=WARNING, category=PROGRAMMATIC, publish=YES,
    cause="An error occurred attempting to retrieve request incompatibility information.",
    action="Review the causeBy exception chain to determine the specific failure.")
  public String exmRtjiGetReqIncompatForReq(long requestId)
  {
    Object[] args = {reqIdStr(requestId)};
    return excMessage("ESS-01159", args);
  }

  
  @MessageInfo(id="ESS-01160", severity=WARNING, category=PROGRAMMATIC, publish=YES,
    cause="An error occurred attempting to lock request incompatibility information.",
    action="Review the causeBy exception chain to determine the specific failure.")
  public String exmRtjiLockReqIncompatForReq(long requestId)
  {
    Object[] args = {reqIdStr(requestId)};
    return excMessage("ESS-01160", args);
  }
  
  @MessageInfo(id="ESS-01161", severity=WARNING, category=PROGRAMMATIC, publish=YES,
    cause="An error occurred attempting to retrieve request incompatibility information.",
    action="Review the causeBy exception chain to determine the specific failure.")
  public String exmRtjiGetReqIncompat()
  {
    return excMessage("ESS-01161");
  }

    
  @MessageInfo(id="ESS-01162", severity=WARNING, category=PROGRAMMATIC, publish=YES,
    cause="An error occurred attempting to lock request incompatibility information.",
    action="Review the causeBy exception chain to determine the specific failure.")
  public String exmRtjiLockReqIncompat()
  {
    return excMessage("ESS-01162");
  }


  /**
   * The identifiers come first and the request id last, the reverse of the parameters. ESS-01164
   * and ESS-01165 below follow the same layout, so keep the request id as the final element.
   */
  @MessageInfo(id="ESS-01163",severity=WARNING, category=PROGRAMMATIC, publish=YES,
    cause="An error occurred attempting to add job incompatibility reference.",
    action="Review the causeBy exception chain to determine the specific failure.")
  public String exmRtjiAddJobIncompatRef(long requestId, String incompatId,
                                         String jobDefnId)
  {
    Object[] args = {incompatId, jobDefnId, reqIdStr(requestId)};
    return excMessage("ESS-01163", args);
  }

  /**
   * Same layout as ESS-01163, with the incompatibility id, then the job definition id, then the
   * request id.
   */
  @MessageInfo(id="ESS-01164",severity=WARNING, category=PROGRAMMATIC, publish=YES,
    cause="Job incompatibility reference already exists.",
    action="None")
  public String exmRtjiJobIncompatRefExists(long requestId, String incompatId,
                                            String jobDefnId)
  {
    Object[] args = {incompatId, jobDefnId, reqIdStr(requestId)};
    return excMessage("ESS-01164", args);
  }


  /**
   * Job definition id first and request id last, matching the other job incompatibility messages.
   */
  @MessageInfo(id="ESS-01165", severity=WARNING, category=PROGRAMMATIC, publish=YES,
    cause="An error occurred attempting to retrieve incompatibility metadata from runtime store for a job definition.", 
    action="Review the causeBy exception chain to determine the specific failure.")
  public String exmRtjiGetJobIncompatMetadata(long requestId,
                                              String jobDefnId)
  {
    Object[] args = {jobDefnId, reqIdStr(requestId)};
    return excMessage("ESS-01165",args);
  }

  
  @MessageInfo(id="ESS-01177", severity=WARNING, category=PROGRAMMATIC, publish=YES,
    cause="An error occurred attempting to remove job incompatibility references.",
    action="Review the causeBy exception chain to determine the specific failure.")
  public String exmRtsDeleteJobIncompat(long requestId)
  {
    Object[] args = {reqIdStr(requestId)};
    return excMessage("ESS-01177",args);
  }

  
  @MessageInfo(id="ESS-01126", severity=SEVERE, category=PROGRAMMATIC, publish=YES,
    cause="An application with the same name is already a member of another ESS group.",
    action="Redeploy the current application with a unique deployment name.")
  public String exmRtjiAppInMultipleGroups(String logicalAppName)
  {
    Object[] args = {logicalAppName};
    return excMessage("ESS-01126", args);
  }

  @MessageInfo(id="ESS-01127", severity=SEVERE, category=PROGRAMMATIC, publish=YES,
    cause="The application could not be found in the current ESS group.",
    action="Ensure the application is deployed and running in the correct ESS group.")
  public String exmRtjiAppInNoGroups(String logicalAppName)
  {
    Object[] args = {logicalAppName};
    return excMessage("ESS-01127", args);
  }


  /**
   * Only the logical name is reported, since that is the name the two conflicting applications
   * share. ESS-01128 covers the opposite case and reports the deployment name instead.
   */
  @MessageInfo(id="ESS-01130", severity=SEVERE, category=PROGRAMMATIC, publish=YES,
    cause="An application with the same logical name but different deployment name is already a member of this ESS group.",
    action="Redploy this application with a unique logical application name.  If this application is the same application as the conflicting app, then change the deployment name to match.")
  public String exmRtsAppMultipleDeployedNames(String logicalAppName)
  {
    Object[] args = {logicalAppName};
    return excMessage("ESS-01130", args);
  }

  /**
   * Reports the deployment name, the value shared by the conflicting applications, whereas
   * ESS-01130 reports the logical name.
   */
  @MessageInfo(id="ESS-01128", severity=SEVERE, category=PROGRAMMATIC, publish=YES,
    cause="An application with the same deployment name but different logical name is already a member of this ESS group.",
    action="Redploy this application with a unique deployment name.  If this application is the same application as the conflicting app, then change the logical name to match.")
  public String exmRtjiAppMultipleLogicalNames(String deployedAppName)
  {
    Object[] args = {deployedAppName};
    return excMessage("ESS-01128", args);
  }

  /**
   * ESS-01131 and ESS-01129 share cause and action text. They differ only in whether the lookup
   * was by deployment name or by logical name, which is the value each one reports.
   */
  @MessageInfo(id="ESS-01131", severity=SEVERE, category=PROGRAMMATIC, publish=YES,
    cause="The application is not a member of this ESS group.",
    action="Ensure the application is deployed and running in the correct ESS group.")
  public String exmRtjiAppNoDeployedNames(String deployedAppName)
  {
    Object[] args = {deployedAppName};
    return excMessage("ESS-01131", args);
  }

  @MessageInfo(id="ESS-01129", severity=SEVERE, category=PROGRAMMATIC, publish=YES,
    cause="The application is not a member of this ESS group.",
    action="Ensure the application is deployed and running in the correct ESS group.")
  public String exmRtjiAppNoLogicalNames(String logicalAppName)
  {
    Object[] args = {logicalAppName};
    return excMessage("ESS-01129", args);
  }


  /**
   * Passes nullObjectArray() as the argument array, where other messages without values, such as
   * ESS-01180, call the single-argument excMessage.
   */
  @MessageInfo(id="ESS-01170",severity=SEVERE, publish=YES,
    cause="An error occurred attempting to retrieve runtime store information.",
    action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtsRetrieveRuntimeStoreInfo()
  {
    return excMessage("ESS-01170", nullObjectArray());
  }

  
  /**
   * Passes nullObjectArray() as the argument array, the same way as ESS-01170.
   */
  @MessageInfo(id="ESS-01171",severity=SEVERE, publish=YES,
    cause="Unable to retrieve Enterprise Scheduler Service runtime store compatibility information.",
    action="Contact Oracle Support Services.")
  public String exmRtsRuntimeStoreCompatibilityNotAvail()
  {
    return excMessage("ESS-01171", nullObjectArray());
  }

    
  @MessageInfo(id="ESS-01172",severity=SEVERE, publish=YES,
    cause="The Enterprise Scheduler Service mid-tier is not compatible with the database runtime store.", 
    action="Upgrade database schema or mid-tier to be compatible")
  public String exmRtsSchemaVersionCheckFailed(String midtierVersion,
                                               String rtsVersion,
                                               String schemaName)
  {
    Object[] args = { midtierVersion, rtsVersion, schemaName };
    return excMessage("ESS-01172", args);
  }

  
  @MessageInfo(id="ESS-01173",severity=SEVERE, publish=YES,
    cause="The Enterprise Scheduler Service runtime store is not valid.",
    action="Contact Oracle Support Services.")
  public String exmRtsSchemaStatusCheckFailed(String rtsStatus,
                                              String schemaName)
  {
    Object[] args = { rtsStatus, schemaName };
    return excMessage("ESS-01173", args);
  }

    
  /**
   * Unlike ESS-01172, this method returns nothing and writes the record itself at INFO, so a
   * caller can go on after a failed version check instead of throwing. The level comes from the
   * explicit INFO argument, not from the annotation's WARNING severity. The values are in the same
   * order as ESS-01172's, and nullThrowable() fills the throwable slot.
   */
  @MessageInfo(id="ESS-01174",severity=WARNING, publish=YES,
    cause="The Enterprise Scheduler Service mid-tier is not compatible with the database runtime store.",
    action="Upgrade database schema or mid-tier to be compatible.")
  public void infoRtsSchemaVersionCheckFailedContinue(String midtierVersion, String rtsVersion, String schemaName)
  {
    Object[] args = {midtierVersion, rtsVersion, schemaName};
    logMessage(INFO, "ESS-01174", args, nullThrowable());		
  }

  /**
   * Logging counterpart of ESS-01173, with the same status-then-schema order. It is written at
   * INFO through logMessage and returns nothing.
   */
  @MessageInfo(id="ESS-01175",severity=WARNING, publish=YES,
    cause="The Enterprise Scheduler Service runtime store is not valid.",
    action="Contact Oracle Support Services.")
  public void infoRtsSchemaStatusCheckFailedContinue(String rtsStatus, String schemaName)
  {
    Object[] args = {rtsStatus, schemaName};
    logMessage(INFO, "ESS-01175", args, nullThrowable());		
  }

  /**
   * Only the string from emptyToString(thr) goes into the message. The throwable is not handed to
   * excMessage, so the returned text carries its string form and nothing more.
   */
  @MessageInfo(id="ESS-01132", severity=SEVERE, publish=YES,
    cause="Processor bindings in the runtime store could not be accessed.",
    action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiWaAccessBindingsErr(Throwable thr)
  {
    Object[] args={emptyToString(thr)};
    return excMessage("ESS-01132", args);
  }

  @MessageInfo(id="ESS-01133", severity=SEVERE, publish=YES,
    cause="Processor binding could not be found.",
    action="Check that you specified the correct binding name.")
  public String exmRtjiBindingNotFound(String bindingName)
  {
    Object[] args = {bindingName};
    return excMessage("ESS-01133", args);
  }

  @MessageInfo(id="ESS-01134", severity=SEVERE, publish=YES,
    cause="Processor binding already exists.",
    action="Change the name of the binding.")
  public String exmRtjiBindingAlreadyExists(String bindingName)
  {
    Object[] args = {bindingName};
    return excMessage("ESS-01134", args);
  }
  

}
