// Stand-in for the application framework context, so that 041_scheduler runs here.
package oracle.adf.share;

import java.util.Locale;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * The application framework context of the current thread: its locale, its configuration and
 * the metadata repository instance it was configured with. Outside the framework no repository
 * is configured: getMDSInstanceAsObject() gives null and the callers use the instance they
 * created themselves.
 */
public class ADFContext {
    private static final ThreadLocal<ADFContext> s_current = new ThreadLocal<>();

    private Locale m_locale = Locale.getDefault();
    private ADFConfig m_config = new ADFConfig();

    public static boolean hasCurrent() {
        return s_current.get() != null;
    }

    public static ADFContext findCurrent() {
        return s_current.get();
    }

    /** The context of this thread, made if there is none. */
    public static ADFContext getCurrent() {
        ADFContext context = s_current.get();
        if (context == null) {
            context = new ADFContext();
            s_current.set(context);
        }
        return context;
    }

    /** Starts a new context on this thread and gives the one it replaces. */
    public static ADFContext initADFContext(Object servletContext, Object session, Object request, Object response) {
        ADFContext old = s_current.get();
        s_current.set(new ADFContext());
        return old;
    }

    /** Puts back the context that initADFContext replaced. */
    public static void resetADFContext(ADFContext old) {
        if (old == null) {
            s_current.remove();
        } else {
            s_current.set(old);
        }
    }

    public Locale getLocale() {
        return m_locale;
    }

    public void setLocale(Locale locale) {
        m_locale = locale;
    }

    public ADFConfig getADFConfig() {
        return m_config;
    }

    public Object getMDSInstanceAsObject() {
        return null;
    }

    /** @return whether the framework runs for many tenants; here it runs for one */
    public boolean isMultiTenantEnabled() {
        return false;
    }

    /** @return the naming context of the application's connections: the JVM's initial context */
    public Context getConnectionsContext() throws NamingException {
        return new InitialContext();
    }
}
