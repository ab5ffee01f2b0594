/*
 * Declares the server-side MXBean contract for the dispatcher. It redeclares the proxy's
 * operations without IOException, which only remote callers face. Each member is tagged with a
 * description key from the Messages bundle, an impact, units and the application role needed to
 * call it. It also adds three boolean getters the proxy lacks.
 */
package oracle.as.scheduler.management;

import javax.management.MBeanOperationInfo;

import oracle.as.jmx.framework.annotations.Description;
import oracle.as.jmx.framework.annotations.Impact;
import oracle.as.jmx.framework.annotations.RequiredApplicationRoles;
import oracle.as.jmx.framework.annotations.Units;

/**
 * The Dispatcher MBean.
 */
@Description(resourceKey = "mbean.dispatcher.description", resourceBundleBaseName = "oracle.as.scheduler.localization.Messages")
public interface DispatcherMXBean extends DispatcherMXBeanProxy {

    /**
     * Marked INFO impact; ESSMonitor suffices here, as for every read in this interface except
     * geteventProvider, which needs ESSAdmin.
     */
    @Override
    @Description(resourceKey = "mbean.dispatcher.description.getprotocolversion", resourceBundleBaseName = "oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    public ProtocolVersion getProtocolVersion();

    @Override
    @Description(resourceKey = "mbean.dispatcher.description.getstate", resourceBundleBaseName = "oracle.as.scheduler.localization.Messages")
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    public int getJSR77State();

    @Override
    @Description(resourceKey = "mbean.dispatcher.description.getelapsedtime", resourceBundleBaseName = "oracle.as.scheduler.localization.Messages")
    @Units("s")
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    public long getElapsedTime();

    /**
     * Lifecycle changes are ACTION operations that need ESSOperator rather than ESSMonitor.
     */
    @Override
    @Description(resourceKey = "mbean.dispatcher.description.start", resourceBundleBaseName = "oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.ACTION)
    @RequiredApplicationRoles(roles={"ESSOperator"})
    public void start() throws IllegalStateException;
    
    @Override
    @Description(resourceKey = "mbean.dispatcher.description.stop", resourceBundleBaseName = "oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.ACTION)
    @RequiredApplicationRoles(roles={"ESSOperator"})
    public void stop() throws IllegalStateException;

    @Override
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    public int getstate();

    @RequiredApplicationRoles(roles={"ESSMonitor"})
    public boolean getstateManageable();

    @RequiredApplicationRoles(roles={"ESSAdmin"})
    public boolean geteventProvider();

    @RequiredApplicationRoles(roles={"ESSMonitor"})
    public boolean getstatisticsProvider();
}
