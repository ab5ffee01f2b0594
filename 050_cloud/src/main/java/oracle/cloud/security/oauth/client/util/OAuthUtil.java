/*
 * Static helpers for an OAuth client flow. They build Basic auth headers and Base64 text, and they
 * pull tokens and authorization codes out of HTTP traffic by fully matching a caller's regex
 * against header names, query parameter names and top-level JSON field names. They rebuild
 * AuthContext and AccessToken objects from JSON strings. They find security providers and handlers
 * by asking the adapter registration service for the factory registered under the flow's plugin
 * id. Redirects to an authorization endpoint get a callback URL built from the server's cluster
 * frontend or admin server port. The shared state is a lazily resolved static logger and a static
 * map of default credential settings.
 */
package oracle.cloud.security.oauth.client.util;

import com.sun.jersey.api.client.ClientResponse;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.AccessController;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.MultivaluedMap;
import javax.xml.bind.DatatypeConverter;

import oracle.cloud.connectivity.ApplicationInstance;
import oracle.cloud.connectivity.ConnectivityServiceContext;
import oracle.cloud.connectivity.ConnectivityServiceContextHolder;
import oracle.cloud.connectivity.NVPair;
import oracle.cloud.connectivity.SecurityPolicy;
import oracle.cloud.connectivity.services.AdapterRegistrationService;
import oracle.cloud.connectivity.services.ConnectivityServiceException;
import oracle.cloud.connectivity.services.ConnectivityServiceFactory;
import oracle.cloud.security.oauth.client.AbstractSecurityHandlerFactory;
import oracle.cloud.security.oauth.client.AbstractSecurityProviderFactory;
import oracle.cloud.security.oauth.client.AccessToken;
import oracle.cloud.security.oauth.client.AuthTokenRequest;
import oracle.cloud.security.oauth.client.OAuthSecurityHandler;
import oracle.cloud.security.oauth.client.OAuthSecurityManager;
import oracle.cloud.security.oauth.client.OAuthSecurityProvider;
import oracle.cloud.security.oauth.client.context.AuthContext;
import oracle.cloud.security.oauth.client.context.AuthContextManager;
import oracle.jrf.Port;
import oracle.jrf.PortConfig;
import oracle.jrf.PortabilityLayerException;
import oracle.jrf.ServerPlatformSupport;
import oracle.jrf.ServerPlatformSupportFactory;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterFactory;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.provider.ManagementService;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;

/**
 * This class is used for utilities.
 */
public class OAuthUtil {
    
    private static final String CHARACTER_SET = 
        StandardCharsets.ISO_8859_1.name();
    
    /**
     * Resolved on the first log call and reused afterwards; while the service context supplies no
     * logger it stays null, messages are dropped and resolution is retried on the next call.
     */
    private static Logger logger;

    /**
     * Builds "Basic " plus Base64 of "clientId:clientSecret" in US-ASCII; for example id "app" and
     * secret "s3" give Base64 of the 6 bytes "app:s3". A null id or secret is concatenated as the
     * text "null", and any exception is rethrown as a RuntimeException.
     */
    public static String getHttpBasicAuthenticationHeader (final String clientId, final String clientSecret) {

        String auth = null;
        try {

            final String concat = clientId + ":" + clientSecret;
            auth = "Basic " + encodeBase64Binary(concat, StandardCharsets.US_ASCII);

        }
        catch (Exception e) {

            throw new RuntimeException(e);

        }

        return auth;
    }
    
    /**
     * Returns null for null or whitespace-only input, because isNull trims first; a null charset
     * falls back to the platform default charset.
     */
    public static String encodeBase64Binary(String str, Charset charset){
        if(isNull(str))
          return null;
          
        if(charset == null )
            charset = Charset.defaultCharset();
            
        byte[] bytes = str.getBytes(charset);

        return DatatypeConverter.printBase64Binary(bytes);
    }
    
    /**
     * Inverse of encodeBase64Binary: blank input gives null, otherwise the Base64 text is decoded
     * to bytes and those bytes are read as characters in the given charset, or the platform
     * default when it is null.
     */
    public static String decodeBase64Binary(String str, Charset charset){
    	if(isNull(str))
    	  return null;
    	  
        if(charset == null )
	        charset = Charset.defaultCharset();
	        
        byte[] bytes = DatatypeConverter.parseBase64Binary(str);
        
        return new String(bytes, charset);
    }
    
    /**
     * Writes through the shared logger, first resolving it from the holder's current connectivity
     * service context, or from a fresh context when the holder has none.
     */
    public static void log(Level level, String msg) {
        if(logger == null) {
            // logger is resolved lazily from the current service context
            ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
            if (serviceContext == null) {
                serviceContext = new ConnectivityServiceContext();
            }
            logger = serviceContext.getLogger();
        }
        if(logger != null) {
            logger.log(level, msg);
        }
    }


