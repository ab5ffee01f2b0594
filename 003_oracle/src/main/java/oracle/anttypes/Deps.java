package oracle.anttypes;

import org.apache.tools.ant.ProjectComponent;

/**
 * A local folder copied to a remote folder (optionally with its subfolders) before an ESS deployment.
 */
public class Deps extends ProjectComponent {

    private String local;

    private String remote;

    /**
     * False unless the recurse attribute is set.
     */
    private boolean recurse;

    public void setLocal(String local) {
        this.local = local;
    }

    public String getLocal() {
        return local;
    }

    public void setRemote(String remote) {
        this.remote = remote;
    }

    public String getRemote() {
        return remote;
    }

    public void setRecurse(boolean recurse) {
        this.recurse = recurse;
    }

    public boolean isRecurse() {
        return recurse;
    }
}
