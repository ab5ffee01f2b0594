/*
 * Credentials that carry only an application id, which also serves as the log id; there is no user
 * name, so getUserName returns null.
 */
package oracle.stellent.ridc.auth.impl;

import oracle.javatools.annotations.Exported;
import oracle.stellent.ridc.auth.Credentials;
import oracle.stellent.ridc.common.util.StringTools;

@Exported
public class AppIdClientCredentials implements Credentials.AppIdClientCredentials {

	private String m_csfKey = null;

	public AppIdClientCredentials(String appId) {
		m_csfKey = appId;
	}

	@Override
	public String getUserName() {
		return null;
	}

	@Override
	public String getAppId() {
		// Null maps to empty, so callers and getLogId never receive null.
		return (m_csfKey == null) ? "" : m_csfKey;
	}

	@Override
	public String getCredentialsClassName() {
		return StringTools.getLastSegment(getClass().getName(), ".", false);
	}

	@Override
	public String getLogId() {
		return getAppId();
	}

}
