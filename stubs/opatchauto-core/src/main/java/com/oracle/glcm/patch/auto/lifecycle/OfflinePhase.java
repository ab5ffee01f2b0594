// Stand-in for the patch-automation tool's core (options, messages, session, lifecycle), so that 027_auto runs here.
package com.oracle.glcm.patch.auto.lifecycle;

/** The phase in which the home is patched while its processes are down. */
public class OfflinePhase {
    public enum Goal implements com.oracle.glcm.patch.auto.lifecycle.Goal {
        binary_patching, finalize_binary_patching
    }
}
