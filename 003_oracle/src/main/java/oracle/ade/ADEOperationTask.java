/*
 * Ant task that creates an ADE view for a series and opens a transaction in it. For each
 * configured file pattern, it checks the element out and copies the matching product file into the
 * view storage. It then checks everything in and, unless noautocommit is set, merges the
 * transaction and destroys the view. Nested View and UpdateView elements supply the series and the
 * view and product locations. Each ade step runs synchronously, and a failure throws, ending the
 * sequence. Script, EditableFile and Editor together write a shell script of checkout, sed-edit
 * and checkin lines, each of which appends its output to a log file.
 */
package oracle.ade;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import oracle.antcore.AntContextConsoleAdapter;

import org.apache.tools.ant.taskdefs.Copy;
import org.apache.tools.ant.types.FileSet;

public class ADEOperationTask extends AntContextTask {

    private View view;
    private MyAdeCommand command = new MyAdeCommand();
    /**
     * Set to false in execute when the noautocommit property exists, whatever its value; it gates
     * both the merge steps and the final view destruction.
     */
    private Boolean autoCommit=true;

    public View createView() {
        this.view = new View();
        return view;
    }

    /**
     * A nested view element must have called createView before execute, since view starts out
     * null.
     */
    public void execute() {
        if (getProject().getProperty("noautocommit") != null) {
            this.autoCommit = false;
        }
        view.execute();
    }

    /**
     * One nested updateView element says which files to take from the product tree and where they
     * go in the view; init turns these into per-file command and copy pairs, which iteration then
     * yields.
     */
    public class UpdateView implements Iterable<CommandAndCopy>{
        String locationInView;
        String locationInProduct;
        String file;

        List<CommandAndCopy> list = new ArrayList<>();

        public void setLocationInView(String s) {
            this.locationInView = s;
        }

        public void setLocationInProduct(String s) {
            this.locationInProduct = s;
        }

        public void setFile(String f) {
            file = f;
        }

        String getDir() {
            if (this.locationInProduct == null) {
                return locationInView;
            }

            return locationInProduct;
        }

        /**
         * Resolves locationInProduct against the task's base directory, or returns the base
         * directory itself when unset; for example, base /b and lib give /b/lib.
         */
        File getLocationInProduct() {
            if (locationInProduct == null) {
                return ADEOperationTask.this.getBaseDir();
            }
            return new File(ADEOperationTask.this.getBaseDir(), locationInProduct);
        }

        public Iterator<CommandAndCopy> iterator() {
            return list.iterator();
        }

        /**
         * Each call appends to list, so calling init twice on the same element would queue every
         * file twice.
         */
        public void init() {
            //get files to copy
            FileSet fileSet = new FileSet();
            fileSet.setProject(ADEOperationTask.this.getProject());
            fileSet.setDir(getLocationInProduct());
            // file is an Ant include pattern relative to the product location, so it can match
            // several files, or none, which leaves list empty.
            fileSet.createInclude().setName(file);
            for (String filename : fileSet.getDirectoryScanner(ADEOperationTask.this.getProject()).getIncludedFiles()) {
                File fileToCopy = new File(fileSet.getDirectoryScanner(ADEOperationTask.this.getProject()).getBasedir(), filename);
                ADEOperationTask.this.info("--> " + fileToCopy);
                Copy copy = new Copy();
                copy.bindToOwner(ADEOperationTask.this);
                // The target is a view-storage path under /scratch built from the user property,
                // the same crap name as View.viewName, and locationInView.
                copy.setTodir(new File("/scratch/"+ADEOperationTask.this.getProject().getProperty("user")+"/view_storage/"+ADEOperationTask.this.getProject().getProperty("user")+"_crap/fabuildtools/"+locationInView));
                copy.setFile(fileToCopy);
                // With overwrite set, Ant copies even when the source is not newer than the
                // checked-out file.
                copy.setOverwrite(true);
                copy.setVerbose(true);

                // Example: locationInView fabuildtools/lib and file a.jar give ade co
                // fabuildtools/lib/a.jar -c "automated push", plus the matching ade ci string.
                list.add(new CommandAndCopy(
                        "ade co "+locationInView+"/"+fileToCopy.getName()+" -c \"automated push\"",
                        "ade ci "+locationInView+"/"+fileToCopy.getName()+" -c \"automated push\"",
                        copy
                ));
            }
        }
    }

    /**
     * Pairs the checkout and checkin command strings for one file with the Ant Copy that writes
     * that file into the view.
     */
    private static class CommandAndCopy {
        String command;
        String ciCommand;
        Copy copy;

        CommandAndCopy(String command, String ciCommand, Copy copy) {
            this.command = command;
            this.copy = copy;
            this.ciCommand = ciCommand;
        }
    }

    /**
     * Nested view element: owns the ADE view lifecycle and runs each updateView in the order it
     * was declared.
     */
    public class View {
        String series;

        String viewName = "crap";

        List<UpdateView> updateViewList = new ArrayList<>();

        public void setSeries(String series) {
            this.series = series;
        }

        public UpdateView createUpdateView() {
            UpdateView updateView = new UpdateView();
            updateViewList.add(updateView);
            return updateView;
        }

        /**
         * Builds the transaction name from the current time as two-digit year, month and day, a
         * dot, then hours and minutes, so two runs in the same minute get the same name.
         */
        private String getTransName() {
            SimpleDateFormat format = new SimpleDateFormat("yyMMdd.HHmm");
            return "fabuildtools_update_" + format.format(new Date());
        }

