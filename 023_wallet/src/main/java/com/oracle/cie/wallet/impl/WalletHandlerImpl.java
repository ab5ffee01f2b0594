/*
 * Implements WalletHandler on the OracleWallet library in two ways. getWallet and the stream
 * overload of getSecret each build a throwaway wallet per call. The alias and credential methods
 * and saveWallet work on _wallet instead, which loadWallet or createWallet must set first; both
 * refuse to replace it until close clears it. Loaded wallets are shared through a static
 * weak-reference cache keyed by directory and password mode, so handlers that load the same
 * directory get the same OracleWallet object. Secret-store edits change only that in-memory object
 * until saveWallet writes it back.
 */
package com.oracle.cie.wallet.impl;

import com.oracle.cie.common.comdev.ComdevHelper;
import com.oracle.cie.common.util.FileUtils;
import com.oracle.cie.common.util.StringUtil;
import com.oracle.cie.wallet.WalletHandler;
import com.oracle.cie.wallet.WalletHandlerException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import javax.security.auth.x500.X500Principal;

import oracle.security.pki.OracleSecretStore;
import oracle.security.pki.OracleSecretStoreException;
import oracle.security.pki.OracleWallet;
import oracle.security.pki.textui.OraclePKIGenFunc;

/**
 * Since this class uses classes belonging to OracleWallet, it is not safe to just load this class directly. Use
 * WalletHandlerFactory to get the instance of this class.
 * 
 */
public class WalletHandlerImpl implements WalletHandler {
    public static final Logger log = Logger.getLogger(WalletHandlerImpl.class.getName());
    /**
     * Static, so every handler instance in the JVM shares one wallet per directory and form. Weak
     * references let an unused wallet be garbage collected; an entry whose referent was collected
     * reads as a cache miss. A plain HashMap, so concurrent loads from several threads are not
     * synchronized.
     */
    private static Map<String, WeakReference<OracleWallet>> walletCache = new HashMap<String, WeakReference<OracleWallet>>();
    /**
     * The wallet this handler works on. It is null until a load or create succeeds, and null again
     * after close. It may be the same object other handlers got from walletCache, so an edit made
     * through one handler is seen by the others.
     */
    private OracleWallet _wallet;
    /**
     * Name of the file that createDefaultWallet pre-creates in the wallet directory with
     * owner-only permissions on non-Windows hosts.
     */
    public static final String ORACLE_WALLET_FILE = "cwallet.sso";

    /**
     * Builds a fresh SSO wallet in memory that holds only this one alias/secret pair, and returns
     * its serialized bytes. autoLogin is passed straight to getWalletArrayB. Neither _wallet nor
     * the cache is touched, and nothing is written to disk.
     */
    @Override
    public byte[] getWallet(String alias, char[] secret, boolean autoLogin) throws WalletHandlerException {
        if (StringUtil.isNullOrEmpty(alias)) {
            throw new WalletHandlerException("alias in Oracle wallet has not been specified");
        }
        byte[] walletData = null;
        try {
            OracleWallet wallet = new OracleWallet();
            wallet.createSSO();
            OracleSecretStore secretStore = wallet.getSecretStore();
            secretStore.setSecret(alias, secret);
            // setSecretStore puts the changed store back into the wallet before it is serialized.
            // Each mutating method below uses the same get, modify and set-back sequence.
            wallet.setSecretStore(secretStore);
            walletData = wallet.getWalletArrayB(autoLogin);
        } catch (IOException e) {
            throw new WalletHandlerException("Unable to create OracleWallet", e);
        } catch (OracleSecretStoreException e) {
            throw new WalletHandlerException("Unable to create OracleWallet", e);
        }
        return walletData;
    }

