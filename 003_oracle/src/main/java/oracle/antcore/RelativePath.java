package oracle.antcore;

import java.io.File;

/**
 * The path of a file relative to a folder, with '/' as separator.
 */
public class RelativePath {

    private RelativePath() {
    }

    /**
     * Returns the path of file as seen from dir, climbing with "../" where file is not below
     * dir.
     */
    public static String getRelativePath(File dir, File file) {
        // Splitting on both separators handles Windows and Unix paths. Example: dir /a/b and file
        // /a/c/d.txt share "" and "a", so the result is "../c/d.txt".
        String[] from = FileCanonicalizer.canonicalize(dir).split("[/\\\\]");
        String[] to = FileCanonicalizer.canonicalize(file).split("[/\\\\]");
        int common = 0;
        // Segments are compared case-sensitively; the same path on both sides gives "".
        while (common < from.length && common < to.length && from[common].equals(to[common])) {
            common++;
        }
        StringBuilder path = new StringBuilder();
        for (int i = common; i < from.length; i++) {
            path.append("../");
        }
        for (int i = common; i < to.length; i++) {
            path.append(to[i]);
            if (i < to.length - 1) {
                path.append('/');
            }
        }
        return path.toString();
    }
}
