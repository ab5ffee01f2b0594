package oracle.opatch.opatchsdk;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import oracle.opatch.OPatchEnv;
import oracle.opatch.opatchlogger.OLogger;

/**
 * Helpers of the SDK.
 */
public class OPatchUtils {
    public static void disableConsoleOutput() {
        OLogger.disableConsoleOutput();
    }

    public static void enableConsoleOutput() {
        OLogger.enableConsoleOutput();
    }

    /**
     * True when both offsets name the same file of the home.
     */
    public static boolean compareFileOffsets(String offset, String otherOffset, String oracleHome) throws OPatchException {
        // Both offsets are required. A null home makes File resolve each offset against the
        // working directory.
        if (offset == null || otherOffset == null) {
            throw new OPatchException("File offset cannot be null.");
        }
        try {
            // Canonical paths make "lib/./x" and "lib/x", or a link and its target, compare equal.
            return new File(oracleHome, offset).getCanonicalPath().equals(new File(oracleHome, otherOffset).getCanonicalPath());
        } catch (IOException e) {
            throw new OPatchException(e.getMessage());
        }
    }

    /**
     * Removes the patching lock of the home.
     */
    public static void unlockHome(String oracleHome) {
        // The result of delete is ignored, so a home without a lock is not an error.
        new File(OPatchEnv.getPatchStorageDirectoryPath(oracleHome), "patch_locked").delete();
    }

    /**
     * True when the patch is not one of the no-operation patches.
     */
    public static boolean checkNoOpId(String[] noopPatchIDs, OPatchPatch patch) {
        // A null list means there are no no-op patches, so every patch counts.
        return noopPatchIDs == null || !Arrays.asList(noopPatchIDs).contains(patch.getPatchId());
    }
}
