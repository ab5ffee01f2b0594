package com.bea.alsb.debug.json;

/**
 * Json constants.
 */
public class JsonConstants {
  /**
   * id of provided model extensions.
   */
  public final static String MODEL_ID = "com.bea.alsb.debug.json";
}
