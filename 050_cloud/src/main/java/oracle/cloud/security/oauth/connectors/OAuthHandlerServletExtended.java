/*
 * Handles the browser callback that ends an OAuth consent: it trades the returned code or verifier
 * for an access token, stores the token in the credential store, and answers with a success image
 * or an escaped error message. doGet first looks for a session localId; when one is present, the
 * generic flow resolves an AuthContext and lets its security handler fetch, exchange and
 * optionally refresh the token. Otherwise doGetOld reads the client settings that an earlier step
 * put into the HTTP session and picks handlePost or handleGet by the stored HTTP_METHOD. Those two
 * build the token request from the SecurityParam map returned by
 * IntiateOAuthServletExtended.getSecurityParam, send it through post or get, parse a JSON or
 * form-encoded reply, and call persistClientSecurityDetail, whose credential key is the SHA-256
 * hex of the session's INSTANCE_ID.
 */
package oracle.cloud.security.oauth.connectors;

import com.evernote.auth.EvernoteAuth;
import com.evernote.auth.EvernoteService;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.client.urlconnection.HttpURLConnectionFactory;
import com.sun.jersey.client.urlconnection.URLConnectionClientHandler;
import com.sun.jersey.core.util.MultivaluedMapImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.ws.rs.core.UriBuilder;

import oracle.cloud.adapter.api.util.NetworkUtil;
import oracle.cloud.connectivity.services.ConnectivityServiceException;
import oracle.cloud.security.oauth.client.AccessToken;
import oracle.cloud.security.oauth.client.AuthToken;
import oracle.cloud.security.oauth.client.OAuthSecurityHandler;
import oracle.cloud.security.oauth.client.OAuthSecurityProvider;
import oracle.cloud.security.oauth.client.context.AuthContext;
import oracle.cloud.security.oauth.client.context.AuthContextManager;
import oracle.cloud.security.oauth.client.util.OAuthUtil;
import oracle.cloud.security.oauth.constants.SecurityParam;
import oracle.cloud.security.oauth.oauth10.OAuth10Service;
import oracle.cloud.security.oauth.oauth10.OAuth10aSignatureUtil;
import oracle.cloud.security.oauth.oauth10.OAuthToken;
import oracle.tip.adapter.api.CredentialStoreFrameworkWrapper;

import org.codehaus.jackson.map.ObjectMapper;
import org.scribe.model.Token;
import org.scribe.model.Verifier;
import org.scribe.oauth.OAuthService;

public class OAuthHandlerServletExtended extends HttpServlet {
    
    protected Logger _soaLogger = Logger.getLogger("oracle.soa.adapter");
    /**
     * Image resource sent on success; populateResponseForSuccess loads it with
     * Class.getResourceAsStream, so a name without a leading slash is resolved against this
     * class's package.
     */
    private static String CONSENT_SUCCESS = "consent_success.png";
    
    /**
     * Chooses between the generic flow and the older session-driven flow by whether the HTTP
     * session carries a non-blank localId.
     */
    public void doGet(HttpServletRequest request, HttpServletResponse resp) throws ServletException, IOException {
        
        //check if generic oauth flow
         
        _soaLogger.log(Level.INFO, "[OAuthCallback] Generic OAUTH Flow callback received.");
        String localID = null;
        try { 
          // getSession(true) creates a session if the callback arrived without one, so the read
          // yields null instead of failing on a missing session.
          localID = (String)request.getSession(true).getAttribute("localId");
       
        } catch (Exception e) { 
            _soaLogger.log(Level.SEVERE, 
                           "[OAuthCallback] Exception while retrieving attribute localID from the http session." +
                           e.getMessage());
        } finally { 
            // Removing localId in finally, even when the read threw, means the marker steers only
            // this one callback; a later callback on the same session falls through to doGetOld.
            request.getSession(true).removeAttribute("localId");
        }
        
        if (localID != null && localID.trim().length() > 0) { 
            try { 
               doGenericOAuthFlow(request, resp, localID);
            } catch (Exception e) { 
               _soaLogger.log(Level.SEVERE, 
                              "[OAuthCallback] Exception during Generic OAuth Flow.");
            }
        } else { 
          doGetOld(request, resp);  
        }
    }
    
