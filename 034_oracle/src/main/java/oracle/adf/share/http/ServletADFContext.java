/*
 * Binds a framework context to a servlet request while it is handled. initThreadContext copies the
 * request attributes and any existing session attributes into the context's scopes, saves the
 * thread's previous context on the request and makes the new one current. resetThreadContext must
 * then be called with the same request: it copies the session scope back into the HTTP session and
 * restores the previous context. The scopes are copies. Session-scope changes reach the session
 * only at reset, and request-scope changes are never written back to the request.
 */
package oracle.adf.share.http;

import java.util.Enumeration;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.share.ADFContext;

/**
 * The framework context of a servlet request: its request scope holds the request attributes,
 * its session scope the HTTP session attributes.
 */
public class ServletADFContext extends ADFContext {
  /**
   * Request-attribute key for the context that was current before initThreadContext, so that reset
   * can restore it from the same request.
   */
  private static final String PREVIOUS_CONTEXT = ServletADFContext.class.getName() + ".previous";

  /**
   * Whether the request already had an HTTP session when the context was built; reset uses this to
   * decide whether to create one.
   */
  private boolean hadSession;

  private ServletADFContext(ServletContext context, ServletRequest request, ServletResponse response) {
    setEnvironment(new ServletEnvironment(context, request, response));
    Enumeration<String> names = request.getAttributeNames();
    while (names != null && names.hasMoreElements()) {
      String name = names.nextElement();
      getRequestScope().put(name, request.getAttribute(name));
    }
    if (request instanceof HttpServletRequest) {
      // getSession(false) means building the context never creates a session.
      HttpSession session = ((HttpServletRequest) request).getSession(false);
      hadSession = session != null;
      if (session != null) {
        Enumeration<String> snames = session.getAttributeNames();
        while (snames.hasMoreElements()) {
          String name = snames.nextElement();
          getSessionScope().put(name, session.getAttribute(name));
        }
      }
    }
    setLocale(request.getLocale());
  }

  /** Makes a context for this request current on the thread; the request keeps the one it replaces. */
  public static ADFContext initThreadContext(ServletContext context, ServletRequest request, ServletResponse response) {
    ADFContext previous = findCurrent();
    request.setAttribute(PREVIOUS_CONTEXT, previous);
    ServletADFContext ctx = new ServletADFContext(context, request, response);
    request.setAttribute(ADFContext.class.getName(), ctx);
    setCurrent(ctx);
    return previous;
  }

  /** Puts back the context the thread had before {@link #initThreadContext}. */
  public static void resetThreadContext(ServletRequest request) {
    ADFContext previous = (ADFContext) request.getAttribute(PREVIOUS_CONTEXT);
    ADFContext current = findCurrent();
    if (current instanceof ServletADFContext && request instanceof HttpServletRequest) {
      HttpSession session = ((HttpServletRequest) request).getSession(false);
      Map scope = current.getSessionScope();
      // A request with no session at the start that put a "cart" entry into the session scope gets
      // a new session holding it. A request whose session existed at the start but is gone now
      // gets none.
      if (session != null || (!scope.isEmpty() && !((ServletADFContext) current).hadSession)) {
        HttpSession s = session != null ? session : ((HttpServletRequest) request).getSession(true);
        // Every entry is copied, with keys turned into strings; entries removed from the scope are
        // not removed from the session.
        for (Object e : scope.entrySet()) {
          Map.Entry entry = (Map.Entry) e;
          s.setAttribute(String.valueOf(entry.getKey()), entry.getValue());
        }
      }
    }
    // Both attributes are removed so the request no longer refers to either context after it is
    // restored.
    request.removeAttribute(PREVIOUS_CONTEXT);
    request.removeAttribute(ADFContext.class.getName());
    resetADFContext(previous);
  }
}
