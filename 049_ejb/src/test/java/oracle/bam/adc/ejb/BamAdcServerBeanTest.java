/*
 * Drives the bean through its remote interface against an in-memory store. Each test gets a fresh
 * store with one user and a new bean. Calls run inside as(), which executes them under a Subject
 * holding a principal for the named user. Calls made outside a Subject, or as an unknown user, are
 * expected to be refused with SecurityException. The tests cover defining and altering a data
 * object, row writes and queries, transaction rollback, the refusal cases, and
 * ServiceUnavailableException when no store is installed.
 */
package oracle.bam.adc.ejb;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.security.auth.Subject;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.security.auth.UserPrincipal;

import devtools.stubs.bamadc.BeanContainer;
import devtools.stubs.bamadc.InMemoryDataStoreServer;
import oracle.bam.adc.common.DataIndex;
import oracle.bam.adc.common.DataSetType;
import oracle.bam.adc.common.Modifier;
import oracle.bam.common.remoting.ServiceUnavailableException;
import oracle.bam.system.data.DataColumn;
import oracle.bam.system.data.DataTable;

class BamAdcServerBeanTest
{
    private InMemoryDataStoreServer store;
    private BamAdcServerRemote server;

    @BeforeEach
    void host() throws Exception
    {
        // the server's start-up and the container's part
        store = new InMemoryDataStoreServer("adc");
        store.addUser("alice", "secret");
        BamAdcServerBean.setIDataStoreServer(store);
        server = BeanContainer.lookup(BamAdcServerRemote.class, new BamAdcServerBean());
    }

    /**
     * Unwraps PrivilegedActionException so assertThrows sees the bean's own exception, such as
     * IllegalArgumentException, rather than the wrapper.
     */
    @SuppressWarnings("removal")
    private static <T> T as(String user, PrivilegedExceptionAction<T> action) throws Exception
    {
        Subject s = new Subject(true, Collections.singleton(new UserPrincipal(user)), Collections.emptySet(), Collections.emptySet());
        try
        {
            return Subject.doAs(s, action);
        }
        catch (java.security.PrivilegedActionException e)
        {
            throw e.getException();
        }
    }

    /**
     * Arguments alternate key and value, and a LinkedHashMap keeps their order: row("a", 1, "b",
     * 2) gives {a=1, b=2}. An odd count throws ArrayIndexOutOfBoundsException at the last key's
     * missing value.
     */
    private static Map<String, Object> row(Object... kv)
    {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2)
            m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static List<Map<String, Object>> query(BamAdcServerRemote server, String sql) throws Exception
    {
        // Copies the rows of the result's first table into a new list.
        return new ArrayList<>(server.executeQuery(sql).getTables().get(0).getRows());
    }

    @SuppressWarnings("unchecked")
    @Test
    void usersSchemaRowsAndQueryGoThroughTheStore() throws Exception
    {
        as("alice", () -> {
            assertEquals("alice", server.getUserName());
            server.registerUser("bob");
            assertArrayEquals(new String[0], server.getUserGroups(server.getUserID()));

            server.define(new DataTable("/Samples/Employees", new DataColumn("Salesperson", String.class),
                                        new DataColumn("Sales Number", Long.class)),
                          DataSetType.Simple, new DataIndex[] { new DataIndex("pk", "Salesperson") }, 0);
            assertTrue(server.exists("/Samples/Employees"));
            // The added column goes last, so the schema string lists name:class pairs in
            // definition order followed by Area.
            server.alter("/Samples/Employees", new DataColumn[] { new DataColumn("Area", String.class) }, null, null, 0);
            assertEquals("Salesperson:java.lang.String,Sales Number:java.lang.Long,Area:java.lang.String",
                         server.getDatasetSchema("/Samples/Employees"));

            // The id returned by the single-row insert is used later with getRow.
            long id = server.insert("/Samples/Employees", row("Salesperson", "Pat", "Sales Number", 5L, "Area", "North"), 0);
            server.insert("/Samples/Employees", new Map[] { row("Salesperson", "Kim", "Sales Number", 7L) }, 0);
            // The update row carries only Salesperson and Area; the expected query result shows
            // the second row's Area set to South.
            server.update("/Samples/Employees", new Map[] { row("Salesperson", "Kim", "Area", "South") }, 0);
            server.upsert("/Samples/Employees", new Map[] { row("Salesperson", "Lee", "Sales Number", 1L) },
                          new String[] { "Salesperson" }, null, 0);
            // Of three rows, only the upserted one matches, so exactly one is removed.
            assertEquals(1, server.deleteRows(new Modifier[] { new Modifier("/Samples/Employees", row("Salesperson", "Lee")) }, 0));
            assertEquals("North", server.getRow("/Samples/Employees", id, 0).get("Area"));

            // Selecting two columns yields two-key maps; the deleted row is absent and the rest
            // are ordered by name.
            assertEquals(List.of(row("Salesperson", "Kim", "Area", "South"), row("Salesperson", "Pat", "Area", "North")),
                         query(server, "SELECT Salesperson, Area FROM \"/Samples/Employees\" ORDER BY Salesperson"));
            // A column whose name has a space must be quoted; only the row with 7 matches, and
            // select * returns its three columns.
            assertEquals(List.of(row("Salesperson", "Kim", "Sales Number", 7L, "Area", "South")),
                         query(server, "select * from \"/Samples/Employees\" where \"Sales Number\" = 7"));

            server.destroy("/Samples/Employees", 0);
            assertFalse(server.exists("/Samples/Employees"));
            return null;
        });
    }

    @Test
    void rolledBackRowsAreGone() throws Exception
    {
        as("alice", () -> {
            server.define(new DataTable("T", new DataColumn("k", String.class)), DataSetType.Simple, null, 0);
            // Inside the transaction the insert is visible when counted with its id; after
            // rollback a count outside any transaction (0) sees nothing, and the rolled-back id
            // can no longer be used.
            int tx = server.beginTransaction();
            server.insert("T", row("k", "a"), tx);
            assertEquals(1, server.count(new Modifier("T"), false, tx));
            server.rollbackTransaction(tx);
            assertEquals(0, server.count(new Modifier("T"), false, 0));
            assertThrows(IllegalStateException.class, () -> server.insert("T", row("k", "b"), tx));
            return null;
        });
    }

    @Test
    void unknownCallerIsRefusedButUnauthenticatedMethodsRun() throws Exception
    {
        assertThrows(SecurityException.class, () -> as("mallory", () -> server.exists("T")));
        // Without any Subject the call is refused like an unknown user, while getStartCount
        // succeeds without one and reports 1.
        assertThrows(SecurityException.class, () -> server.exists("T"));
        assertEquals(1, server.getStartCount());
        // Inserting into an object that was never defined fails with IllegalArgumentException, not
        // a security error.
        assertThrows(IllegalArgumentException.class,
                     () -> as("alice", () -> server.insert("nothing", row("k", "v"), 0)));
    }

    @Test
    void everyCallFailsUntilTheServerIsInstalled()
    {
        // Clears the static store, so even getStartCount fails; the next test's setup installs a
        // store again.
        BamAdcServerBean.setIDataStoreServer(null);
        assertThrows(ServiceUnavailableException.class, () -> server.getStartCount());
    }
}
