package com.bea.wli.config;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A RefValueDomain specifies a domain of resource types and resources. 
 */
public final class RefValueDomain
    implements Serializable
{
    /**
     * Null type space and the domain root as reference space: every Ref is a member.
     */
    public static final RefValueDomain All = new RefValueDomain(null, Collections.singleton(Ref.DOMAIN));

    /**
     * Empty type and reference sets: no Ref is a member.
     */
    public static final RefValueDomain None = new RefValueDomain(Collections.<String>emptySet(),
                                                                 Collections.<Ref>emptySet());

    private final Set<String> typeSpace;
    private final Set<Ref> referenceSpace;

    /**
     * The type space is a set of type uri's represented by this domain.
     * If null, then the domain represents all resource types.
     * <p/>
     * The reference space specifies a set of resources (and locations) Refs that belong to this
     * value domain. Descendants of these refs are also in this value domain.
     * @param typeSpace a set of type uri's. May be null to specify all
     * @param referenceSpace a set of Ref's. May be null to specify the whole domain
     *
     * @see Ref
     */
    public RefValueDomain(Set<String> typeSpace, Set<Ref> referenceSpace) {
        // The sets are copied and wrapped, so later changes to the caller's sets do not affect the
        // domain.
        this.typeSpace = (typeSpace == null ? null : Collections.unmodifiableSet(new HashSet<String>(typeSpace)));
        if (referenceSpace == null) {
            this.referenceSpace = Collections.singleton(Ref.DOMAIN);
        } else {
            referenceSpace = new HashSet<Ref>(referenceSpace);
            // Keeps only the most general refs, as descendants are covered by their ancestors
            // anyway.
            Ref.removeMoreSpecific(referenceSpace);
            // remove refs with typeids that are not in the typedSpace
            for (Iterator<Ref> i = referenceSpace.iterator(); i.hasNext(); ) {
                Ref ref = i.next();
                // Location refs are kept whatever the type space; only resource refs are checked
                // against it.
                if (ref.isResourceRef() && this.typeSpace != null && !this.typeSpace.contains(ref.getTypeId())) {
                    i.remove();
                }
            }
            this.referenceSpace = Collections.unmodifiableSet(referenceSpace);
        }
    }

    /**
     * Given two RefValueDomains, returns a RefValueDomain that contains objects that
     * are in domain1 and in domain2. If only one of them filters on type, its type
     * space is used; if neither does, the result does not filter on type.
     */
    public static RefValueDomain intersect(RefValueDomain domain1, RefValueDomain domain2) {

        /*
         * Add in the typespace. A null type space places no restriction, so the
         * other domain's type space is used.
         */
        Set<String> typeSpace = null;

        if (domain1.getTypeSpace() == null && domain2.getTypeSpace() == null) {
            typeSpace = null;
        } else if (domain1.getTypeSpace() == null) {
            typeSpace = domain2.getTypeSpace();
        } else if (domain2.getTypeSpace() == null) {
            typeSpace = domain1.getTypeSpace();
        } else {
            // Both filter on type, so only types in both survive; disjoint sets give an empty
            // space, which excludes every resource ref.
            typeSpace = new HashSet<String>(domain1.getTypeSpace());
            typeSpace.retainAll(domain2.getTypeSpace());
        }

        // The constructor then drops resource refs whose type is outside the merged type space.
        Set<Ref> referenceSpace = Ref.narrowRefs(domain1.getReferenceSpace(), domain2.getReferenceSpace());


        return new RefValueDomain(typeSpace, referenceSpace);
    }

    public Set<java.lang.String> getTypeSpace() {
        return typeSpace;
    }

    public Set<Ref> getReferenceSpace() {
        return referenceSpace;
    }

    /**
     * Filters out the list to remove references that are not members of this value domain.
     * @return the members of the input
     */
    public Set<Ref> filter(Set<Ref> input) {
        Set<Ref> result = new HashSet<Ref>();
        for (Ref ref : input) {
            if (isMember(ref)) {
                result.add(ref);
            }
        }
        return result;
    }

    public <T> Map<Ref, T> filter(Map<Ref, T> input) {
        Map<Ref, T> result = new HashMap<Ref, T>();
        for (Map.Entry<Ref,T> e : input.entrySet()) {
            if (isMember(e.getKey())) {
                result.put(e.getKey(), e.getValue());
            }
        }
        return result;
    }


    public boolean isMember(Ref ref) {
        // The type check applies first; a resource ref of an excluded type is rejected even if
        // listed in the reference space.
        if (ref.isResourceRef() && this.typeSpace != null && !this.typeSpace.contains(ref.getTypeId())) {
            return false;
        } else if (referenceSpace.contains(ref)) {
            return true;
        } else {
            for (Ref valueDomainRef : referenceSpace) {
                if (ref.isDescendantOf(valueDomainRef)) {
                    return true;
                }
            }
            return false;
        }

    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        RefValueDomain that = (RefValueDomain) o;

        if (!referenceSpace.equals(that.referenceSpace))
            return false;
        if (typeSpace != null ? !typeSpace.equals(that.typeSpace) : that.typeSpace != null)
            return false;

        return true;
    }

    public int hashCode() {
        int result = (typeSpace != null ? typeSpace.hashCode() : 0);
        result = 31 * result + referenceSpace.hashCode();
        return result;
    }

    public String toString() {
        return "RefValueDomain{" +
            "typeSpace=" + typeSpace +
            ", referenceSpace=" + referenceSpace +
            '}';
    }
}
