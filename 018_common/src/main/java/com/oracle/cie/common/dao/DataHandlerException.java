/*
 * Checked exception for data handler operations such as unsupported JSON saving or creation; each
 * constructor passes its message and cause straight to Exception.
 */
package com.oracle.cie.common.dao;

/**
 * General exception class for the IDataHandler interface.
 * 
 */
public class DataHandlerException extends Exception {
  public DataHandlerException() {
    super();
  }

  public DataHandlerException(String message) {
    super(message);
  }

  public DataHandlerException(Throwable cause) {
    super(cause);
  }

  public DataHandlerException(String message, Throwable cause) {
    super(message, cause);
  }

}
