/*
 * Resolves one SBDispatcher bean when constructed and forwards the proxy-list and WSDL queries to
 * it. The constructor looks up the home under a fixed JNDI name, through the caller's context or a
 * temporary InitialContext, and creates the bean; the query methods then reuse that bean and
 * report RemoteException as SBConnectionException.
 */
package com.bea.wli.sb.transports.client.impl;

import com.bea.wli.sb.transports.client.SBConnectionException;
import com.bea.wli.sb.transports.client.SBConnectionManager;
import com.bea.wli.sb.transports.client.SBTransportException;
import com.bea.wli.sb.transports.sb.bean.SBDispatcher;
import com.bea.wli.sb.transports.sb.bean.SBDispatcherHome;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class SBConnectionManagerImpl implements SBConnectionManager {
  /**
   * Unlike SBClientConnection, no policy suffix or per-URI dispatcher check is applied.
   */
  public static final String SB_DISPATCHER_NAME = SBConnectionBase.SB_DISPATCHER_PACKAGE+"SBDispatcher";
  private final SBDispatcher dispatcher;
  
  public SBConnectionManagerImpl(Context ctx)
  throws SBConnectionException {
    // Only a context created here is closed afterwards; a caller-supplied context stays open.
    boolean hasNewContext = false;
    Context context = ctx;

    try {
        if (null == context) {
          context = new InitialContext();
          hasNewContext = true;
        }

        Object ref = context.lookup( SB_DISPATCHER_NAME );
        SBDispatcherHome home = null;
        if (ref !=null) {
            home = (SBDispatcherHome)PortableRemoteObject.narrow(ref,SBDispatcherHome.class);
        }
        if (null == home)
          throw new SBConnectionException("Could not find home for "+SB_DISPATCHER_NAME);

        dispatcher = home.create();
    } catch (Exception re) {
        // Every failure, including the missing-home exception thrown just above, reaches the
        // caller wrapped as the cause of a new SBConnectionException.
        throw new SBConnectionException(re);
    }
    finally {
        // A close failure is swallowed so it neither masks the original error nor fails a
        // successful lookup.
        try {
          if (hasNewContext)
            context.close();
        } catch (NamingException e) {}
    }
  }
  /**
   * Returns the names of the proxies registered in the runtime. 
   * 
   * @throws SBConnectionException  for a problem in the connection
   * @throws SBTransportException  for a protocol error from the server
   */
  public Collection<String> getProxies() throws SBTransportException, SBConnectionException {
    try {
      return dispatcher.getProxies();
    }
    catch (RemoteException rex) {
      throw new SBConnectionException(rex);
    }
  }

  public String getWsdlUrl(String uri) throws SBTransportException, SBConnectionException {
    try
    {
      return dispatcher.getWsdlUrl(uri);
    }
    catch (RemoteException rex)
    {
        throw new SBConnectionException(rex);
    }
  }
}
