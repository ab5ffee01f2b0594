package oracle.stellent.ridc.protocol.http.auth;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.IdcRequestConfig;
import oracle.stellent.ridc.RIDCCookie;
import oracle.stellent.ridc.auth.Credentials;
import oracle.stellent.ridc.common.http.RIDCHttpClient;
import oracle.stellent.ridc.common.http.RIDCHttpHeader;
import oracle.stellent.ridc.common.http.RIDCHttpMethod;
import oracle.stellent.ridc.common.http.RIDCHttpPostMethod;
import oracle.stellent.ridc.common.http.utils.RIDCHttpClientUtils;
import oracle.stellent.ridc.common.log.ILog;
import oracle.stellent.ridc.common.log.LogFactory;
import oracle.stellent.ridc.common.util.JsonProperty;
import oracle.stellent.ridc.common.util.ServiceLog;
import oracle.stellent.ridc.common.util.StreamUtil;
import oracle.stellent.ridc.common.util.StringTools;
import oracle.stellent.ridc.common.util.Tuples;
import oracle.stellent.ridc.i18n.locale.RIDCMessages;
import oracle.stellent.ridc.protocol.ProtocolException;
import oracle.stellent.ridc.protocol.ServiceRequest;
import oracle.stellent.ridc.protocol.http.AuthenticationHandler;
import oracle.stellent.ridc.protocol.http.HttpProtocolException;
import oracle.stellent.ridc.protocol.http.IdcHttpClientConfig;
import oracle.stellent.ridc.protocol.http.IdcHttpClientConnection;
import oracle.stellent.ridc.protocol.http.IdcHttpProtocol;

/**
 * Authentication handler for OAuth2 with IDCS. It logs in with the login and password of the
 * basic credentials set on the IdcContext and sends the obtained token as a Bearer Authorization header.
 */
public class OAuth2IDCSAuthHandler implements AuthenticationHandler {
	
    /* when static property is null, it means we have not checked for the existence of the json provider */
    private static Boolean s_jsonSupportFound = null;
    
    /**
     * Helper static call for checking if json support is present in the classpath
     * 
     * @return <code>true</code> if the class javax.json.JsonObject can be loaded. <code>false</code> otherwise.
     */
    public static boolean isJsonSupportClassesPresent() {
    	// The result is computed once and then cached in a static field, so later calls skip the
    	// class lookup.
    	if (s_jsonSupportFound == null) {
    		/* we have not checked for classes yet for JSON provider, so now attempt to find it */
    		Class jsonClz = null;
    		try {
    			jsonClz = Class.forName("javax.json.JsonObject");
    			/* if we got this far without any exceptions then we have the classes */
    			s_jsonSupportFound = (jsonClz != null);
    		} catch (Throwable t) {
    			/* some exception was thrown somewhere while trying to find the classes */
    			s_jsonSupportFound = false;
    		}
    	}
    	
    	return s_jsonSupportFound.booleanValue();
    }
    
    private ILog m_log = LogFactory.getLog(getClass());
    private IdcHttpProtocol m_httpProtocol = null;
    private RIDCHttpClient m_httpClient = null;
    protected ServiceLog m_serviceLog = null;
    protected String m_logId = null;
    
    public static final String OAUTH2_AUTHORIZE_PATH = "oauth2/v1/authorize";
    public static final String DOCS_OAUTH_TOKEN_REQUEST_SERVICE =
        "?IdcService=GET_OAUTH_TOKEN&functionName=getTokenHere&scope=DOCS&IsJson=1";

    public OAuth2IDCSAuthHandler(IdcHttpProtocol httpProtocol) {
        this.m_httpProtocol = httpProtocol;
    }

    public IdcHttpProtocol getHttpProtocol() {
        return m_httpProtocol;
    }

    protected void setLogId(String logId) {
        m_logId = logId;
    }

    protected void setServiceLog(ServiceLog log) {
        m_serviceLog = log;
    }
    
    
    protected ServiceLog getServiceLog() {
        if (m_serviceLog == null) {
            m_serviceLog = m_httpProtocol.getServiceRequest().getServiceLog();
        }
        return m_serviceLog;
    }

    protected String getLogId() {
        if (m_logId == null) {
            // Without a service log, an id is derived from the current nanoTime, and it is cached
            // for later calls.
            m_logId = getServiceLog() != null ? m_serviceLog.getLogId() : ServiceLog.toId(System.nanoTime());
        }
        return m_logId;
    }

