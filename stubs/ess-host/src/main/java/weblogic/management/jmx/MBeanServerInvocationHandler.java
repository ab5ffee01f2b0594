// Stand-in for the application server, so that 041_scheduler runs here.
package weblogic.management.jmx;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean;
import weblogic.management.mbeanservers.runtime.RuntimeServiceMBean;
import weblogic.management.runtime.ApplicationRuntimeMBean;
import weblogic.management.runtime.ClusterRuntimeMBean;
import weblogic.management.runtime.ComponentRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

/**
 * Makes proxies of the server's MBeans: a getter (getX, isX) reads attribute X, any other method
 * invokes the operation of its name. The proxy offers the server MBean interfaces; the caller
 * casts it to the one the MBean has.
 */
public final class MBeanServerInvocationHandler {
    private static final Class<?>[] INTERFACES = {
        ServerRuntimeMBean.class, ClusterRuntimeMBean.class, ApplicationRuntimeMBean.class,
        ComponentRuntimeMBean.class, DomainRuntimeServiceMBean.class, RuntimeServiceMBean.class, DomainMBean.class
    };

    private MBeanServerInvocationHandler() {
    }

    public static Object newProxyInstance(MBeanServerConnection connection, ObjectName name) {
        return Proxy.newProxyInstance(MBeanServerInvocationHandler.class.getClassLoader(), INTERFACES,
            (proxy, method, args) -> invoke(connection, name, method, args));
    }

    private static Object invoke(MBeanServerConnection connection, ObjectName name, Method method, Object[] args)
        throws Exception {
        String m = method.getName();
        if (method.getDeclaringClass() == Object.class) {
            return "toString".equals(m) ? name.toString() : "hashCode".equals(m) ? name.hashCode() : Boolean.FALSE;
        }
        if ((args == null || args.length == 0) && (m.startsWith("get") || m.startsWith("is"))) {
            return connection.getAttribute(name, m.substring(m.startsWith("get") ? 3 : 2));
        }
        Class<?>[] types = method.getParameterTypes();
        String[] signature = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            signature[i] = types[i].getName();
        }
        return connection.invoke(name, m, args, signature);
    }
}
