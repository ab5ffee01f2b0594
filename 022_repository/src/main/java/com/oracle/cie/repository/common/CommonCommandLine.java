package com.oracle.cie.repository.common;

import com.oracle.cie.common.util.StringUtil;
import com.oracle.cie.repository.common.config.RepoCommonConfig;
import com.oracle.cie.repository.common.exceptions.RepositoryCommonException;
import com.oracle.cie.rest.RestException;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Common command line that contains a set of arguments that would be commonly used for programs
 * that interact with a remote dependency management and repository endpoint.
 *
 * This class is provided to help repository command line clients to provide a common set of
 * arguments.
 *
 * Note: This class can be extended to provide additional arguments if necessary.
 */
public class CommonCommandLine {

    /**
     * Constant names double as the command-line switches, so renaming one changes the accepted
     * argument.
     */
    public enum Argument {

        log, logLevel, props, repoURL, localRepo, auxLocalRepos, readOnlyLocalRepos, username, password, repoBaseDir, repo;

        public String getArgument() {
            return "-" + name();
        }
    }

    protected static Map<String, String> _additionalArguments;

    protected static Map<String, String> _additionalArgumentValues;

    public static Map<String, String> getAdditionalArguments() {
        return _additionalArguments;
    }

    public static Map<String, String> getAdditionalArgumentValues() {
        return _additionalArgumentValues;
    }

    /**
     * Method to just get the arguments.
     * @return String [] of argument names including the dash prefix.
     */
    public static String[] getAllArguments() {

        Argument[] defaultArgs = Argument.values();
        Map<String, String> additionalArgs = getAdditionalArguments();

        int additionalArgsSize = additionalArgs != null ? additionalArgs.size() : 0;
        // Size is the enum count plus the additional arguments, so the array is filled exactly
        // with no null slots.
        String[] args = new String[defaultArgs.length + additionalArgsSize];
        int x = 0;
        for (Argument arg : defaultArgs) {
            args[x++] = arg.getArgument();
        }
        if (additionalArgs != null && !additionalArgs.isEmpty()) {
            for (String arg : additionalArgs.keySet()) {
                args[x++] = "-" + arg;
            }
        }

        return args;
    }

    /**
     * Helper method to parse the command line arguments into the keys/values and load the properties
     * file specified and populate the RepoCommonConfig auto magically.
     * @param args common command line arguments plus the program specific arguments.
     * @return RepoCommonConfig instance
     */
    protected static RepoCommonConfig getRepoCommonConfig(String[] args)
            throws RepositoryCommonException, RestException, IOException, CommonCommandLineException {
        return getRepoCommonConfig(args, (Map<String, String>) null);
    }

    /**
     * Helper method to parse the command line arguments into the keys/values and load the properties
     * file specified and populate the RepoCommonConfig auto magically.
     * @param args common command line arguments plus the program specific arguments.
     * @param defaultLoggingDestination defines the destination when writing logs to console
     * @return RepoCommonConfig instance
     */
    protected static RepoCommonConfig getRepoCommonConfig(String[] args, String defaultLoggingDestination)
            throws RepositoryCommonException, RestException, IOException, CommonCommandLineException {
        return getRepoCommonConfig(args, (Map<String, String>) null, defaultLoggingDestination);
    }

    /**
     * Helper method to populate the RepoCommonConfig from already parsed arg values instead of performing
     * the string split for argument parsing.
     * @param argMap map of argument name to value.
     * @return RepoCommonConfig instance
     */
    protected static RepoCommonConfig getRepoCommonConfig(Map<String, String> argMap)
            throws RepositoryCommonException, RestException, IOException, CommonCommandLineException {
        return getRepoCommonConfig(argMap, (Map<String, String>) null, (String) null);
    }

