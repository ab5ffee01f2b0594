/*
 * Stores the WSM assembly document /META-INF/wsm-assembly.xml in an MDS backing store for the WSM
 * DOMStorageProvider. The factory checks whether the thread context loader can see that resource.
 * If not, it builds a loader over wsm-assembly.jar under the common components home, and swaps
 * that loader in as the context loader around every backing-store call. Callers must call
 * getDocument before notifyUpdate, which writes back the document last read. A read or write that
 * fails with a stale MetadataNotFoundException is retried once. Close runs once; with FINE
 * logging, the creator and closer stacks are kept for diagnosing use after close.
 */
package oracle.adfinternal.share.wsm.provider;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.NamingException;

import oracle.adf.share.ADFContext;
import oracle.adf.share.codesharing.audit.annotation.CodeSharingSafe;
import oracle.adf.share.common.rc.util.LoaderUtil;
import oracle.adf.share.common.util.AdfPlatformFactoryResolver;
import oracle.adf.share.jndi.MDSBackingStore;
import oracle.adfinternal.share.wsm.res.MessageBundle;
import oracle.javatools.annotations.Concealed;
import oracle.mds.core.MetadataNotFoundException;
import oracle.wsm.metadata.model.DOMStorageProvider;

import org.w3c.dom.Document;

@Concealed
public class ADFDOMStorageProvider extends DOMStorageProvider
{
  private final static String WSM_MO_NAME       = "/META-INF/wsm-assembly.xml";
  @CodeSharingSafe(value="MutableStaticField")
  private final static String WSM_RESOURCE_NAME = WSM_MO_NAME.substring(1);

  private final static String    COMMON_SUFFIX                     = "/oracle_common/";
  /**
   * Used to cut a path just before the trailing slash of "/oracle_common/" (length 15, so the cut
   * falls at offset 14).
   */
  private final static int       COMMON_SUFFIX_LEN                 = COMMON_SUFFIX.length();
  private final static String    CCH_WSM_ASSEMBLY_SHOULD_BE_AT     = "/modules/oracle.wsm.assembly/wsm-assembly.jar";
  private final static Logger    logger                            = Logger.getLogger(ADFDOMStorageProvider.class.getName());

  /**
   * Captured only if FINE logging is on at construction; otherwise null, which leaves the "Creator
   * was" section of getCloseDiagnostic empty.
   */
  private final Throwable           createdBy;
  private       Throwable           closedBy;

  /**
   * compareAndSet on this flag makes close's body run once even under concurrent calls.
   */
  private       AtomicBoolean       closed;

  private final MDSBackingStore     backingStore;
  private final ClassLoader         unmigratedAppCL;

  /**
   * Set by each successful getDocument and written back by notifyUpdate; it is null until the
   * first read succeeds.
   */
  private       Document            docLastRead   = null;
  /**
   * Environment context captured at construction, when one exists; notifyUpdate builds a temporary
   * ADFContext from it. lifecycleClose clears it.
   */
  private       Object              extContext    = null;

  /**
   * Any exception other than NamingException is wrapped in a NamingException with WSM_MO_NAME as
   * its message and the original as its cause. This includes failures from
   * getUnmigratedAppClassLoader or a null context class loader.
   */
  public static ADFDOMStorageProvider createDOMStorageProvider(Hashtable hash) throws NamingException
  {
    ADFDOMStorageProvider wsmProvider = null;
    try
    {
      ClassLoader unmigratedAppCL = null;
      ClassLoader tcCL = Thread.currentThread().getContextClassLoader();
      if (tcCL.getResource(WSM_RESOURCE_NAME) == null)
      {
        unmigratedAppCL = getUnmigratedAppClassLoader(tcCL);
      }
      wsmProvider = new ADFDOMStorageProvider(createWsmBackingStore(hash, unmigratedAppCL), unmigratedAppCL);
    }
    catch (Exception e)
    {
      if (e instanceof NamingException)
      {
        throw (NamingException)e;
      }
      NamingException ne = new NamingException(WSM_MO_NAME);
      ne.initCause(e);
      throw ne;
    }
    return wsmProvider;
  }

