// Stand-in for the installer framework's log manager, so that 021_launcher runs here.
package com.oracle.cie.nextgen.common.logging;

public class OUILogManagerFactory {
    private static final OUILogManager INSTANCE = new OUILogManager();

    /** @return the log manager of this JVM */
    public static OUILogManager getInstance() {
        return INSTANCE;
    }
}
