// Stand-in for the installer's dependency model, so that 022_repository runs here.
package com.oracle.cie.dependency.mgmt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

/**
 * Module files as Ivy descriptors: info organisation/module/revision is the module, each
 * dependency org/name/rev (type from its artifact element, jar by default) a dependency, each
 * override a managed one. Ivy descriptors hold no properties.
 */
class IvyFileHandler implements DependencyFileHandler {

    @Override
    public Module readDependenciesFile(File file) throws DependencyManagementException, IOException {
        Module module = null;
        Dependency last = null;
        try (InputStream in = new FileInputStream(file)) {
            XMLStreamReader r = XMLInputFactory.newFactory().createXMLStreamReader(in);
            while (r.hasNext()) {
                if (r.next() != XMLStreamReader.START_ELEMENT) {
                    continue;
                }
                String e = r.getLocalName();
                if ("info".equals(e)) {
                    module = new Module(r.getAttributeValue(null, "organisation"), r.getAttributeValue(null, "module"),
                                        new Version(r.getAttributeValue(null, "revision")), "jar");
                    module.setModuleType(DependencyFileType.ivy.name());
                } else if (module != null && ("dependency".equals(e) || "override".equals(e))) {
                    String name = r.getAttributeValue(null, "dependency".equals(e) ? "name" : "module");
                    last = new Dependency(r.getAttributeValue(null, "org"), name,
                                          new Version(r.getAttributeValue(null, "rev")), "jar", null);
                    last.setManaged("override".equals(e));
                    module.getDependencies().add(last);
                } else if ("artifact".equals(e) && last != null && r.getAttributeValue(null, "type") != null) {
                    last.setType(r.getAttributeValue(null, "type"));
                }
            }
        } catch (XMLStreamException e) {
            throw new DependencyManagementException("Unable to read Ivy module file " + file + ": " + e.getMessage(), e);
        }
        if (module == null) {
            throw new DependencyManagementException("Unable to read Ivy module file " + file + ": no info element");
        }
        return module;
    }

    @Override
    public void writeDependenciesFile(Module module, File file) throws DependencyManagementException, IOException {
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Unable to create directory " + dir);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            XMLStreamWriter w = XMLOutputFactory.newFactory().createXMLStreamWriter(out, "UTF-8");
            w.writeStartDocument("UTF-8", "1.0");
            w.writeStartElement("ivy-module");
            w.writeAttribute("version", "2.0");
            w.writeEmptyElement("info");
            w.writeAttribute("organisation", module.getGroup());
            w.writeAttribute("module", module.getName());
            w.writeAttribute("revision", module.getVersionString());
            w.writeStartElement("dependencies");
            for (Dependency d : module.getDependencies()) {
                if (d.isManaged()) {
                    w.writeEmptyElement("override");
                } else {
                    w.writeStartElement("dependency");
                }
                w.writeAttribute("org", d.getGroup());
                w.writeAttribute(d.isManaged() ? "module" : "name", d.getName());
                w.writeAttribute("rev", d.getVersionString());
                if (!d.isManaged()) {
                    w.writeEmptyElement("artifact");
                    w.writeAttribute("name", d.getName());
                    w.writeAttribute("type", d.getType());
                    w.writeEndElement();
                }
            }
            w.writeEndDocument();
            w.close();
        } catch (XMLStreamException e) {
            throw new DependencyManagementException("Unable to write Ivy module file " + file + ": " + e.getMessage(), e);
        }
    }
}
