/*
 * Runs the first leg of an OAuth authorization-code flow from a servlet. A POST builds an
 * AuthContext from the request, resolves a security provider and handler for it, and persists the
 * context before the handler starts the flow; each failure is logged and rethrown as
 * IllegalStateException. A GET parses the query string into a map, fills in authorization and
 * token URLs from plugin_id when auth_code_url is absent, and always sets redirect_uri to this
 * domain's front-end or admin-server address plus a fixed callback path. It then rejects
 * disallowed scopes for three plugins, asks for client credentials with an HTML form when they are
 * missing, or stores selected values in the HTTP session and redirects to an authorization URL
 * shaped by a per-provider SecurityParam.
 */
package oracle.cloud.security.oauth.connectors;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.security.AccessController;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cloud.security.oauth.client.OAuthSecurityHandler;
import oracle.cloud.security.oauth.client.OAuthSecurityProvider;
import oracle.cloud.security.oauth.client.context.AuthContext;
import oracle.cloud.security.oauth.client.context.AuthContextManager;
import oracle.cloud.security.oauth.client.util.OAuthUtil;
import oracle.cloud.security.oauth.constants.SecurityConstants;
import oracle.cloud.security.oauth.constants.SecurityParam;
import oracle.jrf.Port;
import oracle.jrf.PortConfig;
import oracle.jrf.PortabilityLayerException;
import oracle.jrf.ServerPlatformSupport;
import oracle.jrf.ServerPlatformSupportFactory;

import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.provider.ManagementService;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;

public class IntiateOAuthServletExtended extends HttpServlet {
    protected Logger _soaLogger = Logger.getLogger("oracle.soa.adapter");
    @Override
    public void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        _soaLogger.log(Level.INFO, "[OAuthInitiation] Initiating Generic OAUTH Flow.");
        AuthContextManager authContextManager = new AuthContextManager(null);
        // The context is derived from the incoming request and is the one object passed to
        // provider lookup, persistence and the handler below.
        AuthContext authContext = authContextManager.createAuthContext(req);

        OAuthSecurityProvider securityProvider = null;
        try {
            securityProvider = OAuthUtil.getSecurityProvider(authContext);
        }catch (Exception ex) {
            _soaLogger.log(Level.SEVERE,
                    "[OAuthInitiation] A Security Provider must be available to proceed with provide consent flow.");
            throw new IllegalStateException(
                    "OAUTH security provider is not provided hence generic OAUTH is not supported.", ex);
        }

        try {
            // Persistence happens before the handler sends the user away, because the error text
            // states the later authorization step depends on the stored context.
            authContextManager.persist(authContext);
        } catch (Exception e) {
            _soaLogger.log(Level.SEVERE, "[OAuthInitiation] Cannot persist the AuthContext.");
            throw new IllegalStateException(
                    "Cannot persist the OAUTH Context. The context is required for OAuth Authorization flow to complete.",
                    e);
        }

        OAuthSecurityHandler authSecurityHandler = null;
        try {
            authSecurityHandler = OAuthUtil.getSecurityHandler(authContext);
        } catch (Exception ex) {
            _soaLogger.log(Level.SEVERE,
                    "[OAuthInitiation] A Security Provider must be available to proceed with provide consent flow.");
            throw new IllegalStateException(
                    "OAUTH security provider is not provided hence generic OAUTH is not supported.", ex);
        }

