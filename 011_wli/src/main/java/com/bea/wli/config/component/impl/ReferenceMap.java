/*
 * Maintains a directed graph of references between Ref values. Each node records the refs it
 * points to (children), the refs pointing at it (dependents), a depth used for ordering, and a
 * flag telling whether the ref was registered itself or only appears as someone's target. Writes
 * go through setReferences, deleteNode, rename and reverse, which update both link directions and
 * keep depths consistent. Reads answer dependent and dependency queries, cycle checks and
 * depth-ordered listings. Storage is either transactional containers or plain hash collections,
 * chosen at construction, and most public operations run inside runTxRead or runTxWrite.
 */
package com.bea.wli.config.component.impl;

import com.bea.wli.config.Ref;
import com.bea.wli.config.transaction.NonTransactionalReference;
import com.bea.wli.config.transaction.Reference;
import com.bea.wli.config.transaction.TransactionManager;
import com.bea.wli.config.transaction.TransactionalMap;
import com.bea.wli.config.transaction.TransactionalReference;
import com.bea.wli.config.transaction.TransactionalSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Reference Graph
 */
public final class ReferenceMap
{

  /**
   * Offset used by reverse(): each depth d becomes 100000 - d, so 0 becomes 100000 and 3 becomes
   * 99997, which flips the order of any depths below the offset.
   */
  final static private int REVERSAL_DEPTH_STARTING_VALUE = 100000;

  /**
   * Depth given to the temporary node that findDependencies builds for a reference not known to
   * exist.
   */
  final static private int DEPTH_OF_NONEXISTING_REFS = 10000000;

  /**
   * Return values of Node.enter: CYCLIC_REENTRY when the node is on the current recursion path or
   * already marked as part of a cycle, ACYCLIC_REENTRY when it was entered and left before,
   * FIRST_ENTRY when this traversal reaches it for the first time.
   */
  final static private int CYCLIC_REENTRY = 0;

  final static private int ACYCLIC_REENTRY = 1;

  final static private int FIRST_ENTRY = 2;

  /**
   * States held in a VisitId: NO_VISIT_ID before the first enter, CURRENT_VISIT_ID while the node
   * is on the recursion path, CYCLE_VISIT_ID once it was reached again while on the path,
   * LEAVE_VISIT_ID after leave without a cycle mark.
   */
  final static private int NO_VISIT_ID = -1;

  final static private int CURRENT_VISIT_ID = 0;

  final static private int CYCLE_VISIT_ID = 1;

  final static private int LEAVE_VISIT_ID = 2;

  /**
   * The graph node
   * - A node can exist as a resource or merely as a referentional reference from one of its
   *     dependents.  This knowledge is maintained via the 'knownToExist' boolean.  This
   *     attribute allows callers to discard nodes that no longer serve a function in the graph
   *     and are not associated to any resource.
   */
  private class Node
  {
    /**
     * Key of this node in Graph.nodes; equals and hashCode use only this field.
     */
    final Ref ref;

    /**
     * Ordering key: pushDepth gives each child a depth above its dependents', so in an acyclic
     * graph ascending depth lists referrers before what they reference. Null on lightweight nodes.
     */
    final Reference<Integer> depth;

    /**
     * True when the ref was itself registered through setReferences; false when the node exists
     * only because another node lists it as a child (a placeholder). Null on lightweight nodes.
     */
    final Reference<Boolean> knownToExist;

    /**
     * Refs whose children include this ref; Graph keeps it mirrored with the _children of those
     * refs.
     */
    final Set<Ref> _dependents;

    /**
     * Refs this node references; each of them has this ref in its _dependents.
     */
    final Set<Ref> _children;

    /**
     * Builds transactional containers labelled with short names, or plain HashSets. Depth starts
     * at 0 and the node starts as known to exist, so code creating a placeholder must set
     * knownToExist to false afterwards.
     */
    Node(boolean isTransactional,
         Ref ref,
         Set<Ref> dependents,
         Set<Ref> children)
    {
      this.ref = ref;
      if (isTransactional) {
        this.depth = new TransactionalReference<Integer>("nd_d", 0);
        this._dependents = new TransactionalSet<Ref>("nd_deps", dependents);
        this._children = new TransactionalSet<Ref>("nd_chldr", children);
        this.knownToExist = new TransactionalReference<Boolean>("nd_ke", Boolean.TRUE);
      }
      else {
        this.depth = new NonTransactionalReference<Integer>(0);
        this._dependents = new HashSet<Ref>(dependents);
        this._children = new HashSet<Ref>(children);
        this.knownToExist = new NonTransactionalReference<Boolean>(Boolean.TRUE);
      }
    }

    // Lightweight node without depth or existence tracking; shares the given sets.
    Node(Ref ref,
         Set<Ref> dependents,
         Set<Ref> children)
    {
      this.ref = ref;
      this.depth = null;
      this._dependents = dependents;
      this._children = children;
      this.knownToExist = null;
    }

    /**
     * Used when cloning a graph: new container objects are built from the other node's link sets
     * through the main constructor, then its depth and existence flag are carried over.
     */
    Node(boolean isTransactional,
         Node other)
    {
      this(isTransactional, other.ref, other._dependents, other._children);
      this.depth.set(other.depth.get());
      this.knownToExist.set(other.knownToExist.get());
    }

    /**
     * Flips the edge direction of this node and inverts its depth, so a node at depth 2 whose
     * child sat at depth 3 ends at 99998 with a dependent at 99997.
     */
    void reverse()
    {
      depth.set(REVERSAL_DEPTH_STARTING_VALUE - depth.get());
      // The copy is needed because _dependents is cleared before its old content is moved into
      // _children.
      Set<Ref> dependentsCopy = new HashSet<Ref>(_dependents);
      _dependents.clear();
      _dependents.addAll(_children);
      _children.clear();
      _children.addAll(dependentsCopy);
    }

