// Stand-in for the UI framework runtime (oracle.adf.share), so that 034_oracle runs here.
package oracle.adf.share;

import java.util.HashMap;
import java.util.Map;

/** The host objects of the current call: the servlet context, request and response. */
public class Environment {
  private final Object _context;
  private final Object _request;
  private final Object _response;
  private final Map<String, Object> _values = new HashMap<>();

  public Environment(Object context, Object request, Object response) {
    _context = context;
    _request = request;
    _response = response;
  }

  public Object getContext() { return _context; }
  public Object getContextObject() { return _context; }
  public Object getRequest() { return _request; }
  public Object getResponse() { return _response; }
  public Object get(Object key) { return _values.get(key); }
  public Object put(String key, Object value) { return _values.put(key, value); }

  /** The context path of the HTTP request, "" outside one. */
  public String getRequestContextPath() {
    try {
      return _request == null ? "" : (String) _request.getClass().getMethod("getContextPath").invoke(_request);
    } catch (ReflectiveOperationException e) {
      return "";
    }
  }

  /** The URL as the response encodes it (with the session id when needed); unchanged outside one. */
  public String encodeResourceURL(String url) {
    try {
      return _response == null ? url : (String) _response.getClass().getMethod("encodeURL", String.class).invoke(_response, url);
    } catch (ReflectiveOperationException e) {
      return url;
    }
  }
}