    /**
     * Runs the handler-driven flow in a fixed order: look up the AuthContext by localID, build the
     * provider and handler from it, pull the auth code from the request, exchange it, store the
     * token, then optionally refresh. Each failing step writes an escaped error to the response
     * and then throws ConnectivityServiceException.
     */
    public void doGenericOAuthFlow(HttpServletRequest request, HttpServletResponse resp, String localID) throws ServletException, IOException, 
                                                  ConnectivityServiceException {
        AuthContextManager contextManager = new AuthContextManager(null);
        AuthContext authContext = null;
        try { 
         authContext = contextManager.lookupAuthContext(localID);
        } catch (Exception e) { 
            populateResponseForFailed(resp, 
                                      "Cannot lookup the Generic OAuth Context. " + "Authorization Failed: " + e.getMessage());
            _soaLogger.log(Level.SEVERE,
                           "[OAuthCallback] Cannot lookup the Generic OAuth Context." + e.getMessage());
            throw new ConnectivityServiceException(e);
        }
        
        // A lookup that returns null without throwing ends the flow with no message written to the
        // response; only the exception is raised.
        if (authContext == null) { 
            _soaLogger.log(Level.SEVERE,"[OAuthCallback] Generic OAuth Context is NULL.");
            throw new ConnectivityServiceException("generic oauth context is null");
        }
        
        OAuthSecurityProvider securityProvider = OAuthUtil.getSecurityProvider(authContext);
        OAuthSecurityHandler oAuthSecurityHandler = OAuthUtil.getSecurityHandler(authContext);
        // Attaches the provider built from the same context before any token call is made on the
        // handler.
        oAuthSecurityHandler.setSecurityProvider(securityProvider);
        AuthToken authToken = null;
        AccessToken accessToken = null;
        
        try { 
           _soaLogger.log(Level.INFO,
                           "[OAuthCallback] Security handler is set. Retrieving the Auth Code from the callback request.");

           authToken = oAuthSecurityHandler.retrieveAuthToken(request, authContext);
        } catch (Exception e) { 
           populateResponseForFailed(resp, 
                                     "Cannot retrieve the Auth Code. " + "Authorization Failed: " + e.getMessage());
           _soaLogger.log(Level.SEVERE,
                          "[OAuthCallback] Cannot retrieve the Auth Code.");
            throw new ConnectivityServiceException(e);
        }
        try { 
           _soaLogger.log(Level.INFO,
              "[OAuthCallback] Exchanging the AuthCode for an AccessToken.");
           // The exchanged token is stored at once, so it is kept even if the optional refresh
           // below fails.
           accessToken = oAuthSecurityHandler.requestAccessToken(true, authToken);
           contextManager.update(accessToken);
        } catch (Exception e) { 
            populateResponseForFailed(resp, 
                                      "Cannot obtain an access token. " + "Authorization Failed: " + e.getMessage());
            _soaLogger.log(Level.SEVERE,
                           "[OAuthCallback] Cannot obtain an access token.");
            throw new ConnectivityServiceException(e);

        }
        // When the handler asks for it, the fresh token is refreshed straight away and the
        // refreshed token replaces the stored one.
        if(oAuthSecurityHandler.doRefresh()) {
            try{
              System.out.println("REQUESTING Refresh token -----------");
              accessToken = oAuthSecurityHandler.refreshAccessToken(true, accessToken);
              contextManager.update(accessToken);
            } catch (Exception e)
            {
                populateResponseForFailed(resp, 
                                          "Cannot refresh an access token. " + "Authorization Failed: " + e.getMessage());
                _soaLogger.log(Level.SEVERE,
                               "[OAuthCallback] Cannot refresh an access token.");
                 throw new ConnectivityServiceException(e);
            }
        }
       
       // Reached only when every step succeeded; the consent image is then the whole response
       // body.
       populateResponseForSuccess(resp, CONSENT_SUCCESS);
    }
    
