/*
 * Drives the configuration service on a StandInServer admin server through a real JMX connection.
 * Before each test a fresh server, service, loopback JMX connector server and client are built
 * through ConfigServiceExample, and after each test they are torn down and the service name is
 * disposed. The tests cover a normal two-session commit and a commit refused while a restart is
 * pending, then retried. They also cover a commit blocked by another user's edit lock in
 * production mode, deployment-handler bookkeeping by name, and catalog messages in several
 * locales.
 */
package com.bea.wli.config.weblogic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bea.alsb.common.catalog.CatalogMessage;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.mbeans.MBeanUtils;
import com.bea.wli.sb.config.messages.ConfigFwkLogger;

import devtools.stubs.wlsadmin.EditLock;
import devtools.stubs.wlsadmin.StandInServer;

import java.security.PrivilegedExceptionAction;
import java.util.Locale;

import javax.management.MBeanOperationInfo;
import javax.management.MBeanServerConnection;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXConnectorServer;
import javax.security.auth.Subject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import weblogic.security.acl.internal.AuthenticatedSubject;

/** The service on a stand-in admin server, driven by a JMX client. */
class WebLogicConfigServiceTest {

    /**
     * Per-test state: start sets it and stop tears it down, so no test sees another's server or
     * connection.
     */
    private StandInServer server;
    private ConfigService cs;
    private JMXConnectorServer jmxServer;
    private JMXConnector client;
    private MBeanServerConnection jmx;

    @BeforeEach
    void start() throws Exception {
        server = ConfigServiceExample.adminServer();
        cs = ConfigServiceExample.start(server);
        jmxServer = ConfigServiceExample.serveJmx();
        client = JMXConnectorFactory.connect(jmxServer.getAddress());
        jmx = client.getMBeanServerConnection();
    }

    @AfterEach
    void stop() throws Exception {
        // The client closes before its connector server stops, and the service is disposed last.
        // This frees the name EXAMPLE for the next test.
        client.close();
        jmxServer.stop();
        WebLogicConfigService.disposeConfigService(ConfigServiceExample.NAME, null);
    }

    /**
     * Reads the committed color from the core context (null session), bypassing JMX.
     */
    private Object core() throws Exception {
        return cs.getConfigContext(null).getConfigMBean().getResourceData(ConfigServiceExample.COLOR);
    }

    @Test
    void sessionCommittedOverJmxIsDeployedThroughTheDeploymentService() throws Exception {
        MBeanOperationInfo create = null;
        // Looks through the session MBean's operations as served over JMX and keeps the one named
        // createSession, whose description is asserted below.
        for (MBeanOperationInfo op : jmx.getMBeanInfo(MBeanUtils.sessionObjectName(ConfigServiceExample.NAME)).getOperations()) {
            if (op.getName().equals("createSession")) {
                create = op;
            }
        }
        assertEquals("Creates a new session with an arbitrary user given name", create.getDescription());

        ConfigServiceExample.commit(jmx, "s1", "red", true);
        assertEquals("red", core());
        // After a successful commit, the session's config MBean is no longer registered under s1.
        assertFalse(jmx.isRegistered(MBeanUtils.configObjectName(ConfigServiceExample.NAME, "s1")));
        ConfigServiceExample.commit(jmx, "s2", "blue", false);
        assertEquals("blue", core());
    }

    @Test
    void prepareFailsAndTheDeploymentIsCancelledWhileTheServerWaitsForARestart() throws Exception {
        ConfigServiceExample.commit(jmx, "s1", "red", true);
        server.setRestartRequired(true);
        // With a restart pending on AdminServer the prepare step fails, so the commit throws and
        // the core keeps "red".
        Exception e = assertThrows(Exception.class, () -> ConfigServiceExample.commit(jmx, "s2", "blue", false));
        assertTrue(String.valueOf(e.getCause()).contains("failed on more than one server: AdminServer"), String.valueOf(e.getCause()));
        assertEquals("red", core());
        // The failed session s2 stays registered with its pending update, so it can be committed
        // again by name below without being recreated.
        assertTrue(jmx.isRegistered(MBeanUtils.configObjectName(ConfigServiceExample.NAME, "s2")));

        server.setRestartRequired(false);
        // commitSession is called directly because ConfigServiceExample.commit would create s2
        // again before committing it.
        jmx.invoke(MBeanUtils.sessionObjectName(ConfigServiceExample.NAME), "commitSession", new Object[] {"s2"},
                new String[] {String.class.getName()});
        assertEquals("blue", core());
    }

    @Test
    void editLockHeldByAnotherUserInProductionModeStopsTheCommit() throws Exception {
        ((devtools.stubs.wlsadmin.StandInDomain) server.getDomain()).setProductionModeEnabled(true);
        final EditLock lock = server.editLock(ConfigServiceExample.NAME);
        // Takes the domain edit lock as the user "console" inside doAs, so the lock is owned by a
        // different user than the one committing.
        Subject.doAs(new AuthenticatedSubject("console").getSubject(), (PrivilegedExceptionAction<Object>) () -> lock.startEdit(0, 60000, true));

        Exception e = assertThrows(Exception.class, () -> ConfigServiceExample.commit(jmx, "s1", "red", true));
        assertTrue(String.valueOf(e.getCause()).contains("held by console"), String.valueOf(e.getCause()));
        // The blocked commit leaves nothing behind: the core has no color resource at all.
        assertFalse(cs.getConfigContext(null).exists(ConfigServiceExample.COLOR));
    }

    @Test
    void deploymentHandlerOnlyIsCreatedOncePerName() throws Exception {
        // Creating the handler twice for the same pair must not fail. One dispose under the joined
        // name "OTHER_p1" (name, underscore, second argument) then leaves it undeployed.
        WebLogicConfigService.createDeploymentHandlerOnly("OTHER", "p1");
        WebLogicConfigService.createDeploymentHandlerOnly("OTHER", "p1");
        WebLogicConfigService.disposeDeploymentHandlerOnly("OTHER_p1");
        assertFalse(WebLogicConfigService.isConfigServiceDeployed("OTHER", "p1"));
        // The main service is still reported as deployed under its own name with "DOMAIN",
        // unaffected by disposing OTHER_p1.
        assertTrue(WebLogicConfigService.isConfigServiceDeployed(ConfigServiceExample.NAME, "DOMAIN"));
    }

    @Test
    void frameworkMessagesAreLoggedFromTheCatalog() {
        // Message id, English text, French text and Italian cause are all read from the same
        // catalog message, chosen by locale.
        CatalogMessage m = ConfigFwkLogger.errorInitializingDeploymentHandler(new Exception("no service"));
        assertEquals("OSB-2030900", m.getMessageId());
        assertTrue(m.getText(Locale.ENGLISH).contains("Failed to initialize deployment handler."), m.getText(Locale.ENGLISH));
        assertTrue(m.getText(Locale.FRENCH).startsWith("Echec de l'initialisation"), m.getText(Locale.FRENCH));
        assertTrue(m.getCause(Locale.ITALIAN).startsWith("Inizializzazione dell'handler"), m.getCause(Locale.ITALIAN));
    }
}
