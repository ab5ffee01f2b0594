// Stand-in for the IDE's version control manager, so that 074_jdev runs here.
package oracle.ide.vcs;

import java.net.URL;

/** No version control system is installed here: nothing is checked out automatically. */
public final class VCSManager {
    private static final VCSManager INSTANCE = new VCSManager();

    private VCSManager() {
    }

    public static VCSManager getVCSManager() {
        return INSTANCE;
    }

    public boolean isAutoCheckOutEnabled(URL url) {
        return false;
    }

    public boolean canCheckOut(URL url) {
        return false;
    }
}
