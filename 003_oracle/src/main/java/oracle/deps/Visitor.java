/*
 * Double-dispatch callbacks, one per node class, called from accept methods such as
 * SuperNode.accept.
 */
package oracle.deps;

public interface Visitor {
    void visit(Node node);
    void visit(BuilderNode node);
    void visit(SuperNode node);
    void visit(ApplicationNode node);
    void visit(BipReportNode node);
}
