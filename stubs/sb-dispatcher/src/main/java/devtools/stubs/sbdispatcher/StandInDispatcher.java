/* Stand-in for the bus server's remote dispatcher bean, so that 013_transports runs here. */
package devtools.stubs.sbdispatcher;

import com.bea.wli.sb.transports.client.SBMessageContext;
import com.bea.wli.sb.transports.client.SBTransportException;
import com.bea.wli.sb.transports.client.SBTransportOptions;
import com.bea.wli.sb.transports.client.impl.SBClientConstants;
import com.bea.wli.sb.transports.client.impl.SBClientUtils;
import com.bea.wli.sb.transports.client.impl.SBMessageContextImpl;
import com.bea.wli.sb.transports.client.impl.SBMessageImmutable;
import com.bea.wli.sb.transports.sb.bean.SBDispatcher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URI;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ejb.EJBHome;
import javax.ejb.Handle;

/**
 * Serves the configured proxy services: each of them answers a request-response message with
 * the payload and headers it was sent. Messages cross the "wire" serialized both ways, as over
 * RMI, so payloads go through their serialized forms (a SOAP message as bytes).
 */
public class StandInDispatcher implements SBDispatcher {
  private final EJBHome home;
  private final List<String> proxies;
  private final String serverUrl;

  StandInDispatcher(EJBHome home, List<String> proxies, String serverUrl) {
    this.home = home;
    this.proxies = proxies;
    this.serverUrl = serverUrl;
  }

  /** The proxy named by an sb:// URI or by its plain name; null when it is not served here. */
  private String proxyOf(String uri) {
    String name = uri;
    if (null != uri && SBClientUtils.isBusinessUriValid(uri)) {
      name = SBClientUtils.getServiceName(URI.create(uri));
    }
    return proxies.contains(name) ? name : null;
  }

  public String getDispatcherName(String path) {
    return null == proxyOf(path) ? null : SBClientConstants.DEFAULT_DISPATCHER_NAME;
  }

  public SBMessageContext invoke(SBMessageContext msg, String destination, SBTransportOptions opts)
    throws SBTransportException, RemoteException {
    if (null == proxyOf(destination)) throw new SBTransportException("No proxy service at " + destination);
    SBMessageContextImpl request = (SBMessageContextImpl) overTheWire(msg);
    if (null != opts && SBTransportOptions.ModeEnum.REQUEST_ONLY == opts.getMode()) return null;
    SBMessageContextImpl response = new SBMessageContextImpl();
    // The response is just the request's payload and headers sent back, whereas on the bus server
    // the proxy service itself produces the response.
    response.setResponsePayload(request.getRequestPayload());
    response.setResponseHeaders(request.getRequestHeaders());
    return (SBMessageContext) overTheWire(response);
  }

  public SBMessageContext invokeNoTx(SBMessageContext msg, String destination, SBTransportOptions opts)
    throws SBTransportException, RemoteException {
    return invoke(msg, destination, opts);
  }

  public SBMessageImmutable invokeWithImmutable(SBMessageImmutable msg) throws SBTransportException, RemoteException {
    return new SBMessageImmutable(invoke(msg.getMessage(), msg.getUri(), msg.getOptions()));
  }

  public SBMessageImmutable invokeNoTxWithImmutable(SBMessageImmutable msg) throws SBTransportException, RemoteException {
    return invokeWithImmutable(msg);
  }

  public Collection<String> getProxies() { return new ArrayList<>(proxies); }

  public String getWsdlUrl(String proxyName) throws SBTransportException {
    String name = proxyOf(proxyName);
    if (null == name) throw new SBTransportException("No proxy service " + proxyName);
    return serverUrl + "/" + name + "?wsdl";
  }

  private static Object overTheWire(Object o) throws RemoteException {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
        out.writeObject(o);
      }
      try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
        return in.readObject();
      }
    } catch (IOException | ClassNotFoundException e) {
      throw new RemoteException("Could not marshal the message", e);
    }
  }

  public EJBHome getEJBHome() { return home; }
  public Object getPrimaryKey() throws RemoteException { throw new RemoteException("not supported"); }
  /**
   * remove and getHandle always throw here, whereas an EJB container lets a client remove a remote
   * session object and get a handle to it.
   */
  public void remove() throws RemoteException { throw new RemoteException("not supported"); }
  public Handle getHandle() throws RemoteException { throw new RemoteException("not supported"); }
  public boolean isIdentical(javax.ejb.EJBObject obj) { return this == obj; }
}
