/*
 * Performs form-based login. During detection it accepts any ping response with a redirect status
 * and keeps that client and ping method. Later it posts the user's credentials to the login form's
 * action URL, copies the client's cookies into the user context and sends the service request.
 * When the handler is made without detection, as `GenericAuthHandler` does, the client is created
 * lazily and the login URL is built from the connection string instead of the ping URI. Login runs
 * before a send only if credentials exist and no session cookie is held. It is repeated once if
 * the send comes back as a redirect.
 */
package oracle.stellent.ridc.protocol.http.auth;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.IdcRequestConfig;
import oracle.stellent.ridc.RIDCCookie;
import oracle.stellent.ridc.auth.Credentials;
import oracle.stellent.ridc.common.http.RIDCHttpClient;
import oracle.stellent.ridc.common.http.RIDCHttpClientProvider;
import oracle.stellent.ridc.common.http.RIDCHttpHeader;
import oracle.stellent.ridc.common.http.RIDCHttpMethod;
import oracle.stellent.ridc.common.http.RIDCHttpPostMethod;
import oracle.stellent.ridc.common.http.utils.RIDCHttpClientUtils;
import oracle.stellent.ridc.common.log.ILog;
import oracle.stellent.ridc.common.log.LogFactory;
import oracle.stellent.ridc.i18n.locale.RIDCMessages;
import oracle.stellent.ridc.protocol.ProtocolException;
import oracle.stellent.ridc.protocol.http.AuthenticationHandler;
import oracle.stellent.ridc.protocol.http.HttpProtocolException;
import oracle.stellent.ridc.protocol.http.IdcHttpClientConfig;
import oracle.stellent.ridc.protocol.http.IdcHttpProtocol;

/**
 * Used to perform form-based authentication.
 *
 */
public class FormAuthHandler implements AuthenticationHandler {
	private ILog m_log = LogFactory.getLog(this.getClass());

	private IdcHttpProtocol		m_httpProtocol	= null;

	/**
	 * Set by `isAuthSupported` during detection, otherwise created on the first `getHttpClient`
	 * call; the login post and cookie harvesting both use this same client.
	 */
	private RIDCHttpClient m_httpClient	= null;
	/**
	 * The ping request from detection, whose URI is the base for relative login-form action URLs;
	 * null when the handler was built directly.
	 */
	private RIDCHttpMethod m_pingMethod = null;

	public FormAuthHandler(IdcHttpProtocol httpProtocol) {
		m_httpProtocol = httpProtocol;
	}

	/**
	 * Gets the owning protocol for this handler.
	 */
	public IdcHttpProtocol getHttpProtocol() {
		return m_httpProtocol;
	}

	public RIDCHttpClient getHttpClient() throws ProtocolException {
		if( m_httpClient == null ) {
			m_httpClient = createHttpClient();
		}
		return m_httpClient;
	}

	public void setHttpClient(RIDCHttpClient httpClient) {
		m_httpClient = httpClient;
	}

	public RIDCHttpMethod getPingMethod() {
		return m_pingMethod;
	}

	public void setPingMethod(RIDCHttpMethod pingMethod) {
		m_pingMethod = pingMethod;
	}

	@Override
	public boolean isAuthSupported(RIDCHttpClient httpClient, RIDCHttpMethod httpMethod) throws ProtocolException {
		// Keeps the client and ping method even when returning false, so state is replaced on
		// every call.
		setHttpClient(httpClient);
		setPingMethod(httpMethod);
		return RIDCHttpClientUtils.isRedirectStatus(getPingMethod().getStatusCode());
	}


	@Override
	public IdcContext.HttpAuthScheme getAuthScheme() {
		return IdcContext.HttpAuthScheme.LoginForm;
	}

