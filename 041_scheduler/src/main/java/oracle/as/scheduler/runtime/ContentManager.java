/*
 * Manages the log and output content that belongs to scheduler requests, adding option checks,
 * tracing and auditing on top of a store-level content manager that does every read, write, import
 * and export. Opening content goes through openContent: it validates the option set, calls
 * prepareContent to create the content or truncate imported output as the options require, then
 * registers a ContentHandleInfo in the process-wide ContentHandleInfoPool under an id issued by
 * the store. Later handle-based reads and appends look the handle up in that pool, and
 * closeContent removes it. Text appended to logs has its line endings reduced to \n before
 * storage. Disk files can be imported as log lines or binary output and exported back to a
 * directory, and a RuntimeCore is fetched lazily only to load Request data when content must be
 * created.
 */
package oracle.as.scheduler.runtime;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import oracle.as.scheduler.NotFoundException;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.audit.EssAuditor;
import oracle.as.scheduler.audit.EssRequestAuditEvent;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.request.ContentCategory;
import oracle.as.scheduler.request.ContentDetail;
import oracle.as.scheduler.request.ContentHandle;
import oracle.as.scheduler.request.ContentType;
import oracle.as.scheduler.request.OutputContentHelper;
import oracle.as.scheduler.request.internal.ContentHelper;
import oracle.as.scheduler.request.internal.OutputContentHelperImpl;
import oracle.as.scheduler.runtime.jdbc.JdbcStoreFactory;
import oracle.as.scheduler.runtime.jdbc.RtsContentManager;
import oracle.as.scheduler.util.Utils;

/**
 * Inherits tracer() and essMessages() from RtBase; the constructor installs this class's tracer,
 * so every trace and localized message below goes through the base class.
 */
public class ContentManager extends RtBase
{  
  /** Mapped from oracle.as.scheduler.request.ContentHandle.ContentOpenOptions. */
  public enum RtContentOpenOptions { Read, Write, Import, Append, Truncate};
  
  /**
   * Used as the source class in entering/exiting/logp calls, while the logger name below selects
   * the tracer in the constructor.
   */
  private static final String TRC_CLASS_NAME  = ContentManager.class.getName();
  private static final String TRC_LOGGER_NAME = ContentManager.class.getName();
 
  /**
   * Store-level content manager, set once in the constructor; every persistent operation in this
   * class is delegated to it.
   */
  private RtsContentManager m_rtsContentManager   = null;  
  /**
   * Stays null until runtimeCore() first needs it, which happens only on paths that must load a
   * Request.
   */
  private RuntimeCore       m_runtimeCore    = null;
  
  /**
   * Fixed option sets handed to openContent by the convenience openers; each passes
   * validateRtContentOpenOptions for its use: Read alone, Import+Append for logs, and
   * Import+Truncate for output, since rule 4 rejects Truncate on logs.
   */
  private static EnumSet<RtContentOpenOptions> OPEN_READ = EnumSet.of(RtContentOpenOptions.Read);
  private static EnumSet<RtContentOpenOptions> OPEN_WRITE_APPEND = EnumSet.of(RtContentOpenOptions.Write, RtContentOpenOptions.Append);
  private static EnumSet<RtContentOpenOptions> OPEN_IMPORT_APPEND = EnumSet.of(RtContentOpenOptions.Import, RtContentOpenOptions.Append);
  private static EnumSet<RtContentOpenOptions> OPEN_IMPORT_TRUNCATE = EnumSet.of(RtContentOpenOptions.Import, RtContentOpenOptions.Truncate);
  
  /**
   * Translates user-facing open options into runtime options for mapContentOpenOptions; only Read
   * and Write have entries.
   */
  private static Map<ContentHandle.ContentOpenOptions, RtContentOpenOptions> s_openOptionsMap = new HashMap<ContentHandle.ContentOpenOptions, RtContentOpenOptions>();
  
  static 
  {    
    s_openOptionsMap.put(ContentHandle.ContentOpenOptions.Read, RtContentOpenOptions.Read);
    s_openOptionsMap.put(ContentHandle.ContentOpenOptions.Write, RtContentOpenOptions.Write);
  }
  
  /**
   * Resolves a handle by its id in the shared pool. An id that was never registered by
   * setupContentHandle, or was already removed by closeContent, yields null and becomes an
   * IllegalArgumentException. Every handle-based read, import and close in this class calls this
   * first.
   */
  public static ContentHandleInfo getContentHandleInfo(ContentHandle ch)
    throws oracle.as.scheduler.IllegalArgumentException  
  {
    ContentHandleInfoPool pool = ContentHandleInfoPool.getInstance();
    
    ContentHandleInfo chi = pool.get(ch.getId());
    if (chi == null)
    {
      String exm = EssMessages.getInstance().exmRtcsInvalidContentHandle();
      throw new oracle.as.scheduler.IllegalArgumentException(exm);      
    }
    return chi;
  }
  
  
  /**
   * Constructor 
   * @param runtimeStoreInfo RuntimeStoreInfo
   */
  public ContentManager(RuntimeStoreInfo runtimeStoreInfo)
  {
    super(runtimeStoreInfo);  
    
    EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    super.useTracer(tracer);
    
    // The store manager is built from the messages and container info carried by the same
    // RuntimeStoreInfo passed to the base class.
    m_rtsContentManager = JdbcStoreFactory.getInstance().getRtsContentManager(runtimeStoreInfo.getEssMessages(),
                                                               runtimeStoreInfo.getContainerInfo());
  }
  
  public boolean existsContent(RuntimeServiceHandle rsh, RtContentInfo contentInfo)
    throws           RuntimeServiceException
  { 
    return m_rtsContentManager.existsContent(rsh, contentInfo);
  }
  
  /**
   * Builds the log's content info from the request id alone and creates the log only if it is
   * absent. It returns true only when this call created it, and a null request makes createContent
   * load a minimal one.
   */
  public boolean createLog(RuntimeServiceHandle rsh, long requestId, Request  request)
    throws           RequestNotFoundException,
                   RuntimeServiceException
  {
    RtContentInfo ci = ContentHelper.getRequestLogContentInfo(requestId);
    return createContent(rsh, ci, request);
  }
  
  public void appendTextContent(RuntimeServiceHandle rsh, RtContentInfo contentInfo, String str)
    throws NotFoundException,
           ValidationException,
           RuntimeServiceException
  {
    // Covers the whole string. An empty string is always rejected, because _validateWrite requires
    // offset < actualLength and 0 < 0 is false, so it throws ValidationException.
    appendTextContent(rsh, contentInfo, str, 0, str.length());
  }

