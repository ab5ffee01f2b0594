package oracle.antcore;

import java.io.File;
import java.io.IOException;

/**
 * One spelling for a path, so that files named by relative or odd paths can be compared and
 * used as map keys.
 */
public class FileCanonicalizer {

    private FileCanonicalizer() {
    }

    /**
     * Falls back to the absolute path when the canonical path cannot be read, so this never
     * throws, but the result may then keep "." or ".." segments.
     */
    public static String canonicalize(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            return file.getAbsolutePath();
        }
    }

    public static boolean compare(File a, File b) {
        if (a == null || b == null) {
            // Two nulls count as the same file; a null never matches a real file.
            return a == b;
        }
        return canonicalize(a).equals(canonicalize(b));
    }
}
