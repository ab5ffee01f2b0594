/*
 * Registers eight scheduler MXBeans with the MBean server obtained from PortableMBeanFactory when
 * the servlet is initialised, and unregisters them when it is destroyed. Registration pairs three
 * parallel arrays by index: bean instances, their MXBean interfaces, and their object names. Both
 * paths translate each name to the global namespace, so destroy removes exactly the names that
 * init registered. The EJB-injected local services feed the runtime and metadata beans, and the
 * resource adapter found through JNDI feeds the dispatcher and processor beans.
 */
package oracle.as.scheduler.config.servlet;

import javax.ejb.EJB;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import oracle.as.jmx.framework.PortableMBeanFactory;
import oracle.as.scheduler.adapter.mbeans.Dispatcher;
import oracle.as.scheduler.adapter.mbeans.EssConfigMXBeanImpl;
import oracle.as.scheduler.adapter.mbeans.ManagedResource;
import oracle.as.scheduler.adapter.mbeans.Processor;
import oracle.as.scheduler.core.JndiUtil;
import oracle.as.scheduler.ejb.internal.MetadataServiceForMXBeanEJBLocal;
import oracle.as.scheduler.ejb.internal.RuntimeServiceForMXBeanEJBLocal;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.management.DispatcherMXBean;
import oracle.as.scheduler.management.DispatcherMXBeanProxy;
import oracle.as.scheduler.management.EMIntegrationMXBean;
import oracle.as.scheduler.management.EMIntegrationMXBeanImpl;
import oracle.as.scheduler.management.EMUtil;
import oracle.as.scheduler.management.MetadataServiceMXBean;
import oracle.as.scheduler.management.MetadataServiceMXBeanProxy;
import oracle.as.scheduler.management.ProcessorMXBean;
import oracle.as.scheduler.management.ProcessorMXBeanProxy;
import oracle.as.scheduler.management.RuntimeConfigMXBean;
import oracle.as.scheduler.management.RuntimeConfigMXBeanProxy;
import oracle.as.scheduler.management.RuntimeConnectionMXBean;
import oracle.as.scheduler.management.RuntimeConnectionMXBeanProxy;
import oracle.as.scheduler.management.RuntimeServiceMXBean;
import oracle.as.scheduler.management.RuntimeServiceMXBeanProxy;
import oracle.as.scheduler.management.SchedulerConfigMXBean;
import oracle.as.scheduler.management.SchedulerConfigMXBeanProxy;
import oracle.as.scheduler.metadata.MetadataServiceMXBeanImpl;
import oracle.as.scheduler.runtime.RuntimeConfigMXBeanImpl;
import oracle.as.scheduler.runtime.RuntimeConnectionMXBeanImpl;
import oracle.as.scheduler.runtime.RuntimeServiceMXBeanImpl;

public final class MBeanRegistrationServlet extends HttpServlet {
         
    @Override
    public void init() throws ServletException {
        // Runs the base init first so the servlet config is in place before any registration.
        super.init();
        
        EssMessages messages = EssMessages.getInstance();
        initializeMBeans(messages);
    }

    @Override
    public void destroy() {
        super.destroy();
        
        EssMessages messages = EssMessages.getInstance();
        deinitializeMBeans(messages);
    }

    /**
     * Injected by the container before init() runs, so initializeMBeans can pass these references
     * into the runtime and metadata bean instances.
     */
    @EJB private RuntimeServiceForMXBeanEJBLocal m_runtimeCore;
    @EJB private MetadataServiceForMXBeanEJBLocal m_metadataCore;
    
