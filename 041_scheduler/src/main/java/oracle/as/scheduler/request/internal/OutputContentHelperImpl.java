/*
 * Imports a request's output files from its output directory into the runtime store's content
 * manager, exports stored output content back to that directory, and queries, checks and deletes
 * that content. Every store operation runs between openHandle and closeHandle. When the caller
 * supplied the handle, it stays open and nothing is committed or rolled back here. Otherwise each
 * pass opens an internal handle from the service context and closes it with a commit or a
 * rollback. A recoverable store access error, from a content manager call or reported by the
 * close, rolls the pass back and runs it again, with at most two passes since MAX_TXN_RETRIES is
 * 1.
 */
package oracle.as.scheduler.request.internal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.RuntimeStoreAccessRecoverableException;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.EssStoreAccessRecoverableException;
import oracle.as.scheduler.core.InternalUtils;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.request.ContentCategory;
import oracle.as.scheduler.request.ContentDetail;
import oracle.as.scheduler.request.ImportExportResult;
import oracle.as.scheduler.request.OutputContentHelper;
import oracle.as.scheduler.runtime.ContentManager;
import oracle.as.scheduler.runtime.Factory;
import oracle.as.scheduler.runtime.Request;
import oracle.as.scheduler.runtime.RtContentInfo;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.util.Utils;

/**
 *  Helper implementation class for <code>OutputContentHelper</code>.
 *<p>
 *  When constructed with only a request id, the operations that need the
 *  request or its directories throw an <code>IllegalStateException</code>.
 */
public class OutputContentHelperImpl  implements OutputContentHelper
{
    // tracing
    private static final String TRC_CLASS_NAME = OutputContentHelperImpl.class.getName();
    private static final String TRC_LOGGER_NAME = OutputContentHelperImpl.class.getName();

    // number of retries after a recoverable store access error
    private static final int MAX_TXN_RETRIES = 1;

    /**
     * Service context that openHandle uses to open an internal handle; only the first constructor
     * sets it.
     */
    private RuntimeServiceContext m_rsContext = null;
    private Request m_request = null;
    private long m_requestId = -1L;
    /**
     * Current store handle. It is the caller's handle for the whole life of the object when one
     * was supplied; otherwise it is the internal handle of the running pass, which closeHandle
     * clears so the next openHandle opens a fresh one.
     */
    private RuntimeServiceHandle m_rsh = null;
    /**
     * Fixed at construction from whether a handle was passed. When true, closeHandle never closes
     * m_rsh and the imports refuse Transactional semantics.
     */
    private boolean m_userHandle = false;
    /**
     * Non-recoverable failure of the latest internal close. closeHandle resets it on every call,
     * so a caller must read it straight after closing.
     */
    private EssCoreException m_closeEx = null;
    /**
     * Cached after the first lookup. While it is null and the request supports neither work nor
     * output files, each call checks the support again.
     */
    private String m_resolvedWorkDir = null;
    private String m_resolvedOutputDir = null;

    /**
     * Fetched lazily from Factory on first use and reused by every later store call.
     */
    private RuntimeStore m_runtimeStore = null;
    /**
     * Built from the request in initCommon. It stays null for an instance made from a request id,
     * and then reqDirHelper throws.
     */
    private RequestDirHelper m_reqDirHelper = null;

    private EssMessages   m_messages = null;
    private EssTracer m_tracer = null;

    /**
     * Store work uses an internal handle opened from rsContext on each pass and closed with a
     * commit or rollback at the end of it.
     */
    public OutputContentHelperImpl(RuntimeServiceContext rsContext,
                                   Request request)
        throws RuntimeServiceException
    {
        m_rsContext = rsContext;
        initCommon(request);
    }

    /**
     * Every store call uses the caller's handle. m_rsh is assigned before initCommon because
     * initCommon derives m_userHandle from it.
     */
    public OutputContentHelperImpl(Request request, RuntimeServiceHandle rsh)
        throws RuntimeServiceException
    {
        m_rsh = rsh;
        initCommon(request);
    }

    /**
     * Shared by the two request-based constructors. It must run after m_rsh is set, and a failure
     * building the RequestDirHelper is passed to InternalUtils.throwRuntimeServiceException.
     */
    private void initCommon(Request request)
        throws RuntimeServiceException
    {
        m_request = request;
        m_requestId = request.getRequestId();
        m_userHandle = ((m_rsh != null) ? true : false);
        m_messages = EssMessages.getInstance();
        m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);

