package oracle.bip;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.antcore.AntContext;

import org.apache.tools.ant.taskdefs.CallTarget;
import org.apache.tools.ant.taskdefs.Property;

/**
 * Runs the BI Publisher catalog utility through targets of the build file, as
 * MergeWebCatsOperation does: "bip_inject" injects the reports of one folder into the family
 * web catalog and writes their captions into the message folder; the BipTool's diffs run
 * "bip_teldelin_diff" and "bip_nls_teldelin_diff", and report the files the target wrote.
 */
public class BipOrchestrationOperation extends Operation {

    private final String folder;
    private final File familyTeldeLin;
    private final File msgdbDir;
    private final AntContext ac;
    private final String name;

    public BipOrchestrationOperation(String folder, File familyTeldeLin, File msgdbDir, AntContext ac, String name) {
        this.folder = folder;
        this.familyTeldeLin = familyTeldeLin;
        this.msgdbDir = msgdbDir;
        this.ac = ac;
        this.name = name;
    }

    public void execute() {
        // The paths are passed as text properties to the build target, which does the actual
        // injection.
        ac.info("INJECT " + folder + " into " + familyTeldeLin);
        call(ac, "bip_inject", "bip.folder", folder, "bip.teldelin", familyTeldeLin.getPath(),
             "bip.msgdb", msgdbDir.getPath(), "bip.name", name);
    }

    /**
     * params are name/value pairs; an odd count throws ArrayIndexOutOfBoundsException. Binding to
     * the context's task runs the target in that task's project.
     */
    private static void call(AntContext ac, String target, String... params) {
        CallTarget call = new CallTarget();
        call.bindToOwner(ac.getTask());
        call.setTarget(target);
        for (int i = 0; i < params.length; i += 2) {
            Property p = call.createParam();
            p.setName(params[i]);
            // Each pair becomes a property of the called target, for example "bip.folder" set to
            // the folder.
            p.setValue(params[i + 1]);
        }
        call.execute();
    }

    public static BipTool getBipTool(AntContext ac) {
        return new BipTool(ac);
    }

    /** The diffs of the catalog utility. */
    public static class BipTool {
        private final AntContext ac;

        /**
         * Package-private; instances are made through getBipTool.
         */
        BipTool(AntContext ac) {
            this.ac = ac;
        }

        /** Diffs the given catalog files into the target folder; the result maps each file written to its folder. */
        public Properties generateTeldeLinDiff(List<File> files, File target) {
            StringBuilder list = new StringBuilder();
            for (File file : files) {
                // Files are joined with the platform path separator: a and b give "a:b" on Unix.
                list.append(list.length() == 0 ? "" : File.pathSeparator).append(file.getPath());
            }
            call(ac, "bip_teldelin_diff", "bip.files", list.toString(), "bip.target", target.getPath());
            return written(target);
        }

        /** Diffs translated catalog files (source path to translated mirror path) for a language. */
        public Properties generateNlsTeldeLinDiff(Properties files, String lang, File target) {
            StringBuilder list = new StringBuilder();
            for (Map.Entry<Object, Object> entry : files.entrySet()) {
                // Each entry is written as source=mirror; the order follows the hash order of the
                // Properties.
                list.append(list.length() == 0 ? "" : File.pathSeparator).append(entry.getKey()).append('=').append(entry.getValue());
            }
            call(ac, "bip_nls_teldelin_diff", "bip.files", list.toString(), "bip.lang", lang, "bip.target", target.getPath());
            return written(target);
        }

        private static Properties written(File target) {
            Properties result = new Properties();
            // Lists every file in the target folder after the call, including files that were
            // there before, without entering subfolders. A missing folder gives an empty result.
            File[] files = target.listFiles();
            if (files != null) {
                for (File file : files) {
                    // The key is the file path and the value is the folder it was found in.
                    result.put(file.getPath(), target.getPath());
                }
            }
            return result;
        }
    }
}
