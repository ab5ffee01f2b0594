package com.bea.wli.config.component.impl;

import com.bea.wli.config.Ref;
import com.bea.wli.config.RefValueDomain;
import com.bea.wli.config.component.AlreadyExistsException;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.transaction.TransactionManager;
import com.bea.wli.config.transaction.TransactionalMap;
import com.bea.wli.config.transaction.TransactionalSet;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * This class represents the project hierarchy tree. A node in the tree can be
 * a domain, project, folder or simple type. If a simpletype is represented by a
 * node in the tree then that node <b>always</b> a leaf node.
 *
 */
public final class ProjectHierarchy {

    /**
     *  A node in the <code>ProjectHierarchy</code>
     */
    private static class Node {
        private final Ref thisref;
        private final Set<Ref> children;

        public Node(boolean isTransactional, Ref thisref, Set<Ref> children) {
            assert(thisref != null);
            assert(children != null);
            
            this.thisref = thisref;
            if (isTransactional) {
                // The incoming set is wrapped or copied, so later changes to it do not reach this
                // node.
                this.children = new TransactionalSet<Ref>("HierarchyNode", children);
            } else {
                this.children = new HashSet<Ref>(children);
            }
        }

        public Node(boolean isTransactional, Ref thisref) {
            this(isTransactional, thisref, Collections.<Ref>emptySet());
        }

        public Node(boolean isTransactional, Node other) {
            this(isTransactional, other.thisref, other.children);
        }
        
        public void addChild(Ref child) {
        	if (child == null) {
        		throw new NullPointerException();        		
        	}
        	// A child may only be attached to the node its own parent ref names, which keeps the
        	// map and the child sets describing the same tree.
        	if (!child.getParentRef().equals(thisref)) {
        		throw new IllegalArgumentException("Parent of '" + child + "' does not match this node '" + thisref + "'");
        	}
        	children.add(child);
        }

        public void removeChild(Ref child) {
        	if (child == null) {
        		throw new NullPointerException();        		
        	}
        	if (!child.getParentRef().equals(thisref)) {
        		throw new IllegalArgumentException("Parent of '" + child + "' does not match this node '" + thisref + "'");
        	}
        	children.remove(child);   	        	
        }
        
        public Set<Ref> getChildren() {
        	return children;
        }

        /**
         * True only when the child is present and is the sole entry; deleteNode uses this to
         * decide whether an emptied ancestor goes too.
         */
        public boolean isOnlyChild(Ref child) {
        	return (children.size() == 1 && children.contains(child));
        }
    }

    /**
     * The hierarchy tree.
     * The only thing special about this map is that it contains 
     * a mapping from reference to node. The tree structure (parent/child)
     * is embedded within the nodes themselves.
     * This variable is a TransactionalMap when <code>isTransactional</code>
     * is <code>true</code>.
     */
    private final Map<Ref, Node> nodes;

    /**
     *  The lock that provides concurrent read/exclusive write
     *  access.
     */
    private final ReadWriteLock lock;
    
    /**
     *  If true then the node map and the child sets are transactional
     *  collections.
     */
    private final boolean isTransactional;
    /**
     * Stays null when not transactional, and runTxRead and runTxWrite use that to skip the monitor
     * on it.
     */
    private final TransactionManager txMgr;
    
    public ProjectHierarchy(TransactionManager txmgr) {
        this(true, txmgr);
    }

    /**
     *  Constructs an instance of a <code>ProjectHierarchy</code>.
     *
     *  @param isTransactional true iff the <code>TransactionManager</code>
     *  instance in its active state is to be used
     *  @param txmgr The <code>TransactionManager</code> to be used (must not be
     *  <code>null</code>) if <code>isTransactional</code> is
     *  <code>true</code>
     */
    public ProjectHierarchy(boolean isTransactional, TransactionManager txmgr) {
    	// A non-transactional hierarchy accepts a null manager and ignores any that is given.
    	if (isTransactional && txmgr == null)
    		throw new IllegalStateException("missing transaction manager");
    	
        // Fair ordering, so a steady stream of readers cannot hold off writers for ever.
        lock = new ReentrantReadWriteLock(true);
        this.isTransactional = isTransactional;
        this.txMgr = isTransactional ? txmgr : null;
        
        // The domain node is always present from the start, so every ancestor walk ends at a node
        // that exists.
        Map<Ref, Node> initialNodes = Collections.singletonMap(Ref.DOMAIN, new Node(isTransactional, Ref.DOMAIN));
        if (isTransactional) {
        	nodes = new TransactionalMap<Ref, Node>("ProjectHierarchyNodeMap", initialNodes);
        } else {
            nodes = new HashMap<Ref, Node>(initialNodes);
        }
    }
    
