package com.bea.wli.sb.transports.client;

import javax.naming.Context;

/**
 * This class provides static methods for creating transport independent
 * connection to the ALSB client runtime. 
 * 
 *  The connections and managers are created by a factory implementation
 *  which is loaded on first use.
 *  
 *  Connection factory accept URI specific details as well as JNDI context.
 */
public class SBConnectionFactory {
  private static String DEFAULT_FACTORY_CLASS = 
    "com.bea.wli.sb.transports.client.impl.SBClientConnectionFactory";
  
  /**
   * Connection to bus.
   * 
   * This method creates a new connection using the URI with the designated provider.
   * @param uri  - ALSB service name  -- like sb://<proxy-name>
   * @param ctx  - context to be used for building the connection
   * 
   * @throws SBTransportException  if there was other error establishing the connection.
   * @throws SBConnectionException  if we cannot find Proxy with specified URI.
   */
  public static SBConnection create(String uri, Context ctx)
      throws SBTransportException, SBConnectionException 
   {
    return getConnectionFactory().create(uri, ctx);
  }
  
  private static Factory getConnectionFactory() throws SBConnectionException {
    return FactoryHolder.instance;
  }
  
  private static class FactoryHolder {
    private static Factory instance;
    
    static {
      try {
        // Loaded once, on first use, through the holder idiom, so class loading gives thread-safe
        // lazy creation.
        instance =
          (Factory) Class.forName(DEFAULT_FACTORY_CLASS).newInstance();
      } catch (Exception e) {
        // A missing or failing implementation class breaks this holder permanently; later calls
        // raise NoClassDefFoundError.
        throw new ExceptionInInitializerError(e);
      }
    }
  }
  
  /**
   * Management of the bus supported acrosss ALSB versions.
   * 
   * This method creates a new manager for the connection through the registered home and bean
   * for SBdispatcher. If a context is supplied it is used for the lookup.
   * 
   * @param ctx  - context to be used for building the connection -- can be null
   * 
   * @throws SBTransportException  if there was other error establishing the connection.
   * @throws SBConnectionException  if the manager could not be created.
   * 
   * @return manager 
   */
  public static SBConnectionManager getManager(Context ctx)
      throws SBTransportException, SBConnectionException 
   {
    return getConnectionFactory().getManager(ctx);
  }

  /**
   * Interface describing the factory behavior
   */
  public interface Factory {
    public SBConnection create(String uri, Context ctx)
      throws SBTransportException, SBConnectionException;
    
    public SBConnectionManager getManager(Context ctx) 
      throws SBConnectionException;
  }
}
