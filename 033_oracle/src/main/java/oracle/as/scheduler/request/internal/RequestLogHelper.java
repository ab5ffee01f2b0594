package oracle.as.scheduler.request.internal;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.Charset;
import java.util.EnumSet;
import java.util.logging.Level;

import oracle.as.scheduler.MetadataNotFoundException;
import oracle.as.scheduler.RequestDetail;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.InternalUtils;
import oracle.as.scheduler.core.RecoverableTxnHelper;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.ContentManager;
import oracle.as.scheduler.runtime.Factory;
import oracle.as.scheduler.runtime.RuntimeCore;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;

/**
 * RequestLogHelper - private utility to import and export log content of a request.
 * 
 */
public class RequestLogHelper
{
  private static final String TRC_CLASS_NAME  = RequestLogHelper.class.getName();
  private static final String TRC_LOGGER_NAME = RequestLogHelper.class.getName();
  
  /**
   * Stays null when the two-argument constructor is used, so importLog(String) and
   * exportLog(String) then fail with IllegalStateException from getRuntimeServiceContext().
   */
  private RuntimeServiceContext  m_rsContext        = null;
  private long                   m_requestId        = -1;
  private String                 m_application     = null;
  /**
   * Created lazily by runtimeStore() on first use and then reused for the life of this helper.
   */
  private RuntimeStore           m_runtimeStore     = null;
  private EssTracer              m_tracer           = null;

  /**
   * Constructor equivalent to RequestLogHelper(null,requestId,application)
   * 
   * @param requestId
   * @param application
   */
  public RequestLogHelper(long requestId, String application)
  {
    this(null, requestId, application);
  }

  /**
   * Constructor.
   * 
   * @param rsContext (optional) The RuntimeServiceContext. It is required by
   *                  importLog(String) and exportLog(String).
   * @param requestId The request id.
   * @param application The application name.
   */
  public RequestLogHelper(RuntimeServiceContext rsContext,
                          long requestId, String application)
  {
    m_rsContext  = rsContext;
    m_requestId = requestId;
    m_application = application;
    m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
  }
  