    /**
     * Helper method to parse the command line arguments into the keys/values and load the properties
     * file specified and populate the RepoCommonConfig auto magically.
     * @param args common command line arguments plus the program specific arguments.
     * @param additionalArguments additional expected arguments, exclude the "-"
     * @return RepoCommonConfig instance
     */
    protected static RepoCommonConfig getRepoCommonConfig(String[] args,
                                                          Map<String, String> additionalArguments)
            throws CommonCommandLineException, RestException, IOException, RepositoryCommonException {
        // Console logging defaults to "stdout" when no destination is given.
        return getRepoCommonConfig(args, additionalArguments, "stdout");
    }

    /**
     * Helper method to parse the command line arguments into the keys/values and load the properties
     * file specified and populate the RepoCommonConfig auto magically.
     * @param args common command line arguments plus the program specific arguments.
     * @param additionalArguments additional expected arguments, exclude the "-"
     * @param defaultLoggingDestination defines the destination when writing logs to console
     * @return RepoCommonConfig instance
     */
    protected static RepoCommonConfig getRepoCommonConfig(String[] args,
                                                          Map<String, String> additionalArguments,
                                                          String defaultLoggingDestination)
            throws CommonCommandLineException, RestException, IOException, RepositoryCommonException {

        Map<String, String> argMap;
        try {
            // Parse failures are rewrapped so callers see one exception type for bad command
            // lines.
            argMap = RepositoryUtils.parseCommandLineArgs(args);
        } catch (RepositoryCommonException e) {
            throw new CommonCommandLineException(e.getMessage(), e);
        }

        return getRepoCommonConfig(argMap, additionalArguments, defaultLoggingDestination);
    }

    /**
     * Helper method to populate the RepoCommonConfig from already parsed arg values instead of performing
     * the string split for argument parsing.
     * @param argMap map of argument name to value.
     * @param additionalArguments additional expected arguments, exclude the "-"
     * @param defaultLoggingDestination defines the destination when writing logs to console
     * @return RepoCommonConfig instance
     */
    protected static RepoCommonConfig getRepoCommonConfig(Map<String, String> argMap,
                                                          Map<String, String> additionalArguments,
                                                          String defaultLoggingDestination)
            throws CommonCommandLineException, RestException, IOException, RepositoryCommonException {
        // This is static state shared by every caller; it is replaced on each call, and
        // getAllArguments and printUsage read whatever was set last.
        _additionalArguments = additionalArguments;

        // A null or empty map is rejected; logging is set up before anything else so later steps
        // can log.
        if (argMap != null && !argMap.isEmpty()) {
            RepositoryUtils.setupLogging(argMap, defaultLoggingDestination);

            File propertiesFile = null;
            // The lookup key carries the dash prefix, so the parsed map must keep keys exactly as
            // typed, dash included; the props entry is removed so it is not copied into the
            // properties again below.
            if (argMap.containsKey(Argument.props.getArgument())) {
                propertiesFile = new File(argMap.remove(Argument.props.getArgument()));
                if (!propertiesFile.exists()) {
                    throw new CommonCommandLineException("The properties file specified did not exist: "+propertiesFile);
                }
            }

            String repo = argMap.remove(Argument.repo.getArgument());
            String repoURL = argMap.remove(Argument.repoURL.getArgument());
            String cacheRepo = argMap.remove(Argument.localRepo.getArgument());

            String auxLocalRepos = argMap.remove(Argument.auxLocalRepos.getArgument());
            String readOnlyLocalRepos = argMap.remove(Argument.readOnlyLocalRepos.getArgument());

            String username = argMap.remove(Argument.username.getArgument());
            String password = argMap.remove(Argument.password.getArgument());
            String repoBaseDir = argMap.remove(Argument.repoBaseDir.getArgument());
            File repoBaseDirFile = null;
            // A blank or whitespace-only value counts as not given, leaving the base directory
            // null.
            if (!StringUtil.isNullOrEmpty(repoBaseDir, true)) {
                repoBaseDirFile = new File(repoBaseDir);
            }

            Map<String, String> additionalArgs = getAdditionalArguments();
            if (additionalArgs != null && !additionalArgs.isEmpty()) {
                // Values are rebuilt only when additional arguments are declared; otherwise any
                // map from an earlier call stays in place. Keys are stored without the dash, and
                // arguments that were not given are left out.
                _additionalArgumentValues = new LinkedHashMap<String, String>();
                for (String arg : additionalArgs.keySet()) {
                    String argValue = argMap.remove("-"+arg);
                    if (argValue != null) {
                        _additionalArgumentValues.put(arg, argValue);
                    }
                }
            }

            // A null file is passed through when -props was not given.
            Properties properties = RepoCommonConfig.loadProperties(propertiesFile);
            // An entry already in the file wins; otherwise the absolute path of the file is
            // recorded.
            if (propertiesFile != null && !properties.containsKey("PROPERTIES_FILE_LOCATION")) {
                properties.setProperty("PROPERTIES_FILE_LOCATION", propertiesFile.getAbsolutePath());
            }

            // Anything left here was not claimed as a known argument. A key that matches a known
            // one ignoring case is rejected rather than silently becoming a property, e.g.
            // "-RepoUrl" fails instead of setting REPOURL.
            if (!argMap.isEmpty()) {
                for (String key : argMap.keySet()) {
                    for (String arg : getAllArguments()) {
                        if (key.equalsIgnoreCase(arg)) {
                            throw new CommonCommandLineException("The \""+ key +
                                "\" argument which was specified conflicts with the known argument \""+ arg +
                                "\".  Please check the case of the argument specified.");
                        }
                    }
                    // Leftover arguments become properties named without the dash and upper-cased,
                    // so "-myProp x" sets MYPROP=x and overrides the same key from the properties
                    // file.
                    properties.setProperty(key.substring(1).toUpperCase(), argMap.get(key));
                }
            }

            RepoCommonConfig repoCommonConfig = RepoCommonConfig.createRepoCommonConfig(repo, repoURL, cacheRepo,
                    properties, repoBaseDirFile, username, password);

            repoCommonConfig.configureAuxLocalRepos(auxLocalRepos, readOnlyLocalRepos);

            return repoCommonConfig;
        } else {
            throw new CommonCommandLineException("No arguments specified. Please see usage for available arguments.");
        }
    }

