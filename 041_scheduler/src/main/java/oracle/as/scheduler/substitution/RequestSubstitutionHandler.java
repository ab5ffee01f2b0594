package oracle.as.scheduler.substitution;

/**
 * This substitution handler resolves tokens using RequestExecutionContext and
 * a RequestParameters classes.
 */
public class RequestSubstitutionHandler implements SubstitutionHandler
{
  RequestContextSubstitutionHandler m_reqCtxt;
  RequestParamSubstitutionHandler m_reqParam;
  /**
   * Creates a new instance of <code>RequestSubstitutionHandler</code>.
   * @param reqCtxt The <code>RequestContextSubstitutionHandler</code> to be 
   * used as a substitution source.
   * @param reqParam The <code>RequestParamSubstitutionHandler</code> to be 
   * used as a substitution source.
   */
  RequestSubstitutionHandler(RequestContextSubstitutionHandler reqCtxt,
                             RequestParamSubstitutionHandler reqParam)
  {
    m_reqCtxt = reqCtxt;
    m_reqParam = reqParam;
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
    return "ESS_REQ";
  }

  /**
   * See {@link oracle.as.scheduler.substitution.SubstitutionHandler#containsKey(String)}.
   *
   * @param name The <code>SubstitutionHandler</code> specific name of the element from
   * which a substitution value is desired.
   * 
   * @return <code>true</code> if either the request context or the request
   * parameters know the name, otherwise <code>false</code>.
   */
  public boolean containsKey(String name)
  {
    // A null constructor argument makes this call throw NullPointerException.
    return (m_reqCtxt.containsKey(name) || m_reqParam.containsKey(name));
  }

  /**
   * See {@link oracle.as.scheduler.substitution.SubstitutionHandler#get(String)}.
   * The request context is consulted first, then the request parameters.
   *
   * @param name The <code>SubstitutionHandler</code> specific name of the element from
   * which a substitution value is desired.
   *
   * @return The value associated with a substitution.
   */
  public String get(String name)
  {
    String value = null;
    // Context names take priority over parameters with the same name. If the context does not have
    // the name, the parameter handler's result is returned, including its empty string for a
    // missing value.
    if (m_reqCtxt.containsKey(name))
    {
      value = m_reqCtxt.get(name);
    }
    else
    {
      value = m_reqParam.get(name);
    }
    return value;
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
