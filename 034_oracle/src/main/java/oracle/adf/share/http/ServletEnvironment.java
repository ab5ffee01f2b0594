package oracle.adf.share.http;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import oracle.adf.share.Environment;

/** The environment of a context set up for a servlet request. */
public class ServletEnvironment extends Environment {
  /**
   * No checks here; the base environment gets the servlet objects as given.
   */
  public ServletEnvironment(ServletContext context, ServletRequest request, ServletResponse response) {
    super(context, request, response);
  }
}