  private static MDSBackingStore createWsmBackingStore(Hashtable hash, ClassLoader unmigratedAppCL) throws Exception
  {
    MDSBackingStore store = new MDSBackingStore();

    // The environment is cloned, so the caller's Hashtable keeps its entries.
    Hashtable contextEnv = (Hashtable)hash.clone();
    contextEnv.remove("java.naming.provider.url");
    contextEnv.remove("oracle.adf.share.jndi.context");

    // Initialize the backing store using the application id.
    contextEnv.put("oracle.adf.share.jndi.DocumentBackingStore.useApplicationId", "true");
  
    // The context loader is swapped only when a fallback loader exists. The finally block restores
    // it even if initialize throws, so the thread is not left with the fallback loader.
    ClassLoader oldCL = Thread.currentThread().getContextClassLoader();
    try
    {
      if (unmigratedAppCL != null)
      {
        Thread.currentThread().setContextClassLoader(unmigratedAppCL);
      }
      store.initialize(contextEnv, WSM_MO_NAME);
    }
    finally
    {
      if (unmigratedAppCL != null)
      {
        Thread.currentThread().setContextClassLoader(oldCL);
      }
    }
    return store;
  }

  public ADFDOMStorageProvider(MDSBackingStore backingStore, ClassLoader unmigratedAppCL) throws IOException
  {
    super(backingStore.isReadOnly(), true);
    this.closed          = new AtomicBoolean(false);
    this.backingStore    = backingStore;
    this.unmigratedAppCL = unmigratedAppCL;
    this.createdBy       = logger.isLoggable(Level.FINE) ? new Throwable() : null;
    // extContext stays null when there is no current ADFContext or it has no environment.
    if (ADFContext.hasCurrent() && ADFContext.getCurrent().hasEnvironment())
    {
      this.extContext    = ADFContext.getCurrent().getEnvironment().getContext();
    }
  }

  /**
   * The retry runs inside the catch, before finally, so it still uses the swapped context loader.
   * Only a stale MetadataNotFoundException reaches the retry. If the retry fails, an IOException
   * is rethrown as is and anything else is wrapped with READ_FAILURE_AFTER_STALE_RETRY. In that
   * case docLastRead keeps its earlier value.
   */
  protected Document getDocument() throws IOException
  {
    ClassLoader oldCL = Thread.currentThread().getContextClassLoader();
    try
    {
      if (unmigratedAppCL != null)
      {
        Thread.currentThread().setContextClassLoader(unmigratedAppCL);
      }
      docLastRead = backingStore.getUpdateDocument();
    }
    catch (Exception e)
    {
      // Retry once if the metadata was stale; otherwise rethrow.
      throwIOExceptionUnlessRetryable(e);

      try
      {
        docLastRead = backingStore.getUpdateDocument();
      }
      catch (Exception ee)
      {
        if (ee instanceof IOException)
        {
          throw (IOException)ee;
        }
        throw new IOException(MessageBundle.get("READ_FAILURE_AFTER_STALE_RETRY"), ee);
      }
    }
    finally
    {
      if (unmigratedAppCL != null)
      {
        Thread.currentThread().setContextClassLoader(oldCL);
      }
    }
    return docLastRead;
  }

