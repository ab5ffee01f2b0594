package com.bea.alsb.debug.json;

import com.bea.alsb.debug.value.IValue;

/**
 * Represents a Json object value.
 */
public interface IJsonObjectValue extends IValue {
  /**
   * Possible runtime type value for this extension.
   */
  public final String TYPE = JsonConstants.MODEL_ID + ".Object";
  
  /**
   * Returns the string representation of this Json object value.
   * 
   * @return String.
   */
  public String stringValue();
}
