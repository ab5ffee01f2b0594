/*
 * Decides whether predicate adjustment may apply: the answer is true only when the platform
 * reports the server is not in production mode. The system property is checked first, and if it
 * holds "true" the answer is false without asking the platform. If the platform lookup throws, the
 * server is treated as being in production mode, so the answer is also false.
 */
package oracle.as.scheduler.security.internal;

import java.util.logging.Level;

import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.platform.Platform;
import oracle.as.scheduler.platform.PlatformFactory;

/**
 * This condition is true while the server is not in Production Mode,
 * unless the system property ess.security.ignoreProductionMode is true.
 */
public class AdjustmentConditionByProductionMode implements AdjustmentCondition
{
  private EssTracer m_tracer = EssTracer.getTracer(getClass().getName());

  public AdjustmentConditionByProductionMode()
  {
    ;
  }

  @Override
  public boolean isTrue()
  {
    boolean result = false;

    String propName = "ess.security.ignoreProductionMode";
    String ignore = System.getProperty(propName);

    // The match ignores case, so "TRUE" also skips the check; an unset property (null) goes on to
    // the platform query.
    if (ignore != null && ignore.equalsIgnoreCase("true"))
    {
      result = false;
      
      if (m_tracer.isLoggable(Level.FINER))
      {
        m_tracer.log(Level.FINER, 
          "System property " + propName + " value is true.  Ignore production mode check.");
      }
    }
    else
    {
      boolean isProductionMode;
  
      try
      {
        Platform p = PlatformFactory.getPlatform();
        isProductionMode = p.isProductionMode();
      }
      catch (Exception e)
      {
        if (m_tracer.isLoggable(Level.WARNING))
        {
          m_tracer.log(Level.WARNING, 
            "Failed to decide whether the server is in ProductionMode." +
              "  Using the default mode=ProductionMode.", e);
        }
  
        // Falling back to production mode makes isTrue return false, so no adjustment is applied
        // when the mode cannot be read.
        isProductionMode = true;
      }
  
      result = !isProductionMode;
    }

    return result;
  }
}
