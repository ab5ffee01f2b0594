package com.bea.wli.config.validation.affinity;

import com.bea.wli.config.Ref;
import com.bea.wli.config.component.impl.ReferenceMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A cycle aware algorithm for sorting refs so that every ref comes after its dependencies and
 * dependents are visited close to the refs they depend on. Refs in a cycle are collapsed into
 * a single node and emitted together.
 */
public final class AffinitySortAlgorithm
{
    private ReferenceMap _refGraph;
    private Set<Ref> _validationSet;
    private Set<SortNode> _graphNodes;

    public AffinitySortAlgorithm(ReferenceMap refGraph, Set<Ref> validationSet)
    {
        _refGraph = refGraph;
        _validationSet = validationSet;
        // The graph is built once here and sort() consumes it, because sorting removes entries
        // from each node's _dependencies; a second call to sort() would see a graph with no
        // remaining dependencies.
        _graphNodes = buildGraph();
    }

    /**
     * Do the preparation work for iteration, taking the reference graph and converting it to a
     * graph of sort nodes restricted to the validation set.
     * @return new java.util.Set of SortNode objects, to be sorted. Singled-out cycles will have 
     *  _cycle flag set to true and _refs set contains cycle refs
     */
    private Set<SortNode> buildGraph()
    {
        List<Set<Ref>> cycles = new ArrayList<Set<Ref>>();
        Map<Ref, Set<Ref>> cyclesMap = new HashMap<Ref, Set<Ref>>();
        Set<Ref> cycleSet = new HashSet<Ref>();

        //get refs in cycles
        for ( Ref ref : _validationSet )
        {
            // A ref already placed in a collapsed cycle is skipped, so each cycle is recorded once
            // even though every member would report it.
            if ( cyclesMap.containsKey(ref) )
                continue;

            // cycleSet is reused across iterations, so it must be cleared before isInCycle fills
            // it for this ref.
            cycleSet.clear();

            if ( _refGraph.isInCycle(ref, cycleSet) )
            {
                Set<Ref> cycle = new HashSet<Ref>(cycleSet);

                //retain all in validation set
                cycle.retainAll(_validationSet);

                // could be a single item cycle
                if ( cycle.size() <= 1 )
                    continue;

                cycles.add(cycle);

                for ( Ref cycleRef : cycle )
                    cyclesMap.put(cycleRef, cycle);
            }
        }

        //populate edge map with proper edges from the graph
        Map<Ref, ResourceInfo> resourceInfoMap = new HashMap<Ref, ResourceInfo>();

        for ( Ref ref : _validationSet )
        {
            ResourceInfo info = new ResourceInfo();
            info._ref = ref;
            info._dependents = _refGraph.getDependentRefs(ref);
            info._dependencies = _refGraph.getDependencyRefs(ref);
            info._allDependencies = _refGraph.findDependencies(ref, null, null, false);

            // Edges are limited to refs being validated, and self references are dropped so a node
            // never waits on itself.
            info._dependents.retainAll(_validationSet);
            info._dependents.remove(ref); // ignore self-referent

            info._dependencies.retainAll(_validationSet);
            info._dependencies.remove(ref); // ignore self-referent

            info._allDependencies.retainAll(_validationSet);
            info._allDependencies.remove(ref); // ignore self-referent

            resourceInfoMap.put(ref, info);
        }

        //collapse cycles and initialize sort nodes
        Map<Ref,SortNode> sortNodeMap = new HashMap<Ref,SortNode>();
        Set<SortNode> sortNodes = new HashSet<SortNode>();

        for ( Set<Ref> cycle : cycles )
        {
            SortNode node = new SortNode();
            node._cycle = true;
            node._refs = cycle;

            for ( Ref ref : cycle )
                sortNodeMap.put(ref, node);
        }

        for ( Ref ref : _validationSet )
        {
            // Cycle members already map to their shared cycle node, so no separate node is created
            // for them.
            if ( sortNodeMap.containsKey(ref) )
                continue;

            SortNode node = new SortNode();
            node._ref = ref;

            sortNodeMap.put(ref, node);
        }

        // Many cycle refs map to one node, so the HashSet keeps a single entry per cycle node.
        sortNodes.addAll(sortNodeMap.values());

        // build edges
        for ( SortNode node : sortNodes )
        {
            if ( node._cycle )
            {
                // for cycles, the dependencies, dependents, and allDependencies are a
                // union of those of all the cycle member objects less those objects
                // themselves

                Set<Ref> dependencies = new HashSet<Ref>();
                Set<Ref> dependents = new HashSet<Ref>();
                Set<Ref> alldependencies = new HashSet<Ref>();

                for ( Ref ref : node._refs )
                {
                    ResourceInfo resourceInfo = resourceInfoMap.get(ref);

                    dependencies.addAll(resourceInfo._dependencies);
                    dependents.addAll(resourceInfo._dependents);
                    alldependencies.addAll(resourceInfo._allDependencies);
                }

                // Edges between members of the same cycle are dropped, so the collapsed node has
                // no edge to itself.
                dependencies.removeAll(node._refs);
                dependents.removeAll(node._refs);
                alldependencies.removeAll(node._refs);

                for ( Ref ref : dependencies )
                    node._dependencies.add(sortNodeMap.get(ref));

                for ( Ref ref : dependents )
                    node._dependents.add(sortNodeMap.get(ref));

                for ( Ref ref : alldependencies )
                    node._allDependencies.add(sortNodeMap.get(ref));

                continue;
            }

            ResourceInfo resourceInfo = resourceInfoMap.get(node._ref);

            for ( Ref ref : resourceInfo._dependencies )
                node._dependencies.add(sortNodeMap.get(ref));

            for ( Ref ref : resourceInfo._dependents )
                node._dependents.add(sortNodeMap.get(ref));

            for ( Ref ref : resourceInfo._allDependencies )
                node._allDependencies.add(sortNodeMap.get(ref));
        }

        // get rid of indirect node dependencies

        for ( SortNode node : sortNodes )
        {
            // A node with zero or one direct dependency has nothing redundant to drop.
            if ( node._dependencies.size() <= 1 )
                continue;

            // Iterating over a copy lets node._dependencies be modified inside the loop.
            List<SortNode> dependencies = new ArrayList<SortNode>(node._dependencies);

            // drop a direct dependency when another direct dependency already depends on it
            for ( SortNode depNode : dependencies )
            {
                for ( SortNode otherDepNode : dependencies )
                {
                    if ( depNode == otherDepNode )
                        continue;

                    // Example: if A depends on B and C, and C depends on B through some path, the
                    // edge A->B is dropped and A waits only on C. The matching dependent edge is
                    // removed too so both directions stay consistent.
                    if ( otherDepNode._allDependencies.contains(depNode) )
                    {
                        node._dependencies.remove(depNode);
                        depNode._dependents.remove(node);
                        break;
                    }
                }
            }
        }

        return sortNodes;
    }

