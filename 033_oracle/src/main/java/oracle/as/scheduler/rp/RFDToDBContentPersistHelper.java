/*
 * Moves a scheduler request's log and output between files on disk and the request content store,
 * and manages the per-request work directories those files live in. setupWorkDir creates
 * <userFileDir>/<requestId> with log, out and input subdirectories, then records their paths as
 * SYS_ request parameters both in memory and through the runtime service; later calls read those
 * parameters back. persistRFDToDB runs inside a recoverable transaction and uploads each non-empty
 * file as log or output content. Once the transaction helper returns, it deletes the uploaded
 * files. downloadFromDBToRFD does the reverse and can then delete the downloaded content rows.
 * Upload chunks are BUFFER_SIZE and download reads are Short.MAX_VALUE.
 */
package oracle.as.scheduler.rp;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.Reader;
import java.nio.CharBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.WritableByteChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataNotFoundException;
import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.RequestDetail;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RuntimeService;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.JndiUtil;
import oracle.as.scheduler.core.RecoverableTxnHelper;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.platform.Platform;
import oracle.as.scheduler.platform.PlatformFactory;
import oracle.as.scheduler.request.ContentCategory;
import oracle.as.scheduler.request.ContentDetail;
import oracle.as.scheduler.request.ContentFactory;
import oracle.as.scheduler.request.ContentHandle;
import oracle.as.scheduler.request.ContentType;
import oracle.as.scheduler.request.LogContentHelper;
import oracle.as.scheduler.request.OutputContentHelper;
import oracle.as.scheduler.request.RequestLogger;
import oracle.as.scheduler.request.RequestOutput;
import oracle.as.scheduler.runtime.EssConfigFacade;
import oracle.as.scheduler.runtime.Factory;
import oracle.as.scheduler.runtime.Request;
import oracle.as.scheduler.runtime.RuntimeCore;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContextFactory;
import oracle.jrf.PortabilityLayerException;

/**
 * Helper class for setting up request work directories and for moving
 * log and output contents between the request file directory (RFD)
 * and the request content table.
 */
public class RFDToDBContentPersistHelper {
    /**
     * Chunk size for uploads, which works out to 204,800. It is counted in chars for each text
     * read in writeCharData and in bytes for each binary transfer in writeBinaryData. Each chunk
     * becomes one separate write to the content store.
     */
    static int BUFFER_SIZE = 200 * 1024;
    /**
     * Charset used to decode text files on upload. It is the JVM default, so the same bytes can
     * decode differently on hosts whose defaults differ.
     */
    Charset defaultCharSet = Charset.defaultCharset();
    
    /**
     * Platform separator used to join work directory paths. downloadFromContentTable uses
     * File.separator, which is initialised from the same property.
     */
    static final String FILE_SEPERATOR =
    			System.getProperty("file.separator");
    
    /**
     * Listing filter used by doPersistToDB. It drops names whose last extension is exactly .size,
     * so a.size is excluded while a.size.txt and a.SIZE are kept. The lastIndexOf > 0 test means a
     * name whose only dot is its first character, such as .size itself, is kept as well.
     */
    static FilenameFilter filesExclusionFilter = new FilenameFilter() {
		@Override
		public boolean accept(File dir, String name) {
			/**
			 * Excludes files with extension ".size"
			 */
			if (name.lastIndexOf('.') > 0)
			{
			   // get last index for '.' char
			   int lastIndex = name.lastIndexOf('.');
			   // get extension
			   String str = name.substring(lastIndex);
			   // match path name extension
			   if(str.equals(".size"))
			   {
			      return false;
			   }
			}
			return true;
		}
	};

    /**
     * Message catalog used for all logging here, reached through essMessages().
     */
    private EssMessages  m_messages = null;
    /**
     * Tracer handed to every RecoverableTxnHelper built here; the constructor turns on its
     * isLoggable cache.
     */
    private EssTracer           m_tracer;
    protected static final int  MAX_TXN_RETRIES = 1;
    private static final String TRC_LOGGER_NAME = RFDToDBContentPersistHelper.class.getName();
    private static final String TRC_CLASS_NAME = RFDToDBContentPersistHelper.class.getName();
    
    /**
     * Subdirectory names under the request work directory. LOG_EXT also serves as the extension of
     * the default redirected output file.
     */
    private static final String LOG_EXT = "log";
	private static final String OUT_EXT = "out";
	private static final String IN_EXT = "input";

    
    /**
     * Both fields must be set here, because every logging path and every transaction helper in
     * this class uses them.
     */
    RFDToDBContentPersistHelper() {
    	    m_messages = EssMessages.getInstance();
            m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
            m_tracer.useIsLoggableCache(true);
    }

    /**
     * Ensures dirName exists and is writable, and throws EssCoreException otherwise. With force,
     * an existing tree is deleted first and then recreated empty. The mkdirs results are not
     * checked here, because the final exists/canWrite test also catches a creation that failed.
     */
    private void createDirs(String dirName, long requestId, boolean force) throws EssCoreException {
    	String methodName = "createDirs";
        File dir = new File(dirName);
        if(force && dir.exists())
        {
        	deleteDirs(dir);
        	dir.mkdirs();
        	essMessages().logp(Level.FINE, TRC_LOGGER_NAME, methodName, 
        				"Forcefully deleted and created directories of request:" + requestId);
        }
        if(! dir.exists()){
        	dir.mkdirs();
        	essMessages().logp(Level.FINE, TRC_LOGGER_NAME, methodName, 
        				"Created directories of request:" + requestId);
        }
        if(dir.exists() && dir.canWrite()){
        	return;
        }
        
        String exm = essMessages().exmRtcsCreateDirectoryErr(requestId, dirName);
        throw new EssCoreException(exm); 
        
    }
    
    /**
     * Recursively deletes dir and everything below it, and returns true only if every delete
     * succeeded. It returns false without deleting anything when dir is missing, is not a
     * directory, or cannot be listed (listFiles returns null). The non-short-circuit &= keeps
     * deleting after a failure, so one file that cannot be removed still lets its siblings go.
     */
    private boolean deleteDirs(File dir) {
    	
    	if(dir.exists() && dir.isDirectory())
    	{
    		File[] files = dir.listFiles();
    		if(null == files)
    		{
    			return false;
    		}
    		boolean deleted = true;
    		for (int i = 0; i < files.length; i++) {
				if(files[i].isDirectory())
				{
					deleted &= deleteDirs(files[i]);
				}
				else
				{
					deleted &= files[i].delete();
				}
			}
    		// The directory itself is removed last, because File.delete fails on a directory that
    		// still has entries.
    		deleted &= dir.delete();
    		return deleted;
    	}
    	
    	return false;
    }
    
    
    /**
     * Cleanup the work directories for a request
     * @param request
     * @throws EssCoreException
     */
    boolean cleanupWorkDir(Request request) throws EssCoreException
    {
    	// Removes the whole request tree that setupWorkDir recorded under SYS_workDirectoryRoot,
    	// including the log, out and input subdirectories.
    	RequestParameters params = request.getRequestParameters();
    	
		String workRootDir = (String) params
				.getValue("SYS_workDirectoryRoot");
    	return deleteDirs(new File(workRootDir));
    }
    
    /**
     * Cleanup the work directories for a request
     * @param reqDetail
     * @throws EssCoreException
     */
    boolean cleanupWorkDir(RequestDetail reqDetail) throws EssCoreException
    {
    	// Same as the Request variant, but reads the root from a RequestDetail fetched from the
    	// store.
    	RequestParameters params = reqDetail.getParameters();
    	
		String workRootDir = (String) params
				.getValue("SYS_workDirectoryRoot");
    	return deleteDirs(new File(workRootDir));
    }
    
    
    /**
     * Cleanup the output and log files in working directories for a request
     * @param request
     * @throws EssCoreException
     */
    boolean cleanupWorkDirFiles(Request request) throws EssCoreException
    {
    	// Deletes only the regular files directly inside the output and log work directories. The
    	// directories themselves and any subdirectories stay in place.
    	RequestParameters params = request.getRequestParameters();
    	
    	
    	String outWorkRootDir = (String) params
				.getValue("SYS_outputWorkDirectory");
		File[] files = new File(outWorkRootDir).listFiles();
		boolean deleted = cleanupWorkDirFiles(files);
		
		String logWorkRootDir = (String) params
				.getValue("SYS_logWorkDirectory");
		
		files = new File(logWorkRootDir).listFiles();
		// The single & runs the log cleanup even when the output cleanup failed. An empty
		// directory makes the helper return false, so the result can be false even though no
		// delete actually failed.
		deleted = deleted & cleanupWorkDirFiles(files);
    	
		return deleted;
    }
    
