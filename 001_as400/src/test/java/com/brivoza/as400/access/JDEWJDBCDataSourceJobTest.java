/*
 * Checks each data source type against the H2 database. A configured source answers a query
 * through plain, pooled and XA connections. A caller the host accepts but the ERP does not is
 * refused without changing the source's default user. A pooled connection given credentials leaves
 * no more sessions than one without. An XA branch commits an insert that the raw table then shows.
 * A wrong password yields SQL state 28000, and a source rebuilt from its JNDI reference connects.
 * Every test builds its own data source.
 */
package com.brivoza.as400.access;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.Reference;
import javax.sql.PooledConnection;
import javax.sql.XAConnection;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The data sources over the stand-in host: plain, pooled, XA with its XAResource, and rebuilt from a JNDI reference. */
class JDEWJDBCDataSourceJobTest {

    @BeforeAll
    static void host() throws Exception {
        // Runs before any test so the database exists; later start calls do nothing.
        HostDatabase.start();
    }

    private static String firstName(Connection c) throws Exception {
        try (Statement st = c.createStatement();
                ResultSet rs = st.executeQuery("SELECT Alpha_Name_ABALPH FROM Address_Book_Master_F0101 ORDER BY Address_Number_ABAN8")) {
            rs.next();
            // Trimming makes the comparison ignore trailing blanks of a fixed-width value.
            return rs.getString(1).trim();
        }
    }

    @Test
    void plainAndPooledConnectionsQuery() throws Exception {
        JDEWJDBCDataSource ds = jdeDefaults(new JDEWJDBCDataSource());
        try (Connection c = ds.getConnection()) {
            assertEquals("Acme Supplies", firstName(c));
        }

        assertFirstName(jdeDefaults(new JDEWJDBCCPDataSource()).getPooledConnection());
    }

    /**
     * The two nomenclature settings match the descriptive table and column names the queries here
     * use; the reference test at the end sets none and queries F0101 and ABAN8 directly.
     */
    private static <T extends JDEWJDBCDataSource> T jdeDefaults(T ds) throws Exception {
        ds.setServerName("hosta");
        ds.setUser("JDE");
        ds.setPassword("jde");
        ds.setJDEWEnvironment("PROD");
        ds.setJDEWTableNomenclature("OBJT");
        ds.setJDEWColumnNomenclature("DDAD");
        return ds;
    }

    /**
     * Gives the managed data source types the same settings.
     */
    private static <T extends JDEWJDBCMngdDataSource> T jdeDefaults(T ds) throws Exception {
        ds.setServerName("hosta");
        ds.setUser("JDE");
        ds.setPassword("jde");
        ds.setJDEWEnvironment("PROD");
        ds.setJDEWTableNomenclature("OBJT");
        ds.setJDEWColumnNomenclature("DDAD");
        return ds;
    }

    /**
     * The logical connection closes first through try-with-resources, and the pooled connection is
     * closed in finally, so it is released even when the assertion fails.
     */
    private static void assertFirstName(PooledConnection pc) throws Exception {
        try (Connection c = pc.getConnection()) {
            assertEquals("Acme Supplies", firstName(c));
        } finally {
            pc.close();
        }
    }

    @Test
    void aCallersOwnUserAndPasswordStayWithThatCaller() throws Exception {
        // GUEST signs on to the host but is no ERP user, so its own connections are refused; the
        // next caller without credentials is still the data source's user JDE
        JDEWJDBCCPDataSource cp = jdeDefaults(new JDEWJDBCCPDataSource());
        assertThrows(SQLException.class, () -> cp.getPooledConnection("GUEST", "guest"));
        assertFirstName(cp.getPooledConnection());

        // The same refused call and default call are repeated for each of the five data source
        // types.
        JDEWJDBCMngdCPDataSource mcp = jdeDefaults(new JDEWJDBCMngdCPDataSource());
        assertThrows(SQLException.class, () -> mcp.getPooledConnection("GUEST", "guest"));
        assertFirstName(mcp.getPooledConnection());

        JDEWJDBCXADataSource xa = jdeDefaults(new JDEWJDBCXADataSource());
        assertThrows(SQLException.class, () -> xa.getXAConnection("GUEST", "guest"));
        assertFirstName(xa.getXAConnection());

        JDEWJDBCDataSource ds = jdeDefaults(new JDEWJDBCDataSource());
        assertThrows(SQLException.class, () -> ds.getConnection("GUEST", "guest"));
        try (Connection c = ds.getConnection()) {
            assertEquals("Acme Supplies", firstName(c));
        }

        JDEWJDBCMngdDataSource mds = jdeDefaults(new JDEWJDBCMngdDataSource());
        assertThrows(SQLException.class, () -> mds.getConnection("GUEST", "guest"));
        try (Connection c = mds.getConnection()) {
            assertEquals("Acme Supplies", firstName(c));
        }
    }

