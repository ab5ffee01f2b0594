/*
 * Exercises the deploy code against a DomainServer started inside the test's own folder. One test
 * checks that J2EEModule's EAR extraction cleans up only its own folder. The other deploys an EAR
 * through the deployment manager API, then undeploys and redeploys it first with Deployer.main and
 * then with the deploy Ant task, reading the app's state from module.properties after each step.
 * Both depend on JVM-wide system properties that are cleared after every test.
 */
package oracle.deploy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import devtools.stubs.wlsdeploy.DomainServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import oracle.antcore.AntRunner;
import oracle.deploy.modules.J2EEModule;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import weblogic.deploy.api.spi.DeploymentOptions;
import weblogic.deploy.api.spi.WebLogicDeploymentManager;
import weblogic.deploy.api.spi.factories.internal.DeploymentFactoryImpl;

/** Deploy and undeploy of an EAR into a stand-in domain, from the command line and from Ant, and the deploy code's clean-up. */
class DeployerTest {

    @TempDir
    Path dir;

    /** The deploy code's work folder goes under the test's folder, so a faulty clean-up can't reach the system's. */
    @BeforeEach
    void workFolder() {
        System.setProperty("deploy.tmpdir", dir.resolve("tmp").toString());
    }

    @AfterEach
    void clearSettings() {
        // These properties hold for the whole JVM, so clearing them keeps one test's folders out
        // of the next.
        System.clearProperty("deploy.tmpdir");
        System.clearProperty("weblogic.deploy.domains");
        System.clearProperty("fabuildtools.home");
    }