    /**
     * Looks first at every response header whose name fully matches regex and returns the first
     * value of the first match; then it looks at each top-level field name of jsonBody and returns
     * that field as text. A blank regex, no match or any failure such as unparseable JSON yields
     * the empty string, so callers test for "" rather than null. When several names match, the
     * iteration order of the headers decides which one wins.
     */
    public static String fetchToken(ClientResponse clientResponse, byte jsonBody[], String regex) {
        String token = "";
        if (isNull(regex)) {
            log(Level.WARNING, "OAuthUtil.fetchToken: Fetched blank from http response. Cause: encoutered a null/empty regex");
            return token;
        }

        // Compiled outside the try, so an invalid regex throws PatternSyntaxException to the
        // caller instead of being logged and turned into "".
        Pattern pattern = Pattern.compile(regex);
        try {
            MultivaluedMap<String, String> headers = clientResponse.getHeaders();
            Matcher m = null;
            for (String key : headers.keySet()) {
                m = pattern.matcher(key);
                // matches() needs the whole name to fit, so regex "access.[tT]oken" matches the
                // field "access_token" but not "my_access_token".
                if (m.matches()) {
                    // we found the token. retrieve and return.
                    log(Level.FINE, "OAuthUtil.fetchToken Found header in client response matching regex: " + regex);
                    token = headers.get(key).get(0);
                    return token;
                }
            }

            // header couldn't be found. check the token could be in the json body.
            // check in json payload of the response, if present.
            if (jsonBody != null && jsonBody.length > 0) {
                ObjectMapper objectMapper = new ObjectMapper();
                // A body that is not JSON throws here and falls to the catch, so the method
                // returns "".
                JsonNode rootNode = objectMapper.readTree(jsonBody);

                for (Iterator<String> iter = rootNode.getFieldNames(); iter.hasNext(); ) {
                    String key = iter.next();
                    m = pattern.matcher(key);
                    if (m.matches()) {
                        // we found the token. retrieve and return.
                        log(Level.FINE, "OAuthUtil.fetchToken Found payload in client response matching regex: " + regex);
                        // asText also renders numbers and booleans, so a numeric field value 3600
                        // comes back as "3600".
                        token = rootNode.path(key).asText();
                        return token;
                    }
                }
            }

        } catch (Exception e) {
            log(Level.WARNING, "OAuthUtil.fetchToken Error while obtaining the token. " + e.getMessage());
        }
        return token;
    }

    /**
     * Searches a callback request for the authorization code in three places, in order: query
     * parameter names, header names, then top-level field names of a JSON request body, each fully
     * matched against regex. The first match wins. A blank regex, no match or any failure returns
     * "".
     */
    public static String fetchAuthCode(HttpServletRequest httpRequest, String regex) {
        String authCode = "";

        if (isNull(regex)) {
            log(Level.WARNING, "OAuthUtil.fetchAuthCode regex is null or empty.");
            return authCode;
        }

        // Compiled before the try, so an invalid regex reaches the caller as
        // PatternSyntaxException.
        Pattern pattern = Pattern.compile(regex);
        try {
            Matcher m = null;

            // if auth code could be in query params.
            String queryString = httpRequest.getQueryString();
            // A missing query string is parsed as "" and gives an empty list. A parameter without
            // '=' makes the parser throw IllegalArgumentException, which is caught below, so the
            // headers and body are then never searched.
            List<NVPair> queryParams = getQueryParamsAsList(queryString == null ? "" : queryString);

            for (NVPair pair : queryParams) {
                m = pattern.matcher(pair.getName());
                if (m.matches()) {
                    // we found the authCode. return.
                    log(Level.FINE,"OAuthUtil.fetchAuthCode Found authCode in callback servlet response query params matching regex: " + regex);
                    authCode = pair.getStringValue();
                    return authCode;
                }

            }

            // didnt find authcode in query params... check if it is in headers
            Enumeration<String> headers = httpRequest.getHeaderNames();
            for (String key : Collections.list(headers)) {
                m = pattern.matcher(key);
                if (m.matches()) {
                    // we found the authCode. return.
                    log(Level.FINE,"OAuthUtil.fetchAuthCode Found authCode in callback servlet response headers matching regex: " + regex);
                    // getHeader returns the first value when a header name repeats.
                    authCode = httpRequest.getHeader(key);
                    return authCode;
                }

            }

            // didnt find authcode in query params and headers... check if it can be
            // present in the json payload
            Iterator<String> it = null;
            // Reading the body consumes the request stream, so nothing later can read it again;
            // any failure to parse it as JSON is caught below.
            InputStream body = httpRequest.getInputStream();
            ObjectMapper objectMapper = new ObjectMapper();
            JsonNode rootNode = objectMapper.readTree(body);

            for (it = rootNode.getFieldNames(); it.hasNext(); ) {
                String fieldName = it.next();
                m = pattern.matcher(fieldName);
                if (m.matches()) {
                    // we found the authCode. return.
                    log(Level.FINE, "OAuthUtil.fetchAuthCode Found authCode in callback servlet response data matching regex: " + regex);
                    JsonNode textNode = rootNode.path(fieldName);
                    // getTextValue gives text only for a JSON string node, so a numeric code field
                    // yields null here, unlike the asText call in fetchToken.
                    authCode = textNode.getTextValue();
                    return authCode;
                }

            }
        } catch (Exception e) {
            log(Level.WARNING, "OAuthUtil.fetchAuthCode Error while obtaining the authCode. " + e.getMessage());
        }
        return authCode;
    }


