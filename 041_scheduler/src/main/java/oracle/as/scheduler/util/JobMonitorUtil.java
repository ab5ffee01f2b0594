/*
 * Decodes a status message of comma-separated key=value pairs and, when it names one of four job
 * monitoring operations, runs that operation for the request through ProcessHelper.
 * performJobMonitorOperation first builds a map with decodeParameters and checks the operation
 * name. It then opens a runtime handle, refuses cancelled requests via checkJobInCancel, parses
 * the counts and validates the counter number and name for every operation except
 * setFABusinessDimension before dispatching. A message that is not in this format is logged as a
 * warning and yields false, while bad field values in a recognised message throw
 * RuntimeServiceException.
 */
package oracle.as.scheduler.util;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import oracle.as.scheduler.JobCancelledException;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RuntimeService;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.State;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.cp.FAMonitoringParameters;
import oracle.as.scheduler.cp.exec.ProcessHelper;
import oracle.as.scheduler.localization.EssMessages;

public class JobMonitorUtil
{
  private final static String TRC_CLASS_NAME = JobMonitorUtil.class.getName();
  private final static String INITIALIZE_COUNTER_API = "initializeFAAsyncJobCounters";
  private final static String  UPDATE_COUNTER_API = "updateFAAsyncJobCounters";
  private final static String  INCREMENT_COUNTER_API = "incrementFAAsyncJobCounters";
  private final static String  BUSINESS_DIMENSION_API = "setFABusinessDimension";
  private final static String  COUNTER_NUMBER = "counterNumber";
  private final static String  PROCESSED_COUNT = "processedCount";
  private final static String  TOTAL_COUNT = "totalCount";
  private final static String  FAILED_COUNT = "failedCount";
  private final static String  API_NAME = "apiName";
  private final static String COUNTER_KEY = "counterKey";
  private final static String COUNTER_NAME = "counterName";

  
  /**
   * Returns true once the message decoded into a known operation and one of the four branches ran,
   * and false after a warning otherwise. A non-integer count makes Integer.parseInt throw
   * NumberFormatException, which this method does not catch.
   */
  public static boolean performJobMonitorOperation(RuntimeService runtimeService, long requestId, String statusMessage)
 throws RequestNotFoundException , RuntimeServiceException
  {

    RuntimeServiceHandle rsh = null;
    boolean jmFormat = false;
    String cause;
    // Called before the try, so statusMessage must be non-null, because decodeParameters calls
    // split on it.
    Map<String, String> decodeResultMap = decodeParameters(statusMessage);

    try
    {
      // A null map means the message is not in the job monitoring format
      if (decodeResultMap != null)
      {
        FAMonitoringParameters faParam = null;
        int counterNumber = 0;
        // -1 means no totalCount was supplied; the update and increment branches test for it.
        int totalCount = -1;
        int processedCount = 0;
        int failedCount = 0;
        String apiName = decodeResultMap.get(API_NAME);
        String counterName = decodeResultMap.get(COUNTER_NAME);
        String counterKey = decodeResultMap.get(COUNTER_KEY);
        // Boolean.valueOf(null) is false, so cancel detection is off unless the message has
        // enableJobCancelDetection=true (any case).
        Boolean enableJobCancelledException = Boolean.valueOf(decodeResultMap.get("enableJobCancelledException"));

        // isJobMonitoringAPI also returns false for a null name, so a message without apiName
        // returns false here before any handle is opened.
        if (!isJobMonitoringAPI( apiName))
        {
          cause = EssMessages.getInstance().exmJobMonitoringInvalidMessage(requestId);
          EssMessages.getInstance().log(Level.WARNING, cause);
          return false;
        }
        
        // From here on a recognised message either dispatches, throws, or falls into the final
        // else, which resets this flag.
        jmFormat = true;
        // The handle is closed in the finally block; of the steps below, only the
        // getRequestParameter lookup in the update branch uses it.
        rsh = runtimeService.open();
        
        //Check request status before running the API
        checkJobInCancel(runtimeService, enableJobCancelledException, requestId);
        
        //Extract parameters from the map
        if (decodeResultMap.containsKey(COUNTER_NUMBER))
        {
          // When counterNumber is absent it stays 0, which checkCounterNumber rejects for the
          // three counter operations.
          counterNumber = Integer.parseInt(decodeResultMap.get(COUNTER_NUMBER));
        }
        
        if (decodeResultMap.containsKey(TOTAL_COUNT))
        {
          totalCount = Integer.parseInt(decodeResultMap.get(TOTAL_COUNT));
        }  
        
        if (decodeResultMap.containsKey(PROCESSED_COUNT))
        {
          processedCount = Integer.parseInt(decodeResultMap.get(PROCESSED_COUNT));
        } 
        
        if(decodeResultMap.containsKey(FAILED_COUNT))
        {
          failedCount = Integer.parseInt(decodeResultMap.get(FAILED_COUNT));
        }
        // For setFABusinessDimension faParam stays null; the later branches that read it are
        // guarded by a name comparison evaluated first, so they never see that null.
        if(!apiName.equalsIgnoreCase(BUSINESS_DIMENSION_API))
        {
          //Any other API need CounterName and counterNumber supplied.
          checkCounterNumber( counterNumber, requestId);
          checkCounterName( counterName , requestId);
          faParam = new FAMonitoringParameters(counterNumber , counterName);
          faParam.setEnableJobCancelDetection(enableJobCancelledException);
        }
        
            
        if(apiName.equalsIgnoreCase(INITIALIZE_COUNTER_API))
        {
          // For example,
          // "apiName=initializeFAAsyncJobCounters,counterNumber=1,counterName=Rows,processedCount=5"
          // is rejected here with a SEVERE log.
          if(processedCount != 0 || failedCount != 0)
          {
            String counterProperty = "ProcessedCount or failedCount";
            cause = EssMessages.getInstance().exmJobMonitoringCounterPropertyNotSupported(counterProperty);
            EssMessages.getInstance().log(Level.SEVERE, cause);
            throw new RuntimeServiceException(cause);
          }
          faParam.setCounterKey(counterKey);
          // totalCount may still be -1 here; the update branch later reads a stored -1 as a total
          // not yet set.
          faParam.setTotalCount(totalCount);
          ProcessHelper.initializeFAAsyncJobCounters(runtimeService, requestId, faParam); 
        }
        else if(apiName.equalsIgnoreCase(UPDATE_COUNTER_API) && counterNumber == faParam.getCounterNumber())
        {
          int dbtotalCount;
          // For counter number 2 this builds "FA_EMCC_counter_2_total", the request parameter that
          // holds that counter's total.
          String counter = "FA_EMCC_counter_" + faParam.getCounterNumber() + "_total";
          faParam.setProcessedCount(processedCount);
          faParam.setFailedCount(failedCount);
          try  
          {
            dbtotalCount = (Integer)runtimeService.getRequestParameter(rsh ,requestId , counter);
          }
          catch(ValidationException ve)
          {
            cause = EssMessages.getInstance().exmJobMonitoringCounterNotInitialized(faParam.getCounterNumber(), requestId);
            EssMessages.getInstance().log(Level.SEVERE, cause);
            throw new RuntimeServiceException(cause);
          }
          // The total can be set only once: stored 100 with totalCount=50 throws, stored -1 with
          // 50 sets 50 at the line below, and stored 100 with no totalCount goes on without
          // setting a total.
          if(totalCount != -1 && dbtotalCount != -1 )
          {
            cause  = EssMessages.getInstance().exmJobMonitoringTotalCountAlreadyUpdated(faParam.getCounterNumber() , requestId);
            EssMessages.getInstance().log(Level.SEVERE, cause);
            throw new RuntimeServiceException(cause);
          }
          if(dbtotalCount == -1)
          {
            faParam.setTotalCount(totalCount);
          }
          ProcessHelper.updateFAAsyncJobCounters(runtimeService, requestId, faParam); 
        }
        else if(apiName.equalsIgnoreCase(INCREMENT_COUNTER_API) && counterNumber == faParam.getCounterNumber())
        {
          faParam.setProcessedCount(processedCount);
          faParam.setFailedCount(failedCount);
          // Increment carries only processed and failed counts; any supplied totalCount is
          // rejected.
          if(totalCount != -1)
          {
            String counterProperty = "TotalCount";
            cause = EssMessages.getInstance().exmJobMonitoringCounterPropertyNotSupported(counterProperty);
            EssMessages.getInstance().log(Level.SEVERE, cause);
            throw new RuntimeServiceException(cause);
          }
          ProcessHelper.incrementFAAsyncJobCounters(runtimeService, requestId, faParam); 
        }
        else if(apiName.equalsIgnoreCase(BUSINESS_DIMENSION_API))
        {
          ProcessHelper.setFABusinessDimension(runtimeService, requestId, 
                                               decodeResultMap.get("businessDimension1"), decodeResultMap.get("businessDimension2") , decodeResultMap.get("businessDimension3"));
        }
        else 
        {
          // Reached only when the update or increment counter-number check fails, since the name
          // was already validated; the caller then sees false.
          cause = EssMessages.getInstance().exmJobMonitoringInvalidMessage(requestId);
          EssMessages.getInstance().log(Level.WARNING, cause);
          jmFormat = false;
          
        }
      }// End of decoded map results
      else
      {
        // decodeParameters returns null for fewer than two pairs, a pair without '=', or an
        // unrecognised key.
        cause = EssMessages.getInstance().exmJobMonitoringInvalidMessage(requestId);
        EssMessages.getInstance().log(Level.WARNING, cause);
        jmFormat = false;
      }
    }
    catch (ValidationException ve)
    {
      // A ValidationException from a call in the try is passed on wrapped in
      // RuntimeServiceException.
      throw new RuntimeServiceException(ve);
    }
    finally
    {
      if (rsh != null)
      {
        try
        {
          // A close failure is swallowed so it cannot replace the return value or an exception
          // already being thrown.
          runtimeService.close(rsh);
        }
        catch (Exception e)
        {// A failure to close the handle is ignored.
        }
      }
    }
    
    return jmFormat;
  }