    void addDependent(Ref dependent)
    {
      _dependents.add(dependent);
    }

    void removeDependent(Ref dependent)
    {
      _dependents.remove(dependent);
    }

    void removeChild(Ref child)
    {
      _children.remove(child);
    }

    /**
     * Two Node objects for the same ref are equal here; traversals that must tell them apart key
     * their maps by identity.
     */
    public boolean equals(Object obj)
    {
      return this.ref.equals(((Node)obj).ref);
    }

    public int hashCode()
    {
      return ref.hashCode();
    }

    public int numChildren()
    {
      return _children.size();
    }

    public int numDependents()
    {
      return _dependents.size();
    }

    /**
     * Advances this traversal's visit state and reports how the node was reached. Arriving at a
     * node in state CURRENT means the recursion came back to a node still on its path, so it is
     * marked CYCLE; that mark survives leave, so every later arrival also reports CYCLIC_REENTRY.
     */
    public int enter(VisitId nodeId)
    {
      if (nodeId.visitId == CURRENT_VISIT_ID) {
        nodeId.visitId = CYCLE_VISIT_ID;
        return CYCLIC_REENTRY;
      }

      if (nodeId.visitId == CYCLE_VISIT_ID) {
        return CYCLIC_REENTRY;
      }

      if (nodeId.visitId == LEAVE_VISIT_ID) {
        return ACYCLIC_REENTRY;
      }

      // this is for new nodes not already visited.
      nodeId.visitId = CURRENT_VISIT_ID;
      return FIRST_ENTRY;
    }

    /**
     * Called after the node's children were processed: CURRENT becomes LEAVE, while a CYCLE mark
     * is kept.
     */
    public void leave(VisitId nodeId)
    {
      if (nodeId.visitId == CURRENT_VISIT_ID) {
        nodeId.visitId = LEAVE_VISIT_ID;
      }
      else if (nodeId.visitId != CYCLE_VISIT_ID) {
        nodeId.visitId = LEAVE_VISIT_ID; // leave visit id to CYCLE_VISIT_ID if there was a cycle
      }
    }
  }

  /**
   * Mutable visit state for one node in one traversal. It lives in an IdentityHashMap created per
   * call rather than on Node, so each traversal starts with every node unvisited.
   */
  private static class VisitId
  {
    private int visitId;

    private VisitId()
    {
      this.visitId = NO_VISIT_ID;
    }
  }

  /**
   * Owns the node map and all link maintenance; each mutation updates both the referrer's
   * _children and the target's _dependents so the two directions stay mirrored.
   */
  private class Graph
  {
    final boolean isTransactional;

    /**
     * Ref to node; a TransactionalMap when transactional, else a HashMap.
     */
    final Map<Ref, Node> nodes;

    Graph(boolean isTransactional)
    {
      this.isTransactional = isTransactional;
      if (isTransactional)
        nodes = new TransactionalMap<Ref, Node>("Reference Graph");
      else
        nodes = new HashMap<Ref, Node>();
    }

    /**
     * Copies every node of other through the Node copy constructor into containers of the
     * requested kind, so a transactional graph can be copied into a plain one and the other way
     * round.
     */
    Graph(boolean isTransactional,
          Graph other)
    {
      this(isTransactional);
      for (Map.Entry<Ref, Node> e : other.nodes.entrySet()) {
        Ref ref = e.getKey();
        Node node = e.getValue();
        nodes.put(ref, new Node(isTransactional, node));
      }
    }

    /**
     * Reverses every node first, then drops nodes that are not known to exist, going through
     * removeNode so their links are detached too.
     */
    void reverse()
    {
      for (Iterator<Node> i = nodes.values().iterator(); i.hasNext(); ) {
        Node node = i.next();
        node.reverse();
      }
      // check for nodes which no longer directly reference a resource and remove them
      Set<Ref> refs = new HashSet<Ref>(nodes.keySet());
      for (Ref ref : refs) {
        Node node = nodes.get(ref);
        if (!node.knownToExist.get().booleanValue())
          removeNode(ref);
      }
    }

    boolean containsNode(Ref ref)
    {
      return nodes.containsKey(ref);
    }

    Node getNode(Ref ref)
    {
      return nodes.get(ref);
    }

    /**
     * Moves the node of oldref to newref and updates the links of its dependents and children.
     */
    public void rename(Ref oldref, Ref newref)
    {
      // determine if this is a valid rename
      if (!nodes.containsKey(oldref))
        throw new IllegalArgumentException("changeIdentity from " + oldref + " to " +
          newref +
          " failed. Source reference does not exists");

      // The target may already exist as a placeholder; its dependents are kept and merged with the
      // old node's, since those refs already point at newref.
      Node node = nodes.get(newref);
      if (node != null && node.knownToExist.get().booleanValue())
        throw new IllegalArgumentException("changeIdentity from " + oldref + " to " +
          newref + " failed. Target reference already exists");

      Set<Ref> newDependents = new HashSet<Ref>();
      if (node != null)
        newDependents.addAll(node._dependents);
      // Once oldref is gone from the map, looking it up in the loops below would yield null, which
      // is why self references are handled separately.
      Node oldnode = nodes.remove(oldref);
      newDependents.addAll(oldnode._dependents);
      // Example: A references B; rename(B, C) gives C the dependents {A}, the children of B, and
      // B's depth and flag.
      node = new Node(isTransactional, newref, newDependents, oldnode._children);
      node.depth.set(oldnode.depth.get());
      node.knownToExist.set(oldnode.knownToExist.get());
      nodes.put(newref, node);
      /*
       * Pseudo code:
       *
       *  new_node_ref.dependents = old_node_dependents
       *          foreach( dependent in old_node_dependents )
       *                  dependent.remove( old_node_ref )
       *                  dependent.add( new_node_ref )
       *
       */
      /* Sanity Checks
                *  1. ensure that the node does not have a dependency to the oldref
                *  2. ensure that none of the children still lookup the node by its old reference.
                */
      boolean selfRefInDependents = node._dependents.contains(oldref);
      // If the node references itself, oldref sits in its own sets without a map entry; it is
      // taken out here so the loops never look it up, and put back as newref at the end.
      boolean selfRefInChildren = node._children.contains(oldref);
      if (selfRefInDependents)
        node._dependents.remove(oldref);
      if (selfRefInChildren)
        node._children.remove(oldref);
      // replace all oldref with newref in dependent and children graph
      for (Iterator<Ref> i = node._dependents.iterator(); i.hasNext(); ) {
        Ref dependentref = i.next();
        Node dependent = nodes.get(dependentref);
        dependent._children.remove(oldref);
        dependent._children.add(newref);
      }
      // Each child's dependents likewise swap oldref for newref.
      for (Iterator<Ref> i = node._children.iterator(); i.hasNext(); ) {
        Ref childref = i.next();
        Node child = nodes.get(childref);
        child._dependents.remove(oldref);
        child._dependents.add(newref);
      }
      if (selfRefInDependents)
        node._dependents.add(newref);
      if (selfRefInChildren)
        node._children.add(newref);
    }

