package com.oracle.cie.repository.common.impl;

import com.oracle.cie.common.util.StringUtil;
import com.oracle.cie.dependency.mgmt.Artifact;
import com.oracle.cie.dependency.mgmt.Dependency;
import com.oracle.cie.dependency.mgmt.DependencyManagementException;
import com.oracle.cie.dependency.mgmt.DependencyManagementFactory;
import com.oracle.cie.dependency.mgmt.Module;
import com.oracle.cie.dependency.mgmt.Version;
import com.oracle.cie.repository.common.NextGenHelper;
import com.oracle.cie.repository.common.RepositoryConvention;
import com.oracle.cie.repository.common.RepositoryUtils;
import com.oracle.cie.repository.common.config.RepoCommonConfig;
import com.oracle.cie.repository.common.exceptions.RepositoryCommonException;
import com.oracle.cie.repository.resolver.RepositoryVersionResolver;
import com.oracle.cie.rest.Repository;
import com.oracle.cie.rest.RestException;
import com.oracle.cie.rest.RestFactory;
import com.oracle.cie.rest.RestHandler;
import com.oracle.cie.rest.RestHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Implementation class for {@link NextGenHelper}.  Provides a set of
 * helper methods for Next Gen repositories operations.  Uses the
 * provided {@link RestHandler} for data retrieval.
 */
public class NextGenHelperImpl implements NextGenHelper, RepositoryConvention {
   
    /**
     * Both are fixed at construction; the helper is derived from this handler, so the two always
     * refer to the same data source.
     */
    private RestHandler _restHandler;
    private RestHelper  _restHelper;
    
    
    /**
     * Creates the helper class using the specified rest handler.
     * 
     * @param restHandler a rest handler delegate
     */
    public NextGenHelperImpl(RestHandler restHandler) {
        _restHandler = restHandler;
        // Built once here so every version lookup below shares one helper; the override-module
        // method builds a fresh one from the same handler instead.
        _restHelper  = RestFactory.getRestHelper(_restHandler);
    }
    
    /**
     * Returns the rest handler reference.
     * @return the rest handler reference.
     */
    @Override
    public RestHandler getRestHandler() {
        return _restHandler;
    }
    
    /**
     * Returns the version array for a distribution within the specified base version.
     * 
     * @param repositories    a list of configured repositories.
     * @param distributionName the distribution name.
     * @param baseVersion the base version.
     * 
     * @return the version array for the distribution.
     * 
     * @throws IOException when an io problem occurs attempting to open the response inputstream.
     * @throws RestException when does not properly respond with a success code.
     */
    @Override
    public Version[] getDistributionVersions(Repository[] repositories, String distributionName, String baseVersion) throws RestException, IOException {
        return _restHelper.getVersionsArray(repositories, "com.oracle.cie.gdr.distribution", distributionName, baseVersion);
    }
    
    /**
     * Returns the latest distribution version within the specified base version.
     * 
     * @param repositories    a list of configured repositories.
     * @param distributionName the distribution name.
     * @param baseVersion the base version.
     * 
     * @return the latest distribution version.
     * 
     * @throws IOException when an io problem occurs attempting to open the response inputstream.
     * @throws RestException when does not properly respond with a success code.
     */
    @Override
    public Version getLatestDistributionVersion(Repository[] repositories, String distributionName, String baseVersion) throws RestException, IOException {
        return _restHelper.getLatestVersion(repositories, "com.oracle.cie.gdr.distribution", distributionName, baseVersion, "xml");
    }
    
    /**
     * Returns the latest distribution dependencies version within the specified base version.
     * 
     * @param repositories    a list of configured repositories.
     * @param distributionName the distribution name.
     * @param baseVersion the base version.
     * @param qualifier the qualifier.
     * 
     * @return the latest distribution dependencies version.
     * 
     * @throws IOException when an io problem occurs attempting to open the response inputstream.
     * @throws RestException when does not properly respond with a success code.
     */
    @Override
    public Version getLatestDistributionDependenciesVersion(Repository[] repositories, String distributionName,
            String baseVersion, String qualifier) throws RestException, IOException {
        return _restHelper.getLatestVersion(repositories, "com.oracle.cie.gdr.distribution.dependencies", distributionName, baseVersion, "xml", qualifier);
    }

