/*
 * Gives request code static access to its per-request files and to job monitoring counters stored
 * as request parameters. The file methods read the request's parameters, ID and logger from
 * RequestInfoMap. They create LogFile and OutputFile objects in the configured work directories
 * and cache them in that same map, so later calls reuse a still-writeable file until closeAllFiles
 * closes every file found there. The counter methods validate a FAMonitoringParameters object,
 * open a RuntimeService handle and read and write parameters named FA_EMCC_counter_<n>_name,
 * _processed, _failed, _total and _key for counters 1 to 5; they then close the handle with
 * rollback unless every step finished. A counter must be initialized before update or increment
 * can touch it, and errors go to the request logger when it accepts the level, otherwise to
 * EssMessages.
 */
package oracle.as.scheduler.cp.exec;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RuntimeService;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.cp.FAMonitoringParameters;
import oracle.as.scheduler.cp.file.InputFile;
import oracle.as.scheduler.cp.file.LogFile;
import oracle.as.scheduler.cp.file.OutputFile;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.runtime.Factory;
import oracle.as.scheduler.util.JobMonitorUtil;

/**
 * The Util class which provides methods to access the common
 *  facilities. All the method are static.
 */

public class ProcessHelper {
    
    /**
     * Private so the class cannot be instantiated; every method here is static.
     */
    private ProcessHelper(){
    }
    
    /**
     * Open the default logfile for the request. If it is already open
     * just return it.
     */
    public static LogFile getLogFile() throws IOException {
        // The log file is cached under the key LOG_FILE in the per-request map; a cached file that
        // is no longer writeable is not reused but replaced by the new one built below.
        LogFile log = (LogFile)RequestInfoMap.get("LOG_FILE");
        
        if (log != null && log.isWriteable()) {
            if (canOLog(getCPLogger(), Level.INFO)) {
                getCPLogger().log(Level.INFO,"Getting log file");
            }
            return log;
        }
        
        // Building a new file needs the request's parameters and ID, which must already be in the
        // map under ALL_PARAMETERS and REQUEST_ID.
        RequestParameters params = 
        (RequestParameters)RequestInfoMap.get("ALL_PARAMETERS");
        
        String workDir = 
        (String)params.getValue("SYS_logWorkDirectory");
        Long   requestID = 
        (Long)RequestInfoMap.get("REQUEST_ID");
        
        
        // Application logging stays on unless aflogLevel is exactly N; a missing or non-string
        // value makes the lookup, cast or equals call throw, which is caught and leaves the
        // default true.
        boolean afLevel = true;
        try {
            String afLev = (String)params.getValue("aflogLevel");
            afLevel = afLev.equals("N") ? false : true;
        } catch (Exception excp) {
        }
        
        // The log level defaults to 1; a value such as abc, or a missing one, makes
        // Integer.valueOf or the cast throw, which is caught and reported at INFO.
        int logLevel = 1;
        try {
            logLevel =  Integer.valueOf((String)params.getValue("logLevel"));
            
        } catch (Throwable ignore) {
            if (canOLog(getCPLogger(), Level.INFO)) {
                getCPLogger().log(Level.INFO, "Using default logLevel due to invalid request param logLevel " + 
                params.getValue("logLevel"));
            }
        }
        
        // The file is named after the request ID, so request 1234 logs to 1234.log in the
        // SYS_logWorkDirectory directory, and the new file is cached for the next call.
        LogFile newFile = new LogFile(workDir, requestID.toString()+".log",
                                      logLevel, afLevel);
        RequestInfoMap.put("LOG_FILE",newFile);
        return newFile;
    }
    
    /**
     * Open the default outputfile for the request. If it is already
     * open just return it.
     */
    public static OutputFile getOutputFile() throws IOException {
        // Same reuse rule as getLogFile, but the default output file is cached under OUT_FILE.
        OutputFile out = (OutputFile)RequestInfoMap.get("OUT_FILE");
        
        if (out != null && out.isWriteable()) {
            if (canOLog(getCPLogger(), Level.INFO)) {
                getCPLogger().log(Level.INFO,"Getting default output file");
            }            
            return out;
        }
        
        RequestParameters params = 
        (RequestParameters)RequestInfoMap.get("ALL_PARAMETERS");
        
        String workDir = 
        (String)params.getValue("SYS_outputWorkDirectory");
        Long   requestID = 
        (Long)RequestInfoMap.get("REQUEST_ID");
        
        // The extension defaults to txt and can be overridden per request, so request 1234 writes
        // 1234.txt, or 1234.pdf when defaultOutputExtension is pdf.
        String outputExtension = "txt";
        
        if (params.contains("defaultOutputExtension")) {
            outputExtension = (String)params.getValue("defaultOutputExtension");
        } 
        
        OutputFile newFile = new OutputFile(workDir, requestID.toString()+"."+
        outputExtension);
        RequestInfoMap.put("OUT_FILE",newFile);
        return newFile;
    }
    
