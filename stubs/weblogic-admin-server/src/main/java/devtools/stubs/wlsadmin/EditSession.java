// Stand-in for the application server's named edit sessions, so that 012_wli runs here.
package devtools.stubs.wlsadmin;

import devtools.stubs.wlsjmx.DomainMBeanServers;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import weblogic.management.mbeanservers.edit.ConfigurationManagerMBean;
import weblogic.management.mbeanservers.edit.EditSessionServiceMBean;
import weblogic.management.mbeanservers.internal.DomainServiceImpl;
import weblogic.management.runtime.EditSessionConfigurationRuntimeMBean;

/**
 * A named edit session: its own edit MBean server, bound for the in-process (wlx) JMX protocol,
 * whose edit service hands out the session's edit lock.
 */
final class EditSession implements EditSessionConfigurationRuntimeMBean {

    private final String name;
    private final String description;
    private final String jndi;
    private final MBeanServer server = MBeanServerFactory.newMBeanServer();
    private final EditLock lock;

    EditSession(String name, String description, StandInDomain domain) throws JMException {
        this.name = name;
        this.description = description;
        this.jndi = "weblogic.management.mbeanservers.edit." + name;
        this.lock = new EditLock(domain);
        server.registerMBean(new StandardMBean(new Service(lock), EditSessionServiceMBean.class),
                new ObjectName(EditSessionServiceMBean.OBJECT_NAME));
        DomainMBeanServers.bindLocal(jndi, server);
    }

    void destroy() {
        DomainMBeanServers.unbindLocal(jndi);
    }

    EditLock getLock() {
        return lock;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getEditSessionServerJndi() {
        return jndi;
    }

    /** The root service of the session's edit MBean server. */
    public static final class Service extends DomainServiceImpl implements EditSessionServiceMBean {
        private final EditLock lock;

        Service(EditLock lock) {
            super("EditSessionService", EditSessionServiceMBean.class.getName(), null, false);
            this.lock = lock;
        }

        public ConfigurationManagerMBean getConfigurationManager() {
            return lock;
        }
    }
}
