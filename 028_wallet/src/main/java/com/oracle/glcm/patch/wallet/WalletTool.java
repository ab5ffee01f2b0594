/*
 * Runs a command-line tool that adds, removes or lists user-name and password entries in a wallet,
 * each entry filed under a map name. main calls run, which parses the options into locals and
 * fields, sets up logging and checks that the password option matches the wallet already on disk.
 * run then dispatches to one command method, which works through a single WalletHandler and saves
 * the wallet when any alias passed validation. _map, _overwrite and _useStdin are set during
 * parsing and read later by the command and password methods, so parsing must finish first. The
 * shared handler is created lazily and closed by main on every path.
 */
package com.oracle.glcm.patch.wallet;

import com.oracle.cie.common.comdev.ComdevHelper;
import com.oracle.cie.common.services.ClassLoaderService;
import com.oracle.cie.common.util.IOUtil;
import com.oracle.cie.common.util.StringUtil;
import com.oracle.cie.common.util.logging.LogFactory;
import com.oracle.cie.wallet.WalletHandler;
import com.oracle.cie.wallet.WalletHandlerException;
import com.oracle.cie.wallet.WalletHandlerFactory;
import com.oracle.glcm.patch.wallet.commandline.CommandLineHolder;
import com.oracle.glcm.patch.wallet.commandline.ConfigurationOption;
import com.oracle.glcm.patch.wallet.commandline.ConfigurationOption.ValueType;
import com.oracle.glcm.patch.wallet.commandline.Operation;
import com.oracle.glcm.patch.wallet.commandline.OperationArgumentException;
import com.oracle.glcm.patch.wallet.commandline.validator.UserNameValidator;

import java.io.BufferedReader;
import java.io.Console;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.Attributes.Name;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Command Line class to support wallet manipulation.
 *
 */
public class WalletTool extends Operation
{
    private static final String OPATCH_AUTO_WALLET_NAMESPACE = "opatchauto-wallet";
    private static final String DEFAULT_LOG_DIR = "cfgtoollogs";
    /**
     * Joins the map name to the alias to form a stored entry name. The list methods pass it to
     * String.split as a regex; none of its characters are regex metacharacters, so it matches
     * literally.
     */
    private static final String KEY_STORE_CONSTANT = "@#3#@";
    /**
     * Separator used to count the segments of an alias, such as the three in "abc:xyz:ssh".
     */
    private static final String SEPARATOR = ":";
    /**
     * Longest password line accepted from standard input; readln turns a longer line into a "too
     * long" error.
     */
    private static final int BUF_SIZE = 1028;

    private static final Logger logger = Logger.getLogger(WalletTool.class.getName());

    private static final String LOG_PRIORITY_DFLT = "info"; // NOI18N

    /**
     * Taken from System.console() on first need and null when no console is attached, which sends
     * password reads to standard input instead.
     */
    private Console _console;

    /**
     * Created once and reused, because a BufferedReader reads ahead and a fresh one per password
     * would lose lines already buffered.
     */
    private BufferedReader _stdInReader;
    private boolean _useStdin = false;

    /**
     * Set by the force option; lets createAliases modify an existing entry instead of skipping it.
     */
    private boolean _overwrite = false;
    /**
     * Map every command works in unless the map-name option replaces it; an empty replacement is
     * rejected in run.
     */
    private String _map = "oracle";

    /**
     * Single handler shared by the existence checks and by create and load; close releases it.
     */
    private WalletHandler _walletHandler;

    /**
     * Cached results; each stays null and is computed again on the next call if resolution fails.
     */
    private String _toolVersion;
    private String _home;

    /**
     * Main method for command line processing.
     *
     * @param args Command line arguments.
     */
    public static void main(String[] args)
    {
        // Exit code: 0 on success, 1 after any exception from run.
        int rc = 0;

        WalletTool tool = new WalletTool();
        try
        {
            tool.run(args);
        }
        catch (IllegalArgumentException e)
        {
            // Argument errors print the usage first, so the message appears right after the syntax
            // it refers to.
            System.out.println(tool.getUsage());
            System.out.println(e.getMessage());
            rc = 1;
        }
        catch (Exception e)
        {
            logger.log(Level.SEVERE, "Error: " + e.getMessage(), e); // NOI18N
            System.out.println(e.getMessage());
            rc = 1;
        }
        finally
        {
            // Closes the wallet handler whether run succeeded or threw.
            tool.close();
        }

        // Setting the system property WalletTool.disable.system.exit to true keeps the JVM alive
        // for an embedding caller; a failure then surfaces as an IllegalStateException instead of
        // an exit code.
        if (!Boolean.getBoolean("WalletTool.disable.system.exit"))
        {
            System.exit(rc);
        }
        else if (rc != 0)
        {
            throw new IllegalStateException("WalletTool failed with non-zero exit code.");
        }
    }

