/*
 * Runs JDBCAction against a private H2 in-memory database, set up in a fresh RCUModel for each
 * test and made the shared model through SingletonRCUModel. The tests cover a single statement and
 * a JDBC script with bind values run as the component's schema user. They also cover a
 * SQLPlus-type script with command-line arguments, an error code the action may ignore, and the
 * errors for an unsupported database type and a wrong password. The MDS component is registered
 * with its schema user and password so that actions can connect as that owner.
 */
package oracle.sysman.assistants.rcu.backend.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.UUID;

import oracle.sysman.assistants.common.dbutil.jdbc.JDBCEngine;
import oracle.sysman.assistants.common.task.ActionFailedException;
import oracle.sysman.assistants.common.task.Task;
import oracle.sysman.assistants.rcu.SingletonRCUModel;
import oracle.sysman.assistants.rcu.backend.ConnectionModel;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ActionBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ComponentInfoBean;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JDBCActionTest {

    @TempDir
    Path dir;

    private RCUModel model;
    private Task task;
    private String url;

    @BeforeEach
    void setUp() {
        // A random name keeps each test's database apart. DB_CLOSE_DELAY=-1 keeps the in-memory
        // database alive after its last connection closes, so later connections still see earlier
        // tables.
        url = "jdbc:h2:mem:" + UUID.randomUUID() + ";DB_CLOSE_DELAY=-1";
        model = new RCUModel();
        SingletonRCUModel.setModel(model);
        ConnectionModel c = model.getOptionsModel().getConnectionModel();
        c.setConnectString(url);
        c.setUsername("SA");
        c.setPassword("dba".toCharArray());
        c.setRole("Normal");
        ComponentInfoBean mds = new ComponentInfoBean("MDS");
        mds.setSchemaUser("DEV_MDS");
        mds.setSchemaPassword("mds pw");
        model.getRepConfigManager().addComponentInfoBean(mds);
        // The task's id matches the ComponentInfoBean registered above, and its log file records
        // the statements the action runs.
        task = new Task("MDS", dir.resolve("mds.log").toString());
    }

    private boolean run(ActionBean bean) throws ActionFailedException {
        return new JDBCAction(bean, model, task).perform();
    }

    /**
     * A bean with only a command; the first test shows such a bean runs as one statement over the
     * admin connection.
     */
    private static ActionBean inline(String sql) {
        ActionBean b = new ActionBean();
        b.setCommand(sql);
        return b;
    }

    @Test
    void runsAStatementThenAScriptWithBindValuesAsTheSchemaOwner() throws Exception {
        // Creates the schema user with the password the MDS component was given, so that the owner
        // connection in the script run can log in.
        assertTrue(run(inline("CREATE USER DEV_MDS PASSWORD 'mds pw' ADMIN")));
        Path script = dir.resolve("mds.sql");
        Files.writeString(script, "-- the component's table\n"
            + "CREATE TABLE MDS_PARTITIONS (NAME VARCHAR(30), OWNER VARCHAR(30));\n"
            + "INSERT INTO MDS_PARTITIONS VALUES (:1, :2);\n"
            + "INSERT INTO MDS_PARTITIONS VALUES (:2, :1);\n");
        ActionBean b = new ActionBean();
        b.setType("JDBC");
        b.setCommandType("SCRIPT");
        b.setCommand(script.toString());
        b.setConnectAsOwner(true);
        // Only BindVar values are bound, in order: :1 gets soa-infra and :2 gets DEV_SOA, while
        // the CmdLine value is left out.
        b.addParameter("BindVar", "soa-infra");
        b.addParameter("CmdLine", "not bound");
        b.addParameter("BindVar", "DEV_SOA");

        assertTrue(run(b));

        // The engine kept in the task context shows that the script ran under the schema owner,
        // not the admin user.
        JDBCEngine engine = (JDBCEngine) model.getTaskContext().getSQLEngine("JDBC");
        assertEquals("DEV_MDS", engine.getUser());
        try (Connection c = DriverManager.getConnection(url, "DEV_MDS", "mds pw");
             ResultSet rs = c.createStatement().executeQuery("SELECT NAME, OWNER FROM MDS_PARTITIONS ORDER BY NAME")) {
            assertTrue(rs.next());
            // Sorted by NAME, the second insert's swapped binds come first, so the two rows prove
            // that :1 and :2 are bound by position.
            assertEquals("DEV_SOA soa-infra", rs.getString(1) + " " + rs.getString(2));
            assertTrue(rs.next());
            assertEquals("soa-infra DEV_SOA", rs.getString(1) + " " + rs.getString(2));
        }
        // The task log echoes each script statement after a SQL> prompt.
        assertTrue(Files.readString(Path.of(task.getLogFileName())).contains("SQL> INSERT INTO MDS_PARTITIONS"));
    }

    @Test
    void aCommandLineScriptTakesItsArguments() throws Exception {
        Path script = dir.resolve("create.sql");
        // &1 and &2 take the CmdLine values in order, and the dot ends the name, so &1._T becomes
        // WLS_T and &2 becomes 42.
        Files.writeString(script, "CREATE TABLE &1._T (ID INT);\nINSERT INTO &1._T VALUES (&2);\n");
        ActionBean b = new ActionBean();
        b.setType("SQLPlus");
        b.setCommandType("SCRIPT");
        b.setCommand(script.toString());
        b.addParameter("CmdLine", "WLS");
        b.addParameter("CmdLine", "42");

        assertTrue(run(b));

        // The table is read as the admin user, since this bean did not ask for the owner
        // connection.
        try (Connection c = DriverManager.getConnection(url, "SA", "dba");
             ResultSet rs = c.createStatement().executeQuery("SELECT ID FROM WLS_T")) {
            assertTrue(rs.next());
            assertEquals(42, rs.getInt(1));
        }
    }

    @Test
    void listedErrorsAreIgnoredOthersFailTheAction() throws Exception {
        ActionBean drop = inline("DROP TABLE NOT_THERE");
        // With the DROP's error code listed as ignorable, the failed statement still lets the
        // action return true.
        drop.addIgnorableError("42S02");
        assertTrue(run(drop));

        // The same statement without the listed code fails the whole action.
        ActionFailedException e = assertThrows(ActionFailedException.class, () -> run(inline("DROP TABLE NOT_THERE")));
        assertEquals("RCU-6134: The SQL action failed.", e.getMessage());
    }

    @Test
    void anUnsupportedDatabaseTypeFails() {
        model.getOptionsModel().getConnectionModel().setDatabaseType("SYBASE");

        ActionFailedException e = assertThrows(ActionFailedException.class, () -> run(inline("SELECT 1")));
        assertEquals("RCU-6132: Database type SYBASE is not supported.", e.getMessage());
    }

    @Test
    void aWrongPasswordFailsToConnect() throws Exception {
        // A first connection with the right password creates the in-memory database, so the later
        // failure comes from the password and not from a missing database.
        DriverManager.getConnection(url, "SA", "dba").close();
        model.getOptionsModel().getConnectionModel().setPassword("wrong".toCharArray());

        ActionFailedException e = assertThrows(ActionFailedException.class, () -> run(inline("SELECT 1")));
        assertEquals("RCU-6131: Could not connect to the database.", e.getMessage());
    }
}
