package com.oracle.difftool.internals;

import com.oracle.difftool.exception.ApplicationException;
import com.oracle.difftool.model.WebLogicCredentials;
import com.oracle.difftool.util.DifftoolLogManager;
import com.oracle.difftool.util.RefconfigUtil;
import com.oracle.difftool.wl.DomainRuntimeMBeanConnection;
import com.oracle.difftool.wl.RuntimeMBeanConnection;
import com.oracle.difftool.wl.WebLogicMBeanHandler;

import java.io.IOException;
import java.util.Base64;
import java.util.StringTokenizer;
import java.util.logging.Level;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

/** This class preprocesses the HTTP request before it arrives at the JERSEY
 * resource, registered via the @Provider annotation.  
 * This class intercepts the HTTP request as it arrives, extracts the Admin
 * username/password and Admin Server Host/Port and saves it.
 */
@Provider
public class RequestFilter implements ContainerRequestFilter, ContainerResponseFilter {

	/**
	 * Expected as "Basic " followed by the Base64 of "user:password".
	 */
	public static final String AUTHENTICATION_HEADER = "Authorization";
	/**
	 * These fields are shared by every request this provider instance handles; they are only
	 * written inside the synchronized block in filter().
	 */
	private String adminUserName = ""; // save Admin Server user name
	private String adminPassword = ""; // save Admin Server password
	private String adminServerHost = ""; // save Admin Server Host
	private String adminServerPort = ""; // save Admin Server port
	private String keyStore = ""; // save keyStore


