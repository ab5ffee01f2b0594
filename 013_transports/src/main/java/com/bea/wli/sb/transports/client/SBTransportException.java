package com.bea.wli.sb.transports.client;

import com.bea.wli.sb.transports.client.impl.SBSourceTypeEnum;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 *  An exception that provides information on a connection transport error.
 *  It can carry an error code and an error payload returned by the server.
 * 
 */
public class SBTransportException extends java.lang.Exception {
  /**
   * type, typeId, version and content hold the serialized form of the transient error payload; see
   * writeObject and readObject.
   */
  private SBSourceTypeEnum type;
  private int typeId;
  private Object version;
  private Object content;

  /**
   * Creates an target transport exception with no specified detail message.
   */
  public SBTransportException () {
    super();
    // -1 marks that no payload type is known.
    typeId = -1;
  }

  /**
   * constructs a new target transport exception with the specified detail message.
   * @param msg - detail message (saved for later retrieval by the getMessage() method)
   */
  public SBTransportException (String msg) {
    super(msg);
    typeId = -1;
  }
  
  /**
   * Creates a target transport exception message with the specified detail message.
   * @param msg - detail message (saved for later retrieval by the getMessage() method)
   * @param errorCode - Runtime assigned error code
   */
  public SBTransportException (String msg, String errorCode) {
    super(msg);
    typeId = -1;
    this.errorCode = errorCode;
  }
  
  /**
   * constructs a new target transport exception with the specified detail message.
   * @param msg  - detail message (saved for later retrieval by the getMessage()
   * @param e - Throwable containing the root cause of the exception.
   */
  public SBTransportException (String msg, Throwable e) {
    super (msg, e);
    typeId = -1;
  }


  /**
   * constructs a new exception with the specified detail message and cause.
   * @param msg  - detail message (saved for later retrieval by the getMessage()
   * @param e - Throwable containing the root cause of the exception.
   * @param errorCode - Runtime assigned error code
   */
  public SBTransportException(String msg, Throwable e, String errorCode) {
    super (msg, e);
    typeId = -1;
    this.errorCode = errorCode;
  }

  /**
   * constructs a new exception with the specified cause.
   * @param cause - Throwable containing the root cause of the exception.
   */
  public SBTransportException (Throwable cause) {
    super(cause);
    typeId = -1;
  }
  
  
  public SBTransportException(String message, Object errorPayload, String errorCode, Object version) throws java.io.IOException {
    this (message);

    if (null != errorPayload) {
      // An unrecognised payload type leaves typeId at -1, and getContent is still called with a
      // null type.
      SBSourceTypeEnum t = SBSourceTypeEnum.getType (errorPayload);
      if (null != t) {
        typeId = t.getId();
      }

      this.errorPayload = SBSourceTypeEnum.getContent (t, errorPayload);
    }

    this.errorCode = errorCode;
    this.version = version;
  }

  public  SBTransportException(String message, Object errorPayload, String errorCode) throws java.io.IOException
  {
    this(message);

    if (null != errorPayload) {
      SBSourceTypeEnum t = SBSourceTypeEnum.getType (errorPayload);
      if (null != t) {
        typeId = t.getId();
      }

      this.errorPayload = SBSourceTypeEnum.getContent (t, errorPayload);
    }

    this.errorCode = errorCode;
    this.version = null;
  }

  protected transient Object errorPayload;
  protected String errorCode;
  private static final long serialVersionUID = 1L;

  /**
   * Get the error payload associated with this exception
   */
  public  Object getErrorPayload()
  {
    return this.errorPayload;
  }

  /**
   *  Get the error code associated with this exception
   */
  public  String getErrorCode()
  {
    return this.errorCode;
  }

  /**
   * Wrap a cause in a transport exception; a transport exception is returned unchanged
   * @param cause - of the error to be rethrown
   * @return transport exception for the cause
   */
  public static com.bea.wli.sb.transports.client.SBTransportException newInstance(Throwable cause)
  {
    // A null cause gives an exception with no message; an existing transport exception is passed
    // back as is, not wrapped again.
    if (cause == null) {
      return new SBTransportException();
    }

    if (cause instanceof SBTransportException) {
      return (SBTransportException)cause;
    }

    String msg = cause.getMessage();
    if (msg != null) {
      return new SBTransportException(msg, cause);
    }

    return new SBTransportException(cause);
  }
  
  /*
   * (non-Javadoc)
   * @see java.io.Serializable#readObject()
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
  {
    if (isDebugEnabled()) debug("+SBTransportException.readObject");

    in.defaultReadObject();

    SBSourceTypeEnum t = null;
    
    // Without a version the type is read from the serialized enum; with a version only typeId is
    // trusted and the enum field is ignored.
    if (null == version) {
      t = type;
      if (null == type) {
        typeId = -1;
      } else {
        typeId = type.getId();
      }
    }
    else {
      t = SBSourceTypeEnum.getFromId (typeId);
    }
    
    // The payload is rebuilt only when a type is known; otherwise it stays null after
    // deserialization.
    if (null != t) {
      errorPayload = t.getSource (content, null);
    }

    if (isDebugEnabled()) debug("-SBTransportException.readObject");
  }

  /*
   * (non-Javadoc)
   * @see java.io.Serializable#writeObject()
   */
  private void writeObject(ObjectOutputStream out) throws IOException
  {
    if (isDebugEnabled()) debug("+SBTransportException.writeObject");

    // The payload is converted into content just before writing; the enum type is written only
    // when no version is set.
    SBSourceTypeEnum t = SBSourceTypeEnum.getFromId (typeId);
    if (null != t) {
      content = SBSourceTypeEnum.getContent (t, errorPayload);
    }

    if (null == version) {
      type = t;
    }
    else {
      type = null;
    }

    out.defaultWriteObject();

    if (isDebugEnabled()) debug("-SBTransportException.writeObject");
  }


  private static boolean isDebugEnabled()
  { return false; }

  private static void debug(String s)
  { System.out.println(s); }

}