    /**
     * The properties file hint is derived from the class name, e.g. ModuleMerger gives
     * "modulemerger.properties".
     */
    protected static void printUsage(Class clazz) {

        StringBuilder usage = new StringBuilder();
        usage.append("Usage: java").append(" ");
        usage.append(clazz.getName()).append(" ");
        usage.append(Argument.repoURL.getArgument()).append(" <repo-url>").append(" ");
        usage.append(Argument.username.getArgument()).append(" <username>").append(" ");
        usage.append(Argument.password.getArgument()).append(" <password>").append(" ");
        usage.append(Argument.localRepo.getArgument()).append(" <local-cache-repo>").append(" ");
        usage.append(Argument.auxLocalRepos.getArgument()).append(" <aux-cache-repos>").append(" ");
        usage.append(Argument.readOnlyLocalRepos.getArgument()).append(" <read-only-cache-repos>").append(" ");
        usage.append(Argument.props.getArgument()).append(" <").append(clazz.getSimpleName().toLowerCase()).append(".properties>").append(" ");
        usage.append(Argument.log.getArgument()).append(" <output.log>").append(" ");
        usage.append(Argument.logLevel.getArgument()).append(" <level>").append(" ");
        usage.append(Argument.repoBaseDir.getArgument()).append(" <repo-base-dir>").append(" ");

        Map<String, String> additionalArgs = getAdditionalArguments();
        if (additionalArgs != null && !additionalArgs.isEmpty()) {
            for (String arg : additionalArgs.keySet()) {
                usage.append("-").append(arg).append(" ").append(additionalArgs.get(arg)).append(" ");
            }
        }

        usage.append("-propertyName <property-value>");

        System.out.println(usage);
    }

    /**
     * Signals a usage problem, as opposed to a failure while doing the work.
     */
    public static class CommonCommandLineException extends Exception {
        public CommonCommandLineException(String s, Throwable cause) {
            super(s, cause);
        }

        public CommonCommandLineException(String s) {
            super(s);
        }
    }
}
