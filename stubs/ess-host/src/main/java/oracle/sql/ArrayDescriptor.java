// Stand-in for the database vendor SQL types, so that 041_scheduler runs here.
package oracle.sql;

import java.sql.Connection;

/** The name of a collection type in the database. */
public class ArrayDescriptor {
    private final String m_typeName;

    private ArrayDescriptor(String typeName) {
        m_typeName = typeName;
    }

    /**
     * Accepts any name here; the driver throws SQLException for a type the database does not know.
     */
    public static ArrayDescriptor createDescriptor(String typeName, Connection connection) {
        return new ArrayDescriptor(typeName);
    }

    public String getSQLName() {
        return m_typeName;
    }
}
