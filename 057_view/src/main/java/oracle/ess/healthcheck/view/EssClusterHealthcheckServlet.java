/*
 * Exposes the scheduler platform's cluster health-check servlet in this web module by handing it
 * all the work. The constructor asks PlatformFactory for the current Platform and keeps the
 * cluster health-check servlet from that platform's HealthServletConfig. init passes the
 * container's config on, and GET and POST requests go to it unchanged. The delegate is fixed at
 * construction, so the platform must already be resolvable when the container creates this class.
 */
package oracle.ess.healthcheck.view;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.as.scheduler.platform.Platform;
import oracle.as.scheduler.platform.PlatformFactory;
import oracle.as.scheduler.platform.common.HealthServlet;
import oracle.as.scheduler.platform.common.HealthServletConfig;

public class EssClusterHealthcheckServlet extends HttpServlet
{
  private final HealthServlet m_delegatingServlet;

  
  public EssClusterHealthcheckServlet() throws ServletException
  {
    Platform platform = PlatformFactory.getPlatform();
    HealthServletConfig servletConfig = platform.getHealthServletConfig();
    m_delegatingServlet = servletConfig.getClusterHealthCheckServlet();
  }

  
  @Override
  public void init(ServletConfig config) throws ServletException
  {
    // The wrapper's own init runs first, so its getServletConfig works before the delegate
    // receives the same config.
    super.init(config);

    m_delegatingServlet.init(config);
  }

  
  @Override
  public void doGet(HttpServletRequest  request, 
                    HttpServletResponse response) throws ServletException, 
                                                         IOException
  {
    m_delegatingServlet.doGet(request, response);
  }

  @Override
  public void doPost(HttpServletRequest  request, 
                     HttpServletResponse response) throws ServletException, 
                                                          IOException
  {
    m_delegatingServlet.doPost(request, response);
  }
}