  /** 
   * Import a request log.
   * <p>
   * Use the importLog API if the caller already has a RuntimeServiceHandle.
   * 
   * @param fileName The name of the file to be imported
   * 
   * @throws FileNotFoundException
   * @throws RequestNotFoundException 
   * @throws RuntimeServiceException 
   */
  public void importLog(String fileName) 
    throws FileNotFoundException, 
           RequestNotFoundException, 
           RuntimeServiceException
  {
    final String methodName = "importLog";
    // Final copy of the parameter so the anonymous transaction body below can capture it.
    final String fileLF     = fileName;
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("fileName=").append(fileName);
      sbtr.append(", requestId=").append(m_requestId);
      sbtr.append(", application=").append(m_application);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    // Both options ask the helper not to log recoverable failures from the body or the close,
    // leaving reporting to the caller of this method.
    EnumSet<RecoverableTxnHelper.RecoverableTxnOption> txnOptions
      = EnumSet.of(RecoverableTxnHelper.RecoverableTxnOption.NoLog_HandleTxnBodyRecoverable,
                   RecoverableTxnHelper.RecoverableTxnOption.NoLog_HandleCloseRecoverable);
    // getRuntimeServiceContext() runs before any transaction starts, so a missing context fails
    // fast with IllegalStateException.
    RecoverableTxnHelper<Void> txnHelper 
      = new RecoverableTxnHelper<Void>(getRuntimeServiceContext(), txnOptions, EssMessages.getInstance(),
                                       tracer(),methodName,TRC_CLASS_NAME)
      {
        @Override
        protected Void executeTxnBody(RuntimeServiceHandle rsh, RuntimeStore runtimeStore)
          throws RuntimeServiceException, FileNotFoundException, RequestNotFoundException
        {
          // Delegates to the overload that expects an open transaction; the helper supplies the
          // handle for this one.
          importLog(rsh, fileLF);
          return null;
        }
      };
      
    // Checked exceptions from the body are rethrown unchanged so callers see the declared types
    // rather than a wrapped one.
    try
    {
      txnHelper.doTxn(runtimeStore());
    }
    catch (FileNotFoundException e)
    {
      throw e;
    }
    catch (RequestNotFoundException e)
    {
      throw e;
    }
    catch (RuntimeServiceException e)
    {
      throw e;
    }
    catch (EssCoreException ex)
    {
      // Converts the core exception into a RuntimeServiceException for the caller.
      InternalUtils.throwRuntimeServiceException(ex);
    }
    // Rethrow any other unchecked exception
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      // Any other checked exception is wrapped so that only the declared types leave this method.
      throw new RuntimeServiceException(e);
    }
  }
  
  /** 
   * Import a request log.
   * <p>
   * Preconditions:
   * <ul>
   * <li>The caller must already have an open transaction</li>
   * </ul>
   * <p>
   * Use importLog(String fileName) if the caller needs the 
   * import<br> to occur within its own transaction.
   * 
   * @param rsh The RuntimeServiceHandle for this API to use.
   * @param fileName The name of the file to be imported
   */
  public void importLog(RuntimeServiceHandle rsh, String fileName) 
    throws FileNotFoundException, 
           RequestNotFoundException, 
           RuntimeServiceException
  {
    final String methodName = "importLog(rsh,fileName)";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("fileName=").append(fileName);
      sbtr.append(", requestId=").append(m_requestId);
      sbtr.append(", application=").append(m_application);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    // Skip import if the file is empty or doesn't exist
    File logFile = new File(fileName);
    // File.length() returns 0 both for an empty file and for one that does not exist, so both
    // cases return here without touching content.
    if (0 == logFile.length())
    {
      if (logEnterExit)
      {
        tracer().exiting(TRC_CLASS_NAME, methodName, "File is empty. Skipping import of " + fileName);
      }
      return;
    }
    // The encoding is looked up only after the empty check, so skipped files cost no request
    // lookup.
    String encoding = getLogFileEncoding(rsh);
    
    contentMgr().importLog(rsh, m_requestId, fileName, encoding);
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }
  
  /**
   * Export a request's log to a file.
   * 
   * @param dir An already existing directory.
   * 
   * @throws FileNotFoundException
   * @throws RequestNotFoundException 
   * @throws RuntimeServiceException 
   */
  public void exportLog(String dir) 
    throws FileNotFoundException, 
           RequestNotFoundException, 
           RuntimeServiceException
  {
    final String methodName = "exportLog";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("dir=").append(dir);
      sbtr.append(", requestId=").append(m_requestId);
      sbtr.append(", application=").append(m_application);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    
    EnumSet<RecoverableTxnHelper.RecoverableTxnOption> txnOptions
      = EnumSet.of(RecoverableTxnHelper.RecoverableTxnOption.NoLog_HandleTxnBodyRecoverable,
                   RecoverableTxnHelper.RecoverableTxnOption.NoLog_HandleCloseRecoverable);
    
    RecoverableTxnHelper<Void> txnHelper 
      = new RecoverableTxnHelper<Void>(getRuntimeServiceContext(), txnOptions, EssMessages.getInstance(),
                                       tracer(),methodName,TRC_CLASS_NAME)
    {
      @Override
      protected Void executeTxnBody(RuntimeServiceHandle rsh, RuntimeStore runtimeStore)
        throws RuntimeServiceException, FileNotFoundException, RequestNotFoundException
      {
        // Reads the request id through the enclosing instance's getter, because the body runs
        // later inside the transaction helper.
        long requestId = getRequestId();
        contentMgr().exportLog(rsh, requestId, dir);
        return null;
      }
    };
      
    try
    {
      // Unlike importLog, the request id is passed to doTxn as well as used in the body.
      txnHelper.doTxn(runtimeStore(), m_requestId);
    }
    catch (FileNotFoundException e)
    {
      throw e;
    }
    catch (RequestNotFoundException e)
    {
      throw e;
    }
    catch (RuntimeServiceException e)
    {
      throw e;
    }
    catch (EssCoreException ex)
    {
      InternalUtils.throwRuntimeServiceException(ex);
    }
    // Rethrow any other unchecked exception
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new RuntimeServiceException(e);
    }

    // The exit trace is reached only on normal completion; every catch above rethrows.
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }
  
  /**
   * Get the encoding to use when importing a log file
   */
  private String getLogFileEncoding(RuntimeServiceHandle rsh) 
    throws RequestNotFoundException, RuntimeServiceException
  {
    final String methodName = "getLogFileEncoding";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, m_application);
    }

    // Stays null when the request is missing, the parameter is absent, or metadata is not found;
    // each case leads to the default charset below.
    String encoding = null;
    
    try
    {
      // Ask the runtime core to give us the request detail rather
      // than using RuntimeStore.getRuntimeDao() directly
      RuntimeCore rc = runtimeStore().getRuntimeCore();
      RequestDetail rd = rc.getRequestDetail(rsh, m_requestId);
      if (rd == null)
      {
        // A missing request is only warned about, not thrown, so the import still goes ahead with
        // the default encoding.
        EssMessages.getInstance().warningRequestNotFound(m_requestId, null);
      }
      else
      {
        RequestParameters rp = rd.getParameters();
        encoding  =
                (String)rp.getValue("SYS_EXT_requestEffectiveEncoding");
      }
    }
    catch (MetadataNotFoundException mnfe)
    {
      tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, 
        "MetadataNotFoundException looking up RequestDetail while retrieving " +
        "REQUEST_EFFECTIVE_ENCODING for request {0}", Long.valueOf(m_requestId));
    }
    
    // Fall back to the default charset if the request has no encoding
    if (encoding == null)
    {
      // The JVM default charset depends on the platform, so the same file may decode differently
      // on different hosts.
      Charset charset = Charset.defaultCharset(); 
      encoding = charset.name(); 
      tracer().logp(Level.FINE, 
        TRC_CLASS_NAME, methodName,
        "Did not find REQUEST_EFFECTIVE_ENCODING in request, Using default encoding.");
    }
    else
    {
      tracer().logp(Level.FINE, 
        TRC_CLASS_NAME, methodName,
        "Found REQUEST_EFFECTIVE_ENCODING = {0}", encoding);
    }
    
    if (tracer().isLoggable(Level.FINE))
      tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, "Log file encoding {0}", encoding);
    return encoding;
  }
  
  /**
   * Returns the runtime store
   */
  private RuntimeStore runtimeStore()
      throws RuntimeServiceException
    {
      // Not synchronized; concurrent first calls may each fetch a store, which is harmless only if
      // Factory returns an equivalent instance.
      if (m_runtimeStore == null)
        m_runtimeStore = Factory.getRuntimeStore();
      
      return m_runtimeStore;
    }
    
    /**
     * Returns a content manager for this helper
     */
    private ContentManager contentMgr() 
      throws RuntimeServiceException
    {
      // Fetched again on each call rather than cached in a field.
      return runtimeStore().getContentManager();
    }
    
    /**
     * Returns the tracer
     */
    private EssTracer tracer()
    {
      return m_tracer;
    }
  
  /**
   * Get the RuntimeServiceContext used by this class.
   * 
   * @return The RuntimeServiceContext.
   * @throws IllegalStateException if no RuntimeServiceContext was supplied.
   */
  private RuntimeServiceContext getRuntimeServiceContext()
  {
    // Guards the single-argument import and export paths against instances built without a
    // context.
    if (null == m_rsContext)
    {
      throw new IllegalStateException("Internal Error: RuntimeServiceContext was not supplied");
    }
    return m_rsContext;
  }  
}
