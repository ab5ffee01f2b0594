// Stand-in for the business-components framework, so that 035_essMeta runs here.
package oracle.jbo.server;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jbo.ApplicationModule;
import oracle.jbo.JboException;

/**
 * The database transaction of a root module and its nested modules, over the root's connection.
 * A callable statement written as an anonymous block (BEGIN s1; s2; ... END;) runs its statements
 * one after another, each with the positional parameters (:1, :2, ...) it names; a statement that
 * is a bare procedure call runs as CALL. Where the driver's callable statement type
 * (oracle.jdbc.OracleCallableStatement) is on the class path, the statements are of that type.
 */
public class DBTransaction {
    private static final Pattern BLOCK = Pattern.compile("(?is)^\\s*BEGIN\\s+(.*?)\\s*END\\s*;?\\s*$");
    private static final Pattern POSITIONAL = Pattern.compile(":(\\d+)");
    private static final Pattern CALL = Pattern.compile("(?is)^[A-Za-z_][A-Za-z0-9_$#.]*\\s*\\(.*\\)$");

    private final ApplicationModuleImpl root;

    DBTransaction(ApplicationModuleImpl root) {
        this.root = root;
    }

    public ApplicationModule getRootApplicationModule() {
        return root;
    }

    private Connection connection() {
        Connection con = root.getConnection();
        if (con == null) {
            throw new JboException("No database connection for the transaction");
        }
        return con;
    }

    public void commit() {
        try {
            Connection con = connection();
            if (!con.getAutoCommit()) {
                con.commit();
            }
        } catch (SQLException e) {
            throw new JboException(e);
        }
    }

    public void rollback() {
        try {
            Connection con = connection();
            if (!con.getAutoCommit()) {
                con.rollback();
            }
        } catch (SQLException e) {
            throw new JboException(e);
        }
    }

    /** noRowsPrefetch is a fetch-size hint; 0 leaves the driver's default. */
    public CallableStatement createCallableStatement(String sql, int noRowsPrefetch) {
        // This stub never uses noRowsPrefetch, while the framework applies it as the number of
        // rows the driver fetches ahead.
        Connection con = connection();
        List<Class<?>> types = new ArrayList<Class<?>>();
        types.add(CallableStatement.class);
        try {
            types.add(Class.forName("oracle.jdbc.OracleCallableStatement", false, DBTransaction.class.getClassLoader()));
        } catch (ClassNotFoundException e) {
            // plain JDBC statements only
        }
        Matcher block = BLOCK.matcher(sql);
        InvocationHandler handler;
        try {
            // The framework hands the whole block to the driver in one prepareCall. This stub
            // instead splits a BEGIN...END block at semicolons and later runs each statement on
            // its own, with its :n binds rewritten to ?, so the block is not one unit in the
            // database.
            if (block.matches()) {
                handler = new BlockHandler(con, block.group(1));
            } else {
                CallableStatement cs = con.prepareCall(sql);
                handler = (proxy, method, args) -> {
                    if (method.isDefault() && method.getDeclaringClass() != CallableStatement.class) {
                        return InvocationHandler.invokeDefault(proxy, method, args);
                    }
                    return invoke(cs, method, args);
                };
            }
        } catch (SQLException e) {
            throw new JboException(e);
        }
        return (CallableStatement) Proxy.newProxyInstance(DBTransaction.class.getClassLoader(),
                                                          types.toArray(new Class<?>[0]), handler);
    }

    private static Object invoke(Object target, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** Runs the statements of an anonymous block with the parameters set on the statement. */
    private static final class BlockHandler implements InvocationHandler {
        private final Connection con;
        private final List<String> statements = new ArrayList<String>();
        private final Map<Integer, Object> params = new TreeMap<Integer, Object>();
        private boolean closed;

        BlockHandler(Connection con, String body) {
            this.con = con;
            for (String s : body.split(";")) {
                if (!s.trim().isEmpty()) {
                    statements.add(s.trim());
                }
            }
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String name = method.getName();
            if (name.startsWith("set") && args != null && args.length == 2 && args[0] instanceof Integer) {
                params.put((Integer) args[0], args[1]);
                return null;
            }
            switch (name) {
            case "setNull":
                params.put((Integer) args[0], null);
                return null;
            case "clearParameters":
                params.clear();
                return null;
            case "execute":
                run();
                return false;
            case "executeUpdate":
                return run();
            case "close":
                closed = true;
                return null;
            case "isClosed":
                return closed;
            case "getConnection":
                return con;
            case "toString":
                return "BEGIN " + String.join("; ", statements) + "; END;";
            case "hashCode":
                return System.identityHashCode(proxy);
            case "equals":
                return proxy == args[0];
            default:
                if (method.isDefault()) {
                    return InvocationHandler.invokeDefault(proxy, method, args);
                }
                // Calls not served above, such as registering or reading out parameters, throw
                // here, although the driver's callable statement supports them.
                throw new SQLException("Not supported on an anonymous block: " + name);
            }
        }

        private int run() throws SQLException {
            int count = 0;
            for (String s : statements) {
                List<Integer> order = new ArrayList<Integer>();
                Matcher m = POSITIONAL.matcher(s);
                StringBuffer jdbc = new StringBuffer();
                while (m.find()) {
                    order.add(Integer.valueOf(m.group(1)));
                    m.appendReplacement(jdbc, "?");
                }
                m.appendTail(jdbc);
                String sql = CALL.matcher(jdbc).matches() ? "CALL " + jdbc : jdbc.toString();
                try (PreparedStatement ps = con.prepareStatement(sql)) {
                    for (int i = 0; i < order.size(); i++) {
                        ps.setObject(i + 1, params.get(order.get(i)));
                    }
                    ps.execute();
                    count += Math.max(0, ps.getUpdateCount());
                }
            }
            return count;
        }
    }
}