    /**
     * Closes the shared handler and clears it, so a second call does nothing.
     */
    private void close()
    {
        if (_walletHandler != null)
        {
            _walletHandler.close();
        }

        _walletHandler = null;
    }

    @Override
    protected String getHelpMessageTitle()
    {
        // Builds the help heading with the command syntax and two sample aliases in the
        // user:host:protocol and user:host/protocol forms.
        StringBuilder builder = new StringBuilder();
        String lineSeparator = System.getProperty("line.separator");
        builder.append(getI18nString("WalletTool.conf.help.title.text"));
        builder.append(lineSeparator);
        builder.append("   [ options ] { -create | -delete | -list } alias ...");
        builder.append(lineSeparator);
        builder.append("    Supported alias format ::  <userName>:<hostName>{:}{/}<protocol>");
        builder.append(lineSeparator);
        builder.append("    Examples : ");
        builder.append(lineSeparator);
        builder.append("   \t\t\t" + "abc:xyz:ssh");
        builder.append(lineSeparator);
        builder.append("   \t\t\t" + "abc:xyz/ssh");
        builder.append(lineSeparator);
        return builder.toString();
    }

    @Override
    protected List<ConfigurationOption> getHelpDisplayOptions()
    {
        // One option per SupportedParam in declaration order; run also passes this list to parse,
        // so it defines which options are accepted.
        List<ConfigurationOption> options = new ArrayList<ConfigurationOption>();
        for (SupportedParam opt : SupportedParam.values())
        {
            options.add(opt.getConfigOption());
        }
        return options;
    }

