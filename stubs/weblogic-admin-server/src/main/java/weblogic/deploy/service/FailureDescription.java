// Stand-in for the application server's deployment service, so that 012_wli runs here.
package weblogic.deploy.service;

import java.io.Serializable;

/** Why a deployment failed, or was deferred, on one server. */
public class FailureDescription implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String server;
    private final Exception reason;

    public FailureDescription(String server, Exception reason) {
        this.server = server;
        this.reason = reason;
    }

    public String getServer() {
        return server;
    }

    public Exception getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return server + ": " + reason;
    }
}
