/*
 * Maps build files into the ADE view and derives the branch and label of the current view. Both
 * come from one PatchCoreAdeContext, created on first use and shared process-wide. The first
 * AntContext passed in is the one used for all later calls.
 */
package oracle.ade;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.antcore.AntContext;

public class ADEView {

    private static String           branch      = null;
    private static PatchCoreAdeContext adeContext = null;

    /**
     * Keeps the path from its last "fusionapps" segment on and rebases it on the ADE_VIEW_ROOT
     * environment variable. For example "/w/fusionapps/a/b" becomes ADE_VIEW_ROOT +
     * "/fusionapps/a/b". A path without that segment makes substring(-1) throw.
     */
    static public File getViewPrivateFile(File file) {
        String path = file.getPath();
        path = path.substring(path.lastIndexOf("fusionapps"), path.length());
        return new File(System.getenv("ADE_VIEW_ROOT") + File.separatorChar + path);
    }

    static public String getBranch(AntContext ac) throws Exception {
        synchronized (ADEView.class) {
            if (null == branch) {
                // branch is the second underscore-separated part of the current label
                Pattern seriesPattern = Pattern.compile("(.*?)_(.*?)_(.*?)_.*");
                Matcher matcher = seriesPattern.matcher(getAdeContext(ac).currentLabel);
                if (!matcher.matches()) {
                    throw new Exception("unable to extract branch name from current view");
                }
                
                branch = matcher.group(2);
            }
        }

        return branch;
    }

    static public String getLabel(AntContext ac) throws Exception {
        return getAdeContext(ac).currentLabel;
    }

    private static synchronized PatchCoreAdeContext getAdeContext(AntContext ac) {
        if (null == adeContext) {
            adeContext = new PatchCoreAdeContext(ac);
        }
        return adeContext;
    }
}
