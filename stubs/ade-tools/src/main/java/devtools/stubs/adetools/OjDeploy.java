// Stand-in for the IDE's headless deploy tool "ojdeploy", so that 003_oracle runs here.
package devtools.stubs.adetools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Builds a deployment profile of a workspace: ojdeploy -workspace app.jws [-project name] -profile name
 * [-outputfile archive] [-nodependents] [-nodatasources] [-J...]. A project profile (jarURL in the .jpr) gives an archive
 * of the project's output directory; an application profile (earURL in the .jws) gives an EAR of the archives of the
 * profiles it depends on (built first unless -nodependents) with META-INF/application.xml. Exit status 0 when the archive
 * was written, 1 when the profile can't be built, 2 on misuse.
 */
public final class OjDeploy {

    private static final String PROFILES = "oracle.jdeveloper.deploy.dt.DeploymentProfiles";

    private boolean dependents = true;

    public static void main(String[] args) throws Exception {
        String workspace = null;
        String project = null;
        String profile = null;
        String output = null;
        OjDeploy tool = new OjDeploy();
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
            case "-workspace":
                workspace = args[++i];
                break;
            case "-project":
                project = args[++i];
                break;
            case "-profile":
                profile = args[++i];
                break;
            case "-outputfile":
                output = args[++i];
                break;
            case "-nodependents":
                tool.dependents = false;
                break;
            default:
                // -J options and -nodatasources change nothing here
            }
        }
        if (workspace == null || profile == null) {
            System.err.println("usage: ojdeploy -workspace <jws> [-project <name>] -profile <name> [-outputfile <file>]");
            System.exit(2);
        }
        System.out.println("---- Deployment started. ----");
        try {
            File archive = tool.build(new File(workspace), project, profile, output == null ? null : new File(output));
            System.out.println("Wrote Archive Module to " + archive.getAbsolutePath());
            System.out.println("---- Deployment finished. ----");
            System.exit(0);
        } catch (Exception e) {
            System.err.println("Error: " + e.getMessage());
            System.out.println("---- Deployment incomplete ----");
            System.exit(1);
        }
    }

    private File build(File jws, String project, String profile, File output) throws Exception {
        Document workspace = parse(jws);
        if (project == null) {
            Element p = profile(workspace.getDocumentElement(), profile);
            if (p != null) {
                return buildEar(jws, p, output);
            }
        }
        for (String path : paths(workspace.getDocumentElement(), "listOfChildren")) {
            File jpr = new File(jws.getParentFile(), path);
            String name = jpr.getName().replaceFirst("\\.jpr$", "");
            if (project != null && !project.equals(name) && !project.equals(jpr.getName())) {
                continue;
            }
            Element p = profile(parse(jpr).getDocumentElement(), profile);
            if (p != null) {
                return buildProjectArchive(jpr, p, output);
            }
        }
        throw new IllegalArgumentException("no deployment profile " + profile + (project == null ? "" : " in project " + project)
                                           + " of " + jws);
    }

    private File buildProjectArchive(File jpr, Element profile, File output) throws Exception {
        String url = url(profile, "jarURL");
        if (url == null && output == null) {
            throw new IllegalArgumentException("profile " + value(profile, "profileName") + " has no jarURL");
        }
        File target = output != null ? output : new File(jpr.getParentFile(), url);
        Element root = parse(jpr).getDocumentElement();
        File classes = null;
        for (Element h : children(root, "hash")) {
            if ("oracle.jdevimpl.config.JProjectPaths".equals(h.getAttribute("n")) && url(h, "outputDirectory") != null) {
                classes = new File(jpr.getParentFile(), url(h, "outputDirectory"));
            }
        }
        // Only the files already in the project's output directory are packed, and nothing is
        // compiled, unlike the real ojdeploy, which by default builds the project before it
        // packages it.
        List<Path> files = new ArrayList<>();
        if (classes != null && classes.isDirectory()) {
            try (Stream<Path> walk = Files.walk(classes.toPath())) {
                walk.filter(Files::isRegularFile).forEach(files::add);
            }
        }
        write(target, classes == null ? null : classes.toPath(), files, null);
        return target;
    }

    private File buildEar(File jws, Element profile, File output) throws Exception {
        String url = url(profile, "earURL");
        if (url == null && output == null) {
            throw new IllegalArgumentException("profile " + value(profile, "profileName") + " has no earURL");
        }
        File target = output != null ? output : new File(jws.getParentFile(), url);
        List<Path> modules = new ArrayList<>();
        for (Element deps : children(profile, "hash")) {
            if (!"dependencies".equals(deps.getAttribute("n"))) {
                continue;
            }
            for (Element list : children(deps, "list")) {
                for (Element dep : children(list, "hash")) {
                    String owner = url(dep, "ownerURL");
                    String name = value(dep, "profileName");
                    if (owner == null || name == null) {
                        continue;
                    }
                    File jpr = new File(jws.getParentFile(), owner);
                    Element depProfile = profile(parse(jpr).getDocumentElement(), name);
                    if (depProfile == null) {
                        throw new IllegalArgumentException("no profile " + name + " in " + jpr);
                    }
                    File archive = new File(jpr.getParentFile(), url(depProfile, "jarURL"));
                    if (dependents || !archive.isFile()) {
                        buildProjectArchive(jpr, depProfile, null);
                    }
                    modules.add(archive.toPath());
                }
            }
        }
        StringBuilder app = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<application>\n  <display-name>")
            .append(value(profile, "enterpriseAppName")).append("</display-name>\n");
        for (Path m : modules) {
            String n = m.getFileName().toString();
            if (n.endsWith(".war")) {
                app.append("  <module><web><web-uri>").append(n).append("</web-uri><context-root>")
                    .append(n.replaceFirst("\\.war$", "")).append("</context-root></web></module>\n");
            } else {
                app.append("  <module><java>").append(n).append("</java></module>\n");
            }
        }
        app.append("</application>\n");
        write(target, null, modules, app.toString());
        return target;
    }

    private static void write(File target, Path base, List<Path> files, String applicationXml) throws IOException {
        if (target.getAbsoluteFile().getParentFile() != null) {
            target.getAbsoluteFile().getParentFile().mkdirs();
        }
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(target), manifest)) {
            if (applicationXml != null) {
                jar.putNextEntry(new ZipEntry("META-INF/application.xml"));
                jar.write(applicationXml.getBytes(StandardCharsets.UTF_8));
                jar.closeEntry();
            }
            for (Path f : files) {
                String name = base == null ? f.getFileName().toString() : base.relativize(f).toString().replace(File.separatorChar, '/');
                jar.putNextEntry(new ZipEntry(name));
                Files.copy(f, jar);
                jar.closeEntry();
            }
        }
    }

    // ----- the IDE's metadata files: hash/list/value/url elements named by their n attribute -----

    private static Document parse(File file) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newDefaultInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(file);
    }

    private static Element profile(Element root, String name) {
        for (Element h : children(root, "hash")) {
            if (PROFILES.equals(h.getAttribute("n"))) {
                for (Element defs : children(h, "hash")) {
                    if ("profileDefinitions".equals(defs.getAttribute("n"))) {
                        for (Element p : children(defs, "hash")) {
                            if (name.equals(value(p, "profileName"))) {
                                return p;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    private static List<String> paths(Element root, String listName) {
        List<String> result = new ArrayList<>();
        for (Element list : children(root, "list")) {
            if (listName.equals(list.getAttribute("n"))) {
                for (Element h : children(list, "hash")) {
                    for (Element u : children(h, "url")) {
                        result.add(u.getAttribute("path"));
                    }
                }
            }
        }
        return result;
    }

    private static String value(Element parent, String n) {
        for (Element v : children(parent, "value")) {
            if (n.equals(v.getAttribute("n"))) {
                return v.getAttribute("v");
            }
        }
        return null;
    }

    private static String url(Element parent, String n) {
        for (Element v : children(parent, "url")) {
            if (n.equals(v.getAttribute("n"))) {
                return v.getAttribute("path");
            }
        }
        return null;
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> result = new ArrayList<>();
        for (Node c = parent.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c instanceof Element && name.equals(c.getLocalName())) {
                result.add((Element) c);
            }
        }
        return result;
    }
}