  public void appendTextContent(RuntimeServiceHandle rsh, RtContentInfo contentInfo, String str,
                                int offset, int length)
    throws NotFoundException,
           ValidationException,
           RuntimeServiceException
  {
    String methodName = "appendTextContent";
    // Read once so that the entering and exiting traces stay paired even if the log level changes
    // mid-call.
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    String ciStr = contentInfo.toString();
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder();
      sbtr.append(ciStr);
      sbtr.append(", offset=").append(offset);
      sbtr.append(", length=").append(length);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    
    // Checks the content is Text and that the range fits inside str before anything is cut, so the
    // substring below cannot go out of bounds.
    _validateWrite(contentInfo, ContentType.Text, str.length(), offset, length);
    
    // Only log content is cut and normalized. Text output keeps the caller's offset and length and
    // is passed to the store unchanged.
    if (contentInfo.getContentCategory() == ContentCategory.Log)
    {
      if (offset == 0 && length == str.length())
      {
        // no change, it's a one line append or OK if multi-line string includes newline characters
      }
      else
      {
        // Keeps just the requested range, e.g. "abcdef" with offset 2 and length 3 becomes "cde".
        str = str.substring(offset, offset + length);
      }
      
      // Normalizing can shorten the text, so offset and length are reset to cover the new string,
      // e.g. "a\r\nb" (length 4) becomes "a\nb" (length 3) with offset 0 and length 3.
      str = enforceLogLineTermination(str);
      offset = 0;
      length = str.length();
    }
   
    m_rtsContentManager.appendTextContent(rsh, contentInfo, str, offset, length);

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }

  /**
   * Validates the range against the array, copies that range into a String, then goes through the
   * whole-string overload. That overload validates again against the copy and applies the log line
   * normalization.
   */
  public void appendTextContent(RuntimeServiceHandle rsh, RtContentInfo contentInfo, char[] chars,
                                int offset, int length)
    throws NotFoundException,
           ValidationException,
           RuntimeServiceException
  {
    String methodName = "appendTextContent";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    String ciStr = contentInfo.toString();
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder();
      sbtr.append(ciStr);
      sbtr.append(", offset=").append(offset);
      sbtr.append(", length=").append(length);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
   
     _validateWrite(contentInfo, ContentType.Text, chars.length, offset, length);

     appendTextContent(rsh, contentInfo, new String(chars, offset, length));

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }

  /**
   * Appends bytes after checking that the content is Binary and that the range fits the array. Log
   * content is refused whatever its declared type.
   */
  public void appendBinaryContent(RuntimeServiceHandle rsh, RtContentInfo contentInfo, byte[] bytes,
                                  int offset, int length)
    throws NotFoundException,
           ValidationException,
           RuntimeServiceException
  {    
    String methodName = "appendBinaryContent";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    String ciStr = contentInfo.toString();
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder();
      sbtr.append(ciStr);
      sbtr.append(", offset=").append(offset);
      sbtr.append(", length=").append(length);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
   
    _validateWrite(contentInfo, ContentType.Binary, bytes.length, offset, length);
    // Any content in the Log category is rejected here, so log content can only be written as
    // text.
    if (contentInfo.getContentCategory() == ContentCategory.Log)
    {
      throw new ValidationException("Internal error: " + contentInfo);
    }
    
    m_rtsContentManager.appendBinaryContent(rsh, contentInfo, bytes, offset, length);
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }
  
  /**
   * Truncate content.
   */
  public void truncateContent(RuntimeServiceHandle rsh, RtContentInfo contentInfo)
    throws           RuntimeServiceException
  {
    m_rtsContentManager.truncateContent(rsh, contentInfo);
  }
  
  public boolean deleteContent(RuntimeServiceHandle rsh, RtContentInfo contentInfo)
    throws           RuntimeServiceException
  {
    return m_rtsContentManager.deleteContent(rsh, contentInfo);
  }
  
  /**
   * Builds a minimal output content info from the id and name for the delete. A DeleteOutput audit
   * event is logged only when the store reports a deletion and that event type is enabled.
   */
  public boolean deleteOutputContent(RuntimeServiceHandle rsh, long requestId, String fileName)
    throws           RuntimeServiceException
  {
    RtContentInfo contentInfo = new RtContentInfo(requestId, fileName, ContentCategory.Output);
    boolean result = m_rtsContentManager.deleteContent(rsh, contentInfo);
    
    if (result && EssAuditor.isEnabled(EssRequestAuditEvent.DeleteOutput.class))
    {
      EssRequestAuditEvent event = new EssRequestAuditEvent.DeleteOutput(requestId,contentInfo.getContentName());
      EssAuditor.log(rsh, event);
    }
    return result;
  }
  
  /**
   * Import a log file to the database.<br>
   * 
   * If the file does not exist or is 0 bytes, then return without doing anything<br>
   * Otherwise the log is created if needed and the lines in the given
   * file are imported into the log content.
   * 
   * @throws FileNotFoundException file does not exist
   * @throws RuntimeServiceException 
   */
  public void importLog(RuntimeServiceHandle rsh, long requestId, String fileName, String encoding)
    throws           FileNotFoundException, RequestNotFoundException,
                   RuntimeServiceException
  {
    // Imports a disk file line by line into the request's log. The log is created first if needed,
    // and the reader chain is always closed afterwards.
    String methodName = "importLog";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder();
      sbtr.append("requestId=").append(Utils.reqIdStr(requestId));
      sbtr.append(", fileName=").append(fileName);
      sbtr.append(", encoding=").append(encoding);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    File logFile = new File(fileName);
    // File.length() is 0 both for an empty file and for a missing one, so a nonexistent file
    // returns here silently. FileNotFoundException below arises only if the file cannot be opened
    // after this check.
    if (logFile.length() == 0)
    {      
      tracer().logp(Level.FINE, TRC_CLASS_NAME, "importLog",
                   "Log file is empty. Not importing {0}", 
                   fileName);
      return;
    }
    
    // Passes a null request, so createContent loads a minimal request only if the log must be
    // created. An existing log is left in place and not truncated before the lines are added.
    createLog(rsh, requestId, null);
    RtContentInfo contentInfo = ContentHelper.getRequestLogContentInfo(requestId);
    
    FileInputStream fis = null;
    InputStreamReader isReader = null;
    BufferedReader breader = null;
    
    try
    {
      fis = new FileInputStream(logFile);
      // Naming a charset that is not supported makes this constructor throw
      // UnsupportedEncodingException, which is caught below and wrapped in
      // RuntimeServiceException.
      isReader = new InputStreamReader(fis, encoding);
      breader = new BufferedReader(isReader);
      
      if (tracer().isLoggable(Level.FINE))
      {
        tracer().logp(Level.FINE, TRC_CLASS_NAME, "importLog",
                     "Begin import of log {0} to {1} using encoding {2}",
                     fileName, contentInfo.getContentName(), encoding);
      }
      
      // The store reads the lines from breader; the stream position and encoding are fixed by the
      // reader chain built above.
      m_rtsContentManager.importTextLines(rsh, contentInfo, breader);
      
      if (tracer().isLoggable(Level.FINE))
      {
        tracer().logp(Level.FINE, TRC_CLASS_NAME, "importLog",
                     "End import to {0}",
                     contentInfo.getContentName());
      }
    }
    catch (FileNotFoundException fnf)
    {
      if (tracer().isLoggable(Level.FINE))
      {
        tracer().logp(Level.FINE, TRC_CLASS_NAME, "importLog",
                     "File does not exist: {0}. {1}", fileName, fnf.getMessage());
      }
      
      throw fnf;
    }
    catch (UnsupportedEncodingException ue)
    {
      if (tracer().isLoggable(Level.FINE))
      {
        tracer().logp(Level.FINE, TRC_CLASS_NAME, "importLog",
                     "Unsupported encoding: {0}. {1}", encoding, ue.getMessage());
      }
      
      throw new RuntimeServiceException(ue);
    }
    finally
    {
      try
      {
        // Closing the BufferedReader closes the whole chain down to the file stream. fis is closed
        // on its own only when wrapping it failed, e.g. when the encoding was unsupported.
        if (breader != null)
        {
          breader.close();
        }
        else if (fis != null)
        {
          fis.close();
        }
      }
      catch (IOException ex)
      {
        // A close failure becomes RuntimeServiceException. Because it is thrown from finally, it
        // replaces any exception already propagating from the try block.
        String exm = essMessages().exmRtcsFileCloseErr(requestId, fileName, ex);
        
        throw new RuntimeServiceException(exm, ex);
      }
    }
    
    // Reached only on normal completion, so an exception leaves an entering trace without its
    // exiting trace.
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }
  
