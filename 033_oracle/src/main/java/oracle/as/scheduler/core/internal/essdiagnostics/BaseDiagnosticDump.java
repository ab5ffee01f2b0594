/*
 * Shared base for the ESS diagnostic dumps: subclasses supply getName and executeDump and use the
 * helpers here for the header, localized text, and access to runtime MBeans and container data.
 * Message keys are built from the dump name, so getName drives both the description lookup and the
 * argument keys. Container info, MBean proxies, messages and tracer are fetched on first use and
 * kept in instance fields, so each dump instance repeats a lookup only while it keeps failing.
 * MBean proxies come from the privileged MBean server.
 */
package oracle.as.scheduler.core.internal.essdiagnostics;

import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.as.jmx.framework.PortableMBeanFactory;
import oracle.as.jmx.framework.mapping.MBeanProxy;
import oracle.as.scheduler.core.InternalDerivedConstants;
import oracle.as.scheduler.core.JndiUtil;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.localization.Messages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.management.ProcessorMXBeanProxy;
import oracle.as.scheduler.management.RuntimeServiceMXBeanProxy;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.DiagnosticResource;
import oracle.as.scheduler.util.StringUtils;
import oracle.as.scheduler.util.Tuple;
import oracle.dfw.dump.ComponentDiagnosticDump;

/**
 * Base class for ESS-specific Component-Diagnostic-Dumps.
 * Common dump functionality is centralized here.
 */
public abstract class BaseDiagnosticDump extends ComponentDiagnosticDump {

    /**
     * Resource bundle base name used by getMsg, taken from the Messages class name so it follows
     * that class.
     */
    static final String ESS_BUNDLE = Messages.class.getName();
    static final String INDENT  = "  ";
    static final String NEWLINE = "\n";

    /**
     * Bundle key for the generic failure line that subclasses write when a dump throws; if the
     * bundle lacks it, getMsg returns this key text instead.
     */
    static final String MSG_DUMP_FAILED  = "BaseDiagnosticDump.Error.DumpFailed";


    /**
     * Cached lookup results; each stays null until its getter first succeeds.
     */
    private ContainerInfo m_containerInfo = null;
    private RuntimeServiceMXBeanProxy m_rsMBeanProxy = null;
    private ProcessorMXBeanProxy m_procMBeanProxy = null;


    private static final String TRC_CLASS_NAME =
            BaseDiagnosticDump.class.getName();
    private static final String TRC_LOGGER_NAME =
            BaseDiagnosticDump.class.getName();
    // Lazily initialized on first use.
    private EssMessages m_messages = null;
    private EssTracer m_tracer = null;

    /**
     * Returns the ESS localization bundle.
     */
    protected EssMessages essMessages() {
        if (m_messages == null) {
            m_messages = EssMessages.getInstance();
        }
        return m_messages;
    }

