/*
 * Marked with @XmlRegistry, it gives JAXB and callers one no-argument creator per model type,
 * including nested types such as Node.Deps and ServiceNode.References. Each method returns a new
 * instance from the type's default constructor and keeps no state. FAObjectFactory subclasses it,
 * so code that creates nodes through a factory reference gets FA node subclasses when handed that
 * subclass.
 */
package oracle.depgraph.model;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public BipReportNode createBipReportNode() {
        return new BipReportNode();
    }

    public ServiceNode.References createServiceNodeReferences() {
        return new ServiceNode.References();
    }

    public AdeViewRootFile createAdeViewRootFile() {
        return new AdeViewRootFile();
    }

    public ServiceNode.EventDefinitions createServiceNodeEventDefinitions() {
        return new ServiceNode.EventDefinitions();
    }

    public SuperNode createSuperNode() {
        return new SuperNode();
    }

    public ServiceNode.ExternalWsdlDocs createServiceNodeExternalWsdlDocs() {
        return new ServiceNode.ExternalWsdlDocs();
    }

    /**
     * Child is nested two levels deep, inside SuperNode.Children, and so gets the combined prefix
     * SuperNodeChildren.
     */
    public SuperNode.Children.Child createSuperNodeChildrenChild() {
        return new SuperNode.Children.Child();
    }

    public EdlNode createEdlNode() {
        return new EdlNode();
    }

    /**
     * Builds the model's own QName, which holds uri and localPart attributes, not
     * javax.xml.namespace.QName.
     */
    public QName createQName() {
        return new QName();
    }

    public Graph createGraph() {
        return new Graph();
    }

    public ServiceNode.XrefDocs createServiceNodeXrefDocs() {
        return new ServiceNode.XrefDocs();
    }

    public Reference createReference() {
        return new Reference();
    }

    public Node.Clients createNodeClients() {
        return new Node.Clients();
    }

    public SuperWeb createSuperWeb() {
        return new SuperWeb();
    }

    /**
     * FAObjectFactory overrides this to return FANode.
     */
    public Node createNode() {
        return new Node();
    }

    public ServiceNode.UnboundReferences createServiceNodeUnboundReferences() {
        return new ServiceNode.UnboundReferences();
    }

    public ServiceNode.DvmDocs createServiceNodeDvmDocs() {
        return new ServiceNode.DvmDocs();
    }

    /**
     * This is the nested IDREF holder inside BuilderNode, separate from the top-level
     * ApplicationNode built by createApplicationNode.
     */
    public BuilderNode.ApplicationNode createBuilderNodeApplicationNode() {
        return new BuilderNode.ApplicationNode();
    }

    public EssNode createEssNode() {
        return new EssNode();
    }

    public ServiceNode.XsdDocs createServiceNodeXsdDocs() {
        return new ServiceNode.XsdDocs();
    }

    public CompositeTargetNode createCompositeTargetNode() {
        return new CompositeTargetNode();
    }

    public RelativePath createRelativePath() {
        return new RelativePath();
    }

    public ServiceNode.EdlDocs createServiceNodeEdlDocs() {
        return new ServiceNode.EdlDocs();
    }

    public SuperNode.Children createSuperNodeChildren() {
        return new SuperNode.Children();
    }

    public ApplicationNode.Profile createApplicationNodeProfile() {
        return new ApplicationNode.Profile();
    }

    public BuilderNode.Profile createBuilderNodeProfile() {
        return new BuilderNode.Profile();
    }

    public CompositeNode createCompositeNode() {
        return new CompositeNode();
    }

    public ServiceNode.Services createServiceNodeServices() {
        return new ServiceNode.Services();
    }

    /**
     * FAObjectFactory overrides this to return FAApplicationNode.
     */
    public ApplicationNode createApplicationNode() {
        return new ApplicationNode();
    }

    public BuilderNode createBuilderNode() {
        return new BuilderNode();
    }

    public ServiceNode createServiceNode() {
        return new ServiceNode();
    }

    public Node.Deps createNodeDeps() {
        return new Node.Deps();
    }

    public ServiceNode.WsdlDocs createServiceNodeWsdlDocs() {
        return new ServiceNode.WsdlDocs();
    }
}
