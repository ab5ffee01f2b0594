package oracle.stellent.ridc.auth.impl;

import java.util.Arrays;

import oracle.javatools.annotations.Exported;
import oracle.stellent.ridc.auth.Credentials;
import oracle.stellent.ridc.common.util.StringTools;

@Exported
public class BearerTokenCredentials implements Credentials.BearerTokenCredentials {

	private char[] m_token = null;
	private String m_realm = null;
	private long m_expiryTime = -1;
	private String m_maskedToken = null;

	public BearerTokenCredentials(String token) {
		this(token.toCharArray());
	}

	public BearerTokenCredentials(char[] token) {
		this(token, null, -1);
	}

	public BearerTokenCredentials(char[] token, String realm, long expiryTime) {
		if ((token == null) || (token.length == 0))
			throw new IllegalArgumentException();
		m_token = token;
		m_realm = realm;
		m_expiryTime = expiryTime;
		m_maskedToken = maskToken(token);
	}

	@Override
	public char[] getToken() {
		return m_token;
	}

	public void setToken(char[] token) {
		m_token = token;
		m_maskedToken = maskToken(token);
	}

	@Override
	public String getRealm() {
		return m_realm;
	}

	public void setRealm(String realm) {
		m_realm = realm;
	}

	@Override
	public long getExpiryTime() {
		return m_expiryTime;
	}

	public void setExpiryTime(long expiryTime) {
		m_expiryTime = expiryTime;
	}

	public void wipeToken() {
		if ((m_token != null) && (m_token.length > 0))
			Arrays.fill(m_token, '\u0000');
		m_maskedToken = maskToken(m_token);
	}

	@Override
	public String getUserName() {
		return String.format("Username N/A; leveraging bearer token: %s", m_maskedToken);
	}

	@Override
	public String getCredentialsClassName() {
		return StringTools.getLastSegment(getClass().getName(), ".", false);
	}

	@Override
	public String getLogId() {
		return String.format("bearer token: %s", m_maskedToken);
	}

	public static String maskToken(char[] token) {
		if ((token == null) || (token.length == 0))
			return "";
		int length = token.length;
		char[] masked = new char[length];
		Arrays.fill(masked, '*');
		masked[0] = token[0];
		masked[length - 1] = token[length - 1];
		return new String(masked);
	}

}
