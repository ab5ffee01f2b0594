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
import oracle.cloud.messaging.client.DurableSubscription;
import oracle.cloud.messaging.client.DurableSubscriptionManager;
import oracle.cloud.messaging.common.Credentials;
import oracle.cloud.messaging.common.Namespace;
import oracle.cloud.messaging.common.SubscriptionNotFoundException;
import oracle.cloud.messaging.util.RestClient;
import oracle.cloud.messaging.util.RestClientException;
import oracle.cloud.messaging.util.SubscriptionUtils;

/**
 * This class supports administering of durable subscriptions with the
 * Oracle Cloud Messaging Service. This is done through REST API.
 * Note that the application is responsibile for calling
 * method {@link #setNamespace} before making any calls to the administrator.
 */
public class RestDurableSubscriptionAdmin 
  extends BaseRestMessagingServiceAdmin implements DurableSubscriptionManager {
  private static final Logger logger =
    Logger.getLogger(RestDurableSubscriptionAdmin.class.getName());
  private RestClient client = null;

  /**
   * Create a durable subscription administrator.
   */
  public RestDurableSubscriptionAdmin() {
    super();
    // The client is built before setNamespace or setCredentials runs, so the overrides below must
    // forward new values to it.
    client = RestClient.getInstance(
      RestClient.AntiCsrfCommand.DISABLE, getNamespace(), getCredentials());
  }

  @Override
  public void setNamespace(Namespace ns) {
    // Both this object and the REST client are updated so each keeps the same namespace.
    super.setNamespace(ns);
    client.setNamespace(ns);
  }

  @Override
  public void setCredentials(Credentials credentials) {
    super.setCredentials(credentials);
    client.setCredentials(credentials);
  }

  // a set of parameters to filter the listing of subscriptions
  private static class SubscriptionProcessor 
    implements RestClient.ConnectionProcessor {
    private String subscriptionName = null;
    private String topicName = null;
    private String clientID = null;

    /**
     * Only the validating constructor is usable from outside this class.
     */
    private SubscriptionProcessor() {
      super();
    }

    public SubscriptionProcessor(
      String subscriptionName,
      String topicName,
      String clientID) {
      super();

      // validation
      if (subscriptionName != null) {
        if (clientID == null) {
          throw new IllegalArgumentException(
            "subscriptionName != null && clientID == null");
        }
        if (topicName != null) {
          throw new IllegalArgumentException(
            "subscriptionName != null && topicName != null");
        }
      } else if (clientID != null && topicName != null) {
        // A client ID with a topic is rejected, so the two filters never combine.
        throw new IllegalArgumentException(
          "subscriptionName == null && clientID != null && topicName != null");
      }

      this.subscriptionName = subscriptionName;
      this.topicName = topicName;
      this.clientID = clientID;
    }

    @Override
    public void preConnect(
      HttpURLConnection conn) throws RestClientException {
      // start with GET method
      try {
        conn.setRequestMethod("GET");
      } catch (IOException ioexc) {
        throw new RestClientException(ioexc);
      }

      // always accept XML
      conn.setRequestProperty("Accept", "application/xml");

      // the filter
      if (this.subscriptionName != null) {
        // Each non-null filter value is sent as its own request header; with none set, every
        // subscription is listed.
        conn.setRequestProperty(
          "X-OC-SUBSCRIPTION-NAME", this.subscriptionName);
      }
      if (this.topicName != null) {
        conn.setRequestProperty("X-OC-TOPIC-NAME", this.topicName);
      }
      if (this.clientID != null) {
        conn.setRequestProperty("X-OC-CLIENT-ID", this.clientID);
      }

      // we will want to read data
      conn.setDoInput(true);
    }

    @Override
    public void postConnect(
      HttpURLConnection conn) {
      // nothing to do
    }
  }

  // retrieve subcriptions 
  private HttpURLConnection connect(
    String subscriptionName,
    String topicName,
    String clientID) throws MessagingException {
    // make sure the base REST URI ends with '/'
    String baseURI = getBaseUri();
    if (baseURI == null) {
      throw new IllegalStateException("Base URI == null");
    }
    if (baseURI.length() > 0 &&
      baseURI.charAt(baseURI.length()-1) != '/') {
      baseURI = baseURI + '/';
      // The trailing slash is written back so later calls and the base class see the normalized
      // URI; an empty base URI is left as is.
      setBaseUri(baseURI);
    }

    try {
      // connect to the right url
      URL url = new URL(getBaseUri() + "subscriptions");

      // set up the request to find subscriptions
      SubscriptionProcessor proc = 
        new SubscriptionProcessor(subscriptionName, topicName, clientID);

      // attempt to connect
      HttpURLConnection conn = client.connect(url, proc, 
        null);

      // based on the status, process it
      int status = conn.getResponseCode();
      // Any 4xx or 5xx status is a failure; 404 only becomes SubscriptionNotFoundException for a
      // single-subscription lookup, where both name and client ID are set.
      if (status >= 400) {
        // find the message to return
        if (subscriptionName != null &&
          clientID != null &&
          status == 404) {
          // a special case where the subscription wasn't found
          throw new SubscriptionNotFoundException().setSubscription(
            clientID, subscriptionName);
        }

        // get the error message (if any)
        String msg = String.valueOf(status);
        // The error body is appended to the status, e.g. "404; no such subscription"; a read
        // failure part way gives "404; truncated" instead of failing the call.
        InputStream err = conn.getErrorStream();
        if (err != null) {
          try {
            ByteArrayOutputStream out = 
              new ByteArrayOutputStream();
            try {
              // read in the rest of the message
              for (int c = err.read(); c != -1; c = err.read()) {
                out.write(c);
              }
              msg = msg + "; " + 
                new String(out.toByteArray(), "UTF-8");
              out.close();
            } catch (Exception exc) {
              // something else happened
              logger.log(Level.WARNING, 
                "Exception getting error message", exc);
              msg = msg + "; truncated";
            }
          } finally {
            try {
              // A close failure is ignored so it cannot replace the MessagingException built from
              // the status.
              err.close();
            } catch (IOException ioexc) {
              // do not care
            }
          }
        }

        // report what we found
        throw new MessagingException(msg);
      }

      // The caller owns the returned connection and must disconnect it after reading the body.
      return conn;
    } catch (MessagingException mexc) {
      // MessagingException, including SubscriptionNotFoundException, is rethrown unchanged; every
      // other exception is wrapped.
      throw mexc;
    } catch (Exception exc) {
      throw new MessagingException(exc);
    }
  }

  /**
   * Get the durable subscription with the given ID; a
   * SubscriptionNotFoundException is thrown if it doesn't exist.
   */
  @Override
  public DurableSubscription getDurableSubscription(
    String cid, String name) throws MessagingException {
    // a client ID and subscription name are required
    if (cid == null) {
      throw new IllegalArgumentException("clientID == null");
    }
    if (name == null) {
      throw new IllegalArgumentException("subscriptionName == null");
    }

    // connect to the service
    HttpURLConnection conn = null;
    try {
      // connect
      conn = connect(name, null, cid);

      // read in the subscription (there should be just one)
      return SubscriptionUtils.readSubscription(
        conn.getInputStream());
    } catch (MessagingException mexc) {
      throw mexc;
    } catch (Exception exc) {
      throw new MessagingException(exc);
    } finally {
      // Disconnect runs after the body is read, since the return expression is evaluated before
      // finally.
      if (conn != null) {
        conn.disconnect();
      }
    }
  }

  /**
   * Return all durable subscriptions.
   *
   * @exception MessagingException if there's an unexpected failure
   */
  @Override
  public List<DurableSubscription> getAllDurableSubscriptions()
    throws MessagingException { 
    // connect to the service
    HttpURLConnection conn = null;
    try {
      // connect to get all subscriptions
      conn = connect(null, null, null);

      // read in the list
      return SubscriptionUtils.readSubscriptionList(
        conn.getInputStream());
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

  /**
   * Return all matching durable subscriptions. Note that
   * durable subscriptions can be named locally and the
   * application can manage them all at once. The ID of
   * a durable subscription is the name and the clientID.
   *
   * @param cid the client that created the subscription
   *
   * @exception MessagingException if there's an unexpected failure
   */
  @Override
  public List<DurableSubscription> getDurableSubscriptionsByClientID(
    String cid) throws MessagingException {
    // a client ID is required
    if (cid == null) {
      throw new IllegalArgumentException("clientID == null");
    }

    // connect to the service
    HttpURLConnection conn = null;
    try {
      // connect to get matching subscriptions
      conn = connect(null, null, cid);

      // read in the list
      return SubscriptionUtils.readSubscriptionList(
        conn.getInputStream());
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

  /**
   * Return all matching durable subscriptions. Note that
   * durable subscriptions can be named locally and the
   * application can manage them all at once. The ID of
   * a durable subscription is the name and the clientID.
   *
   * @param topicName the topic name (excluding the /topics prefix)
   *
   * @exception MessagingException if there's an unexpected failure
   */
  @Override
  public List<DurableSubscription> getDurableSubscriptionsByTopic(
    String topicName) throws MessagingException {
    // a topic name is required
    if (topicName == null) {
      throw new IllegalArgumentException("topicName == null");
    }

    // connect to the service
    HttpURLConnection conn = null;
    try {
      // connect to get matching subscriptions
      conn = connect(null, topicName, null);

      // read in the list
      return SubscriptionUtils.readSubscriptionList(
        conn.getInputStream());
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
}
