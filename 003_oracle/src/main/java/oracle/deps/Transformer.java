/*
 * Converts between the in-memory dependency graph nodes of this package and their persisted
 * oracle.depgraph.model counterparts, using a GraphPersistManager for the object factory,
 * view-root path conversion and the mapping between the two forms of a node. The transform
 * overloads fill a model object from a live node, and the create methods rebuild live nodes from
 * model objects. Links between nodes are handled separately by setNodeReferences and
 * setNodeReferencesInImpl, which rely on pm.getNode to map each referenced node. Two private
 * visitors choose the right SOA service node subtype in each direction.
 */
package oracle.deps;

import java.util.HashSet;
import java.util.Set;

import oracle.depgraph.model.EssNode;
import oracle.depgraph.model.FAApplicationNode;
import oracle.depgraph.model.FABuilderNode;
import oracle.depgraph.model.FACompositeNode;
import oracle.depgraph.model.FACompositeTargetNode;
import oracle.depgraph.model.FAEdlNode;
import oracle.depgraph.model.FASuperNode;
import oracle.depgraph.model.SuperWeb;
import oracle.namingpolicies.Family;
import oracle.soainfo.CompositeNode;
import oracle.soainfo.CompositeTargetNode;
import oracle.soainfo.EdlNode;
import oracle.soainfo.ServiceNode;

public class Transformer {
    /**
     * Children are stored as references obtained from pm.getNode, not as copies of the child
     * nodes.
     */
    public static void transform(oracle.depgraph.model.SuperNode superNode, SuperNode node, 
                                 GraphPersistManager pm) {
        transformNode(superNode, node, pm);
        superNode.setChildren(pm.getFactory().createSuperNodeChildren());
        for (Node childNode : node.getChildNodes()) {
            oracle.depgraph.model.SuperNode.Children.Child child = pm.getFactory().createSuperNodeChildrenChild();
            child.setReference(pm.getNode(childNode));
            superNode.getChildren().getChild().add(child);
        }
    }
    
    /**
     * File locations are written relative to the view root through getAdeRelativePath. Each
     * profile type is written with toString and read back by createApplicationNode, which tests
     * for "MAR", so the two must agree. The superWeb element is written only when the node has
     * one.
     */
    public static void transform(oracle.depgraph.model.ApplicationNode applicationNode, ApplicationNode node, 
                                 GraphPersistManager pm) {
        transformNode(applicationNode, node, pm);
        applicationNode.setJws(pm.getFactory().createAdeViewRootFile());
        applicationNode.getJws().setFile(pm.getAdeRelativePath(node.getJws()));
        for (ApplicationNode.ProfileInfo  profileInfo : node.profiles) {
            oracle.depgraph.model.ApplicationNode.Profile profile = pm.getFactory().createApplicationNodeProfile();
            profile.setAppName(profileInfo.appName);
            profile.setName(profileInfo.name);
            profile.setType(profileInfo.type.toString());
            profile.setFile(pm.getFactory().createAdeViewRootFile());
            profile.getFile().setFile(pm.getAdeRelativePath(profileInfo.file));
            profile.setIsIgnored(profileInfo.isIgnored);
            applicationNode.getProfile().add(profile);
        }

        if (node.superWeb != null) {
            SuperWeb jaxbSuperWeb = pm.getFactory().createSuperWeb();
            jaxbSuperWeb.setProfileName(node.superWeb.getProfileName());
            jaxbSuperWeb.setJpr(pm.createAdeViewRootFile(node.superWeb.getJpr()));
            jaxbSuperWeb.setTarget(pm.createAdeViewRootFile(node.superWeb.getTarget()));
            applicationNode.setSuperWeb(jaxbSuperWeb);
        }

    }
    
    /**
     * The folder is stored as a view-root-relative path, and the family is read back by
     * createBipReportNode with Family.valueOf.
     */
    public static void transform(oracle.depgraph.model.BipReportNode bipReportNode, BipReportNode node, 
                                 GraphPersistManager pm) {
        transformNode(bipReportNode, node, pm);
        bipReportNode.setFolder(pm.getFactory().createAdeViewRootFile());
        bipReportNode.getFolder().setFile(pm.getAdeRelativePath(node.getFolder()));
        bipReportNode.setFamily(node.getFamily());
    }
    
