// Stand-in for the application server's edit service and edit lock, so that 012_wli runs here.
package weblogic.management.mbeanservers.edit;

import weblogic.management.mbeanservers.Service;

/** The root service of an edit MBean server. */
public interface EditSessionServiceMBean extends Service {

    String OBJECT_NAME = "com.bea:Name=EditSessionService,Type=" + EditSessionServiceMBean.class.getName();

    ConfigurationManagerMBean getConfigurationManager();
}
