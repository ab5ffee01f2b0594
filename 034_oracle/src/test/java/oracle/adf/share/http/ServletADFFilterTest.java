/*
 * Runs ServletADFFilter in an embedded Jetty container on a loopback port and sends real HTTP
 * requests through it. A marker filter sets a request attribute before the framework filter runs,
 * and ContextServlet writes what it sees of the current framework context into the response body.
 * The first test checks the context class, the HTTP flag, the attribute, the locale and the
 * context path, and checks that a session cookie is set. The second test checks that a request
 * which invalidates the session does not get a new session cookie. Each test stops its server in
 * finally so the port and threads are released.
 */
package oracle.adf.share.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.EnumSet;

import javax.servlet.DispatcherType;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.share.ADFContext;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.jupiter.api.Test;

/** A request through the filter in a servlet container gets the per-request framework context. */
class ServletADFFilterTest {
  /** Reads the framework context of the request: its kind, request attribute and locale. */
  public static class ContextServlet extends HttpServlet {
    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
      // getCurrent only returns the per-request context here because the framework filter ran
      // before this servlet on the same request.
      ADFContext ctx = ADFContext.getCurrent();
      // This write to session scope is what the first test relies on to see a Set-Cookie header.
      // String.valueOf turns a missing n parameter into the text null rather than a null value.
      ctx.getSessionScope().put("visits", String.valueOf(req.getParameter("n")));
      // The text is compared whole, so any change in field order or spacing must also be made in
      // the expected string of the first test.
      resp.getWriter().print(ctx.getClass().getSimpleName() + " http=" + ctx.isHttpContext()
                             + " attr=" + ctx.getRequestScope().get("marker") + " locale=" + ctx.getLocale()
                             + " path=" + ctx.getEnvironment().getRequestContextPath());
    }
  }

  /** Starts the filter with the servlets above in a container on a free loopback port. */
  private static ServerConnector start() throws Exception {
    Server server = new Server();
    ServerConnector connector = new ServerConnector(server);
    connector.setHost("127.0.0.1");
    // Port 0 lets the system choose a free port. Callers read the real port with getLocalPort
    // after start.
    connector.setPort(0);
    server.addConnector(connector);
    // SESSIONS gives the context a session handler, so requests can have HTTP sessions and the
    // session scope has a session to use.
    ServletContextHandler handler = new ServletContextHandler(ServletContextHandler.SESSIONS);
    handler.setContextPath("/app");
    // Filters with the same mapping run in the order they were added, so MarkerFilter sets its
    // attribute before ServletADFFilter builds the context.
    handler.addFilter((Class) MarkerFilter.class, "/*", EnumSet.of(DispatcherType.REQUEST));
    handler.addFilter(ServletADFFilter.class, "/*", EnumSet.of(DispatcherType.REQUEST));
    handler.addServlet(ContextServlet.class, "/ctx");
    handler.addServlet(LogoutServlet.class, "/logout");
    server.setHandler(handler);
    server.start();
    return connector;
  }

  @Test
  void servletSeesRequestContext() throws Exception {
    ServerConnector connector = start();
    try {
      URL url = new URL("http://127.0.0.1:" + connector.getLocalPort() + "/app/ctx?n=1");
      HttpURLConnection c = (HttpURLConnection) url.openConnection();
      // The expected locale fr_CA shows that the context takes its locale from this request
      // header.
      c.setRequestProperty("Accept-Language", "fr-CA");
      assertEquals(200, c.getResponseCode());
      String body;
      try (InputStream in = c.getInputStream()) {
        body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
      }
      // The expected body shows the ServletADFContext class, the marker attribute in request scope
      // and the /app context path.
      assertEquals("ServletADFContext http=true attr=set-before-filter locale=fr_CA path=/app", body);
      // The session scope went back into the HTTP session: a cookie was set.
      assertFalse(c.getHeaderField("Set-Cookie") == null);
    } finally {
      // The server is reached through the connector, because start returns only the connector.
      connector.getServer().stop();
    }
  }

  /** Logs out: ends the HTTP session. */
  public static class LogoutServlet extends HttpServlet {
    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) {
      req.getSession().invalidate();
    }
  }

  @Test
  void logoutStartsNoSessionWithTheOldAttributes() throws Exception {
    ServerConnector connector = start();
    try {
      String base = "http://127.0.0.1:" + connector.getLocalPort() + "/app/";
      HttpURLConnection login = (HttpURLConnection) new URL(base + "ctx?n=1").openConnection();
      assertEquals(200, login.getResponseCode());
      HttpURLConnection logout = (HttpURLConnection) new URL(base + "logout").openConnection();
      // Only the name=value part before the first semicolon is sent back, dropping cookie
      // attributes such as Path, so the logout request joins the session created by the first
      // request.
      logout.setRequestProperty("Cookie", login.getHeaderField("Set-Cookie").split(";")[0]);
      assertEquals(200, logout.getResponseCode());
      // No Set-Cookie on the logout response means that nothing after invalidate created a new
      // session to hold the old attributes.
      assertNull(logout.getHeaderField("Set-Cookie"));
    } finally {
      connector.getServer().stop();
    }
  }

  /** Sets a request attribute before the framework filter runs. */
  public static class MarkerFilter implements javax.servlet.Filter {
    public void doFilter(javax.servlet.ServletRequest req, javax.servlet.ServletResponse resp, javax.servlet.FilterChain chain)
        throws IOException, javax.servlet.ServletException {
      // The attribute is set before chain.doFilter, so it is already on the request when the
      // framework filter and the servlet run.
      req.setAttribute("marker", "set-before-filter");
      chain.doFilter(req, resp);
    }
  }
}