    /**
     * Cleanup the output files in working directories for a request object.
     * @param request
     * @throws EssCoreException
     */
    boolean cleanupWorkDirOutFiles(Request request) throws EssCoreException
    {
    	// Output-only variant: the log work directory is left untouched.
    	RequestParameters params = request.getRequestParameters();
    	
    	
    	String outWorkRootDir = (String) params
				.getValue("SYS_outputWorkDirectory");
		File[] files = new File(outWorkRootDir).listFiles();
		return cleanupWorkDirFiles(files);
    }

    
    /**
     * Deletes the given files; entries that are not regular files are skipped.
     * @param outFiles
     */
    
    boolean cleanupWorkDirFiles(File ...  outFiles)
	{
    	// Returns false for a null or empty array. Otherwise it returns true unless some regular
    	// file failed to delete; directories and missing entries are skipped without affecting the
    	// result. Example: a file that deletes plus a directory gives true, while an empty array
    	// gives false.
    	if(outFiles != null && outFiles.length > 0)
		{
    		boolean deleted = true;
    		for (File outFile : outFiles) 
			{
    			if(outFile.isFile())
    			{
    				deleted &= outFile.delete();
    			}
			}
    		return deleted;
		}
		return false;
	}
    
    
    /**
     * Deletes each path through a single-file call to cleanupWorkDirFiles. A path that is missing
     * or is not a regular file counts as success, and a null or empty list returns false.
     * deleteOutputFromDBAndRFD passes output content names here, because those names are absolute
     * file paths.
     */
    boolean cleanupRFDFiles(List<String> outFiles)
	{
    	if(outFiles != null && outFiles.size() > 0)
		{
    		boolean deleted = true;
    		for (String outFile : outFiles) 
    		{
    			deleted &= cleanupWorkDirFiles(new File(outFile));
			}
    		return deleted;
		}
		return false;
	}
    
    
    /**
     * Creates any missing parent directories of each given file path. downloadFromContentTable
     * writes output content to the path stored as its name and calls createNewFile there, which
     * needs that parent to exist.
     */
    void setupRFDOutDir(List<String> outFiles)
	{
    	if(outFiles != null && outFiles.size() > 0)
		{
    		File dir = null;
    		for (String outFile : outFiles) 
    		{
    			dir = new File(outFile).getParentFile();
    			if(dir != null && !dir.exists())
    			{
    				dir.mkdirs();
    			}
			}
		}
	}

    /**
     * Setup the work directories for a request
     * @param request
     * @throws EssCoreException
     */
	void setupWorkDir(Request request, boolean force) throws EssCoreException
	{
		
		// The base directory is created if missing, but force is never applied to it, only to the
		// per-request directory below it.
		RequestParameters params = request.getRequestParameters();
		long requestID = request.getRequestId();
		String userFileDir = (String) params
				.getValue("SYS_userFileDir");
		
		createDirs(userFileDir, requestID, false);
		
		
		// Example layout for request 42 with userFileDir /ess: the root is /ess/42, with
		// /ess/42/log, /ess/42/out and /ess/42/input beneath it (separator shown as /).
		String workingDir = userFileDir + FILE_SEPERATOR + String.valueOf(requestID);
		
		String logWorkDir = workingDir + FILE_SEPERATOR + LOG_EXT;
		String outputWorkDir = workingDir + FILE_SEPERATOR + OUT_EXT;
		String inputWorkDir = workingDir + FILE_SEPERATOR + IN_EXT;

		
		RuntimeService rService = null;
		RuntimeServiceHandle rHandle = null;
		
		try
		{
			// force applies only to the request root. Clearing the root also removes its
			// subdirectories, so the three calls that follow recreate them empty.
			createDirs(workingDir, requestID, force);
			createDirs(logWorkDir, requestID, false);
			createDirs(outputWorkDir, requestID, false);
			createDirs(inputWorkDir, requestID, false);
			
			// Each path goes both into the in-memory parameters, so the caller's request sees it
			// at once, and into the store through updateRequestParameter. The stored copy is what
			// persistRFDToDB, downloadFromDBToRFD and cleanupWorkDir(RequestDetail) read later.
			rService = Factory.getRuntimeService();
			rHandle = rService.open();
			params.add("SYS_workDirectoryRoot", workingDir);
			rService.updateRequestParameter(rHandle, requestID, ("SYS_workDirectoryRoot"), workingDir);
			
			params.add("SYS_logWorkDirectory", logWorkDir);
			rService.updateRequestParameter(rHandle, requestID, ("SYS_logWorkDirectory"), logWorkDir);
			
			params.add("SYS_outputWorkDirectory", outputWorkDir);
			rService.updateRequestParameter(rHandle, requestID, ("SYS_outputWorkDirectory"), outputWorkDir);
			
			params.add("SYS_inputWorkDirectory", inputWorkDir);
			rService.updateRequestParameter(rHandle, requestID, ("SYS_inputWorkDirectory"), inputWorkDir);

			// The default redirected output goes into the log directory as <id>.log, for example
			// /ess/42/log/42.log. It is therefore picked up with the other log files whenever log
			// content is persisted.
			String defaultLogFileName = logWorkDir + FILE_SEPERATOR + String.valueOf(requestID) + "." + LOG_EXT;
			params.add("SYS_redirectedOutputFile", defaultLogFileName);
			
			rService.updateRequestParameter(rHandle, requestID, ("SYS_redirectedOutputFile"), defaultLogFileName);
		}
		catch(EssCoreException e)
		{
			// EssCoreException from createDirs passes through unchanged; any other failure, such
			// as one from the runtime service, is wrapped.
			throw e;
		}
		catch (Exception e) 
		{
			throw new EssCoreException(e);
		}
		finally {
			// The handle is closed whenever one was opened, whether or not the updates succeeded.
			if(rService != null && rHandle != null)
			{
				try {
					rService.close(rHandle);
				} catch (RuntimeServiceException e) {
					throw new EssCoreException(e);
				}
			}
		}
	}

	/**
	 * Reads a RequestDetail inside a recoverable transaction. RecoverableTxnHelper supplies the
	 * handle and the store to executeTxnBody. Every failure from doTxn, including
	 * RequestNotFoundException, reaches the caller wrapped in RuntimeServiceException.
	 */
	RequestDetail getRequestDetail(final Long requestId) throws RuntimeServiceException
    {
		String methodName = "getRequestDetail";
        RuntimeServiceContext rtContext =  RuntimeServiceContextFactory.getInstance().getEJBContext();
        
        // Setup our recoverable transaction options; see executeTxnBody()
        EnumSet<RecoverableTxnHelper.RecoverableTxnOption> options =
                EnumSet.of(RecoverableTxnHelper.RecoverableTxnOption.NoLog_HandleTxnBodyRecoverable,
                           RecoverableTxnHelper.RecoverableTxnOption.NoLog_HandleCloseRecoverable);
   
        
        RequestDetail rDetail = null;
        RecoverableTxnHelper<RequestDetail> txnHelper =
                            new RecoverableTxnHelper<RequestDetail>(rtContext,
                                                                     options,
                                                                     EssMessages.getInstance(),
                                                                     m_tracer,
                                                                     methodName,
                                                                     TRC_CLASS_NAME)
        {


          @Override
          protected RequestDetail executeTxnBody(RuntimeServiceHandle rsh,
                                       RuntimeStore runtimeStore)
			  throws RuntimeServiceException, RequestNotFoundException
          {
    	      RuntimeCore runtimeCore = runtimeStore.getRuntimeCore();
    	      
    	      try
    	      {
    	    	  return runtimeCore.getRequestDetail(rsh, requestId);
    	      }
    	      catch(RuntimeServiceException rse)
    	      {
    	    	  throw rse;
    	      }
    	     
    	      catch(MetadataNotFoundException e)
    	      {
    	    	  // MetadataNotFoundException is converted because executeTxnBody may throw only
    	    	  // its two declared exception types.
    	    	  throw new RuntimeServiceException(e);
    	      }
          }
        };

        try
        {
          rDetail = txnHelper.doTxn(requestId);
        }
        catch(Exception e)
        {
        	throw new RuntimeServiceException(e);
        }

        return rDetail;
    }
    
	
	/**
	 * Wrapper for performing the following 2 tasks with one call
	 * 1) Persist the log and output contents of RFD location to RC.
	 * 2) Delete contents from RFD location after 1).
	 * @param requestId
	 * @throws RequestNotFoundException
	 * @throws RuntimeServiceException
	 */
    void persistRFDToDB(Long requestId) throws RequestNotFoundException, RuntimeServiceException
    {
    	
    	// Both log and output are uploaded, and the uploaded files are deleted afterwards.
    	persistRFDToDB(requestId, Persist.Log_output, true);
    	
    }
    
