package com.oracle.cie.repository.common;

import com.oracle.cie.common.util.StringUtil;
import com.oracle.cie.common.util.logging.LogFactory;
import com.oracle.cie.repository.common.exceptions.RepositoryCommonException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

/**
 * This class is a common place for all methods common to multiple repository maven plugins.
 *
 */
public class RepositoryUtils {

    /**
     * These hold the last destination and level applied by setupLogging, and stay null until a
     * non-empty destination has been set.
     */
    private static String _logDestination;
    private static String _logLevel;

    /**
     * This method will take a comma-separated string of entries of the format name:version,
     * and return a Collection of string arrays where the first string in the array is the
     * name, and the second is the version.
     * @param s
     * @return Collection of String[2]
     * @throws RepositoryCommonException
     */
    public static Collection<String[]> parseNameVersionString(String s)
        throws RepositoryCommonException {
        // The whole string must be non-empty, but single empty entries between commas are skipped
        // later, so "a:1,,b:2" gives two pairs.
        if (StringUtil.isNullOrEmpty(s, true)) {
            throw new RepositoryCommonException("Unable to parse null/empty name:version string.");

        }
        Collection<String[]> nameVersions = new ArrayList<String[]>();

        // Entries are not trimmed here; parseSingleNameVersionString trims each side of the colon.
        String[] nameVersionSplit = s.split(",");
        for (String nv : nameVersionSplit) {
            try {
                String[] nameVersion = parseSingleNameVersionString(nv);
                if (nameVersion != null) {
                    nameVersions.add(nameVersion);
                }
            } catch (RepositoryCommonException e) {
                // The message names the whole input, not the entry that failed, and the original
                // cause is dropped.
                throw new RepositoryCommonException("Unable to parse name:version string specified :" + s);
            }
        }
        return nameVersions;
    }
    
    /**
     * Returns null for a null or blank entry instead of throwing, so callers must check for null.
     */
    public static String[] parseSingleNameVersionString(String nv) throws RepositoryCommonException
    {
        String[] nameVersion = null;
        if (!StringUtil.isNullOrEmpty(nv, true)) {
            nameVersion = nv.split(":");
            // Exactly one colon is accepted: "a:1:2" and "a" both fail.
            if (nameVersion.length != 2) {
                throw new RepositoryCommonException("Unable to parse name:version string specified :" + nv);
            }
            nameVersion[0] = nameVersion[0].trim();
            nameVersion[1] = nameVersion[1].trim();
            // Trimming happens before this check, so " : 1" is rejected as an empty name.
            if (nameVersion[0].length() < 1 || nameVersion[1].length() < 1) {
                throw new RepositoryCommonException("Unable to parse name:version string specified :" + nv);
            }
        }
        return nameVersion;
    }

    /**
     * Determine if the file is a CARB by its extension
     *
     * @param file File to test
     *
     * @return true if CARB
     */
    public static boolean isCARB(File file) {
        return RepositoryConvention.CARB_EXTENSION.equalsIgnoreCase(getFileExtension(file.getName()));
    }

    public static boolean isJAR(File file) {
        return "jar".equalsIgnoreCase(getFileExtension(file.getName()));
    }

    public static boolean isXML(File file) {
        return "xml".equalsIgnoreCase(getFileExtension(file.getName()));
    }

    public static boolean isPOM(File file) {
        return "pom".equalsIgnoreCase(getFileExtension(file.getName()));
    }

    /**
     * Returns the extension of the given file name.
     *
     * @param fileName File name to examine
     *
     * @return the extension without the start period or "" if no extension
     */
    private static String getFileExtension(final String fileName) {
        if (fileName != null) {
            int index = fileName.lastIndexOf(".");
            // A trailing period counts as no extension: "file." gives "", and "a.b.carb" gives
            // "carb".
            if (index > -1 && index + 1 < fileName.length()) {
                return fileName.substring(index + 1);
            }
        }
        return "";
    }

    /**
     * Method to create a Directory File
     *
     * @param dirName
     *            Name of the Directory to create
     *
     * @return File directory object
     *
     * @throws IOException
     */
    public static File createDir(String dirName) throws IOException {
        File tmpDir = new File(dirName);
        if (!tmpDir.exists()) {
            if (!tmpDir.mkdirs()) {
                throw new IOException("Error creating Directory " + dirName);
            }
        }
        return tmpDir;
    }

    /**
     * Method to create a File
     *
     * @param fileName
     *            Name of the File to Create
     *
     * @return File object
     *
     * @throws IOException
     */
    public static File createFile(String fileName) throws IOException {
        File file = new File(fileName);
        if (!file.exists()) {
            String absolutePath = file.getAbsolutePath();
            // The parent path is everything before the last separator, so a name without a parent
            // still resolves through the absolute path.
            String filePath =
                    absolutePath.substring(0, absolutePath.lastIndexOf(File.separator));
            createDir(filePath);
            // The result of createNewFile is ignored; an existing file is returned as it is.
            file.createNewFile();
        }
        return file;
    }
    
    /**
     * Parse an array of arguments and return a Map of key/value pairs.
     * Arguments are assumed to start with "-".
     * In the case of a command line argument like:
     * "-option value", a record is
     * generated with key equal to "-option" and a value of "value".
     * In the case of an argument is equal to "-option=value" then a
     * key equal to "-option" and a value of "value" is created.
     * 
     * An argument that is not provided a value is rejected.
     * 
     * @param args
     *            an array of arguments to be parsed.  Each arg is checked
     *            for whether it starts with "-".
     * @return a Map containing key/value pairs.
     * @throws RepositoryCommonException
     *             if the argument does not start with "-", nor is a
     * part of a key=value set.
     */
    public static Map<String, String> parseCommandLineArgs(String[] args)
        throws RepositoryCommonException {
        return parseCommandLineArgs(args, null);
    }

