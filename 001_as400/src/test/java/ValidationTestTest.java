/*
 * Runs the sample client's main method with command-line options and checks the report it writes
 * to standard output. With a server, credentials, environment, nomenclatures and an SQL statement
 * it prints a labels line and row values read from the H2 database that HostDatabase loads.
 * printedBy swaps System.out for a buffer around each run, so each test reads the whole report as
 * one string.
 */
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import org.junit.jupiter.api.Test;

import com.brivoza.as400.access.HostDatabase;

/** The sample client prints its help when it gets no arguments, and tries no connection. */
class ValidationTestTest {

    @Test
    void noArgumentsPrintsTheHelp() throws Exception {
        String help = printedBy();
        assertTrue(help.startsWith("Usage: VDC [-options]"), help);
        assertTrue(help.contains("-SQL"), help);
    }

    @Test
    void aUrlAndAQueryPrintColumnsAndRows() throws Exception {
        // The database must be loaded before the client connects; start loads it only on its first
        // call, so every test may call it.
        HostDatabase.start();
        String report = printedBy("-S", "hosta", "-U", "JDE", "-P", "jde", "-E", "PROD", "-tn", "OBJT", "-cn", "DDAD",
            "-SQL", "SELECT Alpha_Name_ABALPH, Date_Updated_ABUPMJ FROM Address_Book_Master_F0101 WHERE Address_Number_ABAN8 = 1002");
        assertTrue(report.contains("Labels:\tAlpha_Name_ABALPH\tDate_Updated_ABUPMJ"), report);
        assertTrue(report.contains("Northwind Foods"), report);
        // The updated-date column is checked as the formatted text the client prints.
        assertTrue(report.contains("06/29/25"), report);
    }

    @Test
    void aLongHostNameAndAFetchFirstRowQueryRun() throws Exception {
        HostDatabase.start();
        // Here -SQL comes before the credentials, so this run checks that option order does not
        // matter and that a long host name is taken.
        String report = printedBy("-S", "as400-production-system.finance.headquarters.example.com",
            "-SQL", "SELECT Alpha_Name_ABALPH FROM Address_Book_Master_F0101 FETCH FIRST ROW ONLY",
            "-U", "JDE", "-P", "jde", "-E", "PROD", "-tn", "OBJT", "-cn", "DDAD");
        assertTrue(report.contains("Acme Supplies"), report);
    }

    /** What the sample client prints for these arguments; a run that does not end within a minute fails. */
    private static String printedBy(String... args) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try {
            // assertTimeoutPreemptively runs main in another thread and gives up after sixty
            // seconds, so a hung connection fails the test instead of blocking it.
            assertTimeoutPreemptively(Duration.ofSeconds(60), () -> ValidationTest.main(args));
        } finally {
            // Restoring in finally leaves System.out working for later tests even when a run fails
            // or times out.
            System.setOut(out);
        }
        // The buffer is decoded with the same UTF-8 charset the PrintStream wrote with.
        return buffer.toString("UTF-8");
    }
}
