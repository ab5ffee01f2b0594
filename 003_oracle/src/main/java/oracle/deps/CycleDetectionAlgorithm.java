package oracle.deps;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import oracle.antcore.AntContext;

/**
 * Finds dependency cycles with a depth-first search using white, grey and black colouring, then
 * merges cycles that share nodes.
 */
public class CycleDetectionAlgorithm {
	private NodeFactory nodeFactory;
	private Stack<Node> stack = new Stack<Node>();
	private List<List<Node>> cycles = new ArrayList<List<Node>>();
	private List<Set<Node>> collapsedCycles = new ArrayList<Set<Node>>();
	private AntContext antContext;

	public CycleDetectionAlgorithm(NodeFactory nodeFactory, AntContext antContext) {
		this.antContext = antContext;
		this.nodeFactory = nodeFactory;
		for (Node node : nodeFactory.nodes()) {
			// All nodes must start white so execute visits every unreached node.
			node.setWhite();
		} // end for
	} // end ctor

	public void execute() {
		for (Node node : nodeFactory.nodes()) {
			if (node.isWhite()) {
				visit(node);
			} // end if
		} // end for
		List<List<Node>> selfCycles = new ArrayList<List<Node>>();
		for (List<Node> cycle : cycles) {
			if (cycle.size() == 1) {
				antContext.debug("cycle is a one node self-reference:  " + cycle);
				selfCycles.add(cycle);
				// Single-node cycles are self-dependencies; they are removed from the node and
				// dropped from the reported cycles.
				cycle.get(0).removeSelfReference();
			} // end if
		} // end for
		cycles.removeAll(selfCycles);

		int i = 0;
		for (List<Node> cycle : cycles) {
			antContext.info("initial cycle " + i + ":  " + cycle);
			i++;
		} // end for
		collapseCycles();
		i = 0;
		for (Set<Node> collapsed : collapsedCycles) {
			antContext.info("final cycle " + i + ":  " + collapsed);
			i++;
		} // end for
	} // end execute()

	private void collapseCycles() {
		// Each cycle absorbs every already merged set it touches, so sets linked through this
		// cycle end up as one set.
		for (int i = 0; i < cycles.size(); i++) {
			Set<Node> set = new HashSet<Node>();
			set.addAll(cycles.get(i));
			Collection<Set<Node>> toRemove = new ArrayList<Set<Node>>();
			for (Set<Node> collapsed : collapsedCycles) {
				if (intersects(set, collapsed)) {
					toRemove.add(collapsed);
					set.addAll(collapsed);
				} // end if
			} // end for
			collapsedCycles.removeAll(toRemove);
			collapsedCycles.add(set);
		} // end for
	} // end collapseCycles()

	/**
	 * Return true if a common node is found in both groups
	 * 
	 * @return <code>true</code> if at least one node exists in both groups
	 */
	private boolean intersects(Collection<Node> cycle1, Collection<Node> cycle2) {
		for (Node node1 : cycle1) {
			for (Node node2 : cycle2) {
				// Identity comparison, so equal but distinct Node objects are not treated as
				// shared.
				if (node1 == node2) {
					return true;
				} // end if
			} // end for
		} // end for
		return false;
	} // end intersects()

	private void visit(Node node) {
		stack.push(node);
		node.setGrey();
		for (Node dep : node.getDeps()) {
			// A grey dependency is still on the stack, meaning this edge closes a cycle back to
			// it.
			if (dep.isGrey()) {
				recordCycle(dep);
			} else {
				if (dep.isWhite()) {
					// Black nodes are finished and are not visited again, so each node is expanded
					// once.
					visit(dep);
				} // end if
			} // end if
		} // end for
		node.setBlack();
		stack.pop();
	} // end visit()

	/**
	 * The cycle is the stack slice from the grey node to the top, in visiting order.
	 */
	private void recordCycle(Node node) {
		List<Node> cycle = new ArrayList<Node>();
		boolean cycleHasStarted = false;
		for (Node previous : stack) {
			if (previous == node) {
				cycleHasStarted = true;
			}
			if (!cycleHasStarted) {
				continue;
			}
			cycle.add(previous);
		} // end for
		cycles.add(cycle);

	} // end recordCycle()

	public boolean hasCycles() {
		return !cycles.isEmpty();
	} // end hasCycles

	public List<List<Node>> getCycles() {
		return cycles;
	} // end getCycles()

	public List<Set<Node>> getCollapsedCycles() {
		return collapsedCycles;
	}
} // end class CycleDetectionAlgorithm