    /**
     * Reads a wallet from the stream into a throwaway OracleWallet, passing null as the second
     * argument, and looks up one alias. The loaded _wallet is neither needed nor changed, and the
     * stream is left for the caller to close. Both library exceptions are wrapped with their
     * cause.
     */
    @Override
    public char[] getSecret(InputStream in, String alias) throws WalletHandlerException {
        if (in == null) {
            throw new WalletHandlerException("Oracle wallet data has not been specified");
        }
        if (StringUtil.isNullOrEmpty(alias)) {
            throw new WalletHandlerException("alias in Oracle wallet has not been specified");
        }
        char[] data = null;
        try {
            OracleWallet wallet = new OracleWallet();
            wallet.setWalletArray(in, null);
            OracleSecretStore secretStore = wallet.getSecretStore();
            data = secretStore.getSecret(alias);
        } catch (IOException e) {
            throw new WalletHandlerException("Unable to get wallet data", e);
        } catch (OracleSecretStoreException e) {
            throw new WalletHandlerException("Unable to get wallet data", e);
        }
        return data;
    }

    /**
     * Looks up the alias in the loaded wallet's secret store and returns whatever the store's
     * getSecret gives for it. Unlike the stream overload, it does no alias check of its own.
     */
    @Override
    public char[] getSecret(String alias) throws WalletHandlerException {
        if (_wallet == null) {
            throw new WalletHandlerException("Wallet is not loaded");
        }
        char[] data = null;
        try {
            OracleSecretStore secretStore = _wallet.getSecretStore();
            data = secretStore.getSecret(alias);
        } catch (IOException e) {
            throw new WalletHandlerException("Unable to get wallet data", e);
        } catch (OracleSecretStoreException e) {
            throw new WalletHandlerException("Unable to get wallet data", e);
        }
        return data;
    }

    /**
     * Changes only the in-memory _wallet, so saveWallet must be called to persist the change.
     * Because _wallet may be the cached object, the change is visible at once to any other handler
     * that loaded the same directory.
     */
    @Override
    public void setSecret(String alias, char[] secret) throws WalletHandlerException {
        if (_wallet == null) {
            throw new WalletHandlerException("Wallet is not loaded");
        }
        try {
            OracleSecretStore secretStore = _wallet.getSecretStore();
            secretStore.setSecret(alias, secret);
            _wallet.setSecretStore(secretStore);
        } catch (IOException e) {
            throw new WalletHandlerException("I/O Error setting wallet data", e);
        } catch (OracleSecretStoreException e) {
            throw new WalletHandlerException("Error setting wallet data", e);
        }
    }

    /**
     * Removes the alias from the in-memory store only. Like setSecret, the removal reaches disk
     * only through saveWallet.
     */
    @Override
    public void deleteAlias(String alias) throws WalletHandlerException {
        if (_wallet == null) {
            throw new WalletHandlerException("Wallet is not loaded");
        }
        try {
            OracleSecretStore secretStore = _wallet.getSecretStore();
            secretStore.deleteSecret(alias);
            _wallet.setSecretStore(secretStore);
        } catch (IOException e) {
            throw new WalletHandlerException("I/O Error setting wallet data", e);
        } catch (OracleSecretStoreException e) {
            throw new WalletHandlerException("Error setting wallet data", e);
        }
    }

    /**
     * Copies the store's alias enumeration into a new list, converting each alias with toString.
     * An empty store yields an empty list rather than null, and later changes to the store do not
     * alter the list already returned.
     */
    @Override
    public List<String> listAliases() throws WalletHandlerException {
        if (_wallet == null) {
            throw new WalletHandlerException("Wallet is not loaded");
        }
        List<String> aliases = new ArrayList<String>();
        try {
            OracleSecretStore secretStore = _wallet.getSecretStore();
            Enumeration enumeration = secretStore.internalAliases();
            while (enumeration.hasMoreElements()) {
                aliases.add(enumeration.nextElement().toString());
            }
        } catch (IOException e) {
            throw new WalletHandlerException("I/O Error reading wallet data", e);
        } catch (OracleSecretStoreException e) {
            throw new WalletHandlerException("Error reading wallet data", e);
        }
        return aliases;
    }

    /**
     * Adds a map/key credential to the loaded wallet's store and puts the store back. As with
     * setSecret, it is not saved to disk until saveWallet runs.
     */
    @Override
    public void createUserCredential(String map, String key, String username, char[] pw) throws WalletHandlerException {
        if (_wallet == null) {
            throw new WalletHandlerException("Wallet is not loaded");
        }
        try {
            OracleSecretStore secretStore = _wallet.getSecretStore();
            secretStore.createUserCredential(map, key, username, pw);
            _wallet.setSecretStore(secretStore);
        } catch (IOException e) {
            throw new WalletHandlerException("I/O Error setting wallet data", e);
        } catch (OracleSecretStoreException e) {
            throw new WalletHandlerException("Error setting wallet data", e);
        }
    }