    /**
     * @return the sorted list of refs.
     */
    public List<Ref> sort()
    {
        Queue queue = new Queue();
        Set<SortNode> waitroom = new HashSet<SortNode>();
        List<SortNode> sortedNodes = new ArrayList<SortNode>();

        // initialize the list with nodes that don't have incoming deps
        for ( SortNode node : _graphNodes )
        {
            // Nodes with no dependencies start in the queue in _graphNodes iteration order; their
            // dependents wait until all of their dependencies have been emitted.
            if ( node._dependencies.isEmpty() )
            {
                queue.add(node);
                waitroom.addAll(node._dependents);
            }
        }

        while ( !queue.isEmpty() )
        {
            // take the head of the queue
            SortNode next = queue.peek();

            // The head is emitted before its dependents are released, so every node comes after
            // its dependencies.
            sortedNodes.add(next);

            // get rid of the dependencies
            Set<SortNode> affectedWaitroom = new HashSet<SortNode>();

            for ( SortNode waiting : waitroom )
            {
                if ( waiting._dependencies.remove(next) )
                    affectedWaitroom.add(waiting);
            }

            // When nothing was waiting on this node, it is just dropped from the queue.
            if ( affectedWaitroom.isEmpty() )
            {
                queue.remove(next);
                continue;
            }

            // move all ready dependents from waitroom to queue
            List<SortNode> promotedToQueue = new ArrayList<SortNode>();

            for ( SortNode waiting : affectedWaitroom )
            {
                // A waiting node joins the queue only once its last dependency is cleared; its own
                // dependents then enter the waitroom.
                if ( !waiting._dependencies.isEmpty() )
                    continue;

                waitroom.remove(waiting);
                promotedToQueue.add(waiting);
                waitroom.addAll(waiting._dependents);
            }

            // if all their remaining dependencies are already queued, move those up, too
            affectedWaitroom.removeAll(promotedToQueue);

            for ( SortNode waiting : affectedWaitroom )
            {
                // If a waiting node's remaining dependencies are all queued, they are moved up
                // with the promoted nodes, so the node can be released soon and stays close to
                // what it depends on.
                if ( queue.containsAll(waiting._dependencies) )
                {
                    Set<SortNode> promoted = new HashSet<SortNode>(waiting._dependencies);

                    promoted.removeAll(promotedToQueue);

                    if ( !promoted.isEmpty() )
                        promotedToQueue.addAll(promoted);
                }
            }

            // insert them just before the next one
            queue.promote(promotedToQueue, next);

            // processed
            queue.remove(next);
        }

        // construct the sort order

        List<Ref> sortedRefs = new ArrayList<Ref>();

        for ( SortNode node : sortedNodes )
        {
            // Refs inside a cycle are emitted together, in the HashSet iteration order of the
            // cycle set.
            if ( node._cycle )
                sortedRefs.addAll(node._refs);
            else
                sortedRefs.add(node._ref);
        }

        return sortedRefs;
    }

