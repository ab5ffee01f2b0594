package com.bea.wli.sb.transports.client.impl;

import com.bea.wli.sb.transports.client.SBConnection;
import com.bea.wli.sb.transports.client.SBConnectionException;
import com.bea.wli.sb.transports.client.SBMessageContext;
import com.bea.wli.sb.transports.client.SBTimeoutException;
import com.bea.wli.sb.transports.client.SBTransportException;
import com.bea.wli.sb.transports.client.SBTransportOptions;
import com.bea.wli.sb.transports.sb.bean.SBDispatcher;
import com.bea.wli.sb.transports.sb.bean.SBDispatcherHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * An abstract extension to the connection interface implements features
 * that are common to almost all types of connections, including
 * sending of messages and dispatcher lookup.
 *  
 */
public abstract class SBConnectionBase implements SBConnection {
  public static final String SB_DISPATCHER_PACKAGE =
    "com.bea.wli.sb.transports.sb.bean.";
  /**
   * The uri for service identification
   */
  private String uri;

  
  
  /**
   * Closure status of the connection. A closed connection cannot
   * be used to send messages.
   */
  private boolean closed;
  /**
   * The JNDI context used to look up the dispatcher.
   */
  private Context context;
  
  private String jndiName;
  
  /**
   * Setter method used by extending classes
   * @param closed  
   */
  protected void setClosed(boolean closed) {
    this.closed = closed;
  }
  
  /**
   * Setter methd used by extending connections.
   * 
   * @param context
   */
  protected void setContext(Context context) {
    this.context = context;
  }

  /**
   * Setter called from implementing classes
   * @param uri  set the uri the connection is associated with
   */
  protected void setUri(String uri) {
    this.uri = uri;
  }

  /**
   * Sends a message to a registered business service. 
   * @param message  message to send
   * 
   * @throws SBConnectionException  for a problem in the connection
   * @throws SBTransportException  for a protocol error from the server
   */
  public void send(SBMessageContext message, SBTransportOptions options) throws SBTransportException, SBConnectionException, SBTimeoutException {
    if (null == message)
      throw new IllegalArgumentException("Cannot send a null message");

    if (isClosed()) {
      throw new IllegalStateException("Closed connection cannot send messages");
    }

    // A null options argument gets the defaults, which are exactly-once request-response.
    if (null == options)
      options = new SBTransportOptions();

    boolean oneWay = SBTransportOptions.ModeEnum.REQUEST_ONLY == options.getMode();

    // The cast requires messages made by createMessageContext; any other implementation fails here
    // with ClassCastException.
    SBMessageContextImpl msgImpl = (SBMessageContextImpl)message;
    // Request-response needs a typed payload unless the sbclient option is set; one-way messages
    // may be empty.
    if (!oneWay && (msgImpl.getType() == null && !options.isSBclient()))
      throw new IllegalArgumentException("Can't send request-response message to SB Proxy with null payload");

    SBMessageContext resp = invoke( message, options );

    // One-way sends leave the message untouched and ignore any returned context.
    if ( SBTransportOptions.ModeEnum.REQUEST_ONLY == options.getMode() ) //one way... done here
      return;

    // The same context is reused for the response: the request content is cleared before the reply
    // is copied in, so the caller reads the result from the object it sent.
    msgImpl.clear();
    msgImpl.setResponsePayload(resp.getResponsePayload());
    msgImpl.setResponseHeaders(resp.getResponseHeaders());
  }
  
  /**
   * Create a new message context for use in sending messages. 
   * 
   * This instance can be used to invoke messages repeatedly -- after which the contained
   * payload would have the response. 
   * @return created message
   */
  public SBMessageContext createMessageContext() {
    return new SBMessageContextImpl();
  }

  /**
   * gets a dispatcher session bean
   * 
   * @param name a dispatcher session bean home name
   * @param checkPolicy if true, then check if the dispatcher provided can service the request
   * @return sessionBeanInstance
   */
  public
  SBDispatcher 
  getDispatcher( final String name, boolean checkPolicy) 
    throws NamingException, RemoteException, CreateException, SBTransportException,         SBConnectionException 
  {
    // Dispatcher homes live under a fixed package prefix, e.g. name "SBDispatcher_x" resolves to
    // com.bea.wli.sb.transports.sb.bean.SBDispatcher_x.
    String jndiNm = SB_DISPATCHER_PACKAGE+name;
      Object ref = getContext().lookup( jndiNm );
      if (ref == null)
      throw new SBConnectionException("Could not find home for "+jndiNm);

      SBDispatcherHome home = (SBDispatcherHome)PortableRemoteObject.narrow(ref,SBDispatcherHome.class);

      SBDispatcher result = home.create();
      // With checkPolicy the default dispatcher is asked which dispatcher serves this URI; if it
      // names another, that one is looked up once more with checking off, so the recursion is at
      // most one level deep.
      if (checkPolicy) {
        String dispName = result.getDispatcherName(getUri());
        if (null == dispName) throw new SBConnectionException("Couldn't find matching dispatcher for URI "+getUri());
        if (!dispName.equals(name))
          return getDispatcher(dispName, false);
      }
      
      // Recorded only for the dispatcher finally returned.
      jndiName = jndiNm;
      return result;
  }
  
  
  /**
   * Invoke the remote message on the connection resource.
   * @param message  the message can contain any data and will contain the response.
   * @throws SBTransportException
   * @throws SBConnectionException
   * @throws SBTimeoutException
   */
  public abstract SBMessageContext invoke( SBMessageContext message, SBTransportOptions options )
    throws SBTransportException, SBConnectionException, SBTimeoutException;
  
  
  /**
   * Get the context associated with the connection.
   * 
   * @return the JNDI context.
   */
  public Context getContext() {
    return context;
  }

  /**
   * Get the uri associated with the connection
   * @return input uri
   */
  public String getUri() {
    return uri;
  }

  public boolean isClosed() {
    return closed;
  }
  
  public String getJndiName() { return jndiName; }
}
