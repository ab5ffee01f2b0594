/*
 * Runs the scheduler's T2P copy and paste plug-ins end to end against a StandInDomain on loopback,
 * taking the cloning tool's part. Static helpers build the copy arguments, copy into a jar
 * archive, wrap the components in a move-plan file and paste onto a target; the JMX clone test
 * reuses them. The system property ess.config.dir selects the source folder for copy and the
 * target folder for paste, so it must be set before each phase and is cleared after each test.
 * Each phase calls its plug-in steps in a fixed order: validation, the main step, then the post
 * step (paste adds a pre step).
 */
package oracle.as.ess.t2p.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import java.util.jar.JarOutputStream;

import devtools.stubs.t2p.StandInDomain;
import oracle.as.t2p.sdk.model.bean.CopyArgumentBean;
import oracle.as.t2p.sdk.model.bean.FMWT2PCopyBean;
import oracle.as.t2p.sdk.model.bean.FMWT2PPasteBean;
import oracle.as.t2p.sdk.model.bean.PasteArgumentBean;
import oracle.as.t2p.sdk.model.exception.FMWT2PCopyConfigException;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigGroup;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovableComponent;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovePlan;
import oracle.as.t2p.sdk.util.T2PMovePlanUtil;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Copy and paste of the scheduler's environment through the plug-ins, the test doing the cloning tool's part against a domain on loopback. */
class ESST2PPluginCopyPasteTest {

    @TempDir
    Path dir;

    StandInDomain domain;

    @BeforeEach
    void startDomain() throws Exception {
        domain = new StandInDomain("AdminServer");
        // Each entry gives a server as name:host:port; ESSAPP=ess_server1 places the scheduler
        // application on the managed server.
        StandInDomain.configure(domain, new String[] {"AdminServer:localhost:7001", "ess_server1:localhost:8021",
                "ESSAPP=ess_server1"});
        // Helpers read the port back with getPort rather than assuming one.
        domain.start(0, "weblogic", "welcome1");
    }

    @AfterEach
    void stopDomain() throws Exception {
        domain.stop();
        // The property is process-wide, so it is cleared to keep one test's folder out of the
        // next.
        System.clearProperty("ess.config.dir");
    }

    FMWT2PCopyBean copyBean(Path configDir) throws Exception {
        return copyBean(domain, dir, configDir);
    }

    /** The cloning tool's copy arguments for the domain, with the scheduler's configuration folder. */
    static FMWT2PCopyBean copyBean(StandInDomain domain, Path dir, Path configDir) throws Exception {
        // The copy plug-in reads the source folder from this property, and the first test checks
        // it is recorded in the component properties.
        System.setProperty("ess.config.dir", configDir.toString());
        CopyArgumentBean args = new CopyArgumentBean();
        args.setDomainHostname("localhost");
        args.setDomainPort(domain.getPort());
        args.setDomainAdminUsername("weblogic");
        args.setDomainPassword("welcome1");
        args.setSourceDomainLocation(dir.resolve("base_domain").toString());
        args.setSourceMiddlewareHome(dir.resolve("mw").toString());
        FMWT2PCopyBean bean = new FMWT2PCopyBean();
        bean.setCopyArgumentBean(args);
        // The temp folder is created here for copy; paste's tmp2 is only named.
        bean.setTempLocation(Files.createDirectories(dir.resolve("tmp")).toString());
        return bean;
    }