    @Override
    public boolean isAuthSupported(RIDCHttpClient httpClient, RIDCHttpMethod pingMethod) throws ProtocolException {
        IdcContext context = getHttpProtocol().getServiceRequest().getUserContext();
        /* this handler needs basic credentials (login and password) on the context */
        if(!(context.getCredentials() instanceof Credentials.BasicCredentials)) {
        	/* without basic credentials this handler cannot log in, so let other handlers pick up */
        	return false;
        }
        /*
        * A redirect of the ping request to the OAuth2 authorize path (taken from the "Location" header)
        * marks a server protected by OAuth2 with IDCS.
        */
        if(RIDCHttpClientUtils.isRedirectStatus(pingMethod.getStatusCode())) {
        	String redirectLocation = getLocationHeaderValue(pingMethod);
        	// The redirect counts as OAuth2 with IDCS only when its Location contains the
        	// authorize path; any other redirect leaves the request to other handlers.
        	boolean authSupported = (redirectLocation != null && redirectLocation.contains(OAuth2IDCSAuthHandler.OAUTH2_AUTHORIZE_PATH));
            
            // Now that we know OAuth2+IDCS is applicable, check for json support jars
            if (authSupported && !isJsonSupportClassesPresent()) {
            	// The warning goes to stderr and the method returns false, so other handlers can
            	// still be tried instead of failing later in handleLogin.
            	System.err.println("Warning: RIDC detected OAuth2 w/IDCS - but cannot use this auth approach as javax.json.* classes are not found");
            	authSupported = false;
            }
            
            return authSupported;
        }
        return false;
    }

    @Override
    public IdcContext.HttpAuthScheme getAuthScheme() {
        return IdcContext.HttpAuthScheme.OAuth2_IDCS;
    }

    @Override
    public int sendAuthenticatedRequest() throws ProtocolException {
        ServiceRequest<IdcHttpClientConnection> request = getHttpProtocol().getServiceRequest();
        IdcContext context = request.getUserContext();
        if(context.hasCredentials()) {
            /* make sure the credentials are set on the client used for the service request */
            request.getConnection().getHttpClient().setCredentials("any", context.getCredentials());
            // log in to get the OAuth token unless an Authorization header is already present
            if(context.getHeader("Authorization") == null) {
            	// A login runs only when no Authorization header is present yet, so a token from
            	// an earlier login is reused until the server rejects it. handleLogin clears the
            	// header itself before it logs in again.
            	handleLogin();
            }            
        } 
        int status =  getHttpProtocol().sendRequest();
        // A 401 or a redirect after sending is taken to mean that the token or session is no
        // longer accepted. The handler logs in once more and resends exactly once; whatever status
        // the second attempt returns is handed back unchanged, so there is no loop.
        if(context.hasCredentials() && (status == 401 || RIDCHttpClientUtils.isRedirectStatus(status))) {
            if(m_log.isLogEnabled(ILog.Level.INFO)) {
                String msg = String.format("[<>]%s %s", getLogId(), RIDCMessages.protocol_session_invalid_reauthorizing(context.getCookie(context.getSessionCookie())));
                m_log.log(msg, ILog.Level.INFO);
            }
            handleLogin();
            status = getHttpProtocol().sendRequest();
        }
        return status;
    }
    