    /**
     * Wrapper for performing the following 2 tasks with one call
	 * 1) Persist the output contents of RFD location to RC. 
	 * 2) Delete contents from RFD location after 1).
     * @param requestId
     * @param deleteRFD
     * @throws RequestNotFoundException
     * @throws RuntimeServiceException
     */
    void persistRFDToDB(Long requestId, boolean deleteRFD) throws RequestNotFoundException,
    															 RuntimeServiceException
	{
		// Output only; the log work directory is not read.
		persistRFDToDB(requestId, Persist.Output, deleteRFD);
	}
    
    
    /**
     * Upload contents from RFD folders to Content table. 
     * This cane be output and log at the same time. Contents
     * from a certain directory can be output or log only.
     */
    void persistRFDToDB(final Long requestId, final Persist persist, final boolean deleteRFD) throws RequestNotFoundException,
    																RuntimeServiceException
    {
    	// Runs the upload in a recoverable transaction, and only after doTxn returns deletes the
    	// files it reports. Disk files are therefore removed only when the whole body finished
    	// without an exception. If any upload fails, the exception leaves before the deletion step
    	// and every file stays on disk, including those already uploaded.
    	String methodName = "persistRFDToDB";
        RuntimeServiceContext rtContext =  RuntimeServiceContextFactory.getInstance().getEJBContext();
        
        // Setup our recoverable transaction options; see executeTxnBody()
        EnumSet<RecoverableTxnHelper.RecoverableTxnOption> options =
                EnumSet.of(RecoverableTxnHelper.RecoverableTxnOption.NoLog_HandleTxnBodyRecoverable,
                           RecoverableTxnHelper.RecoverableTxnOption.NoLog_HandleCloseRecoverable);
   
        
        List<String> filesToDelete = null;
        RecoverableTxnHelper<List<String>> txnHelper =
                            new RecoverableTxnHelper<List<String>>(rtContext,
                                                                     options,
                                                                     EssMessages.getInstance(),
                                                                     m_tracer,
                                                                     methodName,
                                                                     TRC_CLASS_NAME)
        {


          @Override
          protected List<String> executeTxnBody(RuntimeServiceHandle rsh,
                                       RuntimeStore runtimeStore)
			  throws RuntimeServiceException, RequestNotFoundException
          {
    	      RuntimeCore runtimeCore = runtimeStore.getRuntimeCore();
    	      // Paths uploaded in this body, returned to the outer method as the transaction
    	      // result.
    	      List<String> filesToDelete = new ArrayList<String>();
    	      try
    	      {
    	    	  RequestDetail rDetail = runtimeCore.getRequestDetail(rsh, requestId);
    	    	  String logWorkDir = null;
    	    	  String outWorkDir = null;
    	    	  String rfd = null;
    	    	  
    	    	  logWorkDir = (String)rDetail
    	    			  	.getParameters()
    	    			  	.getValue("SYS_logWorkDirectory");
    	    	  
    	    	  outWorkDir = (String) rDetail
    	    			  	.getParameters()
    	    			  	.getValue("SYS_outputWorkDirectory");
    	    	  // If either directory parameter is missing, both paths are rebuilt from the
    	    	  // application's request file directory, replacing any value that was set. For
    	    	  // example, rfd /ess and request 7 give /ess/7/log and /ess/7/output.
    	    	  if(logWorkDir == null || outWorkDir == null)
    	    	  {
    	    		  rfd = getRequestFileDir(rsh, rDetail.getApplication());
    	    		  
    	    		  // When the request file directory is not a directory, nothing is uploaded.
    	    		  // The empty list makes the caller log that no files were uploaded.
    	    		  if(!new File(rfd).isDirectory())
    	    		  {
    	    			  if(essMessages().isLoggable(Level.WARNING))
    	    			  {	
    	    			  		essMessages().logp(Level.WARNING, 
    	    			  				TRC_LOGGER_NAME,
    	    			  				 methodName, 
    	    			  				 "For request " + requestId + " " + 
    	    			  				 "the LOG_WORK_DIR or OUTPUT_WORK_DIR " + 
    	    			  				 "properties wasn't set, Not able to " + 
    	    			  				 "persist contents to RC table");
    	    			  }
    	    			return filesToDelete;
    	    		  }
    	    		  logWorkDir = getLogWorkDir(rfd,rDetail.getRequestId());
    	    		  outWorkDir = getOutWorkDir(rfd,rDetail.getRequestId());
    	    	  }
    	    	  
    	    	  filesToDelete = doPersistToDB(rsh, rDetail, logWorkDir, outWorkDir, persist);
    	    	  return filesToDelete;
    	      }
    	      catch(MetadataNotFoundException e)
    	      {
    	    	  // Every checked failure becomes RuntimeServiceException, to fit the exceptions
    	    	  // executeTxnBody is allowed to throw.
    	    	  throw new RuntimeServiceException(e);
    	      }
    	      catch(EssCoreException e)
    	      {
    	    	  throw new RuntimeServiceException(e);
    	      }
    	      catch (PortabilityLayerException e) {
    	    	  throw new RuntimeServiceException(e);
			  }
    	      catch(Exception e)
    	      {
    	    	  throw new RuntimeServiceException(e);
    	      }
          }
        };

        try
        {
        	// RequestNotFoundException and RuntimeServiceException pass through unchanged;
        	// anything else thrown by the helper is wrapped.
        	filesToDelete = txnHelper.doTxn(requestId);
        }
        catch(RequestNotFoundException e)
		{
        	throw e;
        }
        catch(RuntimeServiceException e)
        {
        	throw e;
        }
        catch(Exception e)
        {
        	throw new RuntimeServiceException(e);
        }
        
        
        // With deleteRFD false the uploaded files stay on disk, so a later persist call would send
        // their content again.
        if(!deleteRFD)
        {
        	return;
        }
        
        
        File file = null;
		int deletedCount = 0;
		
		if(filesToDelete != null && filesToDelete.size() > 0)
		{
			for (String absPathFile : filesToDelete)
			{
				file = new File(absPathFile);
				// A missing file is neither deleted nor counted. The FINE message compares the two
				// totals; for example, 3 uploaded with 1 already gone logs 3 and 2.
				if(file.exists())
				{
					boolean deleted = file.delete();
					if(deleted)
					{
						deletedCount++;
					}
				}
			}
			if(essMessages().isLoggable(Level.FINE))
			{
				essMessages().logp(Level.FINE, 
	       				TRC_LOGGER_NAME, 
	       				methodName, 
	       				"For request " + requestId + " there were " + filesToDelete.size() + 
	       				" files that got uploaded to RequestContent table and " +
	       				deletedCount + " files were deleted from RFD");
			}
		}
		else
		{
			if(essMessages().isLoggable(Level.FINE))
			{
				essMessages().logp(Level.FINE, 
	       				TRC_LOGGER_NAME, 
	       				methodName, 
	       				"For request " + requestId + " there were either no files generated or " +
	       				"the files couldn't be uploaded to RC table");
			}
		}
    }
	/**
	 * Selects what doPersistToDB uploads. Log uploads only the log directory, Output only the
	 * output directory, and the other two modes upload both. log_replaceOutput also removes each
	 * output file's existing content row before writing it again.
	 */
	protected enum Persist
	{
    	Log(1), Output(2), Log_output(3) , log_replaceOutput(4); 
		int m_value = 1;