    /**
     * Removes the map/key credential from the in-memory store, to be persisted by saveWallet.
     */
    @Override
    public void deleteUserCredential(String map, String key) throws WalletHandlerException {
        if (_wallet == null) {
            throw new WalletHandlerException("Wallet is not loaded");
        }
        try {
            OracleSecretStore secretStore = _wallet.getSecretStore();
            secretStore.deleteUserCredential(map, key);
            _wallet.setSecretStore(secretStore);
        } catch (IOException e) {
            throw new WalletHandlerException("I/O Error setting wallet data", e);
        } catch (OracleSecretStoreException e) {
            throw new WalletHandlerException("Error setting wallet data", e);
        }
    }

    /**
     * Every OracleSecretStoreException is reported with the 'Credentials do not exist' message,
     * not only a missing entry. The original exception is kept as the cause.
     */
    @Override
    public String getUsernameCredential(String map, String key) throws WalletHandlerException {
        if (_wallet == null) {
            throw new WalletHandlerException("Wallet is not loaded");
        }
        try {
            OracleSecretStore secretStore = _wallet.getSecretStore();
            return secretStore.getUsernameCredential(map, key);
        } catch (IOException e) {
            throw new WalletHandlerException("I/O Error reading wallet data", e);
        } catch (OracleSecretStoreException e) {
            throw new WalletHandlerException("Credentials do not exist for map=" + map + " key=" + key, e);
        }
    }

    @Override
    public char[] getPasswordCredential(String map, String key) throws WalletHandlerException {
        if (_wallet == null) {
            throw new WalletHandlerException("Wallet is not loaded");
        }
        try {
            OracleSecretStore secretStore = _wallet.getSecretStore();
            return secretStore.getPasswordCredential(map, key);
        } catch (IOException e) {
            throw new WalletHandlerException("I/O Error reading wallet data", e);
        } catch (OracleSecretStoreException e) {
            throw new WalletHandlerException("Credentials do not exist for map=" + map + " key=" + key, e);
        }
    }

    /**
     * Writes a new SSO wallet holding a self-signed certificate into walletLocation, creating the
     * directory first if needed. It sets neither _wallet nor the cache; createWallet(File) calls
     * it and then loads the result. For example, createDefaultWallet(dir, null, "") produces the
     * subject CN=localhost, OU=FOR TESTING ONLY, O=FOR TESTING ONLY, stored under alias orakey.
     */
    @Override
    public void createDefaultWallet(File walletLocation, String commonName, String aliasName) throws WalletHandlerException {
        if (StringUtil.isNullOrEmpty(commonName, true)) {
            commonName = "localhost";
        }
        if (StringUtil.isNullOrEmpty(aliasName, true)) {
            aliasName = "orakey";
        }
        log.fine("creating oracle wallet at " + walletLocation.getAbsolutePath());
        if (!walletLocation.exists()) {
            if (!walletLocation.mkdirs()) {
                throw new WalletHandlerException("Unable to create dir " + walletLocation.getAbsolutePath());
            }
        }
        // If the path already existed as a regular file, mkdirs was skipped above and this test
        // sends it to the else branch, which throws.
        if (walletLocation.exists() && walletLocation.isDirectory()) {
            OracleWallet wallet = new OracleWallet();
            try {
                wallet.createSSO();
                // create self signed certificate
                String subjectDN = "CN=" + commonName + ", OU=FOR TESTING ONLY, O=FOR TESTING ONLY";
                // commonName is spliced into the DN as given, so a value containing a comma or an
                // equals sign changes the DN or makes X500Principal throw
                // IllegalArgumentException, which this try does not catch.
                X500Principal subjectPrincipal = new X500Principal(subjectDN);
                log.fine("creating self signed certificate");
                // The numeric arguments and BigInteger.ZERO are handed unchanged to the library's
                // createSelfSigned. aliasName is the entry the certificate is stored under.
                wallet.createSelfSigned(subjectPrincipal, 2048, 1825, BigInteger.ZERO, null, aliasName);
                // save
                log.fine("saving default oracle wallet to " + walletLocation.getAbsolutePath());
                // Owner read and write only, applied when the wallet file is pre-created below.
                Set<PosixFilePermission> permissions = new HashSet<PosixFilePermission>();
                permissions.add(PosixFilePermission.OWNER_READ);
                permissions.add(PosixFilePermission.OWNER_WRITE);
                FileAttribute fileAttribute = PosixFilePermissions.asFileAttribute(permissions);
                File walletFile = new File(walletLocation, ORACLE_WALLET_FILE);
                // Skipped on Windows, where the default file system has no POSIX attribute view
                // and createFile with this attribute would throw UnsupportedOperationException.
                // Elsewhere, createFile throws FileAlreadyExistsException, an IOException, if
                // cwallet.sso is already there, so the method fails before saveAs rather than
                // writing over it.
                if (!ComdevHelper.isWindows()) {
                    log.fine("creating OracleWallet file.");
                    Files.createFile(Paths.get(walletFile.getAbsolutePath()), fileAttribute);
                }
                log.fine("saving OracleWallet file.");
                wallet.saveAs(walletLocation.getAbsolutePath());
            } catch (IOException e) {
                throw new WalletHandlerException("Unable to create default wallet at " + walletLocation.getAbsolutePath(), e);
            }
        } else {
            log.warning("Unable to create default Oracle wallet. Dir not found : " + walletLocation.getAbsolutePath());
            throw new WalletHandlerException("Unable to create default Oracle wallet. Dir not found : " + walletLocation.getAbsolutePath());
        }
    }