    /**
     * Logs in to IDCS and obtains the OAuth token for the Content Server.
     * <br>
     * Part 1: GET request to the DOCS_OAUTH_TOKEN_REQUEST_SERVICE, which is expected to render the IDCS sign-in page.
     * The "accessToken" javascript value is scraped from that page; if it is missing an auth error is thrown.
     * <br>
     * Part 2: POST of the username/password as json to /sso/v1/user/secure/login (resolved against the sign-in page URI),
     * using the accessToken as Bearer token. The json response must contain a "nextOp" key.
     * <br>
     * Part 3: POST of the parameters from the "postParams" value of the json response to the callback URL derived from it.
     * The response is expected to be a 302 redirection to the DOCS_OAUTH_TOKEN_REQUEST_SERVICE.
     * <br>
     * Part 4: GET request to the redirect location. The json response gives the "tokenValue", which is set on the
     * context as Bearer Authorization header along with the gathered cookies.
     * 
     * @throws ProtocolException
     */
    protected void handleLogin() throws ProtocolException {
        try {
            /* declaring some common objects used throughout this process */
            IdcHttpClientConfig clientConfig = getHttpProtocol().getClientConfig();
            IdcRequestConfig requestConfig = getHttpProtocol().getRequestConfig();
            IdcContext context = getHttpProtocol().getServiceRequest().getUserContext();
            
            /*
            Clear any existing Authorization header before logging in again
            */
            context.clearHeader("Authorization");

            /*
            Request the token service; the request is expected to end up at the IDCS sign-in page
           	*/
            RIDCHttpClient httpClient = getHttpClient();
            RIDCHttpMethod getMethod = httpClient.getGetMethod(clientConfig.getConnectionString() + DOCS_OAUTH_TOKEN_REQUEST_SERVICE);
            // Redirects are followed so that the request ends at the IDCS sign-in page;
            // isIDCSSignInPage checks the final URI path, not the URI that was requested.
            getMethod.setFollowRedirects(true);
            getMethod.setServiceLog(getServiceLog());
            RIDCHttpClientUtils.addRequestData(context, httpClient, getMethod, requestConfig, false);

            URL idcsAuthUrl = null; // /sso/v1/user/secure/login resolved against the sign-in page URI
            String signinPageBody = null;
            String signinPageExtractedAccessToken = null;
            try {
                getMethod.execute();

                // If it's not an IDCS sign-in page response- we go no further: throw error and finish
                if (isIDCSSignInPage(getMethod)) {
                	int statusCode = getMethod.getStatusCode();
                	URI uri = getMethod.getURI();
                	// The body is read only when the Content-Type starts with text/html, which
                	// isIDCSSignInPage has already checked, so it is not null here unless reading
                	// it failed.
                	signinPageBody = getMethodResponseHtmlBody(getMethod);

                	// This is a considered a failed authentication and we have nothing more to do
                	if (signinPageBody.indexOf("accessToken") == -1) {
                		m_log.log(String.format("[<>]%s [ERROR: accessToken not detected in IDCS Sign-In Page]\nURI: %s ; Status Code: %s\n%s",
                				getLogId(), uri, statusCode, signinPageBody), ILog.Level.TRACE);

                		throw new HttpProtocolException(RIDCMessages.protocol_idcs_oauth2_authentication_failed(), 
                				statusCode, getMethodResponseHeadersAsMap(getMethod),
                				signinPageBody, uri.toString());
                	}

                	/*
                	An accessToken declaration without a usable value is a fatal error
                	*/
                	signinPageExtractedAccessToken = extractAccessTokenFromResponseBody(signinPageBody);
                	// The declaration may be present but empty, for example "accessToken: ''".
                	// That case is rejected too, because an empty Bearer value cannot authorize
                	// the login POST.
                	if (signinPageExtractedAccessToken == null || signinPageExtractedAccessToken.trim().length() == 0) {
                		m_log.log(String.format("[<>]%s [ERROR: \"accessToken\" javascript value not detected in IDCS Sign-In Page]\nURI: %s ; Status Code: %s\n%s",
                				getLogId(), uri, statusCode, signinPageBody), ILog.Level.TRACE);

                		throw new HttpProtocolException(RIDCMessages.protocol_idcs_oauth2_authentication_failed(), 
                				statusCode, getMethodResponseHeadersAsMap(getMethod),
                				signinPageBody, uri.toString());
                	}

                	idcsAuthUrl = new URL(uri.toURL(), "/sso/v1/user/secure/login");

                } else {
                	throwFailedAuthenticationException(getMethod);
                }
            } finally {
                getMethod.releaseConnection();
            }

            /*
            Round #2: Derive the nextOp from a POST to the /sso/v1/user/secure/login servlet.
            */
            IdcHttpClientConfig idcsAuthClientConfig = createHttpClientConfigCopy(clientConfig);
            // Each step uses a fresh client built from a copy of the original config, with only
            // the connection string changed to that step's URL.
            idcsAuthClientConfig.setConnectionString(idcsAuthUrl.toString());

            RIDCHttpClient idcsAuthClient = createHttpClient(idcsAuthClientConfig);

            /*
            Copy any cookies already gathered from the previous client
            */
            for (RIDCCookie cookie : httpClient.getCookies()) {
                // Cookies set during the previous step, including those picked up while following
                // redirects, are copied forward so the server sees one continuous session. Each
                // later step repeats this from the client before it.
                idcsAuthClient.addCookie(cookie);
            }

            RIDCHttpPostMethod idcsAuthPostMethod = idcsAuthClient.getPostMethod(idcsAuthUrl.toString());
            // Redirects are not followed here because the json body of this response itself
            // carries the data for the next step.
            idcsAuthPostMethod.setFollowRedirects(false);
            idcsAuthPostMethod.setServiceLog(getServiceLog());
            if(!StringTools.isEmpty(context.getUserAgent())) {
                idcsAuthPostMethod.addRequestHeader("User-Agent", context.getUserAgent());
            }
            // The accessToken scraped from the sign-in page is only used to authorize this login
            // POST; it is never the token kept on the context.
            idcsAuthPostMethod.addRequestHeader("Authorization", "Bearer " + signinPageExtractedAccessToken);
            idcsAuthPostMethod.setCookiePolicy("idcAllCookies");

            /*
            Presuming as we passed the BasicCredentials instanceof condition of the isAuthSupported method, our IdcContext is "sufficiently specified" by providing us with a username + password
            */
            Credentials.BasicCredentials credentials = (Credentials.BasicCredentials) context.getCredentials();
            
            String jsonAuthBody = OAuth2IDCSAuthHandlerSupport.generateJsonAuthBodyString(credentials);
            // The body is encoded with the context encoding and sent as application/json.
            idcsAuthPostMethod.setRequestEntity(jsonAuthBody, "application/json", context.getEncoding());

            /*
            Process json response content for the callback url and parameters
            */
            URL callbackUrl = null; // url the callback parameters are posted to
            List<Tuples.Pair<String, String>> callbackParams = new ArrayList<Tuples.Pair<String, String>>(); // collection of callback parameters

            try {
                if (m_log.isLogEnabled(ILog.Level.DEBUG)) {
                    String msg = String.format("[>>]%s %s", getLogId(),
                                               RIDCMessages.protocol_attempting_form_login(idcsAuthPostMethod.getURI()));
                    m_log.log(msg, ILog.Level.DEBUG);
                }
                idcsAuthPostMethod.execute();

                /*
                Only a 200 response with application/json content is processed further.
                */
                int statusCode = idcsAuthPostMethod.getStatusCode();
                URI uri = idcsAuthPostMethod.getURI();

                // Anything other than a 200 with a Content-Type starting with application/json is
                // treated as a failed login, and the response is reported through
                // throwFailedAuthenticationException.
                if (idcsAuthPostMethod.getStatusCode() == 200 &&
                    idcsAuthPostMethod.getResponseHeader("Content-Type") != null &&
                    idcsAuthPostMethod.getResponseHeader("Content-Type").getValue().startsWith("application/json")) {

                	String charset = getCharsetFromContentType(idcsAuthPostMethod);
                	String jsonAuthResponseBody = null;
                	try {
                		jsonAuthResponseBody = StreamUtil.getStringFromStream(idcsAuthPostMethod.getResponseBodyAsStream(),
                                                                              charset);
                	} catch (IOException ioe) {
                		// suppress
                	}

                	/*
                	The json response must contain the nextOp key
                	*/
                	if (jsonAuthResponseBody == null || jsonAuthResponseBody.trim().length() == 0 ||
                	    jsonAuthResponseBody.indexOf("nextOp") == -1) {

                		m_log.log(String.format("[<>]%s [ERROR: \"nextOp\" json key not detected in IDCS Login Response]\nURI: %s ; Status Code: %s\n%s",
                				getLogId(), uri, statusCode, jsonAuthResponseBody), ILog.Level.TRACE);

                		throw new HttpProtocolException(RIDCMessages.protocol_idcs_oauth2_authentication_failed(), 
                				statusCode, getMethodResponseHeadersAsMap(idcsAuthPostMethod),
                				jsonAuthResponseBody, uri.toString());
                	}

                	/*
                	The json processing is done in a separate support class. It fills callbackParams with the
                	post parameters and returns the callback url, or null if none could be derived.
                	*/
                	callbackUrl = OAuth2IDCSAuthHandlerSupport.processCallbackJsonResponse(jsonAuthResponseBody, callbackParams);

                	if (callbackUrl == null) {
                		// This throws, so callbackUrl is never null once the step finishes, and
                		// the dereference in the callback step relies on that.
                		throwFailedAuthenticationException(idcsAuthPostMethod, jsonAuthResponseBody);
                	}                	    	      
                } else {
                	throwFailedAuthenticationException(idcsAuthPostMethod);  
                }
            } finally {
                idcsAuthPostMethod.releaseConnection();
            }

            /*
            Round #3: Send the parameters to the callback url provided by the json evaluation of round 2
            */
            IdcHttpClientConfig callbackClientConfig = createHttpClientConfigCopy(clientConfig);
            callbackClientConfig.setConnectionString(callbackUrl.toString());
            RIDCHttpClient callbackClient = createHttpClient(callbackClientConfig);

            /*
            Copy any cookies already gathered from the previous client
            */
            for (RIDCCookie cookie : idcsAuthClient.getCookies()) {
                callbackClient.addCookie(cookie);
            }

            RIDCHttpPostMethod callbackPostMethod = callbackClient.getPostMethod(callbackUrl.toString());
            // Redirects must not be followed: the next step needs the Location header of the 302
            // itself, not the page it points to.
            callbackPostMethod.setFollowRedirects(false);
            callbackPostMethod.setServiceLog(getServiceLog());

            if(!StringTools.isEmpty(context.getUserAgent())) {
                callbackPostMethod.addRequestHeader("User-Agent", context.getUserAgent());
            }
            // Unlike the login POST, the callback parameters are posted with the content type of
            // the original client config.
            callbackPostMethod.setRequestHeader("Content-Type", callbackClientConfig.getContentType());
            callbackPostMethod.setCookiePolicy("idcAllCookies");
            // The list is created non-null before the login step; only the pairs filled in by the
            // support class are posted.
            if (callbackParams != null) {
                for (Tuples.Pair<String, String> pairs : callbackParams) {
                    callbackPostMethod.addParameter(pairs.getValue0(), pairs.getValue1());
                }
            }

            /*
             * NOTE: this location is taken from the Location header of the 302 response to the callback request.
             * It points to the service that returns the desired OAuth token.
             */
            String docsOAuthServiceLocation = null;
            try {
                if (m_log.isLogEnabled(ILog.Level.DEBUG)) {
                    String msg =
                        String.format("[>>]%s Connecting to callback location %s", getLogId(), callbackPostMethod.getURI());
                    m_log.log(msg, ILog.Level.DEBUG);
                }
                
                /*
                Send the post request to the callback url.
                */
                callbackPostMethod.execute();

                /*
                Expect a redirect to the DOCS_OAUTH_TOKEN_REQUEST_SERVICE
                */
                if (isRedirectLocationSetToDocsOAuthTokenRequestService(callbackPostMethod)) {
                    // This location ends with DOCS_OAUTH_TOKEN_REQUEST_SERVICE, as
                    // isRedirectLocationSetToDocsOAuthTokenRequestService has just checked, and it
                    // becomes the URL of the final GET.
                    docsOAuthServiceLocation = getLocationHeaderValue(callbackPostMethod);
                } else {
                	throwFailedAuthenticationException(callbackPostMethod);
                }
            } finally {
                callbackPostMethod.releaseConnection();
            }

            /*
            The final round of communication. Request the GET_OAUTH_TOKEN service with the cookies gathered so far
            */
            IdcHttpClientConfig docsOAuthServiceClientConfig = createHttpClientConfigCopy(clientConfig);
            docsOAuthServiceClientConfig.setConnectionString(docsOAuthServiceLocation);
            RIDCHttpClient docsOAuthServiceClient = createHttpClient(docsOAuthServiceClientConfig);

            /*
            Copy any cookies already gathered from the previous client
            */
            for (RIDCCookie cookie : callbackClient.getCookies()) {
                docsOAuthServiceClient.addCookie(cookie);
            }
            
            RIDCHttpMethod docsOAuthServiceGetMethod = docsOAuthServiceClient.getGetMethod(docsOAuthServiceLocation);
            docsOAuthServiceGetMethod.setFollowRedirects(true);
            docsOAuthServiceGetMethod.setServiceLog(getServiceLog());

            RIDCHttpClientUtils.addRequestData(context, docsOAuthServiceClient, docsOAuthServiceGetMethod,
                                               requestConfig, false);

            String jsonOAuthServiceResponseBody = null;
            String tokenValue = null;
            
            try {
                docsOAuthServiceGetMethod.execute();
               	int statusCode = docsOAuthServiceGetMethod.getStatusCode();
            	URI uri = docsOAuthServiceGetMethod.getURI();

                // The response must be a 200 whose URI ends with the token service query and whose
                // type is json. Because of that, a redirect back to a sign-in page ends in a
                // failure here.
                if (isDocsOAuthTokenRequestResponseRendered(docsOAuthServiceGetMethod)) {

                    String charset = getCharsetFromContentType(docsOAuthServiceGetMethod);
                    try {
                        jsonOAuthServiceResponseBody = StreamUtil.getStringFromStream(docsOAuthServiceGetMethod.getResponseBodyAsStream(),
                                                                                      charset);
                    } catch (IOException ioe) {
                        // suppress
                    }

                    if (jsonOAuthServiceResponseBody == null || jsonOAuthServiceResponseBody.trim().length() == 0 ||
					    jsonOAuthServiceResponseBody.indexOf("tokenValue") == -1) {

					    m_log.log(String.format("[<>]%s [ERROR: \"tokenValue\" json key not detected in GET_OAUTH_TOKEN Response]\nURI: %s ; Status Code: %s\n%s",
							    getLogId(), uri, statusCode, jsonOAuthServiceResponseBody), ILog.Level.TRACE);

					    throw new HttpProtocolException(RIDCMessages.protocol_idcs_oauth2_authentication_failed(), 
							    statusCode, getMethodResponseHeadersAsMap(docsOAuthServiceGetMethod),
							    jsonOAuthServiceResponseBody, uri.toString());
					}
                    GetOAuthTokenObject oauthObject = OAuth2IDCSAuthHandlerSupport.processJsonOAuthServiceResponseBody(jsonOAuthServiceResponseBody);
                    // If the support class returns null, tokenValue stays null and the check after
                    // this block reports the failure.
                    if (oauthObject != null) {
                        tokenValue = oauthObject.getTokenValue();
                        if (m_log.isLogEnabled(ILog.Level.DEBUG)) {
                            m_log.log(String.format("Retrieved (masked) tokenValue %s with expiration %s, and (masked) refreshTokenValue %s associated with dUser %s",
                                                    maskToken(tokenValue), 
                                                    oauthObject.getExpiration(), 
                                                    maskToken(oauthObject.getRefreshTokenValue()),
                                                    oauthObject.getDUser()
                            ), null, ILog.Level.DEBUG);
                        }
                    }
                } else {
                	throwFailedAuthenticationException(docsOAuthServiceGetMethod);
                }
            } finally {
                docsOAuthServiceGetMethod.releaseConnection();
            }
            
            // No token was obtained although no error was thrown
            if(tokenValue == null) {
            	// The method has already been released in the finally block; only its status, URI
            	// and headers are read for the error, and the body is passed in separately.
            	throwFailedAuthenticationException(docsOAuthServiceGetMethod, jsonOAuthServiceResponseBody);
            }
            
            // Set cookies on the requests context so that the rest of the execution flow can use them
            Map<String, RIDCCookie> cookies = new HashMap<String, RIDCCookie>();
            // Cookies are keyed by name, so when two cookies share a name the one listed later
            // wins.
            for (RIDCCookie cookie : docsOAuthServiceClient.getCookies()) {
                cookies.put(cookie.getName(), cookie);
            }
            // The context's cookies are replaced by those gathered through the whole login, so
            // cookies from before this login are not kept.
            context.setCookies(cookies);

            // Set the tokenValue on the context as well but in the form of an Authorization Header
            context.addHeader("Authorization", "Bearer " + tokenValue);           

        } catch (Exception e) {
            // Every failure, including the HttpProtocolException thrown above, comes out wrapped
            // in a ProtocolException. Callers therefore see a single exception type, with the
            // original kept as the cause.
            if (m_log.isLogEnabled(ILog.Level.TRACE)) {
                e.printStackTrace();
            }
            // if any exception occurred we are processing, then we must throw an error
            throw new ProtocolException(e);
        }
    }

