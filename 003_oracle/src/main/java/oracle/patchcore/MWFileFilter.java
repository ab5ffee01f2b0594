/*
 * Passes files whose name ends in .jar and filters out all others.
 */
package oracle.patchcore;

import java.io.File;

/**
 * Filter for... jars!
 */
public class MWFileFilter {
    public boolean isFiltered(File file) {
        if (file.getName().endsWith(".jar"))
            return false;
        return true;
    }
}
