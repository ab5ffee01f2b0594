/*
 * Deletes the file or directory at a substituted path through Delete.delete and can record the
 * outcome in the object store. An unset or empty path only logs a warning, while a missing file
 * counts as not deleted. When a result key is set, the outcome is stored there as a string in the
 * task's namespace, and unconfigure clears both attributes.
 */
package com.oracle.cie.wizard.silent.tasks;

import com.oracle.cie.common.util.Delete;
import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskCachingPolicy;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

import java.io.File;

/**
 * Deletes a file.
 */
@TaskDescription(
    name = "deleteFile",
    cachingPolicy = TaskCachingPolicy.REUSE)
public class DeleteFileTask
  extends AbstractSilentTask
{

  /**
   * This holds the raw path until execute replaces it with the substituted one.
   */
  protected String _filepath = null;
  private String _resultKey;

  /**
   * filepath (required): path of the file.
   *
   * @param file
   */
  @TaskAttribute(
      type = TaskAttributeType.LITERAL,
      required = true)
  public void setFilePath(String file)
  {
    _filepath = file;
  }

  /**
   * resultKey (optional): key name to set this task's result to.
   * <br/>
   * The result is the string "true" if the file existed and was deleted, "false" otherwise.
   *
   * @param resultKey
   */
  @TaskAttribute(
      type = TaskAttributeType.OBJECT_STORE_KEY)
  public void setResultKey(String resultKey)
  {
      _resultKey = resultKey;
  }

  @Override
  public void execute()
    throws TaskExecutionException
  {
    boolean fileExist = false;
    if (_filepath != null)
    {
      _filepath = _context.substitute(_namespace, _filepath);
      // The empty check runs after substitution, so a path that resolves to "" is also skipped.
      if (!_filepath.equals(""))
      {
        fileExist = true;
      }
    }
    // Skipping here stores no result, even when a result key is set.
    if (!fileExist)
    {
    	_logger.warning("File not set, skipping task!");
    	return;
    }

    boolean wasDeleted = false;
    File fileObject = new File(_filepath);

    // A path that does not exist is not an error; the result stays false.
    if (!fileObject.exists())
    {
      _logger.fine("File: " + _filepath + " did not exist.");
    }
    else
    {
        _logger.finer("Deleting file/directory '" + _filepath + "'");
        wasDeleted = Delete.delete(fileObject);
        _logger.finer("The file " + _filepath + " was deleted? " + wasDeleted);
    }

    if (_resultKey != null)
    {
        // The result is stored as a String, not a Boolean, so code that reads it must compare with
        // "true".
        _context.storeObject(_namespace, _resultKey, String.valueOf(wasDeleted));
    }
  }

  @Override
  public void unconfigure()
  {
    // Both fields are reset to null, so the next use must set the path again.
    _filepath = null;
    _resultKey = null;
  }

}
