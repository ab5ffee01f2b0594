/*
 * Base visitor that records each BuilderNode it visits in a hash set so hasVisited can report
 * repeats. Visits to the other node kinds do nothing unless a subclass overrides them.
 */
package oracle.deps;

import java.util.Collection;
import java.util.HashSet;

public abstract class AbstractVisitor implements Visitor {

    protected Collection<BuilderNode> builderNodes = new HashSet<BuilderNode>();

    /**
     * Only BuilderNodes are ever added to the set, so any other node kind reports false here.
     */
    public boolean hasVisited(Node node) {

        if (builderNodes.contains(node)) {
            return true;
        } else {
            return false;
        }
    }

    public void visit(Node node) {

    }

    public void visit(BuilderNode node) {
        builderNodes.add(node);
    }

    public void visit(SuperNode node) {

    }

    public void visit(ApplicationNode node) {

    }

    public void visit(BipReportNode node) {

    }

}