    private void run(String[] args) throws Exception
    {
        // No arguments counts as an argument error, so main prints the usage and exits with 1.
        if (args.length == 0)
        {
            throw new IllegalArgumentException(getI18nString("Operation.error.no.args"));
        }
        // Help is answered before parsing, so it works even beside otherwise invalid options.
        if (this.isHelpRequested(args))
        {

            System.out.println(getUsage());
            return;
        }
        CommandLineHolder holder = null;
        try
        {
            holder = parse(args, getHelpDisplayOptions());
        }
        catch (OperationArgumentException e)
        {
            List<String> invalidArgs = e.getInvalidArgs();
            // Converts parse failures into IllegalArgumentException so main prints the usage; a
            // failure listing no offending arguments, as validateHolder throws after printing its
            // messages, gets the generic invalid-value text.
            throw new IllegalArgumentException((invalidArgs != null && !invalidArgs.isEmpty()) ? getI18nString(
                    "Operation.error.invalid.option", e.getInvalidArgs()) : getI18nString("Operation.error.invalid.value"));
        }
        Map<ValueType, Map<String, List<String>>> parsedOptionMap = holder.getParsedOptions();

        Command command = null;

        String walletDir = null;
        boolean walletPasswordPrompt = false;
        // The default log path is computed before parsing so that the log-file option can override
        // it.
        String log = getDefaultLogFileLocation(getHome());
        String logLevel = LOG_PRIORITY_DFLT;
        // Ordered set: an alias given twice is handled once, in command-line order.
        Set<String> aliases = new LinkedHashSet<String>();

        for (ValueType valueType : ValueType.values())
        {
            for (Entry<String, List<String>> entry : parsedOptionMap.get(valueType).entrySet())
            {
                SupportedParam param = SupportedParam.getSupportedParam(entry.getKey());
                switch (param)
                {
                    case WALLET_DIR_PARAM:
                        walletDir = getSingleValue(entry.getValue());
                        break;

                    case WALLET_PASSWORD_PARAM:
                        // The wallet-password option takes no value; it only asks for the wallet
                        // password to be prompted.
                        walletPasswordPrompt = true;
                        break;
                    case CREATE_PARAM:
                    case DELETE_PARAM:
                    case LIST_PARAM:
                    case LIST_MAP_PARAM:
                        // Each command option carries its aliases; a second command option throws
                        // below, so "-create a -delete b" fails on whichever command option is
                        // seen second.
                        List<String> aliasList = entry.getValue();
                        if (aliasList != null && !aliasList.isEmpty())
                        {
                            aliases.addAll(aliasList);
                        }

                        if (command != null)
                        {
                            throw new IllegalArgumentException(getI18nString("WalletTool.command.mutually.exclusive"));
                        }
                        command = optionCmd(param);
                        break;

                    case LOG_FILE_PARAM:
                        log = getSingleValue(entry.getValue());
                        break;

                    case LOG_PRIORITY_PARAM:
                        logLevel = getSingleValue(entry.getValue());
                        break;

                    case USE_STDIN_PARAM:
                        _useStdin = true;
                        break;

                    case MAP_NAME_PARAM:
                        _map = getSingleValue(entry.getValue());
                        if (StringUtil.isNullOrEmpty(_map))
                        {
                            throw new IllegalArgumentException(getI18nString("Operation.error.invalid.map"));
                        }
                        break;

                    case FORCE_PARAM:
                        _overwrite = true;
                        break;

                    // Any other recognised option, HELP_PARAM included, is rejected here as
                    // invalid.
                    default:
                        throw new IllegalArgumentException(getI18nString("Operation.error.invalid.option", entry.getKey()));
                }
            }
        }

        // Logging starts only after parsing because the log path and level come from the options;
        // earlier errors reach standard output only.
        LogFactory.getFactory().setupLogging(log, logLevel, true);
        System.out.println(getI18nString("WalletTool.session.log.file", log));
        logger.info("WalletTool version: " + getToolVersion());
        logger.info("Start WalletTool:  walletDir=" + walletDir);

        File walletDirFile = new File(walletDir);
        // The flag must match the wallet already in the directory. walletExists is asked with true
        // when a password will be prompted and with false otherwise; the message keys pair true
        // with an auto-login wallet and false with a password wallet.
        if (walletPasswordPrompt && getWalletHandler().walletExists(walletDirFile, true))
        {
            throw new WalletHandlerException(getI18nString("WalletTool.autologin.wallet.exists", walletDir,
                    ("-" + WalletConfiguration.WALLET_PASSWORD.getName())));
        }
        if (!walletPasswordPrompt && getWalletHandler().walletExists(walletDirFile, false))
        {
            throw new WalletHandlerException(getI18nString("WalletTool.password.wallet.exists", walletDir,
                    ("-" + WalletConfiguration.WALLET_PASSWORD.getName())));
        }

        char[] walletPassword = null;
        if (walletPasswordPrompt)
        {
            // The password is typed twice only for a create when walletExists(dir, false) finds no
            // wallet yet.
            boolean confirm = ((command == Command.SetSecret) && (!getWalletHandler().walletExists(walletDirFile, false)));
            walletPassword = getUserPw(getI18nString("WalletTool.alias.wallet"), confirm);
        }

        // Without a command option the default is SetSecret; since only command options supply
        // aliases, that path reports missing aliases and returns.
        if (command == null)
        {
            command = WalletTool.Command.SetSecret;
        }

        WalletHandler wallet;
        switch (command)
        {
            case ListAliases:
                wallet = load(walletDir, walletPassword);
                listAliases(wallet);
                break;
            case ListMaps:
                wallet = load(walletDir, walletPassword);
                listMaps(wallet);
                break;
            case SetSecret:
                // Missing aliases print a message and return normally, so main still exits with 0.
                if (aliases.isEmpty())
                {
                    System.err.println(getI18nString("WalletTool.missing.aliases"));
                    return;
                }

                wallet = createWallet(walletDir, walletPassword);
                createAliases(wallet, aliases);
                break;
            case UnsetSecret:
                if (aliases.isEmpty())
                {
                    System.err.println(getI18nString("WalletTool.missing.aliases"));
                    return;
                }

                wallet = load(walletDir, walletPassword);
                deleteAliases(wallet, aliases);
                break;
            default:
                System.out.println(getUsage());
                System.err.println(getI18nString("WalletTool.missing.command"));
        }
    }

