/*
 * Saves an AuthContext in the credential store reached through SecurityManager's CSF wrapper,
 * under CSF_MAP and the context's lookup key. Each save writes two JSON strings: one for the
 * context and one for its access token. Retrieval reads that entry back and rebuilds the context
 * from the value whose key ends in AUTH_CONTEXT. If a token was stored, it parses the value ending
 * in ACCESS_TOKEN and attaches it.
 */
package oracle.cloud.security.oauth.client.context.provider;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.cloud.security.oauth.client.AccessToken;
import oracle.cloud.security.oauth.client.context.AuthContext;
import oracle.cloud.security.oauth.client.util.OAuthUtil;
import oracle.tip.adapter.api.CredentialStoreFrameworkWrapper;

public class CsfStorageProvider implements StorageProvider {

    public static final String CSF_MAP = "oracle.cloud.adapter";   
    public static final String ACCESS_TOKEN = "accessToken";
    public static final String AUTH_CONTEXT = "authContext";
    
	 protected Logger _soaLogger = Logger.getLogger("oracle.soa.adapter");
	
    public CsfStorageProvider() {
    }

    @Override
    public void store(AuthContext context) throws Exception {
        String authContextJson = context.toJson();
       	AccessToken at = context.getAuthFlow().getAccessToken();
        String accessTokenJSon = ""; // The access token may not have been obtained yet
        if(at != null){
        	accessTokenJSon = context.getAuthFlow().getAccessToken().toJson();
        }
        String csfKey = context.getLookupKey();
        //Persist to the CSF
        oracle.cloud.security.oauth.SecurityManager securityManager = oracle.cloud.security.oauth.SecurityManager.getInstance();
        CredentialStoreFrameworkWrapper csfWrapper = securityManager.getCsfWrapper();
        Map<String, String> credentialMap = new HashMap<String, String>();
        // Each entry key joins the lookup key and a suffix with a space; for example, key "k1"
        // gives "k1 authContext" and "k1 accessToken", and rebuildAuthContext relies on these
        // suffixes.
        credentialMap.put(csfKey+" "+AUTH_CONTEXT, authContextJson);
        // When there is no token, this stores an empty string rather than leaving the entry out.
        credentialMap.put(csfKey+" "+ACCESS_TOKEN, accessTokenJSon);
        if (credentialMap != null && credentialMap.size()>0) {
        	csfWrapper.storeCSFCredentials(CSF_MAP, csfKey, credentialMap, false);
        }
        else {
          	_soaLogger.log(Level.SEVERE,"[CsfStorageProvider] Failed to persist AuthContext in the CSF store.");
          	throw new Exception("Failed to persist AuthContext in the CSF store.");
        }
    }

    @Override
    public AuthContext retrieve(String csfKey) throws Exception {
    	AuthContext authContext = null;
        // Read the auth context from the CSF store
        oracle.cloud.security.oauth.SecurityManager securityManager = oracle.cloud.security.oauth.SecurityManager.getInstance();
        CredentialStoreFrameworkWrapper csfWrapper = securityManager.getCsfWrapper();
    	
    	// A null map and an empty map both leave authContext null and lead to the exception below.
    	Map<String, String> credentialsMap = csfWrapper.getCSFCredentials(CSF_MAP, csfKey);
        if (credentialsMap != null && !credentialsMap.isEmpty()){
        	 authContext = this.rebuildAuthContext(credentialsMap);
        }
        if (authContext == null){
          	_soaLogger.log(Level.SEVERE, "[CsfStorageProvider] Failed to retrieve AuthContext from the CSF store.");
          	throw new Exception("Failed to retrieve AuthContext from the CSF store.");
        }
		return authContext;
    }

	/**
	 * Matches entries by suffix, so key order does not matter, and the token is attached only
	 * after the loop, once both parts are known. Without an entry ending in AUTH_CONTEXT, it
	 * returns null, which retrieve turns into an exception.
	 */
	private AuthContext rebuildAuthContext(Map<String, String> persistedMap) throws Exception {
		AuthContext authContext = null;
		AccessToken accessToken = null;
		for (String key : persistedMap.keySet()) {
			if (key.endsWith(AUTH_CONTEXT)) {
				String authContextJSONFormat = persistedMap.get(key);
				authContext = OAuthUtil.getAuthContextFromJSON(authContextJSONFormat);
			}
			if (key.endsWith(ACCESS_TOKEN)) {
				String accessTokenJSONFormat = persistedMap.get(key);
				// A token is parsed only when OAuthUtil.isNull does not flag the stored text;
				// store writes an empty string when no token exists.
				if (!OAuthUtil.isNull(accessTokenJSONFormat)) {
					accessToken = OAuthUtil.getAccessTokenFromJSON(accessTokenJSONFormat);
				}
			}
		}
		if (authContext != null && accessToken != null) {
			authContext.getAuthFlow().setAccessToken(accessToken);
		}
		return authContext;
	}
}
