package oracle.ojdeploy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import oracle.deps.BuildEvent;
import oracle.deps.DeployTuple;

/**
 * Builds the profiles of a dependency cycle on one agent, in two passes: the members of a cycle
 * can only all succeed once each of them has been built once, so failures of the first pass do
 * not count.
 */
public class CycleManager {

    /**
     * One cycle's progress: each member is handed out once per pass, and outstanding holds the
     * members handed out but not yet reported.
     */
    private static class Cycle {
        final List<BuildEvent> members = new ArrayList<BuildEvent>();
        final Queue<BuildEvent> pending = new LinkedList<BuildEvent>();
        final Set<BuildEvent> outstanding = new HashSet<BuildEvent>();
        int pass = 1;

        public String toString() {
            return "pass " + pass + ", pending " + pending + ", building " + outstanding;
        }
    }

    /**
     * Keyed by agent id. A new cycle for the same agent replaces the old one.
     */
    private final Map<Integer, Cycle> cycles = new HashMap<Integer, Cycle>();

    /**
     * A cycle event with several profiles is split: the agent gets the first profile now and the
     * others through getNextEvent.
     */
    public synchronized BuildEvent handleNewBuildEvent(int id, BuildEvent event) {
        // A non-cycle event, or a cycle with one profile, is returned unchanged and not tracked.
        if (!event.isCycle() || !event.hasMultipleProfiles()) {
            return event;
        }
        Cycle cycle = new Cycle();
        for (DeployTuple tuple : event.getTuples()) {
            cycle.members.add(new BuildEvent(tuple, event.getLevel(), true));
        }
        cycle.pending.addAll(cycle.members);
        cycles.put(id, cycle);
        BuildEvent first = cycle.pending.poll();
        cycle.outstanding.add(first);
        return first;
    }

    public synchronized boolean hasWork(int id) {
        Cycle cycle = cycles.get(id);
        return cycle != null && !cycle.pending.isEmpty();
    }

    /**
     * Call only when hasWork(id) is true.
     */
    public synchronized BuildEvent getNextEvent(int id) {
        Cycle cycle = cycles.get(id);
        BuildEvent event = cycle.pending.poll();
        cycle.outstanding.add(event);
        return event;
    }

    /** True while the agent builds the first pass of its cycle and the event is a member of it. */
    public synchronized boolean doingFirstPass(int id, BuildEvent event) {
        Cycle cycle = cycles.get(id);
        // Membership relies on BuildEvent equality.
        return cycle != null && cycle.pass == 1 && cycle.members.contains(event);
    }

    /** A member is done; after the last member of the first pass the second pass starts. */
    public synchronized void report(int id, BuildEvent event, Result result) {
        Cycle cycle = cycles.get(id);
        // A report for an event not handed out, or reported twice, is ignored.
        if (cycle == null || !cycle.outstanding.remove(event)) {
            return;
        }
        // Example with members A, B, C: pass 1 hands out A, B, C. Once C is reported, pass 2
        // queues A, B, C again. After the last of those is reported, the cycle is dropped, so
        // every member is built twice.
        if (cycle.pending.isEmpty() && cycle.outstanding.isEmpty()) {
            if (cycle.pass == 1) {
                cycle.pass = 2;
                cycle.pending.addAll(cycle.members);
            } else {
                cycles.remove(id);
            }
        }
    }

    public synchronized boolean noAgentsWithCycles() {
        return cycles.isEmpty();
    }

    public synchronized String reportWaiting() {
        // The ids of agents whose cycles are still open.
        return cycles.keySet().toString();
    }

    public synchronized String reportState() {
        StringBuilder buffer = new StringBuilder();
        for (Map.Entry<Integer, Cycle> entry : cycles.entrySet()) {
            buffer.append("agent ").append(entry.getKey()).append(": ").append(entry.getValue()).append('\n');
        }
        return buffer.toString();
    }
}
