// Stand-in for the application server, so that 041_scheduler runs here.
package weblogic.jdbc.extensions;

public class PoolLimitSQLException extends java.sql.SQLException {
    private static final long serialVersionUID = 1L;

    public PoolLimitSQLException(String message) {
        super(message);
    }
}
