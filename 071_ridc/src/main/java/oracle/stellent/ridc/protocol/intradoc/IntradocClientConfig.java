package oracle.stellent.ridc.protocol.intradoc;

import oracle.javatools.annotations.Exported;
import oracle.stellent.ridc.IdcClientConfig;

/**
 * Configuration of a client of the server's socket port: "idc://host:port", or "idcs://host:port"
 * over TLS with the client key and the trusted certificates taken from one key store.
 */
@Exported
public class IntradocClientConfig
    extends IdcClientConfig
{
    /**
     * Property names read by IntradocConnection, used only for "idcs".
     */
    public static final String KEYSTORE_FILE = "idcs.keystore.file";
    public static final String KEYSTORE_PASSWORD = "idcs.keystore.password";
    public static final String KEYSTORE_ALIAS = "idcs.keystore.alias";
    public static final String KEYSTORE_ALIAS_PASSWORD = "idcs.keystore.alias.password";

    /**
     * With no file, the platform's default trusted certificates are used and no client key is
     * offered.
     */
    public String getKeystoreFile()
    {
        return getProperty(KEYSTORE_FILE);
    }

    public void setKeystoreFile(String file)
    {
        setProperty(KEYSTORE_FILE, file);
    }

    /**
     * An unset password is used as an empty password when the store is loaded.
     */
    public String getKeystorePassword()
    {
        return getProperty(KEYSTORE_PASSWORD);
    }

    public void setKeystorePassword(String password)
    {
        setProperty(KEYSTORE_PASSWORD, password);
    }

    /**
     * The alias of the client key; unset lets the TLS layer choose.
     */
    public String getKeystoreAlias()
    {
        return getProperty(KEYSTORE_ALIAS);
    }

    public void setKeystoreAlias(String alias)
    {
        setProperty(KEYSTORE_ALIAS, alias);
    }

    /**
     * The password of the client key; unset means the key store password.
     */
    public String getKeystoreAliasPassword()
    {
        return getProperty(KEYSTORE_ALIAS_PASSWORD);
    }

    public void setKeystoreAliasPassword(String password)
    {
        setProperty(KEYSTORE_ALIAS_PASSWORD, password);
    }
}
