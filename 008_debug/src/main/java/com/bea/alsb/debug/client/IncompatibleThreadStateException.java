/*
 * Checked exception that thread operations such as breakpoint checks and frame lookups declare for
 * a thread that is not suspended; each constructor forwards to the base debugger exception.
 */
package com.bea.alsb.debug.client;

import com.bea.alsb.debug.ALSBDebuggerException;

/**
 * Incompatible thread state during requested operation exception.
 * 
 */
public class IncompatibleThreadStateException extends ALSBDebuggerException {
    
  public IncompatibleThreadStateException() {
    super();
  }

  public IncompatibleThreadStateException(String message) {
    super(message);
  }

  public IncompatibleThreadStateException(String message, Throwable cause) {
    super(message, cause);
  }

  public IncompatibleThreadStateException(Throwable cause) {
    super(cause);
  }
}