    	Persist(int val)
    	{
    		m_value = val;
    	}
               
	}

    /**
     * Does the uploads for persistRFDToDB and returns, in upload order, the absolute path of every
     * file whose content was written. Output files become output content named by their absolute
     * path, while log files are appended to the request log. The first failed upload ends the
     * whole call with an exception, so the partial list is never returned.
     */
    private List<String> doPersistToDB(RuntimeServiceHandle rsh, RequestDetail rDetail, String logWorkDir, 
    		String outWorkDir, Persist persist) throws RequestNotFoundException,RuntimeServiceException
    {
	   List<String> filesToDelete = new ArrayList<String>();
	   String methodName = "doPersistToDB";
	   // Without a detail or a handle nothing can be written, and the empty list means nothing
	   // will be deleted either.
	   if((null == rDetail) || (rsh == null)) 
	   { 
		  if(essMessages().isLoggable(Level.WARNING))
		  {
			  essMessages().logp(Level.WARNING, 
				    			 TRC_LOGGER_NAME, 
				    			 methodName, 
				    			 "Request detail or the handle passed in is null. Can't persist to DB.");
		  }
		 return filesToDelete;
	 }
	 
	 long requestId = rDetail.getRequestId();
	 
	 
	 try 
	 {
		 
		 // SQL jobs have no RFD contents to persist
		 String execType = rDetail.getType();
		 // SQL jobs return an empty list, so their directories are never read or cleaned here.
		 if(execType.equals(JobType.ExecutionType.SQL_TYPE.value()))
		 {
			 return filesToDelete;
		 }
		 
		 
		 
		 // A directory is required only if the mode uses it. Output needs only outWorkDir, Log
		 // needs only logWorkDir, and Log_output or log_replaceOutput need both. Example: Output
		 // with a null logWorkDir passes this check.
		 if((persist != Persist.Log && outWorkDir == null) || (persist != Persist.Output && logWorkDir == null))
		 {
			 if(essMessages().isLoggable(Level.WARNING))
			 {
				 essMessages().logp(Level.WARNING, 
	                     TRC_LOGGER_NAME, 
	                     methodName, 
	                     "For request " + requestId + " " + 
	                     "the LOG_WORK_DIR or OUTPUT_WORK_DIR " + 
	                     "properties wasn't set, Not able to " + 
	                     "persist contents to RC table");
			 }
			 return filesToDelete;
		 }
		 					
		 if(essMessages().isLoggable(Level.FINE))
		 {
         	essMessages().logp(Level.FINE, TRC_LOGGER_NAME, methodName,
         			 "Via RFD, For request " + requestId + " logWorkDir = " + logWorkDir);
         	essMessages().logp(Level.FINE, TRC_LOGGER_NAME, methodName,
        			 "Via RFD, For request " + requestId + " outWorkDir = " + outWorkDir);
		 }

		 // fileDirs and attachmentsCats are parallel arrays indexed together. In the two-directory
		 // modes, output is processed before log.
		 String[] fileDirs = new String[]{outWorkDir, logWorkDir};
		 String[] attachmentsCats = new String[]{"JOB_OUTPUT", "JOB_LOG"};
		 
		 if(persist == Persist.Output)
		 {
			 fileDirs = new String[]{outWorkDir};
			 attachmentsCats = new String[]{"JOB_OUTPUT"};
		 }
		 else if(persist == Persist.Log)
		 {
			 fileDirs = new String[]{logWorkDir};
			 attachmentsCats = new String[]{"JOB_LOG"};
		 }
		 
		 
		 

		 for(int index=0; index < fileDirs.length; index++)
		 {
			 File aFolder = new File(fileDirs[index]);   
			
			 // A missing directory skips only that category; the other one is still uploaded.
			 if(! aFolder.exists())
			 {
				 if(essMessages().isLoggable(Level.WARNING))
				 {
					 essMessages().logp(Level.WARNING, 
							 TRC_LOGGER_NAME, 
							 methodName, 
							 "For request " + requestId + " " + 
							 "the directory " + aFolder + 
							 "doesn't exists, Not able to " + 
							 "persist contents to RC table");
				 }
				 continue;
			 }
			 
			 if(essMessages().isLoggable(Level.FINE))
			 {
				 essMessages().logp(Level.FINE, 
						 			TRC_LOGGER_NAME, 
						 			methodName, 
						 			"Processing Directory file [" + index + "]: " + aFolder.getAbsolutePath());
			 }
			 
			 
			 // A path that exists but is not a directory is skipped without any message.
			 if (aFolder.isDirectory()) 
			 {
				 if(essMessages().isLoggable(Level.FINE))
				 {
					 essMessages().logp(Level.FINE, 
				 			TRC_LOGGER_NAME, 
				 			methodName, 
				 			"Processing Directory file list ... ");
				 }
				 // .size files are left out of the upload, so they are never listed for deletion
				 // and stay on disk.
				 File[] files = aFolder.listFiles(filesExclusionFilter);
				 if (files.length == 0)  
				 {
					 if(essMessages().isLoggable(Level.FINE))
					 {
						 essMessages().logp(Level.FINE, 
	                    		TRC_LOGGER_NAME, 
	                    		methodName, 
	                    		"Zero Size Files");
					 }
				 }
				 
				 else
				 {                  
					 for (int count = 0; count < files.length; count++) 
					 {           
						 File outFile = files[count];
						 
						 if((null == outFile) || (null == outFile.getName())) 
						 { 
							 continue;
						 }
						 
						 String fileName = outFile.getName();
						 long file_size = outFile.length();

						 if(essMessages().isLoggable(Level.FINE))
						 {
							 essMessages().logp(Level.FINE, 
						 			TRC_LOGGER_NAME, 
						 			methodName, 
						 			"Processing storage of job file [" + count + "]: " + outFile.getAbsolutePath());
							 essMessages().logp(Level.FINE, 
								 			TRC_LOGGER_NAME, 
								 			methodName, 
								 			"File name: " + fileName);
							 essMessages().logp(Level.FINE, 
								 			TRC_LOGGER_NAME, 
								 			methodName, 
								 			"attachments Category[" + index + "]: " + attachmentsCats[index]
								 			);
							 essMessages().logp(Level.FINE, 
								 			TRC_LOGGER_NAME, 
								 			methodName, 
								 			"File size (bytes): " + file_size);
						 }
						 
						 
						 // Empty files are neither uploaded nor added to filesToDelete, so they
						 // stay in the work directory.
						 if(file_size > 0)
						 {
							 String attachmentCategory = attachmentsCats[index];
							 
							 if("JOB_OUTPUT".equals(attachmentCategory))
							 {
								 // Text or binary is decided from the file's first bytes. That
								 // choice sets the content type stored with the row, which in turn
								 // decides how downloadFromContentTable copies it back.
								 boolean isBinaryFile = isBinaryFile(outFile);
								 String theFileName = outFile.getName();
								 
								 if(null != theFileName) 
								 {
									 try 
									 {

										 // The row stored under this absolute path is removed
										 // first, so the new upload starts with no row under that
										 // name. A failed removal is swallowed inside
										 // deleteOutFileFromRC, and the upload goes ahead
										 // regardless.
										 if(Persist.log_replaceOutput == persist)
										 {
											 deleteOutFileFromRC(requestId, outFile.getAbsolutePath());
										 }

										 if(true == isBinaryFile)
										 {

											 writeData(requestId, rsh, outFile.getAbsolutePath(), true, false);
										 }
										 else
										 {
											 // write the current file as character data
											 writeData(requestId, rsh, outFile.getAbsolutePath(), false, false);
										 }
										 // writeData logs write errors and rethrows them,
										 // so a path is listed for deletion only when its upload
										 // succeeded.
										 filesToDelete.add(outFile.getAbsolutePath());
									 }

									 catch (Exception ex) 
									 {
										 throw ex;

									 }
								 }
								 
							 }
							 else if("JOB_LOG".equals(attachmentCategory))
							 {
								 try
								 {

									 // Log files are appended through the request's logger as INFO
									 // entries rather than stored under their own file names.
									 writeData(requestId, rsh, outFile.getAbsolutePath(), false, true);
									 filesToDelete.add(outFile.getAbsolutePath());
									 
								 }
								 catch(Exception ex)
								 {
									 throw ex;
									 
								 }
							 }
							 if(essMessages().isLoggable(Level.FINE))
							 {
								 essMessages().logp(Level.FINE, 
			                                    TRC_LOGGER_NAME, 
			                                   methodName, 
			                                     "currFileUpload completed successfully ");
							 }
						 }
					 }
				 }
			 }
		 }
		  
		} 
		catch(RequestNotFoundException ex)
		{
			// Failures are logged once here at WARNING. The two exception types persistRFDToDB
			// passes on are rethrown unchanged, and anything else is wrapped.
			if(essMessages().isLoggable(Level.WARNING))
			{
				essMessages().logp(Level.WARNING, 
                                    TRC_LOGGER_NAME, 
                                    methodName, 
                                    "Exception while writing to DB", ex);
			}
			throw ex;
		}
		catch(RuntimeServiceException ex)
		{
			if(essMessages().isLoggable(Level.WARNING))
			{
				essMessages().logp(Level.WARNING, 
                                    TRC_LOGGER_NAME, 
                                    methodName, 
                                     "Exception while writing to DB", ex);
			}
			throw ex;
		}
		catch(Exception ex)
		{
			if(essMessages().isLoggable(Level.WARNING))
			{
				essMessages().logp(Level.WARNING, 
                                    TRC_LOGGER_NAME, 
                                    methodName, 
                                    "Exception while writing to DB", ex);
			}
			throw new RuntimeServiceException(ex);
		}
		return filesToDelete;
	 
 	} 

