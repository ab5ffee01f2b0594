/*
 * Keeps the references of a connections document in an insertion-ordered map and serves JNDI
 * lookups and changes from it. The constructor loads the store class named in the environment,
 * reads the document if one exists and fills the map. lookup turns a stored Reference into its
 * object through NamingManager. bind, rebind, unbind and rename change the map, then call fire,
 * which dispatches a NamingEvent to each listener and writes the document when the store is
 * writable. This class never edits the document it read, so a change reaches the document only
 * through a listener that edits it. Names are flat: the string form of a Name is the key, and
 * subcontexts are not supported.
 */
package oracle.adf.share.jndi;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import javax.naming.Binding;
import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.event.EventContext;
import javax.naming.event.NamingEvent;
import javax.naming.event.NamingListener;
import javax.naming.spi.NamingManager;

import org.w3c.dom.Document;

/**
 * The framework's JNDI context of connections: the bindings are the references of a connections
 * document kept by a backing store. The environment names the store class
 * ({@link #BACKING_STORE}, default MDSBackingStore) and the document ({@link #BACKING_STORE_URL},
 * default /META-INF/connections.xml). Changes are told to the naming listeners (the store's own
 * listener edits the document) and then written through the store.
 */
public class ContextImpl implements EventContext {
  public static final String BACKING_STORE = "oracle.adf.share.jndi.BackingStore";
  public static final String BACKING_STORE_URL = "oracle.adf.share.jndi.BackingStoreURL";
  /**
   * The constructor puts the context itself under this key before initializing the store, so the
   * store can reach the context through its environment.
   */
  public static final String CONTEXT = "oracle.adf.share.jndi.context";

  private final Hashtable _env;
  private final DocumentBackingStore _store;
  private final String _url;
  private Document _doc;
  /**
   * Insertion order keeps list and listBindings in document order.
   */
  private final Map<String, Object> _bindings = new LinkedHashMap<String, Object>();
  private final List<NamingListener> _listeners = new ArrayList<NamingListener>();

  public ContextImpl(Hashtable env) throws NamingException {
    // Works on a copy, so entries added here or through addToEnvironment do not change the
    // caller's table.
    _env = env == null ? new Hashtable() : (Hashtable) env.clone();
    _url = (String) (_env.get(BACKING_STORE_URL) != null ? _env.get(BACKING_STORE_URL) : "/META-INF/connections.xml");
    String cls = (String) (_env.get(BACKING_STORE) != null ? _env.get(BACKING_STORE) : MDSBackingStore.class.getName());
    _env.put(CONTEXT, this);
    try {
      // The class is loaded through the thread's context class loader, so the store class must be
      // visible to it.
      _store = (DocumentBackingStore) Class.forName(cls, true, Thread.currentThread().getContextClassLoader())
                                           .getDeclaredConstructor().newInstance();
      _store.initialize(_env, _url);
      // _doc stays null when the store reports no document.
      _doc = _store.documentExists(_url) ? _store.readDocument(_url) : null;
      _bindings.putAll(DocumentHelper.readReferences(_doc));
    } catch (NamingException e) {
      throw e;
    } catch (Exception e) {
      NamingException ne = new NamingException("Cannot open the connections document " + _url);
      ne.setRootCause(e);
      throw ne;
    }
  }

  public DocumentBackingStore getBackingStore() {
    return _store;
  }

  public synchronized Object lookup(String name) throws NamingException {
    // An empty name yields the context itself, which is what listBindings("") relies on.
    if (name.isEmpty()) {
      return this;
    }
    Object o = _bindings.get(name);
    if (o == null) {
      throw new NameNotFoundException(name);
    }
    if (o instanceof Reference) {
      try {
        // NamingManager uses the reference's factory and returns the reference itself when no
        // factory is found.
        return NamingManager.getObjectInstance(o, new CompositeName(name), this, _env);
      } catch (NamingException e) {
        throw e;
      } catch (Exception e) {
        NamingException ne = new NamingException("Cannot make the object of " + name);
        ne.setRootCause(e);
        throw ne;
      }
    }
    return o;
  }

