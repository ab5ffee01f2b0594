// Stand-in for the midrange host's JNDI object factory, so that 001_as400 runs here.
package devtools.as400host;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

/** Rebuilds a host data source from its reference; a reference to another class gives null. */
public class HostObjectFactory implements ObjectFactory {

    public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable<?, ?> environment) throws Exception {
        if (!(obj instanceof Reference)) {
            return null;
        }
        Reference ref = (Reference) obj;
        Class<?> type = Class.forName(ref.getClassName());
        if (!HostDataSource.class.isAssignableFrom(type)) {
            return null;
        }
        HostDataSource ds = (HostDataSource) type.getConstructor().newInstance();
        java.util.Properties props = new java.util.Properties();
        for (Enumeration<RefAddr> e = ref.getAll(); e.hasMoreElements();) {
            RefAddr addr = e.nextElement();
            if (addr.getContent() != null) {
                props.setProperty(addr.getType(), addr.getContent().toString());
            }
        }
        ds.restore(props);
        return ds;
    }
}
