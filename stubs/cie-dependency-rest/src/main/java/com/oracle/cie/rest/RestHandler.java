// Stand-in for the installer's repository REST client, so that 022_repository runs here.
package com.oracle.cie.rest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.oracle.cie.dependency.mgmt.Artifact;
import com.oracle.cie.dependency.mgmt.DependencyManagementFactory;

/**
 * Retrieves, finds, deploys and searches artifacts in Maven-layout repositories. Files fetched from a
 * server are kept in the default cache repository.
 */
public class RestHandler {

    /**
     * @param useCache look in the default cache repository first
     * @return the local file of the artifact (in a folder repository, or fetched into the cache)
     */
    public File retrieveArtifact(Artifact artifact, List<Repository> repositories, boolean useCache)
        throws RestException, IOException {
        String path = artifact.getRepositoryPath();
        Repository cache = RestFactory.getRestHandlerConfig().getDefaultCacheRepository();
        File cached = new File(cache.getCacheLocation(), path);
        if (useCache && cached.isFile()) {
            return cached;
        }
        if (repositories != null) {
            for (Repository repo : repositories) {
                if (repo.getCacheLocation() != null) {
                    File f = new File(repo.getCacheLocation(), path);
                    if (f.isFile()) {
                        return f;
                    }
                } else if (RepositoryStore.get(repo, path, cached)) {
                    return cached;
                }
            }
        }
        throw new RestException("Unable to retrieve artifact " + artifact.getCoordinateString()
            + " from repositories " + repositories);
    }

    public boolean artifactExists(Artifact artifact, List<Repository> repositories) throws RestException, IOException {
        if (repositories != null) {
            for (Repository repo : repositories) {
                if (artifactExists(artifact, repo)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean artifactExists(Artifact artifact, Repository repository) throws RestException, IOException {
        return RepositoryStore.exists(repository, artifact.getRepositoryPath());
    }

    public void deployArtifact(Artifact artifact, Repository repository, File file) throws RestException, IOException {
        RepositoryStore.put(repository, artifact.getRepositoryPath(), file);
    }

    /**
     * Finds the artifacts of a repository; a null group, artifact, version or classifier matches any.
     */
    public GavcSearchResult gavcSearch(String group, String artifact, String version, String classifier,
                                       Repository repository) throws RestException, IOException {
        List<String> start = new ArrayList<String>();
        if (group != null) {
            start.addAll(Arrays.asList(group.split("\\.")));
            if (artifact != null) {
                start.add(artifact);
                if (version != null) {
                    start.add(version);
                }
            }
        }
        List<Artifact> found = new ArrayList<Artifact>();
        walk(repository, start, found);
        List<Artifact> result = new ArrayList<Artifact>();
        for (Artifact a : found) {
            if ((group == null || group.equals(a.getGroup())) && (artifact == null || artifact.equals(a.getName()))
                && (version == null || version.equals(a.getVersionString()))
                && (classifier == null || classifier.equals(a.getClassifier()))) {
                result.add(a);
            }
        }
        return new GavcSearchResult(result);
    }

    /** @return the version folders of group:name in the repository */
    List<String> listVersions(Repository repository, String group, String name) throws RestException, IOException {
        List<String> versions = new ArrayList<String>();
        for (String entry : RepositoryStore.list(repository, group.replace('.', '/') + "/" + name)) {
            if (entry.endsWith("/")) {
                versions.add(entry.substring(0, entry.length() - 1));
            }
        }
        return versions;
    }

    private void walk(Repository repository, List<String> segments, List<Artifact> found)
        throws RestException, IOException {
        for (String entry : RepositoryStore.list(repository, String.join("/", segments))) {
            if (entry.endsWith("/")) {
                segments.add(entry.substring(0, entry.length() - 1));
                walk(repository, segments, found);
                segments.remove(segments.size() - 1);
            } else {
                Artifact a = toArtifact(segments, entry);
                if (a != null) {
                    found.add(a);
                }
            }
        }
    }

    /** group/path/name/version/name-version[-classifier].type, else null (checksums, metadata, others) */
    private static Artifact toArtifact(List<String> segments, String file) {
        int n = segments.size();
        if (n < 3 || file.endsWith(".sha1") || file.endsWith(".md5") || file.endsWith(".asc") || file.endsWith(".part")) {
            return null;
        }
        String name = segments.get(n - 2);
        String version = segments.get(n - 1);
        String prefix = name + "-" + version;
        if (!file.startsWith(prefix)) {
            return null;
        }
        String rest = file.substring(prefix.length());
        String classifier = null;
        String type;
        if (rest.startsWith(".")) {
            type = rest.substring(1);
        } else if (rest.startsWith("-") && rest.indexOf('.') > 1) {
            classifier = rest.substring(1, rest.indexOf('.'));
            type = rest.substring(rest.indexOf('.') + 1);
        } else {
            return null;
        }
        if (type.isEmpty()) {
            return null;
        }
        Artifact a = DependencyManagementFactory.getInstance().getArtifact(
            String.join(".", segments.subList(0, n - 2)), name,
            DependencyManagementFactory.getInstance().getVersion(version), type);
        a.setClassifier(classifier);
        return a;
    }
}
