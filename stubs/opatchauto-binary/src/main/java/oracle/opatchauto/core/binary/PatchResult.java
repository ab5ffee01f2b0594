// Stand-in for the patch-automation tool's binary patching engine, so that 027_auto runs here.
package oracle.opatchauto.core.binary;

/** Outcome of one patch in a session. */
public class PatchResult {
    private final String patchID, location, reason;

    public PatchResult(String patchID, String location, String reason) {
        this.patchID = patchID;
        this.location = location;
        this.reason = reason;
    }

    public String getPatchID() { return patchID; }
    public String getLocation() { return location; }
    public String getReason() { return reason; }

    public String toString() {
        return patchID + (reason == null ? "" : " (" + reason + ")");
    }
}