  public synchronized void bind(String name, Object obj) throws NamingException {
    if (_bindings.containsKey(name)) {
      throw new NameAlreadyBoundException(name);
    }
    Object stored = toStored(obj);
    // The map changes before fire, so if a listener or the write throws, the new binding stays in
    // memory.
    _bindings.put(name, stored);
    fire(NamingEvent.OBJECT_ADDED, new Binding(name, stored), null);
  }

  public synchronized void rebind(String name, Object obj) throws NamingException {
    Object stored = toStored(obj);
    Object old = _bindings.put(name, stored);
    // A new name produces OBJECT_ADDED; an existing name produces OBJECT_CHANGED carrying the old
    // binding.
    if (old == null) {
      fire(NamingEvent.OBJECT_ADDED, new Binding(name, stored), null);
    } else {
      fire(NamingEvent.OBJECT_CHANGED, new Binding(name, stored), new Binding(name, old));
    }
  }

  public synchronized void unbind(String name) throws NamingException {
    // Unbinding an unknown name is silent: no event and no write.
    Object old = _bindings.remove(name);
    if (old != null) {
      fire(NamingEvent.OBJECT_REMOVED, null, new Binding(name, old));
    }
  }

  public synchronized void rename(String oldName, String newName) throws NamingException {
    if (!_bindings.containsKey(oldName)) {
      throw new NameNotFoundException(oldName);
    }
    if (_bindings.containsKey(newName)) {
      throw new NameAlreadyBoundException(newName);
    }
    // Remove-then-put keeps the object but moves the name to the end of the iteration order.
    Object o = _bindings.remove(oldName);
    _bindings.put(newName, o);
    fire(NamingEvent.OBJECT_RENAMED, new Binding(newName, o), new Binding(oldName, o));
  }

  /** Only references are kept, as the document holds only references. */
  private static Object toStored(Object obj) throws NamingException {
    // A Reference is kept as is and a Referenceable is replaced by its reference. Anything else,
    // null included, is refused.
    if (obj instanceof Reference) {
      return obj;
    }
    if (obj instanceof Referenceable) {
      return ((Referenceable) obj).getReference();
    }
    throw new OperationNotSupportedException("Only references can be bound: " + obj);
  }

  /** Tells the listeners, then writes the changed document through the store. */
  private void fire(int type, Binding newBinding, Binding oldBinding) throws NamingException {
    NamingEvent evt = new NamingEvent(this, type, newBinding, oldBinding, null);
    // Iterates over a snapshot, so a listener that adds or removes listeners during dispatch does
    // not disturb the loop.
    for (NamingListener l : new ArrayList<NamingListener>(_listeners)) {
      evt.dispatch(l);
    }
    // On a read-only store the events are still dispatched, but nothing is written.
    if (!_store.isReadOnly()) {
      try {
        _store.writeDocument(_doc, _url);
      } catch (Exception e) {
        NamingException ne = new NamingException("Cannot write " + _url);
        ne.setRootCause(e);
        throw ne;
      }
    }
  }

  /**
   * The name is not consulted: every binding is listed. The class shown is the reference's class
   * name, or else the object's runtime class.
   */
  public synchronized NamingEnumeration<NameClassPair> list(String name) throws NamingException {
    List<NameClassPair> out = new ArrayList<NameClassPair>();
    for (Map.Entry<String, Object> e : _bindings.entrySet()) {
      Object o = e.getValue();
      out.add(new NameClassPair(e.getKey(), o instanceof Reference ? ((Reference) o).getClassName() : o.getClass().getName()));
    }
    return new ListEnumeration<NameClassPair>(out);
  }

