/*
 * Early-registered listener at severity P3. It reports each non-shipping file as a violation and
 * stops further processing of that file, so listeners later in the pipeline run stop handling it.
 * Both fields come from the factory's @PatchCoreInject setters.
 */
package oracle.patchcore.changelisteners;

import java.io.File;

import oracle.antcore.AntContext;
import oracle.patchcore.AbstractImpactEvents;
import oracle.patchcore.ErrorSummary;
import oracle.patchcore.annotations.PatchCoreInject;
import oracle.patchcore.annotations.PatchCoreListener;
import oracle.patchcore.annotations.SeverityLevel;

@PatchCoreListener(registerEarly = true, severity = SeverityLevel.P3)
public class NonShippingFileListener extends AbstractImpactEvents
{
  private AntContext ac;
  private ErrorSummary errorSummary;

  @PatchCoreInject
  public void setAntContext(AntContext ac)
  {
    this.ac = ac;
  }

  @PatchCoreInject
  public void setErrorSummary(ErrorSummary summary)
  {
    errorSummary = summary;
  }

  @Override
  public void nonShipFile(File file)
  {
    errorSummary.recordViolationAndStop("non-shippable file detected:  " + file);
  }
}
