/*
 * Declares version lookups in repositories laid out in the NextGen structure, for distributions,
 * feature sets, components, feature archives, product layer definitions and nginst. The lookup
 * methods take the repositories to search as an array, while the override-module overloads that
 * take coordinates use a List. Besides the lookups, the interface builds a
 * RepositoryVersionResolver and override dependency modules from a RepoCommonConfig, and parses
 * override coordinate strings into artifacts. NextGenHelperFactory builds an instance from a
 * RestHandler.
 */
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
     * Returns the RestHandler held by the implementation; NextGenHelperFactory passes one in when
     * it builds the helper.
     */
    public RestHandler getRestHandler();

    /**
     * Returns an array of versions, where the getLatestDistribution lookups that follow each
     * return a single Version.
     */
    public Version[] getDistributionVersions(Repository[] searchRepos, String distributionName, String baseVersion) throws
            RestException, IOException;

    public Version getLatestDistributionVersion(Repository[] searchRepos, String distributionName, String baseVersion) throws
            RestException, IOException;

    /**
     * The Dependencies lookups here and for feature sets take an extra qualifier that the Info,
     * Compatibility and Resource variants do not take.
     */
    public Version getLatestDistributionDependenciesVersion(Repository[] searchRepos, String distributionName,
                                                            String baseVersion, String qualifier) throws RestException, IOException;

    public Version getLatestDistributionInfoVersion(Repository[] searchRepos, String distributionName, String baseVersion) throws
            RestException, IOException;

    public Version getLatestDistributionCompatibilityVersion(Repository[] searchRepos, String distributionName,
                                                             String baseVersion) throws RestException, IOException;

    public Version getLatestDistributionResourceVersion(Repository[] searchRepos, String distributionName, String baseVersion)
            throws RestException, IOException;

    /**
     * Feature sets have the same plural, latest, Dependencies and Resource lookups as
     * distributions, but no Info or Compatibility ones.
     */
    public Version[] getFeatureSetVersions(Repository[] searchRepos, String featureSetName, String baseVersion) throws
            RestException, IOException;

    public Version getLatestFeatureSetVersion(Repository[] searchRepos, String featureSetName, String baseVersion) throws
            RestException, IOException;

    public Version getLatestFeatureSetDependenciesVersion(Repository[] searchRepos, String featureSetName,
                                                          String baseVersion, String qualifier) throws RestException, IOException;

    public Version getLatestFeatureSetResourceVersion(Repository[] searchRepos, String featureSetName, String baseVersion)
            throws RestException, IOException;

    /**
     * The component lookup has two overloads; this one takes no group id.
     */
    public Version getLatestComponentVersion(Repository[] searchRepos, String componentName, String baseVersion) throws
            RestException, IOException;

    /**
     * This overload also takes the group id to search; a null or blank one means the standard
     * component archive group.
     */
    public Version getLatestComponentVersion(Repository[] searchRepos, String groupId, String componentName,
                                             String baseVersion) throws RestException, IOException;

    public Version getLatestComponentInfoVersion(Repository[] searchRepos, String componentName, String baseVersion) throws
            RestException, IOException;

    public Version getLatestFeatureArchiveVersion(Repository[] searchRepos, String featureArchiveName, String baseVersion) throws
            RestException, IOException;

    /**
     * This is the only lookup that takes no name and no base version, just the repositories to
     * search.
     */
    public Version getLatestNginstVersion(Repository[] searchRepos) throws RestException, IOException;

    public Version getLatestProductLayersDefinitionVersion(Repository[] searchRepos, String layerName, String
        baseVersion) throws RestException, IOException;

    /**
     * Besides the lookups, it also declares DependencyManagementException and
     * RepositoryCommonException, because it works from a whole RepoCommonConfig.
     */
    public RepositoryVersionResolver getConfiguredRepositoryVersionResolver(
            RepoCommonConfig repoCommonConfig) throws RepositoryCommonException, RestException, IOException,
            DependencyManagementException;

    /**
     * This overload reads its inputs from the config; the next two take the coordinate string, the
     * override file path and the repositories directly.
     */
    public List<Module> getOverrideDependencyModules(RepoCommonConfig config)
            throws IOException, DependencyManagementException, RepositoryCommonException, RestException;

    /**
     * Builds the override module from the given artifact coordinates and local files, fetching
     * the coordinates from the listed repositories.
     */
    public List<Module> getOverrideDependencyModules(String dependencyOverrideCoordinates, String dependencyOverrideFile,
                                                     List<Repository> searchRepos)
            throws IOException, DependencyManagementException, RestException;

    /**
     * When includeBaseModules is true, transitive dependencies on the base modules are kept too.
     */
    public List<Module> getOverrideDependencyModules(String dependencyOverrideCoordinates, String dependencyOverrideFile,
                                                     List<Repository> defaultSearchRepos, boolean includeBaseModules)
            throws IOException, DependencyManagementException, RestException;

    /**
     * Declares only DependencyManagementException and no RestException or IOException, unlike the
     * methods above.
     */
    public List<Artifact> parseDependencyOverrideCoordinates(String dependencyOverrideCoordinates)
            throws DependencyManagementException;
}
