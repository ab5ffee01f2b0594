package com.bea.alsb.debug;

/**
 * Interface implemented by programming model extensions.
 * 
 */
public interface IModelExtension {

  /** Well-known model ID */ 
  public static final String MODEL_ID = "com.bea.alsb.debug.core";
  
  /** 
   * Returns model ID.
   * @return model ID
   */ 
  String modelID();
}