  /**
  * Returns whether the name is one of the supported job monitoring APIs.
  */
  private static boolean isJobMonitoringAPI(String apiName)
  {
    // Names are compared case-insensitively, so "UPDATEFAASYNCJOBCOUNTERS" is accepted.
    if( apiName == null || (!apiName.equalsIgnoreCase(INITIALIZE_COUNTER_API) && !apiName.equalsIgnoreCase(UPDATE_COUNTER_API) && 
        !apiName.equalsIgnoreCase(INCREMENT_COUNTER_API) && !apiName.equalsIgnoreCase(BUSINESS_DIMENSION_API)))
    {
      return false;
    }
    return true;

  }
  
  /**
   * Rejects only null and 0, so negative counter numbers pass; failures are logged at SEVERE
   * before the throw.
   */
  public static void checkCounterNumber(Integer counterNumber , long requestId) throws RuntimeServiceException
  {
    EssMessages m_messages = EssMessages.getInstance();
    String cause;
    if (counterNumber == null || counterNumber == 0)
    {
      cause = m_messages.exmInvalidJobMonitoringNameProperty("Counter Number", requestId);
      EssMessages.getInstance().log(Level.SEVERE, cause);
      throw new RuntimeServiceException(cause);
    }

  }
  
  
  /**
   * Rejects null and empty names; a name of only spaces passes.
   */
  public static void checkCounterName(String counterName, long requestId) throws RuntimeServiceException
  {
    EssMessages m_messages = EssMessages.getInstance();
    String cause;
    if (counterName == null || (counterName.isEmpty()))
    {
      cause = m_messages.exmInvalidJobMonitoringNameProperty("Counter Name", requestId);
      EssMessages.getInstance().log(Level.SEVERE, cause);
      throw new RuntimeServiceException(cause);
    }

  }
  
