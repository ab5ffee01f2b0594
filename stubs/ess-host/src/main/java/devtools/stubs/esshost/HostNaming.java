// Stand-in for the application server's naming service, so that 041_scheduler runs here.
package devtools.stubs.esshost;

import java.io.PrintWriter;
import java.lang.reflect.Proxy;
import java.sql.DriverManager;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;
import javax.sql.DataSource;

/**
 * One naming context for the whole JVM (system property java.naming.factory.initial names this
 * class). lookup finds what bind/rebind stored; the scheduler's data sources (names under
 * ess/jdbc/) that nobody bound are connections to the JDBC URL of the system property
 * ess.jdbc.url; the transaction manager has no global transaction.
 */
public class HostNaming implements InitialContextFactory
{
  private static final Map<String, Object> s_bound = new ConcurrentHashMap<String, Object>();

  /** A transaction manager with no global transaction: each connection commits on its own. */
  private static final Object NO_TRANSACTIONS = Proxy.newProxyInstance(HostNaming.class.getClassLoader(),
    new Class<?>[] {javax.transaction.TransactionManager.class},
    (proxy, method, args) -> method.getName().equals("getStatus") ? javax.transaction.Status.STATUS_NO_TRANSACTION : null);

  public Context getInitialContext(Hashtable<?, ?> environment)
  {
    return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class<?>[] {Context.class},
      (proxy, method, args) -> {
        String name = method.getName();
        if (name.equals("lookup"))
          return lookup(String.valueOf(args[0]));
        // bind overwrites a bound name like rebind, where JNDI throws NameAlreadyBoundException.
        if (name.equals("bind") || name.equals("rebind"))
          s_bound.put(String.valueOf(args[0]), args[1]);
        else if (name.equals("unbind"))
          s_bound.remove(String.valueOf(args[0]));
        else if (name.equals("getEnvironment"))
          return new Hashtable<Object, Object>(environment == null ? new Hashtable<Object, Object>() : environment);
        else if (name.equals("toString"))
          return "HostNaming";
        else if (name.equals("hashCode"))
          return System.identityHashCode(proxy);
        else if (name.equals("equals"))
          return proxy == args[0];
        return null;
      });
  }

  private static Object lookup(String name) throws NameNotFoundException
  {
    Object bound = s_bound.get(name);
    if (bound != null)
      return bound;
    String url = System.getProperty("ess.jdbc.url");
    if (url != null && (name.startsWith("ess/jdbc/") || name.startsWith("java:comp/env/jdbc/")))
      return dataSource(url);
    if (name.equals("javax.transaction.TransactionManager"))
      return NO_TRANSACTIONS;
    throw new NameNotFoundException(name);
  }

  /** @return connections to the given JDBC URL */
  public static DataSource dataSource(String url)
  {
    return (DataSource) Proxy.newProxyInstance(DataSource.class.getClassLoader(), new Class<?>[] {DataSource.class},
      (proxy, method, args) -> {
        switch (method.getName())
        {
          case "getConnection":
            return args == null ? DriverManager.getConnection(url)
                                : DriverManager.getConnection(url, (String) args[0], (String) args[1]);
          case "getLogWriter":
            return (PrintWriter) null;
          case "getLoginTimeout":
            return 0;
          case "getParentLogger":
            return Logger.getGlobal();
          case "isWrapperFor":
            return false;
          case "toString":
            return "DataSource(" + url + ")";
          case "hashCode":
            return url.hashCode();
          case "equals":
            return proxy == args[0];
          // unwrap gives null here, where JDBC throws SQLException.
          default:
            return null;
        }
      });
  }
}
