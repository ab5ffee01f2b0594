package oracle.glcm.opatch.common.api;

/**
 * A generic parameterized element that can be used by users to instantiate essential properties of an action.
 * A parameter is a key-value pair that intuitively provides uniformity across all of the members of 
 * <code>PatchConfigAction</code> structure.  
 *
 */
public interface PatchConfigActionParam {
  
  /**
   * This key of a parameter (given in the form of UTF-16 character set).  
   * With this length, this gives the user complete enablement over the content of the key.
   */
  public String getName();
  
  /**
   * This represents the value of a parameter (given in the form of UTF-16 character set). 
   * That is, this element doesn't have an upper bound restricting its value. 
   * For parameters that requires multiple token-values, the content-model of the elements 
   * shall be opaquely retrieved as a string and processed accordingly. 
   * Sufficient validation shall be performed to ensure that these token-multivalued parameters
   * are considered legal data by the custom actions that depend upon those.
   */
  public String getValue();
  
  /**
   * Name and value are plain strings with no length limit enforced by this interface.
   */
  public void setName(String name);
  
  public void setValue(String value);
}
