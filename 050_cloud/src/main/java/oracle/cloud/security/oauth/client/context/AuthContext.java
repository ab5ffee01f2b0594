/*
 * Models the settings of several OAuth token flows and turns them into a flat JSON object.
 * AuthContext wraps one AuthFlow, derives its lookup key from the flow's instance id, and builds
 * JSON from three fixed fields plus whatever the flow writes into its authMap. Each AuthFlow
 * subclass overrides populateAuthMap by calling the parent version first and then adding or
 * overwriting its own entries, so the deepest class decides the final value for a shared key.
 * Pattern fields start with defaults, and their setters keep the default when OAuthUtil.isNull
 * flags the new value.
 */
package oracle.cloud.security.oauth.client.context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import oracle.cloud.connectivity.services.ServiceUtils;
import oracle.cloud.security.oauth.client.AccessToken;
import oracle.cloud.security.oauth.client.util.OAuthUtil;

/**
 * 
 * Holds the auth flow and provides the key to look it up by its instance id
 */
public class AuthContext implements Retrievable{

	public static final String LOOKUP_SEPARATOR = " ";
	/**
	 * The flow being described. toJson and getLookupKey both dereference it, so it must be set
	 * before either is called.
	 */
	private AuthFlow authFlow;

	/**
	 * Most flows write one of these as the SecurityPolicy value through toString, which yields the
	 * constant's name, e.g. BASIC_ROPC. ExtensibleAuthFlow writes the literal CUSTOM instead,
	 * which is not one of these constants.
	 */
	public enum FlowType {
		BASIC_CLIENT_CREDENTIALS,
		BASIC_ROPC,
		BASIC_AUTHRIZATION,
		CUSTOM_TWO_LEGGED,
		CUSTOM_THREE_LEGGED
	}
	
	
	/**
	 * Passes the flow's instance id through ServiceUtils.hashKey, so two contexts whose flows
	 * share an instance id get the same key.
	 */
	@Override
	public String getLookupKey() throws Exception {
		return ServiceUtils.hashKey(authFlow.getInstanceId());
	}

	
	public AuthFlow getAuthFlow() {
		return authFlow;
	}

