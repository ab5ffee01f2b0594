/*
 * Ant task that rebuilds an archive with extra libraries. It unpacks src into {basedir}/tmp,
 * copies the chosen library files flat into tmp/lib, packs all of tmp into dest, then deletes tmp.
 * The libraries come from the JDev metadata parser run on jws when jws is set, and from the nested
 * filesets otherwise. Each step runs as a standard Ant task made by a small factory method that
 * binds it to this task.
 */
package oracle.anttasks.ear;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.jdev.AbstractMetadataHandler;
import oracle.jdev.JDevMetadataHandler;
import oracle.jdev.JDevMetadataParser;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.Copy;
import org.apache.tools.ant.taskdefs.Delete;
import org.apache.tools.ant.taskdefs.Expand;
import org.apache.tools.ant.taskdefs.Jar;
import org.apache.tools.ant.taskdefs.Mkdir;
import org.apache.tools.ant.types.FileSet;

public class PostProcessEar extends Task {
    private List<FileSet> filesets = new ArrayList<FileSet>();
    private String src;
    private String dest;
    /**
     * Null means the nested filesets supply the libraries. Any non-null value switches getLibs to
     * getEarLibs, and the filesets are then ignored.
     */
    private String jws = null;

    public void addFileset(FileSet fileset) {
        filesets.add(fileset);
    }

    @Override
    public void execute() throws BuildException {
        /* jar dir template
         * {basedir}/tmp            	: contents of the expanded src archive
         * {basedir}/tmp/lib          	: contains the lib fileset and the .ear dependencies
         */
        final File tmpDir = new File(getProject().getProperty("basedir") + "/tmp");
        final File libDir = new File(tmpDir, "lib");

        Mkdir mkdir = createMkdirTask();
        mkdir.setDir(tmpDir);
        mkdir.init();
        mkdir.execute();

        // Anything already in {basedir}/tmp is packed into dest with the expanded src, and is
        // removed by the final delete.
        Expand expand = createExpandTask();
        expand.setDest(tmpDir);
        expand.setSrc(new File(src));
        expand.init();
        expand.execute();

        mkdir = createMkdirTask();
        mkdir.setDir(libDir);
        mkdir.init();
        mkdir.execute();

        Copy copy = createCopyTask();
        copy.setTodir(libDir);
        // Each generated fileset holds one file, so every library lands directly in tmp/lib. Two
        // libraries with the same name from different directories map to the same target.
        for (FileSet fileSet : generateFileSets()) {
            copy.addFileset(fileSet);
        }
        copy.init();
        copy.execute();

        Jar jar = createJarTask();
        jar.setDestFile(new File(dest));
        jar.setBasedir(tmpDir);
        jar.createInclude().setName("**/**");
        jar.init();
        jar.execute();

        Delete delete = createDeleteTask();
        delete.setDir(tmpDir);
        delete.init();
        delete.execute();
    }

    private Collection<FileSet> generateFileSets() {
        Collection<FileSet> fileSets = new ArrayList<FileSet>();
        // Each file gives a fileset rooted at its parent that includes only its name. For example,
        // /libs/x/a.jar gives dir /libs/x and include a.jar, which is copied to tmp/lib/a.jar.
        for (File file : getLibs()) {
            FileSet fileSet = new FileSet();
            fileSet.setDir(file.getParentFile());
            fileSet.createInclude().setName(file.getName());
            fileSets.add(fileSet);
        }
        return fileSets;
    }

    private Collection<File> getLibs() {
        if (jws != null) {
            return getEarLibs();
        } else {
            return getFileSetLibs();
        }
    }

    private Collection<File> getFileSetLibs() {
        Collection<File> files = new ArrayList<File>();
        for (final FileSet fileSet : filesets) {
            final String[] fileNames = fileSet.getDirectoryScanner(getProject()).getIncludedFiles();
            for (int i = 0; i < fileNames.length; i++) {
                files.add(new File(fileSet.getDirectoryScanner(getProject()).getBasedir(), fileNames[i]));
            }
        }
        return files;
    }

    private Collection<File> getEarLibs() {
        // A HashSet, so a file reported both as a library dependency and as a deployment target is
        // copied once.
        Set<File> files = new HashSet<File>();
        JDevMetadataHandler handler = new AbstractMetadataHandler() {
            @Override
            public void libDep(File dep) {
                files.add(dep);
            }

            @Override
            public void deploymentTarget(File target, String profileName, String profileType) {
                files.add(target);
            }

            @Override
            public void parseError(String message) {
                // Parse errors reported through the handler only warn, whereas an exception thrown
                // by parse() fails the build.
                PostProcessEar.this.log(message, Project.MSG_WARN);
            }
        };
        JDevMetadataParser parser = new JDevMetadataParser(jws, handler);
        try {
            parser.parse();
        } catch (Exception e) {
            log("unable to parse JDev metadata", e, Project.MSG_ERR);
            throw new BuildException(e);
        }
        // Missing files are collected first and removed after the loop, since removing from the
        // set while iterating it would throw ConcurrentModificationException.
        Collection<File> nonExistent = new ArrayList<File>();
        for (File file : files) {
            if (!file.exists()) {
                nonExistent.add(file);
                log(file + " is referenced but will not be added to the .ear", Project.MSG_WARN);
            }
        }
        files.removeAll(nonExistent); // can't include non-existent files in the .ear
        return files;
    }

    private Expand createExpandTask() {
        final Expand task = new Expand();
        // bindToOwner gives the subtask this task's project, target, name and location, so its
        // output is reported under this task. The other factory methods do the same.
        task.bindToOwner(this);
        return task;
    }

    private Delete createDeleteTask() {
        final Delete delete = new Delete();
        delete.bindToOwner(this);
        return delete;
    }

    private Copy createCopyTask() {
        final Copy task = new Copy();
        task.bindToOwner(this);
        return task;
    }

    private Mkdir createMkdirTask() {
        final Mkdir task = new Mkdir();
        task.bindToOwner(this);
        return task;
    }

    private Jar createJarTask() {
        final Jar task = new Jar();
        task.bindToOwner(this);
        return task;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public void setJws(String jws) {
        this.jws = jws;
    }
}
