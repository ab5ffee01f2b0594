/*
 * Runs BomModuleGenerator as a program over local repositories and checks the BOM it writes. It
 * also checks the error for a destination coordinate with too few parts, and calls generate()
 * directly to check the error for a module type that is not a module file type.
 */
package com.oracle.cie.repository.common.tools;

import static com.oracle.cie.repository.common.Programs.file;
import static com.oracle.cie.repository.common.Programs.pom;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import com.oracle.cie.repository.common.Programs;
import com.oracle.cie.repository.common.exceptions.RepositoryCommonException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BomModuleGeneratorTest {

    @TempDir
    File tmp;

    @Test
    void buildsABomOfLocalRepositories() throws Exception {
        File one = new File(tmp, "one");
        File two = new File(tmp, "two");
        // one holds only a jar file and two holds only a pom. The group demo.x becomes the
        // directory path demo/x, so both kinds of artifact have to be picked up.
        file(one, "demo", "lib", "3.0", "jar");
        pom(two, "demo.x", "mod", "1.2", "");
        File dest = new File(tmp, "dest");

        // -additionalDeps adds org.z:extra:9:jar, which is in neither repository.
        Programs run = Programs.run(BomModuleGenerator.class, "-localRepos", one + "," + two, "-destGAV", "demo:bom:1.0:pom",
                                    "-destRepo", dest.getPath(), "-additionalDeps", "org.z:extra:9:jar");

        assertEquals(0, run.exitCode, run.output);
        String bom = Files.readString(new File(dest, "demo/bom/1.0/bom-1.0.pom").toPath());
        assertTrue(bom.contains("<dependencyManagement>"), bom);
        // Three dependency elements are expected: lib from one, mod from two and extra from the
        // arguments.
        assertEquals(3, bom.split("<dependency>").length - 1, bom);
        assertTrue(bom.contains("<artifactId>lib</artifactId>") && bom.contains("<artifactId>mod</artifactId>")
                   && bom.contains("<artifactId>extra</artifactId>"), bom);
    }

    @Test
    void aWrongCoordinateFails() throws Exception {
        // demo:bom has no version or type, so no artifact can be made from it.
        Programs run = Programs.run(BomModuleGenerator.class, "-localRepos", tmp.getPath(), "-destGAV", "demo:bom",
                                    "-destRepo", tmp.getPath());

        assertEquals(255, run.exitCode);
        assertTrue(run.output.contains("Failed to create artifact from destination coordinate: demo:bom"), run.output);
    }

    @Test
    void theModuleTypeMustBeAModuleFileType() {
        // Construction with type zip succeeds. The type is rejected only when generate() runs.
        BomModuleGenerator generator = new BomModuleGenerator(List.of(tmp), "demo:bom:1.0:zip", tmp);

        RepositoryCommonException e = assertThrows(RepositoryCommonException.class, generator::generate);
        assertEquals("The module type specified is not supported: zip", e.getMessage());
    }
}