    @Test
    void aPooledConnectionWithUserAndPasswordLeavesNoMoreSessionsOpenThanOneWithout() throws Exception {
        // the stand-in host's system objects keep a session each, so the two kinds are compared
        JDEWJDBCCPDataSource cp = jdeDefaults(new JDEWJDBCCPDataSource());
        // Sessions are counted before and after each pooled connection is used and closed, and
        // only the differences are compared.
        int before = sessions();
        assertFirstName(cp.getPooledConnection());
        int withoutCredentials = sessions() - before;
        assertFirstName(cp.getPooledConnection("JDE", "jde"));
        // For example, if the first connection leaves 2 sessions more than before, the second must
        // leave 2 more again, 4 above the starting count in all.
        assertEquals(withoutCredentials, sessions() - before - withoutCredentials);
    }

    private static int sessions() throws Exception {
        // This counting connection is itself one session and is open during every count, so it
        // cancels out of the differences.
        try (Connection h2 = DriverManager.getConnection(HostDatabase.URL, "SA", "");
                ResultSet rs = h2.createStatement().executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS")) {
            rs.next();
            return rs.getInt(1);
        }
    }

    @Test
    void xaConnectionCommitsThroughItsResource() throws Exception {
        JDEWJDBCXADataSource ds = jdeDefaults(new JDEWJDBCXADataSource());
        XAConnection xac = ds.getXAConnection();
        try {
            XAResource xa = xac.getXAResource();
            // The Xid only has to be the same object across start, end, prepare and commit; its
            // format and one-byte ids are arbitrary.
            Xid xid = new Xid() {
                public int getFormatId() { return 1; }
                public byte[] getGlobalTransactionId() { return new byte[] {7}; }
                public byte[] getBranchQualifier() { return new byte[] {1}; }
            };
            Connection c = xac.getConnection();
            // The insert runs between start and end, so its work belongs to this branch.
            xa.start(xid, XAResource.TMNOFLAGS);
            try (Statement st = c.createStatement()) {
                st.executeUpdate("INSERT INTO Address_Book_Master_F0101 (Address_Number_ABAN8, Alpha_Name_ABALPH, "
                        + "Search_Type_ABAT1, Date_Updated_ABUPMJ) VALUES (1900, 'Xa Partner', 'C', '03/01/26')");
            }
            xa.end(xid, XAResource.TMSUCCESS);
            // prepare must vote XA_OK before the two-phase commit (onePhase false) is issued.
            assertEquals(XAResource.XA_OK, xa.prepare(xid));
            xa.commit(xid, false);
        } finally {
            xac.close();
        }
        // Reads the physical table JDFDATA.F0101 with its short column names over a direct H2
        // connection, so the row is seen only if the commit reached the database; the date given
        // as text is stored as the integer the test expects.
        try (Connection h2 = DriverManager.getConnection(HostDatabase.URL, "SA", "");
                ResultSet rs = h2.createStatement().executeQuery("SELECT ABUPMJ FROM JDFDATA.F0101 WHERE ABAN8 = 1900")) {
            assertTrue(rs.next());
            assertEquals(126060, rs.getInt(1));
            // Deleting the row leaves the table as the script loaded it for the other tests.
            h2.createStatement().executeUpdate("DELETE FROM JDFDATA.F0101 WHERE ABAN8 = 1900");
        }
    }

    @Test
    void aWrongPasswordGetsTheHostsError() throws Exception {
        JDEWJDBCDataSource ds = new JDEWJDBCDataSource();
        ds.setServerName("hosta");
        ds.setUser("JDE");
        ds.setPassword("wrong");
        ds.setJDEWEnvironment("PROD");
        // The host refuses the sign-on; SQL state 28000 is the standard class for an invalid
        // authorization.
        SQLException e = assertThrows(SQLException.class, () -> ds.getConnection());
        assertEquals("28000", e.getSQLState());
        assertTrue(e.getMessage().contains("password"), e.getMessage());
    }

    @Test
    void aDataSourceRebuiltFromItsReferenceConnects() throws Exception {
        // Only the server name is given here; the user and password come with getConnection, and
        // with no nomenclature the query uses the short names.
        JDEWJDBCDataSource ds = new JDEWJDBCDataSource("hosta");
        ds.setJDEWEnvironment("PROD");
        Reference ref = ds.getReference();
        // Name, context and environment are null; the reference alone carries what the factory
        // needs.
        JDEWJDBCDataSource rebuilt = (JDEWJDBCDataSource) new JDEWJDBCObjectFactory().getObjectInstance(ref, null, null, null);
        try (Connection c = rebuilt.getConnection("JDE", "jde");
                ResultSet rs = c.createStatement().executeQuery("SELECT ABALPH FROM F0101 WHERE ABAN8 = 1002")) {
            assertTrue(rs.next());
            assertEquals("Northwind Foods", rs.getString(1).trim());
        }
    }
}
