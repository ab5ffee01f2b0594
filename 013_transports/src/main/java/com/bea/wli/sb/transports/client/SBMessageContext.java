package com.bea.wli.sb.transports.client;

import java.io.Serializable;
import java.util.Map;

/**
 * Base definition of the ServiceBus client message context. Any of the connections
 * shall access header information from this interface for the input and output of 
 * information to the ServiceBus proxy.
 *
 */
public interface SBMessageContext extends Serializable {
 /**
  * set the message payload to be sent
  * 
  * @param payload 
  * @throws IllegalArgumentException
  */
  public void setRequestPayload(Object payload) throws IllegalArgumentException;
  
  /**
   * set the message headers
   * @param headers
   */
  public void setRequestHeaders(Map<String, Object> headers);
  
  /**
   * Gets the response headers as set in the SB response
   * @return map of headers
   */
  public Map<String, Object> getResponseHeaders();
  
  /**
   * Get the payload of the resposne
   * @return payload
   */
  public Object getResponsePayload();
  
  /**
   * Clear the message header and body.
   */
  public void clear();
}