    /** 
     * Open/create a local file and return that file to the caller to write into.
     * The name of the file is as passed in the argument.
     */
    public static OutputFile getOutputFile(String fileName) throws IOException {
        
        // A null name falls back to the default request output file.
        if (fileName == null) {
            return getOutputFile();
        }
        
        // Named files are cached with their own file name as the map key, so two calls with the
        // same name share one OutputFile while it stays writeable.
        OutputFile out = (OutputFile)RequestInfoMap.get(fileName);
        
        if (out != null && out.isWriteable()) {
            if (canOLog(getCPLogger(), Level.INFO)) {
                getCPLogger().log(Level.INFO,"Getting output file");
            }
            return out;
        }
        
        RequestParameters params = 
        (RequestParameters)RequestInfoMap.get("ALL_PARAMETERS");
        
        String workDir = 
        (String)params.getValue("SYS_outputWorkDirectory");
        
        // Unlike the default output file, the name is used as given, with no request ID or
        // extension added.
        OutputFile newFile = new OutputFile(workDir, fileName);
        RequestInfoMap.put(fileName,newFile);
        return newFile;    
    }
    
    /** 
     * Open/create a local file and return that file to the caller to write into.
     * The name of the file is the passed name plus the given extension, or the
     * default output extension when none is given.
     */
    public static OutputFile getOutputFile(String fileName, String extension) 
    throws IOException {
        if (fileName == null) {
            return getOutputFile();
        }
        // Builds the full name and delegates, so the cache key includes the extension: report with
        // a null extension and defaultOutputExtension csv becomes report.csv, while report with no
        // default becomes report.txt.
        String lExtension = "txt";
        if (extension == null) {
            RequestParameters params = 
            (RequestParameters)RequestInfoMap.get("ALL_PARAMETERS");
            
            if (params.contains("defaultOutputExtension")) {
                lExtension = (String)params.getValue("defaultOutputExtension");
            }
        } else {
            lExtension = extension;
        }
        return getOutputFile(fileName+"."+lExtension);
    }
    
    /**
     * Input files are not supported; this always returns null.
     */
    public static InputFile getInputFile(String fileToken) {
        // Only logs the call; no file is opened or cached.
        if (canOLog(getCPLogger(), Level.INFO)) {
            getCPLogger().log(Level.INFO,"Getting input file");
        }
        return null;
    }
    
    /**
     * Closes all the files held by this process.
     */
    public static void closeAllFiles() throws IOException {
        Object value;
        // Walks every value in the per-request map; entries that are not files, such as the
        // parameters, request ID or logger, fail both instanceof tests and are skipped.
        Iterator fileIter = RequestInfoMap.getValueIterator();
        
        while (fileIter.hasNext()) {
            value = fileIter.next();
            if (value != null && value instanceof InputFile)
                try {
                ((InputFile)value).close();
            } catch (IOException ioE) {
                // A failure closing one file is written to the log file and the loop goes on to
                // the next entry.
                logMessage(ioE);
            }
            else if (value != null && (value instanceof OutputFile || 
                value instanceof LogFile))
                try {
                ((FileWriter)value).close();
            } catch (IOException ioE) {
                logMessage(ioE);
            }
        }
        if (canOLog(getCPLogger(), Level.INFO)) {
            getCPLogger().log(Level.INFO,"Closing all files");
        }
    }
    
    /**
     * Writes the message and stack trace of a close failure to the request log file, obtained
     * through getLogFile, which may create it. Output is written only when the file's current
     * level is below Level.WARNING.intValue(), which is 900: a level of 1 writes, a level of 1000
     * does not.
     */
    private static void logMessage(IOException ex) throws IOException {
        try { 
            LogFile log = getLogFile();
            if (log.getCurrentLogLevel() < Level.WARNING.intValue() && 
                log.isWriteable()) {
                log.writeln(ex.getMessage());
                ex.printStackTrace(new PrintWriter(log));    
            }
        } catch (IOException ioE) {
            throw ioE;
        }
    }
    
    
            
