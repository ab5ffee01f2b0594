/*
 * Carries the settings a runtime service call runs under: a logical application name, resource
 * adapter mode, whether to reevaluate the subject, internal datasource use, schema check and a
 * locale. Subclasses choose the flags through one of two constructors, and the getters return the
 * stored values. A subclass constructor may call setLogicalAppNameOfCurrentAppIfNeeded afterwards
 * to fill in a missing name.
 */
package oracle.as.scheduler.runtime.helper;

import java.util.Locale;

import oracle.as.scheduler.core.InternalDerivedConstants;
import oracle.as.scheduler.platform.common.app.ApplicationInfo;
import oracle.as.scheduler.platform.common.app.HostingApplicationInfo;

/**
 * Implementation of the RuntimeServiceContext interface.
 */
abstract class RuntimeServiceContextBase implements RuntimeServiceContext
{
  private String m_logicalAppName;
  private boolean m_isRAContext;
  private boolean m_reevaluateSubject;
  private boolean m_useInternalDS;
  private boolean m_checkSchema;
  private Locale m_locale = null;

  protected RuntimeServiceContextBase(String logicalAppName, boolean isRAContext,
      boolean reevaluateSubject, boolean useInternalDS, boolean checkSchema)
  {
    // Passes a null locale, so getLocale returns null for contexts built this way.
    this(logicalAppName, isRAContext, reevaluateSubject, useInternalDS, checkSchema, null);
  }

  protected RuntimeServiceContextBase(String logicalAppName, boolean isRAContext,
          boolean reevaluateSubject, boolean useInternalDS, boolean checkSchema, Locale locale)
  {
    m_isRAContext = isRAContext;
    m_logicalAppName = logicalAppName;
    m_reevaluateSubject = reevaluateSubject;
    m_useInternalDS = useInternalDS;
    m_checkSchema = checkSchema;
    m_locale = locale;
  }
  
  /**
   * Uses the logical name of the current hosting application when no
   * logical application name has been set.
   */
  protected void setLogicalAppNameOfCurrentAppIfNeeded()
  {
    // Only null triggers the lookup; any given name, even an empty one, is kept.
    if (m_logicalAppName == null)
    {
      ApplicationInfo appInfo = InternalDerivedConstants.getCurrentApplicationInfo();
      // When there is no current application info, or it is not a hosting application, the name
      // stays null.
      if (appInfo instanceof HostingApplicationInfo)
      {
        m_logicalAppName = ((HostingApplicationInfo) appInfo).getLogicalName();
      }
    }
  }
  
  @Override
  public String getLogicalAppName()
  {
    return m_logicalAppName;
  }
  
  @Override
  public boolean isRAContext()
  {
    return m_isRAContext;
  }
  
  @Override
  public boolean needReevaluateSubject()
  {
    return m_reevaluateSubject;
  }
  
  @Override
  public boolean useInternalDS()
  {
    return m_useInternalDS;
  }
  
  @Override
  public boolean checkSchema()
  {
    return m_checkSchema;
  }

  @Override
  public Locale getLocale()
  {
    return m_locale;
  }
}
