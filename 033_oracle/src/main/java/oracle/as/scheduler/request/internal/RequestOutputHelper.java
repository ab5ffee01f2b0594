package oracle.as.scheduler.request.internal;

import java.util.ArrayList;
import java.util.logging.Level;

import oracle.as.scheduler.RequestMode;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.request.ImportExportResult;
import oracle.as.scheduler.request.OutputContentHelper;
import oracle.as.scheduler.runtime.Request;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.util.Utils;

/**
 * RequestOutputHelper - private utility to handle any output files relating
 * to a request.
 * 
 */
public class RequestOutputHelper
{
  private static final String
    TRC_CLASS_NAME  = RequestOutputHelper.class.getName();
  private static final String
    TRC_LOGGER_NAME = RequestOutputHelper.class.getName();
  
  private RuntimeServiceContext  m_rsContext;
  private EssTracer              m_tracer = null;
  
  /** Constructor */
  public RequestOutputHelper(RuntimeServiceContext rsContext)
  {
    m_rsContext = rsContext;
    m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);    
  }
  
  /***************************************************************************
   * Import a request's output files. 
   * <p>
   * Imports files from a request's output directory to request content.
   * No exception is thrown; errors are reported through the status of the
   * returned result.
   * 
   * @param request The request. If its request mode is any other than
   * Extended or Standard, no error is returned and the output file lists
   * are empty.
   *
   * @return Lists of imported and missing-but-optional output filenames.
   *         These lists are always empty if neither Standard or Extended
   *         request mode. The overall status of the import is set appropriately.
   ***************************************************************************/
  public ImportExportResult importOutputFiles(Request request)
  {
    
    final String methodName = "importOutputFiles";
 
    // A null request throws NullPointerException here, before anything is wrapped in a result.
    RequestMode requestMode = request.getRequestMode();
    long requestId = request.getRequestId(); 
    final String reqIdStr = Utils.reqIdStr(requestId);
    // One shared list serves as both the imported and missing lists of every early result, so
    // those results alias the same object.
    ArrayList<String> emptyList = new ArrayList<String>();
    
    // Request mode should be standard or extended
    if ((requestMode != RequestMode.Standard) && 
        (requestMode != RequestMode.Extended))
    {
      if (tracer().isLoggable(Level.FINE))
      {
        StringBuilder sbtr = new StringBuilder(200);
        sbtr.append("Not cleaning up for request mode ").append(requestMode);
        sbtr.append(", requestId ").append(reqIdStr);
        tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, sbtr.toString());
      }
      return new ImportExportResult(ImportExportResult.ImportExportStatus.Success,
                                    emptyList, emptyList);
    }
    
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);    

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("Output file import for request ").append(reqIdStr);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    } 
    
    // Setup for directory management
    RequestDirHelper reqDirHelper = null;
    try
    {
      // Any failure building the directory helper becomes an InternalError result carrying the
      // exception, in line with the no-throw contract.
      reqDirHelper = new RequestDirHelper(request);
    }
    catch (Exception ex)
    {
      if (tracer().isLoggable(Level.FINE))
      {
        tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, 
                      "Error getting RequestDirHelper for request {0}: {1}",
                      reqIdStr, ex.getMessage());
      }

      return new ImportExportResult(ImportExportResult.ImportExportStatus.InternalError,
                                    emptyList, emptyList, ex);
      
    }
    String workDir   = reqDirHelper.getWorkDir();    
    String outputDir = reqDirHelper.getOutputDir();
    RequestDirHelper.FileSupport  supportOutputFiles = reqDirHelper.supportOutputFiles();

    if (tracer().isLoggable(Level.FINE))
    {
      StringBuilder sbtr = new StringBuilder(400);
      sbtr.append("\nInfo for request ").append(reqIdStr);
      sbtr.append("\nisRfdLocal=").append(reqDirHelper.isRfdLocal());
      sbtr.append("\nworkDir=").append(workDir); 
      sbtr.append("\noutputDir=").append(outputDir);
      sbtr.append("\nsupportOutputFiles=").append(supportOutputFiles);
      tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, sbtr.toString());
    }    
    
    /*************************************************************************
     * Do the output file import.
     *************************************************************************/
    ImportExportResult result = null;  
    
    // Import only if output files are supported and the outputDir exists.
    if ((supportOutputFiles == RequestDirHelper.FileSupport.Output) && 
        RequestDirHelper.exists(outputDir))   
    {
      OutputContentHelperImpl outputHelper = null;
      try
      {
        // The cast assumes the factory returns the implementation class; a different type would
        // show up as ClassCastException escaping this method.
        outputHelper = (OutputContentHelperImpl)
          ContentFactoryInternal.getOutputContentHelper(m_rsContext, requestId);
      }
      catch (Exception ex)
      {
        if (tracer().isLoggable(Level.FINE))
        {
          tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, 
                        "Error for request {0}: {1}",
                        reqIdStr, ex.getMessage());
        }
        return new ImportExportResult(ImportExportResult.ImportExportStatus.InternalError,
                                      emptyList, emptyList, ex);
      }
      
      // Import the output files, ignoring any error. The result indicates
      // files imported and whether the import succeeded, partially
      // succeeded or not at all.
      result = outputHelper.importOutputFiles(
        OutputContentHelper.CommitSemantics.IgnoreErrors, false);     
    }
    else
    {
      result = new ImportExportResult(ImportExportResult.ImportExportStatus.FileError,
                                      emptyList, emptyList);
    }
    
    if (logEnterExit)
    {
      // The exit trace records the final status, including FileError from the unsupported or
      // missing directory branch.
      tracer().exiting(TRC_CLASS_NAME, methodName, result.getStatus());
    }
    
    return result;
  }
  
  /**
   * Returns the tracer
   */
  private EssTracer tracer()
  {
    return m_tracer;
  }
}
