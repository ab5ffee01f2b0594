/*
 * Decides whether a Ref or a resource type id counts as internal, using a set of internal type
 * ids, a set of internal location refs and an optional parent Access. The parent is asked first,
 * so a child can only add to what its parent already treats as internal. Sanitizer relies on these
 * answers to strip internal entries from data.
 */
package com.bea.wli.config.access;

import com.bea.wli.config.Ref;

import java.util.HashSet;
import java.util.Set;

public final class Access {
    /**
     * Root policy: the type id LocationData and everything equal to or under
     * Ref.STATIC_PROJECT_REF, with no parent above it.
     */
    public static final Access CONFIG_INTERNAL;

    static {
        Set<String> configInternalTypes = new HashSet<String>();
        configInternalTypes.add("LocationData");
        Set<Ref> configInternalRefs = new HashSet<Ref>();
        configInternalRefs.add(Ref.STATIC_PROJECT_REF);
        CONFIG_INTERNAL = new Access(configInternalTypes, configInternalRefs, null);
    }

    private final Set<String> internalTypes;
    private final Set<Ref> internalLocations;
    private final Access parent;

    public Access(Set<String> internalTypes, Set<Ref> internalLocations) {
        // Chains to CONFIG_INTERNAL, so an Access built this way also treats every entry of the
        // root policy as internal.
        this(internalTypes, internalLocations, CONFIG_INTERNAL);
    }

    public Access(Set<String> internalTypes, Set<Ref> internalLocations, Access parent) {
        if (internalTypes == null) {
            throw new IllegalArgumentException("null internal type set");
        } else if (internalLocations == null) {
            throw new IllegalArgumentException("null internal location set");
        } else {
            // The sets are stored as given, so later changes the caller makes to them change the
            // answers of this Access.
            this.internalTypes = internalTypes;
            this.internalLocations = internalLocations;
            this.parent = parent;
        }
    }

    public Set<String> getInternalTypes() {
        return this.internalTypes;
    }

    public Set<Ref> getInternalLocations() {
        return this.internalLocations;
    }

    public Access getParent() {
        return this.parent;
    }

    public boolean isInternal(Ref ref) {
        if (ref == null) {
            return false;
        } else if (this.parent != null && this.parent.isInternal(ref)) {
            return true;
        } else if (ref.isResourceRef()) {
            return this.isInternalType(ref.getTypeId()) || this.isUnderInternalLocation(ref);
        } else {
            return this.internalLocations.contains(ref) || this.isUnderInternalLocation(ref);
        }
    }

    public boolean isInternalType(String t) {
        if (t == null) {
            return false;
        } else if (this.parent != null && this.parent.isInternalType(t)) {
            return true;
        } else {
            return this.internalTypes.contains(t);
        }
    }

    private boolean isUnderInternalLocation(Ref ref) {
        if (ref == null) {
            return false;
        } else {
            for (Ref location : this.internalLocations) {
                if (ref.equals(location) || ref.isDescendantOf(location)) {
                    return true;
                }
            }

            return false;
        }
    }
}
