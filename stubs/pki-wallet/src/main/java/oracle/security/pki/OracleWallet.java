/* Stand-in for the PKI wallet library's wallet, so that 023_wallet and 028_wallet run here. */
package oracle.security.pki;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Date;

import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * A wallet kept as a PKCS12 key store in a wallet directory: keys with their certificates, and the
 * secret store as one entry. A password wallet is the file ewallet.p12, protected by its password;
 * an auto-login wallet is the file cwallet.sso, which opens without a password (it is protected
 * only by the fixed key below, as auto-login means). These files are this stand-in's own format.
 */
public class OracleWallet {
    static final String AUTO_LOGIN_FILE = "cwallet.sso";
    static final String PASSWORD_FILE = "ewallet.p12";
    private static final String SECRET_STORE_ENTRY = "secret_store";
    private static final char[] AUTO_LOGIN_KEY = "auto-login".toCharArray();

    private KeyStore _keyStore;
    /** Null for an auto-login wallet. */
    private char[] _password;
    private String _location;

    /** @return the directory named by the system property oracle.wallet.location, or null */
    public static String getDefaultLocation() {
        return System.getProperty("oracle.wallet.location");
    }

    /** A wallet password has at least 8 characters, with letters and at least one digit or special character. */
    public static boolean isValidPassword(char[] pwd) {
        if (pwd == null || pwd.length < 8) {
            return false;
        }
        boolean letter = false;
        boolean other = false;
        for (char c : pwd) {
            if (Character.isLetter(c)) {
                letter = true;
            } else {
                other = true;
            }
        }
        return letter && other;
    }

    /** Starts a new, empty auto-login wallet. */
    public void createSSO() throws IOException {
        init(null);
    }

    /** Starts a new, empty wallet protected by the given password. */
    public void create(char[] pwd, byte walletConf) throws IOException {
        if (pwd == null) {
            throw new IOException("A password wallet needs a password");
        }
        init(pwd.clone());
    }

    public boolean exists(String dir, boolean autoLogin) throws IOException {
        return new File(dir, autoLogin ? AUTO_LOGIN_FILE : PASSWORD_FILE).isFile();
    }

    /** Opens the auto-login wallet of the directory when pwd is null, else its password wallet. */
    public void open(String dir, char[] pwd) throws IOException {
        File file = new File(dir, pwd == null ? AUTO_LOGIN_FILE : PASSWORD_FILE);
        try (InputStream in = new FileInputStream(file)) {
            setWalletArray(in, pwd);
        }
        _location = dir;
    }

    /** Reads a wallet from its bytes: auto-login bytes when pwd is null. */
    public void setWalletArray(InputStream in, char[] pwd) throws IOException {
        try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, pwd == null ? AUTO_LOGIN_KEY : pwd);
            _keyStore = keyStore;
            _password = pwd == null ? null : pwd.clone();
        } catch (GeneralSecurityException e) {
            throw new IOException("Unable to read wallet", e);
        }
    }

    /** @return the wallet's bytes in the asked form, which must be the wallet's own form */
    public byte[] getWalletArrayB(boolean autoLogin) throws IOException {
        if (autoLogin != (_password == null)) {
            throw new IOException(autoLogin ? "A password wallet has no auto-login form" : "An auto-login wallet has no password");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out);
        return out.toByteArray();
    }

    public OracleSecretStore getSecretStore() throws IOException {
        try {
            KeyStore keyStore = keyStore();
            if (!keyStore.containsAlias(SECRET_STORE_ENTRY)) {
                return new OracleSecretStore();
            }
            return OracleSecretStore.fromBytes(keyStore.getKey(SECRET_STORE_ENTRY, key()).getEncoded());
        } catch (GeneralSecurityException e) {
            throw new IOException("Unable to read secret store", e);
        }
    }

    public void setSecretStore(OracleSecretStore store) throws IOException {
        try {
            keyStore().setEntry(SECRET_STORE_ENTRY, new KeyStore.SecretKeyEntry(new SecretKeySpec(store.toBytes(), "AES")),
                    new KeyStore.PasswordProtection(key()));
        } catch (GeneralSecurityException e) {
            throw new IOException("Unable to write secret store", e);
        }
    }

    /**
     * Adds an RSA key pair with a self-signed certificate for the subject, valid for the given number
     * of days from now, under the alias.
     *
     * @param sigAlg signature algorithm, null for SHA256withRSA
     */
    public void createSelfSigned(X500Principal subject, int keySize, int validityDays, BigInteger serial, String sigAlg,
            String alias) throws IOException {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(keySize);
            KeyPair pair = generator.generateKeyPair();
            long now = System.currentTimeMillis();
            X500Name name = X500Name.getInstance(subject.getEncoded());
            JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(name, serial, new Date(now),
                    new Date(now + validityDays * 86400000L), name, pair.getPublic());
            Certificate cert = new JcaX509CertificateConverter().getCertificate(
                    builder.build(new JcaContentSignerBuilder(sigAlg == null ? "SHA256withRSA" : sigAlg).build(pair.getPrivate())));
            keyStore().setKeyEntry(alias, pair.getPrivate(), key(), new Certificate[] { cert });
        } catch (GeneralSecurityException | OperatorCreationException e) {
            throw new IOException("Unable to create self-signed certificate", e);
        }
    }

    /** Writes the wallet back to the directory it was opened from or last saved to. */
    public void save() throws IOException {
        if (_location == null) {
            throw new IOException("Wallet has no location");
        }
        saveAs(_location);
    }

    public void saveAs(String dir) throws IOException {
        saveAs(dir, (byte) 0);
    }

    /** Writes the wallet file of its form into the directory, replacing the content of an existing file. */
    public void saveAs(String dir, byte walletConf) throws IOException {
        File file = new File(dir, _password == null ? AUTO_LOGIN_FILE : PASSWORD_FILE);
        try (OutputStream out = new FileOutputStream(file)) {
            write(out);
        }
        _location = dir;
    }

    private void init(char[] pwd) throws IOException {
        try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(null, null);
            _keyStore = keyStore;
            _password = pwd;
            _location = null;
        } catch (GeneralSecurityException e) {
            throw new IOException("Unable to create wallet", e);
        }
    }

    private void write(OutputStream out) throws IOException {
        try {
            keyStore().store(out, key());
        } catch (GeneralSecurityException e) {
            throw new IOException("Unable to write wallet", e);
        }
    }

    private KeyStore keyStore() throws IOException {
        if (_keyStore == null) {
            throw new IOException("Wallet is not created or opened");
        }
        return _keyStore;
    }

    private char[] key() {
        return _password == null ? AUTO_LOGIN_KEY : _password;
    }
}