    /**
     * Returns null both when the path was never cached and when the cached wallet has been
     * collected. A cached password-protected wallet is returned only if pwd opens its file.
     */
    private OracleWallet getCachedWallet(File walletDir, char[] pwd) throws WalletHandlerException {
        // Key from getCacheKey. For example, directory /opt/wallet with a null pwd gives
        // "/opt/wallet", and with any password gives "pwd:/opt/wallet".
        WeakReference<OracleWallet> walletRef = walletCache.get(getCacheKey(walletDir, pwd));
        OracleWallet wallet = (walletRef != null) ? walletRef.get() : null;
        if (wallet != null && pwd != null) {
            try {
                // This opened wallet is discarded. It is used only so that an IOException from
                // opening the directory with pwd stops the cached instance from being handed out.
                // It reads from disk, so this check costs a full open even on a cache hit.
                new OracleWallet().open(walletDir.getAbsolutePath(), pwd);
            } catch (IOException ioe) {
                log.severe("Unable to open wallet: " + walletDir.getAbsolutePath());
                throw new WalletHandlerException("Unable to open wallet", ioe);
            }
        }
        return wallet;
    }

    /**
     * The auto-login and the password-protected wallet of one directory are cached apart, so a
     * load without a password never gets the password-protected one. The directory is absolute,
     * so no path reads as the prefixed key.
     */
    private static String getCacheKey(File walletDir, char[] pwd) {
        return (pwd == null) ? walletDir.getPath() : "pwd:" + walletDir.getPath();
    }

    /**
     * A null walletDir means the library's default wallet location. The File returned here is also
     * what the cache key is built from, so load and create both pass through it to reach the same
     * cache entry for one directory.
     */
    private File getCanonicalWalletDir(File walletDir) throws WalletHandlerException {
        if (walletDir == null) {
            String path = OracleWallet.getDefaultLocation();
            if (path == null) {
                throw new WalletHandlerException("No default wallet directory");
            }
            walletDir = new File(path);
        }
        walletDir = FileUtils.getFile(walletDir);
        return walletDir;
    }

