// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch.opatchutil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oracle.opatch.OneOffEntry;
import oracle.opatch.PatchObject;
import oracle.opatch.ipm.IIPMReadServices;
import oracle.opatch.napplyhelper.NApplyData;

/** Loads the patch objects of a session. */
public class OPatchUtilHelper {
    public static PatchObject[] getPatchesToRollback(String oh, String[] ids, String session) throws IOException {
        IIPMReadServices rs = new IIPMReadServices(oh, null);
        List<PatchObject> l = new ArrayList<PatchObject>();
        for (String id : ids) {
            OneOffEntry e = rs.getInstalledPatch(id);
            if (e == null) throw new IOException("Patch " + id + " is not installed in " + oh);
            l.add(e.getPatchObject());
        }
        return l.toArray(new PatchObject[0]);
    }

    public static PatchObject[] getPatchesToApply(String oh, String[] locations, String session) throws IOException {
        List<String> locs = new ArrayList<String>();
        if (locations != null) {
            for (String s : locations) locs.add(s);
        } else {
            locs.addAll(OUSession.getPatchLocations());
        }
        List<PatchObject> l = new ArrayList<PatchObject>();
        for (String s : locs) l.add(PatchObject.load(s));
        return l.toArray(new PatchObject[0]);
    }

    /** The patch in a patch location. */
    public static PatchObject loadAndInitPatchObject(String session, String location) throws IOException {
        return PatchObject.load(location);
    }

    /** An installed patch of the home. */
    public static PatchObject loadAndInitPatchObject(String session, String oh, String id) throws IOException {
        return getPatchesToRollback(oh, new String[] {id}, session)[0];
    }

    public static void prepareNApplyData(PatchObject[] patches) {
        NApplyData.setPatchObjects(patches);
    }
}