    /**
     * Sets a node's depth to one more than its deepest dependent, or 0 with no dependents, then
     * pushes it downward. Example: dependents at depths 2 and 5 give depth 6.
     */
    private void pushDepth(Node node)
    {
      int depth = 0;
      for (Iterator<Ref> i = node._dependents.iterator(); i.hasNext(); ) {
        Ref parent = i.next();
        int parentDepth = nodes.get(parent).depth.get();
        if (parentDepth >= depth)
          depth = parentDepth + 1;
      }

      // A fresh identity map per call keeps the visit state local to this push.
      _pushDepth(node, depth, new IdentityHashMap<Node, VisitId>());
    }

    /**
     * Assigns depth to node and raises each child not already deeper to the node's depth plus 1,
     * recursively; under a node at 6, a child at 4 becomes 7 and a child at 9 is left alone.
     * CYCLIC_REENTRY stops the descent at a node on the recursion path or marked as in a cycle,
     * while an ACYCLIC_REENTRY node is processed again so a larger depth still reaches its
     * subtree.
     */
    private void _pushDepth(Node node, int depth, IdentityHashMap<Node, VisitId> visiIds)
    {
      VisitId nodeId = visiIds.get(node);
      if (nodeId == null) {
        nodeId = new VisitId();
        visiIds.put(node, nodeId);
      }

      int entryType = node.enter(nodeId);

      if (entryType == CYCLIC_REENTRY) {
        return;
      }

      node.depth.set(depth);

      for (Iterator<Ref> i = node._children.iterator(); i.hasNext(); ) {
        Ref childref = i.next();
        Node child = nodes.get(childref);
        // Children already deeper than this node keep their depth, and their subtrees are not
        // walked.
        if (child.depth.get() <= node.depth.get())
          _pushDepth(child, node.depth.get() + 1, visiIds);
      }

      node.leave(nodeId);
    }

    /**
     * Depth is recomputed only after linking, because pushDepth reads the node's dependents and
     * walks the children just set.
     */
    void updateNode(Ref dependent, Set<Ref> children)
    {
      updateNode2(dependent, children);
      Node node = nodes.get(dependent);
      pushDepth(node);
    }

    /**
     * Creates ref as a known node if absent; otherwise marks it known and detaches it from its old
     * children before adopting the new set. Each new child then gets ref added to its dependents.
     */
    private void updateNode2(Ref ref, Set<Ref> children)
    {
      Node node = nodes.get(ref);
      if (node == null) {
        node = new Node(isTransactional, ref, Collections.<Ref>emptySet(), children);
        nodes.put(node.ref, node);
      }
      else {
        // Re-registering a former placeholder promotes it to a registered ref.
        node.knownToExist.set(Boolean.TRUE);
        // unidentify old children
        Set<Ref> deleteChildren = null;

        for (Iterator<Ref> i = node._children.iterator(); i.hasNext(); ) {
          Ref childref = i.next();
          Node childNode = nodes.get(childref);
          childNode.removeDependent(ref);
          // delete the node found in the tree.
          if (childNode._dependents.size() == 0 && !childNode.knownToExist.get().booleanValue()) {
            if (childNode._children.size() == 0) {
              if (deleteChildren == null)
                deleteChildren = new HashSet<Ref>();
              deleteChildren.add(childref);
            }
          }
        }

        // Removals run only after the loop over node._children has finished.
        if (deleteChildren != null) {

          for (Iterator<Ref> i = deleteChildren.iterator(); i.hasNext(); ) {
            Ref child = i.next();
            removeNode(child);
          }
        }

        node._children.clear();
        node._children.addAll(children);
      }

      // add immediate references
      for (Iterator<Ref> i = children.iterator(); i.hasNext(); ) {
        Ref childref = i.next();
        Node childNode = nodes.get(childref);
        // A target not yet in the graph becomes a placeholder: not known to exist, only this ref
        // as dependent, empty children.
        if (childNode == null) {
          Set<Ref> dependents = new HashSet<Ref>(4);
          dependents.add(ref);
          childNode = new Node(isTransactional, childref, dependents, new HashSet(4));
          childNode.knownToExist.set(Boolean.FALSE);
          nodes.put(childNode.ref, childNode);
        }
        else {
          childNode.addDependent(ref);
        }
      }
    }

    /**
     * False for an absent ref; true when at least one node lists it as a child.
     */
    boolean dependentExists(Ref ref)
    {
      Node node = nodes.get(ref);
      return node == null ? false : node.numDependents() > 0;
    }

