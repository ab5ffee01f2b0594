import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import com.brivoza.as400.access.HostDatabase;

/** The sample client prints its help when it gets no arguments, and tries no connection. */
class ValidationTestTest {

    @Test
    void noArgumentsPrintsTheHelp() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try {
            ValidationTest.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String help = buffer.toString("UTF-8");
        assertTrue(help.startsWith("Usage: VDC [-options]"), help);
        assertTrue(help.contains("-SQL"), help);
    }

    @Test
    void aUrlAndAQueryPrintColumnsAndRows() throws Exception {
        HostDatabase.start();
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try {
            ValidationTest.main(new String[] {"-S", "hosta", "-U", "JDE", "-P", "jde", "-E", "PROD", "-tn", "OBJT", "-cn", "DDAD",
                "-SQL", "SELECT Alpha_Name_ABALPH, Date_Updated_ABUPMJ FROM Address_Book_Master_F0101 WHERE Address_Number_ABAN8 = 1002"});
        } finally {
            System.setOut(out);
        }
        String report = buffer.toString("UTF-8");
        assertTrue(report.contains("Labels:\tAlpha_Name_ABALPH\tDate_Updated_ABUPMJ"), report);
        assertTrue(report.contains("Northwind Foods"), report);
        assertTrue(report.contains("06/29/25"), report);
    }
}
