// Stand-in for the midrange host's system object, so that 001_as400 runs here.
package devtools.as400host;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A signed-on host system. The host is an H2 data base named by the system property
 * {@value #URL_PROPERTY}; the system's values, data areas, user profiles, objects and jobs are rows
 * of the tables in its HOSTSYS schema.
 */
public class AS400 {

    /** System property holding the H2 URL that stands for every host name. */
    public static final String URL_PROPERTY = "as400host.url";

    private final String systemName;
    private final String userId;
    private final String password;
    private Connection connection;

    public AS400(String systemName, String userId, String password) {
        this.systemName = systemName;
        this.userId = userId;
        this.password = password;
    }

    static String hostUrl() throws SQLException {
        String url = System.getProperty(URL_PROPERTY);
        if (url == null || url.trim().isEmpty()) {
            throw new SQLException("No host data base: set the system property " + URL_PROPERTY + " to an H2 URL.", "08001");
        }
        return url;
    }

    public String getSystemName() {
        return systemName;
    }

    public String getUserId() {
        return userId;
    }

    synchronized Connection connection() throws SQLException {
        if (connection == null || connection.isClosed()) {
            connection = DriverManager.getConnection(hostUrl(), userId, password == null ? "" : password);
        }
        return connection;
    }

    /** Runs a query with parameters and returns its rows, each as an array of column values. */
    List<Object[]> query(String sql, Object... params) throws SQLException {
        List<Object[]> rows = new ArrayList<>();
        try (PreparedStatement ps = connection().prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                int n = rs.getMetaData().getColumnCount();
                while (rs.next()) {
                    Object[] row = new Object[n];
                    for (int i = 0; i < n; i++) {
                        row[i] = rs.getObject(i + 1);
                    }
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /** The jobs that serve this user for the given service (4 is the data base service). */
    public Job[] getJobs(int service) throws SQLException {
        List<Object[]> rows = query("SELECT JOBNAME, DATFMT, DATSEP FROM HOSTSYS.JOBS WHERE USRPRF = ? AND SERVICE = ? ORDER BY JOBNAME",
                userId.toUpperCase(), service);
        Job[] jobs = new Job[rows.size()];
        for (int i = 0; i < jobs.length; i++) {
            Object[] r = rows.get(i);
            jobs[i] = new Job((String) r[0], (String) r[1], (String) r[2]);
        }
        return jobs;
    }
}
