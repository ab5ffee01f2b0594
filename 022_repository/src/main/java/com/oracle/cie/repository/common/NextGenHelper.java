package com.oracle.cie.repository.common;

import com.oracle.cie.dependency.mgmt.Artifact;
import com.oracle.cie.dependency.mgmt.DependencyManagementException;
import com.oracle.cie.dependency.mgmt.Module;
import com.oracle.cie.dependency.mgmt.Version;
import com.oracle.cie.repository.common.config.RepoCommonConfig;
import com.oracle.cie.repository.common.exceptions.RepositoryCommonException;
import com.oracle.cie.repository.resolver.RepositoryVersionResolver;
import com.oracle.cie.rest.Repository;
import com.oracle.cie.rest.RestException;
import com.oracle.cie.rest.RestHandler;

import java.io.IOException;
import java.util.List;

/**
 * Helper methods for getting information for the NextGen repository structure.
 */
public interface NextGenHelper {

    /**
     * Lookups for distributions, feature sets, components and related artifacts. Each "latest"
     * method searches the given repositories for one groupId and artifactId.
     */
    public RestHandler getRestHandler();

    public Version[] getDistributionVersions(Repository[] searchRepos, String groupId, String artifactId) throws
            RestException, IOException;

    public Version getLatestDistributionVersion(Repository[] searchRepos, String groupId, String artifactId) throws
            RestException, IOException;

    /**
     * The result is tied to the given distribution version rather than to the latest distribution.
     */
    public Version getLatestDistributionDependenciesVersion(Repository[] searchRepos, String groupId, String artifactId,
                                                            String distributionVersion) throws RestException, IOException;

    public Version getLatestDistributionInfoVersion(Repository[] searchRepos, String groupId, String artifactId) throws
            RestException, IOException;

    public Version getLatestDistributionCompatibilityVersion(Repository[] searchRepos, String groupId,
                                                             String artifactId) throws RestException, IOException;

    public Version getLatestDistributionResourceVersion(Repository[] searchRepos, String groupId, String artifactId)
            throws RestException, IOException;

    public Version[] getFeatureSetVersions(Repository[] searchRepos, String groupId, String artifactId) throws
            RestException, IOException;

    public Version getLatestFeatureSetVersion(Repository[] searchRepos, String groupId, String artifactId) throws
            RestException, IOException;

    /**
     * The result is tied to the given feature set version.
     */
    public Version getLatestFeatureSetDependenciesVersion(Repository[] searchRepos, String groupId, String artifactId,
                                                          String featureSetVersion) throws RestException, IOException;

    public Version getLatestFeatureSetResourceVersion(Repository[] searchRepos, String groupId, String artifactId)
            throws RestException, IOException;

    public Version getLatestComponentVersion(Repository[] searchRepos, String groupId, String artifactId) throws
            RestException, IOException;

    /**
     * This overload narrows the search to the given instance version.
     */
    public Version getLatestComponentVersion(Repository[] searchRepos, String groupId, String artifactId,
                                             String instanceVersion) throws RestException, IOException;

    public Version getLatestComponentInfoVersion(Repository[] searchRepos, String groupId, String artifactId) throws
            RestException, IOException;

    public Version getLatestFeatureArchiveVersion(Repository[] searchRepos, String groupId, String artifactId) throws
            RestException, IOException;

    public Version getLatestNginstVersion(Repository[] searchRepos) throws RestException, IOException;

    public Version getLatestProductLayersDefinitionVersion(Repository[] searchRepos, String layersCoord, String
        defVersion) throws RestException, IOException;

    /**
     * Builds a version resolver from the repository settings in the configuration.
     */
    public RepositoryVersionResolver getConfiguredRepositoryVersionResolver(
            RepoCommonConfig repoCommonConfig) throws RepositoryCommonException, RestException, IOException,
            DependencyManagementException;

    public List<Module> getOverrideDependencyModules(RepoCommonConfig config)
            throws IOException, DependencyManagementException, RepositoryCommonException, RestException;

    /**
     * Reads override modules for the given name and parent module version from the listed
     * repositories.
     */
    public List<Module> getOverrideDependencyModules(String cohName, String srcParentModuleVersion,
                                                     List<Repository> searchRepos)
            throws IOException, DependencyManagementException, RestException;

    /**
     * When errorOnInvalidEntry is false, bad lines in the coordinates file need not fail the whole
     * call.
     */
    public List<Module> getOverrideDependencyModules(String coordinatesFile, String moduleVersion,
                                                     List<Repository> defaultSearchRepos, boolean errorOnInvalidEntry)
            throws IOException, DependencyManagementException, RestException;

    public List<Artifact> parseDependencyOverrideCoordinates(String coordinatesFile)
            throws DependencyManagementException;
}
