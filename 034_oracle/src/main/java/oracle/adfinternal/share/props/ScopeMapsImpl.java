/*
 * Resolves a scope name to a map. The three named scopes come from the current framework context
 * on each call; any other name gets a concurrent map that this instance keeps.
 */
package oracle.adfinternal.share.props;

import java.util.Map;

import oracle.adf.share.ADFContext;

/** The scopes of the current framework context: Application, Session, Request; others are kept here. */
public class ScopeMapsImpl implements ScopeMaps {
  private final Map<String, Map<String, Object>> _other = new java.util.concurrent.ConcurrentHashMap<String, Map<String, Object>>();

  public Map<String, Object> getScopeMap(String scope) {
    ADFContext ctx = ADFContext.getCurrent();
    if ("Application".equals(scope)) {
      return ctx.getApplicationScope();
    }
    if ("Session".equals(scope)) {
      return ctx.getSessionScope();
    }
    if ("Request".equals(scope)) {
      return ctx.getRequestScope();
    }
    // Names match case-sensitively; a null scope reaches this lookup, where ConcurrentHashMap
    // throws NullPointerException.
    Map<String, Object> m = _other.get(scope);
    if (m == null) {
      m = new java.util.concurrent.ConcurrentHashMap<String, Object>();
      _other.put(scope, m);
    }
    return m;
  }
}
