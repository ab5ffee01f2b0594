/* Stand-in for the bus server's naming service, so that 013_transports runs here. */
package devtools.stubs.sbdispatcher;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;

/**
 * Builds a naming context holding the default dispatcher home. Environment: PROVIDER_URL is the
 * server address (default http://localhost:7001) under which the WSDL addresses are given, and
 * PROXIES a comma separated list of the proxy services the dispatcher serves.
 */
public class StandInContextFactory implements InitialContextFactory {
  public static final String PROXIES = "sb.proxies";
  public static final String DISPATCHER_JNDI_NAME = "com.bea.wli.sb.transports.sb.bean.SBDispatcher";

  @Override
  public Context getInitialContext(Hashtable<?, ?> env) {
    Object url = env.get(Context.PROVIDER_URL);
    Object list = env.get(PROXIES);
    List<String> proxies = null == list || list.toString().isBlank()
      ? List.of() : Arrays.asList(list.toString().trim().split("\\s*,\\s*"));
    StandInContext ctx = new StandInContext(env);
    ctx.bind(DISPATCHER_JNDI_NAME,
      new StandInDispatcherHome(proxies, null == url ? "http://localhost:7001" : url.toString()));
    return ctx;
  }
}
