package oracle.cloud.messaging.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;

import oracle.cloud.messaging.common.Credentials;
import oracle.cloud.messaging.common.Namespace;

/**
 * Opens a JMS connection that authenticates with a token fetched over REST, reusing the token
 * cached in the holder when it still works.
 */
public class AuthTokenConnectionUtils {

    /**
     * Mutable result holder. The caller keeps it between calls so authToken survives, and reads
     * connection or jmsexc after each call.
     */
    public static class AuthTokenConnection {
	public Connection connection = null;
	public String authToken = null;
	public JMSException jmsexc = null;
    }

    private static class AuthenticationTokenProcessor implements RestClient.ConnectionProcessor {
	public void preConnect(HttpURLConnection conn) throws RestClientException {
	    try {
		conn.setRequestMethod("GET");
		conn.setDoInput(true);
	    }
	    catch (RuntimeException rtexc) {
		throw rtexc;
	    }
	    catch (Exception exc) {
		throw new RestClientException(exc);
	    }
	}
	public void postConnect(HttpURLConnection conn) {}
    }

    private static class EndSessionProcessor implements RestClient.ConnectionProcessor {
	public void preConnect(HttpURLConnection conn) throws RestClientException {
	    try {
		conn.setRequestMethod("POST");
	    }
	    catch (RuntimeException rtexc) {
		throw rtexc;
	    }
	    catch (Exception exc) {
		throw new RestClientException(exc);
	    }
	}
	public void postConnect(HttpURLConnection conn) {}
    }

    private static final AuthenticationTokenProcessor atprocessor = new AuthenticationTokenProcessor();
    private static final EndSessionProcessor esprocessor = new EndSessionProcessor();

    /**
     * On return, either connection is set or jmsexc holds the last failure. Runtime exceptions
     * propagate.
     */
    public static void fillAuthTokenConnection(String baseUrl,
					       Namespace ns,
					       Credentials cred,
					       ConnectionFactory cf,
					       AuthTokenConnection atc) {
	atc.connection = null;
	atc.jmsexc = null;

	// A cached token is tried first. If it is rejected, it is dropped and a fresh one is fetched
	// below.
	if (atc.authToken != null) {
	    try {
		atc.connection = cf.createConnection("authTokenUser", atc.authToken);
		return;
	    }
	    catch (JMSException jmsexc) {
		atc.jmsexc = jmsexc;
		atc.authToken = null;
	    }
	}

	RestClient client = RestClient.getInstance(RestClient.AntiCsrfCommand.DISABLE, ns, cred);
	URL atURL, inval;
	try {
	    atURL = new URL(baseUrl + "?authtoken=true");
	    inval = new URL(baseUrl + (baseUrl.endsWith("/") ? "session?sessionMii=0" : "/session?sessionMii=0"));
	}
	catch (RuntimeException rtexc) {
	    throw rtexc;
	}
        catch (Exception exc) {
	    atc.jmsexc = new JMSException("Malformed URL");
	    atc.jmsexc.initCause(exc);
	    return;
	}

	// Two rounds at most. A token that was fetched fine but then refused by createConnection gets
	// one more fetch before giving up.
	for (int numAttempts = 0; numAttempts < 2; ++numAttempts) {
	    HttpURLConnection conn = null;
	    try {
		try {
		    conn = client.connect(atURL, atprocessor, null);
		    int status = conn.getResponseCode();
		    // Any 4xx or 5xx ends the call without retry. The message is the status code plus the
		    // error body when it can be read.
		    if (status >= 400) {
			String msg = String.valueOf(status);
			InputStream err = conn.getErrorStream();
			if (err != null) {
			    try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				try {
				    int c = err.read();
				    while (c != -1) {
					out.write(c);
					c = err.read();
				    }
				    msg += ("; " + new String(out.toByteArray(), "UTF-8"));
				}
				catch (RuntimeException rtexc) {
				    throw rtexc;
				}
				catch (Exception exc) {
				    // A read failure keeps the status code and marks the body as incomplete
				    // instead of failing the report.
				    msg += "; truncated";
				}
			    }
			    finally {
				try { err.close(); } catch (IOException ioexc) {}
			    }
			}
			atc.jmsexc = new JMSException(msg);
			return;
		    }
		    else {
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
			    try {
				int c = is.read();
				while (c != -1) {
				    out.write(c);
				    c = is.read();
				}

			    }
			    catch (RuntimeException rtexc) {
				throw rtexc;
			    }
			    catch (Exception exc) {
				atc.jmsexc = new JMSException("Receiving authentication token failed");
				atc.jmsexc.initCause(exc);
				return;
			    }
			}
			finally {
			    try { is.close(); } catch (IOException ioexc) {}
			}
			// The whole response body, decoded as UTF-8, is taken as the token with no trimming.
			atc.authToken = new String(out.toByteArray(), "UTF-8");
			// end the session that was opened to obtain the token; failures are ignored
			try {
			    // Reassigning conn means the finally block disconnects only this POST connection,
			    // not the token GET connection.
			    conn = client.connect(inval, esprocessor, null);
			}
			catch (Exception ignored) {}
		    }
		}
		catch (Exception exc) {
		    atc.authToken = null;
		    if (exc instanceof RuntimeException) throw (RuntimeException)exc;
		    else if (exc instanceof JMSException) atc.jmsexc = (JMSException)exc;
		    else {
			atc.jmsexc = new JMSException("Could not obtain authentication token");
			atc.jmsexc.initCause(exc);
		    }
		    return;
		}
	    }
	    finally {
		// Runs on every exit from the fetch, including the early returns above.
		if (conn != null) conn.disconnect();
	    }

	    try {
		atc.connection = cf.createConnection("authTokenUser", atc.authToken);
		return;
	    }
            catch (JMSException exc) {
                // The token is cleared so the next round, or the next call, fetches a new one.
                atc.authToken = null;
		atc.jmsexc = exc;
	    }
	}
    }

}
