/* Stand-in for the bus server's naming context, so that 013_transports runs here. */
package devtools.stubs.sbdispatcher;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;

/** A flat in-memory naming context: names bound by the factory, looked up by the client. */
public class StandInContext implements Context {
  private final Map<String, Object> bindings = new HashMap<>();
  private final Hashtable<Object, Object> env = new Hashtable<>();
  private boolean closed;

  StandInContext(Hashtable<?, ?> env) { this.env.putAll(env); }

  private void checkOpen() throws NamingException {
    if (closed) throw new NamingException("Context is closed");
  }

  /**
   * A lookup of the empty name fails here with NameNotFoundException unless something was bound
   * under it, whereas the Context contract has an empty name give back a new instance of this
   * context.
   */
  public Object lookup(String name) throws NamingException {
    checkOpen();
    Object o = bindings.get(name);
    if (null == o) throw new NameNotFoundException(name);
    return o;
  }
  /**
   * Binding a name that is already bound replaces the old object here, whereas the Context
   * contract has bind throw NameAlreadyBoundException and leaves replacing to rebind.
   */
  public void bind(String name, Object obj) { bindings.put(name, obj); }
  public void close() { closed = true; }
  public Hashtable<?, ?> getEnvironment() { return env; }

  private static <T> T unsupported() throws NamingException { throw new OperationNotSupportedException(); }
  public Object lookup(Name name) throws NamingException { return lookup(name.toString()); }
  public void bind(Name name, Object obj) throws NamingException { unsupported(); }
  public void rebind(Name name, Object obj) throws NamingException { unsupported(); }
  public void rebind(String name, Object obj) throws NamingException { unsupported(); }
  public void unbind(Name name) throws NamingException { unsupported(); }
  public void unbind(String name) throws NamingException { unsupported(); }
  public void rename(Name oldName, Name newName) throws NamingException { unsupported(); }
  public void rename(String oldName, String newName) throws NamingException { unsupported(); }
  public NamingEnumeration<NameClassPair> list(Name name) throws NamingException { return unsupported(); }
  public NamingEnumeration<NameClassPair> list(String name) throws NamingException { return unsupported(); }
  public NamingEnumeration<Binding> listBindings(Name name) throws NamingException { return unsupported(); }
  public NamingEnumeration<Binding> listBindings(String name) throws NamingException { return unsupported(); }
  public void destroySubcontext(Name name) throws NamingException { unsupported(); }
  public void destroySubcontext(String name) throws NamingException { unsupported(); }
  public Context createSubcontext(Name name) throws NamingException { return unsupported(); }
  public Context createSubcontext(String name) throws NamingException { return unsupported(); }
  public Object lookupLink(Name name) throws NamingException { return unsupported(); }
  public Object lookupLink(String name) throws NamingException { return unsupported(); }
  public NameParser getNameParser(Name name) throws NamingException { return unsupported(); }
  public NameParser getNameParser(String name) throws NamingException { return unsupported(); }
  public Name composeName(Name name, Name prefix) throws NamingException { return unsupported(); }
  public String composeName(String name, String prefix) throws NamingException { return unsupported(); }
  public Object addToEnvironment(String propName, Object propVal) { return env.put(propName, propVal); }
  public Object removeFromEnvironment(String propName) { return env.remove(propName); }
  public String getNameInNamespace() throws NamingException { return unsupported(); }
}
