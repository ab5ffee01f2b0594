/*
 * Defines the contract every credentials kind implements: a user name, a simple class name and a
 * string for logs. Nested subtypes add what each scheme carries, such as a password or token as
 * char arrays, a header name and value, or an app id.
 */
package oracle.stellent.ridc.auth;

import oracle.javatools.annotations.Exported;

@Exported
public interface Credentials {

	public interface BasicCredentials extends Credentials {
		char[] getPassword();
	}

	public interface UserNameOnlyCredentials extends Credentials {
		/**
		 * Fallback name for credentials created without a user name.
		 */
		static final String DEFAULT_USER = "anonymous";
	}

	public interface HeaderCredentials extends Credentials {
		public String getName();

		public String getValue();
	}

	public interface AppIdClientCredentials extends Credentials {
		String getAppId();
	}

	public interface HttpClientCredentials extends Credentials {
		Object getCredentials();
	}

	public interface BearerTokenCredentials extends Credentials {
		char[] getToken();

		String getRealm();

		long getExpiryTime();
	}

	String getUserName();

	/**
	 * Return simple class name of concrete credentials type.
	 * 
	 */
	public String getCredentialsClassName();

	/**
	 * Return string representation of credentials suitable for log
	 * 
	 */
	public String getLogId();

}
