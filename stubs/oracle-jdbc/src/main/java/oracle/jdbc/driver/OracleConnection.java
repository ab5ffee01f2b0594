// Stand-in for the database driver's older connection type, so that 003_oracle runs here.
package oracle.jdbc.driver;

public interface OracleConnection extends oracle.jdbc.OracleConnection {
}
