/*
 * Overrides seven ObjectFactory creators so each returns an FA subclass whose accept passes itself
 * to a Visitor under that subclass type. Every other creator, such as createBipReportNode and
 * createServiceNode, is inherited and still builds the base model type.
 */
package oracle.depgraph.model;

public class FAObjectFactory extends ObjectFactory {

    @Override
    public ApplicationNode createApplicationNode() {
        return new FAApplicationNode();
    }

    @Override
    public BuilderNode createBuilderNode() {
        return new FABuilderNode();
    }

    @Override
    public CompositeNode createCompositeNode() {
        return new FACompositeNode();
    }

    @Override
    public CompositeTargetNode createCompositeTargetNode() {
        return new FACompositeTargetNode();
    }

    @Override
    public EdlNode createEdlNode() {
        return new FAEdlNode();
    }

    @Override
    public Node createNode() {
        return new FANode();
    }

    @Override
    public SuperNode createSuperNode() {
        return new FASuperNode();
    }
}
