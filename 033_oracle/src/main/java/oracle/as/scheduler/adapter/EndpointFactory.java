package oracle.as.scheduler.adapter;

import javax.resource.spi.endpoint.MessageEndpoint;

/**
 * ESS Message Driven Endpoint Factory.
 */
public interface EndpointFactory
{
  /**
   * Returns a default ESS endpoint.
   *
   * @param cid The Composite ID.
   * @return The ESS message driven endpoint.
   */
  abstract MessageEndpoint getEssEndpoint(String cid);
}
