// Stand-in for the database vendor JDBC extensions, so that 041_scheduler runs here.
package oracle.jdbc;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

import oracle.sql.ARRAY;
import oracle.sql.NUMBER;

/** A prepared statement that also takes the vendor's NUMBER and ARRAY values. */
public interface OraclePreparedStatement extends PreparedStatement {
    default void setNUMBER(int index, NUMBER value) throws SQLException {
        if (value == null) {
            setNull(index, Types.NUMERIC);
        } else {
            setBigDecimal(index, value.bigDecimalValue());
        }
    }

    default void setARRAY(int index, ARRAY value) throws SQLException {
        setArray(index, value);
    }
}
