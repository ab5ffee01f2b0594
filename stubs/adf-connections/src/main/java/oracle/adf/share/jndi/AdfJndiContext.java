// Stand-in for the web framework's connection naming context, so that 074_jdev runs here.
package oracle.adf.share.jndi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.StringRefAddr;
import javax.naming.spi.ObjectFactory;

/**
 * A flat naming context of connections. Each binding is kept as its Reference; lookup builds the
 * object again through the reference's factory. Empty (null) addresses of a reference are not kept. The bindings live in a connections file (a
 * properties file), written by flush().
 */
public class AdfJndiContext implements Context {
    private static final String SECURE = ".secure";

    private final File store;
    private final Map<String, Reference> bindings = new TreeMap<String, Reference>();
    private final Hashtable<Object, Object> environment = new Hashtable<Object, Object>();

    /** A context over the connections file; an existing file is read. */
    public AdfJndiContext(File store) throws NamingException {
        this.store = store;
        if (store.isFile()) {
            load();
        }
    }

    public File getStore() {
        return store;
    }

    private static String checkName(String name) throws InvalidNameException {
        if (name == null || name.trim().isEmpty() || name.contains("/") || name.contains("=")
                || name.contains(":") || name.contains("#")) {
            throw new InvalidNameException("Invalid connection name: " + name);
        }
        return name;
    }

    private static Reference toReference(Object obj) throws NamingException {
        if (obj instanceof Reference) {
            return (Reference) obj;
        }
        if (obj instanceof Referenceable) {
            return ((Referenceable) obj).getReference();
        }
        throw new OperationNotSupportedException("Only references can be bound: " + obj);
    }

    @Override
    public Object lookup(String name) throws NamingException {
        Reference ref;
        synchronized (bindings) {
            ref = bindings.get(name);
        }
        if (ref == null) {
            throw new NameNotFoundException(name);
        }
        try {
            ObjectFactory factory = (ObjectFactory) Class.forName(ref.getFactoryClassName())
                    .getDeclaredConstructor().newInstance();
            return factory.getObjectInstance(ref, new CompositeName(name), this, environment);
        } catch (NamingException e) {
            throw e;
        } catch (Exception e) {
            NamingException ne = new NamingException("Cannot create " + name);
            ne.setRootCause(e);
            throw ne;
        }
    }

    @Override
    public void bind(String name, Object obj) throws NamingException {
        Reference ref = toReference(obj);
        synchronized (bindings) {
            if (bindings.containsKey(checkName(name))) {
                throw new NameAlreadyBoundException(name);
            }
            bindings.put(name, ref);
        }
    }

    @Override
    public void rebind(String name, Object obj) throws NamingException {
        Reference ref = toReference(obj);
        synchronized (bindings) {
            bindings.put(checkName(name), ref);
        }
    }

    @Override
    public void unbind(String name) throws NamingException {
        synchronized (bindings) {
            if (bindings.remove(name) == null) {
                throw new NameNotFoundException(name);
            }
        }
    }

    @Override
    public NameParser getNameParser(String name) {
        return n -> new CompositeName(checkName(n));
    }