	@Override
	public int sendAuthenticatedRequest() throws ProtocolException {
		IdcContext context = getHttpProtocol().getServiceRequest().getUserContext();
		// An existing session cookie skips the login.
		if( context.hasCredentials() && context.getCookie(context.getSessionCookie()) == null ) {
			handleFormLogin();
		}

		int status = getHttpProtocol().sendRequest();
		// A redirect after sending is taken as an expired session. Exactly one re-login and one
		// retry follow, and the second status is returned whatever it is.
		if( context.hasCredentials() && RIDCHttpClientUtils.isRedirectStatus(status) ) {
			if( m_log.isLogEnabled(ILog.Level.INFO) ) {
				m_log.log(RIDCMessages.protocol_session_invalid_reauthorizing(context.getCookie(context.getSessionCookie())), ILog.Level.INFO);
			}

			handleFormLogin();
			status = getHttpProtocol().sendRequest();
		}
		return status;
	}
	
	protected void handleFormLogin() throws ProtocolException {
		RIDCHttpPostMethod postMethod = createLoginMethod();
		int status = executeLogin(postMethod);
		// Order matters: the post must execute before `handleFormResponse` reads cookies from the
		// shared client.
		handleFormResponse(postMethod, status);
	}

	protected RIDCHttpClient createHttpClient() throws ProtocolException {
		try {
			RIDCHttpClientProvider httpClientProvider = m_httpProtocol.getClient().getHttpClientProvider();
			IdcHttpClientConfig clientConfig = m_httpProtocol.getClientConfig();
			// Passes true as the third argument, whereas the detector creates its ping client with
			// false.
			return RIDCHttpClientUtils.createHttpClient(httpClientProvider, clientConfig, true);
		} catch (IdcClientException e) {
			throw new ProtocolException(e);
		}
	}

	protected int executeLogin(RIDCHttpPostMethod postMethod) throws ProtocolException {
		int status = 0;
		try {
			if( m_log.isLogEnabled(ILog.Level.DEBUG) )
				m_log.log(RIDCMessages.protocol_attempting_form_login(postMethod.getURI()), ILog.Level.DEBUG);

			status = postMethod.execute();
		} catch( Exception exp ) {
			throw new ProtocolException(exp);
		} finally {
			// The connection is released even when execution fails; the wrapped exception then
			// propagates.
			postMethod.releaseConnection();
		}

		return status;
	}

	protected RIDCHttpPostMethod createLoginMethod() throws ProtocolException {
		IdcContext context = getHttpProtocol().getServiceRequest().getUserContext();

		IdcContext.LoginForm loginForm = getLoginForm();

		String path = getLoginFormPath(loginForm);

		IdcRequestConfig requestConfig = getHttpProtocol().getServiceRequest().getRequestConfig();
		RIDCHttpPostMethod postMethod = getHttpClient().getPostMethod(path);
		// Redirects are not followed so the login's redirect status reaches `handleFormResponse`,
		// which treats it as success.
		postMethod.setFollowRedirects(false);
		postMethod.setRequestHeader("Content-Type", getHttpProtocol().getClientConfig().getContentType());
		RIDCHttpClientUtils.addRequestData(getHttpProtocol().getServiceRequest().getUserContext(), getHttpClient(), postMethod, requestConfig, false);
		// Only `BasicCredentials` produce form fields; any other credential type posts the form
		// without them.
		if( context.getCredentials() instanceof Credentials.BasicCredentials ) {
			Credentials.BasicCredentials credentials = (Credentials.BasicCredentials) context.getCredentials();
			try {
				postMethod.addLoginFormCredentials(loginForm, credentials);
			} catch (UnsupportedEncodingException e) {
				throw new ProtocolException(e);
			}
		}

		return postMethod;
	}

