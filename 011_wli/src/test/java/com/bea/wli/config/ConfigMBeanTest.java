/*
 * Drives the config MBean end to end against real services that each test starts in its own temp
 * directory. The main test edits resources in a session, then finds and replaces an environment
 * value and commits. It exports the project with a password and imports it into a second service,
 * once with a wrong password and once with the right one. It then applies a customization read
 * back from XML and undoes it. The other tests cover time-based snapshots, literal dots in name
 * wildcards and applying a partial delta. Services "a" and "b" are disposed after every test so
 * the next one can reuse the names.
 */
package com.bea.wli.config;

import com.bea.wli.config.customization.Customization;
import com.bea.wli.config.customization.EnvValueCustomization;
import com.bea.wli.config.env.EnvValueQuery;
import com.bea.wli.config.env.QualifiedEnvValue;
import com.bea.wli.config.example.Endpoint;
import com.bea.wli.config.example.EndpointTypeDef;
import com.bea.wli.config.importexport.EncryptionScope;
import com.bea.wli.config.importexport.ImportResult;
import com.bea.wli.config.importexport.UploadedJarInfo;
import com.bea.wli.config.mbeans.ConfigMBean;
import com.bea.wli.config.resource.CanonicalDelta;
import com.bea.wli.config.resource.Digest;
import com.bea.wli.config.resource.ResourceQuery;
import com.bea.wli.config.resource.SnapshotDelta;
import com.bea.wli.config.task.ExecRecord;
import com.bea.wli.config.task.impl.ApplySnapshotDeltaTask;
import com.bea.wli.config.component.CreateException;
import com.bea.wli.security.encryption.PBE_Exception;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

public class ConfigMBeanTest {

    @TempDir
    File root;

    /**
     * CALLER's endpoint targets TARGET, which creates the dependency edge checked below.
     */
    public static final Ref PROJECT = Ref.makeProjectRef("orders");
    public static final Ref TARGET = Ref.makeResourceRef(EndpointTypeDef.TYPE, PROJECT, "target");
    static final Ref CALLER = Ref.makeResourceRef(EndpointTypeDef.TYPE, PROJECT, "caller");

    /**
     * Both names are disposed even when a test started only "a", so every test begins without a
     * leftover service.
     */
    @AfterEach
    void dispose() {
        ConfigServiceFactory.get().disposeConfigService("a");
        ConfigServiceFactory.get().disposeConfigService("b");
    }

    /**
     * Opens a named session and returns the MBean bound to it. Its edits stay invisible to the
     * core context until `commitSession`.
     */
    static ConfigMBean session(ConfigService cs, String name) throws Exception {
        cs.getSessionMBean().createSession(name);
        return cs.getConfigContext(name).getConfigMBean();
    }

    @Test
    void resourcesEnvValuesExportImportCustomizeUndo() throws Exception {
        ConfigService a = ConfigServiceLifecycleTest.start("a", new File(root, "a"));
        ConfigMBean config = session(a, "s1");
        config.createProject("orders", null);
        config.createResource(TARGET, new Endpoint("http://localhost:1/target", null));
        // The user information in this URI is what makes CALLER count as sensitive in
        // EndpointTypeDef, which is checked at import.
        config.createResource(CALLER, new Endpoint("http://user:pw@localhost:2/caller", TARGET));
        assertEquals(Collections.singleton(TARGET), config.getDependencies(CALLER));
        assertEquals(Collections.singleton(CALLER), config.getDependents(TARGET));
        assertTrue(config.hasDependents(TARGET));

        EnvValueQuery query = new EnvValueQuery(null, Collections.singleton(EndpointTypeDef.URI), null,
                                                false, "localhost:1", false);
        List<QualifiedEnvValue> found = config.findEnvValues(query);
        assertEquals(1, found.size());
        assertEquals(TARGET, found.get(0).getOwner());
        assertEquals(1, config.replaceEnvValues(query, "localhost:3"));
        assertEquals("http://localhost:3/target", ((Endpoint) config.getResourceData(TARGET)).getUri());
        a.getSessionMBean().commitSession("s1");

        // A null session name gives the core, committed context.
        ConfigMBean core = a.getConfigContext(null).getConfigMBean();
        // Exports the orders project with EncryptAll under the password "secret".
        byte[] jar = core.export(Collections.singleton(PROJECT), false, EncryptionScope.EncryptAll, "secret".toCharArray());
        // Besides the assertions, the jar is written to target/orders-export.jar relative to the
        // working directory, outside the temp directory.
        Files.write(new File("target/orders-export.jar").toPath(), jar);

        ConfigService b = ConfigServiceLifecycleTest.start("b", new File(root, "b"));
        ConfigMBean wrong = session(b, "w1");
        wrong.uploadJarFile(jar);
        // Importing with the wrong password fails with PBE_Exception, and the session is discarded
        // so the next import starts clean.
        assertThrows(PBE_Exception.class, () -> wrong.importUploaded(
            wrong.getUploadedJarInfo().getResourceInfos().keySet(), false, false, "guess".toCharArray()));
        b.getSessionMBean().discardSession("w1");

        ConfigMBean imp = session(b, "i1");
        imp.uploadJarFile(jar);
        UploadedJarInfo info = imp.getUploadedJarInfo();
        // Only CALLER is encrypted, because only its URI contains "@"; TARGET's plain address is
        // exported as is.
        assertTrue(info.isEncrypted(Collections.singleton(CALLER), false));
        assertFalse(info.isEncrypted(Collections.singleton(TARGET), false));
        assertTrue(info.getResourceInfos().containsKey(CALLER));
        ImportResult result = imp.importUploaded(info.getResourceInfos().keySet(), false, false, "secret".toCharArray());
        assertTrue(result.getFailed().isEmpty(), result.getFailed().toString());
        b.getSessionMBean().commitSession("i1");
        ConfigMBean bcore = b.getConfigContext(null).getConfigMBean();
        // After import, the full URI with credentials is restored and the dependency from CALLER
        // to TARGET is rebuilt in the new service.
        assertEquals(new Endpoint("http://user:pw@localhost:2/caller", TARGET), bcore.getResourceData(CALLER));
        assertEquals(Collections.singleton(CALLER), bcore.getDependents(TARGET));

        // customizations go through their XML form, as a customization file would
        ByteArrayOutputStream xml = new ByteArrayOutputStream();
        Customization.toXML(Collections.<Customization>singletonList(new EnvValueCustomization("move",
            Collections.singletonList(new QualifiedEnvValue(CALLER, EndpointTypeDef.URI, null, "http://localhost:4/caller")))), xml);
        List<Customization> customizations = Customization.fromXML(new ByteArrayInputStream(xml.toByteArray()));
        ConfigMBean cust = session(b, "c1");
        cust.customize(customizations);
        assertEquals("http://localhost:4/caller", ((Endpoint) cust.getResourceData(CALLER)).getUri());

        // The core MBean refuses to create anything, and the exact message text is part of what is
        // asserted.
        CreateException outside = assertThrows(CreateException.class,
            () -> bcore.createResource(Ref.makeResourceRef(EndpointTypeDef.TYPE, PROJECT, "late"), new Endpoint("http://localhost:5/", null)));
        assertEquals("Creating is possible only in a session.", outside.getMessage());

        // Asking for one history record gives the customize task just run in session c1, and
        // undoing it restores the URI imported earlier.
        ExecRecord last = cust.getExecutionHistory(1).get(0);
        cust.undoTask(last.getId());
        assertEquals("http://user:pw@localhost:2/caller", ((Endpoint) cust.getResourceData(CALLER)).getUri());
    }

