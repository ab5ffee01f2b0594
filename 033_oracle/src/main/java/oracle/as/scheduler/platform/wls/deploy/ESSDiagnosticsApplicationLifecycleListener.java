/*
 * Passes WebLogic application start and stop events to the ESS diagnostics listener, handing over
 * only the application id from the event's context. A new diagnostics listener is created for each
 * event, so this class keeps nothing between calls.
 */
package oracle.as.scheduler.platform.wls.deploy;

import oracle.ess.diagnostics.DiagnosticsApplicationLifecycleListener;

import weblogic.application.ApplicationLifecycleEvent;
import weblogic.application.ApplicationLifecycleListener;

public class ESSDiagnosticsApplicationLifecycleListener extends ApplicationLifecycleListener
{
  public void postStart(ApplicationLifecycleEvent evt)
  {
    DiagnosticsApplicationLifecycleListener dall = new DiagnosticsApplicationLifecycleListener();
    String appId = evt.getApplicationContext().getApplicationId();
    dall.postStart(appId);
  }

  public void preStop(ApplicationLifecycleEvent evt)
  {
    DiagnosticsApplicationLifecycleListener dall = new DiagnosticsApplicationLifecycleListener();
    String appId = evt.getApplicationContext().getApplicationId();
    dall.preStop(appId);
  }
}
