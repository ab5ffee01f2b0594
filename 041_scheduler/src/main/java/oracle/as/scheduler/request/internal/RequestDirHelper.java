/*
 * Works out and manages the on-disk directories for one scheduler request. The constructor reads
 * the request file directory parameter and expands its environment tokens. Outside a domain
 * context it also makes the path absolute under the runtime directory root; for Fusion requests it
 * takes preset paths from parameters. The work directory is derived lazily under that root, the
 * log and output directories under the work directory, and the redirected output file under the
 * log directory, each cached in a field on first use. The create, delete and preserve methods act
 * on those cached paths, so a thread that wants a unique work directory must call
 * enableUniqueWorkDir before anything first resolves the work directory.
 */
package oracle.as.scheduler.request.internal;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.logging.Level;

import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.RequestMode;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.platform.wls.WLSMTUtils;
import oracle.as.scheduler.runtime.Request;
import oracle.as.scheduler.substitution.SubstitutionException;
import oracle.as.scheduler.substitution.Substitutor;
import oracle.as.scheduler.substitution.SubstitutorFactory;

/**
 * Tied to one request: every derived path embeds m_requestId and is cached for the life of the
 * instance, so setRequest changes where parameters are read from but neither the id nor any path
 * already resolved.
 */
public class RequestDirHelper
{
    /**
     * Values indicating whether and where files will be supported
     * for persistence via auto-export in conjunction with the request.
     */
    public enum FileSupport
    {
        /**
         * Default, returned when SYS_EXT_supportOutputFiles is absent, blank, not a String or not
         * one of the two recognised values.
         */
        None,
        /**
         * Chosen only when the parameter is exactly "work" (case-sensitive).
         */
        Work,
        /**
         * Chosen only when the parameter is exactly "output" (case-sensitive).
         */
        Output;

        private static final long serialVersionUID = 1L;
    }

    /**
     * Also reused as the extension of the log file name, so "42" gives "42.log".
     */
    public static final String LOG_DIR = "log";
    public static final String OUTPUT_DIR = "output";
    /**
     * Created under the request file directory, not under a work directory, so preserved files
     * outlive deletion of the work directory.
     */
    public static final String PRESERVE_DIR = "preserve";

    private static final String TRC_CLASS_NAME = RequestDirHelper.class.getName();
    private static final String TRC_LOGGER_NAME = RequestDirHelper.class.getName();

    /**
     * Shared by all threads; the seed only varies the sequence of hex ids across runs.
     */
    private static final Random s_random = new Random(System.currentTimeMillis());

    /**
     * Per-thread switch, false on every thread until that thread itself calls enableUniqueWorkDir;
     * other threads are unaffected.
     */
    private static ThreadLocal<Boolean> t_useUniqueWorkDir = new ThreadLocal<Boolean>() {
        public synchronized Boolean initialValue() { return Boolean.FALSE; }
    };

    /**
     * Per-thread id that is kept after generation, so later helpers resolved on the same thread
     * reuse it (for example "42-1a2b" and then "43-1a2b") until enable or disable clears it.
     */
    private static ThreadLocal<String> t_uniqueId = new ThreadLocal<String>();

    private Request m_request = null;
    private long m_requestId;
    /**
     * Holds the value after token substitution and, outside a domain context, after the runtime
     * root prefix is added.
     */
    private String m_rfd = null; // RequestFileDirectory
    /**
     * True only when SYS_EXT_userFileDirShared is a Boolean true; a shared directory never gets
     * unique work directory names.
     */
    private boolean m_rfdShared = false; // RequestFileDirectory: local or shared
    /**
     * This and the three directory fields below stay null unless Fusion parameters preset them,
     * and are then filled lazily by their getters.
     */
    private String m_redirectedOutputFile = null; // full path to log file
    private RequestMode m_requestMode;
    private String m_requestWorkDir = null; // full path to work dir
    private String m_requestOutputDir = null; // full path to output file dir
    private String m_requestLogDir = null; // full path to logs dir
    private EssMessages m_messages = null;
    private EssTracer m_tracer = null;

