// Stand-in for the installer's dependency model, so that 022_repository runs here.
package com.oracle.cie.dependency.mgmt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.apache.maven.model.DependencyManagement;
import org.apache.maven.model.Model;
import org.apache.maven.model.io.xpp3.MavenXpp3Reader;
import org.apache.maven.model.io.xpp3.MavenXpp3Writer;
import org.codehaus.plexus.util.xml.pull.XmlPullParserException;

/**
 * Module files as POMs (Maven's own model reader and writer): the module is the project
 * (packaging = type), its dependencies and dependencyManagement entries (managed), its properties.
 */
class PomFileHandler implements DependencyFileHandler {

    @Override
    public Module readDependenciesFile(File file) throws DependencyManagementException, IOException {
        Model model;
        try (InputStream in = new FileInputStream(file)) {
            model = new MavenXpp3Reader().read(in);
        } catch (XmlPullParserException e) {
            throw new DependencyManagementException("Unable to read POM module file " + file + ": " + e.getMessage(), e);
        }
        String group = model.getGroupId();
        String version = model.getVersion();
        if (model.getParent() != null) {
            group = group != null ? group : model.getParent().getGroupId();
            version = version != null ? version : model.getParent().getVersion();
        }
        Module module = new Module(group, model.getArtifactId(), new Version(version), model.getPackaging());
        module.setProperties(model.getProperties());
        List<Dependency> dependencies = module.getDependencies();
        for (org.apache.maven.model.Dependency d : model.getDependencies()) {
            dependencies.add(toDependency(d, false));
        }
        if (model.getDependencyManagement() != null) {
            for (org.apache.maven.model.Dependency d : model.getDependencyManagement().getDependencies()) {
                dependencies.add(toDependency(d, true));
            }
        }
        return module;
    }

    @Override
    public void writeDependenciesFile(Module module, File file) throws DependencyManagementException, IOException {
        Model model = new Model();
        model.setModelVersion("4.0.0");
        model.setGroupId(module.getGroup());
        model.setArtifactId(module.getName());
        model.setVersion(module.getVersionString());
        model.setPackaging(module.getType());
        model.setProperties(module.getProperties());
        for (Dependency d : module.getDependencies()) {
            org.apache.maven.model.Dependency md = new org.apache.maven.model.Dependency();
            md.setGroupId(d.getGroup());
            md.setArtifactId(d.getName());
            md.setVersion(d.getVersionString());
            md.setType(d.getType());
            md.setClassifier(d.getClassifier());
            if (d.isManaged()) {
                if (model.getDependencyManagement() == null) {
                    model.setDependencyManagement(new DependencyManagement());
                }
                model.getDependencyManagement().addDependency(md);
            } else {
                model.addDependency(md);
            }
        }
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Unable to create directory " + dir);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            new MavenXpp3Writer().write(out, model);
        }
    }

    private static Dependency toDependency(org.apache.maven.model.Dependency d, boolean managed) {
        Dependency dependency = new Dependency(d.getGroupId(), d.getArtifactId(), new Version(d.getVersion()),
                                               d.getType(), d.getClassifier());
        dependency.setManaged(managed);
        return dependency;
    }
}
