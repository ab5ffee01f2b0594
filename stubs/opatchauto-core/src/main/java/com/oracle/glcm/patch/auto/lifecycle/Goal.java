// Stand-in for the patch-automation tool's core (options, messages, session, lifecycle), so that 027_auto runs here.
package com.oracle.glcm.patch.auto.lifecycle;

/** A step of the patching lifecycle. */
public interface Goal {
    String name();
}