    /**
     * Reuses a cached auto-login wallet for the directory while one is still reachable; otherwise
     * it opens the wallet from disk with a null password and caches it. A cache hit returns before
     * the isDirectory check, so a directory removed after caching still loads from memory.
     */
    @Override
    public void loadWallet(File walletDir) throws WalletHandlerException {
        if (_wallet != null) {
            log.severe("Attempt to reload wallet: " + walletDir);
            throw new WalletHandlerException("Wallet is already loaded");
        }
        walletDir = getCanonicalWalletDir(walletDir);
        _wallet = getCachedWallet(walletDir, null);
        if (_wallet != null) {
            return;
        }
        if (!walletDir.isDirectory()) {
            log.severe("Wallet directory is invalid: " + walletDir.getAbsolutePath());
            throw new WalletHandlerException("Wallet directory is invalid");
        }
        _wallet = new OracleWallet();
        try {
            _wallet.open(walletDir.getAbsolutePath(), null);
        } catch (IOException ioe) {
            log.severe("Unable to open wallet: " + walletDir.getAbsolutePath());
            // Without this reset, the handler would keep an unopened wallet, the other methods
            // would act on it, and any retry of loadWallet would fail with 'already loaded'.
            _wallet = null;
            throw new WalletHandlerException("Unable to open wallet", ioe);
        }
        // Cached only after a successful open, so a failed open leaves no entry. _wallet is also
        // reset on failure.
        walletCache.put(walletDir.getPath(), new WeakReference<OracleWallet>(_wallet));
    }

    /**
     * Writes the in-memory _wallet back through the library's save. Unlike most methods here, an
     * IOException passes through unwrapped.
     */
    @Override
    public void saveWallet() throws WalletHandlerException, IOException {
        if (_wallet == null) {
            throw new WalletHandlerException("Wallet is not loaded");
        }
        _wallet.save();
    }

    /**
     * Loads the auto-login wallet for the directory. When no auto-login wallet exists there, it
     * first generates a default one with a self-signed certificate through createDefaultWallet. An
     * existing wallet is loaded as it is, with no new certificate.
     */
    @Override
    public void createWallet(File walletDir) throws WalletHandlerException {
        if (_wallet != null) {
            log.severe("Attempt to reload wallet: " + walletDir);
            throw new WalletHandlerException("Wallet is already loaded");
        }
        walletDir = getCanonicalWalletDir(walletDir);

        _wallet = getCachedWallet(walletDir, null);
        if (_wallet == null) {
            OracleWallet wallet = new OracleWallet();
            try {
                // true checks for the auto-login form, the same form that createDefaultWallet
                // writes.
                if (!walletExists(wallet, walletDir, true)) {
                    createDefaultWallet(walletDir, null, null);
                }
            } catch (IOException e) {
                throw new WalletHandlerException("I/O error checking for wallet existance");
            }
            // _wallet is still null here because the cache missed, and loadWallet requires that.
            // It repeats its own cache lookup, then opens and caches the wallet.
            loadWallet(walletDir);
        }
    }

    /**
     * Loads the password-protected wallet for the directory, first creating an empty one without a
     * certificate when none exists. The password is validated only on that create path; for an
     * existing wallet, loadWallet's open decides whether the password is accepted.
     */
    @Override
    public void createWallet(File walletDir, char[] pwd) throws WalletHandlerException {
        // Passed unchanged to both create and saveAs below.
        byte bWalletConf = 0;
        if (_wallet != null) {
            log.severe("Attempt to reload wallet: " + walletDir);
            throw new WalletHandlerException("Wallet is already loaded");
        }
        walletDir = getCanonicalWalletDir(walletDir);

        _wallet = getCachedWallet(walletDir, pwd);
        if (_wallet == null) {
            OracleWallet wallet = new OracleWallet();
            try {
                // false selects the password-protected form in the existence check, the reverse of
                // createWallet(File).
                if (!walletExists(wallet, walletDir, false)) {
                    if (!OracleWallet.isValidPassword(pwd)) {
                        log.severe("Invalid Password for wallet");
                        throw new WalletHandlerException("Invalid Password for wallet");
                    }
                    try {
                        // The password goes through OraclePKIGenFunc.getCreatePassword with false
                        // before create. Its checked exceptions, other than IOException, reach the
                        // generic catch below.
                        wallet.create(OraclePKIGenFunc.getCreatePassword(new String(pwd), false), bWalletConf);
                        wallet.saveAs(walletDir.getPath(), bWalletConf);
                    } catch (IOException e) {
                        log.severe("Unable to save wallet at " + walletDir.getPath());
                        throw new WalletHandlerException("Unable to save wallet");
                    } catch (Exception e) {
                        log.severe("Unable to save wallet at " + walletDir.getPath());
                        throw new WalletHandlerException("Unable to save wallet");
                    }
                }
            } catch (IOException e) {
                throw new WalletHandlerException("I/O error checking for wallet existance");
            }
            // Opens the wallet just created, or the one already there, with the same password, and
            // caches it under the pwd-prefixed key.
            loadWallet(walletDir, pwd);
        }
    }

