// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch;

import java.util.ArrayList;
import java.util.List;

import oracle.opatch.ipm.IIPMReadServices;

/**
 * Composite patches: sub-patches carry composite=&lt;composite id&gt; in their descriptor; the
 * latest applied sub-patch is the active one.
 */
public class CompositePatchObject {
    private static List<OneOffEntry> constituents(String oh, String id) {
        List<OneOffEntry> l = new ArrayList<OneOffEntry>();
        for (OneOffEntry e : new IIPMReadServices(oh, null).getInstalledPatches()) {
            String c = e.getPatchObject().getProperties().getProperty("composite");
            if (id != null && (id.equals(c) || id.equals(e.getPatchID()) && c != null)) l.add(e);
        }
        return l;
    }

    /** Null when the patch is no composite. */
    public static String getActiveConstituent(String oh, String id) {
        List<OneOffEntry> l = constituents(oh, id);
        return l.isEmpty() ? null : l.get(l.size() - 1).getPatchID();
    }

    public static String[] getConstituentsToRollback(String oh, String id) {
        List<String> ids = new ArrayList<String>();
        for (OneOffEntry e : constituents(oh, id)) ids.add(0, e.getPatchID());
        return ids.toArray(new String[0]);
    }

    public static List<String> getCompositeAutoRBOrder(String id, String oh) {
        List<String> ids = new ArrayList<String>();
        for (OneOffEntry e : constituents(oh, id)) ids.add(0, e.getPatchID());
        return ids;
    }
}
