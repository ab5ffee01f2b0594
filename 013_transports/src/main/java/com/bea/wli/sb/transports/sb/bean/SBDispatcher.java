/*
 * Declares the remote EJB contract that clients use to send messages into the service bus and to
 * query its proxies. Instances come from SBDispatcherHome.create(). Because it extends EJBObject,
 * every method must also declare RemoteException.
 */
package com.bea.wli.sb.transports.sb.bean;

import com.bea.wli.sb.transports.client.SBConnectionException;
import com.bea.wli.sb.transports.client.SBMessageContext;
import com.bea.wli.sb.transports.client.SBTimeoutException;
import com.bea.wli.sb.transports.client.SBTransportException;
import com.bea.wli.sb.transports.client.SBTransportOptions;
import com.bea.wli.sb.transports.client.impl.SBMessageImmutable;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

/**
 * The EJB that handles remote invocations
 */
public interface SBDispatcher extends EJBObject {

     public String getDispatcherName(String path) throws SBTransportException, RemoteException;
     /**
      * Takes and returns an immutable message, so the request's routing data travels inside the
      * message itself rather than in separate arguments.
      */
     public SBMessageImmutable invokeWithImmutable(SBMessageImmutable msg) throws SBTransportException, SBTimeoutException, SBConnectionException, RemoteException;
     /**
      * Has the same signature as invokeWithImmutable; callers pick between the two only by which
      * method they call.
      */
     public SBMessageImmutable invokeNoTxWithImmutable(SBMessageImmutable msg) throws SBTransportException, SBTimeoutException, SBConnectionException, RemoteException;

     /**
      * Unlike the immutable variants, the destination and transport options are passed explicitly
      * alongside the message context.
      */
     public SBMessageContext invoke(SBMessageContext msg, String destination, SBTransportOptions opts) throws SBTransportException, SBTimeoutException, SBConnectionException, RemoteException;

     /**
      * Mirrors invoke with an identical signature; the only difference is the method name.
      */
     public SBMessageContext invokeNoTx(SBMessageContext msg, String destination, SBTransportOptions opts) throws SBTransportException, SBTimeoutException, SBConnectionException, RemoteException;
       
     /**
     * Get the proxy services configured in this AquaLogic Service Bus domain.
     */
     Collection<String> getProxies() throws SBTransportException, RemoteException;
     
     /**
     * Retrieves the URL of the WSDL definition for a proxy service
     */
     String getWsdlUrl(String proxyName)  throws SBTransportException, RemoteException;
}
