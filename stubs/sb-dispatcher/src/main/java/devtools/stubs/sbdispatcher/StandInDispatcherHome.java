/* Stand-in for the bus server's remote dispatcher bean home, so that 013_transports runs here. */
package devtools.stubs.sbdispatcher;

import com.bea.wli.sb.transports.sb.bean.SBDispatcher;
import com.bea.wli.sb.transports.sb.bean.SBDispatcherHome;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;

/** Creates dispatchers serving the given proxy services of the server at the given address. */
public class StandInDispatcherHome implements SBDispatcherHome {
  private final List<String> proxies;
  private final String serverUrl;

  public StandInDispatcherHome(List<String> proxies, String serverUrl) {
    this.proxies = List.copyOf(proxies);
    this.serverUrl = serverUrl;
  }

  public SBDispatcher create() { return new StandInDispatcher(this, proxies, serverUrl); }

  public EJBMetaData getEJBMetaData() throws RemoteException { throw new RemoteException("not supported"); }
  public HomeHandle getHomeHandle() throws RemoteException { throw new RemoteException("not supported"); }
  public void remove(Handle handle) throws RemoteException { throw new RemoteException("not supported"); }
  public void remove(Object primaryKey) throws RemoteException { throw new RemoteException("not supported"); }
}
