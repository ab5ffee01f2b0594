/*
 * Drives the JDEW driver end to end through DriverManager. A class-level hook starts the host
 * database and registers the driver, and each test opens its own connection with connect. Queries,
 * updates and metadata calls use long dictionary names, which the driver maps to the host's short
 * table and column names, and amounts and dates are read back to check that they are converted
 * both ways. Several tests open a second plain connection to HostDatabase.URL to seed or inspect
 * raw host rows, and they delete what they add so that later tests see the original rows.
 */
package com.brivoza.as400.access;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The driver through DriverManager over the stand-in host: names in the description nomenclature
 * are rewritten through the data dictionary, julian dates and implied decimals are converted both
 * ways.
 */
class JDEWJDBCDriverJobTest {

    /**
     * The environment and the two nomenclature settings travel in the URL after semicolons, and
     * tracesTheRewrittenSql appends JDEWTraceSQL to this URL in the same way.
     */
    static final String URL = "jdbc:jdew://hosta;JDEWEnvironment=PROD;JDEWTableNomenclature=OBJT;JDEWColumnNomenclature=DDAD";

    /**
     * BeforeAll runs once before any test, so the whole class shares one started host.
     */
    @BeforeAll
    static void host() throws Exception {
        HostDatabase.start();
        // Loading the class by name runs its static initializer, which is the usual way a JDBC
        // driver registers itself with DriverManager; without it getConnection may find no driver
        // for the jdbc:jdew scheme.
        Class.forName(JDEWJDBCDriver.class.getName());
    }

    /**
     * User and password go in a Properties object, the form DriverManager hands on to the driver;
     * each call opens a new connection that the caller must close.
     */
    static Connection connect(String url, String user, String password) throws SQLException {
        Properties info = new Properties();
        info.setProperty("user", user);
        info.setProperty("password", password);
        return DriverManager.getConnection(url, info);
    }

    @Test
    void selectsThroughTheDictionaryNames() throws Exception {
        try (Connection c = connect(URL, "JDE", "jde"); Statement st = c.createStatement()) {
            // The join condition, the filter and ORDER BY all use long names, so the driver has to
            // rewrite every qualified column, not only those in the select list.
            ResultSet rs = st.executeQuery("SELECT a.Alpha_Name_ABALPH, b.Gross_Amount_RPAG, b.GL_Date_RPDGJ "
                    + "FROM Address_Book_Master_F0101 a JOIN Accounts_Payable_Ledger_F0411 b "
                    + "ON a.Address_Number_ABAN8 = b.Address_Number_RPAN8 "
                    + "WHERE b.Gross_Amount_RPAG > 1000 ORDER BY b.Document_Number_RPDOC");
            // The label keeps the long name as written, so callers get back the names they queried
            // with even though the host column is short.
            assertEquals("Alpha_Name_ABALPH", rs.getMetaData().getColumnLabel(1));
            List<String> rows = new ArrayList<>();
            while (rs.next()) {
                // getBigDecimal and getDate go through the driver's conversions, while trim strips
                // the padding of the fixed-width name column.
                rows.add(rs.getString(1).trim() + " " + rs.getBigDecimal(2) + " " + rs.getDate(3));
            }
            // Only ledger rows above 1000 pass the filter, and ordering by document number fixes
            // their order.
            assertEquals(List.of("Acme Supplies 1250.50 2026-01-10", "Northwind Foods 2500.00 2026-01-31"), rows);

            // a subquery item whose select list is "*" keeps its column
            rs = st.executeQuery("SELECT Alpha_Name_ABALPH, (SELECT * FROM Address_Number_Key_F5501 k "
                    + "WHERE k.Address_Number_QCAN8 = a.Address_Number_ABAN8) FROM Address_Book_Master_F0101 a");
            // The label of the scalar subquery is the single column that its star expands to,
            // given in dictionary form.
            assertEquals("Address_Number_QCAN8", rs.getMetaData().getColumnLabel(2));

            // UNION merges the numbers of both tables and drops duplicates; DESC with FETCH FIRST
            // 2 keeps the two largest, so the first row is 1003 and a third next() returns false.
            rs = st.executeQuery("SELECT Address_Number_ABAN8 FROM Address_Book_Master_F0101 "
                    + "UNION SELECT Address_Number_RPAN8 FROM Accounts_Payable_Ledger_F0411 "
                    + "ORDER BY 1 DESC FETCH FIRST 2 ROWS ONLY");
            assertTrue(rs.next());
            assertEquals(1003, rs.getInt(1));
            assertTrue(rs.next());
            assertFalse(rs.next());
        }
    }