    /**
     * Detaches ref from all its children and drops it from the map when nothing references it;
     * when dependents remain it stays as a childless placeholder so their links stay valid.
     * Example: A references placeholder B only, so removeNode(A) removes both A and B; if C also
     * references A, A survives as a placeholder and B is still removed.
     */
    void removeNode(Ref ref)
    {
      Node node = nodes.get(ref);
      if (node == null)
        return;
      Set<Ref> deleteChildren = null;
      for (Iterator<Ref> i = node._children.iterator(); i.hasNext(); ) {
        Ref child = i.next();
        Node childNode = nodes.get(child);
        childNode.removeDependent(ref);
        if (childNode.numDependents() == 0 && !childNode.knownToExist.get().booleanValue()) {
          if (childNode.numChildren() == 0) {
            if (deleteChildren == null)
              deleteChildren = new HashSet<Ref>();
            deleteChildren.add(child);
          }
        }
      }
      node._children.clear();
      if (node.numDependents() == 0)
        nodes.remove(ref);
      else
        node.knownToExist.set(Boolean.FALSE);
      // The queued children have no dependents left, so each recursive call removes them from the
      // map outright.
      if (deleteChildren != null) {
        for (Iterator<Ref> i = deleteChildren.iterator(); i.hasNext(); ) {
          Ref child = i.next();
          removeNode(child);
        }
      }
    }
  }

  /**
   * Null for a non-transactional map; when set, its monitor is held around every read and write
   * that goes through runTxRead or runTxWrite.
   */
  private final TransactionManager txMgr;

  /**
   * Fair read-write lock guarding graph inside runTxRead and runTxWrite.
   */
  private final ReadWriteLock lock;

  private final Graph graph;

  /**
   * Defaults to transactional storage, so txmgr must not be null.
   */
  public ReferenceMap(TransactionManager txmgr)
  {
    this(true, txmgr);
  }

  /**
   * For a non-transactional map txmgr is stored as null, so runTxRead and runTxWrite then skip the
   * monitor.
   */
  public ReferenceMap(boolean istransactional,
                      TransactionManager txmgr)
  {
    if (istransactional && txmgr == null)
      throw new IllegalStateException("missing transaction manager");
    graph = new Graph(istransactional);
    lock = new ReentrantReadWriteLock(true);
    txMgr = istransactional ? txmgr : null;
  }

  /**
   * Copies the other map's graph into storage of the requested kind; the new map has its own lock
   * and its own Node objects.
   */
  public ReferenceMap(ReferenceMap other,
                      boolean isTransactional,
                      TransactionManager txmgr)
  {
    if (isTransactional && txmgr == null)
      throw new IllegalStateException("missing transaction manager");
    graph = new Graph(isTransactional, other.graph);
    lock = new ReentrantReadWriteLock(true);
    txMgr = isTransactional ? txmgr : null;
  }

  /**
   * True when the graph holds no nodes, placeholders included.
   */
  public boolean isEmpty()
  {
    return graph.nodes.isEmpty();
  }

  /**
   * Swaps every edge under the write lock; placeholders are dropped afterwards, see Graph.reverse.
   */
  public void reverse()
  {
    runTxWrite(new Runnable()
    {
      public void run()
      {
        graph.reverse();
      }
    });
  }

  /**
   * Unions two maps into a non-transactional result. When one side is empty, the other is returned
   * as is only if newmap is false and it is non-transactional; otherwise a non-transactional copy
   * is made, so the result is never transactional.
   */
  public static ReferenceMap merge(ReferenceMap m1,
                                   ReferenceMap m2,
                                   boolean newmap)
  {
    if (m1.isEmpty() && m2.isEmpty())
      return new ReferenceMap(false, null);
      // case: m1 is empty
    if (m1.isEmpty())
      return !newmap && !m2.isTransactional() ? m2 : new ReferenceMap(m2, false, null);
      // case: m2 is empty
    if (m2.isEmpty())
      return !newmap && !m1.isTransactional() ? m1 : new ReferenceMap(m1, false, null);
      // general case
    else {
      // Union keysets
      Set<Ref> refs = new HashSet<Ref>(m1.graph.nodes.keySet());
      // Every ref of either map, placeholders included, becomes a key of the result.
      refs.addAll(m2.graph.nodes.keySet());
      ReferenceMap result = new ReferenceMap(false, null);
      // set children links
      for (Ref ref : refs) {
        Set<Ref> children = new HashSet<Ref>();
        // getChildren yields nothing for placeholders, so only registered refs contribute edges;
        // dependents in the result are rebuilt by setReferences from these children.
        children.addAll(m1.getChildren(ref));
        children.addAll(m2.getChildren(ref));
        // setReferences marks ref as known and may create its children as placeholders. The flag
        // is then overwritten with the OR of both inputs, and since every ref of the union is
        // visited, each node ends with that value. Example: a ref known in m1 but a placeholder in
        // m2 stays known.
        result.setReferences(ref, children);
        Node node1 = m1.graph.nodes.get(ref);
        Node node2 = m2.graph.nodes.get(ref);
          boolean knowToExist = (node1 == null ? false : node1.knownToExist.get().booleanValue()) ||
            (node2  == null ? false : node2.knownToExist.get().booleanValue());
        result.graph.nodes.get(ref).knownToExist.set(knowToExist);
      }
      return result;
    }
  }

  /**
   * Replaces the outgoing references of dependent with children. The set is copied and nulls are
   * dropped before locking, so the caller's set is never stored in the graph.
   */
  public void setReferences(Ref dependent, Set<Ref> children)
  {
    assert dependent != null;
    assert children != null;
    final Set<Ref> refs = new HashSet<Ref>(children);
    refs.remove(null);
    runTxWrite(new Runnable()
    {
      public void run()
      {
        graph.updateNode(dependent, refs);
      }
    });
  }