    /**
     * Each sort node object maintains a list of its dependencies and a list of its
     * dependent nodes, plus all direct and indirect dependencies.
     */
    private static class SortNode
    {
        public boolean _cycle; // collapsed cycle
        public Ref _ref;
        public Set<Ref> _refs;
        public Set<SortNode> _dependents;
        public Set<SortNode> _dependencies;
        public Set<SortNode> _allDependencies; // used for calculation, cycle and/or indirect refs

        public SortNode()
        {
            _dependents = new HashSet<SortNode>();
            _dependencies = new HashSet<SortNode>();
            _allDependencies = new HashSet<SortNode>();
        }
    }

    private static class ResourceInfo
    {
        public Ref _ref;
        public Set<Ref> _dependents;
        public Set<Ref> _dependencies;
        public Set<Ref> _allDependencies; // used for calculation, cycle and/or indirect refs
    }

    private static class Queue
    {
        List<SortNode> _nodes = new ArrayList<SortNode>();

        public void add(SortNode node)
        {
            _nodes.add(node);
        }

        public boolean isEmpty()
        {
            return _nodes.isEmpty();
        }

        public SortNode peek()
        {
            return _nodes.get(0);
        }

        public void remove(SortNode node)
        {
            _nodes.remove(node);
        }

        public boolean containsAll(Set<SortNode> nodes)
        {
            return _nodes.containsAll(nodes);
        }

        public void promote(Collection<SortNode> nodes, SortNode reference)
        {
            _nodes.removeAll(nodes);

            int idx = _nodes.indexOf(reference);

            // promote expects reference to stay in the list; removing it first would make indexOf
            // return -1 and addAll would throw.
            _nodes.addAll(idx, nodes);
        }
    }
}
