package com.oracle.cie.repository.resolver;

import com.oracle.cie.common.util.StringUtil;
import com.oracle.cie.dependency.mgmt.Artifact;
import com.oracle.cie.dependency.mgmt.Dependency;
import com.oracle.cie.dependency.mgmt.DependencyManagementFactory;
import com.oracle.cie.dependency.mgmt.DependencyManagementHelper;
import com.oracle.cie.dependency.mgmt.Module;
import com.oracle.cie.dependency.mgmt.Version;
import com.oracle.cie.repository.common.NextGenHelper;
import com.oracle.cie.rest.Repository;
import com.oracle.cie.rest.RestException;
import com.oracle.cie.rest.RestFactory;
import com.oracle.cie.rest.RestHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>The <code>RepositoryVersionResolver</code> class helps to resolve
 * dependency versions to concrete values based on what is available in
 * a set of repositories.</p>
 * <p/>
 * <p>Explicit versions are searched in the following order:<br>
 * <ul>
 * <li>override modules
 * <li>expanded override dependencies
 * <li>dependencies whose latest version has already been resolved
 * <li>dependency modules
 * </ul>
 * <p/>
 * <p>By default the first matching version is returned. When deterministic
 * versions are enforced, all matches from the already resolved latest
 * dependencies and the dependency modules are collected and an exception
 * is thrown if more than one is found.</p>
 * <p/>
 * <p>If no explicit version is found and the latest lookup is enabled,
 * the latest matching version in <code>getRepositories()</code> is used.</p>
 */
public class RepositoryVersionResolver {
    private static final Logger _log =
            Logger.getLogger(RepositoryVersionResolver.class.getName());
    private NextGenHelper _nextGenHelper;
    private Repository[] _repositories;
    private List<Module> _overrideModules = new ArrayList<Module>();
    private List<Module> _expandedOverrideDependencies = new ArrayList<Module>();
    private List<Module> _dependencyModules = new ArrayList<Module>();
    /**
     * Insertion order is kept so that, in non-deterministic mode, the earliest recorded latest
     * dependency is the one matched first.
     */
    private Set<Dependency> _latestDependencies = new LinkedHashSet<Dependency>();
    /**
     * This list is used only by the nginst lookups. It is replaced by reference, not copied.
     */
    private List<Module> _nginstOverrideModules = new ArrayList<Module>();
    private boolean _useLatest = false;
    private boolean _enforceDeterministicVersions = false;

    /**
     * Creates a new instance.
     *
     * @param nextGenHelper The <code>NextGenHelper</code> used to access REST
     *                      services.
     * @param repositories  The <code>Repository</code> objects
     *                      used to search for version information.
     */
    public RepositoryVersionResolver(NextGenHelper nextGenHelper,
                                     Repository[] repositories)
            throws RepositoryVersionResolverException {
        this(nextGenHelper, repositories, null);
    }

    /**
     * Creates a new instance.
     *
     * @param nextGenHelper    The <code>NextGenHelper</code> used to access
     *                         REST services.
     * @param repositories     The <code>Repository</code> objects
     *                         used to search for version information.
     * @param overrideModules  Override modules specifying explicit versions.
     */
    public RepositoryVersionResolver(NextGenHelper nextGenHelper,
                                     Repository[] repositories,
                                     List<Module> overrideModules)
            throws RepositoryVersionResolverException {
        this(nextGenHelper, repositories, overrideModules,
                false);
    }

    /**
     * Creates a new instance.
     *
     * @param nextGenHelper    The <code>NextGenHelper</code> used to access
     *                         REST services.
     * @param repositories     The <code>Repository</code> objects
     *                         used to search for version information.
     * @param overrideModules  Override modules specifying explicit versions.
     * @param useLatest        Enables the lookup of latest versions for
     *                         artifacts not explicitly specified by
     *                         {@code overrideModules}.
     */
    public RepositoryVersionResolver(NextGenHelper nextGenHelper,
                                     Repository[] repositories,
                                     List<Module> overrideModules, boolean useLatest)
            throws RepositoryVersionResolverException {
        this(nextGenHelper, repositories, overrideModules, useLatest, true);
    }

    /**
     * Creates a new instance.
     *
     * @param nextGenHelper         The <code>NextGenHelper</code> used to access
     *                              REST services.
     * @param repositories          The <code>Repository</code> objects
     *                              used to search for version information.
     * @param overrideModules       Override modules specifying explicit versions.
     * @param useLatest             Enables the lookup of latest versions for
     *                              artifacts not explicitly specified by
     *                              {@code overrideModules}.
     * @param expandOverrideModules Whether the dependencies of the override
     *                              modules are resolved transitively.
     */
    public RepositoryVersionResolver(NextGenHelper nextGenHelper,
                                     Repository[] repositories,
                                     List<Module> overrideModules, boolean useLatest, boolean expandOverrideModules)
            throws RepositoryVersionResolverException {
        // Every latest lookup and every expansion depends on the helper, so a missing helper is
        // rejected immediately.
        if (nextGenHelper == null) {
            throw new RepositoryVersionResolverException("The next gen helper provided was null.");
        }
        this._nextGenHelper = nextGenHelper;
        // A null repository array becomes an empty array, so later code can iterate it and wrap it
        // with Arrays.asList without null checks.
        this._repositories = repositories != null ? repositories : new Repository[0];
        // Override modules must be set after the helper and the repositories. Expanding them calls
        // getNextGenHelper() and getRepositories().
        setOverrideModules(overrideModules, expandOverrideModules);
        this._useLatest = useLatest;
    }

    /**
     * Gets the next gen helper.
     *
     * @return The <code>NextGenHelper</code>.
     */
    public NextGenHelper getNextGenHelper() {
        return _nextGenHelper;
    }

    /**
     * Gets the rest handler.
     *
     * @return The <code>RestHandler</code>.
     */
    public RestHandler getRestHandler() {
        return getNextGenHelper().getRestHandler();
    }

    /**
     * Gets the repositories that the resolver uses to look up version
     * information.
     *
     * @return The repositories.
     */
    public Repository[] getRepositories() {
        return _repositories;
    }

    /**
     * Clears the dependency modules and the resolved latest dependencies.
     */
    public void reset() {
        // Override modules and expanded dependencies survive a reset. Only the state built up per
        // resolution is cleared.
        _dependencyModules.clear();
        _latestDependencies.clear();
    }

    /**
     * Checks whether the resolver looks up latests versions when it does not
     * have an explicit version.
     *
     * @return {@code true} if resolver looks up latests versions,
     * {@code false} otherwise.
     */
    public boolean isUseLatest() {
        return _useLatest;
    }

    /**
     * Sets whether the resolver looks up latests versions when it does not
     * have an explicit version.
     *
     * @param useLatest {@code true} if resolver looks up latests versions,
     *                  {@code false} otherwise.
     */
    public void setUseLatest(boolean useLatest) {
        _useLatest = useLatest;
    }

    /**
     * Checks whether the resolver enforces a deterministic result. If more
     * than one version of an artifact is found, then an exception is thrown.
     *
     * @return {@code true} if resolver enforces deterministic versions,
     * {@code false} otherwise.
     */
    public boolean isEnforceDeterministicVersions() {
        return _enforceDeterministicVersions;
    }

    /**
     * Sets whether the resolver enforces a deterministic result.
     *
     * @param enforceDeterministicVersions {@code true} if resolver enforces
     *                                     deterministic versions, {@code false}
     *                                     otherwise.
     */
    public void setEnforceDeterministicVersions(
            boolean enforceDeterministicVersions) {
        _enforceDeterministicVersions = enforceDeterministicVersions;
    }

    /**
     * Gets the override modules containing explicit versions.
     *
     * @return The <code>List</code> of override modules.
     */
    public List<Module> getOverrideModules() {
        return _overrideModules;
    }

    /**
     * Sets the override modules containing explicit versions.
     *
     * @param overrideModules The <code>List</code> of override modules.
     */
    public void setOverrideModules(List<Module> overrideModules)
            throws RepositoryVersionResolverException {
        setOverrideModules(overrideModules, true);
    }

    public void setOverrideModules(List<Module> overrideModules, boolean expandOverrideModules)
            throws RepositoryVersionResolverException {
        // Expanded dependencies are cleared together with the override modules so that they never
        // refer to an earlier override list.
        if (!_overrideModules.isEmpty()) {
            _overrideModules.clear();
            _expandedOverrideDependencies.clear();
        }
        if (overrideModules != null && !overrideModules.isEmpty()) {
            _overrideModules.addAll(overrideModules);
            if (expandOverrideModules) {
                // Expansion works on the internal copy. Changes the caller makes to its own list
                // afterwards have no effect on what is expanded.
                expandOverrideModules(_overrideModules);
            }
        }
    }

    private void expandOverrideModules(List<Module> overrideModules) throws RepositoryVersionResolverException {
        if (overrideModules != null && !overrideModules.isEmpty()) {
            // Only xml modules from the distribution dependencies and featureset dependencies
            // groups are followed when collecting modules transitively.
            Collection<String> groups = new ArrayList<String>();
            groups.add("com.oracle.cie.gdr.distribution.dependencies");
            groups.add("com.oracle.cie.gdr.featureset.dependencies");
            Collection<String> types = new ArrayList<String>();
            types.add("xml");
            try {
                _expandedOverrideDependencies.addAll(
                    RestFactory.getRestHelper(getNextGenHelper().getRestHandler()).getModulesTransitively(
                        overrideModules, Arrays.asList(getRepositories()), groups, types)
                );
            } catch (Exception e) {
                // Any failure during expansion is wrapped, so callers see only the resolver
                // exception. Override modules already added are kept.
                throw new RepositoryVersionResolverException(e);
            }
        }
    }
    public void setNextGenInstallerOverrides(List<Module> nginstOverrideModules) {
        _nginstOverrideModules = nginstOverrideModules;
    }
    /**
     * Gets the dependency modules containing dependency information for
     * the artifacts being resolved.
     *
     * @return The <code>List</code> of dependency modules.
     */
    public List<Module> getDependencyModules() {
        return _dependencyModules;
    }

    /**
     * Sets the dependency modules containing dependency information for
     * the artifacts being resolved.
     *
     * @param dependencyModules The <code>List</code> of dependency modules.
     */
    public void setDependencyModules(List<Module> dependencyModules) {
        // Passing null leaves the dependency modules empty instead of failing.
        _dependencyModules.clear();
        if (dependencyModules != null) {
            _dependencyModules.addAll(dependencyModules);
        }
    }

    /**
     * Adds a dependency module for the artifacts being resolved.
     *
     * @param module The <code>Module</code> to add.
     */
    public void addDependencyModule(Module module) {
        // Null and duplicate modules are added as given.
        _dependencyModules.add(module);
    }

    private void addLatestDependency(String group, String name, Version version,
                                     String type) {
        // A dependency is recorded only when group, name and version are all present. The type may
        // be null.
        if (group != null && name != null && version != null) {
            addLatestDependency(
                DependencyManagementFactory.getInstance().getDependency(
                    group, name, version, type));
        }
    }