    /**
     * Throws EssCoreException wrapping the SubstitutionException when token expansion fails.
     */
    public RequestDirHelper(Request request) throws EssCoreException
    {
        final String methodName = "RequestDirHelper";
        m_request = request;
        m_requestId = request.getRequestId();
        m_requestMode = request.getRequestMode();
        m_messages = EssMessages.getInstance();
        m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
        m_tracer.useIsLoggableCache(true);

        // Null when the parameter is absent, not a String, or only whitespace.
        String rfdUnsubstituted = getParamValue("SYS_userFileDir", null);
        String msg = "Unsubstituted RequestFileDirectory for request " + m_requestId + " = " + rfdUnsubstituted;
        essMessages().log(Level.FINE, msg);

        try
        {
            // Interpolate tokens so that this is a fully qualified path:
            String rfdSubstituted = substituteEssEnv(rfdUnsubstituted);

            // Convert to an absolute path
            if (WLSMTUtils.isDomainContext())
            {
                // No such effect required in the domain context.
                m_rfd = rfdSubstituted;
            }
            else
            {
                // Convert the relative path to absolute, using the runtime directory root:
                m_rfd = addRuntimeDirRootPrefix(rfdSubstituted);
            }

            msg = "Resolved RequestFileDirectory for request " + m_requestId + " = " + m_rfd;
            essMessages().log(Level.FINE, msg);
        }
        catch (SubstitutionException ex)
        {
            // Logged before rethrowing so the unsubstituted value appears in the trace alongside
            // the failure.
            if (tracer().isLoggable(Level.FINE))
            {
                tracer().logp(Level.FINE, TRC_CLASS_NAME, "RequestDirHelper",
                        "Failed to get substituted RequestFileDirectory {0}: {1}", rfdUnsubstituted, ex.getMessage());
            }
            // Stops construction, so no instance exists with an unresolved request file directory.
            throw new EssCoreException(ex);
        }

        // Only a Boolean value counts; a String such as "true" leaves the default of false.
        m_rfdShared = getParamValue("SYS_EXT_userFileDirShared", false);

        // For Fusion requests, further fetch these values:
        if (m_requestMode == RequestMode.Fusion)
        {
            // A Fusion parameter that is absent or blank yields null, and the matching getter then
            // derives the path as for other modes.
            m_redirectedOutputFile = getParamValue("SYS_redirectedOutputFile", null);
            m_requestWorkDir = getParamValue("SYS_workDirectoryRoot", null);
            m_requestOutputDir = getParamValue("SYS_outputWorkDirectory", null);
            m_requestLogDir = getParamValue("SYS_logWorkDirectory", null);
        }

        // Calling getRedirectedOutputFile here resolves and caches the work, log and redirected
        // file paths during construction whenever FINEST tracing is on, including generating a
        // unique id if the thread has enabled it.
        if (m_tracer.isLoggable(Level.FINEST)) {
            StringBuilder sbtr = new StringBuilder();
            sbtr.append("\n");
            sbtr.append("RequestDirHelper ctor: ");
            sbtr.append("\n");
            sbtr.append("rfd=").append(m_rfd);
            sbtr.append("\n");
            sbtr.append("rfdShared=").append(m_rfdShared);
            sbtr.append("\n");
            sbtr.append("redirectedOutputFile=");
            sbtr.append(getRedirectedOutputFile());
            m_tracer.logp(Level.FINE, TRC_CLASS_NAME, "RequestDirHelper", sbtr.toString());
        }
    }

    private EssTracer tracer()
    {
        return m_tracer;
    }

    private EssMessages essMessages()
    {
        return m_messages;
    }

