/*
 * Holds OAuth settings for a set of third-party providers and a factory that picks one provider's
 * parameter set. Static maps key authorization and token endpoint URLs, and scope lists, by a
 * service name. Each nested SecurityParam class keeps two static maps naming the parameters of the
 * authorization-code request and of the access-token request, whose values are literals or one of
 * three marker strings. A caller gets an instance from getSecurityParam, reads those maps, and
 * where isParamsUpdateRequired is true calls updateParams with the query map, the HttpSession and
 * a StringBuilder. That call may rewrite the shared maps, or run an OAuth 1.0a request-token step
 * that fills the session and registers it in the ServletContext under its own id.
 */
package oracle.cloud.security.oauth.constants;

import com.evernote.auth.EvernoteService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

import oracle.cloud.security.oauth.oauth10.OAuth10Service;
import oracle.cloud.security.oauth.oauth10.OAuth10aSignatureUtil;
import oracle.cloud.security.oauth.oauth10.OAuthToken;

import org.scribe.builder.ServiceBuilder;
import org.scribe.builder.api.EvernoteApi;
import org.scribe.model.Token;
import org.scribe.oauth.OAuthService;

/**
 * Only static members and nested classes live here, so the maps below are class-wide state shared
 * by every caller in the JVM and filled once when the class initialises.
 */
public class SecurityConstants {
    /**
     * Marker stored as a map value in place of a literal; each of the three marker strings equals
     * its constant's own name, so a literal parameter value with that same text could not be told
     * apart from the marker.
     */
    public final static String FROM_REQUEST_PARAM = "FROM_REQUEST_PARAM";
    public final static String SESSION_ID = "SESSION_ID";
    public final static String FROM_SESSION = "FROM_SESSION";
    public final static String REDIRECT_URI = "http://wwww.dummy.com";
    public final static String CSF_MAP = "oracle.cloud.adapter";
    public final static String PROXY_URL = "proxy.example";
    public final static int PROXY_PORT = 80;
    public final static String OAUTH_REDIRECT_RELATIVE_URI = "/icsapis/agent/oauth/callback";

    /**
     * Keyed by service names such as "googlecalendar" or "microsoftemail", which differ from the
     * provider types accepted by getSecurityParam ("google", "microsoft"), so the two lookups use
     * independent key sets.
     */
    public final static Map<String,String> authURLMap = new HashMap<String, String>();
    public final static Map<String,String> accessTokenURLMap = new HashMap<String, String>();

    /**
     * Only the three Google service keys get an entry, so as a HashMap lookup any other key
     * returns null rather than an empty list.
     */
    public final static Map<String,List<String>> scopeMap = new HashMap<String, List<String>>();

    /**
     * These lists are placed into scopeMap by reference, so adding to one later also changes what
     * scopeMap returns for its key.
     */
    public final static List<String> calScope = new ArrayList<String>();
    public final static List<String> taskScope = new ArrayList<String>();
    public final static List<String> mailScope = new ArrayList<String>();

