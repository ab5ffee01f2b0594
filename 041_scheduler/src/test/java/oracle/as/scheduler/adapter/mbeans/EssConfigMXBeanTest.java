/*
 * Creates the runtime store in an in-memory Derby database from runtime_store.sql and adds a
 * schema_info row. It points JNDI at a proxy factory that serves that database, then registers the
 * configuration bean in the platform MBean server. The test reads the defaults, writes two
 * attributes and checks that a minimum poll above the maximum is refused. Finally it reads the
 * stored configuration back through the runtime store. The JNDI property and the schema must both
 * be in place before the bean first starts.
 */
package oracle.as.scheduler.adapter.mbeans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Hashtable;

import javax.management.Attribute;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;
import javax.sql.DataSource;
import javax.transaction.TransactionManager;

import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.core.EssServerConfig;
import oracle.as.scheduler.management.SchedulerConfigMXBean;
import oracle.as.scheduler.runtime.Factory;
import oracle.as.scheduler.runtime.RuntimeStore;

import org.junit.jupiter.api.Test;

/** The scheduler configuration MBean in the platform MBean server, over the runtime store on Derby. */
class EssConfigMXBeanTest
{
    /**
     * A named in-memory database, so the setup connection and every data source connection in this
     * JVM reach the same store. It is created on the first connect.
     */
    private static final String URL = "jdbc:derby:memory:essConfig;create=true";

    /**
     * JNDI as the host gives it: the internal and the plain data source (ess/jdbc/internalDS,
     * ess/jdbc/DS) are the one embedded database, and the transaction
     * manager has no global transaction open. No resource adapter is bound.
     */
    public static class Jndi implements InitialContextFactory
    {
        public Context getInitialContext(Hashtable<?, ?> env)
        {
            // Every Context method other than lookup answers null.
            return proxy(Context.class, (m, a) -> {
                if (!m.equals("lookup"))
                    return null;
                // Both data source names give connections to the same embedded database.
                if ("ess/jdbc/internalDS".equals(a[0]) || "ess/jdbc/DS".equals(a[0]))
                    return proxy(DataSource.class,
                        (n, b) -> n.equals("getConnection") ? DriverManager.getConnection(URL) : null);
                if (TransactionManager.class.getName().equals(a[0]))
                    return proxy(TransactionManager.class, (n, b) -> null);
                // Any other name, such as a resource adapter, fails the way an unbound name does.
                throw new NameNotFoundException(String.valueOf(a[0]));
            });
        }
    }

    interface Call
    {
        Object answer(String method, Object[] args) throws Exception;
    }

    /**
     * A JDK dynamic proxy that sends every call to the handler by method name. For methods with no
     * arguments, the args array is null.
     */
    private static <T> T proxy(Class<T> type, Call call)
    {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
            (p, m, a) -> call.answer(m.getName(), a)));
    }

    @Test
    void readsAndWritesTheConfigurationAndRefusesPollMinAbovePollMax() throws Exception
    {
        // Set before anything creates an InitialContext. It is a JVM-wide property and stays set
        // after the test.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Jndi.class.getName());
        System.setProperty("derby.stream.error.file", "target/derby.log");
        try (Connection c = DriverManager.getConnection(URL); Statement s = c.createStatement();
             InputStream ddl = getClass().getResourceAsStream("/runtime_store.sql"))
        {
            // Splitting on ';' requires the script to use semicolons only between statements.
            for (String ddlStatement : new String(ddl.readAllBytes(), StandardCharsets.UTF_8).split(";"))
                s.execute(ddlStatement.trim());
            // One row, with its values bound by position to the table's four columns.
            PreparedStatement info = c.prepareStatement("INSERT INTO schema_info VALUES (?, ?, ?, ?)");
            info.setString(1, "ESS");
            info.setString(2, "12.2.1.0.0");
            info.setString(3, "VALID");
            info.setString(4, "test store");
            info.executeUpdate();
        }
        // Nothing stored yet: the bean's first start stores the fallback values.
        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        ObjectName name = new ObjectName(SchedulerConfigMXBean.s_mbeanObjectNameString);
        // The true flag registers the bean under MXBean rules, so numeric attributes come back as
        // Integer and compare equal to 5 and 15.
        server.registerMBean(new StandardMBean(new EssConfigMXBeanImpl(), SchedulerConfigMXBean.class, true), name);
        try
        {
            assertEquals(5, server.getAttribute(name, "DispatcherPollMinimum"));
            assertEquals(15, server.getAttribute(name, "DispatcherPollMaximum"));
            server.setAttribute(name, new Attribute("DispatcherPollMaximum", 30));
            server.setAttribute(name, new Attribute("ProcessorThreads", 8));
            assertEquals(30, server.getAttribute(name, "DispatcherPollMaximum"));
            assertEquals(8, server.getAttribute(name, "ProcessorThreads"));

            // 40 is refused only because the maximum was set to 30 above, and the message ends
            // with "40 > 30".
            MBeanException refused = assertThrows(MBeanException.class,
                () -> server.setAttribute(name, new Attribute("DispatcherPollMinimum", 40)));
            // the server wraps the bean's MBeanException, whose cause is the refusal
            assertTrue(refused.getTargetException().getCause().getMessage().endsWith("40 > 30"));
            // The refused write leaves the minimum at its default of 5.
            assertEquals(5, server.getAttribute(name, "DispatcherPollMinimum"));
        }
        finally
        {
            // Unregistering in finally frees the name for later tests in the same JVM.
            server.unregisterMBean(name);
        }
        // Written through to the store, the refused value not.
        RuntimeStore store = Factory.getRuntimeStore();
        RuntimeServiceHandle rsh = store.openInternal();
        EssServerConfig stored = store.getEssServerConfigManager().getConfigFromDB(rsh);
        store.close(rsh, false);
        // These values come from the database, not from the bean, so they show the writes reached
        // the store.
        assertEquals(30, stored.getMaxDispatcherInterval());
        assertEquals(5, stored.getMinDispatcherInterval());
        assertEquals(8, stored.getProcessorMaxThreads());
    }
}