    // Given RequestFileDirectory had been configured as a relative path
    // this routine adds the runtime directory root as the prefix basis & returns
    public static String addRuntimeDirRootPrefix(String rfd)
    {
        // Null or blank input is returned as given; in a domain context the path is always left
        // unchanged.
        if (isEmptyString(rfd) || WLSMTUtils.isDomainContext()) {
            return rfd;
        }

        // Construct an absolute path based on the runtime directory:
        String rootPrefix = WLSMTUtils.getRuntimeDirRoot();
        // Without a runtime root there is nothing to prefix, so the input is returned.
        if (isEmptyString(rootPrefix)) {
            return rfd;  // couldn't get the prefix, might as well return
        }        
        // If it has already been built, then return directly
        if (rfd.startsWith(rootPrefix)) {
            return rfd;
        }
        
        // It may be configured using the domain directory root or something
        // so strip that prefix, if present, to avoid duplicated dir-paths
        String part_rfd = rfd;
        // Example: with domain root "/dom" and runtime root "/rt", "/dom/ess/files" becomes
        // "/ess/files" and then "/rt/ess/files".
        String ddprefix = WLSMTUtils.getDomainDirRoot();
        if (!isEmptyString(ddprefix) && rfd.startsWith(ddprefix)) {
            part_rfd = rfd.substring(ddprefix.length());
        }

        // Ensure that there is exactly one File.separator between the two paths
        String sep = File.separator;
        // Example: runtime root "/rt" and relative "files" give "/rt/files"; when either side
        // already has a separator, the two are just concatenated.
        if (!rootPrefix.endsWith(sep) && !part_rfd.startsWith(sep)) {
            return rootPrefix + sep + part_rfd;
        } else { 
            return rootPrefix + part_rfd;
        }            
    }


    /**
     * Reads the calling thread's flag only.
     */
    public static boolean useUniqueWorkDir()
    {
        return t_useUniqueWorkDir.get().booleanValue();
    }

    public static void enableUniqueWorkDir()
    {
        // Clearing the id makes the next getWorkDir on this thread generate a fresh unique suffix.
        t_useUniqueWorkDir.set(Boolean.TRUE);
        t_uniqueId.set(null);
    }

    public static void disableUniqueWorkDir()
    {
        // Also clears the id, so a later enable starts without a stale suffix.
        t_useUniqueWorkDir.set(Boolean.FALSE);
        t_uniqueId.set(null);
    }

    private static String getUniqueId()
    {
        return t_uniqueId.get();
    }

    private static String generateAndSetUniqueId()
    {
        // The bound keeps the value non-negative, so the hex form has no sign; for example 255
        // gives "ff". There is no padding, so lengths vary.
        int randi = s_random.nextInt(Integer.MAX_VALUE);
        String uniqueId = Integer.toHexString(randi);
        t_uniqueId.set(uniqueId);
        return uniqueId;
    }

    public String getRfd()
    {
        return m_rfd;
    }

    public boolean isRfdShared()
    {
        return m_rfdShared;
    }

    public boolean isRfdLocal()
    {
        return !m_rfdShared;
    }

    public String getWorkDir()
    {
        // Memoized: the first call fixes the path, and later changes to the thread's unique-dir
        // setting do not affect this instance.
        final String methodName = "getWorkDir";
        boolean logEnterExit = tracer().isLoggable(Level.FINER);

        if (m_requestWorkDir == null)
        {
            File dirFile = null;

            // Unique names apply only to a local request file directory; a shared one always uses
            // the plain request id.
            if (isRfdLocal() && useUniqueWorkDir())
            {
                String uniqueId = getUniqueId();
                // When this thread has no id yet, candidates are tried until one names a directory
                // that does not exist.
                if (uniqueId == null)
                {
                    // Try some iterations to generate a unique subdir:
                    int count = 0;
                    // Stops after 500 attempts; if every candidate existed, the last one is used
                    // anyway. The id of the last attempt stays stored for the thread.
                    do {
                        uniqueId = generateAndSetUniqueId();
                        dirFile = new File(getRfd(), getUniqueWorkDirName(uniqueId));
                        ++count;
                    } while (dirFile.exists() && (count < 500));
                }
                else
                {
                    // Reuses the thread's existing id without checking whether that directory
                    // already exists.
                    dirFile = new File(getRfd(), getUniqueWorkDirName(uniqueId));
                }
            }
            else
            {
                // Example: request file directory "/files" and request 42 give "/files/42". With a
                // null request file directory, File treats the id alone as the path, giving the
                // relative "42".
                dirFile = new File(getRfd(), reqIdStr());
            }

            // Work dir is a subdirectory of the Rfd:
            m_requestWorkDir = dirFile.getPath();
            if (tracer().isLoggable(Level.FINER)) {
                tracer().logp(Level.FINER, TRC_CLASS_NAME, methodName,
                        "Work dir for request {0}: {1}", reqIdStr(), m_requestWorkDir);
            }
        }
        return m_requestWorkDir;
    }

