/*
 * Converts the in-memory dependency graph of Node objects to and from the JAXB model in
 * oracle.depgraph.model, so the graph can be written to and read from an XML file. serialize
 * builds a JAXB Graph from the nodes list with createGraph and marshals it. unserialize unmarshals
 * a Graph and rebuilds the nodes list with processGraph. Both directions run in two passes: first
 * one counterpart is created per node, then Transformer copies the references, resolving them back
 * through this manager's getters. The two identity maps are shared by every conversion, so each
 * node keeps a single counterpart and shared or cyclic references stay shared.
 */
package oracle.deps;

import java.io.File;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.bind.Unmarshaller;

import oracle.antcore.AntContext;
import oracle.depgraph.model.AdeViewRootFile;
import oracle.depgraph.model.FAApplicationNode;
import oracle.depgraph.model.FABuilderNode;
import oracle.depgraph.model.FAObjectFactory;
import oracle.depgraph.model.FASuperNode;
import oracle.depgraph.model.Graph;
import oracle.depgraph.model.ObjectFactory;
import oracle.depgraph.model.PersistManager;

public class GraphPersistManager implements PersistManager {
    /**
     * Creates every JAXB object this class builds, and is exposed through getFactory.
     */
    private ObjectFactory factory = new FAObjectFactory();
    //allows lookup of JAXB types based on non-JAXB types..
    private IdentityHashMap<Node, oracle.depgraph.model.Node> implToJaxb =
        new IdentityHashMap<Node, oracle.depgraph.model.Node>();
    /**
     * Reverse of implToJaxb; every put is done on both maps together, so a pair found in one is in
     * the other. Lookups compare references, not equals.
     */
    private IdentityHashMap<oracle.depgraph.model.Node, Node> jaxbToImpl =
        new IdentityHashMap<oracle.depgraph.model.Node, Node>();
    /**
     * Holds the nodes to serialize, or the result of the last unserialize; unserialize returns
     * this same list.
     */
    private List<Node> nodes = new ArrayList<Node>();
    /**
     * Supplies the product top directory, the project properties and the warning log.
     */
    private AntContext ac;

    public GraphPersistManager(AntContext ac) {
        this.ac = ac;
    }

    /**
     * Copies the given references into this manager's own list, so later adds or removes on the
     * caller's list do not affect serialize.
     */
    public GraphPersistManager(AntContext ac, List<Node> nodes) {
        this(ac);
        this.nodes.addAll(nodes);
    }

    /**
     * Clears nodes, then makes two passes over graph.getNode(). The first creates or reuses one
     * implementation node per JAXB node and appends it. The second lets Transformer fill in
     * references from the now complete jaxbToImpl map, so a dependency on a node later in the file
     * already has its counterpart.
     */
    private void processGraph(Graph graph) {
        //first create all the "nodes":
        nodes.clear();
        for (final oracle.depgraph.model.Node node : graph.getNode()) {
            node.accept(new oracle.depgraph.model.Visitor() {
                public void accept(FAApplicationNode faApplicationNode) {
                    nodes.add(getApplicationNode(faApplicationNode));
                }

                public void accept(FASuperNode faSuperNode) {
                    nodes.add(getSuperNode(faSuperNode));
                }

                public void accept(FABuilderNode faBuilderNode) {
                    nodes.add(getBuilderNode(faBuilderNode));
                }

                public void accept(oracle.depgraph.model.BipReportNode bipReportNode) {
                    nodes.add(getBipReportNode(bipReportNode));
                }
            });
        }
        //then wire up the dependencies:
        for (final oracle.depgraph.model.Node node : graph.getNode()) {
            node.accept(new oracle.depgraph.model.Visitor() {
                public void accept(FAApplicationNode faApplicationNode) {
                    Transformer.setNodeReferencesInImpl(jaxbToImpl.get(faApplicationNode), faApplicationNode,
                                                        GraphPersistManager.this);
                }

                public void accept(FASuperNode faSuperNode) {
                    Transformer.setNodeReferencesInImpl(jaxbToImpl.get(faSuperNode), faSuperNode,
                                                        GraphPersistManager.this);
                }

                public void accept(FABuilderNode faBuilderNode) {
                    Transformer.setNodeReferencesInImpl(jaxbToImpl.get(faBuilderNode), faBuilderNode,
                                                        GraphPersistManager.this);
                }
            });
        }
    }

