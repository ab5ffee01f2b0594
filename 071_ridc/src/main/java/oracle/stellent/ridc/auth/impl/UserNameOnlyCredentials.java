/*
 * Credentials that carry only a user name and no secret, so the name itself serves as the log id.
 */
package oracle.stellent.ridc.auth.impl;

import oracle.javatools.annotations.Exported;
import oracle.stellent.ridc.auth.Credentials;
import oracle.stellent.ridc.common.util.StringTools;

@Exported
public class UserNameOnlyCredentials implements Credentials.UserNameOnlyCredentials {

	private String m_userName = null;

	public UserNameOnlyCredentials() {
	}

	public UserNameOnlyCredentials(String userName) {
		m_userName = userName;
	}

	@Override
	public String getUserName() {
		// Without a name, the default user is stored on first read, so later calls and getLogId
		// return the same value.
		if (m_userName == null) {
			m_userName = DEFAULT_USER;
		}
		return m_userName;
	}

	@Override
	public String getCredentialsClassName() {
		return StringTools.getLastSegment(getClass().getName(), ".", false);
	}

	@Override
	public String getLogId() {
		return getUserName();
	}


}