    /**
     * Reads the version from the manifest next to this class: a Patch-Version attribute if
     * present, otherwise Implementation-Version. The result is padded to five dot-separated
     * segments.
     */
    private String getToolVersion()
    {
        if (_toolVersion == null)
        {
            try
            {
                Manifest manifest = null;
                File myLocation = ClassLoaderService.getInstance().locateClass(WalletTool.class,
                        WalletTool.class.getClassLoader());
                // For a path that is not a jar, the located path is taken to end with the class
                // file's relative path; cutting the class name's length plus 6 (the length of
                // ".class") leaves the classpath root, where META-INF/MANIFEST.MF is looked for.
                if (!myLocation.getName().endsWith(".jar") || myLocation.isDirectory())
                {
                    String path = myLocation.getAbsolutePath();
                    myLocation = new File(path.substring(0, path.length() - (WalletTool.class.getName().length() + 6)));
                    File manifestFile = new File(myLocation, "META-INF/MANIFEST.MF");
                    if (manifestFile.exists())
                    {
                        FileInputStream fis = new FileInputStream(manifestFile);
                        manifest = new Manifest(fis);
                        fis.close();
                    }
                }
                else
                {
                    JarFile jar = new JarFile(myLocation);
                    manifest = jar.getManifest();
                    jar.close();
                }

                if (manifest != null)
                {
                    Attributes attributes = manifest.getMainAttributes();
                    _toolVersion = attributes.getValue("Patch-Version");
                    if (StringUtil.isNullOrEmpty(_toolVersion))
                    {
                        _toolVersion = attributes.getValue(Name.IMPLEMENTATION_VERSION);
                    }
                }
            }
            catch (IOException e)
            {
                // A failed read is logged only at FINEST and leaves the version null, so the log
                // then shows "WalletTool version: null".
                logger.log(Level.FINEST, "Failed to get WalletTool version.", e); // NOI18N
            }

            if (_toolVersion != null)
            {
                // Example: "12.2.1" has 3 segments, so two ".0" are appended, giving "12.2.1.0.0";
                // versions with five or more segments are unchanged.
                String[] split = _toolVersion.split("\\.");
                //pad 0 to end to keep totally 5 segments.
                for (int x = split.length; x < 5; x++)
                {
                    _toolVersion += ".0";
                }
            }
        }

        return _toolVersion;
    }

    /**
     * Home comes from the OPatchAuto.HOME system property, or else from the running jar three
     * levels up. For example, /h/x/lib/tool.jar gives /h.
     */
    private String getHome()
    {
        if (_home == null)
        {
            _home = System.getProperty("OPatchAuto.HOME");
            if (StringUtil.isNullOrEmpty(_home, true))
            {
                try
                {
                    File runningJar = ClassLoaderService.getInstance().locateClass(WalletTool.class);
                    if (runningJar.isFile() && runningJar.getName().endsWith(".jar"))
                    {
                        _home = runningJar.getParentFile().getParentFile().getParent();
                    }
                }
                catch (Exception e)
                {
                    logger.log(Level.WARNING, "Failed to determine WalletTool home.", e);
                }
            }

            if (!StringUtil.isNullOrEmpty(_home, true))
            {
                if (ComdevHelper.isWindows())
                {
                    // On Windows the path is normalised through IOUtil.getFile before use.
                    _home = IOUtil.getFile(_home).getPath();
                }
            }
        }

        return _home;
    }

    /**
     * Produces <home>/cfgtoollogs/opatchauto-wallet/opatchauto-wallet<timestamp>.log, with "."
     * standing in for an unknown home. The timestamp uses a 12-hour clock with an AM/PM marker,
     * and the English locale keeps that marker fixed whatever the default locale.
     */
    private String getDefaultLogFileLocation(String home)
    {
        if (home == null || home.isEmpty())
        {
            home = ".";
        }

        return home + File.separator + DEFAULT_LOG_DIR + File.separator + OPATCH_AUTO_WALLET_NAMESPACE + File.separator
                + OPATCH_AUTO_WALLET_NAMESPACE
                + new SimpleDateFormat("yyyy-MM-dd_hh-mm-ssa", Locale.ENGLISH).format(new Date()) + ".log";
    }

