// Stand-in for the application server itself, so that 012_wli runs here.
package devtools.stubs.wlsadmin;

import java.lang.management.ManagementFactory;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.provider.DomainAccess;
import weblogic.management.provider.ManagementService;
import weblogic.management.provider.RuntimeAccess;
import weblogic.management.runtime.DomainRuntimeMBean;
import weblogic.management.runtime.EditSessionConfigurationManagerMBean;
import weblogic.management.runtime.EditSessionConfigurationRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

/**
 * A running server of a domain, in this JVM. {@link #install} makes it the server that the
 * management service hands out; on the admin server it also gives the domain access, whose
 * custom MBeans go, described by their bean infos, into the JDK's platform MBean server.
 */
public final class StandInServer implements RuntimeAccess, DomainAccess, DomainRuntimeMBean, ServerRuntimeMBean,
        EditSessionConfigurationManagerMBean {

    private final String serverName;
    private final String adminServerName;
    private final StandInDomain domain;
    private final MBeanServer mbeanServer = ManagementFactory.getPlatformMBeanServer();
    private final Map<String, EditSession> editSessions = new ConcurrentHashMap<String, EditSession>();
    private volatile boolean restartRequired;

    public StandInServer(String serverName, String adminServerName, StandInDomain domain) {
        this.serverName = serverName;
        this.adminServerName = adminServerName;
        this.domain = domain;
    }

    /** Makes this the server the code runs in. */
    public void install() {
        ManagementService.setRuntimeAccess(this);
        ManagementService.setDomainAccess(isAdminServer() ? this : null);
    }

    public void setRestartRequired(boolean restartRequired) {
        this.restartRequired = restartRequired;
    }

    /** @return the edit lock of the named edit session, creating the session if needed */
    public EditLock editLock(String session) throws Exception {
        EditSessionConfigurationRuntimeMBean s = lookupEditSessionConfiguration(session);
        if (s == null) {
            s = createEditSessionConfiguration(session, "");
        }
        return ((EditSession) s).getLock();
    }

    // RuntimeAccess

    public DomainMBean getDomain() {
        return domain;
    }

    public String getServerName() {
        return serverName;
    }

    public boolean isAdminServer() {
        return serverName.equals(adminServerName);
    }

    public String getAdminServerName() {
        return adminServerName;
    }

    public ServerRuntimeMBean getServerRuntime() {
        return this;
    }

    // ServerRuntimeMBean

    public boolean isRestartRequired() {
        return restartRequired;
    }

    // DomainAccess

    public void registerCustomBean(ObjectName name, Object bean) {
        try {
            mbeanServer.registerMBean(BeanInfoMBean.of(bean), name);
        } catch (Exception e) {
            throw new IllegalStateException("Could not register " + name + ": " + e, e);
        }
    }

    public void unregisterCustomBean(ObjectName name) {
        try {
            mbeanServer.unregisterMBean(name);
        } catch (Exception e) {
            throw new IllegalStateException("Could not unregister " + name + ": " + e, e);
        }
    }

    public DomainRuntimeMBean getDomainRuntime() {
        return this;
    }

    // DomainRuntimeMBean

    public EditSessionConfigurationManagerMBean getEditSessionConfigurationManager() {
        return this;
    }

    // EditSessionConfigurationManagerMBean

    public EditSessionConfigurationRuntimeMBean lookupEditSessionConfiguration(String name) {
        return editSessions.get(name);
    }

    public synchronized EditSessionConfigurationRuntimeMBean createEditSessionConfiguration(String name, String description) throws Exception {
        if (editSessions.containsKey(name)) {
            throw new IllegalArgumentException("The edit session " + name + " exists already");
        }
        EditSession s = new EditSession(name, description, domain);
        editSessions.put(name, s);
        return s;
    }

    public void destroyEditSessionConfiguration(EditSessionConfigurationRuntimeMBean session) {
        EditSession s = editSessions.remove(session.getName());
        if (s != null) {
            s.destroy();
        }
    }
}