  /**
   * Writes the same document getDocument returned, so it depends on the caller having changed that
   * object in place. It runs under an ADFContext built from extContext, and the previous context
   * is restored in finally. The retry rules match getDocument, with
   * WRITE_FAILURE_AFTER_STALE_RETRY.
   */
  protected void notifyUpdate() throws IOException
  {
    if (docLastRead == null)
    {
      throw new IllegalStateException("No prior getDocument!");
    }

    ClassLoader oldCL = Thread.currentThread().getContextClassLoader();
    final ADFContext existingContext = ADFContext.initADFContext(extContext, null, null, null);
    try
    {
      if (unmigratedAppCL != null)
      {
        Thread.currentThread().setContextClassLoader(unmigratedAppCL);
      }
      backingStore.writeDocument(docLastRead, WSM_MO_NAME);
    }
    catch (Exception e)
    {
      // Retry once if the metadata was stale; otherwise rethrow.
      throwIOExceptionUnlessRetryable(e);

      try
      {
        backingStore.writeDocument(docLastRead, WSM_MO_NAME);
      }
      catch (Exception ee)
      {
        if (ee instanceof IOException)
        {
          throw (IOException)ee;
        }
        throw new IOException(MessageBundle.get("WRITE_FAILURE_AFTER_STALE_RETRY"), ee);
      }
    }
    finally
    {
      if (unmigratedAppCL != null)
      {
        Thread.currentThread().setContextClassLoader(oldCL);
      }
      ADFContext.resetADFContext(existingContext);
    }
  }

  /**
   * Closes the provider and then drops the captured environment context.
   */
  @Concealed
  public void lifecycleClose()
  {
    close();
    this.extContext = null;
  }

  /**
   * The class-loader hierarchy is logged on every call at FINE. Only the first call closes the MDS
   * document and the superclass; later calls just log where the repeat came from.
   */
  @Override
  protected void close()
  {
    if (logger.isLoggable(Level.FINE))
    {
      logger.fine(ADFDOMStorageProvider.getStdLoggerBuf(null).toString());
    }

    if (closed.compareAndSet(false, true))
    {
      if (logger.isLoggable(Level.FINE))
      {
        closedBy = new Throwable();
      }

      backingStore.closeDocument(WSM_MO_NAME);
      super.close();
    }
    else if (logger.isLoggable(Level.FINE))
    {
      logger.fine(getCloseDiagnostic());
    }
  }

  /**
   * Returns normally only for a MetadataNotFoundException whose isStale() is true. Callers rely on
   * that return to trigger their single retry. Every other exception is thrown as an IOException:
   * an existing one unchanged, any other type wrapped.
   */
  protected void throwIOExceptionUnlessRetryable(final Exception e) throws IOException
  {
    Boolean stale = null;
    if (e instanceof MetadataNotFoundException)
    {
      stale = ((MetadataNotFoundException)e).isStale();
    }
    if (logger.isLoggable(Level.FINE))
    {
      logger.log(Level.FINE, "MetadataNotFoundException.isStale()=" + stale + ADFDOMStorageProvider.getStdLoggerBuf(null).toString() + getCloseDiagnostic());
    }

    if (Boolean.TRUE.equals(stale))
    {
      return;
    }

    if (logger.isLoggable(Level.FINE))
    {
      logger.log(Level.FINE, "Rethrowing...", e);
    }

    if (e instanceof IOException)
    {
      throw (IOException)e;
    }
    throw new IOException(e);
  }

  /**
   * A null loader means the thread context class loader; the buffer starts with a newline so it
   * can be appended to other text.
   */
  static StringBuilder getStdLoggerBuf(ClassLoader loader)
  {
    StringBuilder buf = new StringBuilder();
    buf.append("\n");
    LoaderUtil.dumpClassLoaderHierarchy(loader != null ? loader : Thread.currentThread().getContextClassLoader(), buf, "  ", "  ");
    return buf;
  }

  /**
   * Returns an empty string while the provider is open. After close it lists the current caller's
   * stack, then the closer's and the creator's. Either of the last two may be empty if FINE
   * logging was off when it would have been captured.
   */
  private String getCloseDiagnostic()
  {
    if (!closed.get())
    {
      return "";
    }

    StringBuilder buf = new StringBuilder();

    buf.append("Accessing a previously closed provider from:\n  ");
    for (StackTraceElement elem : new Throwable().getStackTrace())
    {
      buf.append(elem.toString() + "\n  ");
    }

    buf.append("Closer was:\n  ");
    if (closedBy != null)
    {
      for (StackTraceElement elem : closedBy.getStackTrace())
      {
        buf.append(elem.toString() + "\n  ");
      }
    }

    buf.append("Creator was:\n  ");
    if (createdBy != null)
    {
      for (StackTraceElement elem : createdBy.getStackTrace())
      {
        buf.append(elem.toString() + "\n  ");
      }
    }

    return buf.toString();
  }

