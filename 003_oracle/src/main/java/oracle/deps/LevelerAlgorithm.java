package oracle.deps;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Groups nodes into build levels, where every node in a level depends only on nodes in earlier
 * levels or on nodes outside the given set. Nodes left over form cycles.
 */
public class LevelerAlgorithm implements Serializable {
    @SuppressWarnings("compatibility:593400880370283976")
    private static final long serialVersionUID = 1L;
    private List<List<Node>> levels = new ArrayList<List<Node>>();
    private List<Node> unordered = new ArrayList<Node>();
    private Collection<? extends Node> nodes= null;
    private int currentLevel;

    /**
     * Deps outside the set are marked black so they count as already built. This marks those
     * shared Node objects as a side effect.
     */
    public LevelerAlgorithm(Collection<? extends Node> builderNodes) {
        nodes = builderNodes;
        for (Node node: nodes) {
            node.setWhite();
            for (Node dep: node.getDeps()) {
                //unless the dependent node is a member of the
                //list of nodes we are leveling, we dont care and
                //can mark it black right away.
                if(!nodes.contains(dep)) {
                    dep.setBlack();
                }
            }
        }
    }

    public void execute() {
        boolean allProcessed = false;
        //while there are still non-processed nodes, execute some code:
        while (!allProcessed) {
            // Each pass adds a level, so the last level in the list may be empty after the loop
            // ends.
            levels.add(new ArrayList<Node>());
            boolean foundOne = false; //used to detect if the graph has cycles or not.
            allProcessed = true;
            for (Node node: nodes) {
                Status status = check(node);
                if (!status.ready) {
                    allProcessed = false;
                }
                if (status.changed) {
                    foundOne = true;
                }
            }

            //if at this point in time we still have not found a node for this level
            //then the graph is circular. Instead of looping infinitely we should bail!
            if (!foundOne) {
                break;
            }

            //now, mark all gray nodes as black, and continue:
            for (Node node: nodes) {
                if (node.isGrey()) {
                    node.setBlack();
                }
            }
            ++currentLevel;
        }
        //all white nodes left should be marked so they are not "processed".
        for (Node node: nodes) {
            if (node.isWhite()) {
                unordered.add(node);
            }
        }
    }

    private static class Status {
        private Status(boolean ready, boolean changed) {
            this.changed  = changed;
            this.ready = ready;
        }

        private boolean ready = false; //this node is ready to be built
        private boolean changed = false; //something changed as a result of processing this node; disagrees with a node being ready because
                                         //the node may be marked BLACK from the beginning.
    }

    /**
     * A composed node is already black, so it reports ready without being added to any level.
     */
    private Status check(Node node) {
        if (node.isBlack()) {
            return new Status(true, false);
        }
        //nodes without deps are ready right away:
        if (node.hasNoDeps()) {
            markNode(node);
            return new Status(true, true);
        }
        //else, if all deps are marked BLACK the node is also ready.
        for (Node dep: node.getDeps()) {
            if (!dep.isBlack()) {
                return new Status(false, false);
            }
        }
        markNode(node);
        return new Status(true, true);
    }

    private void markNode(Node node) {
        node.setGrey();
        levels.get(currentLevel).add(node);
    }

    public List<List<Node>> getLevels() {
        return levels;
    }

    public boolean hasCycles() {
        return unordered.size() != 0;
    }

    public List<Node> getUnordered() {
        return unordered;
    }
}
