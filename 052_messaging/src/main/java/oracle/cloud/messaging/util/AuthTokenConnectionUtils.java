/*
 * Obtains a JMS connection that authenticates with a token instead of user credentials.
 * fillAuthTokenConnection first reuses any token cached in the caller's AuthTokenConnection
 * holder, and only when that is absent or rejected fetches a new token with a GET through
 * RestClient, then posts to a session URL to end the server-side session the fetch opened. The two
 * processors configure those requests. The holder is the only state kept between calls: its token
 * survives across calls, while its connection and exception are reset each call and report the
 * outcome in place of a thrown checked exception.
 */
package oracle.cloud.messaging.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;

import oracle.cloud.messaging.common.Constants;
import oracle.cloud.messaging.common.Credentials;
import oracle.cloud.messaging.common.Namespace;

/**
 * Authentication connection utils class.
 */
public class AuthTokenConnectionUtils {
  /**
   * Both processors keep no state, so one shared instance of each serves every call.
   */
  private static final AuthenticationTokenProcessor atprocessor = new AuthenticationTokenProcessor();
  private static final EndSessionProcessor esprocessor = new EndSessionProcessor();
  
  /**
   * Authentication connection.
   */
  public static class AuthTokenConnection {
    /** connection. */
    public Connection connection = null;
    /** authentication token. */
    public String authToken = null;
    /** JMS exception. */
    public JMSException jmsexc = null;
    
  }

  /**
   * Sets up the token request as a GET that reads a response body; checked failures from
   * setRequestMethod are wrapped in RestClientException, while runtime ones pass through
   * unchanged.
   */
  private static class AuthenticationTokenProcessor implements RestClient.ConnectionProcessor {
    @Override
    public void preConnect(HttpURLConnection conn) throws RestClientException{
      try {
        conn.setRequestMethod("GET");
        conn.setDoInput(true);
      } catch (RuntimeException rtexc) {
        throw rtexc;
      } catch (Exception exc) {
        throw new RestClientException(exc);
      }
    }
    @Override
    public void postConnect(HttpURLConnection conn) {
      //empty method
    }
  }


  /**
   * Sets up the session-ending request as a POST; its response is never read.
   */
  private static class EndSessionProcessor implements RestClient.ConnectionProcessor {

    @Override
    public void preConnect(HttpURLConnection conn) throws RestClientException{
      try {
        conn.setRequestMethod("POST");
      } catch (RuntimeException rtexc) {
        throw rtexc;
      } catch (Exception exc) {
        throw new RestClientException(exc);
      }
    }
    @Override
    public void postConnect(HttpURLConnection conn) {
      //empty method
    }
  }


  /**
   * Fills the given holder with a JMS connection authenticated by an authentication token, fetching a new token
   * over REST when none is cached or the cached one is rejected. Failures are reported through atc.jmsexc.
   */
  public static void fillAuthTokenConnection(String baseUrl, Namespace namespace, Credentials cred, ConnectionFactory factory, AuthTokenConnection atc) {
    // Cleared first so a connection or error left from an earlier call is never reported as this
    // call's result.
    atc.connection = null;
    atc.jmsexc = null;

    if (atc.authToken != null) {
      try {
        atc.connection = factory.createConnection(Constants.AUTH_TOKEN_USER, atc.authToken);
        return;
      } catch (JMSException jmsexc) {
        // input error or authentication token expired
        atc.jmsexc = jmsexc;
        atc.authToken = null;
      }
    }

    RestClient client = RestClient.getInstance(RestClient.AntiCsrfCommand.DISABLE, namespace, cred);

    URL atURL;
    URL inval;
    try {
      atURL = new URL(baseUrl + "?authtoken=true");
      inval = new URL(baseUrl + (baseUrl.endsWith("/") ? "session?sessionMii=0" : "/session?sessionMii=0"));
    } catch (RuntimeException rtexc) {
      throw rtexc;
    } catch (Exception exc) {
      atc.jmsexc = new JMSException("Malformed URL");
      atc.jmsexc.initCause(exc);
      return;
    }

    // At most two fetch-and-connect rounds; only a rejected createConnection with a freshly
    // fetched token leads to a second round, since every other failure returns at once.
    int numAttempts = 0;
    while (numAttempts < 2) {
      HttpURLConnection conn = null;
      try {
        conn = client.connect(atURL, atprocessor, null);
        int status = conn.getResponseCode();
        // Any 4xx or 5xx status ends the call without retry; the message is the status followed by
        // the error body, e.g. "401; <body>", or "; truncated" if reading the body fails.
        if (status >= 400) {
          // an error has occurred
          String msg = String.valueOf(status);
          InputStream err = conn.getErrorStream();
          if (err != null) {
            try {
              ByteArrayOutputStream out = new ByteArrayOutputStream();
              try {
                for (int c = err.read(); c != -1; c = err.read()) {
                  out.write(c);
                }
                msg = msg + "; " + new String(out.toByteArray(), "UTF-8");
              } catch (RuntimeException rtexc) {
                throw rtexc;
              } catch (Exception exc) {
                msg = msg + "; truncated";
              }
            } finally {
              try {
                err.close();
              } catch (IOException ioexc) {
              }
            }
          }
          atc.jmsexc = new JMSException(msg);
          return;
        }

        // successful response carries the authentication token
        InputStream tokenIn = conn.getInputStream();

        boolean tokenFailed;
        try {
          // read response value as authentication token
          ByteArrayOutputStream tokenOut = new ByteArrayOutputStream();
          tokenFailed = false;

          try {
            for (int c = tokenIn.read(); c != -1; c = tokenIn.read()) {
              tokenOut.write(c);
            }
          } catch (RuntimeException rtexc) {
            throw rtexc;
          } catch (Exception exc) {
            // authentication token failure
            tokenFailed = true;
            atc.jmsexc = new JMSException("Receiving authentication token failed");
            atc.jmsexc.initCause(exc);
          }
          // The token is the whole response body decoded as UTF-8, with no trimming.
          if (!tokenFailed)
            atc.authToken = new String(tokenOut.toByteArray(), "UTF-8");
        } finally {
          try {
            tokenIn.close();
          } catch (IOException ioexc) {
          }
        }
        if (tokenFailed)
          return;

        // invalidate the stateful session on the server
        try {
          // Failures are ignored, since the token is already held.
          conn = client.connect(inval, esprocessor, null);
        } catch (Exception exc) {
          // ignore any failures
        }

      } catch (Exception exc) {
        // this is a generic catch that catches everything from client.connect
        // authentication token failure
        atc.authToken = null;
        // Runtime exceptions propagate to the caller, with the token already cleared.
        if (exc instanceof RuntimeException) {
          throw (RuntimeException)exc;
        }
        if (exc instanceof JMSException) {
          atc.jmsexc = (JMSException)exc;
        } else {
          atc.jmsexc = new JMSException("Could not obtain authentication token");
          atc.jmsexc.initCause(exc);
        }
        return;
      } finally {
        if (conn != null) {
          conn.disconnect();
        }
      }
      // On rejection the token is dropped and the exception kept, so after two failed rounds
      // atc.jmsexc holds the last rejection and atc.connection stays null.
      try {
        atc.connection = factory.createConnection(Constants.AUTH_TOKEN_USER, atc.authToken);
        return;
      } catch (JMSException jmsexc) {
        atc.authToken = null;
        atc.jmsexc = jmsexc;
      }
      numAttempts++;

    }
  }
}
