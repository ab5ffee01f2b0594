// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch;

import java.io.File;

/** Checksum of one file as the patch left it in the home. */
public class ChecksumEntity {
    private final String file;
    private final String checksum;

    public ChecksumEntity(String file, String checksum) {
        this.file = file;
        this.checksum = checksum;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getComputeFilePath(String oracleHome, PatchObject po) {
        return oracleHome + File.separator + file;
    }
}