    /**
     * Returns the latest distribution info version within the specified base version.
     * 
     * @param repositories    a list of configured repositories.
     * @param distributionName the distribution name.
     * @param baseVersion the base version.
     * 
     * @return the latest distribution info version.
     * 
     * @throws IOException when an io problem occurs attempting to open the response inputstream.
     * @throws RestException when does not properly respond with a success code.
     */
    @Override
    public Version getLatestDistributionInfoVersion(Repository[] repositories, String distributionName, String baseVersion) throws RestException, IOException {
        return _restHelper.getLatestVersion(repositories, "com.oracle.cie.gdr.distribution.info", distributionName, baseVersion, "xml");
    }
    
    /**
     * Returns the latest distribution compatibility version within the specified base version.
     * 
     * @param repositories    a list of configured repositories.
     * @param distributionName the distribution name.
     * @param baseVersion the base version.
     * 
     * @return the latest distribution compatibility version.
     * 
     * @throws IOException when an io problem occurs attempting to open the response inputstream.
     * @throws RestException when does not properly respond with a success code.
     */
    @Override
    public Version getLatestDistributionCompatibilityVersion(Repository[] repositories, String distributionName, String baseVersion) throws RestException, IOException {
        return _restHelper.getLatestVersion(repositories, "com.oracle.cie.gdr.distribution.compatibility", distributionName, baseVersion, "xml");
    }
    
    /**
     * Returns the latest distribution resource version within the specified base version.
     * 
     * @param repositories    a list of configured repositories.
     * @param distributionName the distribution name.
     * @param baseVersion the base version.
     * 
     * @return the latest distribution resource version.
     * 
     * @throws IOException when an io problem occurs attempting to open the response inputstream.
     * @throws RestException when does not properly respond with a success code.
     */
    @Override
    public Version getLatestDistributionResourceVersion(Repository[] repositories, String distributionName, String baseVersion) throws RestException, IOException {
        return _restHelper.getLatestVersion(repositories, "com.oracle.cie.gdr.distribution.resources", distributionName, baseVersion, "jar");
    }

    /**
     * Returns the version array for a featureSet within the specified base version.
     * 
     * @param repositories    a list of configured repositories.
     * @param featureSetName the featureSet name.
     * @param baseVersion the base version.
     * 
     * @return the version array for the featureSet.
     * 
     * @throws IOException when an io problem occurs attempting to open the response inputstream.
     * @throws RestException when does not properly respond with a success code.
     */
    @Override
    public Version[] getFeatureSetVersions(Repository[] repositories, String featureSetName, String baseVersion) throws RestException, IOException {
        // Passes an explicit null as the last argument, where the distribution variant uses the
        // shorter overload.
        return _restHelper.getVersionsArray(repositories, "com.oracle.cie.gdr.featureset", featureSetName, baseVersion, null);
    }
    
    /**
     * Returns the latest featureSet version within the specified base version.
     * 
     * @param repositories    a list of configured repositories.
     * @param featureSetName the featureSet name.
     * @param baseVersion the base version.
     * 
     * @return the latest featureSet version.
     * 
     * @throws IOException when an io problem occurs attempting to open the response inputstream.
     * @throws RestException when does not properly respond with a success code.
     */
    @Override
    public Version getLatestFeatureSetVersion(Repository[] repositories, String featureSetName, String baseVersion) throws RestException, IOException {
        return _restHelper.getLatestVersion(repositories, "com.oracle.cie.gdr.featureset", featureSetName, baseVersion, "xml");
    }
    
    /**
     * Returns the latest featureSet dependencies version within the specified base version.
     * 
     * @param repositories    a list of configured repositories.
     * @param featureSetName the featureSet name.
     * @param baseVersion the base version.
     * @param qualifier the qualifier.
     * 
     * @return the latest featureSet dependencies version.
     * 
     * @throws IOException when an io problem occurs attempting to open the response inputstream.
     * @throws RestException when does not properly respond with a success code.
     */
    @Override
    public Version getLatestFeatureSetDependenciesVersion(Repository[] repositories, String featureSetName, String baseVersion, String qualifier) throws RestException, IOException {
        return _restHelper.getLatestVersion(repositories, "com.oracle.cie.gdr.featureset.dependencies", featureSetName, baseVersion, "xml", qualifier);
    }
    
