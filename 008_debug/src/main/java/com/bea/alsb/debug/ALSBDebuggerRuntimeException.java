/*
 * Unchecked counterpart of the checked debugger exception; the four constructors forward message
 * and cause unchanged to RuntimeException, so callers need not declare it.
 */
package com.bea.alsb.debug;

/**
 * Generic Service Bus Debugger runtime exception
 * 
 */
public class ALSBDebuggerRuntimeException extends RuntimeException {
  
  public ALSBDebuggerRuntimeException() {
    super();
  }

  public ALSBDebuggerRuntimeException(String message) {
    super(message);
  }

  public ALSBDebuggerRuntimeException(String message, Throwable cause) {
    super(message, cause);
  }

  public ALSBDebuggerRuntimeException(Throwable cause) {
    super(cause);
  }
}
