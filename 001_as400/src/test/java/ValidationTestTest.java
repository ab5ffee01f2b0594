import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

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
}