    /**
     * Returns the latest featureSet resource version within the specified base version.
     * 
     * @param repositories    a list of configured repositories.
     * @param featureSetName the featureSet name.
     * @param baseVersion the base version.
     * 
     * @return the latest featureSet resource version.
     * 
     * @throws IOException when an io problem occurs attempting to open the response inputstream.
     * @throws RestException when does not properly respond with a success code.
     */
    @Override
    public Version getLatestFeatureSetResourceVersion(Repository[] repositories, String featureSetName, String baseVersion) throws RestException, IOException {
        return _restHelper.getLatestVersion(repositories, "com.oracle.cie.gdr.featureset.resources", featureSetName, baseVersion, "jar");
    }
    
    /**
     * Returns the latest component version within the specified base version.
     * 
     * @param repositories    a list of configured repositories.
     * @param componentName the component name.
     * @param baseVersion the base version.
     * 
     * @return the latest component version.
     * 
     * @throws IOException when an io problem occurs attempting to open the response inputstream.
     * @throws RestException when does not properly respond with a success code.
     */
    @Override
    public Version getLatestComponentVersion(Repository[] repositories, String componentName, String baseVersion) throws RestException, IOException {
        return getLatestComponentVersion(repositories, null, componentName, baseVersion);
    }
    
    /**
     * Returns the latest component version within the specified base version.
     * 
     * @param repositories    a list of configured repositories.
     * @param groupId         the group id override.
     * @param componentName   the component name.
     * @param baseVersion     the base version.
     * 
     * @return the latest component version.
     * 
     * @throws IOException when an io problem occurs attempting to open the response inputstream.
     * @throws RestException when does not properly respond with a success code.
     */
    @Override
    public Version getLatestComponentVersion(Repository[] repositories, String groupId, String componentName, String baseVersion) throws RestException, IOException {
        
        // A null, empty or blank group id falls back to the standard carb group; a given one must
        // begin with that group, so sub-groups such as "com.oracle.cie.gdr.carb.x" pass and
        // anything else is rejected before any remote lookup.
        if (StringUtil.isNullOrEmpty(groupId, true))
            groupId = "com.oracle.cie.gdr.carb";
        else if (!groupId.startsWith("com.oracle.cie.gdr.carb")) {
            // Thrown as RestException, not RepositoryCommonException, so it fits the method's
            // declared throws clause.
            throw new RestException("The group id specified did not start with the " +
                                    "standard carb group id " + "com.oracle.cie.gdr.carb");
        }
            
        // Component archives are looked up with the "carb" type, unlike the info lookup, which
        // uses "xml".
        return _restHelper.getLatestVersion(repositories, groupId, componentName, baseVersion, "carb");
    }
    
    /**
     * Returns the latest component info version within the specified base version.
     * 
     * @param repositories    a list of configured repositories.
     * @param componentName the component name.
     * @param baseVersion the base version.
     * 
     * @return the latest component info version.
     * 
     * @throws IOException when an io problem occurs attempting to open the response inputstream.
     * @throws RestException when does not properly respond with a success code.
     */
    @Override
    public Version getLatestComponentInfoVersion(Repository[] repositories, String componentName, String baseVersion) throws RestException, IOException {
        return _restHelper.getLatestVersion(repositories, "com.oracle.cie.gdr.carb.info", componentName, baseVersion, "xml");
    }

    /**
     * Returns the latest feature archive version within the specified base version.
     * 
     * @param repositories     a list of configured repositories.
     * @param featureArchiveName the feature archive name.
     * @param baseVersion the base version.
     * 
     * @return the latest feature archive version.
     * 
     * @throws IOException when an io problem occurs attempting to open the response inputstream.
     * @throws RestException when does not properly respond with a success code.
     */
    @Override
    public Version getLatestFeatureArchiveVersion(Repository[] repositories, String featureArchiveName, String baseVersion) throws RestException, IOException {
        return _restHelper.getLatestVersion(repositories, "com.oracle.cie.gdr.farb", featureArchiveName, baseVersion, "farb");
    }
    
    /**
     * Returns the latest nginst binary version.
     * 
     * @param repositories a list of configured repositories.
     * 
     * @return the latest nginst version.
     * 
     * @throws IOException when an io problem occurs attempting to open the response inputstream.
     * @throws RestException when does not properly respond with a success code.
     */
    @Override
    public Version getLatestNginstVersion(Repository[] repositories) throws RestException, IOException {
        // Unlike the other lookups, this one has a fixed group and artifact, no base version, and
        // a "bin" qualifier, so the latest nginst jar is taken across all versions.
        return _restHelper.getLatestVersion(repositories, "com.oracle.cie", "nginst", null, "jar", "bin", null);
    }