  /**
   * Copy the log content to a file with the same name as the database log
   * in the given directory.
   * 
   * @param rsh
   * @param requestId
   * @param dir
   * @throws RuntimeServiceException
   */
  public void exportLog(RuntimeServiceHandle rsh, long requestId, String dir)
    throws RuntimeServiceException
  {
    // Writes the request's log to a file named after the log content inside dir. IOExceptions from
    // creating or writing the file are wrapped in RuntimeServiceException.
    RtContentInfo contentInfo = ContentHelper.getRequestLogContentInfo(requestId);
    File logFile = new File(dir, contentInfo.getContentName());
    
    FileWriter writer = null;
    
    try
    {
      // Any earlier export is deleted and an empty file is created, so the log is never appended
      // to old data.
      if (logFile.exists())
        logFile.delete();
      logFile.createNewFile();
      
      // FileWriter encodes with the platform default charset, unlike importLog, which takes an
      // explicit encoding.
      writer = new FileWriter(logFile);

      m_rtsContentManager.exportTextContent(rsh, contentInfo, writer);
    }
    catch (IOException ex)
    {
      throw new RuntimeServiceException(ex);
    }
    finally
    {
      if (writer != null)
      {
        // Errors while closing the writer are ignored, so a failed final flush is not reported.
        try  {writer.close(); } catch (IOException ioe){}
      }
    }
  }
  
