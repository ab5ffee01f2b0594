/*
 * Diagnostic dump named "AdfRequestDump" that gathers the diagnostic log records for the ECIDs an
 * incident lists under its problem-impact fact property. executeDump reads those ECIDs from the
 * incident facts and passes them to ADFDiagnosticsUtility through getADFDiagnosticLogs. Each
 * returned record is formatted as ODL text and appended to one buffer, and the buffer is written
 * to the dump in a single dumpln call. I/O and query failures are logged at finest level and leave
 * an empty dump, and the elapsed time is logged at the end.
 */
package oracle.adfinternal.share.diagnostics.dump;

import java.io.IOException;
import java.util.EnumSet;
import java.util.List;
import java.util.ResourceBundle;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfinternal.share.diagnostics.ADFDiagnosticsUtility;
import oracle.adfinternal.share.diagnostics.resources.Messages;
import oracle.core.ojdl.ODLTextFormatter;
import oracle.core.ojdl.query.LogQueryException;
import oracle.core.ojdl.query.LogResultSet;
import oracle.core.ojdl.reader.LogRecord;
import oracle.dfw.common.DiagnosticsCategory;
import oracle.dfw.dump.ComponentDiagnosticDump;
import oracle.dfw.dump.DumpContext;
import oracle.dfw.dump.DumpExecutionException;
import oracle.dfw.dump.DumpResult;
import oracle.dfw.dump.DumpWriter;
import oracle.dfw.dump.DumpWriterException;
import oracle.dfw.incident.IncidentFacts;

public class ADFRequestDiagnosticDumpImpl extends ComponentDiagnosticDump {
    private static final ADFLogger logger = ADFLogger.createADFLogger(ADFRequestDiagnosticDumpImpl.class);
    
    private static final ResourceBundle RESBUNDLE =
        ResourceBundle.getBundle(Messages.class.getName());

    public ADFRequestDiagnosticDumpImpl() {
        super();
    }
  
    public String getOwner() {
        return "adf";
    }

    public String getName() {
        return "AdfRequestDump";
    }

    public EnumSet<DiagnosticsCategory> getDumpCategories() {
        return EnumSet.of(DiagnosticsCategory.THREADS);
    }

    public String getDumpDescription() {
        return "ADF Request Dump";
    }

    /**
     * Collect log messages from diagnostic log pertaining to the ECIDs of this specific incident.
     *
     * @param dumpContext incident context
     * @return the dump result
     * @throws DumpExecutionException
     * @throws DumpWriterException
     */
    public DumpResult executeDump(DumpContext dumpContext) throws DumpExecutionException, DumpWriterException {
        DumpWriter dw = null;
        dw = new DumpWriter(dumpContext);
        // Start time for the duration logged before returning.
        long start = System.currentTimeMillis();
        IncidentFacts facts = dumpContext.getIncidentFacts();  
     
        // Each value of the PROBLEM_IMPACT_PROP fact is used as an ECID; the list is copied into
        // an array sized to match for the query.
        List<String> ecids = facts.getIncidentFactPropertyValues(IncidentFacts.IncidentFactProperty.PROBLEM_IMPACT_PROP);
      
        try {            
            // Null when the query throws LogQueryException inside getADFDiagnosticLogs, which the
            // loop guard below treats as no records.
            LogResultSet rs = getADFDiagnosticLogs(ecids.toArray(new String[ecids.size()]));
            StringBuffer sb = new StringBuffer();
            
            // next() advances the cursor and returns false once the records are exhausted; the
            // null check protects only the first call.
            while (rs != null && rs.next()){                
                LogRecord logRec = rs.getLogRecord();
                ODLTextFormatter frmtr = new ODLTextFormatter();                
                // The records are joined with no separator, so line breaks come from the
                // formatter's own output.
                sb.append(frmtr.format(logRec.toLogMessage()));
            }
            // Runs even when no records matched, writing an empty line to the dump.
            dw.dumpln(sb.toString());   
        } catch (IOException e) {
            // Only IOException and LogQueryException are caught; other exceptions propagate out of
            // executeDump to the dump framework.
            logger.finest(RESBUNDLE.getString("EXCEPTION_ADF_REQUEST_DUMP"), e);
        } catch (LogQueryException e) {
            logger.finest(RESBUNDLE.getString("EXCEPTION_ADF_REQUEST_DUMP"), e);
        }
        // Elapsed wall-clock milliseconds since start, followed by the bundle's unit text; for
        // example, a start of 1000 and an end of 1250 log 250.
        logger.finest(RESBUNDLE.getString("ADF_REQUEST_DUMP_TIME") + ": " +Long.toString(System.currentTimeMillis() - start) +
                          RESBUNDLE.getString("TIME_UNIT") + ".");
        return dw.getDumpResult();
    }
    
    /**
     * Retrieves the Log Records having the given ECID.
     * @param ecids 
     * @return LogResultSet containing the log records, or null if the query failed
     * @throws java.io.IOException
     */
    private LogResultSet getADFDiagnosticLogs(String[] ecids) throws IOException{        
        // A new utility is created on every call; nothing is shared between dump runs.
        ADFDiagnosticsUtility util = new ADFDiagnosticsUtility();   
        try{
            return util.exportADFRequestLogRecords(ecids);
       } catch (LogQueryException e){
            // A query failure is logged here and reported as null, while an IOException propagates
            // to executeDump's own catch.
            logger.finest(RESBUNDLE.getString("EXCEPTION_QUERYING_LOG_RECORDS"), e);                            
        }
        return null;
    }
}
