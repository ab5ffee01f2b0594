package oracle.as.t2p.plugin.mft.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.jar.JarOutputStream;

import devtools.stubs.mft.MftServer;
import devtools.stubs.t2p.StandInDomain;
import oracle.as.t2p.sdk.model.bean.CopyArgumentBean;
import oracle.as.t2p.sdk.model.bean.FMWT2PCopyBean;
import oracle.as.t2p.sdk.model.bean.FMWT2PPasteBean;
import oracle.as.t2p.sdk.model.bean.PasteArgumentBean;
import oracle.as.t2p.sdk.model.exception.FMWT2PCopyConfigException;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovableComponent;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovePlan;
import oracle.as.t2p.sdk.util.T2PMovePlanUtil;
import oracle.tip.mft.plugin.B2BHealthcareDomainInfo;
import oracle.tip.mft.plugin.MFTMetadata;
import oracle.tip.mft.plugin.MFTSystemProperties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The cloning tool's part: copy from a source domain into an archive and a move plan, edit the plan, paste into a target domain. */
class MFTPluginCloneTest {

    /**
     * A single static temporary directory is shared by every test in the class, so files such as
     * the archive and the password files persist between steps of a test.
     */
    @TempDir
    static Path dir;

    @BeforeAll
    static void workFolder() {
        // The copy places its export in this work folder, which the copy test later expects to
        // find there.
        System.setProperty("t2p.temp", dir.resolve("work").toString());
    }

    private static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** A domain whose transfer server (stopped unless it is the admin server) listens at the domain's port. */
    private static StandInDomain domain(int port, String mftServerName, MftServer app) throws Exception {
        StandInDomain domain = new StandInDomain("AdminServer");
        domain.addServer("AdminServer", "localhost", port, 0, 0, true);
        domain.addServer(mftServerName, "", port, 0, 0, false);
        // The transfer application is deployed onto the named server, so the plugin reaches the
        // metadata through that server.
        app.deployTo(domain, mftServerName);
        domain.start(port, "weblogic", "welcome1");
        return domain;
    }

    private static CopyArgumentBean copyArguments(int port, String password) throws Exception {
        CopyArgumentBean args = new CopyArgumentBean();
        args.setDomainHostname("localhost");
        args.setDomainPort(port);
        args.setDomainAdminUsername("weblogic");
        args.setDomainPassword(password);
        // The password file is always named admin.pwd, so each call overwrites it. The paste
        // arguments in the copy test point at the same file.
        args.setDomainPasswordFile(Files.writeString(dir.resolve("admin.pwd"), password + "\n").toString());
        args.setSourceMiddlewareHome(dir.resolve("src_home").toString());
        return args;
    }

    /**
     * A property may be found by display name or by id. If neither matches, an AssertionError
     * fails the test with the missing name.
     */
    private static ConfigProperty find(List<ConfigProperty> properties, String name) {
        for (ConfigProperty p : properties) {
            if (name.equals(p.getName()) || name.equals(p.getId())) {
                return p;
            }
        }
        throw new AssertionError(name + " not in the move plan");
    }

