package oracle.as.scheduler.localization;

import java.util.logging.Level;

import oracle.annotation.logging.Category;
import oracle.annotation.logging.MessageInfo;
import oracle.annotation.logging.Publish;
import oracle.annotation.logging.Severity;
import oracle.as.scheduler.logging.MessageLogger;

public class EssMessages extends MessageLogger
{
  // Application Execution Runtime
  @MessageInfo(
      id="ESS-01075",
      severity=Severity.SEVERE,
      category=Category.PROGRAMMATIC,
      publish=Publish.YES,
      cause="A execution group must not be deleted when active instances exist in its cluster.",
      action="Use only when the cluster associated with the execution group no longer exists.")
  public String exmRtsRmProcGrpActiveInstErr(String processGroup)
    { Object[] args = {processGroup}; return excMessage("ESS-01075", args); }
    
  /**
   * Takes the same single argument as ESS-01075 and differs from it only in id, severity and
   * cause.
   */
  @MessageInfo(
          id="ESS-01076",
          severity=Severity.WARNING,
          category=Category.PROGRAMMATIC,
          publish=Publish.YES,
          cause="The execution group is already being deleted.",
            action="Wait for first deletion to complete.")
    public String exmRtsRmProcGrpBegunErr(String processGroup)
    { Object[] args = {processGroup}; return excMessage("ESS-01076", args); }
    
    /**
     * ESS-01077 and ESS-01185 have the same cause text but different keys. This one takes a
     * message id string and ESS-01185 takes a numeric request id, so callers pick by the key they
     * hold.
     */
    @MessageInfo(
            id="ESS-01077",
            severity=Severity.WARNING,
            publish=Publish.YES,
            cause="Failed to retrieve information for web service asynchronous callback.",
              action="Check the logs.")
      public String exmRtsWSAsyncGetErr(String messageId)
      { Object[] args = {messageId}; return excMessage("ESS-01077", args); }
      
    /**
     * requestId goes into args as a boxed Long, not through reqIdStr as the other request ids in
     * this class do.
     */
    @MessageInfo(
            id="ESS-01185",
            severity=Severity.WARNING,
            publish=Publish.YES,
            cause="Failed to retrieve information for web service asynchronous callback.",
              action="Check the logs.")
      public String exmRtsWSAsyncGetErrReq(long requestId)
      { Object[] args = {requestId}; return excMessage("ESS-01185", args); }
      
    /**
     * Keyed by message id string, like ESS-01077, but reports an update failure rather than a
     * retrieval failure.
     */
    @MessageInfo(
            id="ESS-01186",
            severity=Severity.WARNING,
            publish=Publish.YES,
            cause="Failed to update information for web service asynchronous callback.",
              action="Check the logs.")
      public String exmRtsWSAsyncUpdateErr(String messageId)
      { Object[] args = {messageId}; return excMessage("ESS-01186", args); }

    /**
     * The long request id is converted by reqIdStr before it goes into args, so excMessage
     * receives a String here.
     */
    @MessageInfo(
        id="ESS-01078",
        severity=Severity.WARNING,
        publish=Publish.YES,
        cause="This operation cannot be executed on a synchronous request.",
        action="Do not invoke the operation on this request.")
    public String exmRtsNotAsync(long requestId)
      { Object[] args = {reqIdStr(requestId)}; return excMessage("ESS-01078", args); }

