/*
 * Drives WalletHandler instances from WalletHandlerFactory through creating, loading, saving and
 * closing wallets in a JUnit temporary directory, with and without a password. A handler holds one
 * open wallet: secrets and user credentials are set on it, and saveWallet writes it to its
 * directory. getSecret with an input stream reads one alias straight from saved wallet bytes,
 * without a loaded wallet. The tests also fix the error messages for a handler with nothing
 * loaded, a missing directory and a bad password, and check that a failed open still lets the
 * handler load later.
 */
package com.oracle.cie.wallet;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WalletHandlerTest {
    @TempDir
    File tmp;

    /**
     * Opens the saved cwallet.sso file and reads one alias from it; try-with-resources closes the
     * stream. An absent alias gives null.
     */
    private static char[] secretInFile(WalletHandler handler, File dir, String alias) throws Exception {
        try (InputStream in = new FileInputStream(new File(dir, "cwallet.sso"))) {
            return handler.getSecret(in, alias);
        }
    }

    @Test
    void defaultWalletKeepsSecretsAndCredentialsAcrossLoads() throws Exception {
        // A nested path that doesn't exist yet; createWallet is expected to make it.
        File dir = new File(tmp, "a/wallet");
        WalletHandler handler = WalletHandlerFactory.getWalletHandler();
        handler.createWallet(dir);
        // The flag selects the wallet kind: true is expected to find this wallet made without a
        // password, and false one made with a password, as the password test checks in reverse.
        assertTrue(handler.walletExists(dir, true));
        assertFalse(handler.walletExists(dir, false));
        // Only the owner may read and write the wallet file. This check needs a POSIX file system.
        assertEquals("rw-------", PosixFilePermissions.toString(Files.getPosixFilePermissions(new File(dir, "cwallet.sso").toPath())));
        handler.setSecret("db", "s3cret".toCharArray());
        handler.createUserCredential(WalletHandler.MAP_DFLT, "abc:xyz:ssh", "abc", "pw".toCharArray());
        handler.saveWallet();
        handler.close();
        // Read from the file after close, so it shows that saveWallet wrote the secret.
        assertEquals("s3cret", new String(secretInFile(handler, dir, "db")));

        WalletHandler reloaded = WalletHandlerFactory.getWalletHandler();
        reloaded.loadWallet(dir);
        // The credential made under MAP_DFLT is listed under a combined alias, after the plain
        // secret alias.
        assertEquals(Arrays.asList("db", "oracle@#3#@abc:xyz:ssh"), reloaded.listAliases());
        assertEquals("abc", reloaded.getUsernameCredential("oracle", "abc:xyz:ssh"));
        assertArrayEquals("pw".toCharArray(), reloaded.getPasswordCredential("oracle", "abc:xyz:ssh"));
        // The username stays abc, and only the password changes, to pw2.
        reloaded.modifyUserCredential("oracle", "abc:xyz:ssh", "abc", "pw2".toCharArray());
        reloaded.deleteAlias("db");
        reloaded.saveWallet();
        // Deleting the alias and then saving removes it from the file as well.
        assertNull(secretInFile(reloaded, dir, "db"));
        assertEquals("pw2", new String(secretInFile(reloaded, dir, "oracle@#3#@abc:xyz:ssh")));
        reloaded.deleteUserCredential("oracle", "abc:xyz:ssh");
        // Deleting the credential empties the alias list without a save.
        assertTrue(reloaded.listAliases().isEmpty());
    }

    @Test
    void walletBytesCarryOneSecret() throws Exception {
        WalletHandler handler = WalletHandlerFactory.getWalletHandler();
        // Builds wallet bytes holding a single alias in memory, without a directory.
        byte[] wallet = handler.getWallet("key", "value".toCharArray(), true);
        assertEquals("value", new String(handler.getSecret(new ByteArrayInputStream(wallet), "key")));
        assertNull(handler.getSecret(new ByteArrayInputStream(wallet), "other"));
        // An empty alias is refused.
        assertThrows(WalletHandlerException.class, () -> handler.getWallet("", "value".toCharArray(), true));
    }

    @Test
    void passwordWalletNeedsAValidPassword() throws Exception {
        File dir = new File(tmp, "pw");
        dir.mkdirs();
        WalletHandler handler = WalletHandlerFactory.getWalletHandler();
        // The password short is refused with this exact message, and no password wallet is left
        // behind.
        WalletHandlerException e = assertThrows(WalletHandlerException.class, () -> handler.createWallet(dir, "short".toCharArray()));
        assertEquals("Invalid Password for wallet", e.getMessage());
        assertFalse(handler.walletExists(dir, false));

        // A second handler creates the wallet, so the first handler's failed attempt plays no
        // part.
        WalletHandler other = WalletHandlerFactory.getWalletHandler();
        other.createWallet(dir, "Welcome1".toCharArray());
        assertTrue(other.walletExists(dir, false));
        assertFalse(other.walletExists(dir, true));
    }

    @Test
    void openPasswordWalletIsSharedOnlyWithItsPassword() throws Exception {
        File dir = new File(tmp, "shared");
        dir.mkdirs();
        WalletHandler owner = WalletHandlerFactory.getWalletHandler();
        // The owner keeps this wallet open and never saves the secret, so another handler can read
        // it only by sharing the open wallet.
        owner.createWallet(dir, "Welcome1".toCharArray());
        owner.setSecret("db", "s3cret".toCharArray());

        WalletHandler other = WalletHandlerFactory.getWalletHandler();
        // While the owner holds the wallet open, a wrong password on load or create is refused,
        // and so is a load without a password.
        assertThrows(WalletHandlerException.class, () -> other.loadWallet(dir, "Welcome2".toCharArray()));
        assertThrows(WalletHandlerException.class, () -> other.createWallet(dir, "Welcome2".toCharArray()));
        assertThrows(WalletHandlerException.class, () -> other.loadWallet(dir));
        // With the matching password, the second handler sees the owner's unsaved secret.
        other.loadWallet(dir, "Welcome1".toCharArray());
        assertEquals("s3cret", new String(other.getSecret("db")));
    }

    @Test
    void loadCanBeRetriedAfterAFailedOpen() throws Exception {
        File dir = new File(tmp, "later");
        dir.mkdirs();
        WalletHandler handler = WalletHandlerFactory.getWalletHandler();
        // Loading a directory with no wallet fails with this exact message.
        assertEquals("Unable to open wallet", assertThrows(WalletHandlerException.class, () -> handler.loadWallet(dir)).getMessage());
        // A different handler creates the wallet; the first handler's earlier failure doesn't stop
        // it from loading the wallet afterwards.
        WalletHandlerFactory.getWalletHandler().createWallet(dir);
        handler.loadWallet(dir);
        assertTrue(handler.listAliases().isEmpty());
    }

    @Test
    void errorsOfLoadAndLookup() throws Exception {
        WalletHandler handler = WalletHandlerFactory.getWalletHandler();
        // A handler with no wallet loaded refuses to list aliases.
        assertEquals("Wallet is not loaded", assertThrows(WalletHandlerException.class, () -> handler.listAliases()).getMessage());
        assertEquals("Wallet directory is invalid",
                assertThrows(WalletHandlerException.class, () -> handler.loadWallet(new File(tmp, "missing"))).getMessage());
        // close is called on a handler with nothing open and is expected not to throw.
        handler.close();
        handler.createWallet(new File(tmp, "w"));
        // createWallet has already opened w on this handler, so loading the same directory again
        // is refused.
        assertThrows(WalletHandlerException.class, () -> handler.loadWallet(new File(tmp, "w")));
        // No credential exists for this key, so the lookup throws instead of returning null.
        assertThrows(WalletHandlerException.class, () -> handler.getUsernameCredential("oracle", "nobody:x:ssh"));
    }
}
