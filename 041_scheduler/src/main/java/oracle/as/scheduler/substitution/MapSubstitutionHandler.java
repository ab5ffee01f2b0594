package oracle.as.scheduler.substitution;

import java.util.Map;

/**
 * This substitution handler resolves tokens using the same environment variables
 * as EssConfigFacade alternate environment map
 */
class MapSubstitutionHandler implements SubstitutionHandler
{
  /**
   * m_application and m_processGroup are stored but never read here. Lookups use only m_env.
   */
  private String              m_id;
  private Map<String, String> m_env = null;
  private String              m_application = null;
  private String              m_processGroup = null;

  /**
   * Creates a new instance of <code>MapSubstitutionHandler</code> 
   * with an already built env map
   * @param application The application to be used for the token substitutions.
   * @param processGroup The process group identifier the application executes within.
   * @param env The map of environment variables used for the substitutions.
   * @param id the id of this SubstitutionHandler 
   */
  public MapSubstitutionHandler(String application, String processGroup, Map<String, String> env, String id)
  {
    m_application = application;
    m_processGroup = processGroup;
    // The map is stored by reference rather than copied, so later changes made by the caller are
    // visible to substitutions.
    m_env = env;
    m_id = id;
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
    // The id comes from the caller. SubstitutorFactory passes "APP_ENV" so this handler can stand
    // in for AppEnvSubstitutionHandler.
    return m_id;
  }

  /**
   * Returns the environment map supplied when this handler was created.
   *
   * @return The Map of environment variables for the named application.
   * @throws SubstitutionException Declared for consistency with other handlers.
   */
  private Map<String, String> getEnv() throws SubstitutionException
  {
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
    // A null env map makes this call throw NullPointerException.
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
    // A key that maps to null returns null here, and SubstitutorImpl then leaves the token
    // unchanged and logs a warning.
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
