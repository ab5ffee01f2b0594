/* Stand-in for the JMX configuration framework's web-module listener, so that 044_scheduler runs here. */
package oracle.as.jmx.framework.util;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanServer;
import javax.management.StandardMBean;
import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * When the web module starts, binds each configuration file the subclass describes to its config
 * MBean: the MBean (a {@link PMConfigMBeanSupport}) loads the file from the configuration directory
 * and is registered in the platform MBean server, and the listeners get the loaded object. Each time
 * a call through the MBean has saved the file, the file is loaded again and the listeners get the
 * new object. When the module stops, the MBeans are unregistered.
 * <p>
 * The configuration directory is the context parameter {@value #CONFIG_DIRECTORY_PARAM}, else the
 * container's temporary directory of the module.
 */
public abstract class ServletContextListenerSupport implements ServletContextListener {
    public static final String CONFIG_DIRECTORY_PARAM = "oracle.as.jmx.framework.configDirectory";

    private final List<Binding> bindings = new ArrayList<>();

    public abstract ConfigObjectMBeanAssociationInfo[] getConfigObjectMBeanAssociationInfos() throws Exception;

    @Override
    public void contextInitialized(ServletContextEvent event) {
        ServletContext context = event.getServletContext();
        String dir = context.getInitParameter(CONFIG_DIRECTORY_PARAM);
        File configDir = dir != null ? new File(dir) : (File) context.getAttribute(ServletContext.TEMPDIR);
        try {
            MBeanServer server = ManagementFactory.getPlatformMBeanServer();
            for (ConfigObjectMBeanAssociationInfo info : getConfigObjectMBeanAssociationInfos()) {
                PMConfigMBeanSupport<?> impl =
                    (PMConfigMBeanSupport<?>) info.getMBeanImplClass().getDeclaredConstructor().newInstance();
                Binding binding = new Binding(impl, info, new File(configDir, info.getConfigFile()));
                impl.setPersistPath(binding.file.getPath());
                binding.load();
                server.registerMBean(binding, info.getObjectName());
                bindings.add(binding);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot bind the configuration MBeans", e);
        }
    }

    @Override
    public void contextDestroyed(ServletContextEvent event) {
        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        for (Binding binding : bindings) {
            try {
                if (server.isRegistered(binding.info.getObjectName())) {
                    server.unregisterMBean(binding.info.getObjectName());
                }
            } catch (Exception e) {
                event.getServletContext().log("Cannot unregister " + binding.info.getObjectName(), e);
            }
        }
        bindings.clear();
    }

    /** The registered MXBean of one binding; each save through it loads the file again. */
    private static final class Binding extends StandardMBean {
        private final PMConfigMBeanSupport<?> impl;
        private final ConfigObjectMBeanAssociationInfo info;
        private final File file;

        @SuppressWarnings({"unchecked", "rawtypes"})
        Binding(PMConfigMBeanSupport<?> impl, ConfigObjectMBeanAssociationInfo info, File file) {
            super(impl, (Class) info.getMBeanInterface(), true);
            this.impl = impl;
            this.info = info;
            this.file = file;
            impl.setSaveListener(this::load);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        void load() throws Exception {
            impl.reload();
            for (ConfigObjectUptake uptake : info.getConfigObjectUptakes()) {
                uptake.setConfigObject(impl.getConfigObject());
            }
        }
    }
}