	public void setAuthFlow(AuthFlow authFlow) {
		this.authFlow = authFlow;
	}
	
	
	/**
	 * Builds the JSON by hand. The three fixed fields come first, then each authMap entry whose
	 * key and value are both non-null, with values passed through OAuthUtil.escapeSequence before
	 * quoting. For a client credentials flow with plugin p1, instance i1 and client id abc, the
	 * result starts
	 * {"SecurityPolicy":"BASIC_CLIENT_CREDENTIALS","plugin_id":"p1","instance_id":"i1" and then
	 * adds pairs such as ,"clientID":"abc".
	 */
	public String toJson(){
		
		StringBuffer authContextJSON = new StringBuffer();
		authContextJSON.append("{");

		authContextJSON.append("\""+"SecurityPolicy"+"\":").append("\""+OAuthUtil.escapeSequence(getAuthFlow().getSecurityPolicy())+"\",");
		authContextJSON.append("\""+"plugin_id"+"\":").append("\""+OAuthUtil.escapeSequence(getAuthFlow().getPluginId())+"\",");
		// When every map entry is skipped, the object closes right after instance_id.
		authContextJSON.append("\""+"instance_id"+"\":").append("\""+OAuthUtil.escapeSequence(getAuthFlow().getInstanceId())+"\"");
		
		// The map is filled just before it is read, so changes made to the flow since an earlier
		// call show up. Setting a field back to null stores null under its key, and the loop below
		// then drops that field from the output.
		getAuthFlow().populateAuthMap();
		// HashMap iteration order is unspecified, so after the three fixed fields the order of the
		// output fields can differ from the order of the puts.
		Iterator<Entry<String,String>> iterator = getAuthFlow().authMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<String,String> entry = iterator.next();
			String key = entry.getKey();
			String value = entry.getValue();
			// entries with a null key or value are skipped, so the separator goes before each written entry
			if(key != null && value != null){
				authContextJSON.append(",\""+key+"\":").append("\""+OAuthUtil.escapeSequence(value)+"\"");
			}
			
		} 
		authContextJSON.append("}");
		return authContextJSON.toString();
	}


	/**
	 * Base for every flow. It holds the plugin and instance ids, the access token pattern and the
	 * authMap that populateAuthMap fills and toJson reads; subclasses supply the security policy
	 * and the registration key.
	 */
	public static abstract class AuthFlow implements Recommendable{

		
		private String pluginId;

		private String instanceId;

		/**
		 * Default pattern for locating the access token. AbstractBasicTwoLegged and
		 * BasicAuthorization put this same field into the map, while AbstractAdvancedAuthFlow and
		 * ExtensibleAuthFlow declare their own field of the same name that hides this one.
		 */
		protected String accessTokenRegex = "access.[tT]oken";
		
		private AccessToken accessToken;
		
		
		/**
		 * Package-private so AuthContext.toJson can iterate it directly. Keys starting with $ hold
		 * patterns; the other keys hold plain settings or request commands.
		 */
		Map<String, String> authMap = new HashMap<String, String>();

		public String getPluginId() {
			return pluginId;
		}

		public void setPluginId(String pluginId) {
			this.pluginId = pluginId;
		}

		public String getInstanceId() {
			return instanceId;
		}

		public void setInstanceId(String instanceId) {
			this.instanceId = instanceId;
		}
		

		@Override
		public abstract String getRegistrationKey();
		
		public String getAccessTokenRegex() {
			return accessTokenRegex;
		}

		/**
		 * A value that OAuthUtil.isNull flags is ignored, so the default pattern survives such a
		 * value from the caller.
		 */
		public void setAccessTokenRegex(String accessTokenRegex) {
			if(!OAuthUtil.isNull(accessTokenRegex)){
				this.accessTokenRegex = accessTokenRegex;	
			}
		}

		public AccessToken getAccessToken() {
			return accessToken;
		}

		public void setAccessToken(AccessToken accessToken) {
			this.accessToken = accessToken;
		}



		public abstract String getSecurityPolicy();
		
		/**
		 * Only the $access_token entry is written here. Subclasses call this first, so any entry
		 * they write afterwards under the same key replaces it.
		 */
		public void populateAuthMap(){
			authMap.put("$access_token", accessTokenRegex);

			
		}
		
	}

	/**
	 * Shared fields for the basic two-legged flows. The token endpoint doubles as the registration
	 * key.
	 */
	public static abstract class AbstractBasicTwoLegged extends AuthFlow{
		
		private String accessTokenUri;

		private String scope;

		private String tokenTypeRegex = "token.?[tT]ype";

		private String expiresInRegex = "expires_in";

		/**
		 * NA is the default written under $flexRegex; setExampleParameterRegex keeps it when
		 * OAuthUtil.isNull flags the new value.
		 */
		private String exampleParameterRegex = "NA";

		public String getAccessTokenUri() {
			return accessTokenUri;
		}

		public void setAccessTokenUri(String accessTokenUri) {
			this.accessTokenUri = accessTokenUri;
		}

		public String getScope() {
			return scope;
		}

		public void setScope(String scope) {
			this.scope = scope;
		}

		public String getTokenTypeRegex() {
			return tokenTypeRegex;
		}

		public void setTokenTypeRegex(String tokenTypeRegex) {
			if(!OAuthUtil.isNull(tokenTypeRegex)){
				this.tokenTypeRegex = tokenTypeRegex;	
			}
		}

		public String getExpiresInRegex() {
			return expiresInRegex;
		}

		public void setExpiresInRegex(String expiresInRegex) {
			if(!OAuthUtil.isNull(expiresInRegex)){
				this.expiresInRegex = expiresInRegex;	
			}
		}

		public String getExampleParameterRegex() {
			return exampleParameterRegex;
		}

		public void setExampleParameterRegex(String exampleParameterRegex) {
			if(!OAuthUtil.isNull(exampleParameterRegex)){
				this.exampleParameterRegex = exampleParameterRegex;	
			}
		}
		
		/**
		 * Returns the token endpoint, so the key is null until setAccessTokenUri is called.
		 */
		@Override
		public String getRegistrationKey(){
			return accessTokenUri;
		}

		/**
		 * Writes the endpoint, the scope and four patterns. A scope left null is stored as null
		 * and so never reaches the JSON.
		 */
		@Override
		public void populateAuthMap() {
			super.populateAuthMap();
			authMap.put("accessTokenUri", accessTokenUri);
			authMap.put("scope", scope);
			authMap.put("$access_token", accessTokenRegex);
			authMap.put("$token_type", tokenTypeRegex);
			authMap.put("$expiry", expiresInRegex);
			authMap.put("$flexRegex", exampleParameterRegex);
			
		}
	}

	/**
	 * Client credentials flow. It adds the client id and secret to the basic two-legged entries,
	 * and both are written to authMap as given, so they appear in toJson output whenever set.
	 */
	public static class BasicClientCredentials extends AbstractBasicTwoLegged{ 

		private String clientID;
		
		private String clientSecret;
		

		public final String GRANT_TYPE = "client_credentials";

		public final String MEDIA_TYPE = "APPLICATION_FORM_URLENCODED_TYPE";

		public String getClientID() {
			return clientID;
		}

		public void setClientID(String clientID) {
			this.clientID = clientID;
		}

		public String getClientSecret() {
			return clientSecret;
		}

		public void setClientSecret(String clientSecret) {
			this.clientSecret = clientSecret;
		}
		
		@Override
		public String getSecurityPolicy(){
			return FlowType.BASIC_CLIENT_CREDENTIALS.toString();
		}

		/**
		 * The parent runs first so that the endpoint and pattern entries are present before the
		 * credentials are added.
		 */
		@Override
		public void populateAuthMap() {
			super.populateAuthMap();
			authMap.put("clientID", clientID);
			authMap.put("clientSecret", clientSecret);
			
		}
		
		
	}
	
	/**
	 * Password-grant flow. The user and client credentials have setters only, so outside this
	 * class they can be read back only through authMap once populateAuthMap has run.
	 */
	public static class BasicROPC extends AbstractBasicTwoLegged{ 
		private String userName;

		private String password;

		private String clientID;
		
		private String clientSecret;
		

		public final String GRANT_TYPE = "password";

		public final String MEDIA_TYPE = "APPLICATION_FORM_URLENCODED_TYPE";

		/**
		 * Default refresh token pattern, written under $refresh_token. The client credentials flow
		 * writes no such key.
		 */
		private String refreshTokenRegex = "refresh.[tT]oken";


		public String getRefreshTokenRegex() {
			return refreshTokenRegex;
		}

		public void setRefreshTokenRegex(String refreshTokenRegex) {
			if(!OAuthUtil.isNull(refreshTokenRegex)){
				this.refreshTokenRegex = refreshTokenRegex;	
			}
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public void setPassword(String password) {
			this.password = password;
		}

		public void setClientID(String clientID) {
			this.clientID = clientID;
		}

		public void setClientSecret(String clientSecret) {
			this.clientSecret = clientSecret;
		}
		
		@Override
		public String getSecurityPolicy(){
			return FlowType.BASIC_ROPC.toString();
		}
		
		@Override
		public void populateAuthMap() {
			super.populateAuthMap();
			authMap.put("userName", userName);
			authMap.put("password", password);
			authMap.put("clientID", clientID);
			authMap.put("clientSecret", clientSecret);
			authMap.put("$refresh_token", refreshTokenRegex);
			
		}
	}

	/**
	 * Authorization-code flow built directly on AuthFlow, so it repeats the endpoint, scope and
	 * pattern fields of AbstractBasicTwoLegged. Its registration key is the authorization endpoint
	 * rather than the token endpoint.
	 */
	public static class BasicAuthorization extends AuthFlow{ 

		private String redirectionUri;

		private String authorizationUri;
	
		private String accessTokenUri;
		
		private String clientID;
		
		private String clientSecret;
		
		private String scope;
		
		private String localState;
		
		public final String GRANT_TYPE = "authorization";

		public final String MEDIA_TYPE = "APPLICATION_FORM_URLENCODED_TYPE";
		
		private String response_type = "code";

		private String tokenTypeRegex = "token.?[tT]ype";

		private String expiresInRegex = "expires_in";

		private String exampleParameterRegex = "NA";

		
		public String getAccessTokenUri() {
			return accessTokenUri;
		}

		public void setAccessTokenUri(String accessTokenUri) {
			this.accessTokenUri = accessTokenUri;
		}

		public String getClientID() {
			return clientID;
		}

		public void setClientID(String clientID) {
			this.clientID = clientID;
		}

		public String getClientSecret() {
			return clientSecret;
		}

		public void setClientSecret(String clientSecret) {
			this.clientSecret = clientSecret;
		}

		public String getScope() {
			return scope;
		}

		public void setScope(String scope) {
			this.scope = scope;
		}

		
		public String getTokenTypeRegex() {
			return tokenTypeRegex;
		}

		public void setTokenTypeRegex(String tokenTypeRegex) {
			if(!OAuthUtil.isNull(tokenTypeRegex)){
				this.tokenTypeRegex = tokenTypeRegex;	
			}
		}

		public String getExpiresInRegex() {
			return expiresInRegex;
		}

		public void setExpiresInRegex(String expiresInRegex) {
			if(!OAuthUtil.isNull(expiresInRegex)){
				this.expiresInRegex = expiresInRegex;	
			}
		}

		public String getExampleParameterRegex() {
			return exampleParameterRegex;
		}

		public void setExampleParameterRegex(String exampleParameterRegex) {
			if(!OAuthUtil.isNull(exampleParameterRegex)){
				this.exampleParameterRegex = exampleParameterRegex;	
			}
		}
		
		@Override
		public String getRegistrationKey(){
			return authorizationUri;
		}

		@Override
		public String getSecurityPolicy(){
			return FlowType.BASIC_AUTHRIZATION.toString();
		}

		/**
		 * Writes the same keys as AbstractBasicTwoLegged, plus the client credentials and
		 * authorizationUri.
		 */
		@Override
		public void populateAuthMap() {
			super.populateAuthMap();
			authMap.put("accessTokenUri", accessTokenUri);
			authMap.put("clientID", clientID);
			authMap.put("clientSecret", clientSecret);
			authMap.put("scope", scope);
			authMap.put("$access_token", accessTokenRegex);
			authMap.put("$token_type", tokenTypeRegex);
			authMap.put("$expiry", expiresInRegex);
			authMap.put("$flexRegex", exampleParameterRegex);
			authMap.put("authorizationUri", authorizationUri);
		}
		
	}
	
	/**
	 * Flows described by full request commands rather than by separate endpoint fields. The access
	 * and refresh token requests are stored as given and written to authMap along with the
	 * patterns for reading the responses and a usage template.
	 */
	public static abstract class AbstractAdvancedAuthFlow extends AuthFlow{


		private String accessTokenRequestCurl;

		/**
		 * NA stays as the refresh request when OAuthUtil.isNull flags the new value, so the
		 * refreshTokenRequest key always has a non-null value and always reaches the JSON.
		 */
		private String refreshTokenRequestCurl = "NA";

		/**
		 * Hides AuthFlow.accessTokenRegex. The overriding accessor pair below reads and writes
		 * only this field, so on these objects the inherited field keeps its default.
		 */
		private String accessTokenRegex = "access.[tT]oken"; 
		
		private String refreshTokenRegex = "refresh.[tT]oken";

		private String tokenTypeRegex = "token.?[tT]ype";

		private String expiresInRegex = "expires_in";

		/**
		 * Template for using the token. ${token_type} and ${access_token} are kept as literal text
		 * and written under accessTokenUsage.
		 */
		private String accessTokenUsage = "-H Authorization: ${token_type} ${access_token}";
		
		private String flexRegex = "NA";
		

		public String getAccessTokenRequestCurl() {
			return accessTokenRequestCurl;
		}

		public void setAccessTokenRequestCurl(String accessTokenRequestCurl) {
			this.accessTokenRequestCurl = accessTokenRequestCurl;
		}

		public String getRefreshTokenRequestCurl() {
			return refreshTokenRequestCurl;
		}

		public void setRefreshTokenRequestCurl(String refreshTokenRequestCurl) {
			if(!OAuthUtil.isNull(refreshTokenRequestCurl)){
				this.refreshTokenRequestCurl = refreshTokenRequestCurl;		
			}
		}
		
		@Override
		public String getAccessTokenRegex() {
			return accessTokenRegex;
		}

		@Override
		public void setAccessTokenRegex(String accessTokenRegex) {
			if(!OAuthUtil.isNull(accessTokenRegex)){
				this.accessTokenRegex = accessTokenRegex;	
			}
		}

		public String getRefreshTokenRegex() {
			return refreshTokenRegex;
		}

		public void setRefreshTokenRegex(String refreshTokenRegex) {
			if(!OAuthUtil.isNull(refreshTokenRegex)){
				this.refreshTokenRegex = refreshTokenRegex;	
			}
		}

	
		public String getTokenTypeRegex() {
			return tokenTypeRegex;
		}

		public void setTokenTypeRegex(String tokenTypeRegex) {
			if(!OAuthUtil.isNull(tokenTypeRegex)){
				this.tokenTypeRegex = tokenTypeRegex;	
			}
		}

		public String getExpiresInRegex() {
			return expiresInRegex;
		}

		public void setExpiresInRegex(String expiresInRegex) {
			if(!OAuthUtil.isNull(expiresInRegex)){
				this.expiresInRegex = expiresInRegex;	
			}
		}

		public String getFlexRegex() {
			return flexRegex;
		}

		public void setFlexRegex(String paramRegex) {
			if(!OAuthUtil.isNull(paramRegex)){
				this.flexRegex = paramRegex;	
			}
		}
		
		public String getAccessTokenUsage() {
			return accessTokenUsage;
		}

		public void setAccessTokenUsage(String accessTokenUsage) {
			if(!OAuthUtil.isNull(accessTokenUsage)){
				this.accessTokenUsage = accessTokenUsage;	
			}
		}
		
		/**
		 * The parent puts the hidden AuthFlow pattern under $access_token first, and the put below
		 * replaces it with this class's field. For example, after
		 * setAccessTokenRegex("bearer.token") the map holds bearer.token, not access.[tT]oken.
		 */
		@Override
		public void populateAuthMap() {
			super.populateAuthMap();
			authMap.put("accessTokenRequest", accessTokenRequestCurl);
			authMap.put("refreshTokenRequest", refreshTokenRequestCurl);
			authMap.put("$access_token", accessTokenRegex);
			authMap.put("$refresh_token", refreshTokenRegex);
			authMap.put("$token_type", tokenTypeRegex);
			authMap.put("$expiry", expiresInRegex);
			authMap.put("$flexRegex", flexRegex);
			authMap.put("accessTokenUsage", accessTokenUsage);
		}
	}
	
	/**
	 * Two-legged variant of the command-based flow. getRegistrationKey passes the stored access
	 * token command to getAccessTokenUri, which returns null, so the key is null.
	 */
	public static class AdvancedTwoLegged extends AbstractAdvancedAuthFlow{

		@Override
		public String getRegistrationKey() {
			return getAccessTokenUri(getAccessTokenRequestCurl());
		}

		private static String getAccessTokenUri(String accessTokenRequestCurl) {
			return null;
		}

		@Override
		public String getSecurityPolicy(){
			return FlowType.CUSTOM_TWO_LEGGED.toString();
		}
		
		@Override
		public void populateAuthMap() {
			super.populateAuthMap();
		}
	}
	
	
	/**
	 * Flow whose settings come from a map supplied by the caller, copied whole into authMap. Its
	 * registration key is null and its policy is the literal CUSTOM.
	 */
	public static class ExtensibleAuthFlow extends AuthFlow{
		

		/**
		 * Must be set before populateAuthMap runs, since putAll reads it directly.
		 */
		private Map<String,String> userProperties;
		
		private String accessTokenRegex = "access.[tT]oken"; 
		
		private String refreshTokenRegex = "refresh.[tT]oken";

		private String tokenTypeRegex = "token.?[tT]ype";

		private String expiresInRegex = "expires_in";

		private String accessTokenUsage = "-H Authorization: ${token_type} ${access_token}";
		
		
		
		public void setUserProperties(Map<String, String> userProperties) {
			this.userProperties = userProperties;
		}

		public Map<String, String> getUserProperties() {
			return userProperties;
		}
		
		@Override
		public String getRegistrationKey(){
			return null;
		}


		@Override
		public String getSecurityPolicy(){
			return "CUSTOM";
		}
		
		@Override
		public String getAccessTokenRegex() {
			return accessTokenRegex;
		}

		@Override
		public void setAccessTokenRegex(String accessTokenRegex) {
			if(!OAuthUtil.isNull(accessTokenRegex)){
				this.accessTokenRegex = accessTokenRegex;	
			}
		}

		public String getRefreshTokenRegex() {
			return refreshTokenRegex;
		}

		public void setRefreshTokenRegex(String refreshTokenRegex) {
			if(!OAuthUtil.isNull(refreshTokenRegex)){
				this.refreshTokenRegex = refreshTokenRegex;	
			}
		}

	
		public String getTokenTypeRegex() {
			return tokenTypeRegex;
		}

		public void setTokenTypeRegex(String tokenTypeRegex) {
			if(!OAuthUtil.isNull(tokenTypeRegex)){
				this.tokenTypeRegex = tokenTypeRegex;	
			}
		}

		public String getExpiresInRegex() {
			return expiresInRegex;
		}

		public void setExpiresInRegex(String expiresInRegex) {
			if(!OAuthUtil.isNull(expiresInRegex)){
				this.expiresInRegex = expiresInRegex;	
			}
		}


		public String getAccessTokenUsage() {
			return accessTokenUsage;
		}

		public void setAccessTokenUsage(String accessTokenUsage) {
			if(!OAuthUtil.isNull(accessTokenUsage)){
				this.accessTokenUsage = accessTokenUsage;	
			}
		}
		
		/**
		 * User properties go in before the fixed entries. A user key such as $access_token is
		 * therefore replaced by this class's pattern field, while keys that the fixed puts do not
		 * touch pass through unchanged.
		 */
		@Override
		public void populateAuthMap() {
			super.populateAuthMap();
			authMap.putAll(userProperties);

			authMap.put("$access_token", accessTokenRegex);
			authMap.put("$refresh_token", refreshTokenRegex);
			authMap.put("$token_type", tokenTypeRegex);
			authMap.put("$expiry", expiresInRegex);
			authMap.put("accessTokenUsage", accessTokenUsage);
		}
	}

	/**
	 * Three-legged command-based flow. It adds the authorization request command and the pattern
	 * for the returned code.
	 */
	public static class AdvancedThreeLegged extends AbstractAdvancedAuthFlow{
	
		private String authTokenRequestCurl;
		
		/**
		 * Starts as code, and setAuthCode keeps that value when OAuthUtil.isNull flags the new
		 * one.
		 */
		private String authCode = "code";

		private String authTokenRegex = "code";

		

		@Override
		public String getRegistrationKey() {
			return null;
		}

		private String getAuthTokenUri(String authTokenRequestCurl) {
			return null;
		}

		public String getAuthTokenRequestCurl() {
			return authTokenRequestCurl;
		}

		public void setAuthTokenRequestCurl(String authTokenRequestCurl) {
			this.authTokenRequestCurl = authTokenRequestCurl;
		}

		/**
		 * If the field holds a value that OAuthUtil.isNull flags, it is reset to code before
		 * returning, so callers get code rather than that value.
		 */
		public String getAuthTokenRegex() {
			if(OAuthUtil.isNull(authTokenRegex)){
				this.authTokenRegex = "code";	
			}
			return authTokenRegex;
		}

		public void setAuthTokenRegex(String authTokenRegex) {
			if(!OAuthUtil.isNull(authTokenRegex)){
				this.authTokenRegex = authTokenRegex;	
			}
		}

		public String getAuthCode() {
			return authCode;
		}
		
		public void setAuthCode(String authCode) {
			if(!OAuthUtil.isNull(authCode)){
				this.authCode = authCode;	
			}
			
		}
		
		
		
		@Override
		public String getSecurityPolicy(){
			return FlowType.CUSTOM_THREE_LEGGED.toString();
		}
		
		/**
		 * The code pattern goes under $auth_code next to the parent's token entries. A null
		 * authTokenRequestCurl is stored in the map but dropped by toJson.
		 */
		@Override
		public void populateAuthMap() {
			super.populateAuthMap();
			authMap.put("authRequest", authTokenRequestCurl);
			authMap.put("$auth_code", authTokenRegex);

		}
	}

}
