// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import oracle.opatch.ipm.IIPMReadServices;
import oracle.opatch.opatchlogger.OLogger;
import oracle.opatch.opatchprereq.PQSession;
import oracle.opatch.opatchprereq.PrereqResult;
import oracle.opatch.opatchutil.OUSession;

/**
 * The engine's entry points for the SDK: napply copies each patch's files into the home (after
 * saving what they replace) and records the patch in the inventory; nrollback puts the saved files
 * back and drops the record. Options: -phBaseFile &lt;file of patch locations&gt;, -idfile &lt;file of
 * patch ids&gt;, -id &lt;id,id&gt;, -report (analyse only: the patches go to the session's report).
 */
public class OPatchSDK {
    private static String sessionLogFile;

    public static synchronized void initLogFileIfUninitialized(String oh) {
        if (sessionLogFile != null || oh == null) return;
        File dir = new File(oh, "cfgtoollogs" + File.separator + "opatch");
        dir.mkdirs();
        sessionLogFile = new File(dir, "opatch" + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date()) + ".log").getPath();
        OLogger.setLogFile(sessionLogFile);
    }

    public static String getCurrentOPatchSessionLogFile(String oh) {
        return sessionLogFile;
    }

    public static void disableConsoleOutput() {
        OLogger.disableConsoleOutput();
    }

    public static void enableConsoleOutput() {
        OLogger.enableConsoleOutput();
    }

    private static String option(String[] args, String name) {
        int i = Arrays.asList(args).indexOf(name);
        return i >= 0 && i + 1 < args.length ? args[i + 1] : null;
    }

    private static List<String> lines(String file) throws IOException {
        List<String> l = new ArrayList<String>();
        for (String s : Files.readAllLines(new File(file).toPath())) {
            if (!s.trim().isEmpty()) l.add(s.trim());
        }
        return l;
    }

    private static List<String> ids(String[] args) throws IOException {
        if (option(args, "-idfile") != null) return lines(option(args, "-idfile"));
        List<String> l = new ArrayList<String>();
        String ids = option(args, "-id");
        if (ids != null) for (String s : ids.split(",")) l.add(s.trim());
        return l;
    }

    public static void NApply(String oh, String cmdOptions) throws Exception {
        initLogFileIfUninitialized(oh);
        String[] args = cmdOptions.trim().split("\\s+");
        boolean report = Arrays.asList(args).contains("-report");
        String base = option(args, "-phBaseFile");
        List<String> locations = base != null ? lines(base) : new ArrayList<String>();
        if (locations.isEmpty()) locations = OUSession.getPatchLocations();
        IIPMReadServices rs = new IIPMReadServices(oh, null);
        OLogger.printlnOnLog("napply " + locations + (report ? " (report)" : ""));
        for (String loc : locations) {
            PatchObject po = PatchObject.load(loc);
            String id = po.getPatchID();
            if (rs.getInstalledPatch(id) != null) {
                String msg = "Patch " + id + " is already installed in " + oh;
                if (report) {
                    OUSession.reportPatchFailed(id, "CHECK_FOR_IDENTICAL_PATCHES_IN_ORACLE_HOME",
                            PrereqResult.getPrereqResult(PrereqResult.ExecuteStatus.FAILED, msg));
                    continue;
                }
                throw new IOException(msg);
            }
            PrereqResult space = PQSession.checkSystemSpace(oh, po);
            if (space.getResult() == PrereqResult.ExecuteStatus.FAILED) {
                if (report) {
                    OUSession.reportPatchFailed(id, "CHECK_SYSTEM_SPACE", space);
                    continue;
                }
                throw new IOException(space.toString());
            }
            if (report) {
                OUSession.reportCall("addNApplyPatch", id);
                continue;
            }
            applyPatch(oh, po);
        }
    }

    public static void applyPatch(String oh, PatchObject po) throws IOException {
        long now = System.currentTimeMillis();
        Properties rec = new Properties();
        rec.putAll(po.getProperties());
        PatchObject record = new PatchObject(new File(IIPMReadServices.oneOffsDir(oh), po.getPatchID()), rec);
        record.backupForRollback(oh, String.valueOf(now));
        for (String f : po.getCopyFiles()) {
            File src = new File(po.getLocation(), "files" + File.separator + f);
            File dst = new File(oh, f);
            dst.getParentFile().mkdirs();
            Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
            rec.setProperty("checksum." + f, OPatchSessionHelper.computeChecksum(dst.getPath()));
            OLogger.printlnOnLog("Copied " + src + " to " + dst);
        }
        for (String f : po.getDeleteFiles()) {
            new File(oh, f).delete();
            OLogger.printlnOnLog("Deleted " + f);
        }
        rec.setProperty("applied", String.valueOf(now));
        rec.setProperty("active", "true");
        record.store(new File(record.getLocation()));
        OLogger.println("Patch " + po.getPatchID() + " successfully applied.");
    }

    public static void NRollback(String oh, String cmdOptions) throws Exception {
        initLogFileIfUninitialized(oh);
        String[] args = cmdOptions.trim().split("\\s+");
        boolean report = Arrays.asList(args).contains("-report");
        IIPMReadServices rs = new IIPMReadServices(oh, null);
        List<String> ids = ids(args);
        OLogger.printlnOnLog("nrollback " + ids + (report ? " (report)" : ""));
        for (String id : ids) {
            OneOffEntry e = rs.getInstalledPatch(id);
            if (e == null) {
                String msg = "Patch " + id + " is not installed in " + oh;
                if (report) {
                    OUSession.reportPatchFailed(id, "CHECK_ROLLBACKABLE",
                            PrereqResult.getPrereqResult(PrereqResult.ExecuteStatus.FAILED, msg));
                    continue;
                }
                throw new IOException(msg);
            }
            if (report) {
                OUSession.reportCall("addNRollbackPatch", id, Boolean.FALSE);
                continue;
            }
            rollback(oh, e.getPatchObject());
        }
    }

    static void rollback(String oh, PatchObject po) throws IOException {
        Properties p = po.getProperties();
        File storage = new File(p.getProperty("storage"));
        List<String> existed = Arrays.asList(p.getProperty("existed", "").split(","));
        List<String> files = new ArrayList<String>(po.getCopyFiles());
        files.addAll(po.getDeleteFiles());
        for (String f : files) {
            File home = new File(oh, f);
            if (existed.contains(f)) {
                Files.copy(new File(storage, "backup" + File.separator + f).toPath(), home.toPath(),
                        StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
                OLogger.printlnOnLog("Restored " + home);
            } else {
                home.delete();
                OLogger.printlnOnLog("Removed " + home);
            }
        }
        OPatchSessionHelper.deleteRecurse(storage.getPath());
        OPatchSessionHelper.deleteRecurse(po.getLocation());
        OLogger.println("Patch " + po.getPatchID() + " successfully rolled back.");
    }
}
