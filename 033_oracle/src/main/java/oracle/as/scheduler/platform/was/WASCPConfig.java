package oracle.as.scheduler.platform.was;

import java.net.URI;
import java.net.URL;
import java.util.logging.Level;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.platform.common.CPConfig;

/**
 * Websphere CP Config implementation
 */
public class WASCPConfig implements CPConfig  
{
  /**
   * Platform interface
   */
  private final WASPlatform  m_platform;
  private EssMessages        m_messages = null;
  private final static String ADC_NULL_MSG = "connections.xml property " +
      "lookup returns NULL.\nPls. verify adf-domain-config for ESS is " +
      "setup & configured.";
  private final static String ADC_ERR_MSG = "connections.xml property " +
      "lookup returns Unresolved EL Expression.\nPls. verify " +
      "adf-domain-config for ESS is setup & configured.";
  private static final String EL_EXPR_PREFIX = "${";
  
  /**
   * Constructor
   */
  public WASCPConfig( final WASPlatform platform ) 
  {
    m_platform = platform;
    m_messages = EssMessages.getInstance();
  }
  
  /**
   * Check if MXBean Call returns a string with unresolved EL 
   * Expressions
   * 
   * @param value String
   * @return true if String contains EL expressions ${...}
   */
  private boolean checkUnresolvedELExpression(String value)
  {
    // Only the "${" prefix is checked; a closing brace is not required.
    return value.indexOf(EL_EXPR_PREFIX)>=0;
  }
  
  /**
   * Method to obtain Notification Service URL
   * @return URL
   * @throws Exception
   */
  @Override
  public URL getNotificationServiceURL() 
    throws Exception
  {
    String propValue = null;
    // Value returned when the connections.xml NotificationService URL
    // is not configured
    final String UNCONFIGURED_URL_STRING = "://:";
    
    propValue = m_platform.getRuntimeConnectionMXBean()
        .getNotificationServiceURL();

    final String WARNING_LOG = "getNotificationServiceURL() ";
    
    // If Connections.xml MXBean value is NULL log a warning & use default
    // http://localhost:7001 value
    if (propValue == null)
    {
      final String RC_NPE_LOG_MSG = WARNING_LOG + "connections.xml "
          + "property lookup returns invalid URL value NULL.";
     
      m_messages.log(Level.WARNING,RC_NPE_LOG_MSG);
      
      // A null value falls back to this default with its own message, before the unconfigured-URL
      // check runs.
      propValue = "http://localhost:7001";
      return new URL(propValue);
    }
    
    // Surrounding whitespace is ignored for this comparison only; the untrimmed value is passed to
    // new URL.
    boolean unconfiguredUrl = propValue.trim().equals(UNCONFIGURED_URL_STRING);
    if (unconfiguredUrl
        || checkUnresolvedELExpression(propValue))
    {
      String errMsg = WARNING_LOG 
          + (unconfiguredUrl?ADC_NULL_MSG:ADC_ERR_MSG);
      m_messages.log(Level.WARNING,errMsg);
      propValue = "http://localhost:7001";
    }
    
    return new URL(propValue);
  }

  /**
   * Method to obtain SAML Token Policy URI
   * @return URI
   * @throws Exception
   */
  @Override 
  public URI getSAMLTokenPolicyURI() 
    throws Exception
  {
    // ConnectionsXML property for ESS app 
    String propValue = null;
    propValue = m_platform.getRuntimeConnectionMXBean()
        .getSAMLTokenPolicyURI();
    if (propValue == null)
    {
      String errMsg = "getSAMLTokenPolicyURI() connections.xml property " +
          "lookup returns NULL.";
      m_messages.log(Level.INFO,errMsg);
      // Unlike the other properties, a missing or unresolved SAML policy gives null instead of a
      // default.
      return null;
    }
    
    if (checkUnresolvedELExpression(propValue))
    {
      String errMsg = "getSAMLTokenPolicyURI() " + ADC_ERR_MSG;
      m_messages.log(Level.WARNING,errMsg);
      return null;
    }
    
    return new URI(propValue);
  }

  /**
   * Method to obtain the default Request File Directory
   * @return String
   * @throws Exception
   */
  @Override 
  public String getDefaultRequestFileDirectory() 
    throws Exception
  {
    // Return  $WAS_LOG/ess_request
    return m_platform.getServerLogPath()+"/ess_request/";
  }
  
  /**
   * Method to obtain Request File Persistence Directory
   * @return String
   * @throws Exception
   */
  @Override
  public String getRequestFileDirectory() 
    throws Exception
  {
    String propValue = null;
    propValue = m_platform.getRuntimeConnectionMXBean()
        .getRequestFileDirectory();
  
    
    if (propValue == null || checkUnresolvedELExpression(propValue))
    {
      String errMsg = "getRequestFileDirectory() ";
      errMsg += (propValue == null)?ADC_NULL_MSG:ADC_ERR_MSG;
                
      m_messages.log(Level.WARNING,errMsg);
      
      // Both a null value and an unresolved EL value fall back to the server log directory.
      propValue = getDefaultRequestFileDirectory();
    }
    
    return propValue;
  }

  /**
   * Method to obtain Request File Persistence Mode
   * @return String
   * @throws Exception
   */
  @Override
  public String getFilePersistenceMode() 
    throws Exception
  {
    String propValue = null;
    propValue = m_platform.getRuntimeConnectionMXBean()
        .getFilePersistenceMode();
    
    if (propValue == null || checkUnresolvedELExpression(propValue))
    {
      String errMsg = "getFilePersistenceMode() ";
      errMsg += (propValue == null)?ADC_NULL_MSG:ADC_ERR_MSG;
      
      m_messages.log(Level.WARNING,errMsg);
      
      // default for the connections.xml FilePersistenceMode Property
      propValue = "file";
    }
    
    return propValue;
  }
}
