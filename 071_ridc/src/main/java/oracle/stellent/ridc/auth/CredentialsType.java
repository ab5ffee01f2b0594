/*
 * Maps credentials to one of three kinds, either by exact constant name through a lookup table
 * built once when the enum loads, or by testing which nested credentials interface an object
 * implements.
 */
package oracle.stellent.ridc.auth;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import oracle.javatools.annotations.Exported;

@Exported
public enum CredentialsType {
	basic, nameonly, appid;

	private static final Map<String, CredentialsType> lookup = new HashMap<String, CredentialsType>();

	static {
		for (CredentialsType t : EnumSet.allOf(CredentialsType.class))
			lookup.put(t.name(), t);
	}

	public static CredentialsType getCredentialsType(String credentialsType) {
		if (credentialsType == null)
			return null;
		return lookup.get(credentialsType);
	}

	public static CredentialsType getCredentialsType(Credentials credentials) {
		if (credentials == null)
			return null;
		CredentialsType type = null;
		// Any other kind, such as header or bearer token credentials, leaves the type null.
		if (credentials instanceof Credentials.BasicCredentials)
			type = basic;
		else if (credentials instanceof Credentials.UserNameOnlyCredentials)
			type = nameonly;
		else if (credentials instanceof Credentials.AppIdClientCredentials)
			type = appid;
		return type;
	}

}
