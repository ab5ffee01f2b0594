/*
 * Checked exception for debugger failures; its four constructors pass message and cause straight
 * to Exception, so callers must catch or declare it.
 */
package com.bea.alsb.debug;

/**
 * Generic Service Bus Debugger checked exception
 * 
 */
public class ALSBDebuggerException extends Exception {
  
  public ALSBDebuggerException() {
    super();
  }

  public ALSBDebuggerException(String message) {
    super(message);
  }

  public ALSBDebuggerException(String message, Throwable cause) {
    super(message, cause);
  }

  public ALSBDebuggerException(Throwable cause) {
    super(cause);
  }
}
