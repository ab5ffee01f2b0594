package com.bea.alsb.debug;

/**
 * Exception.
 * 
 */
public interface IException {
 
  /**
   * Returns exception
   * @return exception type
   */
  IExceptionType type();
  
  /**
   * Returns exception message.
   * @return message
   */
  String message();
  
  /**
   * Returns exception stack trace.
   * @return exception stack trace
   */
  String stacktrace();
}
