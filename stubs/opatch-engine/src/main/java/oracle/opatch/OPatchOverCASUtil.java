// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.opatch.twophase.TwoPhaseMatchType;

/** Saves and compares the patch list of a two-phase run in the patch storage. */
public class OPatchOverCASUtil {
    private static File file(String oh, String name) {
        return new File(OPatchEnv.getPrereqResultFileLoc(oh), name);
    }

    private static List<String> ids(PatchObject[] p) {
        List<String> l = new ArrayList<String>();
        for (PatchObject po : p) l.add(po.getPatchID());
        return l;
    }

    public static void serializeData(String oh, Object[] patches) throws IOException {
        Files.write(file(oh, "cas_data.txt").toPath(), Arrays.toString(patches).getBytes("UTF-8"));
    }

    public static void serializeStatus(String oh, PatchObject[] raw) throws IOException {
        Files.write(file(oh, "cas_status.txt").toPath(), ids(raw));
    }

    public static TwoPhaseMatchType deserializeStatus(String oh, PatchObject[] raw) {
        File f = file(oh, "cas_status.txt");
        if (!f.isFile()) return TwoPhaseMatchType.NONE;
        try {
            return Files.readAllLines(f.toPath()).equals(ids(raw)) ? TwoPhaseMatchType.SAME : TwoPhaseMatchType.DIFFERENT;
        } catch (IOException e) {
            return TwoPhaseMatchType.NONE;
        }
    }

    public static void serializeFullDBCasRepo(String value) throws IOException {
        Files.write(file(OPatchEnv.getOracleHome(), "cas_fulldb.txt").toPath(), value.getBytes("UTF-8"));
    }

    public static String deserializeFullDBCasRepo() throws IOException {
        File f = file(OPatchEnv.getOracleHome(), "cas_fulldb.txt");
        return f.isFile() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : null;
    }

    public static void cleanupFullDBCasRepoStatus(String oh) {
        file(oh, "cas_fulldb.txt").delete();
    }

    public static void cleanupCache(String oh) {
        file(oh, "cas_data.txt").delete();
        file(oh, "cas_status.txt").delete();
    }
}
