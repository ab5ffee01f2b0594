package oracle.as.scheduler.runtime.helper;

/**
 * Runtime service context for web service callers.
 */
class WebServiceRuntimeServiceContext extends RuntimeServiceContextBase
{
  /**
   * Creates a context object for the given application.
   * 
   * @param logicalAppName The logical name of the application
   */
  WebServiceRuntimeServiceContext(String logicalAppName)
  {
    // Same flags as the MBean context: reevaluate the subject and check the schema, with no
    // locale.
    super(logicalAppName, false, true, false, true);
  }

}
