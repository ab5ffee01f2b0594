/*
 * Pairs a Ref with an optional name, rejects a null Ref, and compares by both parts, so the same
 * Ref under two names gives two distinct values. Static helpers convert between collections of
 * Refs and NamedRefs.
 */
package com.bea.wli.config;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * A NamedRef is a Ref that has an optional associated name.
 */
public final class NamedRef implements Serializable {
    public static final long serialVersionUID = 1L;

    private final String name;
    private final Ref ref;

    public NamedRef(Ref ref) {
        this(null, ref);
    }

    public NamedRef(String name, Ref ref) {
        if (ref == null) {
            throw new IllegalArgumentException("null reference");
        }
        this.name = name;
        this.ref = ref;
    }

    public String getName() {
        return name;
    }

    /**
     * Example: NamedRefs (a, R) and (b, R) collapse to the single Ref R, because the result is a
     * set.
     */
    public static Set<Ref> toRef(Collection<NamedRef> namedrefs) {
        Set<Ref> result = new HashSet<Ref>();
        for (NamedRef namedref : namedrefs) {
            result.add(namedref.getRef());
        }
        return result;
    }

    public static Set<NamedRef> toNamedRef(Collection<Ref> refs) {
        Set<NamedRef> result = new HashSet<NamedRef>();
        for (Ref ref : refs) {
            // Each Ref becomes an unnamed NamedRef, so names do not survive a trip through toRef
            // and back.
            result.add(new NamedRef(ref));
        }
        return result;
    }

    public String toString() {
        return "NamedRef{" +
            "name='" + name + '\'' +
            ", ref=" + ref +
            '}';
    }

    public Ref getRef() {
        return ref;
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        NamedRef namedRef = (NamedRef) o;

        if (name != null ? !name.equals(namedRef.name) : namedRef.name != null)
            return false;
        if (!ref.equals(namedRef.ref))
            return false;

        return true;
    }

    public int hashCode() {
        // A null name contributes 0, so an unnamed NamedRef hashes to 31 times 0 plus the Ref's
        // hash, which is the Ref's own hash.
        int result = (name != null ? name.hashCode() : 0);
        result = 31 * result + ref.hashCode();
        return result;
    }
}
