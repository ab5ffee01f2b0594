/*
 * Builds its delegate only when ApplSessionUtilWrapper reports the session feature on. In that
 * case init loads the named class through the thread's context class loader, calls its public
 * no-argument constructor and passes the same FilterConfig to the new filter's init. A failure in
 * loading or construction is printed and rethrown as IllegalStateException, which leaves
 * mDelegator null. doFilter and destroy both branch on mDelegator, so a null delegate means plain
 * pass-through and nothing to destroy.
 */
package oracle.as.scheduler.util.applcore;

import java.io.IOException;
import java.lang.reflect.Constructor;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * Hands every filter call to an ApplSessionFilter loaded by name at init time; when the session
 * feature is off, the wrapper passes requests straight on to the chain.
 */
public class ApplSessionFilterWrapper implements Filter {
  /**
   * Assigned only after the instance is built, just before its init runs; it stays null when the
   * feature is off or loading fails.
   */
  private Filter mDelegator;

  public ApplSessionFilterWrapper() {
    super();
  }

  public void init(FilterConfig filterConfig) throws ServletException {
    String clazName = "oracle.apps.fnd.applcore.common.ApplSessionFilter";
    if (ApplSessionUtilWrapper.isApplSessionEnabled()) {
      Class claz;
      try {
        ClassLoader cld = Thread.currentThread().getContextClassLoader();
        claz = cld.loadClass(clazName);
      } catch (ClassNotFoundException e) {
        e.printStackTrace();
        throw new IllegalStateException(e);
      }
      Constructor constructor;
      try {
        constructor = claz.getConstructor();
      } catch (NoSuchMethodException e) {
        e.printStackTrace();
        throw new IllegalStateException(e);
      }
      Object delegate;
      try {
        delegate = constructor.newInstance();
      } catch (Exception e) {
        e.printStackTrace();
        throw new IllegalStateException(e);
      }
      mDelegator = (Filter)delegate;
      mDelegator.init(filterConfig);
    } else {
      System.out.println("WARNING: " + clazName + " was not found.");
    }
  }

  public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse,
                       FilterChain filterChain) throws IOException, ServletException {
    // delegate
    if (mDelegator != null) {
      mDelegator.doFilter(servletRequest, servletResponse, filterChain);
    } else {
      filterChain.doFilter(servletRequest, servletResponse);
    }
  }

  public void destroy() {
    if (mDelegator != null) {
      mDelegator.destroy();
    }
  }
}
