/*
 * Calls the static methods of an application session utility class by reflection, so the class is
 * needed only at call time. Each call resolves the class through the thread's context class loader
 * and looks up the method by name. It then brackets the invocation with initContext and
 * resetContext, so an ADFContext exists during the call and one created here is reset afterwards.
 * Failures from reflection, or from the invoked method with its cause unwrapped, are rethrown as
 * IllegalStateException. The class also looks up the application DataSource through JNDI and
 * caches it.
 */
package oracle.as.scheduler.util.applcore;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.sql.Connection;
import java.util.logging.Level;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.security.auth.Subject;
import javax.sql.DataSource;

import oracle.adf.share.ADFContext;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.SchedulerUserAssertionException;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.security.internal.CredentialProviderFactory;
import oracle.as.scheduler.security.internal.SecurityExecutor;
import oracle.as.scheduler.security.internal.SecurityExecutorFactory;
import oracle.security.jps.util.SubjectUtil;

public class ApplSessionUtilWrapper {
  private static EssTracer m_tracer = EssTracer.getTracer(ApplSessionUtilWrapper.class.getName());
  static final String S_CLAZ_NAME_APPLSESSIONUTIL = "oracle.apps.fnd.applcore.common.ApplSessionUtil";

  public static final String APPLICATION_DB = "ApplicationDB";

  public static final String APPLICATION_ENV_DB_DS = "java:comp/env/jdbc/ApplicationDBDS";

  public static final String APPLICATION_DB_DS = "jdbc/ApplicationDBDS";

  // Cache the DataSource object to avoid looking it up in the InitialContext everytime.
  private static DataSource s_fusionDS = null;

