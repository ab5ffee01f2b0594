// Stand-in for the rich-client UI framework, so that 037_uap runs here.
package oracle.adf.share;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

/**
 * The thread's context: its metadata session and its named connections (a naming context whose
 * lookup finds what was bound, else throws NameNotFoundException).
 */
public class ADFContext {
    private static final ThreadLocal<ADFContext> CURRENT = new ThreadLocal<ADFContext>();

    private Object mdsSession;
    private Context connectionsContext;

    public static ADFContext getCurrent() {
        ADFContext ctx = CURRENT.get();
        if (ctx == null) {
            ctx = new ADFContext();
            CURRENT.set(ctx);
        }
        return ctx;
    }

    /** Makes the given context the thread's current one again (null: none). */
    public static void resetADFContext(ADFContext previous) {
        if (previous == null) {
            CURRENT.remove();
        } else {
            CURRENT.set(previous);
        }
    }

    public Object getMDSSessionAsObject() {
        return mdsSession;
    }

    public void setMDSSessionAsObject(Object mdsSession) {
        this.mdsSession = mdsSession;
    }

    public Context getConnectionsContext() throws NamingException {
        if (connectionsContext == null) {
            connectionsContext = new Connections();
        }
        return connectionsContext;
    }

    private static final class Connections extends InitialContext {
        private final Map<String, Object> bound = new HashMap<String, Object>();

        Connections() throws NamingException {
            super(true);
        }

        public Object lookup(String name) throws NamingException {
            Object o = bound.get(name);
            if (o == null) {
                throw new NameNotFoundException(name);
            }
            return o;
        }

        public void bind(String name, Object obj) {
            bound.put(name, obj);
        }

        public Hashtable<?, ?> getEnvironment() {
            return new Hashtable<Object, Object>();
        }
    }
}
