// Stand-in for the managed-file-transfer core, so that 047_mft runs here.
package oracle.tip.mft.system;

/** Helpers of the managed-file-transfer core. */
public class MFTUtil {

    private static final MFTUtil INSTANCE = new MFTUtil();

    public static MFTUtil getInstance() {
        return INSTANCE;
    }

    /** A path with "/" between its folders, the form the server takes on every platform. */
    public String getDirectoryStringInGlobalDirConvention(String path) {
        return path == null ? null : path.replace('\\', '/');
    }
}
