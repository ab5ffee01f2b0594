// Stand-in for the schema-creation assistant, so that 072_rcu runs here.
package oracle.sysman.assistants.common.dbutil.jdbc;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.assistants.common.dbutil.SQLErrorHandler;

/**
 * Runs SQL over one JDBC connection: single statements, script files with bind values (":1", ":2"
 * ... take the values by position) and command-line scripts ("file arg1 arg2", where "&1", "&2" ...
 * in the file take the arguments). A script's statements end with ";" at the end of a line, or with
 * a line holding only "/" (always for PL/SQL blocks); lines starting with "--" or "REM" are comments.
 * A failing statement goes to the error handler: an ignorable error lets the script go on. An error
 * listed for retry makes the engine reconnect (after the delay) and run the statement again, up to
 * the number of attempts. With a spool file, each statement and its outcome are written to it.
 */
public class JDBCEngine {
    /** Connection-failure SQL states. */
    public static final String[] DEFAULT_ORA_ERROR_TO_RETRY = {"08001", "08003", "08006", "08S01"};

    private static final Pattern BIND = Pattern.compile(":(\\d+)");
    private static final Pattern BLOCK_START = Pattern.compile(
        "(?is)^\\s*(BEGIN|DECLARE|CREATE\\s+(OR\\s+REPLACE\\s+)?(PROCEDURE|FUNCTION|PACKAGE|TRIGGER|TYPE))\\b.*");

    private static int s_queryTimeOut = 0;

    private String m_connectString;
    private String m_user;
    private String m_password;
    private Properties m_connectProperties = new Properties();
    private Connection m_connection;
    private SQLErrorHandler m_errorHandler;
    private short m_reconnectAttempts = 0;
    private long m_reconnectDelay = 0;
    private String[] m_retryErrors = DEFAULT_ORA_ERROR_TO_RETRY;
    private String m_spoolFile;
    private boolean m_inline;

    public JDBCEngine(String connectString) {
        m_connectString = connectString;
    }

    /** Loads the driver class first (it registers itself with DriverManager). */
    public JDBCEngine(String driverClass, String connectString) {
        this(connectString);
        try {
            Class.forName(driverClass);
        } catch (ClassNotFoundException e) {
            // connect reports the missing driver
        }
    }

    public static void setQueryTimeOutInterval(int seconds) {
        s_queryTimeOut = seconds;
    }

    public void connect(String user, String password) throws SQLException {
        connect(user, password, null, null);
    }

    public void connect(String user, String password, Properties sslProperties) throws SQLException {
        connect(user, password, null, sslProperties);
    }

    /** Connects as the user; the role (for example "SYSDBA") goes to the driver as "internal_logon" when it is not "Normal". */
    public void connect(String user, String password, String role, Properties sslProperties) throws SQLException {
        Properties props = new Properties();
        if (sslProperties != null) {
            props.putAll(sslProperties);
        }
        if (role != null && !role.isEmpty() && !"Normal".equalsIgnoreCase(role)) {
            props.setProperty("internal_logon", role);
        }
        m_connectProperties = props;
        m_user = user;
        m_password = password;
        open();
    }

    public void connect(String connectString, String user, String password, boolean autoCommit) throws SQLException {
        m_connectString = connectString;
        connect(user, password, null, null);
        m_connection.setAutoCommit(autoCommit);
    }

    private void open() throws SQLException {
        Properties props = new Properties();
        props.putAll(m_connectProperties);
        if (m_user != null) {
            props.setProperty("user", m_user);
        }
        if (m_password != null) {
            props.setProperty("password", m_password);
        }
        m_connection = DriverManager.getConnection(m_connectString, props);
    }

    /** Closes the connection. */
    public void done() {
        JDBCUtil.close(m_connection);
        m_connection = null;
    }

    public String getUser() {
        return m_user;
    }

    public Connection getCurrentConnection() {
        return m_connection;
    }

    public void setSQLErrorHandler(SQLErrorHandler handler) {
        m_errorHandler = handler;
    }

    public SQLErrorHandler getSQLErrorHandler() {
        return m_errorHandler;
    }

    public void setReconnectionParameters(short attempts, long delayMillis, String[] errorCodes) {
        m_reconnectAttempts = attempts;
        m_reconnectDelay = delayMillis;
        m_retryErrors = errorCodes;
    }

    /** Writes statements and outcomes to the file, replacing it. */
    public void setSpool(String file) throws IOException {
        setSpool(file, false);
    }

    public void setSpool(String file, boolean append) throws IOException {
        m_spoolFile = file;
        if (file != null && !append) {
            Files.write(Paths.get(file), new byte[0]);
        }
    }

    public void setIsInline(boolean inline) {
        m_inline = inline;
    }

    public boolean isInline() {
        return m_inline;
    }

