/*
 * Runs ModuleMerger as a separate program on a folder of module files. The tests check that shared
 * dependencies are merged, that an Ivy file is read alongside a POM, and that writing to a
 * repository requires coordinates.
 */
package com.oracle.cie.repository.common;

import static com.oracle.cie.repository.common.Programs.dep;
import static com.oracle.cie.repository.common.Programs.pom;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModuleMergerTest {

    @TempDir
    File tmp;

    @Test
    void mergesTheModulesOfAFolder() throws Exception {
        File dir = new File(tmp, "modules");
        // a and b both depend on org.x:lib:2.0 as a jar, and b also depends on org.y:tool:1.5 as a
        // zip. The merge should therefore list lib once.
        pom(new File(dir, "a.pom"), "demo", "a", "1.0", "<dependencies>" + dep("org.x", "lib", "2.0", "jar") + "</dependencies>");
        pom(new File(dir, "b.pom"), "demo", "b", "1.0", "<dependencies>" + dep("org.x", "lib", "2.0", "jar")
            + dep("org.y", "tool", "1.5", "zip") + "</dependencies>");
        File out = new File(tmp, "merged.pom");
        File repo = new File(tmp, "repo");

        Programs run = Programs.run(ModuleMerger.class, "-directory", dir.getPath(), "-outputFile", out.getPath(),
                                    "-outputRepoDir", repo.getPath(), "-groupId", "demo", "-artifactId", "all", "-version", "2.0");

        assertEquals(0, run.exitCode, run.output);
        String merged = Files.readString(out.toPath());
        // Splitting on a tag gives one more piece than the number of occurrences. Two dependency
        // elements mean the duplicate lib was collapsed, leaving lib and tool.
        assertEquals(2, merged.split("<dependency>").length - 1, merged);   // lib once, tool
        assertTrue(merged.contains("<artifactId>all</artifactId>") && merged.contains("<type>zip</type>"), merged);
        // The copy in the repository sits at groupId/artifactId/version/artifactId-version.pom and
        // must equal the output file byte for byte.
        assertEquals(merged, Files.readString(new File(repo, "demo/all/2.0/all-2.0.pom").toPath()));
    }

    @Test
    void readsIvyModulesAsIvy() throws Exception {
        File dir = new File(tmp, "modules");
        pom(new File(dir, "a.pom"), "demo", "a", "1.0", "<dependencies>" + dep("org.x", "lib", "2.0", "jar") + "</dependencies>");
        // b.ivy uses Ivy's organisation, module and revision attributes, and its tool dependency
        // has no type.
        Files.writeString(new File(dir, "b.ivy").toPath(), "<ivy-module version=\"2.0\"><info organisation=\"demo\" module=\"b\""
            + " revision=\"1.0\"/><dependencies><dependency org=\"org.y\" name=\"tool\" rev=\"1.5\"/></dependencies></ivy-module>");
        File out = new File(tmp, "merged.pom");

        Programs run = Programs.run(ModuleMerger.class, "-directory", dir.getPath(), "-outputFile", out.getPath());

        assertEquals(0, run.exitCode, run.output);
        assertTrue(Files.readString(out.toPath()).contains("<artifactId>tool</artifactId>"));
    }

    @Test
    void repositoryOutputNeedsCoordinates() throws Exception {
        // -outputRepoDir is given without -groupId, -artifactId or -version.
        Programs run = Programs.run(ModuleMerger.class, "-directory", tmp.getPath(), "-outputRepoDir", tmp.getPath());

        assertEquals(255, run.exitCode);
        assertTrue(run.output.startsWith("Missing required argument: -groupId"), run.output);
        // Also checks that no merge.group file was left in tmp.
        assertFalse(new File(tmp, "merge.group").exists());
    }
}