  /**
   * Returns a read-only view of the node's live dependents set, so later graph changes show
   * through it. Placeholders report their dependents too; an unknown ref gets an empty set.
   */
  public Set<Ref> getDependents(Ref ref)
  {
    assert ref != null;
    return runTxRead(new Callable<Set<Ref>>()
    {
      public Set<Ref> call()
      {
        Node node = graph.getNode(ref);
        if (node == null)
          return Collections.emptySet();
        return Collections.unmodifiableSet(node._dependents);
      }
    });
  }

  /**
   * Unlike getDependents, a placeholder reports no children, as does an unknown ref; otherwise a
   * read-only view of the live set is returned.
   */
  public Set<Ref> getChildren(Ref ref)
  {
    assert ref != null;
    return runTxRead(new Callable<Set<Ref>>()
    {
      public Set<Ref> call()
      {
        Node node = graph.getNode(ref);
        if (node == null || !node.knownToExist.get().booleanValue())
          return Collections.emptySet();
        return Collections.unmodifiableSet(node._children);
      }
    });
  }

  /**
   * Applies the cascade and placeholder rules of Graph.removeNode under the write lock; an unknown
   * ref is ignored.
   */
  public void deleteNode(Ref ref)
  {
    runTxWrite(new Runnable()
    {
      public void run()
      {
        graph.removeNode(ref);
      }
    });
  }

  /**
   * True for placeholders as well as registered refs.
   */
  public boolean __nodeExists(Ref ref)
  {
    return runTxRead(new Callable<Boolean>()
    {
        public Boolean call()
        {
            return graph.nodes.containsKey(ref);
        }
    }).booleanValue();
  }

  /**
   * ref must be in the graph; for an absent ref the lookup yields null and the call fails with
   * NullPointerException.
   */
  public boolean __isKnownToExist(Ref ref)
  {
    return runTxRead(new Callable<Boolean>()
    {
        public Boolean call()
        {
            return graph.nodes.get(ref).knownToExist.get();
        }
    }).booleanValue();
  }

  /**
   * True when some node lists ref as a child.
   */
  public boolean isReferenced(Ref ref)
  {
    return runTxRead(new Callable<Boolean>()
    {
        public Boolean call()
        {
            return graph.dependentExists(ref);
        }
    }).booleanValue();
  }

  /**
   * -1 for a ref not in the graph.
   */
  public int getDepth(Ref ref)
  {
    return runTxRead(new Callable<Integer>()
    {
      public Integer call()
      {
        Node n= graph.getNode(ref);
        return n == null ? -1 : n.depth.get();
      }
    }).intValue();
  }

  /**
   * Throws IllegalArgumentException when oldref is absent or newref is already a registered ref.
   */
  public void rename(Ref oldref, Ref newref)
  {
    runTxWrite(new Runnable()
    {
        public void run()
        {
             graph.rename(oldref, newref);
        }
    });
  }

  /**
   * Runs the depth-first check from every node with a fresh visit map each time, and stops at the
   * first cycle found.
   */
  public boolean hasCycle()
  {
    return runTxRead(new Callable<Boolean>()
    {
      public Boolean call()
      {
        for (Node node : graph.nodes.values()) {
          boolean foundCycle = hasCycle(node.ref, new IdentityHashMap<Node, VisitId>(), null);
          if (foundCycle)
            return Boolean.TRUE;
        }

        return Boolean.FALSE;
      }
    }).booleanValue();
  }

  /**
   * Tests whether ref, given futureReferences as its children, would reach a cycle, without
   * changing the graph. The hypothetical node keeps ref's current dependents (none if ref is new);
   * with null futureReferences the current graph is checked from ref. A cycle counts when it is
   * reachable from ref, even if ref itself is not on it.
   */
  public boolean hasCycle(final Ref ref, final Set<Ref> futureReferences)
  {
    return runTxRead(new Callable<Boolean>()
    {
      public Boolean call()
      {
        Node futureNode = null;

        if (futureReferences != null) {
          if (graph.containsNode(ref)) {
            Node node = graph.getNode(ref);
            futureNode = new Node(ref, node._dependents, futureReferences);
          }
          else {
            futureNode = new Node(ref, Collections.<Ref>emptySet(), futureReferences);
          }

        }
        return hasCycle(ref, new IdentityHashMap<Node, VisitId>(), futureNode);
      }
    }).booleanValue();
  }

  /**
   * Depth-first search along children, where a ref with no node is a dead end. Whenever the walk
   * reaches futureNode's ref it uses futureNode, so the proposed children are followed. Example:
   * for A→B→A, A and B are entered as CURRENT, and reaching A again yields CYCLIC_REENTRY and
   * true.
   */
  private boolean hasCycle(Ref ref, IdentityHashMap<Node, VisitId> visiIds, Node futureNode)
  {
    Node node = graph.nodes.get(ref);

    if (futureNode != null && futureNode.ref.equals(ref))
      node = futureNode;

    if (node == null)
      return false;

    VisitId nodeId = visiIds.get(node);

    if (nodeId == null) {
      nodeId = new VisitId();
      visiIds.put(node, nodeId);
    }

    int entryType = node.enter(nodeId);

    // The search returns at once on a cycle; the visit map is discarded afterwards, so the skipped
    // leave calls have no effect.
    if (entryType == CYCLIC_REENTRY)
      return true;

    // the node was already fully explored without finding a cycle
    if (entryType == ACYCLIC_REENTRY)
      return false;

    for (Iterator<Ref> i = node._children.iterator(); i.hasNext(); ) {
      Ref child = i.next();
      boolean foundCycle = hasCycle(child, visiIds, futureNode);

      if (foundCycle)
        return true;
    }

    node.leave(nodeId);
    return false;
  }

