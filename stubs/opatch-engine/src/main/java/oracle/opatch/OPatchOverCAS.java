// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch;

import java.io.File;
import java.io.IOException;

import oracle.opatch.twophase.TwoPhaseOperations;

/** Two-phase patching over a shadow home: a checkpoint marker in the patch storage. */
public enum OPatchOverCAS {
    INSTANCE;

    private String oracleHome;

    public void initializeCAS(String oh) {
        oracleHome = oh;
    }

    public void prepareTwoPhasePatching(TwoPhaseOperations op) throws IOException {
        new File(OPatchEnv.getPatchStorageDirectoryPath(oracleHome), "cas_checkpoint").createNewFile();
    }

    public void cleanupCAS() {
        oracleHome = null;
    }
}
