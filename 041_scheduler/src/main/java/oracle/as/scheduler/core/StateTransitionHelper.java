/*
 * Decides which State a request moves to after a system error. nextStateForSystemError hands off
 * to _checkSystemErrorRetry, which first requires both retry counts on the request. It then checks
 * isRetryableRequestType and compares the counts to choose ERROR_AUTO_RETRY or ERROR.
 */
package oracle.as.scheduler.core;

import oracle.as.scheduler.RequestType;
import oracle.as.scheduler.State;
import oracle.as.scheduler.runtime.Request;

// ---------------------------------------------------------------------------
// ---------------------------------------------------------------------------
// -- StateTransitionHelper
/**
* Utility class to help with transition state calculations.
*/
public class StateTransitionHelper
{
  public static State nextStateForSystemError(Request request)
  {
    return _checkSystemErrorRetry(request);
  }
    
  public static boolean isRetryableRequestType(Request request)
  {
    boolean retryable = false;
    
    RequestType reqType = request.getRequestType();
    if (reqType == RequestType.SINGLETON ||
        reqType == RequestType.RECUR_CHILD ||
        reqType == RequestType.TRIGGER_CHILD ||
        reqType == RequestType.SUB_REQUEST)
    {
      retryable = true;
    }
    else if (reqType == RequestType.JOBSET_STEP)
    {
      // A JOBSET_STEP type counts as retryable only when isJobsetStep() reports false.
      if (!request.isJobsetStep())
      {
        retryable = true;                              
      }
    }    
    
    return retryable;
  }
  
  private static State _checkSystemErrorRetry(Request request)
  {
    // Both items must be present before getRetries and getRetried are read; a request missing
    // either gets an IllegalArgumentException instead of a state.
    if (!request.contains(Request.RequestItem.RETRIES) || 
        !request.contains(Request.RequestItem.RETRIED))
    {
      String errMsg =
        "Retries/Retried not specified in request object";
      
      throw new IllegalArgumentException(errMsg);
    }
    
    State nextState = null;
    
    if (!isRetryableRequestType(request))
    {
      nextState = State.ERROR;
    }
    else
    {
      int retries = request.getRetries();
      int retried = request.getRetried();
      
      // Example: retries 3 and retried 2 give ERROR_AUTO_RETRY, while retried 3 gives ERROR;
      // retries of 0 or less give ERROR whatever retried holds.
      if (retries <= 0)
      {
        nextState = State.ERROR;       
      }
      else if (retried >= retries)
      {
        nextState = State.ERROR;       
      }
        
      else
      {
        nextState = State.ERROR_AUTO_RETRY;              
      }
    }
    
    return nextState;
  }
  
} // class StateTransitionHelper