    /**
     * Stores each valid alias in the map, prompting for its password with confirmation. Existing
     * entries are skipped unless forced. The wallet is saved only if at least one alias passed
     * validation.
     */
    private void createAliases(WalletHandler wallet, Set<String> aliases) throws WalletHandlerException
    {
        UserNameValidator usrNameValidator = new UserNameValidator();
        int allInvalidEntries = 0;
        for (String alias : aliases)
        {
            boolean isValid = usrNameValidator.validate(alias, false);
            if (!isValid)
            {
                allInvalidEntries++;
                logger.log(Level.SEVERE, getI18nString("WalletTool.alias.invalid.value", alias));
                System.err.println(getI18nString("WalletTool.alias.invalid.value", alias));
                continue;
            }

            // "abc:xyz:ssh" yields user "abc" and old key "xyz:ssh", the same target stored
            // without a user name.
            String[] usrNameAndOldKey = getUsrNameAndOldKey(alias, true);
            String userName = usrNameAndOldKey[0];
            String oldKey = usrNameAndOldKey[1];

            // The password is asked for before the existence check, so the user is prompted even
            // for an alias that is then skipped.
            char[] pw = getUserPw(alias);
            try
            {
                boolean create = false;
                try
                {
                    // A lookup that throws is taken to mean the entry is absent, which selects
                    // create over modify.
                    wallet.getUsernameCredential(_map, alias);
                }
                catch (WalletHandlerException e)
                {
                    create = true;
                }

                if (!_overwrite && !create)
                {
                    logger.info("Alias already exists in wallet (skipping): " + alias);
                    System.err.println(getI18nString("WalletTool.alias.exists", alias));
                }
                else
                {
                    if (create)
                    {
                        wallet.createUserCredential(_map, alias, userName, pw);
                    }
                    else
                    {
                        wallet.modifyUserCredential(_map, alias, userName, pw);
                    }

                    // After storing the user-qualified alias, any entry for the same target
                    // without the user name is removed, so the target is not stored twice in the
                    // map.
                    if (!alias.equals(oldKey))
                    {
                        StringBuilder storedKey = new StringBuilder(_map);
                        storedKey.append(KEY_STORE_CONSTANT).append(oldKey);
                        if (wallet.containsAlias(storedKey.toString()))
                        {
                            wallet.deleteUserCredential(_map, oldKey);
                        }
                    }
                }
            }
            finally
            {
                // The password is wiped after every alias, including when the wallet call throws.
                Arrays.fill(pw, '\000');
            }
        }

        try
        {
            // Example: with 3 aliases of which 3 failed validation, 3 < 3 is false and nothing is
            // saved; with one valid alias the wallet is saved.
            if (allInvalidEntries < aliases.size())
            {
                wallet.saveWallet();
            }
        }
        catch (IOException ioe)
        {
            logger.log(Level.SEVERE, "I/O error saving wallet", ioe); // NOI18N
            throw new WalletHandlerException(getI18nString("WalletTool.error.saving.wallet"), ioe);
        }
    }

    /**
     * Returns {userName, key}. When user names are optional and the alias does not have exactly 3
     * colon segments, the user name is null and the key is the whole alias. Otherwise the alias is
     * split at its first colon.
     */
    private String[] getUsrNameAndOldKey(String alias, boolean userRequired)
    {
        // String.split drops trailing empty strings, so "a:b:" counts as 2 segments.
        int counter = alias.split(SEPARATOR).length;
        String[] data = new String[2];
        if (counter != 3 && !userRequired)
        {
            data[1] = alias;
        }
        else
        {
            // Example: "abc:xyz/ssh" with userRequired gives {"abc", "xyz/ssh"}; without it,
            // having 2 segments, it gives {null, "abc:xyz/ssh"}.
            int startIndex = alias.indexOf(':');
            String key = alias.substring(startIndex + 1, alias.length());
            String usrName = alias.substring(0, startIndex);
            data[0] = usrName;
            data[1] = key;
        }
        return data;

    }