    /**
     * Duplicate dependencies are absorbed by the set.
     */
    private void addLatestDependency(Dependency dependency) {
        if (dependency != null) {
            _latestDependencies.add(dependency);
        }
    }

    /**
     * Gets the dependencies for the artifacts who's latest version has been
     * resolved.
     *
     * @return The <code>Set</code> of dependencies.
     */
    public Set<Dependency> getLatestDependencies() {
        return _latestDependencies;
    }

    /**
     * Attempts to resolve version information for an artifact with
     * a particular group.  Calls are delegated to the appropriate
     * get<General Type>Version() method.
     *
     * @param group   The group name for the artifact.
     * @param name    The name for the artifact.
     * @param version The version or prefix value for the artifact.
     * @return The resolved <code>Version</code>.
     */
    public Version getVersion(String group, String name, String version)
            throws RepositoryVersionResolverException, RestException,
            IOException {
        return getVersion(group, name, version, isUseLatest());
    }

    /**
     * Attempts to resolve version information for an artifact with
     * a particular group.  Calls are delegated to the appropriate
     * get<General Type>Version() method.
     *
     * @param group     The group name for the artifact.
     * @param name      The name for the artifact.
     * @param version   The version or prefix value for the artifact.
     * @param useLatest <b><code>true</code></b> if the latest version should
     *                  be selected when the resolver does not have an explicit
     *                  version.
     * @return The resolved <code>Version</code>.
     */
    public Version getVersion(String group, String name, String version,
                              boolean useLatest)
            throws RepositoryVersionResolverException, RestException,
            IOException {
        // The group strings must match exactly. Any unrecognized group, including null, is
        // rejected.
        if ("com.oracle.cie.gdr.distribution".equals(group)) {
            return getDistributionVersion(name, version, useLatest);
        } else if ("com.oracle.cie.gdr.distribution.dependencies".equals(group)) {
            return getDistributionDependencyVersion(name, version, useLatest);
        } else if ("com.oracle.cie.gdr.distribution.info".equals(group)) {
            return getDistributionInfoVersion(name, version, useLatest);
        } else if ("com.oracle.cie.gdr.distribution.resources".equals(group)) {
            return getDistributionResourcesVersion(name, version, useLatest);
        } else if ("com.oracle.cie.gdr.featureset".equals(group)) {
            return getFeatureSetVersion(name, version, useLatest);
        } else if ("com.oracle.cie.gdr.featureset.dependencies".equals(group)) {
            return getFeatureSetDependencyVersion(name, version, useLatest);
        } else if ("com.oracle.cie.gdr.featureset.resources".equals(group)) {
            return getFeatureSetResourcesVersion(name, version, useLatest);
        } else if ("com.oracle.cie.gdr.carb.info".equals(group)) {
            return getComponentInfoVersion(name, version, useLatest);
        } else if (group != null && group.startsWith("com.oracle.cie.gdr.carb")) {
            return getComponentArchiveVersion(group, name, version, useLatest);
        } else if ("com.oracle.cie.gdr.farb".equals(group)) {
            return getFeatureArchiveVersion(name, version, useLatest);
        } else {
            // A null group also ends up here.
            throw new RepositoryVersionResolverException(
                "Unable to resolve version for unknown group value " + group);
        }
    }