        try {
            m_reqDirHelper = new RequestDirHelper(getRequest());
        }
        catch (EssCoreException ex) {
            InternalUtils.throwRuntimeServiceException(ex);
        }
    }

    /**
     * Only the id is kept, so m_request and m_reqDirHelper stay null. The directory methods, both
     * imports and both exports then throw IllegalStateException, while queryOutputContent,
     * outputContentExists and deleteOutputContent work from the id alone.
     */
    public OutputContentHelperImpl(long requestId, RuntimeServiceHandle rsh)
        throws RuntimeServiceException
    {
        m_requestId = requestId;
        m_rsh = rsh;
        m_userHandle = ((rsh != null) ? true : false);
        m_messages = EssMessages.getInstance();
        m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    }

    /**
     * True only when the request keeps its files in the work directory and that resolved directory
     * exists on disk. Any other file support gives false without resolving a directory.
     */
    public boolean workDirectoryExists()
    {
        boolean exists = false;

        if (reqDirHelper().supportOutputFiles() == RequestDirHelper.FileSupport.Work) {
            String outDir = getResolvedWorkDirectory();
            File dir  = new File(outDir);
            exists = dir.exists();
        }

        return exists;
    }

    /**
     * True only for Output support with an existing resolved output directory. Work support gives
     * false here even though it has a work directory.
     */
    public boolean outputDirectoryExists()
    {
        boolean exists = false;

        if (reqDirHelper().supportOutputFiles() == RequestDirHelper.FileSupport.Output) {
            String outDir = getResolvedOutputDirectory();
            File dir  = new File(outDir);
            exists = dir.exists();
        }

        return exists;
    }

    public boolean isRequestWorkDirectoryShared()
    {
        return reqDirHelper().isRfdShared();
    }

    /**
     * Both Work and Output support have a work directory. Any other support returns null, and the
     * lookup is tried again on the next call.
     */
    public String getResolvedWorkDirectory()
    {
        if (m_resolvedWorkDir == null &&
            (
             (reqDirHelper().supportOutputFiles() == RequestDirHelper.FileSupport.Work)
             ||
             (reqDirHelper().supportOutputFiles() == RequestDirHelper.FileSupport.Output)
            )
        ) {
            m_resolvedWorkDir = reqDirHelper().getWorkDir();
        }

        return m_resolvedWorkDir;
    }

    /**
     * Only Output support resolves a directory, which is cached. Every other support returns null,
     * which the import and export paths never reach because they check for Output first.
     */
    public String getResolvedOutputDirectory()
    {
        if (m_resolvedOutputDir == null && reqDirHelper().supportOutputFiles() == RequestDirHelper.FileSupport.Output) {
            m_resolvedOutputDir = reqDirHelper().getOutputDir();
        }

        return m_resolvedOutputDir;
    }

    /**
     * {@inheritDoc}.
     * The supplied files are looked up in the resolved output directory
     * and imported one by one.
     */
    public ImportExportResult importOutputFiles(List<String> fileNames, CommitSemantics semantics)
    {
        // Imports through this public entry are always auditable; only the package-private
        // overload can turn auditing off.
        return importOutputFiles(fileNames, semantics, true);
    }


    /**
     * @see importOutputFiles(List<String> fileNames, CommitSemantics semantics)
     * @param isAuditable  default is TRUE.
     */
    ImportExportResult importOutputFiles(List<String> fileNames,
                                                CommitSemantics semantics, boolean isAuditable)
    {
        String methodName = "importOutputFiles";
        boolean logEnterExit = tracer().isLoggable(Level.FINER);

        if (logEnterExit) {
            StringBuilder sbtr = new StringBuilder(300);
            sbtr.append("requestId=").append(Utils.reqIdStr(getRequestId()));
            sbtr.append(", semantics=").append(semantics);
            sbtr.append(", isAuditable=").append(isAuditable);
            sbtr.append(", files=");
            for(String fname : fileNames) {
                sbtr.append(fname).append(" ");
            }

            m_tracer.entering(TRC_CLASS_NAME, "importOutputFiles", sbtr.toString());
        }

        // Check that the request does support output files
        // that can be imported.
        ImportExportResult.ImportExportStatus status =  ImportExportResult.ImportExportStatus.Success;

        if (reqDirHelper().supportOutputFiles() != RequestDirHelper.FileSupport.Output) {
            status = ImportExportResult.ImportExportStatus.Unsupported;
        }

        // A caller-supplied handle is never committed or rolled back here, so an all-or-nothing
        // import cannot be guaranteed. This check runs after the support check, so its status wins
        // when both fail.
        if (isUserHandle() && semantics == CommitSemantics.Transactional) {
            status = ImportExportResult.ImportExportStatus.InvalidCommitSemantics;
        }

        // early return
        if (status != ImportExportResult.ImportExportStatus.Success) {
            // Rejected calls return empty success and failure lists without touching the directory
            // or the store.
            ImportExportResult result = new ImportExportResult(status, new ArrayList<String>(),
                                                                    new ArrayList<String>());
            if (logEnterExit) {
                m_tracer.exiting(TRC_CLASS_NAME, "importOutputFiles", result);
            }

            return result;
        }

        // Set once before the loop, not per pass. Only the decision after the file loop sets it to
        // false, so a first pass that fails in openHandle closes with a rollback.
        boolean rollback = true;
        ArrayList<String> successfulFiles = new ArrayList<String>();
        ArrayList<String> failedFiles = new ArrayList<String>();
        ImportExportResult result = null;
        Throwable error = null;

        // The output directory must exist and be readable.

        String outDirName = getResolvedOutputDirectory();
        File outDir = new File(outDirName);

        // A missing, non-directory or unreadable output directory fails the whole call with
        // FileError and the directory name, before any handle is opened.
        if (outDir.exists() && outDir.isDirectory() && outDir.canRead() ) {
            // directory is usable
        }
        else {
            status = ImportExportResult.ImportExportStatus.FileError;
            result = new ImportExportResult(status, successfulFiles, failedFiles, outDirName);

            if (logEnterExit) {
                m_tracer.exiting(TRC_CLASS_NAME, "importOutputFiles", result.toString());
            }

            return result;
        }

        StringBuilder sbFiles = new StringBuilder();
        for(String fname : fileNames) {
                sbFiles.append(" ").append(fname);
        }


        // Retry only recoverable exceptions and upto one time.

        int txnRetries = 0;

        // Each pass imports the full list again from the first file, so the success and failure
        // lists and the error are cleared first. With MAX_TXN_RETRIES of 1, a recoverable error on
        // pass one sets txnRetries to 1 and reruns. A second one raises it to 2, which exceeds the
        // limit, so that file is treated as an ordinary failure.
        while(true) {
            // ok - we enter this loop in both the cases of happy-path
            // and also recoverable exceptions that need to be retried.
            successfulFiles.clear();
            failedFiles.clear();
            error = null;

            boolean retryTxn = false;  // Do this only through recoverable exception

            boolean caughtException = false;

            try {
                // Opens an internal handle only when none is held; a caller's handle is used as it
                // is.
                openHandle();

                // For the happy-path and ignore-errors, we continue with the next file.
                // For stop-on-first-error and transactional, we break out
                // and list all the remaining files as failed.
                String[]  outputFiles =  fileNames.toArray(new String[] {});

                for (int i = 0; i < outputFiles.length; i++) {
                    String fileName = outputFiles[i];

                    // Names are resolved against the output directory. A name that is a
                    // subdirectory, missing or unreadable fails the check below without any store
                    // call.
                    File f = new File(outDirName, fileName);

                    String fullName = f.getPath();

                    boolean importOk = true;

                    if (f.exists() == false ||  f.canRead() == false || f.isFile() == false) {
                        importOk = false;

                        if (tracer().isLoggable(Level.FINE)) {
                            tracer().logp(Level.FINE, TRC_CLASS_NAME, "importOutputFiles",
                                            "Unable to import binary output file for request {0}, file {1}: {2}",
                                            Utils.reqIdStr(getRequestId()), fullName,
                                            "does not exist OR not readable OR not file");
                        }
                    }
                    else {
                        // Files are imported one at a time.
                        try {
                            // All imports of a pass share one handle, so with an internal handle
                            // they are committed or rolled back together when closeHandle runs.
                            contentMgr().importBinaryOutput(getHandle(), getRequest(), fullName, isAuditable);
                            successfulFiles.add(fileName);
                        }
                        catch (RuntimeStoreAccessRecoverableException ex) {
                            if (tracer().isLoggable(Level.FINE)) {
                                String msg = "Retrying transaction";
                                tracer().logp(Level.FINE, TRC_CLASS_NAME, "importOutputFiles", msg, ex);
                            }

                            m_messages.warningRpRecoverableTxnErr(getRequestId(), ex);

                            // The counter covers the whole call, including recoverable close
                            // errors, and the pre-increment decides the retry. The first
                            // recoverable error gives 1 and reruns; a second gives 2 and counts as
                            // a failure under the chosen semantics.
                            if (++txnRetries > MAX_TXN_RETRIES) {
                                error = ex;
                                caughtException = true;
                                importOk = false;
                            }
                            else {
                                retryTxn = true;
                                rollback = true;
                                // Leaving the loop with retryTxn set skips the commit decision
                                // below, so the pass closes with a rollback.
                                break;  // out of for loop
                            }
                        }
                        catch (Exception ex) {
                            error = ex;
                            caughtException = true;
                            importOk = false;
                        }
                    }

                    if (importOk) {
                        continue;  // next for loop
                    }

                    // One of the error conditions happened.
                    // The semantics will now kick in to determine how to continue.

                    if (caughtException) {
                        if (tracer().isLoggable(Level.FINE)) {
                            tracer().logp(Level.FINE, TRC_CLASS_NAME, "importOutputFiles",
                                            "Error importing binary output file for request {0}, file {1}: {2}",
                                            Utils.reqIdStr(getRequestId()), fullName,
                                            error.getMessage());
                        }
                    }

                    status = ImportExportResult.ImportExportStatus.Error;

                    // Records this file as failed and goes on with the next one, so later files
                    // can still be imported in the same pass.
                    if (semantics == CommitSemantics.IgnoreErrors) {
                        failedFiles.add(fileName);
                        continue;

                        // for loop of the outputFiles and move to the next file
                    }
                    else if (semantics == CommitSemantics.StopOnFirstError
                             ||
                             semantics == CommitSemantics.Transactional)
                    {
                        // The failing file and every file after it are listed as failed. For files
                        // a, b and c with b failing, failedFiles gets b and c, and a stays in
                        // successfulFiles.
                        for(int ifail = i; ifail < outputFiles.length; ifail++) {
                            failedFiles.add(outputFiles[ifail]);
                        }
                        break; // out of for loop
                    }
                    else {
                        continue; // next file
                    }
                }

                // Decide whether the imported files are committed.
                if (!retryTxn) {
                    // A pass with no failure commits. IgnoreErrors and StopOnFirstError commit the
                    // files imported before or around the failures, while Transactional rolls the
                    // pass back.
                    if (status == ImportExportResult.ImportExportStatus.Success) {
                        rollback = false;
                    }
                    else if (semantics == CommitSemantics.IgnoreErrors
                             ||
                             semantics == CommitSemantics.StopOnFirstError) {
                        rollback = false;
                    }
                    else if (semantics == CommitSemantics.Transactional) {
                        rollback = true;
                    }
                }
            }
            catch (RuntimeServiceException ex) {
                // Only openHandle can throw here, because every content manager call is inside the
                // inner catch. The pass closes with the current rollback flag and reports Error.
                status = ImportExportResult.ImportExportStatus.Error;
                error = ex;
            }
            finally {
                // Runs on every pass, including one left early for a retry, and commits or rolls
                // back an internal handle according to rollback.
                boolean recoverableErr = closeHandle(rollback);

                // A commit that fails for good stores none of the pass's imports, so they are
                // reported as failed.
                if (!rollback && m_closeEx != null) {
                    status = ImportExportResult.ImportExportStatus.Error;
                    error = m_closeEx;
                    failedFiles.addAll(successfulFiles);
                    successfulFiles.clear();
                }

                // A recoverable close error reruns the pass unless a retry is already set. A retry
                // raised by an import has already been counted, so it is not counted twice.
                if (recoverableErr && !retryTxn) {
                    retryTxn = true;
                    txnRetries++;
                }
            }

            // Stops after a pass that needs no retry, or once txnRetries exceeds the limit. The
            // result therefore describes only the last pass.
            if (txnRetries > MAX_TXN_RETRIES || retryTxn == false) {
                result = new ImportExportResult(status, successfulFiles, failedFiles, error);
                break;
            }
        } // while loop

        if (logEnterExit) {
            m_tracer.exiting(TRC_CLASS_NAME, "importOutputFiles", result.toString());
        }

        return result;
    }

    /**
     * {@inheritDoc}.
     * Uses the lower level importOutputFiles(List, semantics)
     * method with the files found in the output directory.
     */
    public ImportExportResult importOutputFiles(CommitSemantics semantics)
    {
        return importOutputFiles(semantics, true);
    }

    /**
     * @see importOutputFiles(CommitSemantics semantics)
     * @param isAuditable passed on to the import of each file, default is TRUE.
     */
    ImportExportResult importOutputFiles(CommitSemantics semantics, boolean isAuditable)
    {
        String methodName = "importOutputFiles";
        boolean logEnterExit = tracer().isLoggable(Level.FINER);

        if (logEnterExit) {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("request=").append(Utils.reqIdStr(getRequestId()));

            m_tracer.entering(TRC_CLASS_NAME, "importOutputFiles", sbtr.toString());
        }

        // Check that the request does support output files
        // that can be imported.
        ImportExportResult.ImportExportStatus status =  ImportExportResult.ImportExportStatus.Success;

        // Same pre-checks as the list-based import, so a rejected call never lists the directory.
        if (reqDirHelper().supportOutputFiles() != RequestDirHelper.FileSupport.Output) {
            status = ImportExportResult.ImportExportStatus.Unsupported;
        }

        if (isUserHandle() && semantics == CommitSemantics.Transactional) {
            status = ImportExportResult.ImportExportStatus.InvalidCommitSemantics;
        }

        // early return
        if (status != ImportExportResult.ImportExportStatus.Success) {
            ImportExportResult result = new ImportExportResult(status, new ArrayList<String>(),
                                                               new ArrayList<String>());
            if (logEnterExit) {
                m_tracer.exiting(TRC_CLASS_NAME, "importOutputFiles", result);
            }

            return result;
        }

        // At this point, status has to be SUCCESS - no early return.
        ArrayList<String> allFileNames = new ArrayList<String>();

        ImportExportResult result = null;
        String outDirName = getResolvedOutputDirectory();

        File outDir = new File(outDirName);

        if (outDir.exists() && outDir.isDirectory() && outDir.canRead() ) {
            // File.list returns null when the directory cannot be read, which is reported as
            // FileError, just like a missing directory.
            String[] allNamesArr = outDir.list();

            if (allNamesArr != null) {
                File f = null;
                for (int i = 0; i < allNamesArr.length; i++ ) {
                    // Entries from list are bare names, so getName returns each one unchanged.
                    // Subdirectories are included too, and the list-based import then fails them
                    // on its isFile check.
                    f = new File(allNamesArr[i]);
                    allFileNames.add(f.getName());
                }
            }
            else {
                 status = ImportExportResult.ImportExportStatus.FileError;
            }
        }
        else {
             status = ImportExportResult.ImportExportStatus.FileError;
        }

        if (status == ImportExportResult.ImportExportStatus.Success) {
            // The list-based import repeats the support, semantics and directory checks before its
            // retry loop.
            result = importOutputFiles(allFileNames, semantics, isAuditable);
        }
        else {
            // As in the list-based FileError case, the output directory name goes into the result.
            result = new ImportExportResult(status, new ArrayList<String>(), new ArrayList<String>(),
                                            outDirName);
        }

        if (logEnterExit) {
            m_tracer.exiting(TRC_CLASS_NAME, "importOutputFiles", result.toString());
        }

        return result;
    }

    /**
     * {@inheritDoc}.
     * The supplied contents are written to the resolved output directory.
     */
    public ImportExportResult exportOutputContent(List<String> contentNames)
    {
        String methodName = "exportOutputContent";
        boolean logEnterExit = tracer().isLoggable(Level.FINER);

        if (logEnterExit) {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("request=").append(Utils.reqIdStr(getRequestId()));
            sbtr.append(", contentNames=").append(contentNames);

            m_tracer.entering(TRC_CLASS_NAME, "exportOutputContent", sbtr.toString());
        }

        // Only Output support is checked; export takes no commit semantics, so a caller-supplied
        // handle is not restricted here.
        if (reqDirHelper().supportOutputFiles() != RequestDirHelper.FileSupport.Output) {
            ImportExportResult result = new ImportExportResult(ImportExportResult.ImportExportStatus.Unsupported,
                                                               new ArrayList<String>(), new ArrayList<String>());
            if (logEnterExit) {
                m_tracer.exiting(TRC_CLASS_NAME, "exportOutputContent", result);
            }

            return result;
        }

        ArrayList<String> successfulFiles = new ArrayList<String>();
        ArrayList<String> failedFiles = new ArrayList<String>();
        ImportExportResult.ImportExportStatus status =  ImportExportResult.ImportExportStatus.Success;
        Throwable error = null;

        boolean rollback;
        boolean retryTxn;
        int txnRetries = 0;

        // Each pass resets rollback, the lists, status and error, so the result describes only the
        // last pass. A pass closes with a commit unless a recoverable error asked for a retry,
        // even when some contents failed.
        do {
            rollback = false;
            retryTxn = false;
            boolean recoverableErr = false;
            successfulFiles.clear();
            failedFiles.clear();
            status = ImportExportResult.ImportExportStatus.Success;
            error = null;

            try {
                openHandle();

                for (String contentName : contentNames) {
                    try {
                        // Each content is written into the resolved output directory under the
                        // same handle as the rest of the pass.
                        contentMgr().exportOutputContent(getHandle(), getRequestId(),
                                                         contentName, getResolvedOutputDirectory());
                        successfulFiles.add(contentName);
                    }
                    catch (RuntimeStoreAccessRecoverableException ex) {
                        // Uses the same shared counter as the close handling. Past the limit, the
                        // content is marked failed and the remaining names are still tried.
                        if (++txnRetries > MAX_TXN_RETRIES) {
                            error = ex;
                            status = ImportExportResult.ImportExportStatus.Error;
                            failedFiles.add(contentName);
                            continue; // next content
                        }

                        if (tracer().isLoggable(Level.FINE)) {
                            String msg = "Retrying transaction";
                            tracer().logp(Level.FINE, TRC_CLASS_NAME, "exportOutputContent", msg, ex);
                        }

                        // The pass is rolled back and run again; the success and failure lists
                        // and the status are reset at the start of each pass.
                        retryTxn = true;
                        rollback = true;
                        break;
                    }
                    catch (Exception ex) {
                        error = ex;
                        status = ImportExportResult.ImportExportStatus.Error;
                        failedFiles.add(contentName);
                    }
                }
            }
            catch (RuntimeServiceException ex) {
                error = ex;
                status = ImportExportResult.ImportExportStatus.Error;
                // Only openHandle can throw here, before any content is tried, so every name is
                // listed as failed.
                failedFiles.addAll(contentNames);
            }
            finally {
                // A recoverable close error reruns the pass unless one is already pending; this
                // counts as a retry.
                recoverableErr = closeHandle(rollback);

                if (recoverableErr && !retryTxn) {
                    retryTxn = true;
                    txnRetries++;
                }
            }
        }
        while(txnRetries <= MAX_TXN_RETRIES && retryTxn);

        // error holds the last failure seen in the last pass, or null.
        ImportExportResult result = new ImportExportResult(status, successfulFiles, failedFiles, error);

        if (logEnterExit) {
            m_tracer.exiting(TRC_CLASS_NAME, "exportOutputContent", result);
        }

        return result;
    }

    /**
     * {@inheritDoc}.
     * Uses the lower level exportOutputContent(List) method with the
     * imported contents found in the content store.
     */
    public ImportExportResult exportOutputContent()
    {

        String methodName = "exportOutputContent";
        boolean logEnterExit = tracer().isLoggable(Level.FINER);

        if (logEnterExit) {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("request=").append(Utils.reqIdStr(getRequestId()));

            m_tracer.entering(TRC_CLASS_NAME, "exportOutputContent", sbtr.toString());
        }

        if (reqDirHelper().supportOutputFiles() != RequestDirHelper.FileSupport.Output) {
            ImportExportResult result = new ImportExportResult(ImportExportResult.ImportExportStatus.Unsupported,
                                                               new ArrayList<String>(), new ArrayList<String>());
            if (logEnterExit) {
                m_tracer.exiting(TRC_CLASS_NAME, "exportOutputContent", result);
            }

            return result;
        }

        List<ContentDetail> details = null;
        ImportExportResult result = null;

        try {
            // The query opens and closes its own handle before the export starts its passes.
            details = queryOutputContent();
        }
        catch (RuntimeServiceException ex) {
            // A failed query becomes InternalError with both lists empty, and nothing is exported.
            result = new ImportExportResult(ImportExportResult.ImportExportStatus.InternalError,
                                            new ArrayList<String>(), new ArrayList<String>(),
                                            ex);
        }

        if (result == null) {
            List<String> contentNames = new ArrayList<String>();
            for (ContentDetail detail : details) {
                // Only content recorded as imported is written out. With none, the export still
                // opens and closes a handle and returns Success with empty lists.
                if (detail.isImported()) {
                    contentNames.add(detail.getContentName());
                }
            }

            result = exportOutputContent(contentNames);
        }

        if (logEnterExit) {
            m_tracer.exiting(TRC_CLASS_NAME, "exportOutputContent", result);
        }

        return result;
    }

    /**
     * {@inheritDoc}.
     */
    public List<ContentDetail> queryOutputContent()
        throws RuntimeServiceException
    {
        String methodName = "queryOutputContent";
        boolean logEnterExit = tracer().isLoggable(Level.FINER);

        if (logEnterExit) {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("request=").append(Utils.reqIdStr(getRequestId()));

            m_tracer.entering(TRC_CLASS_NAME, "queryOutputContent", sbtr.toString());
        }

        boolean rollback;
        boolean retryTxn;
        int txnRetries = 0;
        List<ContentDetail> outputList = null;

        // Query the content information from the store.

        do {
            // Each pass starts with rollback so that a failing read is rolled back; only a read
            // that returns sets it to commit.
            rollback = true;
            retryTxn = false;
            boolean recoverableErr = false;

            try {
                openHandle();
                // Non-recoverable errors from the content manager propagate straight to the caller
                // after finally rolls the handle back.
                outputList = contentMgr().getOutputContentDetail(getHandle(), getRequestId());
                rollback = false; // explicit commit
            }
            catch (RuntimeStoreAccessRecoverableException e) {
                if (tracer().isLoggable(Level.FINE)) {
                    String msg = "Retrying transaction";
                    tracer().logp(Level.FINE, TRC_CLASS_NAME, "queryOutputContent", msg, e);
                }

                // On the second recoverable error the exception is rethrown, and finally still
                // closes the handle with a rollback first.
                if (++txnRetries > MAX_TXN_RETRIES) {
                    throw e;
                }
                retryTxn = true;
            }
            finally {
                // A recoverable close error reruns the read once; the list from the latest pass is
                // returned.
                recoverableErr = closeHandle(rollback);

                if (recoverableErr && !retryTxn) {
                    retryTxn = true;
                    txnRetries++;
                }
            }
        }
        while(txnRetries <= MAX_TXN_RETRIES && retryTxn);

        if (logEnterExit) {
            m_tracer.exiting(TRC_CLASS_NAME, "queryOutputContent");
        }

        return outputList;
    }

    /**
     * {@inheritDoc}.
     */
    public ContentDetail queryOutputContent(String contentName)
        throws RuntimeServiceException
    {
        String methodName = "queryOutputContent";
        boolean logEnterExit = tracer().isLoggable(Level.FINER);

        if (logEnterExit) {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("request=").append(Utils.reqIdStr(getRequestId()));
            sbtr.append(", contentName=").append(contentName);

            m_tracer.entering(TRC_CLASS_NAME, "queryOutputContent", sbtr.toString());
        }

        boolean rollback;
        boolean retryTxn;
        int txnRetries = 0;
        ContentDetail detail = null;

        // Query the content information from the store.

        do {
            rollback = true;
            retryTxn = false;
            boolean recoverableErr = false;

            try {
                openHandle();
                // Same retry pattern as the full query, limited to one content name.
                detail = contentMgr().getOutputContentDetail(getHandle(), getRequestId(), contentName);
                rollback = false; // commit explicitly
            }
            catch (RuntimeStoreAccessRecoverableException e) {
                if (tracer().isLoggable(Level.FINE)) {
                    String msg = "Retrying transaction";
                    tracer().logp(Level.FINE, TRC_CLASS_NAME, "queryOutputContent", msg, e);
                }

                if (++txnRetries > MAX_TXN_RETRIES) {
                    throw e;
                }
                retryTxn = true;
            }
            finally {
                recoverableErr = closeHandle(rollback);

                if (recoverableErr && !retryTxn) {
                    retryTxn = true;
                    txnRetries++;
                }
            }
        }
        while(txnRetries <= MAX_TXN_RETRIES && retryTxn);

        if (logEnterExit) {
            m_tracer.exiting(TRC_CLASS_NAME, "queryOutputContent", detail);
        }

        return detail;
    }

    public boolean outputContentExists(String contentName)
        throws RuntimeServiceException
    {
        String methodName = "outputContentExists";
        boolean logEnterExit = tracer().isLoggable(Level.FINER);

        if (logEnterExit) {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("request=").append(Utils.reqIdStr(getRequestId()));
            sbtr.append(", contentName=").append(contentName);

            m_tracer.entering(TRC_CLASS_NAME, "outputContentExists", sbtr.toString());
        }

        // The content is identified by request id, name and the Output category.
        RtContentInfo contentInfo = new RtContentInfo(getRequestId(), contentName,
                                                      ContentCategory.Output);

        boolean rollback;
        boolean retryTxn;
        int txnRetries = 0;
        boolean found = false;

        // Query the content detailed information from the store.
        do {
            rollback = true;
            retryTxn = false;
            boolean recoverableErr = false;

            try {
                openHandle();
                // A store access error that is not recoverable propagates to the caller after the
                // handle is rolled back.
                found = contentMgr().existsContent(getHandle(), contentInfo);
                rollback = false; // commit explicitly
            }
            catch (RuntimeStoreAccessRecoverableException e) {
                if (tracer().isLoggable(Level.FINE)) {
                    String msg = "Retrying transaction";
                    tracer().logp(Level.FINE, TRC_CLASS_NAME, "outputContentExists", msg, e);
                }

                if (++txnRetries > MAX_TXN_RETRIES) {
                    throw e;
                }
                retryTxn = true;
            }
            finally {
                recoverableErr = closeHandle(rollback);
                if (recoverableErr && !retryTxn) {
                    retryTxn = true;
                    txnRetries++;
                }
            }
        }
        while(txnRetries <= MAX_TXN_RETRIES && retryTxn);

        if (logEnterExit) {
            m_tracer.exiting(TRC_CLASS_NAME, "outputContentExists", Boolean.valueOf(found));
        }

        return found;
    }


    public void deleteOutputContent(List<String> contentNames)
        throws RuntimeServiceException
    {
        String methodName = "deleteOutputContent";
        boolean logEnterExit = tracer().isLoggable(Level.FINER);

        if (logEnterExit) {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("request=").append(Utils.reqIdStr(getRequestId()));
            sbtr.append(", contentNames=").append(contentNames);

            m_tracer.entering(TRC_CLASS_NAME, "deleteOutputContent", sbtr.toString());
        }

        boolean rollback;
        boolean retryTxn;
        int txnRetries = 0;
        RuntimeServiceException error = null;

        do {
            // rollback starts true on each pass and becomes false after the first successful
            // delete. A pass therefore commits if any delete succeeded, and rolls back if none
            // did.
            rollback = true;
            retryTxn = false;
            boolean recoverableErr = false;
            error = null;

            try {
                // An openHandle failure is not caught here; it propagates after finally has
                // closed.
                openHandle();
                for (String contentName : contentNames) {
                    try {
                        // For names a and b, where a is deleted and b fails for good, the pass
                        // commits the delete of a and the method then throws the error of b.
                        contentMgr().deleteOutputContent(getHandle(), getRequestId(), contentName);
                        rollback = false;
                    }
                    catch (RuntimeStoreAccessRecoverableException ex) {
                        if (tracer().isLoggable(Level.FINE)) {
                            String msg = "Retrying transaction";
                            tracer().logp(Level.FINE, TRC_CLASS_NAME, "deleteOutputContent", msg, ex);
                        }

                        if (++txnRetries > MAX_TXN_RETRIES) {

                            error = ex;
                            // Past the retry limit, a recoverable error is kept like any other
                            // error, and the remaining names are still tried.
                            continue;
                        }

                        // The pass is rolled back and the retry deletes the whole list again.
                        retryTxn = true;
                        rollback = true;
                        break;
                    }
                    catch (RuntimeServiceException ex) {
                        // Only the last failure is kept, and it is thrown after the loop.
                        error = ex;
                        continue;
                    }
                }

                // Only recoverable store access errors cause a retry;
                // other errors are reported after the loop.
            }
            finally {
                recoverableErr = closeHandle(rollback);
                if (recoverableErr && !retryTxn) {
                    retryTxn = true;
                    txnRetries++;
                }
            }
        }
        while(txnRetries <= MAX_TXN_RETRIES && retryTxn == true);
        // A failed commit on close is reported only when no delete failed. m_closeEx comes from
        // the close of the last pass.
        if (error == null && m_closeEx != null) {
            InternalUtils.throwRuntimeServiceException(m_closeEx);
        }

        if (error != null) {
            throw error;
        }

        // The exit is traced only when nothing was thrown.
        if (logEnterExit) {
            m_tracer.exiting(TRC_CLASS_NAME, "deleteOutputContent");
        }
    }
    ///////////////////////////////////////////////////
    // internals ...
    ///////////////////////////////////////////////////
    private RequestDirHelper reqDirHelper()
    {
        // Null only after the request-id constructor, which has no request to build a helper from.
        if (m_reqDirHelper == null) {
            throw new IllegalStateException("Internal Error: not supported with the constructor");
        }
        return m_reqDirHelper;
    }

    private Request getRequest()
    {
        if (m_request == null) {
            throw new IllegalStateException("Internal Error: not supported with the constructor");
        }
        return m_request;
    }

    private long getRequestId()
    {
      return m_requestId;
    }

    private RuntimeStore runtimeStore()
        throws RuntimeServiceException
    {
        // Looked up once from Factory and reused for every open, close and content manager call.
        if (m_runtimeStore == null) {
            m_runtimeStore = Factory.getRuntimeStore();
        }

        return m_runtimeStore;
    }

    private RuntimeServiceHandle getHandle()
    {
        return m_rsh;
    }

    private void openHandle()
        throws RuntimeServiceException
    {
        // A caller's handle is never null here, so only internal use opens a new handle. It stays
        // in m_rsh until closeHandle clears it.
        if (m_rsh == null) {
            try {
                m_rsh = runtimeStore().openInternal(m_rsContext);
            }
            catch (EssCoreException ex) {
                InternalUtils.throwRuntimeServiceException(ex);
            }
        }
    }

    // returns true if the failure was recoverable - caller may try a re-try if they want to.
    // other store close failures are kept in m_closeEx.
    private boolean closeHandle(boolean rollback)
    {
        boolean recoverableErr = false;
        // Cleared first so that m_closeEx describes only this close.
        m_closeEx = null;

        // A caller-supplied handle is left open. In that mode no commit, rollback or recoverable
        // close error ever comes from here.
        if (isUserHandle() == false) {
            try {
                runtimeStore().close(m_rsh, rollback);
            }
            catch (EssStoreAccessRecoverableException ex) {
                // Recoverable close failures are returned to the caller instead of being kept, so
                // the loops can rerun the pass.
                recoverableErr = true;
            }
            catch (EssCoreException ex) {
                m_closeEx = ex;
            }
            catch (Exception ex) {
                // soft close
            }

            // Cleared even after a failed close, so the next openHandle opens a fresh handle.
            m_rsh = null;
        }

        return recoverableErr;
    }

    // true when the caller supplied the handle
    private boolean isUserHandle()
    {
        return m_userHandle;
    }

    private ContentManager contentMgr()
        throws RuntimeServiceException
    {
        // Fetched from the runtime store on every call instead of being cached.
        return runtimeStore().getContentManager();
    }

    private EssTracer tracer()
    {
        return m_tracer;
    }
}