  /**
   * Takes no arguments and calls the excMessage overload that has no args array.
   */
  @MessageInfo(
      id="ESS-01080",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="An error occurred attempting to persist request information to the runtime store.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtsPersistRequest()
    { return excMessage("ESS-01080"); }

  /**
   * Argument order is name, then scope.
   */
  @MessageInfo(
      id="ESS-01081",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="An error occurred attempting to store a request parameter.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtsPersistReqParam(String name, String scope)
    { Object[] args = {name, scope}; return excMessage("ESS-01081", args); }

  @MessageInfo(
      id="ESS-01082",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="An error occurred attempting to store parameter read-only constraint.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtsPersistParamRdOnly(String name)
    { Object[] args = {name}; return excMessage("ESS-01082", args); }

  @MessageInfo(
      id="ESS-01083",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="An error occurred attempting to retrieve request parameters.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtsRetrieveReqParamErr(long requestId)
    { Object[] args = {reqIdStr(requestId)}; return excMessage("ESS-01083", args); }

  /**
   * name comes first and the request id second in args, the reverse of the parameter order.
   */
  @MessageInfo(
      id="ESS-01084",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="An error occurred attempting to update a request parameter.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtsUpdateReqParamErr(long requestId, String name)
    { Object[] args = {name, reqIdStr(requestId)}; return excMessage("ESS-01084", args); }

  /**
   * Args order is name, scope, request id, so the first parameter becomes the last argument.
   */
  @MessageInfo(
      id="ESS-01085",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="An error occurred attempting to add a request parameter.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtsAddReqParamErr(long requestId, String name, String scope)
    { Object[] args = {name, scope, reqIdStr(requestId)}; return excMessage("ESS-01085", args); }

  @MessageInfo(
      id="ESS-01087",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="An error occurred converting a Document to byte sequence.",
      action="None")
  public String exmRtsDocumentToBytesErr()
    { return excMessage("ESS-01087"); }

  @MessageInfo(
      id="ESS-01088",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="An error occurred converting a byte sequence to a Document.",
      action="None")
  public String exmRtsBytesToDocumentErr()
    { return excMessage("ESS-01088"); }

  @MessageInfo(
      id="ESS-01089",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="An error occurred converting a parameter value to its stored representation.",
      action="None")
  public String exmRtsParamValueTypedToStorable(String paramName)
    { Object[] args = {paramName}; return excMessage("ESS-01089", args); }

  /**
   * dataType follows paramName, matching the parameter order.
   */
  @MessageInfo(
      id="ESS-01090",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="An error occurred converting a parameter value from its stored representation to a typed value.",
      action="None")
  public String exmRtsParamValueStorableToTyped(String paramName, String dataType)
    { Object[] args = {paramName, dataType}; return excMessage("ESS-01090", args); }

  @MessageInfo(
      id="ESS-01091",
      severity=Severity.WARNING,
      category=Category.PROGRAMMATIC,
      publish=Publish.YES,
      cause="Unable to materialize an incompatibility value for the specified property.",
      action="Review the causeBy exception chain to determine the specific failure.")
  public String exmRtsPropertyIncompatValueErr(String propName)
    { Object[] args = {propName}; return excMessage("ESS-01091", args); }

  /**
   * Logs at Level.INFO as soon as it is called and returns nothing. It passes null as the last
   * logMessage argument. Args order is step request, parent request, incompatibility id.
   */
  @MessageInfo(
      id="ESS-01092",
      severity=Severity.WARNING,
      publish=Publish.YES,
      cause="Incompatibility conflict detected between a JobSet step request and a JobSet request of its parent chain. An incompatibility lock for that incompatibility will not be acquired for the step request.",
      action="None")
  public void infoParentIncompatConflict(long requestId, long parentReqId, String incompatId)
    { Object[] args = {reqIdStr(requestId), reqIdStr(parentReqId), incompatId}; logMessage(Level.INFO, "ESS-01092", args, null); }

  /**
   * Both counts are turned into strings with Integer.toString and placed ahead of the request id.
   * For example, counts 3 and 2 for request 7 give args "3", "2", reqIdStr(7). Logs at
   * Level.SEVERE rather than returning text.
   */
  @MessageInfo(
      id="ESS-01093",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="Runtime service system failure.",
      action="Review the log file for underlying causes.")
  public void severeRtsAcquiredRequestIncompatLockMismatch(long requestId, int numAcquiredReqIncomp, int numAcquiredLocks)
    { Object[] args = {Integer.toString(numAcquiredReqIncomp), Integer.toString(numAcquiredLocks), reqIdStr(requestId)}; logMessage(Level.SEVERE, "ESS-01093", args, null); }
    
  /**
   * The application name is the only argument.
   */
  @MessageInfo(
          id="ESS-01198",
          severity=Severity.SEVERE,
          category=Category.PROGRAMMATIC,
          publish=Publish.YES,
          cause="Unable to retrieve configuration information for application.",
          action="None")
        public String exmRtsGetConfigInfoForApp(String appName)
        	{ Object[] args = {appName}; return excMessage("ESS-01198", args); }

	/**
	 * The JobSet metadata id is the only argument.
	 */
	@MessageInfo(
          id="ESS-01199",
          severity=Severity.SEVERE,
          category=Category.PROGRAMMATIC,
          publish=Publish.YES,
          cause="The steps for a JobSet are not homogeneous in regard to the resolved request mode.",
          action="None")
        public String exmRtsJobsetStepsMixedRequestMode(String jsMetaId)
        	{ Object[] args = {jsMetaId}; return excMessage("ESS-01199", args); }
    
    /**
     * paramName comes before the request id, the reverse of the parameter order.
     */
    @MessageInfo(
    		id="ESS-01195",
    		severity=Severity.SEVERE,
    		publish=Publish.YES,
    		cause="An error occurred attempting to access request parameter information.",
    		action="Review the log file for attached exceptions to determine the nature of the problem.")
    public String exmRtsAccessReqParamErr(long requestId, String paramName)
      { Object[] args = {paramName, reqIdStr(requestId)}; return excMessage("ESS-01195", args); }
    
    /**
     * Args order is attrName, namespace, request id, the full reverse of the parameters. ESS-01188
     * and ESS-01189 below use the same order.
     */
    @MessageInfo(
            id="ESS-01187",
            severity=Severity.SEVERE,
            publish=Publish.YES,
            cause="An error occurred attempting to modify request attribute information.",
            action="Review the log file for attached exceptions to determine the nature of the problem.")
      public String exmRtsReqAttrAddModifyErr(long requestId, String namespace, String attrName)
        { Object[] args = {attrName, namespace, reqIdStr(requestId)}; return excMessage("ESS-01187", args); }
						  
	@MessageInfo(
	         id="ESS-01188",
	         severity=Severity.SEVERE,
	         publish=Publish.YES,
	         cause="An error occurred attempting to access request attribute information.",
	         action="Review the log file for attached exceptions to determine the nature of the problem.")
	 public String exmRtsReqAttrAccessErr(long requestId, String namespace, String attrName)
	   { Object[] args = {attrName, namespace, reqIdStr(requestId)}; return excMessage("ESS-01188", args); }
	   
	@MessageInfo(
	         id="ESS-01189",
	         severity=Severity.SEVERE,
	         publish=Publish.YES,
	         cause="An error occurred attempting to remove request attribute information.",
	         action="Review the log file for attached exceptions to determine the nature of the problem.")
	 public String exmRtsReqAttrDeleteErr(long requestId, String namespace, String attrName)
	   { Object[] args = {attrName, namespace, reqIdStr(requestId)}; return excMessage("ESS-01189", args); }
	 
	/**
	 * No request id here. attrName still comes before namespace, and datatype is last.
	 */
	@MessageInfo(
	         id="ESS-01190",
	         severity=Severity.SEVERE,
	         publish=Publish.YES,
	         cause="The value for a request attribute has an unsupported data type.",
	         action="Specify a value which has a supported data type for the attribute.")
	 public String exmRtsReqAttrInvalidDataType(String namespace, String attrName, String datatype)
	   { Object[] args = {attrName, namespace, datatype}; return excMessage("ESS-01190", args); }
					  
	@MessageInfo(
	         id="ESS-01191",
	         severity=Severity.SEVERE,
	         publish=Publish.YES,
	         cause="An error occurred converting a request attribute value to its stored representation.",
	         action="None")
	 public String exmRtsReqAttrValueTypedToStorable(String namespace, String attrName)
	   { Object[] args = {attrName, namespace}; return excMessage("ESS-01191", args); }
	   
	/**
	 * Same leading order as ESS-01191, with dataType appended.
	 */
	@MessageInfo(
	         id="ESS-01192",
	         severity=Severity.SEVERE,
	         publish=Publish.YES,
	         cause="An error occurred converting a request attribute value from its stored representation to a typed value.",
	         action="None")
	 public String exmRtsReqAttrValueStorableToTyped(String namespace, String attrName, String dataType)
	   { Object[] args = {attrName, namespace, dataType}; return excMessage("ESS-01192", args); }
	   
	/**
	 * Not published. dataType is the type just supplied and expectedDataType is the one already
	 * established for the attribute, in that order.
	 */
	@MessageInfo(
	         id="ESS-01193",
	         severity=Severity.SEVERE,
	         publish=Publish.NO,
	         cause="Data type for request attribute value does not match the type already estabished for that attribute.",
	         action="None")
	 public String exmRtsReqAttrDatatypeMismatch(String namespace, String attrName, String dataType, String expectedDataType)
	   { Object[] args = {attrName, namespace, dataType, expectedDataType}; return excMessage("ESS-01193", args); }
	   
	/**
	 * Passes an explicit empty array instead of using the no-array overload that ESS-01080 uses.
	 */
	@MessageInfo(
	         id="ESS-01196",
	         severity=Severity.WARNING,
	         category=Category.PROGRAMMATIC,
	         publish=Publish.YES,
	         cause="Unable to get the current time from the database.",
	         action="Review the log file for possible underlying causes.")
	 public String exmRtsUnableGetDBTime()
	   { Object[] args = { }; return excMessage("ESS-01196", args); }
	   
	@MessageInfo(
	         id="ESS-01197",
	         severity=Severity.WARNING,
	         category=Category.PROGRAMMATIC,
	         publish=Publish.YES,
	         cause="Unable to release one or more incompatibility locks for the request at this time.",
	         action="Review the log file for possible underlying causes.")
	 public String exmRtsUnableReleaseIncompatibilityLocks(long requestId)
	   { Object[] args = {reqIdStr(requestId)}; return excMessage("ESS-01197", args); }
    
  /**
   * Only the result of emptyToString(thr) reaches excMessage, never the Throwable itself.
   * Attaching the Throwable as a cause is left to the caller.
   */
  @MessageInfo(
      id="ESS-01099",
      severity=Severity.SEVERE,
      category=Category.PROGRAMMATIC,
      publish=Publish.YES,
      cause="An error occurred invoking the RuntimeService MBean.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtmMbeanErr(Throwable thr)
    { Object[] args = {emptyToString(thr)}; return excMessage("ESS-01099", args); }

  // Application Execution Schema and JDBC Interfaces
  @MessageInfo(
      id="ESS-01096",
      severity=Severity.SEVERE,
      category=Category.PROGRAMMATIC,
      publish=Publish.YES,
      cause="The value of the query result handle argument is null.",
      action="Specify an argument value that is not null.")
  public String exmRtmQueryResultHandleNull()
    { return excMessage("ESS-01096"); }

  /**
   * The request id comes first and the expected type second, matching the parameter order.
   */
  @MessageInfo(
      id="ESS-01097",
      severity=Severity.SEVERE,
      category=Category.PROGRAMMATIC,
      publish=Publish.YES,
      cause="The request was found in ESS runtime storage but was not of the expected execution type.",
      action="Specify a request identifier for a request of the correct execution type.")
  public String exmRtmReqWrongType(
      long reqID,
      String expectedType)
    { Object[] args = {reqIdStr(reqID), expectedType}; return excMessage("ESS-01097", args); }

  /**
   * The request id comes first and the throwable text second.
   */
  @MessageInfo(
      id="ESS-01098",
      severity=Severity.SEVERE,
      category=Category.PROGRAMMATIC,
      publish=Publish.YES,
      cause="A request was not found in ESS runtime storage corresponding to the indicated request identifier.",
      action="Specify a request identifier for an existing request.")
  public String exmRtmNoReqFound(long reqID, Throwable thr)
    { Object[] args = {reqIdStr(reqID), emptyToString(thr)}; return excMessage("ESS-01098", args); }

  /**
   * jobName comes before the request id, the reverse of the parameter order.
   */
  @MessageInfo(
      id="ESS-01100",
      severity=Severity.SEVERE,
      category=Category.PROGRAMMATIC,
      publish=Publish.YES,
      cause="An error occurred while trying to retrieve details about the Oracle Scheduler job associated with an ESS request identifier.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiSQLJobDetailErr(long reqID, String jobName)
    { Object[] args = {jobName, reqIdStr(reqID)}; return excMessage("ESS-01100", args); }

  /**
   * The request id is the only argument.
   */
  @MessageInfo(
      id="ESS-01101",
      severity=Severity.SEVERE,
      category=Category.PROGRAMMATIC,
      publish=Publish.YES,
      cause="An error occurred while trying to retrieve the OUTPUT_LIST for parallel child requests for an ESS request identifier.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiSQLParallelOutputListErr(long reqID)
    { Object[] args = {reqIdStr(reqID)}; return excMessage("ESS-01101", args); }
  /**
   * Passes an explicit empty array, like ESS-01196.
   */
  @MessageInfo(
          id="ESS-01166",
          severity=Severity.SEVERE,
          publish=Publish.YES,
          cause="An error occurred while querying the application registration table.",
          action="Contact Oracle Support Services")
      public String exmRtsAppDBRegistrationQueryErr()
        { Object[] args = {}; return excMessage("ESS-01166", args); }

  /**
   * The Throwable is the first parameter, but its text is the last argument, after application and
   * instanceId.
   */
  @MessageInfo(
      id="ESS-01102",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="Application registration failed with ESS.",
      action="Contact Oracle Support Services.")
  public String exmRtsAppDBRegistrationErr(Throwable thr, String application, String instanceId)
    { Object[] args = {application, instanceId, emptyToString(thr)}; return excMessage("ESS-01102", args); }
   /**
    * Shares its cause text with ESS-01104 and differs only in leaving out the application. The two
    * method names differ by one letter (Apps versus App), so check which one a caller uses.
    */
   @MessageInfo(
        id="ESS-01103",
        severity=Severity.SEVERE,
        publish=Publish.YES,
        cause="Application deregistration failed with ESS.",
        action="Contact Oracle Support Services.")
    public String exmRtsAppsDBUnregistrationErr(Throwable thr, String instanceId)
      { Object[] args = {instanceId, emptyToString(thr)}; return excMessage("ESS-01103", args); }
  /**
   * Application-specific counterpart of ESS-01103. Args are application, instanceId, throwable
   * text.
   */
  @MessageInfo(
      id="ESS-01104",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="Application deregistration failed with ESS.",
      action="Contact Oracle Support Services.")
  public String exmRtsAppDBUnregistrationErr(Throwable thr, String application, String instanceId)
    { Object[] args = {application, instanceId, emptyToString(thr)}; return excMessage("ESS-01104", args); }

  /**
   * instanceId comes first and the throwable text second. ESS-01106 and ESS-01145 use the same
   * shape.
   */
  @MessageInfo(
      id="ESS-01105",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="Registration update of ESS instance failed.",
      action="Check that database is running and data source is correct.")
  public String exmRtsInstanceCheckinErr(Throwable thr, String instanceId)
    { Object[] args = {instanceId, emptyToString(thr)}; return excMessage("ESS-01105", args); }

  @MessageInfo(
      id="ESS-01106",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="Unregistration of ESS instance failed.",
      action="Check that database is running and data source is correct.")
  public String exmRtsInstanceCheckinClearErr(Throwable thr, String instanceId)
    { Object[] args = {instanceId, emptyToString(thr)}; return excMessage("ESS-01106", args); }

  /**
   * The throwable text is the only argument. ESS-01144 uses the same shape.
   */
  @MessageInfo(
      id="ESS-01107",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="Unregistration of ESS timed-out instances failed.",
      action="Check that database is running and data source is correct.")
  public String exmRtsRmTimedOutCheckinsErr(Throwable thr)
    { Object[] args = {emptyToString(thr)}; return excMessage("ESS-01107", args); }

  @MessageInfo(
          id="ESS-01144",
          severity=Severity.WARNING,
          publish=Publish.YES,
          cause="Query of ESS timed out registrationsinstance failed.",
          action="Check that database is running and data source is correct.")
      public String exmRtsRetTimedOutCheckinsErr(Throwable thr)
        { Object[] args = {emptyToString(thr)}; return excMessage("ESS-01144", args); }

  @MessageInfo(
      id="ESS-01145",
      severity=Severity.WARNING,
      publish=Publish.YES,
      cause="Locking the ESS instance registration failed.",
      action="Check that database is running and data source is correct.")
  public String exmRtsInstanceRegLockErr(Throwable thr, String instanceId)
    { Object[] args = {instanceId, emptyToString(thr)}; return excMessage("ESS-01145", args); }

  /**
   * Carries no arguments and no throwable text, unlike the neighbouring registration messages.
   */
  @MessageInfo(
  	  id="ESS-01178",
  	  severity=Severity.WARNING,
  	  publish=Publish.YES,
  	  cause="An error occurred while querying the server coordination table.",
  	  action="Check that database is running and data source is correct.")
  public String exmRtsServerCoordQueryErr()
 	{ return excMessage("ESS-01178"); }

  /**
   * Also argument-free, although its action points to attached exceptions. Any exception has to
   * travel with the thrown object, not the text.
   */
  @MessageInfo(
  	  id="ESS-01184",
  	  severity=Severity.WARNING,
  	  publish=Publish.YES,
  	  cause="An error occurred attempting to update the server coordination table.",
  	  action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtsServerCoordUpdateErr()
 	 { return excMessage("ESS-01184"); }

  // Application Execution Scheduler Resource Manager
  @MessageInfo(
      id="ESS-01108",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="An error occurred attempting to fetch elements from the wait queue.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiWaitqFetchElems(Throwable thr)
    { Object[] args = {emptyToString(thr)}; return excMessage("ESS-01108", args); }

  /**
   * Every wait queue message from here on takes the request id first and the throwable text
   * second. ESS-01108 is the exception, with only the throwable text, since a fetch is not tied to
   * one request.
   */
  @MessageInfo(
      id="ESS-01109",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="An error occurred attempting to access a wait queue element.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiWaitqAccessElem(long requestId, Throwable thr)
    { Object[] args = {reqIdStr(requestId), emptyToString(thr)}; return excMessage("ESS-01109", args); }

  @MessageInfo(
      id="ESS-01111",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="An error occurred while attempting to add an element to the wait queue.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiWaitqInsertRequest(long requestId, Throwable thr)
    { Object[] args = {reqIdStr(requestId), emptyToString(thr)}; return excMessage("ESS-01111", args); }

  @MessageInfo(
      id="ESS-01112",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="An error occurred while attempting to remove an element from the wait queue.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiWaitqDeleteRequest(long requestId, Throwable thr)
    { Object[] args = {reqIdStr(requestId), emptyToString(thr)}; return excMessage("ESS-01112", args); }

  /**
   * ESS-01110 sits after ESS-01112 in this file although its id is lower. The id, not the
   * position, is what excMessage uses.
   */
  @MessageInfo(
      id="ESS-01110",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="Failed to obtain a lock on the wait queue element for a request.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiWaitqLockRequest(long requestId, Throwable thr)
    { Object[] args = {reqIdStr(requestId), emptyToString(thr)}; return excMessage("ESS-01110", args); }

  @MessageInfo(
      id="ESS-01113",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="An error occurred attempting to hold the wait queue element for a request.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiWaitqHoldRequest(long requestId, Throwable thr)
    { Object[] args = {reqIdStr(requestId), emptyToString(thr)}; return excMessage("ESS-01113", args); }

  @MessageInfo(
      id="ESS-01114",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="An error occurred attempting to release the wait queue element for a request.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiWaitqReleaseRequest(long requestId, Throwable thr)
    { Object[] args = {reqIdStr(requestId), emptyToString(thr)}; return excMessage("ESS-01114", args); }

  @MessageInfo(
      id="ESS-01115",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="An error occurred attempting to undefer the wait queue element for a request.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiWaitqUndeferRequest(long requestId, Throwable thr)
    { Object[] args = {reqIdStr(requestId), emptyToString(thr)}; return excMessage("ESS-01115", args); }
}
