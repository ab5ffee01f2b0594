/*
 * Ant task that runs "ade mkprivate" on one file, on the entries of nested paths, or on the files
 * of nested filesets. The file attribute wins over paths and paths win over filesets; only one
 * source is used per run. Every ade command runs with failonerror off, so a failing command does
 * not fail the build. It is executed under a lock on Task.class, so such executions are serialized
 * across threads.
 */
package oracle.ade;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.ExecTask;
import org.apache.tools.ant.types.FileSet;
import org.apache.tools.ant.types.Path;

public class AdeMakePrivate extends Task {
    private String             file     = null;

    private Collection<Path>   paths    = new ArrayList<Path>();

    private Collection<FileSet> fileSets = new ArrayList<FileSet>();

    public AdeMakePrivate() {}

    public void setFile(String file) {
        this.file = file;
    }

    public void addPath(org.apache.tools.ant.types.Path path) {
        this.paths.add(path);
    }

    public void addFileset(FileSet fileset) {
        fileSets.add(fileset);
    }

    public void execute() throws BuildException {
        if (this.file == null) {
            // When paths are present, filesets are ignored entirely.
            if (this.paths.size() > 0) {
                ArrayList<String> files = new ArrayList<String>();

                for (Path curPath : this.paths) {
                    String[] list = curPath.list();
                    for (int i = 0; i < list.length; i++) {
                        files.add(list[i]);
                    }
                }

                // If every path lists no entries, ade mkprivate still runs with no file arguments.
                mkFilesPrivate(files);
            } else if (this.fileSets.size() > 0) {
                ArrayList<String> fileList = new ArrayList<String>();

                for (FileSet fileSet : this.fileSets) {
                    // Included names are relative to the fileset directory, so they are made
                    // absolute before use.
                    String[] files = fileSet.getDirectoryScanner(this.getProject()).getIncludedFiles();
                    if (files.length > 0) {
                        for (String file : files) {
                            File cur = new File(fileSet.getDir(), file);
                            fileList.add(cur.getAbsolutePath());
                        }
                    }
                }
                mkFilesPrivate(fileList);
            } else {
                throw new BuildException("Must set the file, path or fileset to make private");
            }

        } else {
            mkFilePrivate(new File(this.file));
        }
    }


    /**
     * Single-file mode skips files that do not exist or are already writable. Both outcomes are
     * only logged: level 4 is Ant debug, level 1 is a warning.
     */
    private void mkFilePrivate(File targetFile) {
        if (targetFile.exists()) {
            if (targetFile.canWrite()) {
                log("File: " + targetFile.getAbsolutePath() + " is already writeable", 4);
            } else {
                ExecTask task = new ExecTask();
                task.bindToOwner(this);

                task.setExecutable("ade");
                task.setFailonerror(false);
                task.createArg().setValue("mkprivate");
                task.createArg().setValue(targetFile.getAbsolutePath());
                synchronized (Task.class) {
                    task.execute();
                }
                log("File: " + targetFile.getAbsolutePath() + " made private", 4);
            }
        } else {
            log("File: " + targetFile.getAbsolutePath() + " does not exist", 1);
        }

    }


    /**
     * Batch mode sends all files to one ade invocation. Unlike single-file mode, it does not check
     * whether a file exists or is writable.
     */
    private void mkFilesPrivate(ArrayList<String> files) {
        ExecTask task = new ExecTask();
        task.bindToOwner(this);

        task.setExecutable("ade");
        task.setFailonerror(false);
        task.createArg().setValue("mkprivate");

        log("Files to make private: ");

        for (String cur : files) {
            task.createArg().setValue(cur);
            log(cur);
        }
        synchronized (Task.class) {
            task.execute();
        }

    }


}
