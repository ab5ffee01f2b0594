// Stand-in for the database vendor JDBC extensions, so that 041_scheduler runs here.
package oracle.jdbc;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.SQLException;

import oracle.sql.NUMBER;

/** A callable statement that also gives and takes the vendor's NUMBER and ARRAY values. */
public interface OracleCallableStatement extends CallableStatement, OraclePreparedStatement {
    default NUMBER getNUMBER(int index) throws SQLException {
        BigDecimal value = getBigDecimal(index);
        return value == null ? null : new NUMBER(value);
    }

    /**
     * maxLength is ignored, unlike in Oracle's driver.
     */
    default void registerOutParameter(int index, int sqlType, int scale, int maxLength) throws SQLException {
        registerOutParameter(index, sqlType, scale);
    }
}
