package oracle.as.scheduler.cp.exec;

import java.util.Map;

import oracle.as.scheduler.RequestParameters;

/**
 * Static accessors for the running job; they read RequestInfoMap, which holds data only while
 * ExecutableWrapper.execute runs.
 */
public class RequestHelper {

  private RequestHelper() {}

  // getParameters() returns a Map of the submit arguments passed into the job,
  // with keys argument1, argument2 etc.
  public static Map getParameters() {
    // Keys are "argument1", "argument2" and so on, built from the submit arguments.
    return (Map)RequestInfoMap.get("PARAMETERS");
  }

  public static String getLanguage() {
    RequestParameters params =(RequestParameters)RequestInfoMap.get("ALL_PARAMETERS");
    return (String)params.getValue("executionLanguage");
  }

  public static String getTerritory() {
    RequestParameters params =(RequestParameters)RequestInfoMap.get("ALL_PARAMETERS");
    return (String)params.getValue("executionTerritory");
  }
  
  public static String getJobDefinitionName() {
    RequestParameters params = (RequestParameters)RequestInfoMap.get("ALL_PARAMETERS");
    return (String)params.getValue("jobDefinitionName");
  }
  
  public static String getJobDefinitionID() {
    RequestParameters params = (RequestParameters)RequestInfoMap.get("ALL_PARAMETERS");
    return (String)params.getValue("jobDefinitionID");
  } 
  
  public static String getJobDefinitionApplication() {
    RequestParameters params = (RequestParameters)RequestInfoMap.get("ALL_PARAMETERS");
    return (String)params.getValue("jobDefinitionApplication");
  } 
  
  public static long getParentRequestID() {
    RequestParameters params = (RequestParameters)RequestInfoMap.get("ALL_PARAMETERS");
    // Unboxing throws NullPointerException when no parentRequest parameter is present.
    return ((Long)params.getValue("parentRequest")).longValue(); // nb this is a primitive long here - the getValue method returns a Long
  } 
}
