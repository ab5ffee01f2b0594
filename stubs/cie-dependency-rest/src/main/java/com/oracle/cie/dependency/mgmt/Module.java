// Stand-in for the installer's dependency model, so that 022_repository runs here.
package com.oracle.cie.dependency.mgmt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * A module: the artifact group:name:version:type with its dependencies and properties, kept in a
 * module file of the module type (a POM).
 */
public class Module extends GroupNameVersion {

    private String _moduleType = DependencyFileType.pom.name();
    private List<Dependency> _dependencies = new ArrayList<Dependency>();
    private Properties _properties = new Properties();

    public Module(String group, String name, Version version, String type) {
        super(group, name, version, type);
    }

    public List<Dependency> getDependencies() {
        return _dependencies;
    }

    public void setDependencies(List<Dependency> dependencies) {
        _dependencies = dependencies != null ? new ArrayList<Dependency>(dependencies) : new ArrayList<Dependency>();
    }

    public Properties getProperties() {
        return _properties;
    }

    public void setProperties(Properties properties) {
        _properties = new Properties();
        if (properties != null) {
            _properties.putAll(properties);
        }
    }

    public void setModuleType(String moduleType) {
        _moduleType = moduleType;
    }

    /** @return the artifact the module describes */
    public Artifact getArtifact() {
        return new Artifact(_group, _name, _version, _type, null);
    }

    /** @return the artifact of the module file itself (its type is the module type) */
    public Artifact getModuleArtifact() {
        return new Artifact(_group, _name, _version, _moduleType, null);
    }

    /** @return where the module file lies in the Maven-layout repository at repositoryDir */
    public File getLocalLocation(File repositoryDir) {
        return new File(repositoryDir, getModuleArtifact().getRepositoryPath());
    }
}
