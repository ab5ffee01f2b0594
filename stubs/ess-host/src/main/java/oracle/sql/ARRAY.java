// Stand-in for the database vendor SQL types, so that 041_scheduler runs here.
package oracle.sql;

import java.sql.Array;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Map;

/** A collection value of a named database type, holding its elements. */
public class ARRAY implements Array {
    private final ArrayDescriptor m_descriptor;
    private final Object[] m_elements;

    public ARRAY(ArrayDescriptor descriptor, Connection connection, Object elements) {
        m_descriptor = descriptor;
        m_elements = (Object[]) elements;
    }

    @Override
    public String getBaseTypeName() {
        return m_descriptor.getSQLName();
    }

    @Override
    public int getBaseType() {
        // Always VARCHAR in this stub, whatever the elements are, while the vendor class reports
        // the elements' own type code.
        return java.sql.Types.VARCHAR;
    }

    @Override
    public Object getArray() {
        return m_elements.clone();
    }

    @Override
    public Object getArray(Map<String, Class<?>> map) {
        return getArray();
    }

    @Override
    public Object getArray(long index, int count) {
        Object[] part = new Object[count];
        System.arraycopy(m_elements, (int) index - 1, part, 0, count);
        return part;
    }

    @Override
    public Object getArray(long index, int count, Map<String, Class<?>> map) {
        return getArray(index, count);
    }

    @Override
    public ResultSet getResultSet() throws SQLException {
        // Each result-set view throws in this stub, while the vendor class gives the elements as
        // rows.
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public ResultSet getResultSet(Map<String, Class<?>> map) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public ResultSet getResultSet(long index, int count) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public ResultSet getResultSet(long index, int count, Map<String, Class<?>> map) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public void free() {
    }
}