    @Test
    void copyEditAndPaste() throws Exception {
        MFTSystemProperties source = new MFTSystemProperties();
        source.setStorageDirectory("/u01/src/storage");
        source.setCalloutDirectory("/u01/src/callouts");
        source.setExternalAddress("src-ext:7500");
        source.setInternalAddress("src-int:7500");
        source.setEsRootDirectory("/u01/src/es");
        B2BHealthcareDomainInfo b2b = new B2BHealthcareDomainInfo();
        b2b.setName("b2b1");
        b2b.setConnectionUrl("t3://src-b2b:8001");
        b2b.setUser("b2buser");
        b2b.setPassword("KEY_OLD");
        b2b.setType("B2B");
        // This single domain entry shows up later as move-plan group 1, entry 0, and on the target
        // as the "domain.1" properties.
        source.addDomainInfo(b2b);
        MFTMetadata metadata = new MFTMetadata();
        metadata.setSystemProperties(source);

        // copy
        File archive = dir.resolve("clone.jar").toFile();
        int sourcePort = freePort();
        StandInDomain sourceDomain = domain(sourcePort, "mft_server1", new MftServer(metadata));
        List<MovableComponent> components;
        FMWT2PCopyBean copyBean = new FMWT2PCopyBean();
        copyBean.setCopyArgumentBean(copyArguments(sourcePort, "welcome1"));
        copyBean.setProductDirectory(dir.resolve("src_home/mft").toString());
        // The plugin phases run in the order validation, copy, post-copy. The jar is closed by
        // try-with-resources before the paste reads it, and the finally block stops the source
        // domain even if a phase throws.
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(archive))) {
            MFTPluginCopyConfigImpl copy = new MFTPluginCopyConfigImpl();
            copy.setJarOutputStream(jar);
            copy.setActualSrcId("mft_src");
            copy.doCopyConfigValidation(copyBean);
            components = copy.doCopyConfig(copyBean);
            copy.doPostCopyConfig(copyBean);
        } finally {
            sourceDomain.stop();
        }
        assertEquals(1, components.size());
        assertEquals("MFT", components.get(0).getComponentType());

        // the move plan file, edited by the user
        MovableComponent top = new MovableComponent();
        top.setComponentType("J2EEDomain");
        top.getMovableComponent().addAll(components);
        MovePlan plan = new MovePlan();
        plan.setMovableComponent(top);
        File planFile = dir.resolve("moveplan.xml").toFile();
        T2PMovePlanUtil.writeMovePlan(plan, planFile);
        plan = T2PMovePlanUtil.readMovePlan(planFile);
        MovableComponent mft = plan.getMovableComponent().getMovableComponent().get(0);
        // Group 0 holds the system properties. The storage directory sits inside the nested
        // "Server Properties" group, so it is looked up with two finds.
        List<ConfigProperty> system = mft.getMoveDescriptor().getConfigGroup().get(0).getConfigProperty();
        assertEquals("/u01/src/storage", find(find(system, "Server Properties").getConfigProperty(), "Payload Storage Directory").getValue());
        find(find(system, "Server Properties").getConfigProperty(), "Payload Storage Directory").setValue("/u02/tgt/storage");
        find(system, "Embedded Server Root Directory").setValue("/u02/tgt/es");
        List<ConfigProperty> b2bDomain = mft.getMoveDescriptor().getConfigGroup().get(1).getConfigProperty().get(0).getConfigProperty();
        find(b2bDomain, "Connection URL").setValue("t3://tgt-b2b:8001");
        // The edit supplies a password file, so the paste must take the B2B password from that
        // file rather than reuse the copied one.
        find(b2bDomain, "Password File").setValue(Files.writeString(dir.resolve("b2b.pwd"), "b2bsecret\n").toString());
        // Files.delete throws if the file is absent, so this also fails the test unless the copy
        // left its export in the work folder.
        Files.delete(dir.resolve("work/mftexport.zip"));

        // paste
        int targetPort = freePort();
        // The target starts with empty system properties, so every value asserted below must have
        // come from the paste.
        MFTMetadata empty = new MFTMetadata();
        empty.setSystemProperties(new MFTSystemProperties());
        MftServer target = new MftServer(empty);
        StandInDomain targetDomain = domain(targetPort, "mft_server2", target);
        try {
            PasteArgumentBean args = new PasteArgumentBean();
            args.setDomainHostname("localhost");
            args.setDomainPort(targetPort);
            args.setDomainAdminUsername("weblogic");
            args.setDomainPassword("welcome1");
            args.setDomainPasswordFile(dir.resolve("admin.pwd").toString());
            args.setTargetMiddlewareHome(dir.resolve("tgt_home").toString());
            args.setArchiveLocation(archive.getPath());
            FMWT2PPasteBean pasteBean = new FMWT2PPasteBean();
            pasteBean.setPasteArgumentBean(args);
            pasteBean.setProductDirectory(dir.resolve("tgt_home/mft").toString());
            pasteBean.setMovePlan(plan);
            MFTPluginPasteConfigImpl paste = new MFTPluginPasteConfigImpl();
            paste.setActualSrcId("mft_src");
            paste.doPasteConfigValidation(pasteBean);
            paste.doPrePasteConfig(pasteBean);
            paste.doPasteConfig(pasteBean);
            paste.doPostPasteConfig(pasteBean);
        } finally {
            targetDomain.stop();
        }
        Properties pasted = new Properties();
        // The target reports its system properties as text, which Properties.load parses into
        // key/value pairs.
        pasted.load(new StringReader(target.getSystemProperties()));
        assertEquals("/u02/tgt/storage", pasted.getProperty("storageDirectory"));
        // The callout directory was not edited in the plan, so it must carry over unchanged from
        // the source.
        assertEquals("/u01/src/callouts", pasted.getProperty("calloutDirectory"));
        assertEquals("/u02/tgt/es", pasted.getProperty("esRootDirectory"));
        assertEquals("t3://tgt-b2b:8001", pasted.getProperty("domain.1.connectionUrl"));
        // The password property holds a key, not the secret. The target's credentials must contain
        // an entry for that key under "mftapp/".
        String key = pasted.getProperty("domain.1.password");
        assertTrue(Arrays.asList(target.getCredentials()).contains("mftapp/" + key + "=t2p"), key);
    }

    @Test
    void wrongAdminPasswordStopsTheCopy() throws Exception {
        int port = freePort();
        MFTMetadata metadata = new MFTMetadata();
        metadata.setSystemProperties(new MFTSystemProperties());
        StandInDomain domain = domain(port, "mft_server1", new MftServer(metadata));
        try {
            FMWT2PCopyBean bean = new FMWT2PCopyBean();
            // Only validation runs here. The wrong password must already fail it with the
            // connection error message.
            bean.setCopyArgumentBean(copyArguments(port, "wrong"));
            bean.setProductDirectory(dir.toString());
            FMWT2PCopyConfigException e = assertThrows(FMWT2PCopyConfigException.class,
                    () -> new MFTPluginCopyConfigImpl().doCopyConfigValidation(bean));
            assertTrue(e.getMessage().contains("Error connecting to MFT Server"), e.getMessage());
        } finally {
            domain.stop();
        }
    }

    @Test
    void bundlesLoadInEachLocale() {
        for (String tag : new String[] {"de", "es", "fr", "it", "ko", "pt-BR", "zh-CN", "zh-TW"}) {
            Locale locale = Locale.forLanguageTag(tag);
            ResourceBundle bundle = ResourceBundle.getBundle("oracle.as.t2p.plugin.mft.resources.param.MFTParameterResourceBundle", locale);
            // getLocale returns the locale of the bundle actually loaded, so equality fails if
            // lookup fell back to a parent or the base bundle. For example, "pt-BR" must load the
            // pt_BR bundle itself.
            assertEquals(locale, bundle.getLocale());
            // getString throws MissingResourceException if the key is missing, and the length
            // check also rejects an empty message.
            assertTrue(bundle.getString("MFT_CLONE_94701_ERR").length() > 0);
        }
    }
}
