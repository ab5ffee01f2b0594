/*
 * Pairs each XLF file in a BIP report folder with its mirror for the "ko" language code. It then
 * asks the BIP tool to write NLS diffs into productTop/target, and applies every resulting .diff
 * file through the Ant target applyDiff. The constructor creates msgdb and target under the
 * product top and expands a zip into teldelin. visit builds a source-to-mirror path map per folder
 * and hands it to generateNlsTeldeLinDiff. report then scans target for .diff files left by all
 * visits. A failing file, folder or diff is printed and skipped so the rest still run.
 */
package oracle.visitors;

import java.io.File;
import java.io.FileFilter;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.antcore.AntContext;
import oracle.antcore.Finder;
import oracle.bip.BipOrchestrationOperation;
import oracle.deps.BipReportNode;

import org.apache.tools.ant.taskdefs.CallTarget;
import org.apache.tools.ant.taskdefs.Expand;
import org.apache.tools.ant.taskdefs.Property;

public class BipXlfVisitor extends AntContextVisitor {
    /**
     * Directories under the product top: teldelin receives the expanded zip, msgdb and target are
     * created by the constructor, and target receives the diffs that report reads back.
     */
    private File teldelinFolder;
    private File msgdb;
    private File target;

    public BipXlfVisitor(AntContext ac) {
        super(ac);

        msgdb = new File(ac.getProductTop(), "msgdb");
        teldelinFolder = new File(ac.getProductTop(), "teldelin");
        target = new File(ac.getProductTop(), "target");

        ac.mkdir(msgdb);
        ac.mkdir(target);

        // The web catalog zip is unpacked on construction, so every visitor instance expands it
        // again into productTop/teldelin.
        Expand expand = new Expand();
        // bindToOwner ties the programmatic Expand task to the running Ant task's project, as Ant
        // requires for tasks created in code.
        expand.bindToOwner(ac.getTask());
        expand.setDest(teldelinFolder);
        expand.setSrc(new File(ac.getProductTop(),
                               "com/bi/deploy/OracleFusionAppsTeldeLin.zip"));
        expand.execute();
    }

    public void visit(BipReportNode node) {
        ac.info("================" + node.getFolder() +
                "==================");
        // Maps each source XLF path to its mirror path. A file whose mirror is missing or whose
        // path does not match is left out, and the tool is still called with the remaining
        // entries.
        Properties properties = new Properties();
        BipOrchestrationOperation.BipTool bipTool = BipOrchestrationOperation.getBipTool(ac);
        // XlfFilter limits this to files ending in .xlf whose names do not contain "meta".
        for (File f : node.getFolder().listFiles(new XlfFilter())) {
            ac.info("------------- process " + f.getName() +
                    " --------------");
            try {
                properties.put(f.getPath(), getMirrorFile(f, "ko").getPath());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // One call per report folder; the diffs from all folders accumulate in target for
            // report.
            bipTool.generateNlsTeldeLinDiff(properties, "ko", target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void report() {
        try {
            // Finder yields names matching .*\.diff relative to target, so each is joined to
            // target's path to form diff.file.
            Finder finder =
                new Finder(target, Pattern.compile(".*\\.diff"));
            for (String name : finder) {
                CallTarget task = new CallTarget();
                task.bindToOwner(ac.getTask());
                task.setTarget("applyDiff");
                Property property = task.createParam();
                property.setName("diff.file");
                property.setValue(target.getPath() + "/" + name);

                ac.info("file.diff:  " + ac.getProductTop().getPath() +
                        "/" + name);
                // Each diff runs as its own applyDiff call with diff.file set; a failure is
                // printed and the remaining diffs still run.
                try {
                    task.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a path after the last "/fusionapps/" to
     * productTop/translation/<lang>/<dirs>/<base>_<lang>.<ext>. Example:
     * .../fusionapps/a/b/report.xlf with "ko" becomes productTop/translation/ko/a/b/report_ko.xlf.
     * The greedy groups split at the last "/" and the last ".", so report.v1.xlf gives base
     * report.v1. The pattern only matches paths written with forward slashes.
     */
    private File getMirrorFile(File file,
                               String languageCode) throws Exception {
        String regex = ".*/fusionapps/(.*)/(.*)\\.(.*)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(file.getPath());
        if (matcher.matches()) {
            File translatedFile =
                new File(ac.getProductTop(), "translation" + File.separatorChar +
                         languageCode + File.separatorChar +
                         matcher.group(1) + File.separatorChar +
                         matcher.group(2) + "_" + languageCode + "." +
                         matcher.group(3));
            if (translatedFile.exists()) {
                return translatedFile;
            } else {
                // A missing mirror and a non-matching path both throw, and the caller skips the
                // file.
                throw new Exception("WARNING:  missing mirror file:  " +
                                    translatedFile);
            }
        }
        throw new Exception("ERROR:  MIRROR file " + file +
                            " does not match regex: " + regex);
    }

    /**
     * Accepts report.xlf but rejects report_meta.xlf and report.xlf.bak.
     */
    private class XlfFilter implements FileFilter {
        public boolean accept(File pathname) {
            if (pathname.getName().endsWith(".xlf") &&
                !pathname.getName().contains("meta")) {
                return true;
            }
            return false;
        }
    }
}
