/*
 * Removes internal entries in place, as judged by an Access, from collections, maps and
 * InternalDataContainer objects, and recurses into nested collections and maps. Each container is
 * handed this Sanitizer and removes its own internal data.
 */
package com.bea.wli.config.access;

import com.bea.wli.config.Ref;
import com.bea.wli.config.resource.DiffEntry;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class Sanitizer {
    public static final Sanitizer CONFIG_INTERNAL;

    static {
        CONFIG_INTERNAL = new Sanitizer(Access.CONFIG_INTERNAL);
    }

    private final Access access;

    public Sanitizer(Access access) {
        if (access == null) {
            throw new IllegalArgumentException("null access object");
        } else {
            this.access = access;
        }
    }

    /**
     * Collection is tested before InternalDataContainer, so an object that is both is sanitized as
     * a collection. Any other type, including null, is left alone.
     */
    public final void sanitize(Object o) {
        if (o instanceof Collection<?>) {
            this.sanitize((Collection<?>) o);
        } else if (o instanceof InternalDataContainer) {
            this.sanitize((InternalDataContainer) o);
        } else if (o instanceof Map<?, ?>) {
            this.sanitize((Map<?, ?>) o);
        }

    }

    /**
     * Elements are removed through the iterator, so the collection must support Iterator.remove;
     * an unmodifiable collection throws UnsupportedOperationException once an internal element is
     * found.
     */
    public final <T> void sanitize(Collection<T> c) {
        if (c == null) {
            return;
        } else {
            Iterator<T> i = c.iterator();

            while (i.hasNext()) {
                Object o = i.next();
                if (o instanceof Ref && this.access.isInternal((Ref) o)) {
                    i.remove();
                } else if (o instanceof DiffEntry && this.access.isInternal(((DiffEntry) o).getRef())) {
                    i.remove();
                } else if (o instanceof About && this.access.isInternal(((About) o).about())) {
                    i.remove();
                } else if (o instanceof InternalDataContainer) {
                    ((InternalDataContainer) o).removeInternalData(this);
                } else {
                    // Any other element is passed back through sanitize(Object), so nested lists
                    // and maps are cleaned and plain values are left as they are.
                    this.sanitize(o);
                }
            }

        }
    }

    public final <K, V> void sanitize(Map<K, V> m) {
        if (m != null) {
            // For standard maps, removing through keySet or values deletes the whole mapping, so
            // an entry is dropped when its key or its value is internal.
            this.sanitize(m.keySet());
            this.sanitize(m.values());
        }
    }

    public final void sanitize(InternalDataContainer c) {
        if (c != null) {
            c.removeInternalData(this);
        }
    }

    /**
     * Treats each string as a type id checked with isInternalType, which includes the parent
     * Access's types.
     */
    public final void sanitizeTypeIds(Collection<String> c) {
        if (c == null) {
            return;
        } else {
            Iterator<String> iterator = c.iterator();

            while (iterator.hasNext()) {
                String typeId = iterator.next();
                if (this.access.isInternalType(typeId)) {
                    iterator.remove();
                }
            }

        }
    }
}
