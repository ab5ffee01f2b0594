// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch.twophase;

import oracle.opatch.OPatchEnv;
import oracle.opatch.OPatchSDK;
import oracle.opatch.PatchObject;

/** Prepare records the patches to roll back and apply; commit carries them out on the home. */
public class TwoPhasePatching {
    private static PatchObject[] rollbackPatches = new PatchObject[0];
    private static PatchObject[] applyPatches = new PatchObject[0];

    public void prepare(PatchObject[] rollback, PatchObject[] apply) {
        rollbackPatches = rollback == null ? new PatchObject[0] : rollback;
        applyPatches = apply == null ? new PatchObject[0] : apply;
    }

    public void commit() throws Exception {
        String oh = OPatchEnv.getOracleHome();
        for (PatchObject po : rollbackPatches) OPatchSDK.NRollback(oh, "-id " + po.getPatchID());
        for (PatchObject po : applyPatches) OPatchSDK.applyPatch(oh, po);
        rollbackPatches = new PatchObject[0];
        applyPatches = new PatchObject[0];
    }
}
