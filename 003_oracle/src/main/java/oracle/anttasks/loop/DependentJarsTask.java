/*
 * Collects the ADF library jars that a set of project files depend on, directly or through the
 * dependency graph, and writes them as the classpath of a "deps" library in a target jpr.
 * postExecute first maps the included files of the nested filesets to builder nodes of the built
 * graph. It then walks each of those nodes with one shared AdflibDepVisitor, which gathers library
 * target files into dependentAdfLibs. Finally it parses the target jpr with a JprLibHandler. The
 * handler copies dependentAdfLibs when it is constructed, so it must be created after the visiting
 * phase.
 */
package oracle.anttasks.loop;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import oracle.antcore.RelativePath;
import oracle.depgraph.BuildGraphCommand;
import oracle.deps.AbstractVisitor;
import oracle.deps.BuilderNode;
import oracle.deps.SuperNode;
import oracle.jdev.JDevLibParser;
import oracle.jdev.JprNodeIterator;
import oracle.jdev.LibHandler;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.types.FileSet;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Find all the dependent jars from the set of VO projects specified via a nested fileset
 * and push those value and references into a target jpr.
 */
public class DependentJarsTask extends UsesGraphTask {
    /**
     * voFileSets selects the projects whose dependencies are gathered; the jws element feeds the
     * inherited fileSets instead.
     */
    private Collection<FileSet> voFileSets = new ArrayList<FileSet>();
    private Set<File> dependentAdfLibs = new HashSet<File>();
    private File jpr;

    public DependentJarsTask() {
    }

    public void addFileset(FileSet fileset) {
        voFileSets.add(fileset);
    }

    public void setJpr(File file) {
        jpr = file;
    }

    public Jws createJws() {
        return new Jws();
    }

    /**
     * Nested jws element; its filesets go to the inherited fileSets rather than to voFileSets.
     */
    public class Jws {
        public void addFileset(FileSet fileset) {
            DependentJarsTask.this.fileSets.add(fileset);
        }
    }

    /**
     * Find the dependent jars of the VO projects given via filesets and write them into the target jpr.
     */
    protected void postExecute(BuildGraphCommand buildGraph) {
        info("start project node mapping phase");
        JprNodeIterator builderNodes = null;
        Set<File> jprFiles = new HashSet<File>();
        AdflibDepVisitor visitor = new AdflibDepVisitor();
        for (FileSet fileSet : voFileSets) {
            String[] files = fileSet.getDirectoryScanner(getProject()).getIncludedFiles();
            // Included names are resolved against the fileset's base directory, so each entry
            // becomes a full project file path.
            File root = fileSet.getDirectoryScanner().getBasedir();
            for (String file : files) {
                File vo = new File(root, file);
                info(vo.toString());
                jprFiles.add(vo);
            }
        }

        try {
            // Failing to map the files to graph nodes stops the build, because the later phases
            // have nothing to work on without them.
            builderNodes = new JprNodeIterator(jprFiles, buildGraph.getNodeMap(), this);
        } catch (Exception e) {
            e.printStackTrace();
            throw new BuildException("unable to map VOs to a set of .jpr project files");
        }

        try {
            for (BuilderNode node : builderNodes) {
                info("find dependencies of " + node.getJpr());
                // One visitor serves every node, so its visited state carries across all the
                // starting projects.
                node.accept(visitor);
            }
            for (File file : dependentAdfLibs)
                info(file.toString());
        } catch (Exception e) {
            // Errors while gathering are only printed; the update still runs with whatever
            // libraries were collected.
            e.printStackTrace();
        }

        info("start project update phase:  updating " + jpr);
        JDevLibParser parser = new JDevLibParser(jpr, new JprLibHandler());
        try {
            parser.parseJpr();
        } catch (Exception e) {
            e.printStackTrace();
            throw new BuildException(e);
        }
    }

    private class AdflibDepVisitor extends AbstractVisitor {
        /**
         * Returns early for nodes that hasVisited reports, then adds this node's library target
         * files and recurses into its dependencies, so the set ends up holding the transitive
         * closure.
         */
        public void visit(BuilderNode node) {
            if (hasVisited(node))
                return;

            super.visit(node);
            dependentAdfLibs.addAll(node.getAdfLibTargetFiles());

            for (oracle.deps.Node dep : node.getDeps())
                dep.accept(this);
        }

        /**
         * Supernodes contribute no files themselves; each child is visited in turn, and there is
         * no visited check at this level.
         */
        public void visit(SuperNode node) {
            for (oracle.deps.Node child : node.getChildNodes())
                child.accept(this);
        }
    }

    private class JprLibHandler implements LibHandler {
        /**
         * Own copy of the collected libraries; shouldWrite is reported through hasEdits and turns
         * true only when that copy is non-empty.
         */
        private Set<File> adflibs = new HashSet<File>();
        private boolean shouldWrite = false;

