/*
 * Looks up an application deployment by name in a WebLogic domain configuration and reports where
 * it is targeted, as raw target beans, as its first cluster or as a flat set of server names.
 * getAppTargets is the base that the other lookups build on, and it returns an empty array rather
 * than null for an unknown or untargeted application. The cluster lookups swallow failures and
 * report null or false instead.
 */
package com.bea.alsb.debug.service;

import java.util.HashSet;
import java.util.Set;

import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.TargetMBean;
import weblogic.management.provider.RuntimeAccess;

public class WebLogicAppUtils {

    public static final String SB_KERNEL_APP_NAME = "Service Bus Kernel";

    public static boolean isDeployedToCluster(RuntimeAccess access, String applicationId) {
        try {
            // Any exception counts as not clustered, including the IllegalArgumentException for a
            // null domain or a null pointer from a null RuntimeAccess.
            return getAppCluster(access, applicationId) != null;
        } catch (Exception ignored) {
        }
        return false;
    }

    public static ClusterMBean getAppCluster(RuntimeAccess access, String applicationId) {
        DomainMBean domainMBean = access.getDomain();
        return getAppCluster(domainMBean, applicationId);
    }

    public static ClusterMBean getAppCluster(DomainMBean domainMBean, String applicationId) {
        // This check sits outside the try below, so unlike lookup failures a null domain reaches
        // the caller of this overload.
        if(domainMBean == null) {
            throw new IllegalArgumentException("DomainMBean parameter is null.");
        }

        ClusterMBean cm = null;

        try {
            TargetMBean[] targets = getAppTargets(domainMBean, applicationId);
            // Only the first ClusterMBean in target order is returned and server targets are
            // skipped, so the result is null when the application targets servers only.
            for(TargetMBean tm : targets) {
                if(tm instanceof ClusterMBean) {
                    cm = (ClusterMBean) tm;
                    break;
                }
            }
        } catch (Exception ignored) {
        }

        return cm;
    }

    /**
     * Return application targets as target mbeans (ClusterMBean or ServerMBean)
     */
    public static TargetMBean[] getAppTargets(DomainMBean domainMBean, String applicationId) {
        if(domainMBean == null) {
            throw new IllegalArgumentException("DomainMBean parameter is null.");
        }
        AppDeploymentMBean app = domainMBean.lookupAppDeployment(applicationId);
        if(app == null) {
            return new TargetMBean[0];
        }
        TargetMBean[] targets = app.getTargets();
        // The caller always gets an array, never null: a missing target list becomes empty and a
        // non-empty one is returned as is.
        if(targets == null || targets.length == 0) {
            return targets == null ? new TargetMBean[0] : targets;
        }
        return targets;
    }

    public static Set<String> getTargetsAsServerNames(DomainMBean domainMBean, String applicationId) {
        TargetMBean[] targets = getAppTargets(domainMBean, applicationId);
        final Set<String> result = new HashSet<String>();
        for(TargetMBean target : targets) {
            if(target instanceof ClusterMBean) {
                ClusterMBean cm = (ClusterMBean) target;
                // A cluster target expands to its member servers, and the set collapses
                // duplicates, so a server targeted both directly and through its cluster appears
                // once.
                ServerMBean[] servers = cm.getServers();
                if(servers != null) {
                    for(ServerMBean server : servers) {
                        result.add(server.getName());
                    }
                }
            } else if(target instanceof ServerMBean) {
                result.add(target.getName());
            }
        }
        return result;
    }

}
