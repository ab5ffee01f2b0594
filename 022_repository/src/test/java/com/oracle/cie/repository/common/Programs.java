package com.oracle.cie.repository.common;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs a program's main in its own JVM (the programs end with System.exit) and gives its exit code
 * and output; and writes small POM module files.
 */
public final class Programs {

    public final int exitCode;
    public final String output;

    private Programs(int exitCode, String output) {
        this.exitCode = exitCode;
        this.output = output;
    }

    /**
     * Uses the same java binary and class path as the tests, so the child finds the classes under
     * test. The exit code comes from the child JVM.
     */
    public static Programs run(Class<?> main, String... args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>(Arrays.asList(
            new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-cp", System.getProperty("java.class.path"), main.getName()));
        cmd.addAll(Arrays.asList(args));
        // Standard error is merged into the output, so tests can match messages written to either
        // stream.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Output is read to its end before waiting. Otherwise a child that fills the pipe buffer
        // would block and never exit.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return new Programs(p.waitFor(), out);
    }

    /** Writes group/name/version/name-version.pom under repo (or the file itself when repo is a .pom path). */
    public static File pom(File repo, String group, String name, String version, String body) throws IOException {
        // Dots in the group become folders. For example, demo.x, mod, 1.2 gives
        // demo/x/mod/1.2/mod-1.2.pom.
        File f = repo.getName().endsWith(".pom") ? repo
            : new File(repo, group.replace('.', '/') + "/" + name + "/" + version + "/" + name + "-" + version + ".pom");
        f.getParentFile().mkdirs();
        Files.writeString(f.toPath(), "<project><modelVersion>4.0.0</modelVersion><groupId>" + group + "</groupId><artifactId>"
            + name + "</artifactId><version>" + version + "</version><packaging>pom</packaging>" + body + "</project>");
        return f;
    }

    /** A dependency element */
    public static String dep(String group, String name, String version, String type) {
        // The type element is always written, so merged or generated modules keep it.
        return "<dependency><groupId>" + group + "</groupId><artifactId>" + name + "</artifactId><version>" + version
            + "</version><type>" + type + "</type></dependency>";
    }

    /** Writes an (empty content) artifact file group/name/version/name-version.type under repo. */
    public static File file(File repo, String group, String name, String version, String type) throws IOException {
        // For example, demo, lib, 3.0, jar gives demo/lib/3.0/lib-3.0.jar under repo.
        Path p = repo.toPath().resolve(group.replace('.', '/') + "/" + name + "/" + version + "/" + name + "-" + version + "." + type);
        Files.createDirectories(p.getParent());
        return Files.writeString(p, name).toFile();
    }
}