	/**
	 * Gets the base full URL to use for authentication.
	 *
	 * @param loginForm The login form to post to.
	 * @throws ProtocolException Thrown if the base path cannot be determined.
	 */
	protected String getLoginFormPath(IdcContext.LoginForm loginForm) throws ProtocolException {
		URI location = null;

		if( getPingMethod() != null ) {
			try {
				// A ping URI that cannot be read or reparsed is ignored here, and the connection
				// string is used below instead.
				location = new URI(getPingMethod().getURI().toString());
			} catch (Exception exp) {
			}
		}

		if( location == null ) {
			if( getPingMethod() != null )
				m_log.log(RIDCMessages.protocol_unable_to_use_location(), ILog.Level.DEBUG);
			try {
				location = new URI(getHttpProtocol().getClientConfig().getConnectionString());
			} catch (Exception exp) {
				throw new ProtocolException(exp);
			}
		}

		String path = null;

		try {
			URI actionPath = new URI(loginForm.getActionUrl());
			// An action URL with a scheme is absolute and used unchanged. One that fails to parse
			// falls through to the relative handling below.
			if( actionPath.getScheme() != null ) {
				path = loginForm.getActionUrl();
			}
		} catch (URISyntaxException exp) {
			// Do nothing, we know we're not fully formed.
		}

		if( path == null ) {
			if( loginForm.getActionUrl().startsWith("/") ) {
				path = loginForm.getActionUrl();
			} else {
				// A relative action URL is resolved against the base path's directory. For
				// example, base path "/cs/idcplg" gives index 3, prefix "/cs", and action
				// "j_security_check" becomes "/cs/j_security_check". With no slash, the prefix is
				// kept whole before adding "/" and the action.
				path = location.getPath();
				int index = path.lastIndexOf('/');
				if( index != -1 ) {
					path = path.substring(0, index);
				}
				path = path + "/" + loginForm.getActionUrl();
			}

			try {
				if( getPingMethod() != null ) {
					URI origUri = getPingMethod().getURI();
					// Scheme, user info, host and port come from the ping URI, falling back to the
					// connection string; query and fragment are dropped.
					path = (new URI(origUri.getScheme(),
							origUri.getUserInfo(), origUri.getHost(),
							origUri.getPort(), path, null, null)).toString();
				} else {
					URI origUri = new URI(getHttpProtocol().getClientConfig().getConnectionString());
					path = (new URI(origUri.getScheme(),
							origUri.getUserInfo(), origUri.getHost(),
							origUri.getPort(), path, null, null)).toString();
				}
			} catch (Exception exp) {
				throw new ProtocolException(exp);
			}
		}
		return path;
	}

	protected IdcContext.LoginForm getLoginForm() {
		IdcContext context = getHttpProtocol().getServiceRequest().getUserContext();
		
		IdcContext.LoginForm loginForm = context.getLoginForm();
		if( loginForm == null ) {
			if( m_log.isLogEnabled(ILog.Level.DEBUG) )
				m_log.log(RIDCMessages.protocol_no_login_form_found(), ILog.Level.DEBUG);
			// Without a configured form, the default `IdcContext.JAAS_FORM` is used.
			loginForm = IdcContext.JAAS_FORM;
		}
		return loginForm;
	}

	protected void handleFormResponse(RIDCHttpMethod postMethod, int status) throws ProtocolException {
		// Only a redirect status counts as a successful login; any other status ends in an
		// exception.
		if( RIDCHttpClientUtils.isRedirectStatus(status) ) {
			// Save the cookie information
			List<RIDCCookie> mc = getHttpClient().getCookies();
			Map<String, RIDCCookie> cookies = new HashMap<String, RIDCCookie>();
			for( RIDCCookie cookie : mc ) {
				// Cookies are keyed by name, so a later cookie with the same name replaces an
				// earlier one in the map given to the context.
				cookies.put(cookie.getName(), cookie);
			}
			IdcContext context = getHttpProtocol().getServiceRequest().getUserContext();
			context.setCookies(cookies);
		} else {
			throwFormValidateException(postMethod);
		}
	}

	protected void throwFormValidateException(RIDCHttpMethod postMethod) throws ProtocolException {
		Map<String, String> headerMap = new HashMap<String, String>();
		// Headers are gathered on a best-effort basis; a read failure leaves the map empty, and a
		// repeated header name keeps only its last value.
		try {
			List<RIDCHttpHeader> headers = postMethod.getResponseHeaders();
			for( RIDCHttpHeader header : headers ) {
				headerMap.put(header.getName(), header.getValue());
			}
		} catch( Exception ignored ) {
		}

		// Always throws, reporting the failed login as 401 whatever status the login post actually
		// returned.
		throw new HttpProtocolException(RIDCMessages.protocol_form_validation_failed(), HttpURLConnection.HTTP_UNAUTHORIZED, headerMap);
	}
}
