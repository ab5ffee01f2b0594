/*
 * Immutable map from refs to values, restricted to a value domain: the domain's filter drops
 * values outside it at construction.
 */
package com.bea.wli.config.resource;

import com.bea.wli.config.Ref;
import com.bea.wli.config.RefValueDomain;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

/**
 * A set of resources over a given value domain.
 */
public class Snapshot<T> implements Serializable {
    private final RefValueDomain valueDomain;
    private final Map<Ref, T> values;

    public Snapshot(RefValueDomain valueDomain, Map<Ref, T> values) {
        if (valueDomain == null) {
            throw new IllegalArgumentException("null value domain");
        }
        if (values == null) {
            throw new IllegalArgumentException("null values");
        }
        this.valueDomain = valueDomain;
        // The filtered map is wrapped read-only, so it cannot be changed through getValues;
        // getValue returns null for a ref that is absent or was filtered out.
        this.values = Collections.unmodifiableMap(valueDomain.filter(values));
    }

    public Snapshot(RefValueDomain valueDomain, Snapshot<T> other) {
        // Re-filters another snapshot's values through a new domain, which can narrow them
        // further.
        this(valueDomain, other.getValues());
    }

    public RefValueDomain getValueDomain() {
        return valueDomain;
    }

    public Map<Ref, T> getValues() {
        return values;
    }

    public T getValue(Ref ref) {
        return values.get(ref);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so a subclass instance never equals a plain Snapshot.
        if (o == null || getClass() != o.getClass()) return false;

        Snapshot snapshot = (Snapshot) o;

        if (!valueDomain.equals(snapshot.valueDomain)) return false;
        if (!values.equals(snapshot.values)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = valueDomain.hashCode();
        result = 31 * result + values.hashCode();
        return result;
    }
}
