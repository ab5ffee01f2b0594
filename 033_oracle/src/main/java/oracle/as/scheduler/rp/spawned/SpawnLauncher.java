package oracle.as.scheduler.rp.spawned;

import java.util.ArrayList;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.EssConfigFacade;
import oracle.as.scheduler.runtime.Request;

/**
 * Base class for implementing application launching (spawning).
 * An implementation of this abstract class provides services
 * to execute commands through the O/S shell, based upon:<ul>
 * <li> the command line in it's string form
 * <li> an explicitly defined environment
 * <li> the working directory
 * <li> and if necessary, redirected STDOUT and STDERR streams
 * </ul>
 * Spawned process management settings can be provided in the form
 * of an EssConfigFacade object (if provided).
 */
public abstract class SpawnLauncher
{
    private static final String TRC_CLASS_NAME = SpawnLauncher.class.getName();

    /**
     * A system property read by getLauncher() on each call.
     */
    private static final String LAUNCHER_PROPERTY = "ess.spawn.launcher";
    // Provides the name of the SpawnLauncher property.
    // A null or "" value gets the default launcher (use of
    // jdk ProcessBuilder).
    // "processbuilder" specifies the use of jdk ProcessBuilder.

    private static final String PROCESSBUILDER_LAUNCHER = "processbuilder";
    // Specify use of SpawnLauncherImplProcBuild using jdk ProcessBuilder.

    static protected final String QUOTE_TOKENS = "'`\"";
    // Notation of single and double quote characters
    // as well as the back tick (common as an inadvertent
    // substitute for a single quote).

    static protected final String DEFAULT_DELIMITERS = "\t\n\r '`\"";
    // Default token delimiters for parsing.
    // A space, tab, new line, carriage return delimiter set.
    // Along with quote tokens for checking.


    private EssMessages m_messages = null;
    private EssTracer   m_tracer   = null;

    /**
     * Provides a spawn launcher object for the established system
     * default launcher implementation.
     *
     * @throws EssCoreException
     *    Thrown when the desired launcher could not be obtained.
     */
    public static SpawnLauncher getLauncher()
        throws EssCoreException
    {
        SpawnLauncher launcher = null;
        // The property is read on every call, so changing it at runtime affects later launchers.
        String launcherProp = System.getProperty(LAUNCHER_PROPERTY);

        // An unset property is treated like an empty one so both select the default launcher.
        if (null == launcherProp)
        {
            launcherProp = "";
        }
        // Matching ignores case, so ProcessBuilder and PROCESSBUILDER are accepted.
        launcherProp = launcherProp.toLowerCase();

        // The empty default and the explicit processbuilder value currently create the same
        // implementation.
        if (launcherProp.equals(""))
        {
            launcher = new SpawnLauncherImplProcBuild();
        }
        else if (launcherProp.equals(PROCESSBUILDER_LAUNCHER))
        {
            launcher = new SpawnLauncherImplProcBuild();
        }
        else
        {
            // Any other value fails instead of silently falling back to the default, and the
            // message includes the lower-cased value.
            throw new EssCoreException("Unknown spawn launcher type: "
                                       + launcherProp);
        }
        return launcher;
    }


    /**
     * This class method provides the constructor for the foundation
     * of the spawn launcher.
     *
     * @param traceLoggerName
     *          Provide a tracer logger name.
     */
    protected SpawnLauncher(String traceLoggerName)
    {
        // Subclasses reach these through essMessages() and tracer(). They are set once here for
        // the life of the launcher.
        m_messages = EssMessages.getInstance();
        m_tracer   = EssTracer.getTracer(traceLoggerName);
        // Caching of isLoggable results is enabled for this tracer.
        m_tracer.useIsLoggableCache(true);
    }

    /** Provides access to the Ess messages for this class */
    protected EssMessages essMessages() { return m_messages; }

    /** Provides access to the Ess tracer for this class */
    protected EssTracer tracer() { return m_tracer; }