        public JprLibHandler() {
            adflibs.addAll(dependentAdfLibs);
        }

        /**
         * Only logs: references are neither added nor removed here, and references outside the
         * collected set are left in place.
         */
        public void libDep(File file, XMLDocument document, Node item) {
            // if adflib is already in dom, don't do anything.
            if (adflibs.contains(file))
                info(file + " already exists in jpr");
            else 
                info("jpr contains reference not in current dependency list.  Maintain reference.");
        }

        public boolean hasEdits() {
            return shouldWrite;
        }

        // add entries
        public void finished(XMLDocument document, XMLNode definitions, XMLNode references) {

            // With no collected libraries, no reference entry is added and hasEdits stays false,
            // though the classPath list below is still emptied.
            if (!adflibs.isEmpty()) {
                // we need to add a reference
                shouldWrite = true; // yes, write jpr file.
                // make sure there is a reference

                // if no deps entry, add deps entry
                try {
                    // Looks for a reference hash whose id value is deps; createDepsReference
                    // builds exactly that shape, so a later run finds it instead of adding
                    // another.
                    if (references.selectSingleNode("hash/value[@n='id' and @v='deps']") == null) {
                        // dependency id doesn't exist - create a reference for it within the document
                        createDepsReference(document, references);
                    }
                } catch (XSLException e) {
                    log("XSLException:  " + e, 1);
                }
            }

            org.w3c.dom.Node list = null;
            try {
                // Looks for the classPath list inside the definition hash with id deps;
                // createLibDefinitionClassPathList builds a matching hash, so repeated runs reuse
                // one list.
                list = definitions.selectSingleNode("hash[./value[@n='id' and @v='deps']]/list[@n='classPath']");
                // wasn't there, so create it
                if (list == null)
                    list = createLibDefinitionClassPathList(document, definitions);
            } catch (XSLException e) {
                e.printStackTrace();
                log(e.getMessage(), 1);
            }

            // remove all children; the node list is live, so it shrinks with each removal
            NodeList children = list.getChildNodes();
            int i = 0;
            while (i < children.getLength())
                list.removeChild(children.item(i));

            // The list is rebuilt from scratch. Each collected file becomes a url element whose
            // path attribute is relative to the directory holding the target jpr, plus a jar-entry
            // attribute.
            for (File file : adflibs) {
                info("adding " + file + " to DOM");
                Element url = document.createElement("url");
                list.appendChild(url);

                org.w3c.dom.Node path = document.createAttribute("path");
                path.setNodeValue(getRelativePath(file, jpr));

                org.w3c.dom.Node jarEntry = document.createAttribute("jar-entry");
                url.getAttributes().setNamedItem(path);
                url.getAttributes().setNamedItem(jarEntry);
                // Appending url a second time moves the same node to the end under DOM rules, so
                // each file still yields one url element.
                list.appendChild(url);
            }
        }

        private org.w3c.dom.Node createLibDefinitionClassPathList(XMLDocument document, XMLNode definitions) {

            // Builds <hash><list n="classPath"/><value n="description" v="deps"/><value n="id"
            // v="deps"/><value n="deployedByDefault" v="true"/></hash> under definitions and
            // returns the list so it can be filled.
            Element hash = document.createElement("hash");
            definitions.appendChild(hash);

            Element list = document.createElement("list");

            org.w3c.dom.Node listn = document.createAttribute("n");
            listn.setNodeValue("classPath");
            list.getAttributes().setNamedItem(listn);

            hash.appendChild(list);

            hash.appendChild(getValue(document, "description", "deps"));
            hash.appendChild(getValue(document, "id", "deps"));
            hash.appendChild(getValue(document, "deployedByDefault", "true"));

            return list;
        }

        private void createDepsReference(XMLDocument document, XMLNode references) {
            // Builds <hash><value n="id" v="deps"/><value n="isJDK" v="false"/></hash> under
            // references.
            org.w3c.dom.Node hash = document.createElement("hash");
            references.appendChild(hash);

            hash.appendChild(getValue(document, "id", "deps"));
            hash.appendChild(getValue(document, "isJDK", "false"));
        }

        private String getRelativePath(File file, File jpr) {
            return RelativePath.getRelativePath(jpr.getParentFile(), file);
        }

        private org.w3c.dom.Node getValue(XMLDocument document, String name, String value) {
            // Builds one <value n="name" v="value"/> element, the unit that both the definition
            // and the reference hashes are made from.
            org.w3c.dom.Node valueNode = document.createElement("value");

            org.w3c.dom.Node valuen = document.createAttribute("n");
            valuen.setNodeValue(name);

            org.w3c.dom.Node valuev = document.createAttribute("v");
            valuev.setNodeValue(value);

            valueNode.getAttributes().setNamedItem(valuen);
            valueNode.getAttributes().setNamedItem(valuev);
            return valueNode;
        }
    }
}