    public RIDCHttpClient getHttpClient() throws ProtocolException {
        if (m_httpClient == null) {
            m_httpClient = createHttpClient();
        }
        return m_httpClient;
    }

    protected RIDCHttpClient createHttpClient() throws ProtocolException {
        try {
            return createHttpClient(getHttpProtocol().getClientConfig());
        } catch (IdcClientException e) {
            throw new ProtocolException(e);
        }
    }
    
    private RIDCHttpClient createHttpClient(IdcHttpClientConfig config) throws IdcClientException {
    	return RIDCHttpClientUtils.createHttpClient(getHttpProtocol().getClient().getHttpClientProvider(),
                config, false);
    }

    public void setHttpClient(RIDCHttpClient httpClient) {
        m_httpClient = httpClient;
    }
    
    /**
     * Only connection and proxy settings are copied. Credentials, cookies and the connection
     * string are not, and each caller sets the connection string itself.
     */
    private IdcHttpClientConfig createHttpClientConfigCopy(IdcHttpClientConfig clientConfig) {
    	
    	/* Copies the connection related settings of the client config; the connection string is set by the caller */ 
    	IdcHttpClientConfig copy = new IdcHttpClientConfig();
    	
    	// keep the same http library as the calling connection
    	copy.setHttpLibrary(clientConfig.getHttpLibrary());
    	
    	copy.setContentType(clientConfig.getContentType());
    	copy.setSecurityRealm(clientConfig.getSecurityRealm());
    	copy.setNonProxyHosts(clientConfig.getNonProxyHosts());
    	copy.setUseSystemProxy(clientConfig.isUseSystemProxy());
    	copy.setProxyHost(clientConfig.getProxyHost());
    	copy.setProxyPort(clientConfig.getProxyPort());
    	copy.setProxyRealm(clientConfig.getProxyRealm());
    	copy.setProxyUsername(clientConfig.getProxyUsername());
    	copy.setProxyPassword(clientConfig.getProxyPassword());
    	copy.setConnectionStringPostAuth(clientConfig.getConnectionStringPostAuth());
    	copy.setIsAdminServer(clientConfig.isAdminServer());
    	
    	/*
    	 * Carry over a custom HttpURLConnection factory, if one is configured.
    	 */
    	String factory = clientConfig.getProperty("httpurlconnection.httpURLConnectionFactory");
    	// The property is copied only when it is set, so a copy never gains an explicit null
    	// entry.
    	if(factory != null) {
    		copy.setProperty("httpurlconnection.httpURLConnectionFactory", factory);
    	}
    	
    	return copy;
    }
    
    
    /**
     * Use regular string manipulation to find and capture the string value between the enclosing ' characters of a javascript expression. 
     * Returns null when no accessToken declaration is found.
     * @param body
     * @return
     */
    private String extractAccessTokenFromResponseBody(String body) {
    	String token = null;
    	
    	final String paramDeclaration = "accessToken: '";
    	int index = body.indexOf(paramDeclaration);
    	if (index != -1) {
    		int tokenStart = index + paramDeclaration.length();
    		
    		// The token is the text between "accessToken: '" and the next single quote. For a body
    		// holding "accessToken: 'abc'", tokenStart points just past the opening quote and the
    		// result is "abc"; a declaration written with other spacing or double quotes is not
    		// matched, and null is returned.
    		token = body.substring(tokenStart, body.indexOf("'", tokenStart));
    	}
    	
    	return token;
    }
    
    
    /**
     * Helper method in detecting a IDCS sign-in page response.
     * @param httpMethod
     * @return
     */
    private boolean isIDCSSignInPage(RIDCHttpMethod httpMethod) throws ProtocolException, URISyntaxException {
        boolean result = false;
        if (httpMethod.getStatusCode() == 200) {
            String path = httpMethod.getURI().getPath();
            RIDCHttpHeader type = httpMethod.getResponseHeader("Content-Type");
            // A page counts as the sign-in page only with status 200, an html Content-Type and the
            // final path /ui/v1/signin. Query parameters on the page do not affect the match.
            result = (type != null && type.getValue().startsWith("text/html") && "/ui/v1/signin".equals(path));
        }

        return result;
    }

