package oracle.as.scheduler.platform.wls;

import java.net.URI;
import java.net.URL;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.platform.common.CPConfig;

/**
 * WebLogic Server-specific implementation of CPConfig interface.
 * 
 * NOTE: this implementation now use defaults if can't find the value.
 * 
 */
public class WLSCPConfig implements CPConfig
{
  private final WLSPlatform m_platform;
  private EssMessages m_messages = null;
  private static final String EL_EXPR_PREFIX = "${";

  public WLSCPConfig(WLSPlatform platform)
  {
    m_platform = platform;
    m_messages = EssMessages.getInstance();
  }

  private EssMessages essMessages()
  {
    return m_messages;
  }
  
  /**
   * A value still containing "${" means an EL expression was never resolved; matching anywhere in
   * the string also catches a partly resolved value.
   */
  private boolean checkUnresolvedELExpression(String value)
  {
    return value.indexOf(EL_EXPR_PREFIX) >= 0;
  }
  
  /**
   * Get the URL for the (cross-platform) notification service.
   */
  public URL getNotificationServiceURL() throws Exception
  {
    String propValue = null;

    // A string made only of the scheme and port separators, compared after trimming, counts as
    // unconfigured, the same as null.
    String UNCONFIGURED_URL_STRING = "://:"; // gets substituted when not configured

    propValue = m_platform.getRuntimeConnectionMXBean().getNotificationServiceURL();
    // Both fallback branches substitute the same local URL, so callers always get a URL; only a
    // value that is present but malformed makes the constructor throw.
    if (propValue == null || propValue.trim().equals(UNCONFIGURED_URL_STRING))
    {
      essMessages().warningEssConnectionPropertyNullValueError("NotificationServiceURL");
      propValue = "http://localhost:7001";
    }
    else if (checkUnresolvedELExpression(propValue))
    {
      essMessages().warningEssConnectionPropertyUnresolvedValueError("NotificationServiceURL");
      propValue = "http://localhost:7001";
    }
    return new URL(propValue);
  }
  
  /**
   * Get the URI of the SAML token policy
   */
  public URI getSAMLTokenPolicyURI() throws Exception
  {
    String propValue = null;

    propValue = m_platform.getRuntimeConnectionMXBean().getSAMLTokenPolicyURI();
    // Unlike the notification URL, a missing or unresolved policy has no default; callers must
    // handle a null return.
    if (propValue == null)
    {
      essMessages().warningEssConnectionPropertyNullValueError("SAMLTokenPolicyURI");
      return null;
    }
    else if(checkUnresolvedELExpression(propValue))
    {
      essMessages().warningEssConnectionPropertyUnresolvedValueError("SAMLTokenPolicyURI");
      return null;
    }
  
    return new URI(propValue);
  }
  
  
  /**
   * Get the default request file directory.  This provides an answer when no value has
   * been set by application administrator (or if value is unresolved).
   * 
   * @return The default request file directory
   */
  public String getDefaultRequestFileDirectory() throws Exception
  {
    // Built by plain concatenation, so if the log path already ends in "/" the result contains
    // "//".
    return m_platform.getServerLogPath() + "/ess_request/";
  }
  
  /**
   * Get the request file directory, falling back to the default when the
   * configured value is missing or unresolved.
   * 
   * @return the request file directory.
   * @throws Exception
   */
  public String getRequestFileDirectory() throws Exception
  {
    String propValue = null;

    propValue = m_platform.getRuntimeConnectionMXBean().getRequestFileDirectory();
    // Null is tested first so that the EL check never runs on null; each case logs its own warning
    // before the default is used.
    if (propValue == null || checkUnresolvedELExpression(propValue))
    {
      if (propValue == null)
      {
        essMessages().warningEssConnectionPropertyNullValueError("RequestFileDirectory");
      }
      else
      {
        essMessages().warningEssConnectionPropertyUnresolvedValueError("RequestFileDirectory");
      }
      
      propValue = getDefaultRequestFileDirectory();
    }
    
    return propValue;
  }

  /**
   * Get the file persistence mode
   * 
   * @return File persistence mode
   * @throws Exception
   */
  public String getFilePersistenceMode() throws Exception
  {
    String propValue = null;

    propValue = m_platform.getRuntimeConnectionMXBean().getFilePersistenceMode();
    
    // A missing or unresolved mode falls back to "file" after a warning; any other string is
    // returned unchecked.
    if (propValue == null || checkUnresolvedELExpression(propValue))
    {
      if (propValue == null)
      {
        essMessages().warningEssConnectionPropertyNullValueError("FilePersistenceMode");
      }
      else
      {
        essMessages().warningEssConnectionPropertyUnresolvedValueError("FilePersistenceMode");
      }

      propValue = "file";
    }
    
    return propValue;
  }


}
