// Stand-in for the JMX configuration framework, so that 041_scheduler runs here.
package oracle.as.jmx.framework;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

/** Gives the MBean server of this JVM (the platform MBean server) and makes MBeans. */
public class PortableMBeanFactory {

    public MBeanServer getMBeanServer() {
        return ManagementFactory.getPlatformMBeanServer();
    }

    /** The server for calls made with the framework's own rights: the same server here. */
    public MBeanServer getPrivilegedMBeanServer() {
        return getMBeanServer();
    }

    /** Names are global already: there is one namespace here. */
    public ObjectName translateObjectNameToGlobalNameSpace(ObjectName name) {
        return name;
    }

    /** An MXBean over the object, to register. */
    public <T> Object createMBean(T object, Class<T> mbeanInterface) {
        return new StandardMBean(object, mbeanInterface, true);
    }
}