    private boolean isRedirectLocationSetToDocsOAuthTokenRequestService(RIDCHttpMethod method) throws ProtocolException,
                                                                                                URISyntaxException {
        boolean result = false;
        if (method.getStatusCode() == 302) {
            String location = getLocationHeaderValue(method);
            result =
                    (location != null && location.endsWith(DOCS_OAUTH_TOKEN_REQUEST_SERVICE));
        }

        return result;
    }

    private boolean isDocsOAuthTokenRequestResponseRendered(RIDCHttpMethod method) throws ProtocolException,
                                                                                          URISyntaxException {
        return (method.getStatusCode() == 200 &&
                method.getURI().toString().trim().endsWith(DOCS_OAUTH_TOKEN_REQUEST_SERVICE) &&
               method.getResponseHeader("Content-Type").
                  getValue().startsWith("application/json"));
    }

    /**
     *  Returns the Location header value with the ^ and | characters encoded, so later evaluations can handle it as a URI.
     */
    private String getLocationHeaderValue(RIDCHttpMethod method) throws ProtocolException {
        RIDCHttpHeader location = method.getResponseHeader("Location");
        // The Location value is later handed to URL and URI parsing, which reject a raw ^ or |, so
        // those two characters are percent-encoded first. Every other character is passed through
        // as received, and a missing header gives null rather than an empty string.
        return location == null ? null : location.getValue().replace("^","%5E").replace("|", "%7C");
    }

