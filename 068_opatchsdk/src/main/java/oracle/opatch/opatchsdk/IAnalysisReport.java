/*
 * Declares the result of a patch analysis. It covers the patches cleared for n-apply or n-rollback
 * and the per-patch prerequisite outcomes for skipped and failed patches. It also covers overall
 * prerequisite results, the options, delta-file maps, and the steps that prune failed or skipped
 * patches or add composite constituents to the rollback list.
 */
package oracle.opatch.opatchsdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IAnalysisReport
{
    public List<OPatchPatch> getNApplyPatches();

    public List<OPatchPatch> getNRollbackPatches();

    public Map<OPatchPatch, Map<OPatchPatchPrereq, OPatchTarget.StatusCheck> > getSkipPatches();
    public Map<OPatchPatch, Map<OPatchPatchPrereq, OPatchTarget.StatusCheck> > getFailedPatches();

    public HashMap<OPatchPatchPrereq, OPatchTarget.StatusCheck> getPrereqResults();

    public OPatchNApplyOptions getOptions() throws OPatchException;

    public OPatchNRollbackOptions getNRollbackOptions() throws OPatchException;

    public Map<String, Set> getNApplyDeltaFiles();

    public Map<String, Set> getNRollbackDeltaFiles();

    public void removeFailedAndSkipedPatchesFromNApplyPatches();
    public void removeFailedAndSkipedPatchesFromNRollbackPatches();
    public void addCompositeSubPatchesForNRollbackPatches(OPatchContext ctx);
}
