package com.bea.wli.config.transaction;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * A transactional file
 */
public class TransactionalFile
{
	/**
	 * Null makes every operation below go straight to java.io on the file instead of through the
	 * manager.
	 */
	private TransactionalFileManager fileManager;	
	private File file;	

	/**
	 * Attach transactional semantics to the specified file object. The implementation
	 * holds on to the absolute form of the file object
	 * @param fileManager the TransactionalFileManager in which this file should exist. Can be null,
	 * in which case the implemenmtation is not transactional but is no-op pass-thru.
	 * @param file File on disk. Cannot be null
	 */
	public TransactionalFile(TransactionalFileManager fileManager, File file)
	{
		// Stored in absolute form, so the manager is always handed an absolute path however the
		// file was named.
		this.file = file.getAbsoluteFile();	
		this.fileManager = fileManager;
	}
	/**
	 * Create a file from a pathname
	 * @param fileManager the TransactionalFileManager in which this file should exist. Can be null,
	 * in which case the implemenmtation is not transactional but is no-op pass-thru.
	 * @param pathname pathname of file to create. Cannot be null
	 */
	 public TransactionalFile(TransactionalFileManager fileManager, String pathname)
	 {
	 	this.file = new File(pathname);	
	 	this.file = this.file.getAbsoluteFile();	
	 	this.fileManager = fileManager;	
	 }
	/**
	 * Create a file object
	 * @param fileManager the TransactionalFileManager in which this file should exist. Can be null,
	 * in which case the implemenmtation is not transactional but is no-op pass-thru.
	 * @param parent Parent pathname
	 * @param child Child pathname. Cannot be null
	 */
	public TransactionalFile(TransactionalFileManager fileManager, String parent, String child)
	{
		this.file = new File(parent, child);	
		this.file = this.file.getAbsoluteFile();	
		this.fileManager = fileManager;	
	}
	/**
	 * Create a file object
	 * @param fileManager the TransactionalFileManager in which this file should exist. Can be null,
	 * in which case the implemenmtation is not transactional but is no-op pass-thru.
	 * @param parent Parent pathname. Cannot be null
	 * @param child Child pathname. Cannot be null
	 */
	 public TransactionalFile(TransactionalFileManager fileManager, File parent, String child)
	 {
	 	this.file = new File(parent, child);	
	 	this.file = this.file.getAbsoluteFile();	
	 	this.fileManager = fileManager;	
	 }
	 
	/**
	 * Create a file from a parent
	 * @param parent Parent pathname. Cannot be null
	 * @param child Child pathname. Cannot be null
	 */
	 public TransactionalFile(TransactionalFile parent, String child)
	 {
	 	this.file = new File(parent.getFile(), child);	
	 	this.file = this.file.getAbsoluteFile();	
	 	// A child takes the parent's manager, so children of a pass-through file are pass-through
	 	// too.
	 	this.fileManager = parent.fileManager;	
	 }

	/**
	 * Write a document. Reads and closes 'in'
	 * @param in source of document
	 */
	public void write(InputStream in, boolean flushImmediately)
	throws Exception
	{
		write(IOUtils.getBytes(in, true), flushImmediately);
	}
	
	/**
	 * Write a document
	 * @param bytes of document
	 */
	public void write(byte[] bytes, boolean flushImmediately) throws Exception
	{
		if(this.fileManager != null)
			 this.fileManager.writeFile(this.file, bytes, flushImmediately);
		else
		{
			// Without a manager the write lands on disk at once and flushImmediately is ignored.
			if(TransactionalFileManager.File_exists(file) == false)
			{
				// The parent directory is ensured first because createNewFile fails when the
				// parent does not exist.
				IOUtils.ensureDir(file.getParentFile());
				TransactionManager.incrStatCounterStatic("java.io.File.createNewFile()");
				file.createNewFile();
			}
		
			FileOutputStream out = null;
			try
			{
				// Opening the stream truncates an existing file, so a write that throws can leave
				// it partly written.
				out = new FileOutputStream(file);
				out.write(bytes);
				TransactionManager.aggrStatValueStatic(out.getClass().getName() + ".write()", bytes.length);
			}
			finally
			{
				// Closed in finally so the handle is released even when write throws.
				if(out != null)
					out.close();
			}
		}
	}
	

	
	/**
	 *
	 * @return underlying java.io.File object
	 */
	public File getFile()
	{
		return this.file;
	}
	
	/**
	 * Read contents of file
	 * @return contents of file
	 * @throws if file not found or read failed
	 */
	public byte[] getBytes()
	throws Exception
	{
		// Without a manager the file is read straight from disk, and a missing file throws from
		// the FileInputStream constructor.
		return fileManager == null ? 
			IOUtils.getBytes(new FileInputStream(file), true) : fileManager.getBytes(file);
	}
	
	/**
	 * Does a file exist?
	 * @return true is file exists and has not been deleted in the current transaction
	 */
	public boolean exists()
	throws Exception
	{
		return fileManager == null ?
			TransactionalFileManager.File_exists(file) : fileManager.exists(file);
	}
	
	/**
	 * Has file been deleted in the current transaction via delete()
	 * @return true if current file was deleted in the current transaction 
	 */
	public boolean isDeletedInCurrentTransaction()
	{
		// Without a manager nothing is tracked, so this is always false.
		return fileManager == null ? false : fileManager.isDeletedInCurrentTransaction(file);
	}


	public long getLength() throws Exception
	{
		return fileManager == null ? TransactionalFileManager.File_length(file) : fileManager.length(file);
	}
	
	/**
	 * Delete file
	 */
	public void delete()
	throws Exception
	{
		if(this.fileManager == null)
			IOUtils.delete(this.file, false);
		else
			this.fileManager.deleteFile(this.file);
	}
	
	
	/** Creates a directory */
    public void mkdir()
        throws Exception
    {
        // Without a manager the boolean from File.mkdir is not checked, so an existing directory
        // or a failed create raises no exception.
        if (this.fileManager == null)
            this.file.mkdir();
        else
        	this.fileManager.mkdir(this.file);
    }

    /** Creates a directory, including any necessary but nonexistent parent
     * directories. Note that if this operation fails it may have succeeded 
     * in creating some of the necessary parent directories.  */
	public void mkdirs()
    	throws Exception
    {
		if (this.fileManager == null)
       		IOUtils.ensureDir(this.file);
    	else
        	this.fileManager.mkdirs(this.file);
    }

}
