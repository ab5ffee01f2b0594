package oracle.as.scheduler.localization;
import java.util.logging.Level;

import oracle.annotation.logging.Category;
import oracle.annotation.logging.MessageInfo;
import oracle.annotation.logging.Publish;
import oracle.annotation.logging.Severity;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.logging.MessageLogger;

/**
 * Provides the messages of Enterprise Scheduler, logged or returned as
 * exception text.
 */
public class EssMessages extends MessageLogger
{

  /* ========================================
   * Section: Web Service Job messages
   ========================================= */
  @MessageInfo(id="ESS-07318", severity=Severity.SEVERE, publish=Publish.YES,
    cause="Invoking webservice Cancel operation results in a SOAPFault.",
    action="Review SOAPFault and update WebService JobDefinition properties.")    
  public void severeWSJobWebServiceCancelSoapFault(final long reqID, 
                                                   final String operation, 
                                                   final String faultCode,
                                                   final String faultString)
  {
    // Only the operation goes through emptyToString. The fault code and fault string are passed as
    // given, so a null in either reaches the formatter unchanged.
    final Object[] args = new Object[] {
      reqIdStr(reqID),
      emptyToString(operation),
      faultCode,
      faultString
    };
    // No throwable is attached; the SOAP fault details reach the log only through the four
    // arguments.
    logMessage(Level.SEVERE, "ESS-07318", args, null);
  }    

  @MessageInfo(id="ESS-07319", severity=Severity.WARNING, publish=Publish.YES,
    cause="Error retrieving webservice SOAPResponse payload.",
    action="Review log file for attached exception and and update WebService JobDefinition properties.")    
  public void warningWSJobWebServiceResponsePayloadRetrievalError(final long reqID, final Throwable thr)
  {
    final Object[] args = new Object[] {reqIdStr(reqID)};
    // The exception is handed to logMessage beside the arguments rather than formatted into them,
    // so the text itself holds only the request id.
    logMessage(Level.WARNING, "ESS-07319", args, thr);
  }
  
  @MessageInfo(id="ESS-07320", severity=Severity.SEVERE, publish=Publish.YES,
    cause="Error capturing webservice response as Job Output.",
    action="Review log file for attached exception.")      
  public void severeWSJobOutputCaptureError(final long reqID, final Throwable thr)
  {
    final Object[] args = new Object[] {reqIdStr(reqID)};
    // The exception is handed to logMessage beside the arguments, as for ESS-07319, so the text
    // holds only the request id.
    logMessage(Level.SEVERE, "ESS-07320", args, thr);
  }      
  
  @MessageInfo(id="ESS-07321", severity=Severity.INFO, publish=Publish.YES,
    cause="WebServiceJob Output.",
    action="None")    
  public void infoWSJobOutput(final long reqID, final String output)
  {
    // The whole output string goes into one argument and is logged at INFO. Nothing here shortens
    // it.
    final Object[] args = new Object[] {reqIdStr(reqID), output};
    logMessage(Level.INFO, "ESS-07321", args, null);
  }      
  
  @MessageInfo(id="ESS-07322", severity=Severity.SEVERE, publish=Publish.YES,
    cause="Error retrieving CSF Credentials from CredentialStore.",
    action="Review CSF key in WebServiceJobDefinition.")      
  public String exmWSJobCSFCredentialsLookupError(final String csfKey, final Throwable thr)
  {
    // The exm methods log nothing. They return the formatted text for the caller to use as an
    // exception message. So the cause can only appear through its emptyToString form in the
    // arguments, not attached as the logMessage calls do.
    final Object[] args = new Object[] {csfKey, emptyToString(thr)};
    return excMessage("ESS-07322", args);
  }

  @MessageInfo(id="ESS-07323", severity=Severity.WARNING, publish=Publish.YES,
    cause="A required base URL was not specified for the given relative URL",
    action="Specify the corresponding base URL as an ESS system property or in the application configuration.")    
  public void warningWSJobNoBaseUrlError(final String relativeUrlName, final String relativeUrlVal, final long requestId)
  {
    final Object[] args = new Object[] {relativeUrlName, relativeUrlVal, reqIdStr(requestId)};
    // No exception accompanies this warning. The three slots hold the relative URL name, its value
    // and the request id, in that order.
    logMessage(Level.WARNING, "ESS-07323", args, nullThrowable());
  }

