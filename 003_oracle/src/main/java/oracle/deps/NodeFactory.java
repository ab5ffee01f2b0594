/*
 * Holds a graph's node list and appends new nodes to it, including one SuperNode per cycle.
 */
package oracle.deps;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class NodeFactory {
    protected List<Node> nodes = null;

    public NodeFactory() {
        nodes = new ArrayList<Node>();
    }

    NodeFactory(List<Node> nodes) {
        this.nodes = nodes;
    }

    public List<Node> nodes() {
        return nodes;
    }

    /**
     * Members of each cycle are marked composed, which fixes them BLACK, but they stay in nodes.
     * Any self-dependency is dropped from the new super node's deps.
     */
    public void createSuperNodes(List<Set<Node>> cycles) {
        for (Set<Node> cycle: cycles) {
            SuperNode superNode = new SuperNode(cycle);
            for (Node node: cycle) {
                node.setComposed();
            }
            nodes.add(superNode);
            superNode.getDeps().remove(superNode);
        }
    }

    public Node createNode() {
        Node node = new Node("name");
        nodes.add(node);
        return node;
    }
}
