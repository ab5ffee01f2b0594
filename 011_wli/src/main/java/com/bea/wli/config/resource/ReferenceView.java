package com.bea.wli.config.resource;

import com.bea.wli.config.Ref;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.component.ValidationException;

import java.util.List;
import java.util.Set;

/**
 * Allows execution of queries regarding resource dependencies and the location structure.
 * A ReferenceView instance participates in a snapshot of the domain.
 *
 */
public interface ReferenceView {

    /**
     * Checks whether this domain has dependencies created by this reference.
     *
     * @param ref The reference
     * @return True if the domain has any links pertaining to this ref, false otherwise
     * @throws NotFoundException If the queried ref is not present in this snapshot
     */
    boolean hasDependencies(Ref ref) throws NotFoundException;

    /**
     * Gets the dependencies of the given reference.
     *
     * @return A set containing the dependencies of the corresponding ref
     * @throws NotFoundException If the queried ref is not present in this snapshot
     */
    Set<Ref> getDependencies(Ref ref) throws NotFoundException;

    /**
     * Gets the dependencies given the refCriteria as an arg.
     * 
     * @param ref The reference that drives the graph traversal .
     * @param typeIds Resource types of the refs returned, or null for all
     * @param frontierTypeIds Resource types whose refs are not traversed further, or null
     * @param includeMissingRefs Toggles whether refs to resources that do not exist are returned too.
     * @throws NotFoundException If the queried ref is not present in this snapshot
     */

    Set<Ref> findDependencies(Ref ref, Set<String> typeIds,
                              Set<String> frontierTypeIds, boolean includeMissingRefs) throws NotFoundException;


    /**
     * Check if a ref has dependents.
     *
     * @param ref The reference
     * @return True if the ref has dependents, false otherwise.
     */
    boolean hasDependents(Ref ref);

    /**
     * Gets the dependents of the given reference
     *
     * @return A set containing the dependents of the corresponding ref
     */
    Set<Ref> getDependents(Ref ref);

    /**
     * Gets the dependents given the refCriteria as an arg.
     * 
     * @param ref The reference that drives the graph traversal .
     * @param typeIds Resource types of the refs returned, or null for all
     * @param frontierTypeIds Resource types whose refs are not traversed further, or null
     */
    Set<Ref> findDependents(Ref ref, Set<String> typeIds, Set<String> frontierTypeIds);


    /**
     * Identifies whether refering a ref can create a cycle. Should be invoked for ref creation
     * and changes.
     *
     * @throws NotFoundException Raised if any of the refs does not exist
     */
    boolean hasCycle(final Ref fromRef) throws NotFoundException;

    /**
     * Identifies whether refering a ref can create a cycle. Should be invoked for ref creation
     * and changes.
     *
     * @throws NotFoundException Raised if any of the refs does not exist
     */
    boolean hasCycle(final Ref fromRef, final Set<Ref> futureReferences) throws NotFoundException;

    /**
     * Identifies whether a ref is part of an existing cycle. Should be invoked before deletion.
     *
     * @throws NotFoundException Raised if any of the refs does not exist
     */
    boolean isInCycle(final Ref ref, final Set<Ref> cycle) throws NotFoundException;

    /**
     * Gets the parent of the passed in ref. The parent is either the enclosing project or a folder.
     *
     * @return The parent
     * @throws NotFoundException  Raised if the passed in ref does not exist in the domain
     */
    Ref getParent(Ref child) throws NotFoundException, ValidationException;

    /**
     * Fetches the direct decendents of the given parent ref. If the parent is the project ref, then the folders and
     * resources located directly in the root project folder are fetched. Otherwise, the subfolders and children resources
     * of the given parent folder are returned.
     *
     * @param parentRef The enclosing parent, which cannot be a resource ref
     * @return The descendents
     * @throws NotFoundException Raised if the passed ref does not exist in the snapshot
     */
    Set<Ref> getChildren(Ref parentRef) throws NotFoundException;

    /**
     * Sorts the refs based on their dependency tree. Can be used to sort the refs as needed for a delete or creation
     * operation. The order must be inversed for deletion. All the required refs must exist in the view
     *
     * @throws NotFoundException Raised if any of the refs does not exist
     */
    void sort(List<Ref> refs) throws NotFoundException;
}
