package oracle.as.scheduler.substitution;

/**
 * Interface used to allow {@link Substitutor} to obtain values it uses to
 * resolve tokens. Each <code>SubstitutionHandler</code> is responsible for
 * obtaining a value for the context in which it is used.
 */
public interface SubstitutionHandler
{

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
  public String getId();
  
  /**
   * Checks if a substitution exists.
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
  public boolean containsKey(String name) throws SubstitutionException;

  /**
   * Returns the substitution value for the given name, or a null value if none is
   * available.
   *
   * @param name The <code>SubstitutionHandler</code> specific name of the element from
   * which a substitution value is desired.
   *
   * @return The value associated with a substitution.
   * @throws SubstitutionException thrown if an exceptional condition halts the
   * operation. Causes are defined by the implementation of the
   * <code>SubstitutionHandler</code>, but would most likely include RuntimeStore
   * access problems or security violations.
   */
  public String get(String name) throws SubstitutionException;

  /**
   * Releases any resources held by this handler. Implementations of
   * <code>SubstitutionHandler</code> are free to cache any substitution values to
   * optimize performance, and are responsible for freeing any resources
   * that are allocated during processing.
   */
  public void close();
}