    @Test
    void aTypedObjectIsConvertedAsTheOtherGettersAre() throws Exception {
        try (Connection c = connect(URL, "JDE", "jde"); Statement st = c.createStatement()) {
            ResultSet rs = st.executeQuery("SELECT GL_Date_RPDGJ FROM Accounts_Payable_Ledger_F0411 "
                    + "ORDER BY Document_Number_RPDOC");
            assertTrue(rs.next());
            // Asking getObject for a String gives the date in the driver's MM/dd/yy text form, the
            // same form that the insert literals below use.
            assertEquals("01/10/26", rs.getObject(1, String.class));
            // Asking for java.sql.Date must match getDate, which shows the typed path shares the
            // date conversion.
            assertEquals(rs.getDate(1), rs.getObject(1, java.sql.Date.class));
        }
    }

    @Test
    void anInstanceLoadsTheEnvironmentsOfItsUsers() throws Exception {
        try (Connection c = connect(URL, "JDE", "jde")) {
            // no user and no environment: every environment that a user holds
            JDEWorldInstance instance = new JDEWorldInstance((JDEWJDBCConnection) c);
            assertEquals(1, instance.getJdeWorldEnvCount());
            // trim is needed because the environment name comes back padded to the width of the
            // host column.
            assertEquals("PROD", instance.getJdeWorldEnvironments()[0].getjdeEnvName().trim());
        }
    }

    @Test
    void businessUnitRulesOfSeveralGroupsMakeOneFilter() throws Exception {
        // The raw H2 connection seeds and cleans F0001 directly, while the driver connection
        // produces the filter text.
        try (Connection h2 = DriverManager.getConnection(HostDatabase.URL, "SA", "");
                Connection c = connect(URL, "JDE", "jde")) {
            // the first group has a rule for F0101, the second one only for every table
            h2.createStatement().executeUpdate("INSERT INTO JDFDATA.F0001 VALUES ('GRPA', 'F0101', '         100', '         100'), "
                    + "('GRPB', ' ', '         200', '         200')");
            // The finally block removes both group rows even if an assertion fails, so other tests
            // that read F0001 see it unchanged.
            try {
                JDEWJDBCConnection jc = (JDEWJDBCConnection) c;
                // Setting the groups by hand makes the factory weigh the rules of both GRPA and
                // GRPB: the rule GRPA has for F0101 and the rule GRPB has for every table.
                jc.setJdeUserGroups(new String[] {"GRPA", "GRPB"});
                // The filter text holds a <column> placeholder where the business unit column
                // goes; replacing it with a padded literal lets the predicate run directly on H2.
                String filter = JDEWSpecBUSFactory.getInstance(jc.getSpecServer()).getBusnUnitSecString(jc, "F0101").toString();
                // The value 200 is covered only by GRPB's all-tables rule, so a count of 3 shows
                // that the second group's rule was merged into the one filter.
                try (ResultSet rs = h2.createStatement().executeQuery("SELECT COUNT(*) FROM JDFDATA.F0101 WHERE "
                        + filter.replace("<column>", "'         200'"))) {
                    // filter is passed as the failure message so that a wrong predicate shows up
                    // in the report.
                    assertTrue(rs.next(), filter);
                    assertEquals(3, rs.getInt(1), filter);
                }
            } finally {
                h2.createStatement().executeUpdate("DELETE FROM JDFDATA.F0001 WHERE MSUSER IN ('GRPA', 'GRPB')");
            }
        }
    }