  public synchronized NamingEnumeration<Binding> listBindings(String name) throws NamingException {
    List<Binding> out = new ArrayList<Binding>();
    for (String n : _bindings.keySet()) {
      // Each entry goes through lookup, so one reference whose object cannot be made fails the
      // whole listing.
      out.add(new Binding(n, lookup(n)));
    }
    return new ListEnumeration<Binding>(out);
  }

  public void addNamingListener(String target, int scope, NamingListener l) {
    // Guarded by the list's own lock. The target and scope are ignored, so every listener receives
    // every event.
    synchronized (_listeners) {
      _listeners.add(l);
    }
  }

  public void addNamingListener(Name target, int scope, NamingListener l) {
    addNamingListener(target.toString(), scope, l);
  }

  public void removeNamingListener(NamingListener l) {
    synchronized (_listeners) {
      _listeners.remove(l);
    }
  }

  /**
   * Listeners may register for names that are not bound.
   */
  public boolean targetMustExist() {
    return false;
  }

  public Object lookup(Name name) throws NamingException { return lookup(name.toString()); }
  public void bind(Name name, Object obj) throws NamingException { bind(name.toString(), obj); }
  public void rebind(Name name, Object obj) throws NamingException { rebind(name.toString(), obj); }
  public void unbind(Name name) throws NamingException { unbind(name.toString()); }
  public void rename(Name oldName, Name newName) throws NamingException { rename(oldName.toString(), newName.toString()); }
  public NamingEnumeration<NameClassPair> list(Name name) throws NamingException { return list(name.toString()); }
  public NamingEnumeration<Binding> listBindings(Name name) throws NamingException { return listBindings(name.toString()); }

  public void destroySubcontext(Name name) throws NamingException { throw new OperationNotSupportedException(); }
  public void destroySubcontext(String name) throws NamingException { throw new OperationNotSupportedException(); }
  public Context createSubcontext(Name name) throws NamingException { throw new OperationNotSupportedException(); }
  public Context createSubcontext(String name) throws NamingException { throw new OperationNotSupportedException(); }
  public Object lookupLink(Name name) throws NamingException { return lookup(name); }
  public Object lookupLink(String name) throws NamingException { return lookup(name); }
  /**
   * Names are parsed as composite names, split at '/'.
   */
  public NameParser getNameParser(Name name) { return CompositeName::new; }
  public NameParser getNameParser(String name) { return CompositeName::new; }
  /**
   * The prefix is cloned before name is appended, so the caller's prefix is left unchanged.
   */
  public Name composeName(Name name, Name prefix) throws NamingException { return ((Name) prefix.clone()).addAll(name); }
  /**
   * composeName("db", "jdbc") gives "jdbc/db"; an empty prefix returns the name alone.
   */
  public String composeName(String name, String prefix) { return prefix.isEmpty() ? name : prefix + "/" + name; }
  /**
   * Changes the same table that was handed to the store at initialization.
   */
  public Object addToEnvironment(String propName, Object propVal) { return _env.put(propName, propVal); }
  public Object removeFromEnvironment(String propName) { return _env.remove(propName); }
  /**
   * The copy still holds the CONTEXT entry that points at this context.
   */
  public Hashtable<?, ?> getEnvironment() { return (Hashtable<?, ?>) _env.clone(); }
  public String getNameInNamespace() { return ""; }

  public void close() {
    // Releases the store's document only; the map and listeners remain usable.
    _store.closeDocument(_url);
  }

  /**
   * Enumerates a list built when it is created, so later binding changes do not show; close does
   * nothing.
   */
  private static final class ListEnumeration<T> implements NamingEnumeration<T> {
    private final Iterator<T> _it;

    ListEnumeration(List<T> items) {
      _it = items.iterator();
    }

    public T next() { return _it.next(); }
    public boolean hasMore() { return _it.hasNext(); }
    public void close() { }
    public boolean hasMoreElements() { return _it.hasNext(); }
    public T nextElement() {
      // Matches Enumeration's contract by throwing NoSuchElementException once exhausted.
      if (!_it.hasNext()) throw new NoSuchElementException();
      return _it.next();
    }
  }
}
