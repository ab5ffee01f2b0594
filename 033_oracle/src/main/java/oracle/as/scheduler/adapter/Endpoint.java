package oracle.as.scheduler.adapter;

import oracle.as.scheduler.core.EventWork;
import oracle.as.scheduler.core.UserInfo;

/**
 * ESS message driven endpoint.
 */
public interface Endpoint
{
  /**
   * Executes a MBean command.
   *
   * @param command The command to execute.
   * @param userInfo The ESS user information.
   * @return The MBean command status.
   */
  abstract int onCommand(Command command, UserInfo userInfo);

  /**
   * Executes a JMS message representing an Event Request.
   *
   * @param eventWork The Event Work information.
   * @return The Event Request status.
   */
  abstract int onRequestEvent(EventWork eventWork);

  /**
   * Executes a JMS message representing an Time Trigger Event.
   *
   * @param eventWork The Event Work information.
   */
  abstract void onTriggerEvent(EventWork eventWork);

  /**
   * Performs phase 1 of the execute.
   *
   * @param requestId The Request Id.
   * @param setupFlags The setup flags.
   * @return The byte[] to be returned to the GM.
   */
  abstract byte[] processSetup(long requestId, int setupFlags);

  /**
   * Gets and checks the application object. Also executes the preprocesExecute 
   * and getInitiateHandler methods.
   *
   * @param requestId The Request Id.
   * @return The byte[] to be returned to the GM.
   */
  abstract byte[] preProcessExecute(long requestId);

  /**
   * Initiates the job, get the iRequestId or the gci handle.
   *
   * @param requestId The Request Id.
   * @return The byte[] to be returned to the GM.
   */
  abstract byte[] initiateExecute(long requestId);

  /**
   * Finalizes the execution by getting the return status of the
   * job if applicable
   *
   * @param requestId The Request Id.
   * @param param param bytes from the process.
   * @return The byte[] to be returned to the GM.
   */
  abstract byte[] finalizeExecute(long requestId, byte[] param);

  /**
   * Executes the postprocess method and returns 
   * the parameters.
   *
   * @param requestId The Request Id.
   * @return The byte[] to be returned to the GM.
   */
  abstract byte[] postProcessExecute(long requestId);

  /**
   * Executes the cleanup method,
   *
   * @param requestId The Request Id.
   */
  abstract void executeCleanup(long requestId);

  /**
   * Executes a MBean update.
   *
   * @param requestId The Request Id.
   */
  abstract byte[] executeUpdate(long requestId, byte[] param, String methodName);

  /**
   * Gets notification of changes to WSM policy assignments.
   * 
   * @param operation The operation type.
   * @param moidStr The metadata object id of the request.
   * @param deployedAppName The deployed application name.
   */
  abstract void onWsmPolicyUpdate(String operation, String moidStr, String deployedAppName);
 
  /**
   * Executes a cancel request.
   *
   * @param requestId The Request Id.
   * @param graceful Whether to cancel gracefully.
   */
  abstract void cancelRequest(long requestId, boolean graceful);

  /**
   * Executes a terminate request.
   *
   * @param requestId The Request Id.
   */
  abstract void terminateProcess(long requestId);

  /**
   * Cleans up metadata and transient data for a request. 
   * 
   * @param requestId The Request Id.
   */
  abstract int requestCleanup(long requestId);
}