    /**
     * The owning application is stored as a pm.getNode reference. Profile types are written with
     * toString and read back with ProfileType.valueOf, so the strings must equal enum constant
     * names. The cast to ChildProfileInfo relies on isChild being set only on child profiles. A
     * profile file is written only when present, which matches the null check in
     * createBuilderNode. Each service node gets a fresh ConstructorVisitor, and ESS info is always
     * written, even if empty.
     */
    public static void transform(oracle.depgraph.model.BuilderNode builderNode, BuilderNode node, 
                                 GraphPersistManager pm) {
        transformNode(builderNode, node, pm);
        builderNode.setApplicationNode(pm.getFactory().createBuilderNodeApplicationNode());
        builderNode.getApplicationNode().setId(pm.getNode(node.getApplicationNode()));
        builderNode.setJpr(pm.getFactory().createAdeViewRootFile());
        builderNode.getJpr().setFile(pm.getAdeRelativePath(node.getJpr()));
        builderNode.setProject(node.project);
        builderNode.setWebContext(node.webContext);
        for (BuilderNode.ProfileInfo profileInfo : node.profiles) {
            oracle.depgraph.model.BuilderNode.Profile profile = pm.getFactory().createBuilderNodeProfile();
            profile.setName(profileInfo.name);
            profile.setType(profileInfo.type.toString());
            profile.setIsIgnored(profileInfo.isIgnored);
            profile.setIsChild(profileInfo.isChild);
            if (profileInfo.isChild) {
                profile.setParentProfileName(((BuilderNode.ChildProfileInfo) profileInfo).parentProfile);
            }
            if (profileInfo.file != null) {
                profile.setFile(pm.createAdeViewRootFile(profileInfo.file));
            }
            builderNode.getProfile().add(profile);
        }
        for (ServiceNode serviceInfo : node.getServiceInfo()) {
            ConstructorVisitor visitor = new ConstructorVisitor(pm);
            serviceInfo.accept(visitor);
            builderNode.getSoainfo().add(visitor.serviceNode);
        }
        
        EssNode essNode = pm.getFactory().createEssNode();
        oracle.essinfo.Transformer.transform(essNode, node.getEssInfo(), pm);
        builderNode.setEssInfo(essNode);
    }
    
    /**
     * The id is reassigned through __setId on every transform, before it is copied, so the
     * persisted id is the one just computed.
     */
    private static void transformNode(oracle.depgraph.model.Node jaxb, Node impl, GraphPersistManager pm) {
        impl.__setId();
        jaxb.setId(impl.getId());
        jaxb.setName(impl.getName());
    }

    /**
     * One wrapper per client and per dependency, each holding the reference that pm.getNode gives
     * for that node.
     */
    public static void setNodeReferences(oracle.depgraph.model.Node jaxb, Node impl, GraphPersistManager pm) {
        for (Node node : impl.getClients()) {
            oracle.depgraph.model.Node.Clients clients = pm.getFactory().createNodeClients();
            clients.setReference(pm.getNode(node));
            jaxb.getClients().add(clients);
        }

        for (Node node : impl.getDeps()) {
            oracle.depgraph.model.Node.Deps deps = pm.getFactory().createNodeDeps();
            deps.setReference(pm.getNode(node));
            jaxb.getDeps().add(deps);
        }
    }

    /**
     * Only dependencies are rebuilt here. The null checks only print a message, and addDep still
     * receives whatever pm.getNode returned.
     */
    public static void setNodeReferencesInImpl(Node impl, oracle.depgraph.model.Node jaxb, GraphPersistManager pm) {
        for (oracle.depgraph.model.Node.Deps deps : jaxb.getDeps()) {
            if (deps.getReference() == null) {
              System.out.println(" this deps has an empty reference:  " + deps.getReference());
            }
            Node implNode = (Node) pm.getNode((oracle.depgraph.model.Node) deps.getReference());
            if (implNode == null) {
              System.out.println("no " + implNode + " for " + deps.getReference());
            }
            impl.addDep(implNode);
        }

    }

    /**
     * The application reference is cast to FAApplicationNode and mapped to its live node by
     * pm.getApplicationNode. Profiles take one of three paths: top-level without a file, top-level
     * with a file, and child profiles with their parent name. ProfileType.valueOf throws
     * IllegalArgumentException for a type string that is not an enum constant name.
     */
    public static BuilderNode createBuilderNode(FABuilderNode node, GraphPersistManager pm) {
        FAApplicationNode appNode =
            (FAApplicationNode)node.getApplicationNode().getId();
        ApplicationNode applicationNode = pm.getApplicationNode(appNode);
        BuilderNode builderNode = new BuilderNode(applicationNode, pm.getAdeFile(node.getJpr()));
        builderNode.setWebContext(node.getWebContext());
        for (oracle.depgraph.model.BuilderNode.Profile profile : node.getProfile()) {
            if (!profile.isIsChild()) {
                if (profile.getFile() == null) {
                    builderNode.addTargetProfileName(profile.getName(),
                                                     DeployTuple.ProfileType.valueOf(profile.getType()),
                                                     profile.isIsIgnored());
                } else {
                    builderNode.addTargetProfileName(profile.getName(),
                                                     DeployTuple.ProfileType.valueOf(profile.getType()),
                                                     pm.getAdeFile(profile.getFile()),
                                                     profile.isIsIgnored());
                }
            } else {
                builderNode.addChildProfile(profile.getName(),
                                            DeployTuple.ProfileType.valueOf(profile.getType()),
                                            pm.getAdeFile(profile.getFile()),
                                            profile.isIsIgnored(),
                                            profile.getParentProfileName());
            }
        }
        for (oracle.depgraph.model.ServiceNode serviceNode : node.getSoainfo()) {
            JaxbConstructorVisitor visitor = new JaxbConstructorVisitor(pm);
            serviceNode.accept(visitor);
            builderNode.serviceInfo.add(visitor.serviceNode);
        }
        builderNode.essInfo = oracle.essinfo.Transformer.createEssNode(node.getEssInfo(), pm);
        return builderNode;
    }

