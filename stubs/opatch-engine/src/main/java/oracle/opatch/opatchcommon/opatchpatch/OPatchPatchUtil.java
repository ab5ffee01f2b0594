// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch.opatchcommon.opatchpatch;

import java.util.ArrayList;
import java.util.List;

import oracle.opatch.PatchObject;

/** Turns the SDK's patch objects into the engine's (each SDK patch answers getPo()). */
public class OPatchPatchUtil {
    public static List<PatchObject> convertPatches(Object[] patches) {
        List<PatchObject> l = new ArrayList<PatchObject>();
        if (patches == null) return l;
        for (Object p : patches) {
            try {
                l.add((PatchObject) p.getClass().getMethod("getPo").invoke(p));
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Not a patch: " + p, e);
            }
        }
        return l;
    }
}