    /** Runs one statement (a trailing ";" is dropped). */
    public void executeSql(String sql) throws SQLException, IOException, InterruptedException {
        String s = sql.trim();
        if (s.endsWith(";")) {
            s = s.substring(0, s.length() - 1);
        }
        run(s, new String[0]);
    }

    /** Runs a script file whose statements take the values by position (":1", ":2" ...). */
    public void executeScript(String scriptFile, String[] bindValues) throws SQLException, IOException, InterruptedException {
        List<String> statements = parse(new String(Files.readAllBytes(Paths.get(scriptFile)), StandardCharsets.UTF_8));
        runScript(scriptFile, statements, bindValues);
    }

    /** Runs "file arg1 arg2 ...": each "&n" (or "&n.") in the file becomes the n-th argument. */
    public void parseNexecuteScript(String commandAndArgs, String databaseType)
        throws SQLException, IOException, InterruptedException {
        String[] parts = commandAndArgs.trim().split("\\s+");
        String text = new String(Files.readAllBytes(Paths.get(parts[0])), StandardCharsets.UTF_8);
        for (int i = parts.length - 1; i >= 1; i--) {
            text = text.replace("&&" + i + ".", parts[i]).replace("&&" + i, parts[i])
                       .replace("&" + i + ".", parts[i]).replace("&" + i, parts[i]);
        }
        runScript(parts[0], parse(text), new String[0]);
    }

    /** Runs the statements of a script in order. */
    protected void runScript(String scriptFile, List<String> statements, String[] bindValues)
        throws SQLException, IOException, InterruptedException {
        for (String statement : statements) {
            run(statement, bindValues);
        }
    }

    /** Runs one statement, handing errors to the handler and retrying the listed ones. */
    protected void run(String statement, String[] bindValues) throws SQLException, IOException, InterruptedException {
        if (m_connection == null) {
            throw new SQLException("Not connected", "08003");
        }
        List<Integer> order = new ArrayList<>();
        Matcher m = BIND.matcher(statement);
        StringBuffer jdbc = new StringBuffer();
        while (m.find()) {
            order.add(Integer.parseInt(m.group(1)));
            m.appendReplacement(jdbc, "?");
        }
        m.appendTail(jdbc);
        int attempt = 0;
        while (true) {
            try (PreparedStatement ps = m_connection.prepareStatement(jdbc.toString())) {
                if (s_queryTimeOut > 0) {
                    ps.setQueryTimeout(s_queryTimeOut);
                }
                for (int i = 0; i < order.size(); i++) {
                    int n = order.get(i);
                    if (n < 1 || n > bindValues.length) {
                        throw new SQLException("No value for bind variable :" + n, "07001");
                    }
                    ps.setString(i + 1, bindValues[n - 1]);
                }
                boolean rs = ps.execute();
                spool(statement, rs ? "done" : ps.getUpdateCount() + " row(s)");
                return;
            } catch (SQLException e) {
                if (attempt < m_reconnectAttempts && isListed(e, m_retryErrors)) {
                    attempt++;
                    spool(statement, "retry " + attempt + ": " + e.getMessage());
                    Thread.sleep(m_reconnectDelay);
                    done();
                    open();
                    continue;
                }
                boolean ignored = m_errorHandler != null && m_errorHandler.handleError(statement, e);
                spool(statement, (ignored ? "ignored: " : "error: ") + e.getMessage());
                if (!ignored) {
                    throw e;
                }
                return;
            }
        }
    }

    private static boolean isListed(SQLException e, String[] codes) {
        String message = e.getMessage() == null ? "" : e.getMessage();
        for (String c : codes) {
            if (c.equals(e.getSQLState()) || c.equals(String.valueOf(e.getErrorCode())) || message.startsWith(c)) {
                return true;
            }
        }
        return false;
    }

    private void spool(String statement, String outcome) throws IOException {
        if (m_spoolFile == null) {
            return;
        }
        try (PrintWriter out = new PrintWriter(new FileWriter(m_spoolFile, true))) {
            out.println("SQL> " + statement);
            out.println(outcome);
        }
    }

    /** Splits a script into statements. */
    static List<String> parse(String script) {
        List<String> statements = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        for (String line : script.split("\\r?\\n")) {
            String t = line.trim();
            if (current.length() == 0 && (t.isEmpty() || t.startsWith("--") || t.toUpperCase().startsWith("REM "))) {
                continue;
            }
            if (t.equals("/")) {
                add(statements, current.toString());
                current.setLength(0);
                continue;
            }
            current.append(line).append('\n');
            if (t.endsWith(";") && !BLOCK_START.matcher(current).matches()) {
                String s = current.toString().trim();
                add(statements, s.substring(0, s.length() - 1));
                current.setLength(0);
            }
        }
        add(statements, current.toString());
        return statements;
    }

    private static void add(List<String> statements, String s) {
        if (!s.trim().isEmpty()) {
            statements.add(s.trim());
        }
    }
}
