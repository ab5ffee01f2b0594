/*
 * Looks up an application's environment map through the job context extensions and caches it in
 * the instance. The lookup runs as a privileged action passed to the security executor, so the
 * extension call happens inside that executor. Any failure becomes an EssCoreException whose
 * localized message names the application. When the executor reports a PrivilegedActionException,
 * the cause is the underlying exception rather than the wrapper.
 */
package oracle.as.scheduler.rp;

import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Map;

import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.extensions.ExtensionsFactory;
import oracle.as.scheduler.extensions.JobContextExtensions;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.security.internal.SecurityExecutor;
import oracle.as.scheduler.substitution.SubstitutionException;

public class AlternateAppEnv 
{
  /**
   * Cache for the first result: later calls return it even if they pass a different application or
   * flag, and a null result leaves it null so the next call fetches again.
   */
  private Map<String,String> m_env = null;
  private EssMessages m_messages;
  private SecurityExecutor m_securityExecutor;
  
  public AlternateAppEnv(EssMessages      messages,
                         SecurityExecutor securityExecutor)
  {
    m_messages        = messages;
    m_securityExecutor = securityExecutor;
  }

  public Map<String,String> getAltApplicationEnv(String application, 
                                                 boolean useJobContextExtensions)
    throws EssCoreException
  {
    if (m_env == null)
      m_env = fetchEnv(application, useJobContextExtensions);

    return m_env;
  }

  private Map<String,String> fetchEnv(String application, 
                                      boolean useJobContextExtensions)
    throws EssCoreException
  {
    // The flag is passed unchanged to the factory that supplies the extensions object.
    JobContextExtensions ext = ExtensionsFactory.getJobContextExtensions(m_messages, 
                                                                         useJobContextExtensions);
    Map<String,String> appEnv = null;
    try
    {
      AltAppEnvPEAction action = new AltAppEnvPEAction(ext);
      appEnv    = m_securityExecutor.execute(action);
    }
    catch (PrivilegedActionException e)
    {
      // Throw a new exception carrying only the 'cause' of the privileged
      // action failure, which should be triage-able by our caller.
      //
      String msg = m_messages.exmRpAltAppEnvErr(application, e);
      // PrivilegedActionException only wraps the checked exception thrown by run(), so the cause
      // handed on is the extension's own failure; the message is still built from the wrapper.
      Exception cause = e.getException();
      throw new EssCoreException(msg, cause);
    }
    catch (Throwable e)
    {
      // Any other failure, including runtime exceptions and errors from the executor, is wrapped
      // whole as the cause.
      String msg = m_messages.exmRpAltAppEnvErr (application, e);
      throw new EssCoreException(msg, e);
    }

    return appEnv;
  }

  /**
   * Holds the extensions object and defers getApplicationEnv() until run(), so the call happens
   * only when the executor runs the action. The constructor declares checked exceptions but only
   * stores the reference.
   */
  private class AltAppEnvPEAction
               implements PrivilegedExceptionAction<Map<String,String>>
  {
    private JobContextExtensions m_ext;

    public AltAppEnvPEAction(JobContextExtensions ext)
                      throws RequestNotFoundException,
                             RuntimeServiceException,
                             EssCoreException,
                             SubstitutionException
    {
      m_ext  = ext;
    }

    @Override
    public Map<String,String> run() throws Exception
    {
      return m_ext.getApplicationEnv();
    }
  }
}