	/**
	 * This overload reads the body from the response and keeps it only when it is html, otherwise
	 * the body is null. The overload below takes a body that has already been read.
	 */
	protected void throwFailedAuthenticationException(RIDCHttpMethod method) throws ProtocolException, URISyntaxException {
		int statusCode = method.getStatusCode();
		URI uri = method.getURI();
		Map<String,String> headerMap = getMethodResponseHeadersAsMap(method);
		String body = getMethodResponseHtmlBody(method);

		if(m_log.isLogEnabled(ILog.Level.TRACE)) {
			m_log.log(String.format("[<>]%s [ERROR: Unexpected Authentication Response]\nURI: %s ; Status Code: %s\n%s",
					getLogId(), uri, statusCode, body), ILog.Level.TRACE);
		}

		throw new HttpProtocolException(RIDCMessages.protocol_idcs_oauth2_authentication_failed(),statusCode,headerMap,body,uri.toString());
	}

	protected void throwFailedAuthenticationException(RIDCHttpMethod method, String body) throws ProtocolException, URISyntaxException {
		int statusCode = method.getStatusCode();
		URI uri = method.getURI();
		Map<String,String> headerMap = getMethodResponseHeadersAsMap(method);

		if(m_log.isLogEnabled(ILog.Level.TRACE)) {
			m_log.log(String.format("[<>]%s [ERROR: Failed Authentication Response]\nURI: %s ; Status Code: %s\n%s",
					getLogId(), uri, statusCode, body), ILog.Level.TRACE);
		}

		throw new HttpProtocolException(RIDCMessages.protocol_idcs_oauth2_authentication_failed(),statusCode,headerMap,body,uri.toString());
	}
	