    /**
     * Returns the latest product layers definition version
     * 
     * @param repositories a list of configured repositories.
     * @param layerName The layer name
     * @param baseVersion the base version
     * 
     * @return the latest product layers version.
     * 
     * @throws IOException when an io problem occurs attempting to open the response inputstream.
     * @throws RestException when does not properly respond with a success code.
     */
    @Override
    public Version getLatestProductLayersDefinitionVersion(Repository[] repositories, String layerName, String baseVersion) throws RestException, IOException {
        return _restHelper.getLatestVersion(repositories, "com.oracle.cie.gdr.shiphome.layer", layerName, baseVersion, "json");
    }
    
    /**
     * Returns instance of {@link RepositoryVersionResolver} for the repository common config information.
     * 
     * @param repoCommonConfig the repository common configuration.
     * 
     * @return the {@link RepositoryVersionResolver} for the configuration.
     * 
     * @throws RepositoryCommonException when an exception occurs processing the repository common config override information.
     * @throws DependencyManagementException when an exception occurs initializing the {@link RepositoryVersionResolver}
     * 
     * @throws RestException when a rest failure occurs attempting to getting the artifact.
     * @throws IOException when an io problem occurs attempting open the response stream and getting the artifact.
     */
    @Override
    public RepositoryVersionResolver getConfiguredRepositoryVersionResolver(RepoCommonConfig repoCommonConfig) throws RepositoryCommonException, 
            RestException, IOException, DependencyManagementException {
        
        // Override parsing runs first, so a malformed override string fails before any resolver is
        // built.
        List<Module> overrideModules = getOverrideDependencyModules(repoCommonConfig);
        
        // An absent "USE_LATEST" property gives Boolean.valueOf(null), which is false, so the
        // resolver only prefers latest versions when the property reads "true" (case ignored).
        RepositoryVersionResolver versionResolver = new RepositoryVersionResolver(this, repoCommonConfig.getRepositories(), overrideModules, Boolean.valueOf(repoCommonConfig.getProperty("USE_LATEST")));
        
        // Installer overrides come only from coordinates, with no override file, and are kept
        // apart from the general overrides so the resolver can apply them separately.
        if (repoCommonConfig.hasProperty("NGINST_VERSION_OVERRIDE_COORDINATES")) {
            List<Module> nginstOverrideModules = new ArrayList<Module>();
            nginstOverrideModules.addAll(getOverrideDependencyModules(repoCommonConfig.getProperty("NGINST_VERSION_OVERRIDE_COORDINATES"), null, repoCommonConfig.getRemoteRepositories()));
            versionResolver.setNextGenInstallerOverrides(nginstOverrideModules);
        }
        
        return versionResolver;
    }
    
