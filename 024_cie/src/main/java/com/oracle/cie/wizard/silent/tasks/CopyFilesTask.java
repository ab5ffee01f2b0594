/*
 * Copies a file or a directory tree from a source path to a destination path, after resolving both
 * through context substitution. execute checks the inputs and hands the File pair to copyFiles.
 * copyFiles walks directories recursively and calls copyFile for each plain file. A missing or
 * empty path or a missing source only logs and returns, while a failed copy throws
 * TaskExecutionException.
 */
package com.oracle.cie.wizard.silent.tasks;

import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.logging.Level;

@TaskDescription(
    name = "copyFiles")
public class CopyFilesTask
  extends AbstractSilentTask
{

  /**
   * This is the size of the single static buffer, shared by every instance of this task.
   */
  private static final int _bufferSize = 100000;
  /**
   * Every copy reads and writes through this one array, so copyFile locks it for each chunk.
   */
  private static final byte[] _buffer = new byte[_bufferSize];
  private String _source = null;
  private String _dest = null;
  private File _srcFile = null;
  private File _destFile = null;

  @Override
  public void execute()
    throws TaskExecutionException
  {

    // The empty check runs on the raw values, so a value that substitutes to an empty string still
    // goes on to the copy.
    if (_source == null || _source.equals("")
      || _dest == null || _dest.equals(""))
    {
      _logger.log(Level.INFO,
                  "Can not perform copy operation, missing source ("
                  + _source + ") " + " or destination (" + _dest + ") file.");
      return;
    }
    

    // Substitution overwrites the fields themselves, so after this the fields hold resolved paths.
    _dest = _context.substitute(_namespace, _dest);
    _source = _context.substitute(_namespace, _source);
      
    _srcFile = new File(_source);
    _destFile = new File(_dest);

    // A missing source is a warning, not a task failure.
    if (!_srcFile.exists())
    {
      _logger.log(Level.WARNING, "Source file doesn't exist:" + _source);
      return;
    }

    if (_logger.isLoggable(Level.FINER))
    {
        _logger.finer(this.getClass() + ".execute()");
        _logger.finer("Copying:" + "\tSource=\"" + _source + "\"\t"
                      + "Dest=\"" + _dest + "\"");
    }

    // code to do the copy:

    if (!copyFiles(_srcFile, _destFile))
    {
      // The detailed cause is logged inside copyFiles; this message names only the two paths.
      throw new TaskExecutionException(this, "Failed to copy " + _source + " to " + _dest);
    }
  }

  @TaskAttribute(
      type = TaskAttributeType.LITERAL,
      required = true)
  public void setDest(String dest)
  {
    _dest = dest;
  }

  @TaskAttribute(
      type = TaskAttributeType.LITERAL,
      required = true)
  public void setSource(String src)
  {
    _source = src;
  }

  /**
   * Returns false once a file copy fails; remaining files in that folder are then skipped, but
   * subfolders still run. Any exception is logged at SEVERE and false is returned.
   */
  private boolean copyFiles(File fromFile, File toFile)
  {
    boolean rc = true;
    try
    {
      if (fromFile.isDirectory())
      {
        // If listFiles returns null, the loop below throws and the catch turns it into a false
        // result.
        File[] fileList = fromFile.listFiles();
        if (toFile.isFile())
        {
            // A plain file at the destination is removed so that a directory of the same name can
            // be created; if that fails it is only logged, and the copies into it then fail.
            if (!toFile.delete())
            {
                _logger.severe("unable to delete dir " + toFile.getAbsolutePath());
            }
        }
        if (!toFile.exists())
        {
            if (!toFile.mkdir())
            {
                _logger.severe("unable to create dir " + toFile.getAbsolutePath());
            }
        }
        for (File f : fileList)
        {
          if (f.isDirectory())
          {
            String newFileName = toFile.getAbsolutePath() + File.separator
              + f.getName();
            File newFile = new File(newFileName);

            // rc takes the subfolder's result and replaces whatever the earlier entries left in
            // it.
            rc = copyFiles(f, newFile);
          }
          else
          {
            String tmpFileName = toFile.getAbsolutePath() + File.separator
              + f.getName();
            File newFile = new File(tmpFileName);
            // only copy further files while the previous copies succeeded
            if (rc)
            {
              rc = copyFile(f, newFile) ;
            }
          }
        }
        // The timestamp is set after the contents are written, because writing entries into a
        // directory changes its modification time.
        if (!toFile.setLastModified(fromFile.lastModified()))
        {
            _logger.warning("The last modified operation on " + toFile + " failed.");
        }

      }
      else if (toFile.isDirectory())
      {
        // A file copied onto an existing directory keeps its name; for example, a.txt copied to
        // /out becomes /out/a.txt.
        String newFileName = toFile.getAbsolutePath() + File.separator
          + fromFile.getName();
        File newFile = new File(newFileName);

        rc = copyFile(fromFile, newFile);
      }
      else
      {
        // Here the destination path is the target file itself, and an existing file there is
        // overwritten.
        rc = copyFile(fromFile, toFile);
      }
    }
    catch (Throwable thr)
    {
      // Any Throwable, including an I/O error from copyFile, ends this call with false.
      _logger.log(Level.SEVERE, "Exception while copying...", thr);
      rc = false;
    }
    return rc;
  }

  /**
   * Streams the whole file through the shared buffer, then checks the length and copies the
   * modification time; any I/O error is thrown up to copyFiles.
   */
  private boolean copyFile(File fromFile, File toFile)
    throws Throwable
  {
    FileInputStream in = new FileInputStream(fromFile);
    // Opening the output stream truncates any existing destination file.
    FileOutputStream out = new FileOutputStream(toFile);
    int bytesRead;
    inputLoop: while (true)
    {
      // The lock is taken for one read and write at a time, so concurrent copies interleave chunk
      // by chunk.
      synchronized (_buffer)
      {
        if ((bytesRead = in.read(_buffer)) != -1)
        {
          out.write(_buffer, 0, bytesRead);
          continue inputLoop;
        }
        else
        {
          break inputLoop;
        }
      }
    }
    in.close();
    out.flush();
    out.close();
    boolean rc = false;
    // the copy is only correct if both sizes match
    if(fromFile.length() == toFile.length())
    {
        // The result also depends on setting the timestamp, so a copy that matches in size still
        // reports false if that step fails.
        rc = toFile.setLastModified(fromFile.lastModified());
    }
    else
    {
        _logger.severe("file size error " + toFile.getAbsolutePath());
    }
    
    return rc;
  }

}