    /**
     * The body is returned only for text/html responses. It is null for any other type, for a
     * missing header, or when reading fails.
     */
    private String getMethodResponseHtmlBody(RIDCHttpMethod method) throws ProtocolException {
        String body = null;

        RIDCHttpHeader type = method.getResponseHeader("Content-Type");
        if (type != null && type.getValue().startsWith("text/html")) {
        	String charset = getCharsetFromContentType(method);
        	try {
        		body = StreamUtil.getStringFromStream(method.getResponseBodyAsStream(), charset);
        	} catch (IOException ioe) {
        		// suppress
        	}
        }

        return body;
    }

	private String getCharsetFromContentType(RIDCHttpMethod method) throws ProtocolException {

		// determine the charset to use
		String charset = "UTF-8";
		RIDCHttpHeader header = method.getResponseHeader("Content-Type");
		String type = (header == null) ? null : header.getValue();
		int charsetIdx = (type == null) ? -1 : type.indexOf("charset=");
		if (charsetIdx != -1) {
			// A type of "text/html; charset=ISO-8859-1; x=y" gives "ISO-8859-1". An empty value
			// such as "charset=;" falls back to UTF-8, as does a missing header.
			String value = type.substring(charsetIdx + "charset=".length());
			if (value != null) {
				int semicolIdx = value.indexOf(";");
				if (semicolIdx != -1) {
					value = value.substring(0, semicolIdx);
				}
				value = value.trim();
				charset = (value.length() > 0) ? value : charset;
			}
		}
		
		return charset;
	}
    
