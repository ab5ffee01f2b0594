/*
 * Handles bearer-token authentication in the same way as the Basic handler. It additionally
 * requires the user context to hold `BearerTokenCredentials` before it will accept a ping
 * response. Acceptance needs a 401 status and a `WWW-Authenticate` header whose challenge, or any
 * comma-separated part of it, starts with "Bearer". Sending registers the credentials on the
 * connection's client. It enables preemptive authentication only when the context has explicitly
 * chosen `BearerToken`.
 */
package oracle.stellent.ridc.protocol.http.auth;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.auth.Credentials;
import oracle.stellent.ridc.common.http.RIDCHttpClient;
import oracle.stellent.ridc.common.http.RIDCHttpHeader;
import oracle.stellent.ridc.common.http.RIDCHttpMethod;
import oracle.stellent.ridc.protocol.ProtocolException;
import oracle.stellent.ridc.protocol.ServiceRequest;
import oracle.stellent.ridc.protocol.http.AuthenticationHandler;
import oracle.stellent.ridc.protocol.http.IdcHttpClientConnection;
import oracle.stellent.ridc.protocol.http.IdcHttpProtocol;

public class BearerTokenAuthHandler implements AuthenticationHandler {
	private IdcHttpProtocol m_httpProtocol = null;

	public BearerTokenAuthHandler(IdcHttpProtocol httpProtocol) {
		m_httpProtocol = httpProtocol;
	}

	public IdcHttpProtocol getHttpProtocol() {
		return m_httpProtocol;
	}

	@Override
	public boolean isAuthSupported(RIDCHttpClient httpClient,
			RIDCHttpMethod httpMethod) {
		IdcContext context = getHttpProtocol().getServiceRequest().getUserContext();
		// The credential type is checked first, so a user without a bearer token is rejected
		// without reading the response. Null credentials also fail the `instanceof` test.
		if(!(context.getCredentials() instanceof Credentials.BearerTokenCredentials)) {
			return false;
		}
		
		try {
			// Errors while reading the response are swallowed as "not supported" so detection can
			// try the next scheme.
			return httpMethod.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED
					&& hasBearerTokenAuthChallenge(httpMethod);
		} catch (ProtocolException ignore) {
			return false;
		}
	}
	/**
	 * Every header named `WWW-Authenticate`, in any case, is collected; null lists and null
	 * entries are ignored, and any one bearer challenge suffices.
	 */
	boolean hasBearerTokenAuthChallenge(RIDCHttpMethod httpMethod) throws ProtocolException {
		List<RIDCHttpHeader> headers = httpMethod.getResponseHeaders();
		List<String> challenges = new ArrayList<String>();

		// Collect all WWW-Authenticate headers.
		if( headers != null) {
			for (RIDCHttpHeader header : headers) {
				if (header != null && "WWW-Authenticate".equalsIgnoreCase(header.getName())) {
					challenges.add(header.getValue());
				}
			}
		}

		if (challenges.size() > 0) {
			for (String challenge : challenges) {
				if (isBearerTokenAuthChallenge(challenge)) {
					return true;
				}
			}
		}

		return false;
	}

	private static boolean isBearerTokenAuthChallenge(String challenge) {
		if (challenge == null) {
			return false;
		}
		challenge = challenge.trim();
		// Case-insensitive prefix test, e.g. "bearer realm=\"api\"" matches.
		if (challenge.toUpperCase(Locale.US).startsWith("BEARER")) {
			return true;
		}

		// Split mixed challenge by comma.
		int comma = challenge.indexOf(',');
		if (comma >= 0 && comma + 1 < challenge.length()) {
			// Retries on the text after the first comma, so "Basic realm=\"x\", Bearer" is found
			// through its second part. A trailing comma stops with false.
			return isBearerTokenAuthChallenge(challenge.substring(comma + 1));
		}
		return false;
	}

	@Override
	public IdcContext.HttpAuthScheme getAuthScheme() {
		return IdcContext.HttpAuthScheme.BearerToken;
	}

	@Override
	public int sendAuthenticatedRequest() throws ProtocolException {
		ServiceRequest<IdcHttpClientConnection> request = getHttpProtocol()
				.getServiceRequest();
		Credentials idcCredentials = request.getUserContext()
				.getCredentials();
		if (idcCredentials != null) {
			request.getConnection().getHttpClient()
					.setCredentials("any", idcCredentials);
			// Preemptive authentication only when `BearerToken` was chosen explicitly; otherwise
			// the credentials are set but that flag is left as is.
			if (request.getUserContext().getAuthScheme() == IdcContext.HttpAuthScheme.BearerToken) {
				request.getConnection().getHttpClient()
						.setAuthenticationPreemptive(true);
			}
		}

		return getHttpProtocol().sendRequest();
	}
}