    /**
     * True only when a request logger exists and accepts the level; the null check lets every
     * caller skip that logger when CP_LOGGER is not in the map.
     */
    private static boolean canOLog(Logger logger, Level level) {
        boolean result = false;
        if (logger != null && logger.isLoggable(level)){
            result = true;
        }
        return result;
    }
    
    
    /**
     * Creates counter n for the request: after the checks it writes the name, processed 0, failed
     * 0, the total and the update time, plus the key when one is given. It must run once per
     * counter before updateFAAsyncJobCounters or incrementFAAsyncJobCounters, which both fail on a
     * counter whose name parameter is missing.
     */
    public static void initializeFAAsyncJobCounters(RuntimeService runtimeService, 
                                                    long requestId, 
                                                    FAMonitoringParameters param) throws 
    RequestNotFoundException, 
    RuntimeServiceException, 
    ValidationException {
        EssMessages m_messages  = EssMessages.getInstance();
        RuntimeServiceHandle rhandle = null;
        // Stays true until the last write succeeds, so any exception after open makes the finally
        // block close the handle with rollback set.
        boolean rollback = true;
        
        try {
            // Debug output goes to the request logger when it accepts FINE, otherwise to
            // EssMessages if that accepts it; the same two-way choice is used for each message
            // below.
            if (canOLog(getCPLogger(), Level.FINE)) {
                getCPLogger().log(Level.FINE,
                                  "initializeFAAsyncJobCounters Informations--" + 
                                  "Counter Number: " + param.getCounterNumber() + 
                                  ",Counter Name: "+ param.getCounterName() + 
                                  ",Total Count: " + param.getTotalCount());
            } else if (m_messages.isLoggable(Level.FINE)){
                m_messages.log(Level.FINE, 
                               "initializeFAAsyncJobCounters Informations--" + 
                               "Counter Number: " + param.getCounterNumber() + 
                               ",Counter Name: "+ param.getCounterName() + 
                               ",Total Count: " + param.getTotalCount());
            }
            
            // All of these checks happen before the handle is opened, so a rejected call never
            // reaches the stored counter parameters.
            checkRuntimeService(runtimeService);
            JobMonitorUtil.checkJobInCancel(runtimeService, param.getEnableJobCancelDetection(), 
                        requestId);
            JobMonitorUtil.checkCounterNumber(param.getCounterNumber(), 
                          requestId);
            JobMonitorUtil.checkCounterName(param.getCounterName(), 
                        requestId);
            
            // Initialization always starts counts at zero, so a caller passing a nonzero processed
            // or failed count is refused rather than having the value ignored; a null count is
            // treated as 0 and passes.
            Integer processedCount = param.getProcessedCount() == null ? 0 : param.getProcessedCount();
            Integer failedCount = param.getFailedCount() == null ? 0 : param.getFailedCount();
            
            if(processedCount != 0 || failedCount != 0) {
                String counterProperty = "ProcessedCount or failedCount";
                String cause = EssMessages.getInstance().exmJobMonitoringCounterPropertyNotSupported(counterProperty);
                if (canOLog(getCPLogger(), Level.SEVERE)) {
                    getCPLogger().log(Level.SEVERE, cause);
                } else {
                    m_messages.log(Level.SEVERE, cause);
                }
                throw new RuntimeServiceException(cause);
            }
            
            // Only counters 1 to 5 exist; 0, negatives and 6 or more are rejected with the limit
            // message.
            if(param.getCounterNumber() <= 0 || param.getCounterNumber() > 5) {
                String cause = m_messages.exmJobMonitoringCounterLimitExceed(requestId);
                if (canOLog(getCPLogger(), Level.SEVERE)) {
                    getCPLogger().log(Level.SEVERE, cause);
                } else {
                    m_messages.log(Level.SEVERE, cause);
                }
                throw new RuntimeServiceException(cause);
            }
            
            // An empty name is refused because the stored name is what marks the counter as
            // initialized and what later calls must match.
            if(param.getCounterName() == null || param.getCounterName().isEmpty()){
                String cause = m_messages.exmInvalidJobMonitoringNameProperty("Counter Name", requestId);
                if (canOLog(getCPLogger(), Level.SEVERE)) {
                    getCPLogger().log(Level.SEVERE, cause);
                } else {
                    m_messages.log(Level.SEVERE, cause);
                }
                throw new RuntimeServiceException(cause);
            }
            
            rhandle = runtimeService.open();
            
            // Counter 3, for example, uses the keys FA_EMCC_counter_3_name,
            // FA_EMCC_counter_3_processed, FA_EMCC_counter_3_failed and FA_EMCC_counter_3_total.
            String baseName = "FA_EMCC_counter_" + param.getCounterNumber() + "_";
            
            String counterName = null;
            // A ValidationException from the read is taken to mean the name parameter does not
            // exist yet, which is the expected state for a new counter.
            try {
                counterName = (String)runtimeService.getRequestParameter(rhandle,
                        requestId, baseName + "name");
            } catch (ValidationException e) {
                counterName = null;
            }
            
            // An existing name means this number was already initialized, even under the same
            // name, so a second initialization is refused instead of resetting the counts.
            if(counterName != null) {
                String cause = m_messages.exmJobMonitoringCounterAlreadyInitialized(param.getCounterNumber(), requestId);
                if (canOLog(getCPLogger(), Level.SEVERE)) {
                    getCPLogger().log(Level.SEVERE, cause);
                } else {
                    m_messages.log(Level.SEVERE, cause);
                }
                throw new RuntimeServiceException(cause);
            }
            
            // A missing total becomes -1, meaning unknown; -1 and any non-negative total are
            // accepted, while -2 or lower is rejected.
            Integer totalCount = param.getTotalCount() == null ? -1 : param.getTotalCount();
            if(totalCount < -1) {
                String cause =  m_messages.exmInvalidJobMonitoringTotalCount(param.getCounterNumber(), requestId);
                if (canOLog(getCPLogger(), Level.SEVERE)) {
                    getCPLogger().log(Level.SEVERE, cause);
                } else {
                    m_messages.log(Level.SEVERE, cause);
                }
                throw new RuntimeServiceException(cause);
            }
            
            runtimeService.setRequestParameter(rhandle, requestId, baseName + "name", 
                    param.getCounterName());
            // Both counts start at zero whatever the input, which is why nonzero inputs were
            // refused above.
            runtimeService.setRequestParameter(rhandle, requestId, baseName + "processed", 0);
            runtimeService.setRequestParameter(rhandle, requestId, baseName + "failed", 0);
            runtimeService.setRequestParameter(rhandle, requestId, baseName + "total", totalCount);
            
            runtimeService.setRequestParameter(rhandle, requestId, "FA_EMCC_lastUpdatedTime", 
                    Calendar.getInstance());
            
            // The key is optional and is stored only when given; no method in this class reads it
            // back.
            if(param.getCounterKey() != null) {
                runtimeService.setRequestParameter(rhandle, requestId, baseName + "key", 
                        param.getCounterKey());
            }
            
            // Cleared only after every write, so the finally block closes without rollback only on
            // full success.
            rollback = false;
        } finally {
            if (null != rhandle) {
                try {
                    // A failure to close is logged as a warning and not rethrown, so it does not
                    // replace an exception already thrown from the try block.
                    runtimeService.close(rhandle, rollback);
                    rhandle = null;
                } catch (RuntimeServiceException e) {
                    String cause = EssMessages.getInstance().exmRtsCloseErr(e) ;
                    if (canOLog(getCPLogger(), Level.WARNING)) {
                        getCPLogger().log(Level.WARNING, cause);
                    } else {
                        m_messages.log(Level.WARNING, cause);
                    }
                }
            }
        }
    }
    
    
    /**
     * Replaces the processed and failed counts of an initialized counter with the given absolute
     * values, and sets its total the first time a known total is supplied;
     * incrementFAAsyncJobCounters adds instead of replacing.
     */
    public static void updateFAAsyncJobCounters(RuntimeService runtimeService, 
                                                long requestId, 
                                                FAMonitoringParameters param) throws 
    RequestNotFoundException, 
    RuntimeServiceException, 
    ValidationException {
        EssMessages m_messages  = EssMessages.getInstance();
        RuntimeServiceHandle rhandle = null;
        Integer dbTotalCount = null;
        // Set only when the stored total is still -1 and a known total is supplied.
        boolean updateTotalCount = false;
        boolean rollback = true;
        try{
            if (canOLog(getCPLogger(), Level.FINE)) {
                getCPLogger().log(Level.FINE,
                                  "updateFAAsyncJobCounters Informations--" + 
                                  "Counter Number: " + param.getCounterNumber() + 
                                  ",Processed Count: "+ param.getProcessedCount() + 
                                  ",Failed count: " + param.getFailedCount());
            } else if (m_messages.isLoggable(Level.FINE)){
                m_messages.log(Level.FINE,
                               "updateFAAsyncJobCounters Informations--" + 
                               "Counter Number: " + param.getCounterNumber() + 
                               ",Processed Count: "+ param.getProcessedCount() + 
                               ",Failed count: " + param.getFailedCount());
            }
            
            
            // Unlike initialization, the counter name is not validated locally here; it is
            // compared with the stored name after the handle opens.
            checkRuntimeService(runtimeService);
            JobMonitorUtil.checkJobInCancel(runtimeService, param.getEnableJobCancelDetection(), 
                        requestId);
            JobMonitorUtil.checkCounterNumber(param.getCounterNumber(), 
                          requestId);
            
            
            if(param.getCounterNumber() <= 0 || param.getCounterNumber() > 5) {
                String cause = m_messages.exmJobMonitoringCounterLimitExceed(requestId);
                if (canOLog(getCPLogger(), Level.SEVERE)) {
                    getCPLogger().log(Level.SEVERE, cause);
                } else {
                    m_messages.log(Level.SEVERE, cause);
                }
                throw new RuntimeServiceException(cause);
            }
            
            // Both counts are required and must be zero or more, since they overwrite the stored
            // values.
            if(param.getProcessedCount() == null || param.getFailedCount() == null ||
              param.getProcessedCount() < 0 || param.getFailedCount() < 0) {
                String cause = m_messages.exmInvalidJobMonitoringProperty("Processed and failure count", requestId);
                if (canOLog(getCPLogger(), Level.SEVERE)) {
                    getCPLogger().log(Level.SEVERE, cause);
                } else {
                    m_messages.log(Level.SEVERE, cause);
                }
                throw new RuntimeServiceException(cause);
            }
            
            rhandle = runtimeService.open();
            
            String baseName = "FA_EMCC_counter_" + param.getCounterNumber() + "_";
            
            try {
                // Reading the name and stored total checks that the counter was initialized; a
                // ValidationException from either read is reported as not initialized.
                String counterName = (String)runtimeService.getRequestParameter(rhandle, 
                            requestId, baseName + "name");
                dbTotalCount = (Integer)runtimeService.getRequestParameter(rhandle, 
                               requestId, baseName + "total");
                
                // The caller must name the same counter it initialized; a mismatch is refused with
                // the already-initialized message, and this RuntimeServiceException passes
                // straight out because the catch below only handles ValidationException.
                if (!counterName.equals(param.getCounterName())) {
                    String cause = m_messages.exmJobMonitoringCounterAlreadyInitialized(param.getCounterNumber(), requestId);
                    if (canOLog(getCPLogger(), Level.SEVERE)) {
                        getCPLogger().log(Level.SEVERE, cause);
                    } else {
                        m_messages.log(Level.SEVERE, cause);
                    }
                    throw new RuntimeServiceException(cause);
                }
                
            } catch (ValidationException e) {
                String cause = m_messages.exmJobMonitoringCounterNotInitialized(param.getCounterNumber(), requestId);
                if (canOLog(getCPLogger(), Level.SEVERE)) {
                    getCPLogger().log(Level.SEVERE, cause);
                } else {
                    m_messages.log(Level.SEVERE, cause);
                }
                throw new RuntimeServiceException(cause);
            }
            
            // A total of -1 means unknown; a known total may only be set once
            Integer totalCount = param.getTotalCount() == null ? -1 : param.getTotalCount();
            // Worked cases: a null or -1 total leaves the stored total alone; total 100 with
            // stored -1 writes 100; total 100 with stored 100 writes nothing; total 120 with
            // stored 100 is refused.
            if(totalCount != -1) {
                // Inside this branch the value is not -1, so this test catches only -2 and lower.
                if(totalCount <= -1) {
                    String cause =  m_messages.exmInvalidJobMonitoringTotalCount(param.getCounterNumber(), requestId);
                    if (canOLog(getCPLogger(), Level.SEVERE)) {
                        getCPLogger().log(Level.SEVERE, cause);
                    } else {
                        m_messages.log(Level.SEVERE, cause);
                    }
                    throw new RuntimeServiceException(cause);
                }
                
                // dbTotalCount is the value stored at initialization or by an earlier update.
                if(dbTotalCount != -1) {
                    if(totalCount.intValue() != dbTotalCount.intValue()) {
                        String cause = m_messages.exmJobMonitoringTotalCountAlreadyUpdated(param.getCounterNumber(), requestId);
                        if (canOLog(getCPLogger(), Level.SEVERE)) {
                            getCPLogger().log(Level.SEVERE, cause);
                        } else {
                            m_messages.log(Level.SEVERE, cause);
                        }
                        throw new RuntimeServiceException(cause);
                    }
                } else {
                    updateTotalCount = true;
                }
            }
            
            if(updateTotalCount) {
                runtimeService.updateRequestParameter(rhandle, requestId, baseName + "total", 
                        totalCount);
            } 
            
            // Counts are written as given, not added: reporting 30 processed after an earlier 20
            // stores 30.
            runtimeService.updateRequestParameter(rhandle, requestId, baseName + "processed", 
                    param.getProcessedCount());
            runtimeService.updateRequestParameter(rhandle, requestId, baseName + "failed", 
                    param.getFailedCount());
            
            // The update time is refreshed on every successful call, even when the counts did not
            // change.
            runtimeService.updateRequestParameter(rhandle, requestId, "FA_EMCC_lastUpdatedTime", 
                    Calendar.getInstance());
            
            rollback = false;
        } finally {
            if (null != rhandle) {
                try {
                    runtimeService.close(rhandle, rollback);
                    rhandle = null;
                } catch (RuntimeServiceException e) {
                    String cause = EssMessages.getInstance().exmRtsCloseErr(e) ;
                    if (canOLog(getCPLogger(), Level.WARNING)) {
                        getCPLogger().log(Level.WARNING, cause);
                    } else {
                        m_messages.log(Level.SEVERE, cause);
                    }
                }
            }
        }
    }
    
    
    
