/*
 * Tests the SOA import exits on two tables joined by a foreign key: SOAExitImpl runs before the
 * import and SOAPostImportExitImpl after it. Between the two calls, rows load in any order and may
 * break the keys; the post-import exit turns both constraints back on, or fails naming the broken
 * one, and the first exit fails when the constraints are missing.
 */
package oracle.rdmu.soa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.rdmu.api.exception.RDMUAPIException;
import oracle.rdmu.api.exits.ExitContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SOAExitsTest {

    private Connection connection;
    private ExitContext context;

    @BeforeEach
    void createTables() throws SQLException {
        // The nanoTime suffix gives each test its own in-memory database.
        connection = DriverManager.getConnection("jdbc:h2:mem:soa" + System.nanoTime());
        try (Statement st = connection.createStatement()) {
            st.execute("CREATE TABLE AIA_SYSTEMS (ID INT NOT NULL, NAME VARCHAR(40),"
                    + " CONSTRAINT AIA_SYSTEMS_PK PRIMARY KEY (ID))");
            st.execute("CREATE TABLE AIA_ERROR_NOTIFICATIONS (ID INT, SYSTEM_ID INT,"
                    + " CONSTRAINT AIA_ERROR_NOTIFICATIONS_FK FOREIGN KEY (SYSTEM_ID) REFERENCES AIA_SYSTEMS (ID))");
            st.execute("INSERT INTO AIA_SYSTEMS VALUES (1, 'ERP')");
        }
        context = new ExitContext("target");
        // The connection is registered under the same name the context was built with.
        context.putConnection("target", connection);
    }

    @AfterEach
    void close() throws SQLException {
        connection.close();
    }

    private int update(String sql) throws SQLException {
        try (Statement st = connection.createStatement()) {
            return st.executeUpdate(sql);
        }
    }

    @Test
    void importRunsBetweenDisableAndEnable() throws Exception {
        new SOAExitImpl().process(context);
        // the import may now load rows in any order
        update("INSERT INTO AIA_ERROR_NOTIFICATIONS VALUES (10, 2)");
        // The child row above points at SYSTEM_ID 2 before this parent row exists, which only
        // works while the foreign key is off.
        update("INSERT INTO AIA_SYSTEMS VALUES (2, 'CRM')");

        new SOAPostImportExitImpl().process(context);
        // Both keys are enforced again: id 2 now exists, and system 99 does not.
        assertThrows(SQLException.class, () -> update("INSERT INTO AIA_SYSTEMS VALUES (2, 'DUP')"));
        assertThrows(SQLException.class, () -> update("INSERT INTO AIA_ERROR_NOTIFICATIONS VALUES (11, 99)"));
        // executeUpdate returns 1 for the single inserted row pointing at the existing system 1.
        assertEquals(1, update("INSERT INTO AIA_ERROR_NOTIFICATIONS VALUES (12, 1)"));
    }

    @Test
    void enablingFailsOnRowsThatBreakTheKey() throws Exception {
        new SOAExitImpl().process(context);
        // A second row with id 1 is accepted while the key is off, and makes turning it back on
        // fail.
        update("INSERT INTO AIA_SYSTEMS VALUES (1, 'DUP')");
        RDMUAPIException e = assertThrows(RDMUAPIException.class, () -> new SOAPostImportExitImpl().process(context));
        assertEquals(true, e.getMessage().contains("AIA_SYSTEMS_PK"));
    }

    @Test
    void missingConstraintIsReported() throws Exception {
        // The foreign key goes first because it depends on the primary key.
        update("ALTER TABLE AIA_ERROR_NOTIFICATIONS DROP CONSTRAINT AIA_ERROR_NOTIFICATIONS_FK");
        update("ALTER TABLE AIA_SYSTEMS DROP CONSTRAINT AIA_SYSTEMS_PK");
        assertThrows(RDMUAPIException.class, () -> new SOAExitImpl().process(context));
    }
}
