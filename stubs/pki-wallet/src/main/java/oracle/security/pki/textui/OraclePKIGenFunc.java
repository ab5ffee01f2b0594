/* Stand-in for the PKI wallet library's text-UI helpers, so that 023_wallet runs here. */
package oracle.security.pki.textui;

import java.io.Console;
import java.io.IOException;
import java.util.Arrays;

public class OraclePKIGenFunc {

    /**
     * @return the given password for a new wallet, or, when it is null, one read from the console
     *         (asked twice when confirm is set)
     */
    public static char[] getCreatePassword(String pwd, boolean confirm) throws IOException {
        if (pwd != null) {
            return pwd.toCharArray();
        }
        Console console = System.console();
        if (console == null) {
            throw new IOException("No console to read the wallet password from");
        }
        char[] first = console.readPassword("Enter password: ");
        if (confirm && !Arrays.equals(first, console.readPassword("Enter password again: "))) {
            throw new IOException("Passwords do not match");
        }
        return first;
    }
}