    /**
     * Returns the dependency overrides as defined by the repository common configuration.
     * 
     * @param repoCommonConfig the repository common configuration.
     * 
     * @return the list of dependency override modules.
     * 
     * @throws RepositoryCommonException when an exception occurs processing the repository common config override information.
     * @throws DependencyManagementException when an exception occurs processing the override versions or artifacts.
     * 
     * @throws RestException when a rest failure occurs attempting to getting the artifact.
     * @throws IOException when an io problem occurs attempting open the response stream and getting the artifact.
     */
    @Override
    public List<Module> getOverrideDependencyModules(RepoCommonConfig repoCommonConfig) throws IOException, DependencyManagementException, RepositoryCommonException, RestException {
        
        // The result may be empty; each override kind adds at most one module, in the order
        // component, feature set, then general overrides.
        List<Module> overrideModules = new ArrayList<Module>();
        
        if (repoCommonConfig.hasProperty("COMPONENT_OVERRIDES")) {
            Collection<String[]> nameVersions = RepositoryUtils.parseNameVersionString(repoCommonConfig.getProperty("COMPONENT_OVERRIDES"));
            List<Dependency> dependencies = new ArrayList<Dependency>();
            
            for (String[] nameVersion : nameVersions) {
                // The number of version qualifiers picks the artifact kind, so the version string
                // decides which group id is used.
                Version version = DependencyManagementFactory.getInstance().getVersion(nameVersion[1]);
                int count = version.getQualifierCount();
                // Only one qualifier is accepted for component overrides; any other count aborts
                // the whole call instead of skipping the entry.
                if (count == 1) {
                    dependencies.add(DependencyManagementFactory.getInstance().getDependency("com.oracle.cie.gdr.carb", nameVersion[0], version, "carb"));
                }
                else
                    throw new RepositoryCommonException("Unable to processes component archive override " +
                        "with unsupported format: " + nameVersion[0] + " " + nameVersion[1]);
            }
            // No module is added when the property parsed to no entries, so an empty module never
            // masks resolution.
            if (!dependencies.isEmpty()) {
                // Component overrides are wrapped in a featureset-dependencies module, one level
                // above the carbs they pin.
                Module carbOverrideModule = DependencyManagementFactory.getInstance().getModule("com.oracle.cie.gdr.featureset.dependencies", "carbOverrideModule", "1.0.0");
                carbOverrideModule.setDependencies(dependencies);
                overrideModules.add(carbOverrideModule);
            }
        }
        
        if (repoCommonConfig.hasProperty("FEATURESET_OVERRIDES")) {
            Collection<String[]> nameVersions = RepositoryUtils.parseNameVersionString(repoCommonConfig.getProperty("FEATURESET_OVERRIDES"));
            List<Dependency> dependencies = new ArrayList<Dependency>();
            
            for (String[] nameVersion : nameVersions) {
                Version version = DependencyManagementFactory.getInstance().getVersion(nameVersion[1]);
                int count = version.getQualifierCount();
                // One qualifier pins the feature set definition itself; two qualifiers pin its
                // dependencies artifact; any other count aborts.
                if (count == 1)
                    dependencies.add(DependencyManagementFactory.getInstance().getDependency("com.oracle.cie.gdr.featureset", nameVersion[0], version, "xml"));
                else if (count == 2)
                    dependencies.add(DependencyManagementFactory.getInstance().getDependency("com.oracle.cie.gdr.featureset.dependencies", nameVersion[0], version, "xml"));
                else
                    throw new RepositoryCommonException("Unable to processes feature set override " +
                            "with unsupported format: " + nameVersion[0] + " " + nameVersion[1]);
            }
            if (!dependencies.isEmpty()) {
                // Feature set overrides are wrapped in a distribution-dependencies module, one
                // level above the feature sets.
                Module featureOverrideModule = DependencyManagementFactory.getInstance().getModule("com.oracle.cie.gdr.distribution.dependencies", "featureOverrideModule", "1.0.0");
                featureOverrideModule.setDependencies(dependencies);
                overrideModules.add(featureOverrideModule);
            }
        }

        // Always called; if both the coordinates and file properties are absent it contributes
        // nothing. A missing "INCLUDE_BASE_MODULES" parses as false.
        overrideModules.addAll(getOverrideDependencyModules(repoCommonConfig.getProperty("DEPENDENCY_OVERRIDE_COORDINATES"), 
                repoCommonConfig.getProperty("DEPENDENCY_OVERRIDE_FILE"), 
                repoCommonConfig.getRemoteRepositories(),
                Boolean.parseBoolean(repoCommonConfig.getProperty("INCLUDE_BASE_MODULES"))));
                
        return overrideModules;
    }
    
    /**
     * Returns a single override module from the list of provided override coordinates and files.
     * 
     * @param dependencyOverrideCoordinates the group id, arhtifact id and version of the artifacts.
     * @param dependencyOverrideFile ','-separated full path to the local files.
     * @param remoteRepositories the remote repositories to search for the artifact if not provided locally.
     * 
     * @return the single override module created from the provided coordinates and files.
     * @throws IOException when a file io problem occurs processing the override files.
     * @throws DependencyManagementException when an exception occurs processing the artifact information.
     * 
     * @throws RestException when a rest failure occurs attempting to retrieve the artifact.
     */
    @Override
    public List<Module> getOverrideDependencyModules(String dependencyOverrideCoordinates,
                                                     String dependencyOverrideFile,
                                                     List<Repository> remoteRepositories) throws IOException, DependencyManagementException, RestException {
        // Base modules are left out by default.
        return getOverrideDependencyModules(dependencyOverrideCoordinates, dependencyOverrideFile, remoteRepositories, false);
    }
        
