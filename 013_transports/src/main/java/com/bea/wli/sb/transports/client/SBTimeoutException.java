package com.bea.wli.sb.transports.client;

/**
 * An exception that provides information on a connection timeout error.
 * 
 */
public class SBTimeoutException extends java.lang.Exception {
  private static final long serialVersionUID = 1L;

  /**
    * Constructs a new exception with the specified detail message.
    * @param msg - detail message (saved for later retrieval by the getMessage() method)
    */
  public SBTimeoutException (String msg)
  {
    // Carries only a message, without a cause.
    super(msg);
  }
}
