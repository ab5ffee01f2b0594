// Stand-in for the patch-automation tool's core (options, messages, session, lifecycle), so that 027_auto runs here.
package com.oracle.glcm.patch.auto.session;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** The targets of the session by product type. */
public class PatchPlanManager {
    private final Map<String, Set<PatchTarget>> targets = new LinkedHashMap<String, Set<PatchTarget>>();

    public void addPatchTarget(String productType, PatchTarget target) {
        targets.computeIfAbsent(productType, t -> new LinkedHashSet<PatchTarget>()).add(target);
    }

    /** A copy of the type's targets. */
    public Set<PatchTarget> getPatchTargets(String productType) {
        Set<PatchTarget> s = targets.get(productType);
        return s == null ? new LinkedHashSet<PatchTarget>() : new LinkedHashSet<PatchTarget>(s);
    }
}