    /**
     * Routes one file to the log writer, the text output writer or the binary output writer; isLog
     * takes precedence over isBinary. Each writer's failure is logged at WARNING and rethrown as
     * RuntimeServiceException. As a result, a RequestNotFoundException raised while writing also
     * arrives wrapped.
     */
    private void writeData(long requestId, RuntimeServiceHandle aRuntimeServiceHandle, String filePathName, boolean isBinary, boolean isLog) throws RequestNotFoundException,RuntimeServiceException{
    	String methodName = "writeData";
    	if(null == filePathName) return;
    	if(isLog)
    	{
    		try
    		{
    			writeCharData(aRuntimeServiceHandle, requestId,filePathName,true);
    		}
    		catch(Exception ex){
    			if(essMessages().isLoggable(Level.WARNING))
        		{
        			essMessages().logp(Level.WARNING, TRC_LOGGER_NAME, methodName, 
						 "Exception while writing log content of file " + filePathName, ex);
        		}
    			throw new RuntimeServiceException(ex);
    		}
    	}
    	else if(! isBinary) {
    		try
    		{
    			writeCharData(aRuntimeServiceHandle, requestId,filePathName,false);
    		}
    		catch(Exception ex){
    			if(essMessages().isLoggable(Level.WARNING))
        		{
        			essMessages().logp(Level.WARNING, TRC_LOGGER_NAME, methodName, 
						 "Exception while writing output text content of file " + filePathName, ex);
        		}
    			throw new RuntimeServiceException(ex);
    		}
    	}
    	else
    	{
    		try
    		{
    			writeBinaryData(aRuntimeServiceHandle, requestId,filePathName);
    		}
    		catch(Exception ex){
    			if(essMessages().isLoggable(Level.WARNING))
        		{
        			essMessages().logp(Level.WARNING, TRC_LOGGER_NAME, methodName, 
						 "Exception while writing output binary content of file " + filePathName, ex);
        		}
    			throw new RuntimeServiceException(ex);
    		}
    	}
    }
    
    /**
     * Decodes the file with the default charset and sends it in chunks of up to BUFFER_SIZE chars.
     * Each chunk becomes either one INFO log entry or one write to the output content named by
     * filePathName. A 500,000-char file gives at least three chunks: 204,800, 204,800 and 90,400
     * when every read fills the buffer. A chunk boundary can fall anywhere, so one log line may be
     * split across two entries.
     */
    private void writeCharData(RuntimeServiceHandle aRuntimeServiceHandle, long requestId, String filePathName, boolean isLog) throws Exception {
    	    
        FileInputStream fis = new FileInputStream(new File(filePathName));
        FileChannel inChannel = (FileChannel) 
        						Channels.newChannel(fis);
        // A decoder from newDecoder reports malformed or unmappable input as an exception instead
        // of substituting characters. A file that is not valid in the default charset therefore
        // fails its upload.
        Reader fileReader = Channels.newReader(inChannel, 
        									   defaultCharSet.newDecoder(),
        									   -1);
        BufferedReader br = new BufferedReader(fileReader);
        
        try
        {
    	    CharBuffer cb = CharBuffer.allocate(BUFFER_SIZE);
    	    int charsRead = 0;
    	    
    	    while((charsRead = br.read(cb))!=-1) {
    	    	// flip limits the buffer to the chars just read, so toString returns only those.
    	    	// clear then makes the whole buffer writable for the next read.
    	    	cb.flip();
    	    	if(isLog)
    	    	{
    	    		logContent(requestId, Level.INFO, cb.toString());
    	    	}
    	    	else
    	    	{
    	    		createOutputContent(requestId, filePathName, ContentType.Text, cb.toString().toCharArray(), aRuntimeServiceHandle);
    	    	}
    	    	cb.clear();
    	    } 	   
        }
        finally
        {
        	// Closing the outer reader already closes the layers below it. The later close calls
        	// are harmless, because closing an already closed reader, channel or stream has no
        	// effect.
        	if(br != null)
        	{
        		br.close();
        	}
        	if(fileReader != null)
        	{
        		fileReader.close();
        	}
        	if(inChannel != null)
        	{
        		inChannel.close();
        	}
        	if(fis != null)
        	{
        		fis.close();
        	}
        	
        	
        }
        
       
    }
    
    /**
     * Copies the file into memory one chunk of up to BUFFER_SIZE bytes at a time, and writes each
     * chunk as binary output content named by filePathName. reset empties the buffer between
     * chunks, so memory stays near one chunk. position advances by what transferTo actually
     * copied: a 460,800-byte file gives 204,800, 204,800 and 51,200 when each transfer is full,
     * and an empty file writes nothing.
     */
    private void writeBinaryData(RuntimeServiceHandle aRuntimeServiceHandle, long requestId, String filePathName) throws Exception{
    	
        FileInputStream fis = new FileInputStream(new File(filePathName));
        FileChannel inChannel = (FileChannel) Channels.newChannel(fis);
  
        ByteArrayOutputStream baos = new ByteArrayOutputStream(BUFFER_SIZE);
        WritableByteChannel outChannel = Channels.newChannel(baos);
        try
        {
            long size = inChannel.size();
            long position = 0;
            while (position < size)
            {
            	position += inChannel.transferTo(position, BUFFER_SIZE, outChannel);
            	createOutputContent(requestId, filePathName, ContentType.Binary, baos.toByteArray(), aRuntimeServiceHandle);
            	baos.reset();
            }
        }
        finally
        {
        	if(outChannel != null)
        	{
        		outChannel.close();
        	}
        	
        	if(baos != null)
        	{
        		baos.close();
        	}
        	
        	if(inChannel != null)
        	{	
        		inChannel.close();
        	}
        	if(fis != null)
        	{
        		fis.close();
        	}
        }
        
    }
    