    @Test
    void insertsUpdatesAndDeletes() throws Exception {
        try (Connection c = connect(URL, "JDE", "jde")) {
            // The decimal amount and the MM/dd/yy date literal are converted to the host's stored
            // forms on insert.
            try (PreparedStatement ps = c.prepareStatement("INSERT INTO Accounts_Payable_Ledger_F0411 (Document_Number_RPDOC, "
                    + "Address_Number_RPAN8, Gross_Amount_RPAG, GL_Date_RPDGJ) VALUES (6001, 1003, 45.60, '02/15/26')")) {
                assertEquals(1, ps.executeUpdate());
            }
            try (Statement st = c.createStatement()) {
                assertEquals(1, st.executeUpdate("UPDATE Accounts_Payable_Ledger_F0411 SET Gross_Amount_RPAG = 50.25 "
                        + "WHERE Document_Number_RPDOC = 6001"));
            }
            // The parenthesized single-column SET form must be rewritten as well, and the date in
            // WHERE matches only if parameter dates are converted like the inserted literal.
            try (PreparedStatement ps = c.prepareStatement("UPDATE Accounts_Payable_Ledger_F0411 SET GL_Date_RPDGJ = ?, "
                    + "(Address_Number_RPAN8) = (?) WHERE Document_Number_RPDOC = ? AND GL_Date_RPDGJ = ?")) {
                // Slots 1 and 4 are both date parameters: the first is converted for storage and
                // the second for comparison with the stored value.
                ps.setDate(1, java.sql.Date.valueOf("2026-03-01"));
                ps.setInt(2, 1001);
                ps.setInt(3, 6001);
                ps.setDate(4, java.sql.Date.valueOf("2026-02-15"));
                assertEquals(1, ps.executeUpdate());
            }
            // prepareCall with a plain SELECT is accepted and runs like a prepared query.
            try (CallableStatement cs = c.prepareCall("SELECT Gross_Amount_RPAG, GL_Date_RPDGJ, Address_Number_RPAN8 FROM Accounts_Payable_Ledger_F0411 "
                    + "WHERE Document_Number_RPDOC = ?")) {
                cs.setInt(1, 6001);
                ResultSet rs = cs.executeQuery();
                assertTrue(rs.next());
                // BigDecimal.equals also compares scale, so the amount must come back with exactly
                // two decimals.
                assertEquals(new BigDecimal("50.25"), rs.getBigDecimal(1));
                assertEquals("2026-03-01", rs.getDate(2).toString());
                assertEquals(1001, rs.getInt(3));
            }
            try (Statement st = c.createStatement()) {
                // Deleting through the driver keeps document 6001 free for the next run; the raw
                // count below confirms the row is gone at the host.
                assertEquals(1, st.executeUpdate("DELETE FROM Accounts_Payable_Ledger_F0411 WHERE Document_Number_RPDOC = 6001"));
            }
        }
        // the stored values are the host's: cents and a julian date
        try (Connection h2 = DriverManager.getConnection(HostDatabase.URL, "SA", "");
                ResultSet rs = h2.createStatement().executeQuery("SELECT COUNT(*) FROM JDFDATA.F0411 WHERE RPDOC = 6001")) {
            rs.next();
            // A count of 0 shows the delete reached the host table under its short names.
            assertEquals(0, rs.getInt(1));
        }
    }

    @Test
    void anAmountLiteralIsStoredExactly() throws Exception {
        try (Connection c = connect(URL, "JDE", "jde"); Statement st = c.createStatement()) {
            // 1.15 * 100 in binary floating point is 114.99999999999999
            assertEquals(1, st.executeUpdate("INSERT INTO Accounts_Payable_Ledger_F0411 (Document_Number_RPDOC, "
                    + "Address_Number_RPAN8, Gross_Amount_RPAG, GL_Date_RPDGJ) VALUES (6002, 1003, 1.15, '02/15/26')"));
            try (Connection h2 = DriverManager.getConnection(HostDatabase.URL, "SA", "");
                    ResultSet rs = h2.createStatement().executeQuery("SELECT RPAG FROM JDFDATA.F0411 WHERE RPDOC = 6002")) {
                assertTrue(rs.next());
                // The raw column holds hundredths, so 1.15 must arrive as exactly 115 and not as a
                // truncated double product of 114.
                assertEquals(115, rs.getInt(1));
            } finally {
                // Deleting in finally, through the driver, removes the row even when the assertion
                // fails.
                st.executeUpdate("DELETE FROM Accounts_Payable_Ledger_F0411 WHERE Document_Number_RPDOC = 6002");
            }
        }
    }