    /**
     * Adds the given processed and failed amounts to the stored counts of an initialized counter,
     * leaving its name and total unchanged.
     */
    public static void incrementFAAsyncJobCounters(RuntimeService runtimeService, 
                                                   long requestId, 
                                                   FAMonitoringParameters param) throws 
    RequestNotFoundException, 
    RuntimeServiceException, 
    ValidationException {
        EssMessages m_messages  = EssMessages.getInstance();
        RuntimeServiceHandle rhandle = null;
        boolean rollback = true;
        try{
            if (canOLog(getCPLogger(), Level.FINE)) {
                getCPLogger().log(Level.FINE,
                                  "incrementFAAsyncJobCounters Informations--" + 
                                  "Counter Number: " + param.getCounterNumber() + 
                                  ",Processed Count: "+ param.getProcessedCount() + 
                                  ",Failed count: " + param.getFailedCount());
            } else if (m_messages.isLoggable(Level.FINE)){
                m_messages.log(Level.FINE,
                               "incrementFAAsyncJobCounters Informations--" + 
                               "Counter Number: " + param.getCounterNumber() + 
                               ",Processed Count: "+ param.getProcessedCount() + 
                               ",Failed count: " + param.getFailedCount());
            }
            checkRuntimeService(runtimeService);
            JobMonitorUtil.checkJobInCancel(runtimeService, param.getEnableJobCancelDetection(), requestId);
            JobMonitorUtil.checkCounterNumber(param.getCounterNumber(), requestId);
            
            if(param.getCounterNumber() <= 0 || param.getCounterNumber() > 5) {
                String cause = m_messages.exmJobMonitoringCounterLimitExceed(requestId);
                if (canOLog(getCPLogger(), Level.SEVERE)) {
                    getCPLogger().log(Level.SEVERE, cause);
                } else {
                    m_messages.log(Level.SEVERE, cause);
                }
                throw new RuntimeServiceException(cause);
            }
            
            // Nulls and negatives are checked separately but produce the same message; both counts
            // must be present because they are added to the stored values.
            if(param.getProcessedCount() == null || param.getFailedCount() == null) {
                String cause = m_messages.exmInvalidJobMonitoringProperty("Processed and failure count", requestId);
                if (canOLog(getCPLogger(), Level.SEVERE)) {
                    getCPLogger().log(Level.SEVERE, cause);
                } else {
                    m_messages.log(Level.SEVERE, cause);
                }
                throw new RuntimeServiceException(cause);
            }
            
            if(param.getProcessedCount() < 0 || param.getFailedCount() < 0) {
                String cause = m_messages.exmInvalidJobMonitoringProperty("Processed and failure count", requestId);
                if (canOLog(getCPLogger(), Level.SEVERE)) {
                    getCPLogger().log(Level.SEVERE, cause);
                } else {
                    m_messages.log(Level.SEVERE, cause);
                }
                throw new RuntimeServiceException(cause);
            }
            
            rhandle = runtimeService.open();
            
            String baseName = "FA_EMCC_counter_" + param.getCounterNumber() + "_";
            Integer lastProcessedCount = null;
            Integer lastFailedCount = null;
            
            try {
                String counterName = (String)runtimeService.getRequestParameter(rhandle, 
                            requestId, baseName + "name");
                
                // The name check comes before the counts are read, so a mismatched name fails
                // without reading them; its RuntimeServiceException is not caught by the
                // ValidationException handler.
                if (!counterName.equals(param.getCounterName())) {
                    String cause = m_messages.exmJobMonitoringCounterAlreadyInitialized(param.getCounterNumber(), requestId);
                    if (canOLog(getCPLogger(), Level.SEVERE)) {
                        getCPLogger().log(Level.SEVERE, cause);
                    } else {
                        m_messages.log(Level.SEVERE, cause);
                    }
                    throw new RuntimeServiceException(cause);
                }
                
                // The stored counts are read through the same handle that writes the sums, and the
                // writes are only kept if the handle closes without rollback.
                lastProcessedCount = (Integer)runtimeService.getRequestParameter(rhandle, 
                                     requestId, baseName + "processed");
                lastFailedCount = (Integer)runtimeService.getRequestParameter(rhandle, 
                                  requestId, baseName + "failed");
            } catch (ValidationException e) {
                String cause = m_messages.exmJobMonitoringCounterNotInitialized(param.getCounterNumber(), requestId);
                if (canOLog(getCPLogger(), Level.SEVERE)) {
                    getCPLogger().log(Level.SEVERE, cause);
                } else {
                    m_messages.log(Level.SEVERE, cause);
                }
                throw new RuntimeServiceException(cause);
            }
            
            
            // Stored processed 40 and failed 2, with a call passing 10 and 1, become 50 and 3.
            runtimeService.updateRequestParameter(rhandle, requestId, baseName + "processed", 
                    lastProcessedCount + param.getProcessedCount());
            runtimeService.updateRequestParameter(rhandle, requestId, baseName + "failed", 
                    lastFailedCount + param.getFailedCount());
            
            runtimeService.updateRequestParameter(rhandle, requestId, "FA_EMCC_lastUpdatedTime", 
                    Calendar.getInstance());
            
            
            rollback = false;
        } finally {
            if (null != rhandle) {
                try {
                    runtimeService.close(rhandle, rollback);
                    rhandle = null;
                } catch (RuntimeServiceException e) {
                    String cause = EssMessages.getInstance().exmRtsCloseErr(e) ;
                    if (canOLog(getCPLogger(), Level.WARNING)) {
                        getCPLogger().log(Level.WARNING, cause);
                    } else {
                        m_messages.log(Level.WARNING, cause);
                    }
                    
                }
            }
        }
    }
    