  /**
   * Returns at most maxLines lines from the content behind a read-only handle. The pooled
   * ContentHandleInfo, not just the content info, is what the store receives.
   */
  public String[] getLogLines(RuntimeServiceHandle rsh, ContentHandle ch, int maxLines) 
    throws oracle.as.scheduler.IllegalArgumentException,
           RuntimeServiceException
  {
    String methodName = "getLogLines";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder();
      sbtr.append(ch);
      sbtr.append(", maxLines=").append(maxLines);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    
    ContentHandleInfo chi = getContentHandleInfo(ch);
    
    // Handles opened with Write or Import are refused for reads, and the error names the request
    // and content from the pooled info.
    if (ch.isWritable())
    {
      RtContentInfo ci = chi.getContentInfo();
      String exm = essMessages().exmRtcsInvalidContentHandleMode(ci.getRequestId(), ci.getContentName());
      throw new oracle.as.scheduler.IllegalArgumentException(exm);      
    }

    String[] lines = m_rtsContentManager.getTextLines(rsh, chi, maxLines);
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, chi.toString());
    }
    return lines;
  }
  
  /**
   * 
   * @param rsh
   * @param requestId
   * 
   * @return helper
   * 
   * @throws RuntimeServiceException
   */
  OutputContentHelper getOutputContentHelper(RuntimeServiceHandle rsh, long requestId)
  throws RuntimeServiceException
  {
    String methodName = "getOutputContentHelper";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder();
      sbtr.append("requestId=").append(Utils.reqIdStr(requestId));
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    
    // A new helper is built on each call, bound only to the request id and service handle, and
    // nothing is pooled or cached here.
    OutputContentHelper helper = new OutputContentHelperImpl(requestId, rsh);
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
    
    return helper;
  }

  /**
   * Same handle lookup and read-only check as getLogLines, returning up to maxChars characters
   * from the store.
   */
  public char[] getTextContent(RuntimeServiceHandle rsh, ContentHandle ch, int maxChars)
    throws oracle.as.scheduler.IllegalArgumentException,
           RuntimeServiceException
  {
    String methodName = "getTextContent";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder();
      sbtr.append(ch);
      sbtr.append(", maxChars=").append(maxChars);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    
    ContentHandleInfo chi = getContentHandleInfo(ch);
    
    if (ch.isWritable())
    {
      RtContentInfo ci = chi.getContentInfo();
      String exm = essMessages().exmRtcsInvalidContentHandleMode(ci.getRequestId(), ci.getContentName());
      throw new oracle.as.scheduler.IllegalArgumentException(exm);      
    }

    char [] chars = m_rtsContentManager.getTextContent(rsh, chi, maxChars);
    
    if (logEnterExit)
    {
      StringBuffer sbtr = new StringBuffer();
      sbtr.append(chi);
      // Reports the number of characters actually returned, which may be fewer than maxChars.
      sbtr.append(", #chars read=").append(chars.length);
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    return chars;
  }
  
  /**
   * Same handle lookup and read-only check, returning up to maxBytes bytes from the store.
   */
  public byte[] getBinaryContent(RuntimeServiceHandle rsh, ContentHandle ch, int maxBytes)
    throws oracle.as.scheduler.IllegalArgumentException,
           RuntimeServiceException
  {    
    String methodName = "getBinaryContent";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder();
      sbtr.append(ch);
      sbtr.append(", maxBytes=").append(maxBytes);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    
    ContentHandleInfo chi = getContentHandleInfo(ch);
    
    if (ch.isWritable())
    {
      RtContentInfo ci = chi.getContentInfo();
      String exm = essMessages().exmRtcsInvalidContentHandleMode(ci.getRequestId(), ci.getContentName());
      throw new oracle.as.scheduler.IllegalArgumentException(exm);      
    }

    byte [] bytes = m_rtsContentManager.getBinaryContent(rsh, chi, maxBytes);
    
    if (logEnterExit)
    {
      StringBuffer sbtr = new StringBuffer();
      sbtr.append(chi);
      sbtr.append(", #bytes read=").append(bytes.length);
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    
    return bytes;
  }
  
  /**
   * Appends text through a handle that must be writable, meaning it was opened with Write or
   * Import. Read-only handles get IllegalArgumentException.
   */
  public void importLogData(RuntimeServiceHandle rsh, ContentHandle ch, String str)
    throws NotFoundException,
           oracle.as.scheduler.IllegalArgumentException,
           RuntimeServiceException,
           ValidationException
  {
    String methodName = "importLogData";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder();
      sbtr.append(ch);
      sbtr.append(", str len=").append(str.length());
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    
    ContentHandleInfo chi = getContentHandleInfo(ch);
    
    if (ch.isWritable() == false)
    {
      RtContentInfo ci = chi.getContentInfo();
      String exm = essMessages().exmRtcsInvalidContentHandleMode(ci.getRequestId(), ci.getContentName());
      throw new oracle.as.scheduler.IllegalArgumentException(exm);      
    }
    
    // Goes through the range-checked String overload, so the content must be Text, str must be
    // non-empty, and log content gets its line endings normalized.
    appendTextContent(rsh, chi.getContentInfo(), str, 0, str.length());
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, chi.toString());
    }
  }

  /**
   * Appends bytes through a writable handle. appendBinaryContent then rejects log content,
   * non-Binary content and an empty array.
   */
  public void importOutputData(RuntimeServiceHandle rsh, ContentHandle ch, byte[] bytes)
    throws oracle.as.scheduler.IllegalArgumentException,
           NotFoundException,
           RuntimeServiceException,
           ValidationException  
  {
    String methodName = "importOutputData";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder();
      sbtr.append(ch);
      sbtr.append(", byte len=").append(bytes.length);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    
    ContentHandleInfo chi = getContentHandleInfo(ch);
    
    if (ch.isWritable() == false)
    {
      RtContentInfo ci = chi.getContentInfo();
      
      String exm = essMessages().exmRtcsInvalidContentHandleMode(ci.getRequestId(), ci.getContentName());
      throw new oracle.as.scheduler.IllegalArgumentException(exm);      
    }
    
    appendBinaryContent(rsh, chi.getContentInfo(), bytes, 0, bytes.length);
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, chi.toString());
    }    
  }
  
  /**
   * @return null if the content does not exist
   */
  public RtContentInfo getContentInfo(RuntimeServiceHandle rsh, RtContentInfo contentInfo)
    throws           RuntimeServiceException
  {
    // prepareContent and prepareForImport use this as their existence test as well as to read the
    // stored import flag, type and category.
    return m_rtsContentManager.getContentInfo(rsh, contentInfo);
  }
  
  /**
   * Returns null when the request has no log yet, after a FINE trace; otherwise it returns the
   * detail carried by the stored content info.
   */
  public ContentDetail getLogContentDetail(RuntimeServiceHandle rsh, long requestId)
    throws RuntimeServiceException
  {
    String methodName = "getLogContentDetail";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    RtContentInfo logci = ContentHelper.getRequestLogContentInfo(requestId);
    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, methodName, logci.toString());
    
    RtContentInfo contentInfo = m_rtsContentManager.getContentInfo(rsh, logci);
    
    ContentDetail detail = null;
    if (contentInfo == null)
    {      
      if (tracer().isLoggable(Level.FINE))
      {
        tracer().logp(Level.FINE, TRC_CLASS_NAME, "getLogContentDetail",
                     "Content does NOT exist {0}",
                     logci.toString());
      }
    }
    else
    {       
      detail = contentInfo.getContentDetail();
    }                  
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, detail + "");
    }
    return detail;
  }

  public List<ContentDetail> getOutputContentDetail(RuntimeServiceHandle rsh, long requestId )
    throws           RuntimeServiceException
  {
    String methodName = "getOutputContentDetail";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, methodName, Utils.reqIdStr(requestId));

    // Produces one ContentDetail per output content info returned by the store, in the store's
    // order.
    List<RtContentInfo> infos = m_rtsContentManager.getContentInfos(rsh, requestId, ContentCategory.Output);
    
    ArrayList<ContentDetail> details = new ArrayList<ContentDetail>();
    
    for (RtContentInfo info : infos)
    {
      ContentDetail detail = info.getContentDetail();
      details.add(detail);
    }
    
    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, methodName, details.size());
    
    return details;
  }  

  /**
   * Looks up a single output by request id and name and returns null when it does not exist.
   */
  public ContentDetail getOutputContentDetail(RuntimeServiceHandle rsh, long requestId, String contentName)
    throws           RuntimeServiceException
  {
    String methodName = "getOutputContentDetail";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder();
      sbtr.append("requestId=").append(Utils.reqIdStr(requestId));
      sbtr.append(", contentName=").append(contentName);
      tracer().entering(TRC_CLASS_NAME, methodName,  sbtr.toString());
    }
    
    RtContentInfo minimalCi = new RtContentInfo(requestId, contentName, ContentCategory.Output);
    RtContentInfo ci = m_rtsContentManager.getContentInfo(rsh, minimalCi);
    
    ContentDetail detail = null;
    if (ci == null)
    {      
      if (tracer().isLoggable(Level.FINE))
      {
        tracer().logp(Level.FINE, TRC_CLASS_NAME, "getOutputContentDetail",
                     "Output content does NOT exist. requestId={0}, contentName={1}", 
                     Utils.reqIdStr(requestId), contentName);
      }
    }
    else
    {
      detail = ci.getContentDetail();
    }
   
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, detail + "");
    }
    
    return detail;
  }
  
  /**
   * Passes the caller's options straight through, so validation and any creation of the log happen
   * in openContent.
   */
  public ContentHandle openLogContent(RuntimeServiceHandle rsh, long requestId, 
                                              EnumSet<RtContentOpenOptions> rtoptions)
    throws NotFoundException,
           RequestNotFoundException,
           RuntimeServiceException,
           ValidationException
  {
    RtContentInfo ci = ContentHelper.getRequestLogContentInfo(requestId);
    return openContent(rsh, ci, rtoptions);
  }
  
  /**
   * @return contentHandle of log
   * @throws NotFoundException thrown If log does NOT exist
   */
  public ContentHandle openLogContent(RuntimeServiceHandle rsh, long requestId)
    throws           NotFoundException,
                   RuntimeServiceException
  {
    // Opens the log read-only and throws NotFoundException when it is absent. With Read alone,
    // option validation passes and prepareContent neither loads a request nor checks types. That
    // is why the RequestNotFound and Validation exceptions are only rewrapped.
    RtContentInfo ci = ContentHelper.getRequestLogContentInfo(requestId);
    ContentHandle ch = null;
    try
    {
      ch = openContent(rsh, ci, OPEN_READ);
      return ch;
    }
    catch (RequestNotFoundException ex)
    {
      // should never get here
      throw new RuntimeServiceException(ex);
    }
    catch (ValidationException ex)
    {
      // should never get here
      throw new RuntimeServiceException(ex);
    }
  }
  
  /**
   * The content info carries the Import flag. prepareContent compares it with the stored content's
   * import state, so Import opens of written output and Write opens of imported output fail.
   */
  public ContentHandle openOutputContent(RuntimeServiceHandle rsh, long requestId, 
                                         String contentName, ContentType contentType, 
                                         EnumSet<RtContentOpenOptions> rtoptions)
    throws NotFoundException,
           RequestNotFoundException,
           RuntimeServiceException,
           ValidationException
  {
    boolean isImport = rtoptions.contains(RtContentOpenOptions.Import);
    RtContentInfo ci = new RtContentInfo(requestId, contentName, ContentCategory.Output, contentType, isImport);
    return openContent(rsh, ci, rtoptions);
  }

  public ContentHandle openOutputContent(RuntimeServiceHandle rsh, long requestId, String contentName)
    throws NotFoundException,
           RuntimeServiceException
  {
    // The name alone identifies the output for a read-only open, with no content type. Checked
    // exceptions that Read opens do not produce are rewrapped, as in openLogContent.
    RtContentInfo ci = new RtContentInfo(requestId, contentName, ContentCategory.Output);
    ContentHandle ch = null;
    try
    {
      ch = openContent(rsh, ci, OPEN_READ);
      return ch;
    }
    catch (RequestNotFoundException ex)
    {
      // should never get here
      throw new RuntimeServiceException(ex);
    }
    catch (ValidationException ex)
    {
      // should never get here
      throw new RuntimeServiceException(ex);
    }
  }

  /**
   * Import+Append creates the log if absent and never truncates it. NotFoundException is raised by
   * openContent only for Read opens, so it is only rewrapped here.
   */
  public ContentHandle openLogContentForImport(RuntimeServiceHandle rsh, long requestId)
    throws RequestNotFoundException,
           RuntimeServiceException,
           ValidationException
  {
    RtContentInfo ci = ContentHelper.getRequestLogContentInfo(requestId);
    ContentHandle ch = null;
    try
    {
      ch = openContent(rsh, ci, OPEN_IMPORT_APPEND);
      return ch;
    }
    catch (NotFoundException ex)
    {
      // should never get here
      throw new RuntimeServiceException(ex);
    }
  }
  
  public ContentHandle openOutputContentForImport(RuntimeServiceHandle rsh, long requestId, String contentName)
    throws RequestNotFoundException,
           RuntimeServiceException,
           ValidationException
  {
    // Marks the output as imported Binary. Import+Truncate then empties an existing imported
    // binary output, while an existing written output or one of another type fails with
    // ValidationException.
    RtContentInfo ci = new RtContentInfo(requestId, contentName, ContentCategory.Output, ContentType.Binary, true);
    ContentHandle ch = null;
    try
    {
      ch = openContent(rsh, ci, OPEN_IMPORT_TRUNCATE);
      return ch;
    }
    catch (NotFoundException ex)
    {
      // should never get here
      throw new RuntimeServiceException(ex);
    }
  }
  
  /**
   * Order matters: options are validated before prepareContent can create or truncate anything,
   * and the handle is registered only after content exists.
   */
  private ContentHandle openContent(RuntimeServiceHandle rsh, RtContentInfo ci, 
                                    EnumSet<RtContentOpenOptions> rtoptions)
    throws NotFoundException,
           RequestNotFoundException,
           RuntimeServiceException,
           ValidationException
  {
    String methodName = "openContent";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {  
      StringBuilder sbtr = new StringBuilder();
      sbtr.append(ci).append("\noptions=").append(rtoptions);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    
    // validate options
    validateRtContentOpenOptions(rtoptions, ci.getContentCategory());
    
    PreparedContentInfo pci = prepareContent(rsh, ci, rtoptions);
    RtContentInfo  contentInfo = pci.rtContentInfo;    
    
    if (rtoptions.contains(RtContentOpenOptions.Read))
    {
      // Only Read opens demand existing content. Write and Import opens have had it created, and
      // re-read, by prepareContent.
      if (contentInfo == null)
      {
        if (tracer().isLoggable(Level.FINE))
        {
          tracer().logp(Level.FINE, TRC_CLASS_NAME, "openContent",
                       "Content does NOT exist {0}",
                       ci.toString());
        }
        
        String exm = essMessages().exmRtcsContentNotExist(ci.getRequestId(), ci.getContentName());
        throw new NotFoundException(exm);
      }      
    }
    
    if (tracer().isLoggable(Level.FINE))
    {
      tracer().logp(Level.FINE, TRC_CLASS_NAME, "openContent",
                   "Got content {0}", 
                   contentInfo.toString());
    }
    
    // Write and Import both yield writable handles, which the read methods refuse and the import
    // methods require.
    boolean isWritable =  rtoptions.contains(RtContentOpenOptions.Write) || 
                          rtoptions.contains(RtContentOpenOptions.Import);
    ContentHandle ch = setupContentHandle(rsh, contentInfo, isWritable);
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, ch.toString());
    }
    return ch;
  }
  
  /**
   * Registers pooled state for a new handle and returns a handle that carries only the id, request
   * id, category and mode.
   */
  private ContentHandle setupContentHandle(RuntimeServiceHandle rsh, RtContentInfo contentInfo, boolean writable)
    throws RuntimeServiceException
  {
    ContentHandleInfo chi = new ContentHandleInfo(contentInfo);
    // Only writable output handles keep the service handle in their pooled info.
    if (contentInfo.isOutputContent() && writable == true)
    {
      chi.setRuntimeServiceHandle(rsh);
    }
    
    String id = null;
    
    try
    {
      // The id comes from the store, and failures there surface as EssCoreException, which is
      // wrapped.
      id = m_rtsContentManager.getContentHandleId(rsh);
    }
    catch (EssCoreException ex)
    {
      throw new RuntimeServiceException(ex);
    }
    
    ContentHandleInfoPool pool = ContentHandleInfoPool.getInstance();
    // The entry must be in the pool before the handle is returned, because every later handle call
    // resolves it by this id.
    pool.addEntry(id, chi);
    
    ContentHandle ch = new ContentHandle(id, contentInfo.getRequestId(), 
                                    contentInfo.getContentCategory(), writable);
    
    return ch;
  }
  
  /**
   * Closing the content handle removes it from the content handle pool.
   * 
   * @param rsh
   * @param ch
   * 
   * @throws oracle.as.scheduler.IllegalArgumentException
   * @throws RuntimeServiceException
   */
  public void closeContent(RuntimeServiceHandle rsh, ContentHandle ch)
    throws oracle.as.scheduler.IllegalArgumentException,
           RuntimeServiceException
  {
    String methodName = "closeContent";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {      
      tracer().entering(TRC_CLASS_NAME, methodName, ch.toString());
    }
    
    // throws if the handle is not in the pool
    getContentHandleInfo(ch);
    
    ContentHandleInfoPool pool = ContentHandleInfoPool.getInstance();
    // Once removed, the id no longer resolves, so a second close or a later read or import with
    // the same handle throws IllegalArgumentException.
    pool.removeEntry(ch.getId());
    
    if (logEnterExit)
    {      
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }
  
  public void lockContent(RuntimeServiceHandle rsh, RtContentInfo contentInfo)
    throws RuntimeServiceException
  {
    m_rtsContentManager.lockContent(rsh, contentInfo);
  }
  
  
  /**
   * importBinaryOutput will import a file into the database. This method shall
   * automatically create the named output content if it does not already exist.
   * It is the responsibility of the caller to delete the file explicitly if required.<p>
   * 
   * If the target output content already exist and it was previously imported, the content 
   * shall be truncated to zero bytes before updating with the file data.<p>
   * 
   * Throws a FileNotFoundException if the source file does NOT exist.<br>
   * If request does NOT exist, throws RequestNotFoundException<br>
   * If a content with the same name already exist AND was not previously imported
   * as a binary output, then throw ValidationException.
   * 
   * @param rsh
   * @param request
   * @param fullName source file
   * 
   * @throws FileNotFoundException
   * @throws oracle.as.scheduler.ValidationException
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   */
  public void importBinaryOutput(RuntimeServiceHandle rsh, Request request, String fullName)
    throws FileNotFoundException,
           ValidationException,
           RequestNotFoundException,
           RuntimeServiceException
  {
    // Delegates with auditing on, so creating a new output content logs a CreateOutput event when
    // that event is enabled.
    importBinaryOutput(rsh, request, fullName, true); 
  }
  
  /**
   * importBinaryOutput will import a file into the database. This method shall
   * automatically create the named output content if it does not already exist.
   * It is the responsibility of the caller to delete the file explicitly if required.<p>
   * 
   * If the target output content already exist and it was previously imported, the content 
   * shall be truncated to zero bytes before updating with the file data.<p>
   * 
   * Throws a FileNotFoundException if the source file does NOT exist.<br>
   * If request does NOT exist, throws RequestNotFoundException<br>
   * If a content with the same name already exist AND was not previously imported
   * as a binary output, then throw ValidationException.
   * 
   * @param rsh
   * @param request
   * @param fullName source file
   *@param isAuditable true->log audit MSG if new content created else not
   * 
   * @throws FileNotFoundException
   * @throws oracle.as.scheduler.ValidationException
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   */
  public void importBinaryOutput(RuntimeServiceHandle rsh, Request request, String fullName, boolean isAuditable)
    throws FileNotFoundException,
           ValidationException,
           RequestNotFoundException,
           RuntimeServiceException
  {
    String methodName = "importBinaryOutput";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    long requestId = request.getRequestId();
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder();
      sbtr.append("requestId=").append(Utils.reqIdStr(requestId));
      sbtr.append(", fullName=").append(fullName);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    File file = new File(fullName);
    
    // A missing source file is reported with a localized message naming the request and path.
    if (file.exists() == false)
    {
      if (tracer().isLoggable(Level.FINE))
      {
        tracer().logp(Level.FINE, TRC_CLASS_NAME, "importBinaryOutput",
                     "File does not exist {0}", fullName);
      }
      
      String exm = essMessages().exmRtcsFileNotExist(requestId, fullName);
      throw new FileNotFoundException(exm);
    }

    // An empty file returns before any content is created or truncated, so nothing in the store
    // changes.
    if (file.length() == 0)
    {      
      if (tracer().isLoggable(Level.FINE))
      {
        tracer().logp(Level.FINE, TRC_CLASS_NAME, "importBinaryOutput",
                     "File is empty. Not importing {0}", fullName);
      }

      return;
    }
    
    // The output is named after the file's last path segment, e.g. "/tmp/out/report.pdf" becomes
    // "report.pdf". It is marked Binary and imported.
    RtContentInfo contentInfo = new RtContentInfo(requestId, file.getName(),
                                                ContentCategory.Output, ContentType.Binary, true);
    
    // Creates the output or truncates an earlier import before any bytes are streamed, so the
    // store ends up holding only this file's data.
    prepareForImport(rsh, contentInfo, request, isAuditable);

    FileInputStream fis = null;
    BufferedInputStream bstream = null;
    
    try
    {
      fis = new FileInputStream(fullName);
      bstream = new BufferedInputStream(fis);
      
      m_rtsContentManager.importBinaryFile(rsh, contentInfo, bstream);
    }
    catch (FileNotFoundException fnf)
    {
      if (tracer().isLoggable(Level.FINE))
      {
        tracer().logp(Level.FINE, TRC_CLASS_NAME, "importBinaryOutput",
                     "File does not exist: {0}. {1}", 
                     fullName, fnf.getMessage());
      }
      
      throw fnf;
    }
    finally
    {
      try
      {
        // Closing the buffered stream also closes fis, which is closed directly only if wrapping
        // it failed.
        if (bstream != null)
        {
          bstream.close();
        }
        else if (fis != null)
        {
          fis.close();
        }
      }
      catch (IOException ex)
      {
        String exm = essMessages().exmRtcsFileCloseErr(requestId, fullName, ex);
        throw new RuntimeServiceException(exm, ex);
      }
    }
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }
  
  /**
   * Existing content must match the requested type and category, and existing output must also
   * have been imported; otherwise it throws ValidationException. Matching output is truncated and
   * a matching log is kept. Missing content is created, and the creation is audited when
   * isAuditable is set.
   */
  private void prepareForImport(RuntimeServiceHandle rsh, RtContentInfo contentInfo, 
                                Request request, boolean isAuditable)
    throws RequestNotFoundException,
           RuntimeServiceException,
           ValidationException
  {
    RtContentInfo currContentInfo = getContentInfo(rsh, contentInfo);
    
    boolean exists = false;
    boolean isOutput = (contentInfo.getContentCategory() == ContentCategory.Output);
    
    if (currContentInfo != null)
    {
      exists = true;
      
      // E.g. an output of the same name first opened for Write has isImported() false, so
      // importing a file over it is refused.
      if ((isOutput && currContentInfo.isImported() == false) ||
          (currContentInfo.getContentType() != contentInfo.getContentType()) ||
          (currContentInfo.getContentCategory() != contentInfo.getContentCategory()))
      {
        String exm = essMessages().exmRtcsIncompatibleContentOperation(contentInfo.getRequestId(), 
                                                                    contentInfo.getContentName());
        throw new ValidationException(exm);
      }
    }
    
    if (exists)
    {
      if (isOutput)
      {
        m_rtsContentManager.truncateContent(rsh, contentInfo);     
      }
    }
    else
    {
      if (request == null)
      {
        // The request is loaded here rather than inside createContent so that the audit event
        // below has a non-null request to take its id from.
        request = runtimeCore().getRequest(rsh, contentInfo.getRequestId(), RequestAux.RequestInfo.Minimal);
      }
      
      boolean created = createContent(rsh, contentInfo, request);
      
      if (isAuditable && created && EssAuditor.isEnabled(EssRequestAuditEvent.CreateOutput.class))
      {
        EssRequestAuditEvent event = new EssRequestAuditEvent.CreateOutput(request.getRequestId(), contentInfo.getContentName());
        EssAuditor.log(rsh, event);
      }
    }
  }
  
  /**
   * Result of prepareContent. The content info is null when a Read open finds nothing, and
   * logLevel is set only for a log opened with Write.
   */
  class PreparedContentInfo
  {
    RtContentInfo rtContentInfo;
    Level         logLevel = null;
    
    PreparedContentInfo(RtContentInfo rtci)
    {
      rtContentInfo = rtci;
    }

    PreparedContentInfo(RtContentInfo rtci, Level level)
    {
      rtContentInfo = rtci;
      logLevel = level;
    }
  }

  /**
   * Called when content is about to be opened.
   * <p>
   * If the content is opened for WRITE or IMPORT and does NOT already exist, then create it.
   * 
   * @param rsh
   * @param contentInfo
   * @param rtoptions
   */
  private PreparedContentInfo prepareContent(RuntimeServiceHandle rsh, RtContentInfo contentInfo, 
                                             EnumSet<RtContentOpenOptions> rtoptions)
    throws RequestNotFoundException,
           RuntimeServiceException,
           ValidationException
  {
    // The stored state decides everything below: whether to validate against it, truncate it or
    // create it, and whether a log level is needed.
    RtContentInfo currContentInfo = getContentInfo(rsh, contentInfo);

    boolean exists   = currContentInfo != null;
    boolean isOutput = contentInfo.getContentCategory() == ContentCategory.Output;
    boolean isWrite  = rtoptions.contains(RtContentOpenOptions.Write);
    boolean isImport = rtoptions.contains(RtContentOpenOptions.Import);
    
    Request request = null;
    PreparedContentInfo pci = null;
    
    // Read opens skip this block entirely, so they never create content, truncate it or compare
    // types.
    if (isWrite || isImport)
    {
      if (exists)
      {
        //   The following conditions trigger a Validation exception
        //   WRITE + OUTPUT + imported
        //   IMPORT + OUTPUT + !imported
        //   currContentInfo.getContentType() != contentInfo.getType()
        
        if ( (isImport && isOutput && currContentInfo.isImported() == false) ||
             (isWrite  && isOutput && currContentInfo.isImported()) ||
                (currContentInfo.getContentType() != contentInfo.getContentType()) ||
                (currContentInfo.getContentCategory() != contentInfo.getContentCategory()))
        {
          String exm = essMessages().exmRtcsIncompatibleContentOperation(contentInfo.getRequestId(), 
                                                                      contentInfo.getContentName());
          throw new ValidationException(exm);
        }
        
        // Importing over existing output starts it from empty, while importing into an existing
        // log appends.
        if (isOutput && isImport)
        {
          m_rtsContentManager.truncateContent(rsh, contentInfo);     
        }
      }
      else
      {
        // Logs need the full request content to build the log, while output only needs a minimal
        // request.
        RequestAux.RequestInfo reqinfo = RequestAux.RequestInfo.Minimal;
        if (contentInfo.isLogContent())
          reqinfo = RequestAux.RequestInfo.RequestContent;
      
        request = runtimeCore().getRequest(rsh, contentInfo.getRequestId(), reqinfo);
        
        boolean created = createContent(rsh, contentInfo, request);
        
        // Only content created by a Write open is audited here; content created by an Import open
        // gets no CreateOutput event on this path.
        if (created && isWrite && 
            EssAuditor.isEnabled(EssRequestAuditEvent.CreateOutput.class))
        {
          EssRequestAuditEvent event = new EssRequestAuditEvent.CreateOutput(request.getRequestId(), contentInfo.getContentName());
          EssAuditor.log(rsh, event);
        }

        // Re-read so the handle is built from the stored state of the newly created content rather
        // than from the caller's request.
        currContentInfo = getContentInfo(rsh, contentInfo);
      }
    }
    
    // A log opened for Write gets the request's log level. If the log already existed, no request
    // was loaded above, so one is fetched with full request content.
    if (currContentInfo != null && currContentInfo.isLogContent() && isWrite)
    {
      if (request == null)
      {
        request = runtimeCore().getRequest(rsh, currContentInfo.getRequestId(), RequestAux.RequestInfo.RequestContent);
      }
      pci = new PreparedContentInfo(currContentInfo, ContentHelper.getRequestLogLevel(request));
    }
    else
    {
      pci = new PreparedContentInfo(currContentInfo);
    }
    return pci;
  }
  
  /**
   * @param rsh
   * @param requestId
   * @param contentName
   * @param outDir existing writable directory
   * @throws NotFoundException
   * @throws ValidationException
   * @throws RuntimeServiceException
   */
  public void exportOutputContent(RuntimeServiceHandle rsh, long requestId, String contentName, String outDir)
    throws NotFoundException,
           ValidationException,
           RuntimeServiceException
  {
    String methodName = "exportOutputContent";
    
    // Only output content that exists and was imported can be exported, so text written through a
    // Write handle fails with ValidationException.
    RtContentInfo contentInfo = getOutputContentInfo(rsh, requestId, contentName);
    
    if (contentInfo == null)
    {
      String exm = essMessages().exmRtcsContentNotExist(requestId, contentName);
      throw new NotFoundException(exm);    
    }
    
    if (contentInfo.isImported() == false)
    {
      String exm = essMessages().exmRtcsIncompatibleContentOperation(requestId, contentName);
      throw new ValidationException(exm);
    }
    
    File dir = new File(outDir);
    // The directory must already exist and be writable; otherwise it throws
    // RuntimeServiceException naming the directory.
    if (dir.exists() != false && dir.canWrite() != false)
    {
      BufferedOutputStream bos = null;
      try
      {
        File outfile = new File(outDir, contentName);
        
        // A stale file of the same name is removed first. If deletion or creation fails, the
        // export error is raised before any bytes are written.
        if (outfile.exists())
        {
          if (outfile.delete() == false)
          {
            String exMsg = essMessages().exmRtcsExportErr(requestId, contentName, null);
            throw new RuntimeServiceException(exMsg);
          }
        }
        
        if (outfile.createNewFile() == false)
        {
          String exMsg = essMessages().exmRtcsExportErr(requestId, contentName, null);
          throw new RuntimeServiceException(exMsg);
        }
        
        bos = new BufferedOutputStream(new FileOutputStream(outfile));
        
        m_rtsContentManager.exportBinaryContent(rsh, contentInfo, bos);
      }
      catch (IOException ex)
      {
        if (tracer().isLoggable(Level.FINE))
        {
          tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, "Error creating output file for export {0}", ex.getMessage());
        }
        
        String exMsg = essMessages().exmRtcsExportErr(requestId, contentName, ex);
        // The IOException is folded into the localized message rather than kept as the exception's
        // cause.
        throw new RuntimeServiceException(exMsg);        
      }
      finally
      {
        try
        {
          // Flush and close errors are ignored, so a failure while writing the final buffered
          // bytes is not reported.
          if (bos != null)
          {
            bos.flush();
            bos.close();
          }
        }
        catch (IOException ex){}
      }
    }
    else
    {
      String exm = essMessages().exmRtcsInvalidDirectory(requestId, outDir);
      throw new RuntimeServiceException(exm);
    }
  }
  
  private RtContentInfo getOutputContentInfo(RuntimeServiceHandle rsh, long requestId, String contentName)
    throws RuntimeServiceException
  {
    // A minimal output info built from request id and name is enough for the store lookup, which
    // returns null when it is absent.
    RtContentInfo ci = new RtContentInfo(requestId, contentName, ContentCategory.Output);
    return getContentInfo(rsh, ci);
  }
  
  
  /**
   * Create content if it does not already exist.
   * 
   * @param rsh the runtime service handle
   * @param contentInfo the content info
   * 
   * @return true if the content was created by this method else false
   * 
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   */
  public boolean createContent(RuntimeServiceHandle rsh, RtContentInfo contentInfo, 
                               Request request)
    throws RequestNotFoundException,
           RuntimeServiceException
  {
    String methodName = "createContent";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    String ciStr = contentInfo.toString();
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, ciStr);
    }
    
    // Checks existence first and returns false for content that already exists, leaving it
    // untouched. It returns true only when the store reports that it created the content.
    boolean created = false;
    if (m_rtsContentManager.existsContent(rsh, contentInfo) == false)
    {
      if (tracer().isLoggable(Level.FINE))
      {
        tracer().logp(Level.FINE, TRC_CLASS_NAME, "createContent", "Content does NOT exist {0}", ciStr);
      }
      
      // A request is loaded only when creation is needed, with minimal info, so callers may pass
      // null.
      if (request == null)
      {
        request = runtimeCore().getRequest(rsh, contentInfo.getRequestId(), 
                                           RequestAux.RequestInfo.Minimal);
      }
      
      created = m_rtsContentManager.createContent(rsh, contentInfo, request);
    }
    else if (tracer().isLoggable(Level.FINEST))
    {
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, "createContent", "Content EXISTS {0}", ciStr);
    }
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, created);
    }
    
    return created;
  }
  
  /**
   * When this returns, the content either was just created (true, audited if enabled) or already
   * existed and has been locked (false).
   */
  public boolean  createOrLockContent(RuntimeServiceHandle rsh, RtContentInfo contentInfo, Request request)
    throws RequestNotFoundException,
           RuntimeServiceException
  {
    String methodName = "createOrLockContent";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName);
    }
    
    boolean created = createContent(rsh, contentInfo, request);
    
    // request may be null when passed in; createContent loads its own copy, so the audit takes the
    // request id from contentInfo.
    if (created && EssAuditor.isEnabled(EssRequestAuditEvent.CreateOutput.class))
    {
      EssRequestAuditEvent event = new EssRequestAuditEvent.CreateOutput(contentInfo.getRequestId(), contentInfo.getContentName());
      EssAuditor.log(rsh, event);
    }

    if (created == false)
    {
      // Existing content is locked in the store rather than recreated, so competing callers
      // serialize on it.
      lockContent(rsh, contentInfo);
    }
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, created);
    }
    
    return created;
  }
  
  private String enforceLogLineTermination(String logline)
  {
    // 1. reduce all occurrences of \r\n to \n
    // 2. reduce all occurrences of \r to \n
    
    String crlfReduced = logline.replace("\r\n", "\n");
    // Order matters: replacing \r first would turn each \r\n into \n\n. With this order
    // "a\r\nb\rc" becomes "a\nb\nc".
    return crlfReduced.replace("\r", "\n");
  }
  
  /**
   * Rejects a type mismatch or an out-of-range slice. E.g. with actualLength 10, offset 8 and
   * length 2 pass (8 < 10, 10 <= 10), while offset 8 with length 3 fails, as does offset 10 with
   * length 0. Any slice of an empty source fails because offset must be below actualLength.
   */
  private void _validateWrite(RtContentInfo ci, ContentType contentType, int actualLength,
                              int offset, int length)
    throws ValidationException
  {
    if ((ci.getContentType() != contentType) ||
       !((offset >= 0 && length >= 0) && 
        (offset < actualLength && offset + length <= actualLength)))
    {
      String exm = essMessages().exmRtcsInvalidContentWrite(ci.getRequestId(), ci.getContentName());
      throw new ValidationException(exm);
    }
    
  }
  
  /**
   * Validate the runtime content open options:
   * read xor (write, append) xor (import, append, truncate)
   * 
   * @param rtoptions
   * @param contentCategory
   * 
   * @throws ValidationException
   */
  void validateRtContentOpenOptions(EnumSet<RtContentOpenOptions> rtoptions,
                                  ContentCategory contentCategory)
    throws ValidationException
  {
        
    // rule 0: At least one of these must be set: read, write or import
    if (rtoptions.contains(RtContentOpenOptions.Read) == false &&
        rtoptions.contains(RtContentOpenOptions.Write) == false &&
        rtoptions.contains(RtContentOpenOptions.Import) == false)
    {
      // E.g. {Append} or {Truncate} alone fails here because no operation was chosen.
      String msg =  (EssMessages.getInstance().exmInvalidOptionOperationMissing(rtoptions.toString()));
      throw new ValidationException(msg);
    }
    
    // Rule 1: read xor write xor import
    if (rtoptions.contains(RtContentOpenOptions.Read) && 
       (rtoptions.contains(RtContentOpenOptions.Write) ||
        rtoptions.contains(RtContentOpenOptions.Import) ||
        rtoptions.contains(RtContentOpenOptions.Append) ||
        rtoptions.contains(RtContentOpenOptions.Truncate)))
    {
      // Read must stand alone, so {Read, Append} is rejected.
      String msg =  ( EssMessages.getInstance().exmInvalidReadOperation(rtoptions.toString()));
      throw new ValidationException(msg);
    }
    
    // Rule 2: write xor read xor import
    if (rtoptions.contains(RtContentOpenOptions.Write) &&
       (rtoptions.contains(RtContentOpenOptions.Read) ||
        rtoptions.contains(RtContentOpenOptions.Import) ||
        rtoptions.contains(RtContentOpenOptions.Truncate)))
    {
      // Write may only be paired with Append, so {Write, Append} passes and {Write, Truncate}
      // fails.
      String msg =  (EssMessages.getInstance().exmInvalidWriteOperation(rtoptions.toString()));
      throw new ValidationException(msg);
    }
    
    // Rule 3: import xor write xor read
    if (rtoptions.contains(RtContentOpenOptions.Import) &&
       (rtoptions.contains(RtContentOpenOptions.Read) ||
        rtoptions.contains(RtContentOpenOptions.Write)))
    {
      // Import may be combined with Append or Truncate but not with another operation.
      String msg =  (EssMessages.getInstance().exmInvalidImportOperation(rtoptions.toString()));
      throw new ValidationException(msg);
    }        
    
    // Rule 4: TRUNCATE is not allowed for LOGS
    if (ContentCategory.Log == contentCategory &&
        rtoptions.contains(RtContentOpenOptions.Truncate))
    {
      // E.g. {Import, Truncate} is accepted for output but rejected for a log.
      String msg =  (EssMessages.getInstance().exmInvalidLogOptions(rtoptions.toString()));
      throw new ValidationException(msg);
    }
  }
  
  /**
   * Validate the option rules for opening content for READ xor WRITE.
   * @param options
   * @param requestId
   * @param contentCategory
   * @param contentName
   */
  void validateUserContentOpenOptions(EnumSet<ContentHandle.ContentOpenOptions> options,
                                long requestId, ContentCategory contentCategory, String contentName)
    throws ValidationException    
  {
    // Passes only for a non-empty set that does not hold both Read and Write, e.g. {Read} or
    // {Write}; an empty set or {Read, Write} throws ValidationException.
    if (!options.isEmpty() && 
       (options.contains(ContentHandle.ContentOpenOptions.Read) && 
        options.contains(ContentHandle.ContentOpenOptions.Write)) == false)
      // pass
      return;
    
    String errMsg = essMessages().exmRtcsContentOpenOptionsErr(requestId, contentCategory.toString(), contentName);
    throw new ValidationException(errMsg);
  }

  public EnumSet<RtContentOpenOptions> mapContentOpenOptions(EnumSet<ContentHandle.ContentOpenOptions> options)
  {
    // Builds the runtime set entry by entry, e.g. {Read} becomes {Read}. An option with no map
    // entry yields null, which EnumSet.add rejects with NullPointerException.
    EnumSet<RtContentOpenOptions> rtoptions = EnumSet.noneOf(RtContentOpenOptions.class);
    for (ContentHandle.ContentOpenOptions option : options)
    {
      rtoptions.add(s_openOptionsMap.get(option));
    }
    return rtoptions;
  }
  
  private RuntimeCore runtimeCore()
  throws RuntimeServiceException
  {
    // Fetched from Factory on first use and then reused for the life of this manager.
    if (m_runtimeCore == null)
    {
      m_runtimeCore = Factory.getInstance(); 
    }
    return  m_runtimeCore;
  }
}
