package com.bea.wli.sb.transports.client;

import javax.naming.Context;

/**
 * Definition of a Service Bus connection 
 * created from a Service URI and a JNDI Context. This interface is exposed to ensure full compatibility
 * of Service Bus with the ALSB client runtime and it has distinct methods for sending message. 
 * 
 * Multiple uses of A connection to send a message -- after which the message content
 * is returned in the message itself is supported (only specific transports like JMS
 * may have constraints to support this).
 * 
 * The underlying contract implements 2 main entities -- the URI which is registered as a service with
 * ALSB and resolved against an URI entry of a registered service, and the provider parameters
 * associated with the connection. 
 * 
 */
public interface SBConnection {

  /**
   * Create a new message context for use in sending messages. 
   * 
   * This instance can be used to invoke messages repeatedly -- after which the contained
   * payload would have the response. 
   * @return created message
   */
  public abstract SBMessageContext createMessageContext();

  /**
   * Send a message to a registered service. 
   * The configuration is done using transport options. Repeated invocations of send can 
   * happen with different transport options.
   * 
   * @param message  message to send
   * @param options  transport options -- if null default transport options are used
   * 
   * @throws SBConnectionException  for a problem in the connection
   * @throws SBTransportException  for a protocol error from the server
   * @throws SBTimeoutException for timing out to get a response 
   * @throws IllegalArgumentException for a null message or a request-response message without payload
   */
  public abstract void send(SBMessageContext message, com.bea.wli.sb.transports.client.SBTransportOptions options)
    throws SBTransportException, SBConnectionException, SBTimeoutException;

  /**
   * Get the closure status of the connection. A closed connection cannot
   * be used to send messages.
   * 
   * @return closed state of the connection
   */
  public abstract boolean isClosed();

  /**
   * Closure of the connection. 
   */
  public abstract void close();
  
  /**
   * Get the context associated with the connection.
   * 
   * @return the JNDI context.
   */
  public abstract Context getContext();

  /**
   * Get the uri associated with the connection
   * @return input uri
   */
  public abstract String getUri();
  
}
