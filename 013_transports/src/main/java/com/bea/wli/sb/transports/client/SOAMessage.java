package com.bea.wli.sb.transports.client;

import java.io.Serializable;

/**
 * Serializable wrapper around a message object.
 * This class is not expected to be used directly by clients.
 * 
 */
public class SOAMessage implements Serializable {
  /**
   * The message is held as given and never replaced.
   */
  public SOAMessage(Object message)
  {
    this.message = message;
  }
  
  private final Object message;
  
  public Object getMessage() {
    return message;
  }
}
