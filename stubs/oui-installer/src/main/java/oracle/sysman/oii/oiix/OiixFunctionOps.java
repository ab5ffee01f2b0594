// Stand-in for the installer framework, so that 004_oracle, 029_part and 075_part run here.
package oracle.sysman.oii.oiix;

import java.io.File;

/** Path helpers of the installer's function library. */
public final class OiixFunctionOps {
    private OiixFunctionOps() {
    }

    /** Turns every / and \ of a path into this platform's separator. */
    public static String pathify(String path) {
        if (path == null) {
            return null;
        }
        return path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
    }
}
