/*
 * Starts a config service with the example Endpoint type, then checks that session edits persist
 * across a restart from the same directory. `start` is shared with ConfigMBeanTest. It creates the
 * service under a name and root directory, registers the type definition and the URI environment
 * metadata, and then starts it. The lifecycle test creates, updates and commits a resource in a
 * folder. It then disposes and restarts the service from the same root, reads the data back, and
 * deletes the resource.
 */
package com.bea.wli.config;

import com.bea.wli.config.example.Endpoint;
import com.bea.wli.config.example.EndpointTypeDef;
import com.bea.wli.config.spi.ProductInfo;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;

import static org.junit.jupiter.api.Assertions.*;

public class ConfigServiceLifecycleTest {

    @TempDir
    File root;

    /**
     * The last argument to `create` is null. Registration happens before `start` in every use in
     * these tests.
     */
    public static ConfigService start(String name, File root) throws Exception {
        ConfigService cs = ConfigServiceFactory.get().create(name, new ProductInfo("Example", "1.0"), root, null);
        cs.registerResourceTypeDef(new EndpointTypeDef());
        cs.registerEnvValueMetadata(EndpointTypeDef.URI_METADATA);
        cs.start();
        return cs;
    }

    @Test
    void createCommitRestart() throws Exception {
        ConfigService cs = start("lifecycle", root);
        Ref project = Ref.makeProjectRef("orders");
        Ref folder = Ref.makeFolderRef(project, "out");
        Ref ep = Ref.makeResourceRef(EndpointTypeDef.TYPE, folder, "shipping");
        // Disposing in finally frees the name "lifecycle" for the restart below, even when an
        // assertion fails.
        try {
            cs.getSessionMBean().createSession("s1");
            ConfigContext ctx = cs.getConfigContext("s1");
            ctx.getConfigMBean().createProject("orders", "order processing");
            ctx.getConfigMBean().createFolder(project, "out", null);
            ctx.getConfigMBean().createResource(ep, new Endpoint("http://localhost:1/ship", null));
            ctx.getConfigMBean().updateResource(ep, new Endpoint("http://localhost:2/ship", null));
            assertEquals(new Endpoint("http://localhost:2/ship", null), ctx.getConfigMBean().getResourceData(ep));
            // Before the commit, the core context does not yet see the session's new resource.
            assertFalse(cs.getConfigContext(null).exists(ep));
            cs.getSessionMBean().commitSession("s1");
            assertTrue(cs.getConfigContext(null).exists(ep));
        } finally {
            ConfigServiceFactory.get().disposeConfigService("lifecycle");
        }

        // The same name and the same root directory, so this instance must load what the first one
        // committed.
        cs = start("lifecycle", root);
        try {
            ConfigContext core = cs.getConfigContext(null);
            assertEquals(new Endpoint("http://localhost:2/ship", null), core.getConfigMBean().getResourceData(ep));
            assertEquals("order processing", core.getConfigMBean().getProjectDescription("orders"));
            cs.getSessionMBean().createSession("s2");
            cs.getConfigContext("s2").getConfigMBean().deleteResource(ep);
            cs.getSessionMBean().commitSession("s2");
            // The core context was fetched before the s2 commit, yet it reflects the deletion,
            // while the enclosing folder survives.
            assertFalse(core.exists(ep));
            assertTrue(core.exists(folder));
        } finally {
            ConfigServiceFactory.get().disposeConfigService("lifecycle");
        }
    }
}