    /**
     * Removes each valid alias from the map, trying the exact alias first and then the form
     * without the user name. An alias found in neither form is reported but is not an error. The
     * save rule matches createAliases.
     */
    private void deleteAliases(WalletHandler wallet, Set<String> aliases) throws WalletHandlerException
    {
        int allInvalidEntries = 0;
        UserNameValidator usrNameValidator = new UserNameValidator();
        for (String alias : aliases)
        {
            boolean isValid = usrNameValidator.validate(alias, true);
            if (!isValid)
            {
                allInvalidEntries++;
                logger.log(Level.SEVERE, getI18nString("WalletTool.alias.invalid.value", alias));
                System.err.println(getI18nString("WalletTool.alias.invalid.value", alias));
                continue;
            }

            // For "abc:xyz:ssh" the fallback key is "xyz:ssh"; for aliases with other segment
            // counts it equals the alias, so the fallback is skipped.
            String oldKey = getUsrNameAndOldKey(alias, false)[1];
            StringBuilder storedKey = new StringBuilder(_map);
            storedKey.append(KEY_STORE_CONSTANT).append(alias);
            if (wallet.containsAlias(storedKey.toString()))
            {
                wallet.deleteUserCredential(_map, alias);
            }
            else
            {
                // Make sure use case of changing the url to without user name and trying to delete it with without user name hits this case.
                boolean missing = true;
                if (!alias.equals(oldKey))
                {
                    storedKey = new StringBuilder(_map).append(KEY_STORE_CONSTANT).append(oldKey);
                    if (wallet.containsAlias(storedKey.toString()))
                    {
                        missing = false;
                        wallet.deleteUserCredential(_map, oldKey);
                    }
                }
                if (missing)
                {
                    logger.log(Level.WARNING, getI18nString("WalletTool.alias.not.exists", alias));
                    // A missing alias is written to standard output and the loop goes on with the
                    // rest.
                    System.out.println(getI18nString("WalletTool.alias.not.exists", alias));
                }
            }
        }

        try
        {
            if (allInvalidEntries < aliases.size())
            {
                wallet.saveWallet();
            }
        }
        catch (IOException ioe)
        {
            logger.log(Level.SEVERE, "I/O error saving wallet", ioe); // NOI18N
            throw new WalletHandlerException(getI18nString("WalletTool.error.saving.wallet"), ioe);
        }
    }

    private void listAliases(WalletHandler wallet) throws WalletHandlerException
    {
        try
        {
            for (String alias : wallet.listAliases())
            {
                // Stored names have the form map + KEY_STORE_CONSTANT + alias; only entries of the
                // current map are printed, without their map prefix.
                String[] aliasArray = alias.split(KEY_STORE_CONSTANT);
                String map = aliasArray[0];
                if (!map.equals(_map))
                {
                    continue;
                }
                String key = aliasArray[1];
                System.out.println("Alias :: " + key);
            }
        }
        catch (WalletHandlerException e)
        {
            logger.log(Level.SEVERE, "Failed to get aliases from wallet", e); // NOI18N
            throw e;
        }
    }

    /**
     * Collects the distinct map prefixes of all stored names in the order the handler lists them,
     * and prints them as one set or a "none available" message.
     */
    private void listMaps(WalletHandler wallet) throws WalletHandlerException
    {
        try
        {
            Set<String> mapSet = new LinkedHashSet<String>();
            for (String alias : wallet.listAliases())
            {
                String[] aliasArray = alias.split(KEY_STORE_CONSTANT);
                String map = aliasArray[0];
                mapSet.add(map);
            }
            if (mapSet.isEmpty())
            {
                System.out.println(getI18nString("WalletTool.maps.not.available"));
            }
            else
            {
                System.out.println(getI18nString("WalletTool.available.maps", mapSet.toString()));
            }
        }
        catch (WalletHandlerException e)
        {
            logger.log(Level.SEVERE, "Failed to get maps from wallet", e); // NOI18N
            throw e;
        }
    }

    /**
     * Reads one line of characters from the given reader.
     *
     * @param reader BufferedReader to read from
     * @return char string read from stdin
     * @throws IOException if reading fails or the line is too long
     */
    private static char[] readln(BufferedReader reader) throws IOException
    {
        try
        {
            // IOUtil.readLineChars signals an overlong line with ArrayIndexOutOfBoundsException,
            // which becomes an IOException with a "password too long" message; getUserPw then
            // wraps it as a WalletHandlerException.
            return IOUtil.readLineChars(reader, BUF_SIZE);
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            throw new IOException(getI18nString("WalletTool.error.password.too.long"), e);
        }
    }

