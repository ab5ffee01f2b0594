package oracle.as.scheduler.platform.common;

import javax.servlet.http.HttpServlet;

/**
 * The servlet that reports the health of the scheduler's cluster; each platform gives its own
 * through {@link HealthServletConfig}.
 */
public abstract class HealthServlet extends HttpServlet
{
    private static final long serialVersionUID = 1L;

    /** Public, as the delegating servlet calls it from its own package. */
    @Override
    public void doGet(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
        throws javax.servlet.ServletException, java.io.IOException
    {
        // HttpServlet's own doGet answers that the method is not allowed. Platform subclasses
        // override it to give the real response.
        super.doGet(request, response);
    }

    /**
     * Public for the same reason as doGet.
     */
    @Override
    public void doPost(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
        throws javax.servlet.ServletException, java.io.IOException
    {
        super.doPost(request, response);
    }
}
