package com.bea.alsb.debug.value;

import com.bea.alsb.debug.ALSBDebuggerException;

/**
 * Thrown when a value cannot be read, written or assigned: a malformed value on the wire, or a
 * value that a variable rejects.
 */
public class InvalidValueException extends ALSBDebuggerException {

  public InvalidValueException(String message) {
    super(message);
  }

  /**
   * Use this form to keep the underlying failure as the cause.
   */
  public InvalidValueException(String message, Throwable cause) {
    super(message, cause);
  }
}
