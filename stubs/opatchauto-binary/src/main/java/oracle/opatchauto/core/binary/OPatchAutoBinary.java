// Stand-in for the patch-automation tool's binary patching engine, so that 027_auto runs here.
package oracle.opatchauto.core.binary;

import java.util.ArrayList;
import java.util.List;

import oracle.opatch.OPatchEnv;
import oracle.opatch.OPatchSDK;
import oracle.opatch.OneOffEntry;
import oracle.opatch.PatchObject;
import oracle.opatch.ipm.IIPMReadServices;

/**
 * Applies and rolls back a session's patches on the target home through the patch engine. In
 * analyze mode nothing changes: each patch is only checked.
 */
public class OPatchAutoBinary {
    private final PatchingSessionOptions options;

    public OPatchAutoBinary(PatchingSessionOptions options) {
        this.options = options;
    }

    private String home() {
        String oh = options.getTarget().getOracleHome();
        OPatchEnv.setupPatchStorage(oh);
        if (options.getInvPtrLocn() != null) OPatchEnv.setInvPtrLoc(options.getInvPtrLocn());
        return oh;
    }

    public SessionResults apply(SessionPatches patches) {
        String oh = home();
        SessionResults r = new SessionResults();
        IIPMReadServices rs = new IIPMReadServices(oh, options.getInvPtrLocn());
        for (PatchObject po : patches.getPatches()) {
            if (rs.getInstalledPatch(po.getPatchID()) != null) {
                if (options.isSkipConflict()) {
                    r.getSkippedPatches().add(new PatchResult(po.getPatchID(), po.getLocation(), "already installed"));
                } else {
                    r.getFailedPatches().add(new PatchResult(po.getPatchID(), po.getLocation(), "already installed"));
                }
                continue;
            }
            try {
                if (!options.isAnalyze()) OPatchSDK.applyPatch(oh, po);
                r.getSuccessfulPatches().add(new PatchResult(po.getPatchID(), po.getLocation(), null));
            } catch (Exception e) {
                r.getFailedPatches().add(new PatchResult(po.getPatchID(), po.getLocation(), e.getMessage()));
            }
        }
        return r;
    }

    /** Rolls back the registered ids, or the patches of the session's locations; ids not installed are skipped. */
    public SessionResults rollback(SessionPatches patches) {
        String oh = home();
        SessionResults r = new SessionResults();
        List<String> ids = new ArrayList<String>(patches.getRollbackPatchIDs());
        for (PatchObject po : patches.getPatches()) ids.add(po.getPatchID());
        IIPMReadServices rs = new IIPMReadServices(oh, options.getInvPtrLocn());
        for (String id : ids) {
            OneOffEntry e = rs.getInstalledPatch(id);
            if (e == null) {
                r.getSkippedPatches().add(new PatchResult(id, null, "not installed in " + oh));
                continue;
            }
            try {
                if (!options.isAnalyze()) OPatchSDK.NRollback(oh, "-id " + id);
                r.getSuccessfulPatches().add(new PatchResult(id, null, null));
            } catch (Exception ex) {
                r.getFailedPatches().add(new PatchResult(id, null, ex.getMessage()));
            }
        }
        return r;
    }
}
