package com.bea.wli.sb.transports.client;

/**
 * An exception that provides information on a connection error.
 *
 */
public class SBConnectionException extends java.lang.Exception {
  private static final long serialVersionUID = 1L;

  /**
   * constructs a new exception with the specified cause.
   * @param cause - Throwable containing the root cause of the exception.
   */
  public SBConnectionException (Throwable cause) {
    // Keeps the cause, so getMessage returns the cause's text.
    super(cause);
  }

  /**
   * constructs a new exception with the specified detail message and cause.
   * @param msg the detail message (which is saved for later retrieval by the getMessage()
   * @param e - Throwable containing the root cause of the exception.
   */
  public SBConnectionException (String msg, Throwable e) {
    // Message and cause are both kept for callers to inspect.
    super (msg, e);
  }

  /**
    * Constructs a new exception with the specified detail message.
    * @param msg - detail message (saved for later retrieval by the getMessage() method)
    */
  public SBConnectionException (String msg)
  {
    super(msg);
  }
}