    /**
     * Splits a raw query string on '&', except where the '&' falls between double quotes, so a
     * quoted value may contain one. For a=1&b="x&y" the result is a=1 and b="x&y", with the quotes
     * kept. Each piece must contain '=' or getQueryParamAsNVPair throws IllegalArgumentException.
     * An empty string gives an empty list, and null throws NullPointerException.
     */
    public static List<NVPair> getQueryParamsAsList(String queryString) {

        List<NVPair> result = new ArrayList<>();
        int start = 0;
        boolean inQuotes = false;
        int i = 0;

        for (; i < queryString.length(); i++) {

            if (queryString.charAt(i) == '"') {
                // an ampersand inside quotes does not separate parameters
                inQuotes = !inQuotes;
            }

            // The tail segment is emitted when the last character is reached, since no '&' follows
            // it.
            boolean atLastChar = (i == queryString.length() - 1);

            if (atLastChar) {
                result.add(OAuthUtil.getQueryParamAsNVPair(queryString.substring(start)));
            } else if (queryString.charAt(i) == '&' && !inQuotes) {
                result.add(OAuthUtil.getQueryParamAsNVPair(queryString.substring(start, i)));
                // start moves past the separator so the next segment begins at the following
                // character.
                start = i + 1;
            }
        }
        return result;
    }

    /**
     * Splits on the first '=' only, so "redirect=a=b" gives name "redirect" and value "a=b".
     * "code=" keeps an empty value, while a piece with no '=' is rejected.
     */
    public static NVPair getQueryParamAsNVPair(String queryParam) {
        String pkey = null;
        String pvalue = null;
        int index = -1;
        NVPair retParam = null;

        index = queryParam.indexOf("=");
        if (index != -1) {
            retParam = new NVPair(queryParam.substring(0, index), queryParam.substring(index + 1));
            return retParam;
        }
        throw new IllegalArgumentException("malformed query string.");
    }


    /**
     * Splits "Name:value" at the first colon, keeping any later colons in the value and leaving
     * spaces untouched, so "Authorization: Bearer x" yields value " Bearer x". Null, blank or
     * colon-free input throws IllegalArgumentException.
     */
    public static NVPair getHeaderAsNVPair(String headerValue) {
        if (isNull(headerValue) || headerValue.indexOf(":") == -1) {
            throw new IllegalArgumentException("Not well formed header :" + headerValue);
        }
        int idx = headerValue.indexOf(":");
        return new NVPair(headerValue.substring(0, idx), headerValue.substring(idx + 1));
    }

    /**
     * Reads the whole response entity into memory. The stream is consumed, so call this once and
     * pass the bytes on, as fetchToken expects.
     */
    public static byte[] getJsonBody(ClientResponse clientResponse) throws Exception {
        byte jsonBody[] = null;
        InputStream is = clientResponse.getEntityInputStream();
        return getJsonBody(is);
    }