    /**
     * Stores up to three business dimension values for the request; at least one must be
     * non-empty, and all three are written as passed, including null or empty ones. This form does
     * not check for cancellation; the overload taking enableJobCancelDetection does that first.
     */
    public static void setFABusinessDimension(RuntimeService runtimeService, 
                                              long requestId, 
                                              String businessDimen1, 
                                              String businessDimen2, 
                                              String businessDimen3) throws 
    RuntimeServiceException, 
    RequestNotFoundException,
    ValidationException {
        EssMessages m_messages  = EssMessages.getInstance();
        RuntimeServiceHandle rhandle = null;
        boolean rollback = true;
        try{
            if (canOLog(getCPLogger(), Level.FINE)) {
                getCPLogger().log(Level.FINE, 
                                  "setFABusinessDimension Informations--" + 
                                  "Business Dimension1: " + businessDimen1 + 
                                  ",Business Dimension2: " + businessDimen2 + 
                                  ",Business Dimension3: " + businessDimen3);
            } else if (m_messages.isLoggable(Level.FINE)){
                m_messages.log(Level.FINE, 
                               "setFABusinessDimension Informations--" + 
                               "Business Dimension1: " + businessDimen1 + 
                               ",Business Dimension2: " + businessDimen2 + 
                               ",Business Dimension3: " + businessDimen3);
            }
            checkRuntimeService(runtimeService);
            // The handle is opened before the argument check, so when all three values are empty
            // the finally block closes it with rollback still set.
            rhandle = runtimeService.open();
            if((businessDimen1 == null || businessDimen1.isEmpty()) &&
              (businessDimen2 == null || businessDimen2.isEmpty()) &&
              (businessDimen3 == null || businessDimen3.isEmpty())){
                String cause = m_messages.exmInvalidJobMonitoringNameProperty("Business Dimension", requestId);
                if (canOLog(getCPLogger(), Level.SEVERE)) {
                    getCPLogger().log(Level.SEVERE, cause);
                } else {
                    m_messages.log(Level.SEVERE, cause);
                }
                throw new RuntimeServiceException(cause);
            }
            
            runtimeService.setRequestParameter(rhandle, requestId, 
                    "FA_EMCC_businessDimension1", businessDimen1);
            runtimeService.setRequestParameter(rhandle, requestId, 
                    "FA_EMCC_businessDimension2", businessDimen2);
            runtimeService.setRequestParameter(rhandle, requestId, 
                    "FA_EMCC_businessDimension3", businessDimen3);
            rollback = false;
        } finally {
            if (null != rhandle) {
                try {
                    runtimeService.close(rhandle, rollback);
                    rhandle = null;
                } catch (RuntimeServiceException e) {
                    String cause = EssMessages.getInstance().exmRtsCloseErr(e) ;
                    if (canOLog(getCPLogger(), Level.WARNING)) {
                        getCPLogger().log(Level.WARNING, cause);
                    } else {
                        m_messages.log(Level.WARNING, cause);
                    }
                }
            }
        }
    }
    
