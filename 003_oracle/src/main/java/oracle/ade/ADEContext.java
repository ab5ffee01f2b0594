/*
 * Contract for querying ADE state: the current label, the label log EMD version, the branch and a
 * given file's version.
 */
package oracle.ade;

import java.io.File;

public interface ADEContext {
    String getLabelLogEmdVersion() throws Exception;

    String getCurrentLabel();

    String getVersion(File file) throws Exception;

    String getAdeBranch() throws Exception;
}
