/*
 * Listener that blocks every middle-tier jar. On middleTierJarImpact it logs the jar and records a
 * violation with stop, which halts the current pipeline pass for that jar. Both fields are set by
 * the factory's @PatchCoreInject calls after no-arg construction, and they stay null until then.
 */
package oracle.patchcore.changelisteners;

import java.io.File;

import oracle.antcore.AntContext;
import oracle.patchcore.AbstractImpactEvents;
import oracle.patchcore.ApplicationAndFamily;
import oracle.patchcore.ErrorSummary;
import oracle.patchcore.ImpactEvents;
import oracle.patchcore.annotations.PatchCoreInject;
import oracle.patchcore.annotations.PatchCoreListener;

@PatchCoreListener
public class MiddleTierJarPolicy extends AbstractImpactEvents implements ImpactEvents
{

  private ErrorSummary errorSummary;
  private AntContext ac;

  @PatchCoreInject
  public void setAntContext(AntContext ac)
  {
    this.ac = ac;
  }

  @PatchCoreInject
  public void setErrorMessage(ErrorSummary errorSummary)
  {
    this.errorSummary = errorSummary;
  }

  public void middleTierJarImpact(File jarInView, ApplicationAndFamily application, String product, String adeLabel, File jprFile)
  {
    ac.info("skipping Middle-Tier jar:  " + jarInView);
    errorSummary.recordViolationAndStop("block processing of Middle-Tier jar(not packaging):  " + jarInView);
  }

}
