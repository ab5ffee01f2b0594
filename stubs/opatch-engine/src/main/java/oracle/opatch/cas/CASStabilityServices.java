// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch.cas;

import java.io.File;

import oracle.opatch.OPatchEnv;

/** Checkpoint of a two-phase run: a marker file in the patch storage. */
public class CASStabilityServices {
    private static File marker(String oh) {
        return new File(OPatchEnv.getPatchStorageDirectoryPath(oh), "cas_checkpoint");
    }

    public boolean isLastCheckpointCompleted(String oh) {
        return !marker(oh).exists();
    }

    public void restore(String oh) {
        marker(oh).delete();
    }
}