    /**
     * Any failure is logged as a warning and rethrown as a ServletException, so the servlet's init
     * fails.
     */
    private void initializeMBeans(EssMessages messages) throws ServletException {
        try {
            PortableMBeanFactory pmBeanfac = new PortableMBeanFactory();
            MBeanServer platformMbeanServer = pmBeanfac.getMBeanServer();
            // Use the local resource adapter directly
            ManagedResource ra =
                JndiUtil.getResourceAdapter(ManagedResource.class);
            
            // The order here must match mbeanClasses and _getObjectNames. For example, index 2
            // pairs Dispatcher with DispatcherMXBean and the DispatcherMXBeanProxy name.
            Object[] mbeanObjects = new Object[] {new RuntimeServiceMXBeanImpl(m_runtimeCore),
                                                  new MetadataServiceMXBeanImpl(m_metadataCore),
                                                  new Dispatcher(ra),
                                                  new Processor(ra),
                                                  new EMIntegrationMXBeanImpl(),
                                                  new RuntimeConfigMXBeanImpl(),
                                                  new RuntimeConnectionMXBeanImpl(),
                                                  new EssConfigMXBeanImpl()};  // JMX-Extension code 
            
            Class[] mbeanClasses = new Class[] {RuntimeServiceMXBean.class,
                                                MetadataServiceMXBean.class,
                                                DispatcherMXBean.class,
                                                ProcessorMXBean.class,
                                                EMIntegrationMXBean.class,
                                                RuntimeConfigMXBean.class,
                                                RuntimeConnectionMXBean.class,
                                                SchedulerConfigMXBean.class}; //JMX-Extension code
            
            // Index 4 takes its name from EMUtil, not from a proxy constant; every other name
            // comes from a proxy's s_mbeanObjectNameString.
            ObjectName[] mbeanObjectNames = _getObjectNames();

            // The loop is bounded by mbeanObjects, so all three arrays must keep the same length,
            // currently eight.
            for (int i = 0; i < mbeanObjects.length; i++) {
                ObjectName objectName = mbeanObjectNames[i];
                // Translation is repeated in deinitializeMBeans, so both paths work on the same
                // global names.
                objectName = pmBeanfac.translateObjectNameToGlobalNameSpace(objectName);
                // Wraps the instance in an MBean exposing the given interface, then registers it.
                // registerMBean throws if the name is already taken, which lands in the catch
                // below.
                Object mbean = pmBeanfac.createMBean(mbeanObjects[i], mbeanClasses[i]);
                platformMbeanServer.registerMBean(mbean, objectName);
            }
        } catch (Throwable t) {
            messages.warningServiceMBeansRegistration(t);
            throw new ServletException(t);
        }
    }
    
    /**
     * Best effort: it never throws, and any error is only logged as a warning.
     */
    private void deinitializeMBeans(EssMessages messages) {
        try {
            PortableMBeanFactory pmBeanfac = new PortableMBeanFactory();
            MBeanServer mbeanServer = pmBeanfac.getMBeanServer();
            ObjectName[] mbeanObjectNames = _getObjectNames();
            for (ObjectName objectName : mbeanObjectNames) {
                objectName = pmBeanfac.translateObjectNameToGlobalNameSpace(objectName);
                // The isRegistered check lets names that were never registered be skipped. An
                // exception from unregisterMBean still ends the loop, so later names stay
                // registered.
                if (mbeanServer.isRegistered(objectName))
                    mbeanServer.unregisterMBean(objectName);
            }
        } catch (Throwable t) {
            messages.warningServiceMBeansRegistration(t);
        }
    }
    
    /**
     * Builds new ObjectName instances on each call, in the same order as the bean arrays in
     * initializeMBeans. A malformed name string propagates to the caller's catch.
     */
    private ObjectName[] _getObjectNames() throws MalformedObjectNameException {
        ObjectName[] mbeanObjectNames = new ObjectName[] {new ObjectName(RuntimeServiceMXBeanProxy.s_mbeanObjectNameString),
                                                          new ObjectName(MetadataServiceMXBeanProxy.s_mbeanObjectNameString),
                                                          new ObjectName(DispatcherMXBeanProxy.s_mbeanObjectNameString),
                                                          new ObjectName(ProcessorMXBeanProxy.s_mbeanObjectNameString),
                                                          EMUtil.getEMIntegrationMBeanObjectName(),
                                                          new ObjectName(RuntimeConfigMXBeanProxy.s_mbeanObjectNameString),
                                                          new ObjectName(RuntimeConnectionMXBeanProxy.s_mbeanObjectNameString),
                                                          new ObjectName(SchedulerConfigMXBeanProxy.s_mbeanObjectNameString)}; // JMX-Extension code
        return mbeanObjectNames;
    }
}