        /**
         * Order matters: the view and transaction must exist before any checkout, each file is
         * checked out before its copy writes into it, and ci -all runs only after all copies.
         */
        public void execute() {
            try {
                command.execute(new String[]{"ade", "createview", "-series", series, "-latest", "-noexpand", viewName});
                // Later steps name the view in ade useview ... -exec, which runs the given command
                // string inside it.
                command.execute(new String[]{"ade", "useview", viewName, "-noenv", "-exec","ade begintrans " + getTransName() + " -no_restore"});

                for (UpdateView updateView : updateViewList) {
                    updateView.init();
                    for (CommandAndCopy commandAndCopy : updateView) {
                        // A failing step throws from MyAdeCommand, which skips the remaining steps
                        // and goes straight to the finally block.
                        command.execute(new String[]{"ade", "useview", viewName, "-noenv", "-exec",commandAndCopy.command});
                        ADEOperationTask.this.info("=======================");
                        commandAndCopy.copy.execute();
                        ADEOperationTask.this.info("========================");
                    }
                }

                command.execute(new String[]{"ade","useview",viewName,"-noenv","-exec", "ade ci -all"});
                // beginmerge, mergetrans and endmerge run only in autocommit mode; otherwise the
                // transaction is left checked in but unmerged.
                if(autoCommit) {
                    command.execute(new String[]{"ade","useview",viewName,"-noenv","-exec", "ade beginmerge"});
                    command.execute(new String[]{"ade","useview",viewName,"-noenv","-exec", "ade mergetrans"});
                    command.execute(new String[]{"ade","useview",viewName,"-noenv","-exec", "ade endmerge -no_restore"});
                }

            } finally {
                // With noautocommit the view is not destroyed, so it and its open transaction
                // remain after the task.
                if (autoCommit)
                    command.execute(new String[]{"ade","destroyview","-force",viewName});
            }
        }

    }

    /**
     * Adds lines to a Script that check out a named file, apply its editor's edit, then check it
     * in; createEditor must be called before accept.
     */
    public class EditableFile {
        String name;
        Editor editor;

        public void setName(String s) {
            this.name = s;
        }

        public void accept(Script script) {
            script.checkout(name);
            editor.accept(script);
            script.checkin();
        }

        public Editor createEditor() {
            this.editor = new Editor();
            return editor;
        }
    }

    /**
     * Holds one regex and one replacement, and writes them to the script as a sed command.
     */
    public class Editor {
        String regex;
        String replace;

        public void setRegex(String s) {
            this.regex = s;
        }

        public void accept(Script script) {
            script.sed(regex, replace);
        }

        public void setReplace(String s) {
            this.replace = s;
        }
    }

    /**
     * Sends command output to the task's debug log, so it appears only at debug level.
     */
    private class MyStreamConsumer implements StreamConsumer {
        @Override
        public void consumeLine(String line) {
            ADEOperationTask.this.debug(line);
        }
    }


    /**
     * Runs commands through a console AntContext adapter rather than through this task, while
     * announcing and failing through the task.
     */
    private class MyAdeCommand extends OSCommand {

        public MyAdeCommand() {
            super(new AntContextConsoleAdapter());
        }
        
        /**
         * Logs the joined command, runs it synchronously, and turns a false result into a
         * RuntimeException carrying the same text.
         */
        public void execute(String[] args) {
            ADEOperationTask.this.info("run " + getArgs(args));
            if (!executeSyncScript(args, new MyStreamConsumer()))
                throw new RuntimeException("command failed:  " + getArgs(args));
        }
    }

    /**
     * Writes the shell script crap.sh in the working directory; each line written is a command
     * whose output is appended to log.txt there.
     */
    private class Script {
        File file = new File("crap.sh");
        File logDir = new File(".");
        File logFile;
        Writer writer;
        String name;
        String transName = "whatever";

        Script() {
            logFile = new File(logDir, "log.txt");
            try {
                this.writer = new BufferedWriter(new FileWriter(file));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Closes the writer and marks the script executable for all users before returning its
         * absolute path, so this must be the last call; any later write fails with the
         * RuntimeException from write.
         */
        public String getName() {
            try {
                writer.close();
                file.setExecutable(true, false);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return file.getAbsolutePath();
        }

        public void sed(String regex, String replace) {
            // -ibak edits the file in place and keeps the old content under the file name with bak
            // appended, which the next lines copy into the log directory; regex and replace sit
            // inside single quotes between slashes, so they must not contain an unescaped slash or
            // quote.
            write("sed 's/" + regex + "/" + replace + "/' -ibak " + getViewFile());
            write("cat " + getViewFile());
            write("cp " + getViewFile() + " " + logDir.getAbsolutePath());
            write("cp " + getViewFile() + "bak " + logDir.getAbsolutePath());
        }

        public void checkin() {
            // The checkin line starts with #, so the shell treats it as a comment and does not run
            // it.
            write("# ade ci -repos " + getViewFile());
        }

        /**
         * Records name for getViewFile; the begintrans and co lines are shell comments, so only
         * mkprivate and chmod run, and chmod 666 makes the file readable and writable by all.
         */
        public void checkout(String name) {
            this.name = name;
            write("# ade begintrans " + transName + " -no_restore");
            write("# ade co -c \"update\" -repos " + getViewFile());
            write("ade mkprivate " + getViewFile());
            write("chmod 666 " + getViewFile());
        }

        private String getViewFile() {
            // The path stays unexpanded in the script, and the shell resolves ADE_VIEW_ROOT when
            // the script runs.
            return "$ADE_VIEW_ROOT/fusionapps/intg/" + name;
        }

        private void write(String line) {
            try {
                // Appending >> and the log path to every line sends each command's output into the
                // one log file; on # lines the suffix is part of the comment.
                writer.write(line + " >> " + logFile.getAbsolutePath() + "\n");
            } catch (IOException e) {
                throw new RuntimeException("bailing because of IOException during Script writing");
            }
        }
    }
}