    /** The cloning tool's copy: the plug-in's components, its files in the archive. */
    static List<MovableComponent> copy(FMWT2PCopyBean copyBean, File archive) throws Exception {
        ESST2PPluginCopyConfigImpl copy = new ESST2PPluginCopyConfigImpl();
        // Copy and paste use the same source id "src1".
        copy.setActualSrcId("src1");
        // Try-with-resources closes the jar only after the post-copy step, so the archive is
        // complete before paste reads it.
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(archive))) {
            copy.setJarOutputStream(jar);
            copy.doCopyConfigValidation(copyBean);
            List<MovableComponent> components = copy.doCopyConfig(copyBean);
            copy.doPostCopyConfig(copyBean);
            return components;
        }
    }

    /** The move plan of the domain holding the components, written to the file. */
    static void writePlan(List<MovableComponent> components, File planFile) throws Exception {
        MovableComponent top = new MovableComponent();
        // The plug-in's components are wrapped in one J2EEDomain component, which is why readers
        // reach them through getMovableComponent twice.
        top.setComponentType("J2EEDomain");
        top.getMovableComponent().addAll(components);
        MovePlan plan = new MovePlan();
        plan.setMovableComponent(top);
        T2PMovePlanUtil.writeMovePlan(plan, planFile);
    }

    /** The cloning tool's paste on the target, into the scheduler's configuration folder there. */
    static void paste(StandInDomain domain, Path dir, File archive, MovePlan plan, Path targetConfigDir)
            throws Exception {
        // Paste writes environment.properties into this folder.
        System.setProperty("ess.config.dir", targetConfigDir.toString());
        PasteArgumentBean pasteArgs = new PasteArgumentBean();
        pasteArgs.setDomainHostname("localhost");
        pasteArgs.setDomainPort(domain.getPort());
        pasteArgs.setDomainAdminUsername("weblogic");
        pasteArgs.setDomainPassword("welcome1");
        pasteArgs.setTargetDomainLocation(dir.resolve("prod_domain").toString());
        pasteArgs.setTargetMiddlewareHome(dir.resolve("mw2").toString());
        pasteArgs.setArchiveLocation(archive.getPath());
        // These bases replace the tokens in edited values: "$APPLICATIONS_CONFIG/tns" becomes
        // "/prod/config/tns".
        pasteArgs.setApplicationsBase("/prod/apps");
        pasteArgs.setApplicationsConfig("/prod/config");
        FMWT2PPasteBean pasteBean = new FMWT2PPasteBean();
        pasteBean.setPasteArgumentBean(pasteArgs);
        pasteBean.setMovePlan(plan);
        pasteBean.setTempLocation(dir.resolve("tmp2").toString());
        ESST2PPluginPasteConfigImpl paste = new ESST2PPluginPasteConfigImpl();
        paste.setActualSrcId("src1");
        // The four paste steps run in validation, pre, paste, post order, mirroring copy.
        paste.doPasteConfigValidation(pasteBean);
        paste.doPrePasteConfig(pasteBean);
        paste.doPasteConfig(pasteBean);
        paste.doPostPasteConfig(pasteBean);
    }

    @Test
    void copiesTheEnvironmentIntoTheMovePlanAndPastesItOnTheTarget() throws Exception {
        Path source = Files.createDirectories(dir.resolve("source"));
        Files.writeString(source.resolve("env-template.xml"), ESST2PPluginTest.TEMPLATE);
        File archive = dir.resolve("clone.jar").toFile();

        FMWT2PCopyBean copyBean = copyBean(source);
        List<MovableComponent> components = copy(copyBean, archive);
        // The first component is the ESS-EXT one; its first config group holds the environment
        // properties, with TNS_ADMIN first.
        assertEquals(source.toString(), copyBean.getComponentProperties().get("ess.config.dir"));
        assertEquals("ESS-EXT", components.get(0).getComponentType());
        ConfigGroup env = components.get(0).getMoveDescriptor().getConfigGroup().get(0);
        assertEquals("ENVIRONMENT_PROPERTIES", env.getType());
        ConfigProperty tns = env.getConfigProperty().get(0).getConfigProperty().get(0);
        assertEquals("TNS_ADMIN", tns.getName());

        // the user edits the move plan between copy and paste
        File planFile = dir.resolve("moveplan.xml").toFile();
        writePlan(components, planFile);
        MovePlan plan = T2PMovePlanUtil.readMovePlan(planFile);
        // This changes TNS_ADMIN in the plan that paste receives, as a user's edit would.
        plan.getMovableComponent().getMovableComponent().get(0).getMoveDescriptor().getConfigGroup().get(0)
                .getConfigProperty().get(0).getConfigProperty().get(0).setValue("$APPLICATIONS_CONFIG/tns");

        Path target = Files.createDirectories(dir.resolve("target"));
        paste(domain, dir, archive, plan, target);

        Properties written = new Properties();
        try (FileInputStream in = new FileInputStream(target.resolve("environment.properties").toFile())) {
            written.load(in);
        }
        assertEquals("/prod/config/tns", written.getProperty("TNS_ADMIN"));
        // APPL_TOP is expected as "/prod/apps/fusionapps", while NOTE keeps its
        // "$APPLICATIONS_BASE" text unexpanded.
        assertEquals("/prod/apps/fusionapps", written.getProperty("APPL_TOP"));
        assertEquals("$APPLICATIONS_BASE stays", written.getProperty("NOTE"));
    }

    @Test
    void skipsADomainWithoutTheScheduler() throws Exception {
        // The domain is rebuilt with only the admin server and no ESSAPP mapping, so copy returns
        // null instead of components.
        domain.stop();
        domain = new StandInDomain("AdminServer");
        StandInDomain.configure(domain, new String[] {"AdminServer:localhost:7001"});
        domain.start(0, "weblogic", "welcome1");
        ESST2PPluginCopyConfigImpl copy = new ESST2PPluginCopyConfigImpl();
        // The temp root holds no template, yet validation passes and the copy is skipped.
        FMWT2PCopyBean copyBean = copyBean(dir);
        copy.doCopyConfigValidation(copyBean);
        assertNull(copy.doCopyConfig(copyBean));
    }

    @Test
    void stopsOnAnInvalidTemplate() throws Exception {
        Path source = Files.createDirectories(dir.resolve("bad"));
        // Changing the prompt attribute to "maybe" makes validation throw with that value in the
        // message, and the copy after it returns null.
        Files.writeString(source.resolve("env-template.xml"), ESST2PPluginTest.TEMPLATE.replace("prompt=\"true\"", "prompt=\"maybe\""));
        ESST2PPluginCopyConfigImpl copy = new ESST2PPluginCopyConfigImpl();
        FMWT2PCopyBean copyBean = copyBean(source);
        FMWT2PCopyConfigException e = assertThrows(FMWT2PCopyConfigException.class, () -> copy.doCopyConfigValidation(copyBean));
        assertTrue(e.getMessage().contains("maybe"), e.getMessage());
        assertNull(copy.doCopyConfig(copyBean));
    }
}