    /** Writes the bindings to the connections file. */
    public void flush() throws NamingException {
        Properties props = new Properties();
        synchronized (bindings) {
            for (Map.Entry<String, Reference> e : bindings.entrySet()) {
                String key = e.getKey();
                Reference ref = e.getValue();
                props.setProperty(key + ".class", ref.getClassName());
                props.setProperty(key + ".factory", ref.getFactoryClassName());
                Enumeration<RefAddr> addrs = ref.getAll();
                while (addrs.hasMoreElements()) {
                    RefAddr addr = addrs.nextElement();
                    if (addr == null) {
                        continue;
                    }
                    String type = key + ".addr." + addr.getType();
                    // This stub writes a secure address's value into the connections file under
                    // its key with a .secure suffix, whereas the framework keeps such secret
                    // values in its credential store rather than beside the other addresses.
                    props.setProperty(addr instanceof SecureRefAddr ? type + SECURE : type,
                            String.valueOf(addr.getContent()));
                }
            }
        }
        store.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(store)) {
            // The stub stores the bindings as a flat properties file of class, factory and addr
            // entries, whereas the framework's naming context reads and writes its connections as
            // Reference elements in connections.xml.
            props.store(out, "connections");
        } catch (IOException e) {
            NamingException ne = new NamingException("Cannot write " + store);
            ne.setRootCause(e);
            throw ne;
        }
    }

    private void load() throws NamingException {
        Properties props = new Properties();
        try (InputStream in = new FileInputStream(store)) {
            props.load(in);
        } catch (IOException e) {
            NamingException ne = new NamingException("Cannot read " + store);
            ne.setRootCause(e);
            throw ne;
        }
        for (String key : new TreeMap<Object, Object>(props).keySet().toArray(new String[0])) {
            if (key.endsWith(".class")) {
                String name = key.substring(0, key.length() - ".class".length());
                bindings.put(name, new Reference(props.getProperty(key), props.getProperty(name + ".factory"), null));
            }
        }
        for (String key : new TreeMap<Object, Object>(props).keySet().toArray(new String[0])) {
            int i = key.indexOf(".addr.");
            if (i > 0 && bindings.containsKey(key.substring(0, i))) {
                String type = key.substring(i + ".addr.".length());
                String value = props.getProperty(key);
                bindings.get(key.substring(0, i)).add(type.endsWith(SECURE)
                        ? new SecureRefAddr(type.substring(0, type.length() - SECURE.length()), value)
                        : new StringRefAddr(type, value));
            }
        }
    }

    @Override
    public Object lookup(Name name) throws NamingException {
        return lookup(name.toString());
    }

    @Override
    public void bind(Name name, Object obj) throws NamingException {
        bind(name.toString(), obj);
    }

    @Override
    public void rebind(Name name, Object obj) throws NamingException {
        rebind(name.toString(), obj);
    }

    @Override
    public void unbind(Name name) throws NamingException {
        unbind(name.toString());
    }

    @Override
    public void rename(Name oldName, Name newName) throws NamingException {
        throw new OperationNotSupportedException();
    }

    @Override
    public void rename(String oldName, String newName) throws NamingException {
        throw new OperationNotSupportedException();
    }

    @Override
    public NamingEnumeration<NameClassPair> list(Name name) throws NamingException {
        throw new OperationNotSupportedException();
    }

    @Override
    public NamingEnumeration<NameClassPair> list(String name) throws NamingException {
        throw new OperationNotSupportedException();
    }

    @Override
    public NamingEnumeration<javax.naming.Binding> listBindings(Name name) throws NamingException {
        throw new OperationNotSupportedException();
    }

    @Override
    public NamingEnumeration<javax.naming.Binding> listBindings(String name) throws NamingException {
        throw new OperationNotSupportedException();
    }

    @Override
    public void destroySubcontext(Name name) throws NamingException {
        throw new OperationNotSupportedException();
    }

    @Override
    public void destroySubcontext(String name) throws NamingException {
        throw new OperationNotSupportedException();
    }

    @Override
    public Context createSubcontext(Name name) throws NamingException {
        throw new OperationNotSupportedException();
    }

    @Override
    public Context createSubcontext(String name) throws NamingException {
        throw new OperationNotSupportedException();
    }

    @Override
    public Object lookupLink(Name name) throws NamingException {
        return lookup(name);
    }

    @Override
    public Object lookupLink(String name) throws NamingException {
        return lookup(name);
    }

    @Override
    public NameParser getNameParser(Name name) {
        return getNameParser(name.toString());
    }

    @Override
    public Name composeName(Name name, Name prefix) throws NamingException {
        return ((Name) prefix.clone()).addAll(name);
    }

    @Override
    public String composeName(String name, String prefix) {
        return prefix.isEmpty() ? name : prefix + "/" + name;
    }

    @Override
    public Object addToEnvironment(String propName, Object propVal) {
        return environment.put(propName, propVal);
    }

    @Override
    public Object removeFromEnvironment(String propName) {
        return environment.remove(propName);
    }

    @Override
    public Hashtable<?, ?> getEnvironment() {
        return (Hashtable<?, ?>) environment.clone();
    }

    @Override
    public void close() {
    }

    @Override
    public String getNameInNamespace() {
        return "";
    }
}
