/*
 * Collects impacted build nodes and then runs their builds. Visiting a BuilderNode records it and
 * one level of its clients. A SuperNode expands into its members and clients, ApplicationNodes are
 * recorded, BIP report nodes are ignored, and a base Node only warns. runOrderedBuildEvents builds
 * the recorded builders level by level in dependency order, then every application at level 0,
 * then signals finished once.
 */
package oracle.patchcore.adechangeset;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import oracle.antcore.AntContext;
import oracle.deps.ApplicationNode;
import oracle.deps.BipReportNode;
import oracle.deps.BuildCallback;
import oracle.deps.BuilderNode;
import oracle.deps.LevelerAlgorithm;
import oracle.deps.Node;
import oracle.deps.SuperNode;
import oracle.deps.Visitor;

class BuildPlannerVisitor implements Visitor {
    private Collection<BuilderNode> builderNodes =
        new HashSet<BuilderNode>();
    private Collection<ApplicationNode> applicationNodes =
        new HashSet<ApplicationNode>();
    AntContext antContext;
    /**
     * Recursion depth within a BuilderNode visit; zero at a visit started from outside.
     */
    private int depth=0;

    public BuildPlannerVisitor(AntContext antContext) {
        this.antContext = antContext;
    }

    /**
     * Only builder nodes are leveled; each node gets the index of its level, so nodes in the first
     * level build with 0, the next with 1, and so on.
     */
    public void runOrderedBuildEvents(BuildCallback callback) {
        antContext.info("calculate build order for " + builderNodes);
        LevelerAlgorithm leveler = new LevelerAlgorithm(builderNodes);
        leveler.execute();
        int i = 0;

        for (List<Node> nodes : leveler.getLevels()) {
            for (Node node : nodes) {
                node.build(callback, i);
            }
            i++;
        }

        // Applications are not leveled and always build with level 0 after every builder has
        // finished.
        for (ApplicationNode node : applicationNodes) {
            node.build(callback, 0);
        }
        
        callback.finished();

    }

    /**
     * Only builder nodes count as visited, so supernodes and applications may be reached again;
     * applications collapse in the HashSet.
     */
    public boolean hasVisited(Node node) {
        if (builderNodes.contains(node)) {
            return true;

        }
        return false;
    }

    /**
     * Adds the node before walking its clients, so a client that leads back to it sees it as
     * visited.
     */
    public void visit(BuilderNode node) {
        builderNodes.add(node);
        for (Node client : node.getClients()) {            
            // depth is 0 only in a visit that the planner started, so the clients of an impacted
            // BuilderNode are collected, but not the clients of those clients.
            if (!hasVisited(client) && depth==0) {                
                ++depth;
                client.accept(this);
                --depth;
            }
        }
    }

    /**
     * The supernode itself is not recorded, so members are visited each time it is reached, and
     * clients are not limited by depth here.
     */
    public void visit(SuperNode node) {
        
        for (Node member : node.getChildNodes()) {
            member.accept(this);
        }
        
        for (Node client : node.getClients()) {           
            if (!hasVisited(client)) {
                client.accept(this);
            }
        }
    }

    public void visit(Node node) {
        antContext.warn("ClientVisitor should not be called on a base Node");
    }

    @Override
    public void visit(ApplicationNode node) {
        // Duplicates collapse in the HashSet, so each application builds once.
        applicationNodes.add(node);
    }

    @Override
    public void visit(BipReportNode node) {
    }
}