    /**
     * Appends data to the request log through the logger obtained from ContentFactory. Null data
     * or a missing logger makes this a silent no-op.
     */
    private void logContent(long requestId, Level level, String data) throws RequestNotFoundException, RuntimeServiceException {
    	 
    	if(null == data)return;  
        RequestLogger aRequestLogger = null; 
        aRequestLogger = ContentFactory.getRequestLogger(requestId);
        if(null == aRequestLogger) return;
        aRequestLogger.log(level, data);
    }
        
    /**
     * Writes one chunk to the output content for fileName, fetching the RequestOutput from
     * ContentFactory on every call. data must be a char[] for Text and a byte[] for any other
     * type, or the cast fails with ClassCastException. A null RequestOutput drops the chunk
     * without notice.
     */
    private void createOutputContent(long requestId, String fileName, 
    		                                   ContentType contentType, Object data, RuntimeServiceHandle aRuntimeServiceHandle) throws Exception{ 
        final String methodName = "createOutputContent";  
        boolean isNewHandleOpened = false;
        
        if((null == data) || (null == fileName)) 
        {
        	return;
        }
        RequestOutput aRequestOutput = ContentFactory.getRequestOutput(aRuntimeServiceHandle, requestId, contentType, fileName);
        if(aRequestOutput != null)
        {
            if(contentType == ContentType.Text)
            {
            	aRequestOutput.write((char[])data);
            }
            else
            {
            	aRequestOutput.write((byte[])data);
            }
        }
        return;
    }

    /**
     * Guesses whether a file is binary from a sample of at most its first 1024 bytes, using
     * available() as the sample length. Any byte below 0x09 means binary at once. Otherwise the
     * file counts as binary only if more than 95 percent of the sample lies outside tab, newline,
     * form feed, carriage return and the range 0x20 to 0x7E.
     */
    private boolean isBinaryFile(File aFile) 
    {
    	int size = 0;
    	
    	FileInputStream aFileInputStream = null;
    	try
    	{
    		aFileInputStream = new FileInputStream(aFile);
    		size = aFileInputStream.available();
    	}
    	catch(FileNotFoundException e)
    	{
    		//do nothing
    	}
    	catch(IOException e)
    	{
    		//do nothing
    	}
    	
    	// The sample is capped at 1024 bytes; a shorter file is read in full.
    	if(size > 1024) size = 1024;
    	byte[] data = new byte[size];
    	
    	try
    	{
    		aFileInputStream.read(data);
    	}
    	catch(IOException e)
    	{
    		//do nothing
    	}
    	finally
    	{
    		try {
				aFileInputStream.close();
			} catch (IOException e) {
				//do nothing
			}
    	}
    	
    	int ascii = 0;
    	int other = 0;

    	if(null != data) 
    	{
    		for(int index = 0; index< data.length; index++) 
    		{
    			byte aByte = data[index];

    			// Java bytes are signed, so every byte from 0x80 to 0xFF is negative and also
    			// returns true here. Any sample containing a non-ASCII byte is therefore classed
    			// as binary.
    			if(aByte<0x09) return true;

    			// Within ASCII range (haven't dealt with UTF-8 etc.)
    			if((aByte==0x09) || (aByte==0x0A) || (aByte==0x0C) || (aByte==0x0D)) ascii++;
    			else if((aByte>=0x20) && (aByte<=0x7E)) ascii++;
    			else other++;
    		}
    	}

    	// With no bytes outside the accepted set, the file is text. This includes an empty file,
    	// whose sample is empty.
    	if(other == 0) 
    	{
    		return false;
    	}

    	// Integer percentage: 960 other bytes out of 1000 gives 96, which is binary, while 950
    	// gives exactly 95, which is text.
    	return 100 * other / (ascii + other) > 95;
    }
    
    private EssMessages essMessages()
    {
    	return m_messages;
    }
    private RuntimeService getRuntimeService() throws NamingException
    {
    	return getRuntimeService(new InitialContext());
    }
    
    private MetadataService getMetadataService() throws NamingException
    {
    	return getMetadataService(new InitialContext());
    }
    
    private MetadataService getMetadataService(InitialContext ic) throws NamingException
    {
    	return JndiUtil.getMetadataServiceEJB(ic);
    }
    
    private RuntimeService getRuntimeService(InitialContext ic) throws NamingException
    {
    	return JndiUtil.getRuntimeServiceEJB(ic);
    }
    
    /**
     * Finds the request file directory. It takes the value configured for the application, or the
     * platform's configured default when that value is null or blank.
     */
    private String getRequestFileDir(RuntimeServiceHandle rsh, 
    								 String application) throws PortabilityLayerException, Exception
    {
    	 RuntimeServiceContext rtContext =  RuntimeServiceContextFactory.getInstance().getEJBContext();
	     EssConfigFacade facade = Factory.getRuntimeStore().getEssConfigFacade(rtContext, application);
	     String requestFileDir = facade.getRequestFileDirectory(true);

	    	
	    if(requestFileDir == null || requestFileDir.trim().isEmpty()) 
	    {
	    	 Platform platform = PlatformFactory.getPlatform();
	    	 requestFileDir = platform.getCPConfig().getRequestFileDirectory();
	    }
	    
	    return requestFileDir;
    }
    
    /**
     * Fallback log directory, for example /ess/7/log for rfd /ess and request 7 (separator shown
     * as /).
     */
    private String getLogWorkDir(String rfd, long requestId) 
    {
    	return rfd + FILE_SEPERATOR +requestId + FILE_SEPERATOR + LOG_EXT;
    }
    
    /**
     * Fallback output directory, for example /ess/7/output for rfd /ess and request 7.
     */
    private String getOutWorkDir(String rfd, long requestId)
    {
    	return rfd + FILE_SEPERATOR +requestId + FILE_SEPERATOR + "output";
    }

    /**
     * Download contents from RC (both internal and Bulk) to RFD.
     * @param requestId
     * @throws RequestNotFoundException
     * @throws RuntimeServiceException
     */
	void downloadFromDBToRFD(Long requestId, List<String> contentNames, boolean noDeleteRCRows) throws RequestNotFoundException,
	RuntimeServiceException
	{
		// Downloads output only. The flag is passed on as deleteRCRows, so true deletes the
		// downloaded rows from the content table afterwards.
		boolean outputOnly = true;
		downloadFromDBToRFD(requestId, outputOnly, contentNames, noDeleteRCRows);

	}
	
	
    void downloadFromDBToRFD(Long requestId,  List<String> contentNames) throws RequestNotFoundException,
																					RuntimeServiceException
	{
		// Downloads output only, and the downloaded rows are always deleted afterwards.
		boolean outputOnly = true;
		downloadFromDBToRFD(requestId, outputOnly, contentNames, true);

	}

    /**
     * Deletes every output content row of the request, then the files at the paths those rows are
     * named by. It returns true only if rows existed and every path that was a regular file was
     * deleted. With no output content it returns false and touches nothing.
     */
    Boolean deleteOutputFromDBAndRFD(Long requestId) throws RuntimeServiceException
    {
    	final String methodName = "deleteOutputFromDBAndRFD";
    	Boolean deletedRFDFiles = false;
    	try
    	{
	    	OutputContentHelper helper = ContentFactory.getOutputContentHelper(requestId);
	    	List<ContentDetail> outFiles = helper.queryOutputContent();
	    	List<String> outFileNames = null;
	    	if(outFiles != null && outFiles.size() > 0)
	    	{
	    		
	    		outFileNames = new ArrayList<String>(outFiles.size());
	    		for(ContentDetail oDetail : outFiles)
	    		{
	    			outFileNames.add(oDetail.getContentName());
	    		}
	    		
	    		// Rows are deleted before files. A failed row delete therefore throws before any
	    		// file is touched, while a failed file delete leaves a file with no row behind it.
	    		helper.deleteOutputContent(outFileNames);
	    		
	    		if(outFileNames != null && outFileNames.size() > 0)
	    		{
	    			deletedRFDFiles = cleanupRFDFiles(outFileNames);
	    		}
	    	}
	    	return deletedRFDFiles;
    	}
    	catch (RequestNotFoundException e1)
    	{
    		// RequestNotFoundException and ValidationException are wrapped to fit the single
    		// declared exception.
    		throw new RuntimeServiceException(e1);
    	}
    	catch (ValidationException e1)
    	{
    		throw new RuntimeServiceException(e1);
		}
    }
    
