package com.oracle.cie.wizard.silent.tasks;

import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskCachingPolicy;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.logging.Level;

/**
 * Task to read in the specified file and store it in the object store.
 *
 */
@TaskDescription(
    name="storeFile",
    cachingPolicy=TaskCachingPolicy.REUSE)
public class StoreFileTask extends AbstractSilentTask
{
  /**
   * Constructor
   */
  public StoreFileTask()
  {
    super();
  }


  /**
   * Set the name of the file to read.
   * @param filename filename to read.
   */
  @TaskAttribute(type=TaskAttributeType.LITERAL, defaultValue="StoreFileTask.file")
  public void setFileName(
    final String filename)
  {
    _fileName = filename;
  }


  /**
   * Store the specified key.
   * @param key key for the object store.
   */
  @TaskAttribute(
    type=TaskAttributeType.OBJECT_STORE_KEY, required=true)
  public void setStorageKey(
    final String key)
  {
    _storageKey = key;
  }


  /**
   * Execute this task.
   * @throws TaskExecutionException if an error occurs.
   */
  public void execute()
    throws TaskExecutionException
  {

    // The resolved name overwrites the configured one, so a second execute without unconfigure
    // substitutes the already-resolved path again.
    _fileName = _context.substitute(_namespace, _fileName);
    File f = new File(_fileName);
    // A missing path or a directory is skipped silently: nothing is stored and no error is raised.
    if (f.exists() && f.isFile())
    {
      // The cast truncates lengths above Integer.MAX_VALUE; an empty file yields a zero-length
      // array, which is still stored.
      int buffSize = (int)f.length();
      byte[] fileByteArray = new byte[buffSize];

      BufferedInputStream bis = null;

      try
      {
        bis = new BufferedInputStream(new FileInputStream(f));
        int offset = 0;
        int bytesRead = 0;
        // Read until the buffer is full or the stream ends.
        while (offset < buffSize
            && (bytesRead = bis.read(fileByteArray, offset, buffSize - offset)) != -1)
        {
          offset += bytesRead;
        }
      }
      catch (IOException iox)
      {
        _logger.log(Level.SEVERE, "Unable to store file: " + _fileName, iox);
        String msg;
        try
        {
          // The localized message is preferred; any failure to look it up or format it falls back
          // to the plain English text.
          msg = MessageFormat.format(
              _context.getI18nString("wizard", "StoreFileTask.error.msg"),
              _fileName);
        }
        catch (Exception ignore) 
        {
          msg = "Unable to store file: " + _fileName;
        }
        throw new TaskExecutionException(this, msg, iox);
      }
      finally
      {
        try 
        {
          // Close failures are swallowed so they cannot mask the read result or the IOException
          // already being thrown.
          if (bis != null)
          {
            bis.close();
          }
        }
        catch (Exception x) { }
      }
    
      /*
       * Ok. Populate the file in the object store.
       */
      _context.storeObject(_namespace, _storageKey, fileByteArray);
    }
  }


  @Override
  public void unconfigure() 
  {
    // Resetting restores the constructor-time defaults so a reused instance starts clean.
    _fileName = "";
    _storageKey = "StoreFileTask.file";
  }


  private String _fileName = "";
  private String _storageKey = "StoreFileTask.file";
}
