// Stand-in for the installer platform's remote connection layer, so that 027_auto runs here.
package com.oracle.cie.remote;

/** A remote host by name. */
public class RemoteHost {
    private final String host;

    public RemoteHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public String toString() {
        return host;
    }
}
