package oracle.stellent.ridc.auth.impl;

import oracle.javatools.annotations.Concealed;
import oracle.stellent.ridc.auth.Credentials;
import oracle.stellent.ridc.auth.Identity;

/**
 * The name and the user name inside the credentials are set apart and may differ after setName or
 * setCredentials.
 */
@Concealed
public class BasicIdentity implements Identity {

	private String m_name = null;
	private Credentials m_credentials = null;

	public BasicIdentity(String name) {
		m_name = name;
	}

	public BasicIdentity(Credentials.BasicCredentials credentials) {
		// Takes the name from the credentials, which return "" rather than null when no user name
		// was set.
		m_name = credentials.getUserName();
		m_credentials = credentials;
	}

	public BasicIdentity(String name, Credentials credentials) {
		m_name = name;
		m_credentials = credentials;
	}

	/**
	 * @deprecated For increased security, use the
	 *             {@link #BasicIdentity(String, char[])} constructor instead
	 *             which accepts an array of <code>char</code> elements instead
	 *             of a <code>String</code> object so that the password can be
	 *             destroyed immediately, without waiting for the garbage collector
	 *             to destroy the <code>String</code> object.
	 */
	@Deprecated
	public BasicIdentity(String name, String password) {
		m_name = name;
		m_credentials = new BasicCredentials(name, password);
	}

	public BasicIdentity(String name, char[] password) {
		// The array is passed on as it is, so the caller can still clear the password.
		m_name = name;
		m_credentials = new BasicCredentials(name, password);
	}

	public void setName(String name) {
		m_name = name;
	}

	public void setCredentials(Credentials credentials) {
		m_credentials = credentials;
	}

	@Override
	public Credentials getCredentials() {
		return m_credentials;
	}

	@Override
	public String getName() {
		return m_name;
	}

}
