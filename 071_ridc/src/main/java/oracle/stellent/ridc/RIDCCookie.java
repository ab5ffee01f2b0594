package oracle.stellent.ridc;

import oracle.javatools.annotations.Exported;

/**
 * This class represents a cookie and caters for secure property.
 *
 */
@Exported
public class RIDCCookie {

	private String m_domain = null;
	private String m_name = null;
	private String m_value = null;
	private String m_path = null;
	/**
	 * A value of -1 means no max-age was set; only the six-argument constructor sets it.
	 */
	private int m_maxAge = -1;
	private boolean m_secure = false;
	private String m_comment = null;

	public RIDCCookie(String name, String value) {
		m_name = name;
		m_value = value;
		m_domain = "";
		m_path = "/";
	}

	public RIDCCookie(String domain, String name, String value, String path, int maxAge, boolean secure) {

		m_domain = domain;
		m_name = name;
		m_value = value;
		m_path = path;
		m_maxAge = maxAge;
		m_secure = secure; // explicit security property

	}

	/**
	 * Parses a Set-Cookie style string. Only secure, domain and path attributes are read, and a
	 * field that names no known attribute is skipped. With no '=' in the first field, name and
	 * value stay null and the path stays null.
	 */
	public RIDCCookie(String cookieString) {
		// Parsing cookie string
		String[] fields = cookieString.split(";\\s*");
		String cookieValue = fields[0];
		for (int j = 1; j < fields.length; j++) {
			// Handles constant security property. No attribute-value format.
			// e.g.: Set-Cookie: Parent=Child_Path; ... ;Secure
			if (fields[j].equalsIgnoreCase("secure")) {
				this.setSecure(true);
			} else if (fields[j].indexOf('=') > 0) {

				// A negative limit keeps trailing empty strings, so a field such as "domain="
				// still yields an empty value in f[1].
				String[] f = fields[j].split("=", -1);
				// We ignore expires here
				if (f[0].equalsIgnoreCase("expires")) {
					continue;
				} else if (f[0].equalsIgnoreCase("domain")) {
					this.setDomain(f[1]);
				} else if (f[0].equalsIgnoreCase("path")) {
					this.setPath(f[1]);
				}

			}

		}
		// The name must be non-empty: a first field starting with '=' is not taken as name and
		// value.
		if (cookieValue.indexOf("=") > 0) {
			// Split at the first '=' only so values containing '=' stay intact
			String[] f = cookieValue.split("=", 2);
			this.setName(f[0]);
			this.setValue(f[1]);
		}

	}

	public String getDomain() {
		return m_domain;
	}

	public void setDomain(String domain) {
		m_domain = domain;
	}

	public String getName() {
		return m_name;
	}

	public void setName(String name) {
		m_name = name;
	}

	public String getValue() {
		return m_value;
	}

	public void setValue(String value) {
		m_value = value;
	}

	public String getPath() {
		return m_path;
	}

	public void setPath(String path) {
		m_path = path;
	}

	public int getMaxAge() {
		return m_maxAge;
	}

	public void setMaxAge(int maxAge) {
		m_maxAge = maxAge;
	}

	public boolean isSecure() {
		return m_secure;
	}

	public void setSecure(boolean secure) {
		m_secure = secure;
	}

	public String getComment() {
		return m_comment;
	}

	public void setComment(String comment) {
		m_comment = comment;
	}

	@Override
	public String toString() {
		String cookieString = "";
		// Only name, value and path are written; domain, max-age and secure are left out of this
		// string.
		cookieString += this.getName() + "=" + this.getValue();
		cookieString += "; path=" + getPath();
		return cookieString;
	}

}