	/**
	 * This code gains access to HTTP Request headers and sets the Admin parameters
	 * to appropriate data members. Log validation errors to the Log handler.
	 */
	@Override
	public void filter(ContainerRequestContext containerRequest) throws WebApplicationException {

		/* get authorization header from HttpRequest Context */
		String authCredentials = containerRequest.getHeaderString(AUTHENTICATION_HEADER);

		/* validate authorization header */
		if (null == authCredentials || authCredentials.length() == 0) {
			// A missing or empty header is rejected with 400 before any credential or connection
			// work.
			DifftoolLogManager.getDifftoolLogger().log(Level.INFO,
					this.getClass().getName() + ":filter():Authorization header missing");
			throw new WebApplicationException("Authorization header missing",
					Response.Status.BAD_REQUEST);
		}

		WebLogicCredentials reqWebLogicCredentials;
		// Locks the shared fields so one request's user, password, host, port and keystore are not
		// mixed with another's while the credentials object is built.
		synchronized (this) {
			/* now get the username and password from the authentication header */
			extractAdminCredentials(authCredentials);

			/* get the admin server host and port from the request headers */
			extractAdminServerInfo(containerRequest);

			// KeyStore header is optional; without it keyStore is null.
			extractKeyStoreInfo(containerRequest);

			reqWebLogicCredentials = updateAdminCredentials(adminServerHost, adminServerPort, adminUserName, adminPassword, keyStore);
		}

		// Connections are keyed by the current thread id, and the response filter on the same
		// thread finds them by that id. putIfAbsent keeps an entry already present for this
		// thread.
		try {
			// Create DomainRuntime connection and store in hash table
			long threadId = Thread.currentThread().getId();
			WebLogicMBeanHandler.hashDomainRuntimeConnection.putIfAbsent(threadId,
					new DomainRuntimeMBeanConnection(reqWebLogicCredentials));

			// Create RuntimeMBean connection and store in hash table
			WebLogicMBeanHandler.hashRuntimeMBeamConnection.putIfAbsent(threadId,
					new RuntimeMBeanConnection(reqWebLogicCredentials));
			
		} catch (ApplicationException exp) {
			DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE, new StringBuilder().append(this.getClass().getName())
			.append(".filter(ContainerRequestContext containerRequest), unable to create ")
			.append("Domain/RuntimeMbean connection").toString());
			// A connection failure is reported as 400, not 500.
			throw new WebApplicationException("Unable to create MBeanConnection", Response.Status.BAD_REQUEST);
		}

	}

	/**
	 * Remove the MBeanConnection object from Hash table.
	 * 
	 */
	public void filter(ContainerRequestContext requestContext, ContainerResponseContext responseContext)
			throws IOException {
		// Must run on the request's thread because entries are found by thread id; clearing them
		// keeps a reused thread from seeing another request's connections or server addresses.
		long threadId = Thread.currentThread().getId();

		if (WebLogicMBeanHandler.hashDomainRuntimeConnection.containsKey(threadId)) {
			DomainRuntimeMBeanConnection domainRuntimeMBeanConnection = WebLogicMBeanHandler.hashDomainRuntimeConnection
					.get(threadId);
			// Close before removing, since the map entry is the only reference this code holds to
			// the open connection.
			if (null != domainRuntimeMBeanConnection)
				domainRuntimeMBeanConnection.close();
			WebLogicMBeanHandler.hashDomainRuntimeConnection.remove(threadId);
		}

		if (WebLogicMBeanHandler.hashRuntimeMBeamConnection.containsKey(threadId)) {
			RuntimeMBeanConnection runtimeMBeanConnection = WebLogicMBeanHandler.hashRuntimeMBeamConnection.get(threadId);
			if (null != runtimeMBeanConnection)
				runtimeMBeanConnection.close();
			WebLogicMBeanHandler.hashRuntimeMBeamConnection.remove(threadId);
		}

		if (WebLogicMBeanHandler.hashServerAddresses.containsKey(threadId)) {
			WebLogicMBeanHandler.hashServerAddresses.remove(threadId);
		}
	}
	
	
	/** Method to receive keyStore from the HTTPRequest Header.
	 * 
	 * @param containerRequest Container request context
	 */
	private void extractKeyStoreInfo(ContainerRequestContext containerRequest) {

		// get KeyStore Value
		this.keyStore = containerRequest.getHeaderString("KeyStore");
	}

	/**
	 * The global credentials in RefconfigUtil are replaced only when the request's credentials
	 * differ, so repeated identical requests neither log nor reassign.
	 */
	private WebLogicCredentials updateAdminCredentials(String adminServerHost, String adminServerPort, String adminUserName, String adminPassword, String keyStore) {

		WebLogicCredentials reqWebLogicCredentials = new WebLogicCredentials(adminServerHost, adminServerPort, adminUserName, adminPassword, keyStore);

		WebLogicCredentials existingWebLogicCredentials = RefconfigUtil.getWebLogicCredentials();

		if (!reqWebLogicCredentials.equals(existingWebLogicCredentials)) {

			DifftoolLogManager.getDifftoolLogger().log(Level.INFO, this.getClass().getName() + ": Updating WebLogicCredentials : " + reqWebLogicCredentials);

			RefconfigUtil.setWebLogicCredentials(reqWebLogicCredentials);
		}
			
		return reqWebLogicCredentials;
	}

	/**
	 * Read the Admin Server host and port from the HTTPRequest Headers.
	 * 
	 * @param containerRequest Container request context
	 */
	private void extractAdminServerInfo(ContainerRequestContext containerRequest) {

		// get AdminServerHost Value
		adminServerHost = containerRequest.getHeaderString("AdminServerHost");
		// Host is checked before port, so a missing host fails even when the port is present. Both
		// must be non-empty or the request gets 400.
		if (null != adminServerHost && adminServerHost.length() != 0) {

			// get AdminServerPort Value
			adminServerPort = containerRequest.getHeaderString("AdminServerPort");
			if (null != adminServerPort && adminServerPort.length() != 0)
				return;
			DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE,
					this.getClass().getName() + ":extractAdminServerInfo(), Admin Server Port missing");
			throw new WebApplicationException("Admin Server Port missing",
					Response.Status.BAD_REQUEST);
		}
		DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE,
				this.getClass().getName() + ":extractAdminServerInfo(), Admin Server Host missing");
		throw new WebApplicationException("Admin Server Host missing", Response.Status.BAD_REQUEST);

	}

	/**
	 * Take the encoded authorization value, decode it and break it into 2 parts
	 * delimited by the ":" character. These are credentials used to gain access to
	 * the ADMIN server for the web logic server.
	 * 
	 * @param authCredentials authCredentials object
	 */
	private void extractAdminCredentials(String authCredentials){

		/* header value format will be "Basic encodedstring" for Basic authentication. 
		 * We need to extract base64 encoded string and decode it to get the 
		 username and password value
		 */

		final String encodedUserPassword = authCredentials.replaceFirst("Basic ", "");
		String usernameAndPassword = null;

		try {
			// The "Basic " prefix holds no regex characters; a header without it is decoded whole.
			// Invalid Base64 throws and ends in the catch below.
			byte[] decodedBytes = Base64.getDecoder().decode(encodedUserPassword);
			usernameAndPassword = new String(decodedBytes, "UTF-8");
			// The username stops at the first ':'; StringTokenizer skips any leading ':'
			// characters.
			final StringTokenizer tokenizer = new StringTokenizer(usernameAndPassword, ":");
			adminUserName = tokenizer.nextToken();
			if (null == adminUserName || adminUserName.length() == 0) {
				DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE,
						this.getClass().getName() + ":extractAdminCredentials(), Admin username is missing");
				throw new WebApplicationException("Admin username is missing",
						Response.Status.BAD_REQUEST);
			}
			// nextToken("") returns the rest of the string including the ':' separator, which
			// substring(1) drops, so a password may contain ':'. Example: "admin:pa:ss" gives user
			// "admin" and password "pa:ss". With no password part, NoSuchElementException is
			// thrown.
			adminPassword = tokenizer.nextToken("").substring(1);
			if (null == adminPassword || adminPassword.length() == 0) {
				DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE,
						this.getClass().getName() + ":extractAdminCredentials(), Admin password is missing");
				throw new WebApplicationException("Admin password is missing",
						Response.Status.BAD_REQUEST);
			}
		} catch (Exception e) {
			// Catches every failure above, including the WebApplicationExceptions for a missing
			// user or password, so the client always sees "Unable to get admin credentials".
			DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE,
					this.getClass().getName() + ":extractAdminCredentials(), Unable to get admin credentials");
			throw new WebApplicationException("Unable to get admin credentials",
					Response.Status.BAD_REQUEST);
		}

	}

}
