/* Stand-in for the patch tooling's dependent-entry rules, so that 017_common (JarDiff) runs here. */
package com.oracle.cie.common.carbdiff;

import java.util.Collection;
import java.util.TreeSet;

/**
 * Entries that belong to a class entry of the same base name (its .java source and .tstamp
 * stamp) are held back while diffing and only added when their class entry changed.
 */
public class DependentDiffHandler {
    private static final String[] DEPENDENT_SUFFIXES = {".java", ".tstamp"};

    /**
     * @return true if the entry is a dependent of a class entry listed in entries, so it is
     *         included only through getDependentEntries.
     */
    public boolean includeOnlyIfChanged(String entry, Collection<String> entries) {
        String owner = getOwner(entry);
        return owner != null && entries.contains(owner);
    }

    /**
     * @return the dependents, found in candidates, of the class entries in diffEntries.
     */
    public Collection<String> getDependentEntries(Collection<String> diffEntries, Collection<String> candidates) {
        Collection<String> dependents = new TreeSet<String>();
        for (String entry : diffEntries) {
            if (entry.endsWith(".class")) {
                String base = entry.substring(0, entry.length() - ".class".length());
                for (String suffix : DEPENDENT_SUFFIXES) {
                    if (candidates.contains(base + suffix)) {
                        dependents.add(base + suffix);
                    }
                }
            }
        }
        return dependents;
    }

    private static String getOwner(String entry) {
        for (String suffix : DEPENDENT_SUFFIXES) {
            if (entry.endsWith(suffix)) {
                return entry.substring(0, entry.length() - suffix.length()) + ".class";
            }
        }
        return null;
    }
}
