/* Stand-in for the JMX configuration framework's config-file binding, so that 044_scheduler runs here. */
package oracle.as.jmx.framework.util;

import javax.management.ObjectName;

/** Binds a configuration file to the config MBean that shows it and to the listeners of its changes. */
public interface ConfigObjectMBeanAssociationInfo {
    /** The file, relative to the configuration directory. */
    String getConfigFile();

    String getConfigContext();

    Class<?> getMBeanImplClass();

    Class<?> getMBeanInterface();

    ConfigObjectUptake<?>[] getConfigObjectUptakes();

    ObjectName getObjectName();
}
