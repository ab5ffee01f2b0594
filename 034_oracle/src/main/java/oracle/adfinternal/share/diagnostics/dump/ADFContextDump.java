/*
 * Diagnostic dump registered under owner "adf" and name "AdfContext" in the THREADS category. When
 * run, it writes the MDS instance dump and then the MDS session dump for the ADFContext bound to
 * the executing thread into one DumpWriter. If no context is current, or either MDS dump throws,
 * the failure is logged and a dump result is still returned.
 */
package oracle.adfinternal.share.diagnostics.dump;

import java.util.EnumSet;
import java.util.ResourceBundle;

import oracle.adf.share.ADFContext;
import oracle.adf.share.logging.ADFLogger;
import oracle.adfinternal.share.diagnostics.resources.Messages;
import oracle.dfw.common.DiagnosticsCategory;
import oracle.dfw.dump.ComponentDiagnosticDump;
import oracle.dfw.dump.DumpContext;
import oracle.dfw.dump.DumpResult;
import oracle.dfw.dump.DumpWriter;
import oracle.dfw.dump.DumpWriterException;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSInstanceDump;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MDSSessionDump;

public class ADFContextDump extends ComponentDiagnosticDump {

    private static final ADFLogger logger = ADFLogger.createADFLogger(ADFContextDump.class);
    private static final String DUMP_OWNER = "adf";
    private static final String DUMP_NAME = "AdfContext";
    private static final ResourceBundle RESBUNDLE = 
        ResourceBundle.getBundle(Messages.class.getName());
    private static final String DUMP_DESCRIPTION = "ADF Context Dump";

    public ADFContextDump() {
        super();
    }

    /**
     * Return the owner id of the dump.
     */
    public String getOwner() {
        return DUMP_OWNER;
    }

    /**
     * This returns the name of the ADF Context dump provider :
     */
    public String getName() {
        return DUMP_NAME;
    }

    /**
     * This dump is responsible for dumping important ADF context for thread
     * data dumps.
     */
    public EnumSet<DiagnosticsCategory> getDumpCategories() {
        return EnumSet.of(DiagnosticsCategory.THREADS);
    }

    /**
     * The ADF Context dump utility captures the important ADF context when an
     * incident is created.
     */
    public String getDumpDescription() {
        return DUMP_DESCRIPTION;
    }


    @Override
    public DumpResult executeDump(DumpContext dumpContext) throws DumpWriterException {

        DumpWriter dw = new DumpWriter(dumpContext);
        // Checked first so a thread without an ADFContext logs at config level instead of reaching
        // getCurrent.
        if (ADFContext.hasCurrent()) {
            try {
                ADFContext aDFContext = ADFContext.getCurrent();
                // Instance and session share one try block, so if the instance dump throws, the
                // session dump is skipped as well.
                MDSInstanceDump.create((MDSInstance)aDFContext.getMDSInstanceAsObject()).executeDump(dw);
                MDSSessionDump.create((MDSSession)aDFContext.getMDSSessionAsObject()).executeDump(dw);
           
            } catch (Exception ex) {
                // Only the message key is logged; the exception object itself is not passed to the
                // logger.
                logger.finest(RESBUNDLE.getString("ADFCONTEXT_DUMP_EXCEPTION"));
            }
        } else {
            logger.config(RESBUNDLE.getString("ADFCONTEXT_IS_NOT_CURRENT"));
        }
        // The result is returned in every branch, so it may cover an empty dump.
        return dw.getDumpResult();
    }
}
