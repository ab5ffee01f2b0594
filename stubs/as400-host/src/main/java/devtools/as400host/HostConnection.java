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
        // Unlike the host driver's statements, this is a proxy implementing Statement only, so
        // casts to a driver class fail; a String first argument to an execute method or addBatch
        // goes through HostSql.toH2 before H2 runs it.
        return (Statement) Proxy.newProxyInstance(HostConnection.class.getClassLoader(), new Class<?>[] {Statement.class},
                (proxy, method, args) -> {
                    if (args != null && args.length > 0 && args[0] instanceof String
                            && (method.getName().startsWith("execute") || method.getName().equals("addBatch"))) {
                        args[0] = HostSql.toH2((String) args[0]);
                    }
                    try {
                        // Every call goes to the H2 statement, getConnection too, so it yields
                        // H2's connection rather than this HostConnection as JDBC asks; H2's own
                        // exception is unwrapped and rethrown.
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

    public PreparedStatement prepareStatement(String sql) throws SQLException {
        // The text goes through HostSql.toH2 and is prepared by H2, and the statement returned is
        // H2's own, not wrapped like those of createStatement.
        return delegate.prepareStatement(HostSql.toH2(sql));
    }

    public CallableStatement prepareCall(String sql) throws SQLException {
        return delegate.prepareCall(HostSql.toH2(sql));
    }

    public String nativeSQL(String sql) throws SQLException {
        return delegate.nativeSQL(HostSql.toH2(sql));
    }

    public void setAutoCommit(boolean autoCommit) throws SQLException {
        delegate.setAutoCommit(autoCommit);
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
                        // H2 has no library list and takes *LIBL as a literal schema name, so when
                        // the second argument is *LIBL and the list is not empty, the call is made
                        // once per library and the rows joined; with libraries A and B, A's rows
                        // come first, then B's.
                        if (args == null || args.length < 2 || !"*LIBL".equals(args[1]) || libraries.isEmpty()) {
                            return method.invoke(h2, args);
                        }
                        SimpleResultSet all = new SimpleResultSet();
                        for (String lib : libraries) {
                            args[1] = lib;
                            try (ResultSet rs = (ResultSet) method.invoke(h2, args)) {
                                ResultSetMetaData md = rs.getMetaData();
                                // Columns come from the first library's result; later results add
                                // only columns beyond that count.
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

    public void setReadOnly(boolean readOnly) throws SQLException {
        delegate.setReadOnly(readOnly);
    }

    public boolean isReadOnly() throws SQLException {
        return delegate.isReadOnly();
    }

    public void setCatalog(String catalog) throws SQLException {
        delegate.setCatalog(catalog);
    }

    public String getCatalog() throws SQLException {
        return delegate.getCatalog();
    }

    public void setTransactionIsolation(int level) throws SQLException {
        delegate.setTransactionIsolation(level);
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

    public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
        return hostStatement(delegate.createStatement(resultSetType, resultSetConcurrency));
    }

    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
        return delegate.prepareStatement(HostSql.toH2(sql), resultSetType, resultSetConcurrency);
    }

    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
        return delegate.prepareCall(HostSql.toH2(sql), resultSetType, resultSetConcurrency);
    }

    public Map<String, Class<?>> getTypeMap() throws SQLException {
        return delegate.getTypeMap();
    }

    public void setTypeMap(Map<String, Class<?>> map) throws SQLException {
        delegate.setTypeMap(map);
    }

    public void setHoldability(int holdability) throws SQLException {
        delegate.setHoldability(holdability);
    }

    public int getHoldability() throws SQLException {
        return delegate.getHoldability();
    }

    public Savepoint setSavepoint() throws SQLException {
        return delegate.setSavepoint();
    }

    public Savepoint setSavepoint(String name) throws SQLException {
        return delegate.setSavepoint(name);
    }

    public void rollback(Savepoint savepoint) throws SQLException {
        delegate.rollback(savepoint);
    }

    public void releaseSavepoint(Savepoint savepoint) throws SQLException {
        delegate.releaseSavepoint(savepoint);
    }

    public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        return hostStatement(delegate.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability));
    }

    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        return delegate.prepareStatement(HostSql.toH2(sql), resultSetType, resultSetConcurrency, resultSetHoldability);
    }

    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        return delegate.prepareCall(HostSql.toH2(sql), resultSetType, resultSetConcurrency, resultSetHoldability);
    }

    public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
        return delegate.prepareStatement(HostSql.toH2(sql), autoGeneratedKeys);
    }

    public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
        return delegate.prepareStatement(HostSql.toH2(sql), columnIndexes);
    }

    public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
        return delegate.prepareStatement(HostSql.toH2(sql), columnNames);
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

    public boolean isValid(int timeout) throws SQLException {
        return delegate.isValid(timeout);
    }

    public void setClientInfo(String name, String value) throws SQLClientInfoException {
        delegate.setClientInfo(name, value);
    }

    public void setClientInfo(Properties properties) throws SQLClientInfoException {
        delegate.setClientInfo(properties);
    }

    public String getClientInfo(String name) throws SQLException {
        return delegate.getClientInfo(name);
    }

    public Properties getClientInfo() throws SQLException {
        return delegate.getClientInfo();
    }

    public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
        return delegate.createArrayOf(typeName, elements);
    }

    public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
        return delegate.createStruct(typeName, attributes);
    }

    public void setSchema(String schema) throws SQLException {
        delegate.setSchema(schema);
    }

    public String getSchema() throws SQLException {
        return delegate.getSchema();
    }

    public void abort(Executor executor) throws SQLException {
        delegate.abort(executor);
    }

    public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
        delegate.setNetworkTimeout(executor, milliseconds);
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