  /**
  * Parse the parameter string and get each parameter
  */
  private static Map<String ,String> decodeParameters(String statusMessage)
  {
    // Keys are matched case-insensitively but without trimming, so " counterNumber=1" is an
    // unknown key and the whole message yields null. Each value is the text after the first '=' up
    // to the next one, so "a=b=c" keeps "b". A repeated key overwrites its earlier value.
    String[] splitMsg = statusMessage.split(",");
    String [] parameter;
    Map<String, String> counterMap = new HashMap<String, String>();
     
    // A single pair is rejected even when valid, so "apiName=setFABusinessDimension" alone returns
    // null.
    if (splitMsg.length < 2)
    {
      return null;
    }
    for (int i = 0; i < splitMsg.length; i++)
    {
      parameter = splitMsg[i].split("=");
      // This indicates that a = was not supplied in the 
      // parameter string.
      if( parameter.length < 2)
      {
        // "apiName=" also lands here, because String.split drops the trailing empty value and
        // leaves one element.
        return null;
      }
      else if( parameter[0].equalsIgnoreCase(API_NAME) )
      {
            counterMap.put( API_NAME , parameter[1]);
      }
      else if( parameter[0].equalsIgnoreCase(COUNTER_NAME) )
      {
         counterMap.put( COUNTER_NAME , parameter[1]);
      }
      else if( parameter[0].equalsIgnoreCase(COUNTER_NUMBER) )
      {
        counterMap.put( COUNTER_NUMBER , parameter[1]);
      }
      else if( parameter[0].equalsIgnoreCase(COUNTER_KEY) )
      {
        counterMap.put( COUNTER_KEY , parameter[1]);
      }
      else if( parameter[0].equalsIgnoreCase(TOTAL_COUNT) )
      {
         counterMap.put( TOTAL_COUNT , parameter[1]);
      }
      else if( parameter[0].equalsIgnoreCase(PROCESSED_COUNT) )
      {
           counterMap.put( PROCESSED_COUNT , parameter[1]);
      }
      else if( parameter[0].equalsIgnoreCase(FAILED_COUNT) )
      {
        counterMap.put( FAILED_COUNT ,  parameter[1]);
      }
      else if( parameter[0].equalsIgnoreCase("businessDimension1") )
      {
           counterMap.put( "businessDimension1" ,  parameter[1]);
      }
      else if( parameter[0].equalsIgnoreCase("businessDimension2") )
      {
          counterMap.put( "businessDimension2" ,  parameter[1]);
      }
      else if( parameter[0].equalsIgnoreCase("businessDimension3") )
      {
          counterMap.put( "businessDimension3" ,  parameter[1]);
      }
      else if( parameter[0].equalsIgnoreCase("enableJobCancelDetection") )
      {
          // Stored under a different key than the one in the message; performJobMonitorOperation
          // reads it under this stored key.
          counterMap.put( "enableJobCancelledException" ,  parameter[1]);
      }
      else
      {
        return null;
      }
    }
    return counterMap;
  }