    /**
     * Copies the stream to a byte array in 1024-byte chunks until read returns -1. Closing the
     * stream is left to the caller, and read failures are logged and rethrown unchanged.
     */
    public static byte[] getJsonBody(InputStream is) throws Exception {
        byte jsonBody[] = null;

        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            int nRead;
            byte[] data = new byte[1024];
            while ((nRead = is.read(data, 0, data.length)) != -1) {
                buffer.write(data, 0, nRead);
            }
            buffer.flush();
            jsonBody = buffer.toByteArray();
        } catch (Exception e) {
            log(Level.WARNING, "Cannot retrieve json body.");
            throw e;
        }
        return jsonBody;
    }


    /**
     * True for null, empty or whitespace-only text; every default and lookup in this class treats
     * "  " as absent through this test.
     */
    public static boolean isNull(String s) {
        return s == null ? true : (s.trim().length() == 0);
    }


    /**
     * Appends the token request's query map to its URI. Then, if the base URI contains
     * "${redirect_uri}", every occurrence in the full URL is replaced with this server's callback
     * URL. The check looks only at the base URI, so a placeholder that appears only in a query
     * value is left as it is.
     */
    public static void sendRedirect(AuthTokenRequest authTokenRequest, HttpServletResponse response)
    throws Exception {

        String authorizationUri =
            buildURLWithQueryParams(authTokenRequest.getAuthTokenUri(), authTokenRequest.getQueryParams());

        if (authTokenRequest.getAuthTokenUri().indexOf("${redirect_uri}") != -1)
            authorizationUri = replaceAll("${redirect_uri}", authorizationUri, getRedirectUri());

        // sendRedirect needs an uncommitted response and throws IllegalStateException otherwise.
        response.sendRedirect(authorizationUri);

    }


    /**
     * The server's base URL, made of scheme, host and port, followed by the fixed callback path;
     * this is the value substituted for "${redirect_uri}".
     */
    public static final String getRedirectUri()throws Exception{

        return getRedirectURL() + "/icsapis/agent/oauth/callback";
    }


    /**
     * Finds the adapter factory registered for the flow's plugin id. If it is an
     * AbstractSecurityProviderFactory, its OAuth provider factory is given to a new
     * OAuthSecurityManager, which builds the provider for this context. Any other factory type, or
     * none, since instanceof is false for null, raises "SecurityProviderFactoryNotFoundException".
     * A failure while building raises "SecurityProviderNotFoundException", with the cause only
     * logged.
     */
    public static OAuthSecurityProvider getSecurityProvider(AuthContext authContext)
    throws ConnectivityServiceException {
        OAuthSecurityManager securityManager = new OAuthSecurityManager();
        // A context already held by the holder is reused, so the registry lookup sees the caller's
        // context when one exists.
        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
        // If no service context already exists, then create one
        if (serviceContext == null) {
            serviceContext = new ConnectivityServiceContext();
        }
        ConnectivityServiceFactory factory = new ConnectivityServiceFactory(serviceContext);
        AdapterRegistrationService service = factory.getAdapterRegistrationService();
        CloudApplicationAdapterFactory adapterFactory =
            service.findAdapterFactoryByApplicationName(authContext.getAuthFlow().getPluginId());

        if (adapterFactory instanceof AbstractSecurityProviderFactory) {
            AbstractSecurityProviderFactory abstractSecurityProviderFactory =
                (AbstractSecurityProviderFactory)adapterFactory;
            securityManager.setSecurityProviderFactory(abstractSecurityProviderFactory.getOAuthSecurityProviderFactory());
            OAuthSecurityProvider securityProvider = null;
            try {
                securityProvider = securityManager.getSecurityProvider(authContext);
                return securityProvider;
            } catch (Exception e) {
                log(Level.WARNING, "Cannot create a security provider with the given auth context. " + e.getMessage());
                throw new ConnectivityServiceException("SecurityProviderNotFoundException");
            }

        } else {
            throw new ConnectivityServiceException("SecurityProviderFactoryNotFoundException");
        }
    }


    /**
     * Does the same registry lookup as getSecurityProvider, but the factory must be an
     * AbstractSecurityHandlerFactory, and the handler comes straight from its handler factory.
     * Anything else raises "SecurityHandlerNotFoundException".
     */
    public static OAuthSecurityHandler getSecurityHandler(AuthContext authContext)
    throws ConnectivityServiceException {
        OAuthSecurityManager securityManager = new OAuthSecurityManager();
        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
        // If no service context already exists, then create one
        if (serviceContext == null) {
            serviceContext = new ConnectivityServiceContext();
        }
        ConnectivityServiceFactory factory = new ConnectivityServiceFactory(serviceContext);
        AdapterRegistrationService service = factory.getAdapterRegistrationService();
        CloudApplicationAdapterFactory adapterFactory =
            service.findAdapterFactoryByApplicationName(authContext.getAuthFlow().getPluginId());

        if (adapterFactory instanceof AbstractSecurityHandlerFactory) {
            AbstractSecurityHandlerFactory abstractSecurityHandlerFactory =
                (AbstractSecurityHandlerFactory)adapterFactory;
            return abstractSecurityHandlerFactory.getSecurityHandlerFactory().getSecurityHandler();
        } else {
            throw new ConnectivityServiceException("SecurityHandlerNotFoundException");
        }
    }


    /**
     * Splits a curl-style command line into tokens. A run inside single or double quotes is one
     * token with the quotes removed, and any other run of non-space characters is a token. For -H
     * "Authorization: Bearer x" the tokens are "-H" and "Authorization: Bearer x". Null text
     * throws NullPointerException.
     */
    public static Iterator<String> getCurlTokens(String text) {

        List<String> curlTokens = new ArrayList<String>();
        // Group 1 is the quoted alternative, tried first at each position. It may open with one
        // quote kind and close with the other, and it cannot contain either one. Group 2, a plain
        // non-whitespace run, is used otherwise, including for an unclosed quote.
        String regex = "[\"']([^'\"]*)[\"']|(\\S+)";

        Matcher m = Pattern.compile(regex).matcher(text);
        while (m.find()) {
            if (m.group(1) != null) {
                curlTokens.add(m.group(1));
            } else {
                curlTokens.add(m.group(2));
            }
        }
        return curlTokens.iterator();
    }

    /**
     * Trims the value and turns every double quote into a single quote, so text with surrounding
     * spaces and the word hi in double quotes comes back trimmed with hi in single quotes; null
     * passes through unchanged.
     */
    public static String escapeSequence(String value) {
        if (value != null) {
            value = value.trim();
            value = value.replace("\"", "'");
        }
        return value;
    }

    /**
     * Get AuthContext from json
     * @param authContextJSONFormat
     * @return AuthContext
     */
    public static AuthContext getAuthContextFromJSON(String authContextJSONFormat) throws Exception {

        // Backslashes are doubled before parsing. A lone backslash, which JSON rejects, then
        // parses as a literal backslash, and an escape such as \n arrives as a backslash followed
        // by n rather than a newline.
        authContextJSONFormat = escapedJson(authContextJSONFormat);
        ObjectMapper mapper = new ObjectMapper();
        JsonNode authContextJSON = mapper.readTree(authContextJSONFormat);
        Map<String, String> authContextMap = new HashMap<>();
        Iterator<String> authContextItr = authContextJSON.getFieldNames();

        // Copies only top-level fields. Each value is taken with asText and trimmed, and blank
        // ones are dropped. Object and array values have empty text and are dropped too, while a
        // JSON null becomes the string "null".
        while (authContextItr.hasNext()) {
            String key = authContextItr.next();
            if (key != null) {
                JsonNode jsonVal = authContextJSON.get(key);
                if (jsonVal != null) {
                    String val = jsonVal.asText();
                    if (val != null) {
                        val = val.trim();
                        if (val.length() > 0) {
                            authContextMap.put(key, val);
                        }
                    }
                }
            }
        }
        // The filtered map is handed whole to the default AuthContextManager to build the context.
        return AuthContextManager.getDefaultAuthContextManager().createAuthContext(authContextMap);
    }


    /**
     * Get Access Token from json
     * @param accessTokenJSONFormat
     * @return accessToken
     */
    public static AccessToken getAccessTokenFromJSON(String accessTokenJSONFormat) throws Exception {

        // Uses the same parsing rules as getAuthContextFromJSON: doubled backslashes, top-level
        // fields only, trimmed text values, blank ones dropped. The resulting map goes to the
        // AccessToken constructor.
        accessTokenJSONFormat = escapedJson(accessTokenJSONFormat);
        ObjectMapper mapper = new ObjectMapper();
        JsonNode accessTokenJSON = mapper.readTree(accessTokenJSONFormat);
        Map<String, String> accessTokenMap = new HashMap<>();
        Iterator<String> accessTokenItr = accessTokenJSON.getFieldNames();


        while (accessTokenItr.hasNext()) {
            String key = accessTokenItr.next();
            if (key != null) {
                JsonNode jsonVal = accessTokenJSON.get(key);
                if (jsonVal != null) {
                    String val = jsonVal.asText();
                    if (val != null) {
                        val = val.trim();
                        if (val.length() > 0) {
                            accessTokenMap.put(key, val);
                        }
                    }
                }
            }
        }

        return new AccessToken(accessTokenMap);
    }

    /**
     * Doubles every backslash; a null string throws NullPointerException.
     */
    public static String escapedJson(String jsonStr) throws IllegalArgumentException {

        return jsonStr.replace("\\", "\\\\");
    }

    /**
     * Appends "?" and then "key=value&" for each entry whose key and value are both non-blank, in
     * the map's iteration order and without URL encoding. For a URL ending in /authorize and the
     * entries response_type=code and client_id=abc, the result ends with
     * ?response_type=code&client_id=abc& in some order, with the trailing '&' kept. A null or
     * empty map returns the URL unchanged.
     */
    private static String buildURLWithQueryParams(String url, Map<String, String> queryMap) {
        if (queryMap == null || queryMap.isEmpty()) {
            log(Level.INFO,"empty querymap, may be auth url already contains query params");
            return url;
        }

        StringBuilder authTokenURLWithQueryParams = new StringBuilder().append(url).append("?");

        for (Iterator<String> iterator = queryMap.keySet().iterator(); iterator.hasNext(); ) {

            String key = iterator.next();
            if (key == null || key.trim().length() <= 0)
                continue;

            String value = queryMap.get(key);

            if (value == null || value.trim().length() <= 0)
                continue;

            authTokenURLWithQueryParams.append(key).append("=").append(value).append("&");

        }
        return authTokenURLWithQueryParams.toString();
    }

    /**
     * Reads the request body as string properties, accepting either a raw JSON object or a
     * form-style body of json= followed by encoded JSON. Any failure, such as an unreadable body,
     * invalid JSON or a value that cannot bind to String, is logged and the empty map is returned.
     */
    public static Map<String, String> getAuthProperties(final HttpServletRequest httpRequest) {
        HashMap<String, String> authHashMap = new HashMap<String, String>();

        Reader postDataReader = null;
        try {
            // The servlet API forbids getReader after getInputStream on the same request, so this
            // must be the first read of the body.
            postDataReader = httpRequest.getReader();

            Reader jsonDataReader = getJsonDataReader(postDataReader);

            ObjectMapper mapper = new ObjectMapper();
            authHashMap = mapper.readValue(jsonDataReader, new TypeReference<HashMap<String, String>>() {
            });
        } catch (Exception e) {
            log(Level.WARNING,
                "Cannot retrieve auth properties from the initiating OAUTH request sent from the connections UI. " +
                e.getMessage());
        }

        return authHashMap;
    }

    /**
     * Joins the body lines with no separator. If the text contains "json=", every occurrence of it
     * is removed and the rest is URL-decoded twice, so %257B becomes %7B and then {. Decoding also
     * turns '+' into a space. Text without "json=" is returned as it is.
     */
    private static Reader getJsonDataReader(Reader postDataReader) throws Exception {

        StringBuffer jb = new StringBuffer();
        String line = null;
        try {
            // ServletRequest.getReader is declared to return a BufferedReader, so the cast holds
            // for the reader passed in from getAuthProperties.
            BufferedReader reader = (BufferedReader)postDataReader;

            while ((line = reader.readLine()) != null)
                jb.append(line);

        } catch (Exception e) { e.printStackTrace(); }

        String jsonFormat = jb.toString();

        if (jsonFormat.contains("json=")) {
            jsonFormat = jsonFormat.replace("json=", "");
            jsonFormat =
                    URLDecoder.decode(URLDecoder.decode(jsonFormat, "UTF-8"), "UTF-8");

            ByteArrayInputStream bis = new ByteArrayInputStream(jsonFormat.getBytes());
            return new BufferedReader(new InputStreamReader(bis));
        } else
            return new StringReader(jsonFormat);
    }

    /**
     * Fallback values keyed by connection property name, read by
     * insertDefaultsForAdvancedSecurityPolicy and matching what insertDefaults writes. Used as
     * regexes, "access.[tT]oken" and "refresh.[tT]oken" need exactly one character between the
     * words, so they match access_token but not accessToken. "token.?[tT]ype" matches token_type,
     * tokenType and tokentype. The map is a mutable static shared by all callers.
     */
    static Map<String, String> DefaultCredentialProperties = new HashMap<String, String>() {
        {
            put("$auth_code","code");
            put("$access_token","access.[tT]oken");
            put("refreshTokenRequest","NA");
            put("$refresh_token","refresh.[tT]oken");
            put("$expiry","expires_in");
            put("$token_type","token.?[tT]ype");
            put("accessTokenUsage","-H Authorization: ${token_type} ${access_token}");
            put("$flexRegex","NA");
        }
    };

    /**
     * Fills blank entries with default credential settings, chosen by the "securityPolicy"
     * property. The custom three-legged flow gets eight defaults, including $auth_code. The custom
     * two-legged flow gets the same seven without $auth_code. Any other policy leaves the
     * properties untouched. Non-blank values are never overwritten, while a value of only spaces
     * counts as blank and is replaced.
     */
    public static void insertDefaults(Properties properties) {
        String propertyValue = properties.getProperty("securityPolicy");

        // The match is exact and case-sensitive against the flow type's string form; a missing
        // property never matches, since equals(null) is false.
        if (AuthContext.FlowType.CUSTOM_THREE_LEGGED.toString().equals(propertyValue)) {
            propertyValue = properties.getProperty("$auth_code");
            if (isNull(propertyValue))
                properties.setProperty("$auth_code","code");

            propertyValue = properties.getProperty("$access_token");
            if (isNull(propertyValue))
                properties.setProperty("$access_token","access.[tT]oken");

            propertyValue = properties.getProperty("refreshTokenRequest");
            if (isNull(propertyValue))
                properties.setProperty("refreshTokenRequest","NA");

            propertyValue = properties.getProperty("$refresh_token");
            if (isNull(propertyValue))
                properties.setProperty("$refresh_token","refresh.[tT]oken");

            propertyValue = properties.getProperty("$expiry");
            if (isNull(propertyValue))
                properties.setProperty("$expiry","expires_in");

            propertyValue = properties.getProperty("$token_type");
            if (isNull(propertyValue))
                properties.setProperty("$token_type","token.?[tT]ype");

            propertyValue = properties.getProperty("accessTokenUsage");
            if (isNull(propertyValue))
                properties.setProperty("accessTokenUsage","-H Authorization: ${token_type} ${access_token}");

            propertyValue = properties.getProperty("$flexRegex");
            if (isNull(propertyValue))
                properties.setProperty("$flexRegex","NA");

        } else if (AuthContext.FlowType.CUSTOM_TWO_LEGGED.toString().equals(propertyValue)) {
            propertyValue = properties.getProperty("$access_token");
            if (isNull(propertyValue))
                properties.setProperty("$access_token","access.[tT]oken");

            propertyValue = properties.getProperty("refreshTokenRequest");
            if (isNull(propertyValue))
                properties.setProperty("refreshTokenRequest","NA");

            propertyValue = properties.getProperty("$refresh_token");
            if (isNull(propertyValue))
                properties.setProperty("$refresh_token","refresh.[tT]oken");

            propertyValue = properties.getProperty("$expiry");
            if (isNull(propertyValue))
                properties.setProperty("$expiry","expires_in");

            propertyValue = properties.getProperty("$token_type");
            if (isNull(propertyValue))
                properties.setProperty("$token_type","token.?[tT]ype");

            propertyValue = properties.getProperty("accessTokenUsage");
            if (isNull(propertyValue))
                properties.setProperty("accessTokenUsage","-H Authorization: ${token_type} ${access_token}");

            propertyValue = properties.getProperty("$flexRegex");
            if (isNull(propertyValue))
                properties.setProperty("$flexRegex","NA");
        }
    }

    /**
     * Fills each connection property whose value is blank with the default for its name, whatever
     * the policy; a name with no entry in DefaultCredentialProperties gets null. Unlike
     * insertDefaults, it only touches properties already on the instance and adds none.
     */
    public static void insertDefaultsForAdvancedSecurityPolicy(ApplicationInstance instance) {
        String propertyValue = null;

        for (NVPair nvPair : instance.getConnectionProperty()) {
            if (isNull(nvPair.getStringValue())) {
                nvPair.setStringValue(DefaultCredentialProperties.get(nvPair.getName()));
            }
        }
    }

    /**
     * Passes on the policy's id, so a null policy throws NullPointerException.
     */
    public static boolean isAdvancedSecurityPolicy(SecurityPolicy policy, String pluginID) {
        return isAdvancedSecurityPolicy(policy.getID(), pluginID);
    }

    /**
     * True only for the two custom flow types, by exact match of their string form; pluginID does
     * not affect the result.
     */
    public static boolean isAdvancedSecurityPolicy(String policyName, String pluginID) {
        return (AuthContext.FlowType.CUSTOM_THREE_LEGGED.toString().equals(policyName) ||
                    AuthContext.FlowType.CUSTOM_TWO_LEGGED.toString().equals(policyName));
    }

    /**
     * True for the standard authorization-code policy or the custom three-legged flow, compared by
     * string form; pluginID is not consulted.
     */
    public static boolean isThreeLeggedSecurityPolicy(String policyName, String pluginID) {
        return (SecurityPolicy.OAUTH_AUTHORIZATION_CODE_CREDENTIALS.toString().equals(policyName) ||
                    AuthContext.FlowType.CUSTOM_THREE_LEGGED.toString().equals(policyName));
    }

    /**
     * The regex argument is quoted, so it matches as literal text: "${redirect_uri}" matches
     * itself, and quoteReplacement stops '$' or '\' in the replacement from being read as group
     * references. Every occurrence is replaced, and data comes back unchanged when there is none.
     */
    public static String replaceAll(String regex, String data, String replacement){
        Pattern regexPattern = Pattern
                .compile(Pattern.quote(regex));
        Matcher matcher = regexPattern.matcher(data);
        if (matcher.find()) {
            data =
                    matcher.replaceAll(Matcher.quoteReplacement(replacement));
        }
        return data;
    }

    /**
     * Works out the server's externally visible base URL from the domain configuration. The first
     * cluster's frontend HTTPS port wins, then its frontend HTTP port. With no cluster, or no
     * frontend port set, the admin server's port configuration is used. When several clusters
     * exist, only clusters[0] is consulted.
     */
    private static String getRedirectURL()throws Exception{

        int port = 0;
        String host = null;
        String url = null;
        ClusterMBean[] clusters;

        // Get runtime access from Management service
        final AuthenticatedSubject kernelIdentity =
                AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());
        // The domain configuration is read through the kernel identity obtained with doPrivileged
        // just above.
        final DomainMBean domain = ManagementService.getRuntimeAccess(kernelIdentity).getDomain();

        clusters = domain.getClusters();

        // If Clusters are Present
        if (clusters.length > 0) {
            // HTTPS port setting is enabled for Cluster
            if (clusters[0].getFrontendHTTPSPort() != 0) {
                // A nonzero frontend port means a frontend is configured; the URL is scheme,
                // frontend host and port joined, with no trailing path.
                port = clusters[0].getFrontendHTTPSPort();
                host = clusters[0].getFrontendHost();
                url = "https://" + host + ":" + port;
                // HTTPS port setting is disabled for Cluster
            } else if (clusters[0].getFrontendHTTPPort() != 0) {
                port = clusters[0].getFrontendHTTPPort();
                host = clusters[0].getFrontendHost();
                url = "http://" + host + ":" + port;
            } else {
                // if HTTP or HTTPS-SSL not enabled, use admin server name/port.
                url = getAdminServerNamePort(url, host, port);
            }
        } else {
            // if there are no clusters..for just admin server check HTTP(S)
            url = getAdminServerNamePort(url, host, port);
        }
        return url;
   }

  /**
   * Returns the admin server's URL from its port configuration. If the platform support instance
   * or the port configuration cannot be obtained, a plain Exception with a fixed message is
   * thrown, without the original exception attached. When no port is found, the url argument comes
   * back as passed.
   */
  private static String getAdminServerNamePort(String url, String host, int port)throws Exception  {

      ServerPlatformSupport inst = null;
      Port httpPort = null;
      ServerPlatformSupport platformSupport = null;

      try {
          inst = ServerPlatformSupportFactory.getInstance();
      } catch (Exception e) {
        System.out.println("Error in retrieving the ServerPlatformSupport instance");
        throw new Exception("Error in retrieving the ServerPlatformSupport instance");
      }

      if (inst != null) {
          try {
                     // Get the admin server name.
                     String adminServer = inst.getAdminServerName().toString();
                     PortConfig portConfig = getPortConfig(inst, adminServer);

                     if (portConfig != null & null == httpPort) {
                         // check for HTTPS port
                         httpPort = portConfig.getHttpSslPort();
                         // The SSL port is tried first, so an admin server with both ports yields
                         // its HTTPS URL; the plain HTTP port is used only when no SSL port
                         // exists.
                         if (httpPort == null) {
                             // if not HTTPS is set for admin-server check HTTP port.
                             httpPort = portConfig.getHttpPort();
                         }
                     }
         } catch (Exception e) {
                      throw new Exception("Could not obtain Admin server host and port.");
         }
         if (httpPort != null) {
             host = httpPort.getHost();
             port = httpPort.getPort();
             // getURLString supplies the scheme, host and port in one string, which getRedirectUri
             // extends with the callback path.
             url = httpPort.getURLString();
        }
    } else {
        System.out.println("Could not obtain ServerPlatformSupport object. ServerPlatformSupport is :\" +\n" +
             inst);
        throw new Exception("Could not obtain ServerPlatformSupport object.");
    }
        return url;
    }


    /**
     * Looks up the named server's port configuration. A PortabilityLayerException becomes a plain
     * Exception, and a null inst yields null.
     */
    private static PortConfig getPortConfig(ServerPlatformSupport inst, String server)throws Exception  {
        PortConfig portConfig = null;
        if (inst != null) {
            try {
                    portConfig = inst.getPortConfig(server);
            } catch (PortabilityLayerException e) {
            System.out.println("Could not obtain PortConfig object. PortConfig is :" + portConfig);
                throw new Exception("Could not obtain PortConfig object.");
            }
        }
        return portConfig;
    }


}