    /**
     * This is a non-static inner class, so each result is tied to the launcher that created it.
     * Its constructor is package-private, so only code in this package can build one.
     */
    public class LaunchResult
    {
        /**
         * Both fields are set once in the constructor and never changed. Either may be null, so
         * callers must not assume a result code is present.
         */
        private Integer m_resultCode = null;
        private String  m_resultMessage = null;

        LaunchResult(Integer resultCode, String resultMessage)
        {
            m_resultCode    = resultCode;
            m_resultMessage = resultMessage;
        }

        public Integer getResultCode()
        {  return m_resultCode;  }

        public String getResultMessage()
        {  return m_resultMessage;  }
    }


    /**
     * Launch the O/S level spawned process.
     *
     * @param request
     *           The associated request
     *
     * @param cmdline
     *           The complete string form of the command line.
     *           It is assumed it will be processed against either
     *           the command line processor of the underlying O/S
     *           when necessary be parsed to separate command line
     *           elements which may be quoted or double-quoted.
     *
     * @param envMap
     *           A map of the desired environment when not the default
     *           inherited from the secheduler managed environment.
     *
     * @param workingDirectory
     *           The desired working directory for the spawned process.
     *
     * @param stdoutRedirectFilename
     *           Name of an optional file to which STDOUT is redirected.
     *
     * @param config
     *           Specific ESS spawner configuration settings for the
     *           launched application process.
     *
     * @return LaunchResult
     *           Holds the result code and result message of the launch.
     *
     * @throws EssCoreException
     *           Thrown when the request can't be accomplished due to
     *           an unexpected cause.
     */
    public abstract LaunchResult launch(Request    request,
                                        String     cmdline,
                                        Map<String, String> envMap,
                                        String     workingDirectory,
                                        String     stdoutRedirectFilename,
                                        EssConfigFacade config)
        throws EssCoreException;


    /**
     * Directly terminate a spawned process identified by it's O/S PID with
     * the expectation the process identification number for the desired
     * process is available.  No process identification based upon
     * the spawned process name (executable file name) or the original
     * command line string is performed.
     *
     * @param processId
     *           Provides the O/S level indentification number (PID) for
     *           the process to be terminated.
     *
     * @param quiteMode
     *          When true, indicates the termination of any identified
     *          processes should be in a quiet manner.
     *          When possible, termination of the process should be ammendable
     *          to catching and/or processing an O/S defined termination signal
     *          through the execution of a handling routine associated with
     *          that type of O/S defined termination signal.
     *          This value is also used as a hint as whether the process tree
     *          should be terminated.
     *          When false, points to the need for to immediate termination of
     *          the associated process without benefit to catching any O/S defined
     *          termination signal.
     *
     * @throws EssCoreException
     *           Thrown when the request can't be accomplished due to
     *           an unexpected cause.
     */
    public abstract void kill(long processId, boolean quiteMode)
        throws EssCoreException;


    /**
     * Attempts to terminate the named process and optionally any sub-processes.
     * The named process provided as "processName".<br/>
     * This request is not directed to a specific process id, rather
     * one or more processes that match the provided names.<br/>
     * It can not be known which process is actually terminated.
     *
     * @param request
     *           The associated request
     *
     * @param processName
     *           The identifying process (executable) name.
     *
     * @param workingDirectory
     *           An optional working directory for the desired
     *           termination operation.  May not be present on all
     *           implementations.
     *
     * @param config
     *           Specific ESS spawner configuration settings for the
     *           launched application process.
     *
     * @return Integer
     *           A value of null is returned to indicate no exit code
     *           of the spawned process was available.  Otherwise, on
     *           in a means of the O/S to do so (through a successful
     *           waitfor mechanism or one which returns an exit code as
     *           part of the termination process), an integer exit code
     *           will be present.
     *
     * @throws EssCoreException
     *           Thrown when the request can't be accomplished due to
     *           an unexpected cause.
     */
    public abstract Integer terminateProcess(Request    request,
                                             String     processName,
                                             String     workingDirectory,
                                             EssConfigFacade config)
        throws EssCoreException;

    
    