    @Test
    void aDateColumnShownAsTextTakesDateValues() throws Exception {
        // A separate in-memory H2 database keeps this test apart from the host data, and
        // CONCUR_UPDATABLE lets the wrapper's update calls write through the result set.
        try (Connection h2 = DriverManager.getConnection("jdbc:h2:mem:datew", "SA", "");
                Statement st = h2.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE)) {
            st.execute("CREATE TABLE T (ID INT PRIMARY KEY, D NUMERIC(6))");
            // Row 3 starts at a nonzero value, so writing null can be seen to reset it.
            st.execute("INSERT INTO T VALUES (1, 0), (2, 0), (3, 126001)");
            ResultSet rs = st.executeQuery("SELECT ID, D FROM T ORDER BY ID");
            // The formatter links ISO text with a dash separator to the DATEW numeric form for
            // column T.D.
            JDEWDateFormatter iso = new JDEWDateFormatter(JDEWDateFormatter.DATE_FORMATID_ISO, "-", true,
                    JDEWDateFormatter.DATE_FORMATID_DATEW, "", true, 20, "T.D");
            rs.next();
            // Each wrapper is built over the current row and column 2; the update only sets the
            // column, and updateRow on the next line stores it.
            new JDEWSQLStringDATEW(iso, rs, 2).updateDate(java.sql.Date.valueOf("2026-03-01"));
            rs.updateRow();
            rs.next();
            // A Timestamp keeps only its date part, because the stored value is a whole julian
            // number.
            new JDEWSQLStringDATEW(iso, rs, 2).updateTimestamp(java.sql.Timestamp.valueOf("2026-12-31 10:00:00"));
            rs.updateRow();
            rs.next();
            // null stores 0 rather than SQL NULL, as the third assertion shows.
            new JDEWSQLStringDATEW(iso, rs, 2).updateDate(null);
            rs.updateRow();
            // Querying again reads what updateRow actually stored, not the values cached in the
            // result set.
            rs = st.executeQuery("SELECT D FROM T ORDER BY ID");
            rs.next();
            // 126060 and 126365 are the julian forms of the Date and the Timestamp set above.
            assertEquals(126060, rs.getInt(1));
            rs.next();
            assertEquals(126365, rs.getInt(1));
            rs.next();
            assertEquals(0, rs.getInt(1));
        }
    }

    @Test
    void metaDataAnswersTablesAndColumns() throws Exception {
        try (Connection c = connect(URL, "JDE", "jde")) {
            DatabaseMetaData md = c.getMetaData();
            // The table pattern is matched against dictionary names, so ACCOUNTS% finds the ledger
            // by its long name and nothing else.
            ResultSet tables = md.getTables(null, "JDFDATA", "ACCOUNTS%", null);
            assertTrue(tables.next());
            assertEquals("Accounts_Payable_Ledger_F0411", tables.getString("TABLE_NAME"));
            assertFalse(tables.next());
            // getColumns takes the long table name and reports long column names with converted
            // JDBC types, so a date column reports Types.DATE.
            ResultSet columns = md.getColumns(null, "JDFDATA", "Address_Book_Master_F0101", null);
            List<String> names = new ArrayList<>();
            while (columns.next()) {
                names.add(columns.getString("COLUMN_NAME") + ":" + columns.getInt("DATA_TYPE"));
            }
            // The name list is the failure message so that the full column list is shown.
            assertTrue(names.contains("Date_Updated_ABUPMJ:" + java.sql.Types.DATE), names.toString());
            // no schema: the host searches the library list
            columns = md.getColumns(null, null, "F0411", "%");
            assertTrue(columns.next());
            // The schema found for the short name is the data library.
            assertEquals("JDFDATA", columns.getString("TABLE_SCHEM"));
        }
    }

    @Test
    void tracesTheRewrittenSql() throws Exception {
        // The trace is printed to System.out, so System.out is swapped for a buffer and restored
        // in finally so that later tests print normally.
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush pushes each println into the buffer before it is read.
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try (Connection c = connect(URL + ";JDEWTraceSQL=true", "JDE", "jde"); Statement st = c.createStatement()) {
            // The result set is closed at once, since the query is run only to produce the trace.
            st.executeQuery("SELECT Alpha_Name_ABALPH FROM Address_Book_Master_F0101 WHERE Address_Number_ABAN8 = 1001").close();
        } finally {
            System.setOut(out);
        }
        String trace = buffer.toString("UTF-8");
        // The trace holds the rewritten text, with short names in both FROM and WHERE.
        assertTrue(trace.contains("REVISED SQL:"), trace);
        assertTrue(trace.contains("FROM F0101"), trace);
        assertTrue(trace.contains("WHERE ABAN8 = 1001"), trace);
    }

    @Test
    void aStatementThatDoesNotParseGetsTheParserError() throws Exception {
        try (Connection c = connect(URL, "JDE", "jde"); Statement st = c.createStatement()) {
            // A misspelt keyword fails in the driver's SQL parser, and the SQLException carries
            // the parser's Encountered message.
            SQLException e = assertThrows(SQLException.class, () -> st.executeQuery("SELEC Alpha_Name_ABALPH FROM Address_Book_Master_F0101"));
            assertTrue(e.getMessage().contains("Encountered"), e.getMessage());
            // An ISO date literal for a date column is rejected, and the message names the
            // MM/dd/yy form the driver accepts.
            SQLException date = assertThrows(SQLException.class, () -> st.executeUpdate(
                    "UPDATE Address_Book_Master_F0101 SET Date_Updated_ABUPMJ = '2026-02-01' WHERE Address_Number_ABAN8 = 1001"));
            assertTrue(date.getMessage().contains("MM/dd/yy"), date.getMessage());
        }
    }

    @Test
    void aUserWithoutTheErpSignOnProgramIsTurnedAway() throws Exception {
        // connect throws for this user instead of returning a connection, and the message states
        // the rule.
        SQLException e = assertThrows(SQLException.class, () -> connect(URL, "GUEST", "guest"));
        assertTrue(e.getMessage().contains("Only valid JDE users"), e.getMessage());
    }
}
