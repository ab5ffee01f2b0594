/*
 * Holds the outcome of one import: the refs imported, the refs deleted, the refs that failed with
 * their diagnostics, and per-ref import diagnostics. The getters return the internal collections
 * themselves, not copies, so any change that removeInternalData makes is visible through them.
 */
package com.bea.wli.config.importexport.impl;

import com.bea.wli.config.Ref;
import com.bea.wli.config.access.InternalDataContainer;
import com.bea.wli.config.access.Sanitizer;
import com.bea.wli.config.importexport.ImportResult;
import com.bea.wli.config.resource.Diagnostics;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ImportResultImpl implements ImportResult, Serializable, InternalDataContainer {
    static final long serialVersionUID = 1L;

    private final Set<Ref> imported;
    private final Set<Ref> deleted;
    private final Map<Ref, Diagnostics> failed;
    private final Map<Ref, Diagnostics> diagmap;

    public ImportResultImpl(Collection<Ref> imported, Collection<Ref> deleted,
                            Map<Ref, Diagnostics> failed, Map<Ref, Diagnostics> diagmap) {
        // Each argument is copied into a new set or map, so later changes by the caller do not
        // reach this result. imported, failed and diagmap must be non-null, because those
        // constructors throw NullPointerException on null. deleted may be null, and then
        // getDeleted returns null.
        this.imported = new HashSet<Ref>(imported);
        this.deleted = deleted == null ? null : new HashSet<Ref>(deleted);
        this.failed = new HashMap<Ref, Diagnostics>(failed);
        this.diagmap = new HashMap<Ref, Diagnostics>(diagmap);
    }

    public Collection<Ref> getImported() {
        return imported;
    }

    public Map<Ref, Diagnostics> getImportDiagnostics() {
        return diagmap;
    }

    public Collection<Ref> getDeleted() {
        return deleted;
    }

    public Map<Ref, Diagnostics> getFailed() {
        return failed;
    }

    public void removeInternalData(Sanitizer s) {
        // The Sanitizer receives the internal collections directly, so it acts on the same objects
        // that getImported and getImportDiagnostics return.
        s.sanitize(imported);
        s.sanitize(diagmap);
    }
}
