package oracle.as.scheduler.runtime.jdbc.oracle;

import oracle.as.scheduler.runtime.jdbc.RtsHelper;

/**
 * Oracle variant; locking reads combine with sub-queries here, so the shared statements serve.
 */
class RtsRequest extends oracle.as.scheduler.runtime.jdbc.RtsRequest
{
  /**
   * Nothing is overridden; the shared statements are used unchanged.
   */
  RtsRequest(RtsHelper rtsHelper)
  {
    super(rtsHelper);
  }
}
