// Stand-in for the patch-automation tool's core (options, messages, session, lifecycle), so that 027_auto runs here.
package com.oracle.glcm.patch.auto;

/** The tool's commands. */
public enum OPatchAutoCommand { apply, rollback, version, resume }