    /**
     * Attempts to resolve the version of a product layers definition module.
     *
     * @param name    The name of the product layers definition module.
     * @param version The version or prefix value of the product layers
     *                definition module.
     * @return The resolved <code>Version</code>.
     */
    public Version getProductLayersDefinitionVersion(String name,
                                                     String version)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        return getProductLayersDefinitionVersion(name, version, isUseLatest());
    }

    /**
     * Attempts to resolve the version of a product layers definition module.
     *
     * @param name      The name of the product layers definition module.
     * @param version   The version or prefix value of the product layers
     *                  definition module.
     * @param useLatest <b><code>true</code></b> if the latest version should
     *                  be selected when the resolver does not have an explicit
     *                  version.
     * @return The resolved <code>Version</code>.
     */
    public Version getProductLayersDefinitionVersion(String name,
                                                     String version,
                                                     boolean useLatest)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        // Derived-version rules are shared by the product layers definition, distribution and
        // feature set lookups. Two qualifiers are reduced to the single qualifier returned by
        // getQualifier(1). One qualifier is returned as parsed, and no explicit or latest lookup
        // is made for it. More than two qualifiers are rejected.
        Version pldVersion = DependencyManagementFactory.getInstance().getVersion(version);
        if (pldVersion.hasQualifier()) {
            int count = pldVersion.getQualifierCount();
            if (count == 2) {
                pldVersion = DependencyManagementFactory.getInstance().getVersion(
                    pldVersion.getBaseVersion(), new String[]{pldVersion.getQualifier(1)});
            } else if (count > 2) {
                throw new RepositoryVersionResolverException(
                    "A product layers definition version with " +
                        "more than 2 qualifiers is not supported "
                        + name + " : " + version);
            }
        } else {
            // Only an unqualified version is looked up in the override and dependency sources, and
            // then in the repositories.
            Version tmpVersion = getExplicitVersion(
                "com.oracle.cie.gdr.shiphome.layer", name, pldVersion,
                "json");
            if (tmpVersion != null) {
                pldVersion = tmpVersion;
            } else if (useLatest) {
                pldVersion = _nextGenHelper.getLatestProductLayersDefinitionVersion(
                    getRepositories(), name, version);
                if (pldVersion == null) {
                    throw new RepositoryVersionResolverException("Unable to determine " +
                        "latest version of product layers definition " + name +
                        " : " + version);
                } else {
                    // Recording the result lets later explicit lookups for the same artifact reuse
                    // it, instead of querying the repositories again.
                    addLatestDependency("com.oracle.cie.gdr.shiphome.layer", name, pldVersion,
                        "json");
                }
            } else {
                throw new RepositoryVersionResolverException("Unable to determine " +
                    "version of product layers definition " + name +
                    " : " + version);
            }
        }
        return pldVersion;
    }

    /**
     * Attempts to resolve a group specific artifact.  Calls are delegated to
     * the appropriate get<General Type>Artifact() method.
     *
     * @param group     The group name for the artifact.
     * @param name      The name for the artifact.
     * @param version   The version or prefix value for the artifact.
     * @param useLatest <b><code>true</code></b> if the latest version should
     *                  be selected when the resolver does not have an explicit
     *                  version.
     * @return The resolved <code>Artifact</code>.
     */
    public Artifact getArtifact(String group, String name, String version,
                                boolean useLatest)
            throws RepositoryVersionResolverException, RestException,
            IOException {
        if ("com.oracle.cie.gdr.distribution".equals(group)) {
            return getDistributionArtifact(name, version, useLatest);
        } else if ("com.oracle.cie.gdr.distribution.dependencies".equals(group)) {
            return getDistributionDependencyArtifact(name, version, useLatest);
        } else if ("com.oracle.cie.gdr.distribution.info".equals(group)) {
            return getDistributionInfoArtifact(name, version, useLatest);
        } else if ("com.oracle.cie.gdr.distribution.resources".equals(group)) {
            return getDistributionResourcesArtifact(name, version, useLatest);
        } else if ("com.oracle.cie.gdr.featureset".equals(group)) {
            return getFeatureSetArtifact(name, version, useLatest);
        } else if ("com.oracle.cie.gdr.featureset.dependencies".equals(group)) {
            return getFeatureSetDependencyArtifact(name, version, useLatest);
        } else if ("com.oracle.cie.gdr.featureset.resources".equals(group)) {
            return getFeatureSetResourcesArtifact(name, version, useLatest);
        } else if ("com.oracle.cie.gdr.carb.info".equals(group)) {
            return getComponentInfoArtifact(name, version, useLatest);
        } else if ("com.oracle.cie.gdr.patch.carb.info".equals(group)) {
            return getPatchComponentInfoArtifact(name, version, useLatest);
        } else if ("com.oracle.cie.gdr.farb".equals(group)) {
            return getFeatureArchiveArtifact(name, version, useLatest);
        } else if (group != null && group.startsWith("com.oracle.cie.gdr.carb")) {
            return getComponentArchiveArtifact(group, name, version, useLatest);
        } else {
            throw new RepositoryVersionResolverException(
                "Unable to resolve version for unknown " +
                    "group value " + group);
        }
    }

    /**
     * Attempts to resolve a distribution version for the specified name and
     * version prefix.
     *
     * @param name    The distribution name.
     * @param version The version or prefix value.
     * @return The resolved <code>Version</code>.
     */
    public Version getDistributionVersion(String name, String version)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        return getDistributionVersion(name, version, isUseLatest());
    }

    /**
     * Attempts to resolve a distribution version for the specified name and
     * version prefix.
     *
     * @param name      The distribution name.
     * @param version   The version or prefix value.
     * @param useLatest <b><code>true</code></b> if the latest version should
     *                  be selected when the resolver does not have an explicit
     *                  version.
     * @return The resolved <code>Version</code>.
     */
    public Version getDistributionVersion(String name, String version,
                                          boolean useLatest)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        Version distVersion = DependencyManagementFactory.getInstance().getVersion(version);
        if (distVersion.hasQualifier()) {
            int count = distVersion.getQualifierCount();
            if (count == 2) {
                distVersion = DependencyManagementFactory.getInstance().getVersion(
                    distVersion.getBaseVersion(), new String[]{distVersion.getQualifier(1)});
            } else if (count > 2) {
                throw new RepositoryVersionResolverException(
                    "A distribution version with more than " +
                        "2 qualifiers is not supported " + name
                        + " : " + version);
            }
        } else {
            Version tmpVersion = getExplicitVersion(
                "com.oracle.cie.gdr.distribution", name, distVersion,
                "xml");
            if (tmpVersion != null) {
                distVersion = tmpVersion;
            } else {
                // A distribution that is not listed directly is derived from its dependencies
                // module. The base version is kept and only the qualifier from getQualifier(1) is
                // retained, so the result has one qualifier.
                tmpVersion = getExplicitVersion(
                    "com.oracle.cie.gdr.distribution.dependencies", name,
                    distVersion, "xml");
                if (tmpVersion != null) {
                    distVersion = DependencyManagementFactory.getInstance().getVersion(
                        tmpVersion.getBaseVersion(), new String[]{tmpVersion.getQualifier(1)});
                } else if (useLatest) {
                    // The original version string, not the parsed one, is passed to the latest
                    // lookup.
                    distVersion =
                            _nextGenHelper.getLatestDistributionVersion(getRepositories(),
                                name, version);
                    if (distVersion == null) {
                        throw new RepositoryVersionResolverException("Unable to determine " +
                            "latest version of distribution " + name + " : " + version +
                            " in repository.");
                    } else {
                        addLatestDependency("com.oracle.cie.gdr.distribution", name,
                            distVersion, "xml");
                    }
                } else {
                    throw new RepositoryVersionResolverException("Unable to determine " +
                        "version of distribution " + name + " : " + version +
                        " in repository. Please make sure the distribution has been published" +
                        " in the repository.");
                }
            }
        }
        return distVersion;
    }

    /**
     * Attempts to resolve a distribution artifact for the specified name and
     * version prefix.
     *
     * @param name    The distribution name.
     * @param version The version or prefix value.
     * @return The resolved <code>Artifact</code>.
     */
    public Artifact getDistributionArtifact(String name, String version)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        return getDistributionArtifact(name, version, isUseLatest());
    }

    /**
     * Attempts to resolve a distribution artifact for the specified name and
     * version prefix.
     *
     * @param name      The distribution name.
     * @param version   The version or prefix value.
     * @param useLatest <b><code>true</code></b> if the latest version should
     *                  be selected when the resolver does not have an explicit
     *                  version.
     * @return The resolved <code>Artifact</code>.
     */
    public Artifact getDistributionArtifact(String name, String version,
                                            boolean useLatest)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        Version distVersion = getDistributionVersion(name, version, useLatest);
        // The version call throws instead of returning null except in the feature set resources
        // case, so null artifacts come only from there.
        return (distVersion != null) ?
            DependencyManagementFactory.getInstance().getArtifact(
                "com.oracle.cie.gdr.distribution", name, distVersion,
                "xml") : null;
    }

    /**
     * Attempts to resolve a distribution dependency version for the specified
     * name and version prefix.
     *
     * @param name    The distribution name.
     * @param version The version or prefix value.
     * @return The resolved <code>Version</code>.
     */
    public Version getDistributionDependencyVersion(String name,
                                                    String version)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        return getDistributionDependencyVersion(name, version, isUseLatest());
    }

    /**
     * Attempts to resolve a distribution dependency version for the specified
     * name and version prefix.
     *
     * @param name      The distribution name.
     * @param version   The version or prefix value.
     * @param useLatest <b><code>true</code></b> if the latest version should
     *                  be selected when the resolver does not have an explicit
     *                  version.
     * @return The resolved <code>Version</code>.
     */
    public Version getDistributionDependencyVersion(String name,
                                                    String version, boolean useLatest)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        return getDistributionDependencyVersion(name, version, useLatest, true);
    }

    /**
     * Attempts to resolve a distribution dependency version for the specified
     * name and version prefix.
     *
     * @param name                 The distribution name.
     * @param version              The version or prefix value.
     * @param useLatest            <b><code>true</code></b> if the latest version should
     *                             be selected when the resolver does not have an explicit
     *                             version.
     * @param addLatestDependency <b><code>true</code></b> if a resolved latest
     *                             version is recorded in the latest dependencies.
     * @return The resolved <code>Version</code>.
     */
    public Version getDistributionDependencyVersion(String name,
                                                    String version, boolean useLatest, boolean addLatestDependency)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        // Qualifier count rules for dependencies modules: 0 means the distribution version is
        // resolved first, 1 means the given version is used as the distribution version, 2 means
        // the version is returned as parsed with no lookup, and more than 2 is rejected.
        Version distDepsVersion = DependencyManagementFactory.getInstance().getVersion(version);
        int count = distDepsVersion.getQualifierCount();
        if (count == 0 || count == 1) {
            Version distVersion;
            if (count == 1) {
                distVersion = distDepsVersion;
            } else {
                // This overload uses the resolver's own useLatest setting, not the useLatest
                // argument passed to this method.
                distVersion = getDistributionVersion(name, version);
            }
            distDepsVersion = getExplicitVersion(
                "com.oracle.cie.gdr.distribution.dependencies", name,
                distVersion, "xml");
            if (distDepsVersion == null) {
                if (useLatest) {
                    // The latest lookup is narrowed by the distribution's base version and the
                    // qualifier returned by getQualifier(1).
                    distDepsVersion = _nextGenHelper.
                            getLatestDistributionDependenciesVersion(getRepositories(), name,
                                    distVersion.getBaseVersion(), distVersion.getQualifier(1));
                    if (distDepsVersion == null) {
                        throw new RepositoryVersionResolverException("Unable to determine " +
                            "latest version of distribution dependency module " + name +
                            " : " + version);
                    } else {
                        // Callers can turn off recording so that a latest lookup does not affect
                        // later explicit matches.
                        if (addLatestDependency) {
                            addLatestDependency("com.oracle.cie.gdr.distribution.dependencies",
                                name, distDepsVersion, "xml");
                        }
                    }
                } else {
                    throw new RepositoryVersionResolverException(
                        "Unable to determine version of " +
                            "distribution dependency module " + name + " : " + version);
                }
            }
        } else if (count > 2) {
            throw new RepositoryVersionResolverException(
                "A distribution dependency module version with " +
                    "more than 2 qualifiers is not supported " + name
                    + " : " + version);
        }
        return distDepsVersion;
    }

    /**
     * Attempts to resolve a distribution dependency artifact for the specified
     * name and version prefix.
     *
     * @param name    The distribution name.
     * @param version The version or prefix value.
     * @return The resolved <code>Artifact</code>.
     */
    public Artifact getDistributionDependencyArtifact(String name,
                                                      String version)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        return getDistributionDependencyArtifact(name, version, isUseLatest());
    }

    /**
     * Attempts to resolve a distribution dependency artifact for the specified
     * name and version prefix.
     *
     * @param name      The distribution name.
     * @param version   The version or prefix value.
     * @param useLatest <b><code>true</code></b> if the latest version should
     *                  be selected when the resolver does not have an explicit
     *                  version.
     * @return The resolved <code>Artifact</code>.
     */
    public Artifact getDistributionDependencyArtifact(String name,
                                                      String version, boolean useLatest)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        return getDistributionDependencyArtifact(name, version, useLatest, true);
    }

    /**
     * Attempts to resolve a distribution dependency artifact for the specified
     * name and version prefix.
     *
     * @param name                 The distribution name.
     * @param version              The version or prefix value.
     * @param useLatest            <b><code>true</code></b> if the latest version should
     *                             be selected when the resolver does not have an explicit
     *                             version.
     * @param addLatestDependency <b><code>true</code></b> if a resolved latest
     *                             version is recorded in the latest dependencies.
     * @return The resolved <code>Artifact</code>.
     */
    public Artifact getDistributionDependencyArtifact(String name,
                                                      String version, boolean useLatest, boolean addLatestDependency)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        Version distDepsVersion = getDistributionDependencyVersion(name,
            version, useLatest, addLatestDependency);
        return (distDepsVersion != null) ?
            DependencyManagementFactory.getInstance().getArtifact(
                "com.oracle.cie.gdr.distribution.dependencies",
                name, distDepsVersion, "xml")
            : null;
    }

    /**
     * Attempts to resolve a distribution info version for the specified
     * name and version prefix.
     *
     * @param name    The distribution name.
     * @param version The version or prefix value.
     * @return The resolved <code>Version</code>.
     */
    public Version getDistributionInfoVersion(String name, String version)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        return getDistributionInfoVersion(name, version, isUseLatest());
    }

    /**
     * Attempts to resolve a distribution info version for the specified
     * name and version prefix.
     *
     * @param name      The distribution name.
     * @param version   The version or prefix value.
     * @param useLatest <b><code>true</code></b> if the latest version should
     *                  be selected when the resolver does not have an explicit
     *                  version.
     * @return The resolved <code>Version</code>.
     */
    public Version getDistributionInfoVersion(String name, String version,
                                              boolean useLatest)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        Version distInfoVersion = DependencyManagementFactory.getInstance().getVersion(version);
        // The info, compatibility and resources groups allow at most one qualifier. A version with
        // exactly one qualifier is returned as parsed, with no lookup.
        if (distInfoVersion.hasQualifier()) {
            if (distInfoVersion.getQualifierCount() > 1) {
                throw new RepositoryVersionResolverException("A distribution info version with " +
                    "more than 1 qualifier is not supported " + name + " : " + version);
            }
        } else {
            distInfoVersion = getExplicitVersion(
                "com.oracle.cie.gdr.distribution.info", name, distInfoVersion,
                "xml");
            if (distInfoVersion == null) {
                if (useLatest) {
                    distInfoVersion = _nextGenHelper.getLatestDistributionInfoVersion(
                        getRepositories(), name, version);
                    if (distInfoVersion == null) {
                        throw new RepositoryVersionResolverException("Unable to determine " +
                            "latest version of distribution info " + name + " : " + version);
                    } else {
                        addLatestDependency("com.oracle.cie.gdr.distribution.info", name,
                            distInfoVersion, "xml");
                    }
                } else {
                    throw new RepositoryVersionResolverException("Unable to determine version of " +
                        "distribution info " + name + " : " + version);
                }
            }
        }
        return distInfoVersion;
    }

    /**
     * Attempts to resolve a distribution info artifact for the specified
     * name and version prefix.
     *
     * @param name    The distribution name.
     * @param version The version or prefix value.
     * @return The resolved <code>Artifact</code>.
     */
    public Artifact getDistributionInfoArtifact(String name, String version)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        return getDistributionInfoArtifact(name, version, isUseLatest());
    }

    /**
     * Attempts to resolve a distribution info artifact for the specified
     * name and version prefix.
     *
     * @param name      The distribution name.
     * @param version   The version or prefix value.
     * @param useLatest <b><code>true</code></b> if the latest version should
     *                  be selected when the resolver does not have an explicit
     *                  version.
     * @return The resolved <code>Artifact</code>.
     */
    public Artifact getDistributionInfoArtifact(String name, String version,
                                                boolean useLatest)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        Version distInfoVersion = getDistributionInfoVersion(name, version,
            useLatest);
        return (distInfoVersion != null) ?
            DependencyManagementFactory.getInstance().getArtifact(
                "com.oracle.cie.gdr.distribution.info", name,
                distInfoVersion, "xml") : null;
    }

    /**
     * Attempts to resolve a distribution compatibility version for the specified
     * name and version prefix.
     *
     * @param name    The distribution name.
     * @param version The version or prefix value.
     * @return The resolved <code>Version</code>.
     */
    public Version getDistributionCompatibilityVersion(String name,
                                                       String version)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        return getDistributionCompatibilityVersion(name, version, isUseLatest());
    }

    /**
     * Attempts to resolve a distribution compatibility version for the specified
     * name and version prefix.
     *
     * @param name      The distribution name.
     * @param version   The version or prefix value.
     * @param useLatest <b><code>true</code></b> if the latest version should
     *                  be selected when the resolver does not have an explicit
     *                  version.
     * @return The resolved <code>Version</code>.
     */
    public Version getDistributionCompatibilityVersion(String name,
                                                       String version, boolean useLatest)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        Version distCompatVersion = DependencyManagementFactory.getInstance().getVersion(version);
        if (distCompatVersion.hasQualifier()) {
            if (distCompatVersion.getQualifierCount() > 1) {
                throw new RepositoryVersionResolverException(
                    "A distribution compatibility version with " +
                        "more than 1 qualifier is not supported " + name
                        + " : " + version);
            }
        } else {
            distCompatVersion = getExplicitVersion(
                "com.oracle.cie.gdr.distribution.compatibility", name,
                distCompatVersion, "xml");
            if (distCompatVersion == null) {
                if (useLatest) {
                    distCompatVersion =
                            _nextGenHelper.getLatestDistributionCompatibilityVersion(
                                getRepositories(), name, version);
                    if (distCompatVersion == null) {
                        throw new RepositoryVersionResolverException("Unable to determine " +
                            "latest version of distribution compatibility " + name +
                            " : " + version);
                    } else {
                        addLatestDependency(
                            "com.oracle.cie.gdr.distribution.compatibility", name,
                            distCompatVersion, "xml");
                    }
                } else {
                    throw new RepositoryVersionResolverException("Unable to determine version of " +
                        "distribution compatibility " + name + " : " + version);
                }
            }
        }
        return distCompatVersion;
    }

    /**
     * Attempts to resolve a distribution resources version for the specified
     * name and version prefix.
     *
     * @param name    The distribution name.
     * @param version The version or prefix value.
     * @return The resolved <code>Version</code>.
     */
    public Version getDistributionResourcesVersion(String name, String version)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        return getDistributionResourcesVersion(name, version, isUseLatest());
    }

    /**
     * Attempts to resolve a distribution resources version for the specified
     * name and version prefix.
     *
     * @param name      The distribution name.
     * @param version   The version or prefix value.
     * @param useLatest <b><code>true</code></b> if the latest version should
     *                  be selected when the resolver does not have an explicit
     *                  version.
     * @return The resolved <code>Version</code>.
     */
    public Version getDistributionResourcesVersion(String name,
                                                   String version, boolean useLatest)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        Version distResourcesVersion = DependencyManagementFactory.getInstance().getVersion(version);
        if (distResourcesVersion.hasQualifier()) {
            if (distResourcesVersion.getQualifierCount() > 1) {
                throw new RepositoryVersionResolverException(
                    "A distribution resources version with " +
                        "more than 1 qualifier is not supported " + name
                        + " : " + version);
            }
        } else {
            distResourcesVersion = getExplicitVersion(
                "com.oracle.cie.gdr.distribution.resources", name,
                distResourcesVersion, "jar");
            if (distResourcesVersion == null) {
                if (useLatest) {
                    distResourcesVersion = _nextGenHelper.getLatestDistributionResourceVersion(
                        getRepositories(), name, version);
                    if (distResourcesVersion == null) {
                        throw new RepositoryVersionResolverException("Unable to determine " +
                            "latest version of distribution resources " + name +
                            " : " + version);
                    } else {
                        addLatestDependency("com.oracle.cie.gdr.distribution.resources", name,
                            distResourcesVersion, "jar");
                    }
                } else {
                    throw new RepositoryVersionResolverException("Unable to determine version of " +
                        "distribution resources " + name + " : " + version);
                }
            }
        }
        return distResourcesVersion;
    }

    /**
     * Attempts to resolve a distribution resources artifact for the specified
     * name and version prefix.
     *
     * @param name    The distribution name.
     * @param version The version or prefix value.
     * @return The resolved <code>Artifact</code>.
     */
    public Artifact getDistributionResourcesArtifact(String name,
                                                     String version)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        return getDistributionResourcesArtifact(name, version, isUseLatest());
    }

    /**
     * Attempts to resolve a distribution resources artifact for the specified
     * name and version prefix.
     *
     * @param name      The distribution name.
     * @param version   The version or prefix value.
     * @param useLatest <b><code>true</code></b> if the latest version should
     *                  be selected when the resolver does not have an explicit
     *                  version.
     * @return The resolved <code>Artifact</code>.
     */
    public Artifact getDistributionResourcesArtifact(String name,
                                                     String version, boolean useLatest)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        Version distResourcesVersion = getDistributionResourcesVersion(name,
            version, useLatest);
        return (distResourcesVersion != null) ?
            DependencyManagementFactory.getInstance().getArtifact(
                "com.oracle.cie.gdr.distribution.resources", name,
                distResourcesVersion, "jar") :
            null;
    }

    /**
     * Attempts to resolve a feature set version for the specified name and
     * version prefix.
     *
     * @param name    The feature set name.
     * @param version The version or prefix value.
     * @return The resolved <code>Version</code>.
     */
    public Version getFeatureSetVersion(String name, String version)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        return getFeatureSetVersion(name, version, isUseLatest());
    }

    /**
     * Attempts to resolve a feature set version for the specified name and
     * version prefix.
     *
     * @param name      The feature set name.
     * @param version   The version or prefix value.
     * @param useLatest <b><code>true</code></b> if the latest version should
     *                  be selected when the resolver does not have an explicit
     *                  version.
     * @return The resolved <code>Version</code>.
     */
    public Version getFeatureSetVersion(String name, String version,
                                        boolean useLatest)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        Version featureVersion = DependencyManagementFactory.getInstance().getVersion(version);
        if (featureVersion.hasQualifier()) {
            int count = featureVersion.getQualifierCount();
            if (count == 2) {
                featureVersion = DependencyManagementFactory.getInstance().getVersion(
                    featureVersion.getBaseVersion(), new String[]{featureVersion.getQualifier(1)});
            } else if (count > 2) {
                throw new RepositoryVersionResolverException(
                    "A feature set version with more than " +
                        "2 qualifiers is not supported " + name
                        + " : " + version);
            }
        } else {
            Version tmpVersion = getExplicitVersion(
                "com.oracle.cie.gdr.featureset", name, featureVersion,
                "xml");
            if (tmpVersion != null) {
                featureVersion = tmpVersion;
            } else {
                // This is the same fallback to the dependencies module as for distributions. The
                // result keeps the base version and the qualifier returned by getQualifier(1).
                tmpVersion = getExplicitVersion(
                    "com.oracle.cie.gdr.featureset.dependencies", name,
                    featureVersion, "xml");
                if (tmpVersion != null) {
                    featureVersion = DependencyManagementFactory.getInstance().getVersion(
                        tmpVersion.getBaseVersion(), new String[]{tmpVersion.getQualifier(1)});
                } else if (useLatest) {
                    featureVersion = _nextGenHelper.getLatestFeatureSetVersion(
                        getRepositories(), name, version);
                    if (featureVersion == null) {
                        throw new RepositoryVersionResolverException("Unable to determine " +
                            "latest version of feature set " + name + " : " + version);
                    } else {
                        addLatestDependency("com.oracle.cie.gdr.featureset", name,
                            featureVersion, "xml");
                    }
                } else {
                    throw new RepositoryVersionResolverException("Unable to determine version of " +
                        "feature set " + name + " : " + version);
                }
            }
        }
        return featureVersion;
    }

    /**
     * Attempts to resolve a feature set artifact for the specified name and
     * version prefix.
     *
     * @param name    The feature set name.
     * @param version The version or prefix value.
     * @return The resolved <code>Artifact</code>.
     */
    public Artifact getFeatureSetArtifact(String name, String version)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        return getFeatureSetArtifact(name, version, isUseLatest());
    }

    /**
     * Attempts to resolve a feature set artifact for the specified name and
     * version prefix.
     *
     * @param name      The feature set name.
     * @param version   The version or prefix value.
     * @param useLatest <b><code>true</code></b> if the latest version should
     *                  be selected when the resolver does not have an explicit
     *                  version.
     * @return The resolved <code>Artifact</code>.
     */
    public Artifact getFeatureSetArtifact(String name, String version,
                                          boolean useLatest)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        Version featureVersion = getFeatureSetVersion(name, version, useLatest);
        return (featureVersion != null) ?
            DependencyManagementFactory.getInstance().getArtifact(
                "com.oracle.cie.gdr.featureset", name, featureVersion,
                "xml") : null;
    }

    /**
     * Attempts to resolve a feature archive artifact for the specified name and
     * version prefix.
     *
     * @param name    The feature archive name.
     * @param version The version or prefix value.
     * @return The resolved <code>Artifact</code>.
     */
    public Artifact getFeatureArchiveArtifact(String name, String version)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        return getFeatureArchiveArtifact(name, version, isUseLatest());
    }

    /**
     * Attempts to resolve a feature archive artifact for the specified name and
     * version prefix.
     *
     * @param name      The feature archive name.
     * @param version   The version or prefix value.
     * @param useLatest <b><code>true</code></b> if the latest version should
     *                  be selected when the resolver does not have an explicit
     *                  version.
     * @return The resolved <code>Artifact</code>.
     */
    public Artifact getFeatureArchiveArtifact(String name, String version,
                                              boolean useLatest)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        Version featureVersion = getFeatureArchiveVersion(name, version, useLatest);
        return (featureVersion != null) ?
            DependencyManagementFactory.getInstance().getArtifact(
                "com.oracle.cie.gdr.farb", name, featureVersion,
                "farb") : null;
    }

    /**
     * Attempts to resolve a feature set dependency version for the specified
     * name and version prefix.
     *
     * @param name    The feature set name.
     * @param version The version or prefix value.
     * @return The resolved <code>Version</code>.
     */
    public Version getFeatureSetDependencyVersion(String name, String version)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        return getFeatureSetDependencyVersion(name, version, isUseLatest());
    }

    /**
     * Attempts to resolve a feature set dependency version for the specified
     * name and version prefix.
     *
     * @param name      The feature set name.
     * @param version   The version or prefix value.
     * @param useLatest <b><code>true</code></b> if the latest version should
     *                  be selected when the resolver does not have an explicit
     *                  version.
     * @return The resolved <code>Version</code>.
     */
    public Version getFeatureSetDependencyVersion(String name, String version,
                                                  boolean useLatest)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        return getFeatureSetDependencyVersion(name, version, useLatest, true);
    }

    /**
     * Attempts to resolve a feature set dependency version for the specified
     * name and version prefix.
     *
     * @param name                 The feature set name.
     * @param version              The version or prefix value.
     * @param useLatest            <b><code>true</code></b> if the latest version should
     *                             be selected when the resolver does not have an explicit
     *                             version.
     * @param addLatestDependency <b><code>true</code></b> if a resolved latest
     *                             version is recorded in the latest dependencies.
     * @return The resolved <code>Version</code>.
     */
    public Version getFeatureSetDependencyVersion(String name, String version,
                                                  boolean useLatest, boolean addLatestDependency)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        // The rules are the same as for distribution dependencies: 0 qualifiers resolves the
        // feature set first, 1 uses the version directly, 2 returns it as parsed, and more than 2
        // is rejected.
        Version featureDepsVersion = DependencyManagementFactory.getInstance().getVersion(version);
        int count = featureDepsVersion.getQualifierCount();
        if (count == 0 || count == 1) {
            Version featureVersion;
            if (count == 1) {
                featureVersion = featureDepsVersion;
            } else {
                // This overload follows the resolver's own useLatest setting, not the argument
                // passed to this method.
                featureVersion = getFeatureSetVersion(name, version);
            }
            featureDepsVersion = getExplicitVersion(
                "com.oracle.cie.gdr.featureset.dependencies", name,
                featureVersion, "xml");
            if (featureDepsVersion == null) {
                if (useLatest) {
                    featureDepsVersion =
                            _nextGenHelper.getLatestFeatureSetDependenciesVersion(getRepositories(),
                                name, featureVersion.getBaseVersion(),
                                featureVersion.getQualifier(1));
                    if (featureDepsVersion == null) {
                        throw new RepositoryVersionResolverException("Unable to determine " +
                            "latest version of feature set dependency module " + name +
                            " : " + version);
                    } else {
                        if (addLatestDependency) {
                            addLatestDependency("com.oracle.cie.gdr.featureset.dependencies", name,
                                featureDepsVersion, "xml");
                        }
                    }
                } else {
                    throw new RepositoryVersionResolverException(
                        "Unable to determine version of feature " +
                            "set dependency module " + name + " : " + version);
                }
            }
        } else if (count > 2) {
            throw new RepositoryVersionResolverException(
                "A feature set dependency module version " +
                    "with more than 2 qualifiers is not supported " + name +
                    " : " + version);
        }
        return featureDepsVersion;
    }

    /**
     * Attempts to resolve a feature set dependency artifact for the specified
     * name and version prefix.
     *
     * @param name    The feature set name.
     * @param version The version or prefix value.
     * @return The resolved <code>Artifact</code>.
     */
    public Artifact getFeatureSetDependencyArtifact(String name,
                                                    String version)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        return getFeatureSetDependencyArtifact(name, version, isUseLatest());
    }

    /**
     * Attempts to resolve a feature set dependency artifact for the specified
     * name and version prefix.
     *
     * @param name      The feature set name.
     * @param version   The version or prefix value.
     * @param useLatest <b><code>true</code></b> if the latest version should
     *                  be selected when the resolver does not have an explicit
     *                  version.
     * @return The resolved <code>Artifact</code>.
     */
    public Artifact getFeatureSetDependencyArtifact(String name,
                                                    String version, boolean useLatest)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        return getFeatureSetDependencyArtifact(name, version, useLatest, true);
    }

    /**
     * Attempts to resolve a feature set dependency artifact for the specified
     * name and version prefix.
     *
     * @param name                 The feature set name.
     * @param version              The version or prefix value.
     * @param useLatest            <b><code>true</code></b> if the latest version should
     *                             be selected when the resolver does not have an explicit
     *                             version.
     * @param addLatestDependency <b><code>true</code></b> if a resolved latest
     *                             version is recorded in the latest dependencies.
     * @return The resolved <code>Artifact</code>.
     */
    public Artifact getFeatureSetDependencyArtifact(String name,
                                                    String version, boolean useLatest, boolean addLatestDependency)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        Version featureDepsVersion = getFeatureSetDependencyVersion(name,
            version, useLatest, addLatestDependency);
        return (featureDepsVersion != null) ?
            DependencyManagementFactory.getInstance().getArtifact(
                "com.oracle.cie.gdr.featureset.dependencies", name,
                featureDepsVersion, "xml") :
            null;
    }

    /**
     * Attempts to resolve a feature set resources version for the specified
     * name and version prefix.
     *
     * @param name    The feature set name.
     * @param version The version or prefix value.
     * @return The resolved <code>Version</code>.
     */
    public Version getFeatureSetResourcesVersion(String name, String version)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        return getFeatureSetResourcesVersion(name, version, isUseLatest());
    }

    /**
     * Attempts to resolve a feature set resources version for the specified
     * name and version prefix.
     *
     * @param name      The feature set name.
     * @param version   The version or prefix value.
     * @param useLatest <b><code>true</code></b> if the latest version should
     *                  be selected when the resolver does not have an explicit
     *                  version.
     * @return The resolved <code>Version</code>.
     */
    public Version getFeatureSetResourcesVersion(String name, String version,
                                                 boolean useLatest)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        Version featureResourcesVersion = DependencyManagementFactory.getInstance().getVersion(version);
        if (featureResourcesVersion.hasQualifier()) {
            if (featureResourcesVersion.getQualifierCount() > 1) {
                throw new RepositoryVersionResolverException(
                    "A feature set resources version with more than " +
                        "1 qualifier is not supported " + name + " : " + version);
            }
        } else {
            featureResourcesVersion = getExplicitVersion(
                "com.oracle.cie.gdr.featureset.resources", name, featureResourcesVersion,
                "jar");
            if (featureResourcesVersion == null) {
                if (useLatest) {
                    featureResourcesVersion =
                            _nextGenHelper.getLatestFeatureSetResourceVersion(
                                getRepositories(), name, version);
                    // Unlike the other groups, a failed latest lookup here only logs a warning and
                    // returns null. The matching artifact method then returns null as well.
                    if (featureResourcesVersion == null) {
                        _log.warning("Unable to determine latest version of feature " +
                            "set resources " + name + " : " + version);
                    } else {
                        addLatestDependency("com.oracle.cie.gdr.featureset.resources", name,
                            featureResourcesVersion, "jar");
                    }
                } else {
                    throw new RepositoryVersionResolverException("Unable to determine version of feature " +
                        "set resources " + name + " : " + version);
                }
            }
        }
        return featureResourcesVersion;
    }

    /**
     * Attempts to resolve a feature set resources artifact for the specified
     * name and version prefix.
     *
     * @param name    The feature set name.
     * @param version The version or prefix value.
     * @return The resolved <code>Artifact</code>.
     */
    public Artifact getFeatureSetResourcesArtifact(String name, String version)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        return getFeatureSetResourcesArtifact(name, version, isUseLatest());
    }

    /**
     * Attempts to resolve a feature set resources artifact for the specified
     * name and version prefix.
     *
     * @param name      The feature set name.
     * @param version   The version or prefix value.
     * @param useLatest <b><code>true</code></b> if the latest version should
     *                  be selected when the resolver does not have an explicit
     *                  version.
     * @return The resolved <code>Artifact</code>.
     */
    public Artifact getFeatureSetResourcesArtifact(String name, String version,
                                                   boolean useLatest)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        Version featureResourcesVersion =
                getFeatureSetResourcesVersion(name, version, useLatest);
        // This can be null when the latest feature set resources version could not be found.
        return (featureResourcesVersion != null) ?
            DependencyManagementFactory.getInstance().getArtifact(
                "com.oracle.cie.gdr.featureset.resources", name,
                featureResourcesVersion, "jar") :
            null;
    }

    /**
     * Checks to see whether any version can be resolved for the specified
     * feature set name and version prefix.
     *
     * @param name    The feature set name.
     * @param version The version or prefix value.
     * @return {@code true} if a version for the feature set can be resolved
     * or {@code false} otherwise.
     */
    public boolean featureSetQualifierExist(String name, String version)
            throws RepositoryVersionResolverException, RestException,
            IOException {
        // This mirrors getFeatureSetVersion but does not throw for a missing version. It also does
        // not record a latest result and always uses the resolver's own useLatest setting.
        Version featureVersion = DependencyManagementFactory.getInstance().getVersion(version);
        if (featureVersion.hasQualifier()) {
            int count = featureVersion.getQualifierCount();
            if (count == 2) {
                // Two qualifiers count as resolvable without any lookup. A single qualifier falls
                // through and returns false.
                return true;
            } else if (count > 2) {
                throw new RepositoryVersionResolverException(
                    "A feature set version with more than " +
                        "2 qualifiers is not supported " + name + " : " + version);
            }
        } else {
            Version tmpVersion = getExplicitVersion(
                "com.oracle.cie.gdr.featureset", name,
                featureVersion, "xml");
            if (tmpVersion != null) {
                return true;
            } else {
                tmpVersion = getExplicitVersion(
                    "com.oracle.cie.gdr.featureset.dependencies",
                    name, featureVersion, "xml");
                if (tmpVersion != null) {
                    return true;
                } else if (isUseLatest()) {
                    // The lookup result is only checked for null and is not recorded.
                    featureVersion = _nextGenHelper.getLatestFeatureSetVersion(
                        getRepositories(), name, version);
                    if (featureVersion != null) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Attempts to resolve a component archive version for the specified name
     * and version prefix.
     *
     * @param name    The component archive name.
     * @param version The version or prefix value.
     * @return The resolved <code>Version</code>.
     */
    public Version getComponentArchiveVersion(String name, String version)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        return getComponentArchiveVersion(name, version, isUseLatest());
    }

    /**
     * Attempts to resolve a component archive version for the specified name
     * and version prefix.
     *
     * @param name      The component archive name.
     * @param version   The version or prefix value.
     * @param useLatest <b><code>true</code></b> if the latest version should
     *                  be selected when the resolver does not have an explicit
     *                  version.
     * @return The resolved <code>Version</code>.
     */
    public Version getComponentArchiveVersion(String name, String version,
                                              boolean useLatest)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        return getComponentArchiveVersion(
            "com.oracle.cie.gdr.carb", name, version,
            useLatest);
    }

    /**
     * Attempts to resolve a component archive version for the specified group,
     * name and version prefix.
     *
     * @param groupId The group for the component archive.
     * @param name    The component archive name.
     * @param version The version or prefix value.
     * @return The resolved <code>Version</code>.
     */
    public Version getComponentArchiveVersion(String groupId, String name,
                                              String version)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        return getComponentArchiveVersion(groupId, name, version,
            isUseLatest());
    }

    /**
     * Attempts to resolve a component archive version for the specified group,
     * name and version prefix.
     *
     * @param groupId   The group for the component archive.
     * @param name      The component archive name.
     * @param version   The version or prefix value.
     * @param useLatest <b><code>true</code></b> if the latest version should
     *                  be selected when the resolver does not have an explicit
     *                  version.
     * @return The resolved <code>Version</code>.
     */
    public Version getComponentArchiveVersion(String groupId, String name,
                                              String version, boolean useLatest)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        // A group that is null, empty or blank falls back to the default component archive group.
        if (StringUtil.isNullOrEmpty(groupId, true)) {
            groupId = "com.oracle.cie.gdr.carb";
        }
        Version carbVersion = DependencyManagementFactory.getInstance().getVersion(version);
        // Component archive, component info and feature archive versions that have any number of
        // qualifiers are returned as parsed.
        if (!carbVersion.hasQualifier()) {
            carbVersion = getExplicitVersion(groupId, name, carbVersion,
                "carb");
            if (carbVersion == null) {
                if (useLatest) {
                    carbVersion = _nextGenHelper.getLatestComponentVersion(
                        getRepositories(), groupId, name, version);
                    if (carbVersion == null) {
                        throw new RepositoryVersionResolverException(
                            "Unable to determine latest version " +
                                "of component archive " + name + " : " + version);
                    } else {
                        addLatestDependency(groupId, name, carbVersion,
                            "carb");
                    }
                } else {
                    throw new RepositoryVersionResolverException(
                        "Unable to determine version of component " +
                            "archive " + name + " : " + version);
                }
            }
        }
        return carbVersion;
    }

    /**
     * Attempts to resolve a component archive artifact for the specified
     * name and version prefix.
     *
     * @param groupId The group for the component archive.
     * @param name    The component archive name.
     * @param version The version or prefix value.
     * @return The resolved <code>Artifact</code>.
     */
    public Artifact getComponentArchiveArtifact(String groupId, String name,
                                                String version)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        return getComponentArchiveArtifact(groupId, name, version,
            isUseLatest());
    }

    /**
     * Attempts to resolve a component archive artifact for the specified
     * name and version prefix.
     *
     * @param groupId   The group for the component archive.
     * @param name      The component archive name.
     * @param version   The version or prefix value.
     * @param useLatest <b><code>true</code></b> if the latest version should
     *                  be selected when the resolver does not have an explicit
     *                  version.
     * @return The resolved <code>Artifact</code>.
     */
    public Artifact getComponentArchiveArtifact(String groupId, String name,
                                                String version, boolean useLatest)
            throws RestException, IOException,
            RepositoryVersionResolverException {
        Version carbVersion = getComponentArchiveVersion(groupId, name,
            version, useLatest);
        return (carbVersion != null) ?
            DependencyManagementFactory.getInstance().getArtifact(groupId,
                name, carbVersion, "carb") :
            null;
    }

    /**
     * Attempts to resolve a component info version for the specified name
     * and version prefix.
     *
     * @param name    The component info name.
     * @param version The version or prefix value.
     * @return The resolved <code>Version</code>.
     */
    public Version getComponentInfoVersion(String name, String version)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        return getComponentInfoVersion(name, version, isUseLatest());
    }

    /**
     * Attempts to resolve a component info version for the specified name
     * and version prefix.
     *
     * @param name      The component info name.
     * @param version   The version or prefix value.
     * @param useLatest <b><code>true</code></b> if the latest version should
     *                  be selected when the resolver does not have an explicit
     *                  version.
     * @return The resolved <code>Version</code>.
     */
    public Version getComponentInfoVersion(String name, String version,
                                           boolean useLatest)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        Version compInfoVersion = DependencyManagementFactory.getInstance().getVersion(version);
        if (!compInfoVersion.hasQualifier()) {
            compInfoVersion = getExplicitVersion(
                "com.oracle.cie.gdr.carb.info", name,
                compInfoVersion, "xml");
            if (compInfoVersion == null) {
                if (useLatest) {
                    compInfoVersion = _nextGenHelper.getLatestComponentInfoVersion(
                        getRepositories(), name, version);
                    if (compInfoVersion == null) {
                        throw new RepositoryVersionResolverException(
                            "Unable to determine latest version of component " +
                                "info " + name + " : " + version);
                    } else {
                        addLatestDependency("com.oracle.cie.gdr.carb.info", name,
                            compInfoVersion, "xml");
                    }
                } else {
                    throw new RepositoryVersionResolverException(
                        "Unable to determine version of component info " +
                            name + " : " + version);
                }
            }
        }
        return compInfoVersion;
    }

    /**
     * Attempts to resolve a component info artifact for the specified name
     * and version prefix.
     *
     * @param name    The component info name.
     * @param version The version or prefix value.
     * @return The resolved <code>Artifact</code>.
     */
    public Artifact getComponentInfoArtifact(String name, String version)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        return getComponentInfoArtifact(name, version, isUseLatest());
    }

    /**
     * Attempts to resolve a component info artifact for the specified name
     * and version prefix.
     *
     * @param name      The component info name.
     * @param version   The version or prefix value.
     * @param useLatest <b><code>true</code></b> if the latest version should
     *                  be selected when the resolver does not have an explicit
     *                  version.
     * @return The resolved <code>Artifact</code>.
     */
    public Artifact getComponentInfoArtifact(String name, String version,
                                             boolean useLatest)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        Version compInfoVersion =
                getComponentInfoVersion(name, version, useLatest);
        return (compInfoVersion != null) ?
            DependencyManagementFactory.getInstance().getArtifact(
                "com.oracle.cie.gdr.carb.info", name,
                compInfoVersion, "xml") :
            null;
    }

    /**
     * Attempts to resolve a patch component info artifact for the specified
     * name and version prefix.
     *
     * @param name    The component info name.
     * @param version The version or prefix value.
     * @return The resolved <code>Artifact</code>.
     */
    public Artifact getPatchComponentInfoArtifact(String name, String version)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        return getPatchComponentInfoArtifact(name, version, isUseLatest());
    }

    /**
     * Attempts to resolve a patch component info artifact for the specified
     * name and version prefix.
     *
     * @param name      The component info name.
     * @param version   The version or prefix value.
     * @param useLatest <b><code>true</code></b> if the latest version should
     *                  be selected when the resolver does not have an explicit
     *                  version.
     * @return The resolved <code>Artifact</code>.
     */
    public Artifact getPatchComponentInfoArtifact(String name, String version,
                                                  boolean useLatest)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        // The patch info artifact reuses the component info version resolution, which searches the
        // carb info group, and only the artifact is built in the patch group.
        Version compInfoVersion =
                getComponentInfoVersion(name, version, useLatest);
        return (compInfoVersion != null) ?
            DependencyManagementFactory.getInstance().getArtifact(
                "com.oracle.cie.gdr.patch.carb.info", name,
                compInfoVersion, "xml") :
            null;
    }

    /**
     * Attempts to resolve a feature archive version for the specified name
     * and version prefix.
     *
     * @param name    The feature archive name.
     * @param version The version or prefix value.
     * @return The resolved <code>Version</code>.
     */
    public Version getFeatureArchiveVersion(String name, String version)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        return getFeatureArchiveVersion(name, version, isUseLatest());
    }

    /**
     * Attempts to resolve a feature archive version for the specified name
     * and version prefix.
     *
     * @param name      The feature archive name.
     * @param version   The version or prefix value.
     * @param useLatest <b><code>true</code></b> if the latest version should
     *                  be selected when the resolver does not have an explicit
     *                  version.
     * @return The resolved <code>Version</code>.
     */
    public Version getFeatureArchiveVersion(String name, String version,
                                            boolean useLatest)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        // For feature archives, the farb group and type are used for both the explicit and the
        // latest lookup.
        Version featureArchiveVersion = DependencyManagementFactory.getInstance().getVersion(version);
        if (!featureArchiveVersion.hasQualifier()) {
            featureArchiveVersion = getExplicitVersion(
                "com.oracle.cie.gdr.farb", name,
                featureArchiveVersion, "farb");
            if (featureArchiveVersion == null) {
                if (useLatest) {
                    featureArchiveVersion =
                            _nextGenHelper.getLatestFeatureArchiveVersion(getRepositories(), name, version);
                    if (featureArchiveVersion == null) {
                        throw new RepositoryVersionResolverException(
                            "Unable to determine latest version of feature " +
                                "archive " + name + " : " + version);
                    } else {
                        addLatestDependency("com.oracle.cie.gdr.farb", name,
                            featureArchiveVersion, "farb");
                    }
                } else {
                    throw new RepositoryVersionResolverException(
                        "Unable to determine version of feature archive " +
                            name + " : " + version);
                }
            }
        }
        return featureArchiveVersion;
    }


    /**
     * Attempts to resolve a MOS patch artifact version for the specified group,
     * name and version prefix.
     *
     * @param groupId The group for the MOS patch.
     * @param name    The patch name.
     * @param version The version or prefix value.
     * @return The resolved <code>Version</code>.
     */
    public Version getMosPatchVersion(String groupId, String name, String version)
            throws RepositoryVersionResolverException, IOException, RestException {
        return getMosPatchVersion(groupId, name, version, isUseLatest());
    }

    /**
     * Attempts to resolve a MOS patch artifact version for the specified group,
     * name and version prefix.
     *
     * @param groupId   The group for the MOS patch.
     * @param name      The patch name.
     * @param version   The version or prefix value.
     * @param useLatest <b><code>true</code></b> if the latest version should
     *                  be selected when the resolver does not have an explicit
     *                  version.
     * @return The resolved <code>Version</code>.
     */
    public Version getMosPatchVersion(String groupId, String name, String version, boolean useLatest)
            throws RepositoryVersionResolverException, IOException, RestException {
        // A version with qualifiers is returned exactly as parsed.
        Version patchVersion = DependencyManagementFactory.getInstance().getVersion(version);

        if (!patchVersion.hasQualifier()) {
            // An empty version is turned into null so the explicit lookup is not restricted to a
            // base version.
            if (patchVersion.isEmptyVersion()) {
                patchVersion = null;
            }
            patchVersion = getExplicitVersion(groupId, name, patchVersion,
                "zip");

            if (patchVersion == null) {
                if (useLatest) {
                    try {
                        // The build artifact lookup uses the resolver's own useLatest setting, not
                        // the useLatest argument passed to this method.
                        patchVersion = getBuildArtifactVersion(groupId, name, null, null, "zip",
                            null);
                    } catch (RepositoryVersionResolverException e) {
                        // Failures here are rethrown with the patch name and version, and the
                        // original cause is kept.
                        throw new RepositoryVersionResolverException(
                            "Unable to determine latest version of patch " + name + " : " + version, e);
                    }
                    if (patchVersion == null) {
                        throw new RepositoryVersionResolverException(
                            "Unable to determine latest version of patch " + name + " : " + version);
                    } else {
                        addLatestDependency(groupId, name, patchVersion, "zip");
                    }
                } else {
                    throw new RepositoryVersionResolverException(
                        "Unable to determine version of patch " + name + " : " + version);
                }
            }
        }

        return patchVersion;
    }

    /**
     * Attempts to resolve a jar version for the specified group,
     * name and version prefix.
     *
     * @param groupId The group for the jar.
     * @param name The dependency name.
     * @param classifier The dependency classifier.
     * @param version The version or prefix value.
     * @return The resolved <code>Version</code>.
     */
    public Version getJarVersion(String groupId, String name, String classifier, String version)
        throws RepositoryVersionResolverException, IOException, RestException {
        // The parameter order differs between the two overloads. This one takes the classifier
        // before the version, while the delegate takes the version before the classifier.
        return getJarVersion(groupId, name, version, classifier, isUseLatest());
    }

    /**
     * Attempts to resolve a jar version for the specified group,
     * name and version prefix.
     *
     * @param groupId   The group for the jar.
     * @param name      The dependency name.
     * @param version   The version or prefix value.
     * @param classifier The dependency classifier.
     * @param useLatest <b><code>true</code></b> if the latest version should
     *                  be selected when the resolver does not have an explicit
     *                  version.
     * @return The resolved <code>Version</code>.
     */
    public Version getJarVersion(String groupId, String name, String version,
                                 String classifier, boolean useLatest)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        Version dependencyVersion = DependencyManagementFactory.getInstance().getVersion(version);
        if (!dependencyVersion.hasQualifier()) {
            // An empty version is turned into null so any base version of the jar can match.
            if (dependencyVersion.isEmptyVersion()) {
                dependencyVersion = null;
            }
            dependencyVersion =
                    getExplicitVersion(groupId, name, dependencyVersion,
                            "jar");
            if (dependencyVersion == null) {
                if (useLatest) {
                    // The classifier only narrows the build artifact lookup. The recorded latest
                    // dependency carries no classifier.
                    dependencyVersion = getBuildArtifactVersion(groupId, name, null, null,
                            "jar", classifier);
                    if (dependencyVersion == null) {
                        throw new RepositoryVersionResolverException(
                                "Unable to determine latest version of jar " +
                                        name + " : " + version);
                    } else {
                        addLatestDependency(groupId, name, dependencyVersion,
                                "jar");
                    }
                } else {
                    throw new RepositoryVersionResolverException(
                            "Unable to determine version of jar " +
                                    name + " : " + version);
                }
            }
        }
        return dependencyVersion;
    }

    /**
     * Attempts to resolve an NG Install version.
     *
     * @return The resolved <code>Version</code>.
     */
    public Version getNextGenInstallVersion()
            throws RepositoryVersionResolverException, IOException,
            RestException {
        return getNextGenInstallVersion(null);
    }

    /**
     * Attempts to resolve an NG Install version.
     *
     * @param version The version or prefix value.
     * @return The resolved <code>Version</code>.
     */
    public Version getNextGenInstallVersion(String version)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        return getNextGenInstallVersion(version, isUseLatest());
    }

    /**
     * Attempts to resolve an NG Install version.
     *
     * @param version   The version or prefix value.
     * @param useLatest <b><code>true</code></b> if the latest version should
     *                  be selected when the resolver does not have an explicit
     *                  version.
     * @return The resolved <code>Version</code>.
     */
    public Version getNextGenInstallVersion(String version, boolean useLatest)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        // A null version skips parsing. The explicit lookup is then made with no base version or
        // qualifiers.
        Version nginstVersion = version != null ? DependencyManagementFactory.getInstance().getVersion(version) : null;
        if (nginstVersion != null) {
            if (!nginstVersion.hasQualifier()) {
                // Nginst override modules replace the normal search when they are non-empty.
                // Otherwise the general sources are searched.
                nginstVersion = getExplicitVersion(
                        "com.oracle.cie",
                    "nginst", nginstVersion,
                        "jar", "bin", _nginstOverrideModules);
            } else {
                // A qualified nginst version with exactly one qualifier is returned as parsed,
                // without any lookup.
                if (nginstVersion.getQualifierCount() > 1) {
                    throw new RepositoryVersionResolverException(
                            "An nginst version with more than 1 qualifier is not supported : " + version);
                }
            }
        } else {
            nginstVersion = getExplicitVersion("com.oracle.cie",
                "nginst", null,
                "jar", "bin", _nginstOverrideModules);
        }

        // Null here means that neither a parsed qualified version nor an explicit match was found.
        if (nginstVersion == null) {
            if (useLatest) {
                // The nginst latest lookup takes only the repositories, with no version narrowing.
                nginstVersion = _nextGenHelper.getLatestNginstVersion(getRepositories());
                if (nginstVersion == null) {
                    throw new RepositoryVersionResolverException("Unable to determine " +
                            "latest version of nginst : " + version);
                } else {
                    // Add nginst as an additional entry here if it was resolved to latest.
                    Dependency dependency =
                        DependencyManagementFactory.getInstance().getDependency("com.oracle.cie",
                            "nginst", nginstVersion, "jar");
                    // The recorded entry carries the bin classifier, which matches the explicit
                    // lookups above.
                    dependency.setClassifier("bin");
                    addLatestDependency(dependency);
                }
            } else {
                throw new RepositoryVersionResolverException(
                        "Unable to determine version of nginst : " + version);
            }
        }
        return nginstVersion;
    }

    /**
     * Attempts to resolve build artifact version. Uses the <b>useLatest</b>
     * property of the resolver.
     *
     * @param group
     *            The group of the build artifact.
     * @param name
     *            The name of the build artifact.
     * @param baseVersion
     *            The base version of the build artifact.
     * @param type
     *            The type of the build artifact.
     * @return The resolved <code>Version</code>.
     */
    public Version getBuildArtifactVersion(String group, String name,
                                           String baseVersion, String type)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        // A null version and a null classifier mean that only the base version and the type narrow
        // the lookup.
        return getBuildArtifactVersion(group, name, null, baseVersion, type, null, isUseLatest());
    }

    /**
     * Attempts to resolve build artifact version. Uses the <b>useLatest</b>
     * property of the resolver.
     *
     * @param group
     *            The group of the build artifact.
     * @param name
     *            The name of the build artifact.
     * @param version
     *            The version or prefix value of the build artifact.
     * @param baseVersion
     *            The base version of the build artifact.
     * @param type
     *            The type of the build artifact.
     * @param classifier
     *            The classifier of the build artifact.
     * @return The resolved <code>Version</code>.
     */
    public Version getBuildArtifactVersion(String group, String name,
                                           String version, String baseVersion, String type, String classifier)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        return getBuildArtifactVersion(group, name, version, baseVersion, type, classifier, isUseLatest());
    }


    /**
     * Attempts to resolve build artifact version. Uses the <b>useLatest</b>
     * property of the resolver.
     *
     * @param group
     *            The group of the build artifact.
     * @param name
     *            The name of the build artifact.
     * @param version
     *            The version or prefix value of the build artifact.
     * @param ignoreVersionKeywords
     *            If <code>true</code>, <code>LATEST/SNAPSHOT/RELEASE</code> version
     *            keywords will be ignored.
     * @param baseVersion
     *            The base version of the build artifact.
     * @param type
     *            The type of the build artifact.
     * @param classifier
     *            The classifier of the build artifact.
     * @return The resolved <code>Version</code>.
     */
    public Version getBuildArtifactVersion(String group, String name, String version,
                                           boolean ignoreVersionKeywords, String baseVersion, String type,
                                           String classifier)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        return getBuildArtifactVersion(group, name, version, ignoreVersionKeywords,
                baseVersion, type, classifier, isUseLatest());
    }

    /**
     * Attempts to resolve build artifact version.
     *
     * @param group
     *            The group of the build artifact.
     * @param name
     *            The name of the build artifact.
     * @param version
     *            The version or prefix value of the build artifact.
     * @param baseVersion
     *            The base version of the build artifact.
     * @param type
     *            The type of the build artifact.
     * @param classifier
     *            The classifier of the build artifact.
     * @param resolveLatest
     *            If <code>true</code>, attempts to resolve the latest version of
     *            the artifact. If no match is found in the manifest, latest will
     *            be implicitly used.
     * @return The resolved <code>Version</code>.
     */
    public Version getBuildArtifactVersion(String group, String name,
                                           String version, String baseVersion, String type, String classifier,
                                           boolean resolveLatest)
            throws RepositoryVersionResolverException, IOException,
            RestException {
        // Version keywords are honoured by default.
        return getBuildArtifactVersion(group, name, version, false, baseVersion, type, classifier, resolveLatest);
    }

    /**
     * Attempts to resolve build artifact version.
     *
     * @param group
     *            The group of the build artifact.
     * @param name
     *            The name of the build artifact.
     * @param version
     *            The version or prefix value of the build artifact.
     * @param ignoreVersionKeywords
     *            If <code>true</code>, <code>LATEST/SNAPSHOT/RELEASE</code> version
     *            keywords will be ignored.
     * @param baseVersion
     *            The base version of the build artifact.
     * @param type
     *            The type of the build artifact.
     * @param classifier
     *            The classifier of the build artifact.
     * @param resolveLatest
     *            If <code>true</code>, attempts to resolve the latest version of
     *            the artifact. If no match is found in the manifest, latest will
     *            be implicitly used.
     * @return The resolved <code>Version</code>.
     */
    public Version getBuildArtifactVersion(String group, String name,
                                           String version, boolean ignoreVersionKeywords, String baseVersion, String type, String classifier,
                                           boolean resolveLatest)
            throws RepositoryVersionResolverException, IOException,
            RestException {

        Version v = null;
        // Null and empty strings are treated the same: the version is considered absent.
        if (!StringUtil.isNullOrEmpty(version)) {
            v = DependencyManagementFactory.getInstance().getVersion(version);
        }
        Version bv = null;
        if (!StringUtil.isNullOrEmpty(baseVersion)) {
            bv = DependencyManagementFactory.getInstance().getVersion(baseVersion);
        }

        if (_log.isLoggable(Level.FINER)) {
            _log.finer("Processing build artifact with group=" + group +
                " name=" + name + " version=" + v + " baseVersion="
                + bv + " classifier=" + classifier + " type=" + type);
        }


        // Version and baseVersion are two ways to select the same thing, so supplying both is
        // rejected rather than one of them being silently preferred.
        if (v != null && bv != null) {
            RepositoryVersionResolverException ex = new RepositoryVersionResolverException(
                    "The version and baseVersion attributes on a repo artifact are mutually exclusive.");
            _log.throwing(RepositoryVersionResolver.class.getName(),
                "getBuildArtifactVersion", ex);
            throw ex;
        }

        /* first look up the version in the artifact manifest */
        if (v == null) {
            // The manifest lookup passes no qualifiers and forces deterministic mode. More than
            // one match in the latest dependencies or dependency modules therefore throws here,
            // whatever the resolver's own setting.
            v = getExplicitVersion(group, name, baseVersion, type, classifier, null, true);
            if (_log.isLoggable(Level.FINER)) {
                _log.finer("Located version in artifact manifest for artifact with group=" + group +
                    " artifact name=" + name + " version=" + v);
            }
        }

        boolean getLatest = false;
        if (!ignoreVersionKeywords && v != null) {

            String qualifier = v.getQualifier(1);
            // The SNAPSHOT, LATEST and RELEASE keywords are read from the qualifier at index 1.
            // Any other qualifier is kept as it was resolved.
            if (qualifier != null && "SNAPSHOT".equals(qualifier) || "LATEST".equals(qualifier) || "RELEASE".equals(qualifier)) {
                Artifact artifact = DependencyManagementFactory.getInstance().getArtifact(group, name, v, type);

                if (!StringUtil.isNullOrEmpty(classifier, true)) {
                    artifact.setClassifier(classifier);
                }
                // Keyword versions are checked only against the default cache repository. If the
                // artifact is missing there, RELEASE drops its qualifiers and LATEST or SNAPSHOT
                // switches to a latest lookup.
                if (!getRestHandler().artifactExists(artifact, RestFactory.getRestHandlerConfig().getDefaultCacheRepository())) {
                    if ("RELEASE".equals(qualifier)) {
                        // This keeps only the base version. A missing RELEASE is then returned
                        // without any repository query.
                        v = DependencyManagementFactory.getInstance().getVersion(v.getBaseVersion());
                    } else {
                        getLatest = true;
                    }
                }
            }
        }

        // The latest lookup runs when nothing was found and resolveLatest is set, or when a
        // keyword version was missing from the cache repository. In the second case it runs even
        // if resolveLatest is false.
        if ((resolveLatest && v == null) || getLatest) {
            // A keyword version supplies its base version to narrow the latest lookup. A
            // caller-supplied baseVersion always takes priority.
            if (baseVersion == null) {
                baseVersion = v != null ? v.getBaseVersion() : null;
            }

            // A new list is built so that the resolver's repository array is not modified.
            List<Repository> repos = new ArrayList<Repository>();
            // The default cache repository goes first in the list, ahead of the resolver's own
            // repositories.
            repos.add(RestFactory.getRestHandlerConfig().getDefaultCacheRepository());
            repos.addAll(Arrays.asList(getRepositories()));

            if (_log.isLoggable(Level.FINER)) {
                _log.finer("Attempting to locate latest version for artifact with group=" + group +
                    " artifact name=" + name + " version=" + v + " from repositories " + repos);
            }

            Version latestVersion = RestFactory.getRestHelper(getNextGenHelper().getRestHandler()).getLatestVersion(
                repos, group, name, baseVersion, type);


            // If no latest version is found, v keeps its earlier value. That value may be a
            // keyword version that is missing from the cache repository.
            if (latestVersion != null) {
                if (_log.isLoggable(Level.FINER)) {
                    _log.finer("Located latest version in repository for artifact with group=" + group +
                        " artifact name=" + name + " version=" + latestVersion);
                }
                v = latestVersion;
            }
        }

        // The message shows the caller's version if one was given, otherwise the base version.
        if (v == null) {
            String msg = "Unable to determine version of build artifact [" + group + ":" + name + ":"
                + (version != null ? version : baseVersion) + ":" + type + ":" + classifier + "]";
            throw new RepositoryVersionResolverException(msg);

        }

        return v;
    }


	/*
	 * Helper method to do lookups.
	 */

    private Version getExplicitVersion(String group, String name, Version version,
                                       String type)
            throws RepositoryVersionResolverException {
        return getExplicitVersion(group, name, version, type, null);
    }

    private Version getExplicitVersion(String group, String name, Version version, String type, String classifier)
            throws RepositoryVersionResolverException {
        // A null version turns into a null base version and null qualifiers, which leaves those
        // criteria unconstrained in the filters.
        String baseVersion = version != null ? version.getBaseVersion() : null;
        String[] qualifiers =
                version != null ? version.getQualifiers() : null;
        return getExplicitVersion(group, name, baseVersion, type, classifier,
                qualifiers, isEnforceDeterministicVersions());
    }

    private Version getExplicitVersion(String group, String name, Version version, String type, String classifier,
                                       List<Module> overrideModules)
            throws RepositoryVersionResolverException {
        String baseVersion = version != null ? version.getBaseVersion() : null;
        String[] qualifiers =
                version != null ? version.getQualifiers() : null;
        // A non-empty override list replaces the normal search completely. A miss returns null
        // without looking at the instance modules or the latest dependencies. A null or empty list
        // falls through to the normal search.
        if (overrideModules != null && !overrideModules.isEmpty()) {
            for (Module module : overrideModules) {
                Collection<Dependency> dependencies =
                        DependencyManagementHelper.getFilteredDependencies(module,
                                group, name, baseVersion, type, classifier, qualifiers);
                if (dependencies != null && !dependencies.isEmpty()) {
                    // Only the first filtered match is used. Within a module, the ordering comes
                    // from the helper.
                    Dependency dependency = dependencies.iterator().next();
                    if (_log.isLoggable(Level.FINER)) {
                        _log.finer("Resolved explicit version [" +
                                dependency.getCoordinateString() + "] from " +
                                "override modules for group [" + group + "] name [" +
                                name + "] baseVersion [" + baseVersion + "] type [" + type +
                                "] classifier [" + classifier + "] qualifiers [" +
                                Arrays.toString(qualifiers) + "]");
                    }
                    return dependency.getVersion();
                }
            }
            // Once an override list is given, a miss here never falls back to the other sources.
            return null;
        }
        return getExplicitVersion(group, name, baseVersion, type, classifier, qualifiers,
                isEnforceDeterministicVersions());
    }

    /**
     * Sources are searched in a fixed order. Override modules come first, then the expanded
     * override dependencies, and the first match in either one wins without any determinism check.
     */
    private Version getExplicitVersion(String group, String name,
                                       String baseVersion, String type, String classifier, String[] qualifiers,
                                       boolean enforceDeterministicVersions)
            throws RepositoryVersionResolverException {
        Collection<Dependency> dependencies;
        for (Module module : _overrideModules) {
            dependencies =
                    DependencyManagementHelper.getFilteredDependencies(module,
                            group, name, baseVersion, type, classifier, qualifiers);
            if (dependencies != null && !dependencies.isEmpty()) {
                Dependency dependency = dependencies.iterator().next();
                if (_log.isLoggable(Level.FINER)) {
                    _log.finer("Resolved explicit version [" +
                            dependency.getCoordinateString() + "] from override " +
                            "modules for group [" + group + "] name [" + name +
                            "] baseVersion [" + baseVersion + "] type [" + type +
                            "] classifier [" + classifier + "] qualifiers [" +
                            Arrays.toString(qualifiers) + "]");
                }
                // Override modules are searched in list order, and the first module with a match
                // wins.
                return dependency.getVersion();
            }
        }

        for (Module module : _expandedOverrideDependencies) {
            dependencies =
                    DependencyManagementHelper.getFilteredDependencies(module,
                            group, name, baseVersion, type, classifier, qualifiers);
            if (dependencies != null && !dependencies.isEmpty()) {
                Dependency dependency = dependencies.iterator().next();
                if (_log.isLoggable(Level.FINER)) {
                    _log.finer("Resolved explicit version [" +
                            dependency.getCoordinateString() + "] from " +
                            "expanded override dependencies for group [" + group + "] name [" +
                            name + "] baseVersion [" + baseVersion + "] type [" + type +
                            "] classifier [" + classifier + "] qualifiers [" +
                            Arrays.toString(qualifiers) + "]");
                }
                // Expanded dependencies are consulted only when no override module matched.
                return dependency.getVersion();
            }
        }

        // In non-deterministic mode the first hit wins. The latest dependencies, in the order they
        // were recorded, are searched before the dependency modules.
        if (!enforceDeterministicVersions) {
            dependencies =
                    DependencyManagementHelper.getFilteredArtifacts(_latestDependencies,
                            group, name, baseVersion, type, classifier, qualifiers);
            if (dependencies != null && !dependencies.isEmpty()) {
                Dependency dependency = dependencies.iterator().next();
                if (_log.isLoggable(Level.FINER)) {
                    _log.finer("Resolved explicit version [" +
                            dependency.getCoordinateString() + "] from " +
                            "latest dependencies for group [" + group + "] name [" +
                            name + "] baseVersion [" + baseVersion + "] type [" + type +
                            "] classifier [" + classifier + "] qualifiers [" +
                            Arrays.toString(qualifiers) + "]");
                }
                return dependency.getVersion();
            }

            // Modules are scanned in the order they were added, and the first module with a match
            // wins.
            for (Module module : _dependencyModules) {
                dependencies =
                        DependencyManagementHelper.getFilteredDependencies(module,
                                group, name, baseVersion, type, classifier, qualifiers);
                if (dependencies != null && !dependencies.isEmpty()) {
                    Dependency dependency = dependencies.iterator().next();
                    if (_log.isLoggable(Level.FINER)) {
                        _log.finer("Resolved explicit version [" +
                                dependency.getCoordinateString() + "] from " +
                                "dependency modules for group [" + group + "] name [" +
                                name + "] baseVersion [" + baseVersion + "] type [" + type +
                                "] classifier [" + classifier + "] qualifiers [" +
                                Arrays.toString(qualifiers) + "]");
                    }
                    return dependency.getVersion();
                }
            }
        } else {
            // A set is used so that the same dependency found in several sources counts once. Only
            // distinct dependencies cause the ambiguity error.
            LinkedHashSet<Dependency> allDeps = new LinkedHashSet<Dependency>();
            dependencies =
                    DependencyManagementHelper.getFilteredArtifacts(_latestDependencies,
                            group, name, baseVersion, type, classifier, qualifiers);
            if (dependencies != null && !dependencies.isEmpty()) {
                if (_log.isLoggable(Level.FINER)) {
                    _log.finer("Resolved explicit version(s) [" + dependencies + "]" +
                            " from latest dependencies for group [" + group + "] name [" +
                            name + "] baseVersion [" + baseVersion + "] type [" + type +
                            "] classifier [" + classifier + "] qualifiers [" +
                            Arrays.toString(qualifiers) + "]");
                }
                allDeps.addAll(dependencies);
            }

            // Every dependency module contributes its matches, so ambiguity across modules is
            // detected.
            for (Module module : _dependencyModules) {
                dependencies =
                        DependencyManagementHelper.getFilteredDependencies(module,
                                group, name, baseVersion, type, classifier, qualifiers);
                if (dependencies != null && !dependencies.isEmpty()) {
                    if (_log.isLoggable(Level.FINER)) {
                        _log.finer("Resolved explicit version(s) [" + dependencies +
                                "] from dependency modules for group [" + group + "] name [" +
                                name + "] baseVersion [" + baseVersion + "] type [" + type +
                                "] classifier [" + classifier + "] qualifiers [" +
                                Arrays.toString(qualifiers) + "]");
                    }
                    allDeps.addAll(dependencies);
                }
            }

            if (!allDeps.isEmpty()) {
                // Two distinct matches, for example the same artifact with different qualifiers
                // from two modules, are treated as ambiguous. The caller must then add an explicit
                // override.
                if (allDeps.size() > 1) {
                    throw new RepositoryVersionResolverException(
                            "Unable to deterministically resolve version of " +
                                    "\"" + group + ":" + name + ":" + baseVersion +
                                    "\" because encountered multiple versions for " +
                                    "artifact.  To correct this use an explicit override for " +
                                    "the artifacts which specifies one of the following " +
                                    "coordinates: " + allDeps);
                } else {
                    // There should be only one on the set.
                    return allDeps.iterator().next().getVersion();
                }
            }
        }
        // Null means that no source matched. Callers decide whether to look up the latest version
        // or to throw.
        return null;
    }

    /**
     * Checks to see that the artifact provided is contained within the
     * dependency modules.
     *
     * @param artifact The artifact to look up.
     * @return {@code true} if the artifact is a dependency module or is
     * contained in one, {@code false} otherwise.
     */
    public boolean containsDependencyArtifact(Artifact artifact) {
        if (artifact != null) {
            String group = artifact.getGroup();
            String name = artifact.getName();
            String baseVersion = artifact.getBaseVersion();
            String[] qualifiers = artifact.getQualifiers();
            String type = artifact.getType();
            String classifier = artifact.getClassifier();
            // A missing type defaults to jar.
            if (StringUtil.isNullOrEmpty(type, true)) {
                type = "jar";
            }
            // Feature set and distribution artifacts are matched through their dependencies
            // modules, which is why the group is switched.
            if ("com.oracle.cie.gdr.featureset".equals(group)) {
                group = "com.oracle.cie.gdr.featureset.dependencies";
            } else if ("com.oracle.cie.gdr.distribution".equals(group)) {
                group = "com.oracle.cie.gdr.distribution.dependencies";
            }
            for (Module module : _dependencyModules) {
                // A module matches when its own artifact equals the request, compared on the
                // qualifier at index 1 only. Otherwise its dependencies are checked using all
                // qualifiers.
                if (DependencyManagementHelper.artifactMatches(module.getArtifact(), group,
                        name, baseVersion, type, classifier, new String[]{artifact.getQualifier(1)})) {
                    return true;
                }
                Collection<Dependency> dependencies =
                        DependencyManagementHelper.getFilteredDependencies(module,
                                group, name, baseVersion, type, classifier, qualifiers);
                if (dependencies != null && !dependencies.isEmpty()) {
                    return true;
                }
            }
        }
        // A null artifact or an empty module list gives false.
        return false;
    }
}