    /**
     * Mirrors processGraph in the other direction: each node gets a JAXB element in the first
     * pass, then Transformer.setNodeReferences copies references for builder, super and
     * application nodes in the second. Plain Node instances produce no element, and BipReportNode
     * gets an element but no reference pass.
     */
    private Graph createGraph() {
        final Graph graph = factory.createGraph();
        //first create all the "nodes":
        for (final Node node : nodes) {
            node.accept(new Visitor() {
                @Override
                public void visit(BuilderNode node) {
                    graph.getNode().add(getBuilderNode(node));
                }

                @Override
                public void visit(Node node) {
                }

                @Override
                public void visit(SuperNode node) {
                    graph.getNode().add(getSuperNode(node));
                }

                @Override
                public void visit(ApplicationNode node) {
                    graph.getNode().add(getApplicationNode(node));
                }

                @Override
                public void visit(BipReportNode node) {
                    graph.getNode().add(getBipReportNode(node));
                }
            });
        }
        //then wire up the references:
        for (final Node node : nodes) {
            node.accept(new Visitor() {
                @Override
                public void visit(BuilderNode node) {
                    Transformer.setNodeReferences(implToJaxb.get(node), node, GraphPersistManager.this);
                }

                @Override
                public void visit(Node node) {
                }

                @Override
                public void visit(SuperNode node) {
                    Transformer.setNodeReferences(implToJaxb.get(node), node, GraphPersistManager.this);
                }

                @Override
                public void visit(ApplicationNode node) {
                    Transformer.setNodeReferences(implToJaxb.get(node), node, GraphPersistManager.this);
                }

                public void visit(BipReportNode node) {
                }

            });
        }
        return graph;
    }


    /**
     * Returns the cached counterpart when this JAXB node was seen before; otherwise Transformer
     * builds a new one, which is then recorded in both maps. The super, application and BIP report
     * getters below follow the same pattern.
     */
    public BuilderNode getBuilderNode(FABuilderNode node) {
        if (jaxbToImpl.containsKey(node)) {
            return (BuilderNode)jaxbToImpl.get(node);
        }
        BuilderNode builderNode = null;
        builderNode = Transformer.createBuilderNode(node, this);
        jaxbToImpl.put(node, builderNode);
        implToJaxb.put(builderNode, node);
        return builderNode;
    }

    public SuperNode getSuperNode(FASuperNode node) {
        if (jaxbToImpl.containsKey(node)) {
            return (SuperNode)jaxbToImpl.get(node);
        }
        SuperNode superNode = null;
        superNode = Transformer.createSuperNode(node, this);
        jaxbToImpl.put(node, superNode);
        implToJaxb.put(superNode, node);
        return superNode;
    }

    public ApplicationNode getApplicationNode(FAApplicationNode node) {
        if (jaxbToImpl.containsKey(node)) {
            return (ApplicationNode)jaxbToImpl.get(node);
        }
        ApplicationNode applicationNode = null;
        applicationNode = Transformer.createApplicationNode(node, this);
        jaxbToImpl.put(node, applicationNode);
        implToJaxb.put(applicationNode, node);
        return applicationNode;
    }

    public BipReportNode getBipReportNode(oracle.depgraph.model.BipReportNode node) {
        if (jaxbToImpl.containsKey(node)) {
            return (BipReportNode)jaxbToImpl.get(node);
        }
        BipReportNode bipReportNode = null;
        bipReportNode = Transformer.createBipReportNode(node, this);
        jaxbToImpl.put(node, bipReportNode);
        implToJaxb.put(bipReportNode, node);
        return bipReportNode;
    }

    /**
     * The empty JAXB object is registered in both maps before Transformer.transform fills it. If
     * the transform reaches this node again through a cycle, it gets the same object back instead
     * of recursing. The three getters below do the same.
     */
    public oracle.depgraph.model.BuilderNode getBuilderNode(BuilderNode node) {
        if (implToJaxb.containsKey(node)) {
            return (oracle.depgraph.model.BuilderNode)implToJaxb.get(node);
        }
        oracle.depgraph.model.BuilderNode builderNode = factory.createBuilderNode();
        implToJaxb.put(node, builderNode);
        jaxbToImpl.put(builderNode, node);
        Transformer.transform(builderNode, node, this);
        return builderNode;
    }

    public oracle.depgraph.model.SuperNode getSuperNode(SuperNode node) {
        if (implToJaxb.containsKey(node)) {
            return (oracle.depgraph.model.SuperNode)implToJaxb.get(node);
        }
        oracle.depgraph.model.SuperNode superNode = factory.createSuperNode();
        implToJaxb.put(node, superNode);
        jaxbToImpl.put(superNode, node);
        Transformer.transform(superNode, node, this);
        return superNode;
    }

    public oracle.depgraph.model.ApplicationNode getApplicationNode(ApplicationNode node) {
        if (implToJaxb.containsKey(node)) {
            return (oracle.depgraph.model.ApplicationNode)implToJaxb.get(node);
        }
        oracle.depgraph.model.ApplicationNode applicationNode = factory.createApplicationNode();
        implToJaxb.put(node, applicationNode);
        jaxbToImpl.put(applicationNode, node);
        Transformer.transform(applicationNode, node, this);
        return applicationNode;
    }

    public oracle.depgraph.model.BipReportNode getBipReportNode(BipReportNode node) {
        if (implToJaxb.containsKey(node)) {
            return (oracle.depgraph.model.BipReportNode)implToJaxb.get(node);
        }
        oracle.depgraph.model.BipReportNode bipReportNode = factory.createBipReportNode();
        implToJaxb.put(node, bipReportNode);
        jaxbToImpl.put(bipReportNode, node);
        Transformer.transform(bipReportNode, node, this);
        return bipReportNode;
    }

