/*
 * Captures standard output while SecurityManager.main runs and checks it printed exactly Secret,
 * with no newline.
 */
package oracle.cloud.security.oauth;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/** The shipped sample stores a client secret and prints it back. */
class SecurityManagerTest {

    @Test
    void theSamplePrintsTheSecretItStored() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped and then restored in finally, so later tests keep the console even
        // if main throws.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            SecurityManager.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertEquals("Secret", printed.toString("UTF-8"));
    }
}