    /**
     * Duplicate references collapse in the HashSet. The SuperNode constructor then recomputes
     * external deps and clients from these children and notifies each of them.
     */
    public static SuperNode createSuperNode(FASuperNode node, GraphPersistManager pm) {
        Set<Node> nodes = new HashSet<Node>();
        for (oracle.depgraph.model.SuperNode.Children.Child child : node.getChildren().getChild()) {
            nodes.add((Node) pm.getNode((oracle.depgraph.model.Node) child.getReference()));
        }
        return new SuperNode(nodes);
    }

    /**
     * Family.valueOf throws IllegalArgumentException if the stored family is not a constant name.
     */
    public static BipReportNode createBipReportNode(oracle.depgraph.model.BipReportNode node, GraphPersistManager pm) {
        BipReportNode reportNode = new BipReportNode(pm.getAdeFile(node.getFolder()),
                                                     Family.valueOf(node.getFamily()));
        return reportNode;
    }
    
    /**
     * Only the exact type "MAR" becomes a MAR profile; every other type, including unknown ones,
     * is added as an EAR profile together with its app name.
     */
    public static ApplicationNode createApplicationNode(FAApplicationNode node, GraphPersistManager pm) {
        ApplicationNode appNode = new ApplicationNode(pm.getAdeFile(node.getJws()));
        for (oracle.depgraph.model.ApplicationNode.Profile profile : node.getProfile()) {
            if (profile.getType().equals("MAR")) {
                appNode.addMarProfile(profile.getName(),
                                      pm.getAdeFile(profile.getFile()),
                                      profile.isIsIgnored());
            } else {
                appNode.addEarProfile(profile.getName(),
                                      profile.getAppName(),
                                      pm.getAdeFile(profile.getFile()),
                                      profile.isIsIgnored());
            }
        }

        // The superWeb is restored only when it was persisted, mirroring the check in the
        // ApplicationNode transform.
        if (node.getSuperWeb() != null) {
            appNode.setSuperWeb(pm.getAdeFile(node.getSuperWeb().getTarget()), node.getSuperWeb().getProfileName(),
                                pm.getAdeFile(node.getSuperWeb().getJpr()));
        }
        return appNode;
    }
    
    /**
     * Sets serviceNode according to which accept overload the model node dispatches to. Only the
     * three FA service subtypes are handled, and dispatch to the generic overload raises a
     * RuntimeException.
     */
    private static class JaxbConstructorVisitor extends oracle.depgraph.model.Visitor {
        private ServiceNode serviceNode;
        private GraphPersistManager pm;
        
        private JaxbConstructorVisitor(GraphPersistManager pm) {
            this.pm = pm;
        }

        public void accept(FACompositeNode faCompositeNode) {
            serviceNode = oracle.soainfo.Transformer.createCompositeNode(faCompositeNode, pm);
        }

        public void accept(FACompositeTargetNode faCompositeTargetNode) {
            serviceNode = oracle.soainfo.Transformer.createCompositeTargetNode(faCompositeTargetNode, pm);
        }

        public void accept(FAEdlNode faEdlNode) {
            serviceNode = oracle.soainfo.Transformer.createEdlNode(faEdlNode, pm);
        }

        public void accept(oracle.depgraph.model.ServiceNode serviceNode) {
            System.out.println(serviceNode.getClass().getName());
            throw new RuntimeException("shouldn't happen");
        }
    }
    
    /**
     * Mirrors JaxbConstructorVisitor in the other direction: it creates an empty model object of
     * the matching subtype from the factory, and the soainfo Transformer then fills it. Visiting a
     * base ServiceNode throws.
     */
    private static class ConstructorVisitor implements oracle.soainfo.Visitor {
        private oracle.depgraph.model.ServiceNode serviceNode;
        private GraphPersistManager pm;

        private ConstructorVisitor(GraphPersistManager pm) {
            this.pm = pm;
        }
        public void visit(CompositeNode node) {
            serviceNode = pm.getFactory().createCompositeNode();
            oracle.soainfo.Transformer.transform(serviceNode, node, pm);
        }

        public void visit(CompositeTargetNode node) {
            serviceNode = pm.getFactory().createCompositeTargetNode();
            oracle.soainfo.Transformer.transform(serviceNode, node, pm);
        }

        public void visit(EdlNode node) {
            serviceNode = pm.getFactory().createEdlNode();
            oracle.soainfo.Transformer.transform(serviceNode, node, pm);
        }

        public void visit(ServiceNode node) {
            throw new RuntimeException("shouldn't happen");
        }
    }
}
