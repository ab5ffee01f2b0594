// Stand-in for the patch-automation tool's core (options, messages, session, lifecycle), so that 027_auto runs here.
package com.oracle.glcm.patch.auto.topology;

/** A product home of the topology: its folder and inventory pointer. */
public class Home {
    private String location;
    private final String invPtrLoc;

    public Home(String location, String invPtrLoc) {
        this.location = location;
        this.invPtrLoc = invPtrLoc;
    }

    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
    public String getInvPtrLoc() { return invPtrLoc; }

    /** A copy of this home's description, to be pointed elsewhere. */
    public Home getShallowCopy() {
        return new Home(location, invPtrLoc);
    }

    public String toString() {
        return location;
    }
}
