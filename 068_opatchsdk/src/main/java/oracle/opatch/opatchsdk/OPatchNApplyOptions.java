/*
 * Holds nine boolean options for an apply run, each false until its setter is called, with one
 * getter per option. Getter names follow no single pattern: some use get, some use is, and two
 * begin with a lowercase get.
 */
package oracle.opatch.opatchsdk;

/**
 * Options of an NApply run.
 */
public class OPatchNApplyOptions {
    private boolean continueOnPrereqFailure;
    private boolean autorollbackSubsets;
    private boolean noRelink;
    private boolean optimize;
    private boolean local;
    private boolean ohInstanceUp;
    private boolean fullDBCasRepo;
    /**
     * The two conflict options have no counterpart in the rollback options.
     */
    private boolean skipConflict;
    private boolean forceConflict;

    public boolean getskipConflict() { return skipConflict; }
    public void setSkipConflict(boolean b) { skipConflict = b; }
    public boolean getforceConflict() { return forceConflict; }
    public void setForceConflict(boolean b) { forceConflict = b; }

    /**
     * No get or is prefix, so callers write options.continueOnPrereqFailure().
     */
    public boolean continueOnPrereqFailure() { return continueOnPrereqFailure; }
    public void setContinueOnPrereqFailure(boolean b) { continueOnPrereqFailure = b; }
    public boolean getAutorollbackSubsets() { return autorollbackSubsets; }
    public void setAutorollbackSubsets(boolean b) { autorollbackSubsets = b; }
    public boolean getNoRelink() { return noRelink; }
    public void setNoRelink(boolean b) { noRelink = b; }
    public boolean getOptimize() { return optimize; }
    public void setOptimize(boolean b) { optimize = b; }
    public boolean isLocal() { return local; }
    public void setLocal(boolean b) { local = b; }
    public boolean isOhInstanceUp() { return ohInstanceUp; }
    public void setOhInstanceUp(boolean b) { ohInstanceUp = b; }
    public boolean isFullDBCasRepo() { return fullDBCasRepo; }
    public void setFullDBCasRepo(boolean b) { fullDBCasRepo = b; }
}
