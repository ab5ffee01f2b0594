// Stand-in for the database vendor JDBC extensions, so that 041_scheduler runs here.
package oracle.jdbc;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sql.NUMBER;

/** A result set that also gives the vendor's NUMBER values. */
public interface OracleResultSet extends ResultSet {
    default NUMBER getNUMBER(int index) throws SQLException {
        BigDecimal value = getBigDecimal(index);
        return value == null ? null : new NUMBER(value);
    }
}
