/*
 * Manages project and folder locations as groups of resources held in a shared config context.
 * exists, create and update turn the given ref into the location's LocationData ref and pass the
 * call to the context's location data type. The bulk delete gathers every resource under the given
 * refs. It then removes exclusions, immutable location data, the static project and the ancestor
 * location data of anything kept, and deletes the rest in deleteOrderComparator order. rename and
 * clone share assertTargetMapping, then create any missing target location data in ascending order
 * before moving or copying the other resources. rename finally deletes the source location data in
 * descending order.
 */
package com.bea.wli.config.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.AlreadyExistsException;
import com.bea.wli.config.component.CreateException;
import com.bea.wli.config.component.DeleteException;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.component.UpdateException;
import com.bea.wli.config.component.ValidationException;
import com.bea.wli.config.project.LocationData;
import com.bea.wli.config.resource.LocationProperties;
import com.bea.wli.config.transaction.TransactionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Utility class to support manipulating locations.
 */
public final class LocationType {
    /**
     * All lookups (existence, hierarchy, location data, component types, reference depths) go
     * through this context, so every operation acts on the context's current view.
     */
    private ConfigContextImpl context;

    public LocationType(ConfigContextImpl context) {
        this.context = context;
    }

    public boolean exists(Ref ref) {
        // Any incoming ref is converted to the LocationData ref of its location, so callers may
        // pass the project or folder ref itself.
        ref = Ref.makeLocationDataRef(ref);
        return context.getLocationDataType().exists(ref);
    }

    public void create(Ref ref, LocationProperties props) throws ValidationException, CreateException {
        ref = Ref.makeLocationDataRef(ref);
        // A null props passes null location data on to create rather than failing here.
        LocationData locationData = props == null ? null : props.toLocationData();
        context.getLocationDataType().create(ref, locationData);
    }

    public void update(Ref ref, LocationProperties newProps) throws ValidationException, UpdateException {
        ref = Ref.makeLocationDataRef(ref);
        // The stored data is read and merged with newProps, and the merged result, not newProps
        // alone, is written back.
        LocationData data = (LocationData) context.getLocationDataType().getValue(ref);
        LocationProperties existingProps = new LocationProperties(data);
        LocationProperties mergedProps = LocationProperties.mergeProperties(existingProps, newProps);
        context.getLocationDataType().update(ref, mergedProps.toLocationData());
    }

    /**
     * Delete the specified location.
     */
    public void delete(Ref ref) throws DeleteException, NotFoundException {
        // Passes no exclusions, but the bulk delete still always excludes the static project.
        delete(Collections.singleton(ref), null);
    }

    /**
     * Delete the resources specified by {code}refs{code}, minus any resources specified by {code}exclusions{code}
     * */
    public void delete(Set<Ref> refs, Set<Ref> exclusions) throws DeleteException, NotFoundException {
        // Collects every candidate ref for deletion; overlapping inputs, such as a folder and its
        // own project, collapse to one entry in the set.
        Set<Ref> allresources = new HashSet<Ref>();
        for (Ref ref : refs) {
            // Every input ref is checked as it is reached, and none is deleted before this loop
            // ends, so a missing ref aborts the whole call with nothing removed.
            if (!context.exists(ref)) {
                throw new NotFoundException(ref);
            }
            if (ref.isResourceRef()) {
                allresources.add(ref);
            } else if (ref.isFolderRef() || ref.isProjectRef()) {
                // The static project cannot be deleted.
                if (ref.equals(Ref.STATIC_PROJECT_REF)) {
                    throw new DeleteException(ConfigText.UNDELETABLE_LOCATION.get(CallContext.getLocale(),
                        new Object[]{ref.toString()}), null);
                }
                // Outside a system transaction, naming an immutable folder or project directly
                // fails the whole call instead of silently skipping it.
                if (!TransactionManager.getTransaction().isSystemTransaction()) {
                    Ref r = Ref.makeLocationDataRef(ref);
                    LocationData data = (LocationData) context.getLocationDataType().getValue(r);
                    if (data != null && data.getIsImmutable()) {
                        throw new DeleteException(ConfigText.UNDELETABLE_LOCATION.get(CallContext.getLocale(),
                            new Object[]{ref.toString()}), null);
                    }
                }
                // Expands the location into its resources, including its own LocationData ref,
                // which is later sorted after the contents.
                allresources.addAll(context.getHierarchy().getResources(ref, true));
            } else if (ref.isDomainRef()) {
                allresources.addAll(context.getHierarchy().getResources(ref, true));
            } else {
                // Any ref that is not a resource, folder, project or domain ref is rejected.
                throw new IllegalStateException("ref: " + ref);
            }
        }
        
        // Copies the caller's exclusions so the static project can be added without changing their
        // set; a null set counts as empty.
        Set<Ref> tmpExclusions = new HashSet<Ref>();
        if (exclusions != null) {
            tmpExclusions.addAll(exclusions);
        }
        
        // Always exclude the static project
        tmpExclusions.add(Ref.STATIC_PROJECT_REF);

        Set<Ref> effectiveExcluded = new HashSet<Ref>();
        for (Ref exclusion : tmpExclusions) {
            // Exclusions that do not exist are ignored. For an existing one, its expansion and
            // each ancestor's location data below the domain are kept, so a kept resource never
            // loses its enclosing folders. For example, excluding a resource in project P, folder
            // F keeps the location data of F and of P.
            if (context.exists(exclusion)) {
                effectiveExcluded.addAll(context.getHierarchy().expand(Collections.singleton(exclusion)));
                Ref parent = exclusion.getParentRef();
                while (parent != null && !parent.isDomainRef()) {
                    Ref locationDataRef = Ref.makeLocationDataRef(parent);
                    effectiveExcluded.add(locationDataRef);
                    parent = parent.getParentRef();
                }
            }
        }
        
        // Subtract any immutable resources from the list to be deleted
        for (Ref ref : allresources) {
            // Immutable location data reached through a folder, project or domain is spared, along
            // with its ancestors' location data below the domain. This applies whatever the
            // transaction type.
            if (ref.isLocationDataRef()) {
                LocationData data = (LocationData) context.getLocationDataType().getValue(ref);
                if (data != null && data.getIsImmutable()) {
                    effectiveExcluded.add(ref);
                    Ref parent = ref.getParentRef();
                    while (parent != null && !parent.isDomainRef()) {
                        Ref locationDataRef = Ref.makeLocationDataRef(parent);
                        effectiveExcluded.add(locationDataRef);
                        parent = parent.getParentRef();
                    }
                    
                }
            }
        }

        // Subtraction happens only after all exclusions are known, so a ref excluded by any rule
        // is never deleted.
        allresources.removeAll(effectiveExcluded);
        ArrayList<Ref> sortedToBeDeleted = new ArrayList<Ref>(allresources);
        // Sorting puts contents before their containers' location data, so a folder's data is
        // deleted after what it holds.
        Collections.sort(sortedToBeDeleted, deleteOrderComparator);
        for (Ref resource : sortedToBeDeleted) {
            // Each resource is deleted through the component type for its type id; an exception
            // from one delete propagates and leaves later entries undeleted.
            context.getComponentTypeHere(resource.getTypeId()).delete(resource);
        }
    }

