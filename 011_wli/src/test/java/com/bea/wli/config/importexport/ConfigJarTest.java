/*
 * Checks the ConfigJar command-line tool in two ways. The first test starts a service in a
 * temporary directory, commits a project with one resource in a session, and exports that project
 * to a jar. It then runs the "dump" command in the same JVM with System.out captured and inspects
 * the printed header. The second test runs the tool in a separate JVM with an unsupported command,
 * so that its exit status and output can be read.
 */
package com.bea.wli.config.importexport;

import com.bea.wli.config.ConfigMBeanTest;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.ConfigServiceFactory;
import com.bea.wli.config.ConfigServiceLifecycleTest;
import com.bea.wli.config.example.Endpoint;
import com.bea.wli.config.mbeans.ConfigMBean;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

class ConfigJarTest {

    @TempDir
    File root;

    @Test
    void dumpPrintsTheContentOfAnExportedJar() throws Exception {
        ConfigService cs = ConfigServiceLifecycleTest.start("jar", root);
        File jar = new File(root, "export.jar");
        try {
            cs.getSessionMBean().createSession("s");
            ConfigMBean config = cs.getConfigContext("s").getConfigMBean();
            config.createProject("orders", "orders");
            config.createResource(ConfigMBeanTest.TARGET, new Endpoint("http://localhost:1/t", null));
            cs.getSessionMBean().commitSession("s");
            Files.write(jar.toPath(), cs.getConfigContext(null).getConfigMBean().export(
                Collections.singleton(ConfigMBeanTest.PROJECT), false, EncryptionScope.NoEncryption, null));
        } finally {
            // Disposing in finally frees the "jar" service name even if a step fails. The jar
            // already written stays in the temporary directory for the dump below.
            ConfigServiceFactory.get().disposeConfigService("jar");
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // The autoflush PrintStream pushes each println straight into the buffer. The original
        // stream is put back in finally so that later tests still print to the console.
        System.setOut(new PrintStream(out, true));
        try {
            ConfigJar.main(new String[] {"dump", jar.getPath()});
        } finally {
            System.setOut(stdout);
        }
        String text = out.toString();
        assertTrue(text.startsWith(jar.getPath()), text);
        assertTrue(text.contains("Product name                     : Example"), text);
        assertTrue(text.contains("Exporter user name               : jar"), text);
    }

    @Test
    void anyOtherCommandPrintsUsageAndExitsWithOne() throws Exception {
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-cp", System.getProperty("java.class.path"), ConfigJar.class.getName(), "list", "x.jar")
            .redirectErrorStream(true).start();
        // Reading all output before waitFor drains the merged stdout/stderr pipe, so the child
        // cannot block on a full pipe while the test is waiting.
        String text = new String(p.getInputStream().readAllBytes());
        assertTrue(p.waitFor(30, TimeUnit.SECONDS));
        assertEquals(1, p.exitValue());
        assertTrue(text.startsWith("Usage: ConfigJar {command} [files...]"), text);
    }
}
