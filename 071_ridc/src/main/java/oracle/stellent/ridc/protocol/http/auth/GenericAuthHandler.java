/*
 * Detection never picks this handler, because its `isAuthSupported` always returns false. Sending
 * first registers any user credentials on the protocol's HTTP client and then sends with
 * `sendRequest(true)`. A 200 response whose URI differs from the request URI, even after dropping
 * query and fragment, is taken as a redirect to a login page. In that case a fresh
 * `FormAuthHandler` logs in, the `ridc:http-method` local is restored, and the request is sent
 * again.
 */
package oracle.stellent.ridc.protocol.http.auth;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;

import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.auth.Credentials;
import oracle.stellent.ridc.common.http.RIDCHttpClient;
import oracle.stellent.ridc.common.http.RIDCHttpMethod;
import oracle.stellent.ridc.protocol.ProtocolException;
import oracle.stellent.ridc.protocol.ServiceRequest;
import oracle.stellent.ridc.protocol.http.AuthenticationHandler;
import oracle.stellent.ridc.protocol.http.IdcHttpClientConnection;
import oracle.stellent.ridc.protocol.http.IdcHttpProtocol;

/**
 * A generic authentication handler, for custom handling of authentication for requests to UCM.
 */
public final class GenericAuthHandler implements AuthenticationHandler {
	private final IdcHttpProtocol	m_httpProtocol;

	public GenericAuthHandler(final IdcHttpProtocol httpProtocol) {
		m_httpProtocol = httpProtocol;
	}

	/**
	 * Gets the owning protocol for this handler.
	 */
	public IdcHttpProtocol getHttpProtocol() {
		return m_httpProtocol;
	}

	@Override
	public boolean isAuthSupported(RIDCHttpClient httpClient, RIDCHttpMethod httpMethod) throws ProtocolException {
		return false; 
	}

	@Override
	public IdcContext.HttpAuthScheme getAuthScheme() {
		return IdcContext.HttpAuthScheme.Generic;
	}

	@Override
	public int sendAuthenticatedRequest() throws ProtocolException {
		setupCredentials();

		final ServiceRequest<IdcHttpClientConnection> request = getHttpProtocol().getServiceRequest();
		// The local is read before the first send so it can be put back before the retry.
		final String idcHttpMethod = request.getDataBinder().getLocal("ridc:http-method");

		int status = getHttpProtocol().sendRequest(true);

		if (isFormLoginRedirect(status)) {
			// This handler has no ping method, so its login URL is built from the connection
			// string and it creates its own client.
			final FormAuthHandler formHandler = new FormAuthHandler(getHttpProtocol());
			formHandler.handleFormLogin();

			// Restore the local setting.
			if (idcHttpMethod != null) {
				request.getDataBinder().putLocal("ridc:http-method", idcHttpMethod);
			}

			// Only one login and one retry; the status of this second send is returned unchecked.
			status = getHttpProtocol().sendRequest();
		}

		return status;
	}

	private void setupCredentials() {
		final Credentials idcCredentials = getHttpProtocol().getServiceRequest().getUserContext().getCredentials();
		if (idcCredentials != null) {
			getHttpProtocol().getHttpClient().setCredentials("any", idcCredentials);
		}
	}

	private boolean isFormLoginRedirect(final int status) throws ProtocolException {
		// Only 200 is examined; other statuses, redirects included, are returned to the caller as
		// they are.
		if (status != HttpURLConnection.HTTP_OK) {
			return false;
		}
		final URI requestURI = getHttpProtocol().getLastRequestURI();
		final URI responseURI = getResponseURI();

		final boolean isSame = requestURI.equals(responseURI)
				|| removeQuery(requestURI).equals(removeQuery(responseURI));

		return !isSame;
	}

	private URI getResponseURI() throws ProtocolException {
		try {
			return getHttpProtocol().getHttpMethod().getURI();
		} catch (URISyntaxException e) {
			throw new ProtocolException(e);
		}
	}

	/**
	 * On a syntax error the original URI is returned, so the comparison falls back to the full
	 * URI.
	 */
	private static URI removeQuery(final URI uri) {
		try {
			if (uri.getQuery() == null && uri.getFragment() == null) {
				return uri;
			}
			// Rebuild the URI without query and fragment.
			return new URI(uri.getScheme(), uri.getAuthority(),
					uri.getPath(), null, null);
		} catch (URISyntaxException e) {
			return uri;
		}
	}
}
