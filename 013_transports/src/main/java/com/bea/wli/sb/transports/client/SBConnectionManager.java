package com.bea.wli.sb.transports.client;

import java.util.Collection;

/**
 * Utility manager to query the ALSB runtime for the registered proxies
 * and their wsdl locations. 
 * 
 */
public interface SBConnectionManager {
   
   /**
    * Provides the full list of registered proxies in the runtime
    * @return List of proxy names registered
    * 
    * @throws SBConnectionException  for a problem in the connection
    * @throws SBTransportException  for a protocol error from the server
    */
  public Collection<String> getProxies() throws SBTransportException, SBConnectionException;
  
  /**
   * Get the proxy wsdl location for the requested Proxy URI
   * @param uri  input uri like sb://control  for the 'control' service
   * @return location of the wsdl
   * @throws SBConnectionException  for a problem in the connection
   * @throws SBTransportException  for a protocol error from the server
   */
  public String getWsdlUrl(String uri) throws SBTransportException, SBConnectionException;

}
