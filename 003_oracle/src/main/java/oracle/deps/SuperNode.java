/*
 * Collapses a set of graph nodes that form a cycle into one node. The constructor flattens any
 * nested SuperNode, records each member's in-set dependencies by name, and lifts onto itself only
 * the dependencies and clients that lie outside the set. It then tells every member about the new
 * node through notifyClientsOfSuperNode. build gathers the deploy tuples of all members and
 * reports them in one BuildEvent for the given level.
 */
package oracle.deps;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oracle.anttypes.Ears;

public class SuperNode extends Node {
    private static final long serialVersionUID = 1L;
    private Set<Node> childNodes = new HashSet<Node>();
    private Map<String, String[]> childDepends = new HashMap<String, String[]>();

    /**
     * The id comes from hashCode() and is assigned only when this is called, for example by
     * Transformer.transformNode before the node is persisted.
     */
    void __setId() {
        this.id = new Integer(this.hashCode()).toString();
    }
    
    public SuperNode() {
        super("cycle");
    }

    /**
     * A nested SuperNode contributes its own children and its child dependency map rather than
     * itself, so cycles merged repeatedly stay one level deep.
     */
    public SuperNode(Set<Node> nodes) {
        super("cycle");
        for (Node node : nodes) {
            if (node instanceof SuperNode) {
                for (Node child : ((SuperNode) node).childNodes) {          
                    this.childNodes.add(child);
                }
                this.childDepends.putAll(((SuperNode) node).getChildren());
            } else {
                this.childNodes.add(node);
                this.childDepends.put(node.toString(), parseDeps(node, nodes));
            }
        }
            
        // This runs as a second pass and filters against the input set, not the flattened
        // children. For example, for {A, B} with A depending on B and C, only C is added to deps.
        for (Node node : nodes) {
            for (Node dep : node.getDeps()) {
                if (!nodes.contains(dep)) {
                    this.deps.add(dep);
                }
            }
            for (Node client : node.clients) {
                if (!nodes.contains(client)) {
                    this.clients.add(client);
                }
            }
            // Every input member is notified, including any nested SuperNode being absorbed.
            node.notifyClientsOfSuperNode(this);
        }
    }

    /**
     * Keeps only dependencies that are inside the set and themselves have dependencies. It fills
     * an array sized for all dependencies, then copies the first i filled slots. For example, deps
     * [B (in set, has deps), C (outside)] give ["B"]; a member with no qualifying deps gives an
     * empty array, not null.
     */
    public static String[] parseDeps(Node node, Set<Node> nodes) {
        Collection<Node> deps = node.getDeps();
        String[] stringDeps = new String[deps.size()];
        int i = 0;
        for (Node dep : deps) {
            if (!dep.hasNoDeps() && nodes.contains(dep)) {
                stringDeps[i] = dep.toString();
                i++;
            }
        }
        String[] strDepsFin = new String[i]; 
        for (int z=0; z < strDepsFin.length; z++)
            strDepsFin[z] = stringDeps[z];
        return strDepsFin;
    }

    /**
     * Returns the live map keyed by each member's toString(), which the constructor merges when
     * this node is nested in another cycle.
     */
    public Map<String, String[]> getChildren() {
        return childDepends;
    }
    
    public String toString() {
        return "cycle:  " + childNodes;
    }
    
    /**
     * Member tuples are collected with a callback that does nothing and reports no ears and no
     * service-profile building. An exception from one member is swallowed, so that member simply
     * adds no tuples. The caller's callback then receives a single event for the whole cycle.
     */
    public void build(BuildCallback callback, int levelNumber) {
        Collection<DeployTuple> tuples = new ArrayList<DeployTuple>();
        for (Node node : childNodes) {
            try {
                tuples.addAll(node.getDeployTuples(new BuildCallback() {
                    public void executeBuild(BuildEvent event) {}
                    public void finished() {}
                    public Ears getEars() {
                        return null;
                    }
                    public boolean isBuildingServiceProfiles() {
                        return false;
                    }
                }));
            } catch (Exception e) {}
        }
        BuildEvent event = new BuildEvent(tuples, levelNumber, true);
        callback.executeBuild(event);
    }
    
    public Collection<Node> getChildNodes() {
        return childNodes;
    }

    public void accept(Visitor visitor) {
        visitor.visit(this);
    }
}