  @MessageInfo(id="ESS-07324", severity=Severity.SEVERE, publish=Publish.YES,
    cause="Error retrieving WebService JobDefinition for request {0}.",
    action="Review log file for attached exception.")    
  public String exmWSJobDefinitionRetrieveError(final long reqID, final Throwable thr)
  {
    // The cause text uses {0} for the request, so the request id must stay in slot 0.
    final Object[] args = new Object[] {reqIdStr(reqID), emptyToString(thr)};
    return excMessage("ESS-07324", args);
  }      
  
  @MessageInfo(id="ESS-07325", severity=Severity.SEVERE, publish=Publish.YES,
    cause="Error retrieving wsa:relatesTo addresssing header from callback message using DISI ServiceRequestTransport.",
    action="Review log file for attached exception.")        
  public String exmWSJobDefinitionCallbackRelatesToRetrieveError(final Throwable thr)
  {
    final Object[] args = new Object[] {emptyToString(thr)};
    return excMessage("ESS-07325", args);
  }     
  
  @MessageInfo(id="ESS-07326", severity=Severity.SEVERE, publish=Publish.YES,
    cause="Invalid SOAP response message, error processing message by WebServiceJob Callback servlet.",
    action="Review log file for attached exception. Verify async callback message is a valid SOAP response")        
  public String exmWSJobCallbackServletMessageProcessingError(final Throwable thr)
  {
    final Object[] args = new Object[] {emptyToString(thr)};
    return excMessage("ESS-07326", args);
  }     
  
  @MessageInfo(id="ESS-07327", severity=Severity.SEVERE, publish=Publish.YES,
    cause="Error processing WebServiceJob callback response in ServiceResponseTransport.",
    action="Review log file for attached exception.")        
  public String exmWSJobServiceResponseTransportProcessingError(final Throwable thr)
  {
    final Object[] args = new Object[] {emptyToString(thr)};
    return excMessage("ESS-07327", args);
  }  
  
  @MessageInfo(id="ESS-07328", severity=Severity.SEVERE, publish=Publish.YES,
    cause="Error processing WebServiceJob callback message in ProviderRequest.",
    action="Review log file for attached exception.")          
  public String exmWSJobProviderRequestProcessingError(final Throwable thr)
  {
    final Object[] args = new Object[] {emptyToString(thr)};
    return excMessage("ESS-07328", args);
  }
  
  @MessageInfo(id="ESS-07329", severity=Severity.WARNING, publish=Publish.YES,
    cause="WebServiceJob Progress message not permitted for request {0}.",
    action="Review WebServiceJob progress message usage recommendations.")            
  public String exmWSJobProgressMessageNotSupportedError(final long reqID, final Throwable thr)
  {
    final Object[] args = new Object[] {reqIdStr(reqID), emptyToString(thr)};
    return excMessage("ESS-07329", args);
  }
  
  /* ======================================
   * Section: WebServiceJob Policy
   * ====================================== */
  @MessageInfo(id="ESS-07360", severity=Severity.WARNING, publish=Publish.YES, 
    cause="EssPolicyManager instance lookup attempted passing a NULL PolicyContext",
    action="Review log file for details. Contact administrator.")
  public void warningEssPolicyManagerNullPolicyContext()
  {
    // This is logged with no arguments and no throwable, so the entry carries no per-call detail
    // beyond its id.
    logMessage(Level.WARNING, "ESS-07360", null, null);
  }
  
  @MessageInfo(id="ESS-07361", severity=Severity.WARNING, publish=Publish.YES, 
      cause="EssPolicyManager instance lookup attempted passing empty or NULL application name",
      action="Review log file for details. Contact administrator.")
    public void warningEssPolicyManagerEmptyAppName()
    {
      // As for ESS-07360, nothing is passed, so an empty name and a null name produce the same
      // entry.
      logMessage(Level.WARNING, "ESS-07361", null, null);
    }
    
  @MessageInfo(id="ESS-07362", severity=Severity.SEVERE, publish=Publish.YES, 
      cause="Error publishing WsmPolicyUpdateEvent for application {0}.",
      action="Review log file and contact Administrator.")
    public void severeEssPolicyManagerPublishUpdateEventError(final String appName, final Throwable thr)
    {
      // The cause text uses {0} for the application name, which this argument fills.
      final Object[] args = new Object[] {emptyToString(appName)};
      logMessage(Level.SEVERE, "ESS-07362", args, thr);
    }    
    
