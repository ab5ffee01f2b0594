package com.bea.alsb.debug;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Open implementation of IException interface.
 * 
 */
public class EXception implements IException {
  
  /** Exception type instance */
  private IExceptionType _type;
  /** Exception message */
  private String _message;
  /** Exception stack trace */
  private String _stacktrace;
  
  /**
   * Constructor
   * @param type exception type
   * @param message exception message
   */
  public EXception(IExceptionType type, String message) {
    _type = type;
    _message = message;
  }
  
  /**
   * Constructor
   * @param type exception type
   * @param ex throwable exception
   */
  public EXception(IExceptionType type, Throwable ex) {
    _type = type;
    // The message may be null when the throwable carries none; equals and hashCode handle that.
    _message = ex.getMessage();
    // The trace is rendered to text here, so only the string is kept and not the throwable itself.
    StringWriter strw = new StringWriter();
    PrintWriter pw = new PrintWriter(strw);
    ex.printStackTrace(pw);
    // Flush before reading so the whole trace is in the StringWriter.
    pw.flush();
    _stacktrace = strw.toString();
  }
  
  /**
   * Constructor
   * @param type exception type
   * @param message exception message
   * @param stacktrace exception stack trace
   */
  public EXception(IExceptionType type, String message, String stacktrace) {
    _type = type;
    _message = message;
    _stacktrace = stacktrace;
  }

  @Override
  public IExceptionType type() {
    return _type;
  }

  @Override
  public String message() {
    return _message;
  }
  
  @Override
  public String stacktrace() {
    return _stacktrace;
  }
  
  @Override
  public int hashCode() {
    // Only type and message count; the stack trace is left out so it does not break equality with
    // equals.
    int hash = 31 * _type.hashCode();
    hash += _message == null ? 0 : _message.hashCode();
    return hash;
  }
  
  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    // Any IException can compare equal, so other implementations must follow the same
    // type-and-message rule for symmetry.
    if (obj instanceof IException) {
      IException ex = (IException) obj;
      return _type.equals(ex.type()) && (
               _message == null ? 
                  ex.message() == null :
                  _message.equals(ex.message()));  
    }
    return false;    
  }
  
  @Override
  public String toString() {
    StringBuilder strbuf = new StringBuilder();
    strbuf.append("Exception: type = ").append(_type);
    // String.valueOf prints "null" for an absent message or trace.
    strbuf.append("  message = ").append(String.valueOf(_message));
    strbuf.append("  stacktrace = ").append(String.valueOf(_stacktrace));
    return strbuf.toString();
  }
}