    @Test
    void snapshotOfOneProjectWhileAnotherChanged() throws Exception {
        ConfigService a = ConfigServiceLifecycleTest.start("a", new File(root, "a"));
        ConfigMBean config = session(a, "s1");
        config.createProject("orders", null);
        config.createProject("other", null);
        Ref other = Ref.makeResourceRef(EndpointTypeDef.TYPE, Ref.makeProjectRef("other"), "o");
        config.createResource(TARGET, new Endpoint("http://localhost:1/target", null));
        config.createResource(other, new Endpoint("http://localhost:1/o", null));
        a.getSessionMBean().commitSession("s1");
        // The sleeps put `before` strictly after the s1 commit and strictly before the s2 commit,
        // even with a millisecond clock.
        Thread.sleep(10);
        Date before = new Date();
        Thread.sleep(10);
        session(a, "s2").updateResource(other, new Endpoint("http://localhost:2/o", null));
        a.getSessionMBean().commitSession("s2");
        ConfigMBean core = a.getConfigContext(null).getConfigMBean();
        // The domain is limited to the orders project. The snapshot at `before` must still contain
        // TARGET, even though only the other project changed afterwards.
        assertTrue(core.getRefSnapshot(new RefValueDomain(null, Collections.singleton(PROJECT)), before)
            .getValues().containsKey(TARGET));
    }

    @Test
    void wildcardQueryTakesDotLiterally() throws Exception {
        ConfigService a = ConfigServiceLifecycleTest.start("a", new File(root, "a"));
        ConfigMBean config = session(a, "s1");
        config.createProject("orders", null);
        Ref dotted = Ref.makeResourceRef(EndpointTypeDef.TYPE, PROJECT, "v1.0");
        config.createResource(dotted, new Endpoint("http://localhost:1/a", null));
        config.createResource(Ref.makeResourceRef(EndpointTypeDef.TYPE, PROJECT, "v100"), new Endpoint("http://localhost:1/b", null));
        ResourceQuery query = new ResourceQuery(EndpointTypeDef.TYPE);
        // The dot must match only a literal dot: "v1.0" matches, while "v100" would match only if
        // the dot were any character.
        query.setLocalName("v1.*");
        assertEquals(Collections.singleton(dotted), config.getResources(query));
    }

    @Test
    void partialDeltaIsApplied() throws Exception {
        ConfigService a = ConfigServiceLifecycleTest.start("a", new File(root, "a"));
        ConfigMBean config = session(a, "s1");
        config.createProject("orders", null);
        config.createResource(TARGET, new Endpoint("http://localhost:1/target", null));
        // The current digest of TARGET serves as the base of a canonical delta that carries the
        // patched value. The delta is applied in the same session using the Image digest style.
        Digest digest = a.getConfigContext("s1").getMetadata(TARGET).getDigest();
        Endpoint patched = new Endpoint("http://localhost:2/target", null);
        ApplySnapshotDeltaTask.apply(a, "s1", new SnapshotDelta<>(new RefValueDomain(null, null), Collections.emptyMap(),
            Collections.singletonMap(TARGET, new CanonicalDelta(TARGET, digest, patched, false)), Collections.emptySet()),
            Digest.DigestComputationStyle.Image);
        assertEquals(patched, config.getResourceData(TARGET));
    }
}