  @MessageInfo(id="ESS-07332", severity=Severity.SEVERE, publish=Publish.YES,
    cause="Error registering Policy Assembly {0} with OWSM.",
    action="Review PolicyAssembly ResourcePattern.")    
  public void severeEssPolicyManagerRegisterPolicyAssemblyError(final String assemblyRP, final Throwable thr)
  {
    // The cause text uses {0} for the assembly, which this argument fills.
    final Object[] args = new Object[] {emptyToString(assemblyRP)};
    logMessage(Level.SEVERE, "ESS-07332", args, thr);
  }
  
  @MessageInfo(id="ESS-07364", severity=Severity.SEVERE, publish=Publish.YES,
      cause="Error deregistering Policy Assembly {0} with OWSM.",
      action="Review PolicyAssembly ResourcePattern.")    
    public void severeEssPolicyManagerDeregisterPolicyAssemblyError(final String assemblyRP, final Throwable thr)
    {
      final Object[] args = new Object[] {emptyToString(assemblyRP)};
      logMessage(Level.SEVERE, "ESS-07364", args, thr);
    }
  
  @MessageInfo(id="ESS-07365", severity=Severity.SEVERE, publish=Publish.YES,
      cause="Error creating Policy Assembly for request {0}.",
      action="Review log file for attached exception.")    
    public String exmWSJobPolicyAssemblyCreationError(final long reqID, final Throwable thr)
    {
      final Object[] args = new Object[] {reqIdStr(reqID), emptyToString(thr)};
      return excMessage("ESS-07365", args);
    }
  
  @MessageInfo(id="ESS-07366", severity=Severity.SEVERE, publish=Publish.YES,
      cause="Error retrieving Policy Assembly for job definition {0}.",
      action="Review log file for attached exception.")    
    public String exmWSJobPolicyAssemblyRetrievalError(final String jobDefinitionMoid, final Throwable thr)
    {
      final Object[] args = new Object[] {emptyToString(jobDefinitionMoid), emptyToString(thr)};
      return excMessage("ESS-07366", args);
    }
    
  @MessageInfo(id="ESS-07367", severity=Severity.SEVERE, publish=Publish.YES,
      cause="Error validating {0} Policy Subject registration with OWSM Policy Access Point for request {1}.",
      action="Review log file for owsm . Contact Administrator.")    
    public String exmWSJobPolicySubjectVerificationError(final String subject, final long requestID)
    {
      // The cause text names the subject as {0} and the request as {1}, so this order must stay as
      // it is.
      final Object[] args = new Object[] {emptyToString(subject), reqIdStr(requestID)};
      return excMessage("ESS-07367", args);
    }      

  /* ========================================
   * Section: Command Processor messages
   ========================================= */
  @MessageInfo(id="ESS-01900", severity=Severity.SEVERE, publish=Publish.YES,
      cause="An error is present in the command format.",
      action="Contact Oracle Support Services.")
  public String exmCpConstructErr(final Throwable t, final String cmdType) {
    // The command type goes in slot 0 and the throwable in slot 1, the reverse of the parameter
    // order.
    final Object[] args = new Object[] {cmdType, emptyToString(t)};
    return excMessage("ESS-01900", args);
  }
  
  @MessageInfo(id="ESS-01901", severity=Severity.SEVERE, category=Category.PROGRAMMATIC, publish=Publish.YES,
    cause="An unknown value was specified for a parameter.",
    action="Specify a valid attribute value.")
  public String exmCpAttrValErr(final String attrName, final Object attrVal)
  {
    // The value goes in slot 0 and the attribute name in slot 1, the reverse of the parameter
    // order. The ESS-01901 text is filled by slot index, so swapping these two swaps the words in
    // the message.
    final Object[] args = new Object[] { attrVal, attrName };
    return excMessage("ESS-01901", args);
  }

  @MessageInfo(id="ESS-01903", severity=Severity.SEVERE, publish=Publish.YES,
      cause="An unknown command type was submitted.",
      action="None")
  public String exmCpUnknownCmdErr(final String cmdDoc) {
    final Object[] args = new Object[] {cmdDoc};
    return excMessage("ESS-01903", args);
  }
  
  @MessageInfo(id="ESS-01904", severity=Severity.WARNING, publish=Publish.YES,
      cause="The command document is invalid for this Enterprise Scheduler server",
      action="None. The command will be deferred.")
  public String exmCpInvalidDoc(final String workId) {
    final Object[] args = new Object[] {workId};
    return excMessage("ESS-01904", args);
  }

