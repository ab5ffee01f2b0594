// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.CRC32;

import oracle.opatch.ipm.IIPMReadServices;
import oracle.opatch.opatchprereq.PrereqSet;

/** Helpers of a patch session: checksums, version order, rollback order. */
public class OPatchSessionHelper {
    /** CRC-32 of the file's bytes, in decimal. */
    public static String computeChecksum(String file) throws IOException {
        CRC32 crc = new CRC32();
        try (InputStream in = new FileInputStream(file)) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) crc.update(b, 0, n);
        }
        return String.valueOf(crc.getValue());
    }

    /** Compares two decimal versions ("12.1" &lt; "12.10" is false: they are numbers); empty or null is lowest. */
    public static int isGreaterDecimal(String a, String b) {
        boolean ea = a == null || a.trim().isEmpty(), eb = b == null || b.trim().isEmpty();
        if (ea || eb) return ea && eb ? 0 : ea ? -1 : 1;
        return Integer.signum(new BigDecimal(a.trim()).compareTo(new BigDecimal(b.trim())));
    }

    /** The cluster libraries of a home are its jlib jars; a home without them cannot do cluster work. */
    public static void loadCRSRelatedLibFiles(String oh) {
        File jlib = new File(oh, "jlib");
        if (!jlib.isDirectory()) throw new RuntimeException("No jlib folder in " + oh);
        oracle.opatch.opatchlogger.OLogger.printlnOnLog("Cluster libraries of " + oh + ": " + Arrays.toString(jlib.list()));
    }

    public static void loadRACRelatedLibFile() {
        oracle.opatch.opatchlogger.OLogger.printlnOnLog("Cluster libraries are on the class path.");
    }

    public static void deleteRecurse(String path) {
        File f = new File(path);
        File[] kids = f.listFiles();
        if (kids != null) for (File k : kids) deleteRecurse(k.getPath());
        f.delete();
    }

    /** A hot patch is marked online=true in its descriptor. */
    public static boolean hasHotPatch(PrereqSet set) {
        if (set.getEntries() == null) return false;
        for (OneOffEntry e : set.getEntries()) {
            if (Boolean.parseBoolean(e.getPatchObject().getProperties().getProperty("online"))) return true;
        }
        return false;
    }

    private static Set<String> files(PatchObject po) {
        Set<String> s = new HashSet<String>(po.getCopyFiles());
        s.addAll(po.getDeleteFiles());
        return s;
    }

    /** The given patches plus every installed patch applied after one of them on a shared file, latest first. */
    public static OneOffEntry[] getCompleteDependentRollbackList(String oh, String[] ids) {
        List<OneOffEntry> installed = Arrays.asList(new IIPMReadServices(oh, null).getInstalledPatches());
        List<OneOffEntry> out = new ArrayList<OneOffEntry>();
        for (OneOffEntry e : installed) {
            if (Arrays.asList(ids).contains(e.getPatchID())) out.add(e);
        }
        boolean grown = true;
        while (grown) {
            grown = false;
            for (OneOffEntry e : installed) {
                if (out.contains(e)) continue;
                for (OneOffEntry o : new ArrayList<OneOffEntry>(out)) {
                    Set<String> common = files(e.getPatchObject());
                    common.retainAll(files(o.getPatchObject()));
                    if (!common.isEmpty() && e.getPatchObject().getAppliedTime() > o.getPatchObject().getAppliedTime()) {
                        out.add(e);
                        grown = true;
                        break;
                    }
                }
            }
        }
        out.sort(Comparator.comparingLong((OneOffEntry e) -> e.getPatchObject().getAppliedTime()).reversed());
        return out.toArray(new OneOffEntry[0]);
    }

    /** Apply order: by applied time (installed), then as given; rollback order is the reverse. */
    public static PatchObject[] sortOnOverlay(PatchObject[] patches, boolean forApply) {
        PatchObject[] p = patches.clone();
        Comparator<PatchObject> c = Comparator.comparingLong(PatchObject::getAppliedTime);
        Arrays.sort(p, forApply ? c : c.reversed());
        return p;
    }

    public static PatchObject[] sortOnApplyTime(PatchObject[] patches, String oh) {
        return sortOnOverlay(patches, false);
    }

    /** Composite sub-patches carry composite=&lt;id&gt;; they are moved next to each other. */
    public static void groupCompositeByNeighbor(PatchObject[] patches) {
        List<PatchObject> l = new ArrayList<PatchObject>(Arrays.asList(patches));
        List<PatchObject> out = new ArrayList<PatchObject>();
        while (!l.isEmpty()) {
            PatchObject first = l.remove(0);
            out.add(first);
            String comp = first.getProperties().getProperty("composite");
            if (comp == null) continue;
            for (int i = 0; i < l.size(); ) {
                if (comp.equals(l.get(i).getProperties().getProperty("composite"))) out.add(l.remove(i));
                else i++;
            }
        }
        out.toArray(patches);
    }

    /** A rollback order is valid when no patch is rolled back before a later patch on the same file. */
    public static boolean validateRollbackOrder(PatchObject[] patches) {
        for (int i = 0; i < patches.length; i++) {
            for (int j = i + 1; j < patches.length; j++) {
                Set<String> common = files(patches[i]);
                common.retainAll(files(patches[j]));
                if (!common.isEmpty() && patches[i].getAppliedTime() < patches[j].getAppliedTime()) return false;
            }
        }
        return true;
    }
}
