/*
 * In the super web war only, deletes login.html at the war root. A missing file also returns false
 * from delete and so logs the same warning.
 */
package oracle.jarfilter;

import java.io.File;

import oracle.antcore.AntContext;

public class RemoveLoginHtml extends EarFilterCommand {

    public RemoveLoginHtml(AntContext ac) {
        super(ac);
    }

    @Override
    protected void processWar(File tmpWarDir, String warName,
                              Boolean isSuperWeb) {
        if (isSuperWeb) {
            File loginFile = new File(tmpWarDir, "login.html");
            if (!loginFile.delete()) {
                antContext.warn("unable to delete " + loginFile);
            }
        }
    }
}
