/*
 * Static helpers for WebLogic partitions and tenants. They tell whether the current invocation
 * runs in the global partition, and they read the current partition name. They derive a TNS name
 * from the EssDS data source URL, read through the runtime MBean server found in JNDI. They also
 * read the current tenant name and UUID, and choose a JNDI provider URL. The TNS lookups never
 * throw: any failure or null attribute is logged at WARNING and yields an empty string.
 */
package oracle.as.scheduler.platform.wls;

import com.oracle.jrf.mt.tenant.runtime.TenantContext;
import com.oracle.jrf.mt.tenant.runtime.TenantContextFactory;

import java.util.UUID;
import java.util.logging.Level;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.naming.InitialContext;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.platform.PlatformUtils;
import oracle.jrf.PortConfig;
import oracle.jrf.PortabilityLayerException;
import oracle.jrf.ServerPlatformSupport;

import weblogic.invocation.ComponentInvocationContext;
import weblogic.invocation.ComponentInvocationContextManager;
import weblogic.invocation.PartitionTable;
import weblogic.invocation.PartitionTableEntry;
import weblogic.management.DomainDir;
import weblogic.management.RuntimeDir;

public class WLSMTUtils {
    /**
     * Filled on first use by essMessages(). Until then it is null.
     */
    static EssMessages m_messages = null;
    /**
     * Filled with the partition name. For "p1" it becomes "com.bea:Name=p1,Type=Partition". With
     * no invocation context it becomes "com.bea:Name=null,Type=Partition", since String.format
     * prints null as the word.
     */
    static final String PART_MBEAN_OBJ_NAME = "com.bea:Name=%s,Type=Partition";
    static final String URL_ATTRIBUTE1 = "URL";

    /**
     * Filled with the current partition name. getPartitionTNSName reads the URL attribute of this
     * override MBean.
     */
    static final String PARTITION_ESSDS_RESOURCE_OVERRIDE_MBEAN_OBEJCT_NAME = "com.bea:Name=EssDS,Type=JDBCSystemResourceOverride,Partition=%s";

    /**
     * Start of the domain-scope chain: JDBCResource leads to JDBCDriverParams, which holds Url.
     */
    static final String DOMAIN_ESSRGT_ESSDS_MBEAN_OBJECT_NAME = "com.bea:ResourceGroupTemplate=EssRGTemplate,Name=EssDS,Type=JDBCSystemResource";
    static final String JDBC_RESOURCE_ATTRIBUTE = "JDBCResource";
    static final String JDBC_DRIVER_PARAMS_ATTRIBUTE = "JDBCDriverParams";
    static final String URL_ATTRIBUTE2 = "Url";

    protected static EssMessages essMessages() {
        if (m_messages == null) {
            m_messages = EssMessages.getInstance();
        }
        return m_messages;
    }

    protected static void logMessage(Level level, String message) {
        essMessages().log(level, message);
    }

    /**
     * Returns true outside WebLogic and when there is no invocation context. Otherwise it returns
     * true only when the context's partition is the global partition.
     */
    public static boolean isDomainContext() {
        if (!PlatformUtils.isWebLogic()) {
            return true;
        }

        ComponentInvocationContextManager cicMgr = ComponentInvocationContextManager.getInstance();
        ComponentInvocationContext cic = cicMgr.getCurrentComponentInvocationContext();
        if (cic == null)
            return true;

        String partitionName = cic.getPartitionName();
        PartitionTableEntry pte = PartitionTable.getInstance().lookupByName(partitionName);

        if (pte.getPartitionName().equals(PartitionTable.getInstance().getGlobalPartitionName())) {
            return true;
        }
        return false;
    }

    public static String getDomainDirRoot() {
        RuntimeDir dd = DomainDir.getInstance();
        return dd.getRootDir();
    }

    public static String getRuntimeDirRoot() {
        RuntimeDir rd = RuntimeDir.Current.get();
        return rd.getRootDir();
    }

    /**
     * Returns null when the thread has no component invocation context.
     */
    public static String getPartitionName() {
        ComponentInvocationContextManager cicMgr = ComponentInvocationContextManager.getInstance();
        ComponentInvocationContext cic = cicMgr.getCurrentComponentInvocationContext();
        if (cic == null)
            return null;

        return cic.getPartitionName();
    }