    /**
     * Replaces the map/key credential in the in-memory store. It reaches disk only through
     * saveWallet.
     */
    @Override
    public void modifyUserCredential(String map, String key, String username, char[] pw) throws WalletHandlerException {
        if (_wallet == null) {
            throw new WalletHandlerException("Wallet is not loaded");
        }
        try {
            OracleSecretStore secretStore = _wallet.getSecretStore();
            secretStore.modifyUserCredential(map, key, username, pw);
            _wallet.setSecretStore(secretStore);
        } catch (IOException e) {
            throw new WalletHandlerException("I/O Error setting wallet data", e);
        } catch (OracleSecretStoreException e) {
            throw new WalletHandlerException("Error setting wallet data", e);
        }
    }

    @Override
    public void loadWallet(File walletDir, char[] pwd) throws WalletHandlerException {
        // Same sequence as loadWallet(File), except that the password is passed to the cache lookup
        // and to open.
        if (_wallet != null) {
            log.severe("Attempt to reload wallet: " + walletDir);
            throw new WalletHandlerException("Wallet is already loaded");
        }
        walletDir = getCanonicalWalletDir(walletDir);
        _wallet = getCachedWallet(walletDir, pwd);
        if (_wallet != null) {
            return;
        }
        if (!walletDir.isDirectory()) {
            log.severe("Wallet directory is invalid: " + walletDir.getAbsolutePath());
            throw new WalletHandlerException("Wallet directory is invalid");
        }
        _wallet = new OracleWallet();
        try {
            _wallet.open(walletDir.getAbsolutePath(), pwd);
        } catch (IOException ioe) {
            log.severe("Unable to open wallet: " + walletDir.getAbsolutePath());
            _wallet = null;
            throw new WalletHandlerException("Unable to open wallet", ioe);
        }
        // Unlike the auto-login overload, this builds the key through getCacheKey, which gives the
        // pwd-prefixed entry when pwd is non-null. With a null pwd the key equals the plain path,
        // so both overloads then share one entry.
        walletCache.put(getCacheKey(walletDir, pwd), new WeakReference<OracleWallet>(_wallet));
    }

    /**
     * Checks with a throwaway OracleWallet. The private overload lets createWallet pass in the
     * instance it may then create into.
     */
    @Override
    public boolean walletExists(File walletDir, boolean autoLoginWallet) throws IOException {
        return walletExists(new OracleWallet(), walletDir, autoLoginWallet);
    }

    private boolean walletExists(OracleWallet wallet, File walletDir, boolean autoLoginWallet) throws IOException {
        return wallet.exists(walletDir.getPath(), autoLoginWallet);
    }

    /**
     * Answers from the loaded wallet's in-memory store, so it includes edits not yet saved.
     */
    @Override
    public boolean containsAlias(String key) throws WalletHandlerException {
        if (_wallet == null) {
            throw new WalletHandlerException("Wallet is not loaded");
        }
        try {
            OracleSecretStore secretStore = _wallet.getSecretStore();
            return secretStore.containsAlias(key);
        } catch (OracleSecretStoreException e) {
            throw new WalletHandlerException("Unable to look up in wallet ", e);
        } catch (IOException e) {
            throw new WalletHandlerException("Unable to look up in wallet ", e);
        }
    }

    /**
     * Only drops this handler's reference, after which load and create are allowed again. The
     * cache entry stays, so a later load of the same directory can get the same wallet back while
     * something still holds it strongly. Unsaved changes are not written.
     */
    @Override
    public void close() {
        _wallet = null;
    }
}
