package oracle.adf.share.jndi;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.w3c.dom.Document;

/**
 * The framework's naming context over a connections document: every call goes to a
 * {@link ContextImpl} made from the environment (its backing store and document URL).
 */
public class AdfInitialContext extends InitialContext {
  private final Hashtable _adfEnv;
  private Context _ctx;

  public AdfInitialContext(Hashtable environment) throws NamingException {
    // super(true) defers the default context, so nothing is looked up before _adfEnv is set.
    super(true);
    // A copy, so later changes to the caller's table do not reach this context.
    _adfEnv = environment == null ? new Hashtable() : (Hashtable) environment.clone();
  }

  /**
   * A context over the References of a document held in memory, e.g. the ones copied out of
   * adf-domain-config.xml. The context name is kept in the environment for the callers that look
   * it up; a read-only context refuses binds.
   */
  public static AdfInitialContext createDOMBasedConnectionsContext(String contextName, Document refDoc,
                                                                   boolean readOnly, Hashtable env)
    throws NamingException {
    Hashtable e = env == null ? new Hashtable() : (Hashtable) env.clone();
    e.put(ContextImpl.BACKING_STORE, DOMBackingStore.class.getName());
    // Without a name the store URL is /connections.xml; "app" gives "/app".
    e.put(ContextImpl.BACKING_STORE_URL, contextName == null ? "/connections.xml" : "/" + contextName);
    e.put(DOMBackingStore.DOCUMENT, refDoc);
    // Stored as a Boolean; DOMBackingStore counts only Boolean.TRUE as read-only.
    e.put(DOMBackingStore.READ_ONLY, Boolean.valueOf(readOnly));
    if (contextName != null) {
      e.put(ContextImpl.CONTEXT + ".name", contextName);
    }
    return new AdfInitialContext(e);
  }

  @Override
  protected synchronized Context getDefaultInitCtx() throws NamingException {
    // Built once, on first use, and shared; synchronized so two threads cannot build two.
    if (_ctx == null) {
      _ctx = new ContextImpl(_adfEnv);
    }
    return _ctx;
  }

  @Override
  public Hashtable<?, ?> getEnvironment() throws NamingException {
    // The inner context's copy, which also holds the CONTEXT entry it adds.
    return getDefaultInitCtx().getEnvironment();
  }
}