    /**
     * Move {code}sourceLocation{code} to {code}targetLocation{code}, possibly merging with an existing location.
     */
    public void rename(Ref sourceLocation, Ref targetLocation, boolean merge)
        throws ValidationException, UpdateException {
        // Basic sanity checks on parameters
        if (sourceLocation.equals(Ref.DOMAIN)) {
            // The domain cannot be moved or be a move target.
            throw new IllegalArgumentException("Cannot map " + sourceLocation, null);
        }
        if (targetLocation.equals(Ref.DOMAIN)) {
            throw new IllegalArgumentException("Cannot map to " + targetLocation, null);
        }
        if (sourceLocation.equals(targetLocation)) {
            throw new IllegalArgumentException("Source and target locations are the same: " + sourceLocation, null);
        }
        // A target inside the source would be moved into itself, so it is refused.
        if (targetLocation.isDescendantOf(sourceLocation)) {
            throw new IllegalArgumentException(
                "Target location " + targetLocation + " is a descendant of source location " + sourceLocation, null);
        }
        // With delete set to true, immutable location data anywhere in the source blocks the move.
        assertTargetMapping(sourceLocation, targetLocation, merge, true);
        List<Ref> resources = new ArrayList<Ref>(context.getHierarchy().getResources(sourceLocation, true));
        Collections.sort(resources);

        // Need to process LocationData refs first and in ascending order, followed by non-LocationData
        // refs (which can have any order).
        List<Ref> locationDataRefs = new ArrayList<Ref>();
        List<Ref> nonlocationDataRefs = new ArrayList<Ref>();
        for (Ref ref : resources) {
            if (ref.isLocationDataRef()) {
                locationDataRefs.add(ref);
            } else {
                nonlocationDataRefs.add(ref);
            }
        }
        // Start with locationDataRefs (folders that we will be deleting at the end)
        for (Ref sourceRef : locationDataRefs) {
            // The target is sourceRef mapped from sourceLocation onto targetLocation. When
            // merging, existing target location data is kept; otherwise the source's data is
            // copied to it.
            Ref targetRef = sourceRef.map(sourceLocation, targetLocation);
            if (!context.exists(targetRef)) {
                LocationData data = (LocationData) context.getLocationDataType().getValue(sourceRef, true);
                try {
                    context.getLocationDataType().create(targetRef, data);
                } catch (CreateException ce) {
                    // CreateException is rethrown as UpdateException, since rename declares only
                    // update failures.
                    throw new UpdateException(ce);
                }
            }
        }
        
        // Now move the non-location resources
        for (Ref sourceRef : nonlocationDataRefs) {
            Ref targetRef = sourceRef.map(sourceLocation, targetLocation);
            // Target folders already exist from the first pass, so each component type can rename
            // its resource straight into place.
            context.getComponentTypeHere(sourceRef.getTypeId()).rename(sourceRef, targetRef);
        }
        
        // Finally, delete the old locations in descending order
        Collections.reverse(locationDataRefs);
        for (Ref sourceRef : locationDataRefs) {
            try {
                context.getLocationDataType().delete(sourceRef);
            } catch (DeleteException de) {
                throw new UpdateException(de);
            }
        }
    }

