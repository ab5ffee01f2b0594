package oracle.as.scheduler.runtime.helper;

import java.util.Locale;

/**
 * Runtime service context for MBean callers.
 */
class MBeanRuntimeServiceContext extends RuntimeServiceContextBase
{
  /**
   * Creates a context object for the given application.
   * 
   * @param logicalAppName The logical name of the application
   */
  MBeanRuntimeServiceContext(String logicalAppName)
  {
    // Arguments: not RA, reevaluate the subject, no internal datasource, check the schema; the
    // locale stays null.
    super(logicalAppName, false, true, false, true);
  }

  /**
   * Creates a context object for the given application with the
   * specified locale.
   * 
   * @param logicalAppName The logical name of the application
   * @param locale the locale of the mbean server instance
   */
  MBeanRuntimeServiceContext(String logicalAppName, Locale locale)
  {
    // Same flags as the one-argument form, plus the locale used for message translation.
    super(logicalAppName, false, true, false, true, locale);
  }
}