    /**
     * Records the resource bundle ID for the request's counters once; a repeat call with the same
     * ID succeeds without writing, while a different ID is refused. The runtime service comes from
     * Factory rather than from the caller.
     */
    public static void registerCounterResourceBundle(long requestId, 
                                                     String bundleID) throws 
    RuntimeServiceException, 
    RequestNotFoundException,
    ValidationException {
        EssMessages m_messages  = EssMessages.getInstance();
        RuntimeServiceHandle rhandle = null;
        RuntimeService runtimeService = Factory.getRuntimeService();
        boolean rollback = true;
        try{
            if (canOLog(getCPLogger(), Level.FINE)) {
                getCPLogger().log(Level.FINE, 
                                  "Resource bundle ID: " + bundleID);
            } 
            checkRuntimeService(runtimeService);
            rhandle = runtimeService.open();
            String existingBundle = null;
            boolean bundleExist = false;
            
            // As with counter names, a ValidationException from the read means no bundle is
            // registered yet.
            try {
                existingBundle = (String)runtimeService.getRequestParameter(rhandle,
                        requestId, "FA_EMCC_counter_bundle_id");
                bundleExist = true;
            } catch (ValidationException e) {
                bundleExist = false;
            }
            
            if(bundleExist){
                // A stored value that is null, a null argument, or any difference from the stored
                // ID counts as a conflict.
                if(existingBundle == null || bundleID == null || 
                   !existingBundle.equals(bundleID)){
                    String cause = m_messages.exmInvalidResourceBundle(requestId);
                    if (canOLog(getCPLogger(), Level.SEVERE)) {
                        getCPLogger().log(Level.SEVERE, cause);
                    } else {
                        m_messages.log(Level.SEVERE, cause);
                    }
                    throw new RuntimeServiceException(cause);
                }
                // No write happens on this path and rollback stays true, so the handle is closed
                // with rollback set although this call wrote nothing.
                if (canOLog(getCPLogger(), Level.FINE)) {
                    getCPLogger().log(Level.FINE, 
                                      "registerCounterResourceBundle Informations--" + 
                                      "Counter resource bundle is already " + 
                                      "registered for requestid: " + requestId);
                } else if (m_messages.isLoggable(Level.FINE)){
                    m_messages.log(Level.FINE, 
                                   "registerCounterResourceBundle Informations--" + 
                                   "Counter resource bundle is already " + 
                                   "registered for requestid: " + requestId);
                }
            } else {
                // A first registration needs a non-empty ID.
                if (bundleID == null || bundleID.isEmpty()) {
                    String cause = m_messages.exmInvalidJobMonitoringNameProperty("Resource bundle ID", requestId);
                    if (canOLog(getCPLogger(), Level.SEVERE)) {
                        getCPLogger().log(Level.SEVERE, cause);
                    } else {
                        m_messages.log(Level.SEVERE, cause);
                    }
                    throw new RuntimeServiceException(cause);
                }
                // rollback is cleared only after this write, so a failed write closes the handle
                // with rollback set.
                runtimeService.setRequestParameter(rhandle, requestId, 
                        "FA_EMCC_counter_bundle_id", bundleID);
                rollback = false;
            }            
        } finally {
            if (null != rhandle) {
                try {
                    runtimeService.close(rhandle, rollback);
                    rhandle = null;
                } catch (RuntimeServiceException e) {
                    String cause = EssMessages.getInstance().exmRtsCloseErr(e) ;
                    if (canOLog(getCPLogger(), Level.WARNING)) {
                        getCPLogger().log(Level.WARNING, cause);
                    } else {
                        m_messages.log(Level.WARNING, cause);
                    }
                }
            }
        }
    }
    
    
    /**
     * Runs the JobMonitorUtil cancellation check with the given enableJobCancelDetection flag
     * before delegating, so that check happens before any dimension parameter is written.
     */
    public static void setFABusinessDimension(RuntimeService runtimeService, 
          long requestId, 
          String businessDimen1, 
          String businessDimen2, 
          String businessDimen3, Boolean enableJobCancelDetection) throws 
          RuntimeServiceException, 
          RequestNotFoundException,
          ValidationException {       
        JobMonitorUtil.checkJobInCancel(runtimeService, enableJobCancelDetection, 
                requestId);
        setFABusinessDimension(runtimeService, requestId, businessDimen1, 
                               businessDimen2, businessDimen3);
    }
    
    /**
     * Guards every counter and dimension method against a null service; unlike the other errors,
     * this one is logged only through the request logger, never through EssMessages.
     */
    private static void checkRuntimeService(RuntimeService runtimeService) throws RuntimeServiceException{
        EssMessages m_messages = EssMessages.getInstance();
        if(runtimeService == null) {
            String cause = m_messages.exmRuntimeServiceNullError();
            if (canOLog(getCPLogger(), Level.SEVERE)) {
                getCPLogger().log(Level.SEVERE, cause);
            } 
            throw new RuntimeServiceException(cause);
        }
    }
    
    /**
     * Returns null when the map has no CP_LOGGER entry; canOLog then reports false, so callers
     * skip the request logger.
     */
    private static Logger getCPLogger(){
        return (Logger)RequestInfoMap.get("CP_LOGGER");
    }
}