    public static String getPartitionMBeanObjectName() {
        return String.format(PART_MBEAN_OBJ_NAME, getPartitionName());
    }

    /**
     * Picks the domain chain or the partition override by scope. Either path returns "" when the
     * lookup fails.
     */
    public static String getTNSName() {
        return isDomainContext() ? getDomainTNSName() : getPartitionTNSName();
    }

    public static String getPartitionTNSName() {
        String result = "";
        try {
            InitialContext ctx = new InitialContext();
            // The runtime MBean server is looked up under this JNDI name, so the code must run
            // where that entry is bound.
            MBeanServerConnection mbsc = (MBeanServerConnection) ctx.lookup("java:comp/env/jmx/runtime");

            String partitionJdbcSystemResourceOverrideObjectName = String.format(PARTITION_ESSDS_RESOURCE_OVERRIDE_MBEAN_OBEJCT_NAME, getPartitionName());
            ObjectName partitionEssDSOverrideMBeanObjName = new ObjectName(partitionJdbcSystemResourceOverrideObjectName);
            String msg = "WLSMTUtils: getPartitionTNSName EssDSOverrideMBeanObjectName is " + partitionEssDSOverrideMBeanObjName;
            logMessage(Level.FINE, msg);

            String connectStringURL = (String) mbsc.getAttribute(partitionEssDSOverrideMBeanObjName, URL_ATTRIBUTE1);

            if (connectStringURL != null) {
                msg = "WLSMTUtils: getPartitionTNSName JDBCSystemResourceOverrideMBean URL attribute = " + connectStringURL;
                logMessage(Level.FINE, msg);
                // Partition URLs are parsed by the text after SERVICE_NAME=, not by the last '/'.
                result = extractTNSName(connectStringURL, false);
                return result;
            } else {
                msg = "WLSMTUtils: getPartitionTNSName JDBCSystemResourceOverrideMBean URL attribute lookup returns null !";
                logMessage(Level.WARNING, msg);
            }
        } catch (Exception ex) {
            String msg = "WLSMTUtils: getPartitionTNSName Exception occurred in looking up Partition JDBCSystemResourceOverrideMBean, Cause: " + ex.toString();
            logMessage(Level.WARNING, msg);
        }

        return result;
    }

    /**
     * Follows three attribute hops in order. A null at any hop returns "" with a WARNING naming
     * that attribute.
     */
    public static String getDomainTNSName() {
        String result = "";
        try {
            InitialContext ctx = new InitialContext();
            MBeanServerConnection mbsc = (MBeanServerConnection) ctx.lookup("java:comp/env/jmx/runtime");

            ObjectName essDSMBeanObjName = new ObjectName(DOMAIN_ESSRGT_ESSDS_MBEAN_OBJECT_NAME);
            String msg = "WLSMTUtils: getDomainTNSName EssDSMBeanObjectName is " + essDSMBeanObjName;
            logMessage(Level.FINE, msg);

            // The JDBCResource value is itself an ObjectName. Its JDBCDriverParams attribute gives
            // another ObjectName, and that one holds the Url string.
            ObjectName objName = (ObjectName) mbsc.getAttribute(essDSMBeanObjName, JDBC_RESOURCE_ATTRIBUTE);
            if (objName == null) {
                msg = "WLSMTUTils:getDomainTNSName mbsc.getAttribute returns null value for " + JDBC_RESOURCE_ATTRIBUTE;
                logMessage(Level.WARNING, msg);
                return result;
            }

            ObjectName sourceObjectName = objName;

            objName = (ObjectName) mbsc.getAttribute(sourceObjectName, JDBC_DRIVER_PARAMS_ATTRIBUTE);
            if (objName == null) {
                msg = "WLSMTUTils:getDomainTNSName mbsc.getAttribute returns null value for " + JDBC_DRIVER_PARAMS_ATTRIBUTE;
                logMessage(Level.WARNING, msg);
                return result;
            }

            String connectStringURL = (String) mbsc.getAttribute(objName, URL_ATTRIBUTE2);
            if (connectStringURL == null) {
                msg = "WLSMTUTils:getDomainTNSName mbsc.getAttribute returns null value for " + URL_ATTRIBUTE2;
                logMessage(Level.WARNING, msg);
                return result;
            }
            msg = "WLSMTUtils:getDomainTNSName DataSource ConnectString URL = " + connectStringURL;
            logMessage(Level.FINE, msg);

            // Domain-scope URLs take the service name after the last '/'.
            result = extractTNSName(connectStringURL, true);
            return result;

        } catch (Exception ex) {
            String msg = "WLSMTUtils: getDomainTNSName Exception occurred in looking up EssDS JDBCSystemResourceMBean, Cause: "
                    + ex.toString();
            logMessage(Level.WARNING, msg);
        }
        return result;
    }

