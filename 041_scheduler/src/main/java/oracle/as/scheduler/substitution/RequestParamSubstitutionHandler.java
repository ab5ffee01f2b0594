package oracle.as.scheduler.substitution;

import oracle.as.scheduler.RequestParameters;

/**
 * This substitution handler resolves tokens using a RequestParameters class.
 */
public class RequestParamSubstitutionHandler implements SubstitutionHandler
{
  private RequestParameters m_requestParams = null;

  /**
   * Creates a new instance of <code>RequestParamSubstitutionHandler</code>.
   * @param requestParams The <code>RequestParameters</code> to be used as a
   * substitution source.
   */
  public RequestParamSubstitutionHandler(RequestParameters requestParams)
  {
    m_requestParams = requestParams;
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
    return "ESS_REQ_PARAM";
  }

  /**
   * See {@link oracle.as.scheduler.substitution.SubstitutionHandler#containsKey(String)}.
   * <p>
   * This implementation queries the RequestParameters class to see if the name
   * exists. If it does.<code>true</code> is returned. Otherwise, false is returned.
   *
   * @param name The <code>SubstitutionHandler</code> specific name of the element from
   * which a substitution value is desired. This implementation uses the request
   * parameter name list to determine if the value is known.
   *
   * @return <code>true</code> if a substitution value for the given name can be
   * obtained from this <code>SubstitutionHandler</code>, otherwise <code>false</code>.
   */
  public boolean containsKey(String name)
  {
    // A null parameter set means this handler knows no names at all.
    return m_requestParams != null && m_requestParams.contains(name);
  }

  /**
   * See {@link oracle.as.scheduler.substitution.SubstitutionHandler#get(String)}.
   * <p>
   * This implementation queries the RequestParameters class to retrieve the value
   * of the parameter. This coverts all valid request parameter JAVA types to a
   * String representation. If a valid value is not found, a zero length String
   * is returned.
   *
   * @param name The <code>SubstitutionHandler</code> specific name of the element from
   * which a substitution value is desired.
   *
   * @return The value associated with a substitution, a zero length String if
   * the parameter has no value, or <code>null</code> if there are no request
   * parameters.
   */
  public String get(String name)
  {
    String valStr = null;

    if (m_requestParams != null)
    {
      Object val = m_requestParams.getValue(name);
      // A parameter with a null value resolves to an empty string, which removes the token instead
      // of leaving it in place.
      valStr = (val == null) ? "" : val.toString();
    }
    return valStr;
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
