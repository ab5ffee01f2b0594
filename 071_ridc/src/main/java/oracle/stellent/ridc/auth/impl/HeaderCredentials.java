/*
 * Credentials made of a header name and value; the name also serves as the user name and log id,
 * so the value stays out of logs.
 */
package oracle.stellent.ridc.auth.impl;

import oracle.javatools.annotations.Exported;
import oracle.stellent.ridc.auth.Credentials;
import oracle.stellent.ridc.common.util.StringTools;

@Exported
public class HeaderCredentials implements Credentials.HeaderCredentials {

	private String m_name = null;
	private String m_value = null;

	public HeaderCredentials(String name, String value) {
		m_name = name;
		m_value = value;
	}

	@Override
	public String getName() {
		// Null fields read back as empty strings, so none of the getters return null.
		return (m_name == null) ? "" : m_name;
	}

	@Override
	public String getUserName() {
		return getName();
	}

	@Override
	public String getValue() {
		return (m_value == null) ? "" : m_value;
	}

	@Override
	public String getCredentialsClassName() {
		return StringTools.getLastSegment(getClass().getName(), ".", false);
	}

	@Override
	public String getLogId() {
		return getName();
	}

}
