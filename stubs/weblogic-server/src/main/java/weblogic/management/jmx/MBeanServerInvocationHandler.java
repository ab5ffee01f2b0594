// Stand-in for the application server, so that 012_wli, 025_difftool and 041_scheduler run here.
package weblogic.management.jmx;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.management.Descriptor;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean;
import weblogic.management.mbeanservers.runtime.RuntimeServiceMBean;
import weblogic.management.runtime.ApplicationRuntimeMBean;
import weblogic.management.runtime.ClusterRuntimeMBean;
import weblogic.management.runtime.ComponentRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

/**
 * Proxies an MBean through a connection: the proxy implements the MBean's management interface
 * (named in its MBean info), reads attributes for getters and invokes operations for the rest.
 */
public final class MBeanServerInvocationHandler implements InvocationHandler {

    private final MBeanServerConnection connection;
    private final ObjectName name;

    private MBeanServerInvocationHandler(MBeanServerConnection connection, ObjectName name) {
        this.connection = connection;
        this.name = name;
    }

    private static final Class<?>[] RUNTIME_INTERFACES = {
        ServerRuntimeMBean.class, ClusterRuntimeMBean.class, ApplicationRuntimeMBean.class,
        ComponentRuntimeMBean.class, DomainRuntimeServiceMBean.class, RuntimeServiceMBean.class, DomainMBean.class
    };

    /** A proxy of the server's runtime and configuration interfaces over the MBean of that name. */
    public static Object newProxyInstance(MBeanServerConnection connection, ObjectName name) {
        return Proxy.newProxyInstance(MBeanServerInvocationHandler.class.getClassLoader(), RUNTIME_INTERFACES,
            new MBeanServerInvocationHandler(connection, name));
    }

    public static Object newProxyInstance(JMXConnector connector, ObjectName name) throws Throwable {
        MBeanServerConnection connection = connector.getMBeanServerConnection();
        Descriptor d = connection.getMBeanInfo(name).getDescriptor();
        Object interfaceName = d.getFieldValue("interfaceClassName");
        if (interfaceName == null) {
            throw new IOException(name + " names no management interface");
        }
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Class<?> type = Class.forName(interfaceName.toString(), false, loader);
        return Proxy.newProxyInstance(loader, new Class<?>[] {type}, new MBeanServerInvocationHandler(connection, name));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String m = method.getName();
        if (method.getDeclaringClass() == Object.class) {
            if (m.equals("equals")) {
                return proxy == args[0];
            }
            if (m.equals("hashCode")) {
                return System.identityHashCode(proxy);
            }
            return "Proxy(" + name + ")";
        }
        int n = args == null ? 0 : args.length;
        if (n == 0 && m.startsWith("get") && m.length() > 3 && method.getReturnType() != void.class) {
            // Attribute values come back exactly as the connection reads them, so an attribute
            // holding an ObjectName (such as the domain configuration of
            // DomainRuntimeServiceMBean) stays an ObjectName in this stub, whereas WebLogic's own
            // handler hands back a proxy for that MBean.
            return connection.getAttribute(name, m.substring(3));
        }
        if (n == 0 && m.startsWith("is") && m.length() > 2 && method.getReturnType() == boolean.class) {
            return connection.getAttribute(name, m.substring(2));
        }
        Class<?>[] types = method.getParameterTypes();
        String[] signature = new String[n];
        for (int i = 0; i < n; i++) {
            signature[i] = types[i].getName();
        }
        return connection.invoke(name, m, args, signature);
    }
}
