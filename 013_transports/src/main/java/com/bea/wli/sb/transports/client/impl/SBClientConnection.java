package com.bea.wli.sb.transports.client.impl;

import com.bea.wli.sb.transports.client.SBConnectionException;
import com.bea.wli.sb.transports.client.SBMessageContext;
import com.bea.wli.sb.transports.client.SBTimeoutException;
import com.bea.wli.sb.transports.client.SBTransportException;
import com.bea.wli.sb.transports.client.SBTransportOptions;
import com.bea.wli.sb.transports.sb.bean.SBDispatcher;

import java.rmi.RemoteException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Connection used by the ALSB client runtime for sending messages and receiving responses
 * through the SBDispatcher session bean. 
 * 
 */
public class SBClientConnection extends SBConnectionBase {
  private SBDispatcher dispatcher;
  private final boolean isLocal;
  
   /**
   * Validate uri and create a connection to a registered service. 
   * 
   * Use the new InitialContext Jndi context to resolve dispatchers.
   * 
   * @param uri  the service uri
   * @throws SBConnectionException  for a problem in resolving the URI
   */
  public SBClientConnection(String uri) throws SBTransportException, SBConnectionException {
   // Convenience constructors with no policy check the policy by default; the three-argument form
   // with a policy skips the check.
   this(uri, null, null, true);
  }
  public SBClientConnection(String uri, Context ctx)
    throws SBTransportException, SBConnectionException {
    this(uri, ctx, null, true);
  }
  public SBClientConnection(String uri, Context ctx,
    String policy) throws SBTransportException, SBConnectionException {
    this(uri, ctx, policy, false);
  }

  public SBClientConnection(String uri, Context ctx,
    String policy, boolean checkPolicy) throws SBTransportException,
    SBConnectionException {
    this(uri,ctx,policy,checkPolicy,false);
    }
  
  public SBClientConnection(String uri, Context ctx,
      String policy, boolean checkPolicy, boolean isLocal) throws SBConnectionException {

      boolean hasNewContext = false;
      this.isLocal = isLocal;
      // The URI is trimmed before storing; a null uri throws NullPointerException here, before any
      // lookup.
      setUri( uri.trim() );
      setContext( ctx );
      setClosed( false );
      // A null policy selects the plain default dispatcher; otherwise "_" plus the policy is
      // appended.
      String name = SBClientUtils.getRemoteDispatcherNameForPolicy(policy);
      try {
        // Without a caller context a fresh InitialContext is used only for the lookup and closed
        // in the finally block, so getContext() then holds a closed context.
        if (null == getContext()) {
          setContext( new InitialContext() );
          hasNewContext = true;
        }
        
        dispatcher = getDispatcher( name, checkPolicy );
      }
      catch ( Exception re ) {
        // Any lookup or creation failure, naming or remote, is reported as a single connection
        // exception carrying the cause.
        throw new SBConnectionException("Could not create connection, verify that protocol is supported or enabled, " +
          "provider uri and credentials are correct.", re);
      }      
      finally {
        try {
          if (hasNewContext)
            getContext().close();
        } catch (NamingException e) {}
      }
    }
  
  /**
   * Sends a message to a registered business service. 
   * @param message  message to send
   * 
   * @throws SBConnectionException  if the message could not be sent to the service
   * @throws SBTransportException  for a protocol error from the server
   */
  public SBMessageContext invoke(SBMessageContext message, SBTransportOptions options) throws SBTransportException, SBConnectionException, SBTimeoutException {
    if ( isClosed() ) {
      throw new IllegalStateException( "Closed connection cannot send messages" );
    }

    try {
      SBMessageContext resp;
      // Local connections pass one immutable wrapper of message, URI and options; remote ones pass
      // them separately. Either way options must not be null here, send supplies defaults.
      if (isLocal) {
        SBMessageImmutable immutable = new SBMessageImmutable(message, getUri(), options);
        if (isDebugEnabled()) debug("SBClientConnection.invoke() - Passing Imutable : "+immutable);

        // BEST_EFFORT uses the non-transactional dispatcher calls; EXACTLY_ONCE uses the
        // transactional ones.
        if ( options.getQoS() == SBTransportOptions.QoSEnum.BEST_EFFORT ){
          resp = dispatcher.invokeNoTxWithImmutable(immutable).getMessage();
        } else {
          resp = dispatcher.invokeWithImmutable( immutable ).getMessage();
        }
      }
      else {
        if (isDebugEnabled()) debug("SBClientConnection.invoke() - Calling without immutable");

        if ( options.getQoS() == SBTransportOptions.QoSEnum.BEST_EFFORT ){
          resp = dispatcher.invokeNoTx( message, getUri(), options );
        } else {
          resp = dispatcher.invoke( message, getUri(), options );
        }
      }
      return resp;
    } catch (RemoteException e) {
      throw new SBConnectionException("Couldn't send message to service "+getUri(),e);
    }
  }

   /**
    * Close the connection.
    */
   public void close()
   {
     // Closing twice is harmless; after close, invoke and send throw IllegalStateException.
     if (!isClosed()) {
       dispatcher = null;
       setClosed( true );
     }
   }

   public boolean isLocal()
   { return isLocal; }

 private static boolean isDebugEnabled() {
   return false;
 }

 private void debug(String s) {
   System.out.println(s);
 }

}
