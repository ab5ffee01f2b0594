/*
 * Runs WalletTool.main in the same JVM with standard input, output and error redirected, and
 * checks both what it prints and what ends up in the wallet files. The tests cover creating,
 * listing, deleting and force-replacing aliases, the password-protected wallet, usage errors and
 * an overlong secret on stdin. The temporary folder is shared by all tests, so each test works in
 * its own wallet subfolder.
 */
package com.oracle.glcm.patch.wallet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.oracle.cie.wallet.WalletHandlerFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WalletToolTest {
    @TempDir
    static File tmp;

    /**
     * Set once before any test. With it set, the tests expect failures in main to surface as
     * IllegalStateException.
     */
    @BeforeAll
    static void embedded() {
        System.setProperty("WalletTool.disable.system.exit", "true");
    }

    /** Runs the tool on the given standard input; returns what it printed. */
    private static String run(String stdin, String... args) {
        List<String> all = new ArrayList<String>(Arrays.asList(args));
        // Every run appends a -log pointing to the same wallet.log in the shared folder.
        all.addAll(Arrays.asList("-log", new File(tmp, "wallet.log").getPath()));
        InputStream in = System.in;
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        try {
            // Standard output and error share one buffer, so a message is found whichever stream
            // it went to. The stdin bytes use the platform charset.
            System.setIn(new ByteArrayInputStream(stdin.getBytes()));
            System.setOut(new PrintStream(captured, true));
            System.setErr(new PrintStream(captured, true));
            WalletTool.main(all.toArray(new String[0]));
        } finally {
            System.setIn(in);
            System.setOut(out);
            System.setErr(err);
        }
        return captured.toString();
    }

    private static String storedSecret(File dir, String alias) throws Exception {
        try (InputStream in = new FileInputStream(new File(dir, "cwallet.sso"))) {
            // Secrets are read straight from cwallet.sso under the alias as stored, which the
            // tests give with a fixed prefix before the alias they created.
            return new String(WalletHandlerFactory.getWalletHandler().getSecret(in, alias));
        }
    }

    @Test
    void createListAndDeleteAliases() throws Exception {
        String dir = new File(tmp, "auto").getPath();
        // The first stdin line goes to the first alias, and nouser is reported as invalid while
        // the other two are created.
        String out = run("pw1\npw2\n", "-walletDir", dir, "-useStdin", "-create", "abc:xyz:ssh", "def:host/ssh", "nouser");
        assertTrue(out.contains("Alias nouser is not valid"), out);
        assertEquals("pw1", storedSecret(new File(dir), "oracle@#3#@abc:xyz:ssh"));

        out = run("", "-walletDir", dir, "-list");
        assertTrue(out.contains("Alias :: abc:xyz:ssh") && out.contains("Alias :: def:host/ssh"), out);
        assertTrue(run("", "-walletDir", dir, "-listmap").contains("Maps in the wallet: [oracle]"));

        run("", "-walletDir", dir, "-delete", "def:host/ssh");
        out = run("", "-walletDir", dir, "-list");
        assertFalse(out.contains("def:host/ssh"), out);
    }

    @Test
    void existingAliasIsReplacedOnlyWithForce() throws Exception {
        String dir = new File(tmp, "force").getPath();
        run("old\n", "-walletDir", dir, "-useStdin", "-create", "abc:xyz:ssh");
        // Without -force, the second create only reports that the alias exists, and the stored
        // secret stays "old".
        assertTrue(run("new\n", "-walletDir", dir, "-useStdin", "-create", "abc:xyz:ssh").contains("already exists"));
        assertEquals("old", storedSecret(new File(dir), "oracle@#3#@abc:xyz:ssh"));
        run("new\n", "-walletDir", dir, "-useStdin", "-force", "-create", "abc:xyz:ssh");
        assertEquals("new", storedSecret(new File(dir), "oracle@#3#@abc:xyz:ssh"));
    }

    @Test
    void optionGivenEmptyThenWithAValue() throws Exception {
        String dir = new File(tmp, "again").getPath();
        // -create is given first with no value and then with one, and the alias from the second
        // must still be created.
        run("pw\n", "-walletDir", dir, "-create", "-useStdin", "-create", "abc:xyz:ssh");
        assertEquals("pw", storedSecret(new File(dir), "oracle@#3#@abc:xyz:ssh"));
    }

    @Test
    void passwordWalletNeedsThePasswordOption() {
        String dir = new File(tmp, "pw").getPath();
        // With -password, the first stdin line serves as the wallet password and the next as the
        // secret. The later list run, which feeds only Welcome1, shows this.
        run("Welcome1\nsecret\n", "-walletDir", dir, "-password", "-useStdin", "-create", "abc:xyz:ssh");
        assertTrue(new File(dir, "ewallet.p12").isFile());
        assertTrue(run("Welcome1\n", "-walletDir", dir, "-password", "-useStdin", "-list").contains("Alias :: abc:xyz:ssh"));
        // Without -password, that wallet cannot be listed.
        assertThrows(IllegalStateException.class, () -> run("", "-walletDir", dir, "-list"));
    }

    @Test
    void usageErrors() {
        // Calls main directly, without the -log argument that run adds, and captures only standard
        // output.
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(captured, true));
        try {
            assertThrows(IllegalStateException.class, () -> WalletTool.main(new String[] { "-list" }));
            assertThrows(IllegalStateException.class, () -> WalletTool.main(new String[] { "-walletDir", "w", "-bogus" }));
        } finally {
            System.setOut(out);
        }
        String text = captured.toString();
        assertTrue(text.contains("Option -walletDir is required.") && text.contains("Invalid option(s): [bogus]"), text);
        assertTrue(text.contains("-walletDir - <Path to wallet directory.>"), text);
    }

    @Test
    void tooLongSecretFromStdinIsRefused() {
        char[] longLine = new char[2000];
        Arrays.fill(longLine, 'x');
        String dir = new File(tmp, "long").getPath();
        assertThrows(IllegalStateException.class,
                () -> run(new String(longLine) + "\n", "-walletDir", dir, "-useStdin", "-create", "abc:xyz:ssh"));
    }
}
