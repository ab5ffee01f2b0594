// Stand-in for the installer's repository REST client, so that 022_repository runs here.
package com.oracle.cie.rest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import com.oracle.cie.dependency.mgmt.Artifact;
import com.oracle.cie.dependency.mgmt.Dependency;
import com.oracle.cie.dependency.mgmt.DependencyFileType;
import com.oracle.cie.dependency.mgmt.DependencyManagementException;
import com.oracle.cie.dependency.mgmt.DependencyManagementFactory;
import com.oracle.cie.dependency.mgmt.DependencyManagementHelper;
import com.oracle.cie.dependency.mgmt.Module;
import com.oracle.cie.dependency.mgmt.Version;

/**
 * Version lookups and module expansion over a handler's repositories. A base version selects the
 * versions whose base equals it or starts with it followed by '.'; versions are ordered as Maven
 * orders them.
 */
public class RestHelper {

    private final RestHandler _restHandler;

    RestHelper(RestHandler restHandler) {
        _restHandler = restHandler;
    }

    public Version[] getVersionsArray(Repository[] repositories, String group, String name, String baseVersion)
        throws RestException, IOException {
        return getVersionsArray(repositories, group, name, baseVersion, null);
    }

    /** @return the versions in ascending order; with a type, only those that hold such a file */
    public Version[] getVersionsArray(Repository[] repositories, String group, String name, String baseVersion,
                                      String type) throws RestException, IOException {
        return versions(Arrays.asList(repositories), group, name, baseVersion, type, null, null).toArray(new Version[0]);
    }

    public Version getLatestVersion(Repository[] repositories, String group, String name, String baseVersion,
                                    String type) throws RestException, IOException {
        return getLatestVersion(Arrays.asList(repositories), group, name, baseVersion, type);
    }

    /** @param qualifier1 when given, the first qualifier of the version */
    public Version getLatestVersion(Repository[] repositories, String group, String name, String baseVersion,
                                    String type, String qualifier1) throws RestException, IOException {
        return latest(versions(Arrays.asList(repositories), group, name, baseVersion, type, null, qualifier1));
    }

    public Version getLatestVersion(Repository[] repositories, String group, String name, String baseVersion,
                                    String type, String classifier, String qualifier1) throws RestException, IOException {
        return latest(versions(Arrays.asList(repositories), group, name, baseVersion, type, classifier, qualifier1));
    }

    /** @return the latest version, or null if there is none */
    public Version getLatestVersion(List<Repository> repositories, String group, String name, String baseVersion,
                                    String type) throws RestException, IOException {
        return latest(versions(repositories, group, name, baseVersion, type, null, null));
    }

    /**
     * Reads the module files and gives their dependencies; a dependency on a module (type pom) is
     * followed into that module's dependencies (fetched from the repositories).
     *
     * @param includeBaseModules whether the dependencies on modules are listed themselves too
     */
    public List<Dependency> getTransitiveDependencies(List<File> moduleFiles, List<Repository> repositories,
                                                      boolean includeBaseModules)
        throws IOException, DependencyManagementException, RestException {
        Set<Dependency> result = new LinkedHashSet<Dependency>();
        Set<Artifact> seen = new HashSet<Artifact>();
        for (File f : moduleFiles) {
            addDependencies(readModule(f), repositories, includeBaseModules, result, seen);
        }
        return new ArrayList<Dependency>(result);
    }

    /**
     * @return the modules that the dependencies of the given modules name (of the given groups and
     *         types), and theirs in turn, fetched from the repositories
     */
    public List<Module> getModulesTransitively(List<Module> modules, List<Repository> repositories,
                                               Collection<String> groups, Collection<String> types)
        throws IOException, DependencyManagementException, RestException {
        List<Module> result = new ArrayList<Module>();
        Set<Artifact> seen = new HashSet<Artifact>();
        List<Module> todo = new ArrayList<Module>(modules);
        while (!todo.isEmpty()) {
            Module module = todo.remove(0);
            for (Dependency d : module.getDependencies()) {
                if ((groups == null || groups.contains(d.getGroup())) && (types == null || types.contains(d.getType()))
                    && seen.add(d)) {
                    Module found = readModule(_restHandler.retrieveArtifact(d, repositories, true));
                    result.add(found);
                    todo.add(found);
                }
            }
        }
        return result;
    }

    private void addDependencies(Module module, List<Repository> repositories, boolean includeBaseModules,
                                 Set<Dependency> result, Set<Artifact> seen)
        throws IOException, DependencyManagementException, RestException {
        for (Dependency d : module.getDependencies()) {
            if (!DependencyFileType.pom.name().equals(d.getType())) {
                result.add(d);
                continue;
            }
            if (includeBaseModules) {
                result.add(d);
            }
            if (seen.add(d)) {
                addDependencies(readModule(_restHandler.retrieveArtifact(d, repositories, true)), repositories,
                                includeBaseModules, result, seen);
            }
        }
    }

    private static Module readModule(File file) throws IOException, DependencyManagementException {
        DependencyFileType type = DependencyManagementHelper.detectDependencyFileType(file);
        if (type == null) {
            throw new DependencyManagementException("Not a module file: " + file);
        }
        return DependencyManagementFactory.getInstance().readDependenciesFile(file, type);
    }

    private TreeSet<Version> versions(List<Repository> repositories, String group, String name, String baseVersion,
                                      String type, String classifier, String qualifier1)
        throws RestException, IOException {
        TreeSet<Version> versions = new TreeSet<Version>();
        for (Repository repo : repositories) {
            if (repo == null) {
                continue;
            }
            for (String v : _restHandler.listVersions(repo, group, name)) {
                Version version = DependencyManagementFactory.getInstance().getVersion(v);
                String base = version.getBaseVersion();
                if (baseVersion != null && !baseVersion.isEmpty()
                    && !(base.equals(baseVersion) || base.startsWith(baseVersion + "."))) {
                    continue;
                }
                if (qualifier1 != null && !qualifier1.equals(version.getQualifier(1))) {
                    continue;
                }
                if (type != null) {
                    Artifact a = DependencyManagementFactory.getInstance().getArtifact(group, name, version, type);
                    a.setClassifier(classifier);
                    if (!_restHandler.artifactExists(a, repo)) {
                        continue;
                    }
                }
                versions.add(version);
            }
        }
        return versions;
    }

    private static Version latest(TreeSet<Version> versions) {
        return versions.isEmpty() ? null : versions.last();
    }
}
