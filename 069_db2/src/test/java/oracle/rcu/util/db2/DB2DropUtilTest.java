/*
 * Tests DB2DropUtil.dropSOAAll on an in-memory H2 database in DB2 mode, where a script run on
 * connect supplies the SYSCAT views. Each test starts from a freshly committed SOAINFRA schema
 * holding one object of each kind the drop must handle.
 */
package oracle.rcu.util.db2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DB2DropUtilTest {
  private Connection conn;

  @BeforeEach
  void open() throws SQLException {
    conn = DriverManager.getConnection("jdbc:h2:mem:db2drop;MODE=DB2;DROP_RESTRICT=FALSE;"
      + "INIT=RUNSCRIPT FROM 'classpath:db2-syscat.sql'");
    // Auto-commit is off, so the whole fixture is committed at once at the end of setup.
    conn.setAutoCommit(false);
    try (Statement st = conn.createStatement()) {
      st.execute("CREATE SCHEMA SOAINFRA");
      // These two tables carry primary key, unique, check and foreign key constraints and an
      // identity column, so the drop meets each of these and a table that another table
      // references.
      st.execute("CREATE TABLE SOAINFRA.PARENT(ID INT PRIMARY KEY, CODE VARCHAR(10) CONSTRAINT UQ_CODE UNIQUE,"
        + " QTY INT CONSTRAINT CK_QTY CHECK (QTY > 0))");
      st.execute("CREATE TABLE SOAINFRA.CHILD(ID INT GENERATED ALWAYS AS IDENTITY PRIMARY KEY,"
        + " PARENT_ID INT CONSTRAINT FK_PARENT REFERENCES SOAINFRA.PARENT(ID))");
      st.execute("CREATE INDEX SOAINFRA.IX_CHILD ON SOAINFRA.CHILD(PARENT_ID)");
      st.execute("CREATE VIEW SOAINFRA.PARENT_CODES AS SELECT ID, CODE FROM SOAINFRA.PARENT");
      st.execute("CREATE SEQUENCE SOAINFRA.ORDER_SEQ");
      st.execute("CREATE DOMAIN SOAINFRA.STATUS AS VARCHAR(8)");
      st.execute("INSERT INTO SOAINFRA.PARENT VALUES (1, 'A', 5)");
      st.execute("INSERT INTO SOAINFRA.CHILD(PARENT_ID) VALUES (1)");
    }
    conn.commit();
  }

  @AfterEach
  void close() throws SQLException {
    try (Statement st = conn.createStatement()) {
      // Cascade also clears a schema that survived, as in the routine test where the drop fails.
      st.execute("DROP SCHEMA IF EXISTS SOAINFRA CASCADE");
    }
    conn.close();
  }

  private int count(String sql) throws SQLException {
    try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(sql)) {
      // COUNT(*) always yields exactly one row, so the cursor is advanced once without checking.
      rs.next();
      return rs.getInt(1);
    }
  }

  @Test
  void dropsEveryObjectAndTheSchema() throws SQLException {
    new DB2DropUtil().dropSOAAll(conn, "SOAINFRA");
    assertEquals(0, count("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SCHEMATA WHERE SCHEMA_NAME = 'SOAINFRA'"));
  }

  @Test
  void javaRoutineBlocksSchemaDropAfterEarlierStepsCommitted() throws SQLException {
    try (Statement st = conn.createStatement()) {
      // The alias is a routine backed by a Java method, the object that makes this drop fail.
      st.execute("CREATE ALIAS SOAINFRA.ABS_VALUE FOR 'java.lang.Math.abs(int)'");
    }
    // The call fails, yet the tables are already gone while the routine, and so the schema,
    // remain.
    assertThrows(SQLException.class, () -> new DB2DropUtil().dropSOAAll(conn, "SOAINFRA"));
    assertEquals(0, count("SELECT COUNT(*) FROM SYSCAT.TABLES WHERE TABSCHEMA = 'SOAINFRA'"));
    assertEquals(1, count("SELECT COUNT(*) FROM SYSCAT.ROUTINES WHERE ROUTINESCHEMA = 'SOAINFRA'"));
  }
}
