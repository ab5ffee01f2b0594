/*
 * Records added, updated and deleted refs between two snapshots, each restricted to a value domain
 * and held read-only. Both constructors run all three collections through the domain's filter, so
 * entries outside the domain are dropped.
 */
package com.bea.wli.config.resource;

import com.bea.wli.config.Ref;
import com.bea.wli.config.RefValueDomain;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * A delta between snapshots over a given value domain.
 */
public class SnapshotDelta<TAdd, TUpdate> implements Serializable {
    /**
     * Protected and final, so subclasses can read these fields but not reassign them.
     */
    protected final RefValueDomain valueDomain;
    protected final Map<Ref, TAdd> addedResources;
    protected final Map<Ref, TUpdate> updatedResources;
    protected final Set<Ref> deletedResources;

    public SnapshotDelta(RefValueDomain valueDomain,
                         Map<Ref, TAdd> addedResources,
                         Map<Ref, TUpdate> updatedResources,
                         Set<Ref> deletedResources) {
        if (valueDomain == null) {
            throw new IllegalArgumentException("null value domain");
        }
        this.valueDomain = valueDomain;
        // A null collection becomes an empty one, so the getters never return null and callers
        // need no null checks.
        this.addedResources = addedResources == null ? Collections.<Ref, TAdd>emptyMap() :
                Collections.unmodifiableMap(valueDomain.filter(addedResources));
        this.updatedResources =  updatedResources == null ? Collections.<Ref, TUpdate>emptyMap() :
                Collections.unmodifiableMap(valueDomain.filter(updatedResources));
        this.deletedResources = (deletedResources == null ? Collections.<Ref>emptySet() :
                Collections.unmodifiableSet(valueDomain.filter(deletedResources)));
    }

    public SnapshotDelta(RefValueDomain valueDomain, SnapshotDelta<TAdd, TUpdate> other) {
        // other must be non-null; its collections are already non-null, so no null handling is
        // needed here, and filtering through a narrower domain drops the entries outside it.
        if (valueDomain == null)
            throw new IllegalArgumentException("null value domain");
        this.valueDomain = valueDomain;
        this.addedResources = Collections.unmodifiableMap(valueDomain.filter(other.addedResources));
        this.updatedResources = Collections.unmodifiableMap(valueDomain.filter(other.updatedResources));
        this.deletedResources = Collections.unmodifiableSet(valueDomain.filter(other.deletedResources));
    }

    public RefValueDomain getValueDomain() {
        return valueDomain;
    }

    public Map<Ref, TAdd> getAddedResources() {
        return addedResources;
    }

    public Map<Ref, TUpdate> getUpdatedResources() {
        return updatedResources;
    }

    public Set<Ref> getDeletedResources() {
        return deletedResources;
    }

    @Override
    public String toString() {
        // Added and updated resources are printed by key only; their values do not appear in the
        // text.
        return "SnapshotDelta{" + "valueDomain=" + valueDomain.toString() +
                ", addedResources=" + addedResources.keySet() +
                ", updatedResources=" + updatedResources.keySet() +
                ", deletedResources=" + deletedResources + '}';
    }
}
