package oracle.as.scheduler.runtime.helper;

/**
 * Runtime service context for the resource adapter.
 */
class RARuntimeServiceContext extends InternalRuntimeServiceContext
{

  /**
   * Creates a context object for a service that will run inside the resource
   * adapter lifecycle.
   */
  RARuntimeServiceContext()
  {
    // RA context that uses the internal datasource and skips the schema check.
    super(true, false);
  }

}
