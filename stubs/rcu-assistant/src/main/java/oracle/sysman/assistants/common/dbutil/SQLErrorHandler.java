// Stand-in for the schema-creation assistant, so that 072_rcu runs here.
package oracle.sysman.assistants.common.dbutil;

import java.sql.SQLException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Decides whether a SQL error may be ignored: global errors hold for every statement of an engine,
 * local errors for the current action only. An error matches a listed code when its SQL state, its
 * vendor error number, or the start of its message equals the code.
 */
public class SQLErrorHandler {
    private final Set<String> m_global = new LinkedHashSet<>();
    private final Set<String> m_local = new LinkedHashSet<>();
    private SQLErrorListener m_listener;

    public void setErrorListener(SQLErrorListener listener) {
        m_listener = listener;
    }

    public synchronized void addGlobalError(String code) {
        m_global.add(code.trim());
    }

    public synchronized void addLocalError(String code) {
        m_local.add(code.trim());
    }

    public synchronized void clearLocalErrors() {
        m_local.clear();
    }

    /** Returns true when the error may be ignored; tells the listener either way. */
    public boolean handleError(String statement, SQLException error) {
        boolean ignored;
        synchronized (this) {
            ignored = matches(m_global, error) || matches(m_local, error);
        }
        if (m_listener != null) {
            m_listener.sqlErrorOccurred(statement, error, ignored);
        }
        return ignored;
    }

    private static boolean matches(Set<String> codes, SQLException e) {
        String message = e.getMessage() == null ? "" : e.getMessage();
        for (String code : codes) {
            if (code.equals(e.getSQLState()) || code.equals(String.valueOf(e.getErrorCode())) || message.startsWith(code)) {
                return true;
            }
        }
        return false;
    }
}
