/*
 * Opens and holds a remote JMX connection to a WebLogic MBean server from the supplied
 * credentials, and also offers an in-process MBean server that is looked up lazily and shared
 * across all instances. The constructor builds connector properties, picks a secure or insecure
 * protocol from configuration, connects, and keeps the resulting MBeanServerConnection for
 * subclasses through getConnection. Callers release the connector with close when finished. A
 * separate helper builds a JNDI naming context from the globally configured credentials.
 */
package com.oracle.difftool.wl;

import com.oracle.difftool.exception.ApplicationException;
import com.oracle.difftool.model.WebLogicCredentials;
import com.oracle.difftool.util.DifftoolLogManager;
import com.oracle.difftool.util.RefconfigUtil;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.logging.Level;

import javax.management.MBeanServer;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class BaseWebLogicMBeanConnection {

  private final JMXConnector jmxConnector;
  private final MBeanServerConnection connection;
  private final String connectionInfo;
  protected String userName;
  protected String password;
  /**
   * Volatile so that the double-checked locking in getLocalConn publishes a fully assigned
   * reference to other threads.
   */
  private static volatile MBeanServerConnection localConnection = null;
  /**
   * If the name is malformed, the static block only logs the error and this stays null.
   */
  protected static ObjectName serverRuntimeServiceMBean = null;
  private WebLogicCredentials webLogicCredentials;

  static {
    try {
      serverRuntimeServiceMBean = new ObjectName("com.bea:Name=RuntimeService,Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean");
    } catch (MalformedObjectNameException e) {
      DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE, BaseWebLogicMBeanConnection.class.getName() + ", error while getting serverRuntimeServiceMBean, error : " + e.getMessage());
    }
  }

  protected BaseWebLogicMBeanConnection(WebLogicCredentials webLogicCredentials, String serviceName)
    throws ApplicationException {
    try {
      this.webLogicCredentials = webLogicCredentials;
      this.userName = webLogicCredentials.getUsername();
      this.password = webLogicCredentials.getPassword();
      String hostname = webLogicCredentials.getHostname();
      // A non-numeric port string makes this throw, and the catch below wraps that in an
      // ApplicationException.
      int port = Integer.valueOf(webLogicCredentials.getPortString()).intValue();

      Map<String, String> props = getJMXContextProperties();
      props.put("java.naming.security.principal", this.userName);
      props.put("java.naming.security.credentials", this.password);
      boolean isSecure = false;
      // Secure mode is decided by the globally configured credentials from RefconfigUtil, not by
      // the credentials passed in; a non-empty keystore path switches to the secure protocol.
      if ((RefconfigUtil.getWebLogicCredentials().getKeyStorePath() != null) && (RefconfigUtil.getWebLogicCredentials().getKeyStorePath().length() > 0)) {
        isSecure = true;
        updateSecureCommSysProperties();
      }
      String protocol = isSecure ? RefconfigUtil.getProperty("WEBLOGIC_REMOTE_SECURE_PROTOCOL") : RefconfigUtil.getProperty("WEBLOGIC_REMOTE_INSECURE_PROTOCOL");
      // The service path is "/jndi/" followed by the service name, so a service name "abc" gives
      // the path "/jndi/abc".
      this.jmxConnector = JMXConnectorFactory.connect(new JMXServiceURL(protocol, hostname, port, "/jndi/" + serviceName), props);

      this.connection = this.jmxConnector.getMBeanServerConnection();
      // The description includes protocol, host, port and user name but not the password, so it
      // can be logged.
      this.connectionInfo = String.format("WebLogic-JMX-Connection(%s://%s:%s);username=%s)", new Object[] { protocol, hostname, Integer.valueOf(port), this.userName });
      DifftoolLogManager.getDifftoolLogger().log(Level.FINE, getClass().getName() + ", BaseWebLogicMBeanConnection Constructor, creating JMX Connection: " + this.connectionInfo);
    } catch (Exception e) {
      DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE, getClass().getName() + ", BaseWebLogicMBeanConnection Constructor, error:" + e.getMessage());
      // Any failure from parsing, property lookup or connecting reaches here and is rethrown with
      // the original exception as its cause.
      throw new ApplicationException(e.toString(), e);
    }
  }

  /**
   * Always uses the insecure protocol and the globally configured credentials, whatever mode the
   * instance connected with; a null port is concatenated as the text "null".
   */
  protected Context getNamingContext(String hostname, Integer port) throws NamingException {
    String protocol = RefconfigUtil.getProperty("WEBLOGIC_REMOTE_INSECURE_PROTOCOL");
    String userName = RefconfigUtil.getWebLogicCredentials().getUsername();
    String password = RefconfigUtil.getWebLogicCredentials().getPassword();
    Hashtable ht = new Hashtable();
    ht.put("java.naming.factory.initial","weblogic.jndi.WLInitialContextFactory");
    ht.put("java.naming.provider.url", protocol + "://" + hostname + ":" + port);
    ht.put( "java.naming.security.principal", userName);
    ht.put( "java.naming.security.credentials", password);
    return new InitialContext(ht);
  }

  private void updateSecureCommSysProperties() {
      // This is a JVM-wide system property, so it affects every later SSL connection in the
      // process, not only this one.
      System.setProperty("javax.net.ssl.trustStore", RefconfigUtil.getWebLogicCredentials().getKeyStorePath());
  }
  
  public static MBeanServerConnection getLocalConn() throws NamingException{

    // The first check skips the lock once a connection exists; the second check inside the lock
    // stops two threads from both doing the lookup.
    if (localConnection == null) {
      synchronized (BaseWebLogicMBeanConnection.class) {
        if (localConnection == null) {
          InitialContext ctx = null;
          try {
            ctx = new InitialContext();
            // Names are tried in order and a failed lookup is logged before the next one is tried;
            // if none succeed, the field stays null and the next call tries again.
            for (String jndiLookup : WebLogicMBeanDefs.LOCAL_SERVER_RUNTIME_MBEAN_JNDI_LOOKUPS) {                 
              try {
                localConnection = (MBeanServer)ctx.lookup(jndiLookup);
                // If found, no need to look up the other names.
                if (localConnection != null) {
                  break;
                }
              } catch (Exception e) {
                DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE, BaseWebLogicMBeanConnection.class.getName() + ", getLocalConn(), error while getting getLocalConn " + " : error :"  + e.getMessage());
              }
            }                     
          } finally {
            if (ctx != null) {
              try {
                ctx.close();
              } catch (Exception e) {
                DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE, BaseWebLogicMBeanConnection.class.getName() + ", getLocalConn(), error while closing context " + " : error :"  + e.getMessage());
              }
            }
          }
        }
      }
    }
    return localConnection;
  }  
  
  protected Map<String, String> getJMXContextProperties() {
    Map<String, String> properties = new HashMap();
    // Tells JMXConnectorFactory where to find the WebLogic protocol providers; the constructor
    // adds the principal and credentials to this map afterwards.
    properties.put("jmx.remote.protocol.provider.pkgs", "weblogic.management.remote");
    return properties;
  }

  public void close() {
    try {
      DifftoolLogManager.getDifftoolLogger().log(Level.FINE, getClass().getName() + ", close(), Closing JMX Connection ");
      // Failures are logged rather than thrown, so a caller in a cleanup path does not have to
      // handle them.
      this.jmxConnector.close();
    } catch (Exception e) {
      DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE, getClass().getName() + ", close(), error while closing jmxConnector  " + " : error :"  + e.getMessage());
    }
  }

  /**
   * Returns the connection created in the constructor; it belongs to the connector that close
   * shuts down.
   */
  protected MBeanServerConnection getConnection() {
    return this.connection;
  }
}
