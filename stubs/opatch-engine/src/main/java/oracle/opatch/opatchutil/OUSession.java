// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch.opatchutil;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.opatch.OPatchEnv;
import oracle.opatch.OPatchSessionHelper;
import oracle.opatch.opatchlogger.OLogger;
import oracle.opatch.opatchprereq.PrereqResult;

/**
 * State of the running patch session: the patch base file, the analysis report the SDK handed in
 * (filled through its public methods, which the engine reaches by name) and the stored results.
 */
public class OUSession {
    private static String patchBaseFile;
    private static Object report;
    private static boolean needThrowThrowableOnFirstFail;
    private static boolean phaseOneReport;
    private static HashMap applyPrereqResults = new HashMap();

    public static void setPatchBaseFile(String f) { patchBaseFile = f; }
    public static void phbasefile(String f) { patchBaseFile = f; }
    public static void resetPHBaseDir() { patchBaseFile = null; }
    public static void setIAnalysisReport(Object r) { report = r; }
    public static void setNeedThrowThrowableOnFirstFail(boolean b) { needThrowThrowableOnFirstFail = b; }
    public static void setPhaseOneReport(boolean b) { phaseOneReport = b; }
    public static HashMap getApplyPrereqResults() { return applyPrereqResults; }

    public static List<String> getPatchLocations() throws java.io.IOException {
        List<String> l = new ArrayList<String>();
        if (patchBaseFile == null || !new File(patchBaseFile).isFile()) return l;
        for (String s : Files.readAllLines(new File(patchBaseFile).toPath())) {
            if (!s.trim().isEmpty()) l.add(s.trim());
        }
        return l;
    }

    /** Calls a public method of the session's report by name, if a report is set. */
    public static void reportCall(String name, Object... args) {
        if (report == null) return;
        for (Method m : report.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                Class<?>[] t = m.getParameterTypes();
                Object[] a = args.clone();
                boolean fits = true;
                for (int i = 0; i < t.length; i++) {
                    if (t[i].isEnum() && a[i] instanceof String) {
                        a[i] = enumValue(t[i], (String) a[i]);
                    }
                    if (a[i] != null && !t[i].isPrimitive() && !t[i].isInstance(a[i])) fits = false;
                }
                if (!fits) continue;
                try {
                    m.invoke(report, a);
                } catch (Exception e) {
                    OLogger.printStackTrace(e);
                }
                return;
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class t, String name) {
        return Enum.valueOf(t, name);
    }

    /** Records a failed prerequisite against one patch of the report. */
    public static void reportPatchFailed(String patchId, String prereq, PrereqResult result) {
        reportCall("addOPatchPatchPrereqResultForPatches", patchId, prereq, result, "FAILED");
    }

    public static void addNRollbackPatchesToReport(String patchId, boolean autoRollback) {
        reportCall("addNRollbackPatch", patchId, Boolean.valueOf(autoRollback));
    }

    public static void cleanup(String oh) {
        applyPrereqResults = new HashMap();
        report = null;
    }

    public static void clearcache(String oh) {
        OPatchSessionHelper.deleteRecurse(OPatchEnv.getPrereqResultFileLoc(oh));
    }
}
