/*
 * Runs ModuleModifier as a program against a stub repository server that serves two POMs. The
 * modules are rewritten under a new group and version with new properties, and the results are
 * read from a local destination. Two more cases check the errors for a short coordinate and for a
 * destination that is not a cache.
 */
package com.oracle.cie.repository.common.tools;

import static com.oracle.cie.repository.common.Programs.dep;
import static com.oracle.cie.repository.common.Programs.pom;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import com.oracle.cie.dependency.mgmt.DependencyManagementFactory;
import com.oracle.cie.repository.common.Programs;
import com.oracle.cie.repository.common.exceptions.RepositoryCommonException;
import com.oracle.cie.rest.RestFactory;

import devtools.stubs.repository.RepositoryServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModuleModifierTest {

    @TempDir
    File tmp;

    @Test
    void rewritesModulesFromAServerIntoTheDestination() throws Exception {
        File served = new File(tmp, "served");
        // a has an owner property, which should be gone after the rewrite.
        pom(served, "demo", "a", "1.0", "<properties><owner>alice</owner></properties>");
        // b depends on a, which is among the modules being moved, and on org.x:lib, which is not.
        pom(served, "demo", "b", "1.0", "<dependencies>" + dep("demo", "a", "1.0", "pom")
            + dep("org.x", "lib", "1.0", "jar") + "</dependencies>");
        // The username and password given to the server match those passed to the program below.
        RepositoryServer server = new RepositoryServer(0, served, "deployer", "s3cret");
        server.start();
        try {
            File dest = new File(tmp, "dest");
            Programs run = Programs.run(ModuleModifier.class, "-repoURL", server.getUrl(), "-username", "deployer",
                "-password", "s3cret", "-localRepo", new File(tmp, "cache").getPath(), "-modules", "demo:a:1.0,demo:b:1.0",
                "-group", "demo.next", "-version", "1.1", "-properties", "stage=beta", "-destRepo", dest.getPath());

            assertEquals(0, run.exitCode, run.output);
            String b = Files.readString(new File(dest, "demo/next/b/1.1/b-1.1.pom").toPath());
            // b's dependency on a follows a to the new group demo.next and version 1.1.
            assertTrue(b.contains("<groupId>demo.next</groupId>\n      <artifactId>a</artifactId>\n      <version>1.1</version>"), b);
            // The dependency on org.x:lib is not among the modules, so it keeps version 1.0.
            assertTrue(b.contains("<artifactId>lib</artifactId>\n      <version>1.0</version>"), b);
            String a = Files.readString(new File(dest, "demo/next/a/1.1/a-1.1.pom").toPath());
            // -properties replaces the module's properties rather than adding to them, so beta
            // appears and alice is gone.
            assertTrue(a.contains("<stage>beta</stage>") && !a.contains("alice"), a);
        } finally {
            // The server is stopped in finally even if an assertion fails.
            server.stop();
        }
    }

    @Test
    void aWrongCoordinateFails() throws Exception {
        // demo:a has no version, so it is not a valid coordinate.
        Programs run = Programs.run(ModuleModifier.class, "-localRepo", tmp.getPath(), "-modules", "demo:a", "-version", "2");

        assertEquals(255, run.exitCode);
        assertTrue(run.output.contains("The module modifier failed.") && run.output.contains("Invalid artifact coordinate \"demo:a\""),
                   run.output);
    }

    @Test
    void theDestinationMustBeACache() throws Exception {
        ModuleModifier modifier = new ModuleModifier(null, List.of(DependencyManagementFactory.getArtifact("demo:a:1.0")),
            null, null, "2.0", null, null, RestFactory.getRepository(null, "http://127.0.0.1:9/repo", null, null));

        RepositoryCommonException e = assertThrows(RepositoryCommonException.class, modifier::modify);
        assertEquals("The destination repository specified was not of type CACHE", e.getMessage());
    }
}