    /**
     * split treats this text as a regex. It has no special characters, so it matches literally.
     */
    static String SERVICE_NAME_KEY = "SERVICE_NAME=";

    // Domain scope takes the service name after the last '/', partition scope the text after SERVICE_NAME=;
    // the TNS name is the part of the service name before the first '.'
    private static String extractTNSName(String tnsdescriptor, boolean domainScope) {
        String service_name = null;
        String tnsname = "";
        // A null or blank descriptor returns "" at once, before any parsing or logging.
        if ((tnsdescriptor == null) || (tnsdescriptor.trim().length() == 0)) {
            return tnsname;
        }
        if (domainScope) {
            // index > 0 means a URL with no '/', or with '/' only as its first character, yields
            // "". For example, "host:1521/essdb.world" gives service name "essdb.world".
            int index = tnsdescriptor.lastIndexOf("/");
            if (index > 0) {
                service_name = tnsdescriptor.substring(index + 1);
            }
        } else {
            // For "(CONNECT_DATA=(SERVICE_NAME=essdb.world))", parts[1] is "essdb.world))". If the
            // key is absent, parts has one element and the result is "".
            String[] parts = tnsdescriptor.split(SERVICE_NAME_KEY);
            if (parts.length >= 2) {
                service_name = parts[1];
            }
        }
        if (service_name != null) {
            // The regex "\\." splits on literal dots, so "essdb.world" becomes "essdb". The result
            // is "" when the service name starts with a dot.
            String[] parts = service_name.split("\\.");
            if (parts.length > 0) {
                tnsname = parts[0];
            }
        }
        String msg = "WLSMTUtils: extractTNSName got TNS name = " + tnsname;
        logMessage(Level.FINE, msg);

        return tnsname;
    }


    /**
     * Stays "GLOBAL" when the factory, the tenant context or the tenant is null.
     */
    public static String getCurrentTenantName() {
        final String methodName = "getTenantName";
        String tenantName = "GLOBAL";

        TenantContextFactory ctf = TenantContextFactory.getInstance();
        if (ctf != null) {
            TenantContext ct = ctf.getTenantContext();
            if ((ct != null) && (ct.getTenant() != null))
                tenantName = ct.getTenant().getTenantName();
        }
        return tenantName;
    }

    public static UUID getCurrentTenantUUID() {
        final String methodName = "getCurrentTenantUUID";
        // Stays the global UUID when the factory, the tenant context or the tenant is null.
        UUID tenantUUID = TenantContext.GLOBAL_UUID;
        TenantContextFactory ctf = TenantContextFactory.getInstance();
        if (ctf != null) {
            TenantContext ct = ctf.getTenantContext();
            if ((ct != null) && (ct.getTenant() != null))
                tenantUUID = ct.getTenant().getTenantUUID();
        }
        return tenantUUID;
    }

    // Returns the JNDI SSL Provider URL when one is configured,
    // otherwise the plain JNDI Provider URL
    public static String getCurrentJndiProviderURL(ServerPlatformSupport platformSupport) throws PortabilityLayerException {
        final String methodName = "getCurrentJndiProviderURL";
        PortConfig portConfig = platformSupport.getPortConfig();
        String url = null;
        String sslUrl = null;
        // Both URLs are looked up for the partition name reported by platformSupport, so the
        // result belongs to that partition.
        url = portConfig.getJndiProviderURL(platformSupport.getPartitionName());
        sslUrl = portConfig.getJndiSslProviderURL(platformSupport.getPartitionName());
        return (sslUrl != null) ? sslUrl : url;
    }
}