        // The handler is given the provider resolved from the same context, so both lookups must
        // succeed before the flow can start.
        authSecurityHandler.setSecurityProvider(securityProvider);
        try {
            _soaLogger.log(Level.INFO, "[OAuthInitiation] Security handler is set. Initiating Authorization request.");
            // The handler writes the response itself; the log line after it records that the user
            // has been redirected to authenticate and consent.
            authSecurityHandler.initiateAuthFlow(req, resp, authContext);
            _soaLogger.log(Level.FINE,
                    "[OAuthInitiation] OAuth Authorization request initiated. The user has been redirected to authenticate and provide consent.");
        } catch (Exception e) {
            _soaLogger.log(Level.SEVERE, "[OAuthInitiation] Exception while initiating the Auth Flow.");
            throw new IllegalStateException("Cannot initiate OAuth Authorization request.", e);
        }
    }

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        try {
            // The returned map already carries redirect_uri and, when derivable, auth_code_url and
            // access_token_url, so later checks see those as present.
            Map<String,String> queryMap = handleQuery(req.getQueryString());
            
            // Scope validation for Google Plugins.
            if(performScopeValidation(queryMap)){
	            // isScopeValid turns any error, such as a missing scope parameter or a plugin with
	            // no scope list, into an Exception that the outer catch only prints.
	            boolean isScopeValid = isScopeValid(queryMap);
	            if(!isScopeValid){
	            	// The allowed list is fetched again here only to show it in the failure
	            	// message.
	            	List<String> scope = SecurityConstants.scopeMap.get(queryMap.get("plugin_id"));
	            	populateResponseForFailed(resp, "Authorization Failed : Valid Scopes = "+scope.toString());
	            	return;
	            }
            }
            
            // A parameter sent empty, as in client_id=, splits into one piece and never enters the
            // map, so it also brings up this form.
            if(queryMap.get("client_id") == null
                    || queryMap.get("client_secret") == null) {
                PrintWriter out = resp.getWriter();

                // The form has no method attribute, so the browser submits the fields as a GET
                // query to the relative action initoauth.
                out.println("<html><head lang=\"en\">"
                    +"    <meta charset=\"UTF-8\">"
                    +"    <title>Security Detail</title>"
                    +"</head>"
                    +"<body>"
                    +"<h1 style=\"font-family:Comic Sans Ms;text-align=\"center\";font-size:20pt;color:#00FF00;>Some of Security Detail is missing, Please Enter the details</h1>"
                    +"<style>"
                    +".mandatory{"
                    +"color:red;"
                    +"}"
                    +"</style>"
                    +"<form name=\"securityDetail\" action=\"initoauth\">"
                    +"    <table style=\"width:50%\">"
                    +"        <tr>"
                    +"            <td>Client Id</td>"
                    +"            <td><input type=\"text\" name=\"client_id\"/></td>"
                    +"            <td><span class=\"mandatory\">*Required</span></td>"
                    +"        </tr>"
                    +"        <tr>"
                    +"            <td>Client Secret</td>"
                    +"            <td><input type=\"password\" name=\"client_secret\"/></td>"
                    +"            <td><span class=\"mandatory\">*Required</span></td>"
                    +"        </tr>"
                    +"        <tr>"
                    +"            <td>Redirect URI</td>"
                    +"            <td><input type=\"text\" name=\"redirect_uri\"/></td>"
                    +"            <td><span class=\"mandatory\">*Required</span></td>"
                    +"        </tr>"
                    +"        <tr>"
                    +"            <td>Scope</td>"
                    +"            <td><input type=\"text\" name=\"scope\"/></td>"
                    +"            <td><span class=\"mandatory\">*Required</span></td>"
                    +"        </tr>"
                    +"        <tr>"
                    +"            <td>Path to persist access token.</td>"
                    +"            <td><input type=\"text\" name=\"path\"/></td>"
                    +"            <td><span class=\"mandatory\">*Required</span></td>"
                    +"        </tr>"                                                                        
                    +"    </table>"
                    +"    <input type=\"submit\"  value=\"Process\"/>"
                    +"    <input type=\"reset\" value=\"Cancel\"/>"
                    +"</form>"
                    +"</body></html>");
            }else{
                // The session is created if needed because updateOAuthUrl stores values in it and
                // may put its id into the URL.
                HttpSession session = req.getSession(true);
                // The fallback URL is also used when handleQuery stored a null auth_code_url for
                // an unknown plugin_id, since get returns null either way.
                StringBuilder reqUrlForGcal = new StringBuilder(queryMap.get("auth_code_url") == null ? "https://accounts.google.com/o/oauth2/auth" : queryMap.get("auth_code_url"))
                        .append("?");
                updateOAuthUrl(reqUrlForGcal, queryMap, session);
                resp.sendRedirect(reqUrlForGcal.toString());
            }

        }catch (Exception e){
            // Failures are only printed to standard error; nothing further is written to the
            // response.
            e.printStackTrace();
        }
    }

    private void updateOAuthUrl(StringBuilder reqUrlSB, Map<String, String> reqParamMap, HttpSession session) {
        String auth_code_url = reqParamMap.get("auth_code_url") == null ? "https://accounts.google.com/o/oauth2/auth" : reqParamMap.get("auth_code_url");
        // The same fallback URL is repeated here so that the provider chosen matches the base URL
        // already in the builder.
        SecurityParam securityParam = getSecurityParam(auth_code_url);
        //Custom Implementation of the update api
        if(securityParam.isParamsUpdateRequired()) {
            try {
                // A provider-specific update may append to the URL before the generic parameters;
                // if it fails, the error is printed and the generic loop still runs.
                securityParam.updateParams(reqUrlSB, reqParamMap, session);
            }catch (Exception ex){
                System.out.println("Failed to update parameters");
                ex.printStackTrace();
            }
        }
        // Each entry maps a parameter name either to a literal value or to a directive that
        // handleQueryParam resolves.
        Map<String, String> mapAccessCode = securityParam.getRequiredParamForAuthCode();
        for(String keyStr: mapAccessCode.keySet()){
            // Listed keys go into the session, preferring the request value over the map value. Of
            // these, client_id, redirect_uri and api_key are also appended to the URL, while
            // client_secret, both URLs, HTTP_METHOD and INSTANCE_ID stay in the session only.
            if(keyStr.equals("client_id") || keyStr.equals("client_secret") || keyStr.equals("auth_code_url")
                    || keyStr.equals("access_token_url")|| keyStr.equals("HTTP_METHOD")|| keyStr.equals("redirect_uri")||keyStr.equals("INSTANCE_ID") ||keyStr.equals("api_key")){
                session.setAttribute(keyStr, reqParamMap.get(keyStr) == null ? mapAccessCode.get(keyStr) : reqParamMap.get(keyStr));
                if(keyStr.equals("auth_code_url") || keyStr.equals("access_token_url") || keyStr.equals("client_secret") || keyStr.equals("HTTP_METHOD") || keyStr.equals("INSTANCE_ID"))
                    continue;
            }
            // Because the session attribute was set just above, a FROM_SESSION directive for the
            // same key reads the value stored on this pass.
            handleQueryParam(reqUrlSB, reqParamMap, session, mapAccessCode, keyStr);
        }
    }

    private void handleQueryParam(StringBuilder reqUrlSB, Map<String, String> reqParamMap, HttpSession session, Map<String, String> mapAccessCode, String keyStr) {
        // With client_id mapped to FROM_SESSION and the request sending client_id=abc, this yields
        // abc and appends client_id=abc& to the URL.
        String valueFromMap = mapAccessCode.get(keyStr);
        String urlPartVal = "";
        if(valueFromMap.equals("FROM_SESSION")){
            urlPartVal = (String)session.getAttribute(keyStr);
        }else if(valueFromMap.equals("FROM_REQUEST_PARAM")){
            urlPartVal = reqParamMap.get(keyStr);
        }else if(valueFromMap.equals("SESSION_ID")){
            // The container's session id is used as the value, tying the authorization request to
            // this browser session.
            urlPartVal = session.getId();
        }else{
            urlPartVal = valueFromMap;
        }
        // Values are appended as they are, without encoding, and every pair ends with &, so the
        // finished URL keeps a trailing separator.
        reqUrlSB.append(keyStr).append("=").append(urlPartVal).append("&");
    }

    private Map<String, String> handleQuery(String queryString) throws  Exception {
        String queryStringTemp = queryString == null ? "" : queryString;
        // A null query is treated as empty, giving a map with only the derived entries added
        // below.
        StringTokenizer stringTokenizer = new StringTokenizer(queryStringTemp, "&");
        Map<String, String> reqParamMap = new HashMap<String, String>();
        while(stringTokenizer.hasMoreTokens()){
            String keyVal = stringTokenizer.nextToken();
            String[] keyValArr = keyVal.split("=");
            if(keyValArr != null && keyValArr.length >= 2){
            	// Only values are URL-decoded, so a scope sent as a+b is stored as a b; keys are
            	// kept as sent.
            	reqParamMap.put(keyValArr[0], URLDecoder.decode(keyValArr[1], "UTF-8"));
            }else{
                // Only the malformed part is printed; the full query may carry the client secret.
                System.out.print("Incorrect query::"+keyVal);
            }
        }
        // Both URLs come from the plugin_id lookups only when the caller gave no auth_code_url; an
        // unknown or absent plugin_id stores null values under both keys.
        if(!reqParamMap.containsKey("auth_code_url")){
        	String plugin_id = reqParamMap.get("plugin_id");
            String auth_url = SecurityConstants.authURLMap.get(plugin_id);
            reqParamMap.put("auth_code_url", auth_url);
            
            String all_url = SecurityConstants.accessTokenURLMap.get(plugin_id);
            reqParamMap.put("access_token_url", all_url);
        }
        String redirectURL = getRedirectURL();
        redirectURL = redirectURL+"/icsapis/agent/oauth/callback";
        reqParamMap.put("redirect_uri", redirectURL);
        return reqParamMap;
    }
    
    
    /**
     * Method to fetch the public or ADMIN Server Host & Port for redirection
     */
    private String getRedirectURL() throws Exception {
        int port = 0;
        String host = null;
        String redirectURL = null;
        // Runs with the kernel identity so that the domain configuration MBeans can be read.
        AuthenticatedSubject adminSubject =
            AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());

        DomainMBean domain = ManagementService.getRuntimeAccess(adminSubject).getDomain();

        ClusterMBean[] clusters = domain.getClusters();

        if (clusters.length > 0) {
            // Get the public URl. If not found then URL will be of admin server.
            if (clusters[0].getFrontendHTTPSPort() != 0) {
                port = clusters[0].getFrontendHTTPSPort();
                host = clusters[0].getFrontendHost();
                redirectURL = "https://" + host + ":" + port;
            } else if (clusters[0].getFrontendHTTPPort() != 0) {
                port = clusters[0].getFrontendHTTPPort();
                host = clusters[0].getFrontendHost();
                redirectURL = "http://" + host + ":" + port;
            } else {
                // With no usable front-end port, the admin server's listen address is used; host
                // and port are still their initial null and zero here.
                redirectURL = getAdminServerNamePort(redirectURL, host, port);
            }
        } else {
            redirectURL = getAdminServerNamePort(redirectURL, host, port);
        }
        return redirectURL;
    }

    /**
     * Only the returned URL string matters to the caller; host and port are updated locally but
     * not returned. The result is null when the admin server has neither an SSL nor a plain HTTP
     * port.
     */
    private String getAdminServerNamePort(String redirectURL, String host, int port) throws Exception {
        ServerPlatformSupport serverPlatformSupport = null;
        Port httpPort = null;
        ServerPlatformSupport support = null;
        try {
            serverPlatformSupport = ServerPlatformSupportFactory.getInstance();
        } catch (Exception e) {
            System.out.println("Error in retrieving the ServerPlatformSupport instance");
            throw new Exception("Error in retrieving the ServerPlatformSupport instance");
        }

        PortConfig portConfig = null;

        if (serverPlatformSupport != null) {
            try {
                // The admin server name is used to look up that server's port configuration.
                String serverName = serverPlatformSupport.getAdminServerName().toString();
                portConfig = getPortConfig(serverPlatformSupport, serverName);

                if (portConfig != null && httpPort == null) {
                    // The SSL port is preferred, falling back to the plain HTTP port when no SSL
                    // port is defined.
                    httpPort = portConfig.getHttpSslPort();
                    if (httpPort == null) {
                        httpPort = portConfig.getHttpPort();
                    }
                }
            } catch (Exception e) {
                // Any failure while reading the name or ports surfaces as this single generic
                // exception.
                throw new Exception("Could not obtain Admin server host and port.");
            }

            if (httpPort != null) {
                host = httpPort.getHost();
                port = httpPort.getPort();
                // The redirect base is taken from the port object's own URL string.
                redirectURL = httpPort.getURLString();
            }
        } else {
            System.out.println("Could not obtain ServerPlatformSupport object. ServerPlatformSupport is :\" +\n" +
                               serverPlatformSupport);
            throw new Exception("Could not obtain ServerPlatformSupport object.");

        }
        return redirectURL;
    }

    private PortConfig getPortConfig(ServerPlatformSupport serverPlatformSupport,
                                     String serverName) throws Exception {
        // Stays null when no platform support object is given, and the caller then skips port
        // selection.
        PortConfig portConfig = null;
        if (serverPlatformSupport != null) {
            try {
                // A PortabilityLayerException from the lookup is rethrown as a plain Exception.
                portConfig = serverPlatformSupport.getPortConfig(serverName);
            } catch (PortabilityLayerException pe) {
                System.out.println("Could not obtain PortConfig object. PortConfig is :" + portConfig);
                throw new Exception("Could not obtain PortConfig object.");
            }
        }

        return portConfig;

    }

	private void populateResponseForFailed(HttpServletResponse resp, String msg) throws IOException {
		// The message is sent as text under an HTML content type with the default status.
		resp.setContentType("text/html");
	    resp.getWriter().println(msg);
	}
	
	public boolean performScopeValidation(Map<String,String> queryMap){
		String plugin_id =  queryMap.get("plugin_id");
		boolean isToValidateScope = false;
		// Only these three plugin ids trigger validation; a missing plugin_id compares unequal and
		// returns false.
		if("googlecalendar".equals(plugin_id)
				|| "googletask".equals(plugin_id)
				|| "gmail".equals(plugin_id)){
			isToValidateScope = true;
		}
		
		return isToValidateScope;
	}

	
	public boolean isScopeValid(Map<String,String> queryMap) throws Exception{
		boolean isValid = true;
		try{
			// Splits on runs of spaces or plus signs, so a decoded scope of a b gives [a, b]; a
			// literal + that survived decoding also separates scopes.
			String delims = "[ +]+";
			String[] scope = queryMap.get("scope").split(delims);
			List<String> scopesList = SecurityConstants.scopeMap.get(queryMap.get("plugin_id"));
			// Every requested scope must appear in the plugin's list; the first one not found
			// stops the check and returns false.
			for(String s : scope){
				if(!scopesList.contains(s)){
					isValid = false;
					break;
				}
			}
		}catch(Exception ex){
			// Errors such as a null scope or a missing scope list are reported with this message
			// only.
			throw new Exception("Error while validating scope");
		}
		return isValid;
	}
	
	public static SecurityParam getSecurityParam(String auth_code_url) {
        SecurityParam parameters = null;
        // Fragments are tested in this order and the first match wins, case-sensitively; a URL
        // matching none yields null. Callers pass a URL already defaulted, so auth_code_url is
        // never null from them.
        if(auth_code_url.indexOf("google") >= 0 ){
            parameters = SecurityConstants.getSecurityParam("google");
        }else if(auth_code_url.indexOf("facebook") >= 0 ){
            parameters = SecurityConstants.getSecurityParam("facebook");
        }else if(auth_code_url.indexOf("echosign") >= 0 ){
            parameters = SecurityConstants.getSecurityParam("echosign");
        }else if(auth_code_url.indexOf("eventbrite") >= 0 ){
            parameters = SecurityConstants.getSecurityParam("eventbrite");
        }else if(auth_code_url.indexOf("linkedin") >= 0 ){
            parameters = SecurityConstants.getSecurityParam("linkedin");
        }else if(auth_code_url.indexOf("evernote") >= 0 ){
            parameters = SecurityConstants.getSecurityParam("evernote");
        }else if(auth_code_url.indexOf("app.box.com") >= 0 ){
            parameters = SecurityConstants.getSecurityParam("box");
        }else if(auth_code_url.indexOf("microsoft") >= 0 ){
            parameters = SecurityConstants.getSecurityParam("microsoft");
        }else if(auth_code_url.indexOf("mailchimp") >= 0 ){
            parameters = SecurityConstants.getSecurityParam("mailchimp");
        }else if(auth_code_url.indexOf("surveymonkey") >= 0 ){
            parameters = SecurityConstants.getSecurityParam("surveymonkey");
        }else if(auth_code_url.indexOf("trello") >= 0 ){
            parameters = SecurityConstants.getSecurityParam("trello");
        }
        return parameters;
    }
}
