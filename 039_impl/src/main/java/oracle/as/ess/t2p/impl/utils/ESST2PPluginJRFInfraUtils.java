/*
 * Returns fixed lists of tenant names, partition names and ESS server targets. Every method builds
 * a new list from constants and does not read its arguments. GLOBAL_PARTITION_NAME is the value
 * that ESST2PPluginUtils compares partition names against to pick domain-level MBean names.
 */
package oracle.as.ess.t2p.impl.utils;

import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanServerConnection;

import oracle.as.t2p.sdk.model.bean.CopyArgumentBean;
import oracle.as.t2p.sdk.model.bean.FMWT2PBean;
import oracle.as.t2p.sdk.model.bean.PasteArgumentBean;

public class ESST2PPluginJRFInfraUtils {

    /**
     * Public and not final, so reassigning it changes which partition the MBean helpers treat as
     * the domain.
     */
    public static String GLOBAL_PARTITION_NAME = "DOMAIN";
    public static String GLOBAL_TENANT_NAME = "GLOBAL";

    /**
     * Each call returns a new mutable list with the global tenant first, so one caller's changes
     * never reach another caller.
     */
    public static List<String> inferTenantNames(FMWT2PBean t2pBean) {

        List<String> tenantNames = new ArrayList<String>();
        tenantNames.add(GLOBAL_TENANT_NAME);
        tenantNames.add("Tenant1");
        tenantNames.add("Tenant2");
        return tenantNames;

    }

    public static List<String> inferPartitionNames(CopyArgumentBean t2pBean) {

        List<String> tenantNames = new ArrayList<String>();
        tenantNames.add(GLOBAL_PARTITION_NAME);
        tenantNames.add("TenantPartition1");
        tenantNames.add("TenantPartition2");
        return tenantNames;

    }

    public static List<String> inferPartitionNames(PasteArgumentBean t2pBean) {

        List<String> tenantNames = new ArrayList<String>();
        tenantNames.add(GLOBAL_PARTITION_NAME);
        tenantNames.add("TenantPartition1");
        tenantNames.add("TenantPartition2");
        return tenantNames;

    }

    /**
     * Always one server name; the connection and application name are not consulted.
     */
    public static List<String> getServerTargetsOfApplication(MBeanServerConnection domainConn, String appName) {
        List<String> serverNames = new ArrayList<String>();
        serverNames.add("ess_server1");
        return serverNames;
    }
}