    /**
     * Older flow driven by session attributes set when consent was started, such as client_id,
     * client_secret, HTTP_METHOD, access_token_url and INSTANCE_ID, plus entries for a specific
     * provider.
     */
    public void doGetOld(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {

       
        try {
            // A provider error parameter ends the callback with that text, escaped, before any
            // session lookup.
            if(req.getParameter("error")!=null){
                String message = "Authorization Failed: " + req.getParameter("error");
                System.out.println("Authorization Failed: " + req.getParameter("error"));
                populateResponseForFailed(resp, message);
                return ;
            }
            
            ServletContext servletContext = getServletContext();

            String code = req.getParameter("code");
            String state = req.getParameter("state");
            // OAuthSessionListener registers each session in the ServletContext under its id, so a
            // state value carrying that id finds the session that started consent even when the
            // callback lacks its session cookie; otherwise the request's own session is used,
            // which getSession(false) does not create.
            HttpSession session = (HttpSession) servletContext.getAttribute(state);
            if (session == null) {
                session = req.getSession(false);
            }

            String client_id = (String) session.getAttribute("client_id");
            String client_secret = (String) session.getAttribute("client_secret");
            
            String httpMethod=(String)session.getAttribute("HTTP_METHOD");
            
            
            // Any value other than exactly POST, including a different letter case, takes the GET
            // path.
            if (httpMethod.equals("POST")) {
                handlePost(session,req);
            } else {
                handleGet(session,req);

            }
            
            populateResponseForSuccess(resp, CONSENT_SUCCESS);
        } catch (Exception e) {
            populateResponseForFailed(resp, "Authorization Failed: " + e.getMessage());
            e.printStackTrace();
        }
        
    }
    
    /**
     * Streams the class-path resource to the client in 1024-byte chunks and closes both streams;
     * read returns -1 at end of stream, which ends the loop, while a 0-byte read just writes
     * nothing.
     */
    private void populateResponseForSuccess(HttpServletResponse resp, String filepath) throws IOException {
        resp.setContentType("image/png");
        InputStream in = this.getClass().getResourceAsStream(filepath);
        ServletOutputStream outputStream = resp.getOutputStream();
        byte[] buf = new byte[1024];

        int len = 0;
        while ((len = in.read(buf)) >= 0) {
            outputStream.write(buf, 0, len);
        }
        in.close();
        outputStream.close();
    }
    
    private void populateResponseForFailed(HttpServletResponse resp, String message) throws IOException {
        resp.setContentType("text/html");
        // escape markup so request values cannot inject HTML into the page
        String escaped = message.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        resp.getWriter().println(escaped);
    }
    
    /**
     * POST callbacks take the same route as GET, so providers that post back the code or verifier
     * are handled the same way.
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        doGet(request, response);
    }
    
    
    /**
     * Picks the token exchange by a substring of access_token_url: an OAuth 1.0a signed request,
     * the Evernote scribe exchange, or a GET built from the SecurityParam map. Each branch
     * persists the access token under the hashed INSTANCE_ID and returns an empty string.
     */
    public String handleGet(HttpSession session,HttpServletRequest request) throws Exception{
 
        String accessTokenUrl=(String)session.getAttribute("access_token_url");
        String clientId=(String)session.getAttribute("client_id");
        String clientSecret=(String)session.getAttribute("client_secret");
        

        // The SecurityParam is resolved before the branch, but only the final branch reads it.
        SecurityParam securityParam=IntiateOAuthServletExtended.getSecurityParam(accessTokenUrl);

        
        // OAuth 1.0a branch: the request token and secret kept in the session as OAuthToken,
        // together with the oauth_verifier from the callback, are traded for an access token.
        if(accessTokenUrl.indexOf("trello")>=0){
            String verifier=request.getParameter("oauth_verifier");
            String signMethod=(String)session.getAttribute("SIGN_METHOD");
            String version=(String)session.getAttribute("VERSION");
            String httpMethod=(String)session.getAttribute("HTTP_METHOD");
          
           
            OAuth10aSignatureUtil signatureUtil = new OAuth10aSignatureUtil();
            
            OAuth10Service service = new OAuth10Service();
            String timeStamp = signatureUtil.getTimeStamp();
            String nonce   = signatureUtil.generateNonce();
            
            OAuthToken authToken=(OAuthToken)session.getAttribute("OAuthToken");
            
            // LinkedHashMap keeps these parameters in the order they are put; the client secret
            // and the request-token secret go to getToken as separate arguments.
            Map<String, String> accessParams = new LinkedHashMap<>();
            accessParams.put("oauth_consumer_key", clientId);
            accessParams.put("oauth_timestamp", timeStamp);
            accessParams.put("oauth_nonce", nonce);
            accessParams.put("oauth_signature_method", signMethod);
            accessParams.put("oauth_version", version);
            accessParams.put("oauth_token", authToken.getToken());
            accessParams.put("oauth_verifier", verifier);
            
            OAuthToken token = service.getToken(accessParams, httpMethod,
                                                     accessTokenUrl, clientSecret,
                                                     authToken.getTokenSecret());
            
            
            
            String access_token=token.getToken();
            String csfKey=null;
            String instanceCode=(String)session.getAttribute("INSTANCE_ID");
            String val=getCSFKey(instanceCode);
            if(val!=null && val.trim().length()>0){
                csfKey=val;
            }

            // This flow yields no refresh token, so an empty string is passed and
            // persistClientSecurityDetail stores no refresh_token entry.
            persistClientSecurityDetail(clientId, clientSecret, access_token, "", csfKey);
            return "";
        }
        else if(accessTokenUrl.indexOf("evernote")>=0){
            String requestToken=request.getParameter("oauth_token");
            String verifier=request.getParameter("oauth_verifier");
            Token scribeRequestToken = new Token(requestToken,(String)session.getAttribute("requestTokenSecret"));
            Verifier scribeVerifier = new Verifier(verifier);
            OAuthService service=(OAuthService)session.getAttribute("oauthService");
            Token scribeAccessToken = service.getAccessToken(scribeRequestToken, scribeVerifier);
      
            EvernoteAuth evernoteAuth = null;
            // A serviceType of sandbox parses the raw reply against the sandbox service; any other
            // value uses production.
            if (session.getAttribute("serviceType").equals("sandbox")) {
                evernoteAuth = EvernoteAuth.parseOAuthResponse(EvernoteService.SANDBOX, scribeAccessToken.getRawResponse());
            } 
            else {
                evernoteAuth = EvernoteAuth.parseOAuthResponse(EvernoteService.PRODUCTION, scribeAccessToken.getRawResponse());
            }
        
            String accessToken = evernoteAuth.getToken();
            String noteStoreUrl = evernoteAuth.getNoteStoreUrl();

            // The token and note store URL are also left in the session, so they can be read from
            // it later.
            session.setAttribute("accessToken", accessToken);
            session.setAttribute("noteStoreUrl", noteStoreUrl);
            
            String csfKey=null;
            String instanceCode=(String)session.getAttribute("INSTANCE_ID");
            String val=getCSFKey(instanceCode);
            if(val!=null && val.trim().length()>0){
                csfKey=val;
            }

            persistClientSecurityDetail(clientId, clientSecret, accessToken, "", csfKey);
            return "";
            
        }
        else{
            
            String csfKey = null;
            String instanceCode = (String)session.getAttribute("INSTANCE_ID");
            String val = getCSFKey(instanceCode);
            if (val != null && val.trim().length() > 0) {
                csfKey = val;
            }
      
            // Each entry names a parameter and where its value comes from; handleQueryParam
            // appends name=value& for each, so the built URL keeps a trailing ampersand.
            Map<String, String> mapAccessCode = securityParam.getRequiredParamForAccessToken();
            StringBuilder sbr = new StringBuilder(accessTokenUrl).append("?");
      
            _soaLogger.log(Level.FINE, "GET Request Params");
      
            for (String keyStr : mapAccessCode.keySet()) {
                handleQueryParam(sbr, request, session, mapAccessCode, keyStr);
            }
       
  
            String body = get(sbr.toString());
            String accessToken = "";
            String refreshToken = "";

            // A reply starting with { is read as JSON; anything else is treated as form-encoded
            // and cut by formAccessToken, which leaves the refresh token empty.
            if (body.startsWith("{")) {
                ObjectMapper mapper = new ObjectMapper();
                Map<String, Object> map = mapper.readValue(body, Map.class);
                accessToken = (String)map.get("access_token");
                refreshToken = (String)map.get("refresh_token");
            }
            else{

                accessToken = formAccessToken(body);



            }

            persistClientSecurityDetail(clientId, clientSecret, accessToken, refreshToken, csfKey);
            String path = (String)session.getAttribute("path");
            return "";
        }
    }
    
    /**
     * POST variant of the generic exchange: parameters from the SecurityParam map go into a form
     * body, and a blank reply, or a JSON reply with an error key, raises an exception before
     * anything is stored.
     */
    public String handlePost(HttpSession session,HttpServletRequest request) throws Exception {
        
        String clientId = (String)session.getAttribute("client_id");
        String clientSecret = (String)session.getAttribute("client_secret");
        String accessTokenUrl = (String)session.getAttribute("access_token_url");
        SecurityParam securityParam = IntiateOAuthServletExtended.getSecurityParam(accessTokenUrl);
        

        String csfKey = null;
        String instanceCode = (String)session.getAttribute("INSTANCE_ID");
        // A null INSTANCE_ID gives a null key, which is passed on to the credential store as is.
        String val = getCSFKey(instanceCode);
        if (val != null && val.trim().length() > 0) {
            csfKey = val;
        }
        Map<String, String> mapAccessCode = securityParam.getRequiredParamForAccessToken();
        MultivaluedMapImpl values = new MultivaluedMapImpl();
        _soaLogger.log(Level.FINE, "Post Payload");
        for (String keyStr : mapAccessCode.keySet()) {
            handlePostParam(values, request, session, mapAccessCode, keyStr);
        }


        String body = post(accessTokenUrl, values);
      
        // A null or whitespace-only body goes to the else branch below and throws.
        if (body != null && body.trim().length() != 0) {
            String accessToken = "";
            String refreshToken = "";
            
            if (body.startsWith("{")) // json data
            {
              ObjectMapper mapper = new ObjectMapper();
              Map<String, Object> map = (Map<String, Object>)mapper.readValue(body, Map.class);
              // A JSON error reply throws with its error value in the message, which doGetOld then
              // shows escaped to the user.
              if (map.containsKey("error")) {
                throw new Exception("Failed to get access token, " + "error" + ":" + map.get("error"));
              }
              accessToken = (String)map.get("access_token");
              refreshToken = (String)map.get("refresh_token");
            }
            else // query data
            {
              accessToken = formAccessToken(body);
            }


            persistClientSecurityDetail(clientId, clientSecret, accessToken, refreshToken, csfKey);
            String path = (String)session.getAttribute("path");

        } else {
            throw new Exception("Access Token Response is Null");
        }
        

        return "";
        
    }
    
    
    
    /**
     * Sends the form parameters as an application/x-www-form-urlencoded POST through a Jersey
     * client whose connections come from NetworkUtil.createConnectionWithSunHandler, and returns
     * the reply body as one string.
     */
    public String post(String url, MultivaluedMapImpl formParameters) throws IOException {
        
        ClientConfig config = new DefaultClientConfig();
        HttpURLConnectionFactory urlConnectionFactory = new ExtHttpUrlConnFactory();
        URLConnectionClientHandler ch = new URLConnectionClientHandler(urlConnectionFactory);
        Client client = new Client(new URLConnectionClientHandler(new HttpURLConnectionFactory() { public HttpURLConnection getHttpURLConnection(URL url)
                    throws IOException 
                    {
                       return (HttpURLConnection)NetworkUtil.createConnectionWithSunHandler(url); 
                    }
                }));

        _soaLogger.log(Level.FINE, "Url : " + url);

        WebResource service = client.resource(UriBuilder.fromUri(url).build());

        ClientResponse response = service.type("application/x-www-form-urlencoded").post(ClientResponse.class, formParameters);


        // The status is not checked, so an error reply body is returned like a successful one and
        // left to the caller to parse.
        InputStream is = response.getEntityInputStream();
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        String line = null;
        StringBuilder sbr = new StringBuilder("");

        // readLine drops line breaks, so a multi-line reply comes back as one joined line; JSON
        // and form bodies still parse.
        while ((line = br.readLine()) != null) {
            sbr.append(line);
        }
        is.close();
        br.close();
        // the body carries the tokens, so only the status is logged
        _soaLogger.log(Level.FINE,
                       "Response Status : " + response.getStatus());
        return sbr.toString();

    } 
    
    /**
     * GET counterpart of post: same connection factory, the URL already carries the encoded query,
     * and the body is read the same way without a status check.
     */
    public String get(String url) throws IOException {
        ClientConfig config = new DefaultClientConfig();
        HttpURLConnectionFactory urlConnectionFactory = new ExtHttpUrlConnFactory();
        URLConnectionClientHandler ch = new URLConnectionClientHandler(urlConnectionFactory);
        Client client = new Client(new URLConnectionClientHandler(new HttpURLConnectionFactory() { public HttpURLConnection getHttpURLConnection(URL url)
                    throws IOException 
                    {
                       return (HttpURLConnection)NetworkUtil.createConnectionWithSunHandler(url); 
                    }
                }));

        // the query string carries client credentials and is left out of the log
        int queryStart = url.indexOf('?');
        // Only the part before ? is logged; for /token?code=x&client_secret=y that is /token.
        _soaLogger.log(Level.FINE, "Url :" + (queryStart >= 0 ? url.substring(0, queryStart) : url));

        WebResource service = client.resource(UriBuilder.fromUri(url).build());

        ClientResponse response = service.get(ClientResponse.class);

        InputStream is = response.getEntityInputStream();
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        String line = null;
        StringBuilder sbr = new StringBuilder("");

        while ((line = br.readLine()) != null) {
            sbr.append(line);
        }
        is.close();
        br.close();
        // the body carries the tokens, so only the status is logged
        _soaLogger.log(Level.FINE,
                       "Response Status : " + response.getStatus());
        return sbr.toString();

    }
    
    /**
     * Appends one query parameter to sbr. The map value tells where the value comes from:
     * FROM_SESSION reads the session attribute of the same name, FROM_REQUEST_PARAM reads the
     * callback parameter, SESSION_ID uses the session id, and any other value is used literally.
     * For example, grant_type mapped to authorization_code appends grant_type=authorization_code&.
     */
    private void handleQueryParam(StringBuilder sbr,HttpServletRequest request,
                             HttpSession session,Map<String, String> mapAccessCode,String keyStr){
                
                String valueFromMap=mapAccessCode.get(keyStr);
                String urlPartVal="";
                if(valueFromMap.equals("FROM_SESSION")){
                    
                     urlPartVal=(String)session.getAttribute(keyStr);
                }
                else if(valueFromMap.equals("FROM_REQUEST_PARAM")){
                    
                     urlPartVal=request.getParameter(keyStr);
                   
                }
                else if(valueFromMap.equals("SESSION_ID")){
                    urlPartVal=session.getId();
                }
                else{
                    urlPartVal=valueFromMap;
                }
                
                // values may be secrets, so only the key is logged
                _soaLogger.log(Level.FINE,"Key :" + keyStr); 
        
                try {
                    // Every Java platform must support UTF-8, so the checked exception cannot
                    // occur and is rethrown unchecked.
                    urlPartVal = URLEncoder.encode(urlPartVal, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
                sbr.append(keyStr).append("=").append(urlPartVal).append("&");
                
            
                
            }
    /**
     * Same value sources as handleQueryParam, but the value is added to the form map unencoded;
     * post sends the map as the application/x-www-form-urlencoded body.
     */
    private void handlePostParam(MultivaluedMapImpl multiValueMap,HttpServletRequest request,
                             HttpSession session,Map<String, String> mapAccessCode,String keyStr){
                
                String valueFromMap=mapAccessCode.get(keyStr);
                String urlPartVal="";
                if(valueFromMap.equals("FROM_SESSION")){
                    
                     urlPartVal=(String)session.getAttribute(keyStr);
                }
                else if(valueFromMap.equals("FROM_REQUEST_PARAM")){
                    
                     urlPartVal=request.getParameter(keyStr);
                   
                }
                else if(valueFromMap.equals("SESSION_ID")){
                    urlPartVal=session.getId();
                }
                else{
                    urlPartVal=valueFromMap;
                }
                
                // values may be secrets, so only the key is logged
                _soaLogger.log(Level.FINE,"Key :" + keyStr); 
        
                multiValueMap.add(keyStr, urlPartVal);
                
            
                
            }
    
    /**
     * Connection factory that opens every connection through a fixed HTTP proxy on port 80.
     */
    private static class ExtHttpUrlConnFactory implements HttpURLConnectionFactory { public HttpURLConnection getHttpURLConnection(URL url) throws IOException { Proxy p = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("proxy.example", 80)); return (HttpURLConnection)url.openConnection(p); } }
    
        /**
         * Stores the client id, secret, access token and, when non-blank, the refresh token as one
         * entry in the oracle.cloud.adapter map under csfKey. A null or blank access token throws
         * before the store is touched; any failure is printed and rethrown to the caller.
         */
        private static void persistClientSecurityDetail(String clientId,
                                                    String clientSecret,
                                                    String access_token,
                                                    String refresh_token,
                                                    String csfKey) throws Exception {
        try {
        
          if (access_token == null)
            throw new Exception("Failed to store access token, null");

          if (access_token.trim().isEmpty())
            throw new Exception("Failed to store access token, empty");

          oracle.cloud.security.oauth.SecurityManager securityManager = oracle.cloud.security.oauth.SecurityManager.getInstance();
          CredentialStoreFrameworkWrapper csfWrapper = securityManager.getCsfWrapper();
          String csfMap = "oracle.cloud.adapter";
          Map<String, String> map = new HashMap<>();
          
          map.put("authorized_client_id", clientId);
          map.put("authorized_client_secret", clientSecret);

          map.put("access_token", access_token);
          if ((refresh_token != null) && (!(refresh_token.trim().isEmpty()))) {
            map.put("refresh_token", refresh_token);
          }

          csfWrapper.storeCSFCredentials(csfMap, csfKey, map, false);
        } catch (Exception e) {
          e.printStackTrace();
          throw e;
        }
  } 
    
    /**
     * Turns the instance code into the credential key: null input gives null, and any other input
     * gives the 64-character lowercase hex of its SHA-256 digest, so one instance code gives one
     * key.
     */
    public static String getCSFKey(String instanceCode)
            throws Exception {

         
                if (instanceCode == null) {
                        return null;
                }

                return hashKey(instanceCode);
        }
    
    
    /**
     * The access_token value of a form-encoded token response: up to the next '&', or to the end.
     */
    private static String formAccessToken(String body) {
        // Takes the text after access_token= up to the next & or the end; for
        // access_token=abc&scope=x, tokenStart is 13 and tokenEnd is 16, giving abc.
        int tokenStart = body.indexOf("access_token=") + "access_token=".length();
        int tokenEnd = body.indexOf("&", tokenStart);
        return body.substring(tokenStart, tokenEnd >= 0 ? tokenEnd : body.length());
    }

    private static String hashKey(String key) throws  Exception {
        
      // SHA-256 yields 32 bytes, which toHex turns into 64 characters.
      MessageDigest sha2 = MessageDigest.getInstance("SHA-256");
      byte[] secureHash = sha2.digest(key.getBytes());

      // convert to hex string
      return toHex(secureHash);

    }
    
    /**
     * Lowercase hex digits, indexed by nibble value 0 to 15.
     */
    private static final char[] hexTable = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
    
    /**
     * Writes two hex digits per byte, high nibble first.
     */
    private static String toHex( byte[] source) {
      char[] hexOutput = new char[source.length * 2];
      int digit = -1;

      for (int i = 0; i < source.length; i++) {
        // Masking with 0xFF stops sign extension: byte -1 becomes 255 rather than -1, giving
        // indexes 15 and 15 and the digits ff; without the mask, the shift would index outside the
        // table.
        digit = source[i] & 0xFF;
        hexOutput[(i * 2)] = hexTable[(digit >>> 4)];
        hexOutput[(i * 2 + 1)] = hexTable[(digit & 0xF)];
      }
        return new String(hexOutput);
    }

}
