// Stand-in for the application server's deployment session helper, so that 003_oracle runs here.
package weblogic.deploy.api.tools;

import weblogic.deploy.api.spi.WebLogicDeploymentManager;

public class SessionHelper {
    private final WebLogicDeploymentManager manager;
    private boolean debug;

    private SessionHelper(WebLogicDeploymentManager manager) {
        this.manager = manager;
    }

    public static SessionHelper getInstance(WebLogicDeploymentManager manager) {
        return new SessionHelper(manager);
    }

    /** Turns on the deployment manager's trace on standard output. */
    public void setDebug() {
        debug = true;
        if (manager instanceof Traceable) {
            ((Traceable) manager).setTrace(true);
        }
    }

    public boolean isDebug() {
        return debug;
    }

    /** A deployment manager that can trace its work. */
    public interface Traceable {
        void setTrace(boolean trace);
    }
}