    /**
	 * This method deletes one output content from RC.
	 * Output contents are stored under the absolute path of the file they
	 * were read from, so that path is used to look up the content to delete.
	 * 
	 * @param requestId
	 * @param outFile
	 */
    private Boolean deleteOutFileFromRC(long requestId, String outFile)
    {
    	// Returns true only when a row was found and deleted. A blank path, no matching row, or
    	// any exception returns false without propagating.
    	boolean deleted = false;
    	try
    	{
    		if(outFile != null && outFile.trim().length() > 0)
    		{
    			OutputContentHelper helper = ContentFactory.getOutputContentHelper(requestId);

    			ContentDetail cd = helper.queryOutputContent(outFile);
    			if(cd != null)
    			{
    				List<String> deletableOut = new ArrayList<String>();
    				deletableOut.add(cd.getContentName());
    				helper.deleteOutputContent(deletableOut);
    				deleted = true;
    			}
    		}
    	}
    	catch(Exception e1)
    	{
    		deleted = false;
    	}

    	return deleted;
    }
    
    /**
     * 
     * Download contents from RC (both internal and Bulk) to RFD.
     * @param requestId
     * @param outputOnly 
     * @param contentNames
     * @param deleteRCRows . This can be used to provide the choice to delete rows in RC
     * after downloading to RFD.
     * @throws RequestNotFoundException
     * @throws RuntimeServiceException
     */
	void downloadFromDBToRFD(final Long requestId, final boolean outputOnly, 
							  	final  List<String> contentNames, final boolean deleteRCRows ) throws RequestNotFoundException,
						                                                                               RuntimeServiceException
	{
		
		// Downloads in a recoverable transaction, then, if deleteRCRows is set, deletes the
		// downloaded rows outside that transaction. Log rows are deleted through a separately
		// opened internal handle and output rows through OutputContentHelper. Only names returned
		// by downloadFromContentTable are deleted, so rows that were skipped or failed stay in the
		// table.
		String methodName = "downloadFromDBToRFD";
		 RuntimeServiceContext rtContext =  RuntimeServiceContextFactory.getInstance().getEJBContext();
	       
	        // Setup our recoverable transaction options; see executeTxnBody()
	        EnumSet<RecoverableTxnHelper.RecoverableTxnOption> options =
	                EnumSet.of(RecoverableTxnHelper.RecoverableTxnOption.NoLog_HandleTxnBodyRecoverable,
	                           RecoverableTxnHelper.RecoverableTxnOption.NoLog_HandleCloseRecoverable);
	   
	        
	        
	        Map<ContentCategory, List<String>> deletableContents = null;
	        RecoverableTxnHelper<Map<ContentCategory,List<String>>> txnHelper =
	        new RecoverableTxnHelper<Map<ContentCategory,List<String>>>(rtContext,
	                                                                 options,
	                                                                 EssMessages.getInstance(),
	                                                                 m_tracer,
	                                                                 methodName,
	                                                                 TRC_CLASS_NAME)
	        {


	          @Override
	          protected Map<ContentCategory, List<String>> executeTxnBody(RuntimeServiceHandle rsh,
	                                       RuntimeStore runtimeStore)
				  throws RuntimeServiceException, RequestNotFoundException
	          {
	    	      RuntimeCore runtimeCore = runtimeStore.getRuntimeCore();
	    	      Map<ContentCategory,List<String>> contentsToDelete = new HashMap<ContentCategory,List<String>> ();
	    	      try
	    	      {
	    	    	  RequestDetail rDetail = runtimeCore.getRequestDetail(rsh, requestId);
	    	    	  String logWorkDir = null;
	    	    	  String outWorkDir = null;
	    	    	  String rfd = null;
	    	    	  
	    	    	  logWorkDir = (String)rDetail
	    	    			  	.getParameters()
	    	    			  	.getValue("SYS_logWorkDirectory");
	    	    	  
	    	    	  outWorkDir = (String) rDetail
	    	    			  	.getParameters()
	    	    			  	.getValue("SYS_outputWorkDirectory");
	    	    	  // As in persistRFDToDB, a missing directory parameter makes both paths
	    	    	  // derive from the application's request file directory.
	    	    	  if(logWorkDir == null || outWorkDir == null)
	    	    	  {
	    	    		  rfd = getRequestFileDir(rsh, rDetail.getApplication());
	    	    		  // Without that directory nothing is downloaded, and the empty map means
	    	    		  // nothing will be deleted.
	    	    		  if(!new File(rfd).isDirectory())
	    	    		  {
	    	    			  if(essMessages().isLoggable(Level.WARNING))
	    	    			  {
	    	    				  essMessages().logp(Level.WARNING, 
	    	    			                     TRC_LOGGER_NAME, 
	    	    			                     methodName, 
	    	    			                     "For request " + requestId + " " + 
	    	    			                     "the LOG_WORK_DIR or OUTPUT_WORK_DIR " + 
	    	    			                     "properties wasn't set, Not able to " + 
	    	    			                     "download contents from RC table");
	    	    			  } 
	    	    			  return contentsToDelete;
	    	    		  }
	    	    		  logWorkDir = getLogWorkDir(rfd,rDetail.getRequestId());
	    	    		  outWorkDir = getOutWorkDir(rfd,rDetail.getRequestId());
	    	    	  }
	    	    			  
	    	    	  contentsToDelete = downloadFromContentTable(runtimeCore, rsh,rDetail.getRequestId(), outputOnly, contentNames, logWorkDir, outWorkDir);
	    	    	  return contentsToDelete;
	    	      }
	    	      catch(MetadataNotFoundException e)
	    	      {
	    	    	  throw new RuntimeServiceException(e);
	    	      }
	    	      catch(EssCoreException e)
	    	      {
	    	    	  throw new RuntimeServiceException(e);
	    	      }
	    	      catch(Exception e)
	    	      {
	    	    	  throw new RuntimeServiceException(e);
	    	      }
	    	      
	    	     
	          }
	        };

	     try
	     {
	    	 deletableContents = txnHelper.doTxn(requestId);
	    	 
	    	 // With deleteRCRows false, the rows stay in the table after the download.
	    	 if(!deleteRCRows)
	    	 {
	    		 return;
	    	 }
	    	 
	    	 if(deletableContents != null && deletableContents.size() >0)
	    	 {
	    		 if(deletableContents.containsKey(ContentCategory.Log))
	    		 {
	    			 List<String> logContents = deletableContents.get(ContentCategory.Log);
	    			 RuntimeStore rts = null;
	    			 RuntimeServiceHandle rsh = null;
	    			 
	    			 try
	    			 {
	    				 rts = Factory.getRuntimeStore();
	    				 // The log rows are deleted under their own handle, which the finally
	    				 // block closes whether or not the delete succeeds.
	    				 rsh = rts.openInternal();
	    				 
		    			 LogContentHelper helper = ContentFactory.getLogContentHelper(requestId, rsh);
		    			 helper.deleteLogContent(logContents);
	    			 }
	    			 finally
	    			 {
	    				 if(rts != null && rsh != null)
	    				 {
	    					 rts.close(rsh, false);
	    				 }
	    			 }
	    		 }
	    		 if(deletableContents.containsKey(ContentCategory.Output))
	    		 {
	    			 List<String> outContents = deletableContents.get(ContentCategory.Output);
	    			 OutputContentHelper helper = ContentFactory.getOutputContentHelper(requestId);
	    			 helper.deleteOutputContent(outContents);
	    		 }
	    	 }
	     }
	     catch(RequestNotFoundException e)
	     {
	    	 throw e;
	     }
	     catch(RuntimeServiceException e)
	     {
	    	 throw e;
	     }
	     catch(Exception e)
	     {
	    	 throw new RuntimeServiceException(e);
	     }
	     
	     
			
	}

