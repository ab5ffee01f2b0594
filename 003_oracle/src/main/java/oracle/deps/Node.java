/*
 * Represents a vertex of the dependency graph. deps holds the nodes this one depends on and
 * clients holds the nodes that depend on it; addDep keeps the two in step. The WHITE/GREY/BLACK
 * color is the mark LevelerAlgorithm uses to assign build levels. A composed node stays BLACK. The
 * deploy-related methods here are defaults that subclasses can override.
 */
package oracle.deps;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.antcore.AntContext;

public class Node {
    protected String id;
    protected String name;

    private enum Color {WHITE, GREY, BLACK}

    protected Set<Node> deps = new HashSet<Node>();
    protected Set<Node> clients = new HashSet<Node>();
    /**
     * Null until a setter or setComposed runs, so a fresh node reports none of the three colors.
     * Expressions like color.WHITE read the static constant through the field, which works even
     * while it is null.
     */
    private Color color;
    /**
     * Once true, setWhite and setGrey no longer change the color, so a composed node stays BLACK.
     */
    private boolean isComposed = false;

    public Node() {
        this.name = "Node";
    }

    public Node(String name) {
        this.name = name;
    }

    public boolean hasNoDeps() {
        return deps.isEmpty();
    }

    public boolean hasNoClients() {
        return clients.isEmpty();
    }

    public Collection<Node> getDeps() {
        return deps;
    }

    /**
     * Records the edge in both directions: node becomes a dependency of this node, and this node
     * becomes a client of node. Adding the same node twice has no effect because both are sets.
     */
    public void addDep(Node node) {
        deps.add(node);
        node.addClient(this);
    }

    private void addClient(Node node) {
        clients.add(node);
    }

    @Override
    public String toString() {
        return name;
    }

    public final void setWhite() {
        if (!isComposed)
            this.color = color.WHITE;
    }

    public boolean isWhite() {
        return color == color.WHITE;
    }

    public final void setGrey() {
        if (!isComposed)
            this.color = color.GREY;
    }

    public boolean isGrey() {
        return color == color.GREY;
    }

    /**
     * Unlike setWhite and setGrey, this ignores isComposed.
     */
    public final void setBlack() {
        this.color = color.BLACK;
    }

    /**
     * A node with nothing to build (no deploy profiles, or every profile ignored) is skipped; an
     * exception from the callback reaches the caller, so a failed build is reported.
     */
    public void build(BuildCallback callback, int levelNumber) {
        BuildEvent event;
        try {
            event = new BuildEvent(getDeployTuples(callback), levelNumber, false);
        } catch (Exception e) {
            return;
        }
        callback.executeBuild(event);
    }

    /**
     * Base default: returns a single ADFLIB tuple built from fixed relative paths; build wraps
     * whatever list this returns.
     */
    protected List<DeployTuple> getDeployTuples(BuildCallback callback) throws Exception {
        List<DeployTuple> tuples = new ArrayList<DeployTuple>();
        tuples.add(new DeployTuple(new File("workspace"), new File("project"), "profile", DeployTuple.ProfileType.ADFLIB,
                                   new File("target")));
        return tuples;
    }

    public Collection<File> getLibDeps() {
        return new ArrayList<File>();
    }

    /**
     * A node does not have any associated deploy profiles, but some subclasses
     * SHOULD implement this interface. If they do not, it's ok too.
     *
     * @param targetName
     * @param profileType
     * @param target
     */
    public void addTargetProfileName(String targetName, DeployTuple.ProfileType profileType, File target) {
    }

    public void addTargetProfileName(String targetName, DeployTuple.ProfileType profileType) {
    }

    /**
     * Each client replaces this node with superNode in its own deps; this node's clients set and
     * superNode's clients are left unchanged.
     */
    public void notifyClientsOfSuperNode(SuperNode superNode) {
        for (Node client: clients) {
            client.switchNodeToSuperNode(this, superNode);
        }
    }

    private void switchNodeToSuperNode(Node node, SuperNode superNode) {
        deps.remove(node);
        deps.add(superNode);
    }

    public boolean isBlack() {
        return color == color.BLACK;
    }

    public void removeSelfReference() {
        deps.remove(this);
    }

    public boolean hasDeployProfiles() {
        return false;
    }

    public Collection<Node> getClients() {
        return clients;
    }

    public void accept(Visitor visitor) {
        visitor.visit(this);
    }

    public String getName() {
        return name;
    }

    String getId() {
        return id;
    }

    /**
     * Uses hashCode, which Node does not override, so the id is the identity hash as a decimal
     * string.
     */
    void __setId() {
        id = new Integer(hashCode()).toString();
    }

    public File getNodeFile() {
        return null;
    }

    /**
     * Sets BLACK before raising the flag; after this, only setBlack changes the color.
     */
    public void setComposed() {
        this.color = Color.BLACK;
        isComposed = true;
    }

    public boolean isComposed() {
        return isComposed;
    }

    /**
     * Base nodes have no target files and throw UnsupportedOperationException.
     */
    public Collection<? extends File> getDeploymentTargetFiles(AntContext antContext) {
        throw new UnsupportedOperationException();
    }
}
