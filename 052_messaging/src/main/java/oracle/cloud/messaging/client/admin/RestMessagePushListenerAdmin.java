package oracle.cloud.messaging.client.admin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.cloud.messaging.MessagingException;
import oracle.cloud.messaging.client.Medium;
import oracle.cloud.messaging.client.MediumType;
import oracle.cloud.messaging.client.MessagePushListener;
import oracle.cloud.messaging.client.MessagePushListenerManager;
import oracle.cloud.messaging.common.Credentials;
import oracle.cloud.messaging.common.ListenerExistsException;
import oracle.cloud.messaging.common.ListenerNotFoundException;
import oracle.cloud.messaging.common.Namespace;
import oracle.cloud.messaging.util.HttpUtils;
import oracle.cloud.messaging.util.ListenerUtils;
import oracle.cloud.messaging.util.RestClient;
import oracle.cloud.messaging.util.RestClientException;

import org.xml.sax.InputSource;

/**
 * This class supports listener administration 
 * with the Oracle Cloud Messaging Service. This is done through the REST API.
 * Note that the application is responsibile for calling 
 * method {@link #setNamespace} before making any calls to the administrator
 * and optionally {@link #setCredentials}.
 */
public class RestMessagePushListenerAdmin 
  extends BaseRestMessagingServiceAdmin 
  implements MessagePushListenerManager {
  // class members
  private static final Logger logger = 
    Logger.getLogger(RestMessagePushListenerAdmin.class.getName());
  private RestClient client = null;
  private RestDurableSubscriptionAdmin dsmgr = null;

  /**
   * Create a listener administrator.
   */
  public RestMessagePushListenerAdmin() {
    super();

    // create a durable subscription administrator
    dsmgr = new RestDurableSubscriptionAdmin();

    // create a client with the anti-CSRF disabled
    client = RestClient.getInstance(
      RestClient.AntiCsrfCommand.DISABLE, getNamespace(), getCredentials());
  }

  @Override
  public void setNamespace(Namespace ns) {
    super.setNamespace(ns);
    client.setNamespace(ns);
    dsmgr.setNamespace(ns);
  }

  @Override
  public void setCredentials(Credentials credentials) {
    super.setCredentials(credentials);
    client.setCredentials(credentials);
    dsmgr.setCredentials(credentials);
  }

  @Override
  public void setBaseUri(String uri) {
    // The nested subscription admin keeps its own base URI, so it must be updated here too.
    super.setBaseUri(uri);
    dsmgr.setBaseUri(uri);
  }

  // an implementation of the connection processor for listener calls
  private static class ListenerProcessor
    implements RestClient.ConnectionProcessor {
    private String method = null;
    private String verificationToken = null;
    private Medium destination = null;
    private byte[] data = null;

    private ListenerProcessor() {
      super();
    }

    public ListenerProcessor(String method,
      String verificationToken, Medium destination, byte[] data) {
      super();

      // validation
      if (method == null) {
        throw new IllegalArgumentException("method == null");
      }

      this.method = method;
      this.verificationToken = verificationToken;
      this.destination = destination;
      this.data = data;
    }
  
    // pre connection processing
    @Override
    public void preConnect(
      HttpURLConnection conn) throws RestClientException {
      // start with the right method
      try {
        conn.setRequestMethod(method);
      } catch (IOException ioexc) {
        throw new RestClientException(ioexc);
      }

      // always accept XML
      conn.setRequestProperty("Accept", "application/xml");

      // add the filter for getting by destination
      if (this.destination != null) {
        // The destination header is the medium's name with a "/queues/" or "/topics/" prefix, e.g.
        // queue "orders" gives "/queues/orders"; any type other than QUEUE is treated as a topic.
        conn.setRequestProperty
          ("X-OC-DESTINATION", 
           "/" + (this.destination.getType() == MediumType.QUEUE ?
            "queues" : "topics") + 
           "/" + this.destination.getName());
      }

      // set the verification token
      if (this.verificationToken != null) {
        conn.setRequestProperty
          ("X-OC-VERIFICATION-TOKEN", this.verificationToken);
      }

      // we will want to read data
      conn.setDoInput(true);

      // the request carries an XML body
      if (data != null) {
        // Output is enabled only when there is a body, so GET and DELETE requests are sent without
        // one.
        conn.setRequestProperty(
          "Content-Type", "application/xml; charset=UTF-8");
        conn.setDoOutput(true);
      }
    }

    // post connection processing
    @Override
    public void postConnect(
      HttpURLConnection conn) throws RestClientException {
      if (data != null) {
        try {
          // The body is written only after the connection is opened; preConnect must already have
          // enabled output for this to work.
          conn.getOutputStream().write(data);
        } catch (IOException ioexc) {
          throw new RestClientException(ioexc);
        }
      }
    }
  }

  @Override
  public void createListener(
    String verificationToken,
    MessagePushListener listener) throws MessagingException {
    // check the listener is not null
    if (listener == null) {
      throw new IllegalArgumentException("listener == null");
    }

    // the verification token must also be legal
    if (verificationToken != null &&
      !HttpUtils.isLegalHeaderValue(verificationToken)) {
      throw new MessagingException
        ("Verification token is not a legal HTTP header value");
    }

    // make sure the base REST URI ends with '/'
    String baseURI = getBaseUri();
    if (baseURI == null) {
      throw new IllegalStateException("Base URI == null");
    }
    if (baseURI.length() > 0 &&
      baseURI.charAt(baseURI.length()-1) != '/') {
      baseURI = baseURI + '/';
      // Writing the normalized URI back also updates the nested subscription admin through the
      // setBaseUri override.
      setBaseUri(baseURI);
    }

    // connect to the service
    HttpURLConnection conn = null;
    try {
      // connect to the right url
      URL url = new URL(getBaseUri() + "listeners/" + listener.getName()); 

      // determine the contents of the listener
      Medium medium = listener.getMedium();
      byte[] data = 
        ListenerUtils.getListenerXML(listener, "UTF-8");

      // construct a PUT
      ListenerProcessor proc = 
        new ListenerProcessor("PUT", verificationToken, medium, data);

      // attempt to connect
      conn = client.connect(url, proc, null);

      // based on the status, process it
      int status = conn.getResponseCode();
      if (status >= 400) {
        // A 409 answer to this PUT means a listener with this name already exists.
        throw errorException
          (status, 409, listener.getName(), conn.getErrorStream());
      }
    } catch (MessagingException mexc) {
      throw mexc;
    } catch (Exception exc) {
      throw new MessagingException(exc);
    } finally {
      if (conn != null) {
        conn.disconnect();
      }
    }
  }

  @Override
  public void deleteListener(String name) throws MessagingException {
    // a name is required for deletion
    if (name == null) {
      throw new IllegalArgumentException("name == null");
    }

    // make sure the base REST URI ends with '/'
    String baseURI = getBaseUri();
    if (baseURI == null) {
      throw new IllegalStateException("Base URI == null");
    }
    if (baseURI.length() > 0 &&
      baseURI.charAt(baseURI.length()-1) != '/') {
      baseURI = baseURI + '/';
      setBaseUri(baseURI);
    }

    // connect to the service
    HttpURLConnection conn = null;
    try {
      // connect to the right url
      URL url = new URL(baseURI + "listeners/" + name); 

      // construct a DELETE
      ListenerProcessor proc = 
        new ListenerProcessor("DELETE", null, null, null);

      // attempt to connect
      conn = client.connect(url, proc, null);

      // based on the status, process it
      int status = conn.getResponseCode();
      if (status >= 400) {
        // A 404 answer to this DELETE becomes ListenerNotFoundException.
        throw errorException
          (status, 404, name, conn.getErrorStream());
      }
    } catch (MessagingException mexc) {
      throw mexc;
    } catch (Exception exc) {
      throw new MessagingException(exc);
    } finally {
      if (conn != null) {
        conn.disconnect();
      }
    }
  }

  @Override
  public List<String> getListenerNames() throws MessagingException {
    // make sure the base REST URI ends with '/'
    String baseURI = getBaseUri();
    if (baseURI == null) {
      throw new IllegalStateException("Base URI == null");
    }
    if (baseURI.length() > 0 &&
      baseURI.charAt(baseURI.length()-1) != '/') {
      baseURI = baseURI + '/';
      setBaseUri(baseURI);
    }

    // connect to the service
    HttpURLConnection conn = null;
    try {
      // connect to the right url
      URL url = new URL(baseURI + "listeners"); 

      // construct a GET
      ListenerProcessor proc = 
        new ListenerProcessor("GET", null, null, null);

      // attempt to connect
      conn = client.connect(url, proc, null);

      // based on the status, process it
      int status = conn.getResponseCode();
      if (status >= 400) {
        // Passing -1 with no name means every error status gives a plain MessagingException.
        throw errorException(status, -1, null, conn.getErrorStream());
      }

      // read in the list of names
      return ListenerUtils.readListenerNames(conn.getInputStream());
    } catch (MessagingException mexc) {
      throw mexc;
    } catch (Exception exc) {
      throw new MessagingException(exc);
    } finally {
      if (conn != null) {
        conn.disconnect();
      }
    }
  }

  @Override
  public List<String> getListenerNames(Medium medium) 
    throws MessagingException {
    if (medium == null) {
      throw new IllegalArgumentException("medium == null");
    } else if (medium.isTemporary()) {
      throw new IllegalArgumentException("medium temporary");
    }

    // make sure the base REST URI ends with '/'
    String baseURI = getBaseUri();
    if (baseURI == null) {
      throw new IllegalStateException("Base URI == null");
    }
    if (baseURI.length() > 0 &&
      baseURI.charAt(baseURI.length()-1) != '/') {
      baseURI = baseURI + '/';
      setBaseUri(baseURI);
    }

    // connect to the service
    HttpURLConnection conn = null;
    try {
      // connect to the right url
      URL url = new URL(baseURI + "listeners"); 

      // construct a GET
      ListenerProcessor proc = 
        new ListenerProcessor("GET", null, medium, null);

      // attempt to connect
      conn = client.connect(url, proc, null);

      // based on the status, process it
      int status = conn.getResponseCode();
      if (status >= 400) {
        throw errorException(status, -1, null, conn.getErrorStream());
      }

      // read in the list of names
      return ListenerUtils.readListenerNames(conn.getInputStream());
    } catch (MessagingException mexc) {
      throw mexc;
    } catch (Exception exc) {
      throw new MessagingException(exc);
    } finally {
      if (conn != null) {
        conn.disconnect();
      }
    }
  }
  
  @Override
  public MessagePushListener getListener(String name) 
    throws MessagingException {
    // check the name is not null
    if (name == null) {
      throw new IllegalArgumentException("name == null");
    }

    // make sure the base REST URI ends with '/'
    String baseURI = getBaseUri();
    if (baseURI == null) {
      throw new IllegalStateException("Base URI == null");
    }
    if (baseURI.length() > 0 &&
      baseURI.charAt(baseURI.length()-1) != '/') {
      baseURI = baseURI + '/';
      setBaseUri(baseURI);
    }

    // connect to the service
    HttpURLConnection conn = null;
    try {
      // connect to the right url
      URL url = new URL(baseURI + "listeners/" + name); 

      // construct a GET
      ListenerProcessor proc = 
        new ListenerProcessor("GET", null, null, null);

      // attempt to connect
      conn = client.connect(url, proc, null);

      // based on the status, process it
      int status = conn.getResponseCode();
      if (status >= 400) {
        throw errorException(status, 404, name, conn.getErrorStream());
      }

      // read in the listener
      return ListenerUtils.readListener(
        name, new InputSource(conn.getInputStream()), dsmgr);
    } catch (MessagingException mexc) {
      throw mexc;
    } catch (Exception exc) {
      throw new MessagingException(exc);
    } finally {
      if (conn != null) {
        conn.disconnect();
      }
    }
  }

  // get the specific exception for this error.
  private static MessagingException errorException(
    int status, int specialStatus, String listenerName, InputStream err) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();

    // get the error message (if any)
    String msg = String.valueOf(status);
    if (err != null) {
      try {
        // read in the rest of the message
        for (int c = err.read(); c != -1; c = err.read()) {
          out.write(c);
        }
        // The body is decoded as UTF-8 and appended to the status, e.g. "409; listener exists".
        msg = msg + "; " + new String(out.toByteArray(), "UTF-8");
      } catch (Exception exc) {
        // something else happened
        logger.log(Level.WARNING, "Exception getting error message", exc);
        msg = msg + "; truncated";
      } finally {
        try {
          err.close();
        } catch (IOException ioexc) {
          // ignore
        }
      }
    }

    // find the message to return
    if (status == specialStatus &&
        listenerName != null &&
        (specialStatus == 404 || specialStatus == 409)) {
      if (specialStatus == 404) {
        // a special case where the listener wasn't found
        return new ListenerNotFoundException(msg).
          setListenerName(listenerName);
      } else {
        // a special case where the listener already exists
        return new ListenerExistsException(msg).
          setListenerName(listenerName);
      }
    }

    // report what we found
    return new MessagingException(msg);
  }
}
