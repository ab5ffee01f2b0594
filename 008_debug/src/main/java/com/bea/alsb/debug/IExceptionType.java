package com.bea.alsb.debug;

/**
 * Exception type.
 * 
 */
public interface IExceptionType extends IModelExtension {

  /**
   * Returns the type of exception.
   * @return exception type
   */
  public String type();
}
