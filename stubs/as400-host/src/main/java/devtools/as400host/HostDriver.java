// Stand-in for the midrange host's JDBC driver, so that 001_as400 runs here.
package devtools.as400host;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Takes host URLs (jdbc:as400://system[/schema][;property=value...]) and connects to the H2 data
 * base named by the system property {@value AS400#URL_PROPERTY}, signed on as the given user. The
 * system library list (system value QSYSLIBL) and then the "libraries" property (names split by
 * commas or blanks; *LIBL skipped) become the schema search path; the URL's schema, else the first
 * library, becomes the current schema. VALUE is taken as a name, as the host does.
 */
public class HostDriver implements Driver {

    static final String PROTOCOL = "jdbc:as400:";

    static {
        try {
            DriverManager.registerDriver(new HostDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public boolean acceptsURL(String url) {
        return url != null && url.toLowerCase().startsWith(PROTOCOL);
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        Properties props = new Properties();
        String[] parts = url.substring(PROTOCOL.length()).split(";");
        String system = parts[0].startsWith("//") ? parts[0].substring(2) : parts[0];
        String schema = null;
        int slash = system.indexOf('/');
        if (slash >= 0) {
            schema = system.substring(slash + 1);
            system = system.substring(0, slash);
        }
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            if (eq > 0) {
                props.setProperty(parts[i].substring(0, eq).trim(), parts[i].substring(eq + 1).trim());
            }
        }
        if (info != null) {
            for (String key : info.stringPropertyNames()) {
                props.setProperty(key, info.getProperty(key));
            }
        }
        return open(system, schema, props);
    }

    static Connection open(String system, String schema, Properties props) throws SQLException {
        String user = props.getProperty("user", "");
        String password = props.getProperty("password", "");
        Connection h2 = DriverManager.getConnection(AS400.hostUrl(), user, password);
        return new HostConnection(h2, new AS400(system, user, password), applyLibraries(h2, schema, props));
    }

    /**
     * Sets the schema search path and the current schema from the libraries and the default schema;
     * answers the library list.
     */
    static List<String> applyLibraries(Connection h2, String schema, Properties props) throws SQLException {
        List<String> libs = new ArrayList<>();
        List<String> path = new ArrayList<>();
        // the system part of the library list (system value QSYSLIBL) comes first, as on the host
        try (java.sql.PreparedStatement ps = h2.prepareStatement("SELECT VAL FROM HOSTSYS.SYSVAL WHERE NAME = 'QSYSLIBL'");
                java.sql.ResultSet rs = ps.executeQuery()) {
            if (rs.next()) {
                for (String lib : rs.getString(1).trim().split("\\s+")) {
                    if (!lib.isEmpty() && schemaExists(h2, lib.toUpperCase())) {
                        path.add(lib.toUpperCase());
                    }
                }
            }
        }
        String libraries = props.getProperty("libraries", "");
        for (String lib : libraries.split("[,\\s]+")) {
            if (!lib.isEmpty() && !lib.startsWith("*")) {
                libs.add(lib.toUpperCase());
            }
        }
        if (schema == null || schema.isEmpty()) {
            schema = libs.isEmpty() ? null : libs.get(0);
        }
        for (String lib : libs) {
            if (schemaExists(h2, lib)) {
                path.add(lib);
            }
        }
        try (Statement st = h2.createStatement()) {
            // VALUE names a column on the host; in H2 it is a keyword unless the session says otherwise
            st.execute("SET NON_KEYWORDS VALUE");
            if (!path.isEmpty()) {
                st.execute("SET SCHEMA_SEARCH_PATH \"" + String.join("\", \"", path) + "\"");
            }
            if (schema != null && schemaExists(h2, schema.toUpperCase())) {
                h2.setSchema(schema.toUpperCase());
            }
        }
        return path;
    }

    private static boolean schemaExists(Connection h2, String name) throws SQLException {
        try (java.sql.PreparedStatement ps = h2.prepareStatement("SELECT 1 FROM INFORMATION_SCHEMA.SCHEMATA WHERE SCHEMA_NAME = ?")) {
            ps.setString(1, name);
            try (java.sql.ResultSet rs = ps.executeQuery()) {
                return rs.next();
            }
        }
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        String[] names = {"user", "password", "libraries", "naming"};
        DriverPropertyInfo[] out = new DriverPropertyInfo[names.length];
        for (int i = 0; i < names.length; i++) {
            out[i] = new DriverPropertyInfo(names[i], info == null ? null : info.getProperty(names[i]));
        }
        return out;
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
