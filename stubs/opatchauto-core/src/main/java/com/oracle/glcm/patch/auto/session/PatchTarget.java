// Stand-in for the patch-automation tool's core (options, messages, session, lifecycle), so that 027_auto runs here.
package com.oracle.glcm.patch.auto.session;

import com.oracle.glcm.patch.auto.OPatchAutoException;
import com.oracle.glcm.patch.auto.topology.Home;

/** What a patch action works on: a home, possibly patched through a clone of it. */
public interface PatchTarget {
    boolean isHome();

    /** The home actions patch: the clone while the target uses it. */
    Home getHome();

    /** With true, the original home whatever the target uses. */
    Home getHome(boolean original);

    Home getHomeClone();

    void setUsingHomeClone(boolean using) throws OPatchAutoException;
}
