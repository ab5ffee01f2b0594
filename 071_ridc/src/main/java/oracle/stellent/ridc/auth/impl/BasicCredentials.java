package oracle.stellent.ridc.auth.impl;

import oracle.javatools.annotations.Exported;
import oracle.stellent.ridc.auth.Credentials;
import oracle.stellent.ridc.common.util.StringTools;

@Exported
public class BasicCredentials implements Credentials.BasicCredentials {

	private String m_userName = null;
	private char[] m_password = null;

	/**
	 * @deprecated For increased security, use the
	 *             {@link #BasicCredentials(String, char[])} constructor instead
	 *             which accepts an array of <code>char</code> elements instead
	 *             of a <code>String</code> object so that the password can be
	 *             destroyed immediately, without waiting for the garbage collector
	 *             to destroy the <code>String</code> object.
	 */
	@Deprecated
	public BasicCredentials(String userName, String password) {
		m_userName = userName;
		// A null password throws NullPointerException here, unlike the char[] constructor.
		m_password = password.toCharArray();
	}

	public BasicCredentials(String userName, char[] password) {
		m_userName = userName;
		// The caller's array is kept, not copied, so clearing it afterwards clears these
		// credentials too.
		m_password = password;
	}

	@Override
	public String getUserName() {
		return (m_userName == null) ? "" : m_userName;
	}

	@Override
	public char[] getPassword() {
		// An empty array stands in for null so callers need no null check.
		return (m_password == null) ? new char[0] : m_password;
	}

	@Override
	public String getCredentialsClassName() {
		return StringTools.getLastSegment(getClass().getName(), ".", false);
	}

	@Override
	public String getLogId() {
		// The password is masked in the log line, and an empty password is shown the same as a
		// missing one.
		if ((m_password != null) && (m_password.length > 0)) {
			return String.format("%s, '******'", getUserName());
		}
		else {
			return String.format("%s, '<null>'", getUserName());
		}
	}

}