  /**
   * Returns whether ref lies on a cycle. icycle, if given, must be empty and is filled with ref
   * and the refs found on cycles through it. The nested hasCycle call takes the same monitor and
   * read lock again, and both allow re-entry by the same thread.
   */
  public boolean isInCycle(final Ref ref, final Set<Ref> icycle)
  {
    if (icycle != null && !icycle.isEmpty())
      throw new IllegalArgumentException("The cycle must be empty");
    return runTxRead(new Callable<Boolean>()
    {
      public Boolean call()
      {
        Set<Ref> cycle = icycle;
        // hasCycle only shows that a cycle is reachable from ref; the steps below check that ref
        // is on one. Example: A→B→C→B reaches a cycle, but A is not on it.
        if (!hasCycle(ref, null))
          return Boolean.FALSE;
        // Candidates are the refs reachable from ref that have children, ref itself excluded.
        Set<Ref> dependencies = getDependenciesForCycle(ref);
        if (cycle == null)
          cycle = new HashSet<Ref>();
        cycle.add(ref);
        int size;
        // Grows the set to a fixed point. A candidate whose children hit the set can reach ref
        // through it, and being reachable from ref it shares a cycle with ref. For A→B, B→A, B→C:
        // C is a leaf and excluded, B's children contain A, so the set becomes {A, B}. For A→B→C→B
        // nothing points back into {A}.
        do {
          size = cycle.size();
          for (Iterator<Ref> i = dependencies.iterator(); i.hasNext(); ) {
            Ref depref = i.next();
            Node node = graph.getNode(depref);
            if ((intersect(cycle, node._children))) {
              i.remove();
              cycle.add(depref);
            }
          }
        }
        while (size != cycle.size());
        // With only ref in the set, ref is on a cycle only if it references itself.
        switch (cycle.size()) {
          case 1:
            // make sure that the entity is not pointing to itself.
            Node node = graph.getNode(ref);
            return node._children.contains(ref) ? Boolean.TRUE : Boolean.FALSE;
          default:
            return Boolean.TRUE;
        }
      }
    }).booleanValue();
  }

  /**
   * Collects every ref reachable from ref through children, then drops ref and any ref with no
   * node or no children.
   */
  private Set<Ref> getDependenciesForCycle(Ref ref)
  {
    Set<Ref> dependencies = new HashSet<Ref>();
    getDependenciesForCycle(ref, dependencies);
    dependencies.remove(ref);
    // remove leaf nodes because they cannot be used to connect nodes involved in cycle with nodes outside the cycle.
    for (Iterator<Ref> i = dependencies.iterator(); i.hasNext(); ) {
      Node node = graph.getNode(i.next());
      if (node == null || node._children.isEmpty())
        i.remove();
    }
    return dependencies;
  }

  /**
   * The add guard stops on refs already collected, which also ends recursion on cycles; absent
   * refs are collected but not expanded.
   */
  private void getDependenciesForCycle(Ref ref, Set<Ref> dependencies)
  {
    if (!dependencies.add(ref))
      return;
    Node node = graph.getNode(ref);
    if (node == null || node._children.isEmpty())
      return;
    for (Iterator<Ref> i = node._children.iterator(); i.hasNext(); ) {
      Ref depref = i.next();
      getDependenciesForCycle(depref, dependencies);
    }
  }

  /**
   * True when the sets share at least one element; false if set1 is empty.
   */
  private boolean intersect(Set<Ref> set1,
                            Set<Ref> set2)
  {
    for (Iterator<Ref> i = set1.iterator(); i.hasNext(); ) {
      Ref ref = i.next();
      if (set2.contains(ref))
        return true;
    }
    return false;
  }

  /**
   * For a resource ref, this reports whether any node references it directly. For any other ref,
   * the nodes for which isDescendantOf(root) holds are taken as a group: the result is true when
   * one of them has a dependent outside that group, so references from inside the group do not
   * count. That case scans every node.
   */
  public boolean hasDependents(final Ref root)
  {
    return runTxRead(new Callable<Boolean>()
    {
      public Boolean call()
      {
        if (root.isResourceRef()) { // fast logic for a leaf node.
          if (graph.containsNode(root))
            return graph.getNode(root)._dependents.size() > 0 ? Boolean.TRUE : Boolean.FALSE;
          else
            return Boolean.FALSE;
        }
        else {
          for (Iterator<Node> i = graph.nodes.values().iterator(); i.hasNext(); ) {
            Node n = i.next();
            if (n.ref.isDescendantOf(root)) {
              for (Iterator<Ref> i2 = n._dependents.iterator(); i2.hasNext(); ) {
                Ref ref = i2.next();
                if (!ref.isDescendantOf(root))
                  return Boolean.TRUE;
              }
            }
          }
          return Boolean.FALSE;
        }
      }
    }).booleanValue();
  }

  /**
   * Same grouping as hasDependents; each outside dependent is counted once, even when it
   * references several nodes of the group.
   */
  public int getNumDependents(final Ref root)
  {
    return runTxRead(new Callable<Integer>()
    {
      public Integer call()
      {
        if (root.isResourceRef()) { // logic for a leaf node.
          if (graph.containsNode(root))
            return Integer.valueOf(graph.getNode(root)._dependents.size());
          else
            return Integer.valueOf(0);

        } else {
          Set<Ref> result = new HashSet<Ref>();
          for (Iterator<Node> i = graph.nodes.values().iterator(); i.hasNext(); ) {
            Node n = i.next();
            if (n.ref.isDescendantOf(root)) {
              for (Iterator<Ref> i2 = n._dependents.iterator(); i2.hasNext(); ) {
                Ref ref = i2.next();
                if (!ref.isDescendantOf(root))
                  result.add(ref);
              }
            }
          }
          return Integer.valueOf(result.size());
        }
      }
    }).intValue();
  }


