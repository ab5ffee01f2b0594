package oracle.as.scheduler.substitution;

import java.util.HashMap;
import java.util.Map;

import oracle.as.scheduler.RequestExecutionContext;

/**
 * This substitution handler resolves tokens using a RequestExecutionContext.
 */
public class RequestContextSubstitutionHandler implements SubstitutionHandler
{
  private RequestExecutionContext m_context = null;
  private Map<String, String>     m_contextMap = null;

  /**
   * Creates a new instance of <code>RequestContextSubstitutionHandler</code>.
   * @param context The <code>RequestExecutionContext</code> to be used as a 
   * substitution source.
   */
  public RequestContextSubstitutionHandler(RequestExecutionContext context)
  {
    // The context is read once, here. Later changes to the request context are not reflected in
    // substituted values.
    initialize(context);
  }
  
  private void initialize(RequestExecutionContext context)
  {
    m_context = context;
    m_contextMap = new HashMap<String, String>();
    m_contextMap.put("REQUEST_ID", Long.toString(m_context.getRequestId()));
    m_contextMap.put("IS_RESUMED", Boolean.toString(m_context.isResumed()));
    String pausedState = m_context.getPausedState();
    if(pausedState == null)
    {
      // A null paused state is stored as an empty string so the token resolves to nothing rather
      // than being left in place.
      pausedState = "";
    }
    m_contextMap.put("PAUSED_STATE", pausedState);
    // getRequestHandle may return null. The key is still present in that case, so containsKey is
    // true while get returns null.
    m_contextMap.put("REQUEST_HANDLE", m_context.getRequestHandle());
  }
  
  /**
   * Returns the id of this substitution handler, <code>ESS_REQ_CONTEXT</code>.
   * 
   * @return The id of this <code>SubstitutionHandler</code> implementation.
   */
  public String getId()
  {
    return "ESS_REQ_CONTEXT";
  }

  /**
   * Returns <code>true</code> if the supplied name is one of the values copied
   * into the map of name/value pairs used to cache accessor responses, or 
   * <code>false</code> if the name is not found. This implementation stores name
   * value pairs for the request id, the resumed flag, the paused state, and the
   * request handle.
   *
   * @param name The <code>SubstitutionHandler</code> specific name of the element from
   * which the state of a substitution value is desired.
   *
   * @return <code>true</code> if a substitution value for the given name can be
   * obtained from this <code>SubstitutionHandler</code>, otherwise <code>false</code>.
   */
  public boolean containsKey(String name)
  {
    return m_contextMap.containsKey(name);
  }

  /**
   * See {@link oracle.as.scheduler.substitution.SubstitutionHandler#get(String)}.
   *
   * @param name The <code>SubstitutionHandler</code> specific name of the element from
   * which a substitution value is desired. This implementation supports
   * REQUEST_ID, IS_RESUMED, PAUSED_STATE, and REQUEST_HANDLE
   *
   * @return The value associated with a substitution, or <code>null</code> if
   * the name is not found.
   */
  public String get(String name)
  {
    return m_contextMap.get(name);
  }

  /**
   * Performs any cleanup operations required by this handler. This
   * implementation does nothing, there is nothing to cleanup so no work need be
   * performed.
   */
  public void close()
  {
  }
}
