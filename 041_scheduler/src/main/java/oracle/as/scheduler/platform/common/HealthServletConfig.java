package oracle.as.scheduler.platform.common;

/**
 * The Health Servlet has some specific configuration needs.
 * These configurations are agnostic of any runtime container.
 */
public interface HealthServletConfig 
{
  /**
   * Header name the health servlet reads credentials from.
   */
  public static final String AUTHORIZATION_HEADER_NAME = "Authorization";

  /**
   * The Health Servlet needs to get an instance for servicing requests
   * 
   * @return a HealthServlet implementation specific to the container
   */
  HealthServlet getClusterHealthCheckServlet();
}
