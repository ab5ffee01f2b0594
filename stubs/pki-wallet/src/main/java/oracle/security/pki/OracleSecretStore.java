/* Stand-in for the PKI wallet library's secret store, so that 023_wallet runs here. */
package oracle.security.pki;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Secrets by alias. A user credential of a map and key is kept under the alias map + "@#3#@" + key
 * with its user name beside the password. OracleWallet stores the whole store as one entry.
 */
public class OracleSecretStore {
    static final String CREDENTIAL_SEPARATOR = "@#3#@";

    private final Map<String, Entry> _entries = new LinkedHashMap<String, Entry>();

    private static class Entry {
        final String user;
        final char[] secret;

        Entry(String user, char[] secret) {
            this.user = user;
            this.secret = secret.clone();
        }
    }

    OracleSecretStore() {
    }

    public void setSecret(String alias, char[] secret) throws OracleSecretStoreException {
        if (alias == null || alias.isEmpty() || secret == null) {
            throw new OracleSecretStoreException("Alias and secret are required");
        }
        _entries.put(alias, new Entry(null, secret));
    }

    /** @return the secret, or null if the alias is not in the store */
    public char[] getSecret(String alias) throws OracleSecretStoreException {
        Entry entry = _entries.get(alias);
        return entry == null ? null : entry.secret.clone();
    }

    public void deleteSecret(String alias) throws OracleSecretStoreException {
        if (_entries.remove(alias) == null) {
            throw new OracleSecretStoreException("Alias not found: " + alias);
        }
    }

    public boolean containsAlias(String alias) throws OracleSecretStoreException {
        return _entries.containsKey(alias);
    }

    public Enumeration internalAliases() throws OracleSecretStoreException {
        return Collections.enumeration(_entries.keySet());
    }

    public void createUserCredential(String map, String key, String user, char[] pw) throws OracleSecretStoreException {
        String alias = credentialAlias(map, key);
        if (_entries.containsKey(alias)) {
            throw new OracleSecretStoreException("Credential already exists: " + alias);
        }
        putCredential(alias, user, pw);
    }

    public void modifyUserCredential(String map, String key, String user, char[] pw) throws OracleSecretStoreException {
        String alias = credentialAlias(map, key);
        credential(alias);
        putCredential(alias, user, pw);
    }

    public void deleteUserCredential(String map, String key) throws OracleSecretStoreException {
        String alias = credentialAlias(map, key);
        credential(alias);
        _entries.remove(alias);
    }

    public String getUsernameCredential(String map, String key) throws OracleSecretStoreException {
        return credential(credentialAlias(map, key)).user;
    }

    public char[] getPasswordCredential(String map, String key) throws OracleSecretStoreException {
        return credential(credentialAlias(map, key)).secret.clone();
    }

    private static String credentialAlias(String map, String key) throws OracleSecretStoreException {
        if (map == null || map.isEmpty() || key == null || key.isEmpty()) {
            throw new OracleSecretStoreException("Map and key are required");
        }
        return map + CREDENTIAL_SEPARATOR + key;
    }

    private Entry credential(String alias) throws OracleSecretStoreException {
        Entry entry = _entries.get(alias);
        if (entry == null || entry.user == null) {
            throw new OracleSecretStoreException("Credential not found: " + alias);
        }
        return entry;
    }

    private void putCredential(String alias, String user, char[] pw) throws OracleSecretStoreException {
        if (user == null || pw == null) {
            throw new OracleSecretStoreException("User name and password are required");
        }
        _entries.put(alias, new Entry(user, pw));
    }

    byte[] toBytes() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(_entries.size());
        for (Map.Entry<String, Entry> e : _entries.entrySet()) {
            out.writeUTF(e.getKey());
            out.writeBoolean(e.getValue().user != null);
            if (e.getValue().user != null) {
                out.writeUTF(e.getValue().user);
            }
            out.writeInt(e.getValue().secret.length);
            for (char c : e.getValue().secret) {
                out.writeChar(c);
            }
        }
        out.flush();
        return bytes.toByteArray();
    }

    static OracleSecretStore fromBytes(byte[] data) throws IOException {
        OracleSecretStore store = new OracleSecretStore();
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        for (int n = in.readInt(); n > 0; n--) {
            String alias = in.readUTF();
            String user = in.readBoolean() ? in.readUTF() : null;
            char[] secret = new char[in.readInt()];
            for (int i = 0; i < secret.length; i++) {
                secret[i] = in.readChar();
            }
            store._entries.put(alias, new Entry(user, secret));
        }
        return store;
    }
}
