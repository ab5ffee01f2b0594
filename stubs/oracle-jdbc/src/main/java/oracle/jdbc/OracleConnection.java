// Stand-in for the database driver's connection type, so that 003_oracle runs here.
package oracle.jdbc;

import java.sql.Connection;

public interface OracleConnection extends Connection {
}