    private String getUniqueWorkDirName(String uniqueId)
    {
        final String methodName = "getUniqueWorkDirName";
        StringBuilder sb = new StringBuilder();
        // Example: request 42 with id "1a2b" gives "42-1a2b".
        sb.append(reqIdStr()).append("-").append(uniqueId);
        String dirName = sb.toString();
        sb = null;
        // Runs once per candidate, so the retry loop in getWorkDir can log many lines.
        if (tracer().isLoggable(Level.FINE))
        {
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                    "Unique work directory for request {0}: {1}", reqIdStr(), dirName);
        }
        return dirName;
    }

    public String getOutputDir()
    {
        // Null unless Fusion preset it; otherwise it becomes the "output" child of the work
        // directory, for example "/files/42/output", and is cached.
        if (m_requestOutputDir == null)
        {
            File f = new File(getWorkDir(), OUTPUT_DIR);
            m_requestOutputDir = f.getPath();
        }
        return m_requestOutputDir;
    }

    public String getLogDir()
    {
        // Derived and cached the same way as the output directory, for example "/files/42/log".
        if (m_requestLogDir == null)
        {
            File f = new File(getWorkDir(), LOG_DIR);
            m_requestLogDir = f.getPath();
        }
        return m_requestLogDir;
    }

    public String getRedirectedOutputFile()
    {
        // Example: log directory "/files/42/log" and request 42 give "/files/42/log/42.log".
        if (m_redirectedOutputFile == null)
        {
            String fileName = getLogFilename();
            File f = new File(getLogDir(), fileName);
            m_redirectedOutputFile = f.getPath();
        }
        return m_redirectedOutputFile;
    }

    /**
     * The log filename will be <request-id> and log-file will have ".log" extension.
     */
    public String getLogFilename()
    {
        // Example: request 42 gives "42.log".
        return reqIdStr() + "." + LOG_DIR;
    }

    /**
     * Creates the full path including missing parents; fails only when, afterwards, the path is
     * missing or not writable.
     */
    public void createDirs(String dirName) throws EssCoreException
    {
        final String methodName = "createDirs";
        boolean logEnterExit = tracer().isLoggable(Level.FINE);
        if (logEnterExit) {
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                    "Creating dirs for request {0}: {1}", reqIdStr(), dirName);
        }
        File dir = new File(dirName);
        // An existing directory is only logged as a warning and is still accepted if writable, so
        // calling this twice does not throw.
        if (dir.exists())
        {
            // the directory is not expected to exist yet
            String exm = essMessages().exmInternalError("Directory already exists: " + dirName);
            essMessages().log(Level.WARNING, exm);
        }
        else
        {
            // The boolean result is ignored; the check below detects the failure instead.
            dir.mkdirs();
        }
        // the dirs should exist & have write permissions because the mkdirs should
        // have succeeded:
        if ((!dir.exists()) || (!dir.canWrite()))
        {
            String exm = essMessages().exmRtcsCreateDirectoryErr(getRequestId(), dirName);
            throw new EssCoreException(exm);
        }
    }

    public void createWorkDir() throws EssCoreException
    {
        // Resolves the work directory first, so the unique or plain naming is fixed by this call
        // if not already.
        createDirs(getWorkDir());
    }

    public void createLogDir() throws EssCoreException
    {
        // Because parents are created too, this also creates the work directory when it is
        // missing.
        createDirs(getLogDir());
    }

    public void createOutputDir() throws EssCoreException
    {
        createDirs(getOutputDir());
    }


    /**
     * Resolves, and so caches, the work directory if not yet done.
     */
    public boolean existsWorkDir()
    {

        boolean exists = false;
        String workDirName = getWorkDir();
        // A blank name counts as not existing.
        if ((workDirName != null) && (!workDirName.trim().isEmpty()))
        {
            File dir = new File(workDirName);
            exists = dir.exists();
        }
        return exists;
    }


    /**
     * Removes the whole work directory tree, including its log and output subdirectories.
     */
    public boolean deleteWorkDir()
    {
        final String methodName = "deleteWorkDir";
        String workDirName = getWorkDir();

        boolean logEnterExit = tracer().isLoggable(Level.FINER);
        if (logEnterExit)
        {
            tracer().entering(TRC_CLASS_NAME, methodName, workDirName);
        }
        // Returns true when the directory is already absent, so a repeat call still reports
        // success.
        boolean result = true;
        if (exists(workDirName)) {
            result = deleteDirectory(new File(workDirName));
            if (m_tracer.isLoggable(Level.FINE)) {
                tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                        "Deleted work dir for request {0}: {1}, result={2}", reqIdStr(), workDirName, Boolean.valueOf(result));
            }
        }
        else
        {
            if (m_tracer.isLoggable(Level.FINE)) {
                tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                        "DOES NOT EXIST Deleted work dir for request {0}: {1}, result={2}", reqIdStr(), workDirName, Boolean.valueOf(result));
            }            
        }

        if (logEnterExit) {
            StringBuilder sbtr = new StringBuilder();
            sbtr.append("success=").append(result);
            tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
        }
        return result;
    }

    /**
     * Same contract as deleteWorkDir, applied only to the output directory.
     */
    public boolean deleteOutputDir()
    {
        final String methodName = "deleteOutputDir";
        String outputDirName = getOutputDir();

        boolean logEnterExit = tracer().isLoggable(Level.FINER);
        if (logEnterExit)
        {
            tracer().entering(TRC_CLASS_NAME, methodName, outputDirName);
        }
        boolean result = true;
        if (exists(outputDirName)) {
            result = deleteDirectory(new File(outputDirName));
            if (m_tracer.isLoggable(Level.FINE)) {
                tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                        "Deleted output dir for request {0}: {1}, result={2}", reqIdStr(), outputDirName, Boolean.valueOf(result));
            }
        }
        else
        {
            if (m_tracer.isLoggable(Level.FINE)) {
                tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                        "DOES NOT EXIST Deleted output dir for request {0}: {1}, result={2}", reqIdStr(), outputDirName, Boolean.valueOf(result));
            }            
        }

        if (logEnterExit) {
            StringBuilder sbtr = new StringBuilder();
            sbtr.append("success=").append(result);
            tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
        }
        return result;
    }
    /**
     * Same contract as deleteWorkDir, applied to the log directory, without the FINE result
     * messages.
     */
    public boolean deleteLogDir()
    {
        final String methodName = "deleteLogDir";
        String logDirName = getLogDir();

        boolean logEnterExit = tracer().isLoggable(Level.FINER);
        if (logEnterExit)
        {
            tracer().entering(TRC_CLASS_NAME, methodName, logDirName);
        }
        boolean result = true;
        if (exists(logDirName)) {
            result = deleteDirectory(new File(logDirName));
        }

        if (logEnterExit) {
            StringBuilder sbtr = new StringBuilder();
            sbtr.append("success=").append(result);
            tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
        }
        return result;
    }

    

    public static boolean deleteDirectory(String dirName)
    {
        return deleteDirectory(new File(dirName));
    }

    /**
     * Recursive delete: returns false for a path that is missing or not a directory, and true only
     * if every entry and the directory itself were deleted.
     */
    public static boolean deleteDirectory(File dir)
    {
        if (dir.exists() && dir.isDirectory())
        {
            File[] files = dir.listFiles();
            // A null listing means the directory could not be read, so nothing is deleted.
            if (null == files) {
                return false;
            }
            boolean deleted = true;
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    // The &= keeps deleting the remaining entries after a failure and reports the
                    // failure at the end.
                    deleted &= deleteDirectory(files[i]);
                } else {
                    deleted &= files[i].delete();
                }
            }
            // Only succeeds when all children were removed first, since a non-empty directory
            // cannot be deleted.
            deleted &= dir.delete();
            return deleted;
        }
        return false;
    }

    /**
     * Delete all temporary files from the work directory, but
     * do not delete the directories for log and output files.
     * @return true if all temporary files were deleted
     */
    public boolean deleteWorkDirTempFiles()
    {
        // Unlike deleteWorkDir, returns false when the work directory is missing.
        String workDirName = getWorkDir();
        File dir = new File(workDirName);
        if (dir.exists() && dir.isDirectory())
        {
            File[] files = dir.listFiles();
            if (null == files) {
                return false;
            }
            boolean deleted = true;
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                // Only top-level directories named "log" or "output" are kept; a plain file with
                // either name is deleted like any other file.
                if (file.isDirectory()) {
                    // Do not delete the log or output sub-directories.
                    if (!LOG_DIR.equals(file.getName()) && !OUTPUT_DIR.equals(file.getName())) {
                        deleted &= deleteDirectory(file);
                    }
                } else {
                    deleted &= file.delete();
                }
            }
            // The work directory itself is left in place.
            return deleted;
        }
        return false;
    }

    public Request getRequest()
    {
        return m_request;
    }

    public long getRequestId()
    {
        return m_requestId;
    }

    /** 
     * Identifies the level of auto-export file support for request output,
     * indicated by request parameters.
     * @return The level of support.
     */
    public FileSupport supportOutputFiles()
    {
        FileSupport fileSupport = FileSupport.None;

        // The explicit cast selects the String overload of getParamValue.
        String val = getParamValue("SYS_EXT_supportOutputFiles", (String) null);
        if (val != null) {
            if ("work".equals(val)) {
                fileSupport = FileSupport.Work;
            }
            else if ("output".equals(val)) {
                fileSupport = FileSupport.Output;
            }
        }
        
        return fileSupport;
    }

    /** 
     * Identifies whether auto-export should actually be attempted,
     * as indicated by parameters.
     *
     * @return true if auto-export should be executed.
     */
    public boolean executeAutoExport()
    {
        // True only when the parameter is a Boolean true; a missing or non-Boolean value gives
        // false.
        return getParamValue("SYS_EXT_executeAutoExport", false);
    }

    /**
     * Preserve the log file after a request has ended.
     * @return true if the log file was preserved
     */
    public boolean preserveLog() {
        // With sequence naming on, a log already preserved for this request is first moved aside
        // to a numbered name, so repeated runs keep every log.
        return preserveFile(getLogFilename(), LOG_DIR, true);
    }

    /**
     * Preserve the output files after a request has ended.
     * @param filenames the filenames to preserve
     * @return true if all files were preserved
     */
    public boolean preserveOutput(List<String> filenames) {
        boolean preservedOk = true;
        // Every file is attempted even after a failure, and the result is true only if all
        // succeeded. An output file already preserved under the same name makes that file fail,
        // since no sequencing is done.
        for (String filename : filenames) {
            preservedOk &= preserveFile(filename, OUTPUT_DIR, false);
        }
        return preservedOk;
    }

    /**
     * Preserve a file after a request has ended by renaming it from the
     * given sub-directory of the request work directory, to another file in
     * the preserve directory.
     * @param filename the filename to preserve
     * @param dirname the name of the directory the file lives in
     * @param sequenceNames whether an existing preserved file is first renamed with a sequence suffix
     * @return boolean that indicates whether the file was preserved (true) or not (false).
     */
    private boolean preserveFile(String filename, String dirname, boolean sequenceNames) {
        final String methodName = "preserveFile";
        // The source is looked for in the request's log or output directory, as resolved by
        // getLogDir() or getOutputDir().
        File f2 = new File(LOG_DIR.equals(dirname) ? getLogDir() : getOutputDir());
        // Any dirname other than "log" reads from the output directory.
        File srcfile = new File(f2, filename);

        boolean preserved = false;
        // A missing or unreadable source makes the method return false without creating any
        // directory.
        if (srcfile.exists() && srcfile.canRead()) {
            // Create the root preserve sub-directory.
            File preserveDir = new File(getRfd(), PRESERVE_DIR);
            if (!setupDir(preserveDir)) {
                if (tracer().isLoggable(Level.FINER)) {
                    tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                            "Failed to setup directory: {0}", preserveDir.toString());
                }
            }
            else {
                // Create the request id sub-directory.
                File preserveWorkDir = new File(preserveDir, reqIdStr());
                if (!setupDir(preserveWorkDir)) {
                    if (tracer().isLoggable(Level.FINER)) {
                        tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                                "Failed to setup directory: {0}", preserveWorkDir.toString());
                    }
                }
                else {
                    // Create the destination directory.
                    File preserveDestDir = new File(preserveWorkDir, dirname);
                    if (!setupDir(preserveDestDir)) {
                        if (tracer().isLoggable(Level.FINER)) {
                            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                                    "Failed to setup directory: {0}", preserveDestDir.toString());
                        }
                    }
                    else {
                        File preserveDestFile = new File(preserveDestDir, filename);
                        try {
                            // If the destination file already exists, and if "sequenceNames"
                            // is true, then rename it to the next sequence number for the file.
                            if (preserveDestFile.exists() && sequenceNames) {
                                FilenameFilter filter = new RequestFilenameFilter(filename);
                                // Lists the names in the destination directory that
                                // RequestFilenameFilter accepts for this filename.
                                String[] files = preserveDestDir.list(filter);

                                // If there's no existing indexed file, then start with 001.
                                // Otherwise increment the highest value.
                                String suffix = "001";
                                if (files != null && files.length > 0) {
                                    // Lexicographic sort: the three-digit zero padding keeps
                                    // numeric order. Example: highest "42.log007" gives suffix
                                    // "008", so the current "42.log" becomes "42.log008".
                                    Arrays.sort(files);
                                    String lastFilename = files[files.length - 1];
                                    String lastSuffix = lastFilename.substring(lastFilename.length() - 3, lastFilename.length());

                                    // A last name whose final three characters are not digits
                                    // throws here; the catch below logs it and the method returns
                                    // false.
                                    int lastValue = Integer.valueOf(lastSuffix);
                                    suffix = String.format("%03d", ++lastValue);
                                }
                                File sequencedPreserveDestFile = new File(preserveDestDir, filename + suffix);
                                // On a failed rename the source file is left where it is.
                                if (!preserveDestFile.renameTo(sequencedPreserveDestFile)) {
                                    if (tracer().isLoggable(Level.FINER)) {
                                        tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                                                "Failed to rename file to sequenced file: {0}", sequencedPreserveDestFile.toString());
                                    }
                                    return preserved;
                                }
                                if (tracer().isLoggable(Level.FINE)) {
                                    tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                                            "Renamed {0} to {1}", preserveDestFile.toString(), sequencedPreserveDestFile.toString());
                                }
                            }

                            // Preserve the file by renaming the existing file.
                            if (!preserveDestFile.exists() && srcfile.renameTo(preserveDestFile)) {
                                if (tracer().isLoggable(Level.FINE)) {
                                    tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                                        "Preserved file {0} as {1}", srcfile.toString(), preserveDestFile.toString());
                                }
                                preserved = true;
                            }
                            else {
                                  if (tracer().isLoggable(Level.FINE)) {
                                      tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                                          "Failed to preserve file {0} as {1}", srcfile.toString(), preserveDestFile.toString());
                                  }                                
                            }
                        } catch (Throwable t) {
                            if (tracer().isLoggable(Level.FINE)) {
                                tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                                        "Error preserving file {0}: {1}", srcfile.toString(), t.getMessage());
                            }
                        }
                    }
                }
            }
        }
        else {
            if (tracer().isLoggable(Level.FINER)) {
                tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                        "File does not exist or is not readable: {0}", srcfile.toString());
            }
        }

        return preserved;
    }

    /**
     * Create the directory if it doesn't exist, or make sure it's writable.
     * @param dir File representing the directory to setup
     */
    boolean setupDir(File dir) {
        boolean setupOk = true;
        if (dir.exists()) {
            if (!dir.isDirectory() || (!dir.canWrite() && !dir.setWritable(true))) {
                setupOk = false;
            }
        } else if (!dir.mkdirs()) {
            setupOk = false;
        }
        return setupOk;
    }

    private boolean getParamValue(String paramName, boolean defval)
    {
        boolean paramValue = defval;
        // Not required, so a missing parameter yields null and the default is kept.
        Object param = getParameter(paramName, false);
        // A value of any type other than Boolean is ignored in favour of the default.
        if ( param != null && (param instanceof Boolean) ) {
            paramValue = ((Boolean) param).booleanValue();
        }
        return paramValue;
    }


    private String getParamValue(String paramName, String defval)
    {
        String paramValue = defval;
        Object param = getParameter(paramName, false);
        if ( param != null && (param instanceof String) ) {
            paramValue = (String) param;
        }
        // Whitespace-only values, including a blank default, are turned into null, so callers only
        // need a null check.
        if ((paramValue != null) && (paramValue.trim().isEmpty()) ) {
            paramValue = null;
        }
        return paramValue;
    }


    /**
     * System properties take precedence: a name present there is never looked up in the request
     * parameters, even if its value is null.
     */
    private Object getParameter(String paramName, boolean required)
    {

        Object paramValue = null;

        ParameterList params = m_request.getSystemProperties();
        RequestParameters requestParams = m_request.getRequestParameters();

        if ((params != null) && (params.contains(paramName)))
        {
            paramValue = params.getValue(paramName);
        }
        else if ((requestParams != null) && (requestParams.contains(paramName)))
        {
            paramValue = requestParams.getValue(paramName);
        }
        else
        {
            if (required)
            {
                // Never reached from this class, since every caller passes required as false.
                throw new IllegalArgumentException(paramName + " is not defined for request " + reqIdStr());
            }
        }
        return paramValue;
    }

    public static boolean exists(String name)
    {
        // Null or whitespace-only names report false without touching the file system.
        boolean exists = false;
        if (name != null && !name.trim().isEmpty()) {
            File file = new File(name);
            exists = file.exists();
        }
        return exists;
    }

    public void setRequest(Request request)
    {
        // Only the parameter source changes; the id and any paths already cached are kept.
        m_request = request;
    }

    // BEGIN String helpers
    private String reqIdStr()
    {
        // Decimal request id, used in every work directory, preserve directory and log file name.
        return Long.toString(getRequestId());
    }

    private String substituteEssEnv(String strWithTokens) throws SubstitutionException {
        // Expands the scheduler's environment tokens in the configured path; its failures reach
        // the constructor as SubstitutionException.
        Substitutor substitutor = SubstitutorFactory.getEssEnvSubstitutor();
        return substitutor.substitute(strWithTokens);
    }

    // END String helpers

    @Override
    public String toString()
    {
        // Calling this resolves and caches the work, log, output and redirected file paths, so
        // printing an instance can fix the work directory name.
        String NL = "\n";
        StringBuilder sb = new StringBuilder();
        sb.append(NL);
        sb.append("RequestDirHelper(");
        sb.append(NL);
        sb.append("requestId=").append(reqIdStr());
        sb.append(NL);
        sb.append("requestFileDir=").append(m_rfd);
		sb.append(NL);
        sb.append("rfdShared=").append(m_rfdShared);
        sb.append(NL);
        sb.append("workDir=").append(getWorkDir());
        sb.append(NL);
        sb.append("logDir=").append(getLogDir());
        sb.append(NL);
        sb.append("outputDir=").append(getOutputDir());
        sb.append(NL);
        sb.append("redirectedOutputFile=").append(getRedirectedOutputFile());
        sb.append(NL);
        sb.append("supportOutputFiles=").append(supportOutputFiles());
        sb.append(NL);
        sb.append("executeAutoExport=").append(executeAutoExport());
        sb.append(NL);
        sb.append(")");
        return sb.toString();
    }

    private static boolean isEmptyString(String s)
    {
        // Null and whitespace-only strings both count as empty.
        if ((s != null) && (s.trim().length() != 0))
            return false;
        return true;
    }

}
