// Stand-in for the database driver's data source (a thin URL whose database part after "@" is itself a JDBC URL connects through that URL's driver on this machine), so that 003_oracle runs here.
package oracle.jdbc.pool;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class OracleDataSource {

    private static final String THIN = "jdbc:oracle:thin:";

    private String driverType;
    private String url;
    private String user;
    private String password;
    private int loginTimeout;

    public OracleDataSource() throws SQLException {
    }

    public void setDriverType(String driverType) {
        this.driverType = driverType;
    }

    public void setURL(String url) {
        this.url = url;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setLoginTimeout(int seconds) {
        this.loginTimeout = seconds;
    }

    /** A connection of the URL: jdbc:oracle:thin:[user/password]@database. */
    public Connection getConnection() throws SQLException {
        // The real thin driver connects over the network to the database named after @, but this
        // stub passes that part to DriverManager, so it must be a jdbc: URL of a driver on the
        // classpath.
        if (url == null || !url.startsWith(THIN) || url.indexOf('@') < 0) {
            throw new SQLException("not a thin URL: " + url);
        }
        // The real class also accepts oci, but here every type except thin fails.
        if (driverType != null && !"thin".equals(driverType)) {
            throw new SQLException("driver type " + driverType + " is not available here");
        }
        int at = url.indexOf('@');
        String credentials = url.substring(THIN.length(), at);
        String database = url.substring(at + 1);
        String u = user;
        String p = password;
        if (!credentials.isEmpty()) {
            int slash = credentials.indexOf('/');
            u = slash < 0 ? credentials : credentials.substring(0, slash);
            p = slash < 0 ? p : credentials.substring(slash + 1);
        }
        if (!database.startsWith("jdbc:")) {
            throw new SQLException("cannot reach database " + database + ": no such database on this machine");
        }
        if (loginTimeout > 0) {
            DriverManager.setLoginTimeout(loginTimeout);
        }
        Connection target = DriverManager.getConnection(database, u, p);
        return (Connection) Proxy.newProxyInstance(OracleDataSource.class.getClassLoader(),
            new Class<?>[] { oracle.jdbc.driver.OracleConnection.class }, (proxy, method, args) -> {
                try {
                    return method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            });
    }
}
