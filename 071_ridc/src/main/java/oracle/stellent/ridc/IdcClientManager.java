package oracle.stellent.ridc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.javatools.annotations.Exported;
import oracle.stellent.ridc.filter.IIdcFilter;
import oracle.stellent.ridc.i18n.locale.RIDCMessages;
import oracle.stellent.ridc.protocol.ConnectionPoolManager;

/**
 * Creates clients for connection URLs through the registered client providers, and keeps named
 * clients (what the configuration XML stores). It also holds what its clients share: the
 * connection pool manager and the filters, which start with those listed under
 * META-INF/services/oracle.stellent.ridc.filter.IIdcFilter.
 */
@Exported
public class IdcClientManager
{
  /**
   * ConcurrentHashMap takes no nulls: a null name or client throws NullPointerException, and so
   * does getClient(null).
   */
  private final Map<String, IdcClient> m_clients = new ConcurrentHashMap<String, IdcClient>();
  private final ConnectionPoolManager m_connectionPoolManager = new ConnectionPoolManager();
  private final List<IIdcFilter> m_filters = new CopyOnWriteArrayList<IIdcFilter>();

  public IdcClientManager()
  {
    m_filters.addAll(loadServices(IIdcFilter.class));
  }

  /**
   * Creates a client for the URL, e.g. "http://host/cs/idcplg", with the provider that serves
   * its scheme.
   */
  public IdcClient createClient(String connectionUrl) throws IdcClientException
  {
    // An index of 0 or -1 rejects "://host" and URLs with no scheme separator.
    int index = connectionUrl == null ? -1 : connectionUrl.indexOf("://");
    if (index <= 0)
      throw new IdcClientException(RIDCMessages.client_invalid_url(connectionUrl));
    String protocol = connectionUrl.substring(0, index).toLowerCase();
    // Providers are loaded anew on each call. The first in service-file order that lists the
    // scheme wins.
    for (IdcClientProvider provider : loadServices(IdcClientProvider.class))
    {
      if (Arrays.asList(provider.getProtocols()).contains(protocol))
        return provider.createClient(this, connectionUrl);
    }
    throw new IdcClientException(RIDCMessages.client_no_provider_for_protocol(protocol));
  }

  public void addClient(String name, IdcClient client)
  {
    m_clients.put(name, client);
  }

  public IdcClient getClient(String name)
  {
    return m_clients.get(name);
  }

  public Collection<String> getClientNames()
  {
    return new ArrayList<String>(m_clients.keySet());
  }

  /**
   * The implementations of a service interface listed in META-INF/services on the class path.
   */
  public <T> List<T> loadServices(Class<T> service)
  {
    List<T> services = new ArrayList<T>();
    // This class's loader is used, not the thread's context loader, so implementations must be
    // visible to it.
    for (T implementation : ServiceLoader.load(service, IdcClientManager.class.getClassLoader()))
      services.add(implementation);
    return services;
  }

  public ConnectionPoolManager getConnectionPoolManager()
  {
    return m_connectionPoolManager;
  }

  /**
   * The filters called by every client of this manager, in order; the list may be changed.
   */
  public List<IIdcFilter> getFilters()
  {
    return m_filters;
  }
}
