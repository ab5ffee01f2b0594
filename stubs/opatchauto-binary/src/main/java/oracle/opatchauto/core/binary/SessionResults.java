// Stand-in for the patch-automation tool's binary patching engine, so that 027_auto runs here.
package oracle.opatchauto.core.binary;

import java.util.ArrayList;

/** Successful, failed and skipped patches of a session. */
public class SessionResults {
    private final ArrayList<PatchResult> successful = new ArrayList<PatchResult>();
    private final ArrayList<PatchResult> failed = new ArrayList<PatchResult>();
    private final ArrayList<PatchResult> skipped = new ArrayList<PatchResult>();

    public ArrayList<PatchResult> getSuccessfulPatches() { return successful; }
    public ArrayList<PatchResult> getFailedPatches() { return failed; }
    public ArrayList<PatchResult> getSkippedPatches() { return skipped; }

    public String collectSessionSummary() {
        StringBuilder b = new StringBuilder();
        summary(b, "successful", successful);
        summary(b, "failed", failed);
        summary(b, "skipped", skipped);
        return b.toString();
    }

    private static void summary(StringBuilder b, String what, ArrayList<PatchResult> l) {
        if (l.isEmpty()) return;
        b.append("Patches ").append(what).append(':');
        for (PatchResult r : l) b.append("\n  ").append(r).append(r.getLocation() == null ? "" : " at " + r.getLocation());
        b.append('\n');
    }
}
