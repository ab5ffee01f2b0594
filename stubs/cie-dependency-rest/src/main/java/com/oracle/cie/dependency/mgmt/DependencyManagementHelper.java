// Stand-in for the installer's dependency model, so that 022_repository runs here.
package com.oracle.cie.dependency.mgmt;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import com.oracle.cie.rest.RestException;
import com.oracle.cie.rest.RestFactory;
import com.oracle.cie.rest.Repository;

/**
 * Filtering, merging and conversion of artifacts, dependencies and modules.
 */
public class DependencyManagementHelper {

    /**
     * Whether the artifact matches every given criterion; a null criterion (or a null qualifier
     * entry) matches anything. Qualifiers are compared by position, from qualifier 1.
     */
    public static boolean artifactMatches(Artifact artifact, String group, String name, String baseVersion,
                                          String type, String classifier, String[] qualifiers) {
        if (artifact == null) {
            return false;
        }
        if ((group != null && !group.equals(artifact.getGroup()))
            || (name != null && !name.equals(artifact.getName()))
            || (baseVersion != null && !baseVersion.equals(artifact.getBaseVersion()))
            || (type != null && !type.equals(artifact.getType()))
            || (classifier != null && !classifier.equals(artifact.getClassifier()))) {
            return false;
        }
        if (qualifiers != null) {
            for (int i = 0; i < qualifiers.length; i++) {
                if (qualifiers[i] != null && !qualifiers[i].equals(artifact.getQualifier(i + 1))) {
                    return false;
                }
            }
        }
        return true;
    }

    /** @return the module's dependencies that match, in order */
    public static Collection<Dependency> getFilteredDependencies(Module module, String group, String name,
                                                                 String baseVersion, String type, String classifier,
                                                                 String[] qualifiers) {
        return getFilteredArtifacts(module.getDependencies(), group, name, baseVersion, type, classifier, qualifiers);
    }

    /** @return the artifacts that match, in order */
    public static <T extends Artifact> Collection<T> getFilteredArtifacts(Collection<T> artifacts, String group,
                                                                      String name, String baseVersion, String type,
                                                                      String classifier, String[] qualifiers) {
        List<T> result = new ArrayList<T>();
        for (T artifact : artifacts) {
            if (artifactMatches(artifact, group, name, baseVersion, type, classifier, qualifiers)) {
                result.add(artifact);
            }
        }
        return result;
    }

    /**
     * One module group:name:version of the given type holding the dependencies of all modules
     * (each once, in order) and their properties (a later module's value wins).
     */
    public static Module mergeModules(List<Module> modules, String group, String name, String version, String type) {
        Module merged = DependencyManagementFactory.getInstance().getModule(group, name, new Version(version), type);
        Set<Dependency> dependencies = new LinkedHashSet<Dependency>();
        for (Module module : modules) {
            dependencies.addAll(module.getDependencies());
            merged.getProperties().putAll(module.getProperties());
        }
        merged.setDependencies(new ArrayList<Dependency>(dependencies));
        return merged;
    }

    /**
     * @return the format of a module file, from its root element (project: pom), or null if it is
     *         not a module file
     */
    public static DependencyFileType detectDependencyFileType(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            XMLStreamReader reader = XMLInputFactory.newFactory().createXMLStreamReader(in);
            while (reader.hasNext()) {
                if (reader.next() == XMLStreamReader.START_ELEMENT) {
                    return "project".equals(reader.getLocalName()) ? DependencyFileType.pom : null;
                }
            }
        } catch (XMLStreamException e) {
            // not XML
        }
        return null;
    }

    /** @return every artifact stored in the repository */
    public static Collection<Artifact> getArtifacts(Repository repository) throws RestException, IOException {
        return RestFactory.getRestHandler().gavcSearch(null, null, null, null, repository).getArtifacts();
    }

    /**
     * @param managed whether the dependencies only pin versions (a BOM's dependencyManagement)
     */
    public static List<Dependency> convertToDependencies(Collection<Artifact> artifacts, boolean managed) {
        List<Dependency> dependencies = new ArrayList<Dependency>();
        for (Artifact a : artifacts) {
            Dependency d = new Dependency(a.getGroup(), a.getName(), a.getVersion(), a.getType(), a.getClassifier());
            d.setManaged(managed);
            dependencies.add(d);
        }
        return dependencies;
    }
}
