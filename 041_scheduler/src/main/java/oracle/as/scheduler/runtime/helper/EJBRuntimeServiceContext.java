package oracle.as.scheduler.runtime.helper;

/**
 * Runtime service context for EJB callers.
 */
class EJBRuntimeServiceContext extends RuntimeServiceContextBase
{
  /**
   * Creates a context object. If no logical application name is given,
   * the logical name of the current application is used when available.
   * 
   * @param logicalAppName The logical name of the application
   */
  EJBRuntimeServiceContext(String logicalAppName)
  {
    // Arguments: not RA, no subject reevaluation, no internal datasource, schema check on.
    super(logicalAppName, false, false, false, true);
    // A null name is replaced by the current hosting application's logical name, when there is
    // one.
    setLogicalAppNameOfCurrentAppIfNeeded();
  }

}
