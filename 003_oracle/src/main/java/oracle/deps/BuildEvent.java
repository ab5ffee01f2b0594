/*
 * Describes one unit of build work handed to a BuildCallback: a DeployTuple, its level and whether
 * it sits in a cycle, optionally with the group of tuples built together. The primary tuple is
 * either the first of the group or the single tuple given. SAR queries read only that primary
 * tuple.
 */
package oracle.deps;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public class BuildEvent {

    private Integer level;
    private Boolean inCycle;
    private Collection<DeployTuple> deployments = new ArrayList<DeployTuple>();
    private DeployTuple tuple;

    /**
     * The collection is stored by reference and must not be empty, because iterator().next()
     * throws NoSuchElementException on an empty one.
     */
    public BuildEvent(Collection<DeployTuple> nodes, int level, boolean isCycle) {
        this.inCycle = isCycle;
        this.level = level;
        this.deployments = nodes;
        this.tuple = nodes.iterator().next();
    }

    /**
     * deployments stays an empty list here, so hasMultipleProfiles is false and toString prints
     * only the tuple.
     */
    public BuildEvent(DeployTuple tuple, Integer level, boolean isCycle) {
        this.inCycle = isCycle;
        this.level = level;
        this.tuple = tuple;
    }

    public Integer getLevel() {
        return level;
    }

    public boolean isCycle() {
        return inCycle;
    }

    public boolean hasMultipleProfiles() {
        return deployments.size() > 1;
    }

    public DeployTuple getDeployTuple() {

        if (tuple == null) {
            throw new RuntimeException("no DeployTuple set in the BuildEvent:  " + this.toString());
        }

        return tuple;
    }

    public Collection<DeployTuple> getTuples() {
        return deployments;
    }

    /**
     * Grouped events print as the group list, a colon, then the primary tuple.
     */
    public String toString() {
        if (this.deployments.isEmpty()) {
            return this.tuple.toString();
        }

        return this.deployments.toString() + ":" + this.tuple;
    }

    public boolean containsSar() {

        if ((tuple != null) && tuple.getProfileType().equals(DeployTuple.ProfileType.SAR)) {

            return true;
        }

        return false;
    }

    /**
     * Returns null unless the primary tuple is a SAR profile.
     */
    public File getSarFile() {
        if ((this.tuple != null) && tuple.getProfileType().equals(DeployTuple.ProfileType.SAR)) {

            return tuple.getTarget();
        }

        return null;
    }
}