  /**
   * Throws IllegalStateException when the class is not visible to the current thread's context
   * class loader, so threads with different loaders can get different results.
   */
  private static Class getApplSessionUtilClaz() {
    try {
      ClassLoader cld = Thread.currentThread().getContextClassLoader();
      return cld.loadClass(S_CLAZ_NAME_APPLSESSIONUTIL);
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Reports true only when the utility class can be loaded; it does not check that a session
   * exists. The IllegalStateException from getApplSessionUtilClaz is what signals false.
   */
  public static boolean isApplSessionEnabled() {
    boolean result = false;
    try {
      ApplSessionUtilWrapper.getApplSessionUtilClaz();
      result = true;
    } catch (IllegalStateException e) {
      result = false;
    }
    return result;
  }

  /**
   * Returns null when the static getSession call returns null, so callers must check before use;
   * otherwise the returned object is wrapped in ApplSessionWrapper.
   */
  public static ApplSessionWrapper getApplSession() {
    Method method;
    try {
      method = ApplSessionUtilWrapper.getApplSessionUtilClaz().getMethod("getSession");
    } catch (NoSuchMethodException e) {
      throw new IllegalStateException(e);
    }
    Object result;
    ADFContext existingContext = null;
    try {
      // ensure ADFContext is present
      existingContext = initContext();

      result = method.invoke(null);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    } catch (InvocationTargetException e) {
      throw new IllegalStateException(e.getCause());
    } finally {
      // Sits in finally, so the reset step runs on every exit path, including when the invoke
      // fails and an IllegalStateException is thrown.
      resetContext(existingContext);
    }
    if (result == null)
      return null;
    else
      return new ApplSessionWrapper(result);
  }

  /**
   * Takes the tenant from CredentialProviderFactory's enterprise id and switches the security
   * executor to the given user and logical application. It then passes that executor's Subject to
   * initializeSession(Subject). Assertion and runtime service failures become
   * IllegalStateException.
   */
  public static ApplSessionWrapper initializeSession(String username, String logicalAppName) {
    //create subject using given username
    SecurityExecutor securityExecutor;
    try {
      long tenantId = CredentialProviderFactory.getInstance().getEnterpriseId();
      securityExecutor =
        SecurityExecutorFactory.getInstance().switchSecurityExecutor(tenantId, username, logicalAppName);
    } catch (SchedulerUserAssertionException e) {
      throw new IllegalStateException(e);
    } catch (RuntimeServiceException e) {
      throw new IllegalStateException(e);
    }
    Subject subject = securityExecutor.getSubjectHolder().getSubject();
    //initialize appsession with given username
    return initializeSession(subject);
  }

  /**
   * Uses the Subject bound to the current access control context; Subject.getSubject returns null
   * when none is bound, and that null is passed on unchanged.
   */
  public static ApplSessionWrapper initializeSession() {
    Subject subject = Subject.getSubject(AccessController.getContext());
    //initialize appsession with the subject of the current access control context
    return initializeSession(subject);
  }


  public static ApplSessionWrapper initializeSession(Subject subject) {
    Method method;
    try {
      // The lookup names both parameter types, so it matches only an overload taking a Subject and
      // a Connection; null is then supplied for the Connection.
      method = ApplSessionUtilWrapper.getApplSessionUtilClaz().getMethod("initializeSession", Subject.class,Connection.class);
    } catch (NoSuchMethodException e) {
      throw new IllegalStateException(e);
    }
    Object result;
    ADFContext existingContext = null;
    try {
      // ensure ADFContext is present
      existingContext = initContext();

      result = method.invoke(null, subject, null);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    } catch (InvocationTargetException e) {
      throw new IllegalStateException(e.getCause());
    } finally {
      resetContext(existingContext);
    }
    // The trace calls getSessionID, which makes a second reflective call with its own context
    // set-up and reset, after this call's context has already been reset.
    if (m_tracer.isLoggable(Level.FINER)) {
      String sessionId = ApplSessionUtilWrapper.getSessionID();
      m_tracer.log(Level.FINER, "InitialApplSession sessionid=" + sessionId +
                   " as user=" + SubjectUtil.getUserName(subject));
    }
    if (m_tracer.isLoggable(Level.FINEST)) {
      m_tracer.log(Level.FINER, "InitialApplSession as subject " + subject);
    }
    return new ApplSessionWrapper(result);
  }

  public static void terminateSession() {
    if (m_tracer.isLoggable(Level.FINER)) {
      // The id is read before the terminate call runs, so the logged id is that of the session
      // being ended.
      String sessionId = ApplSessionUtilWrapper.getSessionID();
      m_tracer.log(Level.FINER, "TerminateApplSession sessionid=" + sessionId);
    }
    Method method;
    try {
      method = ApplSessionUtilWrapper.getApplSessionUtilClaz().getMethod("terminateSession");
    } catch (NoSuchMethodException e) {
      throw new IllegalStateException(e);
    }
    ADFContext existingContext = null;
    try {
      // ensure ADFContext is present
      existingContext = initContext();
      method.invoke(null);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    } catch (InvocationTargetException e) {
      throw new IllegalStateException(e.getCause());
    } finally {
      resetContext(existingContext);
    }
  }

  /**
   * Returns the result of the utility class's getConnection; a result of any other type fails at
   * the cast with ClassCastException.
   */
  public static Connection getConnection() {
    Method method;
    try {
      method = ApplSessionUtilWrapper.getApplSessionUtilClaz().getMethod("getConnection");
    } catch (NoSuchMethodException e) {
      throw new IllegalStateException(e);
    }
    Object result;
    ADFContext existingContext = null;
    try {
      // ensure ADFContext is present
      existingContext = initContext();

      result = method.invoke(null);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    } catch (InvocationTargetException e) {
      throw new IllegalStateException(e.getCause());
    } finally {
      resetContext(existingContext);
    }
    
    Connection conn = (Connection)result;
    if (m_tracer.isLoggable(Level.FINER)) {
      String sessionId = ApplSessionUtilWrapper.getSessionID();
      m_tracer.log(Level.FINER, "ApplSession " + sessionId + " getConnection=" + conn);
    }
    return conn;
  }

  /**
   * Logs before the return call, then passes conn through unchanged, including null.
   */
  public static void returnConnection(Connection conn) {
    if (m_tracer.isLoggable(Level.FINER)) {
      String sessionId = ApplSessionUtilWrapper.getSessionID();
      m_tracer.log(Level.FINER, "ApplSession " + sessionId + " returnConnection=" + conn);
    }
    Method method;
    try {
      method = ApplSessionUtilWrapper.getApplSessionUtilClaz().getMethod("returnConnection", Connection.class);
    } catch (NoSuchMethodException e) {
      throw new IllegalStateException(e);
    }
    ADFContext existingContext = null;
    try {
      // ensure ADFContext is present
      existingContext = initContext();
      method.invoke(null, conn);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    } catch (InvocationTargetException e) {
      throw new IllegalStateException(e.getCause());
    } finally {
      resetContext(existingContext);
    }
  }

  /**
   * Returns the session id as a String; a non-String result fails at the cast. The trace
   * statements of the other methods call this, each time with its own context set-up and reset.
   */
  public static String getSessionID() {
    Method method;
    try {
      method = ApplSessionUtilWrapper.getApplSessionUtilClaz().getMethod("getSessionID");
    } catch (NoSuchMethodException e) {
      throw new IllegalStateException(e);
    }
    Object result;
    ADFContext existingContext = null;
    try {
      // ensure ADFContext is present
      existingContext = initContext();

      result = method.invoke(null);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    } catch (InvocationTargetException e) {
      throw new IllegalStateException(e.getCause());
    } finally {
      resetContext(existingContext);
    }
    return (String)result;
  }

  /**
   * Tries the java:comp/env name first and falls back to the plain jdbc name. The first non-null
   * result is cached in s_fusionDS and returned on later calls without a lookup. When both lookups
   * fail it returns null and logs at FINE.
   */
  public static DataSource getApplicationDBDS() {
    if (s_fusionDS == null) {
      s_fusionDS = _getDataSource(APPLICATION_ENV_DB_DS);
      if (s_fusionDS != null) {
        m_tracer.log(Level.FINE, "Got connection from jndi lookup to " + APPLICATION_ENV_DB_DS);
      } else {
        s_fusionDS = _getDataSource(APPLICATION_DB_DS);
        if (s_fusionDS != null) {
          m_tracer.log(Level.FINE, "Got connection from jndi lookup to " + APPLICATION_DB_DS);
        } else {
          m_tracer.log(Level.FINE,
                       "Could not find connection from jndi lookup to either " + APPLICATION_ENV_DB_DS +
                       " or " + APPLICATION_DB_DS);
        }
      }
    }
    return s_fusionDS;
  }

  /**
   * Creates a new InitialContext for each lookup and maps any NamingException, such as an unbound
   * name, to null. A bound object that is not a DataSource fails at the cast with
   * ClassCastException.
   */
  private static DataSource _getDataSource(String dataSourceName) {
    DataSource dataSource;
    try {
      InitialContext ctx = new InitialContext();
      dataSource = (DataSource)ctx.lookup(dataSourceName);
    } catch (NamingException e) {
      dataSource = null;
    }
    return dataSource;
  }

  /**
   * Check for ADFContext existence, and initialize it if needed.
   * @return the context returned by the initialization, or null if an ADFContext was already present.
   */
  private static ADFContext initContext() {
    ADFContext existingContext = null;
    if (!ADFContext.hasCurrent()) {
      // initialize with null params
      existingContext = ADFContext.initADFContext(null, null, null,null);
    }
    return existingContext;
  }

  /**
   * Resets only when initContext got a non-null value back, so an ADFContext that was present
   * before the call is left in place.
   */
  private static void resetContext(ADFContext existingContext) {

    if (null != existingContext) {
      ADFContext.resetADFContext(existingContext);
    }
  }
  
}
