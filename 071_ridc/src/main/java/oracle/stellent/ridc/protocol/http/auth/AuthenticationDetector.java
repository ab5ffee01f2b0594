/*
 * Probes the server with one GET of the configured ping service, with redirects turned off, and
 * returns the first authentication handler that accepts the ping response. A new HTTP client is
 * built from the protocol's client provider and config, and request data from the user context is
 * added. The ping is then executed and its connection released before any handler is asked, so
 * handlers judge only the status and headers already received. Candidate schemes are tried in the
 * order `IdcHttpProtocol.getAuthSchemes` gives. When none matches, a warning with the status line
 * is logged and null is returned.
 */
package oracle.stellent.ridc.protocol.http.auth;

import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.IdcRequestConfig;
import oracle.stellent.ridc.common.http.RIDCHttpClient;
import oracle.stellent.ridc.common.http.RIDCHttpGetMethod;
import oracle.stellent.ridc.common.http.utils.RIDCHttpClientUtils;
import oracle.stellent.ridc.common.log.ILog;
import oracle.stellent.ridc.common.log.LogFactory;
import oracle.stellent.ridc.i18n.locale.LocaleMessage;
import oracle.stellent.ridc.i18n.locale.RIDCMessages;
import oracle.stellent.ridc.protocol.ProtocolException;
import oracle.stellent.ridc.protocol.http.AuthenticationHandler;
import oracle.stellent.ridc.protocol.http.IdcHttpClientConfig;
import oracle.stellent.ridc.protocol.http.IdcHttpProtocol;

/**
 * Discovers the appropriate authentication scheme.
 */
public class AuthenticationDetector {
	private ILog m_log = LogFactory.getLog(this.getClass());
	public AuthenticationDetector() {
	}
	
	/**
	 * Attempts to connect to the server, and determine the authentication scheme.
	 * 
	 * @param httpProtocol The protocol instance to use.
	 * @throws ProtocolException
	 */
	public AuthenticationHandler determineAuthHandler(IdcHttpProtocol httpProtocol) throws ProtocolException {
		IdcHttpClientConfig clientConfig = httpProtocol.getClientConfig();
		IdcRequestConfig requestConfig = httpProtocol.getRequestConfig();
		
		RIDCHttpClient httpClient = null;
		try {
			// The third argument is false here, while `FormAuthHandler.createHttpClient` passes
			// true for its own client.
			httpClient = RIDCHttpClientUtils.createHttpClient(httpProtocol.getClient().getHttpClientProvider(), clientConfig, false);
		} catch (IdcClientException exp) {
			// Client-creation failures are written to the service log and then wrapped, so callers
			// only ever see `ProtocolException` from this method.
			httpProtocol.getServiceRequest().getServiceLog().logExceptionResponse(exp.getMessage());
			throw new ProtocolException(exp);
		}
		
		// Plain concatenation with no separator added, so the ping service string must carry
		// whatever joins it to the connection string.
		String url = clientConfig.getConnectionString() + clientConfig.getPingService();
		RIDCHttpGetMethod pingMethod = httpClient.getGetMethod(url);
		// Redirects stay unfollowed so a login redirect remains visible as a 3xx status, which is
		// what `FormAuthHandler.isAuthSupported` tests for.
		pingMethod.setFollowRedirects(false);
		pingMethod.setServiceLog(httpProtocol.getServiceRequest().getServiceLog());
		RIDCHttpClientUtils.addRequestData(httpProtocol.getServiceRequest().getUserContext(), httpClient, pingMethod, requestConfig, false);
		
		
		String logId = httpProtocol.getServiceRequest().getServiceLog().getLogId();
		if( m_log.isLogEnabled(ILog.Level.TRACE) ) {
			LocaleMessage msg = RIDCMessages.protocol_auth_scheme_ping_server(clientConfig.getPingService());
			String text = String.format("[>>]%s %s", logId, msg.toString());
			// The '&' goes into the formatted text at the index the message reports as its
			// mnemonic character.
			String message =  text.substring(0, msg.getMnemonicCharacterIndex()) 
					+ '&' 
					+ text.substring(msg.getMnemonicCharacterIndex(), text.length());
			m_log.log(message, ILog.Level.TRACE);
		}
		
		try {
			pingMethod.execute();
		} catch (Exception exp) {
			httpProtocol.getServiceRequest().getServiceLog().logExceptionResponse(exp.getMessage());
			throw new ProtocolException(exp);
		} finally {
			// Runs on success and failure alike; the handlers below still read status and headers
			// from this method afterwards.
			pingMethod.releaseConnection();
		}
		
		AuthenticationHandler authHandler = null;
		for (IdcContext.HttpAuthScheme scheme : IdcHttpProtocol.getAuthSchemes()) {
			AuthenticationHandler handler = IdcHttpProtocol.createAuthHandler(scheme, httpProtocol);
			if( handler == null ) {
				// A scheme for which no handler can be created is skipped rather than treated as
				// an error.
				continue;
			}
			String msg = String.format("[>>]%s %s", logId, RIDCMessages.protocol_auth_scheme_trying(handler.getAuthScheme()));
			m_log.log(msg, ILog.Level.TRACE);
			if( handler.isAuthSupported(httpClient, pingMethod) ) {
				authHandler = handler;
				msg = String.format("[>>]%s %s", logId, RIDCMessages.protocol_auth_scheme_using(handler.getAuthScheme()));
				m_log.log(msg, ILog.Level.DEBUG);
				// First match wins, so scheme order decides which handler is used when several
				// would accept the same response.
				break;
			}
		}
		if( authHandler == null ) {
			// The null result is passed back; choosing a fallback is left to the caller.
			m_log.log(RIDCMessages.protocol_unable_to_locate_auth_handler(pingMethod.getStatusLine()), ILog.Level.WARN);
			if( m_log.isLogEnabled(ILog.Level.DEBUG) ) {
				m_log.log(RIDCMessages.protocol_ping_headers(RIDCHttpClientUtils.getResponseHeaders(pingMethod.getResponseHeaders())), ILog.Level.DEBUG);
			}
		}
		
		return authHandler;
	}
}