    static{
        // Each list is filled before it is put into scopeMap, though because the map holds the
        // same list object the order would not change the final contents.
        calScope.add("https://www.googleapis.com/auth/calendar");
        calScope.add("https://www.googleapis.com/auth/calendar.readonly");

        authURLMap.put("googlecalendar", "https://accounts.google.com/o/oauth2/auth");
        accessTokenURLMap.put("googlecalendar", "https://accounts.google.com/o/oauth2/token");
        scopeMap.put("googlecalendar", calScope);

        taskScope.add("https://www.googleapis.com/auth/tasks");
        taskScope.add("https://www.googleapis.com/auth/tasks.readonly");

        authURLMap.put("googletask", "https://accounts.google.com/o/oauth2/auth");
        accessTokenURLMap.put("googletask", "https://accounts.google.com/o/oauth2/token");
        scopeMap.put("googletask", taskScope);

        mailScope.add("https://www.googleapis.com/auth/gmail.readonly");
        mailScope.add("https://www.googleapis.com/auth/gmail.compose");
        mailScope.add("https://www.googleapis.com/auth/gmail.send");
        mailScope.add("https://www.googleapis.com/auth/gmail.insert");
        mailScope.add("https://www.googleapis.com/auth/gmail.labels");
        mailScope.add("https://www.googleapis.com/auth/gmail.modify");
        mailScope.add("https://mail.google.com/");

        authURLMap.put("gmail", "https://accounts.google.com/o/oauth2/auth");
        accessTokenURLMap.put("gmail", "https://accounts.google.com/o/oauth2/token");
        scopeMap.put("gmail", mailScope);

        authURLMap.put("facebook", "https://graph.facebook.com/oauth/authorize");
        accessTokenURLMap.put("facebook", "https://graph.facebook.com/oauth/access_token");
        
        authURLMap.put("linkedin", "https://www.linkedin.com/uas/oauth2/authorization");
        accessTokenURLMap.put("linkedin", "https://www.linkedin.com/uas/oauth2/accessToken");
      
        authURLMap.put("eventbrite", "https://www.eventbrite.com/oauth/authorize");
        accessTokenURLMap.put("eventbrite", "https://www.eventbrite.com/oauth/token");
        
        authURLMap.put("evernote", "https://www.evernote.com/OAuth.action");
        accessTokenURLMap.put("evernote", "https://www.evernote.com/oauth");
        
        authURLMap.put("microsoftcontact", "https://login.microsoftonline.com/common/oauth2/v2.0/authorize");
        accessTokenURLMap.put("microsoftcontact", "https://login.microsoftonline.com/common/oauth2/v2.0/token");
        
        authURLMap.put("microsoftcalendar", "https://login.microsoftonline.com/common/oauth2/v2.0/authorize");
        accessTokenURLMap.put("microsoftcalendar", "https://login.microsoftonline.com/common/oauth2/v2.0/token");
        
        authURLMap.put("microsoftemail", "https://login.microsoftonline.com/common/oauth2/v2.0/authorize");
        accessTokenURLMap.put("microsoftemail", "https://login.microsoftonline.com/common/oauth2/v2.0/token");
        
        authURLMap.put("trello", "https://trello.com/1/OAuthAuthorizeToken");
        accessTokenURLMap.put("trello", "https://trello.com/1/OAuthGetAccessToken");

        authURLMap.put("mailchimp", "https://login.mailchimp.com/oauth2/authorize");
        accessTokenURLMap.put("mailchimp", "https://login.mailchimp.com/oauth2/token");
        
        authURLMap.put("surveymonkey", "https://api.surveymonkey.net/oauth/authorize");
        // The value ends in "?api_key=" so that appending a key yields a complete query;
        // SurveyMonkeySecurityConstants.updateParams does the same concatenation on the request's
        // access_token_url.
        accessTokenURLMap.put("surveymonkey", "https://api.surveymonkey.net/oauth/token?api_key=");
        
        authURLMap.put("adobeesign", "https://secure.echosign.com/public/oauth"); 
        accessTokenURLMap.put("adobeesign", "https://secure.echosign.com/oauth/token");
        
        
    }

    /**
     * Factory method to create a specific instance for Security Params.
     *
     * @param type provider type, e.g. google, facebook, trello
     * @return SecurityParam instance, or null for an unknown type
     */
    public static SecurityParam getSecurityParam(String type) {
        // Matching is exact and case-sensitive, so "Google" or an unlisted type such as "gmail"
        // falls through and returns null; a null type throws NullPointerException because equals
        // is called on it. Each call builds a new object, but since every implementation keeps its
        // maps in static fields, all instances of one provider read and write the same maps.
        SecurityParam securityParam = null;
        if (type.equals("google")) {
            securityParam = new GoogleSecurityConstants();
        } else if (type.equals("facebook")) {
            securityParam = new FacebookSecurityConstants();
        } else if (type.equals("echosign")) {
            securityParam = new EchoSignSecurityConstants();
        } else if (type.equals("eventbrite")) {
            securityParam = new EventBriteSecurityConstants();
        } else if (type.equals("linkedin")) {
            securityParam = new LinkedinSecurityConstants();
        } else if (type.equals("evernote")) {
            securityParam = new EvernoteSecurityConstants();
        } else if (type.equals("box")) {
            securityParam = new BoxSecurityConstants();
        } else if (type.equals("microsoft")) {
            securityParam = new MicrosoftSecurityConstants();
        } else if (type.equals("mailchimp")) {
            securityParam = new MailChimpSecurityConstants();
        } else if (type.equals("surveymonkey")) {
            securityParam = new SurveyMonkeySecurityConstants();
        }else if (type.equals("trello")) {
            securityParam = new TrelloSecurityConstants();
        } 
        return securityParam;
    }

    



    /**
     * Parameter set for the "google" type: the authorization-code map mixes request-supplied
     * values, a SESSION_ID state, literal access_type, approval_prompt and response_type values,
     * and an HTTP_METHOD entry, while the token map takes client_id, client_secret and
     * redirect_uri FROM_SESSION and only code from the request; no update step is needed.
     */
    public static class GoogleSecurityConstants implements SecurityParam {

        /**
         * Also holds HTTP_METHOD, which is not an OAuth parameter, so a reader of this map must
         * treat that key apart from the protocol keys.
         */
        public final static Map<String, String> requiredAccCodeParam = new HashMap<String, String>();
        public final static Map<String, String> requiredAccTokenParam = new HashMap<String, String>();

