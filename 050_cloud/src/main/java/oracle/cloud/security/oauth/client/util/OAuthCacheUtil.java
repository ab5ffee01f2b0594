/*
 * Each of the three methods returns null without reading or storing anything.
 */
package oracle.cloud.security.oauth.client.util;

public class OAuthCacheUtil {
	
	public String get(String key) {
		return null;
	}
	
	public String refresh(String key, String value) {
		return null;
	}
	
	public String put(String key, String values) {
		return null;
	}

}