    /**
     * Parse a string (from a command line or elsewhere) based upon the
     * space, tab, newline, carriage return delimiter set seperating each
     * information set as it's own element of a String[] (string array).<br/>
     * Any delimiters within a quoted string are perserved preventing
     * the otherwise separation onto seperate elements.<br/><br>
     
     * Unbalanced (missing matching) quote tokens is treated as erroneous input
     * resulting in the exception EssCoreException being thrown.<p>
     *
     * Typical applications for this method would be the parsing of
     * the command line associated with a Unix/Linux process which
     * is to be spawned within it's own process with that command
     * line and to have that process spawned at the O/S level.<br/>
     * The operating system creates a command line itself
     * based upon the strings and the presence of one of the quote
     * tokens provides a defined treatment of an enclosed delimiter set.<p>
     *
     * This method does not allow escaped quote set indications.
     * Whenever determining one of the quotation marks (single,
     * double, or back tick) providing an open quote indication
     * method assumes this is it's own set with it's matching
     * counterpart being the same type of quote and the first
     * such occurence.
     *
     * @param cmdline
     *          A string expressed as the command line to be parsed.
     *
     * @return A String[] (string array) of each parsed command
     *         line separated element.  If only a single element
     *         is present in the command line, then that string
     *         will be returned as the first array element and no
     *         other elements will be present.
     *
     * @exception EssCoreException
     *          Thrown when an opening quote has no matching closing
     *          quote of the same type.
     */
    protected static String[] parseCmdlineToArray(String cmdline)
        throws EssCoreException
    {
        // Delimiters are returned as tokens so quote characters can be seen. Whitespace delimiters
        // come back one character at a time and are dropped below. For example, ls -l "a b" ''
        // parses to ls, -l, a b and an empty string.
        StringTokenizer strTok = new StringTokenizer(cmdline,
                                                     DEFAULT_DELIMITERS,
                                                     true);
        ArrayList<String> cmdArray = new ArrayList<String>();
        String[] retArray = new String[0];

        while (strTok.hasMoreTokens()) {
            // The delimiter set is reset on every pass because nextToken(String) changes the
            // tokenizer's delimiters permanently and the quote branch narrows them to a single
            // quote character.
            String thisToken = strTok.nextToken(DEFAULT_DELIMITERS);

            // Every quote character is also in DEFAULT_DELIMITERS, so a quote always arrives as
            // its own one-character token and never as part of a word. Text glued to a quote, as
            // in a"b c", yields a and b c as separate elements.
            if (QUOTE_TOKENS.contains(thisToken)) {
                try {
                    // Switching the delimiter set to only the opening quote character makes the
                    // next token everything up to the next quote of the same type, so spaces, tabs
                    // and other quote kinds stay inside it. If the quote is immediately repeated,
                    // the token returned is the quote itself.
                    String quotedToken = strTok.nextToken(thisToken);
                    if (quotedToken.equals(thisToken)) {
                        // An empty element implied with this situation.
                        cmdArray.add("");
                        continue;
                    }
                    else {
                        // Consume the closing quote.
                        strTok.nextToken(thisToken);
                        cmdArray.add(quotedToken);
                        continue;
                    }
                }
                catch (NoSuchElementException eNSE) {
                    // This is reached when nothing follows the opening quote or the closing quote
                    // is absent, for example in "echo 'abc". In the second case the text was read
                    // but the closing quote could not be consumed.
                    throw new EssCoreException("Mismatched quote: "+
                                               thisToken);
                }
            }

            // Only single whitespace delimiter tokens reach this check, since quote tokens were
            // handled above. Repeated spaces therefore never produce empty elements.
            if (DEFAULT_DELIMITERS.contains(thisToken)
                || "".equals(thisToken))
            {
                // Skip when default delimiter character set or
                // returned empty string token.
                continue;
            }

            cmdArray.add(thisToken);
        }
        // An empty or all-whitespace command line gives a zero-length array rather than an
        // exception.
        retArray = cmdArray.toArray(retArray);
        return retArray;
    }

}