    /**
     * Clone {code}sourceLocation{code} to {code}targetLocation{code}, possibly merging with an existing location.
     */
    public void clone(Ref sourceLocation, Ref targetLocation, boolean merge)
        throws ValidationException, CreateException {
        // With delete set to false, immutable source locations may still be cloned.
        assertTargetMapping(sourceLocation, targetLocation, merge, false);
        List<Ref> resources = new ArrayList<Ref>(context.getHierarchy().getResources(sourceLocation, true));
        Collections.sort(resources);

        // Need to process LocationData refs first and in ascending order, followed by non-LocationData
        // refs (which can have any order).
        List<Ref> locationDataRefs = new ArrayList<Ref>();
        List<Ref> nonlocationDataRefs = new ArrayList<Ref>();
        for (Ref ref : resources) {
            if (ref.isLocationDataRef()) {
                locationDataRefs.add(ref);
            } else {
                nonlocationDataRefs.add(ref);
            }
        }
        // Start with locationDataRefs (folders)
        for (Ref sourceRef : locationDataRefs) {
            Ref targetRef = sourceRef.map(sourceLocation, targetLocation);
            if (!context.exists(targetRef)) {
                LocationData data = (LocationData) context.getLocationDataType().getValue(sourceRef, true);
                context.getLocationDataType().create(targetRef, data);
            }
        }

        // Now copy the non-location resources
        Map<Ref, Ref> refmap = new HashMap<Ref, Ref>();
        // The map is filled for all resources before any clone runs, so every clone call sees the
        // target of every copied resource, not just earlier ones.
        for (Ref sourceRef : nonlocationDataRefs) {
            // Create the target ref and add it to the refmap
            Ref targetRef = sourceRef.map(sourceLocation, targetLocation);
            refmap.put(sourceRef, targetRef);
        }
        for (Ref sourceRef : nonlocationDataRefs) {
            Ref targetRef = sourceRef.map(sourceLocation, targetLocation);
            // References to cloned resources are mapped to the new refs through the refmap
            context.getComponentTypeHere(sourceRef.getTypeId()).clone(sourceRef, targetRef, refmap);
        }
    }

    /**
     * Orders deletions: every non-location resource comes before any location data. Location data
     * is in descending ref order, and other resources are in ascending depth in the context's
     * reference map. For example, compare(locationData, plainResource) returns 1, placing the
     * location data later.
     */
    private Comparator<Ref> deleteOrderComparator = new Comparator<Ref>() {
        public int compare(Ref ref1, Ref ref2) {
            // These checks run only with assertions enabled; callers must pass resource refs only.
            assert ref1.isResourceRef();
            assert ref2.isResourceRef();

            if (ref1.isLocationDataRef() && !ref2.isLocationDataRef()) {
                return 1;
            }
            if (!ref1.isLocationDataRef() && ref2.isLocationDataRef()) {
                return -1;
            }
            if (ref1.isLocationDataRef() && ref2.isLocationDataRef()) {
                return -ref1.compareTo(ref2);
            }

            return context.getReferenceMap().getDepth(ref1) - context.getReferenceMap().getDepth(ref2);
        }
    };

    /**
     * Checks that the source exists and, unless merging, that the target does not. Even when
     * merging, any non-location resource whose mapped target already exists raises
     * AlreadyExistsException, so a merge combines folders but never overwrites resources. When
     * delete is true, immutable source location data raises ValidationException.
     */
    private void assertTargetMapping(Ref sourceLocation, Ref targetLocation, boolean merge, boolean delete)
        throws ValidationException {
        if (!context.exists(sourceLocation)) {
            throw new NotFoundException(sourceLocation);
        }
        if (!merge && context.exists(targetLocation)) {
            throw new AlreadyExistsException(targetLocation, CallContext.getLocale());
        }
        Set<Ref> sourceRefs = context.getHierarchy().getResources(sourceLocation, true);
        for (Ref sourceRef : sourceRefs) {
            if (sourceRef.isLocationDataRef()) {

                // Don't do a move if any of the
                // locations are marked immutable.
                if (delete) {
                    LocationData data = (LocationData) context.getLocationDataType().getValue(sourceRef);
                    if (data.getIsImmutable()) {
                        throw new ValidationException(ConfigText.UNMOVABLE_LOCATION.get(CallContext.getLocale(),
                            new Object[]{sourceRef.toString()}), null);
                    }
                }
                continue;
            }
            Ref targetRef = sourceRef.map(sourceLocation, targetLocation);
            if (context.exists(targetRef)) {
                throw new AlreadyExistsException(targetRef, CallContext.getLocale());
            }
        }
    }
}
