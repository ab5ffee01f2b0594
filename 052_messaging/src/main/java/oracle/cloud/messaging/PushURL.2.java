package oracle.cloud.messaging;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.cloud.messaging.util.Base64Util;

/**
 * HTTP push target. Copies of headers are taken on read and on copy(), so callers never share the
 * internal value lists.
 */
public class PushURL extends PushURI
{
  private URL _url = null;
  private String _method = "POST";
  /**
   * TreeMap keeps header names sorted and case-sensitive, so "Accept" and "accept" are separate
   * entries and are sent in name order.
   */
  private TreeMap<String, List<String>> _headers = new TreeMap<String, List<String>>();
  private String _user = null;
  private String _password = null;

  /**
   * Kept so a target always has a URL; the public constructor rejects null.
   */
  @SuppressWarnings("unused")
  private PushURL()
  {
     // Not allowed
  }

  /** Create a push target based on a {@link java.net.URL URL}. Only URLs that use the
   * http and https schemes are supported.
   */
  public PushURL(URL url)
  {
     // The scheme is not checked here; a non-HTTP URL only fails when openConnection casts to
     // HttpURLConnection.
     if (url == null)
        throw new IllegalArgumentException("url == null");
     _url = url;
  }

  /** Get the {@link java.net.URL URL}. */
  public URL getURL()
  {
     return _url;
  }

  /** Get the method used to send the HTTP request. The default is POST. */
  public String getMethod()
  {
     return _method;
  }

  /** Specify the method to use to send the HTTP request. The default is POST. */
  public void setMethod(String method)
  {
    if (method == null)
      throw new IllegalArgumentException("method == null");
    _method = method;
  }

  /** Get all headers. */
  public Map<String, List<String>> getHeaders()
  {
    // Fresh map and lists, so changes by the caller do not reach this target's headers.
    TreeMap<String, List<String>> hCopy = new TreeMap<String, List<String>>();
    for (Map.Entry<String, List<String>> entry : _headers.entrySet())
    {
      List<String> vals = new LinkedList<String>();
      for (String val : entry.getValue())
        vals.add(val);
      hCopy.put(entry.getKey(), vals);
    }
    return hCopy;
  }

  /** Set the header values for the HTTP connection. All previous header values are
   * replaced. */
  public void setHeader(String name, String value)
  {
    if (name == null)
      throw new IllegalArgumentException("name == null");
    if (value == null)
      throw new IllegalArgumentException("value == null");
    // A new single-value list replaces any earlier list under this name.
    LinkedList<String> v = new LinkedList<String>();
    v.add(value);
    _headers.put(name, v);
  }

  /** Add a header for the HTTP connection. Any previous header values with the same name are
   * preserved. */
  public void addHeader(String name, String value)
  {
    if (name == null)
      throw new IllegalArgumentException("name == null");
    if (value == null)
      throw new IllegalArgumentException("value == null");
    List<String> vs = _headers.get(name);
    // First value for a name goes through setHeader so the stored list is one this class created
    // and may append to.
    if (vs == null)
      setHeader(name, value);
    else
      vs.add(value);
  }

  /** Get the user name if basic authentication is used. */
  public String getUser()
  {
    return _user;
  }

  /** Get the password if basic authentication is used. */
  public String getPassword()
  {
    return _password;
  }
  
  /** Set the user name and password to be used with basic authentication. */
  public void setAuthentication(String user, String password)
  {
    // User and password must both be set or both be null; passing two nulls clears basic
    // authentication.
    if ((user == null && password != null) ||
        (user != null && password == null))
      throw new IllegalArgumentException("One of user and password is null and the other is not");
    _user = user;
    _password = password;
  }

  /** Make a deep copy of this target. */
  public PushURL copy()
  {
    // Shares the URL object but gives the copy its own header lists, so addHeader on either side
    // does not affect the other.
    PushURL cl = new PushURL(_url);
    cl._method = _method;
    for (Map.Entry<String, List<String>> entry : _headers.entrySet())
    {
      List<String> vals = new LinkedList<String>();
      for (String val : entry.getValue())
        vals.add(val);
      cl._headers.put(entry.getKey(), vals);
    }
    cl._user = _user;
    cl._password = _password;
    return cl;
  }

  /** This creates a {@link java.net.HttpURLConnection HttpURLConnection} based on the properties
   * of this target.
   * @param proxy The {@link java.net.Proxy Proxy} to use when creating the connection or
   * null for no proxy.
   * @throws IOException if a low level error occurs.
   * @throws MessagingException if higher level error occurs.
   */
  public HttpURLConnection openConnection(
    Proxy proxy) 
    throws IOException, MessagingException
  {
    HttpURLConnection c = null;
    if (proxy == null)
      c = (HttpURLConnection)getURL().openConnection();
    else
      c = (HttpURLConnection)getURL().openConnection(proxy);

    // Output is enabled even for methods such as GET; callers decide whether to write a body.
    c.setDoOutput(true);
    c.setDoInput(true);
    c.setRequestMethod(getMethod());
    // Encodes "user:password" as UTF-8 then Base64, e.g. "a:b" gives "Basic YTpi".
    if (getUser() != null && getPassword() != null)
      c.setRequestProperty("Authorization", "Basic " +
        Base64Util.to64((getUser()+":"+getPassword()).getBytes("UTF-8")));

    // Headers are applied after Authorization, so an "Authorization" header set here replaces the
    // basic credentials.
    Map<String, List<String>> tHeaders = getHeaders();
    for (Map.Entry<String, List<String>> entry : tHeaders.entrySet())
    {
      String name = entry.getKey();
      List<String> values = entry.getValue();
      boolean first = true;
      for (String value : values)
      {
        // The first value replaces anything already on the connection under that name; later
        // values are appended, so a name with values x and y sends both.
        if (first)
        {
          c.setRequestProperty(name, value);
          first = false;
        }
        else
           c.addRequestProperty(name, value);
      }
    }
    return c;
  }
}
