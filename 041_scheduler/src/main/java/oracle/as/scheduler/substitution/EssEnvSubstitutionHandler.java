package oracle.as.scheduler.substitution;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.as.scheduler.platform.PlatformFactory;
import oracle.as.scheduler.platform.PlatformUtils;
import oracle.jrf.ServerPlatformSupport;

/**
 * This substitution handler resolves tokens using environment values defined
 * for the JRF server, followed by properties defined by the JVM, followed by
 * environment variables defined by the OS the JVM is running on.
 */
public class EssEnvSubstitutionHandler implements SubstitutionHandler
{
  private Map<String, String> m_env               = null;
  private Properties          m_sysprops          = null;
  private Map<String, String> m_jrfEnv            = null;

  private Boolean             m_isWindowsOS       = null;

  private static final String JRF_SERVER_LOG_PATH = "jrfServerLogPath";
  private static final String JRF_SERVER_CONFIG_DIR = "jrfServerConfigDirectory";
  private static final String JRF_DOMAIN_CONFIG_DIR = "jrfDomainConfigDirectory";
  
  /**
   * Creates a new instance of <code>EssEnvSubstitutionHandler</code>.
   */
  public EssEnvSubstitutionHandler()
  {
  }
  
  /**
   * Returns the id of the instance of this <code>SubstitutionHandler</code> 
   * implementation. Users that invoke
   * {@link Substitutor#substitute(java.lang.String)} may limit the substitutions 
   * done by the <code>Substitutor</code> to only the tokens that are tagged by 
   * this id. The id is parsed using the following rules:
   * <pre>
   * ID  := String that matches the pattern \w+
   * </pre>
   * 
   * @return The id of this <code>SubstitutionHandler</code> implementation.
   */
  public String getId()
  {
    return "ESS_ENV";
  }
  
  /**
   * See {@link oracle.as.scheduler.substitution.SubstitutionHandler#containsKey(String)}.
   *
   * @param name The <code>SubstitutionHandler</code> specific name of the element from
   * which a substitution value is desired.
   *
   * @return <code>true</code> if a substitution value for the given name can be
   * obtained from this <code>SubstitutionHandler</code>, otherwise <code>false</code>.
   * @throws SubstitutionException thrown if an exceptional condition halts the
   * operation. Causes are defined by the implementation of the
   * <code>SubstitutionHandler</code>, but would most likely include RuntimeStore
   * access problems or security violations.
   */
  public boolean containsKey(String name) throws SubstitutionException
  {
    boolean retVal = false;
    // Only the OS environment lookup uses the adjusted name. JRF values and system properties are
    // matched with the name exactly as given.
    String sysEnvKeyName = adjustKeyName(name);

    // The lookup order JRF, then system properties, then OS environment must match the order used
    // in get, so that containsKey and get agree on which source answers.
    if (getJrfEnv().containsKey(name))
    {
      retVal = true;
    }
    else if (getSysProps().containsKey(name))
    {
      retVal = true;
    }
    else if (getSysEnv().containsKey(sysEnvKeyName))
    {
      retVal = true;
    }
    
    return retVal;
  }

  /**
   * Determines if the name matches a JRF environment variable, a system property,
   * or a system environment variable. If so the value associated with the name
   * is returned. If not, <code>null</code> is returned.
   * @param name The <code>SubstitutionHandler</code> specific name of the element from
   * which a substitution value is desired.
   *
   * @return The value associated with a substitution.
   * @throws SubstitutionException thrown if an exceptional condition halts the
   * operation. Causes are defined by the implementation of the
   * <code>SubstitutionHandler</code>, but would most likely include RuntimeStore
   * access problems or security violations.
   */
  public String get(String name) throws SubstitutionException
  {
    String value = null;
    String sysEnvKeyName = adjustKeyName(name);
    
    Map<String, String> jrfEnv = getJrfEnv();
    // A JRF entry exists even when the platform returned null for it. In that case the value is
    // null and the system properties and OS environment are not consulted.
    if(jrfEnv.containsKey(name))
    {
      value = jrfEnv.get(name);
    }
    else 
    {
      if(getSysProps().containsKey(name))
      {
        Object valObj = getSysProps().get(name);
        // Properties can hold values that are not strings, so the value is converted with
        // toString.
        value = valObj == null ? null : valObj.toString();
      }
      else if(getSysEnv().containsKey(sysEnvKeyName))
      {
        value = getSysEnv().get(sysEnvKeyName);
      }
    }
    
    return value;
  }

