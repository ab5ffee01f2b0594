package oracle.as.scheduler.platform.common;

import javax.servlet.http.HttpServlet;

/**
 * The servlet that reports the health of the scheduler's cluster; each platform gives its own
 * through {@link HealthServletConfig}.
 */
public abstract class HealthServlet extends HttpServlet
{
    private static final long serialVersionUID = 1L;
}
