package com.bea.wli.config.impl;

import com.bea.wli.config.Ref;
import com.bea.wli.config.component.impl.ReferenceMap;
import com.bea.wli.config.resource.DiffEntry;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

/**
 * Class to compare two DiffEntries for the purpose of ordering notifications.
 *
 */
public final class NotificationOrderComparator implements Comparator<DiffEntry> {
    private ReferenceMap referenceGraphBeforeChange;
    private ReferenceMap referenceGraphAfterChange;

    /**
     * Reverses the two parent-child maps the caller passes in, so they are changed and must not be
     * reused in their original direction.
     */
    public NotificationOrderComparator(ReferenceMap _dependencyGraphBeforeChange, ReferenceMap
        _dependencyGraphAfterChange, ReferenceMap _parentChildMapBeforeChange, ReferenceMap _parentChildMapAfterChange,
        Collection<DiffEntry> diffs) {
        // Reverse the parent-child maps since the depths computed from these represent parent-child relationships
        // and we desire an inverted relationship, which represents child-parent relationship
        _parentChildMapBeforeChange.reverse();
        _parentChildMapAfterChange.reverse();
        referenceGraphBeforeChange = ReferenceMap.merge(_dependencyGraphBeforeChange, _parentChildMapBeforeChange, false);
        referenceGraphAfterChange = ReferenceMap.merge(_dependencyGraphAfterChange, _parentChildMapAfterChange, false);

        // For moved entries, add the new ref to the references of the original ref
        for (DiffEntry d : diffs) {
            if (d.getDiffType() == 3) {
                Set<Ref> children = new HashSet<Ref>(referenceGraphAfterChange.getChildren(d.getOriginalRef()));
                children.add(d.getRef());
                referenceGraphAfterChange.setReferences(d.getOriginalRef(), children);
            }
        }
    }

    public int compare(DiffEntry d1, DiffEntry d2) {
        int cat1 = getCategory(d1);
        int cat2 = getCategory(d2);
        if (cat1 != cat2) {
            // The category decides the order first; the ref or the depth only orders entries
            // within one category.
            return cat1 - cat2;
        }
        switch (cat1) {
            case 1:
                return d1.getRef().compareTo(d2.getRef());
            case 2:
                // Deletions are ordered by ascending depth in the graph as it was before the
                // change.
                return referenceGraphBeforeChange.getDepth(d1.getRef()) - referenceGraphBeforeChange.getDepth(d2
                    .getRef());
            case 3:
                // Creations, updates and moves are ordered by descending depth in the graph as it
                // is after the change.
                return -(referenceGraphAfterChange.getDepth(d1.getRef()) - referenceGraphAfterChange.getDepth(d2
                    .getRef()));
            case 4:
                return -d1.getRef().compareTo(d2.getRef());
            default:
                throw new IllegalStateException();
        }
    }

    // Deleted location data sorts last; other deletions come before the remaining changes
    private int getCategory(DiffEntry d) {
        if (d.getRef().isLocationDataRef()) {
            if (d.getDiffType() == 1) {
                return 4;
            } else {
                return 1;
            }
        } else {
            if (d.getDiffType() == 1) {
                return 2;
            } else {
                return 3;
            }
        }
    }
}