  /**
   * Same selection as getNumDependents, but returns the refs in a new mutable set.
   */
  public Set<Ref> getDependentRefs(final Ref root)
  {
    return runTxRead(new Callable<Set<Ref>>()
    {
      public Set<Ref> call()
      {
        Set<Ref> result = new HashSet<Ref>();
        if (root.isResourceRef()) { // logic for a leaf node.
          if (graph.containsNode(root))
            result.addAll(graph.getNode(root)._dependents);
        }
        else {
          for (Iterator<Node> i = graph.nodes.values().iterator(); i.hasNext(); ) {
            Node n = i.next();
            if (n.ref.isDescendantOf(root)) {
              for (Iterator<Ref> i2 = n._dependents.iterator(); i2.hasNext(); ) {
                Ref ref = i2.next();
                if (!ref.isDescendantOf(root))
                  result.add(ref);
              }
            }
          }
        }
        return result;
      }
    });
  }

  /**
   * Transitive walk along dependents from ref, returning the refs reached, ref excluded. typeIds
   * filters what is returned (null returns all) but not where the walk goes; a reached ref whose
   * type is in frontierTypeIds is returned if it matches, but its dependents are not followed.
   * Placeholders are included like other refs.
   */
  public Set<Ref> findDependents(final Ref ref, final Set<String> typeIds, final Set<String> frontierTypeIds)
  {
    return runTxRead(new Callable<Set<Ref>>()
    {
        public Set<Ref> call()
        {
            HashSet<Ref> refs = new HashSet<Ref>();
            findDependents(ref, typeIds, frontierTypeIds, refs, new IdentityHashMap<Node, Node>(), ref);
            refs.remove(ref);
            return refs;
        }
    });
  }

  private void findDependents(Ref ref, Set<String> typeIds, Set<String> frontierTypeIds, Set<Ref> result, Map<Node, Node> visited, Ref root)
  {
    Node node = graph.getNode(ref);
    if (node == null)
      return;
    // put returns the earlier value for a node already walked, which ends the branch and stops
    // recursion on cycles.
    if (visited.put(node, node) != null)
      return;
    if (typeIds == null || typeIds.contains(ref.getTypeId()))
      result.add(node.ref);
    // The root is exempt from the frontier stop, so a walk starting at a frontier type still
    // expands.
    if (frontierTypeIds != null && frontierTypeIds.contains(ref.getTypeId()) && !ref.equals(root))
      return;
    Set<Ref> refs = (node._dependents);
    for (Iterator<Ref> i = refs.iterator(); i.hasNext();) {
      Ref _ref = i.next();
        findDependents(_ref, typeIds, frontierTypeIds, result, visited, root);
    }
  }

  /**
   * Mirror of hasDependents over children: for a resource ref, whether it references anything;
   * otherwise whether the group under root references a ref outside it.
   */
  public boolean hasDependencies(final Ref root)
  {
    return runTxRead(new Callable<Boolean>()
    {
        public Boolean call()
        {
            if (root.isResourceRef()) { // fast logic for a leaf node.
                if (graph.containsNode(root))
                    return graph.getNode(root)._children.size() > 0 ? Boolean.TRUE : Boolean.FALSE;
                else
                    return Boolean.FALSE;
            } else {
                for (Iterator<Node> i = graph.nodes.values().iterator(); i.hasNext();) {
                    Node n = i.next();
                        if (n.ref.isDescendantOf(root)) {
                        for (Iterator<Ref> i2 = n._children.iterator(); i2.hasNext();) {
                            Ref ref = i2.next();
                                if (!ref.isDescendantOf(root))
                                    return Boolean.TRUE;
                        }
                    }
                }
                return Boolean.FALSE;
            }
        }
    }).booleanValue();
  }

  /**
   * Counts each outside target of the group once; targets may be placeholders.
   */
  public int getNumDependencies(final Ref root)
  {
    return runTxRead(new Callable<Integer>()
    {
        public Integer call()
        {
            if (root.isResourceRef()) { // logic for a leaf node.
                if (graph.containsNode(root))
                    return Integer.valueOf(graph.getNode(root)._children.size());
                else
                    return Integer.valueOf(0);

            } else {
                Set<Ref> result = new HashSet<Ref>();
                for (Iterator<Node> i = graph.nodes.values().iterator(); i.hasNext();) {
                    Node n = i.next();
                        if (n.ref.isDescendantOf(root)) {
                        for (Iterator<Ref> i2 = n._children.iterator(); i2.hasNext();) {
                            Ref ref = i2.next();
                                if (!ref.isDescendantOf(root))
                                    result.add(ref);
                        }
                    }
                }
                return Integer.valueOf(result.size());
            }
        }
    }).intValue();
  }

  /**
   * Same selection as getNumDependencies, returned in a new mutable set.
   */
  public Set<Ref> getDependencyRefs(final Ref root)
  {
    return runTxRead(new Callable<Set<Ref>>()
    {
        public Set<Ref> call()
        {
            Set<Ref> result = new HashSet<Ref>();
            if (root.isResourceRef()) { // logic for a leaf node.
                if (graph.containsNode(root))
                    result.addAll(graph.getNode(root)._children);
            } else {
   
                for (Iterator<Node> i = graph.nodes.values().iterator(); i.hasNext();) {
                    Node n = i.next();
                        if (n.ref.isDescendantOf(root)) {
                        for (Iterator<Ref> i2 = n._children.iterator(); i2.hasNext();) {
                            Ref ref = i2.next();
                                if (!ref.isDescendantOf(root))
                                    result.add(ref);
                        }
                    }
                }
            }
            return result;
        }
    });
  }

