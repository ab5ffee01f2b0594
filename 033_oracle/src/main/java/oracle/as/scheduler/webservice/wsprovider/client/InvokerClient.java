package oracle.as.scheduler.webservice.wsprovider.client;

import java.io.IOException;

import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.WebServiceException;

/**
 * A thin facade in DISI API to provide the invoke operation
 * along with any related interfaces used by ESS.
 */
public interface InvokerClient
{
   /**
    * Stores the WS-Addressing values used by the next invoke; null values are skipped when headers
    * are set, except the To address, which becomes the transport target.
    */
   public void initWSAHeaders(String strWsaAction,
                              String strWsaMessageId,
                              String strWsaRelatesTo,
                              String strWsaTo);

   /**
    * Wraps the payload in a SOAP 1.1 envelope, sends it and returns the response message, which
    * may carry a SOAP fault.
    */
   public SOAPMessage invoke(String            strPayload,
                             String            operationName,
                             boolean           fAsync)
            throws SOAPException, IOException, WebServiceException;
}