  @MessageInfo(id="ESS-01905", severity=Severity.WARNING, publish=Publish.YES,
      cause="The internal command state is inconsistent for the given attribute.",
      action="Contact administrator.")
  public String exmCpDocAttrMatchErr(final String attrName, final String attrVal1, final String attrVal2) {
    final Object[] args = new Object[] {attrName, attrVal1, attrVal2};
    return excMessage("ESS-01905", args);
  }

  @MessageInfo(id="ESS-01906", severity=Severity.WARNING, publish=Publish.YES,
      cause="Error occurred while retrieving command work to process.",
      action="Review the log file for runtime cause.")
  public String exmCpGetAvailableWork() {
    // This uses the excMessage form without arguments, so the returned text carries no detail
    // about the failure.
    return excMessage("ESS-01906");
  }

  @MessageInfo(id="ESS-01907", severity=Severity.WARNING, publish=Publish.YES,
      cause="Error occurred attempting to access command work.",
      action="Review the log file for runtime cause.")
  public String exmCpAccessWork(final String workId) {
    final Object[] args = new Object[] {workId};
    return excMessage("ESS-01907", args);
  }

  @MessageInfo(id="ESS-01908", severity=Severity.WARNING, publish=Publish.YES,
      cause="Error occurred attempting to update command work.",
      action="Review the log file for runtime cause.")
  public String exmCpUpdateWork(final String workId) {
    final Object[] args = new Object[] {workId};
    return excMessage("ESS-01908", args);
  }

  @MessageInfo(id="ESS-01909", severity=Severity.WARNING, publish=Publish.YES,
      cause="Error occurred attempting to delete command work.",
      action="Review the log file for runtime cause.")
  public String exmCpDeleteWork(final String workId) {
    final Object[] args = new Object[] {workId};
    return excMessage("ESS-01909", args);
  }

  @MessageInfo(id="ESS-01910", severity=Severity.WARNING, publish=Publish.YES,
      cause="Error occurred attempting to delete command work for a request.",
      action="Review the log file for runtime cause.")
  public String exmCpDeleteWorkForRequest(final long requestId) {
    final Object[] args = new Object[] {reqIdStr(requestId)};
    return excMessage("ESS-01910", args);
  }

  @MessageInfo(id="ESS-01911", severity=Severity.WARNING, publish=Publish.YES,
      cause="Error occurred attempting to check in command work.",
      action="Review the log file for runtime cause.")
  public String exmCpCheckInWork(final String workId) {
    final Object[] args = new Object[] {workId};
    return excMessage("ESS-01911", args);
  }

  @MessageInfo(id="ESS-01912", severity=Severity.WARNING, publish=Publish.YES,
      cause="Error occurred attempting to check in command work for an instance.",
      action="Review the log file for runtime cause.")
  public String exmCpCheckInWorkForInstance(final String instanceId) {
    final Object[] args = new Object[] {instanceId};
    return excMessage("ESS-01912", args);
  }

  @MessageInfo(id="ESS-01913", severity=Severity.INFO, publish=Publish.YES,
      cause="The specified command work was not found.",
      action="None")
  public String exmCpWorkNotFound(final String id) {
    final Object[] args = new Object[] {id};
    return excMessage("ESS-01913", args);
  }

  @MessageInfo(id="ESS-01914", severity=Severity.WARNING, publish=Publish.YES,
      cause="The command work is not checked out to a specific instance.",
      action="None")
  public String exmCpNotCheckedOutErr(final String workId, final String instanceId) {
    final Object[] args = new Object[] {workId, instanceId};
    return excMessage("ESS-01914", args);
  }

  @MessageInfo(id="ESS-01915", severity=Severity.WARNING, publish=Publish.YES,
      cause="Failed to lock the command work by the specified instance.",
      action="None")
  public String exmCpLockWorkErr(final String workId, final String instanceId) {
    final Object[] args = new Object[] {workId, instanceId};
    return excMessage("ESS-01915", args);
  }
  
  @MessageInfo(id="ESS-01970", severity=Severity.WARNING, publish=Publish.YES,
      cause="An error was encountered during purge of request data.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRequestPurgeErr() {
    return excMessage("ESS-01970");
  }

  @MessageInfo(id="ESS-01971", severity=Severity.WARNING, publish=Publish.YES,
      cause="An error was encountered during purge of request data from the specified table.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRequestPurgeTableErr(final String tableName, final long requestId) {
    final Object[] args = new Object[] {tableName, reqIdStr(requestId)};
    return excMessage("ESS-01971", args);
  }

