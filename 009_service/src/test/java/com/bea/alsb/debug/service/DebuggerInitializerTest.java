/*
 * Tests when the debugger service turns on and how it assigns program threads. `runtime` builds a
 * fake domain and installs it through `ManagementService.setRuntimeAccess`, so each call replaces
 * the previous one for all code read afterwards. In that fake domain the current server is always
 * "me", and only the kernel app has a deployment. The first test checks that the service starts
 * only outside production mode. It then checks how `enter` keys program threads on a server thread
 * and on a plain one. The second test walks `isDebuggerServiceDeployed` through targeting,
 * production, admin, cluster and empty-target cases.
 */
package com.bea.alsb.debug.service;

import static org.junit.jupiter.api.Assertions.*;

import com.bea.alsb.debug.ILocation;
import com.bea.alsb.debug.server.IEventManager;
import com.bea.alsb.debug.server.IStackFrame;
import com.bea.alsb.debug.server.IVariable;
import com.bea.alsb.debug.internal.server.model.ProgramThreadHandle;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

import weblogic.kernel.AuditableThread;
import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.TargetMBean;
import weblogic.management.provider.ManagementService;
import weblogic.management.provider.RuntimeAccess;

/** Runs with ALSB_DEBUG_FLAG=true and ALSB_DEBUG_PORT=0 (see the pom). */
class DebuggerInitializerTest {

    /**
     * A lambda is enough because ServerMBean has a single abstract method left to implement, and
     * here it returns the given name.
     */
    static ServerMBean server(String name) {
        return () -> name;
    }

    /** Installs a domain where the kernel app has the given targets, as seen from server "me". */
    static void runtime(boolean production, boolean admin, TargetMBean... targets) {
        // Only the two members the code under test calls are overridden, so the rest of
        // DomainMBean must have defaults.
        DomainMBean domain = new DomainMBean() {
            public weblogic.management.configuration.AppDeploymentMBean lookupAppDeployment(String name) {
                // The deployment is itself a lambda returning the targets given to `runtime`; any
                // other app name finds no deployment.
                return WebLogicAppUtils.SB_KERNEL_APP_NAME.equals(name) ? () -> targets : null;
            }
            public boolean isProductionModeEnabled() { return production; }
        };
        // This is global state: the last `runtime` call wins for every later lookup, which is why
        // each case below calls it first.
        ManagementService.setRuntimeAccess(new RuntimeAccess() {
            public DomainMBean getDomain() { return domain; }
            public String getServerName() { return "me"; }
            public boolean isAdminServer() { return admin; }
        });
    }

    @Test
    void startsDebuggerOnlyWhenDeployedHereInDevMode() throws Exception {
        // The app targets "me", but production mode is on, so the service named "wls-off" must
        // stay disabled.
        runtime(true, false, server("me"));
        WlsALSBDebuggerInitializer.initializeDebuggerService("wls-off");
        assertFalse(DebuggerServiceFactory.isEnabled("wls-off"));

        // Same targeting with production mode off, so "wls-on" starts and its event manager can be
        // fetched.
        runtime(false, false, server("me"));
        WlsALSBDebuggerInitializer.initializeDebuggerService("wls-on");
        IEventManager events = DebuggerServiceFactory.get("wls-on").eventManager();

        // On the server's own threads the affinity handler keeps one program thread per thread.
        AtomicReference<Object[]> keys = new AtomicReference<>();
        // An AuditableThread stands in for a server-owned thread, which is the case where both
        // `enter` calls are expected to share one program-thread key.
        Thread worker = new AuditableThread() {
            public void run() {
                Object first = ((ProgramThreadHandle) events.enter(new Frame("a"), IEventManager.StackBehavior.stack)).getKey();
                Object second = ((ProgramThreadHandle) events.enter(new Frame("b"), IEventManager.StackBehavior.stack)).getKey();
                keys.set(new Object[] {first, second});
            }
        };
        worker.start();
        // The join waits at most 5 seconds; if the worker has not finished, `keys` is still null
        // and the next line fails with a NullPointerException rather than an assertion.
        worker.join(5000);
        assertEquals(keys.get()[0], keys.get()[1]);
        // On the plain test thread there is no affinity, so two successive `enter` calls must give
        // different keys.
        Object first = ((ProgramThreadHandle) events.enter(new Frame("c"), IEventManager.StackBehavior.stack)).getKey();
        Object second = ((ProgramThreadHandle) events.enter(new Frame("d"), IEventManager.StackBehavior.stack)).getKey();
        assertNotEquals(first, second);
    }

    @Test
    void deploymentRules() {
        // A cluster that contains "me" as a member; when it is the only target, the check below
        // still reports not deployed.
        ClusterMBean cluster = new ClusterMBean() {
            public ServerMBean[] getServers() { return new ServerMBean[] {server("me"), server("other")}; }
            public String getName() { return "c1"; }
        };
        // Targeted only at "other", so not deployed here.
        runtime(false, false, server("other"));
        assertFalse(WlsDebugInstanceConfigurationImpl.isDebuggerServiceDeployed());
        // "me" is among the targets, production and admin are off, so this is the one case that
        // reports deployed.
        runtime(false, false, server("me"), server("other"));
        assertTrue(WlsDebugInstanceConfigurationImpl.isDebuggerServiceDeployed());
        // Production mode alone turns the answer to false, even with "me" targeted.
        runtime(true, false, server("me"), server("other"));
        assertFalse(WlsDebugInstanceConfigurationImpl.isDebuggerServiceDeployed());
        // Running as the admin server also gives false, with the same targets.
        runtime(false, true, server("me"), server("other"));
        assertFalse(WlsDebugInstanceConfigurationImpl.isDebuggerServiceDeployed());
        runtime(false, false, cluster);
        assertFalse(WlsDebugInstanceConfigurationImpl.isDebuggerServiceDeployed());
        // No targets at all is treated as an error state, not as "not deployed".
        runtime(false, false);
        assertThrows(IllegalStateException.class, WlsDebugInstanceConfigurationImpl::isDebuggerServiceDeployed);
    }

    /**
     * Minimal stack frame: only `id` varies between instances, and the other members return empty
     * collections, null or a fixed model ID.
     */
    static class Frame implements IStackFrame {
        final String id;
        Frame(String id) { this.id = id; }
        public String id() { return id; }
        public Map<String, String> attributes() { return Collections.emptyMap(); }
        public List<IVariable> variables() { return Collections.emptyList(); }
        public IVariable variable(String name) { return null; }
        public ILocation location() { return null; }
        public String modelID() { return "test.model"; }
    }
}
