package com.oracle.cie.wallet;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * API for dealing with Oracle Wallets
 * 
 */
public interface WalletHandler {

    /**
     * Default credential map name, used with a key to address a user credential entry.
     */
    public static final String MAP_DFLT = "oracle";
    /**
     * Default key prefix; it is empty, so keys are used as given.
     */
    public static final String PREFIX_DFLT = "";

    /**
     * Returns wallet data
     * 
     * @param alias
     *            alias to access secret data in the wallet.
     * @param secret
     *            secret data to store
     * @param autoLogin
     *            flag to automatically login wallet
     * @return wallet data.
     * @throws WalletHandlerException
     */
    public byte[] getWallet(String alias, char[] secret, boolean autoLogin) throws WalletHandlerException;

    /**
     * Returns secret data in a wallet
     * 
     * @param in
     *            inputStream to read wallet data.
     * @param alias
     *            alias to access secret data in the wallet.
     * @return secret data in the wallet for the specified alias, null if no data exists.
     * @throws WalletHandlerException
     */
    public char[] getSecret(InputStream in, String alias) throws WalletHandlerException;

    /**
     * Returns secret data for the specified alias name
     * 
     * @param alias
     *            alias/key to access secret data in the wallet.
     * @return secret data in the wallet for the specified alias, null if no data exists.
     * @throws WalletHandlerException
     */
    public char[] getSecret(String alias) throws WalletHandlerException;

    /**
     * Creates a default wallet with a self signed certificate for use in ssl.
     * 
     * @param commonName
     *            the common name for the self signed certificate. If left blank will default to localhost.
     * @param aliasName
     *            alias name for store this default certificate under. If left blank will default too orakey.
     * 
     * @throws WalletHandlerException
     */
    public void createDefaultWallet(File walletLocation, String commonName, String aliasName) throws WalletHandlerException;

    /**
     * Creates a new SSO Wallet - will create a default ssl certificate unless the wallet exists, in which a new
     * certificate not generated.
     * 
     * @param walletDir
     * @throws WalletHandlerException
     */
    public void createWallet(File walletDir) throws WalletHandlerException;

    /**
     * Creates a password protected wallet. This will not create / generate a self signed certificate as per the
     * createWallet() API.
     * 
     * @param walletDir
     * @throws WalletHandlerException
     */
    public void createWallet(File walletDir, char[] pwd) throws WalletHandlerException;

    /**
     * Load an existing wallet.
     * 
     * @param walletDir
     * @throws WalletHandlerException
     */
    public void loadWallet(File walletDir) throws WalletHandlerException;

    /**
     * Load an existing wallet.
     * 
     * @param walletDir
     * @throws WalletHandlerException
     */
    public void loadWallet(File walletDir, char[] pwd) throws WalletHandlerException;

    /**
     * Add secret data within a wallet. Self management of when the commit should occur, the WalletHandler does not do
     * this.
     * 
     * @param alias
     * @param secret
     * @throws WalletHandlerException
     */
    public void setSecret(String alias, char[] secret) throws WalletHandlerException;

    /**
     * Deletes the secret data within a wallet. Self management of when the commit should occur, the WalletHandler does
     * not do this.
     * 
     * @param alias
     * @throws WalletHandlerException
     */
    public void deleteAlias(String alias) throws WalletHandlerException;

    /**
     * Lists all the aliases/usernames within the loaded wallet.
     * 
     * @return List<String> if any.
     * @throws WalletHandlerException
     */
    public List<String> listAliases() throws WalletHandlerException;

    /**
     * creates a new user credential within the wallet
     * 
     * @param map
     * @param key
     * @param username
     * @param pw
     * @throws WalletHandlerException
     */
    public void createUserCredential(String map, String key, String username, char[] pw) throws WalletHandlerException;

    /**
     * deletes the user credential for the given username from the wallet
     * 
     * @param map
     * @param key
     * @throws WalletHandlerException
     */
    public void deleteUserCredential(String map, String key) throws WalletHandlerException;

    /**
     * get the username
     * 
     * @param map
     * @param key
     * @return string containing the username associated with the entry for map/key in the wallets
     * @throws WalletHandlerException
     */
    public String getUsernameCredential(String map, String key) throws WalletHandlerException;

    /**
     * get the char[] password for the user credential
     * 
     * @param map
     * @param key
     * @return char[]
     * @throws WalletHandlerException
     */
    public char[] getPasswordCredential(String map, String key) throws WalletHandlerException;

    /**
     * saves the loaded wallet
     * 
     * @throws WalletHandlerException
     * @throws IOException
     */
    public void saveWallet() throws WalletHandlerException, IOException;

    /**
     * modifies the user credential for the given username from the wallet
     * 
     * @param map
     * @param key
     * @param username
     * @param pw
     * @throws WalletHandlerException
     */
    public void modifyUserCredential(String map, String key, String username, char[] pw) throws WalletHandlerException;

    /**
     * indicates if a wallet exists at the given wallet directory
     * 
     * @param walletDir
     * @param autoLoginWallet
     * @return boolean indicating true if it exists, false otherwise
     * @throws IOException
     */
    public boolean walletExists(File walletDir, boolean autoLoginWallet) throws IOException;

    /**
     * @param key
     * @return boolean indicating if alias name exists
     * @throws WalletHandlerException
     */
    public boolean containsAlias(String key) throws WalletHandlerException;

    /**
     * Releases the loaded wallet.
     */
    public void close();
}