  @MessageInfo(id="ESS-01972", severity=Severity.WARNING, publish=Publish.YES,
      cause="An error was encountered during purge of request data.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRequestPurgeSessionErr(final int sessionId) {
    // The id is passed as text rather than as an int, so the message shows its plain decimal
    // digits, for example 4096, whatever the formatter does with numbers.
    final Object[] args = new Object[] {Integer.toString(sessionId)};
    return excMessage("ESS-01972", args);
  }

  @MessageInfo(id="ESS-01973", severity=Severity.WARNING, publish=Publish.YES,
      cause="An error was encountered during purge of request data from the specified table.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRequestPurgeSessionTableErr(final int sessionId, final String tableName) {
    // The table name goes in slot 0 and the session id in slot 1, the reverse of the parameter
    // order. The session id is turned into text here, so the message gets its plain digits (4096
    // stays "4096") whatever the formatter would do with an int.
    final Object[] args = new Object[] {tableName, Integer.toString(sessionId)};
    return excMessage("ESS-01973", args);
  }

  @MessageInfo(id="ESS-01974", severity=Severity.WARNING, publish=Publish.YES,
      cause="An error was encountered during purge of request data from the specified table.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRequestPurgeSessionTableErr(final int sessionId, final String tableName, final long requestId) {
    // This keeps the slot order of the two-argument overload above (table, then session) and adds
    // the request id as slot 2. The two overloads differ by arity and use different message ids.
    final Object[] args = new Object[] {tableName, Integer.toString(sessionId), reqIdStr(requestId)};
    return excMessage("ESS-01974", args);
  }

