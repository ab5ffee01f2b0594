/*
 * Builds the JMX ObjectNames under the com.bea.wli.config domain for the session and config
 * MBeans, using the NAME and TYPE constants of each interface.
 */
package com.bea.wli.config.mbeans;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * Convenience methods for mbeans.
 */
public class MBeanUtils {

  private static final String DOMAIN = "com.bea.wli.config";

  public static ObjectName sessionObjectName(String configServiceName) {
    try {
      String mbeanName = SessionMBean.NAME + "." + configServiceName;
      String mbeanType = SessionMBean.TYPE;

      // For service name svc this gives
      // com.bea.wli.config:Name=Session.svc,Type=com.bea.wli.config.mbeans.SessionMBean.
      String name = DOMAIN + ":Name=" + mbeanName + ",Type=" + mbeanType;
      return new ObjectName(name);
    } catch (MalformedObjectNameException e) {
      throw new RuntimeException(e);
    }
  }

    public static ObjectName configObjectName(String configServiceName, String session) {
      String mbeanName = ConfigMBean.NAME + "." + configServiceName;
      // A null session gives Name=Config.svc, an MBean not tied to a session, while session s1
      // gives Name=Config.svc.s1, so each session gets its own name.
      if (session != null) {
        mbeanName += "." + session;
      }
      String mbeanType = ConfigMBean.TYPE;

      String name = DOMAIN + ":Name=" + mbeanName + ",Type=" + mbeanType;
      try {
        return new ObjectName(name); 
      } catch (MalformedObjectNameException e) {
        // Wrapped in an unchecked exception so callers need not declare the JMX exception.
        throw new RuntimeException(e);
      }
    }
}