	/**
	 * @param rCore
	 * @param rHandle
	 * @param requestID
	 * @param outputOnly
	 * @param contentNames
	 * @throws Exception 
	 */
	private Map<ContentCategory, List<String>> downloadFromContentTable(RuntimeCore rCore, RuntimeServiceHandle rHandle, 
										long requestID, 
										boolean outputOnly, 
										List<String> contentNames, 
										String logWorkDir, 
										String outWorkDir) throws Exception
	{
		
		// Maps each category to the names of the contents fully written to disk. A category
		// appears only if at least one of its contents was written, so an empty map means nothing
		// was downloaded. The log is handled before the output contents.
		Map<ContentCategory,List<String>> deletableContents = new HashMap<ContentCategory, List<String>>();
		List<String> deletableOutContents = new ArrayList<String>();
		List<String> deletableLogContents = new ArrayList<String>();
		

		
		List<ContentDetail> oDetails = null;
        ContentHandle oHandle = null;
        // Each read from the store asks for up to Short.MAX_VALUE, that is 32,767, chars or bytes.
        int maxChars = Short.MAX_VALUE;
        
        
        ContentDetail lDetail = null;
        ContentHandle lHandle = null;
        
        // The log is downloaded only when outputOnly is false, into logWorkDir under the log
        // content's name.
        if(!outputOnly)
        {
        	lDetail = rCore.getLogContentDetail(rHandle, requestID);
        
        	if(lDetail != null)
        	{
        		lHandle = rCore.openLogContent(rHandle, requestID);
        		if(lHandle != null)
        		{
        			File logFile = new File(logWorkDir + File.separator + lDetail.getContentName()
        					);
        			
        			// Any existing file is replaced, so the download always starts from an empty
        			// file.
        			if(logFile.exists()) 
        			{
        				logFile.delete();
        			}
        			logFile.createNewFile();
        		
        			FileWriter fw = null;
        			BufferedWriter bw = null;
        			try
        			{
        				// Reading stops once the chars written reach the size recorded for the
        				// content. For a 70,000-char log the reads return 32,767, 32,767 and
        				// 4,466; the third brings the total to 70,000 and ends the loop.
        				long totalChars = lDetail.getSize();
        				long charsWritten = 0;
        				fw = new FileWriter(logFile, false);
        				bw = new BufferedWriter(fw);
        				String readString = new String(rCore.getTextContent(rHandle, lHandle, maxChars));
        				while(readString != null)
        				{
        					bw.write(readString, 0, readString.length());
        					bw.flush();
        					charsWritten += readString.length();
        					if(charsWritten >= totalChars)
        					{
        						break;
        					}
        					readString = new String(rCore.getTextContent(rHandle, lHandle, maxChars));
        				}
        				// This line is reached only when every chunk was written, so a failed read
        				// leaves the log name off the deletable list.
        				deletableLogContents.add(lDetail.getContentName());
        			}
        			finally
        			{
        				try
        				{
        					if(bw != null)
        					{
        						bw.flush();
        						bw.close();
        					}
        					if(fw != null)
        					{
        						fw.close();
        					}
        				}
        				catch(Throwable t)
        				{
        					//do nothing.
        				}
        				
        				// The content handle is closed after the writers, even when a write
        				// failed. Errors while closing the writers are ignored.
        				rCore.closeContent(rHandle, lHandle);
        			}
        		}
        	}
        }
        try
        {
	        oDetails = rCore.getOutputContentDetail(rHandle, requestID);
	        if(oDetails != null && oDetails.size() > 0)
	        {
	        	for(ContentDetail oDetail : oDetails)
	        	{
	        		// Only non-empty output contents are fetched. They must also be named in
	        		// contentNames, unless that list is null or empty, which selects all of them.
	        		if(oDetail != null 
	        			&& oDetail.getSize() > 0 
	        			&& (contentNames == null || contentNames.size() <= 0 || contentNames.contains(oDetail.getContentName()))
	        			)
	        		{
	        			oHandle = rCore.openOutputContent(rHandle, requestID, oDetail.getContentName());
	        			if(oHandle != null)
	        			{
	        			/* The output content name holds the full path
	        			 * of the file it was read from
	        			 */
	        				File outFile = new File(oDetail.getContentName());
	        				
	        				if(outFile.exists())
	        				{
	        					outFile.delete();
	        				}
	        			
	        				// createNewFile needs the parent directory to exist; setupRFDOutDir
	        				// creates the parents for a list of such paths.
	        				outFile.createNewFile();
	        				
	        				// Binary rows are copied as raw bytes. Any other type is copied as
	        				// text through FileWriter, which encodes with the default charset.
	        				if(oDetail.getContentType() == ContentType.Binary)
	        				{
	        					FileOutputStream fos = null;
	        					BufferedOutputStream bos = null;
	        					try
	        					{
	        						long totalBytes = oDetail.getSize();
	        						long bytesWritten = 0;
	        						
	        						fos = new FileOutputStream(outFile, false);
	        						bos = new BufferedOutputStream(fos);
	        						
	        						// Byte reads stop once the total reaches the content's
	        						// recorded size, in the same way the char reads do.
	        						byte[] byteArr = rCore.getBinaryContent(rHandle, oHandle, maxChars);
	        						
	        						if(byteArr != null && byteArr.length > 0)
	        						{
		        						while(byteArr != null)
		        						{
		        							bos.write(byteArr);
		        							bos.flush();
		        							bytesWritten  += byteArr.length;
		        							if(bytesWritten >= totalBytes)
		        							{
		        								break;
		        							}
		        							byteArr = rCore.getBinaryContent(rHandle, oHandle, maxChars);
		        						}
	        						}
	        						deletableOutContents.add(oDetail.getContentName());
	        					}
	        					finally
	        					{
	        						try
	        						{
	        							if(bos != null)
	                					{
	        								bos.flush();
	    	        						bos.close();
	                					}
	        							
	        							if(fos != null)
	        							{
	        								fos.close();
	        							}
	        						}
	        						catch(Throwable t)
	        						{
	        							//ignore
	        						}
	        						rCore.closeContent(rHandle, oHandle);
	        					}
	        				}
	        				else
	        				{
	        					long totalChars = oDetail.getSize();
	        					long charsWritten = 0;
	        					
	        					FileWriter fw = null;
	        					BufferedWriter bw = null;
	        					
	        					try
	        					{
	        						fw = new FileWriter(outFile, false);
            						bw = new BufferedWriter(fw);
            						String readString = new String(rCore.getTextContent(rHandle, oHandle, maxChars));
            						while(readString != null)
            						{
            							bw.write(readString, 0, readString.length());
            							bw.flush();
            							charsWritten += readString.length();
            							if(charsWritten >= totalChars)
    	        						{
    	        							break;
    	        						}
            							readString = new String(rCore.getTextContent(rHandle, oHandle, maxChars));
            						}
            						deletableOutContents.add(oDetail.getContentName());
	        					}
	        					finally
	        					{
	        						try
	        						{
	        							if(bw != null)
	                					{
	        								bw.flush();
	    	        						bw.close();
	                					}
	        							
	        							if(fw != null)
	        							{
	        								fw.close();
	        							}
	        						}
	        						catch(Throwable t)
	        						{
	        							//ignore
	        						}
	        						rCore.closeContent(rHandle, oHandle);
	        					}
	        				}
	        			}
	        		}
	        	}
	        }
        }
        
        finally
        {
        	// The map is filled in a finally block. When an exception escapes, the map is
        	// discarded along with it and the caller deletes nothing.
        	if(deletableLogContents.size() > 0)
            {
            	deletableContents.put(ContentCategory.Log, deletableLogContents);
            }
            if(deletableOutContents.size() > 0)
            {
            	deletableContents.put(ContentCategory.Output, deletableOutContents);
            }
        }
        return deletableContents;
	}


	private String replaceServer(String dirName, String serverName)
	{
		String[] splitArr = dirName.split("/");
		int serverNameIndex = 1;
		
		for(int i = 0; i< splitArr.length; i++)
		{
			if(splitArr[i].equals("servers"))
			{
				serverNameIndex = i + 1;
				break;
			}
		}
		splitArr[serverNameIndex] = serverName;
        return Arrays.asList(splitArr).toString().replaceAll("(^\\[|\\]$)", "").replace(", ", "/");
	}


}
