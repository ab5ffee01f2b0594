/*
 * Copies the given set into an array once, then answers size, membership and iteration from that
 * array. Add and remove are inherited from AbstractSet and throw UnsupportedOperationException.
 * The iterator also rejects remove through Iterator's default.
 */
package com.bea.wli.config.derivedcache.impl;

import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * A set that cannot be changed, kept in an array: small, and cheap to hold for many entries.
 */
final class ImmutableArraySet<E> extends AbstractSet<E> {
    private final Object[] elements;

    ImmutableArraySet(Set<E> elements) {
        // This is a snapshot: later changes to the source set are not seen. The source is a Set,
        // so the array holds no duplicates.
        this.elements = elements.toArray();
    }

    @Override
    public Iterator<E> iterator() {
        return new Iterator<E>() {
            private int next;

            public boolean hasNext() {
                return next < elements.length;
            }

            @SuppressWarnings("unchecked")
            public E next() {
                if (next >= elements.length) {
                    throw new NoSuchElementException();
                }
                return (E) elements[next++];
            }
        };
    }

    @Override
    public int size() {
        return elements.length;
    }

    @Override
    public boolean contains(Object o) {
        // A linear scan, so contains costs O(n). The null check lets a stored null match a null
        // argument.
        for (Object e : elements) {
            if (e == null ? o == null : e.equals(o)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Object[] toArray() {
        // It hands out a copy so callers cannot write into the backing array.
        return Arrays.copyOf(elements, elements.length);
    }
}