    /**
     * Parse an array of arguments and return a Map of key/value pairs.
     * Arguments are assumed to start with "-".
     * In the case of a command line argument like:
     * "-option value", a record is
     * generated with key equal to "-option" and a value of "value".
     * In the case of an argument is equal to "-option=value" then a
     * key equal to "-option" and a value of "value" is created.
     * 
     * An argument that is not provided a value is rejected.
     *   
     * @param args
     *            an array of arguments to be parsed.  Each arg is checked
     *            for whether it starts with "-".
     * @return a Map containing key/value pairs.
     * @throws RepositoryCommonException
     *             if the argument does not start with "-", nor is a
     *             part of a key=value set, or a required argument is missing.
     */
    public static Map<String, String> parseCommandLineArgs(String[] args, Collection<String> requiredArgs)
        throws RepositoryCommonException {
        return parseCommandLineArgs(args, requiredArgs, null);
    }

    /**
     * Parse an array of arguments and return a Map of key/value pairs.
     * Arguments are assumed to start with "-".
     * In the case of a command line argument like:
     * "-option value", a record is
     * generated with key equal to "-option" and a value of "value".
     * In the case of an argument is equal to "-option=value" then a
     * key equal to "-option" and a value of "value" is created.
     * 
     * In the case that the command line override is not provided a value, then
     * it must be listed in the switches parameter and its value is "true".
     *   
     * @param args
     *            an array of arguments to be parsed.  Each arg is checked
     *            for whether it starts with "-".
     * @return a Map containing key/value pairs.
     * @throws RepositoryCommonException
     *             if the argument does not start with "-", nor is a
     *             part of a key=value set, or a required argument is missing.
     */
    public static Map<String, String> parseCommandLineArgs(String[] args, Collection<String> requiredArgs, Collection<String> switches)
        throws RepositoryCommonException {
        Map<String, String> options = new HashMap<String, String>();
        if (args != null && args.length > 0) {
            for (int x = 0; x < args.length; x++) {
                String arg = args[x];
                // Every token at this position must be an option; a value may appear only right
                // after an option that has no "=".
                if (arg == null || !arg.startsWith("-")) {
                    throw new RepositoryCommonException("Invalid argument: \"" + arg + "\" in list: " +
                                                        Arrays.toString(args));
                }
                int eqIdx = arg.indexOf('=');
                // Only the first "=" splits key and value, so "-a=b=c" maps "-a" to "b=c", and
                // "-a=" maps "-a" to "".
                if (eqIdx >= 0) {
                    options.put(arg.substring(0, eqIdx), arg.substring(eqIdx + 1));
                } else {
                    String value;
                    x++;
                    // The next token counts as a value only when it does not start with "-", so
                    // negative numbers cannot be passed in this form; use "-opt=-1".
                    if (args.length > x && !args[x].startsWith("-")) {
                        value = args[x]; //the next argument is the value
                    } else {
                        if  (switches != null && switches.contains(arg)) {
                            value = "true";
                            // the next argument was not consumed, process it in the next iteration
                            x--;
                        } else {
                            throw new RepositoryCommonException("Invalid argument: \"" + arg + "\" in list: " +
                                                                Arrays.toString(args));
                        }
                    }
                    // A repeated option overwrites the earlier value, so the last one wins.
                    options.put(arg, value);
                }
            }
        }
        if (requiredArgs != null && !requiredArgs.isEmpty()) {
            Collection<String> missingRequired = new ArrayList<String>(requiredArgs);
            // Required names are matched exactly, including the leading "-" and case.
            for (String arg : options.keySet()) {
                missingRequired.remove(arg);
            }
            if (!missingRequired.isEmpty()) {
                throw new RepositoryCommonException("Missing Required Arguments: " + missingRequired);
            }
        }
        return options;
    }

    /**
     * Setup logging for the commandline tools.
     * This method will remove the -log and -logLevel parameters
     * from the argMap so that they are not handled by MOJO's.
     *
     * @param argMap
     */
    public static void setupLogging(Map<String, String> argMap) {
        setupLogging(argMap, null);
    }

    public static void setupLogging(Map<String, String> argMap, String defaultLoggingDestination) {
        String log = null;
        String logLevel = null;
        if (argMap != null) {
            //get the log and logLevel parameters and remove them
            //to ensure that they are not added to the commandline for mvn jobs.
            log = argMap.remove("-log");
            logLevel = argMap.remove("-logLevel");
        }
        setupLogging(log, logLevel, defaultLoggingDestination);
    }


    /**
     * Sets up logging to the given destination, falling back to the default
     * destination and to the INFO level when none is given.
     *
     * @param log
     * @param logLevel
     * @param defaultLoggingDestination
     */
    public static void setupLogging(String log, String logLevel, String defaultLoggingDestination) {
        Level logLevelObj = Level.INFO;
        // A blank destination falls back to the default, and the level defaults to "INFO".
        if (StringUtil.isNullOrEmpty(log, true) && defaultLoggingDestination != null) {
            log = defaultLoggingDestination;
        }
        if (StringUtil.isNullOrEmpty(logLevel, true)) {
            logLevel = logLevelObj.getName();
        }
        // With no destination at all, nothing is configured and the stored destination and level
        // keep their earlier values.
        if (!StringUtil.isNullOrEmpty(log, true)) {
            _logDestination = log;
            _logLevel = logLevel;
            // The level is passed on as a string without checking it against known Level names.
            LogFactory.getFactory().setupLogging(log, logLevel, new String[0]);
        }
    }

    public static String getLogDestination() {
        return _logDestination;
    }

    public static String getLogLevel() {
        return _logLevel;
    }
}
