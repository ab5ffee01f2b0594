/*
 * Runs ModuleGenerator as a program against a file repository. It should write a module only for
 * an artifact that has none and report the artifact that already has one. A second case shows that
 * an option spelled with the wrong case is rejected.
 */
package com.oracle.cie.repository.common.tools;

import static com.oracle.cie.repository.common.Programs.file;
import static com.oracle.cie.repository.common.Programs.pom;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import com.oracle.cie.repository.common.Programs;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModuleGeneratorTest {

    @TempDir
    File tmp;

    @Test
    void writesModulesForArtifactsThatHaveNone() throws Exception {
        File remote = new File(tmp, "remote");
        // lib has only a zip, while app has both a jar and a pom. Only lib lacks a module.
        file(remote, "demo", "lib", "3.0", "zip");
        file(remote, "demo", "app", "1.0", "jar");
        pom(remote, "demo", "app", "1.0", "");
        File dest = new File(tmp, "dest");

        Programs run = Programs.run(ModuleGenerator.class, "-repoURL", remote.getPath(), "-localRepo",
            new File(tmp, "cache").getPath(), "-searchCoordinates", "demo:lib,demo:app:1.0", "-moduleType", "pom",
            "-destRepo", dest.getPath());

        assertEquals(0, run.exitCode, run.output);
        String lib = Files.readString(new File(dest, "demo/lib/3.0/lib-3.0.pom").toPath());
        // The generated module takes its packaging from the artifact's type, here zip.
        assertTrue(lib.contains("<artifactId>lib</artifactId>") && lib.contains("<packaging>zip</packaging>"), lib);
        assertFalse(new File(dest, "demo/app").exists());
        // app already has a pom, so nothing is written under dest/demo/app and the output says it
        // already exists.
        assertTrue(run.output.contains("Module artifact \"demo:app:1.0:jar\" already exists"), run.output);
    }

    @Test
    void anArgumentInTheWrongCaseIsRejected() throws Exception {
        // -SearchCoordinates differs from the known option -searchCoordinates only in case.
        Programs run = Programs.run(ModuleGenerator.class, "-localRepo", tmp.getPath(), "-SearchCoordinates", "demo:lib");

        assertEquals(255, run.exitCode);
        assertTrue(run.output.startsWith("The \"-SearchCoordinates\" argument which was specified conflicts with the known "
            + "argument \"-searchCoordinates\"."), run.output);
    }
}