    /**
     * Returns a single override module from the list of provided override coordinates and files.
     * 
     * @param dependencyOverrideCoordinates the group id, arhtifact id and version of the artifacts.
     * @param dependencyOverrideFile ','-separated full path to the local files.
     * @param remoteRepositories the remote repositories to search for the artifact if not provided locally.
     * @param includeBaseModules whether to include transitive dependencies on base nextgen modules.
     * 
     * @return the single override module created from the provided coordinates and files.
     * @throws IOException when a file io problem occurs processing the override files.
     * @throws DependencyManagementException when an exception occurs processing the artifact information.
     * 
     * @throws RestException when a rest failure occurs attempting to retrieve the artifact.
     */
    @Override
    public List<Module> getOverrideDependencyModules(String dependencyOverrideCoordinates,
                                                     String dependencyOverrideFile,
                                                     List<Repository> remoteRepositories,
                                                     boolean includeBaseModules) throws IOException, DependencyManagementException, RestException {
        // Returns either an empty list or exactly one module holding the transitive dependencies
        // of every override file.
        List<Module> overrideModules = new ArrayList<Module>();
        
        List<File> overrideFiles = new ArrayList<File>();
        
        if (!StringUtil.isNullOrEmpty(dependencyOverrideFile, true)) {
            // Blank entries, such as from "a.xml,,b.xml" or a trailing comma, are dropped, so that
            // example yields two files.
            String[] split = dependencyOverrideFile.trim().split(",");
            for (String s : split) {
                s = s.trim();
                if (!StringUtil.isNullOrEmpty(s, true))
                    overrideFiles.add(new File(s));
            }
        }
        
        if (!StringUtil.isNullOrEmpty(dependencyOverrideCoordinates, true)) {
            // Each coordinate is fetched from the remote repositories and its local file joins the
            // list, so local files come before fetched ones.
            for(Artifact artifact : parseDependencyOverrideCoordinates(dependencyOverrideCoordinates))
                overrideFiles.add(_restHandler.retrieveArtifact(artifact, remoteRepositories, true));
        }

        if (!overrideFiles.isEmpty()) {
            // Builds its own helper from the handler instead of using the stored one.
            List<Dependency> dependencies = RestFactory.getRestHelper(_restHandler).getTransitiveDependencies(overrideFiles, remoteRepositories, includeBaseModules);
            // Every call uses the same fixed coordinates for the module, so modules from separate
            // calls cannot be told apart by coordinate.
            Module module = DependencyManagementFactory.getInstance().getModule("override.dependency.module", "overrides", "1.0.0");
            module.setDependencies(dependencies);
            overrideModules.add(module);
        }
        return overrideModules;
    }
    
    /**
     * Parses the dependency override coordinates from a comma separated list of artifact coordinates into a 
     * list of {@link com.oracle.cie.dependency.mgmt.Artifact} instances.
     * 
     * @param dependencyOverrideCoordinates the comma separated list of articact coordinates in 
     *                                      groupID:artifactID:version:type:classifier format.
     * 
     * @return the list of artifact instances.
     * 
     * @throws DependencyManagementException when an exception occurs process the artifact.
     */
    @Override
    public List<Artifact> parseDependencyOverrideCoordinates(String dependencyOverrideCoordinates) throws DependencyManagementException {
        // Null or blank input yields an empty list, not an exception.
        List<Artifact> artifacts = new ArrayList<Artifact>();
        
        if (!StringUtil.isNullOrEmpty(dependencyOverrideCoordinates, true)) {
            // Entries are trimmed and blanks skipped, so " g:a:1.0:jar , " yields one artifact.
            String[] split = dependencyOverrideCoordinates.trim().split(",");
            for (String s : split) {
                s = s.trim();
                if (!StringUtil.isNullOrEmpty(s, true)) {
                    Artifact artifact = DependencyManagementFactory.getArtifact(s);
                    // jar coordinates are resolved through their pom
                    if (artifact.getType().equals("jar"))
                        artifact.setType("pom");
                    // Returned artifacts can differ from the input text, since a "jar" type has
                    // already been swapped for "pom" here.
                    artifacts.add(artifact);
                }
            }
        } 
        return artifacts;
    }

}