    private WalletHandler createWallet(String dir, char[] password) throws WalletHandlerException
    {
        File walletDir = null;
        // A null directory is passed to the handler as null; the error message then shows
        // "[default]".
        if (dir != null)
        {
            walletDir = new File(dir);
            if (!walletDir.exists())
            {
                walletDir.mkdirs();
            }
        }

        try
        {
            WalletHandler wallet = getWalletHandler();

            // A non-empty password selects the password-protected overload; a null or empty one
            // selects the overload without a password.
            if (password != null && password.length > 0)
            {
                wallet.createWallet(walletDir, password);
            }
            else
            {
                wallet.createWallet(walletDir);
            }

            // Returns the shared handler itself, now holding the created wallet, so main's close
            // also releases this wallet.
            return wallet;
        }
        catch (WalletHandlerException whe)
        {
            logger.log(Level.SEVERE, "Error creating wallet", whe); // NOI18N
            System.err.println(getI18nString("WalletTool.error.wallet.creation", walletDir == null ? "[default]" : walletDir));
            throw whe;
        }
    }

    /**
     * Works like createWallet but opens an existing wallet and never creates the directory.
     */
    private WalletHandler load(String dir, char[] password) throws WalletHandlerException
    {
        File walletDir = null;
        if (dir != null)
        {
            walletDir = new File(dir);
        }

        try
        {
            WalletHandler wallet = getWalletHandler();

            if (password != null && password.length > 0)
            {
                wallet.loadWallet(walletDir, password);
            }
            else
            {
                wallet.loadWallet(walletDir);
            }
            return wallet;
        }
        catch (WalletHandlerException whe)
        {
            logger.log(Level.SEVERE, "Failed to load wallet", whe); // NOI18N
            System.err.println(getI18nString("WalletTool.error.invalid.wallet.dir", walletDir == null ? "[default]" : walletDir));
            throw whe;
        }
    }

    private WalletHandler getWalletHandler() throws WalletHandlerException
    {
        if (_walletHandler == null)
        {
            // Created on first use; run's existence checks call this before create or load, so all
            // of them share one instance.
            _walletHandler = WalletHandlerFactory.getWalletHandler();
        }
        return _walletHandler;
    }

    private char[] getUserPw(String alias) throws WalletHandlerException
    {
        // Asks for a new alias password, which is always confirmed on a console.
        return getUserPw(alias, true);
    }

    /**
     * Reads a password from the console, or from standard input when -useStdin is set or no
     * console exists. Standard input takes one line with no confirmation and no empty check, so an
     * empty line gives an empty array.
     */
    private char[] getUserPw(String alias, boolean confirm) throws WalletHandlerException
    {
        if (!_useStdin && _console == null)
        {
            _console = System.console();
        }

        char[] pw;
        if (_useStdin || _console == null)
        {
            if (_stdInReader == null)
            {
                _stdInReader = new BufferedReader(new InputStreamReader(System.in));
            }
            try
            {
                pw = readln(_stdInReader);
            }
            catch (IOException ioe)
            {
                logger.log(Level.SEVERE, "Failed to read password from stdin", ioe); // NOI18N
                throw new WalletHandlerException(getI18nString("WalletTool.error.reading.password"), ioe);
            }
        }
        else
        {
            // With confirmation, an empty entry or a mismatched second entry prints an error and
            // prompts again until both entries agree; the alias is passed as the format argument
            // of the prompt text.
            while (true)
            {
                pw = _console.readPassword(getI18nString("WalletTool.enter.password"), alias);

                if (!confirm)
                {
                    break;
                }

                if (pw.length == 0)
                {
                    System.err.println(getI18nString("WalletTool.error.missing.password"));
                    continue;
                }

                char[] pw2 = _console.readPassword(getI18nString("WalletTool.confirm.password"), alias);
                if (Arrays.equals(pw, pw2))
                {
                    // Only the confirmation copy is wiped; the returned array belongs to the
                    // caller, who wipes it after use.
                    Arrays.fill(pw2, '\000');
                    break;
                }

                System.err.println(getI18nString("WalletTool.error.password.mismatch"));
            }
        }

        return pw;
    }

