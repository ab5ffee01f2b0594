/*
 * Applies the Exported annotation to this package declaration.
 */
package oracle.adf.share.security.utils.wls;

import java.util.logging.Level;

import javax.management.Descriptor;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.security.ADFSecurityUtil;
import oracle.adf.share.security.utils.ServerUtils;
import oracle.as.jmx.framework.PortableMBeanFactory;

/**
 * Class to access WebLogic server specific information.
 * The server type is determined in the ServerUtilsFactory class
 */	
public class WlsServerUtils implements ServerUtils {
  /**
   * Set on first use by getDomainMBeanServer and reused by later lookups on this instance.
   */
  private MBeanServer mMBeanServer;
  private static final ADFLogger _adfSecLogger = ADFSecurityUtil.getADFLogger();

  // --- Methods of the ServerUtils interface ------------------------------------
  /** Get a list of the configured authentication providers (WLS specific) */
  @Override
  public String[] getAuthenticationProviders() {

    _adfSecLogger.log(Level.FINEST, "getAuthenticationProviders()");

    ObjectName[] providers = null;
    String[] names = null;

    try {
      MBeanServer mbs = getDomainMBeanServer();
      ObjectName realm = (ObjectName)mbs.getAttribute(getDomainSecurityConfiguration(), "DefaultRealm");
      providers = (ObjectName[])mbs.getAttribute(realm, "AuthenticationProviders");
      // When the realm reports no provider array, the method returns null rather than an empty
      // array.
      if (providers != null) {
        names = new String[providers.length];
        int i = 0;
        for (ObjectName provider: providers) {
          String name = (String)mbs.getAttribute(provider, "Name");
          MBeanInfo info = mbs.getMBeanInfo(provider);
          String className = info.getClassName();
          Descriptor beanDesc = info.getDescriptor();
          String beanName = (String)beanDesc.getFieldValue("Name");
          _adfSecLogger.log(Level.FINEST, "--  Instance: " + name + ", class: " + className+", Name: " + beanName);
          // Only the MBean class name is kept, in realm order; the instance name and descriptor
          // Name above feed just the FINEST log line.
          names[i++] = className;
        }
      }
    } catch (Exception e) { throw new RuntimeException(e);}
    return names;
  }

  // --- Private methods ------------------------------
  private ObjectName getDomainSecurityConfiguration() {
    MBeanServer mbs = getDomainMBeanServer();
    // Find the ObjectName of the SecurityConfiguration MBean
    ObjectName sc = null;
    try {
      // For a default domain of mydomain this yields
      // com.bea:Name=mydomain,Type=SecurityConfiguration.
      sc = new ObjectName("com.bea:Name="+mbs.getDefaultDomain()+",Type=SecurityConfiguration");
    } catch (MalformedObjectNameException e) { throw new RuntimeException(e); }
    return sc;
  }

  /** 
   * Return the domain scope WebLogic MBeanServer. Use it to get the SecurityConfiguration.
   */
  private MBeanServer getDomainMBeanServer() {
    // A failed factory call leaves the field null, so the next call tries again.
    if (mMBeanServer == null) {
      try {
        PortableMBeanFactory portableMBeanFactory = new PortableMBeanFactory();
        mMBeanServer = portableMBeanFactory.getMBeanServer();
      } catch (Exception e) { throw new RuntimeException(e); }
    }
    return mMBeanServer;
  }
}
