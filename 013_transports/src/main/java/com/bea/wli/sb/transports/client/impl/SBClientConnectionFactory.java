/*
 * Supplies the implementation that SBConnectionFactory instantiates by class name on first use; it
 * keeps no state, so every create and getManager call builds a fresh connection or manager.
 */
package com.bea.wli.sb.transports.client.impl;

import com.bea.wli.sb.transports.client.SBConnection;
import com.bea.wli.sb.transports.client.SBConnectionException;
import com.bea.wli.sb.transports.client.SBConnectionFactory;
import com.bea.wli.sb.transports.client.SBConnectionManager;
import com.bea.wli.sb.transports.client.SBTransportException;

import javax.naming.Context;

public class SBClientConnectionFactory implements SBConnectionFactory.Factory {    
  @Override
  public SBConnection create(String uri, Context ctx)
    throws SBTransportException, SBConnectionException
  {
    // Goes through the constructor chain that turns on policy checking and builds a non-local
    // connection.
    return new SBClientConnection(uri, ctx);
  }

  @Override
  public SBConnectionManager getManager(Context ctx) 
    throws SBConnectionException
  { return new SBConnectionManagerImpl((ctx)); }
}