    /**
     * Binds each accepted option to its WalletConfiguration definition; its declaration order is
     * the order of options in the help.
     */
    private enum SupportedParam
    {
        WALLET_DIR_PARAM(WalletConfiguration.WALLET_DIR), WALLET_PASSWORD_PARAM(WalletConfiguration.WALLET_PASSWORD), USE_STDIN_PARAM(
                WalletConfiguration.USE_STDIN), MAP_NAME_PARAM(WalletConfiguration.MAP_NAME), FORCE_PARAM(WalletConfiguration.FORCE), LIST_PARAM(
                WalletConfiguration.LIST), LIST_MAP_PARAM(WalletConfiguration.LIST_MAP), CREATE_PARAM(WalletConfiguration.CREATE), DELETE_PARAM(
                WalletConfiguration.DELETE),

        LOG_PRIORITY_PARAM(WalletConfiguration.LOGPRIORITY), LOG_FILE_PARAM(WalletConfiguration.LOGFILE),

        HELP_PARAM(WalletConfiguration.HELP);

        private final ConfigurationOption _configOption;

        private SupportedParam(ConfigurationOption op)
        {
            this._configOption = op;
        }

        ConfigurationOption getConfigOption()
        {
            return _configOption;
        }

        String getName()
        {
            return this._configOption.getName();
        }

        /**
         * Linear lookup by option name; an unknown name throws the same invalid-option error that
         * run raises.
         */
        static SupportedParam getSupportedParam(String name)
        {
            for (SupportedParam param : SupportedParam.values())
            {
                if (param.getName().equals(name))
                {
                    return param;
                }
            }
            throw new IllegalArgumentException(getI18nString("Operation.error.invalid.option", name));
        }
    }

    /**
     * None is returned by optionCmd for options that are not commands; run treats it as a missing
     * command.
     */
    private enum Command
    {
        None, ListAliases, ListMaps, SetSecret, UnsetSecret
    }

    private static Command optionCmd(SupportedParam opt)
    {
        switch (opt)
        {
            case CREATE_PARAM:
                return Command.SetSecret;
            case DELETE_PARAM:
                return Command.UnsetSecret;
            case LIST_PARAM:
                return Command.ListAliases;
            case LIST_MAP_PARAM:
                return Command.ListMaps;
            default:
                return Command.None;
        }
    }

    /**
     * Runs the base checks, then records a message for each missing required option. Any recorded
     * messages are printed and an OperationArgumentException with no offending arguments is
     * thrown, which run reports as an invalid value.
     */
    @Override
    protected void validateHolder(CommandLineHolder holder) throws OperationArgumentException
    {
        super.validateHolder(holder);
        validateRequiredArgs(holder);
        Set<String> createNDeleteArgs = holder.getParsedOptions().get(ValueType.MULTI_VALUE).keySet();
        boolean isDeleteOperation = createNDeleteArgs.contains(WalletConfiguration.DELETE.getName());
        boolean isCreateOperation = createNDeleteArgs.contains(WalletConfiguration.CREATE.getName());
        if ((isCreateOperation || isDeleteOperation)
                && holder.getParsedOptions().get(ValueType.MULTI_VALUE).isEmpty())
        {
            List<String> invalidArgs = new ArrayList<String>();
            invalidArgs.addAll(holder.getParsedOptions().get(ValueType.MULTI_VALUE).keySet());
            throw new OperationArgumentException(invalidArgs);
        }
        if (!holder.getErrorMessages().isEmpty())
        {
            for (String errMessage : holder.getErrorMessages())
            {
                System.out.println(errMessage);
            }

            throw new OperationArgumentException(Collections.<String> emptyList());
        }
    }

    /**
     * Gathers the names of all parsed options across the three value types and adds an error
     * message for each required option that is absent. It only records messages; validateHolder
     * reads them afterwards.
     */
    private void validateRequiredArgs(CommandLineHolder holder)
    {
        List<String> parsedArguments = new ArrayList<String>();
        parsedArguments.addAll(holder.getParsedOptions().get(ValueType.MULTI_VALUE).keySet());
        parsedArguments.addAll(holder.getParsedOptions().get(ValueType.SINGLE).keySet());
        parsedArguments.addAll(holder.getParsedOptions().get(ValueType.NO_VALUE).keySet());
        for (WalletTool.SupportedParam opt : WalletTool.SupportedParam.values())
        {
            ConfigurationOption configOpt = opt.getConfigOption();
            if (configOpt.isRequired() && !parsedArguments.contains(configOpt.getName()))
            {
                holder.getErrorMessages().add(
                        getI18nString("WalletTool.conf.error.required.option", "-" + configOpt.getName()));
            }
        }
    }
}
