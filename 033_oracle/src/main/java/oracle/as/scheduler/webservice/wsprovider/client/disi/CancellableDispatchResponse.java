/*
 * Adds no behaviour; invoke uses it as its response handler.
 */
package oracle.as.scheduler.webservice.wsprovider.client.disi;

class CancellableDispatchResponse extends BaseDispatchResponse
{
  
  CancellableDispatchResponse()
  {
    super();
  }

}
