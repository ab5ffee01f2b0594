package oracle.as.scheduler.util.ics;

import java.lang.reflect.Method;
import java.util.logging.Level;

import javax.management.NotificationListener;

import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.localization.EssMessages;

/**
 * Utility class for accessing methods of ICSEnvIntegratorUtil through
 * reflection, so that the class does not have to be present when this
 * class is loaded.
 */
public class ICSUtil
{
  private static final String ICS_ENV_INTEGRATOR_UTIL_CLASSNAME =
    "oracle.soa.tracking.fabric.integration.ICSEnvIntegratorUtil";

  private static volatile Boolean s_isSoaICSEnvironment = null;

  /**
   * Return whether an SOA instance scheduler is activated
   * on a SOA ICS integrated site.
   */
  public static boolean isSoaICSEnvironment()
  { 
    // The unsynchronized first check skips the lock once a value is cached; the volatile field
    // makes that read see the value stored inside the lock.
    if (null == s_isSoaICSEnvironment)
    {
      synchronized (ICSUtil.class)
      {
        // Checked again under the lock so that only one thread runs the reflective lookup.
        if (null == s_isSoaICSEnvironment)
        {
          Boolean isICSEnv = null;
          try
          {
            Class cls = null;
            try
            {
              // Loading by name means this class works even when the integrator class is not on
              // the classpath; its absence just means not an ICS environment.
              cls = Class.forName(ICS_ENV_INTEGRATOR_UTIL_CLASSNAME);
            }
            catch (ClassNotFoundException e)
            {
              isICSEnv = Boolean.FALSE;
            }

            if (cls != null)
            {
              try
              {
                Method method = cls.getDeclaredMethod("isICSEnv");
                // Static method, so the target is null; a null result would leave the cache null
                // and the lookup would run again next call.
                isICSEnv = (Boolean)method.invoke(null);
              }
              catch (NoSuchMethodException e)
              {
                // The class is present but lacks the method, so the answer is taken as false and a
                // warning is logged.
                isICSEnv = Boolean.FALSE;
                String exm =
                  "Error attempting to determine if SOA ICS environment.";
                EssMessages.getInstance().log(Level.WARNING, exm, e);
              }
            } // if
          } // try
          catch (Throwable e)
          {
            isICSEnv = Boolean.FALSE;
            String exm =
              "Error attempting to determine if SOA ICS environment.";
            EssMessages.getInstance().log(Level.SEVERE, exm, e);
          }

          // Note: this will only ever move from null to final state once.
          s_isSoaICSEnvironment = isICSEnv; 
        }
      } // synchronize
    } //if

    return s_isSoaICSEnvironment;
  }

  /**
   * Register an ICS integrator listener.
   */
  public static void registerICSEnvIntegratorListener(
    NotificationListener listener) throws EssCoreException
  {
    try
    {
      // Each call resolves the class again; a missing class or method is wrapped in
      // EssCoreException like any other failure.
      Class cls = Class.forName(ICS_ENV_INTEGRATOR_UTIL_CLASSNAME);
      Method method = 
        cls.getDeclaredMethod("registerICSEnvIntegratorListener",
                              NotificationListener.class);
      method.invoke(null, listener);
    }
    catch (Throwable e)
    {
      String exm =
        "Failed to register SOA ICS integrator notification listener";
      throw new EssCoreException(exm, e);
    }
  }

  /**
   * Unregister an ICS integrator listener.
   */
  public static void unregisterICSEnvIntegratorListener(
    NotificationListener listener) throws EssCoreException
  {
    try
    {
      // Mirrors registration; every failure, including one thrown by the listener code, surfaces
      // as EssCoreException.
      Class cls = Class.forName(ICS_ENV_INTEGRATOR_UTIL_CLASSNAME);
      Method method = 
        cls.getDeclaredMethod("unregisterICSEnvIntegratorListener",
                              NotificationListener.class);
      method.invoke(null, listener);
    }
    catch (Throwable e)
    {
      String exm =
        "Failed to unregister SOA ICS integrator notification listener";
      throw new EssCoreException(exm, e);
    }
  }
}