  /**
   * Performs any cleanup operations required by this handler. This implementation
   * does nothing, there is nothing to cleanup so no work need be performed.
   */
  public void close()
  {
  }

  /**
   * Returns a <code>Map</code> of environment variables available for the JRF server JVM.
   * The map is left empty when the system property
   * <code>oracle.ess.test.subst.skip.jrf</code> is set.
   * @return a <code>Map</code> of environment variables available for this server.
   * @throws SubstitutionException if JRF environment access generates an exception.
   */
  private Map<String, String> getJrfEnv() throws SubstitutionException
  {
    if (m_jrfEnv == null)
    {
      Map<String, String> jrfEnv = new HashMap<String, String>();
      // When this system property is set to any value, the JRF map is left empty and only system
      // properties and the OS environment are used.
      if( System.getProperty("oracle.ess.test.subst.skip.jrf") == null)
      {
        try
        {
          ServerPlatformSupport jrfPlat = PlatformFactory.getPlatform();
          jrfEnv.put(JRF_SERVER_LOG_PATH, jrfPlat.getServerLogPath());
          jrfEnv.put(JRF_SERVER_CONFIG_DIR, jrfPlat.getServerConfigDirectory());
          jrfEnv.put(JRF_DOMAIN_CONFIG_DIR, jrfPlat.getDomainConfigDirectory());
        }
        catch (Exception e)
        {
          // Failing to reach the platform raises an exception, and m_jrfEnv stays null, so the
          // next call tries again.
          throw new SubstitutionException(e);
        }
      }
      m_jrfEnv = jrfEnv;
    }
    return m_jrfEnv;
  }

  /**
   * Returns a <code>Map</code> of environment variables available to the server JVM.
   * If the O/S is windows clients can perform substitutions with mixed case references
   * e.g. arch, Arch, ARCH, etc. and will match the unix/linux version of the same thing
   * which is defined in all uppercase ARCH. This code makes all windows environment
   * variable names uppercase for comparison so unix/linux code can be switched to 
   * the windows equivilent without OS specific changes in requests.
   * @return a <code>Map</code> of environment variables available to the server JVM.
   */
  private Map<String, String> getSysEnv()
  {
    if (m_env == null)
    {
      Map<String, String> envMap = System.getenv();
      if(isWindowsOS())
      {
        Map<String, String> newMap = new HashMap<String, String>(envMap.size());
        for(Map.Entry<String,String> entry : envMap.entrySet())
        {
          // On Windows all names are upper-cased. If two names differ only in case, the one
          // iterated last overwrites the other.
          newMap.put(entry.getKey().toUpperCase(), entry.getValue());
        }
        m_env = newMap;
      }
      else
      {
        // On systems other than Windows, the System.getenv map is used as it is, and names are
        // matched with their case intact.
        m_env = envMap;
      }
    }
    return m_env;
  }

  /**
   * Returns the system properties from the <code>java.lang.System</code> class.
   * The properties object is fetched on first use and kept for later calls.
   * @return the system properties from the <code>java.lang.System</code> class.
   */
  private Properties getSysProps()
  {
    if (m_sysprops == null)
    {
      // Caching the live Properties object means that properties set later are still seen, but
      // replacing the set through System.setProperties is not.
      m_sysprops = System.getProperties();
    }
    return m_sysprops;
  }

  /**
   * Returns true if the windows O/S is in use.
   * @return True if the windows O/S is in use.
   */
  private boolean isWindowsOS()
  {
    if(m_isWindowsOS == null)
    {
      // The OS check is done once per instance and then cached.
      m_isWindowsOS = PlatformUtils.isWindowsOS();
    }
    return m_isWindowsOS;
  }
  
  /**
   * If the O/S is Windows returns an uppercase version of the key name because
   * environment variables on Windows are case insensitive, eg.
   * path = PATH = PaTh are all the same. System properties and section names
   * are case sensitive so no adjustment is needed. If not the O/S is Windows
   * the name is returned with no adjustment since case counts. 
   * @param name The name to be cleaned up.
   * @return A cleaned up version of the name.
   */
  private String adjustKeyName(String name)
  {
    String adjName;
    if(isWindowsOS())
    {
      // toUpperCase uses the default locale, the same as the key conversion in getSysEnv, so both
      // sides of the comparison match.
      adjName = name.toUpperCase();
    }
    else
    {
      adjName = name;
    }
    return adjName;
  }
}
