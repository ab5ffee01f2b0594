/* Stand-in for the JMX configuration framework's persisted config MBean base, so that 043_scheduler runs here. */
package oracle.as.jmx.framework.util;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.activation.FileDataSource;
import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import oracle.as.config.persistence.PersistenceManager;
import oracle.as.config.persistence.exceptions.ConfigException;

/**
 * A config MBean whose configuration object of type T is kept in a file. When the MBean is
 * registered, the object is loaded from the file (a new T when there is none yet) and
 * {@link #configObjectReloaded()} is called; {@link #doSave()} writes it back. The file is read
 * and written by the configured {@link PersistenceManager}, else with JAXB.
 */
public abstract class PMConfigMBeanSupport<T> implements MBeanRegistration {
    private final JMXSupport jmxSupport = new JMXSupport();
    private String persistPath;
    private PersistenceManager persistenceManager;
    private T configObject;
    private SaveListener saveListener;

    protected PMConfigMBeanSupport() {
    }

    protected PMConfigMBeanSupport(String persistPath) {
        this.persistPath = persistPath;
    }

    /** The host's part: where the configuration file of this MBean is kept. */
    public void setPersistPath(String persistPath) {
        this.persistPath = persistPath;
    }

    /** The host's part: the plug-in that reads and writes the file, when JAXB can't. */
    public void setPersistenceManager(PersistenceManager persistenceManager) {
        this.persistenceManager = persistenceManager;
    }

    /** Told after each save (the web-module listener reloads the file and hands the object on). */
    interface SaveListener {
        void saved() throws Exception;
    }

    void setSaveListener(SaveListener saveListener) {
        this.saveListener = saveListener;
    }

    public T getConfigObject() {
        return configObject;
    }

    /** Called each time the configuration object has been (re)loaded. */
    public void configObjectReloaded() {
    }

    /** Loads the configuration object from its file, then tells the subclass. */
    public void reload() throws ConfigException {
        File file = configFile();
        try {
            if (!file.exists()) {
                configObject = configType().getDeclaredConstructor().newInstance();
            } else if (persistenceManager != null) {
                configObject = configType().cast(persistenceManager.load(new FileDataSource(file)));
            } else {
                configObject = configType().cast(JAXBContext.newInstance(configType()).createUnmarshaller().unmarshal(file));
            }
        } catch (ConfigException e) {
            throw e;
        } catch (Exception e) {
            throw new ConfigException("Cannot load configuration " + file, e);
        }
        configObjectReloaded();
    }

    /** Writes the configuration object to its file. */
    public void doSave() throws ConfigException {
        File file = configFile();
        try {
            if (persistenceManager != null) {
                persistenceManager.persist(configObject, new FileDataSource(file));
            } else {
                Marshaller marshaller = JAXBContext.newInstance(configType()).createMarshaller();
                marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
                marshaller.marshal(configObject, file);
            }
        } catch (ConfigException e) {
            throw e;
        } catch (JAXBException | java.io.IOException e) {
            throw new ConfigException("Cannot save configuration " + file, e);
        }
        if (saveListener != null) {
            try {
                saveListener.saved();
            } catch (ConfigException e) {
                throw e;
            } catch (Exception e) {
                throw new ConfigException("Cannot reload " + file, e);
            }
        }
    }

    public JMXSupport getJMXSupport() {
        return jmxSupport;
    }

    @Override
    public ObjectName preRegister(MBeanServer server, ObjectName name) throws Exception {
        jmxSupport.mbeanServer = server;
        reload();
        return name;
    }

    @Override
    public void postRegister(Boolean registrationDone) {
    }

    @Override
    public void preDeregister() {
    }

    @Override
    public void postDeregister() {
    }

    private File configFile() throws ConfigException {
        if (persistPath == null) {
            throw new ConfigException("No configuration file set for " + getClass().getName());
        }
        return new File(persistPath);
    }

    @SuppressWarnings("unchecked")
    private Class<T> configType() {
        Type type = getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        return (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
    }

    /** The framework's view of the MBean server this MBean is registered in. */
    public static final class JMXSupport {
        private MBeanServer mbeanServer;

        public MBeanServer getMBeanServer() {
            return mbeanServer;
        }
    }
}
