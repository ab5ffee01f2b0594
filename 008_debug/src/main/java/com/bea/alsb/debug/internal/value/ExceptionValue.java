/*
 * Holds an exception as a message plus stack trace lines, so it can cross the debug connection as
 * plain strings. It is built either from a Throwable through init or from a stream through read.
 * write emits the same layout that read expects: the message as UTF, an int line count, then each
 * line as UTF.
 */
package com.bea.alsb.debug.internal.value;

import com.bea.alsb.debug.value.IExceptionValue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Exception value.
 *
 */
public final class ExceptionValue implements IExceptionValue {

  private String _message;
  /**
   * Not null after either constructor: init uses an empty array when there is no cause, and read
   * always builds an array.
   */
  private String[] _trace;

  public ExceptionValue(String message, Throwable cause) {
    init(message, cause);
  }

  public ExceptionValue(DataInputStream stream) throws IOException {
    read(stream);
  }

  /* (non-Javadoc)
   * @see com.bea.alsb.debug.value.IValue#modelID()
   */
  public String modelID() {
    return "com.bea.alsb.debug.core";
  }


  /* (non-Javadoc)
   * @see com.bea.alsb.debug.value.IValue#type()
   */
  public String type() {
    return "com.bea.alsb.debug.core.Exception";
  }

  /* (non-Javadoc)
   * @see com.bea.alsb.debug.value.IExceptionValue#message()
   */
  public String message() {
    return _message;
  }

  /* (non-Javadoc)
   * @see com.bea.alsb.debug.value.IExceptionValue#trace()
   */
  public String[] trace() {
    return _trace;
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    StringBuilder strbuf = new StringBuilder();
    strbuf.append(_message);
    for (String trace : _trace) {
      strbuf.append('\n').append(trace);
    }
    return strbuf.toString();
  }

  private void init(String message, Throwable cause) {
    // An explicit message wins; otherwise the cause's message is used, and if both are null the
    // message becomes the empty string, so writeUTF is never given null.
    if (message == null && cause != null) {
      message = cause.getMessage();
    }
    if (message == null) {
      message = "";
    }

    _message = message;
    if (cause != null) {
      StackTraceElement[] trace = cause.getStackTrace();
      _trace = new String[trace.length];
      for (int i = 0; i < trace.length; i++) {
        // Each frame is kept only as its StackTraceElement.toString() text.
        _trace[i] = trace[i].toString();
      }
    }
    else {
      _trace = new String[0];
    }
  }

  public void write(DataOutputStream stream) throws IOException {
    stream.writeUTF(_message);
    stream.writeInt(_trace.length);
    for (String line : _trace) {
      stream.writeUTF(line);
    }
  }

  private void read(DataInputStream stream) throws IOException {
    _message = stream.readUTF();
    int length = stream.readInt();
    // A negative count is rejected; a count larger than the lines actually present ends in an
    // EOFException from readUTF.
    if (length < 0) {
      throw new IOException("Invalid trace length: " + length);
    }
    List<String> trace = new ArrayList<String>();
    for (int i = 0; i < length; i++) {
      trace.add(stream.readUTF());
    }
    _trace = trace.toArray(new String[trace.size()]);
  }
}
