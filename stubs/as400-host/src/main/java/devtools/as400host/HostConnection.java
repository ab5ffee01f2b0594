// Stand-in for the midrange host's JDBC connection, so that 001_as400 runs here.
package devtools.as400host;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.*;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

import org.h2.tools.SimpleResultSet;

/** A connection to the host data base (H2) that also answers the host system it runs on. */
public class HostConnection implements Connection {

    private final Connection delegate;
    private final AS400 system;
    private final List<String> libraries;

    HostConnection(Connection delegate, AS400 system, List<String> libraries) {
        this.delegate = delegate;
        this.system = system;
        this.libraries = libraries;
    }

    /** A statement whose SQL text goes through the host dialect first. */
    private static Statement hostStatement(Statement h2) {
        return (Statement) Proxy.newProxyInstance(HostConnection.class.getClassLoader(), new Class<?>[] {Statement.class},
                (proxy, method, args) -> {
                    if (args != null && args.length > 0 && args[0] instanceof String
                            && (method.getName().startsWith("execute") || method.getName().equals("addBatch"))) {
                        args[0] = HostSql.toH2((String) args[0]);
                    }
                    try {
                        return method.invoke(h2, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }

    /** The host system this connection is signed on to. */
    public AS400 getSystem() {
        return system;
    }

    public Statement createStatement() throws SQLException {
        return hostStatement(delegate.createStatement());
    }

    public PreparedStatement prepareStatement(String a0) throws SQLException {
        return delegate.prepareStatement(HostSql.toH2(a0));
    }

    public CallableStatement prepareCall(String a0) throws SQLException {
        return delegate.prepareCall(HostSql.toH2(a0));
    }

    public String nativeSQL(String a0) throws SQLException {
        return delegate.nativeSQL(HostSql.toH2(a0));
    }

    public void setAutoCommit(boolean a0) throws SQLException {
        delegate.setAutoCommit(a0);
    }

    public boolean getAutoCommit() throws SQLException {
        return delegate.getAutoCommit();
    }

    public void commit() throws SQLException {
        delegate.commit();
    }

    public void rollback() throws SQLException {
        delegate.rollback();
    }

    public void close() throws SQLException {
        delegate.close();
    }

    public boolean isClosed() throws SQLException {
        return delegate.isClosed();
    }

    /** The data base's metadata; a schema of *LIBL is searched library by library through the library list. */
    public DatabaseMetaData getMetaData() throws SQLException {
        DatabaseMetaData h2 = delegate.getMetaData();
        return (DatabaseMetaData) Proxy.newProxyInstance(HostConnection.class.getClassLoader(), new Class<?>[] {DatabaseMetaData.class},
                (proxy, method, args) -> {
                    try {
                        if (args == null || args.length < 2 || !"*LIBL".equals(args[1]) || libraries.isEmpty()) {
                            return method.invoke(h2, args);
                        }
                        SimpleResultSet all = new SimpleResultSet();
                        for (String lib : libraries) {
                            args[1] = lib;
                            try (ResultSet rs = (ResultSet) method.invoke(h2, args)) {
                                ResultSetMetaData md = rs.getMetaData();
                                for (int i = all.getColumnCount() + 1; i <= md.getColumnCount(); i++) {
                                    all.addColumn(md.getColumnLabel(i), md.getColumnType(i), md.getPrecision(i), md.getScale(i));
                                }
                                while (rs.next()) {
                                    Object[] row = new Object[md.getColumnCount()];
                                    for (int i = 0; i < row.length; i++) {
                                        row[i] = rs.getObject(i + 1);
                                    }
                                    all.addRow(row);
                                }
                            }
                        }
                        return all;
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }

    public void setReadOnly(boolean a0) throws SQLException {
        delegate.setReadOnly(a0);
    }

    public boolean isReadOnly() throws SQLException {
        return delegate.isReadOnly();
    }

    public void setCatalog(String a0) throws SQLException {
        delegate.setCatalog(a0);
    }

    public String getCatalog() throws SQLException {
        return delegate.getCatalog();
    }

    public void setTransactionIsolation(int a0) throws SQLException {
        delegate.setTransactionIsolation(a0);
    }

    public int getTransactionIsolation() throws SQLException {
        return delegate.getTransactionIsolation();
    }

    public SQLWarning getWarnings() throws SQLException {
        return delegate.getWarnings();
    }

    public void clearWarnings() throws SQLException {
        delegate.clearWarnings();
    }

    public Statement createStatement(int a0, int a1) throws SQLException {
        return hostStatement(delegate.createStatement(a0, a1));
    }

    public PreparedStatement prepareStatement(String a0, int a1, int a2) throws SQLException {
        return delegate.prepareStatement(HostSql.toH2(a0), a1, a2);
    }

    public CallableStatement prepareCall(String a0, int a1, int a2) throws SQLException {
        return delegate.prepareCall(HostSql.toH2(a0), a1, a2);
    }

    public Map<String, Class<?>> getTypeMap() throws SQLException {
        return delegate.getTypeMap();
    }

    public void setTypeMap(Map<String, Class<?>> a0) throws SQLException {
        delegate.setTypeMap(a0);
    }

    public void setHoldability(int a0) throws SQLException {
        delegate.setHoldability(a0);
    }

    public int getHoldability() throws SQLException {
        return delegate.getHoldability();
    }

    public Savepoint setSavepoint() throws SQLException {
        return delegate.setSavepoint();
    }

    public Savepoint setSavepoint(String a0) throws SQLException {
        return delegate.setSavepoint(a0);
    }

    public void rollback(Savepoint a0) throws SQLException {
        delegate.rollback(a0);
    }

    public void releaseSavepoint(Savepoint a0) throws SQLException {
        delegate.releaseSavepoint(a0);
    }

    public Statement createStatement(int a0, int a1, int a2) throws SQLException {
        return hostStatement(delegate.createStatement(a0, a1, a2));
    }

    public PreparedStatement prepareStatement(String a0, int a1, int a2, int a3) throws SQLException {
        return delegate.prepareStatement(HostSql.toH2(a0), a1, a2, a3);
    }

    public CallableStatement prepareCall(String a0, int a1, int a2, int a3) throws SQLException {
        return delegate.prepareCall(HostSql.toH2(a0), a1, a2, a3);
    }

    public PreparedStatement prepareStatement(String a0, int a1) throws SQLException {
        return delegate.prepareStatement(HostSql.toH2(a0), a1);
    }

    public PreparedStatement prepareStatement(String a0, int[] a1) throws SQLException {
        return delegate.prepareStatement(HostSql.toH2(a0), a1);
    }

    public PreparedStatement prepareStatement(String a0, String[] a1) throws SQLException {
        return delegate.prepareStatement(HostSql.toH2(a0), a1);
    }

    public Clob createClob() throws SQLException {
        return delegate.createClob();
    }

    public Blob createBlob() throws SQLException {
        return delegate.createBlob();
    }

    public NClob createNClob() throws SQLException {
        return delegate.createNClob();
    }

    public SQLXML createSQLXML() throws SQLException {
        return delegate.createSQLXML();
    }

    public boolean isValid(int a0) throws SQLException {
        return delegate.isValid(a0);
    }

    public void setClientInfo(String a0, String a1) throws SQLClientInfoException {
        delegate.setClientInfo(a0, a1);
    }

    public void setClientInfo(Properties a0) throws SQLClientInfoException {
        delegate.setClientInfo(a0);
    }

    public String getClientInfo(String a0) throws SQLException {
        return delegate.getClientInfo(a0);
    }

    public Properties getClientInfo() throws SQLException {
        return delegate.getClientInfo();
    }

    public Array createArrayOf(String a0, Object[] a1) throws SQLException {
        return delegate.createArrayOf(a0, a1);
    }

    public Struct createStruct(String a0, Object[] a1) throws SQLException {
        return delegate.createStruct(a0, a1);
    }

    public void setSchema(String a0) throws SQLException {
        delegate.setSchema(a0);
    }

    public String getSchema() throws SQLException {
        return delegate.getSchema();
    }

    public void abort(Executor a0) throws SQLException {
        delegate.abort(a0);
    }

    public void setNetworkTimeout(Executor a0, int a1) throws SQLException {
        delegate.setNetworkTimeout(a0, a1);
    }

    public int getNetworkTimeout() throws SQLException {
        return delegate.getNetworkTimeout();
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
        return iface.isInstance(this) ? iface.cast(this) : delegate.unwrap(iface);
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return iface.isInstance(this) || delegate.isWrapperFor(iface);
    }
}
