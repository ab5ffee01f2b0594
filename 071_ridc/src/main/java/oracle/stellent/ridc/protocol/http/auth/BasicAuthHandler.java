/*
 * Handles HTTP Basic authentication. It accepts a ping response only when the status is 401 and
 * some `WWW-Authenticate` header carries a Basic challenge. For sending, it hands the user
 * context's credentials to the connection's HTTP client. Preemptive authentication is switched on
 * only when the user context has explicitly selected `BasicAuth`.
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

public class BasicAuthHandler implements AuthenticationHandler {
	private IdcHttpProtocol m_httpProtocol = null;

	public BasicAuthHandler(IdcHttpProtocol httpProtocol) {
		m_httpProtocol = httpProtocol;
	}

	public IdcHttpProtocol getHttpProtocol() {
		return m_httpProtocol;
	}

	@Override
	public boolean isAuthSupported(RIDCHttpClient httpClient,
			RIDCHttpMethod httpMethod) {
		// A failure reading status or headers counts as "not supported" rather than propagating,
		// so detection simply moves on to the next scheme.
		try {
			return httpMethod.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED
					&& hasBasicAuthChallenge(httpMethod);
		} catch (ProtocolException ignore) {
			return false;
		}
	}

	/**
	 * Header names are matched case-insensitively. A null header list or null entries are skipped,
	 * and one Basic challenge among several headers is enough.
	 */
	boolean hasBasicAuthChallenge(RIDCHttpMethod httpMethod) throws ProtocolException {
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
				if (isBasicAuthChallenge(challenge)) {
					return true;
				}
			}
		}

		return false;
	}

	private static boolean isBasicAuthChallenge(String challenge) {
		if (challenge == null) {
			return false;
		}
		challenge = challenge.trim();
		// The check is a case-insensitive prefix test using US-locale upper-casing, so "basic
		// realm=\"x\"" matches.
		if (challenge.toUpperCase(Locale.US).startsWith("BASIC")) {
			return true;
		}

		// Split mixed challenge by comma.
		int comma = challenge.indexOf(',');
		// When the first challenge names another scheme, the text after the first comma is
		// retried. For example, "Negotiate, Basic realm=\"x\"" fails the prefix test, and the rest
		// " Basic realm=\"x\"" is trimmed and matches. A trailing comma ends the recursion with
		// false.
		if (comma >= 0 && comma + 1 < challenge.length()) {
			return isBasicAuthChallenge(challenge.substring(comma + 1));
		}
		return false;
	}

	@Override
	public IdcContext.HttpAuthScheme getAuthScheme() {
		return IdcContext.HttpAuthScheme.BasicAuth;
	}

	@Override
	public int sendAuthenticatedRequest() throws ProtocolException {
		ServiceRequest<IdcHttpClientConnection> request = getHttpProtocol()
				.getServiceRequest();
		Credentials idcCredentials = request.getUserContext()
				.getCredentials();
		// With no credentials, nothing is configured and the request goes out unauthenticated.
		if (idcCredentials != null) {
			request.getConnection().getHttpClient()
					.setCredentials("any", idcCredentials);
			// Preemptive sending is turned on only for an explicit `BasicAuth` choice; a scheme
			// found by detection alone leaves that setting untouched.
			if (request.getUserContext().getAuthScheme() == IdcContext.HttpAuthScheme.BasicAuth) {
				request.getConnection().getHttpClient()
						.setAuthenticationPreemptive(true);
			}
		}

		// Returns the HTTP status produced by the protocol's own send.
		return getHttpProtocol().sendRequest();
	}
}