    /**
     * Returns a specialized tracer for this class.
     *
     * @return Tracer for the ESS management component
     */
    protected EssTracer tracer() {
        if (m_tracer == null) {
            // The logger name joins this class name with the full dump name, so each dump gets its
            // own tracer category.
            m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME + "." + getFullDumpName());
            m_tracer.useIsLoggableCache(true);
        }
       return m_tracer;
    }

    @Override
    public String getOwner() {
        return "ess";
    }

    /* Get the description of the dump. The description is locale specific.   */
    @Override
    public String getDumpDescription() {
        // The description key depends on getName; for the bindings dump it is
        // BaseDiagnosticDump.bindings.
        return getMsg(getDumpKey(), null);
    }

    /* Get the description of the dump in the specified locale.*/
    @Override
    public String getDumpDescription(Locale locale) {
        return getMsg(getDumpKey(), locale);
    }


    /* Get the locale specific message  in default locale */
    protected String getMsg(String key) {
       return getMsg(key, null);
    }

    /* Get the locale specific message.*/
    protected String getMsg(String key, Locale locale) {
        try {
            // A null locale means the JVM default locale is used.
            if (locale != null) {
               return ResourceBundle.getBundle(ESS_BUNDLE, locale).getString(key);
            }  else {
               return ResourceBundle.getBundle(ESS_BUNDLE).getString(key);
            }
        } catch (Exception ex) {
            // Any lookup failure, whether a missing bundle or a missing key, returns the key
            // itself, so descriptions and messages never throw.
            return key;
        }
    }

    /**
     * Helper method that returns a dump 'header' (concatenated list of basic data).
     */
    protected String getEssDumpHeader() throws Exception {

        // The schema version is fetched first, so an MBean failure throws before any header item
        // is built and lands in the caller's catch block.
        String schemaVersion = getRuntimeServiceMBean().getSchemaVersion();

        ArrayList<Tuple<?, ?>> items = new ArrayList<Tuple<?, ?>>();

        items.add(new Tuple<String, String>("Dump", getFullDumpName()));
        items.add(new Tuple<String, String>("Description", getDumpDescription()));

        // This empty pair separates the dump identity from the server details.
        items.add(new Tuple<String, String>("", ""));

        items.add(new Tuple<String, String>("Server", getServerName()));
        items.add(new Tuple<String, String>("InstanceId", getInstanceId()));
        items.add(new Tuple<String, String>("ProcessGroup", getProcessGroup()));
        items.add(new Tuple<String, String>("Cluster", getClusterName()));
        items.add(new Tuple<String, String>("DomainName", getDomainName()));
        items.add(new Tuple<String, String>("IsolationGroup", getIsolationGroup()));
        items.add(new Tuple<String, String>("SchemaVersion", schemaVersion));

        return StringUtils.join(": ", NEWLINE, items);

    }

    /**
     * Returns null instead of throwing when the resource adapter lookup fails; the cause is traced
     * only at FINE, so callers must check for null.
     */
    protected DiagnosticResource getDiagnoserRA() {
        final String methodName = "getDiagnoserRA";
        DiagnosticResource ra = null;
        try {
            ra = JndiUtil.getResourceAdapter(DiagnosticResource.class);
        } catch (Exception ex) {
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, "Failed to get RA DiagnosticResource: {0}", ex.getMessage());
        }
        return ra;
    }

    protected String getDumpKey() {
        StringBuilder sb =  new StringBuilder();

        // The prefix is always BaseDiagnosticDump, not the subclass name, so all dumps share one
        // key space in the bundle.
        sb.append(BaseDiagnosticDump.class.getSimpleName());
        sb.append(".");
        sb.append(getName());

        return sb.toString();
    }

    /**
     * For example, ApplicationsDump with argument allinst yields
     * BaseDiagnosticDump.applications.allinst.
     */
    protected String getDumpArgKey(String argName) {
        StringBuilder sb =  new StringBuilder();
        sb.append(getDumpKey());
        sb.append(".");
        sb.append(argName);

        return sb.toString();
    }

    /**
     * Maps the state codes 0 through 4 to names; any other value, including a negative one, gives
     * UNKNOWN.
     */
    protected String JSR77StateToString(int state) {
        String str = "UNKNOWN";
        switch (state) {
        case 0: str="STARTING"; break;
        case 1: str="RUNNING";  break;
        case 2: str="STOPPING"; break;
        case 3: str="STOPPED";  break;
        case 4: str="FAILED";   break;
        }
        return str;
    }

    //--------------------------------------------------------------------------
    //                      Container Info Helper methods
    //--------------------------------------------------------------------------
    String getIsolationGroup() {
        return getContainerInfo().getIsolationGroup();
    }
    String getProcessGroup() {
        return getContainerInfo().getProcessGroup();
    }
    String getServerName() {
        return getContainerInfo().getServerName();
    }
    String getInstanceId() {
        return getContainerInfo().getInstanceId();
    }
    String getDomainName() {
        return getContainerInfo().getDomainName();
    }
    String getClusterName() {
        return getContainerInfo().getClusterName();
    }
    String getHostName() {
        return getContainerInfo().getHostName();
    }
    boolean isProductionMode() {
        return getContainerInfo().isProductionMode();
    }

    //--------------------------------------------------------------------------
    //                      MBean Helper methods
    //--------------------------------------------------------------------------
    private ContainerInfo getContainerInfo() {
        if (m_containerInfo == null) {
            m_containerInfo = InternalDerivedConstants.getContainerInfo();
        }
        return m_containerInfo;
    }

    /**
     * Get the RuntimeServiceMXBean for making calls
     */
    RuntimeServiceMXBeanProxy getRuntimeServiceMBean() throws Exception {
        // The proxy is created once per dump instance; if building the ObjectName or the proxy
        // throws, the field stays null and the next call tries again.
        if( null == m_rsMBeanProxy ) {
            ObjectName objName = new ObjectName(
                    RuntimeServiceMXBeanProxy.s_mbeanObjectNameString);
            m_rsMBeanProxy =  getProxyMBean(objName, RuntimeServiceMXBeanProxy.class);
        }
        return m_rsMBeanProxy;
    }

    /**
     * Get the ProcessorMXBean for making calls
     */
    ProcessorMXBeanProxy getProcessorMXBeanProxy() throws Exception {
        if( null == m_procMBeanProxy ) {
            ObjectName objName = new ObjectName(
                    ProcessorMXBeanProxy.s_mbeanObjectNameString);
            m_procMBeanProxy =  getProxyMBean(objName, ProcessorMXBeanProxy.class);
        }
        return m_procMBeanProxy;
    }

    /**
     * Get proxy MBean for specified objectName (privileged access)
     *
     */
    protected <T> T getProxyMBean(ObjectName objectName,
            Class<T> proxyClassName) throws Exception {
        // Each call gets a new factory and server connection, which is why the getters above cache
        // the proxies they build.
        PortableMBeanFactory factory = new PortableMBeanFactory();
        MBeanServerConnection mbeanSrv = factory.getPrivilegedMBeanServer();
        T proxy = MBeanProxy.newProxyInstance(mbeanSrv, objectName,
                                                  proxyClassName, false);
        return proxy;
    }

}
