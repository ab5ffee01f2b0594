/* Stand-in for the JMX configuration framework's config-file binding, so that 044_scheduler runs here. */
package oracle.as.jmx.framework.util;

import javax.management.ObjectName;

/** A binding given by its values. */
public class DefaultConfigObjectMBeanAssociationInfo implements ConfigObjectMBeanAssociationInfo {
    private final String configFile;
    private final String configContext;
    private final Class<?> mbeanImplClass;
    private final Class<?> mbeanInterface;
    private final ConfigObjectUptake<?>[] uptakes;
    private final ObjectName objectName;

    public DefaultConfigObjectMBeanAssociationInfo(String configFile, String configContext, Class<?> mbeanImplClass,
                                                   Class<?> mbeanInterface, ConfigObjectUptake<?>[] uptakes,
                                                   ObjectName objectName) {
        this.configFile = configFile;
        this.configContext = configContext;
        this.mbeanImplClass = mbeanImplClass;
        this.mbeanInterface = mbeanInterface;
        this.uptakes = uptakes == null ? new ConfigObjectUptake<?>[0] : uptakes.clone();
        this.objectName = objectName;
    }

    public String getConfigFile() {
        return configFile;
    }

    public String getConfigContext() {
        return configContext;
    }

    public Class<?> getMBeanImplClass() {
        return mbeanImplClass;
    }

    public Class<?> getMBeanInterface() {
        return mbeanInterface;
    }

    public ConfigObjectUptake<?>[] getConfigObjectUptakes() {
        return uptakes.clone();
    }

    public ObjectName getObjectName() {
        return objectName;
    }
}