        public final static String AUTHORIZATION_URL = "https://accounts.google.com/o/oauth2/auth";
        public final static String ACCESSTOKEN_URL = "https://accounts.google.com/o/oauth2/token";


         public final static String PATH_DELIM = "----";
        static {
            requiredAccCodeParam.put("client_id", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("client_secret", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("auth_code_url", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("access_token_url", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("response_type", "code");
            requiredAccCodeParam.put("scope", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("redirect_uri", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("INSTANCE_ID", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("state", SESSION_ID);

            requiredAccCodeParam.put("access_type", "offline");
            requiredAccCodeParam.put("approval_prompt", "force");
            
            requiredAccCodeParam.put("HTTP_METHOD", "POST");

            // The same three keys that the authorization-code map marks FROM_REQUEST_PARAM are
            // marked FROM_SESSION here, while code is marked FROM_REQUEST_PARAM.
            requiredAccTokenParam.put("client_id", FROM_SESSION);
            requiredAccTokenParam.put("client_secret", FROM_SESSION);
            requiredAccTokenParam.put("code", FROM_REQUEST_PARAM);
            requiredAccTokenParam.put("redirect_uri", FROM_SESSION);
            requiredAccTokenParam.put("grant_type", "authorization_code");
        }


        /**
         * Returns the live static map rather than a copy, so any put by a caller changes it for
         * every later instance of this class.
         */
        public Map<String, String> getRequiredParamForAuthCode() {
            return requiredAccCodeParam;
        }

        public Map<String, String> getRequiredParamForAccessToken() {
            return requiredAccTokenParam;
        }



        /**
         * Returns false; updateParams in this class likewise leaves its arguments untouched and
         * returns false.
         */
        public boolean isParamsUpdateRequired() {
            return false;
        }

        public boolean updateParams(StringBuilder sbr, Map<String, String> queryMap, HttpSession session){
             
            return false;
        }


        /**
         * Google scope values; toString gives the scope text instead of the constant name, so "" +
         * GOOGLE_OPEN_ID yields "openid" rather than "GOOGLE_OPEN_ID".
         */
        public static enum SCOPE {
            GOOGLE_CALENDAR("https://www.googleapis.com/auth/calendar"),

            GOOGLE_TASK_READ_WRITE("https://www.googleapis.com/auth/tasks"),
            GOOGLE_TASK_READ_ONLY("https://www.googleapis.com/auth/tasks.readonly"),
            
            GOOGLE_MAIL("email"),
            GOOGLE_OPEN_ID("openid"); 
            

            private final String text;

            private SCOPE(final String text) {
                this.text = text;
            }

            @Override
            public String toString() {
                return text;
            }
        }

    }

    /**
     * Parameter set for the "facebook" type; unlike the Google set its authorization-code map has
     * no response_type, access_type or approval_prompt entry, and it needs no update step.
     */
    public static class FacebookSecurityConstants implements SecurityParam {

        public final static Map<String, String> requiredAccCodeParam = new HashMap<String, String>();
        public final static Map<String, String> requiredAccTokenParam = new HashMap<String, String>();


        static {
            requiredAccCodeParam.put("client_id", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("client_secret", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("auth_code_url", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("access_token_url", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("scope", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("redirect_uri", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("state", SESSION_ID);
            requiredAccCodeParam.put("HTTP_METHOD", "POST");
            requiredAccCodeParam.put("INSTANCE_ID", FROM_REQUEST_PARAM);

            requiredAccTokenParam.put("client_id", FROM_SESSION);
            requiredAccTokenParam.put("client_secret", FROM_SESSION);
            requiredAccTokenParam.put("code", FROM_REQUEST_PARAM);
            requiredAccTokenParam.put("redirect_uri", FROM_SESSION);
            requiredAccTokenParam.put("grant_type", "authorization_code");

        }


        public Map<String, String> getRequiredParamForAuthCode() {
            return requiredAccCodeParam;
        }

        public Map<String, String> getRequiredParamForAccessToken() {
            return requiredAccTokenParam;
        }


        public boolean isParamsUpdateRequired() {
            return false;
        }

        public boolean updateParams(StringBuilder sbr,Map<String, String> queryMap, HttpSession session){
            return false;
        }
        
    }
    
    /**
     * Parameter set for the "microsoft" type; it matches the Google set except that access_type
     * and approval_prompt are absent, and it needs no update step.
     */
    public static class MicrosoftSecurityConstants implements SecurityParam {

        public final static Map<String, String> requiredAccCodeParam = new HashMap<String, String>();
        public final static Map<String, String> requiredAccTokenParam = new HashMap<String, String>();


        static {
            requiredAccCodeParam.put("client_id", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("client_secret", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("auth_code_url", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("access_token_url", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("response_type", "code");
            requiredAccCodeParam.put("scope", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("redirect_uri", FROM_REQUEST_PARAM); 
            requiredAccCodeParam.put("INSTANCE_ID", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("state", SESSION_ID);

         

            requiredAccCodeParam.put("HTTP_METHOD", "POST");

            requiredAccTokenParam.put("client_id", FROM_SESSION);
            requiredAccTokenParam.put("client_secret", FROM_SESSION);
            requiredAccTokenParam.put("code", FROM_REQUEST_PARAM);
            requiredAccTokenParam.put("redirect_uri", FROM_SESSION);
            requiredAccTokenParam.put("grant_type", "authorization_code");

        }


        public Map<String, String> getRequiredParamForAuthCode() {
            return requiredAccCodeParam;
        }

        public Map<String, String> getRequiredParamForAccessToken() {
            return requiredAccTokenParam;
        }


        public boolean isParamsUpdateRequired() {
            return false;
        }

        public boolean updateParams(StringBuilder sbr, Map<String, String> queryMap, HttpSession session){              
            return false;
        }


         public final static String PATH_DELIM = "----";
    }

    /**
     * Parameter set for the "trello" type, an OAuth 1.0a flow: both maps stay empty because no
     * static block fills them, and all work happens in updateParams, which fetches a request token
     * and writes the authorization query into the builder.
     */
    public static class TrelloSecurityConstants implements SecurityParam {
        public final static Map<String, String> requiredAccCodeParam = new HashMap<String, String>();
        public final static Map<String, String> requiredAccTokenParam = new HashMap<String, String>();

        /**
         * Endpoint that issues the OAuth 1.0a request token; the signature method, version and
         * HTTP method below are passed with it to OAuth10Service.getToken.
         */
        static final String REQUEST_TOKEN_URL       = "https://trello.com/1/OAuthGetRequestToken";
        static final String  SIGNATURE_METHOD          =  "HMAC-SHA1";
        static final String  VERSION                   =   "1.0";
        static final String  HTTP_METHOD               =  "GET";
        /**
         * Sent as the expiration parameter of the authorization query built in updateParams.
         */
        static final String  ACCESS_TOKEN_VALIDITY     =  "never";    
        
        public Map<String, String> getRequiredParamForAuthCode() {
            return requiredAccCodeParam;
        }

        public Map<String, String> getRequiredParamForAccessToken() {
            return requiredAccTokenParam;
        }


        public boolean isParamsUpdateRequired() {
            return true;
        }

        /**
         * Runs the request-token step: builds signed request parameters, fetches a token, stores
         * it and the caller's settings in the session, publishes the session in the
         * ServletContext, then appends the authorization query to sbr and returns true. Any
         * failure from the token call propagates as an exception before the session or builder is
         * touched.
         */
        public boolean updateParams(StringBuilder sbr, Map<String, String> queryMap, HttpSession session) throws Exception{              
        
        
        
            // A key missing from queryMap gives null here; for the callback below that turns into
            // the text "null" through string concatenation.
            String CONSUMER_KEY = queryMap.get("client_id"); 
            String CONSUMER_SECRET = queryMap.get("client_secret"); 
            String CALLBACK_URL = queryMap.get("redirect_uri") + "?state=" + session.getId();
            String scope = queryMap.get("scope");


        OAuth10aSignatureUtil signatureUtil = new OAuth10aSignatureUtil();
        OAuth10Service service = new OAuth10Service();
        OAuthToken token = new OAuthToken();
        String timeStamp = signatureUtil.getTimeStamp();
        String nonce = signatureUtil.generateNonce();
        // LinkedHashMap keeps insertion order, so the request parameters and the authorization
        // query come out in the order they are put below.
        Map < String, String > authParams = new LinkedHashMap < String, String > ();
        Map < String, String > requestParams = new LinkedHashMap < String, String > ();
        // Timestamp and nonce are generated fresh for each call, so two calls produce different
        // request parameters.
        requestParams.put("oauth_consumer_key", CONSUMER_KEY);
        requestParams.put("oauth_timestamp", timeStamp);
        requestParams.put("oauth_nonce", nonce);
        requestParams.put("oauth_signature_method", SIGNATURE_METHOD);
        requestParams.put("oauth_version", VERSION);

        requestParams.put("scope", scope);            
        requestParams.put("oauth_callback", CALLBACK_URL);


        // Performs the request-token call with the consumer secret; the returned token's value
        // feeds the authorization query below.
        token = service.getToken(requestParams, HTTP_METHOD, REQUEST_TOKEN_URL, CONSUMER_SECRET,"");
            
           // The whole token object is kept in the session under "OAuthToken", next to the plain
           // value extracted on the next line.
           session.setAttribute("OAuthToken",token);
            String oauthToken = token.getToken();
   
        authParams.put("scope", scope);
       authParams.put("expiration", ACCESS_TOKEN_VALIDITY);
        authParams.put("oauth_token", oauthToken);

        // Copies only six known keys into the session, so scope and any other request parameter
        // are not stored there.
        for (final String keyStr : queryMap.keySet()) {
            if(keyStr.equals("client_id") || keyStr.equals("client_secret") ||keyStr.equals("auth_code_url") ||
               keyStr.equals("access_token_url") ||  keyStr.equals("redirect_uri") ||  keyStr.equals("INSTANCE_ID")){
               session.setAttribute(keyStr, queryMap.get(keyStr));
            }
        }

        

            // Records the OAuth 1.0a settings used for this flow in the session next to the copied
            // parameters.
            session.setAttribute("HTTP_METHOD", "GET");
       session.setAttribute("SIGN_METHOD", SIGNATURE_METHOD);
       session.setAttribute("VERSION", "1.0");
            ServletContext servletContext = session.getServletContext();
            // The ServletContext attribute name is the session id, the same value sent as state in
            // the callback URL, so the session can be looked up from the context by that value.
            servletContext.setAttribute(session.getId(), session);
           // Appends key=value pairs joined by '&' with no URL encoding, after whatever sbr
           // already holds; with scope "read" and token "T" it adds
           // "scope=read&expiration=never&oauth_token=T".
           Iterator paramIterator = authParams.entrySet().iterator();
            while (paramIterator.hasNext()) {
               Map.Entry<String, String> entry = (Map.Entry<String, String>)paramIterator.next();
                sbr.append(entry.getKey());
                sbr.append('=');
                sbr.append(entry.getValue());
                if (paramIterator.hasNext()) {
                   sbr.append('&');
                }
            }
            return true;
        }


         
    }
    /**
     * Parameter set for the "linkedin" type; its update step replaces the redirect_uri marker with
     * a URL-encoded literal.
     */
    public static class LinkedinSecurityConstants implements SecurityParam {

        public final static Map<String, String> requiredAccCodeParam = new HashMap<String, String>();
        public final static Map<String, String> requiredAccTokenParam = new HashMap<String, String>();


        static {
            requiredAccCodeParam.put("client_id", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("client_secret", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("auth_code_url", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("access_token_url", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("scope", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("response_type", "code");
            requiredAccCodeParam.put("redirect_uri", FROM_REQUEST_PARAM); 
            requiredAccCodeParam.put("INSTANCE_ID", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("state", SESSION_ID); 
            requiredAccCodeParam.put("HTTP_METHOD", "POST");

            requiredAccTokenParam.put("client_id", FROM_SESSION);
            requiredAccTokenParam.put("client_secret", FROM_SESSION);
            requiredAccTokenParam.put("code", FROM_REQUEST_PARAM);
            requiredAccTokenParam.put("redirect_uri", FROM_SESSION);
            requiredAccTokenParam.put("grant_type", "authorization_code");

        }


        public Map<String, String> getRequiredParamForAuthCode() {
            return requiredAccCodeParam;
        }

        public Map<String, String> getRequiredParamForAccessToken() {
            return requiredAccTokenParam;
        }


        public boolean isParamsUpdateRequired() {
            return true;
        }

        public boolean updateParams(StringBuilder sbr, Map<String, String> queryMap, HttpSession session) throws Exception{              
           if (queryMap != null){  
             String encodedRedirectURI = null;
                 encodedRedirectURI = java.net.URLEncoder.encode(queryMap.get("redirect_uri"),"UTF-8");
                 getRequiredParamForAuthCode().put("redirect_uri", encodedRedirectURI);
                 return true; 
              }
        return false;
        }

    }
    /**
     * Parameter set for the "mailchimp" type; its token map also lists access_token_url
     * FROM_REQUEST_PARAM, and its update step encodes redirect_uri the same way as the LinkedIn
     * set.
     */
    public static class MailChimpSecurityConstants implements SecurityParam {

        public final static Map<String, String> requiredAccCodeParam = new HashMap<String, String>();
        public final static Map<String, String> requiredAccTokenParam = new HashMap<String, String>();


        static {
            requiredAccCodeParam.put("response_type", "code");
            requiredAccCodeParam.put("client_id", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("client_secret", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("redirect_uri", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("access_token_url", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("auth_code_url", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("INSTANCE_ID", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("state", SESSION_ID);
            requiredAccCodeParam.put("HTTP_METHOD", "POST");

            requiredAccTokenParam.put("access_token_url", FROM_REQUEST_PARAM);
            requiredAccTokenParam.put("grant_type", "authorization_code");
            requiredAccTokenParam.put("client_id", FROM_SESSION);
            requiredAccTokenParam.put("client_secret", FROM_SESSION);
          requiredAccTokenParam.put("redirect_uri", FROM_SESSION);
            requiredAccTokenParam.put("code", FROM_REQUEST_PARAM);

        }


        public Map<String, String> getRequiredParamForAuthCode() {
            return requiredAccCodeParam;
        }

        public Map<String, String> getRequiredParamForAccessToken() {
            return requiredAccTokenParam;
        }


        public boolean isParamsUpdateRequired() {
            return true;
        }

        public boolean updateParams(StringBuilder sbr, Map<String, String> queryMap, HttpSession session) throws Exception{              
           if (queryMap != null){  
           String encodedRedirectURI = null;
            encodedRedirectURI = java.net.URLEncoder.encode(queryMap.get("redirect_uri"),"UTF-8");
                getRequiredParamForAuthCode().put("redirect_uri", encodedRedirectURI);
                 return true; 
              }
           return false;
        }

    }
    



    /**
     * Parameter set for the "evernote" type, an OAuth 1.0a flow run through the Scribe and
     * Evernote SDK classes; both maps stay empty and updateParams replaces the builder's contents
     * with a full authorization URL.
     */
    public static class EvernoteSecurityConstants implements  SecurityParam
    {
    

      public final static Map<String, String> requiredAccCodeParam = new HashMap<String, String>();
      public final static Map<String, String> requiredAccTokenParam = new HashMap<String, String>();
   
      public Map<String, String> getRequiredParamForAuthCode() {
            return requiredAccCodeParam;
        }

        public Map<String, String> getRequiredParamForAccessToken() {
            return requiredAccTokenParam;
        }


        public boolean isParamsUpdateRequired() {
            return true;
        }

        /**
         * Chooses sandbox or production from the token URL, fetches a request token through
         * Scribe, stores the token, secret, selected settings and the Scribe service in the
         * session, publishes the session in the ServletContext, and leaves sbr holding only the
         * authorization URL.
         */
        public boolean updateParams(StringBuilder sbr, Map<String, String> queryMap, HttpSession session) throws Exception{              
   String CONSUMER_KEY = queryMap.get("client_id"); 
   String CONSUMER_SECRET = queryMap.get("client_secret"); 
   String ACCESS_TOKEN_URL = queryMap.get("access_token_url"); 
   // Same callback shape as the Trello set: redirect_uri plus "?state=" plus the session id.
   String CALLBACK_URL = queryMap.get("redirect_uri") + "?state=" + session.getId();
   String sandBox="sandbox";
   boolean isSandbox=false;
   EvernoteService EVERNOTE_SERVICE = EvernoteService.PRODUCTION;
   Class<? extends EvernoteApi> provClass = EvernoteApi.class;

   // A case-sensitive substring test: a token URL containing "sandbox" selects the sandbox service
   // and API class, anything else keeps production; a missing access_token_url makes this throw
   // NullPointerException.
   if(ACCESS_TOKEN_URL.contains(sandBox))
   {
    isSandbox=true;
    EVERNOTE_SERVICE = EvernoteService.SANDBOX;
    provClass = EvernoteApi.Sandbox.class;

   }



    
  // Builds a Scribe OAuthService for the chosen API class; getRequestToken on the next line is the
  // network call, and its failure propagates before anything is written to the session.
  final OAuthService service = new ServiceBuilder().provider(provClass).apiKey(CONSUMER_KEY).apiSecret(CONSUMER_SECRET).callback(CALLBACK_URL).build();
  final Token scribeRequestToken = service.getRequestToken();
  String requestToken = scribeRequestToken.getToken();
  String requestTokenSecret = scribeRequestToken.getSecret();
  // Token and secret are stored as separate session attributes, with the OAuthService stored after
  // them, so all three are in the session together.
  session.setAttribute("requestToken",requestToken);
        session.setAttribute("requestTokenSecret",requestTokenSecret);
        // Copies the same six known keys as the Trello set into the session.
        for (final String keyStr : queryMap.keySet()) {
            if(keyStr.equals("client_id") || keyStr.equals("client_secret") ||keyStr.equals("auth_code_url") ||
               keyStr.equals("access_token_url") ||  keyStr.equals("redirect_uri") ||  keyStr.equals("INSTANCE_ID")){
               session.setAttribute(keyStr, queryMap.get(keyStr));
            }
        }     
         session.setAttribute("oauthService",service);
   session.setAttribute("HTTP_METHOD","GET");

   // serviceType records the choice made above as "sandbox" or "production".
   if(isSandbox)
   {
   session.setAttribute("serviceType","sandbox");
   }
   else
   {
    session.setAttribute("serviceType","production");
   }

         
            ServletContext servletContext = session.getServletContext();
            servletContext.setAttribute(session.getId(), session);
            final String authorizationUrl = EVERNOTE_SERVICE.getAuthorizationUrl(requestToken);
            // Clearing first means sbr ends up holding only the URL, unlike the Trello set, which
            // appends to existing contents.
            sbr.setLength(0);
            sbr.append(authorizationUrl);
            return true;
        }

  }


    /**
     * Parameter set for the "box" type; like the Google set but without a scope entry, and it
     * needs no update step.
     */
    public static class BoxSecurityConstants implements SecurityParam {

        public final static Map<String, String> requiredAccCodeParam = new HashMap<String, String>();
        public final static Map<String, String> requiredAccTokenParam = new HashMap<String, String>();


        static {
            requiredAccCodeParam.put("client_id", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("client_secret", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("auth_code_url", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("access_token_url", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("response_type", "code");
            requiredAccCodeParam.put("redirect_uri", FROM_REQUEST_PARAM); 
            requiredAccCodeParam.put("INSTANCE_ID", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("state", SESSION_ID);

            requiredAccCodeParam.put("access_type", "offline");
            requiredAccCodeParam.put("approval_prompt", "force");
            
            requiredAccCodeParam.put("HTTP_METHOD", "POST");

            requiredAccTokenParam.put("client_id", FROM_SESSION);
            requiredAccTokenParam.put("client_secret", FROM_SESSION);
            requiredAccTokenParam.put("code", FROM_REQUEST_PARAM);
            requiredAccTokenParam.put("redirect_uri", FROM_SESSION);
            requiredAccTokenParam.put("grant_type", "authorization_code");

        }


        public Map<String, String> getRequiredParamForAuthCode() {
            return requiredAccCodeParam;
        }

        public Map<String, String> getRequiredParamForAccessToken() {
            return requiredAccTokenParam;
        }



        public boolean isParamsUpdateRequired() {
            return false;
        }

        public boolean updateParams(StringBuilder sbr, Map<String, String> queryMap, HttpSession session) throws Exception{              
            return false;
        }



    }

    /**
     * Parameter set for the "echosign" type; its two maps hold the same keys and values as the
     * Google set, and it needs no update step.
     */
    public static class EchoSignSecurityConstants implements SecurityParam {

        public final static Map<String, String> requiredAccCodeParam = new HashMap<String, String>();
        public final static Map<String, String> requiredAccTokenParam = new HashMap<String, String>();

        public final static String AUTHORIZATION_URL = "https://accounts.google.com/o/oauth2/auth";
        public final static String ACCESSTOKEN_URL = "https://accounts.google.com/o/oauth2/token";


         public final static String PATH_DELIM = "----";
        static {
            requiredAccCodeParam.put("client_id", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("client_secret", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("auth_code_url", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("access_token_url", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("response_type", "code");
            requiredAccCodeParam.put("scope", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("redirect_uri", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("INSTANCE_ID", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("state", SESSION_ID);

            requiredAccCodeParam.put("access_type", "offline");
            requiredAccCodeParam.put("approval_prompt", "force");
            
            requiredAccCodeParam.put("HTTP_METHOD", "POST");

            requiredAccTokenParam.put("client_id", FROM_SESSION);
            requiredAccTokenParam.put("client_secret", FROM_SESSION);
            requiredAccTokenParam.put("code", FROM_REQUEST_PARAM);
            requiredAccTokenParam.put("redirect_uri", FROM_SESSION);
            requiredAccTokenParam.put("grant_type", "authorization_code");
        }


        public Map<String, String> getRequiredParamForAuthCode() {
            return requiredAccCodeParam;
        }

        public Map<String, String> getRequiredParamForAccessToken() {
            return requiredAccTokenParam;
        }


        public boolean isParamsUpdateRequired() {
            return false;
        }

        public boolean updateParams(StringBuilder sbr,Map<String, String> queryMap, HttpSession session){
             
            return false;
        }


        /**
         * EchoSign scope values; toString gives the scope text, so "" + ECHOSIGN_USER_READ yields
         * "user_read".
         */
        public static enum SCOPE {
            ECHOSIGN_USER_READ("user_read"), 
            ECHOSIGN_USER_WRITE("user_write");
 


            private final String text;

            private SCOPE(final String text) {
                this.text = text;
            }

            @Override
            public String toString() {
                return text;
            }
        }

    }


    /**
     * Parameter set for the "eventbrite" type; the authorization-code map has no scope, state or
     * redirect_uri entry until updateParams adds a redirect_uri literal.
     */
    public static class EventBriteSecurityConstants implements SecurityParam {
    public final static Map<String, String> requiredAccCodeParam = new HashMap<String, String>();
    public final static Map<String, String> requiredAccTokenParam = new HashMap<String, String>();
    /**
     * Inside this class the name resolves to the parameter key "redirect_uri", not to the outer
     * class's constant of the same name.
     */
    public final static String REDIRECT_URI = "redirect_uri";
    static {
      requiredAccCodeParam.put("client_id", FROM_REQUEST_PARAM);
      requiredAccCodeParam.put("client_secret", FROM_REQUEST_PARAM);
      requiredAccCodeParam.put("auth_code_url", FROM_REQUEST_PARAM);
      requiredAccCodeParam.put("access_token_url", FROM_REQUEST_PARAM);
      requiredAccCodeParam.put("INSTANCE_ID", FROM_REQUEST_PARAM);
      requiredAccCodeParam.put("HTTP_METHOD", "POST");
      requiredAccCodeParam.put("response_type", "code");
      requiredAccTokenParam.put("client_id", FROM_SESSION);
      requiredAccTokenParam.put("client_secret", FROM_SESSION);
      requiredAccTokenParam.put("code", FROM_REQUEST_PARAM);
      requiredAccTokenParam.put("redirect_uri", FROM_SESSION);
      requiredAccTokenParam.put("grant_type", "authorization_code");
    }
    public Map<String, String> getRequiredParamForAuthCode() {
      return requiredAccCodeParam;
    }
    public Map<String, String> getRequiredParamForAccessToken() {
      return requiredAccTokenParam;
    }
    public boolean isParamsUpdateRequired() {
      return true;
    }
    public boolean updateParams(StringBuilder sbr, Map<String, String> queryMap, HttpSession session) throws Exception {
        getRequiredParamForAuthCode().put("redirect_uri",queryMap.get("redirect_uri").concat("?").concat("state=1"));
        return true;
    }
  }

/**
 * Parameter set for the "surveymonkey" type; the authorization-code map also lists api_key from
 * the request, and the update step folds that key into the token URL.
 */
public static class SurveyMonkeySecurityConstants implements SecurityParam {

        public final static Map<String, String> requiredAccCodeParam = new HashMap<String, String>();
        public final static Map<String, String> requiredAccTokenParam = new HashMap<String, String>();


        static {
            requiredAccCodeParam.put("client_id", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("client_secret", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("auth_code_url", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("access_token_url", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("response_type", "code");
            requiredAccCodeParam.put("api_key",FROM_REQUEST_PARAM); 
            requiredAccCodeParam.put("redirect_uri", FROM_REQUEST_PARAM); 
            requiredAccCodeParam.put("INSTANCE_ID", FROM_REQUEST_PARAM);
            requiredAccCodeParam.put("state", SESSION_ID); 
            requiredAccCodeParam.put("HTTP_METHOD", "POST");

            requiredAccTokenParam.put("client_id", FROM_SESSION);
            requiredAccTokenParam.put("client_secret", FROM_SESSION);
            requiredAccTokenParam.put("code", FROM_REQUEST_PARAM);
            requiredAccTokenParam.put("redirect_uri", FROM_SESSION);
            requiredAccTokenParam.put("grant_type", "authorization_code");

        }


        public Map<String, String> getRequiredParamForAuthCode() {
            return requiredAccCodeParam;
        }

        public Map<String, String> getRequiredParamForAccessToken() {
            return requiredAccTokenParam;
        }


        public boolean isParamsUpdateRequired() {
            return true;
        }

        /**
         * Rewrites the caller's queryMap, not a static map, so the caller must pass a modifiable
         * map that it reads again afterwards. Returns true even when either value is missing, in
         * which case nothing changes.
         */
        public boolean updateParams(StringBuilder sbr, Map<String, String> queryMap, HttpSession session){
            String accessTokenURL = queryMap.get("access_token_url");
            String apiKey = queryMap.get("api_key");

            // the token endpoint expects the api key appended to its url
            if(accessTokenURL != null && apiKey != null){
                accessTokenURL = accessTokenURL.trim();
                apiKey = apiKey.trim();
                accessTokenURL = accessTokenURL.concat(apiKey);
                queryMap.put("access_token_url",accessTokenURL); 
            }
                     
            return true;
        }


         
    }
    

    
}
