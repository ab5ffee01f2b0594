// Stand-in for the patch-automation tool's binary patching engine, so that 027_auto runs here.
package oracle.opatchauto.core.binary;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oracle.opatch.PatchObject;

/** The patches of a session: patch locations to apply or patch ids to roll back. */
public class SessionPatches {
    private final List<PatchObject> patches = new ArrayList<PatchObject>();
    private final List<String> rollbackIds = new ArrayList<String>();

    /** A location holds a patch when its descriptor reads. */
    public static boolean isPatchValid(String location) {
        try {
            PatchObject.load(location);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public SessionResults addPatch(String location) {
        SessionResults r = new SessionResults();
        try {
            PatchObject po = PatchObject.load(location);
            patches.add(po);
            r.getSuccessfulPatches().add(new PatchResult(po.getPatchID(), location, null));
        } catch (IOException e) {
            r.getFailedPatches().add(new PatchResult(new File(location).getName(), location, e.getMessage()));
        }
        return r;
    }

    /** Adds every patch in the sub-folders of the folder. */
    public SessionResults addParentLocn(String dir) {
        SessionResults all = new SessionResults();
        File[] subs = new File(dir).listFiles(File::isDirectory);
        if (subs != null) {
            for (File s : subs) {
                SessionResults r = addPatch(s.getPath());
                all.getSuccessfulPatches().addAll(r.getSuccessfulPatches());
                all.getFailedPatches().addAll(r.getFailedPatches());
            }
        }
        return all;
    }

    public void registerRollbackPatchIDs(List ids) {
        for (Object id : ids) rollbackIds.add(String.valueOf(id));
    }

    public List<PatchObject> getPatches() { return patches; }
    public List<String> getRollbackPatchIDs() { return rollbackIds; }
}
