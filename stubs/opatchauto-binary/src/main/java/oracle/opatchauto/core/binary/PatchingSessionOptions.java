// Stand-in for the patch-automation tool's binary patching engine, so that 027_auto runs here.
package oracle.opatchauto.core.binary;

/** Options of one binary patching session. */
public class PatchingSessionOptions {
    private final OracleTarget target;
    private boolean hasPatchLocn, hasPatchDir, analyze, forceConflict, skipConflict, noRelink;
    private String invPtrLocn;

    public PatchingSessionOptions(OracleTarget target) {
        this.target = target;
    }

    public OracleTarget getTarget() { return target; }
    public void setHasPatchLocn(boolean b) { hasPatchLocn = b; }
    public boolean getHasPatchLocn() { return hasPatchLocn; }
    public void setHasPatchDir(boolean b) { hasPatchDir = b; }
    public boolean getHasPatchDir() { return hasPatchDir; }
    public void setInvPtrLocn(String s) { invPtrLocn = s; }
    public String getInvPtrLocn() { return invPtrLocn; }
    public void setAnalyze(boolean b) { analyze = b; }
    public boolean isAnalyze() { return analyze; }
    public void setForceConflict(boolean b) { forceConflict = b; }
    public boolean isForceConflict() { return forceConflict; }
    public void setSkipConflict(boolean b) { skipConflict = b; }
    public boolean isSkipConflict() { return skipConflict; }
    public void setNoRelink(boolean b) { noRelink = b; }
    public boolean isNoRelink() { return noRelink; }
}