  /**
   * Opens its own handle, separate from the caller's. Since && binds tighter than ||, a CANCELLED
   * request always throws JobCancelledException, while CANCELLING throws only when the flag is
   * TRUE. A null flag counts as false, and a null state never throws.
   */
  public static void checkJobInCancel(RuntimeService runtimeService, Boolean enableJobCancelledException, long requestId) throws RequestNotFoundException, RuntimeServiceException
  {
    RuntimeServiceHandle rhandle = runtimeService.open();
    String cause;
    try
    {
      State state = runtimeService.getRequestState(rhandle,  requestId);

      //Job is cancelled, or cancelling with cancel detection enabled. So throw an exception
      if (state != null &&
          (Boolean.TRUE.equals(enableJobCancelledException) && state.equals(State.CANCELLING) ||
          state.equals(State.CANCELLED)))
      {
        cause = EssMessages.getInstance().exmJobMonitoringJobCancelled(requestId , state);
        EssMessages.getInstance().log(Level.SEVERE, cause);
        throw new JobCancelledException(cause);
      }
    }
    finally
    {
      if (null != rhandle)
      {
        try
        {
          runtimeService.close(rhandle);
          rhandle = null;
        }
        catch (RuntimeServiceException rsfe)
        {
          // A close failure is logged as a warning and not rethrown, so it cannot hide a
          // JobCancelledException already in flight.
          cause = EssMessages.getInstance().exmRtsCloseErr(rsfe);
          EssMessages.getInstance().log(Level.WARNING, cause);
        }
      }
    }
  }
}
