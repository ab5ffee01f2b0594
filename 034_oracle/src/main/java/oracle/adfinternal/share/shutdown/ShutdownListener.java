/*
 * Callback that receives each lifecycle event's ShutdownContext.
 */
package oracle.adfinternal.share.shutdown;

public interface ShutdownListener
{
  public void shutdownEvent(ShutdownContext context);
}