  /**
   * The common components home comes from the server platform support; any Throwable there
   * switches to getMyCommonComponentsHome. If the platform call throws, cch is still unassigned,
   * so prevCCH holds null.
   */
  private static ClassLoader getUnmigratedAppClassLoader(ClassLoader tcCL) throws MalformedURLException
  {
    if (logger.isLoggable(Level.CONFIG))
    {
      logger.config(MessageBundle.get("WSM_UNMIGRATED_APPLICATION_STARTUP"));
    }

    String prevCCH = null;
    String cch     = null;
    try
    {
      cch = AdfPlatformFactoryResolver.getAdfServerPlatformSupport().getCommonComponentsHome();
    }
    catch (Throwable t)
    {
      prevCCH = cch;

      // Fall back to computing the common components home from where ADFContext was loaded.
      cch = getMyCommonComponentsHome();
    }

    // For example, cch "/x/oracle_common" gives
    // "file:/x/oracle_common/modules/oracle.wsm.assembly/wsm-assembly.jar".
    URL url = new URL("file", "", cch + CCH_WSM_ASSEMBLY_SHOULD_BE_AT);
    ClassLoader unmigratedAppCL = LoaderUtil.getLoader(new URL[] {url}, tcCL);
    // If the new loader still cannot find the assembly resource, startup fails with an
    // IllegalStateException naming the URL.
    if (unmigratedAppCL.getResource(WSM_RESOURCE_NAME) == null)
    {
      if (logger.isLoggable(Level.FINE))
      {
        logger.fine("cch=" + cch + " prevCCH=" + prevCCH);
      }
      throw new IllegalStateException(MessageBundle.format("EMPTY_WSM_ASSEMBLY_MISSING", url.toString()));
    }

    if (logger.isLoggable(Level.FINEST))
    {
      logger.finest(ADFDOMStorageProvider.getStdLoggerBuf(unmigratedAppCL).toString());
    }

    return unmigratedAppCL;
  }

  /**
   * Derives the common components home from the location of ADFContext.class. It takes the first
   * copy whose path contains "/oracle_common/". If no copy matches, it throws
   * IllegalStateException with resName and "null"; an IOException while listing resources is
   * wrapped the same way.
   */
  private static String getMyCommonComponentsHome()
  {
    String cch = null;
    Class refClazz = ADFContext.class;
    String resName = refClazz.getName().replace('.', '/') + ".class";
    URL clsURL = null;
    try
    {
      Enumeration<URL> urls = refClazz.getClassLoader().getResources(resName);
      while (urls.hasMoreElements())
      {
        URL url = urls.nextElement();
        if (url.getPath().contains(COMMON_SUFFIX))
        {
          clsURL = url;
          break;
        }
      }
    }
    catch (IOException ioe)
    {
      throw new IllegalStateException(ioe);
    }
    if (clsURL != null && clsURL.getPath().contains(COMMON_SUFFIX))
    {
      String clsStr = clsURL.toString();
      // Trace: "jar:file:/x/oracle_common/modules/a.jar!/oracle/adf/share/ADFContext.class" is cut
      // to "jar:file:/x/oracle_common". The loop then strips "jar:", then "file:", leaving
      // "/x/oracle_common".
      cch = clsStr.substring(0, clsStr.indexOf(COMMON_SUFFIX) + COMMON_SUFFIX_LEN - 1);
      int cchX = cch.indexOf(':');
      // Strip URL scheme prefixes up to each ':'
      while (cchX != -1)
      {
        // A ':' at index 0 or 1 stops the stripping only when the file separator is '\\'.
        if (cchX < 2 && File.separatorChar == '\\')
        {
          break;  // keep a Windows drive letter such as C:
        }

        cch = cch.substring(cchX+1);
        cchX = cch.indexOf(':');
      }
    }
    else
    {
      throw new IllegalStateException(resName + " " + clsURL);
    }
    return cch;
  }
}
