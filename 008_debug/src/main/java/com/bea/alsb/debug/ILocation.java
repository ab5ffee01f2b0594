package com.bea.alsb.debug;

import java.util.Map;

/**
 * Location in programming model.
 *  
 */
public interface ILocation extends IModelExtension {
  
  /** "line" attribute name */
  public static final String KEY_LINE = "line";
  
  /**
   * Returns reference to object, where location is defined.
   * @return reference
   */
  public Ref ref();
  
  /**
   * Returns location attributes.
   * @return location attributes
   */
  public Map<String, String> attributes();
}
