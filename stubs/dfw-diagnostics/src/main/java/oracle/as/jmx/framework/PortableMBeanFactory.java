// Stand-in for the server's JMX access (oracle.as.jmx.framework), so that 034_oracle runs here.
package oracle.as.jmx.framework;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;

/** Gives the MBean server of this process (the platform one). */
public class PortableMBeanFactory {
  public MBeanServer getPrivilegedMBeanServer() {
    return ManagementFactory.getPlatformMBeanServer();
  }

  public MBeanServer getMBeanServer() {
    return ManagementFactory.getPlatformMBeanServer();
  }

  /** Names are global already: there is one namespace here. */
  public javax.management.ObjectName translateObjectNameToGlobalNameSpace(javax.management.ObjectName name) {
    return name;
  }

  /**
   * An MXBean over the object, to register. Where the interface uses types the JDK's MXBean mapping
   * can't carry (Calendar, Locale, Collection...), which the server's own mapping does, a standard
   * MBean over the interface: its values travel as they are.
   */
  public <T> Object createMBean(T object, Class<T> mbeanInterface) {
    try {
      return new javax.management.StandardMBean(object, mbeanInterface, true);
    } catch (IllegalArgumentException notMappable) {
      return new javax.management.StandardMBean(object, mbeanInterface, false);
    }
  }
}
