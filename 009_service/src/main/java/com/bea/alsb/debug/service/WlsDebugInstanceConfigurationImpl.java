/*
 * Decides whether the current server may host the debugger, reading the domain configuration
 * through runtime access obtained with the kernel identity. The server must first be among the
 * servers that the Service Bus kernel application targets. With a single such server, development
 * mode alone decides. With several, the server must also not be the admin server, and the kernel
 * must not target a cluster.
 */
package com.bea.alsb.debug.service;

import java.security.AccessController;
import java.util.Set;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.provider.ManagementService;
import weblogic.management.provider.RuntimeAccess;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;

public class WlsDebugInstanceConfigurationImpl {

    /**
     * The kernel identity is fetched once, when the class loads, through a privileged action, and
     * is what grants access to the runtime management data.
     */
    private static final AuthenticatedSubject kernelId = AccessController.doPrivileged(
            PrivilegedActions.getKernelIdentityAction());

    public static boolean isDebuggerServiceDeployed() {

        final RuntimeAccess raccess = ManagementService.getRuntimeAccess(kernelId);
        final DomainMBean domain = raccess.getDomain();
        final String serverName = raccess.getServerName();

        // 1. The Service Bus kernel must be targeted to this server
        Set<String> kernelAppServers = WebLogicAppUtils.getTargetsAsServerNames(raccess.getDomain(), WebLogicAppUtils.SB_KERNEL_APP_NAME);
        // An empty set means the kernel application is unknown or has no targets, which is treated
        // as a configuration error rather than a plain false.
        if(kernelAppServers.isEmpty()) {
            throw new IllegalStateException(WebLogicAppUtils.SB_KERNEL_APP_NAME + " has no targetings.");
        }

        if(!kernelAppServers.contains(serverName)) {
            return false;
        }

        // 2.1. Deployed on single server and Dev mode enabled
        if(kernelAppServers.size() == 1) {
            // With one target the admin check is skipped, so an admin server in development mode
            // qualifies.
            return !domain.isProductionModeEnabled();
        }

        // 2.2. Several servers: only a non-clustered, non-admin server in Dev mode
        boolean isConfigManagementEnabled = raccess.isAdminServer();
        boolean isRuntimeEnabled = !isConfigManagementEnabled;
        // Multiple servers can come from direct server targets, for example two standalone managed
        // servers, in which case a non-admin one in development mode returns true while the admin
        // server returns false.
        boolean isClustered = WebLogicAppUtils.isDeployedToCluster(raccess, WebLogicAppUtils.SB_KERNEL_APP_NAME);

        if(isClustered) {
            // Clustered deployment is not supported
            return false;
        }

        return isRuntimeEnabled && !domain.isProductionModeEnabled();
    }

}