    /**
     * Returns the path from the first occurrence of the product top directory's name onward:
     * "/view/prod/app/a.jpr" with a top named "prod" gives "prod/app/a.jpr". A null file yields
     * the string "null". So does a path lacking the name, because indexOf gives -1 and substring
     * throws; that case also logs a warning.
     */
    public String getAdeRelativePath(File file) {
        //there are NULL builder nodes; when they point to a null file teach this
        //to return a string
        if (file == null) {
            return "null";
        }
        try {
            return file.getPath().substring(file.getPath().indexOf(ac.getProductTop().getName()));
        } catch (Throwable t) {
            ac.warn("file " + file + " does not have fusionapps in it");
            return "null";
        }
    }

    /**
     * Wraps the result of getAdeRelativePath, so a null or unresolvable file is stored as "null".
     */
    public AdeViewRootFile createAdeViewRootFile(File file) {
        AdeViewRootFile adeFile = getFactory().createAdeViewRootFile();
        adeFile.setFile(getAdeRelativePath(file));
        return adeFile;
    }

    /**
     * Resolves a stored relative path against the OS_ENV.ADE_VIEW_ROOT project property; a null
     * reference yields the view root itself.
     */
    public File getAdeFile(AdeViewRootFile jpr) {
        if (jpr == null) {
            return new File(ac.getProject().getProperty("OS_ENV.ADE_VIEW_ROOT"));
        }
        return new File(ac.getProject().getProperty("OS_ENV.ADE_VIEW_ROOT"), jpr.getFile());
    }

    /**
     * Returns the JAXB counterpart, creating it through ConstructorVisitor if needed. A null node
     * returns null, and so does a plain Node or BipReportNode, since the visitor leaves ref unset
     * for them.
     */
    public Object getNode(Node childNode) {
        if (implToJaxb.containsKey(childNode)) {
            return implToJaxb.get(childNode);
        }
        final ConstructorVisitor visitor = new ConstructorVisitor();
        if (childNode != null) {
            childNode.accept(visitor);
            return visitor.ref;
        } else {
            return null;
        }
    }

    /**
     * Returns the implementation counterpart, creating it through JaxbConstructorVisitor if
     * needed; that visitor converts only application, builder and super nodes.
     */
    public Object getNode(oracle.depgraph.model.Node node) {
        if (jaxbToImpl.containsKey(node)) {
            return jaxbToImpl.get(node);
        }
        final JaxbConstructorVisitor visitor = new JaxbConstructorVisitor();
        node.accept(visitor);
        return visitor.ref;
    }


    /**
     * Builds the JAXB graph from nodes and writes it as indented XML. JAXB errors are printed to
     * standard error and not rethrown.
     */
    public void serialize(File file) {
        try {
            JAXBContext jaxbContext = JAXBContext.newInstance("oracle.depgraph.model");
            Marshaller marshaller = jaxbContext.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            marshaller.marshal(createGraph(), file);
        } catch (PropertyException e) {
            e.printStackTrace();
        } catch (JAXBException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a graph written by serialize and rebuilds nodes from it. If unmarshalling fails,
     * processGraph is never reached, so the returned list still holds whatever nodes held before,
     * such as the list given to the constructor.
     */
    public List<Node> unserialize(File file) {
        try {
            JAXBContext jaxbContext = JAXBContext.newInstance("oracle.depgraph.model");
            Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
            // This JAXB reference implementation property makes the unmarshaller create the FA
            // subclasses, which are the types the visitors in processGraph dispatch on.
            unmarshaller.setProperty("com.sun.xml.bind.ObjectFactory", new FAObjectFactory());
            Graph graph = (Graph)unmarshaller.unmarshal(file);
            processGraph(graph);
        } catch (PropertyException e) {
            e.printStackTrace();
        } catch (JAXBException e) {
            e.printStackTrace();
        }
        return nodes;
    }

    public ObjectFactory getFactory() {
        return factory;
    }

    /**
     * Converts an implementation node to JAXB by type, storing the result in ref; plain Node and
     * BipReportNode leave ref null.
     */
    private class ConstructorVisitor implements Visitor {
        private Object ref;

        public void visit(Node node) {
        }

        public void visit(BuilderNode node) {
            ref = getBuilderNode(node);
        }

        public void visit(SuperNode node) {
            ref = getSuperNode(node);
        }

        public void visit(ApplicationNode node) {
            ref = getApplicationNode(node);
        }

        public void visit(BipReportNode node) {

        }
    }

    /**
     * Converts a JAXB application, builder or super node to its implementation node, storing the
     * result in ref.
     */
    private class JaxbConstructorVisitor extends oracle.depgraph.model.Visitor {
        private Object ref;

        @Override
        public void accept(FAApplicationNode faApplicationNode) {
            ref = getApplicationNode(faApplicationNode);
        }

        @Override
        public void accept(FABuilderNode faBuilderNode) {
            ref = getBuilderNode(faBuilderNode);
        }

        @Override
        public void accept(FASuperNode faSuperNode) {
            ref = getSuperNode(faSuperNode);
        }
    }

    public AntContext getAntContext() {
        return ac;
    }
}
