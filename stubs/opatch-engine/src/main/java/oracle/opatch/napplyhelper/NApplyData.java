// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch.napplyhelper;

import java.util.List;

import oracle.opatch.PatchObject;

/** The patches of the running napply, in apply order. */
public class NApplyData {
    private static PatchObject[] patchObjects;
    private static List prereqPatchObject;

    public static void setPatchObjects(PatchObject[] p) { patchObjects = p; }
    public static PatchObject[] getPatchObjects() { return patchObjects; }
    public static void setPrereqPatchObject(List l) { prereqPatchObject = l; }
}
