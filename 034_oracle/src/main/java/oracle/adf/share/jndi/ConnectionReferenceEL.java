package oracle.adf.share.jndi;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * The connections of a naming context as a map from connection name to the connection object,
 * for expression language (#{...['name']}). The map is read once, when it is made.
 */
public class ConnectionReferenceEL extends AbstractMap {
  private final Map<String, Object> _connections = new LinkedHashMap<String, Object>();

  public ConnectionReferenceEL(Context ctx) throws NamingException {
    // With ContextImpl, listBindings turns each Reference into its object now, and one failure
    // stops construction.
    NamingEnumeration<Binding> bindings = ctx.listBindings("");
    while (bindings.hasMore()) {
      Binding b = bindings.next();
      // LinkedHashMap keeps the listing order; a repeated name keeps the last object.
      _connections.put(b.getName(), b.getObject());
    }
  }

  @Override
  public Set entrySet() {
    // The live map; AbstractMap builds get and the other reads on this set.
    return _connections.entrySet();
  }
}
