// Stand-in for the patch-automation tool's core (options, messages, session, lifecycle), so that 027_auto runs here.
package com.oracle.glcm.patch.auto.session;

import com.oracle.glcm.patch.auto.OPatchAutoException;
import com.oracle.glcm.patch.auto.topology.Home;

/** A home target. */
public class MutablePatchTarget implements PatchTarget {
    private final Home home;
    private Home homeClone;
    private boolean usingHomeClone;

    public MutablePatchTarget(Home home) {
        this.home = home;
    }

    public boolean isHome() { return home != null; }

    public Home getHome() {
        return usingHomeClone ? homeClone : home;
    }

    public Home getHome(boolean original) {
        return original ? home : getHome();
    }

    public Home getHomeClone() { return homeClone; }
    public void setHomeClone(Home clone) { homeClone = clone; }

    public void setUsingHomeClone(boolean using) throws OPatchAutoException {
        if (using && homeClone == null) throw new OPatchAutoException("70012");
        usingHomeClone = using;
    }

    public boolean isUsingHomeClone() { return usingHomeClone; }

    public String toString() { return "target " + home; }
}
