package oracle.glcm.opatch.common.api.install;

/**
 * Provides component information.  This represents basic information of a component in an ORACLE_HOME
 * 
 */
public interface ComponentInfo
{
  /**
   * 
   * @return the component name.
   */
  public String getName();

  /**
   * 
   * @return the component version.
   */
  public String getVersion();

  /**
   * 
   * @return the patch level of the component.
   */
  public String getPatchLevel();

  /**
   * A ref count greater than 0 implies this component is in use by more 
   * than one component.  A ref count of 0 implies this component is only
   * in use by one component.
   * A positive ref count indicates the number of components that 
   * also use this component in the ORACLE_HOME to which this 
   * component belongs.
   * 
   * A negative ref count indicates the number of other ORACLE_HOMEs 
   * that also use this component.
   * 
   *    
   * When a patch is applied, the ref count impacts the way the component and
   * affected files are backed up.  If a component is referenced by one or more
   * other components, it is possible that only a subset of those referencing 
   * components will be patched.
   * The unpatched components may still have references to files contained within
   * the patched components.
   * 
   * @return positive ref count if this component is in use by more than one component.
   *         zero means this component is used by only 1 component.
   *         Negative indicates this component is also used in other homes.
   */
  public int getRefCount();
}
