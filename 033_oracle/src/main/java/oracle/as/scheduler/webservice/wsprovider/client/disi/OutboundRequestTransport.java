package oracle.as.scheduler.webservice.wsprovider.client.disi;

import com.oracle.webservices.api.disi.ClientRequestTransport;
import com.oracle.webservices.api.disi.ClientResponseTransport;
import com.oracle.webservices.api.disi.context.ClientRequestPropertySet;
import com.oracle.webservices.api.message.MessageContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.webservice.wsprovider.common.DisiWsUtil;

/*
 * Sends the outgoing requests of ESS over a URLConnection.
 */
class OutboundRequestTransport implements ClientRequestTransport
{
  
  private EssMessages                m_messages = null;
  
  static final String ACCEPT_HEADER = "Accept";
  static final String CONTENT_TYPE_HEADER = "Content-Type";
  static final String SOAP_ACTION_HEADER = "SOAPAction";

  static final String TRANSFER_ENCODING_HEADER = "Transfer-Encoding";
  static final String CHUNKED_ENCODING = "chunked";
  
  @Override
  public void request(MessageContext          requestContext,
                      ClientResponseTransport clientResponseTransport)
  {

    String msg = 
       "ESS ClientRequestTransport: 1. Printing DISI MessageContext ...\n" +
       DisiWsUtil.getSOAPMessageAsString(requestContext);
    logMessage(Level.FINE, msg);

    try
    {
      // get URL from ClientRequestPropertySet
      ClientRequestPropertySet crps = 
          requestContext.getSatellite(ClientRequestPropertySet.class);
      String targetAddress = crps.getEndpointAddress();
      URLConnection connection = new URL(targetAddress).openConnection();
      

      // setup our HttpURLConnection parameters
      // - DoInput must be set to true and DoOutput to true
      // - Content-Type Header 
      // - Accept Header
      // - SOAPAction Header 
      connection.setDoInput(true);
      connection.setDoOutput(true);

      String contentType = crps.getContentType();
      if (contentType != null)
      {           
        if (!contentType.contains ("text/xml"))
        {
          // Any non-XML content type is replaced; a null one stays null and is passed on as such.
          contentType = "text/xml; charset=utf-8";
        }
      }
 
      connection.setRequestProperty(CONTENT_TYPE_HEADER, contentType);
      msg = 
         "ESS ClientRequestTransport: Setting HttpURLConnection Content-Type=" + contentType;
      logMessage(Level.FINE, msg);

      String accept = crps.getAccept();

      if (accept != null)
      {
        if (!accept.contains ("text/xml"))
        {
          // Same rule as Content-Type: replaced only when present and not XML.
          accept = "text/xml, multipart/related";
        }
      }
      
      connection.setRequestProperty(ACCEPT_HEADER, accept);
      msg = 
         "ESS ClientRequestTransport: Setting HttpURLConnection Accept=" + accept;
      logMessage(Level.FINE, msg);

      // setup mandatory SOAPAction header
      String soapActionUri = crps.getSoapActionUri();
      connection.setRequestProperty(SOAP_ACTION_HEADER, soapActionUri);
      msg =
        "ESS ClientRequestTransport: Setting HttpURLConnection SOAPAction=" + soapActionUri;
      System.out.println(msg);
      logMessage(Level.FINE, msg);
      
      // now setup the rest of the custom transport request headers
      if (crps.getTransportRequestHeaders() != null)
      {
        Map<String, List<String>> customTransportRequestHeaders =
          crps.getTransportRequestHeaders();
        for (Map.Entry<String, List<String>> i : customTransportRequestHeaders.entrySet())
        {
          String key = i.getKey();
          List<String> valList = i.getValue();
          if (valList != null && valList.size() > 0)
          {
            // Only the first value of each header is sent; empty or null lists are skipped.
            String value = valList.get(0);
            connection.setRequestProperty(key, value);
            msg =
              "ESS ClientRequestTransport: Adding custom TransportRequestHeader: " +
              key + "=" + value;
            logMessage(Level.FINE, msg);
          }
        }
      }
      
      
      // write request payload to output stream
      OutputStream outputStream = connection.getOutputStream();
      requestContext.writeTo(outputStream);
      msg = "ESS ClientRequestTransport: Done writing request to HttpURLConnection OutputStream";
      logMessage(Level.FINE, msg);
        
      MessageContext responseContext = null;
      
      // response headers should never be null
      Map<String, List<String>> headers = connection.getHeaderFields();
      // After fail is called here, execution continues and headers.get below throws, which the
      // catch reports as a second fail.
      if (null == headers)
      {
         clientResponseTransport.fail(new
                                      RuntimeException("Missing HTTP Response Headers"),
                                      clientResponseTransport.createContext());
      }

      // as Transfer-Encoding: chunked is allowed, in which case there is no content length
      // but a payload may still be present, so we need to check for this case.
      long respContentLength = connection.getContentLengthLong();
      boolean chunkedEncodedResponse =  false;
      List<String> transferEncodingHeadersList = headers.get(TRANSFER_ENCODING_HEADER);
      if (transferEncodingHeadersList != null)
      {
         if (transferEncodingHeadersList.contains(CHUNKED_ENCODING))
            chunkedEncodedResponse = true;
      }
      // With no length and no chunking, the body is treated as absent, e.g. a length of -1 without
      // Transfer-Encoding gives an empty context.
      if (respContentLength <= 0 && chunkedEncodedResponse == false)
      {
        // create empty response
        responseContext = clientResponseTransport.createContext();
      }
      else
      {
        String respContentType = connection.getContentType();
        // A body without a content type cannot be parsed, so an empty context is used and a
        // warning logged.
        if ((null != respContentType) && (respContentType.trim().length() != 0))
        {
          InputStream inputStream;
          try
          {
            inputStream = connection.getInputStream();
          }
          catch (IOException ioe)
          {
            // an HTTP error status may still carry a SOAP fault body in the error stream
            if (!(connection instanceof HttpURLConnection))
              throw ioe;
            inputStream = ((HttpURLConnection) connection).getErrorStream();
            if (inputStream == null)
              throw ioe;
          }
          responseContext =
            clientResponseTransport.createContext(inputStream, 
                                                  respContentType);
        }
        else
        {
          msg = 
            "ESS ClientRequestTransport: response 'Content-Type' header is empty, with response 'Content-Length' = " + respContentLength;
          logMessage(Level.WARNING, msg);
          // Decide to report this issue as WARNING, and 
          // create an empty MessageContext
          responseContext = clientResponseTransport.createContext();
          }
      }
      // save the response transport header fields into the
      // response message context before handing it to
      // the dispatchResponse caller
      Set<String> keySet = headers.keySet();
      Map<String, List<String>> respTransportHeaders = new HashMap<String, List<String>>();
      for (String key : keySet)
      {
        // populate the map, ignoring the first entry of the status line
        if (key != null)
        {
          respTransportHeaders.put(key, headers.get(key));
        }
      }
      responseContext.put("javax.xml.ws.http.response.headers",
                                respTransportHeaders);
      clientResponseTransport.response(responseContext);
    }
    catch (Throwable t)
    {
      msg =
        "Exception in ESS ClientRequestTransport:request, Cause=" +
        t.getMessage();
      logMessage(Level.WARNING, msg);

      // report the fail() method so that the DispatcherResponse obtained
      // via a future get() method will get to know of the failure.
      clientResponseTransport.fail(t, clientResponseTransport.createContext());
    }
    
    
  }

  private EssMessages essMessages()
  {
    if (m_messages == null)
      m_messages = EssMessages.getInstance();
    return m_messages;
  }
  
  private void logMessage(Level  level, String message)
  {
    essMessages().log(level, message);
  }

}
