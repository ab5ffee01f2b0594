package oracle.anttasks.ear;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.ExecTask;
import org.apache.tools.ant.taskdefs.Expand;
import org.apache.tools.ant.taskdefs.Zip;
import org.apache.tools.ant.types.Commandline;

/**
 * Utility class with methods helpful while processing ear files.
 *
 */
public class EarUtils {

    /**
     * Expands the ear to the target dir using the Expand ant task
     *
     * @param srcFile  ear file
     * @param destDir  destination directory
     * @param task     ant task that invoked this method
     *
     * @throws BuildException
     */
    public static void unzipEar(File srcFile, File destDir, Task task) throws BuildException {
        // Any failure, including one from Expand itself, is rethrown as a BuildException whose
        // message holds only the original exception's string form; its stack trace is not chained.
        try {
            Expand unzipTask = new Expand();
            // Bind this task to current ant task as the logging by Expand
            // is done at task (not project) level. This matters for
            // messages logged by the execution of this method.
            unzipTask.bindToOwner(task);

            unzipTask.setDest(destDir);
            unzipTask.setSrc(srcFile);
            unzipTask.execute();
        } catch (Exception ex) {
            throw new BuildException("Exception in EarUtils.unzipEar:" + ex);
        }

    }

    /**
     * Zips ear contents using Zip ant task
     *
     * @param earContentsDir  directory containing the ear content
     * @param targetEarFile   ear file name after the zipping operation
     * @param task     ant task that invoked this method
     *
     * @throws BuildException
     */
    public static void zipEar(File earContentsDir, File targetEarFile, Task task) throws BuildException {
        try {
            Zip zipTask = new Zip();
            // Bind this task to current ant task as the logging by Zip
            // is done at task (not project) level. This matters for
            // messages logged by the execution of this method.
            zipTask.bindToOwner(task);

            zipTask.setBasedir(earContentsDir);
            // Delete a stale ear first; otherwise Zip could skip the build as up to date or merge
            // the old entries into the new archive.
            if (targetEarFile.exists()) {
                targetEarFile.delete();
            }
            zipTask.setDestFile(targetEarFile);
            zipTask.setCompress(true);
            zipTask.execute();
        } catch (Exception ex) {
            throw new BuildException("Exception in EarUtils.zipEar: " + ex);
        }
    }

    /**
     * Deletes a directory recursively
     * @param dir directory to be deleted
     * @return true if successful delete
     * @throws BuildException
     */
    public static boolean deleteDir(File dir) throws BuildException {
        try {
            // A plain file skips the loop and is deleted directly, so this works on files as well
            // as directories.
            if (dir.isDirectory()) {
                String[] children = dir.list();
                // The first child that cannot be deleted stops the walk and returns false, leaving
                // the directory and the rest of its children in place.
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteDir(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
            // The directory is now empty so delete it
            return dir.delete();
        } catch (Exception ex) {
            throw new BuildException("Exception in EarUtils.deleteDir:" + ex);
        }
    }

    /**
     * Puts the ear file in private view
     * @param file     ear file
     * @param task     ant task that invoked this method
     * @throws BuildException
     */
    public static void mkEarPrivateInView(String file, Task task) throws BuildException  {
        try {
            // Only a read-only ear is handed to "ade mkprivate"; a writable or
            // missing-but-creatable path is left alone.
            if (!new File(file).canWrite()) {
                ExecTask adeTask = new ExecTask();
                // Bind this task to current ant task as the logging by ExecTask
                // is done at task (not project) level. This matters for
                // messages logged by the execution of this method.
                adeTask.bindToOwner(task);
                adeTask.setExecutable("ade");
                // A non-zero exit from ade does not fail the build; a later write to the file will
                // fail instead if it stays read-only.
                adeTask.setFailonerror(false);
                Commandline.Argument arg = adeTask.createArg();
                arg.setValue("mkprivate");
                arg = adeTask.createArg();
                arg.setValue(file);
                adeTask.execute();
            }
        } catch (Exception ex) {
            task.getProject().log("Exception in EarUtils.mkEarPrivateInView:" + ex);
            throw new BuildException(ex);
        }
    }

    /**
     * Gets the output of the 'ade pwv' and saves it in a file.
     *
     * @param outputFile  file name where ade pwv output is redirected to
     * @param task  ant task that invoked the method
     * @throws BuildException
     */
    public static void getADEPwv(File outputFile, Task task) throws BuildException {
        try {
            // ade pwv
            ExecTask adeTask = new ExecTask();
            adeTask.bindToOwner(task);
            adeTask.setExecutable("ade");
            // Failures are ignored on purpose, so outside a view the output file may be empty or
            // never created.
            adeTask.setFailonerror(false);
            Commandline.Argument arg = adeTask.createArg();
            arg.setValue("pwv");
            adeTask.setOutput(outputFile);

            adeTask.execute();

      } catch (Exception ex) {
          //you may not be in an ade view, hence the voidness of the exception
      }
    }

    /**
     * Gets file contents as string
     *
     * @param fileName
     * @return content of the file as string
     * @throws BuildException
     */
    public static String getFileContents(String fileName) throws BuildException {
        try {
            StringBuilder contents = new StringBuilder();
            File theFile = new File(fileName);
            // A missing or unreadable file returns a message text instead of contents, and callers
            // embed that text as if it were data.
            if (theFile.exists() && theFile.canRead()) {
              try
              {
                //use buffering, reading one line at a time
                //FileReader always assumes default encoding is OK!
                BufferedReader input =  new BufferedReader(new FileReader(fileName));
                try {
                  String line = null; //not declared within while loop
                  /*
                  * readLine is a bit quirky :
                  * it returns the content of a line MINUS the newline.
                  * it returns null only for the END of the stream.
                  * it returns an empty String if two newlines appear in a row.
                  */
                  while (( line = input.readLine()) != null){
                    contents.append(line);
                    // Every line, including the last, ends with the platform line separator, so a
                    // file with two lines yields two trailing separators.
                    contents.append(System.getProperty("line.separator"));
                  }
               }
               finally {
                 input.close();
               }
               return contents.toString();
              }
              catch (FileNotFoundException e) {
                e.printStackTrace();
              }
              catch (IOException e) {
                e.printStackTrace();
              }
            }
            // Also reached after a read error is printed, so an IOException never reaches the
            // caller as a failure.
            return fileName+" does not exist or readable.";
        } catch (Exception ex) {
            throw new BuildException(ex);
        }
    }

    /**
     * Always leaves an empty, writable directory: any existing one is wiped first. The result of
     * deleteDir is ignored, so leftovers from a failed delete stay and the writable check may
     * still pass.
     */
    public static void setupTempDir(String tempDirStr) throws BuildException {
        try {
            File tempDir = new File(tempDirStr);
            if (tempDir.exists()) {
                deleteDir(tempDir);
            }
            // If the delete failed the directory still exists and mkdir is skipped.
            if (!tempDir.exists()) {
                tempDir.mkdir();
            }
            if (!tempDir.canWrite()) {
                throw new BuildException("Can not write to the tempdir:" + tempDir);
            }
        } catch (Exception ex) {
            throw new BuildException(ex);
        }
    }
}