    /**
     * Add a new node to the hierarchy tree
     * @param ref  The ref of the new node.
     * @throws AlreadyExistsException If the ref already exists in the tree
     */
    public void addNode(final Ref ref) throws AlreadyExistsException {
        try {
            runTxWrite(new Callable<Void>() { public Void call() throws AlreadyExistsException {
                if (nodes.containsKey(ref)) {
                    throw new AlreadyExistsException(ref + " already exists in the hierarchy");
                }
                // Missing ancestors are created first, recursively up to the domain, so the parent
                // lookup below never returns null. The write lock is reentrant, so the nested call
                // does not block.
                if (!exists(ref.getParentRef())) {
                    addNode(ref.getParentRef());    
                }
                Node thisNode = new Node(isTransactional, ref);
                Node parentNode = nodes.get(ref.getParentRef());
                // The child is linked into its parent before the map entry is added; both happen
                // under the same write lock.
                parentNode.addChild(ref);
                nodes.put(ref, thisNode);
                return null;
            }});
        } catch (AlreadyExistsException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Delete a node from the hierarchy tree
     * 
     * @param theref  The ref of the node to delete.
     * @throws NotFoundException If the node does not exist in the tree
     */
    public void deleteNode(final Ref theref) throws NotFoundException {
        try {
            runTxWrite(new Callable<Void>() { public Void call() throws NotFoundException {
                Ref ref = theref;
                if (!nodes.containsKey(ref)) {
                    throw new NotFoundException(ref + " does not exist in the hierarchy");
                }
                // The domain node is never deleted; asking to do so is a silent no-op.
                if (ref.isDomainRef()) {
                    return null;
                }
                // Climbs while the current ref is its parent's only child, so a branch left empty
                // is removed as a whole. The climb stops below the domain, so a project is removed
                // but never the domain itself.
                while (!ref.getParentRef().isDomainRef()) {
                    Node pr = nodes.get(ref.getParentRef());
                    if (!pr.isOnlyChild(ref)) {
                        break;
                    }
                    ref = ref.getParentRef();
                }
                // Descendants are dropped from the map here; only the top ref is unlinked from its
                // parent, since the descendants' nodes disappear with it.
                if (ref.isProjectRef() || ref.isFolderRef()) {
                    Set<Ref> children = getChildren(ref, true);
                    nodes.keySet().removeAll(children);
                }
                nodes.remove(ref);
                Node parentNode = nodes.get(ref.getParentRef());
                parentNode.removeChild(ref);
                return null;
            }});
        } catch (NotFoundException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    /**
     *  Determines if the node is in the hierarchy.
     *
     *  @param ref The <code>Ref</code> to check for existence in the hierarchy
     *
     * @return <code>true</code> if the node <code>ref</code> is in the
     * hierarchy. Otherwise <code>false</code>.
     */
    public boolean exists(final Ref ref) {
    	return runTxReadSafe(new Callable<Boolean>() {
    		public Boolean call() {
                return nodes.containsKey(ref);
    		}
    	});
    }

    /**
     * Returns the children of a node in the tree
     * @param root  The Ref of the node whose children are to be returned.
     * @param recursive  If true, all the grand children too are returned.
     * @return The set of children 
     * @throws  NotFoundException If the root node does not exist in the tree
     * @throws IllegalArgumentException if the root param is a resource ref
     */
    public Set<Ref> getChildren(final Ref root, final boolean recursive) throws NotFoundException, IllegalArgumentException {
    	// Checked before taking the lock, so a resource ref fails even if it is absent from the
    	// tree.
    	if (root.isResourceRef()) {
    		throw new IllegalArgumentException("Resource reference was passed '" + root+ "'");
    	}
    	
        try {
            return runTxRead(new Callable<Set<Ref>>() { public Set<Ref> call() throws NotFoundException, IllegalArgumentException {
                if (!nodes.containsKey(root)) {
                	throw new NotFoundException(root);
                }                    
                Set<Ref> result = new HashSet<Ref>();
                getChildren(root, recursive, result, true, true);
                return result;
            }});
        } catch (NotFoundException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }   

    /**
     * Returns all the children of a node in the tree (not just the immediate
     * children).
     * 
     * @param root The Ref of the node whose children are to be returned.
     * @param recursive If true, then all the descendants (children, grand
     * children, etc.) of <code>ref</code> are listed in the <code>result</code>
     * parameter.
     * @param result All the children (not just the immediate children) are 
     * added into this set.
     * @param includeResources If true, then include resource references
     * @param includeLocations If true, then include locations
     * @throws NotFoundException If <code>root</code> is not present
     */
    private void getChildren(
        Ref root,
        boolean recursive,
        Set<Ref> result,
        boolean includeResources,
        boolean includeLocations
    ) throws NotFoundException {
        Node node = nodes.get(root);
        if (node == null) {
            throw new NotFoundException("Node '" + root + "' does not exist");
        }
        // Resource nodes are leaves, so they add nothing to the result.
        if (root.isResourceRef()) {
            return;
        }
        for (Ref child : node.children) {
            // Both flags true keeps every child; otherwise a child is kept only if its kind
            // matches the flag that is set.
            if ((includeResources && includeLocations) ||
                (includeResources && child.isResourceRef()) ||
                (includeLocations && !child.isResourceRef())) {
                result.add(child);    
            }
            // Recursion goes through every child whether it was kept or not, so filtered-out
            // locations still yield their resources.
            if (recursive) {
                getChildren(child, recursive, result, includeResources, includeLocations);
            }
        }
    }

    /**
     * Get only the locations (not the resources) of the project hierarchy
     *
     * @param root The Ref of the node whose children are to be returned.
     * @param recursive If true, all the descendants are included
     * @return The set of locations (not resources) under ref.
     * @throws NotFoundException If <code>root</code> is not present
     * @throws IllegalArgumentException
     */
    public Set<Ref> getLocations(final Ref root, final boolean recursive)
        throws NotFoundException, IllegalArgumentException
    {
        try {
            return runTxRead(new Callable<Set<Ref>>() {
                public Set<Ref> call() throws NotFoundException, IllegalArgumentException {
                    Set<Ref> result = new HashSet<Ref>();
                    getChildren(root, recursive, result, false, true);
                    return result;
                }
            });
        } catch (NotFoundException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }            
    }

    /**
     * Get only the resources (not the locations) of the project hierarchy
     *
     * @param root The Ref of the node whose children are to be returned.
     * @param recursive If true, then all the descendants are included
     * @return The set of simple type instances(not locations) under ref.
     * @throws NotFoundException If <code>root</code> is not present.
     * @throws IllegalArgumentException
     */
    public Set<Ref> getResources(final Ref root, final boolean recursive) throws NotFoundException, IllegalArgumentException {
        try {
            return runTxRead(new Callable<Set<Ref>>() { public Set<Ref> call() throws NotFoundException, IllegalArgumentException {
                Set<Ref> result = new HashSet<Ref>();
                getChildren(root, recursive, result, true, false);
                return  result;
            }});
        } catch (NotFoundException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Rename a node of the tree
     * @param oldref  old reference
     * @param newref  new reference
     * @throws NotFoundException If the <code>oldref</code> node is not found.
     * @throws AlreadyExistsException If the new reference already exists in
     * the tree.
     */
    public void rename(final Ref oldref, final Ref newref) throws NotFoundException, AlreadyExistsException {
        try {
            runTxWrite(new Callable<Void>() { public Void call() throws NotFoundException, AlreadyExistsException {
                if (oldref.isDomainRef()) {
                    throw new IllegalArgumentException(oldref + " cannot be renamed");
                }
                // A resource has no subtree, so renaming it is a delete followed by an add.
                if (oldref.isResourceRef()) {
                    deleteNode(oldref);
                    addNode(newref);
                    return null;
                }
                // The subtree is captured before deletion. Locations are then dropped from it
                // because addNode rebuilds the needed ancestors from each renamed resource; a
                // location with no resources under it is not recreated.
                Set<Ref> toberenamed = getChildren(oldref, true);
                toberenamed.add(oldref);                    
                removeLocations(toberenamed);
                deleteNode(oldref);

                for (Ref ref : toberenamed) {
                    // map replaces the oldref prefix with newref, so a resource at oldref/a/x
                    // comes back as newref/a/x.
                    Ref renamedref = ref.map(oldref, newref);
                    addNode(renamedref);
                }
                return null;
            }});
        } catch (NotFoundException e) {
            throw e;
        } catch (AlreadyExistsException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the expansion of this collection of refs. Expansion is 
     * defined as : replace all locations with the resources under it.
     * @param initialrefs The initial set of refs. If null, the domain 
     * reference is used 
     * @return The expanded set of resource refs.
     * @throws NotFoundException If a location is not in the tree
     */
    public Set<Ref> expand(final Collection<Ref> initialrefs) throws NotFoundException {
        try {
        	// A null collection means the whole domain, so every resource in the tree is returned.
        	final Collection<Ref> initRefs = (initialrefs == null) ? 
        			Collections.singletonList(Ref.DOMAIN) : 
        			initialrefs; 

            return runTxRead(new Callable<Set<Ref>>() { public Set<Ref> call() throws NotFoundException {
                Set<Ref> result = new HashSet<Ref>();
                for (Ref ref : initRefs) {
                    if (ref.isResourceRef()) {
                        result.add(ref);    
                    } else {
                        // An unknown location aborts the whole expansion with NotFoundException,
                        // unlike the RefValueDomain overload below.
                        result.addAll(getResources(ref, true));    
                    }
                }
                return result;
            }});
        } catch (NotFoundException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Set<Ref> expand(final RefValueDomain valueDomain) {
    	return runTxReadSafe(new Callable<Set<Ref>>() {
    		public Set<Ref> call() {
    	        Set<Ref> refs = new HashSet<Ref>();
    	        for (Ref ref : valueDomain.getReferenceSpace()) {
    	            if (ref.isResourceRef()) {
    	                refs.add(ref);
    	            } else {
    	                try {
    	                    refs.addAll(getResources(ref, true));
    	                } catch (NotFoundException e) {
    	                    // Locations missing from the hierarchy are skipped
    	                }
    	            }
    	        }
    	        // The domain filter runs after expansion, so it sees resource refs only.
    	        return valueDomain.filter(refs);    
    		}
    	});
    }
    
    private static void removeLocations(Set<Ref> set) {
        for (Iterator<Ref> i=set.iterator(); i.hasNext(); ) {
            Ref ref = i.next();
            if (!ref.isResourceRef()) {
                i.remove();
            }
        }
    }

	/**
	 * When a manager is present, its monitor is taken before the lock, and reads do the same, so
	 * every caller takes the two in one order.
	 */
	private void runTxWrite(Callable callable) throws Exception {
		if (txMgr != null) {
			synchronized (txMgr) {
				lock.writeLock().lock();
				try {
					callable.call();	
				} finally {
					lock.writeLock().unlock();
				}
			}
		} else {
			lock.writeLock().lock();
			try {
				callable.call();	
			} finally {
				lock.writeLock().unlock();
			}			
		}
	}

	private <T> T runTxRead(Callable<T> call) throws Exception {
		if (txMgr != null) {
			synchronized (txMgr) {
				lock.readLock().lock();
				try {
					return call.call();
				} finally {
					lock.readLock().unlock();
				}
			}
		} else {
			lock.readLock().lock();
			try {
				return call.call();
			} finally {
				lock.readLock().unlock();
			}
		}
	}
	
	/**
	 * Wraps checked exceptions in RuntimeException for callers whose callables throw none.
	 */
	private <T> T runTxReadSafe(Callable<T> call) {
		try {
			return runTxRead(call);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
