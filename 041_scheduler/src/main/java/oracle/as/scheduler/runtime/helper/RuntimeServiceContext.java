package oracle.as.scheduler.runtime.helper;

import java.util.Locale;

/**
 * Context needed to operate the runtime service.
 */
public interface RuntimeServiceContext
{
  /**
   * Gets the logical application name.
   * @return The logical application name, or null
   */
  String getLogicalAppName();
  
  /**
   * Gets the locale used for message translation
   */
  Locale getLocale();
  
  /**
   * Gets whether this context is used in resource adapter mode.
   * @return true for a resource adapter context, else false
   */
  boolean isRAContext();
  
  /**
   * Gets whether the implementation should reevaluate the JAAS subject.
   * @return Whether the implementation should reevaluate the JAAS subject
   */
  boolean needReevaluateSubject();
  
  /**
   * Gets whether to use the internal datasource.
   * @return Whether to use the internal datasource.
   */
  boolean useInternalDS();
  
  /**
   * Gets whether to check if the database schema version is
   * correct
   * @return Whether to check if the schema version is correct
   */
  boolean checkSchema();
}