    /**
     * This runs while an error is being built, so any failure just yields the headers gathered so
     * far. A header name that repeats keeps its last value.
     */
    private Map<String,String> getMethodResponseHeadersAsMap(RIDCHttpMethod method) {

        Map<String,String> headerMap = new HashMap<String,String>();
        
		try {
			List<RIDCHttpHeader> headers = method.getResponseHeaders();
			for (RIDCHttpHeader header : headers) {
				headerMap.put(header.getName(), header.getValue());
			}
		} catch (Exception ex) {
			// we are eating exceptions here because we are in the middle of processing other exceptions,
			// and if we cannot do anything here, then at least proceed along
		}

        return headerMap;
    }

    /**
     * This class models the json returned by the login POST; fields are filled through the
     * JsonProperty-annotated setters.
     */
    public static class IDCSLoginSuccessObject {
    	private String nextOp = null;
    	private boolean success = false;
    	private String redirectUrl = null;
    	private String postParams = null;

    	@JsonProperty(key = "nextOp")
    	public void setNextOp(String value) {
    		nextOp = value;
    	}

    	public String getNextOp() {
    		return nextOp;
    	}

    	@JsonProperty(key = "success")
    	public void setSuccess(boolean value) {
    		success = value;
    	}

    	public boolean isSuccess() {
    		return success;
    	}

    	@JsonProperty(key = "redirectUrl")
    	public void setRedirectUrl(String value) {
    		redirectUrl = value;
    	}

    	public String getRedirectUrl() {
    		return redirectUrl;
    	}

    	@JsonProperty(key = "postParams")
    	public void setPostParams(String value) {
    		postParams = value;
    	}

    	public String getPostParams() {
    		return postParams;
    	}
    }
    /*
    Model object for the JSON response when sent a GET_OAUTH_TOKEN IdcService request
    */
    public static class GetOAuthTokenObject {
        private String idcService = null;
        private String statusCode = null;
        private String statusMessage = null;
        private String statusMessageKey = null;
        private String dUser = null;
        private String dUserFullName = null;
        private String expiration = null;
        private String refreshTokenValue = null;
        // note- not mapped by a JsonProperty annotation; set separately
        private String tokenValue = null;

        @JsonProperty(key = "IdcService")
        public void setIdcService(String value) {
            idcService = value;
        }

        public String getIdcService() {
            return idcService;
        }

        @JsonProperty(key = "StatusCode")
        public void setStatusCode(String value) {
            statusCode = value;
        }

        public String getStatusCode() {
            return statusCode;
        }

        @JsonProperty(key = "StatusMessage")
        public void setStatusMessage(String value) {
            statusMessage = value;
        }

        public String getStatusMessage() {
            return statusMessage;
        }

        @JsonProperty(key = "StatusMessageKey")
        public void setStatusMessageKey(String value) {
            statusMessageKey = value;
        }

        public String getStatusMessageKey() {
            return statusMessageKey;
        }

        @JsonProperty(key = "dUser")
        public void setDUser(String value) {
            dUser = value;
        }

        public String getDUser() {
            return dUser;
        }

        @JsonProperty(key = "dUserFullName")
        public void setDUserFullName(String value) {
            dUserFullName = value;
        }

        public String getDUserFullName() {
            return dUserFullName;
        }

        @JsonProperty(key = "expiration")
        public void setExpiration(String value) {
            expiration = value;
        }

        public String getExpiration() {
            return expiration;
        }

        @JsonProperty(key = "refreshTokenValue")
        public void setRefreshTokenValue(String value) {
            refreshTokenValue = value;
        }

        public String getRefreshTokenValue() {
            return refreshTokenValue;
        }
        
        public void setTokenValue(String value) {
        	tokenValue = value;
        }
        
        public String getTokenValue() {
        	return tokenValue;
        }
    }
    
    /**
     * Masks all but the first and last characters of a token, for logging
     * @param token
     * @return
     */
    static public String maskToken(String token) {
    	// Null and empty tokens give "", so logging never fails on a missing token.
    	if (token == null || token.length() == 0)
    		return "";
    	
    	int length = token.length();
    	char chars[] = new char[length];
    	Arrays.fill(chars,'*');
    	chars[0] = token.charAt(0);
    	// "abcdef" becomes "a****f". A one-character token is returned unmasked, since its first
    	// and last characters are the same.
    	chars[length-1] = token.charAt(length-1);
    	return new String(chars);
    }
}
