// Stand-in for the JMX configuration framework, so that 041_scheduler runs here.
package oracle.as.jmx.framework.mapping;

import javax.management.JMX;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

/** Makes a client proxy of an MBean: an MXBean proxy, or with mxbean false a plain MBean proxy. */
public final class MBeanProxy {
    private MBeanProxy() {
    }

    public static <T> T newProxyInstance(MBeanServerConnection connection, ObjectName name, Class<T> mbeanInterface,
                                         boolean mxbean) {
        return mxbean ? JMX.newMXBeanProxy(connection, name, mbeanInterface)
                      : JMX.newMBeanProxy(connection, name, mbeanInterface);
    }
}
