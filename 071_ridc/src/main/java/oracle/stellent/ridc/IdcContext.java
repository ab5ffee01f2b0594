package oracle.stellent.ridc;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.javatools.annotations.Exported;
import oracle.stellent.ridc.auth.Credentials;
import oracle.stellent.ridc.auth.impl.BasicCredentials;
import oracle.stellent.ridc.auth.impl.UserNameOnlyCredentials;

/**
 * The user side of requests: credentials, the login scheme, and the session state the server
 * hands back (cookies, extra request headers). One context is used for a user's requests in turn.
 */
@Exported
public class IdcContext
{
  /**
   * The login schemes of the HTTP protocol; each has an authentication handler.
   */
  public enum HttpAuthScheme
  {
    BasicAuth, BearerToken, LoginForm, Generic, OAuth2_IDCS
  }

  /**
   * A login form: the URL it posts to (absolute, or relative to the server URL) and the names of
   * its user and password fields.
   */
  public static class LoginForm
  {
    private final String m_actionUrl;
    private final String m_usernameField;
    private final String m_passwordField;

    public LoginForm(String actionUrl, String usernameField, String passwordField)
    {
      m_actionUrl = actionUrl;
      m_usernameField = usernameField;
      m_passwordField = passwordField;
    }

    public String getActionUrl()
    {
      return m_actionUrl;
    }

    public String getUsernameField()
    {
      return m_usernameField;
    }

    public String getPasswordField()
    {
      return m_passwordField;
    }
  }

  /** The standard container login form. */
  public static final LoginForm JAAS_FORM = new LoginForm("j_security_check", "j_username", "j_password");

  private Credentials m_credentials;
  private HttpAuthScheme m_authScheme;
  private LoginForm m_loginForm;
  private String m_sessionCookie = "JSESSIONID";
  private String m_encoding = "UTF-8";
  private String m_userAgent;
  /**
   * Replaced whole by setCookies, and only read or written under this object's lock.
   */
  private Map<String, RIDCCookie> m_cookies = new HashMap<String, RIDCCookie>();
  /**
   * Insertion order is kept. Adding an existing name replaces its value without moving it.
   */
  private final Map<String, String> m_headers = new LinkedHashMap<String, String>();

  /** A user without password. */
  public IdcContext(String user)
  {
    this(new UserNameOnlyCredentials(user));
  }

  public IdcContext(String user, String password)
  {
    // A null password throws NullPointerException here.
    this(new BasicCredentials(user, password.toCharArray()));
  }

  public IdcContext(Credentials credentials)
  {
    m_credentials = credentials;
  }

  public String getUser()
  {
    // Null when the context holds no credentials.
    return m_credentials == null ? null : m_credentials.getUserName();
  }

  public Credentials getCredentials()
  {
    return m_credentials;
  }

  public void setCredentials(Credentials credentials)
  {
    m_credentials = credentials;
  }

  public boolean hasCredentials()
  {
    return m_credentials != null;
  }

  /**
   * The login scheme; null until set or until the HTTP protocol has detected it.
   */
  public HttpAuthScheme getAuthScheme()
  {
    return m_authScheme;
  }

  public void setAuthScheme(HttpAuthScheme authScheme)
  {
    m_authScheme = authScheme;
  }

  public LoginForm getLoginForm()
  {
    return m_loginForm;
  }

  public void setLoginForm(LoginForm loginForm)
  {
    m_loginForm = loginForm;
  }

  /** The name of the cookie that holds the server session, "JSESSIONID" by default. */
  public String getSessionCookie()
  {
    return m_sessionCookie;
  }

  public void setSessionCookie(String sessionCookie)
  {
    m_sessionCookie = sessionCookie;
  }

  public String getEncoding()
  {
    return m_encoding;
  }

  public void setEncoding(String encoding)
  {
    m_encoding = encoding;
  }

  public String getUserAgent()
  {
    return m_userAgent;
  }

  public void setUserAgent(String userAgent)
  {
    m_userAgent = userAgent;
  }

  public synchronized RIDCCookie getCookie(String name)
  {
    return m_cookies.get(name);
  }

  public synchronized Map<String, RIDCCookie> getCookies()
  {
    // A copy: changing it does not touch the context, so store changes through setCookies.
    return new HashMap<String, RIDCCookie>(m_cookies);
  }

  public synchronized void setCookies(Map<String, RIDCCookie> cookies)
  {
    // The map is copied, so later changes by the caller do not reach the context. A null map
    // throws NullPointerException.
    m_cookies = new HashMap<String, RIDCCookie>(cookies);
  }

  public synchronized String getHeader(String name)
  {
    return m_headers.get(name);
  }

  public synchronized Map<String, String> getHeaders()
  {
    // A copy, in the order the headers were first added.
    return new LinkedHashMap<String, String>(m_headers);
  }

  /** Adds a header sent with each service request of this context. */
  public synchronized void addHeader(String name, String value)
  {
    m_headers.put(name, value);
  }

  public synchronized void clearHeader(String name)
  {
    m_headers.remove(name);
  }
}
