package oracle.as.scheduler.request;

import java.util.List;

/**
 * The result of an import or snapshot operation for the persistent
 * states managed by the RuntimeService.
 */
public class ImportExportResult
{
    /**
     * The possible result status values describing what the status
     * of the operation was.
     */
    public static enum ImportExportStatus
    {
        /** All processed files were imported/exported successfully.*/
        Success,
        /** An error occurred; the operation could not proceed.*/
        Error,
        /** An error occurred with a file. The operation did not complete or partially completed.*/
        FileError,
        /** An unexpected error occurred with a file. The operation did not complete or partially completed. */
        InternalError,
        /** Operation not supported by the runtime persistent store.*/
        Unsupported,       
        /** An error indicating the commit semantics are invalid (state updates
         * performed outside of a populate/import).
         */
        InvalidCommitSemantics,
    };
    
    // 
    // Instance data and methods below.
    //
    private ImportExportStatus  m_status      = ImportExportStatus.Success;
    /**
     * At most one of m_error and m_problemPath is set; each constructor assigns one of them and
     * nulls the other.
     */
    private Throwable           m_error       = null;
    private String              m_problemPath = null;
    /**
     * The lists are stored by reference and may be null. Callers and toString() must handle null.
     */
    private List<String>        m_successfulFiles = null;
    private List<String>        m_failedFiles = null;    

    /**
     * Create result of an import/snapshot operation where error is unexpected. 
     * @param status   status status of the operation
     * @param successfulFiles List of fully successful file paths.
     * @param failedFiles List of file paths encountered do not required failure cleanup.
     * @param error    error that was attempted to be recovered from
     */
    public ImportExportResult(ImportExportStatus status, List<String> successfulFiles,
            List<String> failedFiles, Throwable error)
    {
        m_status = status;
        m_successfulFiles = successfulFiles;
        m_failedFiles = failedFiles;
        m_error  = error;
        m_problemPath = null;
    }
    
    /**
     * Create result of an import/snapshot operation where was a specific file error encountered. 
     * @param status   status status of the operation
     * @param successfulFiles List of fully successful file paths.
     * @param failedFiles List of file paths encountered do not required failure cleanup.
     * @param problemPath    file in which the problem was encountered, or null. 
     */
    public ImportExportResult(ImportExportStatus status, List<String> successfulFiles,
            List<String> failedFiles, String problemPath)
    {
        // problemPath may be null. The three-argument constructor delegates here with null,
        // meaning no file error.
        m_status      = status;
        m_successfulFiles = successfulFiles;
        m_failedFiles = failedFiles;
        m_problemPath = problemPath;
        m_error       = null;
    }
    
    /**
     * Create result of an import/snapshot operation where there are no errors. 
     * @param status   status status of the operation
     * @param successfulFiles List of fully successful file paths.
     * @param failedFiles List of file paths encountered do not required failure cleanup.
     */
    public ImportExportResult(ImportExportStatus status, List<String> successfulFiles,
            List<String> failedFiles)
    {
        // The (String) cast picks the problem-path constructor. A bare null argument would be
        // ambiguous with the Throwable overload and would not compile.
        this(status, successfulFiles, failedFiles, (String) null);
    }
    
    /**
     * Get the status of the operation. 
     * @return The operation status.
     */
    public ImportExportStatus getStatus()
    {
        return m_status;
    }
    
    /**
     * If an unexpected error occurred, return the error encountered.
     * @return An error or null.
     */
    public Throwable getError()
    {
        return m_error;
    }
    
    /**
     * If a failure that is specifically tied to a file is encountered, the
     * path of the file is returned.
     * @return A path or null.
     */
    public String getProblemPath()
    {
        return m_problemPath;     
    }
    
    /**
     * List of fully successful file paths. Each path returned represents a file that 
     * was either fully exported/archived, or which was fully imported.
     * @return List of successful paths.
     */
    public List<String> getSuccessfulFiles()
    {
        return m_successfulFiles;
    }
    
    /**
     * List of file paths encountered do not required failure cleanup. In other
     * words, no action is required for these files.
     * @return List of failed paths.
     */
    public List<String> getFailedFiles()
    {
        return m_failedFiles;
    }
    
    /**
     * Generates a string representation of this object.
     */
    public String toString()
    {
        String NL = "\n";
        StringBuilder sb = new StringBuilder(200);
        sb.append("ImportExportResult").append(NL);
        sb.append("  status=").append(m_status).append(NL);
        if (m_error != null) 
        {
            // Only the message is printed, and it may be the text "null". No stack trace is
            // included.
            sb.append("  error=").append(m_error.getMessage()).append(NL);
        } 
        if (m_problemPath != null) sb.append("  problemPath=").append(m_problemPath).append(NL);
        sb.append("  successfulFiles=");
        // A null list prints as an empty entry, the same as an empty list. Names are separated by
        // spaces and leave a trailing space.
        if (m_successfulFiles != null) {
            for (String name : m_successfulFiles) sb.append(name).append(" ");
        }
        sb.append(NL);
        sb.append("  failedFiles=");
        if (m_failedFiles != null) {
            for (String name : m_failedFiles) sb.append(name).append(" ");
        }
        sb.append(NL);
        
        return sb.toString();
    }
}
