// Stand-in for the installer's dependency model, so that 022_repository runs here.
package com.oracle.cie.dependency.mgmt;

import java.io.File;
import java.io.IOException;

/**
 * Makes versions, artifacts, dependencies and modules, and gives the handler of each module file format.
 */
public class DependencyManagementFactory {

    private static final DependencyManagementFactory INSTANCE = new DependencyManagementFactory();

    public static DependencyManagementFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Parses "group:name:version[:type[:classifier]]"; the type defaults to pom (a module).
     */
    public static Artifact getArtifact(String coordinate) throws DependencyManagementException {
        String[] parts = coordinate != null ? coordinate.trim().split(":", -1) : new String[0];
        if (parts.length < 3 || parts.length > 5) {
            throw new DependencyManagementException("Invalid artifact coordinate \"" + coordinate
                + "\", expected group:name:version[:type[:classifier]]");
        }
        for (int i = 0; i < 3; i++) {
            if (parts[i].trim().isEmpty()) {
                throw new DependencyManagementException("Invalid artifact coordinate \"" + coordinate
                    + "\", the group, name and version must not be empty");
            }
        }
        String type = parts.length > 3 && !parts[3].isEmpty() ? parts[3] : DependencyFileType.pom.name();
        String classifier = parts.length > 4 && !parts[4].isEmpty() ? parts[4] : null;
        return new Artifact(parts[0], parts[1], new Version(parts[2]), type, classifier);
    }

    public Version getVersion(String version) {
        return new Version(version);
    }

    public Version getVersion(String baseVersion, String[] qualifiers) {
        return new Version(baseVersion, qualifiers);
    }

    public Artifact getArtifact(String group, String name, Version version, String type) {
        return new Artifact(group, name, version, type, null);
    }

    public Dependency getDependency(String group, String name, Version version, String type) {
        return new Dependency(group, name, version, type, null);
    }

    public Module getModule(String group, String name, String version) {
        return new Module(group, name, new Version(version), DependencyFileType.pom.name());
    }

    public Module getModule(String group, String name, Version version, String type) {
        return new Module(group, name, version, type);
    }

    public DependencyFileHandler getDependencyFileHandler(DependencyFileType type) {
        switch (type) {
            case pom:
                return new PomFileHandler();
            case ivy:
                return new IvyFileHandler();
            default:
                throw new IllegalArgumentException("Unsupported dependency file type " + type);
        }
    }

    public Module readDependenciesFile(File file, DependencyFileType type)
        throws DependencyManagementException, IOException {
        return getDependencyFileHandler(type).readDependenciesFile(file);
    }
}
