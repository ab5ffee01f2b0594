/*
 * Static factory that returns an InvokerClient backed by the DISI implementation, passing service,
 * port, endpoint, request id and async flag through unchanged.
 */
package oracle.as.scheduler.webservice.wsprovider.client;

import java.net.URL;

import oracle.as.scheduler.ExecutionErrorException;
import oracle.as.scheduler.webservice.wsprovider.client.disi.InvokerClientImpl;

public class InvokerClientFactory
{

  public static InvokerClient getInstance(javax.xml.namespace.QName serviceName,
                                     javax.xml.namespace.QName portName,
                                     URL                       endpointURL,
                                     long                      requestId,
                                     boolean                   asyncWSJob) throws ExecutionErrorException
  {

    // A new client is built per call, so each one registers its own job policy subject.
    return new InvokerClientImpl(serviceName, portName, endpointURL, requestId, asyncWSJob);
  }

 

  
}
