package oracle.as.scheduler.runtime.helper;

/**
 * Runtime service context for internal use within Scheduler.
 */
public class InternalRuntimeServiceContext extends RuntimeServiceContextBase
{
  /**
   * Creates a context for internal code execution.
   */
  InternalRuntimeServiceContext()
  {
    // Chains to the protected constructor as a non-RA context with no schema check.
    this(false, false);
  }

  /**
   * Creates a context for internal code execution.
   * @param isRAContext Whether this is a resource adapter context
   * @param checkSchema Whether to check if the schema version is correct
   */
  protected InternalRuntimeServiceContext(boolean isRAContext, boolean checkSchema)
  {
    // No logical application name, no subject reevaluation, and always the internal datasource.
    super(null, isRAContext, false, true, checkSchema);
  }

}