    /**
     * Builds a small EAR whose application.xml declares one web module ui.war on context root fin,
     * adds adf/META-INF/connections.xml, and writes <name>_connectionPlan.xml beside the EAR.
     */
    private File ear(String name) throws Exception {
        File ear = dir.resolve(name + ".ear").toFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(ear))) {
            out.putNextEntry(new ZipEntry("META-INF/application.xml"));
            out.write(("<application xmlns='http://java.sun.com/xml/ns/javaee'><module><web><web-uri>ui.war</web-uri>"
                + "<context-root>fin</context-root></web></module></application>").getBytes("UTF-8"));
            out.putNextEntry(new ZipEntry("adf/META-INF/connections.xml"));
            out.write("<References xmlns='http://xmlns.oracle.com/adf/jndi'/>".getBytes("UTF-8"));
        }
        Files.writeString(dir.resolve(name + "_connectionPlan.xml"), "<ConnectionPlan/>");
        return ear;
    }

    @Test
    void theCleanUpRemovesOnlyTheFolderTheDeployCodeMade() throws Exception {
        // Another program's file is put in the work folder first; it must still be there after
        // deleteTempDir, so only the module's own extraction folder may be removed.
        Path other = Files.writeString(Files.createDirectories(dir.resolve("tmp")).resolve("other-program.txt"), "kept");
        J2EEModule app = new J2EEModule();
        app.setModuleName("FinApp");
        app.setEarLocation(ear("FinApp").getPath());
        // The extraction must leave application.xml under getTempDirectory() before the clean-up
        // is checked.
        app.unzipEar(true);
        assertTrue(new File(app.getTempDirectory(), "META-INF/application.xml").isFile());
        app.deleteTempDir();
        assertTrue(Files.exists(other));
    }

    /**
     * Returns the state property from module.properties in the app folder; opening it throws if
     * the file is absent, which is why undeploy is checked with exists() instead.
     */
    private static String state(File app) throws Exception {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(new File(app, "module.properties"))) {
            p.load(in);
        }
        return p.getProperty("state");
    }

    @Test
    void theCommandLineAndAntUndeployAnEarFromTheDomainAndDeployItThere() throws Exception {
        int port;
        // Binding port 0 on loopback lets the system choose a free port; the socket is closed
        // again so the server can bind that number.
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = probe.getLocalPort();
        }
        // The domain folder is named localhost_<port>, matching the host and admin port written
        // into env.xml, and its parent is passed as weblogic.deploy.domains.
        File domain = dir.resolve("domains/localhost_" + port).toFile();
        domain.mkdirs();
        // fin_server1 is the server that env.xml names as FinApp's targetserver.
        Files.writeString(domain.toPath().resolve("domain.properties"), "name=fin_domain\nuser=weblogic\npassword=welcome1\n"
            + "servers=AdminServer,fin_server1\nserver.fin_server1.port=8001\n");
        // Three small files named web.xml, weblogic.xml and index.jsp go into fabuildtools/lib,
        // whose parent is set as fabuildtools.home below.
        Path lib = Files.createDirectories(dir.resolve("fabuildtools/lib"));
        for (String file : new String[] { "web.xml", "weblogic.xml", "index.jsp" }) {
            Files.writeString(lib.resolve(file), "<x/>");
        }
        // Ties FinApp to domain 1 at localhost on the probed port over t3, with enableMDSDB set to
        // false.
        File env = Files.writeString(dir.resolve("env.xml"), "<Environment version='3.0'><WLSDomains>"
            + "<WLSDomain id='1' datasourcerefid='1'><DomainInfo><Host>localhost</Host><AdminPort>" + port + "</AdminPort>"
            + "<AdminUser>weblogic</AdminUser><AdminUserPassword>welcome1</AdminUserPassword><Protocol>t3</Protocol>"
            + "</DomainInfo></WLSDomain></WLSDomains><DataSourceMappings><Mapping id='1'/></DataSourceMappings>"
            + "<Applications><ProductFamily name='fin'><J2EEApplication name='FinApp' domainrefid='1' targetserver='fin_server1'>"
            + "<AppDeployOptions enableMDSDB='false'/></J2EEApplication></ProductFamily></Applications></Environment>").toFile();
        File ear = ear("FinApp");
        System.setProperty("weblogic.deploy.domains", domain.getParent());
        System.setProperty("fabuildtools.home", lib.getParent().toString());
        DomainServer server = new DomainServer(domain).start(port);
        try {
            File app = new File(domain, "applications/FinApp");
            WebLogicDeploymentManager manager = (WebLogicDeploymentManager) new DeploymentFactoryImpl()
                .getDeploymentManager("deployer:WebLogic:t3://localhost:" + port, "weblogic", "welcome1");
            manager.enableFileUploads();
            // Distributes and starts the EAR on every target first, so the undeploy that follows
            // has a running app to remove.
            manager.start(manager.distribute(manager.getTargets(), ear, null, new DeploymentOptions()).getResultTargetModuleIDs());
            assertEquals("running", state(app));
            // Each step builds on the one before: undeploy has to remove the app folder, and only
            // then does the next deploy's running state show that the deploy worked.
            Deployer.main(new String[] { "action=undeploy", "appname=FinApp", "envfile=" + env });
            assertFalse(app.exists());
            Deployer.main(new String[] { "action=deploy", "envfile=" + env, "earfile=" + ear });
            assertEquals("running", state(app));

            // The taskdef loads the task classes with the test's own class path under the
            // oracle.custom.tasks.loader reference, deployenvfile points at env.xml, and both
            // targets use the same EAR.
            Path build = Files.writeString(dir.resolve("build.xml"), "<project>"
                + "<taskdef resource='oracle/antlib.xml' loaderref='oracle.custom.tasks.loader' classpath='${java.class.path}'/>"
                + "<property name='deployenvfile' value='" + env + "'/>"
                + "<target name='deploy'><deploy operation='deployJ2EE'><ears><ear appName='FinApp' earProfile='FinApp' customEarPath='"
                + ear + "'><option enableMDSDB='false' addDeployInfo='false'/></ear></ears></deploy></target>"
                + "<target name='undeploy'><deploy operation='undeploy'><ears><ear appName='FinApp' earProfile='FinApp' customEarPath='"
                + ear + "'/></ears></deploy></target></project>");
            // Undeploys before deploying again, so the Ant deploy starts from an empty domain just
            // as the command-line deploy did.
            AntRunner.run(build.toFile(), "undeploy", Map.of("buildtools.productRoot", dir.toString()));
            assertFalse(app.exists());
            AntRunner.run(build.toFile(), "deploy", Map.of("buildtools.productRoot", dir.toString()));
            assertEquals("running", state(app));
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            server.stop();
        }
    }
}
