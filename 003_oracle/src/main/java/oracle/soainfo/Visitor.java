/*
 * Declares one visit method per node type, so each kind is handled separately.
 */
package oracle.soainfo;

public interface Visitor {
    public void visit(ServiceNode serviceNode);

    public void visit(CompositeNode compositeNode);

    public void visit(CompositeTargetNode compositeTargetNode);

    public void visit(EdlNode edlNode);
}