  /* ========================================
   * Section: Batch Delete messages
   ========================================= */
  @MessageInfo(id="ESS-01980", severity=Severity.INFO, publish=Publish.YES,
      cause="An error occurred during initialization of batch delete support.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmBatchDeleteInitializeError()
  {
    return excMessage("ESS-01980");
  }
  
  @MessageInfo(id="ESS-01981", severity=Severity.INFO, publish=Publish.YES,
      cause="An error occurred attempting to delete a request.",
      action="None")
  public String exmBatchDeleteRequestDeleteFailed(final Long requestId, final Throwable t)
  {
    // requestId is a boxed Long here, not the primitive long used elsewhere. This method does not
    // check it for null before passing it to reqIdStr.
    final Object[] args = new Object[] { reqIdStr(requestId), emptyToString(t) };
    return excMessage("ESS-01981", args);
  }  
  
  @MessageInfo(id="ESS-01982", severity=Severity.INFO, publish=Publish.YES,
      cause="Execution user of a batch delete job does not have sufficient privileges to delete the request.",
      action="Batch delete job should be submitted only by ESS administrator")
  public String exmBatchDeleteInsufficientPrivileges(final Long requestId)
  {
    final Object[] args = new Object[] { reqIdStr(requestId) };
    return excMessage("ESS-01982", args);
  }
  
  @MessageInfo(id="ESS-01983", severity=Severity.INFO, publish=Publish.YES,
      cause="An error occurred attempting to determine requests to delete.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmBatchDeleteQueryError()
  {
    return excMessage("ESS-01983");
  }
  
  @MessageInfo(id="ESS-01984", severity=Severity.WARNING, publish=Publish.YES,
      cause="An error occurred during request execution.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmBatchDeleteExecutionError(final long requestId, final Throwable t)
  {
    // Unlike the other exm methods, the throwable is rendered through emptyGetMessage, not
    // emptyToString. Switching helpers changes what the message shows for it.
    final Object[] args = new Object[] {
      reqIdStr(requestId),
      emptyGetMessage(t)
    };
    return excMessage("ESS-01984", args);
  }
  
  @MessageInfo(id="ESS-01985", severity=Severity.INFO, publish=Publish.YES,
      cause="Request execution was canceled.",
      action="None ")
  public String exmBatchDeleteCancelled(final long requestId)
  {
    final Object[] args = new Object[] {reqIdStr(requestId)};
    return excMessage("ESS-01985", args);
  }
  
  @MessageInfo(id="ESS-01987", severity=Severity.INFO, publish=Publish.YES,
      cause="Runtime store error occurred during batch delete operation.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmBatchDeleteRuntimeStoreError()
  {
    return excMessage("ESS-01987");
  }
  
  @MessageInfo(id="ESS-01988", severity=Severity.INFO, publish=Publish.YES,
      cause="Unable to lock one or more requests during batch delete operation",
      action="None")
  public String exmBatchDeleteLockRequestError()
  {
    return excMessage("ESS-01988");
  }

  @MessageInfo(id="ESS-01989", severity=Severity.INFO, publish=Publish.YES,
      cause="Batch delete job failed to delete the specified request.",
      action="Review log file to determine the reason.")
  public void infoBatchDeleteFailedDelete(final long batchDeleteReqId, final Long failedReqId, final String failureReason)
  {
    // A primitive batch request id and a boxed failed id share this message. Both go through
    // reqIdStr into slots 0 and 1, and the reason fills slot 2.
    final Object[] args = new Object[] {reqIdStr(batchDeleteReqId),
                                        reqIdStr(failedReqId),
                                        emptyToString(failureReason)};
    logMessage(Level.INFO, "ESS-01989", args, null);
  }
  
  /* ========================================
   * Section: Delete / Purge Session messages
   ========================================= */

  @MessageInfo(id="ESS-01995", severity=Severity.WARNING, publish=Publish.YES,
      cause="Failed to initialize delete session used for request data delete or purge.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmDeleteSessionCreateSessionErr() {
    return excMessage("ESS-01995");
  }

  @MessageInfo(id="ESS-01996", severity=Severity.WARNING, publish=Publish.YES,
      cause="Failed to lock delete session table used for request data delete or purge.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmDeleteSessionLockTableErr() {
    return excMessage("ESS-01996");
  }

  @MessageInfo(id="ESS-01997", severity=Severity.WARNING, publish=Publish.YES,
      cause="Failed to access delete session information used for request data delete or purge.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmDeleteSessionAccessInfoErr() {
    return excMessage("ESS-01997");
  }

  @MessageInfo(id="ESS-01998", severity=Severity.WARNING, publish=Publish.YES,
      cause="Runtime store error occurred during delete session operation.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmDeleteSessionOperationErr(final int sessionid) {
    // The session id is passed as text, as in the other session messages, so it appears as plain
    // digits.
    final Object[] args = new Object[] { Integer.toString(sessionid) };
    return excMessage("ESS-01998", args);
  }
 
  /* ========================================
   * Section: Metadata Service messages
   ========================================= */

  @MessageInfo(id="ESS-05704", severity=Severity.SEVERE, category=Category.PROGRAMMATIC, publish=Publish.YES,
      cause="An error occurred invoking the RuntimeService MBean.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmMetadataMbeanErr(final Throwable t)
  {
    final Object[] args = new Object[] { emptyToString(t) };
    return excMessage("ESS-05704", args);
  }
  
  @MessageInfo(id="ESS-05705", severity=Severity.SEVERE, category=Category.PROGRAMMATIC, publish=Publish.YES,
    cause="Failed to save the metadata object.",
    action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmMetadataSaveErr(final String type, final MetadataObjectId moid, final String name)
  {
    // moid is dereferenced while the arguments are built, so a null MetadataObjectId throws
    // NullPointerException before any text exists. type and name are not checked here. The type
    // goes through localizedMOTypeStr before it reaches slot 0.
    final Object[] args = new Object[] { localizedMOTypeStr(type), moid.toString(), name };
    return excMessage("ESS-05705", args);
  }
  
  @MessageInfo(id="ESS-05709", severity=Severity.SEVERE, category=Category.PROGRAMMATIC, publish=Publish.YES,
      cause="A property defined by the metadata object contains a reserved keyword.",
      action="Remove the reserved keyword from the property name.")
  public String exmMetadataValidationErr_reservedKeyword(final String reservedKeyword, final String propertyName)
  {
    // The property name goes in slot 0 and the keyword in slot 1, the reverse of the parameter
    // order. This matches the slot order used for ESS-05715 below.
    final Object[] args = new Object[] { propertyName, reservedKeyword };
    return excMessage("ESS-05709", args);
  }
  
  @MessageInfo(id="ESS-05715", severity=Severity.SEVERE, category=Category.PROGRAMMATIC, publish=Publish.YES,
      cause="The value of a property defined by the metadata object contains a reserved keyword.",
      action="Change the value of the property.")
  public String exmMetadataValidationErr_reservedValue(final String propertyName, final String reservedValue)
  {
    // The slot order is the same as ESS-05709: property name first, then the reserved value.
    final Object[] args = new Object[] { propertyName, reservedValue };
    return excMessage("ESS-05715", args);
  }
}