  /**
   * Transitive walk along children, filtered and bounded by frontier types like findDependents.
   * Placeholders are never expanded; with includeMissingRefs they are returned once each when
   * their type matches, otherwise they are left out.
   */
  public Set<Ref> findDependencies(final Ref ref, final Set<String> typeIds,
                                   final Set<String> frontierTypeIds,
                                   final boolean includeMissingRefs)
  {
    return runTxRead(new Callable<Set<Ref>>()
    {
      public Set<Ref> call()
      {
        HashSet<Ref> refs = new HashSet<Ref>();
        findDependencies(ref, typeIds, frontierTypeIds, refs, includeMissingRefs ? new HashSet<Ref>() : null,
          new IdentityHashMap<Node, Node>(), ref);
        refs.remove(ref);
        return refs;
      }
    });
  }

  private void findDependencies(Ref ref, Set<String> typeIds, Set<String> frontierTypeIds, Set<Ref> result, Set<Ref> missingRefsVisited, Map<Node, Node> visited, Ref root)
  {
    Node node = graph.getNode(ref);
    if (node == null)
      return;
    // avoid adding virtual reference edges
    if (!node.knownToExist.get().booleanValue()) {
      // missingRefsVisited serves as the seen set for placeholders, since they never enter
      // visited; it is non-null only when includeMissingRefs was set.
      if (missingRefsVisited != null && !missingRefsVisited.contains(ref)) {
        if (typeIds == null || typeIds.contains(ref.getTypeId())) {
          node = new Node(false, ref, Collections.<Ref>emptySet(), Collections.<Ref>emptySet());
          node.depth.set(DEPTH_OF_NONEXISTING_REFS);
          missingRefsVisited.add(ref);
          result.add(ref);
        }
      }
      return;
    }
    // Registered nodes are deduplicated by identity, which also ends recursion on cycles.
    if (visited.put(node, node) != null)
      return;
    if (typeIds == null || typeIds.contains(ref.getTypeId()))
      result.add(ref);
    // As in findDependents, only the root may expand past a frontier type.
    if (frontierTypeIds != null && frontierTypeIds.contains(ref.getTypeId()) && !ref.equals(root))
      return;
    Set<Ref> refs = node._children;
    for (Iterator<Ref> i = refs.iterator(); i.hasNext();) {
      Ref _ref = i.next();
        findDependencies(_ref, typeIds, frontierTypeIds, result, missingRefsVisited, visited, root);
    }
  }

  /**
   * Lists registered refs only, without placeholders, by ascending depth with ties broken by Ref
   * order, so in an acyclic graph each ref precedes the refs it references.
   */
  public List<Ref> getResourcesOrdered()
  {
    return runTxRead(new Callable<List<Ref>>()
    {
        public List<Ref> call()
        {
          List<Node> nodes = new ArrayList<Node>();
          for (Node n: graph.nodes.values()) {
            if (n.knownToExist.get())
                  nodes.add(n);
          }
          return sortNodes(nodes, true);
        }
    });
  }

  /**
   * Sorts refs in place by depth: ascending when orderForDeletion is set, otherwise fully
   * reversed, so referenced refs come before their referrers and ties run in reverse Ref order.
   * Every ref must be in the graph, since the comparator reads each one's node.
   */
  public void sortRefs(final List<Ref> refs, final boolean orderForDeletion)
  {
    Comparator<Ref> _defaultComparator = new Comparator<Ref>()
    {
      public int compare(Ref ref, Ref ref1)
      {
        int result = graph.getNode(ref).depth.get() - graph.getNode(ref1).depth.get();
        if (result != 0)
          return result;
        return ref.compareTo(ref1);
      }
    };
    runTxRead(new Callable<Void>()
    {
        public Void call()
        {
            Collections.sort(refs, !orderForDeletion ?
                Collections.reverseOrder(_defaultComparator) : _defaultComparator);
            return null;
        }
    });
  }

  /**
   * Node-level form of the same ordering, returning a new list of refs.
   */
  private List<Ref> sortNodes(Collection<Node> nodeset, boolean orderForDeletion)
  {
    Comparator<Node> _defaultComparator = new Comparator<Node>()
    {
      public int compare(Node node, Node node1)
      {
        int result = node.depth.get() - node1.depth.get();
        if (result != 0)
          return result;
        return node.ref.compareTo(node1.ref);
      }
    };
    Comparator<Node> comparator = !orderForDeletion ? Collections.reverseOrder(_defaultComparator) : _defaultComparator;
    List<Node> nodes = new ArrayList<Node>(nodeset);
    Collections.sort(nodes, comparator);
    List<Ref> result = new ArrayList<Ref>(nodes.size());
    for (Iterator<Node> i = nodes.iterator(); i.hasNext(); ) {
      Node node = i.next();
      result.add(node.ref);
    }
    return result;
  }

  private boolean isTransactional()
  {
    return graph.isTransactional;
  }

  /**
   * With a transaction manager, its monitor is taken before the write lock, the same order
   * runTxRead uses for the read lock.
   */
  private void runTxWrite(final Runnable runnable)
  {
    if (txMgr != null) {
      synchronized (txMgr) {
        lock.writeLock().lock();
        try {
          runnable.run();
        } finally {
          lock.writeLock().unlock();
        }
      }
    }
    else {
      lock.writeLock().lock();
      try {
        runnable.run();
      } finally {
        lock.writeLock().unlock();
      }
    }
  }

  /**
   * Same locking as runTxWrite but with the read lock; in transactional mode the monitor also
   * serializes reads with each other. Checked exceptions from the callable are wrapped in
   * RuntimeException, and runtime ones pass through unchanged.
   */
  private <T> T runTxRead(final Callable<T> call)
  {
    try {
      if (txMgr == null) {
        lock.readLock().lock();
        try {
          return call.call();
        } finally {
          lock.readLock().unlock();
        }
      }
      else {
        synchronized (txMgr) {
          lock.readLock().lock();
          try {
            return call.call();
          } finally {
            lock.readLock().unlock();
          }
        }
      }
    }
    catch (RuntimeException e) {
      throw e;
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
