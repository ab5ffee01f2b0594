package oracle.as.scheduler.config.servlet;

import javax.management.ObjectName;

import oracle.as.jmx.framework.util.ConfigObjectMBeanAssociationInfo;
import oracle.as.jmx.framework.util.DefaultConfigObjectMBeanAssociationInfo;
import oracle.as.jmx.framework.util.ServletContextListenerSupport;
import oracle.as.scheduler.config.mbeans.SchedulerConfigMXBeanImpl;
import oracle.as.scheduler.management.SchedulerConfigMXBean;

/**
 * ESS config mbean info provider for JMX extension.
 * ESS creates a servlet context listener that listens to the MBeanServer life cycle events and 
 * registers/unregisters the MBeans that represent ESS service at right time. For config MBeans, 
 * there is no such explicit registration because config MBeans need to responds to the config file
 * changes all the time. 
 * 
 * ConfigMBeanInfoProvider does not register any MBean but describes the config mbeans. 
 * Extension framework uses the information provided by ConfigMBeanInfoProvider to create
 * a listener to listen to the ess.xml change and creates and sets the MBeans for the 
 * change notifications received. When a change is received for the first time, an MBean is 
 * created and registered. This MBean will not be unregistered until the container shutdown. 
 * The subsequent changes are just passed to the MBean object to refresh its state. 
 */
public class ConfigMBeanInfoProvider extends ServletContextListenerSupport {
    private static final String CONFIG_FILE = "config/ess.xml";
    private static final String CONFIG_CONTEXT = "oracle.as.scheduler.config";

    /**
     * XMLInstance document is associated with the SchedulerConfigMXBeanImpl mbean and the
     * attribute values are set to the mbean.
     * 
     * @return config mbean class configuration information 
     */
    public ConfigObjectMBeanAssociationInfo[] getConfigObjectMBeanAssociationInfos() throws Exception {
        // Exactly one association: ess.xml is bound to a single config MBean type.
        ConfigObjectMBeanAssociationInfo[] mInfo = new ConfigObjectMBeanAssociationInfo[1]; 
        mInfo[0] = new DefaultConfigObjectMBeanAssociationInfo(CONFIG_FILE,
                                                               CONFIG_CONTEXT,
                                                               SchedulerConfigMXBeanImpl.class,
                                                               SchedulerConfigMXBean.class,
                                                               new SchedulerConfigListener[] {
                                                                   new SchedulerConfigListener() },
                                                               new ObjectName(SchedulerConfigMXBean.s_mbeanObjectNameString));
        return mInfo;
    }
}
