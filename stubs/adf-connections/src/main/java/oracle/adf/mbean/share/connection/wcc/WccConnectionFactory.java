// Stand-in for the web framework's content server connection factory, so that 074_jdev runs here.
package oracle.adf.mbean.share.connection.wcc;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

/**
 * Builds a WccConnection from its stored reference: one property per address.
 */
public class WccConnectionFactory implements ObjectFactory {
    @Override
    public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable<?, ?> environment) {
        if (!(obj instanceof Reference)
                || !WccConnection.class.getName().equals(((Reference) obj).getClassName())) {
            return null;
        }
        WccConnection connection = new WccConnection(name == null ? null : name.toString());
        Enumeration<RefAddr> addrs = ((Reference) obj).getAll();
        while (addrs.hasMoreElements()) {
            RefAddr addr = addrs.nextElement();
            if (addr != null) {
                connection.put(addr.getType(), (String) addr.getContent());
            }
        }
        return connection;
    }
}
