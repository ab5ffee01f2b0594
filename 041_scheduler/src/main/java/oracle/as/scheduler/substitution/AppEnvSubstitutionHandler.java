package oracle.as.scheduler.substitution;

import java.util.Map;

import oracle.as.scheduler.core.EssStoreAccessRecoverableException;
import oracle.as.scheduler.runtime.EssConfigFacade;
import oracle.as.scheduler.runtime.Factory;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContextFactory;

/**
 * This substitution handler resolves tokens using the environment variables in
 * the specified application.
 */
public class AppEnvSubstitutionHandler implements SubstitutionHandler
{
  private Map<String, String> m_env               = null;
  private String              m_application      = null;
  private String              m_processGroup    = null;

  /**
   * Creates a new instance of <code>AppEnvSubstitutionHandler</code>.
   * @param application The application to be used for the token substitutions.
   * @param processGroup The process group identifier the application executes within.
   */
  public AppEnvSubstitutionHandler(String application, String processGroup)
  {
    m_application = application;
    m_processGroup = processGroup;
  }
 
  /**
   * Returns the id of the instance of this <code>SubstitutionHandler</code> 
   * implementation. Users that invoke
   * {@link Substitutor#substitute(java.lang.String)} may limit the substitutions 
   * done by the <code>Substitutor</code> to only the tokens that are tagged by 
   * this id. The id is parsed using the following rules:
   * <pre>
   * ID  := String that matches the pattern \w+
   * </pre>
   * 
   * @return The id of this <code>SubstitutionHandler</code> implementation.
   */
  public String getId()
  {
    return "APP_ENV";
  }

  /**
   * Checks to see if the environment variables for the named application have been
   * cached, and if so returns the cached environment variables. If they have not
   * been cached, then they are read from the application properties of the
   * runtime's {@link EssConfigFacade}, and cached. A recoverable store access
   * failure is retried once.
   *
   * @return The Map of environment variables for the named application.
   * @throws SubstitutionException Thrown if the environment variables cannot be
   * fetched from the runtime.
   */
  private Map<String, String> getEnv() throws SubstitutionException
  {
    // The environment is fetched once, on first use, and kept for the life of this handler. After
    // that, changes made in the store are not seen.
    if (m_env == null)
    {
      RuntimeStore rtStore = null;
      RuntimeServiceContext rsContext = RuntimeServiceContextFactory.getInstance().getEJBContext();
      int txnRetries = 0;
      boolean retryTxn;
      do
      {
        retryTxn = false;
        try
        {
          rtStore = Factory.getRuntimeStore();
          EssConfigFacade config = rtStore.getEssConfigFacade(rsContext, m_application, m_processGroup);
          m_env = config.getProperties(EssConfigFacade.PropertyType.APP);
        }
        catch (EssStoreAccessRecoverableException e)
        {
          // A recoverable store failure is retried once. A second recoverable failure, or any
          // other Throwable, is wrapped in a SubstitutionException.
          if (++txnRetries > 1)
          {
            throw new SubstitutionException(e);
          }
          else
          {
            retryTxn = true;
          }
        }
        catch (Throwable e)
        {
          throw new SubstitutionException(e);
        }
      } while (txnRetries <= 1 && retryTxn);
    }
    // If getProperties returns null, then m_env stays null, the next call queries the store again,
    // and the callers fail on the null map.
    return m_env;
  }

  /**
   * See {@link oracle.as.scheduler.substitution.SubstitutionHandler#containsKey(String)}.
   *
   * @param name The <code>SubstitutionHandler</code> specific name of the element from
   * which a substitution value is desired.
   *
   * @return <code>true</code> if a substitution value for the given name can be
   * obtained from this <code>SubstitutionHandler</code>, otherwise <code>false</code>.
   * @throws SubstitutionException thrown if an exceptional condition halts the
   * operation. Causes are defined by the implementation of the
   * <code>SubstitutionHandler</code>, but would most likely include RuntimeStore
   * access problems or security violations.
   */
  public boolean containsKey(String name) throws SubstitutionException
  {
    return getEnv().containsKey(name);
  }

  /**
   * See {@link oracle.as.scheduler.substitution.SubstitutionHandler#get(String)}.
   *
   * @param name The <code>SubstitutionHandler</code> specific name of the element from
   * which a substitution value is desired.
   *
   * @return The value associated with a substitution.
   *
   * @throws SubstitutionException Thrown if an exceptional condition halts the
   * operation. Causes are defined by the implementation of the
   * <code>SubstitutionHandler</code>, but would most likely include RuntimeStore
   * access problems or security violations.
   */
  public String get(String name) throws SubstitutionException
  {
    return getEnv().get(name);
  }

  /**
   * Performs any cleanup operations required by this handler. This
   * implementation does nothing, there is nothing to cleanup so no work need be
   * performed.
   */
  @Override
  public void close()
  {
  }
}
