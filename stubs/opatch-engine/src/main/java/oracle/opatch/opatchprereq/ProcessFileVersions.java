// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch.opatchprereq;

import java.io.File;

import oracle.opatch.OPatchEnv;
import oracle.opatch.OneOffEntry;

/** The cached file-version list of a home (fv_oh.txt under the prerequisite folder). */
public class ProcessFileVersions {
    public static boolean existFvOh(String oh) {
        return new File(OPatchEnv.getPrereqResultFileLoc(oh), "fv_oh.txt").isFile();
    }

    public void cleanCachedFiles(String oh) {
        new File(OPatchEnv.getPrereqResultFileLoc(oh), "fv_oh.txt").delete();
    }

    /** The cache is valid when the installed patches are still the ones it was made for. */
    public boolean validateResult(String oh, OneOffEntry[] cached, OneOffEntry[] installed) {
        if (cached == null || installed == null || cached.length != installed.length) return false;
        for (int i = 0; i < cached.length; i++) {
            if (!cached[i].getPatchID().equals(installed[i].getPatchID())) return false;
        }
        return true;
    }
}
